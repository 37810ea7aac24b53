/*
 * View binding for a LinearLayout root holding a RecyclerView and an included title bar, whose
 * subtree is wrapped in a ThreeTextBinding. inflate builds the layout detached, adds it to the
 * parent on request and binds it. bind checks the RecyclerView first, then the title bar, and
 * throws naming the first one missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LinearRecyclerBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ThreeTextBinding includedBinding;

    public LinearRecyclerBinding(@NonNull LinearLayout root,
                                  @NonNull RecyclerView recyclerView,
                                  @NonNull ThreeTextBinding includedBinding) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.includedBinding = includedBinding;
    }

    @NonNull
    public static LinearRecyclerBinding bind(@NonNull View view) {
        // binderId holds the ID being looked up when a lookup fails, so the exception names that
        // view. For example, if the RecyclerView is found but the title bar is missing, it reports
        // titleBarId.
        int binderId = BloodPressureResIds.recyclerViewId;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, binderId);
        if (recyclerView != null) {
            binderId = BloodPressureResIds.titleBarId;
            View bindingVal = ViewBindings.findChildViewById(view, binderId);
            if (bindingVal != null) {
                // The title bar is found as a plain View, and its own children are then bound by
                // ThreeTextBinding.bind.
                ThreeTextBinding binding = ThreeTextBinding.bind(bindingVal);
                // The cast requires the bound view to be a LinearLayout, as the inflated layout's
                // root is.
                return new LinearRecyclerBinding((LinearLayout) view, recyclerView, binding);
            }
        }
        String resourceName = view.getResources().getResourceName(binderId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static LinearRecyclerBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        View view = inflater.inflate(BloodPressureColorIds.linearRecyclerLayout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
