package unnamed;

import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

/**
 * Used to wrap key listeners and input connections of an {@link EditText}.
 *
 */
public final class EmojiKeyHelper {

    public int mMaxEmojiCount = Integer.MAX_VALUE;
    public int mEmojiReplaceStrategy = 0;

    /**
     * The constructor always sets this to an EnabledDelegate. Every method of the NoOpDelegate
     * base throws.
     */
    public final NoOpDelegate mDelegate;

    /**
     * @param textView the {@link EditText} to attach {@link EmojiKeyHelper}
     * @param expectInitializedEmojiCompat passed on to the text watcher attached to the
     *                                     {@link EditText}.
     */
    public EmojiKeyHelper(EditText textView, boolean expectInitializedEmojiCompat) {
        // A null EditText is rejected before any watcher or editable factory is attached to it.
        Preconditions.checkNotNull(textView, "editText cannot be null");

        mDelegate = new EnabledDelegate(textView, expectInitializedEmojiCompat);
    }

    /**
     * Wraps a {@link KeyListener} in an {@link EmojiKeyListener}.
     *
     * @return returns the untouched {@code listener} if it is null, an {@link EmojiKeyListener}
     * or a {@link NumberKeyListener}, otherwise the wrapped {@link KeyListener}.
     */
    public KeyListener wrapKeyListener(KeyListener listener) {
        return mDelegate.wrapKeyListener(listener);
    }

    /**
     * @return Returns if the text watcher is enabled.
     */
    public boolean isEnabled() {
        return mDelegate.isEnabled();
    }

    /**
     * Wraps an {@link InputConnection} in an {@link EmojiInputConnection}.
     *
     * @param inputConnection the InputConnection to wrap
     * @param outAttrs        EditorInfo passed to the wrapper
     * @return null if {@code inputConnection} is null, otherwise the wrapped InputConnection
     */
    public InputConnection wrapInputConnection(
            InputConnection inputConnection, EditorInfo outAttrs) {
        // The null check happens here because EnabledDelegate would otherwise wrap a null
        // connection.
        if (inputConnection == null) {
            return null;
        }
        return mDelegate.wrapInputConnection(inputConnection, outAttrs);
    }

    /**
     * Enables or disables the text watcher.
     *
     * @see #isEnabled()
     */
    public void setEnabled(boolean enabled) {
        mDelegate.setEnabled(enabled);
    }

    public static class EnabledDelegate extends NoOpDelegate {
        public final EditText mEditText;
        public final EmojiTextWatcher mTextWatcher;

        public EnabledDelegate(EditText editText, boolean expectInitializedEmojiCompat) {
            mEditText = editText;
            mTextWatcher = new EmojiTextWatcher(mEditText, expectInitializedEmojiCompat);
            // Each construction registers another watcher on the EditText. Building two helpers
            // for the same view therefore attaches two watchers.
            mEditText.addTextChangedListener(mTextWatcher);

            // The EditText's editable factory is replaced with the shared EditableFactory
            // instance.
            mEditText.setEditableFactory(EditableFactory.getInstance());
        }

        @Override
        public KeyListener wrapKeyListener(KeyListener listener) {
            // A listener that is already wrapped is returned as it is, so repeated calls do not
            // nest wrappers. A NumberKeyListener is also returned unwrapped.
            if (listener instanceof EmojiKeyListener) {
                return listener;
            } else if (listener == null) {
                return null;
            } else if (listener instanceof NumberKeyListener) {
                return listener;
            } else {
                return new EmojiKeyListener(listener);
            }
        }

        @Override
        public boolean isEnabled() {
            return mTextWatcher.isEnabled();
        }

        @Override
        public InputConnection wrapInputConnection(InputConnection inputConnection,
                EditorInfo outAttrs) {
            // An existing EmojiInputConnection is returned as it is, so wrapping twice does not
            // stack wrappers.
            if (inputConnection instanceof EmojiInputConnection) {
                return inputConnection;
            } else {
                final InputConnection ic = new EmojiInputConnection(mEditText, inputConnection,
                        outAttrs);
                return ic;
            }
        }

        @Override
        public void setEnabled(boolean enabled) {
            mTextWatcher.setEnabled(enabled);
        }
    }

    /**
     * Every method throws a NullPointerException through `throw null`, so a subclass must override
     * all four.
     */
    public static class NoOpDelegate {
        public KeyListener wrapKeyListener(KeyListener listener) {
            throw null;
        }

        public boolean isEnabled() {
            throw null;
        }

        public InputConnection wrapInputConnection(InputConnection inputConnection,
                EditorInfo outAttrs) {
            throw null;
        }

        public void setEnabled(boolean enabled) {
            throw null;
        }
    }

}
