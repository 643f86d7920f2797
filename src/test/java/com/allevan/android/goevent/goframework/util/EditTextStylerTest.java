/*
 * Checks that styling an EditText sets its text colour and hint colour. It also checks that the
 * field gets a GradientDrawable outline whose stroke colour and width come from the app's values.
 * Finally it checks that a null field is accepted without an exception.
 */
package com.allevan.android.goevent.goframework.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EditTextStylerTest {

	@Test
	public void stylesTheFieldWithThemeColours() {
		Context context = RuntimeEnvironment.getApplication();
		EditText editText = new EditText(context);

		EditTextStyler.styleEditText(editText);

		assertEquals(Color.parseColor("#0277BD"), editText.getCurrentTextColor());
		assertEquals(Color.parseColor("#757575"), editText.getCurrentHintTextColor());
		// If the background is not a GradientDrawable, this cast throws and the test fails.
		GradientDrawable outline = (GradientDrawable) editText.getBackground();
		assertEquals(Color.parseColor("#9E9E9E"), shadowOf(outline).getStrokeColor());
		// The width is compared in pixels, because getDimensionPixelSize converts the dimension
		// resource into pixels.
		assertEquals(context.getResources().getDimensionPixelSize(com.allevan.rockville.R.dimen.edit_text_size),
				shadowOf(outline).getStrokeWidth());
		// A null field is ignored.
		EditTextStyler.styleEditText(null);
	}
}
