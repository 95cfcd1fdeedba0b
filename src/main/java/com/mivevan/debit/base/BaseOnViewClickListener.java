/*
 * Click listener whose onClick does nothing; subclasses can override it.
 */
package com.mivevan.debit.base;

import android.view.View;

public class BaseOnViewClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
    }
}
