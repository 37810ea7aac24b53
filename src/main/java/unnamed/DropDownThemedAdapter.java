/*
 * Spinner adapter contract that adds a settable and readable theme for its drop-down views.
 */
package unnamed;

import android.content.res.Resources;
import android.widget.SpinnerAdapter;

public interface DropDownThemedAdapter extends SpinnerAdapter {

    void setDropDownViewTheme(Resources.Theme theme);

    Resources.Theme getDropDownViewTheme();

}
