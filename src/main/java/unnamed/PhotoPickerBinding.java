/*
 * Holds typed references to the photo picker's root, the binding of its title bar and five
 * required views. inflate inflates without attaching, adds the root itself when asked, and then
 * binds. bind looks up every id in order and throws with the resource name of the first one that
 * is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding of the photo_picker layout: title bar, the card's icon and name, the QR code picture,
     its status and the send button.
 */
public final class PhotoPickerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ThreeTextBinding titleBar;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView qrImage;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final Button sendButton;

  /**
   * Takes views that have already been found and stores them without checking them.
   */
  public PhotoPickerBinding(@NonNull LinearLayout rootView, @NonNull ThreeTextBinding titleBar,
      @NonNull ImageView iconView, @NonNull TextView nameText, @NonNull ImageView qrImage,
      @NonNull TextView statusText, @NonNull Button sendButton) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.iconView = iconView;
    this.nameText = nameText;
    this.qrImage = qrImage;
    this.statusText = statusText;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view, so it returns the layout's root, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.photo_picker, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because it is used here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoPickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.title_bar;
      // The title bar is found as a plain View and then wrapped in its own binding.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The field holds this nested binding, so callers reach the title bar's children through it.
      ThreeTextBinding binding_titleBar = ThreeTextBinding.bind(titleBar);

      id = R.id.icon_view;
      // id is set before each lookup, so a break names the lookup that failed.
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.qr_image;
      ImageView qrImage = ViewBindings.findChildViewById(rootView, id);
      if (qrImage == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.send_button;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The cast expects the layout's root to be a
      // LinearLayout.
      return new PhotoPickerBinding((LinearLayout) rootView, binding_titleBar, iconView, nameText,
          qrImage, statusText, sendButton);
    }
    // Turns the numeric id into its readable resource name, in the form package:id/entry, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a mismatched layout fail when it is bound, not at first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
