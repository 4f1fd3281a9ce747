/*
 * Shows a bottom dialog that lists the user's buy-request items so one can be picked and a
 * cooperation request sent, or an empty-state view that offers to add one. The constructor chooses
 * between these two layouts by whether the item list is empty. The context becomes the callback
 * when it implements the callback interface. Row taps keep at most one selection by setting the
 * selected flag on the shared items, and the adapter reads that flag back on each bind. The send
 * button reports the chosen resource id, and the add buttons in both layouts ask the callback to
 * add a resource.
 */
package com.rentafen.android.framework.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderWithPositionAdapter;
import com.rentafen.android.framework.log.CollectionUtil;
import com.rentafen.android.framework.log.DialogLayoutUtil;
import com.rentafen.android.framework.R;
import com.rentafen.android.framework.model.ping.MyPingBuyListItem;
import com.rentafen.android.framework.utils.HouseConstantUtil;

import java.util.List;

/**
 * 展示我的求购房源列表，并提供发起合作请求
 */

public class MyBuyResourceListDialog implements View.OnClickListener {

  private Context context;
  private OnAddResourceCallBack callback;
  private Dialog dialog;
  private List<MyPingBuyListItem> items;
  /**
   * Index of the checked row, or null when no row is checked; it is boxed so that null can mean no
   * selection.
   */
  private Integer selectedPosition;
  /**
   * Starts at 0 and goes back to 0 when the selection is cleared, so pressing send with nothing
   * checked reports 0.
   */
  private long selectedResourceId;

  public interface OnAddResourceCallBack {
    void onAddResource();

    void onResourceSelected(long resourceId);
  }

  /**
   * Keeps this list itself, and row clicks later set selection flags directly on its items.
   */
  public MyBuyResourceListDialog(Context context, final List<MyPingBuyListItem> items) {
    this.context = context;
    this.items = items;
    // Without an implementing context the add and send buttons do nothing, and only cancel has an
    // effect.
    if (context instanceof OnAddResourceCallBack) {
      callback = (OnAddResourceCallBack) context;
    }

    dialog = new Dialog(context, R.style.dialog_no_title_full_screen);

    // 判断是否有数据
    if (CollectionUtil.isEmpty(items)) {
      // The empty-state layout wires only its add button and cancel; it has no list or send row.
      View noDataView = LayoutInflater.from(context).inflate(R.layout.select_resource_no_data_view, null);
      TextView addBtn = (TextView) noDataView.findViewById(R.id.add_btn);
      TextView cancelTv = (TextView) noDataView.findViewById(R.id.cancel_tv);
      cancelTv.setOnClickListener(this);
      addBtn.setOnClickListener(this);

      dialog.setContentView(noDataView);

    } else {

      View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_select_my_resource, null);
      TextView cancelTv = (TextView) contentView.findViewById(R.id.cancel_tv);
      TextView addTv = (TextView) contentView.findViewById(R.id.add_tv);
      ListView listView = (ListView) contentView.findViewById(R.id.list);
      LinearLayout sendApplyLl = (LinearLayout) contentView.findViewById(R.id.send_cooperation_ll);

      final MyResourceSelectAdapter adapter = new MyResourceSelectAdapter();
      adapter.setData(items);
      listView.setAdapter(adapter);

      sendApplyLl.setOnClickListener(this);
      cancelTv.setOnClickListener(this);
      addTv.setOnClickListener(this);
      dialog.setContentView(contentView);

      listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // With row 2 checked, tapping row 2 again clears it and sets the id to 0. Tapping row 4
          // unchecks row 2, checks row 4 and stores row 4's id. In the middle branch
          // selectedPosition is non-null, so comparing it with the int position unboxes it and
          // compares values.
          if (selectedPosition == null) {
            //说明之前是没有被选中的
            selectedPosition = position;
            items.get(selectedPosition).setSelected(true);
            selectedResourceId = items.get(selectedPosition).getBuyResourceId();
          } else if (selectedPosition == position) {
            //两次点击的是同一个位置，那么应该是要重置
            selectedPosition = null;
            items.get(position).setSelected(false);
            selectedResourceId = 0;
          } else {
            //这里是之前已经有被选中的了
            items.get(selectedPosition).setSelected(false);
            selectedPosition = position;
            items.get(selectedPosition).setSelected(true);
            selectedResourceId = items.get(selectedPosition).getBuyResourceId();
          }
          // Makes the list rebind its rows so every checkbox shows the flags just changed.
          adapter.notifyDataSetInvalidated();
        }
      });
      sendApplyLl.setOnClickListener(this);
    }

    dialog.setCanceledOnTouchOutside(true);

    DialogLayoutUtil.setWindowLayout(dialog,
        Gravity.BOTTOM,
        0,
        0,
        -1,
        -2);
  }

  @Override
  public void onClick(View v) {
    // Both add_tv from the list layout and add_btn from the empty layout lead to onAddResource.
    // Only cancel closes the dialog; add and send leave it open for the callback to handle.
    switch (v.getId()) {
      case R.id.add_tv:
        if (callback != null) {
          callback.onAddResource();
        }
        break;
      case R.id.cancel_tv:
        dialog.dismiss();
        break;
      case R.id.send_cooperation_ll:
        if (callback != null) {
          callback.onResourceSelected(selectedResourceId);
        }
        break;

      case R.id.add_btn:
        if (callback != null) {
          callback.onAddResource();
        }
        break;
    }
  }

  /**
   * Each holder looks up its row views once in createView and keeps them, so bindData only sets
   * texts and the check state.
   */
  public class MyResourceSelectAdapter extends AbsBaseHolderWithPositionAdapter<MyPingBuyListItem> {

    @Override
    protected ViewHolder<MyPingBuyListItem> createPositionViewHolder(int position) {
      return new ViewHolder<MyPingBuyListItem>() {

        private TextView priceTv;
        private TextView roomTv;
        private TextView addressTv;
        private TextView commissionTv;
        private CheckBox radioButton;

        @Override
        protected View createView(ViewGroup parent) {
          View view = LayoutInflater.from(context).inflate(R.layout.item_select_my_resource_for_sale, parent, false);
          priceTv = (TextView) view.findViewById(R.id.price_tv);
          roomTv = (TextView) view.findViewById(R.id.room_tv);
          addressTv = (TextView) view.findViewById(R.id.address_tv);
          commissionTv = (TextView) view.findViewById(R.id.commission_tv);
          radioButton = (CheckBox) view.findViewById(R.id.radio_rbtn);
          return view;
        }

        @Override
        protected void bindData(MyPingBuyListItem model) {
          if (model != null) {
            // The unit is appended directly after the price range. The room count gets a 室 suffix,
            // the block names are joined with " | ", and the rate is followed by %佣金.
            priceTv.setText(model.getPriceRange() + "" + model.getPrice_unit());
            roomTv.setText(model.getRoomRange() + "室");
            addressTv.setText(HouseConstantUtil.joinNonEmpty(model.getBlockNames(), " | "));
            commissionTv.setText(model.getCommissionRate() + "%佣金");

            // The checkbox follows only the model's flag, which the item click listener maintains.
            // A null model leaves the row's earlier contents unchanged.
            if (model.isSelected()) {
              radioButton.setChecked(true);
            } else {
              radioButton.setChecked(false);
            }
          }
        }
      };
    }
  }


  public void show() {
    if (dialog != null) {
      dialog.show();
    }
  }

  public void dismiss() {
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
  }
}
