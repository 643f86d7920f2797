package com.allevan.android.goevent.derivation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Builds the intent that ModalFragmentActivity reads back through the two extras below.
 */
public class FeatureHelper {

	public static final String EXTRA_FRAGMENT_CLASS = "com.allevan.android.goevent.extra.FRAGMENT_CLASS";

	public static final String EXTRA_FRAGMENT_ARGS = "com.allevan.android.goevent.extra.FRAGMENT_ARGS";

	/**
	 * An intent for a ModalFragmentActivity that shows a new fragment of the given class with the
	 * given args.
	 */
	public static Intent createModalFragmentActivity(Context context, Class<? extends Fragment> fragmentClass, Bundle args) {
		// The fragment class travels as its name, which ModalFragmentActivity hands to the
		// fragment factory; args may be null.
		return new Intent(context, ModalFragmentActivity.class)
				.putExtra(EXTRA_FRAGMENT_CLASS, fragmentClass.getName())
				.putExtra(EXTRA_FRAGMENT_ARGS, args);
	}
}
