// Stand-in for the outside QR-code scanning library's action bar of the scan screen
// (com.mlkit.qrcode.view.ScanActionMenuView): back button, title, pick-from-album button and a
// start/stop-scanning toggle.
package com.mlkit.qrcode.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ScanConfig;

public class ScanActionMenuView extends LinearLayout {

    /** Taps on the menu's buttons. */
    public interface OnScanActionMenuListener {
        void onBackClick();

        void onPickImageClick();

        void onScanToggleClick();
    }

    private final TextView titleView;
    private final ImageButton toggleButton;
    private OnScanActionMenuListener listener;

    public ScanActionMenuView(Context context) {
        this(context, null);
    }

    public ScanActionMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        ImageButton backButton = new ImageButton(context);
        backButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        backButton.setOnClickListener(v -> {
            if (listener != null) listener.onBackClick();
        });
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        ImageButton albumButton = new ImageButton(context);
        albumButton.setImageResource(android.R.drawable.ic_menu_gallery);
        albumButton.setOnClickListener(v -> {
            if (listener != null) listener.onPickImageClick();
        });
        toggleButton = new ImageButton(context);
        toggleButton.setImageResource(android.R.drawable.ic_media_play);
        toggleButton.setOnClickListener(v -> {
            if (listener != null) listener.onScanToggleClick();
        });
        addView(backButton);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(albumButton);
        addView(toggleButton);
    }

    public void setOnScanActionMenuListener(OnScanActionMenuListener listener) {
        this.listener = listener;
    }

    /** Shows the config's title; the second argument (the app passes null) is not used. */
    public void setup(ScanConfig config, Object extra) {
        titleView.setText(config == null ? null : config.getTitle());
    }

    /** Scanning is running: the toggle shows "stop". */
    public void startAnimation() {
        toggleButton.setImageResource(android.R.drawable.ic_media_pause);
    }

    /** Scanning has stopped: the toggle shows "start". */
    public void stopAnimation() {
        toggleButton.setImageResource(android.R.drawable.ic_media_play);
    }
}
