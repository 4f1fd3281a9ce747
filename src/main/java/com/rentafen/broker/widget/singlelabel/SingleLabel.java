/*
 * A single-choice row of labels. The constructors read the margin attributes, then init inflates a
 * layout holding a LabelLayout and passes the margins to it. setDataList builds one TextView per
 * EnumBean and hands the list to the LabelLayout. Tapping an unselected label calls clearAll on
 * the layout, selects that label and notifies the listener. setSelected does the same by index
 * from code.
 */
package com.rentafen.broker.widget.singlelabel;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentafen.broker.widget.R;
import com.rentafen.broker.widget.singlelabel.model.EnumBean;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;

public class SingleLabel extends LinearLayout{
    private LabelLayout labelLayout;

    /**
     * Parallel to dataList: entry i is the label built for dataList.get(i). The same list object
     * is reused on every setDataList call.
     */
    ArrayList<TextView> textViews = new ArrayList<>();

    private View rootView;
    private ArrayList<EnumBean> dataList;
    private LabelClickListener labelClickListener;
    private Context context;

    private int marginX;
    private int marginY;
    public SingleLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // setAttrs must run before init, because init passes marginX and marginY to the
        // LabelLayout. In the other order both would still be 0.
        setAttrs(attrs);
        init();
    }

    public SingleLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setAttrs(attrs);
        init();
    }


    private void init(){
        dataList = new ArrayList<>();
        rootView = LayoutInflater.from(context).inflate(R.layout.singlelabel, null );
        labelLayout = (LabelLayout) rootView.findViewById(R.id.slay);
        labelLayout.setMarginX(marginX);
        labelLayout.setMarginY(marginY);
        addView(rootView);
    }

    void setAttrs(AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LabelLayout);
        marginX = a.getDimensionPixelOffset(R.styleable.LabelLayout_marginX,0);
        marginY = a.getDimensionPixelOffset(R.styleable.LabelLayout_marginY,0);
        a.recycle();
    }

    public void setDataList(ArrayList<EnumBean> dataListt){
        // A null list is ignored, and the current labels stay as they are.
        if (dataListt == null){
            return;
        }
        this.dataList = dataListt;
        textViews.clear();

        for (int i = 0; i < dataListt.size(); i++) {
            final EnumBean bean = dataListt.get(i);

            final TextView textView = (TextView) View.inflate(context, R.layout.view_single_label_textview, null);
            textView.setText(bean.getEnumValue());
            // The bean is stored as the tag so a listener can read it back from the TextView it
            // receives.
            textView.setTag(bean);

            final int position = i;
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    // Tapping the label that is already selected does nothing and does not notify
                    // the listener again.
                    if(v.isSelected()){
                        return;
                    }
                    // clearAll runs before this view is marked, so the new selection is applied
                    // after the clear.
                    labelLayout.clearAll();

                    v.setSelected(true);
                    if (labelClickListener != null) {
                        labelClickListener.onLabelClick(textView, position);
                    }

                }
            });

            textViews.add(textView);
        }
        labelLayout.setTextViews(textViews);
    }
    public void setSelected(int index) {
        // Loops over dataList's size but indexes textViews, so setDataList must have filled both.
        // An index out of range deselects every label and notifies nobody. Unlike a tap, choosing
        // the index that is already selected still notifies the listener.
        for (int i = 0; i < dataList.size(); i++) {
            if (i == index) {
                textViews.get(i).setSelected(true);
                if(labelClickListener != null){
                    labelClickListener.onLabelClick(textViews.get(i), i);
                }
            } else {
                textViews.get(i).setSelected(false);
            }
        }
    }

    public void setSelectable(boolean selectable) {
        if (selectable) {
            labelLayout.enableSelect();
        } else {
            labelLayout.disableSelect();
        }
    }

    public void setLabelClickListener(LabelClickListener labelClickListener) {
        this.labelClickListener = labelClickListener;
    }
}
