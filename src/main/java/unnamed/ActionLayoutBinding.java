/*
 * View binding for a layout whose root is a LinearLayout holding an ImageView and a TextView.
 * inflate builds the view tree without attaching it, adds it to the parent itself if asked, and
 * then hands the tree to bind. bind looks up each required child by id and either builds the
 * binding or throws, naming the first id it could not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding of the action_layout layout: a back button and the title beside it.
 */
public final class ActionLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView actionButton;

  @NonNull
  public final TextView actionText;

  public ActionLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView actionButton,
      @NonNull TextView actionText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.action_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent has to be non-null, because a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.action_button;
      ImageView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActionLayoutBinding((LinearLayout) rootView, actionButton, actionText);
    }
    // getResourceName turns the numeric id into its full resource name for the message, for
    // example package:id/action_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
