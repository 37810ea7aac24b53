/*
 * Holds typed references to the views of the text_input_form layout: a ConstraintLayout root
 * holding a bottom button, a form container, two text input fields with their layouts, three text
 * views and two included layouts. inflate creates the tree and passes it to bind. bind checks each
 * required child in a fixed order and returns the binding only when all eleven are found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class TextInputFormBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Button btnBottomProp;

  @NonNull
  public final ConstraintLayout clFormLayout;

  @NonNull
  public final ThreeTextBinding includeTitle;

  @NonNull
  public final TextInputEditText etFirstProp;

  @NonNull
  public final TextInputEditText etSecondProp;

  @NonNull
  public final FooterBinding includeFooter;

  @NonNull
  public final TextInputLayout layoutFirstProp;

  @NonNull
  public final TextInputLayout layoutFirstPropSecond;

  @NonNull
  public final TextView tvFirstPropSecond;

  @NonNull
  public final TextView tvSecondProp;

  @NonNull
  public final TextView tvSHint;

  /**
   * Takes views that have already been found; bind is the usual way to build one, since it checks
   * each view first.
   */
  public TextInputFormBinding(@NonNull ConstraintLayout root, @NonNull Button btnBottomProp,
      @NonNull ConstraintLayout clFormLayout, @NonNull ThreeTextBinding includeTitle,
      @NonNull TextInputEditText etFirstProp, @NonNull TextInputEditText etSecondProp,
      @NonNull FooterBinding includeFooter, @NonNull TextInputLayout layoutFirstProp,
      @NonNull TextInputLayout layoutFirstPropSecond, @NonNull TextView tvFirstPropSecond,
      @NonNull TextView tvSecondProp, @NonNull TextView tvSHint) {
    this.root = root;
    this.btnBottomProp = btnBottomProp;
    this.clFormLayout = clFormLayout;
    this.includeTitle = includeTitle;
    this.etFirstProp = etFirstProp;
    this.etSecondProp = etSecondProp;
    this.includeFooter = includeFooter;
    this.layoutFirstProp = layoutFirstProp;
    this.layoutFirstPropSecond = layoutFirstPropSecond;
    this.tvFirstPropSecond = tvFirstPropSecond;
    this.tvSecondProp = tvSecondProp;
    this.tvSHint = tvSHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TextInputFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to inflate, so parent only supplies layout params. The root is
    // then added explicitly, which needs a non-null parent.
    View root = inflater.inflate(R.layout.text_input_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextInputFormBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id first. Breaking out of this labeled block therefore leaves id set to
    // the first missing view, and the code after the block reports that view's resource name.
    missingId: {
      id = R.id.btn_bottom_prop;
      // findChildViewById searches below rootView. The cast assumes the layout declares a Button
      // under this id; otherwise a ClassCastException is thrown instead of the missing-view error.
      Button btnBottomProp = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnBottomProp == null) {
        break missingId;
      }

      id = R.id.cl_form_layout;
      ConstraintLayout clFormLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clFormLayout == null) {
        break missingId;
      }

      id = R.id.include_title;
      View includeTitle = ViewBindings.findChildViewById(rootView, id);
      if (includeTitle == null) {
        break missingId;
      }
      // The included title is found as a plain View and wrapped by its own binding class; the
      // footer below is handled the same way.
      ThreeTextBinding binding_includeTitle = ThreeTextBinding.bind(includeTitle);

      id = R.id.et_first_prop;
      TextInputEditText etFirstProp = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etFirstProp == null) {
        break missingId;
      }

      id = R.id.et_second_prop;
      TextInputEditText etSecondProp = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etSecondProp == null) {
        break missingId;
      }

      id = R.id.include_footer;
      View includeFooter = ViewBindings.findChildViewById(rootView, id);
      if (includeFooter == null) {
        break missingId;
      }
      FooterBinding binding_includeFooter = FooterBinding.bind(includeFooter);

      id = R.id.layout_first_prop;
      TextInputLayout layoutFirstProp = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutFirstProp == null) {
        break missingId;
      }

      id = R.id.layout_first_prop_second;
      TextInputLayout layoutFirstPropSecond = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutFirstPropSecond == null) {
        break missingId;
      }

      id = R.id.tv_first_prop_second;
      TextView tvFirstPropSecond = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFirstPropSecond == null) {
        break missingId;
      }

      id = R.id.tv_second_prop;
      TextView tvSecondProp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSecondProp == null) {
        break missingId;
      }

      id = R.id.tv_s_hint;
      TextView tvSHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSHint == null) {
        break missingId;
      }

      // Reached only when all eleven children were found; the root is cast to ConstraintLayout
      // here rather than looked up.
      return new TextInputFormBinding((ConstraintLayout) rootView, btnBottomProp, clFormLayout,
          binding_includeTitle, etFirstProp, etSecondProp, binding_includeFooter, layoutFirstProp,
          layoutFirstPropSecond, tvFirstPropSecond, tvSecondProp, tvSHint);
    }
    // getResourceName turns the failing id into its full resource name, in package:type/entry
    // form, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
