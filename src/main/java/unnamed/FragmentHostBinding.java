/*
 * Binds a layout with a LinearLayout root to a nested header binding, a menu image and a fragment
 * container. inflate inflates LayoutIds.d1 unattached and optionally adds it to parent. It then
 * calls bind, which looks up the three children by ResourceIds IDs in order and throws
 * NullPointerException naming the first missing one.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentHostBinding implements ViewBinding {
  public final LinearLayout root;

  public final FragmentContainerView content;

  public final ThreeTextBinding includedHeader;

  public final ImageView menu;

  /**
   * The parameters run header, menu, content, which is not the field order, so callers must pass
   * them in this order.
   */
  public FragmentHostBinding(LinearLayout rootView, ThreeTextBinding includedHeader,
      ImageView menu, FragmentContainerView content) {
    this.root = rootView;
    this.content = content;
    this.includedHeader = includedHeader;
    this.menu = menu;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static FragmentHostBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.d1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentHostBinding bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.gc;
      View includedHeader = ViewBindings.findChildViewById(rootView, id);
      if (includedHeader == null) {
        break missingId;
      }
      // The header is found as a plain View and wrapped by ThreeTextBinding.bind. Any exception
      // from that nested bind propagates from here before menu and content are looked up.
      ThreeTextBinding binding_includedHeader = ThreeTextBinding.bind(includedHeader);

      id = ResourceIds.Ec;
      ImageView menu = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = ResourceIds.Fc;
      FragmentContainerView content = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      return new FragmentHostBinding((LinearLayout) rootView, binding_includedHeader, menu, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
