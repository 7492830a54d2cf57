/*
 * Handles the result of a rewarded ad load for its owning loader. On success it attaches the
 * owner's callback to the adapter's listener bridge, notifies the delegate and callbacks, and
 * reports details. On failure it maps the error, routes it to a pending load or to the owner's
 * callback, and then reports it.
 */
package app.ads;

import java.util.concurrent.Executor;

import adapter.AdapterWrapper;
import errors.ErrorMapper;
import tasks.DispatchRunnable;

public final class RewardedLoadListener implements ResultCallback {
    public final AdLoadCallback delegate;
    public final LoadReporter reporter;
    public final LoadOptions options;
    public final RewardedAdLoader owner;

    public RewardedLoadListener(RewardedAdLoader owner, AdLoadCallback delegate, LoadReporter reporter, LoadOptions options) {
        this.owner = owner;
        this.delegate = delegate;
        this.reporter = reporter;
        this.options = options;
    }

    @Override
    public final void onSuccess(Object result) {
        // The result must be a RewardedLoadedAd; any other type fails this cast.
        LoadedAd response = (RewardedLoadedAd) result;

        synchronized (owner) {
            AdapterWrapper adapter = response.adapterHolder.adapter;
            RewardedCallback callback = owner.callback;
            ((AdListenerBridge) adapter.listener).callback = callback;

            delegate.onAdLoaded(response);
            Executor executor = owner.executor;
            RewardedCallback queuedCallback = owner.callback;
            executor.execute(new DispatchRunnable(queuedCallback, 10));
            owner.callback.onLoaded();

            // Reporting is optional; with no reporter, nothing is submitted.
            if (reporter != null) {
                ReportManager manager = owner.reportManager;
                reporter.addRequestDetails(response.requestInfo.details);
                reporter.addResponseDetails(response.responseInfo.details);
                reporter.setSuccess(true);
                manager.submit(reporter.build());
            }
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        // The next pending load is taken before the lock is held; a null result sends the error to
        // the owner's callback instead.
        PendingLoad call = owner.pendingLoads.next();

        AdError data;
        if (call == null) {
            data = ErrorMapper.fromThrowable(error, null);
        } else {
            // With a pending load, the error is mapped using that request's extras.
            data = ErrorMapper.fromThrowable(error, call.getRequest().extras);
        }

        synchronized (owner) {
            if (call != null) {
                call.getListener().onError(data);
                owner.executor.execute(new ListenerRunnable(this, data, 4, null));
            } else {
                owner.callback.onError(data);
                owner.componentFor(options).build().getLoader().listeners.dispatch(LoadFailureHandler::handle);
            }

            // Both branches then log the error and finish the reporter, if present, with the error
            // and a failed status.
            ErrorReporter.report(data.code, error, "RewardedAdLoader.onFailure");

            if (reporter != null) {
                ReportManager manager = owner.reportManager;
                reporter.setError(data);
                reporter.setSuccess(false);
                manager.submit(reporter.build());
            }

            // The delegate is told the load finished only after the error has been routed and
            // reported.
            delegate.onLoadFinished();
        }
    }
}
