/*
 * Shows a centered confirm/cancel dialog, 310 by 179 dp, and hands the confirm press to a
 * listener. The constructor takes the listener from the context when the context implements the
 * callback interface, inflates the view, and then builds the dialog around that view. setListener
 * can replace the listener later. Cancel only dismisses, while confirm passes the dialog to the
 * listener and leaves closing it to the listener.
 */
package com.rentafen.android.framework.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.framework.log.DialogLayoutUtil;
import com.rentafen.android.framework.R;

public class CollectHouseRecourseDialogView implements View.OnClickListener {

	private View contentView;
	private Dialog dialog;
	private Context context;
	private onViewButtonClickListener listener;

	public interface onViewButtonClickListener {
		void onConfirm(Dialog dialog);
	}

	public void setListener(onViewButtonClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Fills contentView, so it has to run before the constructor calls setContentView with that
	 * view.
	 */
	public void initView() {

		contentView = LayoutInflater.from(context).inflate(R.layout.collect_house_notify_dialog, null);
		TextView okTv = (TextView) contentView.findViewById(R.id.ok_tv);
		TextView cancelTv = (TextView) contentView.findViewById(R.id.cancel_tv);
		okTv.setOnClickListener(this);
		cancelTv.setOnClickListener(this);
	}

	public CollectHouseRecourseDialogView(Context context) {
		this.context = context;
		// A context that does not implement the interface leaves listener null until setListener
		// is called.
		if (context instanceof onViewButtonClickListener) {
			this.listener = (onViewButtonClickListener) context;
		}

		initView();
		dialog = new Dialog(context, R.style.dialog_no_title_full_screen);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(contentView);
		DialogLayoutUtil.setWindowLayout(dialog,
				Gravity.CENTER,
				0,
				0,
				dpToPx(context, 310),
				dpToPx(context, 179));
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ok_tv:
				listener.onConfirm(dialog);

				break;
			case R.id.cancel_tv:
				dismiss();

				break;
		}
	}

	/**
	 * Adds 0.5 before truncating so the result rounds to the nearest pixel: 179 dp at density 1.5
	 * is 268.5, plus 0.5 is 269.0, giving 269 px instead of a truncated 268.
	 */
	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
