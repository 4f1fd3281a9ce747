/*
 * A configurable fragment dialog whose title, message, image and two buttons are set up by chained
 * setters before it is shown. onCreateView reads the stored fields once and hides each part whose
 * text is empty. A button tap goes through onClick, which hands a code to the registered listener
 * and then always dismisses the dialog. The message, the button texts and whether a listener
 * existed are written in onSaveInstanceState and read back in onCreate when the system recreates
 * the fragment.
 */
package com.rentafen.broker.widget;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortefen.wmda.autobury.WmdaAgent;

public class BrokerDialog extends DialogFragment implements View.OnClickListener {

    CharSequence mTitle;
    CharSequence mMessage;
    /**
     * Applied to the message view only when a message is shown; with the default LEFT, message
     * text is left-aligned while the title is always centred.
     */
    int messageGravity = Gravity.LEFT;

    CharSequence primaryText;
    int primaryColor;
    CharSequence secondaryText;
    int secondaryColor;

    CharSequence imageText;
    int imageResource;
    /**
     * Default size for the image; these values are copied into the image view's layout params only
     * when imageResource is non-zero.
     */
    private int imageWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int imageHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    int titleColor;
    int messageColor;

    /**
     * Not written to the saved state, so after recreation this is null even if a listener had been
     * set.
     */
    Interface.OnClickListener clickListener;

    public TextView titleView;
    public TextView messageView;
    public ImageView imageView;
    public View dividerView;
    public Button secondaryButton;
    public Button primaryButton;

    public static BrokerDialog newInstance() {
        return new BrokerDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system: the texts come back from the saved state, but a click listener
        // cannot be saved, so a dialog that had one closes instead of ignoring the user's choice.
        if (savedInstanceState != null) {
            mMessage = savedInstanceState.getCharSequence("message");
            primaryText = savedInstanceState.getCharSequence("primaryText");
            secondaryText = savedInstanceState.getCharSequence("secondaryText");
            if (savedInstanceState.getBoolean("hasClickListener")) {
                dismiss();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putCharSequence("message", mMessage);
        outState.putCharSequence("primaryText", primaryText);
        outState.putCharSequence("secondaryText", secondaryText);
        // Stores just a flag under "hasClickListener", the key onCreate checks to decide whether
        // to dismiss.
        outState.putBoolean("hasClickListener", clickListener != null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Called while the view is being built, before the fragment attaches it to the dialog,
        // because a window feature must be requested before content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));        //去除对话框的边框

        View view = inflater.inflate(R.layout.dialog_layout_broker, container, false);

        titleView = (TextView) view.findViewById(R.id.broker_dialog_title);
        messageView = (TextView) view.findViewById(R.id.broker_dialog_message);
        imageView = (ImageView) view.findViewById(R.id.broker_dialog_image);
        dividerView = view.findViewById(R.id.broker_dialog_divider);
        secondaryButton = (Button) view.findViewById(R.id.broker_dialog_secondary);
        primaryButton = (Button) view.findViewById(R.id.broker_dialog_primary);

        secondaryButton.setOnClickListener(this);
        primaryButton.setOnClickListener(this);

        // Without a title, the message text is forced to the BlackColor resource; a non-zero
        // messageColor applied below still overrides it.
        if (TextUtils.isEmpty(mTitle)) {
            titleView.setVisibility(View.GONE);

            messageView.setTextColor(getActivity().getResources().getColor(R.color.BlackColor));
        } else {
            titleView.setText(mTitle);
            titleView.setGravity(Gravity.CENTER);
            applyTextColor(titleView, titleColor);
        }

        if (TextUtils.isEmpty(mMessage)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(mMessage);
            messageView.setGravity(messageGravity);
            applyTextColor(messageView, messageColor);
        }

        // A non-empty imageText shows a plain gray drawable; the imageResource step below can
        // later replace it and make the image visible even when imageText is empty.
        if (TextUtils.isEmpty(imageText)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(new ColorDrawable(Color.GRAY));
        }

        // Hiding the divider together with the secondary button leaves the primary button alone,
        // with no separator line.
        if (TextUtils.isEmpty(secondaryText)) {
            secondaryButton.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        } else {
            secondaryButton.setText(secondaryText);
            applyTextColor(secondaryButton, secondaryColor);
        }

        // The primary button is never hidden; with empty primaryText it keeps the label set in the
        // layout.
        if (!TextUtils.isEmpty(primaryText)) {
            primaryButton.setText(primaryText);
            applyTextColor(primaryButton, primaryColor);
        }

        if (imageResource != 0) {
            imageView.setVisibility(View.VISIBLE);
            // Changed in place before the view is attached, so the first layout uses the new width
            // and height.
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
            imageView.setImageResource(imageResource);
        }

        return view;
    }

    /**
     * Zero means "not set" and keeps the layout's color; for example, primaryColor left at its
     * default 0 changes nothing. As a result, fully transparent (0) can't be chosen as a text
     * color.
     */
    private void applyTextColor(TextView textView, int color) {
        if (color != 0) {
            textView.setTextColor(color);
        }
    }

    /**
     * Setters only store fields and return this for chaining, e.g.
     * newInstance().setMessage(m).setPrimaryText(p).show(fm, tag); calling them after onCreateView
     * does not update the visible views.
     */
    public BrokerDialog setMessage(CharSequence message) {
        mMessage = message;
        return this;
    }

    public BrokerDialog setSecondaryText(CharSequence text) {
        secondaryText = text;
        return this;
    }

    public BrokerDialog setPrimaryText(CharSequence text) {
        primaryText = text;
        return this;
    }

    public BrokerDialog setClickListener(Interface.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public interface Interface {
        interface OnClickListener {
            void onClick(BrokerDialog dialog, int which);
        }
    }

    @Override
    public void onClick(View v) {
        // The click is reported to WmdaAgent before it is handled.
        WmdaAgent.onViewClick(v);
        // -2: secondary button, -3: primary button, -1: no button
        int which = -1;
        if (v.getId() == R.id.broker_dialog_secondary) {
            which = -2;
        } else if (v.getId() == R.id.broker_dialog_primary) {
            which = -3;
        }
        // A tap on any view other than the two buttons gives -1, so the listener is skipped but
        // the dialog still closes.
        if (which != -1 && clickListener != null) {
            clickListener.onClick(BrokerDialog.this, which);
        }
        // Runs after the listener returns, so the listener can still use the dialog it receives.
        dismiss();
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // Unlike the inherited show, commitAllowingStateLoss does not throw when the host has
        // already saved its state, but the dialog may then not be restored.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }
}
