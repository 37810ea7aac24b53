/*
 * Multicasts each value and terminal signal to the observers subscribed at that moment. The
 * subscriber list is an immutable array in an AtomicReference, replaced copy-on-write by
 * compare-and-set loops. The TERMINATED array marks that onError or onComplete has run, and error
 * keeps the failure for later subscribers. Each observer is wrapped in InnerSubscription, whose
 * disposed flag stops delivery and removes it.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class PublishSubject<T> extends SubjectBase<T> {

    /**
     * These are two separate zero-length arrays compared by identity. This keeps a terminated
     * subject distinct from one without subscribers, although both arrays have length 0.
     */
    public static final InnerSubscription[] TERMINATED = new InnerSubscription[0];
    public static final InnerSubscription[] EMPTY = new InnerSubscription[0];
    public final AtomicReference<InnerSubscription<T>[]> subscribers = new AtomicReference(EMPTY);
    /**
     * Set before the swap to TERMINATED. subscribeActual reads it after a failed add, and null
     * there means the subject completed.
     */
    public Throwable error;

    public static <T> PublishSubject<T> create() {
        return new PublishSubject();
    }

    /**
     * Retries until its CAS wins. With two subscribers, next holds three with inner last. It
     * returns false once the subject has terminated and does not check for duplicates.
     */
    public boolean add(PublishSubject.InnerSubscription<T> inner) {
        PublishSubject.InnerSubscription[] current;
        PublishSubject.InnerSubscription[] next;

        do {
            current = this.subscribers.get();
            if (current == PublishSubject.TERMINATED) {
                return false;
            }

            int i = current.length;

            next = new PublishSubject.InnerSubscription[i + 1];
            System.arraycopy(current, 0, next, 0, i);
            next[i] = inner;
        } while (!this.subscribers.compareAndSet(current, next));

        return true;
    }

    public void remove(PublishSubject.InnerSubscription<T> inner) {
        PublishSubject.InnerSubscription[] current;
        PublishSubject.InnerSubscription[] next;

        do {
            current = this.subscribers.get();

            if (current == PublishSubject.TERMINATED || current == PublishSubject.EMPTY) {
                return;
            }

            int i = current.length;
            int j = -1;

            for (int k = 0; k < i; ++k) {
                if (current[k] == inner) {
                    j = k;
                    break;
                }
            }

            if (j < 0) {
                return;
            }

            // A sole subscriber is replaced by the shared EMPTY array, which keeps the identity
            // check above meaningful. Otherwise, with length 3 and j=1, index 0 is copied and
            // index 2 moves to index 1.
            if (i == 1) {
                next = PublishSubject.EMPTY;
            } else {
                next = new PublishSubject.InnerSubscription[i - 1];
                System.arraycopy(current, 0, next, 0, j);
                System.arraycopy(current, j + 1, next, j, i - j - 1);
            }
        } while (!this.subscribers.compareAndSet(current, next));

    }

    @Override
    @SuppressWarnings("unchecked")
    public void onError(Throwable throwable) {
        ObjectHelper.requireNonNull(throwable, "onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        PublishSubject.InnerSubscription<T>[] current = this.subscribers.get();

        // A second terminal error goes to the global RxJavaPlugins handler rather than to any
        // observer.
        if (current == TERMINATED) {
            RxJavaPlugins.onError(throwable);
        } else {
            this.error = throwable;

            // If another terminal call won after the earlier read, snapshot is TERMINATED with
            // length 0, so nothing is delivered twice.
            PublishSubject.InnerSubscription<T>[] snapshot = this.subscribers.getAndSet(TERMINATED);
            int i = snapshot.length;

            for (int j = 0; j < i; ++j) {
                PublishSubject.InnerSubscription<T> inner = snapshot[j];

                inner.error(throwable);
            }

        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSubscribe(Disposable disposable) {
        if (this.subscribers.get() == TERMINATED) {
            disposable.dispose();
        }

    }

    @Override
    @SuppressWarnings("unchecked")
    public void onNext(T value) {
        ObjectHelper.requireNonNull(value, "onNext called with null. Null values are generally not allowed in 2.x operators and sources.");

        // Read once, so observers added during delivery miss this value. After termination the
        // array has length 0, so values are dropped.
        PublishSubject.InnerSubscription<T>[] snapshot = this.subscribers.get();
        int i = snapshot.length;

        for (int j = 0; j < i; ++j) {
            PublishSubject.InnerSubscription<T> inner = snapshot[j];

            inner.next(value);
        }

    }

    @Override
    @SuppressWarnings("unchecked")
    public void onComplete() {
        Object object = this.subscribers.get();

        if (object != PublishSubject.TERMINATED) {
            PublishSubject.InnerSubscription<T>[] snapshot = this.subscribers.getAndSet(PublishSubject.TERMINATED);
            int i = snapshot.length;

            for (int j = 0; j < i; ++j) {
                PublishSubject.InnerSubscription<T> inner = snapshot[j];


                inner.complete();

            }

        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void subscribeActual(Observer<? super T> observer) {
        PublishSubject.InnerSubscription<T> inner = new PublishSubject.InnerSubscription(observer, this);

        // onSubscribe runs before add so the observer can dispose at once. That dispose finds
        // nothing to remove yet, which is why the wrapper is removed after add when it is already
        // disposed.
        observer.onSubscribe(inner);

        if (this.add(inner)) {
            if (inner.isDisposed()) {
                this.remove(inner);
            }
        } else {
            // add failed because the subject had terminated, so the stored outcome is replayed:
            // the error if one is set, otherwise completion.
            Throwable throwable = this.error;

            if (throwable != null) {
                observer.onError(throwable);
            } else {
                observer.onComplete();
            }

        }
    }

    /**
     * The AtomicBoolean value is the disposed flag, false while active and true once disposed.
     */
    public static final class InnerSubscription<T> extends AtomicBoolean implements Disposable {

        private static final long serialVersionUID = 3562861878281475070L;
        public final Observer<? super T> downstream;
        public final PublishSubject<T> parent;

        public InnerSubscription(Observer<? super T> observer, PublishSubject<T> parent) {
            this.downstream = observer;
            this.parent = parent;
        }

        public boolean isDisposed() {
            return this.get();
        }

        @Override
        public void dispose() {
            // The CAS lets only the first dispose call remove the wrapper from the parent.
            if (this.compareAndSet(false, true)) {
                this.parent.remove(this);
            }

        }

        public void complete() {
            if (!this.get()) {
                this.downstream.onComplete();
            }

        }

        public void error(Throwable throwable) {
            // After disposal an error is sent to the global handler rather than dropped, whereas
            // next and complete simply skip.
            if (this.get()) {
                RxJavaPlugins.onError(throwable);
            } else {
                this.downstream.onError(throwable);
            }

        }

        public void next(T value) {
            if (!this.get()) {
                this.downstream.onNext(value);
            }

        }
    }
}
