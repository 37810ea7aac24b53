/*
 * Binds the sleep data screen's views: inflate produces the view tree, and bind checks six
 * required children in turn. They are the selector, the three text views, the included sleep-time
 * section and the analysis list. The included section is not kept as a plain view but wrapped in
 * its own LayoutSleepTimeBinding, so callers reach its children through sleepTimeLayout. The first
 * absent view ends the checks with a NullPointerException naming its id. Otherwise the root, cast
 * to LinearLayout, and all the views go into one binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jieli.healthaide.ui.widget.CalenderSelectorView;

/**
 * Binding of the fragment_sleep_data layout: date range selector, date, deep and light sleep
 * totals,
     sleep time and the analysis list.
 */
public final class FragmentSleepDataBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CalenderSelectorView dateView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDeepSleep;

  @NonNull
  public final TextView tvLightSleep;

  /**
   * Binding of the included section rather than the section's view; its root is the view found
   * under R.id.sleep_time_layout.
   */
  @NonNull
  public final LayoutSleepTimeBinding sleepTimeLayout;

  @NonNull
  public final RecyclerView rvSleepAnalysis;

  public FragmentSleepDataBinding(@NonNull LinearLayout rootView,
      @NonNull CalenderSelectorView dateView, @NonNull TextView tvDate,
      @NonNull TextView tvDeepSleep, @NonNull TextView tvLightSleep,
      @NonNull LayoutSleepTimeBinding sleepTimeLayout, @NonNull RecyclerView rvSleepAnalysis) {
    this.rootView = rootView;
    this.dateView = dateView;
    this.tvDate = tvDate;
    this.tvDeepSleep = tvDeepSleep;
    this.tvLightSleep = tvLightSleep;
    this.sleepTimeLayout = sleepTimeLayout;
    this.rvSleepAnalysis = rvSleepAnalysis;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSleepDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the result is the layout's own root, which bind needs to cast;
    // attaching follows when requested.
    View root = inflater.inflate(R.layout.fragment_sleep_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSleepDataBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.date_view;
      CalenderSelectorView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_deep_sleep;
      TextView tvDeepSleep = ViewBindings.findChildViewById(rootView, id);
      if (tvDeepSleep == null) {
        break missingId;
      }

      id = R.id.tv_light_sleep;
      TextView tvLightSleep = ViewBindings.findChildViewById(rootView, id);
      if (tvLightSleep == null) {
        break missingId;
      }

      id = R.id.sleep_time_layout;
      // Looked up as a plain View because it is the root of an included layout, handed next to
      // that layout's own binding.
      View sleepTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (sleepTimeLayout == null) {
        break missingId;
      }
      // Bound at once, before the analysis list is looked up, so the included section's own checks
      // run in between.
      LayoutSleepTimeBinding binding_sleepTimeLayout = LayoutSleepTimeBinding.bind(sleepTimeLayout);

      id = R.id.rv_sleep_analysis;
      RecyclerView rvSleepAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (rvSleepAnalysis == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentSleepDataBinding((LinearLayout) rootView, dateView, tvDate, tvDeepSleep,
          tvLightSleep, binding_sleepTimeLayout, rvSleepAnalysis);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
