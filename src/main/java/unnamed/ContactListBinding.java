/*
 * View binding for the contact list screen. inflate creates the layout and passes its root to
 * bind, which looks up each required child by id in a fixed order and either builds the holder or
 * throws naming the first one absent. The title bar is an included layout held as a nested
 * ThreeTextBinding, and the letter index is the AlphaIndexView class. All fields are public and
 * final, so the screen reads and wires the views directly.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jieli.healthaide.ui.device.contact.AlphaIndexView;

/**
 * Binding of the contact_list layout: title bar, search row with clear and cancel,
     the contact list and its letter index.
 */
public final class ContactListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ThreeTextBinding titleBar;

  @NonNull
  public final EditText etContactSearch;

  @NonNull
  public final ImageView ivClearContactSearch;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final RecyclerView rvContact;

  @NonNull
  public final AlphaIndexView aivContact;

  public ContactListBinding(@NonNull LinearLayout rootView, @NonNull ThreeTextBinding titleBar,
      @NonNull EditText etContactSearch, @NonNull ImageView ivClearContactSearch,
      @NonNull TextView tvCancel, @NonNull RecyclerView rvContact,
      @NonNull AlphaIndexView aivContact) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.etContactSearch = etContactSearch;
    this.ivClearContactSearch = ivClearContactSearch;
    this.tvCancel = tvCancel;
    this.rvContact = rvContact;
    this.aivContact = aivContact;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent still supplies layout params; the root is
    // added by hand below only when asked.
    View root = inflater.inflate(R.layout.contact_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The included title layout is bound through its own binding class.
      ThreeTextBinding binding_titleBar = ThreeTextBinding.bind(titleBar);

      id = R.id.et_contact_search;
      EditText etContactSearch = ViewBindings.findChildViewById(rootView, id);
      if (etContactSearch == null) {
        break missingId;
      }

      id = R.id.iv_clear_contact_search;
      ImageView ivClearContactSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivClearContactSearch == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.rv_contact;
      RecyclerView rvContact = ViewBindings.findChildViewById(rootView, id);
      if (rvContact == null) {
        break missingId;
      }

      id = R.id.aiv_contact;
      AlphaIndexView aivContact = ViewBindings.findChildViewById(rootView, id);
      if (aivContact == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another root type throws
      // ClassCastException here.
      return new ContactListBinding((LinearLayout) rootView, binding_titleBar, etContactSearch,
          ivClearContactSearch, tvCancel, rvContact, aivContact);
    }
    // Example: with no rv_contact in the layout, id still holds R.id.rv_contact, and the message
    // ends with its full resource name, such as <package>:id/rv_contact.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
