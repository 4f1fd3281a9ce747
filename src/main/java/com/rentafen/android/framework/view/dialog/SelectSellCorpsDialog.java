/*
 * Shows a bottom dialog that lists the user's sell listings fetched through CommonApi, lets the
 * user pick one, and reports either the chosen sale resource id or an add-new request through
 * ActionsListener. The constructor inflates and wires the views, builds the Dialog, and then
 * starts the first request, so loading begins before show() is called. The request callbacks add
 * rows to dataList, which the adapter uses as the same list instance, and then switch between the
 * list and empty states; that switch also sets canSend. Row taps go through InnerBaeListener,
 * which sets selectedItem and the items' selected flags, and onClick reads both selectedItem and
 * canSend before sending.
 */
package com.rentafen.android.framework.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.R;
import com.rentafen.android.framework.api.CommonApi;
import com.rentafen.android.framework.http.result.MyPingSellListResult;
import com.rentafen.android.framework.model.ping.MyPingSellListItem;
import com.rentafen.android.framework.module.view.adapter.PlainRecyclerViewBaseAdapter;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.utils.DialogUtils;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshBase;
import com.rentafen.android.thirdpart.pullrefresh.internal.LoadingLayout;
import com.rentafen.android.thirdpart.pullrefresh.internal.RotateLoadingLayout;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 展示我的合作房源
 */
public class SelectSellCorpsDialog implements View.OnClickListener {
    private Activity activity;
    private Dialog dialog;
    private View dialogView;
    private TextView addNewTextView;
    private TextView sendCorpReqTextView;
    private LinearLayout noneCorpsLayout;
    private RecyclerView corpsRecyclerView;
    private List<MyPingSellListItem> dataList;
    private InnerBaseAdapter adapter;
    private ActionsListener actionsListener;
    /**
     * Becomes true only after a response or error leaves dataList non-empty; while it is false,
     * onClick will not send even when an item is selected.
     */
    private boolean canSend = false;
    /**
     * Set only by a row tap; while it is null, the send action shows a tip toast instead of
     * sending.
     */
    private MyPingSellListItem selectedItem = null;
    /**
     * Counts successful non-empty responses; each request asks for page + 1, so the first request
     * sends page 1.
     */
    private int page = 0;
    private LoadingLayout loadingLayout;
    /**
     * Container for loadingLayout, shown or hidden together with it by showLoading.
     */
    private LinearLayout loadDataLayout;

    /**
     * initView must run before the Dialog is built because setContentView needs dialogView, and
     * initData runs last so the request callbacks find every view already bound.
     */
    public SelectSellCorpsDialog(Activity activity,
                                 ActionsListener actionsListener) {
        this.activity = activity;
        this.actionsListener = actionsListener;
        initView();
        this.dialog = new Dialog(activity, R.style.dialog_no_title_full_screen);
        this.dialog.setCanceledOnTouchOutside(true);
        this.dialog.setContentView(dialogView);
        DialogUtils.setDialogPosition(this.dialog, Gravity.BOTTOM, 0, 0, -1, -2);

        initData();
    }

    /**
     * Binds four click targets to this dialog's onClick and gives the adapter the same dataList
     * that the request callbacks fill, so notifyDataSetChanged alone is enough to refresh the
     * rows.
     */
    private void initView() {
        this.dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_my_ping_sell_list, null);
        this.dialogView.findViewById(R.id.cancel_textview).setOnClickListener(this);
        this.dialogView.findViewById(R.id.addnew_textview).setOnClickListener(this);
        this.dialogView.findViewById(R.id.send_corpreq_linearlayout).setOnClickListener(this);
        this.dialogView.findViewById(R.id.addnew_tc_textview).setOnClickListener(this);
        this.noneCorpsLayout = (LinearLayout) this.dialogView.findViewById(R.id.nonecorps_linearlayout);
        this.corpsRecyclerView = (RecyclerView) this.dialogView.findViewById(R.id.mycorps_recyclerview);
        this.sendCorpReqTextView = (TextView) this.dialogView.findViewById(R.id.send_corpreq_textview);
        this.addNewTextView = (TextView) this.dialogView.findViewById(R.id.addnew_textview);
        this.dataList = new ArrayList<>();
        this.adapter = new InnerBaseAdapter(activity);
        this.adapter.setData(this.dataList);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        this.corpsRecyclerView.setLayoutManager(linearLayoutManager);
        this.corpsRecyclerView.setAdapter(adapter);

        // 加载更多时状态提示
        this.loadDataLayout =   (LinearLayout) this.dialogView.findViewById(R.id.load_data_linearlayout);
        // With a null AttributeSet, obtainStyledAttributes returns only theme and default values
        // for the PullToRefresh attributes; the array is recycled once the loading layout has been
        // built from it.
        TypedArray a = activity
                .obtainStyledAttributes((AttributeSet) null,
                        R.styleable.PullToRefresh);
        this.loadingLayout = createLoadingLayout(activity,
                PullToRefreshBase.Mode.PULL_FROM_END, a);
        a.recycle();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        loadDataLayout.addView(loadingLayout, layoutParams);


        this.corpsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = linearLayoutManager.getItemCount();
                int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            }
        });
    }

    /**
     * Builds a rotating indicator for pull-from-end in vertical orientation and starts it
     * INVISIBLE, so it stays hidden until showLoading(true).
     */
    protected LoadingLayout createLoadingLayout(Context context,
                                                PullToRefreshBase.Mode mode, TypedArray a) {
        LoadingLayout layout = new RotateLoadingLayout(context, mode,
                PullToRefreshBase.Orientation.VERTICAL, a);
        layout.setVisibility(View.INVISIBLE);
        return layout;
    }

    /**
     * True starts the refreshing animation and reveals the indicator and its container; false sets
     * both to GONE so the footer takes no space. Both request callbacks call it with false.
     */
    public void showLoading(boolean isVisible) {
        if(isVisible){
            this.loadingLayout.refreshing();
            this.loadingLayout.setVisibility(View.VISIBLE);
            this.loadDataLayout.setVisibility(View.VISIBLE);
        }else{
            this.loadingLayout.setVisibility(View.GONE);
            this.loadDataLayout.setVisibility(View.GONE);
        }
    }

    private void initData() {
        reloadFirstPage();
    }

    /**
     * Clears the shared list before the request so the response replaces the rows instead of
     * adding to them, and asks for up to 200 items with page + 1; with page at 0 this is page 1.
     */
    private void reloadFirstPage() {
        dataList.clear();
        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        params.put("type", 1);
        params.put("pagesize", 200);
        params.put("page", page + 1);
        requestCorps(params);
    }

    /**
     * Both handlers hide the footer and then compute the empty state from all of dataList rather
     * than from the latest response, so an error after earlier rows keeps the list visible.
     */
    private void requestCorps(Map<String, Object> params) {
        CommonApi.loadMyPingSellList(params, new RequestLoadingCallback<MyPingSellListResult>(activity, true) {
            @Override
            public void onSuccess(MyPingSellListResult myPingSellListResult) {
                super.onSuccess(myPingSellListResult);
                showLoading(false);
                // Example: a response with 12 resources raises page from 0 to 1, fills dataList
                // with 12 rows and selects the list state. An empty response leaves page and the
                // rows unchanged.
                List<MyPingSellListItem> l = myPingSellListResult.getData().getResources();
                if (l.size() > 0) {
                    page++;
                    dataList.addAll(l);
                    adapter.notifyDataSetChanged();
                }
                if(dataList.size() <= 0) {
                    updateEmptyState(true);
                } else {
                    updateEmptyState(false);
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                showLoading(false);
                if(dataList.size() <= 0) {
                    updateEmptyState(true);
                } else {
                    updateEmptyState(false);
                }
                // The error toast appears whether or not rows are already shown.
                PopupUtils.showShortToast(R.string.request_submited_to_server_error);
            }
        });
    }

    /**
     * In the empty state the add-new link is INVISIBLE, which keeps its space, the empty panel
     * replaces the list, and the send label gets the disabled color and the _n icon. The other
     * state reverses all of this and uses the _h icon.
     */
    private void updateEmptyState(boolean isEmpty) {
        Drawable sendCorpDra;
        if (isEmpty) {
            addNewTextView.setVisibility(View.INVISIBLE);
            corpsRecyclerView.setVisibility(View.GONE);
            noneCorpsLayout.setVisibility(View.VISIBLE);
            sendCorpDra = activity.getResources().getDrawable(R.drawable.icon_tbr_fs_n);
            // setCompoundDrawables draws the icon only within bounds already set on it, so without
            // setBounds the icon would have zero size.
            sendCorpDra.setBounds(0, 0, sendCorpDra.getMinimumWidth(), sendCorpDra.getMinimumHeight());
            sendCorpReqTextView.setTextColor(activity.getResources().getColor(HouseConstantUtil.disableColor));
            canSend = false;
        } else {
            addNewTextView.setVisibility(View.VISIBLE);
            corpsRecyclerView.setVisibility(View.VISIBLE);
            noneCorpsLayout.setVisibility(View.GONE);
            sendCorpDra = activity.getResources().getDrawable(R.drawable.icon_tbr_fs_h);
            sendCorpDra.setBounds(0, 0, sendCorpDra.getMinimumWidth(), sendCorpDra.getMinimumHeight());
            sendCorpReqTextView.setTextColor(activity.getResources().getColor(R.color.jkjOGColor));
            canSend = true;
        }
        sendCorpReqTextView.setCompoundDrawables(sendCorpDra, null, null, null);
    }

    /**
     * The isShowing check makes a repeated call a no-op once the dialog is closed.
     */
    public void dismiss() {
        if (this.dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void show() {
        this.dialog.show();
    }

    /**
     * Cancel only closes the dialog. Both add-new targets, the header link and the one in the
     * empty panel, close the dialog and then call onAddNew. Send with no selection shows a tip and
     * leaves the dialog open; with a selection it acts only when canSend is true, closing the
     * dialog before passing the sale resource id to onCorpSelected.
     */
    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        int id = v.getId();
        if (id == R.id.cancel_textview) {
            dismiss();
        } else if (id == R.id.addnew_textview || id == R.id.addnew_tc_textview) {
            dismiss();
            actionsListener.onAddNew();
        } else if (id == R.id.send_corpreq_linearlayout) {
            if(selectedItem == null){
                PopupUtils.showShortToast(R.string.ping_second_house_corp_none_choose_tip);
            } else {
                if (canSend) {
                    dismiss();
                    actionsListener.onCorpSelected(getSelectedItem().getSaleResourceId());
                }
            }
        }
    }

    /**
     * Resets the flag on every loaded item but leaves selectedItem unchanged; the row listener
     * calls it just before flagging the tapped item.
     */
    public void clearSelection(){
        for(MyPingSellListItem item : this.dataList){
            item.setSelected(false);
        }
    }

    public MyPingSellListItem getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(MyPingSellListItem selectedItem) {
        this.selectedItem = selectedItem;
    }

    /**
     * Both callbacks fire after the dialog has been dismissed; onCorpSelected receives the
     * selected item's getSaleResourceId value.
     */
    public interface ActionsListener {
        void onCorpSelected(long saleHouseId);

        void onAddNew();
    }

    /**
     * Supplies the row layout, a holder for each row view, and the tap listener that holders read
     * back through getItemClickListener.
     */
    public class InnerBaseAdapter extends
            PlainRecyclerViewBaseAdapter<MyPingSellListItem> {
        public InnerBaseAdapter(Activity mContext) {
            super(mContext);
        }

        @Override
        public PlainRecyclerViewBaseAdapter.BaseInnerViewHolder createViewHolder(
                View convertView) {
            return new InnerBaseHolder(convertView);
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.item_my_ping_corp_sell;
        }

        @Override
        public BaseItemClickListener createItemClickListener() {
            return new InnerBaeListener();
        }

        public class InnerBaseHolder extends PlainRecyclerViewBaseAdapter.BaseInnerViewHolder<MyPingSellListItem> {
            public TextView houseNameTextView;
            public TextView houseAddressTextView;
            public TextView houseCommissionTextView;
            public ImageView chooseFlagImageView;
            public RelativeLayout itemWrapperLayout;

            public InnerBaseHolder(View itemView) {
                super(itemView);
                houseNameTextView = (TextView) itemView.findViewById(R.id.house_name_textview);
                houseAddressTextView = (TextView) itemView.findViewById(R.id.house_address_textview);
                houseCommissionTextView = (TextView) itemView.findViewById(R.id.house_yongjing_textview);
                chooseFlagImageView = (ImageView) itemView.findViewById(R.id.chooseflag_imageview);
                itemWrapperLayout = (RelativeLayout) itemView.findViewById(R.id.item_wrapper_relatvielayout);
                // The listener is attached here and again in every bindData, after that call has
                // given the listener the row's item.
                itemWrapperLayout.setOnClickListener(getItemClickListener());
            }

            @Override
            public void bindData(MyPingSellListItem item, int position) {
                // Example: community "Garden", room 2, hall 1, price 350 and price unit "万" give
                // the text "Garden 2室1厅 350万"; a commission rate of 1.5 gives "1.5%佣金".
                houseNameTextView.setText(item.getCommunityName() + " " + item.getRoom() + "室" + item.getHall() + "厅 " + item.getPrice() + item.getPriceUnit());
                houseAddressTextView.setText(item.getDistrictName() + " - " + item.getBlockName());
                houseCommissionTextView.setText(item.getCommissionRate() + "%佣金");
                // Holders are reused for different items, so the listener is handed this row's
                // item on every bind.
                getItemClickListener().setItemData(item);
                itemWrapperLayout.setOnClickListener(getItemClickListener());
                // The flag image's selected state follows the item's flag, so the
                // notifyDataSetChanged after a tap redraws every row's image.
                if (item.isSelected()) {
                    chooseFlagImageView.setSelected(true);
                } else {
                    chooseFlagImageView.setSelected(false);
                }
            }
        }

        /**
         * The order matters: clear every flag, record the tapped item, flag it, then redraw. After
         * the tap, the tapped item is the only flagged item in dataList.
         */
        public class InnerBaeListener extends
                BaseItemClickListener<MyPingSellListItem> {
            @Override
            public void onItemClick(MyPingSellListItem item, View v) {
                clearSelection();
                setSelectedItem(item);
                item.setSelected(true);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
