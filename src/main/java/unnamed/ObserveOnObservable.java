/*
 * Moves every signal from an upstream source onto a Scheduler worker, so the downstream observer
 * receives them there, in order. subscribeObserver wraps the observer in ObserveOnObserver. That
 * observer buffers items in a queue, or uses a fused upstream queue, and counts pending work in
 * its inherited atomic integer. Each upstream signal schedules at most one drain task on the
 * worker, and that task replays queued items and the terminal event. With delayError, an error
 * waits until the queue is empty. Without it, an error ends the stream at once and drops buffered
 * items.
 */
package unnamed;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.fuseable.QueueDisposable;
import io.reactivex.internal.fuseable.SimpleQueue;
import io.reactivex.internal.observers.BasicIntQueueDisposable;
import io.reactivex.internal.queue.SpscLinkedArrayQueue;
import io.reactivex.internal.schedulers.TrampolineScheduler;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;

public final class ObserveOnObservable<T> extends UpstreamObservable<T, T> {
    public final Scheduler scheduler;
    public final boolean delayError;
    public final int bufferSize;

    public ObserveOnObservable(ObservableSource<T> source, Scheduler scheduler, boolean delayError, int bufferSize) {
        super(source);
        this.scheduler = scheduler;
        this.delayError = delayError;
        this.bufferSize = bufferSize;
    }

    @Override
    public void subscribeObserver(Observer<? super T> s) {
        Scheduler scheduler = this.scheduler;
        // this scheduler runs on the current thread, so no worker is needed
        if (scheduler instanceof TrampolineScheduler) {
            source.subscribe(s);
        } else {
            // Each subscription gets its own worker, which the observer disposes once the stream
            // ends or is disposed.
            Scheduler.Worker w = scheduler.createWorker();
            source.subscribe(new ObserveOnObserver<>(s, w, delayError, bufferSize));
        }
    }

    public static final class ObserveOnObserver<T> extends BasicIntQueueDisposable<T>
            implements Observer<T>, Runnable {
        private static final long serialVersionUID = 6576896619930983584L;

        public final Observer<? super T> downstream;
        public final Scheduler.Worker worker;
        public final boolean delayError;
        public final int bufferSize;

        /**
         * Holds either a private SpscLinkedArrayQueue or the upstream's own fused queue. It is
         * assigned in onSubscribe before the downstream sees this observer, so poll, isEmpty and
         * clear work from then on.
         */
        public SimpleQueue<T> queue;
        public Disposable upstream;

        /**
         * Written before the volatile done is set, so a drain that reads done as true also sees
         * the error.
         */
        public Throwable error;
        public volatile boolean done;
        public volatile boolean cancelled;

        /**
         * Fusion mode granted by the upstream: 0 for none, 1 when its queue already holds
         * everything, 2 when items are pushed into it and only announced by onNext.
         */
        public int sourceMode;

        /**
         * Set when the downstream takes fused mode 2 itself; the drain then only signals
         * availability, and the downstream polls this queue.
         */
        public boolean outputFused;

        public ObserveOnObserver(Observer<? super T> actual, Scheduler.Worker worker, boolean delayError, int bufferSize) {
            this.downstream = actual;
            this.worker = worker;
            this.delayError = delayError;
            this.bufferSize = bufferSize;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                if (d instanceof QueueDisposable) {
                    QueueDisposable<T> qd = (QueueDisposable<T>) d;

                    // The mode returned by the upstream decides which of the three setups below is
                    // used.
                    int m = qd.requestFusion(7);
                    if (m == 1) {
                        sourceMode = m;
                        queue = qd;
                        // In mode 1 the queue already holds every item, so the stream is marked
                        // done and one drain is scheduled at once. Later onNext calls are ignored
                        // because done is set.
                        done = true;

                        downstream.onSubscribe(this);

                        trySchedule();
                        return;
                    }
                    if (m == 2) {
                        sourceMode = m;
                        queue = qd;

                        downstream.onSubscribe(this);

                        return;
                    }
                }

                queue = new SpscLinkedArrayQueue<T>(bufferSize);

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }

            // In mode 2 the item is already in the upstream queue, so onNext only triggers a
            // drain.
            if (sourceMode != 2) {
                queue.offer(t);
            }
            trySchedule();
        }

        @Override
        public void onError(Throwable t) {
            // A second terminal error cannot go downstream, so it goes to the global RxJavaPlugins
            // handler instead of being lost.
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }
            error = t;
            done = true;
            trySchedule();
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            trySchedule();
        }

        @Override
        public void dispose() {
            if (!cancelled) {
                cancelled = true;
                upstream.dispose();
                worker.dispose();
                // If no drain is running, claiming the counter lets this thread clear the queue
                // itself; otherwise the running drain sees cancelled and clears it.
                if (getAndIncrement() == 0) {
                    queue.clear();
                }
            }
        }

        @Override
        public boolean isDisposed() {
            return cancelled;
        }

        @Override
        public boolean isEmpty() {
            return queue.isEmpty();
        }

        @Override
        public void clear() {
            queue.clear();
        }

        @Override
        public int requestFusion(int requestedMode) {
            // Only mode 2 is offered to the downstream; any other request gets 0, so the
            // downstream uses the normal onNext path.
            if ((requestedMode & 2) != 0) {
                outputFused = true;
                return 2;
            }
            return 0;
        }

        @Override
        public T poll() throws Exception {
            return queue.poll();
        }

        void trySchedule() {
            // Only the 0-to-1 transition schedules a task; later increments record missed work
            // that the running drain picks up before exiting.
            if (getAndIncrement() == 0) {
                worker.schedule(this);
            }
        }

        @Override
        public void run() {
            if (outputFused) {
                drainOutput();
            } else {
                drainAsync();
            }
        }

        /**
         * Returns true once the stream must stop: after disposal, or when done and either the
         * error may go out now or the queue is empty.
         */
        public boolean checkTerminated(boolean d, boolean empty, Observer<? super T> a) {
            if (cancelled) {
                queue.clear();
                return true;
            }
            if (d) {
                Throwable e = error;
                if (delayError) {
                    if (empty) {
                        cancelled = true;
                        if (e != null) {
                            a.onError(e);
                        } else {
                            a.onComplete();
                        }
                        worker.dispose();
                        return true;
                    }
                } else {
                    // Without delayError, an error is sent even if items remain; those items are
                    // cleared and never emitted.
                    if (e != null) {
                        cancelled = true;
                        queue.clear();
                        a.onError(e);
                        worker.dispose();
                        return true;
                    } else
                    if (empty) {
                        cancelled = true;
                        a.onComplete();
                        worker.dispose();
                        return true;
                    }
                }
            }
            return false;
        }

        public void drainAsync() {
            int missed = 1;

            final SimpleQueue<T> q = queue;
            final Observer<? super T> a = downstream;

            for (;;) {

                if (checkTerminated(done, q.isEmpty(), a)) {
                    return;
                }

                for (;;) {
                    // done is read before poll, so a null poll after done was seen means no item
                    // can follow.
                    boolean d = done;
                    T v;
                    try {
                        v = q.poll();
                    } catch (Throwable ex) {
                        Exceptions.throwIfFatal(ex);
                        cancelled = true;
                        upstream.dispose();
                        q.clear();
                        a.onError(ex);
                        worker.dispose();
                        return;
                    }
                    boolean empty = v == null;

                    if (checkTerminated(d, empty, a)) {
                        return;
                    }

                    if (empty) {
                        break;
                    }

                    a.onNext(v);
                }

                // Subtracts the work already handled; a nonzero result means signals arrived
                // during this pass, so the loop runs again.
                missed = addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }
        }

        public void drainOutput() {
            int missed = 1;

            final Observer<? super T> a = downstream;

            for (;;) {

                if (cancelled) {
                    return;
                }

                boolean d = done;

                Throwable ex = error;

                if (!delayError && d) {
                    if (ex != null) {
                        cancelled = true;

                        a.onError(error);
                        worker.dispose();
                        return;
                    }
                }

                // Carries no value; the fused downstream polls the queue itself when notified.
                a.onNext(null);

                if (d) {
                    cancelled = true;

                    ex = error;
                    if (ex != null) {
                        a.onError(ex);
                    } else {
                        a.onComplete();
                    }
                    worker.dispose();
                    return;
                }

                missed = addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }
        }
    }
}
