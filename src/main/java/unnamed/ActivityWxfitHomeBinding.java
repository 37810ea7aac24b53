/*
 * View binding for the home screen layout, with a LinearLayout root. The one-argument inflate
 * calls the three-argument form with no parent and no attach. The three-argument form inflates
 * without attaching, attaches on request, and then binds. bind checks five required children in
 * order: header, toolbar include, title, pager and bottom navigation. It wraps the included
 * toolbar in its own HomeToolbarBinding and throws on the first child that is missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Binding of the activity_wxfit_home layout: the header with the toolbar, the tab pages and the
 * bottom navigation.
 */
public final class ActivityWxfitHomeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout headerBar;

  /**
   * The toolbar is held as its own binding, so its child views are reached through toolbarInclude
   * rather than through fields here.
   */
  @NonNull
  public final HomeToolbarBinding toolbarInclude;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final BottomNavigationView bottomNav;

  public ActivityWxfitHomeBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout headerBar,
      @NonNull HomeToolbarBinding toolbarInclude, @NonNull TextView titleView,
      @NonNull ViewPager2 viewPager, @NonNull BottomNavigationView bottomNav) {
    this.rootView = rootView;
    this.headerBar = headerBar;
    this.toolbarInclude = toolbarInclude;
    this.titleView = titleView;
    this.viewPager = viewPager;
    this.bottomNav = bottomNav;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWxfitHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached, and the layout_ attributes on the layout's root are not
    // applied, because there is no parent to interpret them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWxfitHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wxfit_home, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent has to be non-null, because a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWxfitHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.header_bar;
      FrameLayout headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }

      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // The include is bound straight away, before the title, pager and navigation are checked.
      // Its binding is therefore built even if a later view turns out to be missing.
      HomeToolbarBinding binding_toolbarInclude = HomeToolbarBinding.bind(toolbarInclude);

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.bottom_nav;
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      // The root is cast to LinearLayout to match the field type, so a different root view type
      // throws ClassCastException.
      return new ActivityWxfitHomeBinding((LinearLayout) rootView, headerBar,
          binding_toolbarInclude, titleView, viewPager, bottomNav);
    }
    // id still holds the id that failed, because each check sets it just before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
