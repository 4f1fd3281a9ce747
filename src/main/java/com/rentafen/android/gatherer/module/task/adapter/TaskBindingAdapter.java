/*
 * Static helpers turn a TaskDetailDataModel into text and child views for a task detail screen.
 * Integer codes for work type, business type and invalid reason map to fixed Chinese labels, and
 * an unmatched code adds no label. The house, client and intended-house methods follow one
 * pattern. Each returns early when its data is missing, clears the LinearLayout, and adds black
 * 14sp TextViews whose trailing 查看详情 is coloured by getColorText. A click on a row opens a house
 * or customer detail activity chosen by the model's business type.
 */
package com.rentafen.android.gatherer.module.task.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentafen.android.commonutils.TimeUtils;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.renthouse.activity.CompanyRentHouseCustomerDetailsActivity;
import com.rentafen.android.gatherer.module.renthouse.activity.CompanyRentHouseDetailsActivity;
import com.rentafen.android.gatherer.module.secondhandhouse.activity.CompanySecondHouseCustomerDetailsActivity;
import com.rentafen.android.gatherer.module.secondhandhouse.activity.CompanySecondHouseDetailsActivity;
import com.rentafen.android.gatherer.module.task.model.TaskDetailDataModel;

public class TaskBindingAdapter {
    /**
     * 任务详情-跟进方式
     */
    public static void setTaskDetailFollowUpType(TextView textView, TaskDetailDataModel model) {

        if (model != null) {
            textView.setText(getTaskDetailFollowUpTitle(model));
        }
    }

    /**
     * Joins the business label and the work label with a hyphen: businessType 2 with workType 2
     * gives 出租房源-带看. A code outside a switch leaves that half empty, so an unknown work type
     * yields 出租房源- and two unknown codes yield just -. Only the setter above checks model for
     * null; a null model passed here directly fails on getWorkType.
     */
    public static String getTaskDetailFollowUpTitle(TaskDetailDataModel model) {
        String businessTypeStr = "";
        String workTypeStr = "";

        switch (model.getWorkType()) {
            case 1:
                workTypeStr = "房源实勘";
                break;
            case 2:
                workTypeStr = "带看";
                break;
            case 3:
                workTypeStr = "房源电话";
                break;
            case 4:
                workTypeStr = "客源电话";
                break;
            case 5:
                workTypeStr = "意向金";
                break;
            case 6:
                workTypeStr = "其他";
                break;
        }

        switch (model.getBusinessType()) {
            case 1:
                businessTypeStr = "出售房源";
                break;
            case 2:
                businessTypeStr = "出租房源";
                break;
            case 3:
                businessTypeStr = "出售客源";
                break;
            case 4:
                businessTypeStr = "出租客源";
                break;
        }
        // 出售房源-房源实勘
        return businessTypeStr + "-" + workTypeStr;
    }

    /**
     * 时间格式化为HH:mm，已含":"或无法解析时原样显示
     */
    public static void setFormatTimeHHmm(TextView textView, String str) {
        // Null or empty input sets nothing, so the view keeps its previous text.
        if (!TextUtils.isEmpty(str)) {
            // A string with a colon is treated as already formatted; any other string is parsed as
            // a long and passed to TimeUtils.formatHHmm.
            if (str.contains(":")) {
                textView.setText(str);
            } else {
                try {
                    String timeStr = TimeUtils.formatHHmm(Long.parseLong(str));
                    textView.setText(timeStr);
                } catch (Exception e) {
                    textView.setText(str);
                }
            }
        }
    }

    /**
     * 任务详情-同行
     */
    public static void setTaskDetailFollowUpColleagues(LinearLayout linearLayout, TaskDetailDataModel model) {
        // This return comes before removeAllViews, so with no colleagues any views from an earlier
        // call stay in the layout.
        if (model == null || model.getColleagues() == null || model.getColleagues().size() == 0) {
            return;
        }
        // Clearing first stops repeated binds from stacking duplicate rows.
        linearLayout.removeAllViews();
        TextView textView = new TextView(linearLayout.getContext());
        textView.setTextSize(14);
        textView.setTextColor(linearLayout.getResources().getColor(R.color.black));

        int size = model.getColleagues().size();
        String name = "";

        // All names go into one TextView, joined by commas with no spaces: names a, b and c give
        // a,b,c.
        for (int i = 0; i < size; i++) {
            if (i == 0) {
                name = model.getColleagues().get(i).getName();
            } else {
                name = name + "," + model.getColleagues().get(i).getName();
            }
        }

        textView.setText(name);
        linearLayout.addView(textView);
    }

    /**
     * 任务详情-跟进房源
     */
    public static void setTaskDetailFollowUpHouse(final LinearLayout linearLayout, final TaskDetailDataModel model) {
        if (model == null || model.getHouses() == null || model.getHouses().size() == 0) {
            return;
        }
        linearLayout.removeAllViews();
        int size = model.getHouses().size();
        for (int i = 0; i < size; i++) {
            final TextView textView = new TextView(linearLayout.getContext());
            textView.setTextSize(14);
            textView.setTextColor(linearLayout.getResources().getColor(R.color.black));

            // Every house except the last ends with a newline after 查看详情. The span starts at info
            // length + 2, past the info and two spaces: for an info of length 10, colouring starts
            // at index 12.
            if (i < size - 1) {
                textView.setText(getColorText(model.getHouses().get(i).getInfo() + "  " + "查看详情\n", model.getHouses().get(i).getInfo().length() + 2));
            } else {
                textView.setText(getColorText(model.getHouses().get(i).getInfo() + "  " + "查看详情", model.getHouses().get(i).getInfo().length() + 2));
            }
            // houseId is captured per iteration, so each row's listener opens its own house.
            final String houseId = model.getHouses().get(i).getHouseId();
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The business type is read from the model when the row is clicked, not at
                    // bind time. Types 1 and 3 open the second-hand house detail and types 2 and 4
                    // the rental detail; other codes do nothing.
                    switch (model.getBusinessType()) {
                        case 1:
                            CompanySecondHouseDetailsActivity.start(linearLayout.getContext(), TrackEvents.FROM_TASK_DETAIL, "" + houseId);
                            break;
                        case 2:
                            CompanyRentHouseDetailsActivity.start(linearLayout.getContext(), TrackEvents.FROM_TASK_DETAIL, "" + houseId);
                            break;
                        case 3:
                            CompanySecondHouseDetailsActivity.start(linearLayout.getContext(), TrackEvents.FROM_TASK_DETAIL, "" + houseId);
                            break;
                        case 4:
                            CompanyRentHouseDetailsActivity.start(linearLayout.getContext(), TrackEvents.FROM_TASK_DETAIL, "" + houseId);
                            break;
                    }
                }
            });
            linearLayout.addView(textView);
        }
    }

    /**
     * 任务详情-跟进客户
     */
    public static void setTaskDetailFollowUpClient(final LinearLayout linearLayout, final TaskDetailDataModel model) {
        // A client id of 0 counts as no client.
        if (model == null || model.getClient() == null || model.getClient().getId() == 0) {
            return;
        }
        linearLayout.removeAllViews();
        TextView textView = new TextView(linearLayout.getContext());
        textView.setTextSize(14);
        textView.setTextColor(linearLayout.getResources().getColor(R.color.black));
        if (!TextUtils.isEmpty(model.getClient().getName())) {
            textView.setText(getColorText(model.getClient().getName() + "  " + "查看详情", model.getClient().getName().length() + 2));
        } else {
            // When the name is empty, the fixed label 客户 is used, and its length sets the span
            // start so colouring still begins at 查看详情.
            textView.setText(getColorText("客户" + "  " + "查看详情", "客户".length() + 2));
        }

        final long clientId = model.getClient().getId();
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types 1 and 3 open the second-hand customer detail and types 2 and 4 the rental
                // customer detail; any other type ignores the click.
                switch (model.getBusinessType()) {
                    case 1:
                        CompanySecondHouseCustomerDetailsActivity.start(linearLayout.getContext(), TrackEvents.FROM_TASK_DETAIL, "" + clientId);
                        break;
                    case 2:
                        CompanyRentHouseCustomerDetailsActivity.start(linearLayout.getContext(), TrackEvents.FROM_TASK_DETAIL, "" + clientId);
                        break;
                    case 3:
                        CompanySecondHouseCustomerDetailsActivity.start(linearLayout.getContext(), TrackEvents.FROM_TASK_DETAIL, "" + clientId);
                        break;
                    case 4:
                        CompanyRentHouseCustomerDetailsActivity.start(linearLayout.getContext(), TrackEvents.FROM_TASK_DETAIL, "" + clientId);
                        break;
                }
            }
        });
        linearLayout.addView(textView);
    }

    /**
     * 任务详情-客户意向房源
     */
    public static void setTaskDetailFollowUpIntentionalHouse(final LinearLayout linearLayout, final TaskDetailDataModel model) {
        // An id of 0 counts as no intended house.
        if (model == null || model.getIntentionalHouse() == null || model.getIntentionalHouse().getId() == 0) {
            return;
        }
        linearLayout.removeAllViews();
        TextView textView = new TextView(linearLayout.getContext());
        textView.setTextSize(14);
        textView.setTextColor(linearLayout.getResources().getColor(R.color.black));
        if (!TextUtils.isEmpty(model.getIntentionalHouse().getInfo())) {
            textView.setText(getColorText(model.getIntentionalHouse().getInfo() + "  " + "查看详情", model.getIntentionalHouse().getInfo().length() + 2));
        } else {
            // When the info is empty, the label 房源 is used, with the offset computed from its
            // length.
            textView.setText(getColorText("房源" + "  " + "查看详情", "房源".length() + 2));
        }

        // This id is a long, while the house list uses string ids; both reach the activity as
        // strings through "" + concatenation.
        final long houseId = model.getIntentionalHouse().getId();
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (model.getBusinessType()) {
                    case 1:
                        CompanySecondHouseDetailsActivity.start(linearLayout.getContext(), TrackEvents.FROM_TASK_DETAIL, "" + houseId);
                        break;
                    case 2:
                        CompanyRentHouseDetailsActivity.start(linearLayout.getContext(), TrackEvents.FROM_TASK_DETAIL, "" + houseId);
                        break;
                    case 3:
                        CompanySecondHouseDetailsActivity.start(linearLayout.getContext(), TrackEvents.FROM_TASK_DETAIL, "" + houseId);
                        break;
                    case 4:
                        CompanyRentHouseDetailsActivity.start(linearLayout.getContext(), TrackEvents.FROM_TASK_DETAIL, "" + houseId);
                        break;
                }
            }
        });
        linearLayout.addView(textView);
    }


    /**
     * 任务详情-失效原因
     */
    public static void setTaskDetailFollowUpInvalidReason(TextView textView, TaskDetailDataModel model) {
        // A reason of 0, or any code outside 1 to 4, sets no text, so the view keeps whatever it
        // showed before.
        if (model != null && model.getInvalidReason() != 0) {
            switch (model.getInvalidReason()) {
                case 1:
                    textView.setText("电话无人接听");
                    break;
                case 2:
                    textView.setText("号码为空号");
                    break;
                case 3:
                    textView.setText("用户瞬间挂断");
                    break;
                case 4:
                    textView.setText("用户不匹配");
                    break;
            }
        }
    }


    /**
     * Colours text from startIndex to its end with the ARGB colour 0xFFFF6600. startIndex must lie
     * between 0 and text.length(); the callers meet this because they always append two spaces and
     * 查看详情 after the prefix. With SPAN_EXCLUSIVE_INCLUSIVE, text later inserted at the span's end
     * also takes the colour.
     */
    private static SpannableStringBuilder getColorText(String text, int startIndex) {
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.setSpan(new ForegroundColorSpan(0xFFFF6600), startIndex, text.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }
}
