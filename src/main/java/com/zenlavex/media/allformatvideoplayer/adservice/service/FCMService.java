package com.zenlavex.media.allformatvideoplayer.adservice.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.activity.SplashScreenActivity;

import app.ads.r60;

import qc.r_2;

public class FCMService extends FirebaseMessagingService {

    @Override
    public void d(r_2 message) {
        if (message.b == null && r60.n(message.a)){
            r60 payload = new r60(message.a, 1);
            message.b = new r_2.a_2(payload,null);
        }
        r_2.a_2 notification = message.b;

        if (notification != null) {
            Intent intent = new Intent(this, SplashScreenActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            int flag = PendingIntent.FLAG_ONE_SHOT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flag |= PendingIntent.FLAG_IMMUTABLE;

            PendingIntent pendingIntent = PendingIntent.getActivity(this,1007,intent,flag);
            String channelId = getString(R.string.default_notification_channel_id);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            g0.l_2 notificationBuilder = new g0.l_2(this, channelId);
            notificationBuilder.u.icon = R.drawable.ad_ic_notification;
            notificationBuilder.e(notification.a);
            notificationBuilder.d(notification.b);
            notificationBuilder.f(16, true);
            notificationBuilder.h(defaultSoundUri);
            notificationBuilder.g = pendingIntent;

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(
                        channelId,getString(R.string.app_name),NotificationManager.IMPORTANCE_DEFAULT
                );
                notificationManager.createNotificationChannel(channel);
            }

            notificationManager.notify(0, notificationBuilder.a());
        }
    }

    @Override
    public void e(String token) {
    }
}
