/*
 * Holds a ConstraintLayout root and its three TextViews, which bind looks up by id inside the
 * given view.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ThreeTextBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final TextView firstText;

    /**
     * The text views are passed in first, second, third order, unlike the order in which the
     * fields are declared.
     */
    public ThreeTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Looks the views up in the order first, second, third and stops at the first one missing. id
     * still holds that view's id, so the exception names it. The root is cast to ConstraintLayout,
     * so any other root type throws ClassCastException.
     */
    public static ThreeTextBinding bind(@NonNull View view) {
        int id = ResourceIds.firstTextId;
        TextView firstText = (TextView) (TextView) ViewBindings.findChildViewById(view, id);
        if(firstText != null) {
            id = ResourceIds.secondTextId;
            TextView secondText = (TextView) (TextView) ViewBindings.findChildViewById(view, id);
            if(secondText != null) {
                id = ResourceIds.thirdTextId;
                TextView thirdText = (TextView) (TextView) ViewBindings.findChildViewById(view, id);
                if(thirdText != null) {
                    return new ThreeTextBinding((ConstraintLayout)view, firstText, secondText, thirdText);
                }
            }
        }

        String name = view.getResources().getResourceName(id);
        NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(name));
        throw exception;
    }
}
