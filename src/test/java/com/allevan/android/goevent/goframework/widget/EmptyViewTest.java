/*
 * Checks that EmptyView shows its title, subtitle and image only while each holds a value, and
 * sets each to GONE once that value is cleared.
 */
package com.allevan.android.goevent.goframework.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ImageView;

import com.allevan.rockville.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EmptyViewTest {

	@Test
	public void showsEachPartOnlyWithAValue() {
		EmptyView view = new EmptyView(RuntimeEnvironment.getApplication(), null);
		ImageView image = view.findViewById(R.id.gci_empty_image);
		assertEquals(View.GONE, view.getTitleView().getVisibility());

		view.setTitle("Nothing here");
		view.setSubtitle("Come back later");
		// The image is set by resource name rather than id, so a known drawable name must resolve
		// to an actual drawable.
		view.setImageResource("go_empty_image");
		assertEquals(View.VISIBLE, view.getTitleView().getVisibility());
		assertEquals("Nothing here", view.getTitleView().getText().toString());
		assertEquals(View.VISIBLE, view.getSubtitleView().getVisibility());
		assertEquals("Come back later", view.getSubtitleView().getText().toString());
		assertEquals(View.VISIBLE, image.getVisibility());
		assertNotNull(image.getDrawable());

		// An empty string and null both count as no value, and GONE removes the part from layout
		// instead of leaving a gap.
		view.setTitle("");
		view.setSubtitle(null);
		view.setImageResource("");
		assertEquals(View.GONE, view.getTitleView().getVisibility());
		assertEquals(View.GONE, view.getSubtitleView().getVisibility());
		assertEquals(View.GONE, image.getVisibility());
	}
}
