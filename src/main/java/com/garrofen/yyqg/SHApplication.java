/*
 * Sets up shared app state in onCreate: the application itself as a static Context, the private
 * "config" SharedPreferences wrapped in Preferences, singin read from AppHolder, and ImageLoader
 * with its default setup. A listener on "config" then reloads singin after each change, so readers
 * of SHApplication.singin see the latest value. Every static stays null until onCreate has run.
 */
package com.garrofen.yyqg;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.garrofen.yyqg.bean.UserSingin;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class SHApplication extends Application {
	private static Context context;
	/** The "config" file the screens keep the login in. */
	public static Preferences preferences;
	/** 当前登录, kept up to date with "config". */
	public static UserSingin singin;
	private final List<Activity> activities = new ArrayList<Activity>();
	/**
	 * Held in a field because SharedPreferences keeps only a weak reference to registered
	 * listeners; a local variable could be collected and the updates would stop.
	 */
	private SharedPreferences.OnSharedPreferenceChangeListener loginListener;

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
		preferences = new Preferences(sp);
		singin = AppHolder.userSingin();
		loginListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
			@Override
			public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
				// Fires for any key in "config", not only the login keys.
				singin = AppHolder.userSingin();
			}
		};
		sp.registerOnSharedPreferenceChangeListener(loginListener);
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		}
	}

	public static Context getContext() {
		return context;
	}

	/** Android 6 or later: permissions are asked at run time. */
	public static boolean isMNC() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	/**
	 * Returns the list itself, not a copy, so every caller shares and changes one list.
	 */
	public List<Activity> getActivities() {
		return activities;
	}

	/** Every put is applied at once; flush writes it to disk. */
	public static class Preferences {
		private final SharedPreferences sp;

		Preferences(SharedPreferences sp) {
			this.sp = sp;
		}

		public String getString(String key) {
			return sp.getString(key, null);
		}

		public void putString(String key, String value) {
			sp.edit().putString(key, value).apply();
		}

		/**
		 * A missing key gives 0, the same as a stored 0.
		 */
		public int getInteger(String key) {
			return sp.getInt(key, 0);
		}

		public void putInteger(String key, int value) {
			sp.edit().putInt(key, value).apply();
		}

		public boolean getBoolean(String key, boolean defValue) {
			return sp.getBoolean(key, defValue);
		}

		public void putBoolean(String key, boolean value) {
			sp.edit().putBoolean(key, value).apply();
		}

		public void remove(String key) {
			sp.edit().remove(key).apply();
		}

		/**
		 * Commits an editor that holds no changes and ignores the boolean result.
		 */
		public void flush() {
			sp.edit().commit();
		}
	}
}
