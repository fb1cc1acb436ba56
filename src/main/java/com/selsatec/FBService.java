package com.selsatec;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Receives FCM messages and turns each one into a system notification that opens MainPage.
 */
public class FBService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    // [START receive_message]
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        Log.d(TAG, "Subscribe: " + remoteMessage.getFrom());
        Log.v("MESSAGEDV","MESSAGEDV: " +remoteMessage.toString() );
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            handleNow();

        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // This runs for every message, including one with no data payload. A missing key yields
        // null, and that null reaches both the notification text and the url extra.
        String link = remoteMessage.getData().get("action_url");
        String body  = remoteMessage.getData().get("message");
        String title  = remoteMessage.getData().get("title");
        sendNotification(body, link, title);
    }
    // [END receive_message]

    // [START on_new_token]
    /**
     * Called if InstanceID token is updated. This may occur if the security of
     * the previous token had been compromised. Note that this is called when the InstanceID token
     * is initially generated so this is where you would retrieve the token.
     */
    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);

        sendRegistrationToServer(token);
    }
    // [END on_new_token]

    /**
     * Handle time allotted to BroadcastReceivers.
     */
    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    /**
     * Handles a refreshed registration token; currently it is only logged.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
        Log.d(TAG, "Subscribe token sendReg: " + token);
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private void sendNotification(String messageBody,String link, String title ) {
        Log.d(TAG, "Subscribe: " + messageBody);
        Log.d("MESSAGEDV","MESSAGEDV: " + messageBody);

        // Same id is used as request code and notification id
        int notificationId = (int) (System.currentTimeMillis() & 0xfffffffL);

        Intent intent = new Intent(this, MainPage.class);
        // CLEAR_TOP finishes any activities above an existing MainPage in the task instead of
        // stacking another one on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("url", link);
        // notificationId keeps the low 28 bits of the clock, so it always lies in 0..268435455.
        // As a request code it gives each notification its own PendingIntent,
        // so one message's url extra does not replace another's. FLAG_ONE_SHOT lets each one fire
        // only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent,
                PendingIntent.FLAG_ONE_SHOT);

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.elogoapp)
                        .setContentTitle(title)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            // On Android 8.0 and later a notification posted to a missing channel is not shown.
            // Creating an existing channel again keeps the user's changes, so doing it for every
            // message is fine.
            notificationManager.createNotificationChannel(channel);
        }
        // Notifications replace each other only when their 28-bit ids repeat, which happens every
        // 2^28 ms, about 3.1 days.
        notificationManager.notify(notificationId, notificationBuilder.build());
    }
}
