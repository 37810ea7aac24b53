package unnamed;

import android.view.View;

/**
 * A container that views can be added to and removed from.
 */
public interface ViewContainer extends ViewGroupBase {

    /**
     * Adds a view to this container; remove takes it out.
     */
    void add(View view);

    void remove(View view);
}
