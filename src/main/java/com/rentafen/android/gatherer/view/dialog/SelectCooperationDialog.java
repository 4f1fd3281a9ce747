/*
 * Shows a bottom sheet with sale, buy and cancel options and forwards sale and buy taps to the
 * listener. Only cancel closes it from inside, so after handling sale or buy the caller closes it
 * through dismiss().
 */
package com.rentafen.android.gatherer.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.rentafen.android.framework.log.DialogWindowUtil;
import com.rentafen.android.gatherer.R;

public class SelectCooperationDialog implements OnClickListener{

	private Context context;
	private Dialog dialog;
	private CooperationListener listener;
	
	public interface CooperationListener{
		void saleOperation();
		void buyOperation();
	}
	
	public SelectCooperationDialog(Context context,CooperationListener listener){
		this.context = context;
		this.listener = listener;
		dialog = new Dialog(context, R.style.dialog_no_title_full_screen);
		View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_select_cooperation, null);
		TextView saleBtn = (TextView) contentView.findViewById(R.id.sale_tv);
		TextView buyBtn = (TextView) contentView.findViewById(R.id.buy_tv);
		TextView cancelBtn = (TextView) contentView.findViewById(R.id.cancel_tv);
		saleBtn.setOnClickListener(this);
		buyBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		dialog.setContentView(contentView);
		dialog.setCanceledOnTouchOutside(true);
		DialogWindowUtil.setWindowLayout(dialog, Gravity.BOTTOM, 0, 0, -1, -2);
	}
	
	/**
	 * Closes the dialog only while it is showing, so a second call does nothing.
	 */
	public void dismiss(){
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
	}
	
	public void show(){
		if(dialog != null){
			dialog.show();
		}
	}
	
	/**
	 * Sale and buy taps leave the dialog open. With a null listener they do nothing at all.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.cancel_tv:
            dismiss();
            break;
        case R.id.sale_tv:
        	if(listener!= null){
        		listener.saleOperation();
        	}
            break;
        case R.id.buy_tv:
        	if(listener!= null){
        		listener.buyOperation();
        	}
            break;
        default:
            break;
    }
	}

}
