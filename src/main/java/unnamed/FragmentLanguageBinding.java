/*
 * Typed access to one fragment_language tree: inflate builds it and calls bind, which wraps the
 * title bar include in its own binding and finds the list, throwing if either is absent.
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
 * Binding of the fragment_language layout: title bar with the confirm action and the language list.
 */
public final class FragmentLanguageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A binding of the included title layout, built in bind from the view with id title_bar.
   */
  @NonNull
  public final LayoutActionTitleBinding titleBar;

  @NonNull
  public final RecyclerView languageRv;

  public FragmentLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutActionTitleBinding titleBar, @NonNull RecyclerView languageRv) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.languageRv = languageRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the root is added to parent only when attachToParent is true, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLanguageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The included layout's own bind runs before language_rv is searched, so anything it throws
      // comes first.
      LayoutActionTitleBinding binding_titleBar = LayoutActionTitleBinding.bind(titleBar);

      id = R.id.language_rv;
      RecyclerView languageRv = ViewBindings.findChildViewById(rootView, id);
      if (languageRv == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout root is a LinearLayout.
      return new FragmentLanguageBinding((LinearLayout) rootView, binding_titleBar, languageRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
