/*
 * Robolectric tests for the profile screen, which reads the login values MainPage keeps in its
 * preference file. The screen shows the user name, and on a confirmed sign-out it blanks the
 * values and finishes with RESULT_OK. MainPage, given that result for INFO_SECTION, resets its
 * login cookies. prefs opens the same preference file the activities use, so values committed here
 * before start are what the screen reads; Robolectric clears preferences between tests.
 */
package com.selsatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.CookieManager;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(MainPage.PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static profile start() {
        return Robolectric.buildActivity(profile.class).setup().get();
    }

    @Test
    public void showsTheStoredUserWithoutItsPrefix() {
        // With no stored user the name view shows an empty string.
        assertEquals("", ((TextView) start().findViewById(R.id.textUserName)).getText().toString());
        // commit writes synchronously, so the next start reads the value; the stored form
        // "XONU=Ann" is shown as "Ann" with the prefix stripped.
        prefs().edit().putString("XONU", "XONU=Ann").commit();
        assertEquals("Ann", start().UserName.getText().toString());
    }

    @Test
    public void signOutEmptiesTheLoginOnOkOnly() {
        prefs().edit().putString("XONT", "XONT=t").putString("XONU", "XONU=Ann").commit();
        profile screen = start();
        DashboardTest.button(screen, "Sign Out").performClick();
        // The negative button cancels: both stored values stay, and the activity is not finishing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs work posted by the click before the assertions read its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("XONU=Ann", prefs().getString("XONU", null));
        assertFalse(screen.isFinishing());

        // The dialog is opened again directly through its click handler, which takes a View; null
        // is accepted here.
        screen.confirmDialog(null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the positive button, both login values are blanked to empty strings, a "Signed
        // Out" toast is shown, and the screen finishes with RESULT_OK.
        assertEquals("", prefs().getString("XONT", null));
        assertEquals("", prefs().getString("XONU", null));
        assertEquals("Signed Out", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backReturnsCanceled() {
        profile screen = start();
        // Back finishes the screen with RESULT_CANCELED, which MainPage treats as no sign-out.
        screen.URLback(null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void signOutResultResetsTheShellsCookies() {
        MainPage page = MainPageTest.start(null);
        // The morerow6 row in the More tab starts the profile screen for a result under request
        // code INFO_SECTION.
        page.findViewById(R.id.morerow6).performClick();
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MainPage.INFO_SECTION, started.requestCode);
        assertEquals(profile.class.getName(), started.intent.getComponent().getClassName());

        prefs().edit().putString("XOND", "").putString("XONT", "XONT=t").putString("XONU", "XONU=Ann").commit();
        // A canceled result leaves the stored login untouched.
        shadowOf(page).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals("XONT=t", prefs().getString("XONT", null));

        // An OK result with non-null data blanks all three values and sets XONBS and XONID in the
        // cookie store, and the old XONT cookie is gone.
        shadowOf(page).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        assertEquals("", prefs().getString("XONT", null));
        assertEquals("", prefs().getString("XONU", null));
        assertEquals("", prefs().getString("XOND", null));
        // The padding lets contains match whole cookies only, as in MainPageTest.
        String login = "; " + CookieManager.getInstance().getCookie(page.myDomain2) + ";";
        assertTrue(login, login.contains("; XONBS=default;") && login.contains("; XONID=Android Native App;"));
        assertFalse(login, login.contains("XONT=t"));
    }

    @Test
    public void disclaimerOpensItsPage() {
        profile screen = start();
        // Disclaimer starts MainPage, which loads settingsLink in its first WebView.
        DashboardTest.button(screen, "Disclaimer").performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        MainPage page = MainPageTest.start(started);
        assertEquals(MainPage.settingsLink, shadowOf(page.webview).getLastLoadedUrl());
    }
}
