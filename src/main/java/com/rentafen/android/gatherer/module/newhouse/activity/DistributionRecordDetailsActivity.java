/*
 * Shows one distribution record: its customer, its progress through the distribution steps and, at
 * status "5", the commission totals. onCreate reads the record id from the intent and binds the
 * views. requestData then loads the account and city ids and asks HouseApi for the record. The
 * callback keeps the first returned customer and calls updateUI, or, on error, replaces the
 * content with a failure view whose retry button repeats the same request. updateUI fills the text
 * fields, sizes the step view by pay mode and maps the server status onto it, and the call and SMS
 * icons use the stored customer's mobile number.
 */
package com.rentafen.android.gatherer.module.newhouse.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rentafen.android.framework.utils.CollectionUtil;
import com.rentafen.android.framework.utils.ToastUtil;
import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.base.SharedPrefs;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.analytics.EventTracker;
import com.rentafen.android.gatherer.analytics.TrackEvents;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.http.data.Customers;
import com.rentafen.android.gatherer.http.data.User;
import com.rentafen.android.gatherer.http.result.DistributionRecordResult;
import com.rentafen.android.gatherer.view.DistributionProcessView;

import java.util.ArrayList;
import java.util.List;

public class DistributionRecordDetailsActivity extends AppBarActivity

		implements View.OnClickListener {

	private ScrollView scrollView;
	private LinearLayout accountLl;
	private ImageView phoneIv;
	private ImageView messageIv;
	private TextView nameTv;
	private TextView phoneTv;
	private TextView loupanTv;
	private TextView bookCodeTv;
	private TextView totalTv;
	private TextView paidTv;
	private TextView unpaidTv;
	private FrameLayout noNetView;

	private DistributionProcessView processView;

	/**
	 * Record id taken from the distributionBookId extra; it stays null when the extra is absent.
	 */
	private String bookCode;
	private Customers customer;
	/**
	 * Set by loadUserParams inside requestData, together with cityId, and reused unchanged by the
	 * retry button in onClick.
	 */
	private long accountId;
	private int cityId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setLogParams(TrackEvents.DISTRIBUTION_DETAILS_PAGE,TrackEvents.DISTRIBUTION_DETAILS_ENTER);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_distribution_record_details);
		getPreviousData();
		initView();

		requestData();
	}

	private Customers initCustomerLocal() {
		Customers customers = new Customers();
		customers.setMobile("*****123456");
		customers.setCustomerName("GG");
		customers.setUserNick("浦东经融服务广场");
		customers.setPayMode("1");
		customers.setStatus("6");
		customers.setApplyFee(1000);
		customers.setYongjin(10000);
		customers.setId(bookCode);
		customers.setStatusTime1("2016-09-23 12:21");
		customers.setStatusTime2("2016-09-23 12:22");
		customers.setStatusTime3("2016-09-23 12:23");
		customers.setStatusTime4("2016-09-23 12:24");
		customers.setStatusTime5("2016-09-23 12:25");

		return customers;
	}

	private void getPreviousData() {
		if (getIntent().hasExtra("distributionBookId")) {
			bookCode = getIntent().getStringExtra("distributionBookId");
		}
	}

	private void loadUserParams() {
		accountId = UserSession.getAccountId();
		cityId = SharedPrefs.get("user", User.class).getCityId();
	}

	/**
	 * Builds one label per recorded step time for the process view by dropping the last three
	 * characters of each non-empty time, so a 19-character time becomes its first 16. The third
	 * time is added only for pay mode "1", which matches the five-step view updateUI sets up for
	 * that mode; other modes give at most four entries. customer must already be set, which holds
	 * because updateUI is the only caller.
	 */
	private List<String> getTimeList() {
		List<String> timeList = new ArrayList<>();
		if (!TextUtils.isEmpty(customer.getStatusTime1())) {
			timeList.add(customer.getStatusTime1().substring(0, customer.getStatusTime1().length() - 3));
		}
		if (!TextUtils.isEmpty(customer.getStatusTime2())) {
			timeList.add(customer.getStatusTime2().substring(0, customer.getStatusTime2().length() - 3));
		}
		if (customer.getPayMode().equals("1") && !TextUtils.isEmpty(customer.getStatusTime3())) {
			timeList.add(customer.getStatusTime3().substring(0, customer.getStatusTime3().length() - 3));
		}
		if (!TextUtils.isEmpty(customer.getStatusTime4())) {
			timeList.add(customer.getStatusTime4().substring(0, customer.getStatusTime4().length() - 3));
		}
		if (!TextUtils.isEmpty(customer.getStatusTime5())) {
			timeList.add(customer.getStatusTime5().substring(0, customer.getStatusTime5().length() - 3));
		}

		return timeList;
	}

	private void requestData() {
		loadUserParams();

		// Filters only by the record id, and a new callback is created for each request.
		HouseApi.requestDistributionRecordDetails(accountId, cityId,
				1, 4,
				bookCode + "", null, null,
				createDistributionRecordDetailsListener());
	}

	private ResponseCallback<DistributionRecordResult> createDistributionRecordDetailsListener() {
		return new HttpCallback<DistributionRecordResult>(this, false) {

			@Override
			public void onResponse(DistributionRecordResult response) {
				// onResponse hands off to handleResult, which first lets the base callback process
				// the result before reading its data.
				handleResult(response);
			}

			public void handleResult(DistributionRecordResult result) {
				super.onResponse(result);

				if (result.isSuccess()) {

					// Only the first customer is used. An empty list leaves the screen as it was,
					// with neither the content nor the failure view changed.
					if (!CollectionUtil.isEmpty(result.getData().getCustomers())) {
						customer = result.getData().getCustomers().get(0);

						updateUI();
					}
				}
			}

			@Override
			public void onErrorResponse() {
				super.onErrorResponse();

				initNoNetView();
			}
		};
	}

	private void initNoNetView() {
		View noNetFrame = LayoutInflater.from(this).inflate(R.layout.stateview_fail_layout, null);
		View button = noNetFrame.findViewById(R.id.noNetButton);

		button.setOnClickListener(this);
		// Clearing the frame first keeps repeated failures from stacking several failure layouts
		// in it.
		noNetView.removeAllViews();
		noNetView.addView(noNetFrame);
		noNetView.setVisibility(View.VISIBLE);
		scrollView.setVisibility(View.GONE);
	}

	private void initView() {
		setTitle("分销记录");
		scrollView = (ScrollView) findViewById(R.id.scroll);
		accountLl = (LinearLayout) findViewById(R.id.account_ll);
		phoneIv = (ImageView) findViewById(R.id.phone_iv);
		messageIv = (ImageView) findViewById(R.id.message_iv);
		nameTv = (TextView) findViewById(R.id.name_tv);
		phoneTv = (TextView) findViewById(R.id.phone_tv);
		loupanTv = (TextView) findViewById(R.id.loupan_tv);
		bookCodeTv = (TextView) findViewById(R.id.bookcode_tv);
		totalTv = (TextView) findViewById(R.id.total_tv);
		paidTv = (TextView) findViewById(R.id.paid_tv);
		unpaidTv = (TextView) findViewById(R.id.unpaid_tv);
		noNetView = (FrameLayout) findViewById(R.id.nonet);

		messageIv.setOnClickListener(this);
		phoneIv.setOnClickListener(this);

		processView = (DistributionProcessView) findViewById(R.id.processview);
	}

	private void updateUI() {
		scrollView.setVisibility(View.VISIBLE);
		noNetView.setVisibility(View.GONE);

		nameTv.setText(customer.getCustomerName());
		phoneTv.setText(customer.getMobile());
		loupanTv.setText(customer.getLoupanName());
		bookCodeTv.setText(customer.getId());
		// The status must be a decimal integer string; anything else makes Integer.valueOf throw
		// NumberFormatException before any step is shown.
		int state = Integer.valueOf(customer.getStatus()).intValue();

		// 手机号被打码时隐藏拨打电话和发送短信
		if (customer.getMobile().contains("*")) {
			phoneIv.setVisibility(View.GONE);
			messageIv.setVisibility(View.GONE);
		} else {
			phoneIv.setVisibility(View.VISIBLE);
			messageIv.setVisibility(View.VISIBLE);
		}

		if (customer.getPayMode().equals("1")) {
			processView.setProcessCount(5);
		} else {
			processView.setProcessCount(4);
		}

		processView.setTimeList(getTimeList());
		processView.buildSteps();

		// 付款方式为2时流程少一步, 状态4和5需要减一后显示
		if (customer.getPayMode().equals("2")) {
			// Example: in pay mode "2", status 4 is shown as step 3 and status 5 as step 4, while
			// statuses 1 to 3 pass through unchanged. In either branch, a status outside 1 to 5
			// shows a toast and returns before setAccountVisible, so the account row keeps its
			// previous visibility.
			if (state > 3 && state < 6) {
				processView.setState(state - 1);
			} else if (state > 5 || state < 1) {
				ToastUtil.show("服务器状态数据有误");
				return;
			} else {
				processView.setState(state);
			}
		} else {
			if (state > 5 || state < 1) {
				ToastUtil.show("服务器状态数据有误");
				return;
			}
			processView.setState(state);
		}
		setAccountVisible(customer.getStatus());
	}

	/**
	 * Only status "5" shows the account row. The unpaid amount is commission minus applied fee, so
	 * 10000 and 1000 display 9000元 unpaid.
	 */
	private void setAccountVisible(String status) {
		if (status.equals("5")) {
			accountLl.setVisibility(View.VISIBLE);
			totalTv.setText(customer.getYongjin() + "元");
			paidTv.setText(customer.getApplyFee() + "元");
			unpaidTv.setText((customer.getYongjin() - customer.getApplyFee()) + "元");
		} else {
			accountLl.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		Intent it;
		int id = v.getId();
		switch (id) {
			case R.id.noNetButton:
				// Retry reuses the account and city ids loaded by the first requestData and does
				// not read them again.
				HouseApi.requestDistributionRecordDetails(accountId, cityId,
						1, 4,
						bookCode + "", null, null,
						createDistributionRecordDetailsListener());
				break;
			case R.id.phone_iv:
				EventTracker.track(TrackEvents.DISTRIBUTION_DETAILS_CALL);
				// ACTION_CALL places the call directly rather than opening the dialer, and on
				// Android this needs the CALL_PHONE permission.
				it = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + customer.getMobile()));
				startActivity(it);
				break;
			case R.id.message_iv:
				EventTracker.track(TrackEvents.DISTRIBUTION_DETAILS_SMS);
				it = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + customer.getMobile()));
				startActivity(it);
				break;
		}

	}
}
