package com.allevan.android.goevent.goframework.util

object GOLinkRecognizer {

    enum class LinkType { UNKNOWN }

    /**
     * A host with a port, such as "localhost:8080", also matches and stays unprefixed.
     */
    private val scheme = Regex("^[a-zA-Z][a-zA-Z0-9+.-]*:")

    /**
     * The link trimmed, with "http://" put before a link that has no scheme.
     */
    fun sanitizeLink(type: LinkType, link: String): String {
        val trimmed = link.trim()
        return if (scheme.containsMatchIn(trimmed)) trimmed else "http://$trimmed"
    }
}
