/*
 * Holds typed references to the views of the refresh_list layout, whose root is itself a
 * SmartRefreshLayout. inflate builds the view tree and hands it to bind. bind looks up each
 * required child by id, binds the three included layouts through their own binding classes, and
 * either returns the finished binding or throws an exception naming the first view it could not
 * find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jieli.healthaide.ui.widget.CustomRefreshHeaderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class RefreshListBinding implements ViewBinding {
  @NonNull
  public final SmartRefreshLayout root;

  @NonNull
  public final CustomRefreshHeaderView headRefreshHeader;

  @NonNull
  public final FirstIncludeBinding includeDevice;

  @NonNull
  public final ThirdIncludeBinding includeProduct;

  /**
   * Same object as root, because bind passes the root view for both fields.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final SecondIncludeBinding includeSearch;

  @NonNull
  public final RecyclerView rvFunctionList;

  public RefreshListBinding(@NonNull SmartRefreshLayout root,
      @NonNull CustomRefreshHeaderView headRefreshHeader,
      @NonNull FirstIncludeBinding includeDevice, @NonNull ThirdIncludeBinding includeProduct,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull SecondIncludeBinding includeSearch,
      @NonNull RecyclerView rvFunctionList) {
    this.root = root;
    this.headRefreshHeader = headRefreshHeader;
    this.includeDevice = includeDevice;
    this.includeProduct = includeProduct;
    this.refreshLayout = refreshLayout;
    this.includeSearch = includeSearch;
    this.rvFunctionList = rvFunctionList;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return root;
  }

  @NonNull
  public static RefreshListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that parent only supplies layout params, while the
    // root is added by hand. parent must be non-null when attachToParent is true, or addView
    // throws.
    View root = inflater.inflate(R.layout.refresh_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching. When a break leaves this block, id
    // therefore names the missing view and the exception can report it.
    missingId: {
      id = R.id.head_refresh_header;
      CustomRefreshHeaderView headRefreshHeader = (CustomRefreshHeaderView) ViewBindings.findChildViewById(rootView, id);
      if (headRefreshHeader == null) {
        break missingId;
      }

      id = R.id.include_device;
      View includeDevice = ViewBindings.findChildViewById(rootView, id);
      if (includeDevice == null) {
        break missingId;
      }
      // Included layouts are found as plain views and then wrapped by their own binding class.
      FirstIncludeBinding binding_includeDevice = FirstIncludeBinding.bind(includeDevice);

      id = R.id.include_product;
      View includeProduct = ViewBindings.findChildViewById(rootView, id);
      if (includeProduct == null) {
        break missingId;
      }
      ThirdIncludeBinding binding_includeProduct = ThirdIncludeBinding.bind(includeProduct);

      // The root needs no lookup: it is cast directly, and a root of any other type fails with
      // ClassCastException.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.include_search;
      View includeSearch = ViewBindings.findChildViewById(rootView, id);
      if (includeSearch == null) {
        break missingId;
      }
      SecondIncludeBinding binding_includeSearch = SecondIncludeBinding.bind(includeSearch);

      id = R.id.rv_function_list;
      RecyclerView rvFunctionList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvFunctionList == null) {
        break missingId;
      }

      return new RefreshListBinding(refreshLayout, headRefreshHeader,
          binding_includeDevice, binding_includeProduct, refreshLayout,
          binding_includeSearch, rvFunctionList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
