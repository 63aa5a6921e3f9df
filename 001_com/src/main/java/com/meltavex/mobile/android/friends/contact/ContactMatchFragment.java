/*
 * Shows the contact-matching entry screen and, from the bound phone number the server returns,
 * decides whether to stay on it or move on to GetFriendsFragment. onCreate reads the stored match
 * flag, onCreateView builds the views in LOADING_STATE, and once the enter animation ends the flag
 * is stored as enabled and the bound number is fetched. The response handler, posted to the
 * application handler, sets state with updateState and then applies it with updateLayout, so those
 * two must run in that order. From INITIAL_STATE the first button opens a dialog leading to
 * ContactBindMobileFragment, and a RESULT_OK result switches straight to the bound state.
 */
package com.meltavex.mobile.android.friends.contact;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.network.talk.db.orm.util.Log;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class ContactMatchFragment extends BaseFragment {
    /**
     * Set only by a non-empty server reply or by the bind result, so an empty reply keeps any
     * earlier value.
     */
    private String phoneNumber;
    /**
     * Starts at INITIAL_STATE, but onCreateView switches it to LOADING_STATE before the first
     * layout update.
     */
    private State state = State.INITIAL_STATE;
    /**
     * In-memory copy of the stored setting; setMatchEnabled compares against it to skip writes
     * that change nothing.
     */
    private boolean matchEnabled = false;
    private BaseActivity activity;
    // 以下是视图控件
    private FrameLayout rootLayout;
    private View mainView;
    private ImageView icon;
    private TextView contentText;
    private View phoneNumberView;
    private ImageView notVerifyIcon;
    private TextView phoneNumberText;
    private Button firstButton;
    private Button secondButton;
    private ProgressDialog syncDialog;

    private void loadMatchSetting() {
        matchEnabled = SettingManager.getInstance().isContactMatchEnabled();
    }

    /**
     * 获取绑定的手机号
     */
    private void fetchBoundPhone() {
        if (isInitProgressBar()) {
            showProgressBar();
        }

        ServiceProvider.getContactMatch(new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                Log.i("contactmatch", "getBindPhoneNumber response = " + jsonValue.toJsonString());
                JsonObject json = (JsonObject) jsonValue;
                // On success the reply's mobile field is read; in both branches the UI work is
                // posted to the application handler and not done inside the callback.
                if (Methods.noError(iNetRequest, json)) {
                    // TODO: 是否需要判断json中是否包含mobile的key
                    // 根据返回码处理响应码
                    String mobile = json.getString("mobile");
                    // An empty mobile leaves phoneNumber as it was; updateState then treats an
                    // empty value as not bound.
                    if (!TextUtils.isEmpty(mobile)) {
                        phoneNumber = mobile;
                    }
                    RenrenApplication.getApplicationHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (isInitProgressBar()) {
                                if (isProgressBarShow()) {
                                    dismissProgressBar();
                                }
                            }
                            // Example: match enabled and a mobile returned gives
                            // BIND_TO_CHECK_STATE, so updateLayout navigates away; an empty mobile
                            // gives INITIAL_STATE, and the start button shows.
                            updateState();
                            updateLayout();
                        }
                    });
                } else {
                    RenrenApplication.getApplicationHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (isInitProgressBar()) {
                                if (isProgressBarShow()) {
                                    dismissProgressBar();
                                }
                            }
                            // On error the state stays LOADING_STATE, so the main view stays
                            // hidden and only the toast appears.
                            Methods.showToastByNetworkError();
                        }
                    });
                }
            }
        }, false);
    }

    private void initViews(ViewGroup parent) {
        syncDialog = new ProgressDialog(activity);
        syncDialog.setMessage("正在同步……");
        syncDialog.setCanceledOnTouchOutside(false);

        rootLayout = (FrameLayout) parent.findViewById(R.id.contact_match_root_layout);
        mainView = parent.findViewById(R.id.contact_match_main_view);
        icon = (ImageView) parent.findViewById(R.id.contact_match_icon);
        contentText = (TextView) parent.findViewById(R.id.contact_match_content_text_view);
        phoneNumberView = parent.findViewById(R.id.contact_match_phone_number_view);
        notVerifyIcon = (ImageView) parent.findViewById(R.id.contact_match_not_verify_icon);
        phoneNumberText = (TextView) parent.findViewById(R.id.contact_match_phone_number_text_view);
        firstButton = (Button) parent.findViewById(R.id.contact_match_btn_1);
        secondButton = (Button) parent.findViewById(R.id.contact_match_btn_2);

        // 设置点击事件
        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only in INITIAL_STATE, the only state in which updateLayout makes this
                // button visible.
                switch (state) {
                    case INITIAL_STATE:
                        showConceptDialog();
                        break;
                    default:
                        break;
                }
            }
        });
        secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (state) {
                    case INITIAL_STATE:
                        break;
                    default:
                        break;
                }
            }
        });

        initProgressBar(rootLayout);
    }

    private void updateLayout() {
        switch (state) {
            // A bound number skips this screen's content: the main view is hidden and
            // GetFriendsFragment is passed to activity.pushFragment.
            case BIND_TO_CHECK_STATE:
                Log.i("contactmatch", "notifyLayout BIND_TO_CHECK_STATE");
                mainView.setVisibility(View.INVISIBLE);
                activity.popFragment();
                activity.pushFragment(GetFriendsFragment.class, null, null);
                break;
            case INITIAL_STATE:
                Log.i("contactmatch", "notifyLayout INITIAL_STATE");
                mainView.setVisibility(View.VISIBLE);
                icon.setImageResource(R.drawable.import_friends_head_import);
                contentText.setText(R.string.contact_contactbook_match_tip_1);
                phoneNumberView.setVisibility(View.GONE);
                firstButton.setVisibility(View.VISIBLE);
                firstButton.setText(R.string.contact_contactbook_match_start);
                secondButton.setVisibility(View.GONE);
                break;
            case LOADING_STATE:
                Log.i("contactmatch", "notifyLayout LOADING_STATE");
                // Hides the main view and both buttons until the fetch result is applied.
                mainView.setVisibility(View.INVISIBLE);
                icon.setImageResource(R.drawable.import_friends_head_import);
                contentText.setText(R.string.contact_contactbook_match_tip_1);
                phoneNumberView.setVisibility(View.GONE);
                firstButton.setVisibility(View.GONE);
                secondButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 存储是否绑定手机状态
     */
    private void saveBindState(boolean isBinding) {
        SettingManager.getInstance().setContactPhoneBound(isBinding);
    }

    /**
     * 存储设置状态
     */
    private void setMatchEnabled(boolean enable) {
        // An unchanged value returns early, so SettingManager is written only when the flag
        // actually flips.
        if (matchEnabled == enable) {
            return;
        }
        matchEnabled = enable;
        SettingManager.getInstance().setContactMatchEnabled(matchEnabled);
    }

    @Override
    public String onSetTitleString() {
        return getResources().getString(R.string.contact_contactbook_match_title);
    }

    /**
     * Entry point: pushes this fragment with null arguments through the activity's pushFragment.
     */
    public static void start(BaseActivity activity) {
        activity.pushFragment(ContactMatchFragment.class, null, null);
    }

    private void showConceptDialog() {
        RenrenConceptDialog dialog = new RenrenConceptDialog.Builder(getActivity())
                .setMessage(R.string.contact_contactbook_match_tip_2)
                .setPositiveButton(R.string.newsfeed_contact_dailog_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Binding itself happens in ContactBindMobileFragment; the negative button
                        // has no listener and just closes the dialog.
                        activity.pushFragment(ContactBindMobileFragment.class, null, null);
                    }
                })
                .setNegativeButton(R.string.newsfeed_contact_dailog_no, null)
                .create();
        dialog.show();
    }

    /**
     * matchEnabled together with a non-empty phoneNumber gives the bound state and persists it.
     * Every other case falls back to INITIAL_STATE without clearing the stored bind flag.
     */
    private void updateState() {
        if (matchEnabled) {
            if (!TextUtils.isEmpty(phoneNumber)) {
                saveBindState(true);// 拉取到的手机不为空，则为绑定状态
                state = State.BIND_TO_CHECK_STATE;
            } else {
                state = State.INITIAL_STATE;
            }
        } else {
            state = State.INITIAL_STATE;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful result carries the number under the phone_number extra; updateLayout
        // navigates to GetFriendsFragment before the bind state is saved. Other result codes leave
        // the state unchanged.
        if (resultCode == Activity.RESULT_OK) {
            state = State.BIND_TO_CHECK_STATE;
            phoneNumber = data.getStringExtra("phone_number");
            updateLayout();
            saveBindState(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity is captured here for initViews and navigation, and loadMatchSetting reads the
        // persisted flag before any view exists.
        activity = getActivity();
        loadMatchSetting();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.vc_0_0_1_contact_contactbook_match_layout, container, false);
        initViews(viewGroup);
        // LOADING_STATE keeps the main view hidden while the bound number is fetched.
        state = State.LOADING_STATE;
        updateLayout();
        return viewGroup;
    }

    @Override
    public void onEnterAnimationEnd(Animation animation) {
        // The flag is stored as enabled before the fetch, so updateState sees matchEnabled as true
        // when the response arrives.
        setMatchEnabled(true);
        fetchBoundPhone();
    }

    @Override
    public void onResume() {
        Methods.hideSoftInput(rootLayout);
        super.onResume();
    }

    /**
     * LOADING_STATE waits for the server, INITIAL_STATE offers to start matching, and
     * BIND_TO_CHECK_STATE leaves for GetFriendsFragment.
     */
    private enum State {
        LOADING_STATE, INITIAL_STATE, BIND_TO_CHECK_STATE,
    }

}
