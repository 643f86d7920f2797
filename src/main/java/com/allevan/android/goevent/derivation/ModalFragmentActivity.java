package com.allevan.android.goevent.derivation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Shows as its content the fragment that FeatureHelper.createModalFragmentActivity names.
 */
public class ModalFragmentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After a recreation the fragment manager restores the fragment itself.
		if (savedInstanceState == null) {
			// The name must be a Fragment class the factory can build, normally one with a public
			// no-argument constructor, or instantiate throws.
			Fragment fragment = getSupportFragmentManager().getFragmentFactory()
					.instantiate(getClassLoader(), getIntent().getStringExtra(FeatureHelper.EXTRA_FRAGMENT_CLASS));
			// Args are set before the transaction, so the fragment can read them from onCreate
			// onwards.
			fragment.setArguments(getIntent().getBundleExtra(FeatureHelper.EXTRA_FRAGMENT_ARGS));
			getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
		}
	}
}
