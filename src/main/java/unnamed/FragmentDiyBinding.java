/*
 * Bundles the views of one fragment_diy tree as final fields so callers don't repeat id lookups.
 * inflate produces the tree and passes it to bind; bind checks seven children in field order and
 * either returns a complete binding or throws, naming the first absent id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding of the fragment_diy layout: the stacked face preview (background, custom picture, cover),
     clear button, action button and face list.
 */
public final class FragmentDiyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivFacePreview;

  @NonNull
  public final ImageView ivWallpaperBg;

  @NonNull
  public final ImageView ivCustomBg;

  @NonNull
  public final ImageView ivWallpaperCover;

  @NonNull
  public final ImageView ivClearBg;

  @NonNull
  public final Button btnDiyAction;

  @NonNull
  public final RecyclerView rvDiyFaces;

  /**
   * Stores the given views as they are; bind is the path that guarantees they come from one tree
   * and are non-null.
   */
  public FragmentDiyBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFacePreview,
      @NonNull ImageView ivWallpaperBg, @NonNull ImageView ivCustomBg,
      @NonNull ImageView ivWallpaperCover, @NonNull ImageView ivClearBg,
      @NonNull Button btnDiyAction, @NonNull RecyclerView rvDiyFaces) {
    this.rootView = rootView;
    this.ivFacePreview = ivFacePreview;
    this.ivWallpaperBg = ivWallpaperBg;
    this.ivCustomBg = ivCustomBg;
    this.ivWallpaperCover = ivWallpaperCover;
    this.ivClearBg = ivClearBg;
    this.btnDiyAction = btnDiyAction;
    this.rvDiyFaces = rvDiyFaces;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root; parent, when given, only supplies
    // layout params here.
    View root = inflater.inflate(R.layout.fragment_diy, parent, false);
    // Attaching needs a non-null parent; when attachToParent is false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups follow the constructor's parameter order, so the order of ids here decides which
      // missing view is reported when several are absent.
      id = R.id.iv_face_preview;
      ImageView ivFacePreview = ViewBindings.findChildViewById(rootView, id);
      if (ivFacePreview == null) {
        break missingId;
      }

      id = R.id.iv_wallpaper_bg;
      ImageView ivWallpaperBg = ViewBindings.findChildViewById(rootView, id);
      if (ivWallpaperBg == null) {
        break missingId;
      }

      id = R.id.iv_custom_bg;
      ImageView ivCustomBg = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomBg == null) {
        break missingId;
      }

      id = R.id.iv_wallpaper_cover;
      ImageView ivWallpaperCover = ViewBindings.findChildViewById(rootView, id);
      if (ivWallpaperCover == null) {
        break missingId;
      }

      // Example: if iv_clear_bg and rv_diy_faces are both missing, the break happens here and only
      // iv_clear_bg is named.
      id = R.id.iv_clear_bg;
      ImageView ivClearBg = ViewBindings.findChildViewById(rootView, id);
      if (ivClearBg == null) {
        break missingId;
      }

      id = R.id.btn_diy_action;
      Button btnDiyAction = ViewBindings.findChildViewById(rootView, id);
      if (btnDiyAction == null) {
        break missingId;
      }

      id = R.id.rv_diy_faces;
      RecyclerView rvDiyFaces = ViewBindings.findChildViewById(rootView, id);
      if (rvDiyFaces == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout, since rootView is cast
      // unchecked.
      return new FragmentDiyBinding((LinearLayout) rootView, ivFacePreview, ivWallpaperBg,
          ivCustomBg, ivWallpaperCover, ivClearBg, btnDiyAction, rvDiyFaces);
    }
    // Turns the numeric id into its package:type/name resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
