/*
 * Subclass of the library's standard video player that swaps in its own layout. After
 * initialization it keeps references to a popup button and the bottom control bar. Every other
 * override only calls the superclass, so playback and UI states behave exactly as in the library.
 * These overrides are the hooks where per-state behavior can be added without changing the
 * library.
 */
package com.zenlavex.media.allformatvideoplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenlavex.media.allformatvideoplayer.R;

import cn.jzvd.JZVideoPlayerStandard;

public class VideoPLayerVideoview extends JZVideoPlayerStandard {
    public View popupButton;
    public View controlsView;



    public VideoPLayerVideoview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        // The library inflates this layout during init, so it must contain a view with id popup or
        // popupButton ends up null.
        return R.layout.layout_standard;
    }


    @Override
    public void init(final Context context) {
        // Must run first because the superclass inflates the layout and assigns bottomContainer;
        // reading either before this call would give null.
        super.init(context);
        popupButton = findViewById(R.id.popup);
        controlsView = bottomContainer;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        v.getId();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The superclass still handles the gesture, but returning false reports the touch as
        // unconsumed, so the event continues to other handlers.
        super.onTouch(v, event);

        return false;
    }


    @Override
    public void onInfo(int bufferWidth, int bufferHeight) {
        super.onInfo(bufferWidth, bufferHeight);
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
    }


    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();

    }

    @Override
    public void onStatePause() {
        super.onStatePause();

    }

    @Override
    public void onStateError() {
        super.onStateError();

    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();

    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();

    }

    @Override
    public void onError(int bufferWidth, int bufferHeight) {
        super.onError(bufferWidth, bufferHeight);
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
    }

    @Override
    public void changeUiToPreparing() {
        super.changeUiToPreparing();
    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();

    }

    @Override
    public void onCompletion() {
        super.onCompletion();
    }


    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
    }

    @Override
    public void changeUiToPauseClear() {
        super.changeUiToPauseClear();
    }

    @Override
    public void startVideo() {
        super.startVideo();

    }

    @Override
    public void changeUiToComplete() {
        super.changeUiToComplete();
    }

    @Override
    public void changeUiToError() {
        super.changeUiToError();
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();

    }
}
