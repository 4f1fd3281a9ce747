/*
 * Backs the district filter list of a filter-bar window, with one row per group wrapper; a row's
 * view type marks it as "unlimited" (2), "neighborhood" (3) or a block group (16). A header click
 * expands or collapses a row's block tabs, and tab clicks from each row's FlexRadioGroupLayout
 * come back to clickedAction. Neighborhood tabs are single-choice, while type-16 tabs are
 * multi-choice, capped at BLOCK_SELECTED_LIMIT and counted in selectedBlockNum. Choosing in one
 * group clears every group of another type. Choosing "unlimited" or a neighborhood also calls the
 * bound window's confirmAction.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.utils.ToastUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.module.base.view.adapter.PlainRecyclerViewBaseAdapter;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar.AbsFlexRadioGroupLayout;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar.BaseFilterbarWindow;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar.DistrictFilterWindow;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar.FlexRadioGroupLayout;
import com.rentafen.android.gatherer.module.secondhandhouse.model.SimpleV2SelectionModel;
import com.rentafen.android.gatherer.module.secondhandhouse.model.WrapperV2SimpleSelectionModel;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.utils.SelectionTipUtil;

import java.util.List;

/**
 * The adapter is itself the tab click listener; every holder registers it on its flex layout
 * during bind.
 */
public class DistrictConditionRecyclerViewAdapter extends PlainRecyclerViewBaseAdapter<WrapperV2SimpleSelectionModel> implements AbsFlexRadioGroupLayout.TabClickListenser {

    /**
     * 没有限制的类型
     */
    public static final int VIEW_TYPE_HEADER_FLAG_UNLIMITED = 2;
    /**
     * 不限
     */
    public static final int ZERO_NO_LIMITED = 0;

    /**
     * 邻近
     */
    public static final int VIEW_TYPE_HEADER_FLAG_NEIGHBORHOOD = 3;
    /**
     * 选择商圈的数量限制
     */
    public static final int BLOCK_SELECTED_LIMIT = 50;

    /**
     * 已选择的数量
     */
    public int selectedBlockNum = 0;

    /**
     * May be null, in which case confirmAction does nothing. The neighborhood paths cast it to
     * DistrictFilterWindow, so it must be that type whenever a neighborhood row is present.
     */
    private BaseFilterbarWindow bindingWindow;

    public DistrictConditionRecyclerViewAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_company_filterbar_district_condition;
    }

    @Override
    public BaseItemClickListener createViewListener() {
        return new SubBaseItemClickListener();
    }

    @Override
    public SubBaseInnerViewHolder createViewHolder(View view) {
        return new SubBaseInnerViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void setData(List<WrapperV2SimpleSelectionModel> data) {
        super.setData(data);
    }


    public BaseFilterbarWindow getBindingWindow() {
        return bindingWindow;
    }

    public void setBindingWindow(BaseFilterbarWindow bindingWindow) {
        this.bindingWindow = bindingWindow;
    }

    public void confirmAction() {
        if (getBindingWindow() != null) {
            getBindingWindow().confirmAction();
        }
    }

    @Override
    public void clickedAction(int listItemPosition, int tabPosition, boolean selectState) {
        WrapperV2SimpleSelectionModel wrapper = getData().get(listItemPosition);


        switch (wrapper.getViewType()) {
            case VIEW_TYPE_HEADER_FLAG_NEIGHBORHOOD:

                // When the window has neighborhood disabled, the method returns before changing
                // any selection or clearing other groups.
                boolean neighborEnable = ((DistrictFilterWindow) (getBindingWindow())).isNeighborEnable();
                if (!neighborEnable) {
                    return;
                }
                //单选的区
                for (SimpleV2SelectionModel tab : wrapper.getBlocks()) {
                    tab.setSelected(false);
                }
                wrapper.getBlocks().get(tabPosition).setSelected(selectState);

                break;
            // Type 16 rows are multi-select block groups.
            case 16:

                //限制数量
                if (selectState && selectedBlockNum >= BLOCK_SELECTED_LIMIT) {
                    wrapper.getBlocks().get(tabPosition).setSelected(false);
                    notifyDataSetChanged();
                    ToastUtil.showToast(HouseConstantUtil.getFormattedString(R.string.company_secondhouse_over_districts_tip, BLOCK_SELECTED_LIMIT));
                    return;
                }

                // The running count follows each toggle; for example, 49 becomes 50 on a
                // selection, and the next selection is then rejected above.
                if (selectState) {
                    selectedBlockNum++;
                } else {
                    selectedBlockNum--;
                }


                // Rebuilds the group's summary text and selected indices from its tabs after the
                // toggle.
                updateSelectedStr(listItemPosition);

                break;
        }


        //互斥的逻辑
        clearItems(getData().get(listItemPosition).getViewType());


        // By this point, groups of other types have been cleared through clearItems, so every row
        // is redrawn.
        notifyDataSetChanged();

    }

    /**
     * Clears and refills the parent's selected-index list and joins the selected tab texts with
     * "、". For example, tabs A, B and C with A and C selected give indices [0, 2] and desc "A、C";
     * with none selected the desc becomes "".
     */
    public void updateSelectedStr(int listItemPosition) {
        WrapperV2SimpleSelectionModel parent = getData().get(listItemPosition);
        StringBuilder sb = new StringBuilder();
        boolean isHead = true;
        List<SimpleV2SelectionModel> tabs = getData().get(listItemPosition).getBlocks();
        parent.getSelectedBlocks().clear();
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).isSelected()) {
                if (isHead) {
                    isHead = false;
                } else {
                    sb.append("、");
                }
                //记录被选中的index
                parent.getSelectedBlocks().add(i);
                sb.append(tabs.get(i).getText());
            }
        }
        parent.setDesc(sb.toString());
    }

    /**
     * Does nothing on null or empty data. Otherwise it resets every wrapper whose type differs
     * from the flag: its selected and desc values, its selected indices and each of its blocks.
     */
    public void clearItems(int viewTypeFlag) {
        if (getData() == null || getData().size() <= 0) {
            return;
        }
        //互斥功能
        for (WrapperV2SimpleSelectionModel wrapper2 : getData()) {
            //不是本类型
            if (wrapper2.getViewType() != viewTypeFlag) {
                wrapper2.setSelected(false);
                wrapper2.setDesc("");
                wrapper2.getSelectedBlocks().clear();
                for (SimpleV2SelectionModel itemModel : wrapper2.getBlocks()) {
                    itemModel.setSelected(false);
                }
            }
        }
        // When the flag is not 16, the type-16 groups have just been cleared, so the block count
        // returns to 0. When the flag is 16, only other types were cleared, and the count still
        // covers all type-16 groups together.
        if (viewTypeFlag != 16) {
            selectedBlockNum = 0;
        }

        // Unlimited and neighborhood choices take effect at once, without waiting for a separate
        // confirm.
        if (viewTypeFlag == VIEW_TYPE_HEADER_FLAG_UNLIMITED || viewTypeFlag == VIEW_TYPE_HEADER_FLAG_NEIGHBORHOOD) {
            confirmAction();
        }
    }


    public class SubBaseItemClickListener extends BaseItemClickListener<WrapperV2SimpleSelectionModel> {

        @Override
        public void itemClicked(WrapperV2SimpleSelectionModel dataBean, View v) {
            switch (v.getId()) {
                case R.id.title_RelativeLayout:
                    if (dataBean.getViewType() == VIEW_TYPE_HEADER_FLAG_UNLIMITED) {
                        dataBean.setSelected(true);
                        dataBean.setChecked(true);
                        clearItems(dataBean.getViewType());
                    } else {
                        if (dataBean.getViewType() == VIEW_TYPE_HEADER_FLAG_NEIGHBORHOOD) {
                            SelectionTipUtil.showTip(DistrictConditionRecyclerViewAdapter.this.getContext());
                        }
                        if (bindingWindow != null) {
                            dataBean.setChecked(dataBean.isChecked() ? false : true);
                        }
                    }
                    notifyDataSetChanged();
                    break;
            }
        }

    }

    /**
     * Holds one group row: a header with name, summary and arrow, and a flex layout of block tabs.
     */
    public class SubBaseInnerViewHolder extends BaseInnerViewHolder<WrapperV2SimpleSelectionModel> {

        TextView district_textView;
        TextView select_textView;
        ImageView expandflag_imageView;
        RelativeLayout title_RelativeLayout;

        FlexRadioGroupLayout blockwrapper_flexboxLayout;


        public SubBaseInnerViewHolder(View itemView) {
            super(itemView);
            this.district_textView = (TextView) itemView.findViewById(R.id.district_textView);
            this.select_textView = (TextView) itemView.findViewById(R.id.select_textView);
            this.expandflag_imageView = (ImageView) itemView.findViewById(R.id.expandflag_imageView);
            this.title_RelativeLayout = (RelativeLayout) itemView.findViewById(R.id.title_RelativeLayout);

            this.blockwrapper_flexboxLayout = (FlexRadioGroupLayout) itemView.findViewById(R.id.blockwrapper_flexboxLayout);
        }

        @Override
        public void bindData(WrapperV2SimpleSelectionModel dataBean, int position) {
            //不限的展示
            if (dataBean.getViewType() == VIEW_TYPE_HEADER_FLAG_UNLIMITED) {
                expandflag_imageView.setVisibility(View.GONE);
                select_textView.setVisibility(View.GONE);
            } else {
                expandflag_imageView.setVisibility(View.VISIBLE);
                select_textView.setVisibility(View.VISIBLE);
            }

            district_textView.setText(dataBean.getName());
            district_textView.setSelected(dataBean.isSelected());


            blockwrapper_flexboxLayout.setFlexDirection(ZERO_NO_LIMITED);

            blockwrapper_flexboxLayout.setTabClickListenser(DistrictConditionRecyclerViewAdapter.this);
            title_RelativeLayout.setOnClickListener(getItemListener());

            if (dataBean.isChecked()) {
                expandflag_imageView.setImageDrawable(DistrictConditionRecyclerViewAdapter.this.getContext().getResources().getDrawable(R.drawable.icon_list_arrow_u));
                blockwrapper_flexboxLayout.setVisibility(View.VISIBLE);
            } else {
                expandflag_imageView.setImageDrawable(DistrictConditionRecyclerViewAdapter.this.getContext().getResources().getDrawable(R.drawable.icon_list_arrow_d));
                blockwrapper_flexboxLayout.setVisibility(View.GONE);
            }

            // The row position is passed in with the blocks, so tab clicks can report it back to
            // clickedAction as listItemPosition.
            blockwrapper_flexboxLayout.reset(dataBean.getBlocks(), position);

            // Neighborhood tabs are enabled or disabled to match the window's isNeighborEnable,
            // the same check that clickedAction applies.
            if (dataBean.getViewType() == VIEW_TYPE_HEADER_FLAG_NEIGHBORHOOD) {
                blockwrapper_flexboxLayout.setEnable(((DistrictFilterWindow) (getBindingWindow())).isNeighborEnable());
            }

            select_textView.setText(dataBean.getDesc());
        }


    }
}
