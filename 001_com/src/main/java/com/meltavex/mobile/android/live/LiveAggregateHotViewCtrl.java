/*
 * Renders one live-stream cell of the aggregate list and routes taps on its cover to the matching
 * player screen. onBind looks up the child views and sizes the cover as a square, so it must run
 * before bind, which writes to those fields. bind then builds fresh image options, installs the
 * click listener and fills the views from one LiveDataItem. addItems separately flattens the
 * page's items into dataItems, the list handed to LiveVideoActivity on a tap, so it should be
 * called before the user can tap. viewType picks both which info row shows and what a tap opens.
 */
package com.meltavex.mobile.android.live;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.ImageLoaderUtils;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.ImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.live.service.LiveInfoHelper;
import com.meltavex.mobile.android.livetv.TVLiveActivity;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedImageHelper;
import com.meltavex.mobile.android.profile.ProfileIconUtils;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.CommonViewControl;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播聚合列表单个直播的controller
 */
public class LiveAggregateHotViewCtrl extends CommonViewControl{

    private TextView watchCountNew;
    private TextView cityTextNew;
    private LoadOptions loadOptions;
    private int position;
    /**
     * Rebuilt by addItems; the whole list, not just this cell's item, is passed to
     * LiveVideoActivity so the player can move between streams.
     */
    private ArrayList<LiveDataItem> dataItems = new ArrayList<LiveDataItem>(); // 存储LiveDataItem的items

    private final int margin = Methods.dpToPx(5);
    /**
     * Two cells share the portrait width minus one margin, with integer division; e.g. a 1080px
     * screen and a 15px margin give (1080 - 15) / 2 = 532px per side.
     */
    private final int cellSize = (Variables.screenWidthForPortrait - margin) / 2;   // 视频的大小，正方形
    public static final int TYPE_LIST = 0;
    public static final int TYPE_GRID = 1;
    public static final int TYPE_SHORT_VIDEO = 2;
    public static final int TYPE_OTHER = 3;
    /**
     * One of the TYPE_* constants; it decides whether row2 or row3 is shown, whether the
     * short-video badge appears and which screen a tap opens.
     */
    private int viewType;
    /**
     * When false, the new/hot tag icon and the "#topic" text stay hidden, and each tap on a list
     * or other cell logs one more event.
     */
    private boolean showTag = true;
    private RelativeLayout coverLayout ;  //封面的大小和高度
    private AutoAttachRecyclingImageView coverImage ;   //封面的图片
    private TextView championIcon; // 日冠角标图标
    private ImageView tagNameIcon; // 标签
    private ImageView liveStateIcon;  // 回放的图标 
    private ImageView shortVideoStateIcon; // 封面图上的小视频icon

    private LinearLayout row1; // 第一行
    private TextView wealthLevel; // 播放用户财富等级
    private TextView tag; //  话题的tag标签
    private TextView themeTitle; // 话题的话题名称
    private LinearLayout row2; // 第二行
    private TextView watchCount; // 观看数/位置/距离
    private TextView watchCountText; // 观看数/距离的单位
    private View divider; // 分隔线
    private TextView cityText; // 城市信息


    private AutoAttachRecyclingImageView activityIcon; // 活动icon

    //第三行
    private RelativeLayout row3; // 视频信息第三行
    private TextView userName; // 用户昵称
    private ImageView birthdayIcon;
    /**
     * The single-argument form leaves showTag at its default of true.
     */
    public LiveAggregateHotViewCtrl(int type) {
        this.viewType = type;
    }

    public LiveAggregateHotViewCtrl(int type, boolean showTag) {
        this.viewType = type;
        this.showTag = showTag;
    }


    /**
     * Runs before any bind call, since bindData writes to every view found here. The container
     * gets LinearLayout params and the image gets RelativeLayout params; both are forced to the
     * same cellSize square.
     */
    @Override
    protected void onBind() {
        super.onBind();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.height = params.width = cellSize;
        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        parms.height = parms.width = cellSize;

        // Short-video cells get a 5dp gap below the cover; other types keep no margin.
        if (viewType == TYPE_SHORT_VIDEO) {
            params.setMargins(0, 0, 0, Methods.dpToPx(5));
        }

        coverLayout = (RelativeLayout) rootView.findViewById(R.id.coverImage_layout);
        coverLayout.setLayoutParams(params);
        coverImage = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.coverImage);
        coverImage.setLayoutParams(parms);
        championIcon = (TextView) rootView.findViewById(R.id.champion_icon);
        tagNameIcon = (ImageView) rootView.findViewById(R.id.tagNameText);
        liveStateIcon = (ImageView) rootView.findViewById(R.id.live_state);
        shortVideoStateIcon = (ImageView) rootView.findViewById(R.id.live_state_for_short_video);
        // 第一行：财富等级、话题标签和主题
        row1 = (LinearLayout) rootView.findViewById(R.id.row1);
        wealthLevel = (TextView) rootView.findViewById(R.id.wealth_level);
        tag = (TextView) rootView.findViewById(R.id.tag);
        themeTitle = (TextView) rootView.findViewById(R.id.themeTitleText);
        // 第二行：观看人数、城市等信息
        row2 = (LinearLayout) rootView.findViewById(R.id.row2);
        watchCount = (TextView) rootView.findViewById(R.id.live_watch_count);
        watchCountText = (TextView) rootView.findViewById(R.id.live_watch_count_text);
        divider = rootView.findViewById(R.id.line);
        cityText = (TextView) rootView.findViewById(R.id.cityText);

        //第三行
        row3 = (RelativeLayout) rootView.findViewById(R.id.row3);
        userName = (TextView) rootView.findViewById(R.id.user_name);
        birthdayIcon = (ImageView) rootView.findViewById(R.id.zhubo_birthday_icon);
        watchCountNew = (TextView) rootView.findViewById(R.id.live_watch_count_new);
        cityTextNew = (TextView) rootView.findViewById(R.id.cityText_new);

        activityIcon = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.zhubo_acticity_icon);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.live_aggregate_page_tab_single_view;
    }


    /**
     * Needs loadOptions, which bind creates just before calling this. Every visibility is set on
     * both branches so that a second bind of the same views replaces what the first one set.
     * nearVideoState is tested three ways: below 0, equal to or below 0, and above 0. A value of 0
     * therefore takes the cover image and shows the divider and city, but still hides the champion
     * badge, tag icon and birthday icon.
     */
    private void bindData(final LiveDataItem liveDataItem){
        // An extraCount of 1 also skips the thumbnail rewrite below, and a tap on such an item
        // opens TVLiveActivity instead of the video player.
        if (liveDataItem.extraCount == 1) {
            row1.setVisibility(View.GONE);
            userName.setVisibility(View.GONE);
        } else {
            row1.setVisibility(View.VISIBLE);
            userName.setVisibility(View.VISIBLE);
        }

        // 加载图片
        String url="";
        // Nearby items (state above 0) show the streamer's head image in place of the room cover.
        if (liveDataItem.nearVideoState>0){
            url = liveDataItem.headUrl;
        } else {
            url = liveDataItem.coverImgUrl;
        }
        // jpg封面图请求缩略图
        if (!TextUtils.isEmpty(url) && url.endsWith(".jpg")) {
            if (liveDataItem.extraCount != 1) {
                url = NewsfeedImageHelper.getInstance().buildImageUrl(
                        NewsfeedImageHelper.PhotoType.IMAGE_300X300Q85, url);
                coverImage.loadImage(url, loadOptions, new BaseImageLoadingListener());
            } else {
                coverImage.loadImage(url, loadOptions, new BaseImageLoadingListener());
            }
        } else {
            coverImage.loadImage(url, loadOptions, new BaseImageLoadingListener());
        }


        // 日冠角标显示(附近模块也不需要处理)
        if (liveDataItem.dayChampion == 1 && liveDataItem.nearVideoState < 0) {
            championIcon.setVisibility(View.VISIBLE);
        } else {
            championIcon.setVisibility(View.GONE);
        }
        // tag标签显示与隐藏
        if (liveDataItem.playerType == 1 || liveDataItem.playerType == 3) {
            if (liveDataItem.nearVideoState < 0 && //附近数据不显示标签
                    championIcon.getVisibility() == View.GONE && // 日冠角标显示标签隐藏
                    showTag) {
                tagNameIcon.setVisibility(View.VISIBLE);
                if (liveDataItem.playerType == 1) { // 新晋
                    tagNameIcon.setImageResource(R.drawable.live_aggregate_xinjin);
                } else if (liveDataItem.playerType == 3) {  // 热门
                    tagNameIcon.setImageResource(R.drawable.live_aggregate_remen);
                }
            } else {
                tagNameIcon.setVisibility(View.GONE);
            }
        } else {
            tagNameIcon.setVisibility(View.GONE);
        }
        // 回放状态
        updatePlaybackState(liveDataItem);
        // 小视频的标记显示与隐藏
        if (viewType == TYPE_SHORT_VIDEO) {
            shortVideoStateIcon.setVisibility(View.VISIBLE);
        } else {
            shortVideoStateIcon.setVisibility(View.GONE);
        }
        // 更新主播生日icon
        if (liveDataItem.isBirthday==1&&liveDataItem.nearVideoState<0){
            birthdayIcon.setVisibility(View.VISIBLE);
            userName.setMaxWidth(Methods.dpToPx(60));
        } else {
            birthdayIcon.setVisibility(View.GONE);
            userName.setMaxWidth(Methods.dpToPx(75));
        }
        // 更新财富等级
        ProfileIconUtils.getInstance().setRankWealthLevel(liveDataItem.wealthRank,liveDataItem.wealthLevel,wealthLevel);
        AutoAttachRecyclingImageView im = new AutoAttachRecyclingImageView(RenrenApplication.getContext());
        LoadOptions loadOptions2 = new LoadOptions();
        im.loadImage(liveDataItem.wealthUrl, loadOptions2, new ImageLoadingListener() {
            @Override
            public boolean onNeedProgress() {
                return false;
            }

            @Override
            public void onLoadingStarted(String imageUri,
                                         RecyclingImageView view, LoadOptions options) {

            }

            @Override
            public void onLoadingProgress(int totalSize, int currentSize) {

            }

            @Override
            public void onLoadingFailed(String imageUri,
                                        RecyclingImageView view, LoadOptions options,
                                        FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri,
                                          RecyclingImageView views, LoadOptions options, Drawable image,
                                          boolean memoryCacheFlag) {

            }

            @Override
            public void onLoadingCancelled(String uri,
                                           RecyclingImageView view, LoadOptions options) {
            }

        });

        // 标签与主题显示处理
        if (!TextUtils.isEmpty(liveDataItem.tagName) && showTag) {
            tag.setText("#"+liveDataItem.tagName);
            tag.setPadding(Methods.dpToPx(5), 0, 0, 0);
        } else {
            tag.setText("");
            tag.setPadding(0, 0, 0, 0);
        }

        // 房间主题
        if (!TextUtils.isEmpty(liveDataItem.title)) {
            themeTitle.setText(liveDataItem.title);
        }
        // 观看人数/城市/距离
        if (liveDataItem.nearVideoState == 1){
            if (!TextUtils.isEmpty(liveDataItem.liveCity)) {
                watchCount.setText(liveDataItem.liveCity);
            } else {
                watchCount.setText("地球");
            }
            watchCount.setTextSize(13);
            watchCount.setTextColor(VarComponent.getCurrentActivity().getResources().getColor(R.color.white));
            watchCountText.setText("");
        } else if(liveDataItem.nearVideoState==2) {
            watchCount.setText(liveDataItem.distance);
            // An unparsable distance raises an exception that is caught and ignored, so the raw
            // string set just above stays on screen.
            try {
                // For example, "0.05" parses to 0.05, which is below 0.1, so the text becomes
                // "<0.1"; "1.2" is left as is.
                if (Float.parseFloat(liveDataItem.distance)<0.1f){
                    watchCount.setText("<0.1");
                }
            }catch (Exception e){}
            watchCount.setTextSize(15);
            watchCount.setTextColor(VarComponent.getCurrentActivity().getResources().getColor(R.color.white));
            watchCountText.setText("Km");
            watchCountText.setTextSize(12);
        } else {
            String watch = String.valueOf(liveDataItem.viewerTotalCount);
            if(!TextUtils.isEmpty(watch)){
                watchCount.setText(watch);
                watchCount.setTextSize(15);
                watchCount.setTextColor(VarComponent.getCurrentActivity().getResources().getColor(R.color.white_pressed));
            }
            watchCountText.setText("观看");
            watchCountText.setTextSize(13);
        }
        // 城市信息
        if (!TextUtils.isEmpty(liveDataItem.liveCity)) {
            cityText.setVisibility(View.VISIBLE);
            cityText.setText(liveDataItem.liveCity);
        } else {
            cityText.setText("地球");
        }
        setChannelStyle(cityText,liveDataItem.channelType);


        // 刷新缓存房间信息
        if (liveDataItem.liveState == 0) {
            LiveInfoHelper.Instance.addIntoCache(liveDataItem.liveRoomId,liveDataItem.playerId);
        } else {
            LiveInfoHelper.Instance.removeExpireCache(liveDataItem.liveRoomId);
        }

        // 分隔线和城市只在非小视频且非附近数据时显示
        if (viewType != TYPE_SHORT_VIDEO && liveDataItem.nearVideoState <= 0) {
            divider.setVisibility(View.VISIBLE);
            cityText.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
            cityText.setVisibility(View.GONE);
        }

        // The left pin drawable is cleared in the else branch so that a later non-nearby bind does
        // not keep it.
        if(liveDataItem.nearVideoState>0){
            Drawable left = ContextCompat.getDrawable(VarComponent.getCurrentActivity(), R.drawable.live_aggregate_city_left);
            watchCount.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
            watchCount.setCompoundDrawablePadding(Methods.dpToPx(7));
        } else {
            watchCount.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        // 活动标签
        if (liveDataItem.activityDecorate != null) {
            activityIcon.setVisibility(View.VISIBLE);
            activityIcon.loadImage(liveDataItem.activityDecorate);
        } else {
            activityIcon.setVisibility(View.GONE);
        }


        // 第二行和第三行的显示隐藏
        if (viewType == TYPE_LIST || viewType == TYPE_GRID) {
            row2.setVisibility(View.GONE);
            row3.setVisibility(View.VISIBLE);
            userName.setText(liveDataItem.name);
            if (!TextUtils.isEmpty(liveDataItem.liveCity)) {
                cityTextNew.setText(liveDataItem.liveCity);
            } else {
                cityTextNew.setText("地球");
            }
            watchCountNew.setText(String.valueOf(liveDataItem.viewerTotalCount));
        } else {
            row2.setVisibility(View.VISIBLE);
            row3.setVisibility(View.GONE);
        }
    }



    /**
     * The tap behaviour is read from viewType and the captured item and position at click time.
     * List and other cells log, then open TVLiveActivity or the video player. Grid cells log and
     * open the player at the same position. Short-video cells open a single room directly. Teen
     * mode shows a toast instead of opening the player, but it does not block TVLiveActivity or
     * the short-video path.
     */
    private void setClickListener(final LiveDataItem liveDataItem, final int position) {
        // 进入直播界面
        coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (viewType) {
                    case TYPE_LIST:
                    case TYPE_OTHER:

                        // Click-position logging covers only positions 0 through 49; the
                        // sub-action sent depends on a setting.
                        if (position >=0 && position < 50){
                            if (SettingManager.getInstance().isAlternateClickLogEnabled()){
                                OpLog.of("Bl")
                                        .setAction("Ab")
                                        .setSubAction("Ba")
                                        .setExtra("{position:" + position + ", playerId:" + liveDataItem.playerId + "}")
                                        .submit();
                            } else {
                                OpLog.of("Bl")
                                        .setAction("Ab")
                                        .setSubAction("Aa")
                                        .setExtra("{position:" + position + ", playerId:" + liveDataItem.playerId + "}")
                                        .submit();
                            }
                        }
                        // Logged for state 0 and above, which includes nearby items but not those
                        // with negative state.
                        if (liveDataItem.nearVideoState >= 0) {
                            OpLog.of("Au")
                                    .setAction("Ab")
                                    .setSubAction("Aa")
                                    .submit();
                        }
                        if (!showTag) {
                            OpLog.of("BI")
                                    .setAction("Cf").submit();
                        }
                        // Only a tap on position 1 is logged, and only while the matching setting
                        // is on.
                        if (position == 1 && SettingManager.getInstance().isPositionOneClickLogEnabled()) {
                            OpLog.of("Xp")
                                    .setAction("Aa")
                                    .setSubAction("Ac")
                                    .submit();
                        }
                        if (liveDataItem != null && liveDataItem.extraCount == 1) {
                            TVLiveActivity.launch(VarComponent.getCurrentActivity(), liveDataItem.liveRoomId, liveDataItem.playerId, liveDataItem.coverImgUrl, liveDataItem.extraFlag);
                        } else {
                            if (SettingManager.getInstance().isTeenModeEnabled()) {
                                Toast.makeText(v.getContext(), "当前为青少年模式，其他界面暂不能访问！", Toast.LENGTH_SHORT).show();
                            } else {
                                // List and other cells pass position - 1 as the start index into
                                // dataItems, while grid cells pass position unchanged.
                                LiveVideoActivity.startWithPosition(VarComponent.getCurrentActivity(), position - 1, false, 1, dataItems);
                            }
                        }
                        break;
                    case TYPE_GRID:
                        OpLog.of("Bl")
                                .setAction("Ka")
                                .setExtra("{playerId:" + liveDataItem.playerId + "}")
                                .submit();
                        if (SettingManager.getInstance().isTeenModeEnabled()) {
                            Toast.makeText(v.getContext(), "当前为青少年模式，其他界面暂不能访问！", Toast.LENGTH_SHORT).show();
                        } else {
                            LiveVideoActivity.startWithPosition(VarComponent.getCurrentActivity(), position, false, 1, dataItems);
                        }
                        break;
                    case TYPE_SHORT_VIDEO:
                        OpLog.of("Aw")
                                .setAction("Aa")
                                .setSubAction("Ab")
                                .submit();
                        LiveVideoActivity.startWithSource(VarComponent.getCurrentActivity(), liveDataItem.liveRoomId, liveDataItem.playerId, 0);
                        break;
                }
            }
        });
    }

    /**
     * Clears first, so each call replaces rather than appends. LiveDataItem entries are kept, and
     * nested lists are unpacked one level. Other objects are skipped. Duplicates are dropped via
     * contains, i.e. equals. For example, [A, [B, A], "x", C] yields [A, B, C].
     */
    public void addItems(List<Object> items) {
        dataItems.clear();
        for (int i = 0; i < items.size(); i ++) {
            if (items.get(i) instanceof LiveDataItem && !dataItems.contains(items.get(i))) {
                dataItems.add((LiveDataItem) items.get(i));
            }
            if (items.get(i) instanceof List) {
                List<LiveDataItem> lists = (List)items.get(i);
                for (int j = 0; j < lists.size(); j ++) {
                    if (lists.get(j) instanceof LiveDataItem && !dataItems.contains(lists.get(j))) {
                        dataItems.add(lists.get(j));
                    }
                }
            }
        }
    }
    public void clearItems(List<Object> items){

    }

    /**
     * Builds new LoadOptions on each call: the default thumbnail serves as both placeholder and
     * failure image, the crop is centred, and async loads animate. The listener is installed
     * before the views are filled; both use the same item.
     */
    public void bind(final LiveDataItem mlDataItems, int position) {

        this.loadOptions = new LoadOptions();
        this.loadOptions.imageOnFail = R.drawable.news_list_thumb_ddfault;
        this.loadOptions.stubImage = R.drawable.news_list_thumb_ddfault;
        this.loadOptions.cropType = ImageLoaderUtils.CropType.CROP_MIDDLE;
        this.loadOptions.animationForAsync = true;
        this.position = position;

        setClickListener(mlDataItems, position);
        bindData(mlDataItems);
    }


    private void setChannelStyle(TextView channelLabel,int channelType){
    }


    /**
     * State 0 hides the replay icon. Any other state shows the replay icon and hides the tag icon.
     */
    private void updatePlaybackState(LiveDataItem data) {

        if (data.liveState == 0) {
            liveStateIcon.setVisibility(View.GONE);
        } else {
            liveStateIcon.setVisibility(View.VISIBLE);
            tagNameIcon.setVisibility(View.GONE);
            liveStateIcon.setImageResource(R.drawable.live_aggregate_huifang);
        }
    }
}
