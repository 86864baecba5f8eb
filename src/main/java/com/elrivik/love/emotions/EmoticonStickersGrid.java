/*
 * Shows a grid of 237 love emoticon stickers in square cells a quarter of the screen wide, and
 * shares the tapped one as a JPEG through the system chooser. onCreate builds the names
 * sticker_emoticon_love_1 through _237 and wraps them in the sticker adapter, sometimes with a
 * swing-in animation. It also registers a receiver that refreshes the grid on a notify_adapter
 * broadcast and starts several ad SDKs. A tap takes the drawable id from the cell's view holder,
 * writes that image under .LoveStickers on external storage and sends the file. Back shows a rate
 * dialog and an interstitial until the user picks Love It!, which stores rated=1 so later presses
 * of Back just finish.
 */
package com.elrivik.love.emotions;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.Toast;

import com.apptracker.android.track.AppTracker;
import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.elrivik.love.emotions.adapters.EmoticonStickersArrayadapter;
import com.elrivik.love.emotions.view_holders.EmoticonViewHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EmoticonStickersGrid extends ActionBarActivity implements AdapterView.OnItemClickListener {
	/**
	 * Side of a square cell in pixels, set in findViews to a quarter of the display width; a
	 * 1080-pixel-wide display gives 270 by 270. Both sizes must be set before setRandomAdapter
	 * passes them to the adapter.
	 */
	private int CELL_WIDTH;

	private int CELL_HEIGHT;
	private static final String APP_NAME = "Love Emotions Stickers";


	
	/**
	 * Raw-typed adapter over names; the receiver and onStart both call notifyDataSetChanged on it,
	 * so it must exist before either can run.
	 */
	ArrayAdapter adapter;
	/**
	 * Resource-style names category_1 to category_NO_OF_stickers, filled once in onCreate.
	 */
	ArrayList names;

	private GridView stickers_grid;
	/**
	 * Chartboost location key used both to cache and to show the interstitial.
	 */
	private String location = "default";
	private AdView mAdView;
	/**
	 * Default shared preferences holding showTutorial and rated; assigned in onCreate, which
	 * onBackPressed relies on having run.
	 */
	private SharedPreferences sp;
	private InterstitialAd mInterstitial;
	/**
	 * Static, so every instance and any other class reading it see the last value written by
	 * onCreate.
	 */
	public static String category;
	public static int NO_OF_stickers;

	public static int  No_of_stickersOnServer;

	/**
	 * Registered in onCreate and unregistered in onDestroy; each notify_adapter broadcast makes
	 * the grid redraw its cells.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			adapter.notifyDataSetChanged();
		}

	};
	@Override
	public void closeContextMenu() {
		super.closeContextMenu();
	}

	@Override
	public void closeOptionsMenu() {
		super.closeOptionsMenu();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onCreatePanelMenu(int featureId, Menu menu) {
		return super.onCreatePanelMenu(featureId, menu);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.love_stickerslist_layout);
		// category and NO_OF_stickers must be set before buildListforAdapter and the adapter
		// constructor, which both read them.
		category = "sticker_emoticon_love";
		NO_OF_stickers = 237;
		
		String type = "sticker_emoticon_love";
		// Must run before setRandomAdapter so that stickers_grid and the cell size are set when
		// the adapter is built.
		findViews(category, type);
		names = new ArrayList();
		buildListforAdapter(type);
		setRandomAdapter(stickers_grid, type);

		// Registered only after the adapter exists, so a broadcast never reaches a null adapter.
		registerReceiver(receiver, new IntentFilter("notify_adapter"));

		stickers_grid.setOnItemClickListener(this);
		showAd();
		// Created and loaded now so the ad may already be loaded by the time Back calls
		// showInterstitial.
		mInterstitial = new InterstitialAd(this);
		mInterstitial.setAdUnitId(getResources().getString(R.string.interestial_id));
		loadInterstitial();
		setActionBar();
		sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// The flag is stored before the overlay is made visible, so the tutorial appears on the
		// first launch only, even if the activity closes at once; onCrossClick hides it.
		boolean tutorialShown = sp.getBoolean("showTutorial", false);
		if (!tutorialShown) {
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("showTutorial", true);
			editor.commit();
			findViewById(R.id.tut_relative).setVisibility(View.VISIBLE);
		}
		// Chartboost is started and told of onCreate, then asked to cache and show an interstitial
		// for the same location.
		Chartboost.startWithAppId(this, getResources().getString(R.string.chartboost), getResources().getString(R.string.chartboost_sig));
		Chartboost.onCreate(this);
		Chartboost.cacheInterstitial(location);
		Chartboost.showInterstitial(location);
		
		AppTracker.startSession(getApplicationContext(), getResources().getString(R.string.leadbolt),AppTracker.ENABLE_AUTO_CACHE);        				
		AppTracker.loadModuleToCache(getApplicationContext(), "inapp"); //Load ad to cache
		// The inapp module is displayed only if it is already in the cache; otherwise nothing is
		// shown this time.
		boolean ready = AppTracker.isAdReady("inapp"); //check if ad available in cache
		if(ready)
		{
		            AppTracker.loadModule(getApplicationContext(), "inapp"); //display ad 
		}

	}

	/**
	 * Public with a single View argument, the form a layout onClick attribute calls. It hides the
	 * overlay without changing the stored flag.
	 */
	public void onCrossClick(View v) {
		findViewById(R.id.tut_relative).setVisibility(View.GONE);
	}

	private void setActionBar() {
		final ActionBar mActionBar = getSupportActionBar();
		// ARGB color literal whose alpha byte FF makes the bar background opaque.
		mActionBar.setBackgroundDrawable(new ColorDrawable(0xFFD11F31));
		mActionBar.setTitle(APP_NAME);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(true);
		mActionBar.setDisplayHomeAsUpEnabled(true);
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
	public void supportNavigateUpTo(Intent upIntent) {
		super.supportNavigateUpTo(upIntent);
	}

	@Override
	protected void onStart() {
		// Refreshes the cells each time the activity becomes visible, before the base onStart
		// runs.
		adapter.notifyDataSetChanged();

		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	
	/**
	 * Appends without clearing, so names must be empty before the call. With sticker_emoticon_love
	 * and 237, the list runs from sticker_emoticon_love_1 to sticker_emoticon_love_237.
	 */
	public void buildListforAdapter(String type) {
		for (int i = 1; i <= NO_OF_stickers; i++) {
			names.add(category + "_" + i);
		}
	}

	@Override
	public MenuInflater getMenuInflater() {
		return super.getMenuInflater();
	}

	@Override
	public boolean onPreparePanel(int featureId, View view, Menu menu) {
		return super.onPreparePanel(featureId, view, menu);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}

	@Override
	public void setSupportProgressBarVisibility(boolean visible) {
		super.setSupportProgressBarVisibility(visible);
	}

	@Override
	public boolean supportRequestWindowFeature(int featureId) {
		return super.supportRequestWindowFeature(featureId);
	}

	/**
	 * Expects an AdView with id adView in the current layout, so it must run after setContentView.
	 * The request carries no extra options.
	 */
	private void showAd() {
		// Show Ad
		mAdView = (AdView) findViewById(R.id.adView);
		
		AdRequest adRequest = new AdRequest.Builder().build();

		// Start loading the ad in the background.
		mAdView.loadAd(adRequest);
	}

	/**
	 * On Ice Cream Sandwich and later, a coin flip (Math.random() below 0.5) picks between the
	 * adapter wrapped in a swing-in-from-bottom animation and the plain adapter. Older versions
	 * always get the plain adapter.
	 */
	private void setRandomAdapter(GridView grid, String type) {
		adapter = new EmoticonStickersArrayadapter(this,
				android.R.layout.simple_list_item_1, names, CELL_WIDTH, CELL_HEIGHT, NO_OF_stickers);

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			if (Math.random() < 0.5) {
				SwingBottomInAnimationAdapter swingAdapter = new SwingBottomInAnimationAdapter(
						adapter);
				swingAdapter.setAbsListView(stickers_grid);
				stickers_grid.setAdapter(swingAdapter);
			} else {
				stickers_grid.setAdapter(adapter);
			}

		} else {
			stickers_grid.setAdapter(adapter);
		}

	}

	private void findViews(String category, String type) {
		stickers_grid = (GridView) findViewById(R.id.stickers_grid);
		// Width and height both come from the display width, giving square cells; a 720-pixel-wide
		// display gives 180 by 180.
		CELL_WIDTH = get_window_width() / 4;
		CELL_HEIGHT = get_window_width() / 4;
	}

	/**
	 * Display.getWidth reports the full display width in pixels for the current orientation.
	 */
	public int get_window_width() {
		Display d = getWindowManager().getDefaultDisplay();
		return d.getWidth();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {

		// The adapter stores an EmoticonViewHolder as each cell's tag. Its id is passed on as a
		// string and parsed back in createNewFile as a drawable resource id.
		EmoticonViewHolder holder = (EmoticonViewHolder) v.getTag();
		CreateDialog(String.valueOf(holder.getId()), "fromdrawable");
	}

	/**
	 * Shares only when external storage is mounted. The chooser opens only if createNewFile
	 * returned a file; after a write failure, createNewFile has already shown its own toast.
	 */
	private void CreateDialog(String name_or_id, String type) {
		
		Intent intent = new Intent(Intent.ACTION_SEND);
		File file;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			file = createNewFile(name_or_id);
			if (file != null) {

				// A file Uri to the saved JPEG is attached as the stream extra.
				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
				intent.setType("image/jpg");
				startActivity(Intent.createChooser(intent, "Share with:"));
			}

		} else {

			Toast toast = Toast
					.makeText(getApplicationContext(),
							"Please Insert a sdcard to send this Sticker",
							Toast.LENGTH_SHORT);
			toast.show();

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Decodes the drawable and compresses it at JPEG quality 100 into memory. It then writes the
	 * bytes to .LoveStickers/<id>.jpg under external storage, replacing any earlier copy for the
	 * same id. After an IOException it shows a toast and returns null; a non-numeric id makes
	 * parseInt throw instead.
	 */
	private File createNewFile(String name_or_id) {
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				Integer.parseInt(name_or_id));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

		File folders = new File(Environment.getExternalStorageDirectory()
				.getPath() + "/.LoveStickers/");
		// The mkdir result is not checked; if the folder is missing, the write below throws
		// IOException and the method returns null.
		folders.mkdir();
		File f = new File(Environment.getExternalStorageDirectory().getPath()
				+ "/.LoveStickers/" + name_or_id + ".jpg");
		try {

			f.createNewFile();

			FileOutputStream fo = new FileOutputStream(f);
			// The finally block closes the stream even when write throws.
			try {
				fo.write(bytes.toByteArray());
			} finally {
				fo.close();
			}

		} catch (IOException e) {

			Toast toast = Toast
					.makeText(this, "Error in sdcard access", Toast.LENGTH_SHORT);

			toast.show();
			e.printStackTrace();
			f = null;
		}

		return f;

	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in onCreate; unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		unregisterReceiver(receiver);

		super.onDestroy();
	}

	/**
	 * Scans every installed application for an exact package-name match and returns true at the
	 * first one.
	 */
	public boolean isPackageExists(String targetPackage) {
		PackageManager pm = getPackageManager();
		List<ApplicationInfo> packages = pm.getInstalledApplications(0);
		for (ApplicationInfo packageInfo : packages) {
			if (packageInfo.packageName.equals(targetPackage))
				return true;
		}
		return false;
	}
	/**
	 * setCancelable(false) forces a button choice. Later finishes the activity. Needs Work opens
	 * an email chooser, then finishes. Love It! stores rated=1 and opens the store page but leaves
	 * the activity open. Any exception while building or showing the dialog is swallowed.
	 */
	@SuppressLint("NewApi")
	public void showRateDialoge(){
		try {
			AlertDialog.Builder builder;
			// Honeycomb and later use the Holo light panel theme through the two-argument builder,
			// which needs API 11; @SuppressLint covers that call.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				builder = new AlertDialog.Builder(this,
						android.R.style.Theme_Holo_Light_Panel);
			} else {
				builder = new AlertDialog.Builder(this);
			}
			builder.setIcon(R.drawable.icon);
			builder.setTitle(R.string.app_name);
			builder.setMessage(
					"We are constantly working to improve this app for you. \n"
							+ "If you enjoy using " + getString(R.string.app_name)
							+ ", please take a moment to rate it. Thanks for your support!")
					.setCancelable(false)
					.setNegativeButton("Later",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									finish();
								}
							})
					.setNeutralButton("Needs Work",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									Intent emailIntent = new Intent(
											android.content.Intent.ACTION_SEND);
									emailIntent.setType("message/rfc822");
									emailIntent.putExtra(
											android.content.Intent.EXTRA_EMAIL,
											new String[] { "feedback@stickers.example" });
									emailIntent
											.putExtra(
													android.content.Intent.EXTRA_SUBJECT,
													"Feedback for Love Stickers");
									emailIntent
											.putExtra(
													android.content.Intent.EXTRA_TEXT,
													"");
									startActivity(Intent.createChooser(emailIntent,
											"Choose"));
									dialog.cancel();
									finish();
								}
							})
					.setPositiveButton("Love It!",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									SharedPreferences.Editor e = sp.edit();
									// Any nonzero rated value makes onBackPressed finish directly
									// from then on.
									e.putInt("rated", 1);
									e.commit();
									startActivity(new Intent(Intent.ACTION_VIEW, Uri
											.parse("market://details?id="
													+ getPackageName())));
									dialog.cancel();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		} catch (Exception e) {

		}
	}
	@Override
	public void onBackPressed() {
		// The ad was created and loaded in onCreate. showInterstitial shows it only if loading has
		// already completed.
		// super.onBackPressed is never called; the activity closes only through finish() here or
		// in the dialog buttons.
		boolean notRated = (sp.getInt("rated", 0) == 0);
		
		// notRated stays true while rated holds its default of 0.
		if(notRated){
			showRateDialoge();
			// Each call shows the interstitial only if isLoaded is true; nothing reloads it after
			// it is shown.
			showInterstitial();
			showInterstitial();
		}
	    else{
	    	finish();
		}
				

	}
	/**
	 * Starts an asynchronous load; showInterstitial displays the ad only after isLoaded reports
	 * true.
	 */
	public void loadInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitial.loadAd(adRequest);
	}

	public void showInterstitial() {
		if (mInterstitial.isLoaded()) {
			mInterstitial.show();
		}
	}

}
