/*
 * Runnable that calls delayedScroll on its owning PageFragment with the fixed arguments 300 and
 * 2000.
 */
package app.audio;

public class DelayedScrollRunnable implements Runnable {
    public final PageFragment owner;

    @Override
    public final void run() {
        this.owner.delayedScroll(300L, 2000L);
    }

    public DelayedScrollRunnable(PageFragment owner) {
        this.owner = owner;
    }
}
