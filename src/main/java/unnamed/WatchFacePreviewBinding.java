/*
 * Ties the watch_face_preview layout's views to typed fields. inflate builds the view tree and
 * hands it to bind, which looks up each required child by id and binds the title bar through its
 * own binding class. The holder is built only when every view is present. A missing view stops
 * binding with a NullPointerException that names its resource, so layout ids and this class must
 * change together.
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
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.indicator.IndicatorView;

/**
 * Binding of the watch_face_preview layout: title bar,
     the preview pictures with their page dots and the file size.
 */
public final class WatchFacePreviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBtnBinding titleBar;

  @NonNull
  public final ViewPager2 watchFacePicVp;

  @NonNull
  public final IndicatorView watchFacePicIndicator;

  @NonNull
  public final TextView watchFaceSizeTv;

  public WatchFacePreviewBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTitleBtnBinding titleBar, @NonNull ViewPager2 watchFacePicVp,
      @NonNull IndicatorView watchFacePicIndicator, @NonNull TextView watchFaceSizeTv) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.watchFacePicVp = watchFacePicVp;
    this.watchFacePicIndicator = watchFacePicIndicator;
    this.watchFaceSizeTv = watchFaceSizeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WatchFacePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root take layout parameters from
    // that parent; the root is added explicitly only when attachToParent is set.
    View root = inflater.inflate(R.layout.watch_face_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WatchFacePreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The title bar's own views are resolved here by its binding's bind, before the remaining
      // lookups.
      LayoutTitleBtnBinding binding_titleBar = LayoutTitleBtnBinding.bind(titleBar);

      id = R.id.watch_face_pic_vp;
      ViewPager2 watchFacePicVp = ViewBindings.findChildViewById(rootView, id);
      if (watchFacePicVp == null) {
        break missingId;
      }

      id = R.id.watch_face_pic_indicator;
      IndicatorView watchFacePicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (watchFacePicIndicator == null) {
        break missingId;
      }

      id = R.id.watch_face_size_tv;
      TextView watchFaceSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (watchFaceSizeTv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root is another type fails here with
      // ClassCastException.
      return new WatchFacePreviewBinding((LinearLayout) rootView, binding_titleBar, watchFacePicVp,
          watchFacePicIndicator, watchFaceSizeTv);
    }
    // Only reached through a break, with id still holding the lookup that failed; getResourceName
    // gives the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
