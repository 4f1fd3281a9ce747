/*
 * A popup filter window for house-type choices, shown as a list with a confirm button. Subclasses
 * fill the list through initAdapter and requestConfiguration. On confirm, getCurCondition records
 * the items marked selected, joins their enum ids into a comma-separated "room" value, sets the
 * tab title, and passes the map to the action listener. When the window is shown again, the
 * selection flags are restored from the last confirmed snapshot, so taps that were not confirmed
 * are discarded.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.data.CompanyConfUnlimitedModel.ConfItemBean;
import com.rentafen.android.gatherer.http.data.FilterBarData;
import com.rentafen.android.gatherer.http.data.SelectBarDistrictsData;
import com.rentafen.android.gatherer.module.secondhandhouse.adapter.HousetypeConditionRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @file AbsHousetypeFilterWindow
 * @brief 过滤条件窗口 户型
 */
public abstract class AbsHousetypeFilterWindow extends BaseFilterbarWindow<FilterBarData> implements View.OnClickListener{

    private View districtView;
    private TextView confirm_TextView;
    private RecyclerView main_recyclerView;
    private HousetypeConditionRecyclerViewAdapter recyclerViewAdapter;
    private SelectBarDistrictsData mainData;
    /**
     * This list is rebuilt only in getCurCondition and is compared by object identity in
     * resetAdapter.
     */
    private List<ConfItemBean> selectedItems;//用户选择过的选项

    public AbsHousetypeFilterWindow(Context context){
        super(context);
        districtView = LayoutInflater.from(context).inflate(R.layout.popwindow_company_housetype_filterbar, null);
        confirm_TextView = (TextView) districtView.findViewById(R.id.confirm_TextView);
        confirm_TextView.setOnClickListener(this);
        main_recyclerView = (RecyclerView) districtView.findViewById(R.id.main_recyclerView);
        recyclerViewAdapter = new HousetypeConditionRecyclerViewAdapter(context);
        // Starting with an empty list keeps getData non-null before the subclass loads any items.
        recyclerViewAdapter.setData(new ArrayList<ConfItemBean>());
        main_recyclerView.setAdapter(recyclerViewAdapter);
        recyclerViewAdapter.setBindingWindow(this);
        main_recyclerView.setLayoutManager(new LinearLayoutManager(context));
        selectedItems = new ArrayList<>();
        // This runs inside the base constructor, before any field initialisers of the subclass
        // have run.
        initAdapter();

        setWinContent(districtView);
    }

    @Override
    public void initAction(FilterBarData o) {

    }

    @Override
    public void resetAction(FilterBarData o) {

    }

    @Override
    public void showAsDrop(View anchor) {
        super.showAsDrop(anchor);
        // The adapter is restored after the window is shown, which undoes any selections made
        // since the last confirm.
        resetAdapter();
    }

    /**
     * 根据当前用户点过的记录选项状态
     */
    public Map<String, Object> getCurCondition() {

        StringBuilder sb = new StringBuilder();
        selectedItems.clear();
        String showtitle = "";
        boolean isFirst = true;
        for (ConfItemBean bean : recyclerViewAdapter.getData()) {
            if(bean.isSelected()){
                selectedItems.add(bean);
                // One selection shows its enumValue as the title. A second or later selection adds
                // a comma and switches the title to "多选", so selected ids 2 and 3 give "2,3".
                if(isFirst){
                    showtitle = bean.getEnumValue();
                    isFirst = !isFirst;
                }else{
                    sb.append(",");
                    showtitle = "多选";
                }
                sb.append(bean.getEnumId());
            }
        }
        Map<String, Object> data = new HashMap<>();
        // If the adapter has a header and its first item is selected, the title is blanked,
        // although room still carries the selected ids.
        if(recyclerViewAdapter.isHasHeader()&& recyclerViewAdapter.getData().get(0).isSelected()){
            showtitle = "";
        }
        if(sb.length() >0){
            data.put("room", sb.toString());
            setShowTitle(showtitle);
        }else {
            // "-1" stands for no selection. Because both branches put room, the map is never
            // empty, so confirm reaches the listener whenever one is set.
            data.put("room", "-1");
            setShowTitle("");
        }
        return data;
    }

    /**
     * 还原记录的选项状态
     */
    public void resetAdapter(){
        List<ConfItemBean> datas = recyclerViewAdapter.getData();
        if(datas!=null&&datas.size()>0){
            for (ConfItemBean data : datas) {
                data.setSelected(false);
                for (ConfItemBean selectedItem : selectedItems) {
                    // Matching is by reference, so a selection survives only while the adapter
                    // still holds the same item objects. Items replaced with new objects come back
                    // unselected.
                    if(selectedItem==data){
                        selectedItem.setSelected(true);
                        break;
                    }
                }
            }
        }
        recyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void confirmAction() {
        super.confirmAction();
        Map<String, Object> curCondition = getCurCondition();
        if(getActionListener()!=null&&curCondition.size()>0){
            // The condition is rebuilt here, which yields the same snapshot and title as the call
            // just above.
            getActionListener().confirmAction(this, getCurCondition());
        }
        // The window is dismissed whether or not a listener was notified.
        this.dismiss();
    }

    public HousetypeConditionRecyclerViewAdapter getRecyclerViewAdapter() {
        return recyclerViewAdapter;
    }

    public void setRecyclerViewAdapter(HousetypeConditionRecyclerViewAdapter recyclerViewAdapter) {
        this.recyclerViewAdapter = recyclerViewAdapter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.confirm_TextView:
                confirmAction();
                break;
        }
    }

    public abstract void requestConfiguration();

    public abstract void initAdapter();
}
