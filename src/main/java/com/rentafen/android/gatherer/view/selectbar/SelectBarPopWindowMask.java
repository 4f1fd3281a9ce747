/*
 * Holds a PopupWindow that the inner PopupWindow2 registers in its instance initializer. A click
 * dismisses that window. PopupWindow2.dismiss calls the close listener, reached through its mask
 * field, before it closes.
 */
package com.rentafen.android.gatherer.view.selectbar;

import android.view.View;
import android.widget.PopupWindow;

import com.rentafen.android.gatherer.view.selectbar.interfaces.OnCloseImmListener;

public class SelectBarPopWindowMask implements View.OnClickListener {

	private PopupWindow popupWindow;

	private OnCloseImmListener closeImmListener;

	public void dismissPopup() {
		popupWindow.dismiss();
	}

	@Override
	public void onClick(View v) {
		dismissPopup();
	}

	public class PopupWindow2 extends PopupWindow {
		SelectBarPopWindowMask mask;

		{
			SelectBarPopWindowMask.this.popupWindow = this;
		}

		@Override
		public void dismiss() {
			if (mask.closeImmListener != null)
				mask.closeImmListener.onCloseImm();
			super.dismiss();
		}
	}
}
