/*
 * Application subclass whose onCreate adds nothing beyond the framework's own startup.
 */
package com.Valvonex.TalriTixAndroid.application;

import android.app.Application;

public class GlobalApp extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
