/*
 * Listener whose attach and detach callbacks do nothing.
 */
package unnamed;

import android.view.View;

public class EmptyViewAttachListener implements ViewAttachListener {
    @Override
    public void onViewDetached(View view) {

    }

    @Override
    public void onViewAttached(View view) {

    }
}
