/*
 * Registration step where the new user picks recommended friends to add. onCreateContentView
 * builds the screen. After the enter animation, recommendList is filled from preset friends or
 * from the server, possibly after a contact upload, and hot-people labels are fetched. Network
 * callbacks and the listeners in this package read and write the package-private fields directly,
 * and view changes are posted through runOnUiThread via LoadingStateRunnable and
 * RefreshListRunnable. Launch state lives in the static fields sourceMode, fromPublisher and
 * presetFriends, so it outlives any single instance and is set by launch or startForPublisher
 * before the fragment is shown.
 */
package com.meltavex.mobile.android.loginB.register.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.contact.ContactObserveService;
import com.meltavex.mobile.android.lbs.BaseLocationImpl;
import com.meltavex.mobile.android.reward.bindphone.BackgroundThreads;
import com.meltavex.mobile.android.reward.bindphone.ContactLoader;
import com.meltavex.mobile.android.reward.bindphone.LocationLoader;
import com.meltavex.mobile.android.loginB.model.RecomendAndFriendsInfo;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RegisterAddFriend extends BaseRegisterFragment {
    /**
     * Shared by the adapter, the check listeners and NextClickListener. Each item's own isChecked
     * flag is the only selection state.
     */
    ArrayList<RecomendAndFriendsInfo> recommendList = new ArrayList<RecomendAndFriendsInfo>();
    RecommendContactFriendsAdapter friendAdapter;
    LinearLayout.LayoutParams itemLayoutParams;
    /**
     * A quarter of the portrait screen width minus 2dp, plus one pixel. For example, 1080px at 3x
     * density gives (1080-6)/4+1 = 269.
     */
    private int itemWidth = (Variables.screenWidthForPortrait - Methods.dpToPx(2)) / 4 + 1;
    private int itemPadding = Methods.dpToPx(10);
    /**
     * Filled asynchronously by HotPeopleLabelResponse and null until that reply arrives.
     */
    JsonValue labelList = null;
    private static final int pageSize = 50;
    TextView selectAllView;
    /**
     * Static, so once startForPublisher sets it to true it stays true for later instances, because
     * launch does not reset it.
     */
    static boolean fromPublisher = false;
    /**
     * Static launch mode. Values 1, 2, 4 and 5 select different retry text, button text, recommend
     * type, logging and next-step branches.
     */
    static int sourceMode;
    ViewGroup rootView;
    private ScrollOverListView mListView;
    private Button nextButton;
    /**
     * Set by launch. When non-empty, its entries are shown instead of fetching recommendations
     * from the server.
     */
    private static ArrayList<RecomendAndFriendsInfo> presetFriends;

    /**
     * Launches without preset friends, so recommendations come from the server or after a contact
     * upload.
     */
    private static void startWithDefaults(final Context context, int mode) {
        launch(context, mode, null);
    }

    /**
     * Stores the mode and friends in statics before showing the host. The bundle carries nothing,
     * so the fragment reads only the statics.
     */
    public static void launch(final Context context, final int mode, final ArrayList<RecomendAndFriendsInfo> friends) {
        final Bundle bundle = new Bundle();
        sourceMode = mode;
        presetFriends = friends;
        TerminalIAcitvity.show(context, RegisterAddFriend.class, bundle);
    }

    /**
     * Forces sourceMode to 5 and the static fromPublisher to true whatever arguments are passed,
     * then logs an entry event.
     */
    public static void startForPublisher(final Context context, final int mode, final boolean fromPublisher) {
        final Bundle bundle = new Bundle();
        sourceMode = 5;
        RegisterAddFriend.fromPublisher = true;
        OpLog.create("Zh").setType("Pc").commit();
        TerminalIAcitvity.show(context, RegisterAddFriend.class, bundle);
    }

    @Override
    public View getRightView(Context context, ViewGroup viewGroup) {
        // Starts invisible with empty text. LoadingStateRunnable shows it, and RefreshListRunnable
        // sets its text once data arrives.
        selectAllView = TitleBarUtils.getRightTextView(context, "");
        selectAllView.setVisibility(View.INVISIBLE);
        selectAllView.setOnClickListener(new SelectAllClickListener(this));
        return selectAllView;
    }

    /**
     * Builds the adapter with four cells per row and the shared cell layout params, the same setup
     * initViews performs.
     */
    private void setupListAdapter(LayoutInflater layoutInflater) {
        mListView.setRefreshable(false);
        this.friendAdapter = new RecommendContactFriendsAdapter(this, getActivity(), layoutInflater);
        this.friendAdapter.setRowCount(4);
        this.mListView.setAdapter(this.friendAdapter);
        this.itemLayoutParams = new LinearLayout.LayoutParams(this.itemWidth, -2, 17.0f);
        this.itemLayoutParams.setMargins(this.itemPadding / 2, this.itemPadding, this.itemPadding / 2, 0);
    }

    private void initViews(LayoutInflater layoutInflater) {
        mListView = (ScrollOverListView) rootView.findViewById(R.id.recommend_list);
        nextButton = (Button) rootView.findViewById(R.id.add_friend_next_btn);
        // Every mode except 1 replaces the retry panel's text and icon with the failure versions.
        if (sourceMode != 1) {
            ((TextView) rootView.findViewById(R.id.retry_progress_text)).setText("网络不佳，服务器君失联了");
            ((ImageView) rootView.findViewById(R.id.retry_progress_icon)).setImageResource(R.drawable.mobile_fans_list_icon_login_fail);
        }
        mListView.setRefreshable(false);
        friendAdapter = new RecommendContactFriendsAdapter(this, getActivity(), layoutInflater);
        // Four cells per row, matching itemWidth's quarter-screen size.
        friendAdapter.setRowCount(4);
        mListView.setAdapter(friendAdapter);
        // Width itemWidth, WRAP_CONTENT (-2) height and the given weight. Half padding on each
        // side spaces neighbouring cells by one full itemPadding.
        itemLayoutParams = new LinearLayout.LayoutParams(itemWidth, -2, 17.0f);
        itemLayoutParams.setMargins(itemPadding / 2, itemPadding, itemPadding / 2, 0);
    }

    /**
     * Starts in list mode with the retry panel hidden. Outside the publisher path, modes 4 and 2
     * relabel the next button, because NextClickListener ends the flow there instead of opening
     * another step.
     */
    private void initData() {
        updateLoadingState(false);
        if (!fromPublisher && (sourceMode == 4 || sourceMode == 2)) {
            nextButton.setText("完成");
        }
    }

    private void initClickListeners() {
        rootView.findViewById(R.id.add_friend_hot_people_btn).setOnClickListener(new HotPeopleClickListener(this));
        nextButton.setOnClickListener(new NextClickListener(this));
    }

    @Override
    protected final View onCreateContentView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        rootView = (ViewGroup) layoutInflater.inflate(R.layout.fragment_add_friend, viewGroup, false);
        setTitle("添加好友");
        initViews(layoutInflater);
        initData();
        initClickListeners();
        return rootView;
    }

    @Override
    public View getLeftView(final Context context, final ViewGroup viewGroup) {
        final View backView = TitleBarUtils.getLeftBackView(context);
        backView.setOnClickListener(new BackClickListener(this));
        return backView;
    }

    private void loadHotPeopleLabel() {
        ServiceProvider.getRecommendHotPeopleLabel(new HotPeopleLabelResponse(this), 4);
    }

    @Override
    public void onEnterAnimationEnd(Animation animation) {
        OpLog.create("Zc").setType("Ga").commit();
        showProgressBar();
        if (presetFriends != null && presetFriends.size() != 0) {
            recommendList.addAll(presetFriends);
            refreshListOnUi();
        } else if (SettingManager.getInstance().isContactUploaded(false)) {
            loadRecommendFriends();
        } else {
            if (sourceMode != 1) {
                loadRecommendFriends();
            }
            prepareLocationAndContacts();
        }
        loadHotPeopleLabel();
    }

    /**
     * Installs fresh location and contact loaders in the shared BackgroundThreads holder, starts a
     * single location fetch, enables the location and contact settings and starts
     * ContactObserveService. Contact upload begins when the preference is missing or 1.
     * ContactUploadResponse later reloads the recommendations.
     */
    private void prepareLocationAndContacts() {
        BackgroundThreads.INSTANCE.mLocation = new BaseLocationImpl(getActivity().getApplicationContext());
        BackgroundThreads.INSTANCE.mLocationLoader = new LocationLoader(BackgroundThreads.INSTANCE.mLocation);
        BackgroundThreads.INSTANCE.mContactLoader = new ContactLoader();
        BackgroundThreads.INSTANCE.mLocation.init();
        BackgroundThreads.INSTANCE.mLocation.configure(false, true);
        BackgroundThreads.INSTANCE.mLocation.setEnabled(true);
        BackgroundThreads.INSTANCE.mLocation.setContinuous(false);
        BackgroundThreads.INSTANCE.mLocationLoader.start();
        SettingManager.getInstance().setLocationEnabled(true);
        SettingManager.getInstance().setContactEnabled(true);
        getActivity().startService(new Intent(getActivity(), ContactObserveService.class));
        final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        if (defaultSharedPreferences.getInt("is_allow_upload_contact", 1) == 1 && !BackgroundThreads.INSTANCE.mContactLoader.isLoading()) {
            BackgroundThreads.INSTANCE.mContactLoader.setResponse(new ContactUploadResponse(this));
            BackgroundThreads.INSTANCE.mContactLoader.start();
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (sourceMode == 4) {
                final Intent intent = new Intent("register_from_nologin_publisher");
                getActivity().sendBroadcast(intent);
                this.exitRegister(false, null, null, 0, 0, "desktop");
            } else {
                handleBack();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Title-bar back: asks before leaving the register flow.
     */
    void handleBack() {
        confirmExit();
    }

    /**
     * Leaves the register flow for the main screen, with the same arguments as openMainActivity.
     */
    void exitRegister(boolean isNeedPublish, String photoPath, String stampInfo, int bottomTab,
            int topTab, String openType) {
        openMainActivity(isNeedPublish, photoPath, stampInfo, bottomTab, topTab, openType);
    }

    /**
     * The last step of registration: closes the register screens and opens the desktop.
     */
    void completeRegister() {
        openDesktop();
    }

    /**
     * The publisher flow and mode 2 request recommend type "0", and all other modes request "3".
     * RecommendFriendsResponse then fills the list or shows the retry view.
     */
    final void loadRecommendFriends() {
        RecommendFriendsResponse response = new RecommendFriendsResponse(this);
        String recommendType;
        if (fromPublisher || sourceMode == 2) {
            recommendType = "0";
        } else {
            recommendType = "3";
        }

        ServiceProvider.getRecommendGroupAndFriends(255000000L, 255000000L, "", 0L, "", 1, 50, recommendType, response);
    }

    /**
     * allChecked stays true only if every item is checked. For example, [checked, unchecked] stops
     * at the second item and shows the select-all text, while an empty list counts as all checked
     * and shows the deselect-all text.
     */
    void updateSelectAllText() {
        boolean defaultResult = true;
        Iterator iterator = this.recommendList.iterator();

        boolean allChecked;
        while(true) {
            allChecked = defaultResult;
            if (!iterator.hasNext()) {
                break;
            }

            RecomendAndFriendsInfo info = (RecomendAndFriendsInfo)iterator.next();
            if (!info.isChecked) {
                allChecked = false;
                break;
            }
        }

        if (allChecked) {
            this.selectAllView.setText("取消全选");
        } else {
            this.selectAllView.setText("全部选中");
        }

    }

    /**
     * Returns false at the first unchecked item and true for an empty list.
     */
    boolean isAllChecked() {
        Iterator iterator = this.recommendList.iterator();

        RecomendAndFriendsInfo info;
        do {
            if (!iterator.hasNext()) {
                return true;
            }

            info = (RecomendAndFriendsInfo)iterator.next();
        } while(info.isChecked);

        return false;
    }

    /**
     * Returns false at the first checked item and true for an empty list, so an empty list is both
     * all-checked and none-checked.
     */
    boolean isNoneChecked() {
        Iterator iterator = this.recommendList.iterator();

        RecomendAndFriendsInfo info;
        do {
            if (!iterator.hasNext()) {
                return true;
            }

            info = (RecomendAndFriendsInfo)iterator.next();
        } while(!info.isChecked);

        return false;
    }

    /**
     * Only the model flags change here. notifyDataSetChanged makes bindItem copy them into the
     * visible check boxes.
     */
    void setAllChecked(boolean isChecked) {
        Iterator iterator = this.recommendList.iterator();

        while(iterator.hasNext()) {
            ((RecomendAndFriendsInfo)iterator.next()).isChecked = isChecked;
        }

        this.friendAdapter.notifyDataSetChanged();
    }

    /**
     * Performs the same loader setup, setting changes, service start and conditional contact
     * upload as prepareLocationAndContacts.
     */
    private void prepareLocationAndContactsRetry() {
        BackgroundThreads.INSTANCE.mLocation = new BaseLocationImpl(getActivity().getApplicationContext());
        BackgroundThreads.INSTANCE.mLocationLoader = new LocationLoader(BackgroundThreads.INSTANCE.mLocation);
        BackgroundThreads.INSTANCE.mContactLoader = new ContactLoader();
        BackgroundThreads.INSTANCE.mLocation.init();
        BackgroundThreads.INSTANCE.mLocation.configure(false, true);
        BackgroundThreads.INSTANCE.mLocation.setEnabled(true);
        BackgroundThreads.INSTANCE.mLocation.setContinuous(false);
        BackgroundThreads.INSTANCE.mLocationLoader.start();
        SettingManager.getInstance().setLocationEnabled(true);
        SettingManager.getInstance().setContactEnabled(true);
        getActivity().startService(new Intent(getActivity(), ContactObserveService.class));
        final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        if (defaultSharedPreferences.getInt("is_allow_upload_contact", 1) == 1 && !BackgroundThreads.INSTANCE.mContactLoader.isLoading()) {
            BackgroundThreads.INSTANCE.mContactLoader.setResponse(new ContactUploadResponse(this));
            BackgroundThreads.INSTANCE.mContactLoader.start();
        }
    }

    /**
     * Posts the view switch through runOnUiThread, so network callbacks can call this directly.
     */
    final void updateLoadingState(boolean showRetry) {
        this.runOnUiThread(new LoadingStateRunnable(this, showRetry));
    }

    /**
     * A null object or a missing friends_recommend switches to the retry view. A present but empty
     * or unparsable friends array keeps the old list and still refreshes, and RefreshListRunnable
     * shows the retry view only if that list is empty. For example, if an earlier load showed 12
     * friends and a reload returns none, the 12 stay visible.
     */
    public final void handleRecommendResponse(JsonObject object) {
        if (object == null) {
            this.updateLoadingState(true);
        } else {
            JsonObject recommendObject = object.getJsonObject("friends_recommend");
            if (recommendObject != null) {
                List list = RecomendAndFriendsInfo.parseList(recommendObject.getJsonArray("friends"));
                if (list != null && list.size() != 0) {
                    this.recommendList.clear();
                    this.recommendList.addAll(list);
                }

                this.refreshListOnUi();
            } else {
                this.updateLoadingState(true);
            }
        }
    }

    /**
     * Returns a new listener on each call; the adapter asks for four per filled cell.
     */
    View.OnClickListener createCheckListener(final RecomendAndFriendsInfo recomendAndFriendsInfo, final CheckBox checkBox) {
        return (View.OnClickListener)new ItemCheckClickListener(this, recomendAndFriendsInfo, checkBox);
    }

    private void refreshListOnUi() {
        this.runOnUiThread(new RefreshListRunnable(this));
    }
}
