/*
 * Narrows SimpleQueue's poll so it throws no checked exception and may return null.
 */
package unnamed;

import io.reactivex.internal.fuseable.SimpleQueue;

import androidx.annotation.Nullable;

public interface PollableQueue<T> extends SimpleQueue<T> {

    @Nullable
    @Override
    T poll();
}
