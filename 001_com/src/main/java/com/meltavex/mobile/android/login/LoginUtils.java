/*
 * Handles what happens after a login. SetRenrenAccountManagerrTask's onPostExecute broadcasts the
 * login action, then chooses the next screen: the desktop, the static navigateAfterLogin flow, or
 * the activity named in the launch intent's "from" extra. It then notifies an
 * ILoginWithPhoneCallback and finishes the closing page. navigateAfterLogin first fetches
 * key-value config, switches on greenhand-task and popular-people settings from it, and then opens
 * the hot-people, desktop or origin screen. The static helpers read the login type from
 * SettingManager, write profile changes to the saved account and to Variables, and keep a login
 * version in private preferences. The inner task reads handler, newUserToHotPeople and
 * loginCallback from its enclosing instance.
 */
package com.meltavex.mobile.android.login;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.NewDesktopActivity;
import com.meltavex.mobile.android.login.activitys.VisitorActivity;
import com.meltavex.mobile.android.loginB.register.ui.RegisterAddHotPeopleNew;
import com.meltavex.mobile.android.loginfree.register.LoginStatusHelper;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.thirdapp.share.ThirdAppShare;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.wxapi.WXEntryActivity;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class LoginUtils
{
    /**
     * The page finished once login handling ends. The one-argument task constructor copies it,
     * together with context.
     */
    private BaseActivity closeActivity;
    private Activity context;
    private boolean isThirdLogin;
    /**
     * Shared with the inner task. Its setLoginCallback replaces this field for the whole
     * LoginUtils instance, not only for that task.
     */
    ILoginWithPhoneCallback loginCallback;
    String accountName;
    String pendingToken;
    /**
     * Leaves context and closeActivity null. A task built with the one-argument constructor copies
     * them, and onPostExecute dereferences context.
     */
    public LoginUtils(){}
    public LoginUtils( Activity context, ILoginWithPhoneCallback loginCallback, boolean isThirdLogin,
            BaseActivity closeActivity , boolean newUser) {
        this.isThirdLogin = isThirdLogin;
        this.closeActivity = closeActivity;
        this.context = context;
        this.loginCallback = loginCallback;
        // Field initializers, including the later newUserToHotPeople = true, run before this
        // constructor body. The argument is therefore the value that stays.
        this.newUserToHotPeople=newUser;
    }

    private String tagName = this.getClass().getSimpleName();
    
    
    String sharedText = null;
    /**
     * Bound to the Looper of the thread that builds LoginUtils, which must have one. retryRunnable
     * is posted here.
     */
    Handler handler = new Handler();
    
    /**
     * Read only in the non-desktop branch of onPostExecute. When false, it keeps a new third-party
     * registrant out of navigateAfterLogin and sends them back to the "from" screen.
     */
    boolean newUserToHotPeople = true;

    /**
     * doInBackground does nothing, so execute just leads to onPostExecute, which does all the work
     * on the main thread.
     */
    public class SetRenrenAccountManagerrTask extends AsyncTask<Void, Void, Void> {

        private BaseActivity closeActivity;
        private Activity context;
        private Intent launchIntent;
        private boolean isThirdLoginFlag;
        private boolean launchDesktop;
        private String sharedText;

        public SetRenrenAccountManagerrTask( boolean isThirdLogin,
                  BaseActivity closeActivity, Activity mContext) {
            this.isThirdLoginFlag = isThirdLogin;
            this.closeActivity = closeActivity;
            this.context = mContext;
            // The launch intent is captured here, so EXTRA_TEXT and "from" are read as they are
            // when the task is built. mContext must be non-null.
            this.launchIntent = mContext.getIntent();
            this.sharedText = this.launchIntent.getStringExtra(Intent.EXTRA_TEXT);
        }

        /**
         * launchIntent and sharedText stay null with this constructor. The "from" redirect is then
         * skipped, and navigateAfterLogin receives null for both.
         */
        public SetRenrenAccountManagerrTask(boolean isThirdLogin) {
            this.isThirdLoginFlag = isThirdLogin;
            this.closeActivity = LoginUtils.this.closeActivity;
            this.context = LoginUtils.this.context;
        }

        private String logTag = this.getClass().getSimpleName();
        /**
         * taskFinished starts false, so the first finishIfReady call only posts retryRunnable. One
         * second later that runnable sets the flag and calls finishIfReady again, which now
         * finishes closeActivity.
         */
        boolean taskFinished = false;
        Runnable retryRunnable = new Runnable() {
            @Override
            public void run() {
                taskFinished = true;
                finishIfReady();
            }
        };
        
        /**
         * Each call made while the flag is false posts another retryRunnable. Each of those runs
         * later calls finishPage on closeActivity.
         */
        public void finishIfReady() {
            if (!taskFinished) {
                handler.postDelayed(retryRunnable, 1000L);
            } else if (closeActivity != null) {
                closeActivity.finishPage(false);
            }
        }

        public void setLoginCallback(ILoginWithPhoneCallback callback) {
            loginCallback = callback;
        }

        @Override
        protected Void doInBackground(Void... arg0)
        {
            return null;
        }

        @Override
        protected void onPostExecute(Void v)
        {
            // A pending verify-code login marker is cleared once login completes.
            if(LoginStatusHelper.hasLoginWithVerifyCode()){
                LoginStatusHelper.clearLoginWithVerifyCode();
            }
            // Written only while it is still 0, so the earliest login time is kept.
            if(Variables.firstLoginTime==0){
                Variables.firstLoginTime =System.currentTimeMillis();
            }
            Intent intent=new Intent();
            // The action string comes from a resource, so receivers must use the same
            // R.string.action_log_in value. The user name travels in the "name" extra.
            intent.setAction(this.context.getResources().getString(R.string.action_log_in));
            intent.putExtra("name", Variables.user_name);
            this.context.sendBroadcast(intent);
            // Set to false in both branches that hand over to navigateAfterLogin, because that
            // method finishes closeActivity itself once its config request returns.
            boolean finishIt = true;
            if (launchDesktop) {
                // Opens the desktop directly unless this is a third-party login by a new
                // registrant. For example, a login with isThirdLoginFlag false always goes
                // straight to NewDesktopActivity.
                if (!isThirdLoginFlag || !SettingManager.getInstance().isNewRegister()) {
                	if(context instanceof VisitorActivity)
                	{
                		((VisitorActivity)context).setVisitorMode(false);
                	}
                	Intent temp_intent = new Intent(context, NewDesktopActivity.class);
              	  	temp_intent.putExtra("autoLogin", false);
                  
                    Methods.logInfo(logTag, "startActivity");
                    this.context.startActivity(temp_intent);
                    // finishIt stays true on this path, so besides the delayed finish from
                    // finishIfReady, closeActivity is also finished at the end of this method.
                    finishIfReady();
                } else {
            		navigateAfterLogin(this.context, closeActivity, true, true, this.launchIntent, this.sharedText);                	
                	finishIt = false;
                }
            } else {
                // New third-party registrants go to navigateAfterLogin, with isRegister false,
                // only when newUserToHotPeople is set. Everyone else returns to the screen named
                // in the launch intent, if one is named.
                if (isThirdLoginFlag && SettingManager.getInstance().isNewRegister() && newUserToHotPeople ) {
                	navigateAfterLogin(this.context, closeActivity, true, false, this.launchIntent, this.sharedText);
                	finishIt = false;
                } else {
                    // 跳转
                    if (launchIntent != null) {
                        Bundle bundle = launchIntent.getExtras();
                        String fromClassName = launchIntent.getStringExtra("from");
                        // "from" holds a full activity class name resolved against this context's
                        // package. Without it, no screen is started on this path.
                        if (fromClassName != null) {
                            Intent i = new Intent();
                            i.setClassName(context, fromClassName);
                            if (loginCallback != null) {
                                loginCallback.onLoginFinish();
                            }
                            // bundle is non-null here because the intent carries the "from" extra.
                            Bundle extras = bundle.getBundle("args");
                            // The publisher origin whose args have sendType "TO_RENREN" gets the
                            // custom action and the original extras. Any other origin gets
                            // ACTION_SEND with the shared text plus every launch extra.
                            if (fromClassName.equals("com.meltavex.mobile.android.publisher.InputPublisherActivity")
                                    && extras != null && "TO_RENREN".equals(extras.getString("sendType"))) {
                                i.setAction("third_app_share_to_news_feed");
                                i.putExtras(bundle);
                                context.startActivity(i);
                            } else {
                                i.setAction(Intent.ACTION_SEND);
                                i.putExtra(Intent.EXTRA_TEXT, sharedText);
                                // putExtras runs after EXTRA_TEXT is set, so an EXTRA_TEXT already
                                // in the launch intent overwrites it. With the two-argument
                                // constructor both values come from the same intent.
                                i.putExtras(launchIntent);
                                context.startActivity(i);
                            }
                        }
                    }
                }
            }
            // Reached on every path, including after the "from" redirect has already called
            // onLoginFinish. With the default interface methods this only dismisses progress.
            if (loginCallback != null) {
                loginCallback.onLoginFinish();
            }
            if (loginCallback != null) {
                loginCallback.onLoginSuccess();
            }

            // When the current activity intent exists, it gets messageType false and the shared
            // ThirdAppShare.pendingShareCount drops by one.
            Intent activityIntent = context.getIntent();

            if (activityIntent != null) {
                activityIntent.putExtra("messageType", false);
                ThirdAppShare.pendingShareCount--;
            }

            if (closeActivity != null) {
                if (finishIt) {
                    // Passing 0, 0 to overridePendingTransition removes the transition animation
                    // for the finish that follows.
                    context.overridePendingTransition(0, 0);
                    closeActivity.finishPage(false);
                }
            }
            Methods.logTrace(this, "rren", "finish");
        }
    }

    /**
     * 以下是登录完成后获取各种额外信息并跳转的方法
     */
    private static void navigateAfterLogin(final Activity context, final Activity closeActivity, final boolean isThirdLogin,
    		final boolean isRegister, final Intent launchIntent, final String sharedText) {
         // All navigation happens inside the config callback, so nothing moves until a response or
         // error arrives. On an error or a non-object reply the parsing is skipped, and the
         // previously stored popular-people setting decides.
         ServiceProvider.getKvConfig(false, new INetResponse() {
     		
     		@Override
     		public void response(INetRequest req, JsonValue jsonValue, Throwable error) {
     			if(jsonValue instanceof JsonObject){
     				JsonObject jsonObject=(JsonObject)jsonValue;
     				if(Methods.noError(req, jsonObject)){
     					if(jsonObject.containsKey("kv_list")){
     					JsonArray kv_list=jsonObject.getJsonArray("kv_list");
     					
     					if(kv_list!=null&&kv_list.size()>0){
     						for(int i=0;i<kv_list.size();i++){
     							// Each kv_list entry is cast to JsonObject, so the list must hold
     							// objects with string "key" and "value" fields.
     							JsonObject json=(JsonObject)kv_list.get(i);
     							// The key greenhand_task with value "b" enables and shows the
     							// greenhand task in both SettingManager and Variables, with type
     							// 1. Any other value leaves them unchanged.
     							if(json.containsKey("key")&&json.getString("key")!=null&& json.getString("key").equals("greenhand_task")){
     								if(json.containsKey("value")&&json.getString("value")!=null&& json.getString("value").equals("b")){
     									SettingManager.getInstance().setGreenhandTaskEnabled(true);
     									SettingManager.getInstance().setGreenhandTaskShow(true);
     									Variables.isGreenhandTask=true;
     									Variables.showGreenhandTask=true;
     									Variables.greenhandTaskType=1;
     								}
     								
     							}
     							// The key popular_people with value "a" can only switch the
     							// setting on. Nothing here switches it off, so a true value stored
     							// earlier persists.
     							if(json.containsKey("key")&&json.getString("key")!=null&& json.getString("key").equals("popular_people")){
     								if(json.containsKey("value")&&json.getString("value")!=null&& json.getString("value").equals("a")){
     									SettingManager.getInstance().setPopularPeopleEnabled(true);
     								}
     							}
     						}
     						
     					}
     				}
     				}
     			}
     			// Popular people takes precedence. Otherwise a registration opens the desktop, and
     			// anything else returns to the "from" screen. For example, isRegister true with
     			// popular people off opens NewDesktopActivity.
     			if (SettingManager.getInstance().isPopularPeopleEnabled()) {
     				RegisterAddHotPeopleNew.startWithOptions(context, 1, isThirdLogin, isRegister, 1, 0, "desktop");
     			} else if (isRegister) {
     				if(context instanceof VisitorActivity){
     					((VisitorActivity)context).setVisitorMode(false);
     				}
     				Intent temp_intent = new Intent(context, NewDesktopActivity.class);
     				temp_intent.putExtra("autoLogin", false);
     				context.startActivity(temp_intent);
     			} else {
     				if (launchIntent != null) {
     					Bundle bundle = launchIntent.getExtras();
     					String fromClassName = launchIntent.getStringExtra("from");
     					if (fromClassName != null) {
     						Intent i = new Intent();
     						i.setClassName(context, fromClassName);

     						Bundle extras = bundle.getBundle("args");
     						if (fromClassName.equals("com.meltavex.mobile.android.publisher.InputPublisherActivity")
     								&& extras != null && "TO_RENREN".equals(extras.getString("sendType"))) {
     							i.setAction("third_app_share_to_news_feed");
     							i.putExtras(bundle);
     							context.startActivity(i);
     						} else {
     							i.setAction(Intent.ACTION_SEND);
     							i.putExtra(Intent.EXTRA_TEXT, sharedText);
     							i.putExtras(launchIntent);
     							context.startActivity(i);
     						}
     					}
     				}              
         		}
     			// Broadcast on every path after the screen choice. closeActivity is then closed
     			// with plain finish() rather than finishPage.
     			context.sendBroadcast(new Intent("FINISH_WELCOME_ACTION"));	
     			if (closeActivity != null) {
     				context.overridePendingTransition(0, 0);
     				closeActivity.finish();
     			}
     		}
     	});
    }

    /**
     * 登录回调接口
     */
    /**
     * An implementation overrides either the onLogin* forms or the view forms below
     * (onNetResponse, onLoginFailed, showProgress/dismissProgress); the former hand over to the
     * latter by default.
     */
    public interface ILoginWithPhoneCallback
    {
        /**
         * Forwards the raw response to onNetResponse, which does nothing by default.
         */
        public default void onLoginResponse(INetRequest req, JsonValue jsonValue) {
            onNetResponse(req, jsonValue);
        }
        /**
         * The only abstract method, so each implementation must supply it and a lambda can
         * implement the interface.
         */
        public void onLoginSuccess();
        /**
         * The int code is widened to long and passed with a null message and ticket.
         */
        public default void onLoginError(int errorCode) {
            onLoginFailed(errorCode, null, null);
        }
        /**
         * Finish and cancel both default to dismissProgress.
         */
        public default void onLoginFinish() {
            dismissProgress();
        }
        public default void onLoginCancel() {
            dismissProgress();
        }
        public default void onAccountReady(long userId, String token, String mUserKey) {}
        public default void onLoginFailed(long code, String errorMsg, String ticket) {}
        public default void dismissProgress() {}
        public default void onNetResponse(INetRequest req, JsonValue jsonValue) {}
        public default void onViewClicked(int id) {}
        public default void showProgress() {}
    }
    
    /**
     * Blanks the global user name and password before launching, so later code sees no credentials
     * left from earlier input. login_type is passed on unchanged.
     */
    public static void startThirdPartyLogin(int login_type){
        Variables.user_name = "";
        Variables.userPassword = "";
        Intent third_party_login = new Intent(VarComponent.getContext(),WXEntryActivity.class);
        third_party_login.putExtra("is_third_login", true);
        third_party_login.putExtra("login_type", login_type);
        VarComponent.getContext().startActivity(third_party_login); 
    }

    /**
     * 登录方式, 存在 SettingManager 里(0 手机号注册, 1 第三方, 2 游客)
     */
    public static int getLoginType() {
        return SettingManager.getInstance().getLoginType();
    }

    /** uid 是游客: 没有登录帐号, 或当前帐号以游客方式(登录方式 2)登录 */
    public static boolean isVisitor(long uid) {
        // uid 0 always counts as a visitor. Any other uid is a visitor only if it is the current
        // user and the stored type is 2. For example, uid 42 with user_id 42 and type 2 gives
        // true, and uid 42 with user_id 7 gives false.
        if (uid == 0) {
            return true;
        }
        return uid == com.meltavex.mobile.android.utils.Variables.user_id && getLoginType() == 2;
    }

    /** 用户类型, 即登录方式(0 手机号注册, 1 第三方, 2 游客) */
    public static int getUserType() {
        return getLoginType();
    }

    /** 第三方登录: login_type 1 QQ, 2 微信, 3 微博; 同 startThirdPartyLogin */
    public static void thirdPartyLogin(int login_type) {
        startThirdPartyLogin(login_type);
    }

    /**
     * 账号列表里一个账号的资料刷新后: 名字和头像写回保存的账号, 记下已刷新; 是当前用户时也写回登录信息
     */
    public static void updateSavedAccount(com.meltavex.mobile.android.profile.ProfileModel profileModel) {
        if (profileModel == null) {
            return;
        }
        // A missing account DAO is printed and skipped, and the profile state and user info below
        // are still updated.
        try {
            com.meltavex.mobile.android.dao.AccountDAO accountDAO = (com.meltavex.mobile.android.dao.AccountDAO)
                    com.meltavex.mobile.android.dao.DAOFactory.getInstance().getDAO(
                            com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE.ACCOUNT);
            accountDAO.updateAccountProfile(Variables.getContext(), profileModel.uid, profileModel.name,
                    profileModel.headUrl);
        } catch (com.meltavex.mobile.android.exception.NotFoundDAOException e) {
            e.printStackTrace();
        }
        // Marks this uid's profile state as 1. updateUserInfo then takes effect only if the uid is
        // the current user.
        SettingManager.getInstance().setAccountProfileState(profileModel.uid, 1);
        updateUserInfo(profileModel);
    }

    /** 当前用户自己的资料刷新后, 把名字和头像写回登录信息 */
    public static void updateUserInfo(com.meltavex.mobile.android.profile.ProfileModel profileModel) {
        // Empty name or head URL fields keep the current values, so a partial profile changes only
        // the fields it carries.
        if (profileModel == null || profileModel.uid != Variables.user_id) {
            return;
        }
        if (!android.text.TextUtils.isEmpty(profileModel.name)) {
            Variables.user_name = profileModel.name;
        }
        if (!android.text.TextUtils.isEmpty(profileModel.headUrl)) {
            Variables.head_url = profileModel.headUrl;
        }
    }

    /**
     * The type the register flow goes on with: the stored one, where 0, 1 and 2 stand as they are
     * and anything else counts as 0.
     */
    public static int resolveLoginType() {
        // For example, a stored 5 or -1 becomes 0, and a stored 2 stays 2.
        int loginType = getLoginType();
        if (loginType < 0 || loginType > 2) {
            loginType = 0;
        }
        return loginType;
    }

    /** 未登录时打开登录页, 登录后回到当前页 */
    public static void startLogin(Activity activity) {
        // Does nothing when given a null activity.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(com.meltavex.mobile.android.loginfree.WelcomeActivity.EXTRA_SHOW_LOGIN_VIEW, true);
        intent.putExtra(com.meltavex.mobile.android.loginfree.WelcomeActivity.EXTRA_SHOW_DESKTOP_AFTER_LOGIN, false);
        com.meltavex.mobile.android.loginfree.WelcomeActivity.launch(activity, intent);
    }

    public static int getLoginVersion() {
        // Returns 1 when no version has been stored yet.
        return loginPrefs().getInt("login_version", 1);
    }

    public static void setLoginVersion(int version) {
        // apply writes to disk asynchronously, but the in-memory preferences update at once, so a
        // getLoginVersion right after sees the new value.
        loginPrefs().edit().putInt("login_version", version).apply();
    }

    /**
     * Uses the "login_utils" file in private mode through VarComponent's context. The platform
     * returns the same instance for the same name.
     */
    private static android.content.SharedPreferences loginPrefs() {
        return VarComponent.getContext().getSharedPreferences("login_utils", android.content.Context.MODE_PRIVATE);
    }
}
