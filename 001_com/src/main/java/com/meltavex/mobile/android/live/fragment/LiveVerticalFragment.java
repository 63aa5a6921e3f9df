/*
 * Hosts a vertically swiped pager of live or replay room pages built from the item list passed in
 * the fragment arguments. onCreate reads the list and the start index. initViews builds one room
 * fragment per item and an adapter that hands those fragments out by position. initListeners wires
 * page changes and a connectivity receiver. liveItems and roomFragments are parallel lists indexed
 * by page position, so they must grow and shrink together. Lifecycle callbacks forward to the
 * adapter's current page, and switchToRoom either jumps to a known room or enters a new one and
 * appends it.
 */
package com.meltavex.mobile.android.live.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.live.BaseLiveRoomFragment;
import com.meltavex.mobile.android.live.LiveDataItem;
import com.meltavex.mobile.android.live.LiveRoomFragment;
import com.meltavex.mobile.android.live.LiveVideoActivity;
import com.meltavex.mobile.android.live.VODRoomFragment;
import com.meltavex.mobile.android.live.service.NetWorkService;
import com.meltavex.mobile.android.live.service.RoomUserService;
import com.meltavex.mobile.android.live.view.VerticalViewpager2;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.base.fragment.VerticalFragmentAdapter;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 竖屏直播的容器
 */
public class LiveVerticalFragment extends BaseFragment {
    private View rootView;
    /**
     * Page data in pager order. onCreate replaces it with the "newlists" argument, and it stays
     * index-aligned with roomFragments.
     */
    List<LiveDataItem> liveItems = new ArrayList<>();
    /**
     * Holds one room page per liveItems entry at the same index. onCreate creates the list, and
     * initViews and switchToRoom fill it.
     */
    List<BaseFragment> roomFragments;
    /**
     * Also used as the SharedPreferences file name that stores the swipe-guide flag.
     */
    String tag = "LiveVerticalFragment";
    VerticalFragmentAdapter pagerAdapter;
    /**
     * Index of the page treated as current. It is -1 until onCreate sets it from "newposition"
     * (default 0), and initViews clamps it to the last index when it is too large.
     */
    private int currentPosition = -1;
    private LottieAnimationView guideAnimation;
    /**
     * Millisecond timestamp, refreshed at most once every 3000 ms while scrolling on the last
     * page.
     */
    long lastSwitchTime = 0;

    private void initListeners() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The first scroll stops the guide and stores "showguide" as false, so initViews
                // never plays it again.
                if(guideAnimation.isAnimating()){
                    guideAnimation.cancelAnimation();
                    guideAnimation.setVisibility(View.GONE);
                    SharedPreferences.Editor editor = getActivity().getSharedPreferences(tag, Context.MODE_PRIVATE).edit();
                    editor.putBoolean("showguide",false);
                    editor.commit();
                }
                // Applies only when there are at least two items and the scroll reports the last
                // index.
                if (liveItems.size()>1 && position == liveItems.size() - 1) {
                    if (System.currentTimeMillis() - lastSwitchTime > 3000) {
                        lastSwitchTime = System.currentTimeMillis();
                    }
                }
                // A nonzero offset means a drag between pages is under way. The page whose
                // selectedIndex equals currentPosition is the one being left, and it hides its
                // season PK. selectedIndex is the adapter position set in createFragment, so this
                // matches pages by pager index.
                if (positionOffset != 0) {
                    BaseLiveRoomFragment f = null;
                    for (BaseLiveRoomFragment s : (Set<BaseLiveRoomFragment>) pagerAdapter.getFragments()) {
                        if (s != null && s.selectedIndex == currentPosition) {
                            f = s;
                        }
                    }
                    f.hideSeasonPK();
                }
            }

            @Override
            public void onPageSelected(int position) {
                Log.d("onPageSelected", "onPageSelected position== " + position);
                // Runs only when a valid previous page exists. Every created page other than the
                // newly selected one that has a player proxy stops playback by passing null to
                // playVideo and shows its top icons again. When currentPosition is out of range
                // (for example -1, or after the lists are emptied), it is not updated.
                if (currentPosition >= 0 && currentPosition < liveItems.size()) {
                    /*
                        离开当前直播——销毁playerView
                    */
                    for (BaseLiveRoomFragment s : (Set<BaseLiveRoomFragment>) pagerAdapter.getFragments()) {
                        if (s != null && s.selectedIndex != position) {
                            if(null != s.playerManagerProxy){
                                s.playerManagerProxy.playVideo(null);
                                s.setTopIconsVisibility(View.VISIBLE);
                            }
                        }
                    }
                    currentPosition = position;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // networkReceiver listens for connectivity broadcasts through the activity, and onDestroy
        // unregisters it.
        IntentFilter filter = new IntentFilter();
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                getActivity().registerReceiver(networkReceiver, filter);
    }
    private void initViews(View view) {
        titleBarEnable = false;
        viewPager = view.findViewById(R.id.viewPager);
        guideAnimation = view.findViewById(R.id.guide);
        SharedPreferences sp = getActivity().getSharedPreferences(tag, Context.MODE_PRIVATE);
        // The guide plays only while the stored flag is still true and there is another page to
        // swipe to; a single item hides it.
        if(sp.getBoolean("showguide",true)  && liveItems.size() > 1)  {
            guideAnimation.setVisibility(View.VISIBLE);
            guideAnimation.playAnimation();
        }else {
            guideAnimation.setVisibility(View.GONE);
        }
        // Keeps one neighbouring page on each side alive in addition to the current one.
        viewPager.setOffscreenPageLimit(1);
        pagerAdapter = new VerticalFragmentAdapter(getActivity(), null) {
            @Override
            public BaseFragment createFragment(int position) {
                // Reuses the prebuilt fragment at this index instead of creating one. The fragment
                // gets the item's extras as args and its position as selectedIndex, and the
                // page-change listener relies on that index. The roomFragments entry must exist by
                // the time the adapter asks for this page.
                LiveDataItem item = liveItems.get(position);
                BaseLiveRoomFragment fragment = (BaseLiveRoomFragment) roomFragments.get(position);
                fragment.args =  liveItems.get(position).extras;
                fragment.selectedIndex = position;
                fragment.setCommunicationInterface(new BaseLiveRoomFragment.CommunicationInterface() {
                    @Override
                    public void onEnterRoom(long roomID, long playerID) {
                        switchToRoom(roomID,playerID);
                    }

                    @Override
                    public void onDismiss() {
                        // A page asking to dismiss makes the adapter destroy all pages.
                        pagerAdapter.destroyAll();
                    }

                    @Override
                    public void onStateChanged(final int state) {
                        // 1 允许上下滑动切换，0 禁止
                        switch (state) {
                            case 1:
                                viewPager.setmCanGrag(true);
                                break;
                            case 0:
                                viewPager.setmCanGrag(false);
                                break;
                        }
                    }
                });
                return fragment;
            }

            @Override
            public int getCount() {
                return liveItems == null ? 0 : liveItems.size();
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // For example, with 3 items and newposition 5, currentPosition becomes 2. An empty list
        // gives -1.
        if (currentPosition >= liveItems.size()) {
            currentPosition = liveItems.size() - 1;
        }
        viewPager.setCurrentItem(currentPosition);
        for (int i = 0; i < liveItems.size(); i++) {
            BaseLiveRoomFragment f = null;
            // liveState 0 picks a live room page; any other value picks a replay page.
            if (liveItems.get(i).liveState == 0) {
                f = new LiveRoomFragment();
            } else {
                f = new VODRoomFragment();
            }
            roomFragments.add(f);
        }
    }

    VerticalViewpager2 viewPager;
    /**
     * 切换到指定直播间：列表中已有则直接跳转，否则先进入房间再加入列表
     */
    public void switchToRoom(final long liveRoomId, long playerId) {
        // Linear search by liveRoomId; the first match wins.
        int index = -1;
        for (int i = 0; i < liveItems.size(); i++) {
            if (liveRoomId == liveItems.get(i).liveRoomId) {
                index = i;
                break;
            }
        }
        if (-1 != index) {
            viewPager.setCurrentItem(index, true);
        }
        else {
            // For an unknown room, RoomUserService is asked to enter it. Only onEnterLive acts on
            // the result, and it moves to the UI thread before touching the lists and pager.
            RoomUserService.enterRoom(getActivity(), 2,liveRoomId,playerId,Variables.user_id,0,0,false, new RoomUserService.EnterRoomResponse() {
                @Override
                public void onEnterLive(final Bundle enterLiveBundle) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Copies six fields from the enter response and adds the requested
                            // room id, forming the new item's extras.
                            Bundle b = new Bundle();
                            b.putString("url", enterLiveBundle.getString("url"));
                            b.putString("activityId", enterLiveBundle.getString("activityId"));
                            b.putString("headUrl", enterLiveBundle.getString("headUrl"));
                            b.putLong("playerId", enterLiveBundle.getLong("playerId"));
                            b.putInt("clientType", enterLiveBundle.getInt("clientType"));
                            b.putInt("sourceState", enterLiveBundle.getInt("sourceState"));
                            b.putLong("liveRoomId", liveRoomId);
                            LiveDataItem item = new LiveDataItem();
                            item.extras = b;
                            item.liveRoomId = liveRoomId;
                            // playerId is narrowed from long to int, so values above
                            // Integer.MAX_VALUE wrap.
                            item.playerId = (int) playerId;
                            LiveRoomFragment f = new LiveRoomFragment();
                            // When the pager held exactly one room, both lists are emptied so the
                            // new room replaces it. The size is then 1, and the activity is
                            // started again at position 0 with the new list instead of updating
                            // this pager. Otherwise the item is appended, the adapter is notified,
                            // the current page is stopped, and the pager moves to the new item.
                            // For example, with 3 rooms the pager moves to index 3.
                            if(liveItems.size()==1){
                                liveItems.clear();
                                roomFragments.clear();
                            }
                            liveItems.add(item);
                            roomFragments.add(f);
                            if(liveItems.size()==1){
                                LiveVideoActivity.startWithPosition(getActivity(),0,false,1,(ArrayList<LiveDataItem>) liveItems);
                            }else{
                                pagerAdapter.notifyDataSetChanged();
                                pagerAdapter.getCurrentFragment().onStop();
                                viewPager.setCurrentItem(liveItems.indexOf(item));
                            }
                        }
                    });


                }

                @Override
                public void onEnterRefused(String message) {
                   
                }

                @Override
                public void onEnterError(String message) {
                    

                }

                @Override
                public void onRoomNotReady() {
                   
                }

                @Override
                public void onEnterReplay(Bundle DataInfo) {
                    

                }

                @Override
                public void onRoomEnded() {
                    

                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires args to carry "newlists"; the start position defaults to 0 when absent.
        liveItems = (List<LiveDataItem>) args.getSerializable("newlists");
        currentPosition = args.getInt("newposition", 0);
        // Starts empty here; initViews adds one fragment per item.
        roomFragments = new ArrayList<>();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_vertical_container, null);
        // initViews must run first, because initListeners uses the viewPager and guideAnimation
        // that it assigns.
        initViews(rootView);
        initListeners();
        return rootView;
    }

    BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetworkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileNetworkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo.State wifiState = null;
            NetworkInfo.State mobileState = null;
            if (wifiNetworkInfo != null) {
                wifiState = wifiNetworkInfo.getState();
            }
            if (mobileNetworkInfo != null) {
                mobileState = mobileNetworkInfo.getState();
            }

            // Shows the tip toast only when Wi-Fi is not connected and mobile is. If either
            // network type has no info, no toast is shown.
            if (wifiState != null && mobileState != null) {
                if (NetworkInfo.State.CONNECTED != wifiState) {
                    if (NetworkInfo.State.CONNECTED == mobileState) {
                        Methods.showToast(NetWorkService.WIFI_TIP_MESSAGE, true);
                    }
                }
            }
        }
    };

    /** The room page the pager shows now, or null before the pager is set up. */
    public BaseFragment getCurrentRoomFragment() {
        return pagerAdapter == null ? null : pagerAdapter.getCurrentFragment();
    }

    @Override
    public void onDestroy() {
        ((BaseLiveRoomFragment)pagerAdapter.getCurrentFragment()).onFollowChanged();
        pagerAdapter.getFragments().iterator();
        for(int i = 0; i < roomFragments.size(); i++){
            ((BaseLiveRoomFragment)roomFragments.get(i)).onDestroy();
        }
        if(networkReceiver != null) {
            getActivity().unregisterReceiver(networkReceiver);
        }
        liveItems.clear();
        roomFragments.clear();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each lifecycle callback below forwards to the adapter's current page only, and is
        // skipped before initViews creates the adapter.
        if (pagerAdapter != null) {
            pagerAdapter.pauseCurrent();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pagerAdapter != null) {
            pagerAdapter.startCurrent();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (pagerAdapter != null) {
            pagerAdapter.createCurrent();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (pagerAdapter != null) {
            pagerAdapter.stopCurrent();
        }
    }
}
