/*
 * Adds emoji support to one EditText by handing the work to an androidx emoji2 EmojiEditTextHelper
 * created for it. The owning view is meant to pass its key listener through wrapKeyListener, its
 * input connection through onCreateInputConnection, and its XML attributes through loadAttributes,
 * which turns emoji handling on or off.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.emoji2.viewsintegration.EmojiEditTextHelper;

/**
 * Helper class to provide commonly-needed text editing functionality.
 */
public class EditTextHelper {
    public final EmojiEditTextHelper keyHelper;
    public final EditText editText;

    public EditTextHelper(EditText editText) {
        this.editText = editText;
        keyHelper = new EmojiEditTextHelper(editText, false);
    }

    /**
     * A NumberKeyListener, such as one for digit-only input, is returned as it is; every other
     * listener comes back wrapped by the emoji helper.
     */
    public KeyListener wrapKeyListener(KeyListener keyListener) {
        return isNotNumberKeyListener(keyListener) ? keyHelper.getKeyListener(keyListener) : keyListener;
    }

    public boolean isNotNumberKeyListener(KeyListener keyListener) {
        return !(keyListener instanceof NumberKeyListener);
    }

    public boolean isEnabled() {
        return keyHelper.isEnabled();
    }

    public void loadAttributes(AttributeSet attrs, int defStyleAttr) {
        Context context = editText.getContext();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EmojiEditText, defStyleAttr, 0);
        final boolean emojiEnabled;
        try {
            // A missing emojiEnabled attribute counts as true, so emoji handling stays on unless
            // the layout or style sets it to false. The typed array is recycled in finally even if
            // reading it fails.
            emojiEnabled =
                    ta.hasValue(R.styleable.EmojiEditText_emojiEnabled)
                            ? ta.getBoolean(R.styleable.EmojiEditText_emojiEnabled, true)
                            : true;
        } finally {
            ta.recycle();
        }
        setEnabled(emojiEnabled);
    }

    public InputConnection onCreateInputConnection(
            InputConnection inputConnection, EditorInfo editorInfo) {
        return keyHelper.onCreateInputConnection(inputConnection, editorInfo);
    }

    public void setEnabled(boolean enabled) {
        keyHelper.setEnabled(enabled);
    }
}
