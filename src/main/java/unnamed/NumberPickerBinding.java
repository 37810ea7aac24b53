/*
 * Holds typed references to the number picker's root and its four required child views, each found
 * once by id. inflate never lets the inflater attach the view; when asked, it adds the root to the
 * parent itself. bind looks up every child and fails with the resource name of the first one
 * missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.contrarywind.view.WheelView;

/**
 * Binding of the number_picker layout: title, the number wheel and the cancel/confirm buttons.
 */
public final class NumberPickerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final WheelView wheelViewNumberChoose;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  /**
   * Takes views that have already been found and stores them without checking them.
   */
  public NumberPickerBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull WheelView wheelViewNumberChoose, @NonNull Button cancelButton,
      @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.wheelViewNumberChoose = wheelViewNumberChoose;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view, so it returns the layout's own root rather than the
    // parent, and bind always gets that root.
    View root = inflater.inflate(R.layout.number_picker, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because it is used here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumberPickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.title_text;
      // id is set before each lookup, so a break always names the lookup that failed.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.wheel_view_number_choose;
      WheelView wheelViewNumberChoose = ViewBindings.findChildViewById(rootView, id);
      if (wheelViewNumberChoose == null) {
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

      // Reached only when all four views exist. The cast expects the layout's root to be a
      // LinearLayout.
      return new NumberPickerBinding((LinearLayout) rootView, titleText, wheelViewNumberChoose,
          cancelButton, confirmButton);
    }
    // Turns the numeric id into its readable resource name, in the form package:id/entry, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a mismatched layout fail when it is bound, not at first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
