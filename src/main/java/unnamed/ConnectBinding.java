/*
 * View binding for the connect-device screen. inflate creates the layout and passes its root to
 * bind, which looks up each required child by id in a fixed order and builds the holder, or throws
 * at the first one absent. The title bar is an included layout, so it is held as its own nested
 * binding rather than a plain view. Fields are public and final, so callers use the views
 * directly.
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

/** Views of the connect-device screen (layout fragment_connect_device). */
public final class ConnectBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final LayoutTitleTextBinding titleBar;

  public final ImageView stateImage;

  public final TextView deviceNameText;

  public final TextView stateText;

  public final TextView tipsText;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ConnectBinding(LinearLayout rootView, LayoutTitleTextBinding titleBar,
      ImageView stateImage, TextView deviceNameText, TextView stateText, TextView tipsText) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.stateImage = stateImage;
    this.deviceNameText = deviceNameText;
    this.stateText = stateText;
    this.tipsText = tipsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent still supplies layout params; the root is
    // added by hand below only when asked.
    View root = inflater.inflate(R.layout.fragment_connect_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.connect_title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      LayoutTitleTextBinding titleBar = LayoutTitleTextBinding.bind(titleBarView);

      id = R.id.connect_state_image;
      ImageView stateImage = ViewBindings.findChildViewById(rootView, id);
      if (stateImage == null) {
        break missingId;
      }

      id = R.id.connect_device_name_text;
      TextView deviceNameText = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameText == null) {
        break missingId;
      }

      id = R.id.connect_state_text;
      TextView stateText = ViewBindings.findChildViewById(rootView, id);
      if (stateText == null) {
        break missingId;
      }

      id = R.id.connect_tips_text;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another root type throws
      // ClassCastException here.
      return new ConnectBinding((LinearLayout) rootView, titleBar, stateImage, deviceNameText,
          stateText, tipsText);
    }
    // Example: with no connect_state_text in the layout, id still holds R.id.connect_state_text,
    // and the message ends with its full resource name, such as <package>:id/connect_state_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
