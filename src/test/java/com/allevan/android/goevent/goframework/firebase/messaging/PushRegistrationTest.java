/*
 * Uses Robolectric to check the push registration flow. A registration request through
 * PushRegistrationManager starts GOMessagingRegistrationService. Once the service has stored a
 * token and state 1 in the goevent preferences, a further request starts nothing. Any other stored
 * state makes the request start the service again.
 */
package com.allevan.android.goevent.goframework.firebase.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.allevan.android.goevent.goframework.util.PushRegistrationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * This is the same preferences file that the service writes through SecurityStorage, so the
	 * assertions read exactly what the service stored.
	 */
	private final SharedPreferences store = app.getSharedPreferences("goevent", Context.MODE_PRIVATE);

	private Intent registerAndTakeStartedService() {
		new PushRegistrationManager(app).registerMessaging();
		// Returns the next service start that Robolectric recorded, or null when none was started.
		return shadowOf(app).getNextStartedService();
	}

	@Test
	public void registersOnceTheServiceHasStoredTheToken() throws Exception {
		Intent intent = registerAndTakeStartedService();
		assertEquals(GOMessagingRegistrationService.class.getName(), intent.getComponent().getClassName());

		GOMessagingRegistrationService service = Robolectric.buildService(GOMessagingRegistrationService.class, intent).create().get();
		// The token is awaited, which the main thread may not do: the service's worker thread does it.
		Thread worker = new Thread(() -> service.onHandleIntent(intent));
		worker.start();
		// join makes the assertions below wait until the worker has stored the token and the
		// state.
		worker.join();

		// The assertions read the stored values back under the keys registration_id and state.
		assertNotNull(store.getString("registration_id", null));
		assertEquals(1, store.getInt("state", -1));
		// With state 1 now stored, a second registration request starts no service.
		assertNull(registerAndTakeStartedService());
	}

	@Test
	public void registersAgainForAnotherStoredState() {
		// commit writes synchronously, so the manager reads state 0 straight away.
		store.edit().putInt("state", 0).commit();
		assertNotNull(registerAndTakeStartedService());
	}
}
