/*
 * Completable that fails at once. Each subscriber receives an already-disposed EmptyDisposable
 * through onSubscribe, then onError with the same stored error.
 */
package unnamed;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.internal.disposables.EmptyDisposable;

public final class ThrowableResult extends Completable {
        public final Throwable error;

        public ThrowableResult(Throwable error) {
            this.error = error;
        }

        @Override
        public void subscribeActual(CompletableObserver observer) {
            EmptyDisposable.error(error, observer);
        }
    }
