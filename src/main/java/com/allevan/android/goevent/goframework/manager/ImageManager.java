package com.allevan.android.goevent.goframework.manager;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Gives the app's images by name, from its drawable resources.
 */
public class ImageManager {

	private final Context context;

	private ImageManager(Context context) {
		this.context = context;
	}

	public static ImageManager getInstance(Context context) {
		return new ImageManager(context);
	}

	/**
	 * Returns null when the app has no drawable of that name.
	 */
	public Bitmap getBitmap(String name) {
		Resources resources = context.getResources();
		// getIdentifier gives 0 for a name with no drawable.
		int id = resources.getIdentifier(name, "drawable", context.getPackageName());
		// decodeResource may also return null, such as for a drawable that is not a bitmap image.
		return id == 0 ? null : BitmapFactory.decodeResource(resources, id);
	}
}
