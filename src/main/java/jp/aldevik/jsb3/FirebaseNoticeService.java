package jp.aldevik.jsb3;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import jp.aldevik.jsb3.utils.PreferenceManager;

/**
 * Receives push messages. Each one marks a new notice with the "onMessageReceived" preference,
 * which MainActivity reads to show its bell, and tells a MainActivity in front through the
 * "firebaseMessaging" local broadcast.
 */
public class FirebaseNoticeService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        PreferenceManager.setInt(getApplicationContext(), "onMessageReceived", 1);
        Intent intent = new Intent("firebaseMessaging");
        if (remoteMessage.getNotification() != null) {
            intent.putExtra("Message", remoteMessage.getNotification().getBody());
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
