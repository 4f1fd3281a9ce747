/*
 * Lets a logged-in user bind or change their mobile number: a verification code is requested for
 * the typed number through HouseApi.sendVerifyAfterLogin, then the number, code and account id are
 * submitted through HouseApi.changeTelphone. Two text watchers turn the send and submit controls
 * on or off from the typed lengths. The activity itself is the Runnable that counts down the
 * resend wait on a Handler, sharing countNum and countdownState with the send callback and the
 * watchers. onCreate must run initView before getHeightData, which measures the inflated rows so
 * phoneRl can be resized when the soft keyboard shows or hides.
 */
package com.rentafen.android.gatherer.module.mine.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rentafen.android.framework.base.BaseApplication;
import com.rentafen.android.framework.util.ToastUtil;
import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.base.SharedPrefs;
import com.rentafen.android.gatherer.tracking.TrackEvents;
import com.rentafen.android.gatherer.tracking.EventTracker;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.result.ChangeTelphoneResult;
import com.rentafen.android.gatherer.http.result.SendVerifyAfterLoginResult;
import com.rentafen.android.gatherer.listener.SoftKeyBoardListener;
import com.rentafen.android.gatherer.listener.SoftKeyBoardListener.OnSoftKeyBoardChangeListener;

import java.lang.reflect.Field;

public class ChangeTelApplyActivity extends AppBarActivity implements OnClickListener,Runnable{
	private TextView resendTv;
	private EditText newtelEt;
	private EditText verifyEt;
	private RelativeLayout newtelRl;
	private RelativeLayout verifyRl;
	private Button handBtn;
	private ImageView phoneIv;
	private RelativeLayout phoneRl;
	
	
	/**
	 * Current character counts of the number and code fields, kept by the text watchers so each
	 * watcher can test the other field without reading it.
	 */
	private int newtelNum;
	private int verifyNum;
	private long accountId;
	private int ifHasPhoneNumer = 1;
	private static int DURING_COUNTING =1;
	private static int FINISH_COUNTING  =0 ;
	private static int HAD_SEND_MORE_THAN_ONCE = 1 ; 
	private static int FIRST_SEND = 0 ; 
	
	/**
	 * Seconds left before the code can be resent; reset to 60 on each successful send and lowered
	 * by one on each run call.
	 */
	private int countNum = 60;
	private Handler handler = new Handler();
	/**
	 * DURING_COUNTING while a countdown is posted, FINISH_COUNTING otherwise; the number watcher
	 * re-enables the resend text only in the finished state, so retyping the number cannot cut a
	 * countdown short.
	 */
	private int countdownState =FINISH_COUNTING;
	/**
	 * Pixel heights captured once by getHeightData and used by reduceMargin, where otherHeight is
	 * subtracted from the free screen height.
	 */
	private int titleHeight;
	private int screenHeight;//屏幕不含虚拟键盘的高
	private int otherHeight;
	//如果已经点击过一次发送按钮，使用上传另一个编号日志方法
	private int LOG_FLAG_JUDGE_WHETHER_HAD_SEND = FIRST_SEND;  
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setLogParams(TrackEvents.CHANGE_TEL_PAGE_ENTER,TrackEvents.CHANGE_TEL_PAGE_BACK);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changetelapply);
		initView();
		getHeightData();
		bindListener();
		resetToolbarHeight();
	}
	
	//根据是否已有手机号，设置标题为“修改绑定手机号”或“绑定手机号”
	private void resetToolbarHeight(){
		// A missing "telExistTag" value defaults to 1 and picks the change title; any other stored
		// value picks the bind title.
		ifHasPhoneNumer = SharedPrefs.getInt("telExistTag", 1);
		if(ifHasPhoneNumer == 1){
			setTitle(getString(R.string.telphonechange_change));
		}else{
			setTitle(getString(R.string.telphonechange_bind));
		}
		
	}
	
	 // 获取ActionBar高度  
    private int getActionBarHeight() {  
        // Calculate ActionBar height  
        int actionBarHeight = getSupportActionBar().getHeight();  
        // getHeight is 0 until the bar has been laid out, which is the case when onCreate calls
        // getHeightData, so the theme's actionBarSize is resolved instead.
        if (actionBarHeight != 0)  
            return actionBarHeight;  
          
        final TypedValue tv = new TypedValue();  
        // From Honeycomb on the platform attribute is used, earlier releases read the app's own
        // R.attr.actionBarSize; if neither resolves, 0 is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {  
            if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))  
                actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());  
        } else if (getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {  
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());  
        }  
        return actionBarHeight;  
    } 
	
	//记录titleHeight，otherHeight，screenHeight的值
	 public void getHeightData() {
		int statusBarHeight=getStatusBarHeight();
		// UNSPECIFIED specs let the views report their natural size before any layout pass has
		// run.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);  
			int h = View.MeasureSpec.makeMeasureSpec(0,  
					View.MeasureSpec.UNSPECIFIED);  
		newtelRl.measure(w, h); 
		handBtn.measure(w, h);
		titleHeight = getActionBarHeight();
		int newtel_rl_height = newtelRl.getMeasuredHeight();
		handBtn.getMeasuredHeight();
		// Example: rows of 150 px, a 168 px action bar and a 75 px status bar give otherHeight =
		// 2*150 + 168 + 75 = 543 px.
		otherHeight = 2*newtel_rl_height+titleHeight+statusBarHeight;
		DisplayMetrics dm = getResources().getDisplayMetrics();  
        screenHeight = dm.heightPixels ;
	}
	 
	private int getStatusBarHeight(){
		  // Kept as the result if any step of the reflective lookup below throws.
		  int result = 75; 
		    try{ 
		 
		        // Reads the platform's internal status_bar_height resource id by reflection, then
		        // resolves that id to pixels for this device.
		        Class<?> c = Class.forName("com.android.internal.R$dimen"); 
		 
		        Object o = c.newInstance(); 
		 
		        Field field = c.getField("status_bar_height"); 
		 
		        int x = Integer.parseInt(field.get(o).toString()); 
		 
		        result = getResources().getDimensionPixelSize(x); 
		 
		    } catch (Exception e1) { 
		 
		        e1.printStackTrace(); 
		 
		    } 
		    return result;
		 
	};
	private void initView(){
		resendTv = (TextView) findViewById(R.id.resend_tv);
		newtelEt = (EditText) findViewById(R.id.newtel_et);
		verifyEt = (EditText) findViewById(R.id.verify_et);
		newtelRl = (RelativeLayout) findViewById(R.id.newtel_rl);
		verifyRl = (RelativeLayout) findViewById(R.id.verify_rl);
		handBtn = (Button) findViewById(R.id.hand_btn);
		phoneIv = (ImageView) findViewById(R.id.phone_iv);
		phoneRl = (RelativeLayout) findViewById(R.id.phone_rl);
		
		// The submit button starts disabled and grey; only the text watchers enable it.
		handBtn.setEnabled(false);
		handBtn.setBackgroundResource(R.color.jkjH4GYColor);
		//监听键盘开关,改变手机整体位置
		SoftKeyBoardListener.setListener(this, new OnSoftKeyBoardChangeListener() {
			
			@Override
			public void keyBoardShow(int height) {
				// height is the keyboard height reported by the listener; phoneRl shrinks so the
				// inputs stay above the keyboard.
				reduceMargin(height);
			}
			
			@Override
			public void keyBoardHide(int height) {
				creaseMargin();
			}
		});
	}

	
	//获取登录用户的accountId
	public  void getUserInfo(){
		// Called just before submitting, so the request uses the account of the current session.
		accountId = UserSession.getAccountId();
	}
	
	
	
	private void bindListener(){
		resendTv.setOnClickListener(this);
		handBtn.setOnClickListener(this);
		newtelRl.setOnClickListener(this);
		verifyRl.setOnClickListener(this);
		
		newtelEt.addTextChangedListener(new TextWatcher() {  
		        @Override  
		        public void onTextChanged(CharSequence s, int start, int before, int count) {  
		        } 
		        @Override  
		        public void beforeTextChanged(CharSequence s, int start, int count, int after) {  
		        } 
		        @Override  
		        public void afterTextChanged(Editable s) {  
		        	// Submit needs exactly 11 characters here plus a non-empty code; resend needs
		        	// 11 characters and no running countdown. Any other length disables both.
		        	newtelNum = s.length(); //得到字符个数
		          if(newtelNum == 11){
		        	  if(countdownState == FINISH_COUNTING){
		        			resendTv.setTextColor(getResources().getColor(R.color.jkjOGColor));
		        			resendTv.setEnabled(true);
		        	  }
		        	  if(verifyNum>0){
		        		  handBtn.setEnabled(true);
			        	  handBtn.setBackgroundResource(R.color.jkjOGColor);
		        	  }
		          }else{
		        	  handBtn.setEnabled(false);
		        	  handBtn.setBackgroundResource(R.color.jkjH4GYColor);
		        	  resendTv.setTextColor(getResources().getColor(R.color.jkjH3GYColor));
		      			resendTv.setEnabled(false);
		          }
		      
		        } 
		    });  	
	 
		verifyEt.addTextChangedListener(new TextWatcher() {  
	        @Override  
	        public void onTextChanged(CharSequence s, int start, int before, int count) {  
	        } 
	        @Override  
	        public void beforeTextChanged(CharSequence s, int start, int count, int after) {  
	        } 
	        @Override  
	        public void afterTextChanged(Editable s) {  
	        	verifyNum = s.length(); //得到字符个数
	          // Mirrors the number watcher so the submit button is right whichever field was
	          // edited last.
	          if(verifyNum>0&&newtelNum == 11){
	        	  handBtn.setEnabled(true);
	        	  handBtn.setBackgroundResource(R.color.jkjOGColor);
	          }else{
	        	  handBtn.setEnabled(false);
	        	  handBtn.setBackgroundResource(R.color.jkjH4GYColor);
	          }
	        } 
	    });  
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.newtel_rl :
        	newtelEt.requestFocus();
            InputMethodManager inputManager1 = (InputMethodManager) newtelEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
    		// toggleSoftInput shows the keyboard for the field just focused inside the tapped row;
    		// if the keyboard is already shown, the toggle can hide it.
    		inputManager1.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
        case R.id.verify_rl :	
        	verifyEt.requestFocus();
            InputMethodManager inputManager2 = (InputMethodManager) verifyEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
    		inputManager2.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); 
    		break; 
        case R.id.resend_tv:
        	// Only the first send in this activity's life logs the send event; every later send
        	// logs the resend event.
        	if(LOG_FLAG_JUDGE_WHETHER_HAD_SEND==FIRST_SEND){
        		EventTracker.track(TrackEvents.CHANGE_TEL_SEND_CODE);
        		LOG_FLAG_JUDGE_WHETHER_HAD_SEND = HAD_SEND_MORE_THAN_ONCE;
        	}else{
        		EventTracker.track(TrackEvents.CHANGE_TEL_RESEND_CODE);//如果已经点击过一次发送按钮，使用该日志
        	}
        	// Disabled at once so repeated taps start no extra requests; the callback re-enables
        	// it on failure, or the countdown does after a success.
        	resendTv.setEnabled(false);
        	HouseApi.sendVerifyAfterLogin(newtelEt.getText().toString(), createGetVerifyAfterLoginListener());
			break;
        case R.id.hand_btn:
        	EventTracker.track(TrackEvents.CHANGE_TEL_SUBMIT);
        	getUserInfo();//获取accountId
        	HouseApi.changeTelphone( this.accountId,newtelEt.getText().toString(), verifyEt.getText().toString(), createChangeTelphoneListener());
        	break;
        }
		
	}

	

	private ResponseCallback<ChangeTelphoneResult> createChangeTelphoneListener() {
		// Captured when the callback is built, at submit time, so edits made while the request is
		// pending do not change the number stored.
		final String submittedMobile = newtelEt.getText().toString();
		return new ResponseCallback() {
			
			@Override
			public void onResponse(BaseResult result) {
				handleChangeTelResult((ChangeTelphoneResult)result);
			}
			@Override
			public void onErrorResponse() {
				ToastUtil.show(R.string.request_submited_to_server_error);
			}
			

			public void handleChangeTelResult(ChangeTelphoneResult result) {
				// On success the number goes into the session and the screen closes; a 422 status
				// shows the server's message; any other failure leaves the screen unchanged and
				// silent. A duration of 0 is Toast.LENGTH_SHORT.
				if (result.isSuccess()) {
					Toast.makeText(BaseApplication.getContext(), "保存成功", 0).show(); 
					String newMobile = submittedMobile;
					UserSession.setMobile(newMobile);
					UserSession.setMobile(newMobile);
					ChangeTelApplyActivity.this.finish();
				}else if(result.getStatus() == 422){
					Toast.makeText(BaseApplication.getContext(), result.getMessage() , 0).show(); 
				}
			};

		};
	}
	
	private ResponseCallback<SendVerifyAfterLoginResult> createGetVerifyAfterLoginListener() {
		return new ResponseCallback() {
			
			@Override
			public void onResponse(BaseResult result) {
				handleSendVerifyResult((SendVerifyAfterLoginResult)result);
			}
			@Override
			public void onErrorResponse() {
				// Re-enables resend after a network failure so the user can retry without a
				// countdown.
				resendTv.setEnabled(true);
				ToastUtil.show(R.string.request_submited_to_server_error);
			}
			

			public void handleSendVerifyResult(SendVerifyAfterLoginResult result) {
				if (result.isSuccess()) {
					Toast.makeText(BaseApplication.getContext(), "发送成功", 0).show(); 
					resendTv.setTextColor(getResources().getColor(R.color.jkjH3GYColor));
					resendTv.setEnabled(false);
					countNum = 60;
					countdownState = DURING_COUNTING;
					// Removing any pending tick first keeps a single countdown running, so a
					// second success cannot make it tick twice per second.
					handler.removeCallbacks(ChangeTelApplyActivity.this);
					handler.postDelayed(ChangeTelApplyActivity.this, 1000);
				}else if(result.getStatus() == 422){
					resendTv.setEnabled(true);
					Toast.makeText(BaseApplication.getContext(), result.getMessage() , 0).show(); 
				}else{
					resendTv.setEnabled(true);
				}
			};

		};
	}	
	
	//dp转化为px
	public static int dip2px(Context context, float dpValue) {
	      final float scale = context.getResources().getDisplayMetrics().density;
	      // Rounds to the nearest pixel: 271 dp at density 1.5 is 406.5 + 0.5 = 407 px.
	      return (int) (dpValue * scale + 0.5f);
	    }
	
	    //当键盘出现时，缩小上方手机整体距离
		public  void  reduceMargin(int keyboardHeight){
			MarginLayoutParams marginParams = new MarginLayoutParams(LayoutParams.MATCH_PARENT,0); 
			// phoneRl gets whatever height is left after the keyboard and otherHeight, e.g. 1920 -
			// 800 - 543 = 577 px.
			marginParams.height =screenHeight-keyboardHeight-otherHeight;
	        //left, top, right, bottom  
	        marginParams.setMargins(0, 0, 0, 0);  
	        // New LinearLayout params replace whatever params phoneRl had, with all four margins
	        // at zero.
	        LayoutParams layoutParams = new LayoutParams(marginParams);  
	        phoneRl.setLayoutParams(layoutParams);
		 }
		
		 //当键盘消失时，还原上方手机整体距离
		public  void  creaseMargin(){
			MarginLayoutParams marginParams = new MarginLayoutParams(LayoutParams.MATCH_PARENT,0); 
			// Restores the fixed 271 dp height used while no keyboard is shown.
			marginParams.height = dip2px(BaseApplication.getContext(),271);
	        //left, top, right, bottom  
	        marginParams.setMargins(0, 0, 0, 0);  
	        LayoutParams layoutParams = new LayoutParams(marginParams);  
	        phoneRl.setLayoutParams(layoutParams);
		 }
		
		//重新获取验证码 计时
		@Override
		public void run() {
			 // Each tick lowers countNum and reposts itself a second later; starting from 60 the
			 // label reads 59 down to 0, and the tick after 0 restores the normal label.
			 if(countNum>0){
				 countNum--;
				 resendTv.setText(countNum+getString(R.string.resend_resetpwd_btn_after_click));
				 handler.postDelayed(this, 1000);
			 }else{
				 resendTv.setText(getString(R.string.resend_resetpwd_btn_normal));
				 countdownState=FINISH_COUNTING;
				 // Resend becomes tappable again only if the number field still holds 11
				 // characters.
				 if(newtelNum == 11){
        		resendTv.setTextColor(getResources().getColor(R.color.jkjOGColor));
        		resendTv.setEnabled(true);
				 }
			 }
		}

		@Override
		protected void onDestroy() {
			// Drops a pending tick so run cannot update the views after the activity is destroyed.
			handler.removeCallbacks(this);
			super.onDestroy();
		}
}
