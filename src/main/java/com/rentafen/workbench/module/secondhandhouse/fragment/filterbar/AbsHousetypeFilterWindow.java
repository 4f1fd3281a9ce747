/*
 * A popup panel that lists house-type options as a selectable list and, on confirm, turns the
 * checked options into a "room" query value and a short tab title. The constructor builds the list
 * with an empty adapter, lets the subclass fill it through loadOptions, then hands the panel to
 * the base window. collectSelection records the checked items in selectedItems. showAt later calls
 * restoreSelection, which resets the list's checks to that record, so checks made without
 * confirming are dropped on the next show.
 */
package com.rentafen.workbench.module.secondhandhouse.fragment.filterbar;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.framework.http.data.CompanyConfUnlimitedModel.ConfItemBean;
import com.rentafen.android.framework.http.data.FilterBarData;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.secondhandhouse.adapter.HousetypeConditionRecyclerViewAdapter;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbsHousetypeFilterWindow extends BaseFilterbarWindow<FilterBarData> implements View.OnClickListener
{
    private TextView               confirmTextView;
    private RecyclerView           recyclerView;
    private HousetypeConditionRecyclerViewAdapter adapter;

    private View                   contentView;

    private List<ConfItemBean>     selectedItems;

    public AbsHousetypeFilterWindow(Context context)
    {
        super(context);

        LayoutInflater factory = LayoutInflater.from(context);
        contentView = factory.inflate(R.layout.popwindow_company_housetype_filterbar, null);

        confirmTextView = (TextView) contentView.findViewById(R.id.confirm_TextView);
        confirmTextView.setOnClickListener(this);

        recyclerView = (RecyclerView) contentView.findViewById(R.id.main_recyclerView);

        adapter = new HousetypeConditionRecyclerViewAdapter(context);
        adapter.setData(new ArrayList<ConfItemBean>());
        recyclerView.setAdapter(adapter);
        // Gives the adapter a reference back to this window.
        adapter.setFilterWindow(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        selectedItems = new ArrayList<ConfItemBean>();

        // Called from this constructor, so a subclass's own field initializers have not yet run
        // when its loadOptions executes.
        loadOptions();
        addContent(contentView);
    }

    public abstract void loadOptions();

    @Override
    public void showAt(View anchor)
    {
        super.showAt(anchor);
        restoreSelection();
    }

    /**
     * Example: with items 2 and 3 checked the map holds "room" = "2,3" and the title becomes "多选";
     * with only item 2 checked the title is that item's enum value; with none checked the map
     * holds "room" = "-1" and the title is empty.
     */
    public Map<String, Object> collectSelection()
    {
        StringBuilder sb = new StringBuilder();
        selectedItems.clear();
        String selectedTitle = "";
        boolean isFirst = true;
        for (ConfItemBean confItemBean : adapter.getData())
        {
            if (confItemBean.isSelected())
            {
                selectedItems.add(confItemBean);

                if (isFirst)
                {
                    selectedTitle = confItemBean.getEnumValue();
                    isFirst = false;
                }
                else
                {
                    selectedTitle = "多选";
                    sb.append(",");
                }
                sb.append(confItemBean.getEnumId());
            }

        }

        Map<String, Object> resultMap = new HashMap<String, Object>();
        // When the first row is a header and it is checked the title is blanked, though the
        // header's id still goes into the value.
        if (adapter.isHasHeader() && adapter.getData().get(0).isSelected())
        {
            selectedTitle = "";
        }
        if (sb.length() > 0)
        {

            resultMap.put("room", sb.toString());
            setShowTitle(selectedTitle);
        }
        else
        {
            resultMap.put("room", "-1");
            setShowTitle("");
        }
        return resultMap;
    }

    public void restoreSelection()
    {
        List<ConfItemBean> list = adapter.getData();
        if (list != null && list.size() > 0)
        {
            for (ConfItemBean confItemBean : list)
            {
                confItemBean.setSelected(false);
                for (ConfItemBean selectedItem : selectedItems)
                {
                    // Items are matched by reference, so if loadOptions has replaced the adapter's
                    // items no earlier choice is restored.
                    if (selectedItem == confItemBean)
                    {
                        selectedItem.setSelected(true);
                        break;
                    }


                }
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onConfirm()
    {
        super.onConfirm();
        // collectSelection always puts the "room" key, so the size test passes whenever a listener
        // is set; the map handed over comes from a second call, which rebuilds the same result.
        Map<String, Object> params = collectSelection();
        if (getActionListener() != null && params.size() > 0)
        {
            getActionListener().onFilterResult(this, collectSelection());
        }
        dismiss();
    }

    @Override
    public void onClick(View view)
    {
        WmdaAgent.onViewClick(view);
        if (R.id.confirm_TextView == view.getId())
        {
            onConfirm();
        }
    }

    public HousetypeConditionRecyclerViewAdapter getAdapter()
    {
        return adapter;
    }
}
