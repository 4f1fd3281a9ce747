/*
 * Shows a selectable tag as a TextView and carries a TagData item. A click goes to
 * radioStateChangeListener, and every setSelected call is reported to onRadioStateChangeListener.
 * init applies a fixed background, text colour selector, padding and centred-vertical gravity, and
 * makes the tag its own click listener. Unless multiLine is set, onMeasure switches to a single
 * line and scales the text size down whenever the text is wider than the space inside the padding.
 */
package com.rentafen.android.gatherer.view.customtitle;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.gatherer.R;

public class RadioTagForFlowLayout extends TextView implements
		View.OnClickListener {

	public static interface OnRadioStateChangeListener {
		public void ChangeState(RadioTagForFlowLayout tag);
	}

	/**
	 * TagData holds the item's text, position, value and its selected and enabled flags;
	 * setSelected2 changes only this data, not the view.
	 */
	public static class TagData<T> {
		/**
		 * 展示的文案
		 */
		private String text;

		/**
		 * 当前选项的位置
		 */
		private int index;

		/**
		 * 当前选项的值
		 */
		private T value;

		/**
		 * 是否选中
		 */
		private boolean selected = false;

		/**
		 * 是否可用
		 */
		private boolean enabled = true;

		public String getText2() {
			return text;
		}

		public void setText2(String text) {
			this.text = text;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public void setValue(T value) {
			this.value = value;
		}

		public boolean isSelected() {
			return selected;
		}

		public void setSelected2(boolean selected) {
			this.selected = selected;
		}

		public boolean isEnabled() {
			return enabled;
		}

	}

	/**
	 * The click listener, which RadioTagFlowLayout sets to itself in addView.
	 */
	private OnRadioStateChangeListener radioStateChangeListener;
	/**
	 * 选中状态改变时回调
	 */
	private OnRadioStateChangeListener onRadioStateChangeListener;
	/**
	 * label, textPaint and textBounds are computed once in init from the text present at
	 * construction time.
	 */
	private String label;
	private int fontSize;
	private Paint textPaint;
	private Rect textBounds;
	private TagData data;
	private int textColor;
	private RadioTabFlowLayoutSelf.RadioTabType radioType = RadioTabFlowLayoutSelf.RadioTabType.SINGLE_RADIO;

	public RadioTagForFlowLayout(Context context) {
		super(context);
		init();
	}

	public RadioTagForFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RadioTagForFlowLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		fontSize = getResources().getDimensionPixelSize(R.dimen.jkjH3Font);
		textColor = getResources().getColor(R.color.jkjOGColor);
		label = getText().toString();
		textPaint = new Paint();
		textPaint.setTextSize(fontSize);
		textBounds = new Rect();
		textPaint.getTextBounds(label, 0, label.length(), textBounds);
		setGravity(Gravity.CENTER_VERTICAL);
		// The padding is in raw pixels, 10 on each side, with none at the top or bottom.
		setPadding(10, 0, 10, 0);
		// The tag listens to its own clicks, so onClick can forward them to
		// radioStateChangeListener.
		setOnClickListener(this);
		setBackgroundResource(R.drawable.radio_select_tab_selector);
		ColorStateList csl = getResources().getColorStateList(R.color.radio_select_tab_textcolor_selector);
		if(csl != null){
			setTextColor(csl);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		TextPaint textPaint = getPaint();
		// The measured width less the padding is what the text must fit.
		float tagWeight = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();

		// The text is measured at the paint's current size, which an earlier pass may already have
		// reduced.
		float textWeight = textPaint.measureText(getText().toString());
		// 非多行且文字超出宽度时，改为单行并按比例缩小字号
		if (!multiLine && tagWeight < textWeight) {
			setSingleLine(true);
			textPaint.getTextSize();
			// Example: tag width 100, text 150 at size 30 gives 20. The size is scaled from the
			// paint's current size, at which the text was measured. It goes straight to the paint
			// after super.onMeasure, so this pass's measured size still comes from the previous one.
			textPaint.setTextSize(tagWeight * textPaint.getTextSize() / textWeight);
		}
	}

	/**
	 * 点击按钮事件
	 */
	@Override
	final public void onClick(View v) {
		// When no listener is set, a click does nothing.
		if (this.radioStateChangeListener != null) {
			this.radioStateChangeListener.ChangeState(this);
		}
	}

	/**
	 * 设置选中状态并通知监听者
	 */
	@Override
	public void setSelected(boolean selected) {
		// Selection changes made by a layout's ChangeState also reach this listener.
		super.setSelected(selected);
		if (onRadioStateChangeListener != null) {
			onRadioStateChangeListener.ChangeState(this);
		}
	}

	public OnRadioStateChangeListener getOnRadioStateChangeListener() {
		return onRadioStateChangeListener;
	}

	public void setOnRadioStateChangeListener(
			OnRadioStateChangeListener onRadioStateChangeListener) {
		this.onRadioStateChangeListener = onRadioStateChangeListener;
	}

	public OnRadioStateChangeListener getRadioStateChangeListener() {
		return radioStateChangeListener;
	}

	public void setRadioStateChangeListener(
			OnRadioStateChangeListener radioStateChangeListener) {
		this.radioStateChangeListener = radioStateChangeListener;
	}

	public RadioTabFlowLayoutSelf.RadioTabType getRadioType() {
		return radioType;
	}

	public void setRadioType(RadioTabFlowLayoutSelf.RadioTabType radioType) {
		this.radioType = radioType;
	}

	public void setmData(TagData mData) {
		// Only the text is copied into the view; the data's selected and enabled flags are not
		// applied here.
		this.setText(mData.getText2());
		this.data = mData;

	}

	public TagData getmData() {
		return data;
	}

	/**
	 * Defaults to false, so text shrinking applies unless setMultiLine(true) is called before
	 * measuring.
	 */
	private boolean multiLine = false;

	public void setMultiLine(boolean multiLine) {
		this.multiLine = multiLine;
	}

}
