/*
 * Lays out a list of items as wrap-around tabs, one styled, clickable TextView per item. reset
 * rebuilds the tabs and tags each one with its item's index. Subclasses set each tab's content in
 * initTextView and decide its selected state in clickedAction. On a click, the tag is used to look
 * up the item, the subclass returns whether it is now selected, and the group's listPos, the tab
 * index and that result go to the TabClickListenser.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.IntDef;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.gatherer.R;
import com.google.android.flexbox.FlexboxLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public abstract class AbsFlexRadioGroupLayout<T> extends FlexboxLayout implements View.OnClickListener {
    /**
     * listpos is the value given to reset, which lets one listener tell several groups apart.
     */
    public interface TabClickListenser{
        void clickedAction(int listpos,int position,boolean selected);
    }

    @IntDef({FLEX_SINGLE, FLEX_MULTI})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CheckTypes{

    }

    /**
     * checkType is only stored and returned here, and it defaults to FLEX_MULTI. Any single-choice
     * or multi-choice behaviour is up to subclasses.
     */
    public static final int FLEX_SINGLE = 0;

    public static final int FLEX_MULTI = 1;
    private int listPos = 0;
    @CheckTypes
    private int checkType = FLEX_MULTI;

    private List<T> data;

    private TabClickListenser tabClickListenser;

    public AbsFlexRadioGroupLayout(Context context) {
        super(context);
    }

    public AbsFlexRadioGroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsFlexRadioGroupLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    /**
     * All existing tabs are removed first, so the tag indexes always match positions in the new
     * list.
     */
    public void reset(List<T> data,int pos){
        this.data = data;
        this.listPos = pos;
        this.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            TextView v = getTabTextView(data.get(i),i);
            addView(v,getTabLp());
        }
    }

    public void reset(List<T> data) {
        this.reset(data,0);
    }

    public List<T> getData() {
        return data;
    }

    /**
     * This replaces the list without rebuilding the tabs, so existing tags will then index into
     * the new list.
     */
    public void setData(List<T> data) {
        this.data = data;
    }

    public TabClickListenser getTabClickListenser() {
        return tabClickListenser;
    }

    public void setTabClickListenser(TabClickListenser tabClickListenser) {
        this.tabClickListenser = tabClickListenser;
    }

    public LayoutParams getTabLp(){
        // Each tab gets its own params object. The WRAP_CONTENT values are overwritten below by a
        // fixed width and height from dimensions.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        lp.rightMargin = (int) getResources().getDimension(R.dimen.wheel_dialog_padding_horizontal);
        lp.bottomMargin = (int) getResources().getDimension(R.dimen.wheel_dialog_padding_horizontal);
        lp.height = (int) getResources().getDimension(R.dimen.select_bar_more_ll_dimen_d2);
        lp.width = (int) getResources().getDimension(R.dimen.select_bar_more_ll_dimen_d1);
        return lp;
    }

    public abstract void initTextView(T t,TextView v);

    public TextView getTabTextView(T t,int i){
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(10,0,10,0);
        textView.setBackgroundResource(R.drawable.filterbar_district_tab_selector);
        ColorStateList textColors = getResources().getColorStateList(R.color.filterbar_district_tab_textcolor_selector);
        // The colour list is applied only when the resource lookup returns one.
        if(textColors!=null){
            textView.setTextColor(textColors);
        }
        // The index tag is read back by onClick and getDataFromView to find the tab's item.
        textView.setTag(i);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.jkjH4Font));
        textView.setOnClickListener(this);
        // initTextView runs after the default styling, so a subclass can override it; single-line
        // is forced afterwards.
        initTextView(t,textView);
        textView.setSingleLine(true);
        return textView;
    }

    @Override
    public void onClick(View v) {
        int pos = (int) v.getTag();
        // The subclass both updates the view and returns the new selected state that is passed to
        // the listener.
        boolean isSelected = clickedAction(data.get(pos),v);
        if(tabClickListenser!=null){
            tabClickListenser.clickedAction(listPos,pos,isSelected);
        }
    }

    public T getDataFromView(View v){
        int pos = (int) v.getTag();
        return data.get(pos);
    }
    public abstract boolean clickedAction(T t,View v);


}
