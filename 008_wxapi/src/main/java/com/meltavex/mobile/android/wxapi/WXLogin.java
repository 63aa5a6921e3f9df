/*
 * Runs a WeChat OAuth login. init registers the app with the SDK and feeds it the launching
 * intent, sendAuthRequest asks for user-info scope, and the SDK reports back through onResp. A
 * successful auth response starts a worker thread that trades the code for openid and access
 * token, stores them in fields, and posts to mHandler so dispatchLoginResult runs on the handler's
 * thread. dispatchLoginResult and completeThirdLogin read three flags from the "tag_flag"
 * preferences, which saveLoginFlagsOnResume writes, to choose between broadcasting the credentials
 * and logging in through LoginUtils. fetchUserInfo reads the stored token and openid, so it
 * depends on the exchange having run first.
 */
package com.meltavex.mobile.android.wxapi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.setting.BindAccountFragment;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class WXLogin extends Login implements LoginInterface {
	/**
	 * Sent as login_type in every broadcast and as the type argument of every LoginUtils call made
	 * here.
	 */
	static int loginType = 2;

	private static final String TAG = "WXLogin";

	private static final int MSG_LOGIN_SUCCESS = 1000;
	private static final int MSG_LOGIN_FAILURE = 1001;

	private IWXAPI wxApi = null;

	private boolean authPending;
	private boolean resultReceived;
	/**
	 * Null until the token exchange succeeds; read by the broadcasts, LoginUtils calls and
	 * user-info query.
	 */
	String openId;

	String thirdToken;

	private static final String AUTH_CODE_GRANT_TYPE = "authorization_code";
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this object, so worker
	 * threads post only a what code and dispatchLoginResult runs back on that thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == MSG_LOGIN_SUCCESS) {
				dispatchLoginResult();
			} else if (msg.what == MSG_LOGIN_FAILURE) {
				showNetworkError();
			}
		}
	};

	/**
	 * handleIntent is given activity as the event handler, so if the activity was started by a
	 * WeChat response intent, onResp fires during init.
	 */
	@Override
	final void init() {
		wxApi = WXAPIFactory.createWXAPI(activity.getApplicationContext(),
				ThirdConstant.wxAppId, false);
		wxApi.registerApp(ThirdConstant.wxAppId);
		wxApi.handleIntent(activity.getIntent(), activity);
		wxApi.isWXAppInstalled(); // check if WX is installed
	}

	@Override
	public final void sendAuthRequest() {
		final SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "wechat_sdk_demo_test";
		wxApi.sendReq(req);
		super.sendAuthRequest();
	}

	/**
	 * Only ERR_OK carrying a SendAuth.Resp moves on to the token exchange; every other code shows
	 * a toast and finishes the activity when one exists.
	 */
	@ProguardKeep
	public void onResp(final BaseResp resp) {

		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			
			// An ERR_OK response of another type is handled as a failure.
			if(resp instanceof SendAuth.Resp) {
				handleAuthResponse(resp);
			}else {
				showNetworkError();
			}
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			Methods.showToast("登录取消", true);
			if (activity != null) {
				activity.finish();
			}
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			Methods.showToast("登录被拒绝", true);
			if (activity != null) {
				activity.finish();
			}
			break;
		case BaseResp.ErrCode.ERR_SENT_FAILED:
			Methods.showToast("登录失败", true);
			if (activity != null) {
				activity.finish();
			}
			break;
		default:
			Methods.showToast("登录返回", true);
			if (activity != null) {
				activity.finish();
			}
			break;
		}
	}

	private static void showNetworkError() {
		Methods.showToast("网络无法连接，请检查您的网络", true);
	}

	/**
	 * The exchange runs on a new thread because Android rejects network calls on the main thread.
	 * Example: a 200 body {"openid":"o1","access_token":"t1"} sets openId to o1,
	 * Variables.thirdOpenId to o1 and thirdToken to t1, then posts MSG_LOGIN_SUCCESS. A non-200
	 * status posts MSG_LOGIN_FAILURE, and a missing key makes getString throw, which the catch
	 * turns into the network-error toast.
	 */
	private void handleAuthResponse(final BaseResp resp) {
		if (resp instanceof SendAuth.Resp) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					String code = ((SendAuth.Resp) resp).code;

					// getAccessToken
					StringBuffer buffer = new StringBuffer(
							"https://api.weixin.qq.com/sns/oauth2/access_token?appid=");
					buffer.append(ThirdConstant.wxAppId)
							.append("&secret="
									+ ThirdConstant.wxAppSecret)
							.append("&code=" + code)
							.append("&grant_type=" + AUTH_CODE_GRANT_TYPE);
					HttpGet httpGet = new HttpGet(buffer + "");
					try {
						DefaultHttpClient httpClient = new DefaultHttpClient();
						HttpResponse httpResponse = httpClient.execute(httpGet);
						int statusCode = httpResponse.getStatusLine()
								.getStatusCode();
						if (statusCode == 200) {
							String result = EntityUtils.toString(httpResponse
									.getEntity());
							new StringBuilder(
									" this Token's data be used for register Renren=")
									.append(result);
							JSONObject json = new JSONObject(result);
							openId = json.getString("openid");
							Variables.thirdOpenId = openId;
							thirdToken = json.getString("access_token");
							// Both fields are written before the message is posted, so
							// dispatchLoginResult sees them set.
							mHandler.sendEmptyMessage(MSG_LOGIN_SUCCESS);
						} else {
							mHandler.sendEmptyMessage(MSG_LOGIN_FAILURE);
						}
					} catch (Exception e) {
						e.printStackTrace();
						showNetworkError();
					}
				}
			}).start();
		} else {
			showNetworkError();
		}
	}

	/**
	 * Missing keys read as false. With needRemove the whole file is cleared, so a later load sees
	 * all three flags false.
	 */
	final void loadLoginFlags(boolean needRemove) {
		SharedPreferences pre = Methods.getAppContext().getSharedPreferences("tag_flag",
				Context.MODE_PRIVATE);
		isFromPublisher = pre.getBoolean("is_from_publisher", false);
		isBindAccount = pre.getBoolean("is_bind_account", false);
		isReAuthorize = pre.getBoolean("is_re_authorize", false);
		if(needRemove){
			pre.edit().clear().commit();
		}
	}

	/**
	 * Clears the stored flags while reading them, so they steer only one completion. The publisher
	 * broadcast is limited by setPackage to this app's own receivers, and the activity is then
	 * finished.
	 */
	@Override
	public final void completeThirdLogin(boolean thirdLogin) {
		
		loadLoginFlags(true);

		if (isFromPublisher) {
			Intent intent = new Intent();
			intent.putExtra("openid", openId);
			intent.putExtra("login_type", loginType);
			intent.putExtra("third_token", thirdToken);
			intent.setAction("register_from_third_publisher");
			intent.setPackage(Methods.getAppContext().getPackageName());
			Methods.getAppContext().sendBroadcast(intent);
			closeActivity();
		} else {
			LoginUtils.loginByThirdAccount(openId, thirdToken, loginType, thirdLogin, this);
		}
	}

	/**
	 * Clears the file first so it ends up holding only these three keys; each commit writes
	 * synchronously.
	 */
	private void saveLoginFlags() {
		SharedPreferences pre = Methods.getAppContext().getSharedPreferences("tag_flag",
				Context.MODE_PRIVATE);
		pre.edit().clear().commit();
		pre.edit().putBoolean("is_from_publisher", isFromPublisher).commit();
		pre.edit().putBoolean("is_bind_account", isBindAccount).commit();
		pre.edit().putBoolean("is_re_authorize", isReAuthorize).commit();
	}

	/**
	 * Hands a later intent to the SDK with activity as the event handler, which is how a response
	 * arriving after init reaches onResp.
	 */
	@ProguardKeep
	public void responseWB(Intent intent) {
		wxApi.handleIntent(intent, activity);
	}

	private void fetchWeixinUserInfo() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String gender;
				String userName;
				String iconUrl;

				StringBuffer param = new StringBuffer(
						"https://api.weixin.qq.com/sns/userinfo?");
				param.append("access_token=").append(thirdToken)
						.append("&openid=" + openId).append("&lang=zh_CN");
				HttpGet httpGet = new HttpGet(param + "");
				try {
					DefaultHttpClient httpClient = new DefaultHttpClient();
					HttpResponse httpResponse = httpClient.execute(httpGet);
					int statusCode = httpResponse.getStatusLine()
							.getStatusCode();

					if (statusCode == 200) {
						String result = EntityUtils.toString(
								httpResponse.getEntity(), "UTF-8");
						JSONObject json = new JSONObject(result);
						iconUrl = json.getString("headimgurl");
						userName = LoginUtils.formatNickname(json
								.getString("nickname"));
						if (json.getInt("sex") == 1) {
							gender = "男生";
						} else {
							gender = "女生";
						}
						SettingManager.getInstance().setHeadImageUrl(iconUrl);
						SettingManager.getInstance().setGender(gender);

						LoginUtils.loginWithUserInfo(
								Methods.getAppContext(), userName, gender, iconUrl,
								openId, thirdToken, loginType, WXLogin.this);
					}

				} catch (Exception e) {
					e.printStackTrace();
					showNetworkError();
				}

			}
		}).start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mHandler != null) {
			mHandler = null;
		}
	}

	/**
	 * Writes the same three flags that loadLoginFlags later reads back, replacing anything else
	 * stored under "tag_flag".
	 */
	@Override
	public final void saveLoginFlagsOnResume() {
		super.saveLoginFlagsOnResume();
		SharedPreferences pre = Methods.getAppContext().getSharedPreferences("tag_flag",
				Context.MODE_PRIVATE);
		pre.edit().clear().commit();
		pre.edit().putBoolean("is_from_publisher", isFromPublisher).commit();
		pre.edit().putBoolean("is_bind_account", isBindAccount).commit();
		pre.edit().putBoolean("is_re_authorize", isReAuthorize).commit();
	}

	/**
	 * The query is built from thirdToken and openId, so before the token exchange both are
	 * concatenated as the text "null".
	 */
	@Override
	public final void fetchUserInfo() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String gender;
				String userName;
				String iconUrl;

				StringBuffer param = new StringBuffer(
						"https://api.weixin.qq.com/sns/userinfo?");
				param.append("access_token=").append(thirdToken)
						.append("&openid=" + openId).append("&lang=zh_CN");
				HttpGet httpGet = new HttpGet(param + "");
				try {
					DefaultHttpClient httpClient = new DefaultHttpClient();
					HttpResponse httpResponse = httpClient.execute(httpGet);
					int statusCode = httpResponse.getStatusLine()
							.getStatusCode();

					if (statusCode == 200) {
						String result = EntityUtils.toString(
								httpResponse.getEntity(), "UTF-8");
						JSONObject json = new JSONObject(result);
						 
						iconUrl = json.getString("headimgurl");
						userName = LoginUtils
								.formatNickname(json.getString("nickname"));
						// Only a sex value of 1 gives the first label; any other value, including
						// 0 or 2, gives the second.
						if (json.getInt("sex") == 1) {
							gender = "男生";// male
						} else {
							gender = "女生";// female
						}
						SettingManager.getInstance().setHeadImageUrl(iconUrl);
						SettingManager.getInstance().setGender(gender);
						LoginUtils.loginWithUserInfo(
								Methods.getAppContext(), userName, gender, iconUrl,
								openId, thirdToken, loginType, WXLogin.this);
					}

				} catch (Exception e) {
					e.printStackTrace();
					showNetworkError();
				}

			}
		}).start();
	}
	/**
	 * Reads the flags without clearing them, so completeThirdLogin can read them again. Bind takes
	 * priority over re-authorize, and re-authorize over a normal login. Only the bind branch
	 * finishes the activity.
	 */
	private void dispatchLoginResult(){
		loadLoginFlags(false);
		if (isBindAccount) {
			Intent intent = new Intent();
			intent.putExtra("openid", openId);
			intent.putExtra("login_type", loginType);
			intent.putExtra("third_token", thirdToken);
			// The bind broadcast uses the action constant defined on BindAccountFragment.
			intent.setAction(BindAccountFragment.BIND_SOCIAL_WEIBO_ACTION);
			intent.setPackage(Methods.getAppContext().getPackageName());
			Methods.getAppContext().sendBroadcast(intent);
			if (activity != null) {
				activity.finish();
			}
		} else if(isReAuthorize){
			Intent intent = new Intent();
			intent.putExtra("openid", openId);
			intent.putExtra("login_type", loginType);
			intent.putExtra("third_token", thirdToken);
			intent.setAction("action_weixin_re_authorize_success");
			intent.setPackage(Methods.getAppContext().getPackageName());
			Methods.getAppContext().sendBroadcast(intent);
		}else {
			// loginMode is passed through unchanged from the inherited state.
			LoginUtils.loginByThirdToken(Methods.getAppContext(), openId,
					thirdToken, loginType, loginMode,
					this);
		}
	}

	@Override
	public final void closeActivity() {
		// activity can be null here, so finish is called only when one is attached.
		if (activity != null) {
			activity.finish();
		}
	}

}
