/*
 * Holds typed references to every view the contact form layout must contain, so callers reach them
 * through fields rather than repeated id lookups. inflate builds the layout from
 * R.layout.contact_form and passes the root to bind. bind looks up each child by id in a fixed
 * order, wraps the two included layouts in their own bindings, and builds the object only when all
 * sixteen children are found. getRoot returns the ConstraintLayout root that callers place on
 * screen.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * All fields are final and set once in the constructor. They are non-null by contract, because
 * bind refuses to build an instance when any view is missing.
 */
public final class ContactFormBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ConstraintLayout inputsCard;

  @NonNull
  public final ConstraintLayout insetBottom;

  /**
   * Binding for the layout included under R.id.inset, not the raw view; that layout's own views
   * are reached through it.
   */
  @NonNull
  public final ThreeTextBinding inset;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputEditText phoneInput;

  @NonNull
  public final ImageView profileImg;

  @NonNull
  public final ImageView eye;

  /**
   * Binding for the layout included under R.id.footer, built the same way as inset.
   */
  @NonNull
  public final IncludedFooterBinding footer;

  @NonNull
  public final TextInputLayout nameTextInputLayout;

  @NonNull
  public final TextInputLayout emailTextInputLayout;

  @NonNull
  public final TextInputLayout phoneTextInputLayout;

  @NonNull
  public final TextView back;

  @NonNull
  public final TextView textView;

  /**
   * Takes views that were already looked up. bind is the usual way to get them, since it checks
   * each one first.
   */
  public ContactFormBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull ConstraintLayout header, @NonNull ConstraintLayout inputsCard,
      @NonNull ConstraintLayout insetBottom, @NonNull ThreeTextBinding inset,
      @NonNull TextInputEditText nameInput, @NonNull TextInputEditText emailInput,
      @NonNull TextInputEditText phoneInput, @NonNull ImageView profileImg,
      @NonNull ImageView eye, @NonNull IncludedFooterBinding footer,
      @NonNull TextInputLayout nameTextInputLayout, @NonNull TextInputLayout emailTextInputLayout,
      @NonNull TextInputLayout phoneTextInputLayout, @NonNull TextView back,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.button = button;
    this.header = header;
    this.inputsCard = inputsCard;
    this.insetBottom = insetBottom;
    this.inset = inset;
    this.nameInput = nameInput;
    this.emailInput = emailInput;
    this.phoneInput = phoneInput;
    this.profileImg = profileImg;
    this.eye = eye;
    this.footer = footer;
    this.nameTextInputLayout = nameTextInputLayout;
    this.emailTextInputLayout = emailTextInputLayout;
    this.phoneTextInputLayout = phoneTextInputLayout;
    this.back = back;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the inflated root itself is returned and parent only
    // supplies layout params. If attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.contact_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching. A missing view therefore throws after the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static ContactFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so after a break it still holds the id that failed. For
    // example, if nameInput is absent, id equals R.id.nameInput and the message names that
    // resource.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.inputsCard;
      ConstraintLayout inputsCard = ViewBindings.findChildViewById(rootView, id);
      if (inputsCard == null) {
        break missingId;
      }

      id = R.id.insetBottom;
      ConstraintLayout insetBottom = ViewBindings.findChildViewById(rootView, id);
      if (insetBottom == null) {
        break missingId;
      }

      id = R.id.inset;
      // Looked up as a plain View because it is the root of an included layout.
      // ThreeTextBinding.bind then checks that layout's own children and may throw on its own.
      View inset = ViewBindings.findChildViewById(rootView, id);
      if (inset == null) {
        break missingId;
      }
      ThreeTextBinding binding_inset = ThreeTextBinding.bind(inset);

      id = R.id.nameInput;
      TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.emailInput;
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.phoneInput;
      TextInputEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.profile_img;
      ImageView profileImg = ViewBindings.findChildViewById(rootView, id);
      if (profileImg == null) {
        break missingId;
      }

      id = R.id.eye;
      ImageView eye = ViewBindings.findChildViewById(rootView, id);
      if (eye == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      IncludedFooterBinding binding_footer = IncludedFooterBinding.bind(footer);

      id = R.id.name_text_input_layout;
      TextInputLayout nameTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameTextInputLayout == null) {
        break missingId;
      }

      id = R.id.email_text_input_layout;
      TextInputLayout emailTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailTextInputLayout == null) {
        break missingId;
      }

      id = R.id.phone_text_input_layout;
      TextInputLayout phoneTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneTextInputLayout == null) {
        break missingId;
      }

      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type throws
      // ClassCastException here, even after every child was found.
      return new ContactFormBinding((ConstraintLayout) rootView, button, header, inputsCard,
          insetBottom, binding_inset, nameInput, emailInput, phoneInput, profileImg, eye,
          binding_footer, nameTextInputLayout, emailTextInputLayout, phoneTextInputLayout, back,
          textView);
    }
    // getResourceName turns the numeric id into its package:type/name form, which makes the
    // failure message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // This exception is the only failure signal; no partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
