/*
 * An activity on the support-library ActionBarActivity whose overrides each pass their arguments
 * straight to the superclass and return its result unchanged, so it adds no behavior of its own.
 * onCreate sets no content view, so the window stays empty until setContentView is called on it.
 */
package com.elrivik.love.emotions;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

public class EmoticonPhotoPrinter extends ActionBarActivity {

	/**
	 * Only the base class restores saved state here; no layout, menu or action bar setup happens.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public MenuInflater getMenuInflater() {
		return super.getMenuInflater();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onCreatePanelMenu(int featureId, Menu menu) {
		return super.onCreatePanelMenu(featureId, menu);
	}

	@Override
	public View onCreatePanelView(int featureId) {
		return super.onCreatePanelView(featureId);
	}

	@Override
	public void onSupportContentChanged() {
		super.onSupportContentChanged();
	}

	/**
	 * Both setContentView overloads forward unchanged, so layouts are installed exactly as the
	 * base class installs them.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}

	@Override
	public void setSupportProgressBarIndeterminateVisibility(boolean visible) {
		super.setSupportProgressBarIndeterminateVisibility(visible);
	}

	@Override
	public void supportNavigateUpTo(Intent upIntent) {
		super.supportNavigateUpTo(upIntent);
	}

	@Override
	public ActionBar getSupportActionBar() {
		return super.getSupportActionBar();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
	}

	@Override
	public boolean supportRequestWindowFeature(int featureId) {
		return super.supportRequestWindowFeature(featureId);
	}

}
