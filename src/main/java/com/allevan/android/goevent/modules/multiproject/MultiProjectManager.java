package com.allevan.android.goevent.modules.multiproject;

/**
 * Answers for the app's own project: the key that names its stored values and the slug of its
 * backend paths.
 */
public class MultiProjectManager {

	public static String getProjectKey() {
		return "welcometorockville-2022";
	}

	public static String projectSlug() {
		return "welcometorockville/2022";
	}

	/**
	 * The key uses a hyphen and the slug a slash; appId equals the key.
	 */
	public static String appId() {
		return getProjectKey();
	}
}
