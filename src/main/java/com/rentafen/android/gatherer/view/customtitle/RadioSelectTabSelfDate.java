/*
 * Makes a clickable text tab for a date group. Every click selects the tab and tells its
 * PassChangeToRadioGroupListenerSelfDate listener, and no click ever deselects it. It shrinks
 * oversized single-line text in onMeasure in the same way as the general tab, and it starts with
 * its own background selector. disable stops clicks and greys the text. applyStyle swaps the
 * background and the text colour selector. getPos exposes the stored position pair.
 */
package com.rentafen.android.gatherer.view.customtitle;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.module.collecthouse.model.RadioSelectTabBaseModel;

public class RadioSelectTabSelfDate extends TextView implements View.OnClickListener{
	/**
	 * Indices set by setPos and returned by getPos; both are -1 until set.
	 */
	private int[] pos={-1,-1};//第几个view
	
	private PassChangeToRadioGroupListenerSelfDate groupListener;
	private PassChangeToListViewListener listViewListener = null;
	
	private RadioTabFlowLayoutSelf.RadioTabType radioType = RadioTabFlowLayoutSelf.RadioTabType.SINGLE_RADIO;
	private Paint measurePaint;
	private Rect textBounds;
	private int textSize;
	private int defaultColor;
	private String tabText;
	
	private boolean multiLine=false;
	
	public RadioSelectTabSelfDate(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public RadioSelectTabSelfDate(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RadioSelectTabSelfDate(Context context) {
		super(context);
		init();
	}
	
	/**
	 * With clicks off, onClick no longer runs. The single grey colour replaces the selector, so
	 * the selected state stops changing the text colour; a later applyStyle restores a selector
	 * but not clickability.
	 */
	public void disable() {
		setClickable(false);
		setTextColor(getResources().getColor(R.color.jkjH4GYColor));
	}

	private RadioSelectTabBaseModel boundModel;
	

	private void init() {
		textSize = getResources().getDimensionPixelSize(R.dimen.jkjH3Font);
		defaultColor = getResources().getColor(R.color.jkjOGColor);
		tabText = getText().toString();
		
		measurePaint = new Paint();
		measurePaint.setTextSize(textSize);
		textBounds = new Rect();
		measurePaint.getTextBounds(tabText, 0, tabText.length(), textBounds);
		setGravity(Gravity.CENTER_VERTICAL);
		int padding = 10;
		setPadding(padding, 0, padding, 0);
		setOnClickListener(this);
		setBackgroundResource(R.drawable.radio_select_tab_self_date_selector);
		ColorStateList csl=this.getResources().getColorStateList(R.color.radio_select_tab_textcolor_selector);           
		if (csl!=null){
			this.setTextColor(csl);
		}
	}
	
	/**
	 * Both arguments are resource ids; the second must name a colour state list. Calling this
	 * overrides the background and text colours that init chose.
	 */
	public void applyStyle(int bgDrawable, int textColorDrawable){
		setBackgroundResource(bgDrawable);
		ColorStateList csl = this.getResources().getColorStateList(textColorDrawable);
		if (csl!=null) {
		    this.setTextColor(csl);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {	
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		TextPaint paint = this.getPaint();
		// Despite the name, this is the width available for text: the measured width less the
		// padding.
		float padding = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		String str = this.getText().toString();
		float textwidth = paint.measureText(str);
	
		
		if(!multiLine){
			if (padding < textwidth) {// 当宽度数值不符合
				this.setSingleLine(true);
				// shrink the text so that it fits into the available width
				float newtextsize = (padding * paint.getTextSize()) / textwidth;
				// Scales from the paint's current size: width 150, text 200 px at size 40 gives 30.
				paint.setTextSize(newtextsize);
			}
		}
		
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		
	}

	@Override
	public void onClick(View v) {
		
		setSelected(true);
		
		if (groupListener != null)
			groupListener.ChangeState(this);
			
		
		
	}

	public PassChangeToRadioGroupListenerSelfDate getpListener() {
		return groupListener;
	}

	public void setpListener(PassChangeToRadioGroupListenerSelfDate pListener) {
		this.groupListener = pListener;
	}

	public RadioTabFlowLayoutSelf.RadioTabType getRadioType() {
		return radioType;
	}

	public void setRadioType(RadioTabFlowLayoutSelf.RadioTabType radioType) {
		this.radioType = radioType;
	}
	
	public void setBoundObj(RadioSelectTabBaseModel boundModel){
		this.boundModel = boundModel;
	}
	
	public void setPos(int firstNum,int secondNum){
		pos[0]=firstNum;
		pos[1]=secondNum;
	}
	
	/**
	 * Returns the field itself, so writing into the returned array changes this tab's positions.
	 */
	public int[] getPos(){
		return pos;
	}
	
	public void setPassChangeToListViewListener(PassChangeToListViewListener listViewListener){
		this.listViewListener = listViewListener;
	}
	
	public void setMultiLine(boolean multiLine){
		this.multiLine = multiLine;
	}
	
}
