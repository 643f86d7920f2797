/*
 * Starts push-notification registration through GOMessagingRegistrationService unless
 * SecurityStorage in the "goevent" store already records the registered state.
 */
package com.allevan.android.goevent.goframework.util

import android.content.Context
import com.allevan.android.goevent.goframework.firebase.messaging.GOMessagingRegistrationService
import com.allevan.android.goevent.goframework.security.SecurityStorage

class PushRegistrationManager(private val context: Context) {

    enum class PushTarget(val targetValue: Int) {
        ALL(1)
    }

    companion object {
        val pushTargetValue: Int = PushTarget.ALL.targetValue
    }

    private var securityStorage: SecurityStorage? = SecurityStorage("goevent", context)
    init {
        // Reads the stored push target; the value is not used
        securityStorage?.getInt(StorageKeys.pushTargetKey(), pushTargetValue)
    }

    fun registerMessaging() {
        // Don't register twice
        val state: Int? = securityStorage?.getInt(StorageKeys.stateKey(), -1)
        // Only a stored value of 1 skips registration. The default -1, any other value, or a null
        // storage all start the registration service again.
        if (state == null || state != 1) {
            // Start notifications registration.
            GOMessagingRegistrationService.start(context, GOMessagingRegistrationService.createIntent(context.applicationContext))
        }
    }
}
