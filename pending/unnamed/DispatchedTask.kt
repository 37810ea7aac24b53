package unnamed

/**
 * Resumes the delegate of this task directly when [mode] is undispatched, when the delegate is not a
 * [DispatchedContinuation] or when the cancellability of [mode] differs from [DispatchedTask.resumeMode].
 * Otherwise the task goes to the delegate's dispatcher, or runs in the current thread's
 * unconfined event loop when the dispatcher needs no dispatch.
 */
internal fun <T> DispatchedTask<T>.dispatch(mode: Int) {
    val delegate = this.delegate
    // Mode 4 always resumes in place, even when the delegate has a dispatcher.
    val undispatched = mode == 4 // undispatched mode
    // A change in cancellability between the requested mode and resumeMode also skips the
    // dispatcher and resumes in the current thread.
    if (undispatched || delegate !is DispatchedContinuation<*> || mode.isCancellableMode != resumeMode.isCancellableMode) {
        // resume directly in the current thread
        resumeWithContext(this, delegate, undispatched)
    } else {
        val dispatcher = delegate.dispatcher
        val context = delegate.context
        if (dispatcher.isDispatchNeeded(context)) {
            dispatcher.dispatch(context, this)
        } else {
            runUnconfinedEventLoop()
        }
    }
}

/**
 * Modes 1 and 2 are cancellable, and mode 2 alone is also reusable.
 */
internal val Int.isCancellableMode get() = this == 1 || this == 2
internal val Int.isReusableMode get() = this == 2

internal fun <T> resumeWithContext(
    task: DispatchedTask<T>,
    delegate: Continuation<T>,
    undispatched: Boolean
) {
    // The state is read once here, and that single read decides between a failure result and a
    // success result.
    val state = task.takeState()
    val exception = task.getExceptionalResult(state)
    val result = if (exception != null) Result.failure(exception) else Result.success(task.getSuccessfulResult<T>(state))
    if (undispatched) {
        // The undispatched path assumes the delegate is a DispatchedContinuation and casts it
        // without a check.
        val dc = delegate as DispatchedContinuation<T>
        val continuation = dc.continuation
        val context = continuation.context
        val value = dc.countOrElement
        val countOrElement = updateThreadContext(context, value)
        val undispatchedCompletion = if (countOrElement !== NO_THREAD_ELEMENTS) {
            continuation.updateUndispatchedCompletion(context, countOrElement)
        } else null
        try {
            dc.continuation.resumeWith(result)
        } finally {
            // The thread context is restored only when no undispatched completion took it over, or
            // when that completion agrees to clear it.
            if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                restoreThreadContext(context, countOrElement)
            }
        }
    } else {
        delegate.resumeWith(result)
    }
}

/**
 * Runs this task in the current thread's [EventLoop].
 */
internal fun DispatchedTask<*>.runUnconfinedEventLoop() {
    val eventLoop = ThreadLocalEventLoop.eventLoop
    if (eventLoop.isUnconfinedLoopActive) {
        // An active unconfined loop only needs this task queued
        eventLoop.dispatchUnconfined(this)
        return
    }
    // The use count marks the unconfined loop as active, so nested dispatches queue onto it rather
    // than recursing.
    eventLoop.incrementUseCount(unconfined = true)
    try {
        resumeWithContext(this, delegate, undispatched = true)
        while (true) {
            // break when all unconfined continuations were executed
            if (!eventLoop.processUnconfinedEvent()) break
        }
    } catch (e: Throwable) {
        // report the exception instead of rethrowing it
        handleFatalException(e, null)
    } finally {
        // Decrementing in finally keeps the count balanced even when a task throws.
        eventLoop.decrementUseCount(unconfined = true)
    }
}
