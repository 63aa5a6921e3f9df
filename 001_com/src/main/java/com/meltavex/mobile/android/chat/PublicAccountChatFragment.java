/*
 * Chat screen for a public (service) account, built on ChatContentFragment. The static launchers
 * put the session id, name, type and action into a Bundle, sometimes with a serialized account, a
 * flag saying the chat was entered from account info, or secret-gift fields, and open it through
 * TerminalIAcitvity. In onCreate the account row for mUserId is loaded through a DB request. When
 * that finishes, a stored row triggers a command request; without one, the account from the Bundle
 * is used instead. The mini-app image is then shown or hidden, and for serviceType 1 it is
 * refreshed from the server, which updates the view again on the UI thread. One hard-coded account
 * id gets a "##" draft: clearInput keeps only the text from the first '#' to the second, and
 * onResume puts the cursor between them.
 */
package com.meltavex.mobile.android.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.network.talk.actions.MessageUtils;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.module.PublicAccount;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.NetworkHandleFramework;
import com.meltavex.mobile.net.NetworkHandleFramework$INetworkHandler;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class PublicAccountChatFragment extends ChatContentFragment {
    /**
     * Set only in onCreate, when mUserId equals the single hard-coded id; clearInput and onResume
     * read it to decide on the '#' handling.
     */
    private boolean isSpecialAccount;

    /**
     * Inflated once from its ViewStub in initExtraViews; updateMiniAppView uses it without a null
     * check, so that method relies on initExtraViews having run first.
     */
    AutoAttachRecyclingImageView miniAppView = null;

    /**
     * The at button that was last tapped; the click disables it and onResume enables it again, so
     * a second tap can't open another screen before the fragment comes back.
     */
    View settingView;

    public PublicAccountChatFragment() {
    }

    public PublicAccountChatFragment(LiveChatContentDialog liveChatContentDialog, Bundle bundle, LiveChatDialog.DialogCallback dialogCallback) {
        super(liveChatContentDialog, bundle, dialogCallback);
    }

    /**
     * Plain launch with only the four session keys and no account object, so onCreate has only the
     * local database row to go on.
     */
    public static void start2(Context context, long sessionId, String sessionName, MessageSource sessionType, ChatAction actionType) {
        Bundle bundle = new Bundle();
        bundle.putLong("sessionId", sessionId);
        bundle.putString("sessionName", sessionName);
        bundle.putString("sessionType", sessionType.name());
        bundle.putString("actionType", actionType.name());
        TerminalIAcitvity.show(context, PublicAccountChatFragment.class, bundle);
    }

    /**
     * Same keys as start2, plus the account under "PublicAccount"; onCreate reads it only when no
     * row for mUserId is stored locally.
     */
    private static void startWithAccount(Context context, long sessionId, String sessionName, MessageSource sessionType, ChatAction actionType, PublicAccount publicAccount) {
        Bundle bundle = new Bundle();
        bundle.putLong("sessionId", sessionId);
        bundle.putString("sessionName", sessionName);
        bundle.putString("sessionType", sessionType.name());
        bundle.putString("actionType", actionType.name());
        bundle.putSerializable("PublicAccount", publicAccount);
        TerminalIAcitvity.show(context, PublicAccountChatFragment.class, bundle);
    }

    public static void show(Context context, long sessionId, String sessionName, MessageSource sessionType, ChatAction actionType, PublicAccount publicAccount) {
        startWithAccount(context, sessionId, sessionName, sessionType, actionType, publicAccount);
    }

    /**
     * First broadcasts the "chatcontentfragment_finish_self_action" intent through the application
     * context, then opens this fragment with the record id and the gift fields under their
     * secretGift keys.
     */
    public static void startWithSecretGift(Context context, long sessionId, String sessionName, MessageSource sessionType, ChatAction actionType, String recordId,
                                           String postScript, String stateInfo, String img, String actUrl, String actUrlForIos, String giftName, String giftLevel) {
        Intent statusIntent = new Intent("chatcontentfragment_finish_self_action");
        RenrenApplication.getContext().sendBroadcast(statusIntent);

        Bundle bundle = new Bundle();
        bundle.putLong("sessionId", sessionId);
        bundle.putString("sessionName", sessionName);
        bundle.putString("sessionType", sessionType.name());
        bundle.putString("actionType", actionType.name());
        bundle.putString("recordId", recordId);
        // ChatContentFragment.startWithGift passes the gift state as postScript and the postscript
        // as stateInfo.
        bundle.putString("secretGiftState", postScript);
        bundle.putString("secretGiftPostscript", stateInfo);
        bundle.putString("secretGiftImg", img);
        bundle.putString("secretGiftActurl", actUrl);
        bundle.putString("secretGiftActurlForIos", actUrlForIos);
        bundle.putString("secretGiftName", giftName);
        bundle.putString("secretGiftLevel", giftLevel);
        TerminalIAcitvity.show(context, PublicAccountChatFragment.class, bundle);
    }

    @Override
    protected final void initExtraViews() {
        // The null check makes repeated calls inflate the stub only once; a ViewStub can be
        // inflated a single time.
        if (miniAppView == null) {
            ViewStub miniAppViewStub = (ViewStub) rootLayout.findViewById(R.id.mini_app_view_stub);
            miniAppView = (AutoAttachRecyclingImageView) miniAppViewStub.inflate();

            miniAppView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("conf_bool_show_menu", true);
                    // publicAccount is read when the user taps, not when the listener is made, so
                    // the tap uses the URL of the account that was loaded most recently.
                    Methods.openUrl(publicAccount.miniAppUrl, getActivity(), bundle);
                }
            });
        }
    }

    /**
     * Read from args in onCreate; when it is true, the at button pops back instead of launching
     * the settings screen.
     */
    boolean isEnterFromAccountInfo = false;

    /**
     * Loaded from the local table in onCreate, or taken from the Bundle's serialized account when
     * there is no row; the mini-app click and updateMiniAppView both read it.
     */
    PublicAccount publicAccount;

    private static final String ENTER_FROM_ACCOUNT_INFO_KEY = "isEnterFromAccountInfo";

    /**
     * Refreshes the mini-app fields from the server and stores them in the account's local row, if
     * there is one. A null account sends no request. Errors are ignored, so the view keeps its
     * cached state.
     */
    private void loadAccountFromServer(PublicAccount account) {
        if (account != null) {
            INetResponse callback = new INetResponse() {
                @Override
                public void response(INetRequest req, JsonValue jsonValue, Throwable error) {
                    NetworkHandleFramework.handleResponse(req, jsonValue, new NetworkHandleFramework$INetworkHandler() {
                        @Override
                        public void onError(int errorCode, String errorMessage) {
                        }

                        @Override
                        public void onSuccess(JsonObject responseObj) {
                            // The row is reloaded rather than edited through the passed object, so
                            // the other fields keep their latest stored values. With no stored row
                            // the passed object is updated for the view and nothing is saved.
                            PublicAccount storedAccount = Model.load(PublicAccount.class, "account_id = ?", account.accountId);
                            final PublicAccount latestAccount = storedAccount != null ? storedAccount : account;
                            // Only a mini_app_switch value of exactly 1 turns the mini-app on; 0
                            // or any other number turns it off.
                            latestAccount.miniAppSwitch = responseObj.getNum("mini_app_switch") == 1;
                            latestAccount.miniAppPic = responseObj.getString("mini_app_pic");
                            latestAccount.miniAppUrl = responseObj.getString("mini_app_url");
                            if (storedAccount != null) {
                                latestAccount.save();
                            }
                            // View changes must happen on the UI thread, so the update is posted
                            // there instead of being run inside the response handler.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateMiniAppView(latestAccount);
                                }
                            });
                        }

                        @Override
                        public void onFinish() {

                        }
                    });
                }
            };
            // The request is keyed by the numeric account id sent as a string; the callback above
            // does all of the work when the response arrives.
            ServiceProvider.publicAccount_getAccountById(String.valueOf(account.accountId), callback);
        }
    }

    /**
     * Sets ENTER_FROM_ACCOUNT_INFO_KEY so that the at button pops this chat and returns to the
     * previous screen, instead of opening a new settings screen on top.
     */
    public static void startFromAccountInfo(Context context, long sessionId, String sessionName, MessageSource sessionType, ChatAction actionType) {
        Bundle bundle = new Bundle();
        bundle.putLong("sessionId", sessionId);
        bundle.putString("sessionName", sessionName);
        bundle.putString("sessionType", sessionType.name());
        bundle.putString("actionType", actionType.name());
        bundle.putBoolean(ENTER_FROM_ACCOUNT_INFO_KEY, true);
        TerminalIAcitvity.show(context, PublicAccountChatFragment.class, bundle);

    }

    private static void loadMiniAppPic(AutoAttachRecyclingImageView miniAppView, String miniAppPic) {
        LoadOptions options = new LoadOptions();
        // The same drawable resource serves as the placeholder while loading and as the image
        // shown if loading fails.
        options.stubImage = 2131231292;
        options.imageOnFail = 2131231292;
        miniAppView.loadImage(miniAppPic, options, null);
    }

    private void updateMiniAppView(PublicAccount account) {
        // A null account, or any serviceType other than 1, leaves the view's visibility unchanged.
        if (account != null && account.serviceType == 1) {
            if (account.miniAppSwitch) {
                miniAppView.setVisibility(View.VISIBLE);
                loadMiniAppPic(miniAppView, account.miniAppPic);
            } else {
                miniAppView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected final void clearInput() {
        // 在这里直接处理对应的去除头尾的逻辑
        if (isSpecialAccount) {
            String content = mEditText.getText().toString();
            // Example: "ab#topic#xyz" gives firstIndex 2 and lastIndex 8, so the text becomes
            // "#topic#" and the cursor goes to the end at 7. For "a#b", lastIndex is -1, which is
            // not greater than 2, so the normal clear runs instead.
            int firstIndex = content.indexOf("#");
            int lastIndex = content.indexOf("#", firstIndex + 1);
            if (firstIndex < 0 || lastIndex <= firstIndex) {
                super.clearInput();
                return;
            }
            content = content.substring(firstIndex, lastIndex + 1);
            mEditText.setText(content);
            mEditText.setSelection(content.length());
            return;
        }
        super.clearInput();
    }

    @Override
    protected final View.OnClickListener getAtClickListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The view is stored before it is disabled so that onResume can enable that same
                // button again.
                settingView = view;
                view.setEnabled(false);
                if (isEnterFromAccountInfo) {
                    activity.popFragment();
                } else {
                    // Opens the settings for this account, passing mUserId as a string.
                    PublicServiceSettingFragment.launch(activity, String.valueOf(mUserId), true);
                }
            }
        };
    }

    @Override
    public boolean createNew(Bundle bundle) {
        // Always returns false, whatever Bundle is passed.
        return false;
    }

    @Override
    public View getLeftView(Context context, ViewGroup viewGroup) {
        // The back view is made once and reused. A tap first dismisses a popup that is showing;
        // only a tap with no popup showing pops the fragment.
        if (backBtnView == null) {
            backBtnView = TitleBarUtils.createBackView(context);
            backBtnView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // popup显示时先dismiss popup
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        activity.popFragment();
                    }
                }
            });
        }
        return backBtnView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The draft key is mUserId followed by the chatAction name. "##" is stored only when the
        // draft is empty, so a draft the user already typed is kept.
        if (mUserId == 630000003) {
            isSpecialAccount = true;
            // 该账号的草稿默认为 "##"
            if (TextUtils.isEmpty(draftMap.get(mUserId + chatAction.name()))) {
                draftMap.put(mUserId + chatAction.name(), "##");
            }
        }
        DBEvent.sendDbRequest(new SampleDBUIRequest() {
            @Override
            public void dbOperation() {
                // Runs as the DB part of the request and fills the field before the UI callback
                // below reads it.
                publicAccount = Model.load(PublicAccount.class, "account_id = ?", mUserId);
            }

            @Override
            public void onDbOperationFinishInUI() {
                if (publicAccount != null) {
                    // The command request is sent only for an account found in the local table,
                    // using that row's stored action and command.
                    MessageUtils.sendCommendRequest(publicAccount.accountId, publicAccount.action, publicAccount.command);
                } else {
                    publicAccount = (PublicAccount) PublicAccountChatFragment.this.args.getSerializable("PublicAccount");
                }
                // Called before the server refresh so that the cached mini-app state shows at
                // once; loadAccountFromServer may change it again later.
                updateMiniAppView(publicAccount);
                if (publicAccount != null && publicAccount.serviceType == 1) {
                    loadAccountFromServer(publicAccount);
                }
            }
        });

        if (args != null) {
            // This is read at once, not in the DB callback, so the flag is already set before the
            // at button can be tapped.
            isEnterFromAccountInfo = args.getBoolean(ENTER_FROM_ACCOUNT_INFO_KEY);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mEditText != null){
            // Runs only when the text is exactly "##" and the session state for the key is absent
            // or true. Selection 1 puts the cursor between the two '#' characters.
            if (isSpecialAccount && "##".equals(mEditText.getText().toString()) && (sessionStateMap.get(mUserId + chatAction.name()) == null ||( sessionStateMap.get(mUserId + chatAction.name()) != null && sessionStateMap.get(mUserId + chatAction.name())))) {
                mEditText.requestFocus();
                mEditText.setSelection(1);
                if (!Methods.isSoftInputShown(activity)) {
                    // If the keyboard is not already shown, it is opened 500 ms later on the
                    // application handler.
                    RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Methods.showSoftInput();
                        }
                    }, 500);
                }
            }
        }
        
        // Enables the at button that the click listener disabled, now that the fragment is visible
        // again.
        if (settingView != null) {
            settingView.setEnabled(true);
        }
    }

    @Override
    public void resetArguments(Bundle bundle) {
        super.resetArguments(bundle);
        // After the base reset, the new Bundle is parsed again so that the session fields reflect
        // it.
        super.parseArguments(bundle);
    }
}
