package com.allevan.android.goevent.goframework.util

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * The app's own links, such as "internal://...", which one of its activities opens.
 */
object InternalLinks {

    fun createIntent(context: Context, url: String): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(context.packageName)

    fun isSupported(context: Context, url: String): Boolean =
        context.packageManager.queryIntentActivities(createIntent(context, url), 0).isNotEmpty()
}
