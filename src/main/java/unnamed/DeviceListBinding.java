/*
 * Binds a layout with a LinearLayout root to typed references for ten of its child views. inflate
 * builds the tree from layout BloodPressureColorIds.e, optionally adds it to parent, and hands the
 * root to bind. bind looks up each child by its BloodPressureResIds ID in a fixed order and casts
 * it. It then either builds the binding or throws, naming the first ID it could not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.indicator.IndicatorView;

public final class DeviceListBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to LinearLayout, and the value getRoot returns.
   */
  public final LinearLayout root;

  public final ConstraintLayout layoutBottom;

  public final ConstraintLayout layoutMiddle;

  public final ConstraintLayout layoutTop;

  public final IndicatorView pointIndicatorGuide;

  public final RecyclerView recyclerViewCommon;

  public final ViewPager2 recyclerViewGuide;

  public final NestedScrollView scrollLayout;

  public final TextView textViewCommon;

  public final TextView textViewFavorite;

  public final RecyclerView titleDeviceList;

  /**
   * Stores the references without checking them. bind calls it only after every lookup has
   * succeeded, so a binding made by bind holds no null view.
   */
  public DeviceListBinding(LinearLayout rootView, ConstraintLayout layoutBottom,
      ConstraintLayout layoutMiddle, ConstraintLayout layoutTop,
      IndicatorView pointIndicatorGuide, RecyclerView recyclerViewCommon,
      ViewPager2 recyclerViewGuide, NestedScrollView scrollLayout,
      TextView textViewCommon, TextView textViewFavorite,
      RecyclerView titleDeviceList) {
    this.root = rootView;
    this.layoutBottom = layoutBottom;
    this.layoutMiddle = layoutMiddle;
    this.layoutTop = layoutTop;
    this.pointIndicatorGuide = pointIndicatorGuide;
    this.recyclerViewCommon = recyclerViewCommon;
    this.recyclerViewGuide = recyclerViewGuide;
    this.scrollLayout = scrollLayout;
    this.textViewCommon = textViewCommon;
    this.textViewFavorite = textViewFavorite;
    this.titleDeviceList = titleDeviceList;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static DeviceListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root itself rather than parent, while
    // parent still supplies layout params. The root is then added by hand. When attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(BloodPressureColorIds.e, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DeviceListBinding bind(View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID of the lookup
    // that failed.
    int id;
    missingId: {
      id = BloodPressureResIds.s;
      // If a view has this ID but another type, the cast throws ClassCastException instead of
      // reaching the missing-view message. The same holds for every lookup below.
      ConstraintLayout layoutBottom = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = BloodPressureResIds.t;
      ConstraintLayout layoutMiddle = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutMiddle == null) {
        break missingId;
      }

      id = BloodPressureResIds.u;
      ConstraintLayout layoutTop = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = BloodPressureResIds.y;
      IndicatorView pointIndicatorGuide = (IndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (pointIndicatorGuide == null) {
        break missingId;
      }

      id = BloodPressureResIds.f0;
      RecyclerView recyclerViewCommon = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCommon == null) {
        break missingId;
      }

      id = BloodPressureResIds.g0;
      ViewPager2 recyclerViewGuide = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewGuide == null) {
        break missingId;
      }

      id = BloodPressureResIds.s0;
      NestedScrollView scrollLayout = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = BloodPressureResIds.c1;
      TextView textViewCommon = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewCommon == null) {
        break missingId;
      }

      id = BloodPressureResIds.d1;
      TextView textViewFavorite = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewFavorite == null) {
        break missingId;
      }

      id = BloodPressureResIds.r1;
      RecyclerView titleDeviceList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (titleDeviceList == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null. The root cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new DeviceListBinding((LinearLayout) rootView, layoutBottom, layoutMiddle, layoutTop,
          pointIndicatorGuide, recyclerViewCommon, recyclerViewGuide, scrollLayout, textViewCommon,
          textViewFavorite, titleDeviceList);
    }
    // Lookups stop at the first miss, so only one ID is reported. If layoutTop and scrollLayout
    // are both absent, the message names only the resource of BloodPressureResIds.u.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
