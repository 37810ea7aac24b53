/*
 * Tracks whether the dialog is up with one flag. The flag is set before DialogFragment.show hands
 * the fragment to the manager, and it is cleared on every dismissal path, including the one the
 * dialog reports itself through onDismiss. The flag is kept only in this instance and is not saved
 * with the fragment's state.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the app's dialogs. It remembers whether it is showing, so callers can skip a second
 * show, and gives the screen width the dialogs size themselves from.
 */
public class BaseDialogFragment extends DialogFragment {

    private boolean showing = false;

    public boolean isShow() {
        return showing;
    }

    public int getScreenWidth() {
        return requireContext().getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        showing = true;
        super.show(manager, tag);
    }

    @Override
    public void dismiss() {
        showing = false;
        super.dismiss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        showing = false;
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cleared again here because a cancel by back or an outside tap ends the dialog without
        // going through dismiss().
        showing = false;
    }
}
