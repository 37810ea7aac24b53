/*
 * Holds typed references to the views of the watch_face_list layout. inflate inflates without
 * attaching and adds the root to parent only when asked. bind then finds each required child by id
 * and wraps the top bar in its own binding; a missing child throws.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Binding of the watch_face_list layout: top bar, usable space on the watch, tabs and their pages.
 */
public final class WatchFaceListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutTopbarBinding clWatchTopbar;

  @NonNull
  public final TextView tvUsableSpace;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public WatchFaceListBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTopbarBinding clWatchTopbar, @NonNull TextView tvUsableSpace,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.clWatchTopbar = clWatchTopbar;
    this.tvUsableSpace = tvUsableSpace;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WatchFaceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so the call returns the root itself rather than the
    // parent, which bind needs.
    View root = inflater.inflate(R.layout.watch_face_list, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WatchFaceListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cl_watch_topbar;
      View clWatchTopbar = ViewBindings.findChildViewById(rootView, id);
      if (clWatchTopbar == null) {
        break missingId;
      }
      // The top bar is an included layout, so it gets its own binding built from the found view.
      LayoutTopbarBinding binding_clWatchTopbar = LayoutTopbarBinding.bind(clWatchTopbar);

      id = R.id.tv_usable_space;
      TextView tvUsableSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvUsableSpace == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or the cast throws ClassCastException.
      return new WatchFaceListBinding((LinearLayout) rootView, binding_clWatchTopbar, tvUsableSpace,
          tabLayout, viewPager);
    }
    // getResourceName turns the id into its resource name, so the message names the missing view
    // rather than giving a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
