/*
 * Gives typed access to the two views the header list layout must contain: an included three-text
 * header and a RecyclerView. inflate builds R.layout.header_list and hands the root to bind. bind
 * finds both children by id, wraps the header in its own binding, and throws if either is missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HeaderListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ThreeTextBinding inset;

  @NonNull
  public final RecyclerView recycler;

  public HeaderListBinding(@NonNull ConstraintLayout rootView, @NonNull ThreeTextBinding inset,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.inset = inset;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.header_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookup id is R.id.list_inset, although the field is named inset.
      id = R.id.list_inset;
      View inset = ViewBindings.findChildViewById(rootView, id);
      if (inset == null) {
        break missingId;
      }
      // Nested bind can throw by itself if the included layout lacks its own required views.
      ThreeTextBinding binding_inset = ThreeTextBinding.bind(inset);

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; any other root type fails here.
      return new HeaderListBinding((ConstraintLayout) rootView, binding_inset, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
