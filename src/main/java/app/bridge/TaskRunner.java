/*
 * Runs one of several small deferred actions on whatever object target holds, picked by kind, so
 * one Runnable class can be posted for each case. Most cases cast target to the type they expect,
 * so an instance whose target does not match its kind throws ClassCastException when run.
 */
package app.bridge;

import android.os.Handler;

import app.ads.a90;
import app.ads.d8_2;
import app.ads.dl0;
import app.ads.f7_2;
import app.ads.g90;
import app.ads.im1;
import app.ads.iw0;
import app.ads.wq;

import java.io.IOException;
import java.util.Objects;

import s8.h0_2;
import s8.x_2;

public final class TaskRunner implements Runnable {
    public final Object target;
    public final int kind;

    public TaskRunner(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0: {
                ((s9.j_2)this.target).a(new IOException("TIMEOUT"));
                return;
            }
            case 1: {
                ((x_2)((h0_2)this.target).A).b(new q8.b_2(4));
                return;
            }
            case 2: {
                // Double-checked setup: the unlocked check skips the lock once b is set, and the
                // second check under f7_2.c stops two threads from both running the setup.
                if(((f7_2)this.target).b == null) {
                    synchronized (f7_2.c) {
                        if(((f7_2)this.target).b == null) {
                            boolean enabled = false;
                            boolean flagEnabled = false;
                            try {
                                // A flag read that throws IllegalStateException counts as
                                // disabled.
                                flagEnabled = wq.B1.e().booleanValue();
                            }
                            catch(IllegalStateException e) {
                            }

                            if(flagEnabled) {
                                try {
                                    // If creating the im1 instance throws, enabled stays false, so
                                    // b records the feature as off.
                                    f7_2.d = im1.a(((f7_2)this.target).a.a, "ADSHIELD", null);
                                    enabled = flagEnabled;
                                }
                                catch(Throwable e) {
                                }
                            } else {
                                enabled = flagEnabled;
                            }

                            ((f7_2)this.target).b = enabled;
                            // Runs whether or not setup succeeded, right after b is set.
                            f7_2.c.open();
                        }
                    }
                }

                return;
            }
            case 3: {
                Handler handler = d8_2.G;
                ((d8_2)this.target).e();
                return;
            }
            case 4: {
                return;
            }
            case 5: {
                // Case 5 does nothing when J is null; otherwise it calls e() and then h(), in that
                // order.
                if(((a90)this.target).J != null) {
                    ((g90)((a90)this.target).J).e();
                    ((g90)((a90)this.target).J).h();
                    return;
                }

                return;
            }
            case 6: {
                dl0 owner = (dl0)this.target;
                synchronized (owner) {
                    // Checked under the owner's lock, so l(TRUE) is called on y only while y is
                    // not yet done.
                    if(!owner.y.isDone()) {
                        owner.y.l(Boolean.TRUE);
                    }
                }
                return;
            }
            default: {
                Objects.requireNonNull((iw0)this.target);
                return;
            }
        }
    }
}
