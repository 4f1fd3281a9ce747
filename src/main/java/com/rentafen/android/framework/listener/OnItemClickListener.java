package com.rentafen.android.framework.listener;

import android.view.View;

/**
 * Reports a clicked or long-pressed view together with its position.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
