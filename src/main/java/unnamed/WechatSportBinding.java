/*
 * Ties the wechat_sport layout's views to typed fields. inflate builds the tree and passes it to
 * bind, which finds the title bar, the tip text and the button by id, binding the title bar
 * through its own binding class. The holder is built only when all three are found; the first one
 * missing aborts with a NullPointerException that names its resource.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding of the wechat_sport layout: title bar, the joining tip and the button that opens WeChat.
 */
public final class WechatSportBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBinding titleBar;

  @NonNull
  public final TextView tvJoinTip;

  @NonNull
  public final Button btnOpenWechat;

  public WechatSportBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBinding titleBar,
      @NonNull TextView tvJoinTip, @NonNull Button btnOpenWechat) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvJoinTip = tvJoinTip;
    this.btnOpenWechat = btnOpenWechat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WechatSportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters during inflation, but the root joins it only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.wechat_sport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WechatSportBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayoutTitleBinding binding_titleBar = LayoutTitleBinding.bind(titleBar);

      id = R.id.tv_join_tip;
      TextView tvJoinTip = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinTip == null) {
        break missingId;
      }

      id = R.id.btn_open_wechat;
      Button btnOpenWechat = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenWechat == null) {
        break missingId;
      }

      // Casting the root to LinearLayout makes binding fail with ClassCastException if the
      // layout's root changes type.
      return new WechatSportBinding((LinearLayout) rootView, binding_titleBar, tvJoinTip,
          btnOpenWechat);
    }
    // id still holds the lookup that failed, since each step sets it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
