/*
 * Robolectric tests for the FBService push service. deliverAndTap hands the service a data-only
 * message with a title, text and action_url, and checks the notification it posts: text, channel
 * and icon. It then starts MainPage with the intent saved in the notification's tap PendingIntent,
 * so each test only checks which tab and page that start lands on. The last test checks that a new
 * token is written to the log.
 */
package com.selsatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import com.google.firebase.messaging.RemoteMessage;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FBServiceTest {

    private static MainPage deliverAndTap(String actionUrl) {
        FBService service = Robolectric.setupService(FBService.class);
        Map<String, String> data = new HashMap<>();
        data.put("title", "T");
        data.put("message", "M");
        data.put("action_url", actionUrl);
        // The null notification body makes this a data-only message, so the service has to build
        // the notification from the data map alone.
        service.onMessageReceived(new RemoteMessage("sender", data, null));

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) throws if the service posted nothing; Robolectric clears the notification manager
        // between tests, so the first entry is this delivery's.
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("T", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("M", posted.extras.getString(Notification.EXTRA_TEXT));
        String channel = service.getString(R.string.default_notification_channel_id);
        assertEquals(channel, posted.getChannelId());
        // The channel id from resources must also exist as a created channel in the manager, not
        // just be set on the notification.
        assertNotNull(manager.getNotificationChannel(channel));
        assertEquals(R.drawable.elogoapp, posted.getSmallIcon().getResId());
        // getSavedIntent returns the Intent wrapped in the PendingIntent, which is what a tap on
        // the notification would start.
        Intent tapped = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(MainPage.class.getName(), tapped.getComponent().getClassName());
        return MainPageTest.start(tapped);
    }

    @Test
    public void tappingAPushNotificationOpensItsPortalPage() {
        MainPage page = deliverAndTap(MainPageTest.DETAILS);
        // A portal link selects tab 3 and loads exactly the action_url in webview4.
        assertEquals(3, page.getTabHost().getCurrentTab());
        assertEquals(MainPageTest.DETAILS, shadowOf(page.webview4).getLastLoadedUrl());
    }

    @Test
    public void aPushLinkOffThePortalLeavesTheDefaultTab() {
        // A link on another host is ignored, and the page stays on tab 1, the tab MainPage also
        // starts on when it gets no intent.
        assertEquals(1, deliverAndTap("https://elsewhere.example/Details.jsp").getTabHost().getCurrentTab());
    }

    @Test
    public void newTokenIsLogged() {
        // onNewToken is called directly with "abc", and the test passes only if a log line under
        // that tag carries the exact message.
        Robolectric.setupService(FBService.class).onNewToken("abc");
        assertTrue(ShadowLog.getLogsForTag("MyFirebaseMsgService").stream()
                .anyMatch(log -> log.msg.equals("Refreshed token: abc")));
    }
}
