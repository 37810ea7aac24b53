// Stand-in for the watch vendor's dialog library: a simple dialog fragment (title, content,
// left/right buttons) made with a builder.
package com.jieli.jl_dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.jieli.jl_dialog.interfaces.OnViewClickListener;

public class Jl_Dialog extends DialogFragment {
    private Builder builder = new Builder();
    private boolean showing;

    public static Builder builder() {
        return new Builder();
    }

    public boolean isShow() {
        return showing;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        if (builder.title != null) {
            TextView title = new TextView(inflater.getContext());
            title.setText(builder.title);
            title.setGravity(Gravity.CENTER);
            root.addView(title);
        }
        if (builder.contentLayoutRes != 0) inflater.inflate(builder.contentLayoutRes, root, true);
        if (builder.content != null) {
            TextView content = new TextView(inflater.getContext());
            content.setText(builder.content);
            content.setGravity(Gravity.CENTER);
            root.addView(content);
        }
        LinearLayout buttons = new LinearLayout(inflater.getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        addButton(buttons, builder.left, builder.leftColor, builder.leftClickListener);
        addButton(buttons, builder.right, builder.rightColor, builder.rightClickListener);
        root.addView(buttons);
        return root;
    }

    private void addButton(LinearLayout parent, String text, int color, final OnViewClickListener listener) {
        if (text == null) return;
        Button button = new Button(parent.getContext());
        button.setText(text);
        if (color != 0) button.setTextColor(color);
        button.setOnClickListener(v -> {
            if (listener != null) listener.onClick(v, this);
            else dismissAllowingStateLoss();
        });
        parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(builder.cancel);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        showing = true;
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null && builder.width > 0) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            window.setLayout((int) (dm.widthPixels * builder.width), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        showing = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        showing = false;
    }

    /** Sets up a Jl_Dialog. */
    public static class Builder {
        private String title;
        private String content;
        private String left;
        private String right;
        private int leftColor;
        private int rightColor;
        private float width;
        private boolean cancel = true;
        private int contentLayoutRes;
        private OnViewClickListener leftClickListener;
        private OnViewClickListener rightClickListener;

        public Builder title(String title) { this.title = title; return this; }
        public Builder content(String content) { this.content = content; return this; }
        public Builder left(String left) { this.left = left; return this; }
        public Builder right(String right) { this.right = right; return this; }
        public Builder leftColor(int color) { this.leftColor = color; return this; }
        public Builder rightColor(int color) { this.rightColor = color; return this; }
        /** Width as a fraction of the screen width. */
        public Builder width(float width) { this.width = width; return this; }
        public Builder cancel(boolean cancel) { this.cancel = cancel; return this; }
        public Builder contentLayoutRes(int layoutRes) { this.contentLayoutRes = layoutRes; return this; }
        public Builder leftClickListener(OnViewClickListener listener) { this.leftClickListener = listener; return this; }
        public Builder rightClickListener(OnViewClickListener listener) { this.rightClickListener = listener; return this; }

        public Jl_Dialog build() {
            Jl_Dialog dialog = new Jl_Dialog();
            dialog.builder = this;
            dialog.setCancelable(cancel);
            return dialog;
        }
    }
}
