package unnamed;

import androidx.annotation.Nullable;

public interface PollableQueue<T> extends SimpleQueue<T> {

    /**
     * Redeclared nullable. Callers treat null as an empty queue.
     */
    @Nullable
    @Override
    T poll();
}
