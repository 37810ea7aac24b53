/*
 * Writes the given mode into the layoutInDisplayCutoutMode field of the caller's layout params.
 */
package unnamed;

import android.view.WindowManager;

public final class DisplayCutoutHelper {
   public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams lp, int mode) {
      lp.layoutInDisplayCutoutMode = mode;
   }
}
