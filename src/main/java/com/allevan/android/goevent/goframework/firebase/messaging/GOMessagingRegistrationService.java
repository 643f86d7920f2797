package com.allevan.android.goevent.goframework.firebase.messaging;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.allevan.android.goevent.goframework.security.SecurityStorage;
import com.allevan.android.goevent.goframework.util.StorageKeys;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.concurrent.ExecutionException;

/**
 * Registers the device for push messages: gets its push token and stores it with the registration
 * state 1. On failure nothing is stored, so the next registration starts this service again.
 */
public class GOMessagingRegistrationService extends IntentService {

	private static final String TAG = "GOMessagingRegistration";

	public GOMessagingRegistrationService() {
		super(TAG);
	}

	public static Intent createIntent(Context context) {
		return new Intent(context, GOMessagingRegistrationService.class);
	}

	public static void start(Context context, Intent intent) {
		context.startService(intent);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			// Tasks.await blocks and throws on the main thread. onHandleIntent runs on the
			// service's worker thread, so waiting here is allowed.
			String token = Tasks.await(FirebaseMessaging.getInstance().getToken());
			SecurityStorage securityStorage = new SecurityStorage("goevent", this);
			securityStorage.putString(StorageKeys.registrationIdKey(), token);
			// The state is written after the token, so state 1 is only set once a token has been
			// stored.
			securityStorage.putInt(StorageKeys.stateKey(), 1);
		} catch (ExecutionException | InterruptedException e) {
			Log.w(TAG, "Push registration failed", e);
		}
	}
}
