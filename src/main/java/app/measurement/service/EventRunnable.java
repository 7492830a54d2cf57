/*
 * Runnable that passes one stored event and its captured timestamp to the owning dispatcher with a
 * false flag, then clears the owner's pending event. After that it prepares and flushes the core's
 * task scheduler and queues a cleanup task on it.
 */
package app.measurement.service;

public final class EventRunnable implements Runnable {
    public final EventDispatcher owner;

    public final EventData event;

    public final long timestamp;

    @Override
    public final void run() {
        this.owner.dispatchEvent(this.event, false, this.timestamp);
        this.owner.pendingEvent = null;
        TaskScheduler scheduler = this.owner.core.getTaskScheduler();
        scheduler.prepare();
        scheduler.flush();
        scheduler.execute(new cleanup.ClearTask(scheduler, null, 8, null));
    }

    public EventRunnable(EventDispatcher evt, EventData event, long timestamp) {
        this.owner = evt;
        this.event = event;
        this.timestamp = timestamp;
    }
}
