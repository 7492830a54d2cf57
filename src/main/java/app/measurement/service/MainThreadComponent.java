/*
 * Measurement component that reports itself as disabled and lazily creates a Handler bound to the
 * main looper. The handler stays null until initHandler runs, so code that posts to it must call
 * initHandler first.
 */
package app.measurement.service;

import android.os.Handler;
import android.os.Looper;

import internal.LooperHandler;

public final class MainThreadComponent extends MeasurementComponent {
    public Handler handler;

    /**
     * Each of these helpers receives this component during field initialization, which runs after
     * the superclass constructor has stored the core.
     */
    public final ServiceCallback connectionCallbacks = new ServiceCallback(this);

    public final HandlerTask mainThreadTask = new HandlerTask(this);

    public final queue.EventQueue dispatcher = new queue.EventQueue(this);

    public MainThreadComponent(AppMeasurementCore core) {
        super(core);
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    public final void initHandler() {
        checkInitialized();
        // Repeated calls keep the first handler rather than replacing it.
        if (this.handler == null) {
            this.handler = new LooperHandler(Looper.getMainLooper());
        }
    }
}
