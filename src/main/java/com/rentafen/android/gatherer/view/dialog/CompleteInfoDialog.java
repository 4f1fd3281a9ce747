/*
 * Shows a centered 310 by 179 dp prompt asking the user to complete personal info, with confirm
 * and cancel buttons. The listener comes only from an activity that is a PersonalInfoActivity,
 * cast to CompleteListener. Confirm notifies the listener and then dismisses, while cancel only
 * dismisses.
 */
package com.rentafen.android.gatherer.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.framework.log.DialogLayoutUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.module.mine.activity.PersonalInfoActivity;

public class CompleteInfoDialog implements View.OnClickListener {

	private View contentView;
	private Dialog dialog;
	private Activity activity;
	private CompleteListener listener;

	public CompleteInfoDialog(Activity activity) {
		this.activity = activity;

		// Fills contentView, so it has to run before setContentView.
		initView();
		dialog = new Dialog(activity, R.style.dialog_login_error);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(contentView);
		if (activity instanceof PersonalInfoActivity) {
			// The cast requires PersonalInfoActivity to implement CompleteListener. For any other
			// activity the listener stays null, but the confirm button still calls it.
			listener = (CompleteListener) activity;
		}
		DialogLayoutUtil.setWindowLayout(dialog,
				Gravity.CENTER,
				0,
				0,
				dpToPx(activity, 310),
				dpToPx(activity, 179));
	}

	/**
	 * Rounds to the nearest pixel: 179 dp at density 1.5 is 268.5, plus 0.5 is 269.0, giving 269
	 * px.
	 */
	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public void initView() {

		contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_completeinfo, null);
		TextView okTv = (TextView) contentView.findViewById(R.id.ok_tv);
		TextView cancelTv = (TextView) contentView.findViewById(R.id.cancel_tv);
		okTv.setOnClickListener(this);
		cancelTv.setOnClickListener(this);
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ok_tv:
				listener.onCompleteClick();
				dismiss();
				break;
			case R.id.cancel_tv:
				dismiss();
				break;
		}
	}

	public interface CompleteListener {
		void onCompleteClick();
	}
}
