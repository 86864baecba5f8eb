package com.apptracker.android.track;

import android.content.Context;

/**
 * Stand-in for Leadbolt's AppTracker ad service, which can't be had here: no module is ever
 * ready, so nothing is shown.
 */
public class AppTracker {

	public static final boolean ENABLE_AUTO_CACHE = true;

	public static void startSession(Context context, String apiKey, boolean autoCache) {
	}

	public static void loadModuleToCache(Context context, String placement) {
	}

	public static boolean isAdReady(String placement) {
		return false;
	}

	public static void loadModule(Context context, String placement) {
	}
}
