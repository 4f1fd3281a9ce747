/*
 * A centered dialog that shows a message with an icon picked by a type code, and that can close
 * itself after a number of seconds. init inflates the toast layout and looks up the text, icon
 * image and icon container views, so every setter here depends on it having run. setType sets both
 * the icon and a preset message, and its loading type also shows a spinning image through
 * startRotateAnimation. show(int) displays the dialog and posts a delayed dismiss.
 */
package com.rentafen.android.framework.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.R;

public class ToastDialog extends Dialog {
    private Context context;
    private RelativeLayout iconContainer;
    private ImageView iconImage;
    private TextView messageText;

    public ToastDialog(Context context) {
        this(context, R.style.ToastDialog);
        init(context);
    }

    public ToastDialog(Context context, int theme) {
        super(context, theme);
        init(context);

    }

    private void init(Context context) {
        this.context = context;
        this.setContentView(R.layout.dialog_toast);
        // The window's layout gravity is set to center by changing its attributes object.
        this.getWindow().getAttributes().gravity = Gravity.CENTER;
        messageText = (TextView) this.findViewById(R.id.toast_dialog_text);
        iconImage = (ImageView) this.findViewById(R.id.toast_dialog_round_iv);
        iconContainer = (RelativeLayout) this.findViewById(R.id.toast_dialog_icon_rl);

    }

    /**
     * The dismiss is posted to a Handler bound to the calling thread's Looper, so call this from a
     * Looper thread such as the main one. seconds * 1000 is int milliseconds, and 0 dismisses on
     * the next pass of the loop. A dialog whose activity is gone by then has no window left to
     * dismiss and is left alone.
     */
    public void show(final int seconds) {
        this.show();
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!(context instanceof Activity) || !((Activity) context).isDestroyed()) {
                    dismiss();
                }
            }
        }, (seconds * 1000));

    }

    public void setText(String text) {
        messageText.setText(text);
    }

    public void setText(int text) {
        messageText.setText(text);
    }

    /**
     * Type 0 sets the icon_toast_dialog_gou background and the operation-ok tip, 1 sets
     * icon_toast_dialog_th and the error tip, and 2 shows the round image, sets the loading tip
     * and starts it spinning. Any other value changes nothing.
     */
    public void setType(int type) {
        switch (type) {
        case 0:
            iconContainer.setBackgroundResource(R.drawable.icon_toast_dialog_gou);
            // The int overload passes a string resource id, which TextView.setText(int) resolves.
            setText(R.string.toast_dialog_tip_operation_ok);
            break;
        case 1:
            iconContainer.setBackgroundResource(R.drawable.icon_toast_dialog_th);
            setText(R.string.toast_dialog_tip_error);
            break;
        case 2:
            iconContainer.setBackgroundResource(R.drawable.icon_toast_dialog_inside_img);
            iconImage.setBackgroundResource(R.drawable.icon_toast_dialog_round);
            iconImage.setVisibility(View.VISIBLE);
            setText(R.string.toast_dialog_tip_loading);
            startRotateAnimation(iconImage);
            break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public void startRotateAnimation(View v) {
        // Rotates from 0 to 359 degrees about the view's own centre, with pivots at 0.5 of its
        // width and height.
        Animation rotateAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, (float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.5);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator, infinite repeat and a 1000 ms duration give one steady turn per
        // second until the animation is cleared.
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setRepeatCount(Animation.INFINITE);// 设置重复次数
        rotateAnimation.setDuration(1 * 1000);
        v.startAnimation(rotateAnimation);
    }
}
