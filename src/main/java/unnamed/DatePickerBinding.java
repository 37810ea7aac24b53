/*
 * Holds typed references to the views of the date_picker layout. inflate builds the layout and
 * passes its root to bind. bind looks up every required child by id, in a fixed order, and either
 * constructs the binding or throws naming the first missing id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.contrarywind.view.WheelView;

/**
 * Binding of the date_picker layout: year,
     month and day wheels (the month one in its own column) and the cancel/confirm buttons.
 */
public final class DatePickerBinding implements ViewBinding {
  /**
   * All view fields are final and set once by the constructor.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View leadingColumn;

  @NonNull
  public final WheelView yearWheel;

  @NonNull
  public final FrameLayout middleColumn;

  @NonNull
  public final WheelView monthWheel;

  @NonNull
  public final WheelView dayWheel;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  /**
   * Takes views that have already been found; bind is the usual caller, with each view checked as
   * non-null.
   */
  public DatePickerBinding(@NonNull LinearLayout rootView, @NonNull View leadingColumn,
      @NonNull WheelView yearWheel, @NonNull FrameLayout middleColumn,
      @NonNull WheelView monthWheel,
      @NonNull WheelView dayWheel, @NonNull Button cancelButton, @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.leadingColumn = leadingColumn;
    this.yearWheel = yearWheel;
    this.middleColumn = middleColumn;
    this.monthWheel = monthWheel;
    this.dayWheel = dayWheel;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

  /**
   * The ViewBinding root is the LinearLayout that bind was given.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent supply the root's layout
    // params; attaching happens separately only when asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Child lookups and error reporting are left to bind.
    return bind(root);
  }

  @NonNull
  public static DatePickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of these lookups decides which id the error reports when several views are
      // missing.
      id = R.id.leading_column;
      View leadingColumn = ViewBindings.findChildViewById(rootView, id);
      if (leadingColumn == null) {
        break missingId;
      }

      id = R.id.year_wheel;
      WheelView yearWheel = ViewBindings.findChildViewById(rootView, id);
      if (yearWheel == null) {
        break missingId;
      }

      id = R.id.middle_column;
      FrameLayout middleColumn = ViewBindings.findChildViewById(rootView, id);
      if (middleColumn == null) {
        break missingId;
      }

      id = R.id.month_wheel;
      WheelView monthWheel = ViewBindings.findChildViewById(rootView, id);
      if (monthWheel == null) {
        break missingId;
      }

      id = R.id.day_wheel;
      WheelView dayWheel = ViewBindings.findChildViewById(rootView, id);
      if (dayWheel == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of another type throws ClassCastException here.
      return new DatePickerBinding((LinearLayout) rootView, leadingColumn, yearWheel, middleColumn,
          monthWheel, dayWheel, cancelButton, confirmButton);
    }
    // The resource name, of the form package:id/entry, makes the message readable instead of a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
