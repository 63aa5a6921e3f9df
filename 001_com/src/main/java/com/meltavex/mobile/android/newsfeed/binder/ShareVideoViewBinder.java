/*
 * Binds a shared video item, and for feed type 117 a live-video item. bindExtra stores the event
 * in currentEvent2 before calling super.bindExtra, and bindFrom reads that field to choose the
 * live icon. For type 117, bindExtra then shows the viewer and like counts and adds or removes the
 * room's live-info cache entry. For any other type it hides both count views. initSubViews must
 * run before binding, since the count views are used without null checks.
 */
package com.meltavex.mobile.android.newsfeed.binder;

import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.service.LiveInfoHelper;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.model.NewsfeedLiveVideoItem;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.IconImageView;

public class ShareVideoViewBinder extends NewsfeedShareBinder {
	
	private TextView likeCountView2;
	
	private TextView viewCountView;
	
	private NewsfeedEvent currentEvent2;

	
	public ShareVideoViewBinder(int layoutId,
			BaseFragment mapplication) {
		super(layoutId, mapplication);
	}

	@Override
	public void bindFrom(String from, View.OnClickListener clickListener) {
		super.bindFrom(from, clickListener);
		imageView.setIconType(IconImageView.IconType.VIDEO_ICON);
		// currentEvent2 is null until the first bindExtra, so only the video icon is set then.
		if (currentEvent2==null) {
			return;
		}
		// 判断直播状态
		if (currentEvent2.getFeedTypeId()==117) {
			NewsfeedLiveVideoItem liveVideoItem = currentEvent2.getFeedItem().getLiveVideoItem();
			int status = liveVideoItem.liveState;
			if (status==0) {
				imageView.setIconType(IconImageView.IconType.LIVE_ICON);
				IconImageView.VideoStatusIconType statusIconType = IconImageView.VideoStatusIconType.LIVE_VIDEO_PLAYING_ICON;
			} else {
				if (liveVideoItem.duration<=5000) { 
					imageView.setIconType(IconImageView.IconType.LIVE_ICON);
					IconImageView.VideoStatusIconType statusIconType = IconImageView.VideoStatusIconType.LIVE_VIDEO_FINISH_ICON;
				} else  if (status==1){
					imageView.setIconType(IconImageView.IconType.LIVE_ICON);
					IconImageView.VideoStatusIconType statusIconType = IconImageView.VideoStatusIconType.LIVE_VIDEO_PLAYTRANS_ICON;
				} else if (status==2) {
					imageView.setIconType(IconImageView.IconType.LIVE_ICON);
					IconImageView.VideoStatusIconType statusIconType = IconImageView.VideoStatusIconType.LIVE_VIDEO_PLAYBACK_ICON;
				} else {
					IconImageView.VideoStatusIconType statusIconType = IconImageView.VideoStatusIconType.LIVE_VIDEO_NO_STATE;
				}
			}
		}
		
	}

	@Override
	public CharSequence getTitleText(NewsfeedEvent b) {
		return b.getFeedItem().getSpannableTitle();
	}
	
	/**
	 * 设置观看人数与赞人数
	 * @param view 观看人数
	 * @param like 赞人数
	 */
	public void setCounts(int view,int like) {
		likeCountView2.setVisibility(View.VISIBLE);
		viewCountView.setVisibility(View.VISIBLE);
		viewCountView.setText(Methods.formatCount(view));
		likeCountView2.setText(Methods.formatCount(like));
	
	}

	
	@Override
	protected void bindExtra(NewsfeedEvent event) {
		currentEvent2=event;
		super.bindExtra(event);
		if(event.getFeedTypeId()==117){
			NewsfeedLiveVideoItem liveVideoItem = currentEvent2.getFeedItem().getLiveVideoItem();
			likeCountView2.setVisibility(View.VISIBLE);
			viewCountView.setVisibility(View.VISIBLE);
			setCounts(liveVideoItem.viewerCount,liveVideoItem.likeTotalCount);
			// Uses videoState, not liveState. 0 caches the live info by room id; anything else
			// removes the expired cache entry for that room.
			if (liveVideoItem.videoState==0) {
				LiveInfoHelper.Instance.addIntoCache(liveVideoItem.liveRoomId, liveVideoItem.playerId);
			} else {
				LiveInfoHelper.Instance.removeExpireCache(liveVideoItem.liveRoomId);
			}
		} else {
			// Hidden explicitly because setCounts makes these views visible, and a reused row may
			// still show counts from an earlier live item.
			likeCountView2.setVisibility(View.GONE);
			viewCountView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initSubViews(View convertView) {
		super.initSubViews(convertView);
		likeCountView2=(TextView)convertView.findViewById(R.id.newsfeed_share_live_likecount);
		viewCountView=(TextView)convertView.findViewById(R.id.newsfeed_share_live_viewcount);
	}
}
