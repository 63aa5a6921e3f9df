/*
 * Shows a list of skins fetched from the server, with a banner gallery of the skins flagged for
 * it, and keeps each skin's download state in step with the theme manager. onCreateView builds the
 * list with the gallery header and registers a theme directory listener and a theme change
 * receiver, which onDestroy removes. After the enter animation one page of skins is requested. The
 * callback builds the models, marks downloaded ones and, on the UI thread, sets the adapter and
 * starts the gallery. With two or more banner skins, a Timer posts a message every five seconds
 * that steps the gallery one item right.
 */
package com.meltavex.mobile.android.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.setting.skinUtils.GuideGallery;
import com.meltavex.mobile.android.setting.skinUtils.ImageAdapter;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ThemeMarketFragment extends BaseFragment implements ThemeDirListener
{
    /**
     * Every skin from the response, in server order. emotionSkinList holds the subset with
     * showInBanner set and feeds the gallery and its dots.
     */
    private List<SkinModel> skinList = new ArrayList<SkinModel>();
    SkinMarketListAdapter adapter;

    private View rootView;
    private ScrollOverListView listView;
    private View headerView;

    private GuideGallery gallery;
    private LinearLayout pointsContainer;

    private List<SkinModel> emotionSkinList = new ArrayList<SkinModel>();

    private ImageTimerTask imageTimerTask;

    private int pointMargin = Methods.dipToPx(10);
    /**
     * Set by the start-up thread in initGallery after its delay; while it is false, that thread
     * wakes the timer task.
     */
    public boolean galleryReady;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.skin_market_layout, null);
        headerView = inflater.inflate(R.layout.theme_list_headerview, null);
        listView = (ScrollOverListView) rootView.findViewById(R.id.lv_skin_list);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);
        listView.setRefreshable(false);
        listView.setFooterEnabled(false, 0);
        listView.addHeaderView(headerView);
        gallery = (GuideGallery) headerView.findViewById(R.id.image_wall_gallery);
        pointsContainer = (LinearLayout) headerView.findViewById(R.id.banner_points);
        /**
         * 添加生效监听器
         */
        ThemeManager.getInstance().getDirListenerManager().addListener(this);
        // Registered here and unregistered in onDestroy, so the two must stay paired on the same
        // activity.
        getActivity().registerReceiver(themeChangeReceiver, new IntentFilter("action_theme_change_finish"));
        return rootView;
    }

    @Override
    public void onDestroy() {
        ThemeManager.getInstance().getDirListenerManager().removeListener(this);
        getActivity().unregisterReceiver(themeChangeReceiver);
        // Stops the auto-advance timer and drops any queued step message, so the handler does not
        // touch the gallery after destruction.
        timer.cancel();
        handler.removeMessages(1);
        super.onDestroy();
    }

    public BroadcastReceiver themeChangeReceiver  = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast only triggers a redraw of the list rows on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    };

    /**
     * Called through the ThemeDirListener registration. It flips downloaded to download when the
     * theme manager no longer has the skin, and download to downLoaded when it does; skins in any
     * other state are left alone.
     */
    @Override
    public void refreshSkinStates() {
        for(SkinModel sm: skinList){
            if(sm.state.equals(SkinModel.State.downLoaded) && !ThemeManager.getInstance().isSkinDownloaded(sm)){
                sm.state = SkinModel.State.download;
            }else if(sm.state.equals(SkinModel.State.download) && ThemeManager.getInstance().isSkinDownloaded(sm)){
                sm.state = SkinModel.State.downLoaded;
            }
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Each returned item becomes a SkinModel, starts as downLoaded if the theme manager already
     * has it, and is appended to skinList and, when flagged for the banner, to emotionSkinList.
     * The adapter and gallery are then set up on the UI thread even if the list key is absent.
     */
    public void loadSkinList()
    {
        ServiceProvider.getSkinList(1, 3, 0, 20, new INetResponse() {
            @Override
            public void response(INetRequest req, final JsonValue obj, Throwable error) {
                if(obj instanceof JsonObject){
                    JsonObject result = (JsonObject) obj;
                    if(Methods.noError(req, result)){
                        JsonArray list = result.getJsonArray("list");
                        if(list != null){
                            for(int i=0; i<list.size(); i++){
                                JsonObject themeModel = (JsonObject) list.get(i);
                                SkinModel model = new SkinModel(themeModel);
                                if(ThemeManager.getInstance().isSkinDownloaded(model)){
                                    model.state = SkinModel.State.downLoaded;
                                }
                                skinList.add(model);
                                if(model.showInBanner){
                                    emotionSkinList.add(model);
                                }
                            }
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter = new SkinMarketListAdapter(skinList, getActivity());
                                listView.setAdapter(adapter);

                                initGallery();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Created without a looper, so it uses the looper of the thread that builds the fragment.
     * Message 1 fakes a right key press to move the gallery one item, with sound effects off so
     * the step is silent.
     */
    final Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            if (msg.what == 1)
            {

                gallery.setSoundEffectsEnabled(false);
                gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
                gallery.setSoundEffectsEnabled(true);
            }
        }
    };

    Timer timer = new Timer();

    /**
     * Gallery positions are reduced modulo the banner list size, so with 4 banner skins position 6
     * selects index 2 for both the dots and the detail page.
     */
    public void initGallery()
    {
        gallery.setImageActivity(this);
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                // 改变point
                i = i % emotionSkinList.size();
                updateBannerPoints(i);
            }

            public void onNothingSelected(AdapterView<?> adapterView)
            {
            }
        });
        ImageAdapter adapter=new ImageAdapter(emotionSkinList,getActivity());
        gallery.setAdapter(adapter);
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                arg2 = arg2 % emotionSkinList.size();
                SkinDetailFragment.show(getActivity(), emotionSkinList.get(arg2));
            }
        });

        // With zero or one banner skin, the timer is cancelled for good and swiping is turned off,
        // so the banner stays still.
        if (emotionSkinList.size() <= 1)
        {
            if (timer != null)
            {
                timer.cancel();

            }
            // 设置gallery不支持手势处理
            gallery.gestureDisabled = true;
        }
        else
        {
            // Otherwise the gallery starts at position 3 with one-second slides, and the timer
            // task first runs after 5 seconds and then every 5 seconds.
            gallery.setSelection(3);
            gallery.setAnimationDuration(1000);
            imageTimerTask = new ImageTimerTask();
            timer.scheduleAtFixedRate(imageTimerTask, 5000, 5000);
            // Waits 1.5 seconds, then, holding the task's lock, sets ready and wakes any timer run
            // blocked in its wait loop.
            new Thread()
            {
                public void run()
                {
                    try
                    {
                        Thread.sleep(1500);
                    }
                    catch (InterruptedException e1)
                    {
                        e1.printStackTrace();
                    }
                    synchronized (imageTimerTask)
                    {
                        if (!galleryReady)
                        {
                            imageTimerTask.ready = true;
                            imageTimerTask.notifyAll();
                        }
                    }
                    galleryReady = true;
                }
            }.start();
        }
    }

    /**
     * 刷新点的界面 改变选择点
     *
     * @param pos
     */
    private void updateBannerPoints(int pos)
    {
        // 清空之前的点
        pointsContainer.removeAllViews();
        // A single banner skin leaves the container empty after the clear above.
        if(emotionSkinList.size() == 1){
            return;
        }

        // 从新添加点
        for (int i = 0; i < emotionSkinList.size(); i++)
        {
            ImageView imageView = new ImageView(getActivity());

            // Only the dot at pos uses the selected image; the caller has already reduced pos
            // modulo the list size.
            if (i == pos)
            {
                imageView.setImageResource(R.drawable.skin_emotion_banner_selected);
            }
            else
            {
                imageView.setImageResource(R.drawable.skin_emotion_banner_unselect);
            }
            // 设置布局参数
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    15, 15);
            // Dots are 15 by 15 pixels, with a 10 dp left margin converted to pixels once in the
            // field initializer.
            layoutParams.setMargins(pointMargin, 0, 0, 0);
            imageView.setLayoutParams(layoutParams);
            pointsContainer.addView(imageView);
        }
    }

    @Override
    public void onEnterAnimationEnd(Animation animation) {
        super.onEnterAnimationEnd(animation);
        loadSkinList();
    }

    // 自动轮播功能
    class ImageTimerTask extends TimerTask
    {
        /**
         * Starts true; run blocks only while it is false, and the start-up thread in initGallery
         * sets it and notifies.
         */
        public volatile boolean ready = true;

        @Override
        public void run()
        {
            // Runs on the Timer thread. While not ready it sleeps 100 ms and waits on the task's
            // monitor; an interrupt is cleared and the loop checks again.
            synchronized (this)
            {
                while (!ready)
                {
                    try
                    {
                        Thread.sleep(100);
                        this.wait();
                    }
                    catch (InterruptedException e)
                    {
                        Thread.interrupted();
                    }
                }
            }
            try
            {
                // The next position goes into the message bundle as pos, so a selection of 3 gives
                // 4; the handler itself moves the gallery by one key press.
                int picIndex = gallery.getSelectedItemPosition() + 1;
                Message msg = new Message();
                Bundle b = new Bundle();
                b.putInt("pos", picIndex);
                msg.setData(b);
                msg.what = 1;
                handler.sendMessage(msg);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
    }

}
