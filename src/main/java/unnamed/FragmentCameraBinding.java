/*
 * Holds the camera screen's preview and two buttons for one inflated fragment_camera tree; the
 * private constructor makes inflate the only way to get an instance.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the fragment_camera layout: the camera preview with back and album buttons over it.
 */
public final class FragmentCameraBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final PreviewView viewFinder;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnGallery;

  private FragmentCameraBinding(@NonNull FrameLayout rootView, @NonNull PreviewView viewFinder,
      @NonNull ImageButton btnBack, @NonNull ImageButton btnGallery) {
    this.rootView = rootView;
    this.viewFinder = viewFinder;
    this.btnBack = btnBack;
    this.btnGallery = btnGallery;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // The tree is returned unattached, and there is no attach option; parent only supplies the
    // root's layout params.
    View root = inflater.inflate(R.layout.fragment_camera, parent, false);
    // Children are found with plain findViewById on the root, and the root must be a FrameLayout
    // for the cast to succeed.
    return new FragmentCameraBinding((FrameLayout) root, root.findViewById(R.id.view_finder),
        root.findViewById(R.id.btn_back), root.findViewById(R.id.btn_gallery));
  }
}
