/*
 * View binding for the scan screen. inflate creates the layout detached and hands its root to
 * bind. bind looks up the three required children in order and fails with the missing view's
 * resource name. The public final fields then give typed access to the camera preview, overlay and
 * menu.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mlkit.qrcode.view.ScanActionMenuView;

/**
 * Binding of the QR scan layout: camera preview, viewfinder overlay and the scan menu bar.
 */
public final class QrScanBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ViewfinderView viewfinderView;

  @NonNull
  public final ScanActionMenuView scanActionMenu;

  public QrScanBinding(@NonNull FrameLayout rootView, @NonNull PreviewView previewView,
      @NonNull ViewfinderView viewfinderView, @NonNull ScanActionMenuView scanActionMenu) {
    this.rootView = rootView;
    this.previewView = previewView;
    this.viewfinderView = viewfinderView;
    this.scanActionMenu = scanActionMenu;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root its layout params, while false keeps it detached, so bind
    // always gets the layout's own root. With attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.qr_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrScanBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each id is stored before its lookup, so the throw below names exactly the view that was
      // absent.
      id = R.id.preview_view;
      // findChildViewById searches the root's descendants, not the root itself.
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.viewfinder_view;
      ViewfinderView viewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (viewfinderView == null) {
        break missingId;
      }

      id = R.id.scan_action_menu;
      ScanActionMenuView scanActionMenu = ViewBindings.findChildViewById(rootView, id);
      if (scanActionMenu == null) {
        break missingId;
      }

      // The cast relies on the layout's root being a FrameLayout; any other root throws
      // ClassCastException.
      return new QrScanBinding((FrameLayout) rootView, previewView, viewfinderView, scanActionMenu);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
