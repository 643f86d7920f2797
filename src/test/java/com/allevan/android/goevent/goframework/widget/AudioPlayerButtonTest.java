/*
 * Drives AudioPlayerButton through its player states and checks which child view and drawable it
 * shows. Each state gets a distinct coloured drawable so assertSame can tell which one the inner
 * image holds. The progress arc is read back by drawing the circle onto a shadow canvas.
 */
package com.allevan.android.goevent.goframework.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.allevan.android.goevent.goframework.widget.AudioPlayerButton.PlayerState;
import com.allevan.rockville.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerButtonTest {

	private final Drawable play = new ColorDrawable(Color.GREEN);
	private final Drawable pause = new ColorDrawable(Color.YELLOW);
	private final Drawable stop = new ColorDrawable(Color.RED);
	private AudioPlayerButton button;
	private ImageView image;
	private View progressBar;

	@Before
	public void setUp() {
		// With a null attribute set the button is built from its defaults alone.
		button = new AudioPlayerButton(RuntimeEnvironment.getApplication(), null);
		button.setPlayDrawable(play);
		button.setPauseDrawable(pause);
		button.setStopDrawable(stop);
		image = button.findViewById(R.id.widget_player_button);
		progressBar = button.findViewById(R.id.widget_player_progress_bar);
	}

	@Test
	public void showsTheDrawableOfEachState() {
		assertEquals("Audio player", button.getContentDescription());
		assertEquals(View.INVISIBLE, progressBar.getVisibility());
		button.setState(PlayerState.Play);
		assertSame(play, image.getDrawable());
		button.setState(PlayerState.Pause);
		assertSame(pause, image.getDrawable());
		button.setState(PlayerState.Stop);
		assertSame(stop, image.getDrawable());
		assertEquals(View.VISIBLE, image.getVisibility());
		assertEquals(View.INVISIBLE, progressBar.getVisibility());
		assertTrue(button.isClickable());
	}

	@Test
	public void loadingHidesTheImageAndResetsTheCircle() {
		button.setProgress(50);
		// Progress 50 draws a 180 degree arc, half of the 360 degree circle, so the value acts as
		// a percentage.
		assertEquals(180f, drawnSweep(), 0f);
		button.setState(PlayerState.Loading);

		// Loading makes the button unclickable and swaps the image for the progress bar. The
		// circle is reset to a zero sweep, so the 180 degree arc from earlier progress is no
		// longer drawn.
		assertFalse(button.isClickable());
		assertEquals(View.INVISIBLE, image.getVisibility());
		assertEquals(View.VISIBLE, progressBar.getVisibility());
		assertEquals(0f, drawnSweep(), 0f);
	}

	@Test
	public void theSameStateTwiceChangesNothing() {
		button.setState(PlayerState.Play);
		Drawable other = new ColorDrawable(Color.BLUE);
		// The new drawable is applied only on a state change, so repeating Play leaves the old one
		// in place.
		button.setPlayDrawable(other);
		button.setState(PlayerState.Play);
		assertSame(play, image.getDrawable());
	}

	/** The sweep of the progress arc that the circle draws, in degrees. */
	private float drawnSweep() {
		Canvas canvas = new Canvas();
		button.getProgressCircle().draw(canvas);
		ShadowCanvas shadow = shadowOf(canvas);
		// Reads the last arc in the paint history, which is the one from this draw.
		return shadow.getDrawnArc(shadow.getArcPaintHistoryCount() - 1).sweepAngle;
	}
}
