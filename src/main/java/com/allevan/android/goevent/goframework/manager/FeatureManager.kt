package com.allevan.android.goevent.goframework.manager

import android.content.Context

/**
 * The feature flags stored on the device, one boolean per flag key; a flag that is absent is off.
 */
class FeatureManager private constructor(context: Context) {

    private val preferences = context.getSharedPreferences("features", Context.MODE_PRIVATE)

    fun isEnabled(key: String): Boolean = preferences.getBoolean(key, false)

    companion object {
        // Each call builds a new manager over the same "features" file; Kotlin callers can write
        // FeatureManager[context].
        operator fun get(context: Context): FeatureManager = FeatureManager(context)
    }
}
