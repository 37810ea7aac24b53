package unnamed;

import android.annotation.SuppressLint;
import android.util.Log;

/**
 * Pie chart entry with a label.
 */
@SuppressLint("ParcelCreator")
public class PieEntryWithLabel extends BaseEntry {

    /** label/name for this entry */
    public String label;

    /**
     * @deprecated pie entries do not have x values.
     */
    @Deprecated
    @Override
    public float getX() {
        // Logs on every call and then returns the inherited x value unchanged.
        Log.i("DEPRECATED", "Pie entries do not have x values");
        return super.getX();
    }

    /**
     * @return the Label of the Entry
     */
    public String getLabel() {
        return label;
    }
}
