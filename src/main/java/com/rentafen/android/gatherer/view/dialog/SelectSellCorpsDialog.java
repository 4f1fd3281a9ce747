/*
 * Shows a bottom sheet listing the user's own sale listings and lets the user pick one to send, or
 * switch to adding a new one. The constructor inflates the views, wires the clicks, creates the
 * Dialog and starts the only request, because loadCorps is private and called just from there. The
 * response fills corps, which the adapter displays, then updateEmptyState switches between the
 * list and an empty placeholder and sets canSend. Tapping a row clears every other item's flag and
 * records the row as selectedItem, so at most one is chosen. The send and add actions both dismiss
 * first and then call the ActionsListener.
 */
package com.rentafen.android.gatherer.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.log.DialogUtil;
import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.http.data.MyPingSellListItem;
import com.rentafen.android.gatherer.http.result.MyPingSellListResult;
import com.rentafen.android.gatherer.module.base.view.adapter.PlainRecyclerViewBaseAdapter;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshBase;
import com.rentafen.android.thirdpart.pullrefresh.internal.LoadingLayout;
import com.rentafen.android.thirdpart.pullrefresh.internal.RotateLoadingLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectSellCorpsDialog implements View.OnClickListener {
    private Activity activity;
    private Dialog dialog;
    private View rootView;

    private LinearLayout emptyLayout;
    private LinearLayout loadDataLayout;
    private LoadingLayout loadingLayout;
    private RecyclerView corpsRecyclerView;

    private TextView addNewTextView;
    private TextView sendReqTextView;

    /**
     * Given corps in initViews; handleResult notifies it after adding rows.
     */
    private CorpsAdapter adapter;
    private List<MyPingSellListItem> corps;
    /**
     * Set only by updateEmptyState: true once the loaded list has rows, false while it is empty.
     */
    private boolean canSend = false;
    private MyPingSellListItem selectedItem = null;
    /**
     * Number of non-empty pages received so far; requests ask for page + 1.
     */
    private int page = 0;
    private ActionsListener listener;

    public interface ActionsListener {
        public void addNewAction();
        public void sendCorpReqAction(long resId);
    }

    /**
     * The views must exist before the Dialog takes rootView, so initViews runs first; listener is
     * used in onClick without a null check.
     */
    public SelectSellCorpsDialog(Activity activity, ActionsListener listener) {
        this.activity = activity;
        this.listener = listener;
        initViews();
        dialog = new Dialog(activity, R.style.dialog_no_title_full_screen);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(rootView);
        DialogUtil.setDialogPosition(dialog, Gravity.BOTTOM, 0, 0, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        loadCorps();
    }

    private void initViews() {
        rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_my_ping_sell_list, null);

        // Both addnew_textview and addnew_tc_textview lead to the same add action in onClick.
        rootView.findViewById(R.id.cancel_textview).setOnClickListener(this);
        rootView.findViewById(R.id.addnew_textview).setOnClickListener(this);
        rootView.findViewById(R.id.send_corpreq_linearlayout).setOnClickListener(this);
        rootView.findViewById(R.id.addnew_tc_textview).setOnClickListener(this);

        emptyLayout = (LinearLayout)rootView.findViewById(R.id.nonecorps_linearlayout);
        corpsRecyclerView = (RecyclerView)rootView.findViewById(R.id.mycorps_recyclerview);
        sendReqTextView = (TextView)rootView.findViewById(R.id.send_corpreq_textview);
        addNewTextView = (TextView)rootView.findViewById(R.id.addnew_textview);

        corps = new ArrayList<MyPingSellListItem>();
        adapter = new CorpsAdapter(activity);
        adapter.setData(corps);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        corpsRecyclerView.setLayoutManager(layoutManager);
        corpsRecyclerView.setAdapter(adapter);

        loadDataLayout = (LinearLayout)rootView.findViewById(R.id.load_data_linearlayout);
        // The TypedArray is used only to build the loading footer and is recycled right after, as
        // Android requires for obtained styled attributes.
        TypedArray typedArray = activity.obtainStyledAttributes(null, R.styleable.PullToRefresh);
        // The footer starts INVISIBLE; setLoading shows or hides it together with its container.
        loadingLayout = createLoadingLayout(activity, PullToRefreshBase.Mode.PULL_FROM_END, typedArray);
        typedArray.recycle();
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        loadDataLayout.addView(loadingLayout, lParams);

        corpsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Example: first visible 3 and last visible 8 give visibleItemCount 5, so the
                // check below holds while totalItemCount is at most 13.
                int visibleItemCount = lastVisibleItem - layoutManager.findFirstVisibleItemPosition();

                // Nothing is loaded when the list scrolls near its end
                if (totalItemCount <= lastVisibleItem + visibleItemCount) {

                }
            }
        });
    }

    protected LoadingLayout createLoadingLayout(Context context, PullToRefreshBase.Mode mode, TypedArray attrs) {
        LoadingLayout layout = new RotateLoadingLayout(context, mode, PullToRefreshBase.Orientation.VERTICAL, attrs);
        layout.setVisibility(View.INVISIBLE);
        return layout;
    }

    /**
     * true starts the footer's refreshing animation and shows it; false takes both the footer and
     * its container out of the layout with GONE.
     */
    public void setLoading(boolean yes) {
        if (yes) {
            loadingLayout.refreshing();
            loadingLayout.setVisibility(View.VISIBLE);
            loadDataLayout.setVisibility(View.VISIBLE);
        } else {
            loadingLayout.setVisibility(View.GONE);
            loadDataLayout.setVisibility(View.GONE);
        }
    }

    private void loadCorps() {
        requestCorps();
    }

    private void requestCorps() {
        // Cleared before the request so the response replaces the list rather than stacking onto
        // earlier rows.
        corps.clear();
        Map<String, Object> params = HouseConstantUtil.buildBaseParams();
        params.put("type", 1);
        // Asks for up to 200 items in one page; page is sent one-based, so with page 0 the first
        // request asks for page 1.
        params.put("pagesize", 200);
        params.put("page", page + 1);

        sendRequest(params);
    }

    private void sendRequest(Map<String, Object> params) {
        HouseApi.requestMyPingSellList(params, new HttpCallback(activity, true) {
            @Override
            public void onResponse(BaseResult result) {
                handleResult((MyPingSellListResult) result);
            }

            public void handleResult(MyPingSellListResult result) {
                // The base callback handles the result first, and the loading footer is then
                // hidden whether or not the call succeeded.
                super.onResponse(result);
                setLoading(false);

                if (result.isSuccess()) {
                    List<MyPingSellListItem> list = result.getData().getList();
                    // page advances only when rows arrive, so an empty page leaves the counter as
                    // it was.
                    if (list.size() > 0) {
                        page += 1;
                        corps.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.show(R.string.request_submited_to_server_error);
                }

                // Runs after a failure too, so a failed first load shows the empty placeholder and
                // turns sending off.
                if (corps.size() <= 0) {
                    updateEmptyState(true);
                } else {
                    updateEmptyState(false);
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                ToastUtil.show(R.string.request_submited_to_server_error);
            }
        });
    }

    private void updateEmptyState(boolean empty) {
        Drawable drawable = null;
        if (empty) {
            addNewTextView.setVisibility(View.INVISIBLE);
            corpsRecyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            drawable = activity.getResources().getDrawable(R.drawable.icon_tbr_fs_n);
            // setCompoundDrawables draws nothing without bounds, so each drawable is sized to its
            // minimum width and height first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            sendReqTextView.setTextColor(activity.getResources().getColor(R.color.jkjDisableColor));
            canSend = false;
        } else {
            addNewTextView.setVisibility(View.VISIBLE);
            corpsRecyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            drawable = activity.getResources().getDrawable(R.drawable.icon_tbr_fs_h);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            sendReqTextView.setTextColor(activity.getResources().getColor(R.color.jkjOGColor));
            canSend = true;
        }
        sendReqTextView.setCompoundDrawables(drawable, null, null, null);
    }


    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_textview:
                dismiss();
                break;
            case R.id.addnew_textview:
            case R.id.addnew_tc_textview:
                // For both add buttons the dialog is closed before the listener runs.
                dismiss();
                listener.addNewAction();
                break;
            case R.id.send_corpreq_linearlayout:
                // Without a chosen row a toast asks for a choice and nothing else happens; with
                // one, the request goes out only while canSend is true, and the dialog closes
                // before the listener gets the sale resource id.
                if (selectedItem == null) {
                    ToastUtil.show(R.string.ping_second_house_corp_none_choose_tip);
                    return;
                }
                if (canSend) {
                    dismiss();
                    listener.sendCorpReqAction(getSelectedItem().getSaleResourceId());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears the flag on every loaded item; selectedItem and the redraw are left to the click
     * handler, which runs this first.
     */
    public void clearSelection() {
        for (MyPingSellListItem item : corps) {
            item.setSelected(false);
        }
    }

    public class CorpsAdapter extends PlainRecyclerViewBaseAdapter<MyPingSellListItem> {

        public CorpsAdapter(Activity context) {
            super(context);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_my_ping_corp_sell;
        }

        @Override
        public BaseItemClickListener createViewListener() {
            return new CorpsItemClickListener();
        }

        @Override
        public BaseInnerViewHolder createViewHolder(View itemLayout) {
            return new CorpsViewHolder(itemLayout);
        }

        public class CorpsItemClickListener extends BaseItemClickListener {
            @Override
            public void itemClicked(Object data, View widget) {
                MyPingSellListItem wrapper = (MyPingSellListItem) data;
                handleClick(wrapper, widget);
            }

            /**
             * Order matters: clearing first and then flagging the tapped item keeps a single
             * selection, and the full redraw updates every row's check image.
             */
            public void handleClick(MyPingSellListItem data, View widget) {
                clearSelection();
                setSelectedItem(data);
                data.setSelected(true);
                adapter.notifyDataSetChanged();
            }
        }

        public class CorpsViewHolder extends BaseInnerViewHolder {
            public TextView nameText;
            public TextView addressText;
            public TextView rateText;
            public ImageView checkImage;
            public RelativeLayout wrapperLayout;

            public CorpsViewHolder(View itemLayout) {
                super(itemLayout);
                nameText = (TextView)itemLayout.findViewById(R.id.house_name_textview);
                addressText = (TextView)itemLayout.findViewById(R.id.house_address_textview);
                rateText = (TextView)itemLayout.findViewById(R.id.house_yongjing_textview);
                checkImage = (ImageView)itemLayout.findViewById(R.id.chooseflag_imageview);
                wrapperLayout = (RelativeLayout)itemLayout.findViewById(R.id.item_wrapper_relatvielayout);
                wrapperLayout.setOnClickListener(getItemListener());
            }

            @Override
            public void bindData(Object entry, int position) {
                bindItem((MyPingSellListItem)entry, position);
            }

            public void bindItem(MyPingSellListItem item, int position) {
                // Example: community "X", room 2, hall 1, price 300 and unit "k" give "X 2室1厅
                // 300k".
                nameText.setText(item.getCommunityName() + " " + item.getRoom() + "室" + item.getHall() + "厅 " +item.getPrice() + item.getPriceUnit());
                addressText.setText(item.getDistrictName() + " - " + item.getBlockName());
                rateText.setText(item.getCommissionRate() + "%佣金");
                // Passes this row's item to the item listener before wiring it to the wrapper;
                // itemClicked receives that data as an Object and casts it to MyPingSellListItem.
                getItemListener().setItemData(item);
                wrapperLayout.setOnClickListener(getItemListener());
                if (item.isSelected()) {
                    checkImage.setSelected(true);
                } else {
                    checkImage.setSelected(false);
                }
            }
        }
    }

    /**
     * Null until a row is tapped; onClick checks it before sending.
     */
    public MyPingSellListItem getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(MyPingSellListItem selectedItem) {
        this.selectedItem = selectedItem;
    }
}
