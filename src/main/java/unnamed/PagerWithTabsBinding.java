/*
 * Binds a layout holding tabs, an included header and a ViewPager2 to typed fields. inflate
 * inflates without attaching, adds the view to the parent when asked, and delegates to bind. bind
 * looks up the tab layout, the header (wrapped in a ThreeTextBinding) and the pager, in that
 * order.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class PagerWithTabsBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final TabLayout tabLayout;

  public final ThreeTextBinding includedBinding;

  public final ViewPager2 viewPager;

  public PagerWithTabsBinding(ConstraintLayout root, TabLayout tabLayout,
      ThreeTextBinding includedBinding, ViewPager2 viewPager) {
    this.root = root;
    this.tabLayout = tabLayout;
    this.includedBinding = includedBinding;
    this.viewPager = viewPager;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PagerWithTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(LayoutIds.pagerWithTabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerWithTabsBinding bind(@NonNull View rootView) {
    int id;
    // The block is left at the first missing child with id still set to it, so the
    // NullPointerException names that view. The root must be a ConstraintLayout or the cast throws
    // ClassCastException.
    missingId: {
      id = ResourceIds.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ResourceIds.pagerHeader;
      View includedBinding = ViewBindings.findChildViewById(rootView, id);
      if (includedBinding == null) {
        break missingId;
      }
      ThreeTextBinding binding_includedBinding = ThreeTextBinding.bind(includedBinding);

      id = ResourceIds.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new PagerWithTabsBinding((ConstraintLayout) rootView, tabLayout,
          binding_includedBinding, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
