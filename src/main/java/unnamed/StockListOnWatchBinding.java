/*
 * Ties the stock_list_on_watch layout to typed fields. inflate builds the view tree and delegates
 * to bind, which looks up each required child by id in a fixed order. bind either returns a filled
 * binding or throws, naming the first id it could not find. The root view serves as the layout's
 * LinearLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding of the stock_list_on_watch layout: the watch's stock list,
     its empty hint and the add button.
 */
public final class StockListOnWatchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvStock;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final Button btnAdd;

  public StockListOnWatchBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvStock,
      @NonNull TextView emptyView, @NonNull Button btnAdd) {
    this.rootView = rootView;
    this.rvStock = rvStock;
    this.emptyView = emptyView;
    this.btnAdd = btnAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StockListOnWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout params still come from parent, then attaches by hand; when
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.stock_list_on_watch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StockListOnWatchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.rv_stock;
      RecyclerView rvStock = ViewBindings.findChildViewById(rootView, id);
      if (rvStock == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.btn_add;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout and throws otherwise.
      return new StockListOnWatchBinding((LinearLayout) rootView, rvStock, emptyView, btnAdd);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
