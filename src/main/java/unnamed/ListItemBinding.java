/*
 * Binds a layout with a ConstraintLayout root to a nested header binding, a RecyclerView and a
 * title TextView. inflate inflates LayoutIds.M0 unattached, optionally adds it to parent, and
 * passes the root to bind. bind looks up the children by ResourceIds IDs in a fixed order and
 * throws NullPointerException naming the first missing one.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListItemBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final ThreeTextBinding includedHeader;

  public final RecyclerView recyclerView;

  public final TextView title;

  public ListItemBinding(ConstraintLayout rootView,
      ThreeTextBinding includedHeader, RecyclerView recyclerView,
      TextView title) {
    this.root = rootView;
    this.includedHeader = includedHeader;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static ListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.M0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.a4;
      View includedHeader = ViewBindings.findChildViewById(rootView, id);
      if (includedHeader == null) {
        break missingId;
      }
      // Any exception from the nested ThreeTextBinding.bind propagates from here, before the
      // RecyclerView and title are looked up.
      ThreeTextBinding binding_includedHeader = ThreeTextBinding.bind(includedHeader);

      id = ResourceIds.d6;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.ha;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ListItemBinding((ConstraintLayout) rootView, binding_includedHeader, recyclerView,
          title);
    }
    // id still holds the last ID tried, so the message names the lookup that failed. If the header
    // is found but the RecyclerView is not, it names the ResourceIds.d6 resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
