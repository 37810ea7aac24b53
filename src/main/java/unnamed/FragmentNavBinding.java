/*
 * Holds the views of the navigation layout after checking that they exist. inflate builds the view
 * tree and passes it to bind. bind looks up the one required child, the navigation view, and wraps
 * it with the root in a binding whose fields never change, or throws when the child is absent. The
 * root must be a FrameLayout, because bind casts it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.navi.AMapNaviView;

/**
 * Binding of the fragment_nav layout: the full-screen navigation map.
 */
public final class FragmentNavBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AMapNaviView naviView;

  public FragmentNavBinding(@NonNull FrameLayout rootView, @NonNull AMapNaviView naviView) {
    this.rootView = rootView;
    this.naviView = naviView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters and the returned
    // root is the layout's own; attaching is done by hand afterwards.
    View root = inflater.inflate(R.layout.fragment_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNavBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.navi_view;
      AMapNaviView naviView = ViewBindings.findChildViewById(rootView, id);
      if (naviView == null) {
        break missingId;
      }

      return new FragmentNavBinding((FrameLayout) rootView, naviView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example message: "Missing required view with ID: package:id/navi_view".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
