/*
 * Shows a centered dialog, sized from dimension resources, where the user chooses to take a photo
 * or pick one from the gallery for the head icon. The activity must implement ImageChooseListener,
 * because the constructor casts it without checking. Each choice records a tracking event, calls
 * the matching listener method and then closes the dialog.
 */
package com.rentafen.android.gatherer.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.rentafen.android.framework.log.DialogLayoutUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.TrackEvents;

public class HeadIconDialog implements View.OnClickListener {

	private View contentView;
	private Dialog dialog;
	private Activity activity;
	private ImageChooseListener listener;

	public interface ImageChooseListener {
		void onCaptureClick();

		void onPickClick();
	}

	public HeadIconDialog(Activity activity) {
		this.activity = activity;
		// Throws ClassCastException when the activity does not implement ImageChooseListener.
		listener = (ImageChooseListener) activity;

		initView();
		dialog = new Dialog(activity, R.style.dialog_login_error);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(contentView);

		// getDimensionPixelSize already returns pixels, so no dp conversion is needed here.
		DialogLayoutUtil.setWindowLayout(dialog,
				Gravity.CENTER,
				0,
				0,
				activity.getResources().getDimensionPixelSize(R.dimen.head_icon_dialog_width),
				activity.getResources().getDimensionPixelSize(R.dimen.head_icon_dialog_height));
	}

	public void initView() {

		contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_head_icon, null);
		contentView.findViewById(R.id.captureImage).setOnClickListener(this);
		contentView.findViewById(R.id.galleryImage).setOnClickListener(this);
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
			case R.id.captureImage:
				EventTracker.track(TrackEvents.CAPTURE_IMAGE);
				listener.onCaptureClick();
				dismiss();
				break;
			case R.id.galleryImage:
				EventTracker.track(TrackEvents.PICK_IMAGE);
				listener.onPickClick();
				dismiss();
				break;
		}
	}
}
