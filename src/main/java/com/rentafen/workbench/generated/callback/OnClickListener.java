/*
 * Adapts a view click into a call on Listener that carries a fixed integer, so one Listener can
 * serve many views and tell them apart by the stored position.
 */
package com.rentafen.workbench.generated.callback;

import android.view.View;

import com.dortefen.wmda.autobury.WmdaAgent;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener listener;
    final int position;

    public OnClickListener(Listener listener, int position) {
        this.listener = listener;
        this.position = position;
    }
    public interface Listener {
        void onItemClick(int position, android.view.View v);
    }

    @Override
    public void onClick(View v) {
        // click tracking
        WmdaAgent.onViewClick(v);
        // listener callback
        listener.onItemClick(position, v);
    }
}
