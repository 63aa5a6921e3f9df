/*
 * Hosts the connection panel as a bottom dialog with a ViewPager whose pages come from the
 * fragments list, which holds the audience fragment. requestConnectList asks for the room's line
 * list; connectListResponse splits the reply into audience and anchor items, updates the outside
 * top, bottom and footer bars when the audience count grows, resets to tab 0 and gives the
 * audience items to their fragment. The top and bottom bars must be set through setTopBar and
 * setBottomBars before a reply arrives or the dialog starts, since their visibility is set
 * directly; only the footer may be null.
 */
package com.meltavex.mobile.android.live.recorder.liveconnect;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.base.fragment.RRFragmentAdapter;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.viewpagerIndicator.ITabPageOnSelectable;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 连麦面板
 */
public class LiveConnectDialog extends Dialog implements ITabPageOnSelectable {
    private BaseActivity activity;
    private View dialogView;
    private ViewPager viewPager;
    private RRFragmentAdapter pagerAdapter;
    /**
     * Pages of the pager; the adapter reads its count and pages from here, and onTabSelected
     * accepts only indexes within it.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>(1);
    /**
     * Selected page; reset to 0 on every list reply and applied to the pager in onStart.
     */
    private int currentTab = 0;

    public LiveAnchorConnectFragment anchorFragment;
    public LiveAudienceConnectFragment audienceFragment;
    private int roomId;
    private View topBar;
    private View bottomBar;
    private View footerBar;
    /**
     * Both lists are refilled by splitConnectList on each reply; the audience fragment copies the
     * audience list into its own.
     */
    private List<LiveConnectItem> audienceItems = new ArrayList<>();
    private List<LiveConnectItem> anchorItems = new ArrayList<>();
    /**
     * Audience count at the last bar update; the bars change only when a new count is larger, and
     * a reply without a list resets it to 0. Example: lastCount 2 and a reply with 3 audience
     * items updates the bars and stores 3; a second reply with 3 changes nothing.
     */
    private int lastCount = 0;
    public static final int ANCHOR_TAB_INDEX = 1;
    private LiveConnectHelper helper;

    public LiveConnectDialog(BaseActivity activity, LiveConnectHelper helper, long roomId) {
        super(activity, R.style.share_dialog);
        this.activity = activity;
        this.helper = helper;
        this.roomId = (int) roomId;
        // initViewPager must run first, because initFragments sets the adapter on the viewPager it
        // finds.
        initViewPager();
        initFragments();
        configureWindow();
    }

    private void initFragments() {
        audienceFragment = new LiveAudienceConnectFragment(helper, roomId);
        anchorFragment = new LiveAnchorConnectFragment(helper, roomId);
        fragments.add(audienceFragment);

        viewPager.setOffscreenPageLimit(1);
        pagerAdapter = new RRFragmentAdapter(activity, null) {
            @Override
            public BaseFragment getFragment(int i) {
                // Each page has its title bar turned off before the adapter uses it.
                fragments.get(i).titleBarEnable = false;
                return fragments.get(i);
            }
            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        viewPager.setAdapter(pagerAdapter);
    }

    private void initViewPager() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialogView = inflater.inflate(R.layout.new_connect_dialog_layout, null);
        viewPager = dialogView.findViewById(R.id.connect_viewpager);
    }

    private void updateBars() {
        // On tab 0 the audience flag is cleared first, so the bars are hidden whenever the
        // audience tab is current.
        if (currentTab == 0) {
            audienceFragment.connectVisible = false;
        }
        if (audienceFragment.connectVisible) {
            topBar.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            if (footerBar != null) {
                footerBar.setVisibility(View.VISIBLE);
            }
        } else {
            topBar.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            if (footerBar != null) {
                footerBar.setVisibility(View.GONE);
            }
        }
    }

    private INetResponse connectListResponse = new INetResponse() {
        @Override
        public void response(INetRequest iNetRequest, JsonValue iResponseValue, Throwable iThrowable) {
            final JsonObject jo = (JsonObject) iResponseValue;
            Log.d("zhangsan", "mConnectList = " + jo.toJsonString());
            if (Methods.noError(iNetRequest, jo, false)) {
                final JsonArray infoList = jo.getJsonArray("lineLiveInfolist");
                LiveRecorderConnectUtil.splitConnectList(infoList, audienceItems, anchorItems);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // isPlayer is 0 when the reply lacks it and is compared with the current
                        // tab index in updateBarsForCount.
                        int isPlayer = (int) jo.getNum("isPlayer", 0L);
                        if (infoList != null) {
                            updateBarsForCount(audienceItems.size(), isPlayer);
                        } else {
                            lastCount = 0;
                        }
                        currentTab = 0;
                        audienceFragment.setConnectList(audienceItems);
                    }
                });

            } else {
                if (Methods.isNetworkError(jo)) {
                    Methods.showToast(activity.getString(R.string.session_head_connect_fail), false);
                }
            }
        }
    };

    private void updateBarsForCount(int count, int isPlayer) {
        // When the dialog is hidden and isPlayer is 0, the audience flag is set so the bars show;
        // while it is showing on tab 0 the flag is cleared; in other cases it stays as it was.
        if (count > lastCount) {
            if (isShowing()) {
                if (isPlayer == currentTab) {
                    if (currentTab == 0) {//如果在观众tab
                        audienceFragment.connectVisible = false;
                    }
                } else {
                    if (currentTab == 0) {
                        audienceFragment.connectVisible = false;
                    }
                }
            } else {
                if (isPlayer == 0) {
                    audienceFragment.connectVisible = true;
                }
            }
            if (audienceFragment.connectVisible) {
                topBar.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
                if (footerBar != null) {
                    footerBar.setVisibility(View.VISIBLE);
                }
            } else {
                topBar.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);
                if (footerBar != null) {
                    footerBar.setVisibility(View.GONE);
                }
            }
            lastCount = count;
        }
    }

    private void configureWindow() {
        this.setCanceledOnTouchOutside(true);
        getWindow().setWindowAnimations(R.style.LiveConnectDialog);
    }

    public void requestConnectList() {
        // The reply is handled by connectListResponse.
        ServiceProvider.getLineLiveInfoList(connectListResponse, roomId, false);
    }

    public void setTopBar(View topBar) {
        this.topBar = topBar;
    }

    /**
     * Only the footer may be null; every bar update checks it before use.
     */
    public void setBottomBars(View bottomBar, View footer) {
        this.bottomBar = bottomBar;
        this.footerBar = footer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(dialogView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Bars are refreshed and the pager moved to currentTab each time the dialog starts, so a
        // tab reset by a reply takes effect on the next show.
        updateBars();
        viewPager.setCurrentItem(currentTab);
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window takes the full portrait screen width at the bottom; its height is left
        // unchanged.
        lp.width = Variables.screenWidthForPortrait;

        lp.gravity = Gravity.BOTTOM;

        getWindow().setAttributes(lp);
    }

    @Override
    public void onTabSelected(int index) {
        // Out-of-range indexes are ignored, so currentTab always names an existing page.
        if (index < fragments.size() && index >= 0) {
            currentTab = index;
            updateBars();
        }
    }
}
