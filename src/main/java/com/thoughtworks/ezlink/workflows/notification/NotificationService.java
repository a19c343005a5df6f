/*
 * Receives Firebase push messages, announces each arrival on the app event bus and converts the
 * message data into NotificationData. When both that data and a current activity exist, they are
 * handed to the main thread for handling. A message with no data map yet gets one built from its
 * bundle, which is stored back on the message before conversion.
 */
package com.thoughtworks.ezlink.workflows.notification;

import android.app.Activity;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;

import androidx.collection.ArrayMap;

import com.alipay.iap.android.loglite.dispatch4.HandleNotificationRunnable;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.data.source.eventbus.NotificationArriveEvent;
import com.thoughtworks.ezlink.models.notification.NotificationData;
import com.thoughtworks.ezlink.utils.ActivityUtils;
import com.thoughtworks.ezlink.utils.EventBus;

import java.lang.ref.Reference;

public class NotificationService extends FirebaseMessagingService {

  public static final int NO_FLAGS = 0;

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    Context context = getApplicationContext();
    EventBus eventBus =
        ((TalriTixApplication) context.getApplicationContext()).appComponent.eventBus();
    // The arrival event is published first for every message, including one that yields no
    // NotificationData or arrives while no activity is known.
    eventBus.subject.onNext(new NotificationArriveEvent(""));

    // Collect the message's own string entries, skipping the transport's reserved keys
    if (remoteMessage.data == null) {
      ArrayMap<String, String> map = new ArrayMap<>();
      BaseBundle bundle = remoteMessage.bundle;
      for (String key : bundle.keySet()) {
        Object value = bundle.get(key);
        // Non-string values are dropped, and reserved keys such as "from" or any
        // "google."-prefixed key are skipped, while an ordinary key such as "title" is kept.
        if (value instanceof String) {
          String text = (String) value;
          if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
              && !key.equals("message_type") && !key.equals("collapse_key")) {
            map.put(key, text);
          }
        }
      }
      // Storing the map back on the message means later reads of data reuse it instead of
      // rebuilding it.
      remoteMessage.data = map;
    }
    NotificationData notificationData = NotificationData.Companion.createFromMap(remoteMessage.data);

    if (ActivityUtils.instance == null) {
      ActivityUtils.instance = new ActivityUtils();
    }
    Reference<Activity> reference = ActivityUtils.instance.currentActivity;
    Activity activity;
    if (reference != null) {
      // A cleared reference returns null here, and the message is then not handled.
      activity = reference.get();
    } else {
      activity = null;
    }
    if (notificationData != null && activity != null) {
      // Firebase calls onMessageReceived off the main thread, so handling is posted to the main
      // looper.
      Handler mainHandler = new Handler(Looper.getMainLooper());
      Runnable runnable = new HandleNotificationRunnable(26, activity, notificationData);
      mainHandler.post(runnable);
    }

  }
}
