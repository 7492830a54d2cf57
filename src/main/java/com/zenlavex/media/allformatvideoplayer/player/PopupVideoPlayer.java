/*
 * Runs an unbound service that draws a floating 640×360 overlay window and plays the entry at
 * PlaylistState.position of PlaylistState.popupList. The inner controls object is built on the
 * first start command and kept, so later starts reuse the same window and only switch the video.
 * The fullscreen and close buttons get listeners built with the controls. Closing removes the
 * window and stops the service, and onDestroy removes the window again if it is still attached.
 */
package com.zenlavex.media.allformatvideoplayer.player;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.VideoView;

import com.zenlavex.media.allformatvideoplayer.R;

import playlist.PlaylistState;

// Plays the playlist's current video in a small window over other apps.
public class PopupVideoPlayer extends Service {
    public PopupVideoPlayerControls controls;

    @Override
    public IBinder onBind(Intent intent) {
        // Null means the service cannot be bound and can only be started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Built only once, so repeated starts do not add a second overlay window.
        if (controls == null) controls = new PopupVideoPlayerControls(this);
        // Throws IndexOutOfBoundsException if popupList is empty or position is out of range, so
        // the list screen must fill PlaylistState before it starts the service.
        controls.play(PlaylistState.popupList.get(PlaylistState.position));
        // If the system kills the service it is not recreated, so the popup does not come back on
        // its own.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (controls != null) controls.removeWindow();
        super.onDestroy();
    }

    public class PopupVideoPlayerControls {
        public static final int STATE_BLOCKED = 123;
        public final Context context;
        public final WindowManager windowManager;
        public final View popupView;
        public final VideoView videoView;
        public int state;

        public PopupVideoPlayerControls(Context context) {
            this.context = context;
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            popupView = LayoutInflater.from(context).inflate(R.layout.popup_player, null);
            videoView = popupView.findViewById(R.id.popupVideo);
            popupView.findViewById(R.id.popupFullscreen).setOnClickListener(new OpenVideoPlayerClickListener(this));
            popupView.findViewById(R.id.popupClose).setOnClickListener(new PopupStopClickListener(this));
            // From API 26 on, windows over other apps must use TYPE_APPLICATION_OVERLAY; older
            // versions use TYPE_PHONE. Both types need the draw-over-other-apps permission, or
            // addView throws.
            int type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
            // FLAG_NOT_FOCUSABLE lets key input and touches outside the window reach the app
            // underneath.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(640, 360, type,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP | Gravity.START;
            windowManager.addView(popupView, params);
        }

        public void play(String path) {
            videoView.setVideoPath(path);
            videoView.start();
        }

        public void changeState(int state) {
            this.state = state;
            // Only STATE_BLOCKED stops playback; any other value is just stored.
            if (state == STATE_BLOCKED) videoView.stopPlayback();
        }

        public void removeWindow() {
            // The check lets closePopup and then onDestroy both call this without throwing on a
            // view that is already removed.
            if (popupView.isAttachedToWindow()) windowManager.removeView(popupView);
        }

        public void closePopup() {
            removeWindow();
            stopSelf();
        }
    }
}
