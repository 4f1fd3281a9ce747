/*
 * Flex layout of ConfItemBean options shown as text views whose selected state mirrors each item's
 * flag. Clicks go through clickedAction, which toggles one item or makes it the only selected one,
 * depending on the check type. checkByKey selects by integer enumId, and getFirstSelectedKey reads
 * the first selection back.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.gatherer.http.data.CompanyConfUnlimitedModel.ConfItemBean;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

public class SourceFlexRadioGroupLayout extends AbsFlexRadioGroupLayout<ConfItemBean> {

    public SourceFlexRadioGroupLayout(Context context) {
        super(context);
    }
    
    public SourceFlexRadioGroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public SourceFlexRadioGroupLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initTextView(ConfItemBean datas, TextView tv) {
        tv.setText(datas.getEnumValue());
        tv.setSelected(datas.isSelected());
    }

    @Override
    public boolean clickedAction(ConfItemBean datas, View chosedView) {
        // 1 为多选，其余为单选
        if (getCheckType() == 1) {
            datas.setSelected(!datas.isSelected());
            chosedView.setSelected(datas.isSelected());
        } else {
            // Clears each item and its child view by the same index, so child i must match data
            // item i. Clicking the selected item again keeps it selected.
            for (int i = 0; i < getData().size(); i++) {
                ConfItemBean tempItem = getData().get(i);
                tempItem.setSelected(false);
                getChildAt(i).setSelected(tempItem.isSelected());
            }
            datas.setSelected(true);
            chosedView.setSelected(datas.isSelected());
        }
        return datas.isSelected();
    }
    
    public void checkByKey(int enumId){
        ConfItemBean item = null;
        int position = 0;
        // Scans the whole list, so the last item whose enumId parses to the key wins, and with no
        // match nothing changes. In multi-choice mode a match is toggled.
        for (int i = 0; i < getData().size(); i++) {
            if (HouseConstantUtil.parseIntOrZero(getData().get(i).getEnumId()) == enumId) {
                item = getData().get(i);
                position = i;
            }
        }
        if(item != null){
            clickedAction(item, getChildAt(position));
        }
    }
    
    public String getFirstSelectedKey(){
        // Returns "1" when nothing is selected or the list is empty; otherwise it returns the
        // first selected enumId in list order.
        String enumId = "1";
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).isSelected()) {
                enumId = getData().get(i).getEnumId();
                break;
            }
        }
        return enumId;
    }
}
