package com.allevan.android.goevent.gcframework.util;

import android.content.Context;
import android.widget.Toast;

public class MessageUtils {

	/**
	 * Shows the message as a toast; the type names the kind of message, such as "ERROR_DEFAULT".
	 */
	public static void showToast(Context context, String message, String type) {
		// Toast.makeText needs a thread with a Looper, normally the main thread.
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
}
