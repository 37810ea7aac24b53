/*
 * Dialog fragment that sends the user to system settings: the app's details page, or the location
 * source settings in location mode. dialogType picks one of two layouts, a full-width sheet at the
 * bottom or a centred box at 90% of screen width. newInstance sets the type. setLocationMode has
 * to be called before the view is created, because onCreateView reads locationMode to choose the
 * texts and openAppSettings reads it again on click. The settings-acknowledge click goes to
 * onAcknowledged, which does nothing here, while the other buttons close the dialog.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class PermissionDialogFragment extends BaseDialogFragment {
    public static int TYPE_SIMPLE = 1;
    public static int TYPE_FULL = 2;
    /**
     * Compared with TYPE_FULL and TYPE_SIMPLE in onCreateView; when it equals neither, no layout
     * is inflated and onCreateView returns null.
     */
    public int dialogType;
    public boolean locationMode = false;

    public TextView titleView, messageView, actionView;

    public static PermissionDialogFragment newInstance(int type) {
        PermissionDialogFragment fragment = new PermissionDialogFragment();
        fragment.dialogType = type;
        return fragment;
    }

    public final void onDismissClick(View view) {
        dismiss();
    }

    public final void onSettingsClick(View view) {
        // Only forwards to onAcknowledged, an empty hook, so by itself this click leaves the
        // dialog open.
        onAcknowledged();
    }

    public final void onActionClick(View view) {
        openAppSettings();
    }

    /**
     * Outside location mode, application details are opened for this app's own package through a
     * package: URI; location mode opens the location source settings instead. The dialog is
     * dismissed after either launch.
     */
    public void openAppSettings() {
        if (!locationMode) {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", requireContext().getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        } else {
            Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
            requireContext().startActivity(intent);
        }
        dismiss();
    }

    public void onAcknowledged() {
    }

    public void setLocationMode(boolean locationMode) {
        this.locationMode = locationMode;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without a dialog, as when the fragment is shown embedded, the window setup is skipped
        // and the superclass view is returned.
        if (getDialog() == null) return super.onCreateView(inflater, container, savedInstanceState);
        // The no-title feature has to be requested before the dialog's content is set, so it is
        // done while the view is still being created.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            // The full type spans the screen width. Otherwise width is 90% of getScreenWidth,
            // rounded: 1080 gives 972.
            lp.width = dialogType == TYPE_FULL ? ViewGroup.LayoutParams.MATCH_PARENT : Math.round(getScreenWidth() * 0.9f);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = dialogType == TYPE_FULL ? Gravity.BOTTOM : Gravity.CENTER;
            window.setAttributes(lp);
            // A transparent window background, so only the inflated layout's own background is
            // drawn.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        View view = null;

        if (dialogType == TYPE_FULL) {
            view = inflater.inflate(LayoutRes.fullPermissionLayout, container, false);
            TextView titleTextView = view.findViewById(ResourceIds.titleTextFullId);
            TextView messageTextView = view.findViewById(ResourceIds.messageTextFullId);

            // Despite their names, these three fields hold the full layout's action views:
            // titleView dismisses, messageView opens settings, and actionView calls
            // onSettingsClick.
            titleView = view.findViewById(ResourceIds.primaryActionId);
            messageView = view.findViewById(ResourceIds.secondaryActionId);
            actionView = view.findViewById(ResourceIds.tertiaryActionId);

            titleView.setOnClickListener(v -> dismiss());
            messageView.setOnClickListener(v -> openAppSettings());
            actionView.setOnClickListener(this::onSettingsClick);

            titleTextView.setText(locationMode ? StringRes.locationTitleOn : StringRes.locationTitleOff);
            messageTextView.setText(locationMode ? StringRes.locationMessageOn : StringRes.locationMessageOff);
        } else if (dialogType == TYPE_SIMPLE) {
            view = inflater.inflate(LayoutRes.simplePermissionLayout, container, false);
            TextView titleTextView = view.findViewById(ResourceIds.titleTextSimpleId);
            TextView messageTextView = view.findViewById(ResourceIds.messageTextSimpleId);
            Button positiveButton = view.findViewById(ResourceIds.positiveButtonId);
            Button negativeButton = view.findViewById(ResourceIds.negativeButtonId);

            // The positive button dismisses and the negative one goes through onActionClick to
            // openAppSettings.
            positiveButton.setOnClickListener(this::onDismissClick);
            negativeButton.setOnClickListener(this::onActionClick);

            // In location mode the positive slot reads as OK and dismisses, and the negative slot
            // reads as settings and opens them.
            if (locationMode) {
                titleTextView.setText(StringRes.locationTitleOn);
                messageTextView.setText(StringRes.simpleMessage);
                positiveButton.setText(StringRes.okAction);
                negativeButton.setText(StringRes.settingsAction);
            } else {
                // Outside location mode the title and button texts stay as the layout defines
                // them. The message nests three strings: appLabel is formatted into appNameFormat,
                // and that result is formatted into fullMessageFormat.
                messageTextView.setText(getString(StringRes.fullMessageFormat, getString(StringRes.appNameFormat, getString(StringRes.appLabel))));
            }
        }

        return view;
    }
}
