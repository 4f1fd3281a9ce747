/*
 * Builds, checks and submits a form that lists a home for sale: commission rate, community, price,
 * area, room counts and a description, with limits taken from a server config that is fetched
 * first. Only after that config arrives are the validators created and the views and listeners
 * wired; if the request fails, a toast is shown and the screen closes. Each field is paired with
 * an InputVerify in an insertion-ordered map, and the focus listener, the save action, the
 * error-key logger and the leave-confirmation all walk that map. The community is not typed but
 * picked on a search screen, whose result fills the field and the address line. Saving merges
 * every validator's API parameters with the account and city ids, posts them, and hands the new
 * sale resource id back to the caller.
 */
package com.rentafen.discovery.module.ping.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.http.result.PFPKPublishSellResult;
import com.rentafen.android.framework.http.result.PFPKSellRegisterConf;
import com.rentafen.android.framework.log.CollectionUtil;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.utils.DecimalPlacesInputFilter;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.view.CommonDoubleButtonDialog;
import com.rentafen.android.framework.view.customitemview.model.ThreeNetCommunity;
import com.rentafen.discovery.R;
import com.rentafen.discovery.http.api.DiscoveryProvider;
import com.rentafen.workbench.module.batrelease.activity.RegCommunitySearchActivity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 合作 发售房源
 */
public class PFPKPublishSellCollaborationActivity extends AppBarActivity implements View.OnFocusChangeListener, View.OnTouchListener {

    /**
     * Item id of the save action; onCreateOptionsMenu adds it and onOptionsItemSelected matches
     * it.
     */
    private static final int MENU_SAVE = 1100;

    /**
     * Request code for the community search; onActivityResult uses it to recognise the reply.
     */
    private static final int REQUEST_SEARCH_COMMUNITY = 2201;
    /**
     * Sent to the search screen as the "TheTypeOfHouseSearched" extra, and also the only result
     * code onActivityResult accepts. A reply with RESULT_OK or a cancel is ignored.
     */
    private static final int RESULT_SEARCH_COMMUNITY = 1024;
    /**
     * Extra key under which the search screen returns the chosen community as a Parcelable.
     */
    private static final String RESULT_COMMUNITY_KEY = "RESPONSE_RESULT_FROM_EXTRA_FRAGMENT";
    /**
     * Key of the extra that carries the sale resource id back to the caller after a successful
     * publish.
     */
    public static final String RESULT_SOURCE_ID = "publishSourceId";
    /**
     * Passed to DecimalPlacesInputFilter for commission, price, area and unit price.
     */
    private static final int DECIMAL_DIGITS = 2;

    /**
     * Community picked on the search screen. It stays null until a result arrives, and the
     * community validator treats null as empty.
     */
    ThreeNetCommunity community;
    /**
     * Server config holding the min/max limits. It is set in requestConf before initViews runs,
     * because every inputRange reads it.
     */
    PFPKSellRegisterConf conf;
    /**
     * Largest description length from the config. It is used both as the length filter and as the
     * denominator of the character counter.
     */
    int instructionLen;

    EditText community_EditText;
    EditText price_EditText;
    EditText area_EditText;
    private EditText commissionRate_EditText;
    private EditText bedroom_EditText;
    private EditText description_EditText;
    private TextView address_TextView;
    private TextView charNumber_TextView;
    private EditText livingRoom_EditText;
    private EditText bathroom_EditText;
    TextView unitPrice_TextView;

    /**
     * Validator for each field, keyed by its view. The LinkedHashMap keeps insertion order, so
     * checks and error focus follow the order of initViews: commission, community, price, area,
     * bedroom, living room, bathroom, description. The map stays null until the config loads, and
     * the menu and back handlers test for that.
     */
    private Map<TextView, InputVerify> verifyMap;

    /**
     * Contract of one form field: whether it is required, how emptiness and validity are judged,
     * the messages for each failure, the numeric limits, and the request parameters it contributes
     * when valid.
     */
    private interface InputVerify<V extends TextView> {
        V getTarget();
        String getInput();
        boolean isMust();
        boolean isEmpty();
        boolean verifyInput();
        int[] inputRange();
        String inputError();
        String emptyError();
        Map<String, Object> apiParams();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_secondhand_house_sell_collaboration);
        setTitle(R.string.pinfangpinke_publishSell_title);
        // The form is built asynchronously in the config callback, so the fields and listeners do
        // not exist when onCreate returns.
        requestConf();
        UserUtil.trackPageWithBp(LogAction.logCode7220001, LogUtils.getPageId(getIntent()));
    }

    private void requestConf() {
        // Fetches the form limits. On success, initData must run before initViews, which fills
        // verifyMap and reads conf. initViews must run before initEvent, which attaches listeners
        // to the views it found. On error, a toast is shown and the screen closes, because the
        // form cannot be validated without limits.
        DiscoveryProvider.getPfpkSellRegisterConf(new RequestLoadingCallback<PFPKSellRegisterConf>(this, false) {

            @Override
            public void onSuccess(PFPKSellRegisterConf result) {
                super.onSuccess(result);
                conf = result;
                initData();
                initViews();
                initEvent();
            }

            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
                PopupUtils.showShortToast(error.getErrorMsg() + getString(R.string.pinfangpinke_try_again));
                finish();
            }
        });
    }

    private void initData() {
        // Created here rather than at declaration so that a null map tells the other handlers the
        // config has not arrived yet.
        verifyMap = new LinkedHashMap<>();
    }

    /**
     * Looks up each field, builds its validator as an anonymous BaseInputVerify and registers it
     * under its view. It then sets the input filters and the initial character count. The block
     * order fixes the map order and therefore which error gets focus first.
     */
    private void initViews() {
        commissionRate_EditText = (EditText) findViewById(R.id.commissionRate_EditText);
        {
            // Commission: required. The value must parse as a decimal strictly between the config
            // min and max, and it is sent trimmed as commission_rate.
            InputVerify<EditText> verify = new BaseInputVerify<EditText>(commissionRate_EditText) {

                @Override
                public boolean isMust() {
                    return true;
                }

                @Override
                public boolean isEmpty() {
                    return TextUtils.isEmpty(getInput());
                }

                @Override
                public int[] inputRange() {
                    return getMinMaxRange(conf.getData().getCommissionRate());
                }

                @Override
                public String emptyError() {
                    return getString(R.string.pinfangpinke_empty_error_commission);
                }

                @Override
                public boolean verifyInput() {
                    return isDecimalInsideRange();
                }

                @Override
                public String inputError() {
                    int[] range = inputRange();
                    // Shows both bounds. With a range of 0 to 100, the message is formatted with 0
                    // and 100.
                    return getString(R.string.pinfangpinke_input_error_commission, range[0], range[1]);
                }

                @Override
                public Map<String, Object> apiParams() {
                    Map<String, Object> params = new ArrayMap<>(1);
                    params.put("commission_rate", getInput().trim());
                    return params;
                }
            };
            verifyMap.put(verify.getTarget(), verify);
        }

        community_EditText = (EditText) findViewById(R.id.community_EditText);
        {
            // Community: required, and judged empty by whether a community was picked, not by the
            // text. It has no range, and verifyInput always passes. It sends four values taken
            // from the picked community, or empty strings when none is set.
            InputVerify<EditText> verify = new BaseInputVerify<EditText>(community_EditText) {

                @Override
                public int[] inputRange() {
                    return null;
                }

                @Override
                public boolean isMust() {
                    return true;
                }

                @Override
                public boolean isEmpty() {
                    return community == null;
                }

                @Override
                public String emptyError() {
                    return getString(R.string.pinfangpinke_empty_error_community);
                }

                @Override
                public boolean verifyInput() {
                    return true;
                }

                @Override
                public String inputError() {
                    return null;
                }

                @Override
                public Map<String, Object> apiParams() {
                    Map<String, Object> params = new ArrayMap<>(4);
                    params.put("community_name", community == null ? "" : community.getCommunityName());
                    params.put("district_id", community == null ? "" : community.getRegionId());
                    params.put("block_id", community == null ? "" : community.getBlockId());
                    params.put("address", community == null ? "" : community.getAddress());
                    return params;
                }
            };
            verifyMap.put(verify.getTarget(), verify);
        }

        address_TextView = (TextView) findViewById(R.id.address_TextView);

        price_EditText = (EditText) findViewById(R.id.price_EditText);
        {
            // Price: required, decimal and strictly inside the config range, sent untrimmed as
            // price.
            InputVerify<EditText> verify = new BaseInputVerify<EditText>(price_EditText) {

                @Override
                public int[] inputRange() {
                    return getMinMaxRange(conf.getData().getPrice());
                }

                @Override
                public boolean isMust() {
                    return true;
                }

                @Override
                public boolean isEmpty() {
                    return TextUtils.isEmpty(getInput());
                }

                @Override
                public String emptyError() {
                    return getString(R.string.pinfangpinke_empty_error_price);
                }

                @Override
                public boolean verifyInput() {
                    return isDecimalInsideRange();
                }

                @Override
                public String inputError() {
                    int[] range = inputRange();
                    // Only the upper bound is divided by 10000 before display, with integer
                    // division: a max of 50000 shows as 5, and 55000 also shows as 5. The lower
                    // bound is shown as it is.
                    return getString(R.string.pinfangpinke_input_error_price, range[0], range[1] / 10000);
                }

                @Override
                public Map<String, Object> apiParams() {
                    Map<String, Object> params = new ArrayMap<>(1);
                    params.put("price", getInput());
                    return params;
                }
            };
            verifyMap.put(verify.getTarget(), verify);
        }

        area_EditText = (EditText) findViewById(R.id.area_EditText);
        {
            // Area: required, decimal and strictly inside the config range, sent untrimmed as
            // building_area.
            InputVerify<EditText> verify = new BaseInputVerify<EditText>(area_EditText) {

                @Override
                public int[] inputRange() {
                    return getMinMaxRange(conf.getData().getArea());
                }

                @Override
                public boolean isMust() {
                    return true;
                }

                @Override
                public boolean isEmpty() {
                    return TextUtils.isEmpty(getInput());
                }

                @Override
                public String emptyError() {
                    return getString(R.string.pinfangpinke_empty_error_area);
                }

                @Override
                public boolean verifyInput() {
                    return isDecimalInsideRange();
                }

                @Override
                public String inputError() {
                    int[] range = inputRange();
                    return getString(R.string.pinfangpinke_input_error_area, range[0], range[1]);
                }

                @Override
                public Map<String, Object> apiParams() {
                    Map<String, Object> params = new ArrayMap<>(1);
                    params.put("building_area", getInput());
                    return params;
                }
            };
            verifyMap.put(verify.getTarget(), verify);
        }

        unitPrice_TextView = (TextView) findViewById(R.id.unitPrice_TextView);

        bedroom_EditText = (EditText) findViewById(R.id.bedroom_EditText);
        {
            // Bedroom count: required, whole number, checked with both bounds included, sent as
            // room.
            InputVerify<EditText> verify = new BaseInputVerify<EditText>(bedroom_EditText) {

                @Override
                public int[] inputRange() {
                    return getMinMaxRange(conf.getData().getRoom());
                }

                @Override
                public boolean isMust() {
                    return true;
                }

                @Override
                public boolean isEmpty() {
                    return TextUtils.isEmpty(getInput());
                }

                @Override
                public String emptyError() {
                    return getString(R.string.pinfangpinke_empty_error_layout);
                }

                @Override
                public boolean verifyInput() {
                    int[] range = inputRange();
                    // Unlike the decimal fields, both ends are allowed here. With a range of 1 to
                    // 9, the values 1 and 9 pass and 10 fails.
                    int input = Integer.valueOf(getInput());
                    return input >= range[0] && input <= range[1];
                }

                @Override
                public String inputError() {
                    int[] range = inputRange();
                    // Only the max goes into the message. The living room and bathroom validators
                    // share this message and the empty message.
                    return getString(R.string.pinfangpinke_input_error_layout, range[1]);
                }

                @Override
                public Map<String, Object> apiParams() {
                    Map<String, Object> params = new ArrayMap<>(1);
                    params.put("room", getInput());
                    return params;
                }
            };
            verifyMap.put(verify.getTarget(), verify);
        }

        livingRoom_EditText = (EditText) findViewById(R.id.livingRoom_EditText);
        {
            // Living room count: same rules as the bedroom, with the hall range from the config,
            // sent as hall.
            InputVerify<EditText> verify = new BaseInputVerify<EditText>(livingRoom_EditText) {

                @Override
                public int[] inputRange() {
                    return getMinMaxRange(conf.getData().getHall());
                }

                @Override
                public boolean isMust() {
                    return true;
                }

                @Override
                public boolean isEmpty() {
                    return TextUtils.isEmpty(getInput());
                }

                @Override
                public String emptyError() {
                    return getString(R.string.pinfangpinke_empty_error_layout);
                }

                @Override
                public boolean verifyInput() {
                    int[] range = inputRange();
                    int input = Integer.valueOf(getInput());
                    return input >= range[0] && input <= range[1];
                }

                @Override
                public String inputError() {
                    int[] range = inputRange();
                    return getString(R.string.pinfangpinke_input_error_layout, range[1]);
                }

                @Override
                public Map<String, Object> apiParams() {
                    Map<String, Object> params = new ArrayMap<>(1);
                    params.put("hall", getInput());
                    return params;
                }
            };
            verifyMap.put(verify.getTarget(), verify);
        }

        bathroom_EditText = (EditText) findViewById(R.id.bathroom_EditText);
        {
            // Bathroom count: same rules as the bedroom, with the toilet range from the config,
            // sent as toilet.
            InputVerify<EditText> verify = new BaseInputVerify<EditText>(bathroom_EditText) {

                @Override
                public int[] inputRange() {
                    return getMinMaxRange(conf.getData().getToilet());
                }

                @Override
                public boolean isMust() {
                    return true;
                }

                @Override
                public boolean isEmpty() {
                    return TextUtils.isEmpty(getInput());
                }

                @Override
                public String emptyError() {
                    return getString(R.string.pinfangpinke_empty_error_layout);
                }

                @Override
                public boolean verifyInput() {
                    int[] range = inputRange();
                    int input = Integer.valueOf(getInput());
                    return input >= range[0] && input <= range[1];
                }

                @Override
                public String inputError() {
                    int[] range = inputRange();
                    return getString(R.string.pinfangpinke_input_error_layout, range[1]);
                }

                @Override
                public Map<String, Object> apiParams() {
                    Map<String, Object> params = new ArrayMap<>(1);
                    params.put("toilet", getInput());
                    return params;
                }
            };
            verifyMap.put(verify.getTarget(), verify);
        }

        // Only the max of the instruction config is used. An empty list yields 0, and
        // LengthFilter(0) then accepts no characters.
        instructionLen = getMinMaxRange(conf.getData().getInstruction())[1];
        description_EditText = (EditText) findViewById(R.id.description_EditText);
        {
            // Description: optional. It never fails validation and has no messages. It is sent as
            // instruction whenever the rest of the form is valid, even when empty.
            InputVerify<EditText> verify = new BaseInputVerify<EditText>(description_EditText) {

                @Override
                public int[] inputRange() {
                    return null;
                }

                @Override
                public boolean isMust() {
                    return false;
                }

                @Override
                public boolean isEmpty() {
                    return TextUtils.isEmpty(getInput());
                }

                @Override
                public String emptyError() {
                    return null;
                }

                @Override
                public boolean verifyInput() {
                    return true;
                }

                @Override
                public String inputError() {
                    return null;
                }

                @Override
                public Map<String, Object> apiParams() {
                    Map<String, Object> params = new ArrayMap<>(1);
                    params.put("instruction", getInput());
                    return params;
                }
            };
            verifyMap.put(verify.getTarget(), verify);
        }

        charNumber_TextView = (TextView) findViewById(R.id.charNumber_TextView);
        // Starts the counter at the current length, normally 0, for example "0/200".
        setCharNumber(description_EditText.getText().length(), instructionLen);

        // setFilters replaces any filters set in the layout, so each of these fields has just this
        // one filter. The description's length limit is applied the same way further down.
        commissionRate_EditText.setFilters(new InputFilter[]{new DecimalPlacesInputFilter(DECIMAL_DIGITS)});
        price_EditText.setFilters(new InputFilter[]{new DecimalPlacesInputFilter(DECIMAL_DIGITS)});
        area_EditText.setFilters(new InputFilter[]{new DecimalPlacesInputFilter(DECIMAL_DIGITS)});
        unitPrice_TextView.setFilters(new InputFilter[]{new DecimalPlacesInputFilter(DECIMAL_DIGITS)});
        description_EditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(instructionLen)});
    }

    /**
     * Attaches the focus checks to every field except the description. The community field also
     * gets a touch handler that opens the search, and watchers keep the unit price and the
     * character count current.
     */
    private void initEvent() {
        commissionRate_EditText.setOnFocusChangeListener(this);
        price_EditText.setOnFocusChangeListener(this);
        area_EditText.setOnFocusChangeListener(this);
        bedroom_EditText.setOnFocusChangeListener(this);
        livingRoom_EditText.setOnFocusChangeListener(this);
        bathroom_EditText.setOnFocusChangeListener(this);
        community_EditText.setOnFocusChangeListener(this);
        community_EditText.setOnTouchListener(this);
        // The community text only changes when a search result is applied, so a new value clears
        // any earlier "empty" error shown on the field.
        community_EditText.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                community_EditText.setError(null);
            }
        });
        // Recomputes the unit price from the new price and the area as it currently stands. The
        // area watcher below does the same from the other side, so an edit to either field updates
        // the result.
        price_EditText.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                    int unitPrice = calcUnitPrice(s, area_EditText.getText());
                    unitPrice_TextView.setText(String.valueOf(unitPrice));
            }
        });
        area_EditText.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                    int unitPrice = calcUnitPrice(price_EditText.getText(), s);
                    unitPrice_TextView.setText(String.valueOf(unitPrice));
            }
        });
        description_EditText.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                setCharNumber(s.length(), instructionLen);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // SHOW_AS_ACTION_ALWAYS keeps the save action in the app bar instead of the overflow menu.
        menu.add(Menu.NONE, MENU_SAVE, 0, R.string.pinfangpinke_menu_save).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        switch (item.getItemId()) {
            case MENU_SAVE:
                if (verifyMap == null) {
                    // the form is not built until the config has loaded
                    ret = true;
                    break;
                }
                // Stays empty when the form is valid, so the tracking call below logs an empty key
                // list for a successful attempt.
                String errorKeys = "";
                // A null result means at least one field failed; genInputParams has already set
                // the field errors and moved focus.
                Map<String, Object> params = genInputParams();

                if (params != null) {
                    publishSellCollaboration(params);
                } else {
                    PopupUtils.showShortToast(R.string.pinfangpinke_content_lack);
                    errorKeys = genErrorKeys();
                }
                // Logged on every save tap, whether or not it is valid.
                UserUtil.trackPageWithVpid(LogAction.logCode7220002, errorKeys);
                ret = true;
                break;
            case android.R.id.home:
                // A true result means a confirmation dialog is now showing and the tap is
                // consumed. With nothing entered, the default home handling runs.
                boolean showDialog = showUnsaveDialog();
                ret = showDialog || super.onOptionsItemSelected(item);
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }

        return ret;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acts only on ACTION_UP, so a drag or a cancelled touch does not open the search.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                // Focus is requested by hand because returning true below skips the view's own
                // touch handling. Getting focus here is what lets the focus check run on the
                // community field when focus later moves away.
                v.requestFocus();
                switch (v.getId()) {

                    case R.id.community_EditText:
                        Intent intent = LogUtils.createPageIdIntent(LogAction.logCode7220000);
                        intent.putExtra("TheTypeOfHouseSearched", RESULT_SEARCH_COMMUNITY);
                        intent.setClass(PFPKPublishSellCollaborationActivity.this, RegCommunitySearchActivity.class);
                        startActivityForResult(intent, REQUEST_SEARCH_COMMUNITY);
                        break;
                    default:
                        break;
                }
                break;
        }
        // Consumes every event that reaches this listener. It is only attached to the community
        // field.
        return true;

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Checks only when a field loses focus. An empty trimmed text shows the empty message,
        // valid input clears the error, and anything else shows the range message. The map lookup
        // relies on this listener being attached only to fields that have a validator.
        if (!hasFocus) {
            InputVerify verify = verifyMap.get(v);
            TextView textView = verify.getTarget();
            String text = textView.getText().toString().trim();

            if (TextUtils.isEmpty(text)) {
                textView.setError(verify.emptyError());
            } else if (verify.verifyInput()) {
                textView.setError(null);
            } else {
                textView.setError(verify.inputError());
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is handled on key up. Returning true when the dialog shows stops the default
            // back action from closing the screen.
            ret = showUnsaveDialog() || super.onKeyUp(keyCode, event);
        } else {
            ret = super.onKeyUp(keyCode, event);
        }
        return ret;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SEARCH_COMMUNITY:
                if (resultCode == RESULT_SEARCH_COMMUNITY) {
                    // The parcelable is read only when the reply code matches, and the views are
                    // updated only when it is present. Setting the text fires the community
                    // watcher, which clears the field's error.
                    community = data.getParcelableExtra(RESULT_COMMUNITY_KEY);
                    if (community != null) {
                        community_EditText.setText(community.getCommunityName());
                        address_TextView.setText(community.getAddress());
                    }
                }
                break;
        }
    }

    /**
     * Returns true, and shows a leave-confirmation, as soon as any field is non-empty by its own
     * isEmpty rule. A picked community counts even if the other fields are blank. Only one dialog
     * is created, because the loop stops at the first match. Cancel just closes it; OK closes the
     * dialog and finishes the screen.
     */
    private boolean showUnsaveDialog() {
        boolean ret = false;
        if (verifyMap == null) {
            // the form is not built until the config has loaded, so nothing was entered yet
            return ret;
        }
        for (Map.Entry<TextView, InputVerify> entry : verifyMap.entrySet()) {
            InputVerify verify = entry.getValue();
            if (!verify.isEmpty()) {
                final CommonDoubleButtonDialog dialog = new CommonDoubleButtonDialog(PFPKPublishSellCollaborationActivity.this);
                dialog.setTitle(getString(R.string.pinfangpinke_leave_content));
                dialog.setLeftButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setRightButton(getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        finish();
                    }
                });
                dialog.show();
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * Adds the account and city ids to the validated fields, then posts them.
     */
    private void publishSellCollaboration(Map<String, Object> params) {
        params.put("account_id", AppUserUtil.getAccountId());
        params.put("city_id", AppUserUtil.getCityId());

        DiscoveryProvider.publishPfpkSell(params, new RequestLoadingCallback<PFPKPublishSellResult>(PFPKPublishSellCollaborationActivity.this, true) {

            @Override
            public void onSuccess(PFPKPublishSellResult result) {
                super.onSuccess(result);
                Intent data = new Intent();
                // Returns the new id under RESULT_SOURCE_ID with RESULT_OK, then closes. On error,
                // the screen stays open with the input intact, so the user can save again.
                data.putExtra(RESULT_SOURCE_ID, result.getData().getSaleResourceId());
                setResult(RESULT_OK, data);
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
     * Builds the comma-terminated list of API keys of the failing fields, in map order. A field
     * counts when it is required and empty, or when its verifyInput fails; because && binds before
     * ||, optional fields are tested only by verifyInput. Empty price and area give
     * "price,building_area,". A missing community adds all four of its keys.
     */
    private String genErrorKeys() {
        StringBuilder errorKeys = new StringBuilder();
        for (Map.Entry<TextView, InputVerify> entry : verifyMap.entrySet()) {
            InputVerify verify = entry.getValue();
            if (verify.isMust() && verify.isEmpty() || !verify.verifyInput()) {
                Map<String, Object> params = verify.apiParams();
                for (String key : params.keySet()) {
                    errorKeys.append(key).append(",");
                }
            }
        }
        return errorKeys.toString();
    }

    // returns null if any required field is empty or invalid; focuses the first such field
    private Map<String, Object> genInputParams() {
        Map<String, Object> params = new ArrayMap<>();

        // Checks every field even after the first failure, so every bad field shows its error at
        // once. Parameters are collected only while errorCount is 0; the first failure sets params
        // to null, and later valid fields no longer add to it.
        int errorCount = 0;
        TextView errorView = null;
        for (Map.Entry<TextView, InputVerify> entry : verifyMap.entrySet()) {
            TextView textView = entry.getKey();
            InputVerify verify = entry.getValue();
            // Emptiness here is judged by the trimmed text, not by isEmpty. Whitespace-only input
            // therefore counts as empty, and the community field is judged by the name shown in
            // it.
            String text = verify.getInput().trim();
            if (verify.isMust()) {
                if (TextUtils.isEmpty(text)) {
                    errorCount++;
                    // Keeps the first failing field in map order; that field receives focus after
                    // the loop.
                    errorView = errorView == null ? textView : errorView;
                    textView.setError(verify.emptyError());
                    params = null;
                } else if (verify.verifyInput()) {
                    if (errorCount == 0) {
                        params.putAll(verify.apiParams());
                    }
                    textView.setError(null);
                } else {
                    errorCount++;
                    errorView = errorView == null ? textView : errorView;
                    textView.setError(verify.inputError());
                    params = null;
                }
            } else {
                if (errorCount == 0) {
                    params.putAll(verify.apiParams());
                }
            }
        }

        if (errorView != null) {
            errorView.requestFocus();
        }

        return params;
    }

    /**
     * Called from the price and area watchers with the current text of both fields; its result is
     * shown in the unit price view.
     */
    final int calcUnitPrice(CharSequence price, CharSequence area) {
        int ret = 0;
        if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(area)) {
            // Price is entered in units of ten thousand, so it is scaled up before dividing. For
            // example, price 300 and area 120 give 3,000,000 / 120 = 25000 after the cast drops
            // the fraction. The result is 0 when either text is empty or not a number (read as 0),
            // or the area is not above zero.
            float priceFloat = HouseConstantUtil.parseFloatOrZero(price.toString()) * 10000;
            float areaFloat = HouseConstantUtil.parseFloatOrZero(area.toString());
            if (areaFloat > 0) {
                ret = (int) (priceFloat / areaFloat);
            }
        }
        return ret;
    }

    /**
     * Leaves the two methods before and during the change empty, so the watchers above only need
     * to supply afterTextChanged.
     */
    abstract class SimpleTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }

    /**
     * Holds the field's view for the anonymous validators and supplies the shared input reading
     * and the check of the decimal fields. getInput returns the text untrimmed; only the
     * commission validator trims before sending.
     */
    abstract class BaseInputVerify<V extends TextView> implements InputVerify<V> {

        private V target;

        public BaseInputVerify(V target) {
            this.target = target;
        }

        @Override
        public V getTarget() {
            return target;
        }

        @Override
        public String getInput() {
            return target.getText().toString();
        }

        /**
         * The check of the decimal fields (commission, price, area): the input must be a number,
         * and both bounds are excluded. With min 0 and max 100, the value 100 is rejected, but
         * 99.99 passes. The room, hall and toilet checks include both bounds.
         */
        boolean isDecimalInsideRange() {
            int[] range = inputRange();
            float input;
            try {
                // Input that is not a number, including empty text, makes the value fail rather
                // than throw.
                input = Float.valueOf(getInput());
            } catch (NumberFormatException e) {
                return false;
            }
            return input > range[0] && input < range[1];
        }
    }

    /**
     * Writes the count as "current/max"; for 12 characters and a max of 200, that is "12/200".
     */
    final void setCharNumber(int current, int instructionLen) {
        charNumber_TextView.setText(current + "/" + instructionLen);
    }

    /**
     * Reads the list of config entries into a {min, max} pair. Only the ids "min" and "max" are
     * used, other ids are ignored, and a repeated id keeps the last value. Slots that are never
     * set stay 0, so a null or empty list gives {0, 0}. For example, [min "1", max "9"] gives {1,
     * 9}.
     */
    final int[] getMinMaxRange(List<PFPKSellRegisterConf.DataBean.ValuePare> list) {
        int[] range = new int[2];
        if (!CollectionUtil.isEmpty(list)) {
            for (PFPKSellRegisterConf.DataBean.ValuePare option: list) {
                switch (option.getEnumId()) {
                    case "min":
                        range[0] = Integer.valueOf(option.getEnumValue());
                        break;
                    case "max":
                        range[1] = Integer.valueOf(option.getEnumValue());
                        break;
                }
            }
        }
        return range;
    }
}
