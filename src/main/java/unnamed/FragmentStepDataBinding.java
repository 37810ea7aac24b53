/*
 * Binds the step data screen, which has two required children: the selector kept as
 * motionChartView and the step analysis list. inflate creates the tree without attaching it,
 * attaches it by hand when asked, and passes it to bind. bind looks each child up under the root
 * in order and builds the binding. If a child is absent, it throws a NullPointerException naming
 * the first id it could not find.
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

import com.jieli.healthaide.ui.widget.CalenderSelectorView;

/**
 * Binding of the fragment_step_data layout: the date range selector and the step analysis list.
 */
public final class FragmentStepDataBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Found under R.id.motion_chart_view and held as a CalenderSelectorView; a view of another class
   * there makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final CalenderSelectorView motionChartView;

  @NonNull
  public final RecyclerView rvStepDataAnalysis;

  public FragmentStepDataBinding(@NonNull LinearLayout rootView,
      @NonNull CalenderSelectorView motionChartView, @NonNull RecyclerView rvStepDataAnalysis) {
    this.rootView = rootView;
    this.motionChartView = motionChartView;
    this.rvStepDataAnalysis = rvStepDataAnalysis;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStepDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_step_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStepDataBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.motion_chart_view;
      CalenderSelectorView motionChartView = ViewBindings.findChildViewById(rootView, id);
      if (motionChartView == null) {
        break missingId;
      }

      id = R.id.rv_step_data_analysis;
      RecyclerView rvStepDataAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (rvStepDataAnalysis == null) {
        break missingId;
      }

      return new FragmentStepDataBinding((LinearLayout) rootView, motionChartView,
          rvStepDataAnalysis);
    }
    // Only reached through a break, with id still holding the last id tried, so the name always
    // matches the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
