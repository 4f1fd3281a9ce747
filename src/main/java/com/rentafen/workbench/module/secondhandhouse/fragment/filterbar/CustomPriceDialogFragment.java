/*
 * Shows a full-width dialog anchored to the bottom of the screen, with lower and upper price
 * fields, a unit label and a confirm button, and asks for the soft keyboard to always be visible.
 * newInstance packs the unit, the starting prices and which field to focus into the arguments.
 * onCreateView finds the views and fills them from those arguments, onStart sizes the window, and
 * onResume focuses a field. Confirm parses both fields and reports them through the complete
 * listener. Every dismissal, whether by confirm, an outside touch or the layout watcher, reports
 * the raw field text through the dismiss listener.
 */
package com.rentafen.workbench.module.secondhandhouse.fragment.filterbar;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.rentafen.android.framework.utils.DpUtils;
import com.rentafen.workbench.R;
import com.dortefen.wmda.autobury.WmdaAgent;

public class CustomPriceDialogFragment extends DialogFragment {
    /**
     * A focusedPos of 0 focuses the lower field; any other value focuses the upper field.
     */
    public static CustomPriceDialogFragment newInstance(String priceUnit, String minPrice, String maxPrice, int focusedPos) {
        CustomPriceDialogFragment fragment = new CustomPriceDialogFragment();
        Bundle args = new Bundle();
        args.putString(PRICE_UNIT_KEY, priceUnit);
        args.putString(MIN_PRICE_KEY, minPrice);
        args.putString(MAX_PRICE_KEY, maxPrice);
        args.putInt(FOCUS_POS_KEY, focusedPos);
        fragment.setArguments(args);
        return fragment;
    }

    private static final String PRICE_UNIT_KEY = "PRICE_UNIT_KEY";
    private static final String MIN_PRICE_KEY = "MIN_PRICE_KEY";
    private static final String MAX_PRICE_KEY = "MAX_PRICE_KEY";
    private static final String FOCUS_POS_KEY = "FOCUS_POS_KEY";

    /**
     * Last recorded on-screen y of the content view. It is 0 until the first layout pass records a
     * position.
     */
    private int lastScreenY;
    EditText lowerPriceEdit;
    EditText upperPriceEdit;
    TextView confirmView;
    TextView unitView;

    public interface OnPriceCompleteListener {
        void onPriceComplete(String lowerPrice, String upperPrice);
    }

    public interface OnPriceDialogDismissListener {
        void onPriceDismissed(String lowerPriceStr, String upperPriceStr);
    }

    private OnPriceCompleteListener completeListener;
    private OnPriceDialogDismissListener dismissListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature only takes effect before content is added, so it runs here, before the
        // view is inflated and returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        getDialog().setCanceledOnTouchOutside(true);
        View contentView = inflater.inflate(R.layout.dialog_custom_price, container, false);

        lowerPriceEdit = (EditText) contentView.findViewById(R.id.lowerprice_tv);
        upperPriceEdit = (EditText) contentView.findViewById(R.id.upperprice_tv);
        confirmView = (TextView) contentView.findViewById(R.id.confirm_TextView);
        unitView = (TextView) contentView.findViewById(R.id.unit_textView);

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                submitPrice();
            }
        });

        // watch layout changes, if the view moves down on screen (e.g. the keyboard is hidden), dismiss the dialog
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] location = new int[2];
                contentView.getLocationOnScreen(location);
                int ycoord = location[1];
                // A stored 0 means nothing has been recorded yet, so this pass only records the
                // position.
                if (lastScreenY == 0) {
                    // first time
                } else {
                    // Screen y grows downward, so a larger value means the content moved lower.
                    // For example, 1200 followed by 1700 dismisses the dialog, while moving up
                    // only records the new position.
                    if (lastScreenY < ycoord) {
                        // dismissAllowingStateLoss avoids the exception that dismiss() throws when
                        // the fragment state has already been saved.
                        dismissAllowingStateLoss();
                    }
                }
                lastScreenY = ycoord;
            }
        });

        initView();

        return contentView;
    }

    private void initView() {
        String priceUnit = getArguments().getString(PRICE_UNIT_KEY);
        String minPrice = getArguments().getString(MIN_PRICE_KEY);
        String maxPrice = getArguments().getString(MAX_PRICE_KEY);

        unitView.setText(priceUnit);
        lowerPriceEdit.setText(minPrice);
        upperPriceEdit.setText(maxPrice);
    }

    private void submitPrice() {
        String lpStr = lowerPriceEdit.getText().toString();
        String upStr = upperPriceEdit.getText().toString();
        int lp = 0;
        int up = 0;
        try {
            // An empty field leaves its value at 0.
            if (!TextUtils.isEmpty(lpStr)) {
                lp = Integer.parseInt(lpStr);
            }
            if (!TextUtils.isEmpty(upStr)) {
                up = Integer.parseInt(upStr);
            }
        } catch (NumberFormatException e) {
            // Text that does not parse as an int, such as "12.5" or a number beyond int range,
            // ends submission with no callback, and the dialog stays open.
            return;
        }

        if (completeListener != null) {
            // A value of 0 is reported as an empty string, so "0" and "" look the same to the
            // listener. Leading zeros also disappear: "007" and "300" report as "7" and "300".
            completeListener.onPriceComplete(lp == 0 ? "" : String.valueOf(lp), up == 0 ? "" : String.valueOf(up));
        }

        // Dismissing here also triggers onDismiss, so the dismiss listener runs after the complete
        // listener.
        dismissAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();

        // This runs after super.onStart, when the dialog window exists, so these attributes
        // replace the theme's size and placement: full screen width, 44dp high, anchored to the
        // bottom.
        Dialog dialog = getDialog();
        if (dialog != null) {
            if (dialog.getWindow() != null) {
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();

                wl.width = dm.widthPixels;
                wl.height = DpUtils.dpToPx(44);
                wl.gravity = Gravity.BOTTOM;

                dialog.getWindow().setAttributes(wl);

                // A transparent drawable replaces the theme's window background, so only the
                // inflated layout is visible.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        int focusedPos = getArguments().getInt(FOCUS_POS_KEY);
        if (focusedPos == 0) {
            lowerPriceEdit.requestFocus();
        } else {
            upperPriceEdit.requestFocus();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            // The text is passed raw, not parsed, so it may be empty or non-numeric, and this
            // listener fires on every kind of dismissal.
            dismissListener.onPriceDismissed(lowerPriceEdit.getText().toString(), upperPriceEdit.getText().toString());
        }
    }

    public void setCompleteListener(OnPriceCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public void setDismissListener(OnPriceDialogDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

}
