/*
 * A plain framework Activity that shows the love_activity_share layout and puts the share menu
 * resource into its options menu. Every other override forwards to Activity and returns its result
 * unchanged. No intent extras are read and no share action is started here, so any behavior comes
 * from the layout and menu items.
 */
package com.elrivik.love.emotions;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;

public class EmoticonShareActivity extends Activity {

	/**
	 * Sets the share layout once per creation. Nothing else is initialized, so only the base class
	 * handles state restored from savedInstanceState.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.love_activity_share);
		

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.share, menu);
		// Returning true makes the inflated menu display; false would keep it hidden.
		return true;
	}

	@Override
	public void closeContextMenu() {
		super.closeContextMenu();
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public int getChangingConfigurations() {
		return super.getChangingConfigurations();
	}

	@Override
	public String getLocalClassName() {
		return super.getLocalClassName();
	}

	@Override
	public boolean hasWindowFocus() {
		return super.hasWindowFocus();
	}

	@Override
	public boolean navigateUpToFromChild(Activity child, Intent upIntent) {
		return super.navigateUpToFromChild(child, upIntent);
	}

	@Override
	public void onContextMenuClosed(Menu menu) {
		super.onContextMenuClosed(menu);
	}

	@Override
	public void closeOptionsMenu() {
		super.closeOptionsMenu();
	}

	@Override
	public void finishFromChild(Activity child) {
		super.finishFromChild(child);
	}

	@Override
	public Object getSystemService(String name) {
		return super.getSystemService(name);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

}
