/*
 * An RxJava operator that drops the first skipCount upstream items and forwards the rest. Each
 * subscription gets its own SkipObserver with a fresh counter, so subscribers skip independently.
 */
package unnamed;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

public final class SkipOperator<T> extends AbstractObservableWithUpstream<T, T> {
   public final long skipCount;

   public SkipOperator(ObservableSource<T> source, long skipCount) {
      super(source);
      this.skipCount = skipCount;
   }

   @Override
   public void subscribeActual(Observer<? super T> observer) {
      this.source.subscribe(new SkipObserver<>(observer, this.skipCount));
   }

   public static final class SkipObserver<T> implements Observer<T>, Disposable {
      public final Observer<? super T> downstream;
      /**
       * Items still to drop; it counts down to zero, and every later item is forwarded.
       */
      public long remaining;
      public Disposable upstream;

      public SkipObserver(Observer<? super T> downstream, long skip) {
         this.downstream = downstream;
         this.remaining = skip;
      }

      @Override
      public void onSubscribe(Disposable d) {
         // Rejects a second onSubscribe once upstream is set, so only the first Disposable is
         // kept.
         if (DisposableHelper.validate(this.upstream, d)) {
            this.upstream = d;
            // Downstream gets this observer as its Disposable, so its dispose reaches upstream.
            this.downstream.onSubscribe(this);
         }

      }

      @Override
      public void onNext(T t) {
         // drop items until the skip count is used up
         long r = this.remaining;
         // With skipCount 2 and items a, b, c: a sets remaining to 1, b sets it to 0, and c is
         // emitted.
         if (r != 0L) {
            this.remaining = r - 1L;
         } else {
            this.downstream.onNext(t);
         }

      }

      @Override
      public void onError(Throwable t) {
         this.downstream.onError(t);
      }

      @Override
      public void onComplete() {
         this.downstream.onComplete();
      }

      @Override
      public void dispose() {
         this.upstream.dispose();
      }

      @Override
      public boolean isDisposed() {
         return this.upstream.isDisposed();
      }
   }
}
