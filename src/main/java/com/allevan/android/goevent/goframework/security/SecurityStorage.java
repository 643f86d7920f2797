/*
 * Wraps a private SharedPreferences file whose name the caller gives. Each put opens its own
 * editor and applies it, so the value is visible to reads at once and reaches disk asynchronously.
 */
package com.allevan.android.goevent.goframework.security;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value store of the given name on the device.
 */
public class SecurityStorage {

	private final SharedPreferences preferences;

	public SecurityStorage(String name, Context context) {
		preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public int getInt(String key, int defaultValue) {
		// Returns defaultValue when the key has never been stored.
		return preferences.getInt(key, defaultValue);
	}

	public void putInt(String key, int value) {
		preferences.edit().putInt(key, value).apply();
	}

	public void putString(String key, String value) {
		preferences.edit().putString(key, value).apply();
	}
}
