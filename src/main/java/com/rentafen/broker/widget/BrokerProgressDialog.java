/*
 * A borderless, undimmed progress dialog built from one layout that holds a "doing" view and a
 * "done" view, each kept in a field after inflation. Optional texts for both are filled in and
 * made visible during onCreateView, so they must be set before the dialog is shown. show uses a
 * state-loss-tolerant commit.
 */
package com.rentafen.broker.widget;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

public class BrokerProgressDialog extends DialogFragment {

    /**
     * Read once in onCreateView; a null or empty value leaves that text view with the visibility
     * it has in the layout.
     */
    String doingText;
    String doneText;

    View doingView;
    View doneView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // A dim amount of 0 leaves the screen behind the dialog at full brightness.
        getDialog().getWindow().setDimAmount(0f);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View v = inflater.inflate(R.layout.dialog_layout_progress, container, false);

        doingView = v.findViewById(R.id.dialog_doing);
        doneView = v.findViewById(R.id.dialog_done);

        if (!TextUtils.isEmpty(doingText)) {
            TextView textView = (TextView) v.findViewById(R.id.dialog_doing_text);
            textView.setText(doingText);
            textView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(doneText)) {
            TextView textView = (TextView) v.findViewById(R.id.dialog_done_text);
            textView.setText(doneText);
            textView.setVisibility(View.VISIBLE);
        }

        return v;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // Uses commitAllowingStateLoss, so showing after the host has saved its state does not
        // throw.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }
}
