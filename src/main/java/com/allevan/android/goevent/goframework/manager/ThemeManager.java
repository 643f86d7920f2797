/*
 * Looks up a colour resource by name in the app's own package and resolves it against the
 * context's theme; each getInstance call builds a new manager around the given context.
 */
package com.allevan.android.goevent.goframework.manager;

import android.content.Context;
import android.content.res.Resources;

/**
 * Gives the app's theme colours by name, from its colour resources.
 */
public class ThemeManager {

	private final Context context;

	private ThemeManager(Context context) {
		this.context = context;
	}

	public static ThemeManager getInstance(Context context) {
		return new ThemeManager(context);
	}

	public int getColor(String name) {
		Resources resources = context.getResources();
		// An unknown name yields id 0, for which getColor throws Resources.NotFoundException.
		return resources.getColor(resources.getIdentifier(name, "color", context.getPackageName()), context.getTheme());
	}
}
