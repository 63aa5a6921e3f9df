/*
 * Shows a novice-task screen that recommends contacts in rows of four, lets the user tick any of
 * them, and sends one batch relationship request for the ticked ones before closing. After the
 * enter animation it shows a progress bar and starts the shared location and contact loaders. When
 * the contact loader reports back, the recommendation request is posted to the UI thread; its
 * response fills recommendList and refreshes the adapter, and showEmptyState dismisses the
 * progress bar. recommendList is the single model: item taps and the title-bar toggle write each
 * item's isChecked flag, and the confirm button reads it. The adapter calls back into the fragment
 * for the shared item layout params and click listeners.
 */
package com.meltavex.mobile.android.loginB.register.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.contact.ContactObserveService;
import com.meltavex.mobile.android.lbs.BaseLocationImpl;
import com.meltavex.mobile.android.reward.bindphone.BackgroundThreads;
import com.meltavex.mobile.android.reward.bindphone.ContactLoader;
import com.meltavex.mobile.android.reward.bindphone.LocationLoader;
import com.meltavex.mobile.android.loginB.model.RecomendAndFriendsInfo;
import com.meltavex.mobile.android.loginB.register.adapter.CommendRecommendFriendAdapter;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于新手任务中，推荐通讯录好友，选择性添加好友
 */
public class NoviceTaskAddFriend extends BaseRegisterFragment {

    /**
     * Page size for the recommendation request, which always asks for page 1.
     */
    private static final int PAGE_SIZE = 50;

    private ScrollOverListView mListView;
    TextView selectAllText;
    ViewGroup rootView;


    /*
     * 关于recommend
     */
    RecommendContactFriendsAdapter recommendAdapter;
    LinearLayout.LayoutParams itemLayoutParams;
    /**
     * Model shared with the adapter through setData. The checked state of every row lives on these
     * items, not on the views.
     */
    ArrayList<RecomendAndFriendsInfo> recommendList = new ArrayList<>();
    /**
     * Four equal columns across the portrait width less 2dp. For example, a 1080px width with
     * dipToPx(2) giving 6px yields (1080 - 6) / 4 = 268px after integer division.
     */
    private int itemWidth = (Variables.screenWidthForPortrait - Methods.dipToPx(2)) / 4;
    /**
     * Used as half on each side and in full on top when setupListView sets the margins.
     */
    private int itemPadding = Methods.dipToPx(10);

    private Button confirmButton;

    /**
     * Opens this fragment inside TerminalIAcitvity with an empty bundle, so no arguments are
     * passed in.
     */
    public static void launch(Context context) {
        TerminalIAcitvity.show(context, NoviceTaskAddFriend.class, new Bundle());
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be assigned before showEmptyState runs, because its runnable looks up
        // views in it.
        rootView = (ViewGroup) inflater.inflate(R.layout.availability_check_fragment_news, container, false);
        setTitle("添加通讯录好友");

        // Starts with the list layout visible and the empty view hidden while data loads.
        showEmptyState(false);
        mListView = (ScrollOverListView) rootView.findViewById(R.id.friendslist);
        confirmButton = (Button) rootView.findViewById(R.id.confirm);
        setupListView(inflater);

        bindConfirmButton();
        return rootView;
    }

    private void bindConfirmButton() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the ids of checked items with commas, then the trailing comma is trimmed.
                // For example, ids 11 and 22 give "11,22," and then "11,22".
                StringBuilder stringBuilder = new StringBuilder();
                for (RecomendAndFriendsInfo apply : recommendList) {
                    if (apply.isChecked) {
                        stringBuilder.append(apply.user_id + ",");
                    }
                }
                // When nothing is checked no request is sent, but the log entry and finish still
                // happen.
                if (stringBuilder.length() > 0) {
                    String substring = stringBuilder.substring(0, stringBuilder.length() - 1);
                    // finish runs straight after this call, so the screen never waits for the
                    // batch request to complete.
                    ServiceProvider.modifyRelationBatch(false, substring, new INetResponse() {
                        @Override
                        public void response(INetRequest request, JsonValue response, Throwable error) {
                            // 返回结果无需处理
                        }
                    }, "RCD_GUIDE_TASK");
                }
                OpLog.create("Zm").setActionType("Cd").commit();
                getActivity().finish();
            }
        });
    }

    private void setupListView(LayoutInflater inflater) {
        mListView.setRefreshable(false);
        recommendAdapter = new RecommendContactFriendsAdapter(this, getActivity(), inflater);
        // Four items per row, which matches the quarter-width itemWidth.
        recommendAdapter.setRowCount(4);
        mListView.setAdapter(recommendAdapter);
        // One params object is shared by every item slot. The adapter reads
        // friend.itemLayoutParams when it binds a slot, not when it is constructed.
        itemLayoutParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT, 17);
        itemLayoutParams.setMargins(itemPadding / 2, itemPadding, itemPadding / 2, 0);
    }

    @Override
    public View getLeftView(Context context, ViewGroup parent) {
        View view = TitleBarUtils.createBackView(context);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return view;
    }

    @Override
    public View getRightView(Context context, ViewGroup parent) {
        // The label starts empty and gets its real text from updateSelectAllText once data
        // arrives.
        selectAllText = TitleBarUtils.createTextView(context, "");
        selectAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label doubles as state. If it reads "全部选中" (select all), the tap checks
                // every item and switches the label to "取消全选" (deselect all). Any other text,
                // including the initial empty one, unchecks everything and shows "全部选中".
                boolean isCheckAll = "全部选中".equals(selectAllText.getText());
                selectAllText.setText(isCheckAll ? "取消全选" : "全部选中");
                setAllChecked(isCheckAll);
            }
        });
        return selectAllText;
    }

    private void setAllChecked(boolean checked) {
        // Only the model flags change here; notifyDataSetChanged rebinds the rows so the
        // checkboxes follow them.
        for (RecomendAndFriendsInfo apply : recommendList) {
            apply.isChecked = checked;
        }
        recommendAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the activity, but the event is still passed on to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getActivity().finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /*
     * 切换空白页与好友列表的显示
     */
    final void showEmptyState(final boolean isShow) {
        // Posted to the UI thread because network callbacks also call this. It dismisses the
        // progress bar too, so every load outcome ends the spinner here. INVISIBLE keeps the
        // hidden view's space in the layout.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgressBar();
                rootView.findViewById(R.id.friends_recommend_empty).setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
                rootView.findViewById(R.id.main_layout).setVisibility(!isShow ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    /**
     * 请求新注册用户推荐
     */
    private void requestRecommendFriends() {
        // Requests page 1 with PAGE_SIZE items. If Methods.noError reports a failure, the empty
        // state is shown; otherwise parsing continues in onRecommendResponse on the callback's
        // thread.
        ServiceProvider.getRecommendGroupAndFriends(255000000L, 255000000L, "", 0L,
                "", 1, PAGE_SIZE, "3", new INetResponse() {
                    @Override
                    public void response(INetRequest request, JsonValue response, Throwable error) {
                        JsonObject jsonObject = (JsonObject) response;
                        Methods.logInfo("Alex", "getRecomendFriendsFromServer = " + jsonObject.toJsonString());
                        if (!Methods.noError(request, jsonObject)) {
                            showEmptyState(true);
                            return;
                        }
                        onRecommendResponse(jsonObject);
                    }
                });
    }

    /**
     * 处理新用户推荐返回的信息
     */
    public final void onRecommendResponse(final JsonObject jsonObjects) {
        // A null body and a missing friends_recommend object both end in the empty state.
        if (null == jsonObjects) {
            showEmptyState(true);
            return;
        }
        if (null != jsonObjects.getJsonObject("friends_recommend")) {
            List<RecomendAndFriendsInfo> recomendAndFriendsInfos = RecomendAndFriendsInfo.parseList(jsonObjects.getJsonObject("friends_recommend").getJsonArray("friends"));
            // A null or empty parsed list leaves recommendList as it was. On first load the list
            // is still empty, so the UI step below shows the empty state.
            if (recomendAndFriendsInfos != null && recomendAndFriendsInfos.size() != 0) {
                recommendList.clear();
                recommendList.addAll(recomendAndFriendsInfos);
            }
        } else {
            showEmptyState(true);
            return;
        }
        // The list is filled on the caller's thread, but the adapter and views are touched only on
        // the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recommendAdapter.setData(recommendList);
                recommendAdapter.notifyDataSetChanged();
                showEmptyState(recommendList.size() == 0); // 用户没有被推荐
                updateSelectAllText();
            }
        });
    }

    /**
     * Repeats the UI refresh at the end of onRecommendResponse without changing recommendList.
     */
    private void updateListView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recommendAdapter.setData(recommendList);
                recommendAdapter.notifyDataSetChanged();
                showEmptyState(recommendList.size() == 0); // 用户没有被推荐
                updateSelectAllText();
            }
        });
    }

    /**
     * Returns true for an empty list, and so does isAllChecked.
     */
    private boolean isNoneChecked() {
        for (RecomendAndFriendsInfo apply : recommendList) {
            if (apply.isChecked) {
                return false;
            }
        }
        return true;
    }

    private boolean isAllChecked() {
        for (RecomendAndFriendsInfo apply : recommendList) {
            if (!apply.isChecked) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断是否所有条目都是被选中的，设置全选文案
     */
    private void updateSelectAllText() {
        // An empty list counts as all checked, so the label reads "取消全选" when nothing is
        // recommended.
        boolean isChecked = true;
        for (RecomendAndFriendsInfo apply : recommendList) {
            if (!apply.isChecked) {
                isChecked = false;
                break;
            }
        }
        selectAllText.setText(isChecked ? "取消全选" : "全部选中");
    }

    private View.OnClickListener createItemClickListener(final RecomendAndFriendsInfo info,
                                                         final CheckBox checkBox) {
        // Toggles the model flag and the given checkbox directly instead of rebinding the row. The
        // label changes only when a tap leaves none checked ("全部选中") or all checked ("取消全选");
        // otherwise it keeps its current text.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.isChecked) {
                    info.isChecked = false;
                    checkBox.setChecked(false);
                    if (isNoneChecked()) {
                        selectAllText.setText("全部选中");
                    }
                } else {
                    info.isChecked = true;
                    checkBox.setChecked(true);
                    if (isAllChecked()) {
                        selectAllText.setText("取消全选");
                    }
                }
            }
        };
    }

    /**
     * Runs the same loader setup as startBackgroundLoaders, with the progress bar shown first.
     */
    private void showAndStartBackgroundLoaders() {
        showProgressBar();
        BackgroundThreads.INSTANCE.mLocation = new BaseLocationImpl(getActivity().getApplicationContext());
        BackgroundThreads.INSTANCE.mLocationLoader = new LocationLoader(BackgroundThreads.INSTANCE.mLocation);
        BackgroundThreads.INSTANCE.mContactLoader = new ContactLoader();
        BackgroundThreads.INSTANCE.mLocation.onCreate();
        BackgroundThreads.INSTANCE.mLocation.setLocateOptions(false, true);
        BackgroundThreads.INSTANCE.mLocation.setLocateEnabled(true);
        BackgroundThreads.INSTANCE.mLocation.setCacheEnabled(false);
        BackgroundThreads.INSTANCE.mLocationLoader.start();
        SettingManager.getInstance().setContactSyncEnabled(true);
        SettingManager.getInstance().setLocationSyncEnabled(true);
        getActivity().startService(new Intent(getActivity(), ContactObserveService.class));
        if (!BackgroundThreads.INSTANCE.mContactLoader.isStarted()) {
            BackgroundThreads.INSTANCE.mContactLoader.setResponse(new INetResponse() {
                @Override
                public void response(INetRequest request, JsonValue response, Throwable error) {
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            requestRecommendFriends();
                        }
                    });
                }
            });
            BackgroundThreads.INSTANCE.mContactLoader.start();
        }
    }

    private void startBackgroundLoaders() {
        // Replaces the shared BackgroundThreads loaders with new instances on each call. The
        // location source is created and configured before its loader starts. Contact and location
        // sync are switched on in settings before ContactObserveService is started.
        BackgroundThreads.INSTANCE.mLocation = new BaseLocationImpl(getActivity().getApplicationContext());
        BackgroundThreads.INSTANCE.mLocationLoader = new LocationLoader(BackgroundThreads.INSTANCE.mLocation);
        BackgroundThreads.INSTANCE.mContactLoader = new ContactLoader();
        BackgroundThreads.INSTANCE.mLocation.onCreate();
        BackgroundThreads.INSTANCE.mLocation.setLocateOptions(false, true);
        BackgroundThreads.INSTANCE.mLocation.setLocateEnabled(true);
        BackgroundThreads.INSTANCE.mLocation.setCacheEnabled(false);
        BackgroundThreads.INSTANCE.mLocationLoader.start();
        SettingManager.getInstance().setContactSyncEnabled(true);
        SettingManager.getInstance().setLocationSyncEnabled(true);
        getActivity().startService(new Intent(getActivity(), ContactObserveService.class));
        // When the contact loader reports, the recommendation request is posted to the UI thread.
        // If the fragment is no longer attached, getActivity returns null and the result is
        // dropped.
        if (!BackgroundThreads.INSTANCE.mContactLoader.isStarted()) {
            BackgroundThreads.INSTANCE.mContactLoader.setResponse(new INetResponse() {
                @Override
                public void response(INetRequest request, JsonValue response, Throwable error) {
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            requestRecommendFriends();
                        }
                    });
                }
            });
            BackgroundThreads.INSTANCE.mContactLoader.start();
        }
    }

    @Override
    public void onEnterAnimationEnd(Animation animation) {
        // Loading starts only once the enter animation has ended. The progress bar shown here is
        // dismissed by showEmptyState when results or an error arrive.
        OpLog.create("Zc").setActionType("Ga").commit();
        showProgressBar();
        startBackgroundLoaders();
    }

    public static class RecommendContactFriendsAdapter extends CommendRecommendFriendAdapter {
        /**
         * Back-reference used to read the shared layout params and to build click listeners.
         */
        private NoviceTaskAddFriend friend;

        public RecommendContactFriendsAdapter(NoviceTaskAddFriend fragment, Context context, LayoutInflater layoutInflater) {
            super(context, layoutInflater);
            friend = fragment;
        }

        @Override
        public final void bindEmptyRow(RecommendHolder holder, int index) {
            // Unused slots in a partial last row are made INVISIBLE, so they keep their width and
            // the filled slots line up. The image and listener are cleared so a reused slot shows
            // nothing from its previous item and does not toggle it.
            holder.headImages[index].setImageBitmap(null);
            holder.itemLayouts[index].setLayoutParams(friend.itemLayoutParams);
            holder.itemLayouts[index].setVisibility(View.INVISIBLE);
            holder.itemLayouts[index].setOnClickListener(null);
        }

        @Override
        public final void bindRecommendRow(RecommendHolder holder, int index, Object item, final View anchor) {
            // The cast expects every item to be a RecomendAndFriendsInfo, as set by the fragment
            // through setData.
            final RecomendAndFriendsInfo data = (RecomendAndFriendsInfo) item;
            holder.itemLayouts[index].setVisibility(View.VISIBLE);
            holder.itemLayouts[index].setLayoutParams(friend.itemLayoutParams);
            holder.headImages[index].loadImage(data.head_url, loadOptions,
                    null);
            holder.headImages[index].setCornerRadius(Methods.dipToPx(44));
            holder.nameTexts[index].setText(data.user_name);
            // 通讯录好友
            if (data.reason.equals("通讯录好友")) {
                holder.reasonTexts[index].setText(data.reason);
            } else {
                // For any other reason, the user's personalInfo text is shown instead.
                holder.reasonTexts[index].setText(data.personalInfo);
            }

            // The checkbox is reset from the model on every bind, because holders are reused
            // across rows.
            holder.checkBoxes[index].setChecked(data.isChecked);

            // One listener goes on the slot, head, name and reason views, so tapping any of them
            // toggles the same item.
            View.OnClickListener onClickListener = friend.createItemClickListener(data, holder.checkBoxes[index]);
            holder.itemLayouts[index].setOnClickListener(onClickListener);
            holder.headImages[index].setOnClickListener(onClickListener);
            holder.nameTexts[index].setOnClickListener(onClickListener);
            holder.reasonTexts[index].setOnClickListener(onClickListener);
        }
    }

}
