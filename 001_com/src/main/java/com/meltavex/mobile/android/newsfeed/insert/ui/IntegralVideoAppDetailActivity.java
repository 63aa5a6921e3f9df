/*
 * Shows the detail page of an app advertised by an incentive video: the launching intent supplies
 * the video data, a report URL and an ad id, and the page fills in app name, icon, rating,
 * download count and a horizontally scrolling row of screenshots with position dots. onCreate must
 * read the extras before loadAppInfo and initView, since both use videoData and initView also
 * reads the install state. Clicking the button, icon or name reports an ad action, then opens the
 * installed app or downloads it or opens its page. A package-added receiver, live from onCreate to
 * onDestroy, rechecks installation and relabels the button.
 */
package com.meltavex.mobile.android.newsfeed.insert.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.newsfeed.insert.NewsfeedInsertUtil;
import com.meltavex.mobile.android.newsfeed.insert.model.IntegralVideoData;
import com.meltavex.mobile.android.newsfeed.monitor.utils.DeviceInfoUtils;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.webview.SimpleAppWebViewFragment;

import java.util.ArrayList;

/**
 * 激励视频的APP详情页
 */
public class IntegralVideoAppDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener, ViewPager.OnPageChangeListener {


    /**
     * Log tag used by the install receiver.
     */
    private static final String TAG = "marion";

    private GridView imageGrid;

    private LinearLayout bottomPointLayout;

    private ViewPager viewPager; // app 介绍图大图 viewPager


    /**
     * 页面参数 激励视频
     */

    private IntegralVideoData videoData; // 激励视频数据

    /**
     * Shared by both dot builders and both dot-selection methods; whichever builder ran last owns
     * it, and selection indexes into it by position.
     */
    private ImageView[] dotViews;

    /**
     * Width of one screenshot cell, 7/4 of gridHeight; read by the adapter and by the
     * scroll-position math.
     */
    private int itemWidth;

    /**
     * Two thirds of the portrait screen width; set in initView before the adapter reads it.
     */
    private int gridHeight;

    /**
     * After readIntentExtras this is the same list object as videoData.imageUrls.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();

    private String adId;

    private String reportUrl;

    private RelativeLayout topLayout;

    private LinearLayout topPointLayout;

    private TextView appNameView;// APP名称

    private TextView downloadCountView;// 下载人数

    private RatingBar ratingBar;

    private Button downloadButton;

    private ImageView closeButton;

    private AutoAttachRecyclingImageView appIcon;

    private ScrollListenerHorizontalScrollView scrollView;

    private Context context;

    private RelativeLayout contentLayout;

    private ArrayList<View> topViews = new ArrayList<>();

    private AppInstallReceiver installReceiver;

    private String packageName;// 安装包名

    /**
     * Drives both the button label and what a click does; refreshed by loadAppInfo.
     */
    private boolean appInstalled = false;// 是否已经安装

    /**
     * 更新APP的安装状态
     */
    private void loadAppInfo() {
        // Resolves the package from the app name, then checks whether it is installed; videoData
        // must already be set. The receiver calls this again after any package install.
        packageName = DeviceInfoUtils.getPackageNameByAppName(videoData.appName);
        appInstalled = Methods.isAppInstalled(Methods.getAppContext(), packageName.trim());
    }

    private void readIntentExtras() {
        // Expects the extras written by start, which refuses a null videoData; with no videoData
        // extra the last line throws on a null object.
        Intent intent = getIntent();
        videoData = (IntegralVideoData) intent.getSerializableExtra("videoData");
        reportUrl = intent.getStringExtra("reportUrl");
        adId = intent.getStringExtra("adId");

        imageUrls = videoData.imageUrls;
    }

    /**
     * 动态添加底部标记小点（表示介绍图数量）
     */
    private void initBottomDots() {
        bottomPointLayout = (LinearLayout) findViewById(R.id.bottom_point_lay);
        // Builds one dot per topViews entry, each with a 10px left and 5px bottom margin,
        // replacing any dotViews array already there.
        dotViews = new ImageView[topViews.size()];
        // 循环取得小点图片
        for (int i = 0; i < dotViews.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(10, 0, 0, 5);
            imageView.setLayoutParams(layoutParams);
            imageView.setBackgroundResource(R.drawable.v_5_7_emotion_point);
            dotViews[i] = imageView;
            bottomPointLayout.addView(imageView);
        }
    }


    /**
     * 动态添加顶部标记小点（表示介绍图数量）
     */
    private void initTopDots() {
        topPointLayout = (LinearLayout) findViewById(R.id.top_point_lay);
        // One dot per screenshot; the first starts highlighted to match position 0 before any
        // scroll.
        dotViews = new ImageView[videoData.imageUrls.size()];
        // 循环取得小点图片
        for (int i = 0; i < dotViews.length; i++) {
            ImageView imageView = new ImageView(this);
            // Dot size and margin are raw pixels, not dp.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(10, 10);
            layoutParams.setMargins(10, 0, 0, 0);
            imageView.setLayoutParams(layoutParams);
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.newsfeed_insert_dot_current);
            } else {
                imageView.setBackgroundResource(R.drawable.newsfeed_insert_dot_other);
            }
            dotViews[i] = imageView;
            topPointLayout.addView(imageView);
        }

    }

    // 注册安装Action监听
    private void registerInstallReceiver() {
        installReceiver = new AppInstallReceiver();
        IntentFilter installFilter = new IntentFilter();
        // Package broadcasts carry a package: data URI, so without this scheme the filter would
        // never match ACTION_PACKAGE_ADDED.
        installFilter.addDataScheme("package");
        installFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        registerReceiver(installReceiver, installFilter);
    }

    public static void launch(Activity activity, IntegralVideoData videoData, String reportUrl, String adId) {
        // Delegates straight to start.
        start(activity, videoData, reportUrl, adId);
    }

    /**
     * videoData 视频数据
     * reportUrl 上报地址
     * adId
     */
    public static void start(Activity activity, IntegralVideoData videoData,
                             String reportUrl, String adId) {

        // A null videoData is dropped silently, since every later step of the page dereferences
        // it.
        if (videoData == null) {
            return;
        }
        Intent playIntent = new Intent(activity, IntegralVideoAppDetailActivity.class);
        playIntent.putExtra("videoData", videoData);
        playIntent.putExtra("reportUrl", reportUrl);
        playIntent.putExtra("adId", adId);
        activity.startActivity(playIntent);
        // Applies the scale-in and scale-out animations to this transition; it must follow
        // startActivity.
        activity.overridePendingTransition(R.anim.center_scale_in, R.anim.center_scale_out);
    }

    private void handleDownloadClick() {
        // Null or empty URL: show a toast and do nothing else.
        if (TextUtils.isEmpty(videoData.downloadUrl)) {
            Toast.makeText(context, "下载连接无效!", Toast.LENGTH_SHORT).show();
            return;
        }
        // 如果是安装包 点击后直接下载
        if (videoData.downloadUrl.endsWith(".apk")) { // 直接下载
            // The suffix test is case-sensitive, so a URL ending in .APK takes the web page path.
            NewsfeedInsertUtil.downloadApp(videoData.appName, videoData.downloadUrl,
                    adId, 1, String.valueOf(videoData.id), reportUrl, true);
        } else { // 打开页面
            // Any other URL opens in a web view on whichever activity is current, carrying the
            // same ad id, video id and report URL.
            SimpleAppWebViewFragment.show(VarComponent.getCurrentActivity(), "", videoData.downloadUrl,
                    adId, 1, String.valueOf(videoData.id), videoData.appName, reportUrl);
        }
    }

    private void initView() {
        topLayout = (RelativeLayout) findViewById(R.id.top_lay);
        topLayout.setOnClickListener(this);
        scrollView = (ScrollListenerHorizontalScrollView)findViewById(R.id.h_scroll_view);
        scrollView.setHorizontalScrollViewListener(new ScrollListenerHorizontalScrollView.HorizontalScrollViewListener() {
            @Override
            public void onScrollChanged(ScrollListenerHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Each scroll event recomputes which screenshot sits in the center and moves the
                // highlighted dot.
                updateDotsForScroll(x, oldx);
            }
        });

        // Sizes derive from the portrait width; e.g. 1080 gives gridHeight 1080 * 6 / 9 = 720 and
        // itemWidth 720 * 7 / 4 = 1260.
        int widthPixels = Variables.screenWidthForPortrait;
        imageGrid = (GridView) findViewById(R.id.img_grid);
        // One column per image keeps all screenshots in a single row; with the total width set
        // below, the grid is wider than the screen and scrolls inside the horizontal scroll view.
        imageGrid.setNumColumns(videoData.imageUrls.size());
        gridHeight = widthPixels * 6 / 9;
        itemWidth = gridHeight * 7 / 4; // 宽度 = 高度 * 7 / 4
        ViewGroup.LayoutParams layoutParams = imageGrid.getLayoutParams();
        layoutParams.height = gridHeight;
        layoutParams.width = imageUrls.size() * itemWidth; // 设置grid总宽度，可滑动
        imageGrid.setLayoutParams(layoutParams);
        imageGrid.setAdapter(new ImageAdapter(videoData.imageUrls));
        imageGrid.setOnItemClickListener(this);

        closeButton = (ImageView) findViewById(R.id.close_btn);
        closeButton.setOnClickListener(this);
        downloadButton = (Button) findViewById(R.id.download_btn);
        // Switches the label to open when the app is installed; otherwise the layout's text stays
        // until the receiver changes it.
        if (appInstalled) {
            downloadButton.setText("打开");
        }
        downloadButton.setOnClickListener(this);
        appNameView = (TextView) findViewById(R.id.app_name);
        appNameView.setOnClickListener(this);
        appNameView.setText(videoData.appName);

        // APP下载人数
        downloadCountView = (TextView) findViewById(R.id.app_down_count);
        String downText = videoData.downloadCount + "人已下载";
        downloadCountView.setText(downText);

        appIcon = (AutoAttachRecyclingImageView) findViewById(R.id.app_icon);
        appIcon.setOnClickListener(this);
        // The album placeholder shows both while the icon loads and if it fails.
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.imageOnFail = R.drawable.group_bg_album_image;
        loadOptions.stubImage = R.drawable.group_bg_album_image;
        appIcon.loadImage(videoData.iconUrl, loadOptions, null);

        ratingBar = (RatingBar) findViewById(R.id.rating_bar);
        ratingBar.setRating(videoData.rating);

        // Builds the dots that the scroll listener restyles.
        initTopDots();
    }


    // 释放安装的Action监听
    private void unregisterInstallReceiver() {
        // Skips unregistering when no receiver was created.
        if (installReceiver != null) {
            unregisterReceiver(installReceiver);
        }
    }

    private void selectBottomDot(int position) {
        // Highlights only the dot at position with the black variant; a position outside the array
        // leaves every dot plain.
        for (int i = 0; i < dotViews.length; i++) {
            if (i == position) {
                dotViews[i].setBackgroundResource(R.drawable.v_5_7_emotion_point_black);
            } else {
                dotViews[i].setBackgroundResource(R.drawable.v_5_7_emotion_point);
            }
        }
    }


    /**
     * 滑动更新索引
     *
     * @param x   新坐标
     * @param oldx 老坐标
     */
    private void updateDotsForScroll(int x, int oldx) {
        // 确定居中对齐的内容view
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        // With count 0, position stays 0 and both loops do nothing.
        int count = videoData.imageUrls.size();
        // 居中对齐view左边框位置距离屏幕左边框距离
        int dis = (itemWidth * 2 - widthPixels) / 2;
        int position = 0;

        for (int i = 0; i < count; i++) {
            // Matches (i - 1) * itemWidth + dis <= x < i * itemWidth + dis; with the numbers
            // above, x = 1000 falls in [720, 1980) giving position 1, and x = 300 gives 0.
            if (x < i * itemWidth + dis && x >= (i - 1) * itemWidth + dis) {
                position = i;
                break;
            }
            // Reset after every miss, so if no range matches, position ends as the last index.
            position = count - 1;
        }
        for (int i = 0; i < count; i++) {
            if (i == position) {
                dotViews[i].setBackgroundResource(R.drawable.newsfeed_insert_dot_current);
            } else {
                dotViews[i].setBackgroundResource(R.drawable.newsfeed_insert_dot_other);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Button, icon and name share one path: report the click first, then open or download.
        switch (v.getId()) {
            case R.id.download_btn:
            case R.id.app_icon:
            case R.id.app_name:
                NewsfeedInsertUtil.reportAdAction(reportUrl, adId, String.valueOf(videoData.id), 0, 1, 14);
                // Uses the install state from the last loadAppInfo, which the receiver refreshes.
                if (appInstalled) {
                    DeviceInfoUtils.launchApp(packageName);
                } else {
                    handleDownloadClick();
                }
                break;
            case R.id.close_btn:
                finish();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全屏功能
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Window flags and the no-title feature are set before this line because
        // requestWindowFeature has to come before setContentView.
        setContentView(R.layout.newsfeed_insert_integral_video_app_detail_layout);
        // The adapter and the toast use this stored context.
        context = this;
        readIntentExtras();
        
        registerInstallReceiver();
        // The install state must be known before initView sets the button label.
        loadAppInfo();
        initView();

    }


    @Override
    protected void onDestroy() {
        // Releases the receiver registered in onCreate before the activity is torn down.
        unregisterInstallReceiver();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (position >= 0 && position > topViews.size()) {
        }
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageScrolled(int position, float offset,
                               int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Moves the black-dot highlight to the selected page.
        selectBottomDot(position);
    }


    /**
     * 每个页面的ImagView
     */
    public class ImageAdapter extends BaseAdapter {
        private ArrayList<String> imageUrls = new ArrayList<String>();

        public ImageAdapter(ArrayList<String> imgList) {
            // The adapter keeps the caller's list reference, so it shares that list rather than a
            // copy.
            imageUrls = imgList;
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public Object getItem(int position) {
            return imageUrls.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            AutoAttachRecyclingImageView imgView;
            // New cells get a fixed size of itemWidth by gridHeight minus 10dp; recycled cells
            // keep their size and only get a new image.
            if (convertView == null) {
                imgView = new AutoAttachRecyclingImageView(context);
                imgView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, gridHeight - DisplayUtil.dpToPx(10f)));
                imgView.setBackgroundColor(getResources()
                            .getColor(R.color.newsfeed_integral_video_content));
                imgView.setScaleType(ImageView.ScaleType.FIT_XY);
                imgView.setPadding(2,0,2,0);
            } else {
                imgView = (AutoAttachRecyclingImageView) convertView;
            }
            LoadOptions loadOptions = new LoadOptions();
            loadOptions.imageOnFail = R.drawable.group_bg_album_image_big;
            loadOptions.stubImage = R.drawable.group_bg_album_image_big;
            // Decodes at cell width and 20dp taller than the grid, which is larger than the cell
            // as drawn.
            loadOptions.setSize(itemWidth, gridHeight + DisplayUtil.dpToPx(20f));
            String imgUrl = imageUrls.get(position);
            imgView.loadImage(imgUrl, loadOptions, null);
            return imgView;
        }

    }


    class GuidePagerAdapter extends PagerAdapter {

        ArrayList<View> pageViews = new ArrayList<View>();

        public GuidePagerAdapter(ArrayList<View> pageViews) {
            this.pageViews = pageViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added for this position.
            container.removeView(pageViews.get(position));
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page view must be an AutoAttachRecyclingImageView, and its image comes from the
            // activity's imageUrls at the same index, so pageViews and imageUrls must line up in
            // count and order.
            AutoAttachRecyclingImageView view = (AutoAttachRecyclingImageView) pageViews.get(position);
            LoadOptions loadOptions = new LoadOptions();
            loadOptions.imageOnFail = R.drawable.group_bg_album_image_big;
            loadOptions.stubImage = R.drawable.group_bg_album_image_big;
            view.loadImage(imageUrls.get(position), loadOptions, null);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity works because instantiateItem returns the page view itself as the key.
            return view == object;
        }
    }


    /**
     * app安装状态action监听
     */
    class AppInstallReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // The data string has the form package:<name>; substring(8) drops the
                // eight-character package: prefix for the log.
                Methods.logInfo(TAG, "AppInstallReceiver ---> "
                        + intent.getDataString().substring(8));
                // Rechecks only this ad's app, not the package named in the broadcast, so any
                // install triggers a recheck.
                loadAppInfo();
                if (appInstalled) {
                    // The label change is posted to the UI thread, and nothing here switches it
                    // back to download.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            downloadButton.setText("打开");
                        }
                    });
                }
            }
        }
    }
}
