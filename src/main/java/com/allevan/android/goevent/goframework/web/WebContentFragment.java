/*
 * Builds a WebView as the fragment's whole view and loads into it the URL stored under ARG_URL in
 * the fragment's arguments.
 */
package com.allevan.android.goevent.goframework.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.allevan.android.goevent.goframework.BaseFragment;

/**
 * Shows in a WebView the URL given in its args.
 */
public class WebContentFragment extends BaseFragment {

	public static final String ARG_URL = "com.allevan.android.goevent.extra.URL";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		WebView webView = new WebView(requireContext());
		// requireArguments throws IllegalStateException when the fragment has no arguments, so
		// whoever opens it must pass a bundle holding the URL.
		webView.loadUrl(requireArguments().getString(ARG_URL));
		return webView;
	}
}
