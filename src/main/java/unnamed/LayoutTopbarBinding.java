/*
 * Wraps an inflated top bar of three text views, giving callers typed references to them. inflate
 * always inflates unattached, optionally adds the root to the parent itself, and then relies on
 * bind. bind checks the three children in a fixed order and either builds the binding or throws
 * NullPointerException, naming the first missing view.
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
 * Binding of the layout_topbar layout: left action, title and right action texts.
 */
public final class LayoutTopbarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTopbarLeft;

  @NonNull
  public final TextView tvTopbarTitle;

  @NonNull
  public final TextView tvTopbarRight;

  public LayoutTopbarBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTopbarLeft,
      @NonNull TextView tvTopbarTitle, @NonNull TextView tvTopbarRight) {
    this.rootView = rootView;
    this.tvTopbarLeft = tvTopbarLeft;
    this.tvTopbarTitle = tvTopbarTitle;
    this.tvTopbarRight = tvTopbarRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTopbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it; attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.layout_topbar, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTopbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run left, title, right; if both title and right are missing, only tv_topbar_title is
    // named in the exception.
    missingId: {
      id = R.id.tv_topbar_left;
      TextView tvTopbarLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvTopbarLeft == null) {
        break missingId;
      }

      id = R.id.tv_topbar_title;
      TextView tvTopbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_topbar_right;
      TextView tvTopbarRight = ViewBindings.findChildViewById(rootView, id);
      if (tvTopbarRight == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other root makes this cast throw ClassCastException.
      return new LayoutTopbarBinding((LinearLayout) rootView, tvTopbarLeft, tvTopbarTitle,
          tvTopbarRight);
    }
    // The id left in the variable belongs to the view that failed, turned into its resource name
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
