package com.rentafen.discovery.module.ping.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.http.result.PFPKCommentConfResult;
import com.rentafen.android.gatherer.view.TagTextViewGroup;

import java.util.List;
import java.util.Map;

public class PFPKCommentActivity extends AppBarActivity implements View.OnClickListener {

    public static final String INTENT_RESOURCE_ID = "resourceId";
    public static final String INTENT_RESOURCE_TYPE = "resourceType";

    /**
     * Values expected in the INTENT_RESOURCE_TYPE extra. They are sent as "type".
     */
    public static final int RESOURCE_SELL = 1;
    public static final int RESOURCE_BUY = 2;

    private static final int MAX_DESCRIPTION = 100;
    /**
     * Item id only needs to be unique within this menu.
     */
    private static final int MENU_SAVE = 2211;

    /**
     * These values are sent as comment_type.
     */
    private static final int API_ZAN = 0;
    private static final int API_CAI = 1;

    private RelativeLayout zan_RelativeLayout;
    private ImageView zan_ImageView;
    private TextView zan_TextView;

    private RelativeLayout cai_RelativeLayout;
    private ImageView cai_ImageView;
    private TextView cai_TextView;

    private TagTextViewGroup textGroup;

    private LinearLayout tags_LinearLayout;

    private EditText description_EditText;
    private TextView indicator_TextView;

    private long resourceId = 0;
    private int resourceType = 0;
    private int commentType = API_ZAN;

    private List<PFPKCommentConfResult.CommentConfData.NegativeReason> negativeCommentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pfpk_comment);

        setTitle(R.string.pinfangpinke_comment_pagetitle);

        initData();

        requestCommentConf();
    }

    /**
     * The views are bound only after this config arrives, so the thumb buttons cannot be tapped
     * until negativeCommentList has been filled.
     */
    private void requestCommentConf() {
        HouseApi.getPFPKCommentConf(new HttpCallback<PFPKCommentConfResult>(this, false) {
            @Override
            public void onResponse(PFPKCommentConfResult result) {
                super.onResponse(result);
                if (result.isSuccess()) {
                    negativeCommentList = result.getData().getNegativeCommentReasons();
                    initViews();
                } else {
                    ToastUtil.show(result.getMessage());
                    // The page closes when the config fails because the dislike reasons cannot be
                    // shown without it.
                    finish();
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                ToastUtil.show(R.string.request_submited_to_server_error);
                finish();
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        // finish() only schedules closing and does not return, so the read below still runs and
        // leaves 0 when the extra is missing.
        if (!intent.hasExtra(INTENT_RESOURCE_ID)) {
            ToastUtil.show(R.string.pinfangpinke_comment_lack_id);
            finish();
        }
        resourceId = intent.getLongExtra(INTENT_RESOURCE_ID, 0);

        // Same as the id: a missing type shows a toast and closes the page, and the read below
        // falls back to 0.
        if (!intent.hasExtra(INTENT_RESOURCE_TYPE)) {
            ToastUtil.show(R.string.pinfangpinke_comment_lack_type);
            finish();
        }
        resourceType = intent.getIntExtra(INTENT_RESOURCE_TYPE, 0);
    }

    private void initViews() {

        zan_RelativeLayout = (RelativeLayout) findViewById(R.id.zan_RelativeLayout);
        zan_ImageView = (ImageView) findViewById(R.id.zan_ImageView);
        // Like is preselected to match the initial commentType of API_ZAN.
        zan_ImageView.setSelected(true);
        zan_TextView = (TextView) findViewById(R.id.zan_TextView);
        zan_TextView.setSelected(true);

        cai_RelativeLayout = (RelativeLayout) findViewById(R.id.cai_RelativeLayout);
        cai_ImageView = (ImageView) findViewById(R.id.cai_ImageView);
        cai_TextView = (TextView) findViewById(R.id.cai_TextView);

        textGroup = (TagTextViewGroup) findViewById(R.id.textGroup);

        tags_LinearLayout = (LinearLayout) findViewById(R.id.tags_LinearLayout);

        description_EditText = (EditText) findViewById(R.id.description_EditText);
        indicator_TextView = (TextView) findViewById(R.id.indicator_TextView);

        zan_RelativeLayout.setOnClickListener(this);
        cai_RelativeLayout.setOnClickListener(this);

        // Shows the starting count before any typing, e.g. "0/100".
        setCharNumber(description_EditText.getText().length(), MAX_DESCRIPTION);
        // Input is capped at MAX_DESCRIPTION characters, so the counter never goes above 100/100.
        description_EditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_DESCRIPTION)});
        description_EditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setCharNumber(s.length(), MAX_DESCRIPTION);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add(Menu.NONE, MENU_SAVE, Menu.NONE, R.string.pinfangpinke_menu_save);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SAVE) {
            requestPFPKPublishComment();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zan_RelativeLayout:
                zan_ImageView.setSelected(true);
                zan_TextView.setSelected(true);
                cai_ImageView.setSelected(false);
                cai_TextView.setSelected(false);
                // Only the reason tags are hidden. Selected reasons keep their state but are sent
                // only when the comment is a dislike.
                showReasonTags(false);
                commentType = API_ZAN;
                break;
            case R.id.cai_RelativeLayout:
                cai_ImageView.setSelected(true);
                cai_TextView.setSelected(true);
                zan_ImageView.setSelected(false);
                zan_TextView.setSelected(false);
                showReasonTags(true);
                commentType = API_CAI;
                break;
        }
    }

    private void requestPFPKPublishComment() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("commentator_id", UserSession.getUserId());
        params.put("critical_resource_id", resourceId);
        params.put("type", resourceType);
        params.put("comment_type", commentType);

        JSONArray negativeReasons = new JSONArray();
        // A dislike needs at least one selected reason. Otherwise a toast is shown and no request
        // is sent.
        if (commentType == API_CAI) {
            for (final PFPKCommentConfResult.CommentConfData.NegativeReason item : negativeCommentList) {
                if (item.isSelected()) {
                    negativeReasons.add(item.getReasonText());
                }
            }

            if (negativeReasons.isEmpty()) {
                ToastUtil.show(R.string.pinfangpinke_comment_pop_lack_reason);
                return;
            }
        }
        // The key is always sent; a like sends an empty array.
        params.put("negative_comment_reason", negativeReasons);

        // The description is added only when the field is not empty. The Editable itself is put
        // into the map.
        if (!TextUtils.isEmpty(description_EditText.getText())) {
            params.put("detailed_description", description_EditText.getText());
        }

        HouseApi.publishPFPKComment(params, new HttpCallback<BaseResult>(this, true) {
            @Override
            public void onResponse(BaseResult result) {
                super.onResponse(result);
                if (result.isSuccess()) {
                    ToastUtil.show(R.string.pinfangpinke_comment_thank_for_comment);
                    // On success, RESULT_OK tells the caller a comment was posted. On failure the
                    // page stays open so the user can retry.
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    ToastUtil.show(result.getMessage());
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                ToastUtil.show(R.string.request_submited_to_server_error);
            }
        });
    }

    private void setCharNumber(int current, int max) {
        indicator_TextView.setText(current + "/" + max);
    }

    /**
     * The view tag holds the NegativeReason behind that view. The flag is toggled on both the
     * model and the view, because the submit step reads only the model.
     */
    private View.OnClickListener tagViewOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PFPKCommentConfResult.CommentConfData.NegativeReason item = (PFPKCommentConfResult.CommentConfData.NegativeReason) v.getTag();
            boolean isSelected = !item.isSelected();
            item.setSelected(isSelected);
            v.setSelected(isSelected);
        }
    };

    private void showReasonTags(boolean isShown) {
        if (isShown) {
            if (tags_LinearLayout.getVisibility() != View.VISIBLE) {
                tags_LinearLayout.setVisibility(View.VISIBLE);
                // Tag views are built only once. Hiding and showing them again reuses the same
                // views, so earlier selections are kept.
                if (textGroup.getChildCount() == 0) {
                    for (final PFPKCommentConfResult.CommentConfData.NegativeReason item : negativeCommentList) {
                        TextView tagTextView = new TextView(PFPKCommentActivity.this);
                        tagTextView.setTag(item);
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        tagTextView.setLayoutParams(layoutParams);
                        tagTextView.setText(item.getReasonText());
                        tagTextView.setGravity(Gravity.CENTER);
                        // setPadding takes pixels, not dp.
                        tagTextView.setPadding(20, 0, 20, 0);
                        tagTextView.setBackgroundResource(R.drawable.reg_house_base_info_label_selector);
                        tagTextView.setTextColor(getResources().getColorStateList(R.color.reg_house_base_info_label_text_color));
                        tagTextView.setOnClickListener(tagViewOnClickListener);
                        textGroup.addView(tagTextView);
                    }
                }
            }
        } else {
            tags_LinearLayout.setVisibility(View.GONE);
        }
    }
}
