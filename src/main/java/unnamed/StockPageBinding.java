/*
 * Binds the stock_page layout: inflate delegates to bind, which resolves children by id and
 * throws, naming the first missing one. Its title bar is an included layout, so it gets a nested
 * binding of its own.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding of the stock_page layout: title bar and the container of the stock screens.
 */
public final class StockPageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A nested binding of the included title layout, not a plain view.
   */
  @NonNull
  public final ThreeTextBinding titleBar;

  @NonNull
  public final FragmentContainerView stockLayout;

  public StockPageBinding(@NonNull LinearLayout rootView, @NonNull ThreeTextBinding titleBar,
      @NonNull FragmentContainerView stockLayout) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.stockLayout = stockLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StockPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches by hand; when attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.stock_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StockPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The included layout is bound here, before stock_layout is even looked up.
      ThreeTextBinding binding_titleBar = ThreeTextBinding.bind(titleBar);

      id = R.id.stock_layout;
      FragmentContainerView stockLayout = ViewBindings.findChildViewById(rootView, id);
      if (stockLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new StockPageBinding((LinearLayout) rootView, binding_titleBar, stockLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
