/*
 * Screen for rating a resource, named by intent extras, as positive or negative, picking negative
 * reasons from server-supplied tags, adding an optional description of up to 100 characters, and
 * submitting it. onCreate reads the extras and then fetches the reason list. Views and listeners
 * are bound in initViews only after that request succeeds, so every view field stays null until
 * then. Taps on the two choice panels set commentType and show or hide the tags, while tag taps
 * flip the selection stored on the reason beans. The save menu item builds a parameter map from
 * this state and posts it, and the screen finishes with RESULT_OK on success.
 */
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
import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.http.result.PFPKCommentConfResult;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.view.TagTextViewGroup;
import com.rentafen.discovery.R;
import com.rentafen.discovery.http.api.DiscoveryProvider;

import java.util.List;
import java.util.Map;

public class PFPKCommentActivity extends AppBarActivity implements View.OnClickListener {

    /**
     * Intent extra keys read by initData; callers must put a long under the id key and an int
     * under the type key.
     */
    public static final String INTENT_RESOURCE_ID = "resourceId";
    public static final String INTENT_RESOURCE_TYPE = "resourceType";

    public static final int RESOURCE_SELL = 1;
    public static final int RESOURCE_BUY = 2;

    /**
     * Shared by the input LengthFilter and the counter text, so the counter can read at most
     * "100/100".
     */
    private static final int MAX_DESCRIPTION = 100;
    /**
     * Item id added in onCreateOptionsMenu and matched in onOptionsItemSelected.
     */
    private static final int MENU_SAVE = 2211;

    /**
     * Values sent as "comment_type"; API_ZAN is the default, matching the positive panel that
     * initViews marks selected.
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

    /**
     * Null until the reason request succeeds; each bean's selected flag is the only record of
     * which reasons the user chose.
     */
    private List<PFPKCommentConfResult.DataBean.NegativeCommentReasonBean> negativeCommentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pfpk_comment);

        setTitle(R.string.pinfangpinke_comment_pagetitle);

        initData();

        requestCommentConf();
    }

    private void requestCommentConf() {
        DiscoveryProvider.getPfpkCommentReasons(new RequestLoadingCallback<PFPKCommentConfResult>(this, false) {
            @Override
            public void onSuccess(PFPKCommentConfResult result) {
                super.onSuccess(result);
                // getData() is dereferenced directly, so a result with no data object throws here
                // instead of reaching onError.
                negativeCommentList = result.getData().getNegativeCommentReason();
                initViews();
            }

            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
                PopupUtils.showShortToast(error.getErrorMsg());
                // Without the reason list the negative option cannot work, so the screen closes on
                // any fetch failure.
                finish();
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        // finish() does not return from this method, so when an extra is missing the field still
        // gets the default 0 and onCreate goes on to request the reasons.
        if (!intent.hasExtra(INTENT_RESOURCE_ID)) {
            PopupUtils.showShortToast(R.string.pinfangpinke_comment_lack_id);
            finish();
        }
        resourceId = intent.getLongExtra(INTENT_RESOURCE_ID, 0);

        if (!intent.hasExtra(INTENT_RESOURCE_TYPE)) {
            PopupUtils.showShortToast(R.string.pinfangpinke_comment_lack_type);
            finish();
        }
        resourceType = intent.getIntExtra(INTENT_RESOURCE_TYPE, 0);
    }

    private void initViews() {

        zan_RelativeLayout = (RelativeLayout) findViewById(R.id.zan_RelativeLayout);
        zan_ImageView = (ImageView) findViewById(R.id.zan_ImageView);
        // Marks the positive panel as selected at start to match commentType's initial API_ZAN.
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

        // Seeds the counter before the watcher exists; with an empty field it shows "0/100".
        setCharNumber(description_EditText.getText().length(), MAX_DESCRIPTION);
        // LengthFilter cuts off input past 100 characters, so afterTextChanged never reports more
        // than the maximum.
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
        // The save item shows in the app bar when there is room and otherwise falls into the
        // overflow menu.
        MenuItem item = menu.add(Menu.NONE, MENU_SAVE, Menu.NONE, R.string.pinfangpinke_menu_save);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SAVE) {
            // Before the reasons load the views are unbound, so a save tap is consumed but sends
            // nothing.
            if (description_EditText != null) {
                requestPFPKPublishComment();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Each branch selects one panel and clears the other; tapping an already selected panel
        // just reapplies the same state.
        switch (v.getId()) {
            case R.id.zan_RelativeLayout:
                zan_ImageView.setSelected(true);
                zan_TextView.setSelected(true);
                cai_ImageView.setSelected(false);
                cai_TextView.setSelected(false);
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

    /**
     * Builds the request from the current screen state. For a negative comment with two reasons
     * ticked, negative_comment_reason holds those two enum strings; with none ticked a toast is
     * shown and nothing is sent.
     */
    private void requestPFPKPublishComment() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("commentator_id", AppUserUtil.getAccountId());
        params.put("critical_resource_id", resourceId);
        params.put("type", resourceType);
        params.put("comment_type", commentType);

        JSONArray negativeReasons = new JSONArray();
        if (commentType == API_CAI) {
            // Iterates the beans, not the tag views, because selection is stored on the beans by
            // tagViewOnClickListener.
            for (final PFPKCommentConfResult.DataBean.NegativeCommentReasonBean item : negativeCommentList) {
                if (item.isSelected()) {
                    negativeReasons.add(item.getEnumValue());
                }
            }

            if (negativeReasons.isEmpty()) {
                PopupUtils.showShortToast(R.string.pinfangpinke_comment_pop_lack_reason);
                return;
            }
        }
        // Always put, so a positive comment sends an empty array even if reasons were ticked
        // earlier and then hidden.
        params.put("negative_comment_reason", negativeReasons);

        // The description is added only when the field is not empty.
        if (!TextUtils.isEmpty(description_EditText.getText())) {
            params.put("detailed_description", description_EditText.getText().toString());
        }

        // On error the screen stays open with its input intact, so the user can press save again.
        DiscoveryProvider.publishPfpkComment(params, new RequestLoadingCallback<BaseResult>(this, true) {
            @Override
            public void onSuccess(BaseResult result) {
                super.onSuccess(result);
                PopupUtils.showShortToast(R.string.pinfangpinke_comment_thank_for_comment);
                // Lets the launching screen know through onActivityResult that a comment was
                // posted.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
                PopupUtils.showShortToast(error.getErrorMsg());
            }
        });
    }

    /**
     * Writes "current/max", e.g. 37 typed characters give "37/100".
     */
    private void setCharNumber(int current, int max) {
        indicator_TextView.setText(current + "/" + max);
    }

    /**
     * Shared by all tag views; each view's tag is its reason bean, and the bean and the view flip
     * together so the drawn state matches what is submitted.
     */
    private View.OnClickListener tagViewOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PFPKCommentConfResult.DataBean.NegativeCommentReasonBean item = (PFPKCommentConfResult.DataBean.NegativeCommentReasonBean) v.getTag();
            boolean isSelected = !item.isSelected();
            item.setSelected(isSelected);
            v.setSelected(isSelected);
        }
    };

    /**
     * Tag views are built lazily on the first show, when the group is empty. Later shows only
     * reveal the container, and hiding it keeps both the views and their selections.
     */
    private void showReasonTags(boolean isShown) {
        if (isShown) {
            // Skipping when already visible avoids any work on repeated taps of the negative
            // panel.
            if (tags_LinearLayout.getVisibility() != View.VISIBLE) {
                tags_LinearLayout.setVisibility(View.VISIBLE);
                if (textGroup.getChildCount() == 0) {
                    for (final PFPKCommentConfResult.DataBean.NegativeCommentReasonBean item : negativeCommentList) {
                        TextView tagTextView = new TextView(PFPKCommentActivity.this);
                        tagTextView.setTag(item);
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        tagTextView.setLayoutParams(layoutParams);
                        // The visible label is the enum value itself, the same string put into
                        // negative_comment_reason.
                        tagTextView.setText(item.getEnumValue());
                        tagTextView.setGravity(Gravity.CENTER);
                        // Padding values are raw pixels, not density-scaled.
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
