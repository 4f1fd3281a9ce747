/*
 * Receives WeChat SDK callbacks and forwards a successful login authorization to the login screen.
 * onCreate creates the API object and passes the launching intent to handleIntent, which calls
 * back onResp. onResp either broadcasts the auth code locally or shows a toast for the failure,
 * then finishes the activity.
 */
package com.rentafen.android.gatherer.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.rentafen.android.framework.base.activity.BaseActivity;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.gatherer.module.login.activity.CombineLoginActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	//IWXAPI 是第三方app和微信通信的openapi接口
	private IWXAPI wxApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The third argument, true, asks the SDK to check the calling app's signature.
		wxApi= WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);

		//将获取到的intent对象传入handleIntent方法,获取第三方app向微信发送的信息
		wxApi.handleIntent(getIntent(), this);
	}

	//第三方代码只需重写onReq和onResp两个方法
	@Override
	public void onReq(BaseReq baseReq) {

	}

	@Override
	public void onResp(BaseResp baseResp) {
		switch (baseResp.errCode){
			case BaseResp.ErrCode.ERR_OK:
				// Only SendAuth responses are forwarded. An ERR_OK for any other request type just
				// closes the activity.
				if (baseResp instanceof SendAuth.Resp) {
					//将微信返回的授权code广播给登录页面
					SendAuth.Resp resp = (SendAuth.Resp) baseResp;
					// The intent names CombineLoginActivity, but it is sent through
					// LocalBroadcastManager. It therefore reaches receivers in this process
					// registered for actionObtainWeixinCode and does not start that activity.
					Intent intent = new Intent(this, CombineLoginActivity.class);
					intent.setAction("actionObtainWeixinCode");
					intent.putExtra("loginCode", resp.code);
					LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
				}
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:

				PopupUtils.showShortToast("用户取消");
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:

				PopupUtils.showShortToast("用户拒绝授权");
				break;
			case BaseResp.ErrCode.ERR_UNSUPPORT:
				PopupUtils.showShortToast("不支持");
				break;
			case BaseResp.ErrCode.ERR_SENT_FAILED:
				PopupUtils.showShortToast("发送失败");
				break;
			default:
				break;
		}
		// finish runs for every errCode, including unlisted ones, so this activity never stays
		// open after handling a response.
		finish();
	}
}
