package com.allevan.android.goevent.goframework;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.allevan.android.goevent.derivation.FeatureHelper;

public class BaseFragment extends Fragment {

	/**
	 * Opens a fragment of the given class with the given args, from the given fragment.
	 */
	public void startFragment(Fragment fragment, Class<? extends Fragment> fragmentClass, Bundle args) {
		// The activity starts from the given fragment, not this one; requireContext throws if that
		// fragment is not attached.
		fragment.startActivity(FeatureHelper.createModalFragmentActivity(fragment.requireContext(), fragmentClass, args));
	}
}
