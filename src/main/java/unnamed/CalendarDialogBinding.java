/*
 * View binding for a dialog layout whose root is a ConstraintLayout holding a SingleCalendarView,
 * a date TextView and a confirm Button. inflate builds the layout detached from the parent, adds
 * it to the parent only when asked, and passes it to bind. bind looks up each child by ID and
 * wraps the views in a new instance. getRoot returns the root it was given.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnerix.calendar.view.SingleCalendarView;

public final class CalendarDialogBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final SingleCalendarView calendarView;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final Button confirmButton;

    public CalendarDialogBinding(@NonNull ConstraintLayout root,
                                  @NonNull SingleCalendarView calendarView,
                                  @NonNull TextView dateText,
                                  @NonNull Button confirmButton) {
        this.root = root;
        this.calendarView = calendarView;
        this.dateText = dateText;
        this.confirmButton = confirmButton;
    }

    @NonNull
    public static CalendarDialogBinding bind(@NonNull View view) {
        // binderId is set before each lookup and is not advanced after a failed one. After the
        // nested checks it therefore names the first missing view: if the calendar and date text
        // are found but the button is not, the exception reports confirmButtonId's resource name.
        int binderId = ResourceIds.calendarViewId;
        SingleCalendarView calendarView = ViewBindings.findChildViewById(view, binderId);
        if (calendarView != null) {
            binderId = ResourceIds.dateTextId;
            TextView dateText = ViewBindings.findChildViewById(view, binderId);
            if (dateText != null) {
                binderId = ResourceIds.confirmButtonId;
                Button confirmButton = ViewBindings.findChildViewById(view, binderId);
                if (confirmButton != null) {
                    // The cast requires the view passed in to be a ConstraintLayout, as the
                    // inflated layout's root is; any other type throws ClassCastException.
                    return new CalendarDialogBinding((ConstraintLayout) view, calendarView, dateText, confirmButton);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(binderId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static CalendarDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Inflating with attachToParent false lets parent supply layout parameters without
        // attaching the view, which is added by hand only when requested, before binding.
        View view = inflater.inflate(LayoutRes.calendarDialogLayout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
