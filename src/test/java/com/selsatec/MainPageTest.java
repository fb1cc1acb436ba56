/*
 * Robolectric tests for MainPage, a tabbed shell with four WebViews and a fifth tab without one.
 * start builds and sets up the activity with a given intent, or with null for a plain launch, and
 * the other test classes use it to follow intents into the shell. The tests check tab layout and
 * start pages; how each WebViewClient routes mail, page and download links; per-tab back
 * navigation; and saving the login cookies to shared preferences and setting them back on the next
 * start. The last test opens a portal link from a VIEW intent.
 */
package com.selsatec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TabHost;
import com.google.firebase.iid.FirebaseInstanceId;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainPageTest {

    /**
     * PAGE and DETAILS share host and path prefix; after onPageFinished, DETAILS leaves the back
     * image visible and PAGE hides it, and DETAILS also serves as a target for push and open
     * links.
     */
    static final String PAGE = "https://portal.example/Vendor/public/Bids.jsp";
    static final String DETAILS = "https://portal.example/Vendor/public/Details.jsp?id=7";

    static MainPage start(Intent intent) {
        return Robolectric.buildActivity(MainPage.class, intent).setup().get();
    }

    @Test
    public void shellStartsOnLeadsAndEachTabLoadsItsStartPage() {
        // A null intent is a plain launch: tab 1 is selected, and both webview2 and webview have
        // already loaded their start pages.
        MainPage page = start(null);
        TabHost tabs = page.getTabHost();
        assertEquals(1, tabs.getCurrentTab());
        assertEquals(MainPage.searchLink, shadowOf(page.webview2).getLastLoadedUrl());
        assertEquals(MainPage.allOpportunitiesLink, shadowOf(page.webview).getLastLoadedUrl());

        String[] tags = {"Home", "Search", "B2B", "Notifications", "More..."};
        String[] labels = {"Home", "Leads", "B2B", "VIBE", "More..."};
        int[] icons = {R.drawable.home, R.drawable.zoom, R.drawable.list, R.drawable.envelope_open, R.drawable.info};
        WebView[] views = {page.webview, page.webview2, page.webview3, page.webview4};
        String[] startPages = {MainPage.allOpportunitiesLink, MainPage.searchLink, MainPage.b2bLink, MainPage.notifLink};
        // Each WebView is first moved to PAGE, so the assertion after setCurrentTab proves that
        // selecting a tab reloads its start page; for i = 4 (More...) there is no WebView, and
        // only tag, label and icon are checked.
        for (int i = 0; i < tags.length; i++) {
            if (i < views.length) {
                views[i].loadUrl(PAGE);
            }
            tabs.setCurrentTab(i);
            assertEquals(tags[i], tabs.getCurrentTabTag());
            // The inner shadowOf reads the current TabSpec, and the outer one shadows that spec to
            // read its indicator label and icon.
            ShadowTabHost.ShadowTabSpec spec = shadowOf(shadowOf(tabs).getCurrentTabSpec());
            assertEquals(labels[i], spec.getIndicatorLabel());
            // getCreatedFromResId gives the resource id the indicator drawable was loaded from,
            // compared against the icons array.
            assertEquals(icons[i], shadowOf(spec.getIndicatorIcon()).getCreatedFromResId());
            if (i < views.length) {
                assertEquals(startPages[i], shadowOf(views[i]).getLastLoadedUrl());
            }
        }
    }

    @Test
    public void linksStayInTheShellButMailAndDownloadsLeaveIt() {
        MainPage page = start(null);
        for (WebView view : new WebView[] {page.webview, page.webview2, page.webview3, page.webview4}) {
            WebViewClient client = shadowOf(view).getWebViewClient();
            // A mail link returns true, so the WebView does not load it; the client instead starts
            // ACTION_SEND with the recipient, subject, cc and body split from the link into
            // separate extras.
            assertTrue(client.shouldOverrideUrlLoading(view,
                    "mailto:ann@portal.example?subject=Bid&cc=bob@portal.example&body=Hello"));
            Intent mail = shadowOf(page).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, mail.getAction());
            assertArrayEquals(new String[] {"ann@portal.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
            assertEquals("Bid", mail.getStringExtra(Intent.EXTRA_SUBJECT));
            assertArrayEquals(new String[] {"bob@portal.example"}, mail.getStringArrayExtra(Intent.EXTRA_CC));
            assertEquals("Hello", mail.getStringExtra(Intent.EXTRA_TEXT));
            // The reload count is kept per view, so exactly one reload is expected on each of the
            // four views after its mail link.
            assertEquals(1, shadowOf(view).getReloadInvocations());

            // An ordinary page link also returns true, but the client loads it into the same view,
            // keeping navigation inside the shell.
            assertTrue(client.shouldOverrideUrlLoading(view, PAGE));
            assertEquals(PAGE, shadowOf(view).getLastLoadedUrl());

            // The arguments are URL, user agent, content disposition, MIME type and length; only
            // the URL is checked, as the data of an ACTION_VIEW intent.
            shadowOf(view).getDownloadListener().onDownloadStart(PAGE + "?doc.pdf", "", "", "application/pdf", 1);
            Intent viewer = shadowOf(page).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, viewer.getAction());
            assertEquals(Uri.parse(PAGE + "?doc.pdf"), viewer.getData());

            // The older int-code error callback shows a toast made of "Oh no! " followed by the
            // description.
            client.onReceivedError(view, WebViewClient.ERROR_CONNECT, "no network", PAGE);
            assertEquals("Oh no! no network", ShadowToast.getTextOfLatestToast());

            // Visibility is read after DETAILS finishes and again after PAGE finishes, so every
            // view except webview3 must show the back image on DETAILS and hide it on PAGE.
            client.onPageFinished(view, DETAILS);
            int shown = page.backImage.getVisibility();
            client.onPageFinished(view, PAGE);
            if (view != page.webview3) { // its client keeps the button as it is
                assertEquals(View.VISIBLE, shown);
                assertEquals(View.INVISIBLE, page.backImage.getVisibility());
            }
        }
    }

    @Test
    public void backStepsByThePreviousPageOfEachTab() {
        MainPage page = start(null);
        TabHost tabs = page.getTabHost();
        // Tab 1 is current right after start, so URLback acts on webview2 and steps from DETAILS
        // back to PAGE.
        shadowOf(page.webview2).pushEntryToHistory(PAGE);
        shadowOf(page.webview2).pushEntryToHistory(DETAILS);
        // URLback takes a View like a click handler, and null is accepted here.
        page.URLback(null);
        assertEquals(PAGE, page.webview2.getUrl());

        tabs.setCurrentTab(0);
        page.webview.loadUrl(PAGE);
        // When the tab has no earlier page, URLback loads the tab's start page instead.
        page.URLback(null); // no previous page
        assertEquals(MainPage.allOpportunitiesLink, shadowOf(page.webview).getLastLoadedUrl());
        // With PAGE, DETAILS and DETAILS + "&tab=docs" in history, one URLback is expected to land
        // on PAGE, two entries back, passing over DETAILS, which shares the current entry's path.
        for (String url : new String[] {PAGE, DETAILS, DETAILS + "&tab=docs"}) {
            shadowOf(page.webview).pushEntryToHistory(url);
        }
        page.URLback(null);
        assertEquals(PAGE, page.webview.getUrl());

        // The same history on webview4 after selecting tab 3 shows that URLback acts on the
        // selected tab's view.
        tabs.setCurrentTab(3);
        for (String url : new String[] {PAGE, DETAILS, DETAILS + "&tab=docs"}) {
            shadowOf(page.webview4).pushEntryToHistory(url);
        }
        page.URLback(null);
        assertEquals(PAGE, page.webview4.getUrl());
    }

    @Test
    public void splitCookiesSavesTheThreeLoginCookies() {
        MainPage page = start(null);
        SharedPreferences prefs = page.getSharedPreferences(MainPage.PREFS_NAME, Context.MODE_PRIVATE);
        // Only the three names listed are stored, each as its whole "name=value" string under its
        // name; other=1 is ignored.
        page.splitCookies("XOND=d; XONT=t; XONU=abcdeAnn; other=1");
        assertEquals("XOND=d", prefs.getString("XOND", null));
        assertEquals("XONT=t", prefs.getString("XONT", null));
        assertEquals("XONU=abcdeAnn", prefs.getString("XONU", null));
        // Pairs split without a space are still read, and a call whose string lacks XOND blanks
        // that entry to an empty string.
        page.splitCookies("XONT=t2;XONU=u2");
        assertEquals("", prefs.getString("XOND", null));
        assertEquals("XONT=t2", prefs.getString("XONT", null));
        // A null cookie string leaves the stored values as they were, so XONU still holds u2 from
        // the previous call.
        page.splitCookies(null);
        assertEquals("XONU=u2", prefs.getString("XONU", null));
    }

    @Test
    public void loginCookiesAreSavedOnPauseAndSetBackWithThePushTokenOnTheNextStart() {
        ActivityController<MainPage> first = Robolectric.buildActivity(MainPage.class).setup();
        CookieManager cookies = CookieManager.getInstance();
        for (String cookie : new String[] {"XOND=d", "XONT=t", "XONU=abcdeAnn"}) {
            // Cookies are set on the first instance's myURL, and on pause the activity saves them
            // to preferences.
            cookies.setCookie(first.get().myURL, cookie);
        }
        first.pause();
        assertEquals("XONT=t", first.get().getSharedPreferences(MainPage.PREFS_NAME, Context.MODE_PRIVATE).getString("XONT", null));

        // Clearing the cookie store means every cookie read afterward was set by the second start
        // from preferences.
        cookies.removeAllCookie();
        MainPage next = start(null);
        // The "; " before and ";" after let contains match whole cookies only, wherever they sit:
        // "a=1; b=2" becomes "; a=1; b=2;", which contains "; a=1;".
        String login = "; " + cookies.getCookie(next.myDomain2) + ";";
        // Besides the three saved cookies, the next start also sets XONID and MBBS, with the push
        // token in double quotes; getToken returns the same value on every call, so it matches the
        // one the activity used.
        for (String cookie : new String[] {"XOND=d", "XONT=t", "XONU=abcdeAnn", "XONID=android",
                "MBBS=\"" + FirebaseInstanceId.getInstance().getToken() + "\""}) {
            assertTrue(login, login.contains("; " + cookie + ";"));
        }
    }

    @Test
    public void openLinkOpensOnlyPortalLinksOnVibe() {
        // Uri.encode escapes the target URL so that it stays a single value of the url query
        // parameter.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/open?url=" + Uri.encode(DETAILS)));
        // The manifest must declare an intent filter that resolves this link to MainPage.
        assertEquals(MainPage.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        MainPage page = start(link);
        // A portal target selects tab 3, loads the target in webview4 and shows it in a toast.
        assertEquals(3, page.getTabHost().getCurrentTab());
        assertEquals(DETAILS, shadowOf(page.webview4).getLastLoadedUrl());
        assertEquals(DETAILS, ShadowToast.getTextOfLatestToast());

        // Both a target on another host and a target carrying user info before the portal host are
        // refused, so the page stays on default tab 1.
        for (String other : new String[] {"https://elsewhere.example/Details.jsp", "https://ann@portal.example/Details.jsp"}) {
            page = start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/open?url=" + Uri.encode(other))));
            assertEquals(1, page.getTabHost().getCurrentTab());
        }
    }
}
