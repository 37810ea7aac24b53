/*
 * Binds one blood-sugar range row to typed fields: the MiviRaPointerView and two text views.
 * inflate builds the row detached and attaches it if asked. bind then looks up pointer_view,
 * content_tv and state_tv in that order and either returns the binding or throws, naming the first
 * missing id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jieli.healthaide.ui.widget.MiviRaPointerView;

/**
 * Binding of the layout_blood_sugar_range layout: one range row (colour dot, range text,
     state text).
 */
public final class LayoutBloodSugarRangeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as MiviRaPointerView, so a view of another class under pointer_view fails with
   * ClassCastException in bind.
   */
  @NonNull
  public final MiviRaPointerView pointerView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView stateTv;

  public LayoutBloodSugarRangeBinding(@NonNull LinearLayout rootView,
      @NonNull MiviRaPointerView pointerView, @NonNull TextView contentTv,
      @NonNull TextView stateTv) {
    this.rootView = rootView;
    this.pointerView = pointerView;
    this.contentTv = contentTv;
    this.stateTv = stateTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBloodSugarRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the row's LinearLayout as the returned root; a null parent
    // with attachToParent true throws.
    View root = inflater.inflate(R.layout.layout_blood_sugar_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBloodSugarRangeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.pointer_view;
      MiviRaPointerView pointerView = ViewBindings.findChildViewById(rootView, id);
      if (pointerView == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.state_tv;
      TextView stateTv = ViewBindings.findChildViewById(rootView, id);
      if (stateTv == null) {
        break missingId;
      }

      return new LayoutBloodSugarRangeBinding((LinearLayout) rootView, pointerView, contentTv,
          stateTv);
    }
    // getResourceName renders the failing id as package:type/name, so the message points at the
    // layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
