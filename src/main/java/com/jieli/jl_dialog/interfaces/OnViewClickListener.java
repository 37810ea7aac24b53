/*
 * Callback that gets both the clicked view and the dialog fragment holding it.
 */
package com.jieli.jl_dialog.interfaces;

import android.view.View;

import androidx.fragment.app.DialogFragment;

public interface OnViewClickListener {
    void onClick(View view, DialogFragment dialogFragment);
}
