/*
 * Exposes static wrappers, without state, that forward each call unchanged to CancelHelper. They
 * turn a DeferredValue into a DisposableHandle, cancel a context with a cause, and check or assert
 * that a context or a DeferredValue is active.
 */
package unnamed;

import java.util.concurrent.CancellationException;

/**
 * Static entry points that delegate to {@link CancelHelper}.
 */
public final class CoroutineCancelHelper {

    public static final DisposableHandle toHandle(DeferredValue val) {
        return CancelHelper.jobAsScope(val);
    }

    /**
     * The mask and marker arguments are passed through untouched, and
     * CancelHelper.jobAsScopeDefault decides what they mean.
     */
    public static DisposableHandle toHandleDefault(DeferredValue deferredValue, int mask, Object marker) {
        return CancelHelper.jobAsScopeDefault(deferredValue, mask, marker);
    }

    public static final void cancelWithCause(CoroutineContext scope, CancellationException cause) {
        CancelHelper.cancelJob(scope, cause);
    }

    public static void cancelWithCauseDefault(CoroutineContext coroutineContext, CancellationException cancellationException, int mask, Object marker) {
        CancelHelper.cancelJobDefault(coroutineContext, cancellationException, mask, marker);
    }

    public static final void ensureActive(CoroutineContext job) {
        CancelHelper.ensureActiveContext(job);
    }

    public static final void ensureActive(DeferredValue handle) {
        CancelHelper.ensureActive(handle);
    }

    public static final boolean isActive(CoroutineContext job) {
        return CancelHelper.isActiveContext(job);
    }
}
