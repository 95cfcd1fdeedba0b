/*
 * Single-method callback that receives the clicked View.
 */
package com.mivevan.debit.callback;

import android.view.View;

public interface OnViewClickCallback {
    void onClick(View view);
}
