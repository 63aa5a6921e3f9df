package com.meltavex.mobile.android.newsfeed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDiskIOException;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.desktop.DesktopActivityManager;
import com.meltavex.mobile.android.gallery.MultiImageManager;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.news.InstantNewsFragment;
import com.meltavex.mobile.android.photo.stamportaggather.PhotoStampOrTagGatherFragment;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.topic.TopicCollectionFragment;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;
import com.meltavex.mobile.utils.TimeUtils;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class HorTipsBuilder
{
    private static final String TAG = "HorTipsBuilder";
    
    private static final int MAX_DAILY_SHOWS = 3; // 每天最多显示次数
    private static final int SHOW_INTERVAL = 4; // 显示间隔
    private static final int INITIAL_COUNT = 1; // 初始显示次数
    
    HorTipsManager tipsManager; // 提示栏管理器引用
    ViewGroup instantNewsGroup; // 即时通知提示
    ViewGroup notifyGroup; // 系统通知提示
    ViewGroup selectTabGroup; // 订阅提示
    
    private int count;
    private boolean isVisible;
    private boolean isShowing;

    private ImageView headerIcon;
    private AutoAttachRecyclingImageView thumbnailImage1; // 图片1
    private AutoAttachRecyclingImageView thumbnailImage2; // 图片2
    private AutoAttachRecyclingImageView thumbnailImage3; // 图片3
    private AutoAttachRecyclingImageView thumbnailImage4; // 图片4
    private AutoAttachRecyclingImageView thumbnailImage5; // 图片5
    
    private ImageView secondHeaderIcon;
    private TextView headerText;
    
    TextView instantNewsCountText; // 通知数量文本
    private LinearLayout headerLayout;
    
    private View headerView;
    
    private AtomicBoolean pendingFlag;
    private String pendingText;
    
    BaseActivity activity; // 当前Activity
    
    private View selectTabView = null;

    public ArrayList<String> imageUris = new ArrayList<String>(); // 最近展示照片

    private Cursor imageCursor = null; // 最近展示照片查询cursor
    
    private ArrayList<AutoAttachRecyclingImageView> thumbnailViews; // 缩略图列表
    private ViewGroup thumbnailGroup; // 缩略图容器
    private View thumbnailView; // 缩略图视图
    
    // 全局未读通知数量（静态共享）
    static int unreadCount = SettingManager.getInstance().getInstantNewsCount();

    private long queryStartTime = 0; // 查询开始时间

    public ArrayList<Integer> imageIds = new ArrayList<Integer>(); // 图片ID列表
    
    private ImageView thumbnailIcon; // 缩略图图标
    TextView notifyText; // 通知文本
    private View instantNewsView; // 即时通知视图
    private LayoutInflater mInflater; // 布局填充器
    public HorTipsBuilder(BaseActivity activity, HorTipsManager tipsManager) {
        mInflater = (LayoutInflater) RenrenApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.tipsManager = tipsManager;
    }
    
    private View worldTipView;
    private TextView worldTipText;

    /** 列表(ScrollOverListView)顶部加一条提示 X, 先藏着; 点一下收起 */
    public final void init() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(android.view.Gravity.CENTER);
        int padding = Methods.dpToPx(10);
        layout.setPadding(padding, padding, padding, padding);
        worldTipText = new TextView(activity);
        layout.addView(worldTipText);
        layout.setVisibility(View.GONE);
        layout.setOnClickListener(v -> hide());
        worldTipView = layout;
        tipsManager.addTipHeader(layout);
    }

    /** 显示提示 X: noNewContent 为 true 时说没有新内容, 否则提示下拉刷新 */
    public final void show(final boolean noNewContent) {
        if (worldTipView == null) {
            return;
        }
        activity.runOnUiThread(() -> worldTipText.setText(noNewContent
                ? R.string.world_tip_no_new_content : R.string.world_tip_has_new_content));
        tipsManager.showTipX(worldTipView);
    }

    public final void hide() {
        tipsManager.hideTipX(worldTipView);
    }

    private void addSelectTabHeader() {
        selectTabView = mInflater.inflate(R.layout.news_feed_select_tab, null);
        selectTabView.setBackgroundColor(NewsFeedSkinManager.getInstance().feedBgColor);
        NewsFeedSkinManager.getInstance().applySkin(selectTabView);
        selectTabGroup = (ViewGroup) selectTabView.findViewById(R.id.select_tab_shou);
        selectTabGroup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OpLog.create("Ai").setAction("Aa").submit();
                // Asks the feed to switch tabs by broadcast with show_index 1, then hides this
                // tip.
                Intent intent = new Intent("com.meltavex.android.mobile.newsfeed_selecttab");
                intent.putExtra("show_index", 1);
                RenrenApplication.getContext().sendBroadcast(intent);
                tipsManager.hideTipW(selectTabGroup);
            }
        });
        tipsManager.addHeaderView(selectTabView);
    }

    private void addInstantNewsHeader() {
        instantNewsView = mInflater.inflate(R.layout.instant_news_tip, null);
        instantNewsView.setBackgroundColor(NewsFeedSkinManager.getInstance().feedBgColor);
        NewsFeedSkinManager.getInstance().applySkin(instantNewsView);
        instantNewsGroup = (ViewGroup) instantNewsView.findViewById(R.id.instant_news_tip);
        instantNewsCountText = (TextView) instantNewsView.findViewById(R.id.instant_news_tip_txt);
        instantNewsGroup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                
                tipsManager.hideTipR(instantNewsGroup);
                Intent intent = new Intent(activity, InstantNewsFragment.class);
                activity.startActivity(intent);
            }
        });
        tipsManager.addHeaderView(instantNewsView);
    }

    private void updateInstantNewsTip() {
        if (hasUnreadCount()){
            activity.runOnUiThread(new Runnable() {
               
                @Override
                public void run() {
                    // The count is checked again on the UI thread because the static value may
                    // have dropped to 0 after this was posted.
                    if(unreadCount == 0) {
                        tipsManager.hideTipR(instantNewsGroup);
                        return;
                    }
                    // 如果提示V已显示，则隐藏它
                    if (HorTipsManager.tipVShown) {
                        tipsManager.hideTipV(notifyGroup);
                    }
                    // 如果提示W已显示，则隐藏它
                    if (tipsManager.tipWShown) {
                        tipsManager.hideTipW(selectTabGroup);
                    }
                    String local = "";
                    // Counts above 99 are shown as 99 using the separate dummy string.
                    if(unreadCount <= 99) {
                        local = String.format(RenrenApplication.getContext().getResources().getString(R.string.news_feed_notify_instant),unreadCount);
                    }else {
                        if(unreadCount > 99) {
                            local = String.format(RenrenApplication.getContext().getResources().getString(R.string.news_feed_instant_dummy),99);
                        }
                    }
                    instantNewsCountText.setText(local);
                    tipsManager.hideTipT(null);
                    tipsManager.hideTipS(null);
                }
            });
        }else {
            tipsManager.hideTipR(instantNewsGroup);
        }
    }

    /**
     * 判断是否有未读通知计数
     * 
     * @return 未读计数>0时返回true
     */
    private static boolean hasUnreadCount() {
        return unreadCount > 0;
    }

    private View notifyView = null; // 系统通知视图

    /**
     * 添加系统通知提示头部视图
     * 初始化系统通知视图并设置点击事件
     */
    private void addNotifyHeader() {
        notifyView = mInflater.inflate(R.layout.news_feed_notify_item_layout, null);
        notifyView.setBackgroundColor(NewsFeedSkinManager.getInstance().feedBgColor);
        NewsFeedSkinManager.getInstance().applySkin(notifyView);
        notifyGroup = (ViewGroup) notifyView.findViewById(R.id.news_feed_notify_item_txt);
        notifyText = (TextView) notifyView.findViewById(R.id.news_feed_notify_item_txt_txt);
        // This is the default text. showNotifyTip replaces it when the stored jump has
        // notify_content.
        notifyText.setText(String.format(RenrenApplication.getContext().getResources().getString(R.string.news_feed_notify_instant),1));
        notifyGroup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                
                tipsManager.hideTipV(notifyGroup);
                // Clicking turns the push notify tip off, so isPushNotifyTipOn keeps it from
                // showing again.
                SettingManager.getInstance().setPushNotifyTipOn(false);
                handlePushJump();
            }
        });
        tipsManager.addHeaderView(notifyView);
    }
    
    /**
     * The stored jump is cleared before it is dispatched, so each stored payload is acted on at
     * most once. "jump" 1 opens a topic by tag, 2 opens a sticker page with pasterId and
     * pasterType parsed as ints, and 3 opens a web page.
     */
    public static void handlePushJump() {
        String pushJump = SettingManager.getInstance().getPushJump();
        if(!TextUtils.isEmpty(pushJump)) {
            JsonObject jsonObj = (JsonObject)JsonParser.parse(pushJump);
            SettingManager.getInstance().setPushJump("");
            if(jsonObj == null){
                return ;
            }
            String value = jsonObj.getString("jump");
            if(!TextUtils.isEmpty(value) && value.equals("1")) {
                String tag = jsonObj.getString("tag");
                if(!TextUtils.isEmpty(tag)) {
                    Bundle args = new Bundle();
                    args.putString("source", "pushmsg");
                    TopicCollectionFragment.open(RenrenApplication.getContext(), null, tag, args);
                }
            }else if(!TextUtils.isEmpty(value) &&value.equals("2")) {
                String pasterId = jsonObj.getString("pasterId");
                String pasterType = jsonObj.getString("pasterType");
                String pasterName = jsonObj.getString("pasterName");
                Bundle args = new Bundle();
                args.putInt("normal_id", Integer.parseInt(pasterId));
                args.putString("stamp_name", pasterName);
                args.putInt("stamp_type", Integer.parseInt(pasterType));
                DesktopActivityManager.getInstance().openFragment(RenrenApplication.getContext(), null, PhotoStampOrTagGatherFragment.class, args,
                        null);
                
            }else if(!TextUtils.isEmpty(value) &&value.equals("3")) {
                String url = jsonObj.getString("url");
                if(!TextUtils.isEmpty(url)) {
                    Bundle args = new Bundle();
                    args.putBoolean("needDecode", false);
                    args.putString("url", url.contains("http://") || url.contains("https://") ? url : "http://" + url);
                    DesktopActivityManager.getInstance().openFragment(VarComponent.getCurrentActivity(), null,BaseWebViewFragment.class,args, null);
                }
            }
        }
    }
    
    // 判断当前日期是否在validity所设置的有效期以内
    private static boolean isWithinValidity() {
        String pushJump = SettingManager.getInstance().getPushJump();
        if(!TextUtils.isEmpty(pushJump)) {
            JsonObject jsonObj = (JsonObject)JsonParser.parse(pushJump);
            if(jsonObj == null){
                return false;
            }
            String validity = jsonObj.getString("validity");
            if(TextUtils.isEmpty(validity)) {
                return false;
            }
            String[] parts = validity.split("-");
            int[] times = Methods.toYearMonthDay(System.currentTimeMillis());
            if(parts != null && parts.length == 3) {
                if(times[0] > Integer.parseInt(parts[0])) {
                    return false;
                }
                if(times[0] == Integer.parseInt(parts[0])) {
                    if(times[1] > Integer.parseInt(parts[1])) {
                        return false;
                    }
                    if(times[0] == Integer.parseInt(parts[0])
                            && times[1] == Integer.parseInt(parts[1])) {
                        if(times[2] > Integer.parseInt(parts[2])) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * The tip shows only after SHOW_INTERVAL has passed and while neither tip R nor tip V is
     * shown. On the same day it shows at most MAX_DAILY_SHOWS times. On a new day the count
     * restarts at INITIAL_COUNT.
     */
    private void showDailyTip() {
        // 获取上次显示时间和当日已显示次数
        long lastShowTime = SettingManager.getInstance().getSelectTabTipTime(0L);
        int todayShowCount = SettingManager.getInstance().getSelectTabTipCount(0);
        
        // 检查是否超过显示间隔
        if (TimeUtils.isIntervalPassed(lastShowTime, System.currentTimeMillis(), SHOW_INTERVAL) 
                && !HorTipsManager.tipRShown 
                && !HorTipsManager.tipVShown) {
            
            // 检查是否是同一天
            if (TimeUtils.isSameDay(lastShowTime, System.currentTimeMillis())) {
                // 如果是同一天且未达到最大显示次数，则显示提示并增加计数
                if (todayShowCount < MAX_DAILY_SHOWS) {
                    SettingManager.getInstance().setSelectTabTipCount(todayShowCount + 1);
                    SettingManager.getInstance().setSelectTabTipTime(System.currentTimeMillis());
                    tipsManager.showTipW(selectTabGroup);
                }
            } else {
                // 如果不是同一天，则重置计数为1，显示提示
                SettingManager.getInstance().setSelectTabTipCount(INITIAL_COUNT);
                SettingManager.getInstance().setSelectTabTipTime(System.currentTimeMillis());
                tipsManager.showTipW(selectTabGroup);
            }
        }
    }

    private void hideSelectTab() {
        tipsManager.hideTipW(selectTabGroup);
    }

    /**
     * 添加所有头部提示视图
     */
    public final void addAllHeaders() {
         // Header views are passed to addHeaderView in this order.
         addInstantNewsHeader();
         addNotifyHeader();
         addSelectTabHeader();
    }

    /**
     * 应用头部间距
     * @param params 布局参数
     * @param hasTips 未使用，始终不设置底部间距
     */
    public final void applyHeaderMargins(final LinearLayout.LayoutParams params, final boolean hasTips)
    {
        // Fixed to false, so the bottom margin is always 0.
        final boolean withBottomMargin = false;
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                boolean hasVisibleTips = HorTipsManager.tipRShown ||
                    HorTipsManager.tipSShown ||
                    HorTipsManager.tipTShown ||
                    HorTipsManager.tipUShown ||
                    HorTipsManager.tipVShown ||
                    tipsManager.tipWShown ||
                    tipsManager.tipXShown;
                
                // When no tip is visible, the params are left untouched.
                if (!hasVisibleTips) {
                    return;
                }
                
                if (withBottomMargin) {
                    params.setMargins(0, Methods.dpToPx(10), 0, Methods.dpToPx(10));
                } else {
                    params.setMargins(0, Methods.dpToPx(10), 0, Methods.dpToPx(0));
                }
            }
        });
    }

    /** applyHeaderMargins under the name the publish placeholder runnables call. */
    public final void updateLayout(final LinearLayout.LayoutParams params, final boolean hasTips) {
        applyHeaderMargins(params, hasTips);
    }

    public final void refreshTips()
    {
        updateInstantNewsTip();
    }

    public final void updateUnreadState()
    {
        // The flag is set right away, before the UI update posted by updateInstantNewsTip runs.
        HorTipsManager.tipRShown = hasUnreadCount();
        // 处理全局未读计数的显示逻辑
        if (hasUnreadCount())
        {
            updateInstantNewsTip();
        }
        else
        {
            tipsManager.hideTipR(instantNewsGroup);
        }
    }

    /**
     * 判断提示是否已滚出屏幕
     * @return 如果提示已滚出屏幕返回true，否则返回false
     */
    public final boolean isTipsOffscreen()
    {
        // A tip counts as offscreen once its bottom edge is within 5 dp of the list top or above
        // it.
        if (HorTipsManager.tipTShown && instantNewsView.getBottom() - Methods.dpToPx(5) <= 0)
        {
            return true;
        }
        return HorTipsManager.tipVShown && notifyView.getBottom() - Methods.dpToPx(5) <= 0;
    }

    /**
     * 显示Notify消息框
     */
    public final void showNotifyTip() {
        // The notify tip needs both the setting switch and an unexpired validity date.
        if (SettingManager.getInstance().isPushNotifyTipOn() && isWithinValidity()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 如果提示R已显示，则不显示提示V
                    if (HorTipsManager.tipRShown) {
                        return;
                    }
                    
                    // 如果提示W已显示，则隐藏它
                    if (tipsManager.tipWShown) {
                        tipsManager.hideTipW(selectTabGroup);
                    }
                    String pushNotify = SettingManager.getInstance().getPushJump();
                    if(!TextUtils.isEmpty(pushNotify)) {
                        JsonObject jsonObj = (JsonObject)JsonParser.parse(pushNotify);
                        if(jsonObj == null){
                            return;
                        }
                        String notify_content = jsonObj.getString("notify_content");
                        if(!TextUtils.isEmpty(notify_content)) {
                            notifyText.setText(notify_content);
                        }
                
                    }
                    tipsManager.showTipV(notifyGroup);
                }
            });
        } else {
            tipsManager.hideTipV(notifyGroup); // 隐藏提示V
        }
    }

    /**
     * 隐藏系统通知提示
     * 通过tipsManager隐藏系统通知提示
     */
    public final void hideNotifyTip()
    {
        tipsManager.hideTipV(notifyGroup);
    }

    private View newTaskView; // 新手任务提示视图
    private TextView newTaskText;

    /** 新手任务提示头部，第一次显示时才加到列表头 */
    private void addNewTaskHeader() {
        newTaskView = mInflater.inflate(R.layout.news_feed_new_task_tip, null);
        newTaskView.setBackgroundColor(NewsFeedSkinManager.getInstance().feedBgColor);
        NewsFeedSkinManager.getInstance().applySkin(newTaskView);
        newTaskText = (TextView) newTaskView.findViewById(R.id.news_feed_new_task_tip_txt);
        tipsManager.addHeaderView(newTaskView);
    }

    /**
     * 显示新手任务提示：active 为真时提示去完成当前一步，否则只显示进度。stage 从0开始
     */
    public final void showNewTaskTips(final boolean active, final int stage) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (newTaskView == null) {
                    addNewTaskHeader();
                }
                int resId = active ? R.string.news_feed_new_task_tip_active : R.string.news_feed_new_task_tip;
                newTaskText.setText(RenrenApplication.getContext().getResources().getString(resId, stage + 1));
                newTaskText.setSelected(active);
                tipsManager.showNewTaskTip(newTaskView);
            }
        });
    }

    /** 收起或重新显示新手任务提示；还没显示过时不做什么 */
    public final void setNewTaskTipsVisible(boolean visible) {
        if (visible) {
            if (newTaskView != null) {
                tipsManager.showNewTaskTip(newTaskView);
            }
        } else {
            tipsManager.hideNewTaskTip(newTaskView);
        }
    }

    /**
     * 加载最近的照片
     * 
     * @param timeThreshold 距上次展示的最小间隔，以小时为单位
     * @param maxPhotos 返回的最大照片数量
     * @return 找到的照片数量达到maxPhotos时为真，否则为假
     */
    public final boolean loadRecentPhotos(int timeThreshold, int maxPhotos) {
        final long SECONDS_PER_HOUR = 60 * 60L;
        final long PADDING = 2 * 60 * 60;

        // 检查自上次显示以来是否已经过了足够的时间
        final long timeline = SettingManager.getInstance().getRecentPhotoTipTime();
        // All times here are in seconds, matching MediaStore DATE_ADDED. For example,
        // timeThreshold 24 requires 86400 seconds since the last recorded tip.
        long now = System.currentTimeMillis() / 1000;
        if (now - timeline < timeThreshold * SECONDS_PER_HOUR) {
            return false;
        }
        
        // A cursor left open by an earlier call is closed before it is replaced.
        if (imageCursor != null && !imageCursor.isClosed()) {
            imageCursor.close();
            imageCursor = null;
        }

        // The query starts at the later of the last tip time and the last query time, but never
        // earlier than two hours ago. For example, with now = 100000 and both stored times 0, it
        // starts at 92800.
        queryStartTime = timeline;
        final long qtimeline = SettingManager.getInstance().getRecentPhotoQueryTime();

        if (qtimeline > timeline) {
            queryStartTime = qtimeline;
        }
        if (queryStartTime < now - PADDING) {
            queryStartTime = now - PADDING;
        }
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        final String[] IMAGE_PROJECTION = { MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
        StringBuffer selection = new StringBuffer();

        selection.append(MediaStore.Images.ImageColumns.DATE_ADDED);
        selection.append(">=");
        selection.append(queryStartTime);
        selection.append(" AND ");
        selection.append(MediaStore.Images.ImageColumns.DATE_ADDED);
        selection.append("<=");
        selection.append(now);
        selection.append(" AND ");
        selection.append(MediaStore.Images.ImageColumns.SIZE);
        selection.append("> ");
        // SQLite evaluates this as 10240, so only images larger than 10 KB match.
        selection.append("10 * 1024");

        ContentResolver resolver = activity.getContentResolver();

        try {
            imageCursor = resolver.query(images, IMAGE_PROJECTION, selection.toString(),
                    null, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");

        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
            if (imageCursor != null && !imageCursor.isClosed()) {
                imageCursor.close();
                imageCursor = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (imageCursor != null && !imageCursor.isClosed()) {
                imageCursor.close();
                imageCursor = null;
            }
        }

        // imageUris is refilled on every successful query. If the query threw, the cursor is null
        // and the method returns false.
        if (imageCursor != null && !imageCursor.isClosed()) {
            imageUris.clear();
            try {
                if (imageCursor.moveToFirst()) {
                    int columnIndex;
                    int columnName;
                    do {
                        columnIndex = imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        columnName = imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                        String imagePath = imageCursor.getString(columnIndex);
                        String photoName = imageCursor.getString(columnName);
                        // Images in the "Renren" bucket are skipped. In a do-while, continue still
                        // runs moveToNext in the loop condition.
                        if ("Renren".equals(photoName)) {
                            continue;
                        }
                        File file = new File(imagePath);
                        if (file.exists()) {
                            String uri = Uri.fromFile(file).toString();
                            if (!TextUtils.isEmpty(uri)) {
                                imageUris.add(uri);
                                int imageID = MultiImageManager.getImageId(RenrenApplication.getContext(), imagePath);
                                imageIds.add(imageID);
                            }
                            // The count is checked only after a file that exists, so missing files
                            // never end the scan early.
                            if (imageUris.size() >= maxPhotos) {
                                break;
                            }
                        }
                    } while (imageCursor.moveToNext());
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (imageCursor != null && !imageCursor.isClosed()) {
                imageCursor.close();
                imageCursor = null;
            }
            // The tip time is recorded only when maxPhotos photos were found. A shorter result
            // leaves it unchanged, so the next call may query again.
            if (imageUris.size() >= maxPhotos) {
                SettingManager.getInstance().setRecentPhotoTipTime(now);
                return true;
            }
        }
        return false;
    }

    /**
     * 设置未读通知计数
     * @param i 新的未读计数
     */
    public final void setUnreadCount(int i)
    {
        // The count is static, so every builder instance sees the new value.
        HorTipsBuilder.unreadCount = i;
        updateInstantNewsTip(); // 更新即时通知提示
    }
}
