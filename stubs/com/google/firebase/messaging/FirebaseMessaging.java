/*
 * Stand-in for Firebase Cloud Messaging, a Google push service that can't be reached here. It makes
 * the device's token itself: a random UUID, the same for the whole process.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {

	private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

	private static final String TOKEN = UUID.randomUUID().toString();

	public static FirebaseMessaging getInstance() {
		return INSTANCE;
	}

	public Task<String> getToken() {
		// The task is already complete and never fails here, unlike Firebase, whose token request
		// can fail.
		return Tasks.forResult(TOKEN);
	}
}
