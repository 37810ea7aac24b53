/*
 * Wraps one fragment_blood_oxygen_data view tree so callers reach its selector and list as typed
 * fields. inflate creates the tree detached from parent, adds it only when asked, then delegates
 * to bind; bind can also be called on a tree that was inflated by other means.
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
 * Binding of the fragment_blood_oxygen_data layout: the date range selector and the blood-oxygen
 * analysis list.
 */
public final class FragmentBloodOxygenDataBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CalenderSelectorView timeSelector;

  @NonNull
  public final RecyclerView rvBloodOxygenDataAnalysis;

  public FragmentBloodOxygenDataBinding(@NonNull LinearLayout rootView,
      @NonNull CalenderSelectorView timeSelector, @NonNull RecyclerView rvBloodOxygenDataAnalysis) {
    this.rootView = rootView;
    this.timeSelector = timeSelector;
    this.rvBloodOxygenDataAnalysis = rvBloodOxygenDataAnalysis;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBloodOxygenDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout params from parent without
    // being added to it.
    View root = inflater.inflate(R.layout.fragment_blood_oxygen_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBloodOxygenDataBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order. If time_selector is absent, rv_blood_oxygen_data_analysis is
      // never searched and the message names time_selector.
      id = R.id.time_selector;
      // findChildViewById searches only below rootView, so a root that is not a ViewGroup finds
      // nothing and fails on this first id.
      CalenderSelectorView timeSelector = ViewBindings.findChildViewById(rootView, id);
      if (timeSelector == null) {
        break missingId;
      }

      id = R.id.rv_blood_oxygen_data_analysis;
      RecyclerView rvBloodOxygenDataAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (rvBloodOxygenDataAnalysis == null) {
        break missingId;
      }

      return new FragmentBloodOxygenDataBinding((LinearLayout) rootView, timeSelector,
          rvBloodOxygenDataAnalysis);
    }
    // getResourceName gives the package:type/name form of the id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
