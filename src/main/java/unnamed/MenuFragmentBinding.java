/*
 * Ties the menu_fragment layout to typed fields. inflate builds the view tree and hands it to
 * bind. bind looks up each required child by id and binds the nested title bar, then either
 * returns the binding or throws, naming the first missing id.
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

/**
 * Binding of the menu_fragment layout: title bar and the settings menu list.
 */
public final class MenuFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutTitleIbBinding titleBar;

  @NonNull
  public final RecyclerView rvMenu;

  public MenuFragmentBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleIbBinding titleBar,
      @NonNull RecyclerView rvMenu) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.rvMenu = rvMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent with attach false, so the root gets parent's layout params. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.menu_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup sets id first, so a break leaves the id of the missing view for the message
    // below.
    missingId: {
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The title bar is an included layout, bound through its own binding.
      LayoutTitleIbBinding binding_titleBar = LayoutTitleIbBinding.bind(titleBar);

      id = R.id.rv_menu;
      RecyclerView rvMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvMenu == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new MenuFragmentBinding((LinearLayout) rootView, binding_titleBar, rvMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only on a break, so a missing view fails here at once instead of later as a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
