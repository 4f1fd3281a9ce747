/*
 * Backs a filter list whose first item is a "no limit" header. Tapping the header selects it,
 * clears every ordinary item and any typed input, then confirms the bound filter window. Tapping
 * an ordinary item toggles it and clears the header and the input. Item clicks reach
 * SubBaseItemClickListener, which changes the model's selected flag and calls clearItems with a
 * flag; clearItems then resets the other selections and redraws the list. The owner may set an
 * AdapterActionListener to clear its input fields and a BaseFilterbarWindow to receive
 * confirmAction; either can be left unset.
 */
package com.rentafen.android.gatherer.module.attendance.adapter;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.data.CompanyConfUnlimitedModel;
import com.rentafen.android.gatherer.module.base.view.adapter.PlainRecyclerViewBaseAdapter;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar.BaseFilterbarWindow;

/**
 * 二手房---筛选弹窗页面，不限数据的集合
 * 在一般的baseadapter里面添加一个 不限的模型，然后按照逻辑扩充不限的点击事件
 *
 * 左1：包含不限的 我们称之为 有限（后期方便释义，类似我们这个不限"没有限制"）
 * 左2: 不包含不限的 我们称之为 无限
 */
public class WorkGroupRecyclerViewAdapter extends PlainRecyclerViewBaseAdapter<CompanyConfUnlimitedModel.ConfItemBean> {

    /**
     * 没有不限
     */
    public static final int NO_LIMITED_SELECTED_FLAG = 1;
    /**
     * 有不限
     */
    public static final int LIMITED_SELECTED_FLAG = 2;
    /**
     * 开始输入
     */
    public static final int BEGIN_INPUT_FLAG = 3;
    /**
     * 点击不限时的监听事件。
     */
    public interface AdapterActionListener {
        /**
         * Called with true from clearInputs whenever a tap should wipe the typed conditions.
         */
        void clearInput(boolean isBegin);
    }

    public AdapterActionListener actionListener;

    public AdapterActionListener getActionListener() {
        return actionListener;
    }

    public void setActionListener(AdapterActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public WorkGroupRecyclerViewAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_company_filterbar_housetype_condition;
    }

    @Override
    public BaseItemClickListener createViewListener() {
        return new SubBaseItemClickListener();
    }

    @Override
    public SubBaseInnerViewHolder createViewHolder(View v) {
        return new SubBaseInnerViewHolder(v);
    }

    private BaseFilterbarWindow bindingWindow;

    public BaseFilterbarWindow getBindingWindow() {
        return bindingWindow;
    }

    public void setBindingWindow(BaseFilterbarWindow bindingWindow) {
        this.bindingWindow = bindingWindow;
    }

    /**
     * Does nothing until setBindingWindow has been called; the header-tap path in clearItems is
     * its caller here.
     */
    public void confirmAction() {
        if (getBindingWindow() != null) {
            getBindingWindow().confirmAction();
        }
    }

    public class SubBaseInnerViewHolder extends BaseInnerViewHolder<CompanyConfUnlimitedModel.ConfItemBean> {

        public TextView housetype_textView;
        public ImageView chooseflag_imageView;
        RelativeLayout item_wrapper_relatvielayout;

        public SubBaseInnerViewHolder(View v) {
            super(v);
            housetype_textView = (TextView) v.findViewById(R.id.housetype_textView);
            chooseflag_imageView = (ImageView) v.findViewById(R.id.chooseflag_imageView);
            item_wrapper_relatvielayout=(RelativeLayout)v.findViewById(R.id.item_wrapper_relatvielayout);
        }

        @Override
        public void bindData(CompanyConfUnlimitedModel.ConfItemBean model, int position) {
            // The listener is set again on every bind because holders are recycled across
            // positions.
            item_wrapper_relatvielayout.setOnClickListener(getItemListener());
            // Position 0 holds the header, which shows no check mark; every other row shows one
            // whose selected state mirrors the model.
            if (position == 0) {
                chooseflag_imageView.setVisibility(View.GONE);
            } else {
                chooseflag_imageView.setVisibility(View.VISIBLE);
            }
            housetype_textView.setText(model.getEnumValue());

            chooseflag_imageView.setSelected(model.isSelected());
            housetype_textView.setSelected(model.isSelected());
        }
    }

    /**
     * Each flag clears a different mix of state, and every path, including an unknown flag, ends
     * with a full redraw so the changed flags show. Example: after flag 2 the header row is
     * deselected while the tapped row keeps its new state.
     */
    public void clearItems(int statusFlag) {
        switch (statusFlag) {
            //点击不限,清空outside点击状态
            case NO_LIMITED_SELECTED_FLAG:
                // On a header tap, inputs and ordinary rows are wiped and the choice is applied at
                // once through the window.
                clearInputs();
                clearCommonSelected();
                confirmAction();
                break;
            //点击选项，清空当前不限的点击状态
            case LIMITED_SELECTED_FLAG:
                clearInputs();
                clearZeroSelected();
                break;
            //输入有限条件，清空不限条件。
            case BEGIN_INPUT_FLAG:
                // Once typing starts, both the header and the rows are deselected but the input is
                // left alone.
                clearZeroSelected();
                clearCommonSelected();
                break;
            default:
                break;
        }
        notifyDataSetChanged();
    }

    public class SubBaseItemClickListener extends BaseItemClickListener<CompanyConfUnlimitedModel.ConfItemBean> {
        @Override
        public void itemClicked(CompanyConfUnlimitedModel.ConfItemBean data, View clickView) {
            switch (clickView.getId()) {
                case R.id.item_wrapper_relatvielayout:
                    // 视图类型 1 为"不限"表头
                    if (this.getHolder().getItemViewType() == 1) {
                        // The header is set rather than toggled, so tapping it again keeps it
                        // selected.
                        data.setSelected(true);
                        clearItems(NO_LIMITED_SELECTED_FLAG);
                    } else {
                        // Ordinary rows toggle: an unselected row becomes selected and the header
                        // is cleared; a selected row becomes unselected, which can leave nothing
                        // selected at all.
                        data.setSelected(!data.isSelected());
                        clearItems(LIMITED_SELECTED_FLAG);
                    }
                    // Taking focus to the tapped row pulls it away from any input field before the
                    // keyboard is closed.
                    clickView.requestFocusFromTouch();
                    //软键盘隐藏
                    InputMethodManager imm = (InputMethodManager) WorkGroupRecyclerViewAdapter.this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(clickView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    break;
                default:
                    break;
            }
        }
    }

    public void clearCommonSelected() {
        // Walks from getRealStart() up to but excluding getRealEnd(), and leaves entries outside
        // that range untouched.
        for (int i = getRealStart(); i < getRealEnd(); i++) {
            getData().get(i).setSelected(false);
        }
    }

    public void clearZeroSelected() {
        // Index 0 is cleared only when isHasHeader() is true, so a list without a header keeps its
        // first row's state.
        if (isHasHeader()) {
            getData().get(0).setSelected(false);
        }
    }

    public void clearInputs() {
        if (getActionListener() != null) {
            getActionListener().clearInput(true);
        }
    }
}
