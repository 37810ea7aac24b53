/*
 * Binds the sleep-time block to typed fields. inflate creates the tree detached, adds it to the
 * parent on request, and hands the root to bind. bind resolves tv_date_label, tv_start and
 * tv_range in that order; the first missing one stops the lookup and is reported by resource name
 * in a NullPointerException.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding of the layout_sleep_time layout: the date label and the sleep start and range texts.
 */
public final class LayoutSleepTimeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvDateLabel;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvRange;

  public LayoutSleepTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDateLabel,
      @NonNull TextView tvStart, @NonNull TextView tvRange) {
    this.rootView = rootView;
    this.tvDateLabel = tvDateLabel;
    this.tvStart = tvStart;
    this.tvRange = tvRange;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSleepTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The manual addView leaves root pointing at the layout's LinearLayout; calling with
    // attachToParent true and no parent throws.
    View root = inflater.inflate(R.layout.layout_sleep_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSleepTimeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // tv_date_label is looked up first, so it is the id reported whenever it is missing,
      // whatever else is absent.
      id = R.id.tv_date_label;
      TextView tvDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDateLabel == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_range;
      TextView tvRange = ViewBindings.findChildViewById(rootView, id);
      if (tvRange == null) {
        break missingId;
      }

      // Casting the root needs a LinearLayout; any other root type throws ClassCastException.
      return new LayoutSleepTimeBinding((LinearLayout) rootView, tvDateLabel, tvStart, tvRange);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
