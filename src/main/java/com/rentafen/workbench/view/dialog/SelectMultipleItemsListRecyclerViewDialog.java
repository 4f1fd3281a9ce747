/*
 * Lets the user tick several options in a bottom-anchored dialog and reports the ticked labels
 * joined into one string. setup must run before show: it reads labels and ids from the given list,
 * uses the comma-separated ids in savedSelection as the starting ticks, builds the Dialog and
 * fills the list. The current ticks live in the static selectedChoices and the last confirmed
 * ticks in the static savedStates, so both carry over from one dialog to the next until
 * resetSelections clears them. On dismiss the listener either commits the ticks to savedStates or
 * rolls them back, depending on which button set confirmed.
 */
package com.rentafen.workbench.view.dialog;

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

import com.rentafen.android.framework.http.data.BooleanChoiceBean;
import com.rentafen.android.framework.http.data.ParameterChoiceBean;
import com.rentafen.android.framework.module.view.adapter.PlainRecyclerViewBaseAdapter;
import com.rentafen.android.framework.utils.DialogUtils;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.LogTool;
import com.rentafen.android.framework.view.numberpicker.CustomNumberPicker;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.community.activity.CommunitySquareRegisterActivity;
import com.rentafen.workbench.module.community.view.CommunitySquareRegisterController;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

public class SelectMultipleItemsListRecyclerViewDialog implements View.OnClickListener, CustomNumberPicker
        .OnValueChangeListener {


    /**
     * Receives the ticked labels joined by "、", or an empty string when nothing is ticked.
     */
    public interface MulChooseDataChangedListener {

        void onSelectionChanged(String itemStr);

    }

    private Context context;

    private Dialog dialog;


    private MulChooseDataChangedListener listener;

    /**
     * Static, so it outlives each dialog; while the dialog is open the adapter toggles these beans
     * directly.
     */
    private static List<ParameterChoiceBean> selectedChoices = new ArrayList<>();

    private List<Boolean> initialStates;
    private View contentView;

    /**
     * Labels and ids taken from the same source list and matched by index.
     */
    private List<String> values = new ArrayList<>(), codes = new ArrayList<>();

    private TextView cancelView, confirmView;

    private RecyclerView recyclerView;


    private int maxHeight = 0;

    /**
     * Read by the dismiss listener; only the confirm button sets it to true, so any other way of
     * closing counts as a cancel.
     */
    private boolean confirmed = false;


    /**
     * Public and static; every call to setup overwrites it.
     */
    public static String savedSelection = "";



    /**
     * Empties both static lists, so the next setup rebuilds them from savedSelection.
     */
    public static void resetSelections() {
        selectedChoices.clear();
        savedStates.clear();
    }


    public void setup(Context ctx, final List<ParameterChoiceBean> list, MulChooseDataChangedListener dataChangedListener, int maxH) {
        this.context = ctx;
        this.listener = dataChangedListener;

        values = CommunitySquareRegisterController.extractEnumValues(list);
        codes = CommunitySquareRegisterController.extractEnumIds(list);
        this.maxHeight = maxH;

        // Comma-separated ids; options whose id appears here start ticked.
        savedSelection = CommunitySquareRegisterActivity.getOwnershipTypeId();

        contentView = LayoutInflater.from(ctx).inflate(R.layout.select_item_list_recycler_view_dialog_with_title,
                null);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.main_recyclerView);
        cancelView = (TextView) contentView.findViewById(R.id.cancel_title_textview);
        cancelView.setOnClickListener(this);
        confirmView = (TextView) contentView.findViewById(R.id.confirm_title_textview);
        confirmView.setOnClickListener(this);
        if (maxHeight > 0) {
            recyclerView.getLayoutParams().height = maxHeight;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(ctx));

        // Reset on each setup so that a confirm from an earlier dialog does not carry over.
        confirmed = false;
        dialog = new Dialog(ctx, R.style.dialog_no_title_full_screen);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);

        // On confirm the current choices become the saved states; otherwise the saved states are restored.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (confirmed) {

                    // Indexes savedStates by the same positions, so savedStates must be at least
                    // as long as selectedChoices.
                    for (int i = 0; i < selectedChoices.size(); i++) {
                        savedStates.get(i).setSelected(selectedChoices.get(i).isSelected());
                    }

                    dialog.dismiss();

                } else {

                    // Undoes every toggle made since the last confirm, including when the dialog
                    // is closed by a tap outside.
                    for (int i = 0; i < selectedChoices.size(); i++) {
                        selectedChoices.get(i).setSelected(savedStates.get(i).isSelected());
                    }

                    dialog.dismiss();
                }
            }
        });


        DialogUtils.setDialogPosition(dialog, Gravity.BOTTOM, 0, 0, WindowManager.LayoutParams.MATCH_PARENT, WindowManager
                .LayoutParams.WRAP_CONTENT);

        // Runs last, after recyclerView and its layout manager exist.
        populateList();
    }

    private void populateList() {

        computeInitialStates();

        // Only the first setup after a reset caches the starting ticks; later setups keep the
        // committed state.
        if (savedStates.isEmpty()) {
            cacheStates(initialStates);
        }

        // The same rule applies to the choices: once built they are reused as they are, so a later
        // setup's list and savedSelection do not replace them until resetSelections runs.
        if (selectedChoices.isEmpty()) {
            for (int i = 0; i < values.size(); i++) {
                ParameterChoiceBean chb = new ParameterChoiceBean();
                chb.setEnumValue(values.get(i));
                // Index i runs over values but reads initialStates, which has one entry per code,
                // so values and codes must be the same length.
                if (!initialStates.isEmpty()) {
                    chb.setSelected(initialStates.get(i));
                }
                selectedChoices.add(chb);
            }
        }

        MulchooseConditionRecyclerViewAdapter adapter = new MulchooseConditionRecyclerViewAdapter(context);

        adapter.setData(selectedChoices);
        recyclerView.setAdapter(adapter);


    }

    /**
     * Marks each code true when it appears among the comma-separated ids; for example,
     * savedSelection "2,5" with codes ["1","2","5"] gives [false, true, true].
     */
    private void computeInitialStates() {
        initialStates = new ArrayList<>();

        String[] selects = savedSelection.split(",");

        for (int i = 0; i < codes.size(); i++) {
            initialStates.add(containsValue(codes.get(i), selects));
        }
    }

    /**
     * Requires an exact, case-sensitive match with one part and does no trimming, so a part " 5"
     * does not match "5".
     */
    private boolean containsValue(String value, String[] array) {

        for (int i = 0; i < array.length; i++) {

            if (value.equals(array[i])) {
                return true;
            }
        }

        return false;
    }


    /**
     * Holds the last confirmed tick for each option; it is static like selectedChoices.
     */
    private static List<BooleanChoiceBean> savedStates = new ArrayList<>();

    /**
     * Replaces savedStates with a new list that has one bean per starting state.
     */
    private void cacheStates(List<Boolean> initialStates) {

        savedStates = new ArrayList<>();

        for (int i = 0; i < initialStates.size(); i++) {

            BooleanChoiceBean b = new BooleanChoiceBean();
            b.setSelected(initialStates.get(i));
            savedStates.add(b);
        }
    }


    public void show() {
        dialog.show();
    }


    @Override
    public void onValueChange(CustomNumberPicker picker, int oldVal, int newVal) {
        // Only logs; the multi-select flow does not use the picker value.
        LogTool.d("sishui", HouseConstantUtil.formatLogInfo(picker.getValue() + ""));
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        int id = v.getId();
        if (id == R.id.confirm_title_textview) {
            if (listener != null) {

                // Joins the labels of the ticked options with "、" and drops the trailing
                // separator, so ticks on "A" and "C" give "A、C".
                String selectedValues = "";

                for (int i = 0; i < selectedChoices.size(); i++) {
                    if (selectedChoices.get(i).isSelected()) {
                        selectedValues = selectedValues + selectedChoices.get(i).getEnumValue() + "、";
                    }
                }

                if (!TextUtils.isEmpty(selectedValues)) {
                    selectedValues = selectedValues.substring(0, selectedValues.length() - 1);
                }

                listener.onSelectionChanged(selectedValues);
            }
            // Set before dismiss because the dismiss listener reads it to choose between commit
            // and rollback.
            confirmed = true;
            dialog.dismiss();
        } else if (id == R.id.cancel_title_textview) {
            // Makes the dismiss listener restore the saved states.
            confirmed = false;
            dialog.dismiss();
        }
    }


    /**
     * Adapter over selectedChoices; each row shows a label and a check mark that follow the bean's
     * selected flag.
     */
    public class MulchooseConditionRecyclerViewAdapter extends PlainRecyclerViewBaseAdapter<ParameterChoiceBean> {


        public MulchooseConditionRecyclerViewAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.item_company_filterbar_housetype_condition;
        }

        @Override
        public BaseInnerViewHolder createViewHolder(View itemView) {
            return createInnerViewHolder(itemView);
        }


        @Override
        public BaseItemClickListener createItemClickListener() {
            return new SubBaseItemClickListener();
        }

        public SubBaseInnerViewHolder createInnerViewHolder(View itemView) {
            return new SubBaseInnerViewHolder(itemView);
        }


        public class SubBaseItemClickListener extends PlainRecyclerViewBaseAdapter.BaseItemClickListener {

            @Override
            public void onItemClick(Object itemStr, View v) {
                toggleItem((ParameterChoiceBean) itemStr, v);
            }


            public void toggleItem(ParameterChoiceBean conditionChoiceCell, View itemView) {

                // Only taps on the row wrapper flip the bean; bindData attaches the listener to
                // that view.
                if (itemView.getId() == R.id.item_wrapper_relatvielayout) {
                    conditionChoiceCell.setSelected(!conditionChoiceCell.isSelected());

                    // Rebinds every row so the check mark and the label pick up the new flag.
                    notifyDataSetChanged();


                }

            }

        }




        private class SubBaseInnerViewHolder extends PlainRecyclerViewBaseAdapter.BaseInnerViewHolder<ParameterChoiceBean> {

            TextView housetypeView;

            ImageView checkFlagView;


            RelativeLayout itemWrapper;

            public SubBaseInnerViewHolder(View itemView) {
                super(itemView);
                housetypeView = (TextView) itemView.findViewById(R.id.housetype_textView);
                checkFlagView = (ImageView) itemView.findViewById(R.id.chooseflag_imageView);
                itemWrapper = (RelativeLayout) itemView.findViewById(R.id.item_wrapper_relatvielayout);
            }

            @Override
            public void bindData(ParameterChoiceBean optionCell, int position) {

                itemWrapper.setOnClickListener(getItemClickListener());
                // The check mark is always visible; its selected state, not its visibility, shows
                // the tick.
                checkFlagView.setVisibility(View.VISIBLE);

                housetypeView.setText(optionCell.getEnumValue());

                checkFlagView.setSelected(optionCell.isSelected());
                housetypeView.setSelected(optionCell.isSelected());

            }


        }

    }
}
