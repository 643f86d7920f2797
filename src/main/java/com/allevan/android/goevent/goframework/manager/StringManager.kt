package com.allevan.android.goevent.goframework.manager

import android.content.Context

/**
 * Gives the app's strings by numeric id: the string resource named "s" followed by the id.
 */
class StringManager private constructor(private val context: Context) {

    fun getString(id: Int): String {
        val resources = context.resources
        // An id of 12 reads the resource s12. An unknown id gives identifier 0, and getString then
        // throws Resources.NotFoundException.
        return resources.getString(resources.getIdentifier("s$id", "string", context.packageName))
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context): StringManager = StringManager(context)

        operator fun get(context: Context): StringManager = getInstance(context)
    }
}
