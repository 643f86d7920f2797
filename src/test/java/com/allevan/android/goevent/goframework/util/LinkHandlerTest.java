/*
 * Exercises LinkHandler from a real ModalFragmentActivity that hosts a BaseFragment, and reads
 * each outcome from the activity starts that Robolectric records. Feature flags are written
 * straight into the features preferences that FeatureManager reads. Turning on
 * webview_links_samepage_android or ticketing_samepage_android moves a link from an implicit
 * browser intent to an explicit ModalFragmentActivity intent that shows WebContentFragment with
 * the URL.
 */
package com.allevan.android.goevent.goframework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Html;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.webkit.WebView;

import com.allevan.android.goevent.derivation.FeatureHelper;
import com.allevan.android.goevent.derivation.ModalFragmentActivity;
import com.allevan.android.goevent.goframework.BaseFragment;
import com.allevan.android.goevent.goframework.web.WebContentFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LinkHandlerTest {

	private static final String URL = "https://www.example.com/lineup";

	private final Application app = RuntimeEnvironment.getApplication();

	private final LinkHandler linkHandler = new LinkHandler();

	private BaseFragment fragment;

	private ModalFragmentActivity activity;

	/** Links are opened from a running screen of the app, as a BaseFragment in a ModalFragmentActivity. */
	@Before
	public void startFragment() {
		// Null args are allowed here: ModalFragmentActivity passes them straight to setArguments,
		// and BaseFragment reads none.
		Intent intent = FeatureHelper.createModalFragmentActivity(app, BaseFragment.class, null);
		activity = Robolectric.buildActivity(ModalFragmentActivity.class, intent).setup().get();
		// The activity put the fragment into android.R.id.content, so the test looks it up there.
		fragment = (BaseFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
	}

	private void setFlag(String key, boolean enabled) {
		// commit rather than apply, so that FeatureManager sees the flag in the very next call.
		app.getSharedPreferences("features", Context.MODE_PRIVATE).edit().putBoolean(key, enabled).commit();
	}

	private Intent nextStartedActivity() {
		// Removes and returns the oldest recorded start, so each call consumes one; null means
		// nothing was started.
		return shadowOf(app).getNextStartedActivity();
	}

	private static void assertOpensInBrowser(String url, Intent intent) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(url, intent.getDataString());
		// No component means an implicit VIEW intent, which the system resolves to whatever app
		// handles the URL.
		assertNull(intent.getComponent());
	}

	private static void assertOpensInWebView(Intent intent) {
		// An explicit intent to the app's own modal activity, which carries the fragment class
		// name and the URL inside the fragment args.
		assertEquals(ModalFragmentActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(WebContentFragment.class.getName(), intent.getStringExtra(FeatureHelper.EXTRA_FRAGMENT_CLASS));
		assertEquals(URL, intent.getBundleExtra(FeatureHelper.EXTRA_FRAGMENT_ARGS).getString(WebContentFragment.ARG_URL));
	}

	@Test
	public void openUrlTakesEachBranch() {
		// An empty URL starts nothing at all.
		linkHandler.openUrl(activity, "");
		assertNull(nextStartedActivity());

		linkHandler.openUrl(activity, "external://www.example.com%2Ftickets%3Fday%3D1");
		assertOpensInBrowser("http://www.example.com/tickets?day=1", nextStartedActivity());

		// Registers an app activity that handles VIEW on the internal scheme, so that
		// InternalLinks.isSupported finds a match and the link stays inside the app.
		ComponentName internal = new ComponentName(app, "com.allevan.rockville.ArtistActivity");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(internal);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("internal");
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(internal, filter);
		linkHandler.openUrl(activity, "internal://artist/12");
		Intent intent = nextStartedActivity();
		assertEquals("internal://artist/12", intent.getDataString());
		// The package is set to the app's own, as InternalLinks.createIntent does, so no other app
		// can take the link.
		assertEquals(app.getPackageName(), intent.getPackage());

		// With no flags set, a plain web URL goes to the browser.
		linkHandler.openUrl(activity, URL);
		assertOpensInBrowser(URL, nextStartedActivity());

		setFlag("webview_links_samepage_android", true);
		linkHandler.openUrl(activity, URL);
		intent = nextStartedActivity();
		assertOpensInWebView(intent);
		// Launching the recorded intent for real checks the whole path: WebContentFragment
		// receives the URL in its args and loads it into its WebView.
		ModalFragmentActivity modal = Robolectric.buildActivity(ModalFragmentActivity.class, intent).setup().get();
		WebView webView = (WebView) modal.getSupportFragmentManager().findFragmentById(android.R.id.content).requireView();
		assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void openUrlShowsAToastWhenNoAppHandlesIt() {
		// With checkActivities on, startActivity throws when no activity resolves the intent; the
		// handler has to catch this and show a toast instead of crashing.
		shadowOf(app).checkActivities(true);
		linkHandler.openUrl(activity, URL);
		assertEquals("No app can open this link.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void createIntentFollowsTheTicketingFlag() {
		// createIntent only builds the intent and starts nothing, so the test checks the return
		// value; the ticketing flag decides its form.
		assertOpensInBrowser(URL, linkHandler.createIntent(activity, URL));
		setFlag("ticketing_samepage_android", true);
		assertOpensInWebView(linkHandler.createIntent(activity, URL));
	}

	@Test
	public void opensFromAFragment() {
		linkHandler.openInFragment(activity, fragment, URL);
		assertOpensInBrowser(URL, nextStartedActivity());
		linkHandler.openWithFragment(activity, fragment, "external://www.example.com");
		assertOpensInBrowser("http://www.example.com", nextStartedActivity());

		setFlag("webview_links_samepage_android", true);
		linkHandler.openInFragment(activity, fragment, URL);
		assertOpensInWebView(nextStartedActivity());
		linkHandler.openWithFragment(activity, fragment, URL);
		assertOpensInWebView(nextStartedActivity());
	}

	@Test
	public void replacedUrlSpansOpenTheirUrl() {
		// Html.fromHtml turns the anchor into a URLSpan, and replaceUrlSpans must swap it for a
		// ClickableSpan that covers the same text.
		Spannable text = linkHandler.replaceUrlSpans(activity, Html.fromHtml("See <a href=\"" + URL + "\">the lineup</a>", 0));
		assertEquals(0, text.getSpans(0, text.length(), URLSpan.class).length);
		ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
		assertEquals(1, spans.length);
		// The click goes through the handler, so with no flags set it opens the browser on the
		// anchor's URL.
		spans[0].onClick(new View(app));
		assertOpensInBrowser(URL, nextStartedActivity());
	}
}
