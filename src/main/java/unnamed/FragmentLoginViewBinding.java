/*
 * Gives the login screen typed, non-null references to its form views, filled once per inflated
 * fragment_login_view tree. inflate inflates detached, attaches if asked, and defers to bind; bind
 * walks ten ids in field order, turns the agreement include into its own binding, and throws on
 * the first id it cannot find. A returned binding therefore never holds a partial set of views.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding of the fragment_login_view layout: the password login form.
 */
public final class FragmentLoginViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextInputLayout tilUsername;

  @NonNull
  public final TextInputEditText etUsername;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextView tvForgetPassword;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvSwitchLogin;

  @NonNull
  public final TextView viewAccountHelp;

  /**
   * Binding of the included agreement layout, built from the view with id read_agree_layout.
   */
  @NonNull
  public final ReadAgreeLayoutBinding readAgreeLayout;

  /**
   * Public constructor; unlike bind it checks nothing, so it accepts whatever views the caller
   * provides.
   */
  public FragmentLoginViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout tilUsername, @NonNull TextInputEditText etUsername,
      @NonNull TextInputLayout tilPassword, @NonNull TextInputEditText etPassword,
      @NonNull TextView tvForgetPassword, @NonNull Button btnLogin, @NonNull TextView tvRegister,
      @NonNull TextView tvSwitchLogin, @NonNull TextView viewAccountHelp,
      @NonNull ReadAgreeLayoutBinding readAgreeLayout) {
    this.rootView = rootView;
    this.tilUsername = tilUsername;
    this.etUsername = etUsername;
    this.tilPassword = tilPassword;
    this.etPassword = etPassword;
    this.tvForgetPassword = tvForgetPassword;
    this.btnLogin = btnLogin;
    this.tvRegister = tvRegister;
    this.tvSwitchLogin = tvSwitchLogin;
    this.viewAccountHelp = viewAccountHelp;
    this.readAgreeLayout = readAgreeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false keeps the returned view the layout root while still
    // giving it parent's layout params.
    View root = inflater.inflate(R.layout.fragment_login_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does the lookups, so inflate and bind share one failure path.
    return bind(root);
  }

  @NonNull
  public static FragmentLoginViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // findChildViewById matches descendants of rootView only; a rootView that is not a ViewGroup
      // fails here, on til_username.
      id = R.id.til_username;
      TextInputLayout tilUsername = ViewBindings.findChildViewById(rootView, id);
      if (tilUsername == null) {
        break missingId;
      }

      id = R.id.et_username;
      TextInputEditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.til_password;
      TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      id = R.id.et_password;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.tv_forget_password;
      TextView tvForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPassword == null) {
        break missingId;
      }

      // Example: with btn_login missing, five lookups pass, this one returns null, and the message
      // ends in id/btn_login; later ids go unchecked.
      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.tv_switch_login;
      TextView tvSwitchLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchLogin == null) {
        break missingId;
      }

      id = R.id.view_account_help;
      TextView viewAccountHelp = ViewBindings.findChildViewById(rootView, id);
      if (viewAccountHelp == null) {
        break missingId;
      }

      // The include is looked up as a plain View and then wrapped, so its children are reached
      // through readAgreeLayout.
      id = R.id.read_agree_layout;
      View readAgreeLayout = ViewBindings.findChildViewById(rootView, id);
      if (readAgreeLayout == null) {
        break missingId;
      }
      // Runs last, after every other lookup has succeeded.
      ReadAgreeLayoutBinding binding_readAgreeLayout = ReadAgreeLayoutBinding.bind(readAgreeLayout);

      // The unchecked cast requires the layout root to be a LinearLayout.
      return new FragmentLoginViewBinding((LinearLayout) rootView, tilUsername, etUsername,
          tilPassword, etPassword, tvForgetPassword, btnLogin, tvRegister, tvSwitchLogin,
          viewAccountHelp, binding_readAgreeLayout);
    }
    // Reached only through a break; getResourceName maps the id to package:type/name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view is reported with the same exception type, NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
