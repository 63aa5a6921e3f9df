/*
 * Binds one live-room item into a square card for a two-column profile grid. The card shows name,
 * viewer count, city, start time, a cover image and a live or replay state icon. setData rebuilds
 * the image options, attaches click handlers capturing the item, then fills the views, so
 * initViews must already have run. A live item (state 0) is added to LiveInfoHelper's cache, and
 * any other item is removed from it. A confirmed delete calls the server and, when the result is
 * 1, broadcasts ACTION_DELETE_LIVE with the room id.
 */
package com.meltavex.mobile.android.live;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.ImageLoaderUtils;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.live.service.LiveInfoHelper;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedImageHelper;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.CommonViewControl;
import com.meltavex.mobile.android.view.TopRoundedImageView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;

public class ProfileLiveAggregateViewCtrl extends CommonViewControl{

    /**
     * Broadcast action sent after a successful delete; the room id travels in
     * EXTRA_DELETE_LIVE_ID.
     */
    public static final String ACTION_DELETE_LIVE = "com.meltavex.mobile.android.DELETE_LIVE";
    public static final String EXTRA_DELETE_LIVE_ID = "DELETE_LIVE_ID";
    private final int itemMargin = Methods.dpToPx(10); // 间距
    /**
     * Two columns separated by three margins. Example: a 1080px screen with a 30px margin gives
     * (1080 - 90) / 2 = 495px.
     */
    private final int itemSize = (Variables.screenWidthForPortrait - (itemMargin*3)) / 2;
    private TextView nameText;
    private TextView watchCountText;//观看人数
    private TextView timeText;//时间
    private TextView cityText;//地名
    private TextView stateText;//状态
    private RelativeLayout coverLayout;
    private TopRoundedImageView coverImage;//封面
    private ImageView deleteButton;//删除按钮
    private RelativeLayout deleteLayout;
    private LoadOptions loadOptions;
    private RenrenConceptDialog deleteDialog;
    /**
     * Also decides delete visibility for replay items in updateStateIcon.
     */
    private boolean isSelf; // 是否本人，决定是否显示删除
    /**
     * The name is set only when it is non-empty, so a recycled card keeps its previous name
     * otherwise.
     */
    private void bindData(LiveDataItem aggregateModel) {
        if(!TextUtils.isEmpty(aggregateModel.tagName)){
            nameText.setText(aggregateModel.tagName);
        }
        String watchCountStr = String.valueOf(aggregateModel.viewerTotalCount);
        if(!TextUtils.isEmpty(watchCountStr)){
            watchCountText.setText(watchCountStr);
        }
        //封面
        String coverUrl = aggregateModel.coverImgUrl;

        // Only URLs ending in ".jpg" are rewritten to the 300x300 q85 thumbnail form; any other
        // URL is loaded unchanged.
        if(!TextUtils.isEmpty(coverUrl) && coverUrl.endsWith(".jpg")){
            //取缩略图
            String thumnailUrl = NewsfeedImageHelper.getInstance().getImageUrl(NewsfeedImageHelper.PhotoType.IMAGE_300X300Q85,aggregateModel.coverImgUrl);
            coverImage.loadImage(thumnailUrl, loadOptions, new BaseImageLoadingListener());
        }else {
            coverImage.loadImage(aggregateModel.coverImgUrl, loadOptions, new BaseImageLoadingListener());
        }
        // State 0 is treated as live: the room id is cached with its player id. Any other state
        // removes the room from that cache.
        if (aggregateModel.liveState == 0) {
            LiveInfoHelper.Instance.addIntoCache(aggregateModel.liveRoomId, aggregateModel.playerId);
        } else {
            LiveInfoHelper.Instance.removeExpireCache(aggregateModel.liveRoomId);
        }
        updateStateIcon(aggregateModel);

        // 直播city字段
        if(!TextUtils.isEmpty(aggregateModel.liveCity)) {
            cityText.setVisibility(View.VISIBLE);
            cityText.setText(aggregateModel.liveCity);
        }else{
            cityText.setText("地球");
        }
        // 直播时间字段
        timeText.setText(DateFormat.formatTime(aggregateModel.startTime));
    }

    /**
     * Listeners are replaced on every setData, so a recycled card acts on the item bound most
     * recently.
     */
    private void bindListeners(final LiveDataItem liveDataItem) {
        coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpLog.create("Bl").setAction("Ia").commit();
                ArrayList<LiveDataItem> data = new ArrayList<LiveDataItem>();
                data.add(liveDataItem);
                // Opens the video screen with a one-item list and position 0.
                LiveVideoActivity.startWithPosition(VarComponent.getCurrentActivity(),0,false, 1,data);
            }
        });
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Broadcasts only when "result" exists and its number, cast to int, equals 1; any
                // other reply does nothing.
                INetResponse response = new INetResponseWrapper() {
                    @Override
                    public void onSuccess(INetRequest request, JsonObject response) {
                        if (response.containsKey("result")) {
                            if ((int) response.getNum("result") == 1) {
                                Intent intent = new Intent();
                                intent.putExtra(EXTRA_DELETE_LIVE_ID, liveDataItem.liveRoomId);
                                intent.setAction(ACTION_DELETE_LIVE);
                                VarComponent.getCurrentActivity().sendBroadcast(intent);
                            }
                        }
                    }
                };
                // The delete request is sent only from the positive button; cancel just closes the
                // dialog.
                deleteDialog = new RenrenConceptDialog.Builder(VarComponent.getCurrentActivity())
                        .setMessage("确定删除该直播回放吗？")
                        .setNegativeBinderButton("取消",null)
                        .setPositiveBinderButton("确定",new RenrenConceptDialog.BinderOnClickListener() {
                            @Override
                            public void onClick(View v, RenrenConceptDialog.Binder binder) {
                                ServiceProvider.deleteLiveRoom(
                                        liveDataItem.playerId,
                                        liveDataItem.liveRoomId,
                                        response, false);
                            }
                        }).create();
                deleteDialog.show();
            }
        });
    }

    public ProfileLiveAggregateViewCtrl(boolean isSelf){
        this.isSelf = isSelf;
    }

    @Override
    public int getLayoutId() {
        return R.layout.profile_live_aggregate_single_view;
    }


    /**
     * Sizes both the cover image and its container to the itemSize square. The container gets 3dp
     * left and 2dp right margins.
     */
    @Override
    protected void initViews() {
        super.initViews();
        nameText = (TextView) rootView.findViewById(R.id.tagNameText);
        watchCountText = (TextView) rootView.findViewById(R.id.live_watch_count);
        timeText = (TextView) rootView.findViewById(R.id.timeText);
        cityText = (TextView) rootView.findViewById(R.id.cityText);
        stateText = (TextView) rootView.findViewById(R.id.liveVideoState);
        RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        imageViewParams.width = itemSize;
        imageViewParams.height = itemSize;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.width = itemSize;
        layoutParams.height = itemSize;
        layoutParams.setMargins(Methods.dpToPx(3), 0, Methods.dpToPx(2), 0);

        coverLayout = (RelativeLayout) rootView.findViewById(R.id.coverImage_layout);
        coverImage = (TopRoundedImageView) rootView.findViewById(R.id.coverImage);
        coverImage.setLayoutParams(imageViewParams);
        coverLayout.setLayoutParams(layoutParams);
        deleteButton = (ImageView) rootView.findViewById(R.id.delete_btn);
        deleteLayout = (RelativeLayout) rootView.findViewById(R.id.delete_layout);
        // This is only the initial visibility; updateStateIcon overrides it for each bound item.
        if(isSelf){
            deleteLayout.setVisibility(View.VISIBLE);
        }else{
            deleteLayout.setVisibility(View.GONE);
        }
    }

    /**
     * loadOptions must be built before bindData, which passes it to every image load. The default
     * drawable serves both as placeholder and as failure image.
     */
    public void setData(LiveDataItem aggregateModel){
        loadOptions = new LoadOptions();
        loadOptions.imageOnFail = R.drawable.news_list_thumb_ddfault;
        loadOptions.stubImage = R.drawable.news_list_thumb_ddfault;
        loadOptions.cropType = ImageLoaderUtils.CropType.CROP_MIDDLE;
        loadOptions.animationForAsync = true;
        bindListeners(aggregateModel);
        bindData(aggregateModel);
    }

    /**
     * A live item shows the live icon and always hides delete, even for the owner. A replay shows
     * the playback icon and offers delete only when isSelf.
     */
    private void updateStateIcon(LiveDataItem aggregateModel){
        if(aggregateModel.liveState == 0){
            stateText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.feed_ic_live,0,0,0);
            deleteLayout.setVisibility(View.GONE);
        } else {
            stateText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.feed_ic_live_playback,0,0,0);
            deleteLayout.setVisibility(isSelf ? View.VISIBLE : View.GONE);
        }
    }
}
