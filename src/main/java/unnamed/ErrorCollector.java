package unnamed;

import io.reactivex.internal.util.ExceptionHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Represents a mutable container for a {@link Throwable}.
 *
 */
public final class ErrorCollector extends AtomicReference<Throwable> {

    /**
     * Needed because AtomicReference is serializable.
     */
    private static final long serialVersionUID = 3949248817947090603L;

    /**
     * Adds {@code ex} to this {@code ErrorCollector} through {@link ExceptionHelper#addThrowable}.
     *
     * @param ex
     *            {@link Throwable} that has occurred
     * @return the result of {@link ExceptionHelper#addThrowable}
     */
    public boolean addError(Throwable ex) { return ExceptionHelper.addThrowable(this, ex);}

    /**
     * Returns the result of {@link ExceptionHelper#terminate} for this {@code ErrorCollector}.
     *
     * @return the {@link Throwable} given by {@link ExceptionHelper#terminate}
     */
    
    public Throwable terminateErrors() { return ExceptionHelper.terminate(this); }
}
