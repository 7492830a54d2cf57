/*
 * Runnable that hides a given view immediately and then animates the owner's panel to hidden,
 * passing the stored delay through to the animation helper.
 */
package app.audio;

import android.view.View;

import java.util.Objects;

import anim.AnimationUtil;

public class HideViewRunnable implements Runnable {
    public final PageFragment owner;
    public final View view;
    public final long delayShow;

    @Override
    public final void run() {
        PageFragment mediaFragment = this.owner;
        View view = this.view;
        long delay = this.delayShow;
        Objects.requireNonNull(mediaFragment);
        // Value 4 is View.INVISIBLE, so the view keeps its layout space.
        view.setVisibility(4);
        AnimationUtil.animateVisibility(mediaFragment.panel, false, delay);
    }

    public HideViewRunnable(PageFragment owner, View view, long delay) {
        this.owner = owner;
        this.view = view;
        this.delayShow = delay;
    }
}
