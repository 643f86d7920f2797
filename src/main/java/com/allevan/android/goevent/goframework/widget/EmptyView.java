/*
 * Placeholder for empty content, showing an optional image, title and subtitle. The constructor
 * inflates the layout, gives both texts the theme's "text" color and hides all three parts. Each
 * setter shows its part only for non-empty input and hides it for null or empty input, so the view
 * shows exactly what was last set.
 */
package com.allevan.android.goevent.goframework.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevan.android.goevent.goframework.manager.ImageManager;
import com.allevan.android.goevent.goframework.manager.ThemeManager;
import com.allevan.rockville.R;

public class EmptyView extends FrameLayout {

	private ImageView imageView;
	private TextView titleView;
	private TextView subtitleView;
	private int tintColor;
    private PorterDuff.Mode tintMode = null;
	
	public EmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		setLayoutParams(
				new LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT
						)
				);
		
		LayoutInflater.from(getContext()).inflate(R.layout.go_empty_view, this);
		
		imageView = findViewById(R.id.gci_empty_image);
		
		titleView = findViewById(R.id.gci_empty_title);
		titleView.setTextColor(ThemeManager.getInstance(getContext()).getColor("text"));
		
		subtitleView = findViewById(R.id.gci_empty_subtitle);
		subtitleView.setTextColor(ThemeManager.getInstance(getContext()).getColor("text"));
		// Lets links inside the subtitle text respond to taps.
		subtitleView.setMovementMethod(LinkMovementMethod.getInstance());
		
		imageView.setVisibility(View.GONE);
		titleView.setVisibility(View.GONE);
		subtitleView.setVisibility(View.GONE);
		
	}

    public TextView getSubtitleView() {
        return subtitleView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setImageResource(String imageName) {

		if(!TextUtils.isEmpty(imageName)) {

			// The name is resolved to a bitmap by ImageManager rather than used as an Android
			// resource id.
			imageView.setImageBitmap(ImageManager.getInstance(getContext()).getBitmap(imageName));
			imageView.setVisibility(View.VISIBLE);

			// The color filter is applied only when tintMode is non-null; tintColor on its own
			// changes nothing.
			if(tintMode!=null)
			imageView.getDrawable().setColorFilter(tintColor,tintMode);
			
		} else {
			imageView.setVisibility(View.GONE);
		}
	}

	public void setSubtitle(CharSequence subtitle) {
		if(!TextUtils.isEmpty(subtitle)) {
			subtitleView.setText(subtitle);
			subtitleView.setVisibility(View.VISIBLE);
		} else {
			subtitleView.setVisibility(View.GONE);
		}
	}
	
	public void setSubtitleAppearance(int subtitleTextAppearance) {
		// If the style defines a text color, it replaces the theme color set in the constructor.
		subtitleView.setTextAppearance(getContext(), subtitleTextAppearance);
	}

	public void setTitle(CharSequence title) {
		if(!TextUtils.isEmpty(title)) {
			titleView.setText(title);
			titleView.setVisibility(View.VISIBLE);
		} else {
			titleView.setVisibility(View.GONE);
		}
	}
	
	public void setTitleAppearance(int titleTextAppearance) {
		// Same as for the subtitle: a text color in the style overrides the constructor's theme
		// color.
		titleView.setTextAppearance(getContext(), titleTextAppearance);
	}
}
