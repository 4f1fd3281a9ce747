/*
 * Collects free-text feedback and submits it through HouseApi.submitFeedback with the session's
 * user id. The submit button is enabled only while the text is non-empty, and a counter shows the
 * current length as "n/500". The field num mirrors the text length, and three places read it: the
 * back key, the title-bar home button (both ask for confirmation through ExitConfirmDialog2 when
 * text is present) and the failure path that re-enables submit. A successful submission closes the
 * screen.
 */
package com.rentafen.android.gatherer.module.mine.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.result.FeedbackResult;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.view.dialog.ExitConfirmDialog2;

public class SuggestionActivity extends AppBarActivity implements TextWatcher, View.OnClickListener, AppBarActivity.TitleBarClickListener {
	private TextView countTv;
	private Button handBtn;
	private EditText suggestionEt;
	/**
	 * Current length of the feedback text, updated only in afterTextChanged; 0 until the user
	 * types.
	 */
	private int num;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called ahead of super.onCreate, so these values are already in place while the base
		// onCreate runs.
		setLogParams(TrackEvents.SUGGESTION_PAGE, TrackEvents.SUGGESTION_PAGE_SHOW);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggestion);
		initView();
	}

	public void initView() {
		setTitle(getString(R.string.suggestion_title));
		// Passing this routes the home-arrow tap to onTitleBarHomeClick below.
		customTitleBarHome(R.drawable.icon_nav_arrow_l, this);
		suggestionEt = (EditText)findViewById(R.id.suggestion_et);
		suggestionEt.addTextChangedListener(this);
		countTv = (TextView)findViewById(R.id.count_tv);
		handBtn = (Button)findViewById(R.id.hand_btn);
		handBtn.setOnClickListener(this);
		// The field starts empty, so submit starts disabled, with the same background the empty
		// branch of afterTextChanged uses.
		handBtn.setEnabled(false);
		handBtn.setBackgroundResource(R.color.jkjH4GYColor);
	}


	@Override
	public void onBackPressed() {
		// Any unsent text asks for confirmation instead of leaving at once.
		if (num > 0) {
				new ExitConfirmDialog2(this).show();
		} else {
			finish();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// For example, typing "abc" gives num 3, enables submit and shows "3/500"; deleting back
		// to nothing returns num to 0 and disables it again.
		num = s.length();

		if (s.length() > 0) {
			handBtn.setEnabled(true);
			handBtn.setBackgroundResource(R.drawable.shape_bt_resetpwd);
		} else {
			handBtn.setEnabled(false);
			handBtn.setBackgroundResource(R.color.jkjH4GYColor);
		}
		countTv.setText(s.length() + "/500");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.hand_btn:
				EventTracker.trackEvent(TrackEvents.SUGGESTION_SUBMIT_CLICK);
				// Disabled while the request is pending so a second tap cannot send the same text
				// twice; the callbacks turn it back on only on failure.
				handBtn.setEnabled(false);
				HouseApi.submitFeedback(UserSession.getUserId(), suggestionEt.getText().toString(),
						createListener());
				break;
		}
	}


	/**
	 * A raw ResponseCallback, so onResponse receives a BaseResult and casts it to FeedbackResult.
	 */
	private ResponseCallback<FeedbackResult> createListener() {
		return new ResponseCallback() {

			@Override
			public void onResponse(BaseResult baseResult) {
				showFeedbackResult((FeedbackResult) baseResult);
			}

			@Override
			public void onErrorResponse() {
				// Re-enabled only if text is still present, matching the rule in afterTextChanged.
				handBtn.setEnabled(num > 0);
				Toast.makeText(SuggestionActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
			}

			public void showFeedbackResult(FeedbackResult result) {
				if (result.isSuccess()) {
					Toast.makeText(SuggestionActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
					// The screen closes only on a successful result; a server-side failure keeps
					// the text for another try.
					finish();
				} else {
					handBtn.setEnabled(num > 0);
					Toast.makeText(SuggestionActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
				}
			}
		};
	}

	@Override
	public void onTitleBarHomeClick(MenuItem item) {
		// Same exit rule as onBackPressed, so both ways out guard unsent text.
		if (num > 0 ) {
				new ExitConfirmDialog2(SuggestionActivity.this).show();

		} else {
			finish();
		}
	}
}
