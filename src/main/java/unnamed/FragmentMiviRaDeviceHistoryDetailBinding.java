/*
 * Typed view references for one fragment_mivi_ra_device_history_detail tree. inflate creates the
 * tree detached, attaches it on request and calls bind, which resolves six children in field
 * order, wraps the include as a LayoutTitleBinding, and throws naming the first id not found.
 * Holding the binding keeps the views reachable without repeated lookups.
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
 * Binding of the fragment_mivi_ra_device_history_detail layout: title bar with menu, device
 * picture,
     MAC and serial number and the reconnect button.
 */
public final class FragmentMiviRaDeviceHistoryDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A binding of the included title layout, not a view; its children are reached through it.
   */
  @NonNull
  public final LayoutTitleBinding include;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivHistoryDeviceProduct;

  @NonNull
  public final TextView tvMac;

  @NonNull
  public final TextView tvSn;

  @NonNull
  public final TextView tvHistoryDeviceReconnect;

  /**
   * Assigns without checks; only bind verifies that the views exist.
   */
  public FragmentMiviRaDeviceHistoryDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTitleBinding include, @NonNull ImageView ivMenu,
      @NonNull ImageView ivHistoryDeviceProduct, @NonNull TextView tvMac, @NonNull TextView tvSn,
      @NonNull TextView tvHistoryDeviceReconnect) {
    this.rootView = rootView;
    this.include = include;
    this.ivMenu = ivMenu;
    this.ivHistoryDeviceProduct = ivHistoryDeviceProduct;
    this.tvMac = tvMac;
    this.tvSn = tvSn;
    this.tvHistoryDeviceReconnect = tvHistoryDeviceReconnect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMiviRaDeviceHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the root comes back unattached; parent is still used for its
    // layout params.
    View root = inflater.inflate(R.layout.fragment_mivi_ra_device_history_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMiviRaDeviceHistoryDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The include is searched first, so a missing include is reported before any other absent
      // view.
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Runs before iv_menu is looked up; the wrapped binding is what the include field stores.
      LayoutTitleBinding binding_include = LayoutTitleBinding.bind(include);

      // iv_menu is searched from rootView, so it is found whether it sits inside the include or
      // elsewhere in the tree.
      id = R.id.iv_menu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.iv_history_device_product;
      ImageView ivHistoryDeviceProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivHistoryDeviceProduct == null) {
        break missingId;
      }

      id = R.id.tv_mac;
      TextView tvMac = ViewBindings.findChildViewById(rootView, id);
      if (tvMac == null) {
        break missingId;
      }

      id = R.id.tv_sn;
      TextView tvSn = ViewBindings.findChildViewById(rootView, id);
      if (tvSn == null) {
        break missingId;
      }

      // Example: with only tv_history_device_reconnect missing, five lookups succeed and the
      // message names that id.
      id = R.id.tv_history_device_reconnect;
      TextView tvHistoryDeviceReconnect = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryDeviceReconnect == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException here.
      return new FragmentMiviRaDeviceHistoryDetailBinding((LinearLayout) rootView, binding_include,
          ivMenu, ivHistoryDeviceProduct, tvMac, tvSn, tvHistoryDeviceReconnect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
