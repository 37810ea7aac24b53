// Stand-in for the watch vendor's component library (com.jieli.component.utils.SystemUtil),
// written from this app's calls: lays the window out under a transparent status bar.
package com.jieli.component.utils;

import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class SystemUtil {

    /**
     * Makes the status bar transparent with the content drawn beneath it; with darkIcons the
     * status bar icons are drawn dark, for light backgrounds.
     */
    public static void setImmersiveStateBar(Window window, boolean darkIcons) {
        if (window == null) return;
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
