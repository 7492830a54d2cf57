/*
 * Started by the player with the source in the "url" extra. It posts a low-importance foreground
 * notification titled with the file name, then plays that source in a new MediaPlayer from
 * VideoPlayActivity.pauseTimestamp. A new start releases any earlier player first, so only one
 * plays at a time.
 */
package com.zenlavex.media.allformatvideoplayer.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.activity.VideoPlayActivity;

import java.io.File;

// Plays the sound of the paused video from where it stopped while the player is in the background.
public class BackgroundSoundService extends Service {
    public MediaPlayer mediaPlayer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With no "url" extra this is null, and new File(null) below then throws a
        // NullPointerException.
        String url = intent.getStringExtra("url");
        String channel = getString(R.string.default_notification_channel_id);
        // Channels exist only from API 26 on. Creating a channel that already exists only updates
        // it, so every start can make this call.
        if (Build.VERSION.SDK_INT >= 26) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(channel, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        Notification notification = new NotificationCompat.Builder(this, channel)
                .setSmallIcon(R.drawable.ad_ic_notification)
                .setContentTitle(new File(url).getName())
                .build();
        startForeground(1, notification);
        if (mediaPlayer != null) mediaPlayer.release();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(url);
            // prepare blocks the main thread, where onStartCommand runs, until the source is
            // ready; for a remote URL this can take a while.
            mediaPlayer.prepare();
            // seekTo takes an int, so the stored long is narrowed.
            mediaPlayer.seekTo((int) VideoPlayActivity.pauseTimestamp);
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the service stops, which also removes its foreground notification.
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) mediaPlayer.release();
        super.onDestroy();
    }
}
