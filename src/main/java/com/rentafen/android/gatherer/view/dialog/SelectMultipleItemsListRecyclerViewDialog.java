/*
 * Shows a bottom sheet with a checkable list of option names and reports the checked names to a
 * listener as one joined string. initDialog takes the options and the currently chosen ids, builds
 * the views and the Dialog, then setupContent turns the comma-separated ids into per-row flags and
 * fills the list. Two static lists hold state across dialog instances: selectedItems is what the
 * rows display and toggle, and initialChoices is the last confirmed baseline. On dismiss, the
 * confirmed field decides whether the baseline takes the new flags or the rows are reset to the
 * baseline. clearCache empties both lists so the next initDialog rebuilds them, and initDialog
 * must run before show.
 */
package com.rentafen.android.gatherer.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.log.DialogUtil;
import com.rentafen.android.framework.log.LogUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.data.BooleanChoiceBean;
import com.rentafen.android.gatherer.http.data.ParameterChoiceBean;
import com.rentafen.android.gatherer.module.base.view.adapter.PlainRecyclerViewBaseAdapter;
import com.rentafen.android.gatherer.module.community.activity.CommunitySquareRegisterActivity;
import com.rentafen.android.gatherer.module.community.view.CommunitySquareRegisterController;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.view.numberpicker.CustomNumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Also handles clicks on the cancel and confirm titles, and listens to a number picker only to log
 * the picked value.
 */
public class SelectMultipleItemsListRecyclerViewDialog implements View.OnClickListener,
        CustomNumberPicker.OnValueChangeListener {
    private MulChooseDataChangedListener listener;
    private Context context;
    private Dialog dialog;
    private View rootView;
    private RecyclerView recyclerView;
    private TextView cancelView;
    private TextView confirmView;

    /**
     * Draws each bean as a name with a check image; tapping a row flips that bean's own selected
     * flag rather than tracking selection anywhere else.
     */
    public class ParameterChoiceAdapter extends PlainRecyclerViewBaseAdapter<ParameterChoiceBean> {

        public ParameterChoiceAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_company_filterbar_housetype_condition;
        }

        @Override
        public BaseItemClickListener createViewListener() {
            return new ParameterItemClickListener();
        }

        @Override
        public BaseInnerViewHolder createViewHolder(View itemLayout) {
            return newViewHolder(itemLayout);
        }

        public ParameterViewHolder newViewHolder(View itemLayout) {
            return new ParameterViewHolder(itemLayout);
        }

        public class ParameterItemClickListener extends BaseItemClickListener {

            @Override
            public void itemClicked(Object data, View widget) {
                ParameterChoiceBean wrapper = (ParameterChoiceBean) data;
                handleClick(wrapper, widget);
            }

            public void handleClick(ParameterChoiceBean data, View widget) {
                switch (widget.getId()) {
                    // Only the row wrapper toggles; the full redraw refreshes both the check image
                    // and the text state of the tapped row.
                    case R.id.item_wrapper_relatvielayout:
                        data.setSelected(!data.isSelected());
                        notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        }

        private class ParameterViewHolder extends BaseInnerViewHolder {
            TextView nameText;
            ImageView checkImage;
            RelativeLayout wrapperLayout;

            public ParameterViewHolder(View itemLayout) {
                super(itemLayout);
                nameText = (TextView) itemLayout.findViewById(R.id.housetype_textView);
                checkImage = (ImageView) itemLayout.findViewById(R.id.chooseflag_imageView);
                wrapperLayout = (RelativeLayout) itemLayout.findViewById(R.id.item_wrapper_relatvielayout);
            }

            @Override
            public void bindData(Object entry, int position) {
                bindItem((ParameterChoiceBean) entry, position);
            }

            /**
             * The listener is set again on every bind so recycled holders stay wired; the check
             * image is always shown, and its selected state, like the text's, mirrors the bean.
             */
            public void bindItem(ParameterChoiceBean item, int position) {
                wrapperLayout.setOnClickListener(getItemListener());
                checkImage.setVisibility(View.VISIBLE);
                nameText.setText(item.getEnumValue());
                checkImage.setSelected(item.isSelected());
                nameText.setSelected(item.isSelected());
            }
        }
    }

    /**
     * Shared by every instance and kept until clearCache, so a later initDialog reuses these beans
     * with their current flags instead of rebuilding them from the new list.
     */
    private static List<ParameterChoiceBean> selectedItems = new ArrayList<ParameterChoiceBean>();
    /**
     * Comma-separated ids of the current choice, read in initDialog and split by
     * computeSelectedFlags.
     */
    public static String selectedIds = "";
    /**
     * One flag per entry of ids, in the same order, rebuilt on each setupContent.
     */
    private List<Boolean> selectedFlags;
    private int maxHeight = 0;
    private List<String> names = new ArrayList<String>();
    private List<String> ids = new ArrayList<String>();

    public static void clearCache() {
        selectedItems.clear();
        initialChoices.clear();
    }

    public void initDialog(Context context, List<ParameterChoiceBean> list, MulChooseDataChangedListener listener, int maxHeight) {
        this.context = context;
        this.listener = listener;

        // names and ids are built from the same list, so index i in both refers to the same
        // option; setupContent relies on that pairing.
        names = CommunitySquareRegisterController.getListFromParam(list);
        ids = CommunitySquareRegisterController.getListFromParamId(list);
        this.maxHeight = maxHeight;
        selectedIds = CommunitySquareRegisterActivity.getMulChoosedId();

        rootView = LayoutInflater.from(context).inflate(R.layout.select_item_list_recycler_view_dialog_with_title, null);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.main_recyclerView);
        cancelView = (TextView) rootView.findViewById(R.id.cancel_title_textview);
        cancelView.setOnClickListener(this);
        confirmView = (TextView) rootView.findViewById(R.id.confirm_title_textview);
        confirmView.setOnClickListener(this);
        // A positive maxHeight fixes the list height; zero or a negative value keeps the height
        // from the layout.
        if (this.maxHeight > 0) {
            recyclerView.getLayoutParams().height = maxHeight;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Reset on each initDialog so the new dialog starts as not confirmed; closing it by
        // touching outside then counts as a cancel.
        confirmed = false;
        dialog = new Dialog(context, R.style.dialog_no_title_full_screen);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(rootView);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Keep the choices on confirm, otherwise restore the previous ones
                if (confirmed) {
                    // Confirm copies the row flags into the baseline index by index;
                    // initialChoices must be at least as long as selectedItems or get(i) throws.
                    for (int i = 0; i < selectedItems.size(); i++) {
                        initialChoices.get(i).setSelected(selectedItems.get(i).isSelected());
                    }
                    dialogInterface.dismiss();
                } else {
                    // Cancel or a touch outside puts every row back to the baseline flags, undoing
                    // toggles made since the last confirm.
                    for (int i = 0; i < selectedItems.size(); i++) {
                        selectedItems.get(i).setSelected(initialChoices.get(i).isSelected());
                    }
                    dialogInterface.dismiss();
                }


            }
        });
        DialogUtil.setDialogPosition(dialog, Gravity.BOTTOM, 0, 0, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setupContent();
    }

    private void setupContent() {


        computeSelectedFlags();
        // The baseline is built only when empty, so after the first dialog it holds the last
        // confirmed state rather than the flags from selectedIds.
        if (initialChoices.isEmpty()) {
            initBooleanChoices(selectedFlags);
        }
        if (selectedItems.isEmpty()) {
            for (int i = 0; i < names.size(); i++) {
                ParameterChoiceBean choiceBean = new ParameterChoiceBean();
                choiceBean.setEnumValue(names.get(i));
                // An empty flag list means ids was empty, so the rows start unselected; otherwise
                // names must not be longer than ids.
                if (!selectedFlags.isEmpty()) {
                    choiceBean.setSelected(selectedFlags.get(i));
                }
                selectedItems.add(choiceBean);
            }
        }
        ParameterChoiceAdapter adapter = new ParameterChoiceAdapter(context);
        adapter.setData(selectedItems);
        recyclerView.setAdapter(adapter);
    }

    private void computeSelectedFlags() {
        selectedFlags = new ArrayList<Boolean>();
        // For example, selectedIds "3,7" and ids ["1","3","5"] give flags [false, true, false].
        String[] ss = selectedIds.split(",");
        for (int i = 0; i < ids.size(); i++) {
            selectedFlags.add(containsValue(ids.get(i), ss));
        }
    }

    private static List<BooleanChoiceBean> initialChoices = new ArrayList<>();

    private void initBooleanChoices(List<Boolean> list) {
        initialChoices = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            BooleanChoiceBean choiceBean = new BooleanChoiceBean();
            choiceBean.setSelected(list.get(i));
            initialChoices.add(choiceBean);
        }
    }

    /**
     * Linear scan using exact, case-sensitive String.equals with no trimming, so " 3" does not
     * match "3".
     */
    private boolean containsValue(String value, String[] list) {
        boolean res = false;
        for (int i = 0; i < list.length; i++) {
            if (value.equals(list[i])) {
                res = true;
                break;
            }
        }
        return res;
    }


    /**
     * initDialog must have run first, because dialog is created there.
     */
    public void show() {
        dialog.show();
    }

    @Override
    public void onValueChange(CustomNumberPicker picker, int oldVal,
                              int newVal) {
        int id = picker.getId();
        LogUtil.log("devuser", HouseConstantUtil.formatInfo(picker.getValue() + ""));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_title_textview:
                confirmed = false;
                dialog.dismiss();
                break;
            case R.id.confirm_title_textview:
                // Joins the names of the checked rows with "、" and drops the trailing one: with A
                // and C checked out of A, B, C, the loop builds "A、C、" and the substring gives
                // "A、C"; nothing checked yields an empty string.
                String res = "";
                if (null != listener) {
                    for (int i = 0; i < selectedItems.size(); i++) {
                        res = selectedItems.get(i).isSelected() ?
                                res + selectedItems.get(i).getEnumValue() + "、" : res;
                    }
                    res = TextUtils.isEmpty(res) ? res : res.substring(0, res.length() - 1);
                    listener.onDataChanged(res);
                }
                // Set before dismiss so the dismiss listener keeps the new flags; this happens
                // even when listener is null.
                confirmed = true;
                dialog.dismiss();
                break;
            default:
                break;

        }
    }

    /**
     * Read by the dismiss listener to choose between keeping and reverting the row flags.
     */
    private boolean confirmed = false;

    public interface MulChooseDataChangedListener {
        void onDataChanged(String data);
    }
}
