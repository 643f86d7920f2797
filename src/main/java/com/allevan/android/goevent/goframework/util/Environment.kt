package com.allevan.android.goevent.goframework.util

/**
 * The backend environment the app talks to: production, as in a release build.
 */
object Environment {

    /**
     * Always true here, so every caller takes the production branch.
     */
    fun isProduction(): Boolean = true
}
