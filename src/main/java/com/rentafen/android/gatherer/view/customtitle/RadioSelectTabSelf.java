/*
 * Makes a clickable text tab that is selected or toggled on each click and reports the change
 * first to a group listener and then to a list listener, along with its two position indices. In
 * SINGLE_RADIO mode a click always selects the tab. In any other mode it flips both the view's
 * selected state and the bound model's selected state. A click that would select another tab is
 * refused with a toast when the list listener is a RegionChooseListViewAdapter whose counter is
 * above 9. When the text is wider than the space inside the padding, onMeasure switches to a
 * single line and shrinks the paint's text size, unless multi-line mode is set.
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
import android.widget.Toast;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.module.collecthouse.adapter.RegionChooseListViewAdapter;
import com.rentafen.android.gatherer.module.collecthouse.model.RadioSelectTabBaseModel;

public class RadioSelectTabSelf extends TextView implements View.OnClickListener{
	/**
	 * Row and column-style indices passed unchanged to the list listener on click; both stay -1
	 * until setPos is called.
	 */
	private int[] pos={-1,-1};//第几个view
	
	private PassChangeToRadioGroupListenerSelf groupListener;
	private PassChangeToListViewListener listViewListener = null;
	
	/**
	 * Only SINGLE_RADIO is tested in onClick, so every other value takes the toggle path.
	 */
	private RadioTabFlowLayoutSelf.RadioTabType radioType = RadioTabFlowLayoutSelf.RadioTabType.SINGLE_RADIO;
	private Paint measurePaint;
	private Rect textBounds;
	private int textSize;
	private int defaultColor;
	private String tabText;
	
	/**
	 * When true, onMeasure leaves the text size alone and the text may wrap.
	 */
	private boolean multiLine=false;
	
	public RadioSelectTabSelf(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public RadioSelectTabSelf(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RadioSelectTabSelf(Context context) {
		super(context);
		init();
	}

	private RadioSelectTabBaseModel boundModel;
	

	/**
	 * Runs from every constructor after the TextView constructor, so getText and getResources
	 * already work here; measurePaint and textBounds reflect only the text present at construction
	 * time.
	 */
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
		// Sets 10 px of horizontal padding and no vertical padding; onMeasure subtracts this
		// padding from the measured width.
		setPadding(padding, 0, padding, 0);
		setOnClickListener(this);
		setBackgroundResource(R.drawable.radio_select_tab_selector);
		// A colour selector replaces any text colour given in attributes, so the selected state
		// drives the text colour along with the background selector.
		ColorStateList csl=this.getResources().getColorStateList(R.color.radio_select_tab_textcolor_selector);           
		if (csl!=null){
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
				// Scales from the paint's current size, at which textwidth was measured: width 150,
				// text 200 px at size 40 gives 30.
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
		
		boolean isOverTen = false;
		// The limit applies only to that adapter type. Counter above 9 means 10 or more are
		// already counted, and a tab that is already selected may still be clicked to deselect it.
		if(listViewListener != null && listViewListener instanceof RegionChooseListViewAdapter){
			if(((RegionChooseListViewAdapter)listViewListener).getCounter() > 9 && !isSelected())
				isOverTen = true;
		}
		if(!isOverTen){
			if (this.getRadioType() == RadioTabFlowLayoutSelf.RadioTabType.SINGLE_RADIO){
				setSelected(true);
				
				if (groupListener != null)
					groupListener.ChangeState(this);
			}else{
				// boundModel must have been set through setBoundObj before a click in a non-single
				// mode. The model takes the negation of the view's current state before the view
				// flips, so both end up equal: an unselected view gives true to both.
				boundModel.setSelected(!isSelected());
				
				this.setSelected(!isSelected());
				
				if (groupListener != null)
					groupListener.ChangeState(this);
			}	
			if(listViewListener != null){
				// Runs after the group listener, so the list listener sees the tab's new selected
				// state.
				listViewListener.ChangeState(pos[0],pos[1],this);
			}
		}else{
			Toast.makeText(getContext(), "最多可选10个板块", Toast.LENGTH_SHORT).show();
		}
		
		
	}

	public PassChangeToRadioGroupListenerSelf getpListener() {
		return groupListener;
	}

	public void setpListener(PassChangeToRadioGroupListenerSelf pListener) {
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
	
	public void setPassChangeToListViewListener(PassChangeToListViewListener listViewListener){
		this.listViewListener = listViewListener;
	}
	
	public PassChangeToListViewListener getPassChangeToListViewListener(){
		return listViewListener;
	}
	
	/**
	 * Takes effect on the next measure pass.
	 */
	public void setMultiLine(boolean multiLine){
		this.multiLine = multiLine;
	}
	
}
