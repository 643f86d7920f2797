/*
 * Shows a play/pause/stop icon, or a loading spinner in its place, according to a PlayerState. The
 * constructor inflates the layout and finds the icon, the spinner and the progress circle. Callers
 * supply the drawables through the setters and then drive the view with setState, which picks what
 * is shown and whether the view takes clicks. setProgress writes straight to the progress circle.
 */
package com.allevan.android.goevent.goframework.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.allevan.android.goevent.gcframework.widget.ProgressCircleView;
import com.allevan.android.goevent.goframework.manager.StringManager;
import com.allevan.rockville.R;

public class AudioPlayerButton extends FrameLayout {

	private ImageView imageView;

	/**
	 * Starts as null, so the first setState call with any state goes through the switch.
	 */
	private PlayerState state;

	private Drawable playDrawable;

	private Drawable pauseDrawable;

	private Drawable stopDrawable;

	private ProgressBar progressBar;
	
	private ProgressCircleView progressCircle;
	
	public enum PlayerState {Stop, Play, Loading, Pause}

	public AudioPlayerButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		setContentDescription(StringManager.getInstance(context).getString(50401));

		LayoutInflater.from(getContext()).inflate(R.layout.audioplayer_button, this);

		imageView = findViewById(R.id.widget_player_button);
		progressBar = findViewById(R.id.widget_player_progress_bar);
		progressCircle = findViewById(R.id.widget_player_progress_circle);
	}

	public ProgressCircleView getProgressCircle() {
		return progressCircle;
	}

	public PlayerState getState() {
		return this.state;
	}
	
	public void setPauseDrawable(Drawable pauseDrawable) {
		this.pauseDrawable = pauseDrawable;
	}
	
	public void setPlayDrawable(Drawable playDrawable) {
		this.playDrawable = playDrawable;
	}
	
	public void setProgress(int progress) {
		progressCircle.setProgress(progress);
	}
	
	/**
	 * Drawables are read only when the state changes, so a drawable set while its state is already
	 * showing appears only on the next change into that state. Once a state has been set, state
	 * must be non-null, because switching on null throws NullPointerException.
	 */
	public void setState(PlayerState state) {
		// Don't do anything if a state didn't change.
		if(this.state == state) {
			return; 
		}
		
		switch (state) {
			case Play:
				setClickable(true);
				// Clearing first makes the ImageView take the drawable even when the same object
				// is already set.
				imageView.setImageDrawable(null);
				imageView.setImageDrawable(playDrawable);
				progressBar.setVisibility(View.INVISIBLE);
				imageView.setVisibility(View.VISIBLE);
                break;
            case Loading:
				// Resets the circle to 0 and blocks clicks until a later state allows them again.
				// The icon is made invisible rather than gone, so the spinner replaces it without
				// shifting the layout.
				setProgress(0);
				setClickable(false);
				imageView.setImageDrawable(null);
				imageView.setVisibility(View.INVISIBLE);
				progressBar.setVisibility(View.VISIBLE);
				
				break;
            case Pause:
				setClickable(true);
				imageView.setImageDrawable(null);
				imageView.setImageDrawable(pauseDrawable);
				imageView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.INVISIBLE);
                break;
            // Stop lands here and shows stopDrawable.
            default:
				setClickable(true);
				imageView.setImageDrawable(null);
				imageView.setImageDrawable(stopDrawable);
				imageView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.INVISIBLE);

		}
		
		this.state = state;
	}
	
	public void setStopDrawable(Drawable stopDrawable) {
		this.stopDrawable = stopDrawable;
	}

}
