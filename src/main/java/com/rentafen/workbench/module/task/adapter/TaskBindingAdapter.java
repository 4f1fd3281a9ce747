/*
 * Static binding helpers that fill task-detail views from a TaskDetailDataModel: a title with the
 * business type in brackets, a time string, and clickable house and client lines. In those lines
 * highlightSuffix colours only the trailing link text. A house or client click opens a second-hand
 * detail screen for business type ids 1 and 3 and a rental detail screen for 2 and 4, passing the
 * same log code. Any other id makes the click do nothing beyond the analytics call.
 */
package com.rentafen.workbench.module.task.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.utils.DateUtils;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.renthouse.activity.CompanyRentHouseCustomerDetailsActivity;
import com.rentafen.workbench.module.renthouse.activity.CompanyRentHouseDetailsActivity;
import com.rentafen.workbench.module.secondhandhouse.activity.CompanySecondHouseCustomerDetailsActivity;
import com.rentafen.workbench.module.secondhandhouse.activity.CompanySecondHouseDetailsActivity;
import com.rentafen.workbench.module.task.model.TaskDetailDataModel;
import com.dortefen.wmda.autobury.WmdaAgent;

public class TaskBindingAdapter {

    public static void bindTitle(TextView view, TaskDetailDataModel model) {
        if (model == null) {
            return;
        }
        view.setText(buildTitleText(model));
    }

    /**
     * Expects a non-null model, which bindTitle checks first. Daily work shows the title after the
     * bracketed business type. Otherwise it shows the work type, plus " - " and the sub type when
     * the sub type is non-empty: type X, work A and sub B give 【X】A - B.
     */
    public static String buildTitleText(TaskDetailDataModel model){
        StringBuilder builder = new StringBuilder();
        builder.append("【").append(model.getBusinessType()).append("】");
        if(model.isDailyWork()){
            builder.append(model.getTitle());
        }else{
            builder.append(TextUtils.isEmpty(model.getSubWorkType())?model.getWorkType():model.getWorkType()+" - "+model.getSubWorkType());
        }
        return builder.toString();
    }

    public static void bindTime(TextView view, String time) {
        // Empty input returns without touching the view, so the view keeps any text it already
        // had.
        if(TextUtils.isEmpty(time)) return;

        // A value containing a colon is taken as already formatted. Anything else is read as epoch
        // milliseconds, and if parsing fails the raw string is shown instead.
        if(time.contains(":")) {
            view.setText(time);
        }
        else {
            try {
                view.setText(DateUtils.formatDateTime(Long.parseLong(time)));
            }catch (Exception e){
                view.setText(time);
            }
        }
    }

    public static void bindHouses(LinearLayout layout, TaskDetailDataModel model) {
        // With no houses the method returns before removeAllViews, so earlier rows stay in place.
        if (model == null || model.getHouses()==null||model.getHouses().size()==0) {
            return;
        }
        // Clearing first keeps repeated binds from stacking duplicate rows.
        layout.removeAllViews();
        int size = model.getHouses().size();

        for(int i = 0; i<size;i++) {
            TextView tv = new TextView(layout.getContext());
            tv.setTextSize(14);
            tv.setTextColor(layout.getResources().getColor(R.color.black));
            // Captured on each pass of the loop, so each row's click opens its own house.
            final String id = model.getHouses().get(i).getHouseId();
            String check1 = "  查看详情";
            String check2 = "  查看详情\n";
            // Every row except the last ends with a newline. The highlight starts at info length
            // plus 2 to skip the two spaces: info "ABC" gives start 5, so only the link text is
            // coloured.
            if (i < size - 1) {
                tv.setText(highlightSuffix(model.getHouses().get(i).getInfo() + check2, model.getHouses().get(i).getInfo().length() + 2));
            } else {
                tv.setText(highlightSuffix(model.getHouses().get(i).getInfo() + check1, model.getHouses().get(i).getInfo().length() + 2));
            }

            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    switch (model.getBusinessTypeId()) {
                        case 1:
                        case 3:
                            CompanySecondHouseDetailsActivity.launch(layout.getContext(), LogAction.logCode13120000,""+id);
                            break;
                        case 2:
                        case 4:
                            CompanyRentHouseDetailsActivity.start(layout.getContext(), LogAction.logCode13120000,""+id);
                            break;
                        default:
                            break;
                    }
                }
            });
            layout.addView(tv);
        }
    }

    public static void bindClient(LinearLayout layout, TaskDetailDataModel model) {
        if (model == null ||model.getClient()==null||TextUtils.isEmpty(model.getClient().getId())) {
            return;
        }
        layout.removeAllViews();

        TextView tv = new TextView(layout.getContext());
        tv.setTextSize(14);
        tv.setTextColor(layout.getResources().getColor(R.color.black));
        final String id = model.getClient().getId();
        String check = "  查看详情";
        if(!TextUtils.isEmpty(model.getClient().getName())) {
            tv.setText(highlightSuffix(model.getClient().getName() + check, model.getClient().getName().length() + 2));
        }else {
            // With no name the fixed two-character label is used, so the highlight starts at 2 + 2
            // = 4.
            tv.setText(highlightSuffix("客户"+check, 4));
        }
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                switch (model.getBusinessTypeId()) {
                    case 1:
                    case 3:
                        CompanySecondHouseCustomerDetailsActivity.launch(layout.getContext(), LogAction.logCode13120000,id);
                        break;
                    case 2:
                    case 4:
                        CompanyRentHouseCustomerDetailsActivity.launch(layout.getContext(), LogAction.logCode13120000,id);
                        break;
                    default:
                        break;
                }
            }
        });
        layout.addView(tv);

    }
    private static SpannableStringBuilder highlightSuffix(String content, int start) {
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(content);
        // Colours from start to the end of content in opaque ARGB 0xFFFF6600, so start must not
        // exceed the content length.
        spanBuilder.setSpan(new ForegroundColorSpan(0xFFFF6600), start, content.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spanBuilder;
    }
}
