/*
 * Binds the views of a list dialog layout to typed fields: a title, search and text inputs, an
 * error label, two recycler lists, several text labels, a nested header binding and a confirm
 * button. inflate creates the layout without attaching it, adds it to the parent itself when
 * asked, then hands it to bind. bind looks up each required child in a fixed order and builds the
 * binding only if all are present. The header view is wrapped in its own ThreeTextBinding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

public final class ListDialogBinding implements ViewBinding {
  public final LinearLayout root;

  public final TextView titleView;

  public final EditText searchInput;

  public final TextView hintView;

  public final TextInputEditText inputField;

  public final TextView errorView;

  public final RecyclerView itemsList;

  public final TextView footerView;

  public final TextView countView;

  public final TextView subtitleView;

  public final RecyclerView secondaryList;

  /**
   * Nested binding for the included header, built by ThreeTextBinding.bind from the dialogHeader
   * view.
   */
  public final ThreeTextBinding includedLayout;

  public final Button confirmButton;

  public ListDialogBinding(LinearLayout root, TextView titleView, EditText searchInput,
      TextView hintView, TextInputEditText inputField, TextView errorView, RecyclerView itemsList,
      TextView footerView, TextView countView, TextView subtitleView, RecyclerView secondaryList,
      ThreeTextBinding includedLayout, Button confirmButton) {
    this.root = root;
    this.titleView = titleView;
    this.searchInput = searchInput;
    this.hintView = hintView;
    this.inputField = inputField;
    this.errorView = errorView;
    this.itemsList = itemsList;
    this.footerView = footerView;
    this.countView = countView;
    this.subtitleView = subtitleView;
    this.secondaryList = secondaryList;
    this.includedLayout = includedLayout;
    this.confirmButton = confirmButton;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still uses the parent for layout params. When
    // attachToParent is true the view is added explicitly, which requires a non-null parent.
    View root = inflater.inflate(LayoutIds.listDialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left at the first missing view, with id still holding that view's ID.
    // The exception below therefore names exactly the absent view, and later lookups are skipped.
    missingId: {
      id = ResourceIds.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.searchInput;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = ResourceIds.hintView;
      TextView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = ResourceIds.inputField;
      TextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = ResourceIds.errorView;
      TextView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = ResourceIds.itemsList;
      RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
      if (itemsList == null) {
        break missingId;
      }

      id = ResourceIds.footerView;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = ResourceIds.countView;
      TextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = ResourceIds.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ResourceIds.secondaryList;
      RecyclerView secondaryList = ViewBindings.findChildViewById(rootView, id);
      if (secondaryList == null) {
        break missingId;
      }

      id = ResourceIds.dialogHeader;
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      // The header's own children are checked inside ThreeTextBinding.bind, which runs before
      // confirmButton is looked up.
      ThreeTextBinding binding_includedLayout = ThreeTextBinding.bind(includedLayout);

      id = ResourceIds.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a root of another type throws
      // ClassCastException.
      return new ListDialogBinding((LinearLayout) rootView, titleView, searchInput, hintView,
          inputField, errorView, itemsList, footerView, countView, subtitleView, secondaryList,
          binding_includedLayout, confirmButton);
    }
    // Converts the numeric ID into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
