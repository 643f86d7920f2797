package com.allevan.android.goevent.goframework.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.CharacterStyle
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import com.allevan.android.goevent.derivation.FeatureHelper
import com.allevan.android.goevent.gcframework.util.MessageUtils
import com.allevan.android.goevent.goframework.BaseFragment
import com.allevan.android.goevent.goframework.manager.FeatureManager
import com.allevan.android.goevent.goframework.manager.StringManager
import com.allevan.android.goevent.goframework.web.WebContentFragment
import java.net.URLDecoder

class LinkHandler {
    /**
     * Each key is a feature name looked up in FeatureManager, and enabling it keeps that kind of
     * link inside the app.
     */
    enum class LinkTarget(val key: String) {
        OpenInsideApp("webview_links_samepage_android"),
        OpenTicketInsideApp("ticketing_samepage_android"),
    }

    private val externalPrefix = "external://"

    private fun isFeatureEnabled(context: Context, target: LinkTarget): Boolean {
        return FeatureManager[context].isEnabled(target.key)
    }

    /**
     * The extras carry the URL and a first-load flag to WebContentFragment when it is launched in
     * a modal activity or pushed as a fragment.
     */
    private fun prepareArgs(url: String): Bundle {
        return Bundle().apply {
            putString("com.allevan.android.goevent.extra.URL", url)
            putBoolean("com.allevan.android.goevent.extra.ARGS_FIRST_LOAD_IN_WEBVIEW", true)
        }
    }

    private fun createViewIntent(url: String): Intent {
        return Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(url)
        }
    }

    private fun sanitizeUrl(url: String): String {
        val decodedUrl = URLDecoder.decode(url.replace(externalPrefix, ""), "UTF-8")

        return GOLinkRecognizer.sanitizeLink(GOLinkRecognizer.LinkType.UNKNOWN, decodedUrl)
    }

    private fun shouldOpenInsideApp(context: Context) = isFeatureEnabledFor(context, LinkTarget.OpenInsideApp)

    private fun isFeatureEnabledFor(context: Context, target: LinkTarget) = isFeatureEnabled(context, target)

    fun isExternalUrl(url: String): Boolean = url.startsWith(externalPrefix)

    /**
     * Checks the ticketing flag rather than the general in-app flag, and applies no external or
     * internal prefix handling, so the URL is used unchanged.
     */
    fun createIntent(context: Context, url: String): Intent {
        return if (isFeatureEnabledFor(context, target = LinkTarget.OpenTicketInsideApp)) {
            FeatureHelper.createModalFragmentActivity(context, WebContentFragment::class.java, prepareArgs(url))
        } else {
            createViewIntent(url)
        }
    }

    fun openWithFragment(context: Context, fragment: androidx.fragment.app.Fragment, url: String) {
        val intent = when {
            url.startsWith(externalPrefix) -> createViewIntent(sanitizeUrl(url))
            shouldOpenInsideApp(context) ->
                FeatureHelper.createModalFragmentActivity(fragment.requireActivity(), WebContentFragment::class.java, prepareArgs(url))
            else -> createViewIntent(url)
        }
        // Unlike openUrl, no ActivityNotFoundException is caught here, so a URL with no handling
        // app propagates the exception to the caller.
        fragment.startActivity(intent)
    }

    /**
     * Open the url inside the app, either natively or inside a WebView depending on preferences.
     */
    fun openInFragment(context: Context, fragment: BaseFragment, url: String) {
        when {
            url.startsWith(externalPrefix) -> {
                fragment.startActivity(createViewIntent(sanitizeUrl(url)))
            }
            url.startsWith("internal://") && InternalLinks.isSupported(context, url) -> {
                context.startActivity(InternalLinks.createIntent(context, url))
            }
            shouldOpenInsideApp(context) -> {
                // Pushes the web fragment inside the current BaseFragment navigation, while
                // openUrl launches a separate modal activity.
                fragment.startFragment(fragment, WebContentFragment::class.java, prepareArgs(url))
            }
            else -> {
                fragment.startActivity(createViewIntent(url))
            }
        }
    }

    /**
     * Open the url inside the app, either natively or inside a WebView depending on preferences.
     */
    fun openUrl(context: Context, url: String) {
        // An empty URL is ignored silently, so nothing is launched and no toast is shown.
        if (url == "") {
            return
        }
        val intent = when {
            url.startsWith(externalPrefix) -> createViewIntent(sanitizeUrl(url))
            url.startsWith("internal://") && InternalLinks.isSupported(context, url) -> InternalLinks.createIntent(context, url)
            shouldOpenInsideApp(context) -> FeatureHelper.createModalFragmentActivity(context, WebContentFragment::class.java, prepareArgs(url))
            else -> createViewIntent(url)
        }

        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Shown when no installed app can handle the intent, for example a URL whose scheme no
            // app handles.
            MessageUtils.showToast(
                context,
                StringManager[context].getString(112),
                "ERROR_DEFAULT"
            )
        }
    }

    private object SpanReplacer {

        interface SpanConverter<A : CharacterStyle, B : CharacterStyle> {
            fun convert(span: A): B
        }

        /**
         * Works on a SpannableString copy of the text, so the Spanned passed in keeps its original
         * spans.
         */
        fun <A : CharacterStyle, B : CharacterStyle> replaceSpans(
            original: Spanned,
            sourceType: Class<A>,
            converter: SpanConverter<A, B>
        ): Spannable {
            val spannable = SpannableString(original)
            val spans = spannable.getSpans(0, spannable.length, sourceType)
            for (span in spans) {
                // Start, end and flags are read before removeSpan, because a detached span no
                // longer reports a position. The replacement then covers the same range with the
                // same flags.
                val start = spannable.getSpanStart(span)
                val end = spannable.getSpanEnd(span)
                val flags = spannable.getSpanFlags(span)
                spannable.removeSpan(span)

                val newSpan = converter.convert(span)
                spannable.setSpan(newSpan, start, end, flags)
            }
            return spannable
        }
    }

    /**
     * A null context makes clicks do nothing. Each click runs openUrl on a fresh LinkHandler, so
     * it follows the same routing and error toast as a direct call.
     */
    private inner class ClickableUrlSpan(private val context: Context?, val url: String) :
        ClickableSpan() {
        override fun onClick(widget: View) {
            context?.let {
                LinkHandler().openUrl(it, url)
            }
        }
    }

    private inner class UrlSpanConverter(private val context: Context?) :
        SpanReplacer.SpanConverter<URLSpan, ClickableUrlSpan> {
        override fun convert(span: URLSpan): ClickableUrlSpan {
            return ClickableUrlSpan(context, span.url)
        }
    }

    /**
     * Convert url spans to link spans.
     */
    fun replaceUrlSpans(context: Context?, html: Spanned): Spannable {
        // Only URLSpan instances are converted; other styles in the text are kept as they are.
        return SpanReplacer.replaceSpans(html, URLSpan::class.java, UrlSpanConverter(context))
    }
}
