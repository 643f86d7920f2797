/*
 * Styles an EditText with a themed outline: a transparent rectangle with a colored stroke as its
 * background, plus text and hint colors. styleEditText drives it. It builds the outline through
 * createStrokeDrawable and fetches every color by name from ThemeManager, so the look follows the
 * active theme's mapping.
 */
package com.allevan.android.goevent.goframework.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.EditText;

import com.allevan.android.goevent.gcframework.util.ViewUtils;
import com.allevan.android.goevent.goframework.manager.ThemeManager;
import com.allevan.rockville.R;

public class EditTextStyler {

	/**
	 * Creates a transparent rectangle drawable with a stroke of the given color
	 */
	private static Drawable createStrokeDrawable(Context context, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
		// With a transparent fill only the outline is painted, and whatever lies behind the field
		// still shows inside the box.
		drawable.setColor(Color.TRANSPARENT);
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setStroke(
				context.getResources().getDimensionPixelSize(R.dimen.edit_text_size), 
				strokeColor
				);
        return drawable;
	}
	public static final void styleEditText(EditText editText) {
		// A null field is ignored silently rather than failing.
		if (editText == null) {
			return;
		}
		
		// Set the stroke drawable
        ViewUtils.setBackground(editText,
				createStrokeDrawable(
						editText.getContext(),
						ThemeManager.getInstance(editText.getContext()).getColor("button_background_disabled")
						)
				);
        
        // Set colors
		editText.setTextColor(ThemeManager.getInstance(editText.getContext()).getColor("holo_theme"));
		editText.setHintTextColor(ThemeManager.getInstance(editText.getContext()).getColor("text_hint"));
			
	}
}
