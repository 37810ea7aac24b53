/*
 * Holds typed references to the views of the blood_sugar layout, built either by inflating the
 * layout or by binding a root view that already exists. bind looks each required child up by id,
 * wraps the title bar and the six range rows in their own bindings, and fails with the resource
 * name of the first id it cannot find. inflate inflates unattached and then adds the root itself,
 * so both paths end in bind.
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
 * Binding of the blood_sugar layout: title bar, unit, legend,
     and the low/normal/high ranges before and after a meal.
 */
public final class BloodSugarBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind casts the passed view to LinearLayout, so the
   * root must be one.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutTitleTextBinding titleBar;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final TextView rangeLegend;

  @NonNull
  public final TextView stateLegend;

  /**
   * The six range rows share one row layout and its binding: low, normal and high before a meal,
   * then the same three after it.
   */
  @NonNull
  public final LayoutBloodSugarRangeBinding beforeMealLowLayout;

  @NonNull
  public final LayoutBloodSugarRangeBinding beforeMealNormalLayout;

  @NonNull
  public final LayoutBloodSugarRangeBinding beforeMealHighLayout;

  @NonNull
  public final LayoutBloodSugarRangeBinding afterMealLowLayout;

  @NonNull
  public final LayoutBloodSugarRangeBinding afterMealNormalLayout;

  @NonNull
  public final LayoutBloodSugarRangeBinding afterMealHighLayout;

  /**
   * bind calls this once every view has been found, so each argument it passes is non-null.
   */
  public BloodSugarBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleTextBinding titleBar,
      @NonNull TextView unitText, @NonNull TextView rangeLegend, @NonNull TextView stateLegend,
      @NonNull LayoutBloodSugarRangeBinding beforeMealLowLayout,
      @NonNull LayoutBloodSugarRangeBinding beforeMealNormalLayout,
      @NonNull LayoutBloodSugarRangeBinding beforeMealHighLayout,
      @NonNull LayoutBloodSugarRangeBinding afterMealLowLayout,
      @NonNull LayoutBloodSugarRangeBinding afterMealNormalLayout,
      @NonNull LayoutBloodSugarRangeBinding afterMealHighLayout) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.unitText = unitText;
    this.rangeLegend = rangeLegend;
    this.stateLegend = stateLegend;
    this.beforeMealLowLayout = beforeMealLowLayout;
    this.beforeMealNormalLayout = beforeMealNormalLayout;
    this.beforeMealHighLayout = beforeMealHighLayout;
    this.afterMealLowLayout = afterMealLowLayout;
    this.afterMealNormalLayout = afterMealNormalLayout;
    this.afterMealHighLayout = afterMealHighLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BloodSugarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the root separately keeps the returned View the
    // layout's own root rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.blood_sugar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BloodSugarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that was missing;
    // the checks run in the order below, so only the first missing view is reported.
    missingId: {
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The title bar is an included layout, so its own binding is built from the found view.
      LayoutTitleTextBinding binding_titleBar = LayoutTitleTextBinding.bind(titleBar);

      id = R.id.unit_text;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = R.id.range_legend;
      TextView rangeLegend = ViewBindings.findChildViewById(rootView, id);
      if (rangeLegend == null) {
        break missingId;
      }

      id = R.id.state_legend;
      TextView stateLegend = ViewBindings.findChildViewById(rootView, id);
      if (stateLegend == null) {
        break missingId;
      }

      id = R.id.before_meal_low_layout;
      View beforeMealLowLayout = ViewBindings.findChildViewById(rootView, id);
      if (beforeMealLowLayout == null) {
        break missingId;
      }
      LayoutBloodSugarRangeBinding binding_beforeMealLowLayout =
          LayoutBloodSugarRangeBinding.bind(beforeMealLowLayout);

      id = R.id.before_meal_normal_layout;
      View beforeMealNormalLayout = ViewBindings.findChildViewById(rootView, id);
      if (beforeMealNormalLayout == null) {
        break missingId;
      }
      LayoutBloodSugarRangeBinding binding_beforeMealNormalLayout =
          LayoutBloodSugarRangeBinding.bind(beforeMealNormalLayout);

      id = R.id.before_meal_high_layout;
      View beforeMealHighLayout = ViewBindings.findChildViewById(rootView, id);
      if (beforeMealHighLayout == null) {
        break missingId;
      }
      LayoutBloodSugarRangeBinding binding_beforeMealHighLayout =
          LayoutBloodSugarRangeBinding.bind(beforeMealHighLayout);

      id = R.id.after_meal_low_layout;
      View afterMealLowLayout = ViewBindings.findChildViewById(rootView, id);
      if (afterMealLowLayout == null) {
        break missingId;
      }
      LayoutBloodSugarRangeBinding binding_afterMealLowLayout =
          LayoutBloodSugarRangeBinding.bind(afterMealLowLayout);

      id = R.id.after_meal_normal_layout;
      View afterMealNormalLayout = ViewBindings.findChildViewById(rootView, id);
      if (afterMealNormalLayout == null) {
        break missingId;
      }
      LayoutBloodSugarRangeBinding binding_afterMealNormalLayout =
          LayoutBloodSugarRangeBinding.bind(afterMealNormalLayout);

      id = R.id.after_meal_high_layout;
      View afterMealHighLayout = ViewBindings.findChildViewById(rootView, id);
      if (afterMealHighLayout == null) {
        break missingId;
      }
      LayoutBloodSugarRangeBinding binding_afterMealHighLayout =
          LayoutBloodSugarRangeBinding.bind(afterMealHighLayout);

      // Reached only when all ten children were found.
      return new BloodSugarBinding((LinearLayout) rootView, binding_titleBar, unitText, rangeLegend,
          stateLegend, binding_beforeMealLowLayout, binding_beforeMealNormalLayout,
          binding_beforeMealHighLayout, binding_afterMealLowLayout, binding_afterMealNormalLayout,
          binding_afterMealHighLayout);
    }
    // getResourceName turns the numeric id back into its resource name, so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
