/*
 * Shows a newsfeed card with three square live-stream tiles under a title bar that has a delete
 * icon. The constructor works out a square tile size from the portrait screen width. The holder
 * uses that size for the row height, and bindLivingFriends uses it for each tile's image.
 * bindLivingFriends fills the tile at index i from livingFriends at index i. A tile click logs its
 * 1-based position and opens the live video for that stream. If there are too few friends or the
 * data is missing, the card broadcasts a request to delete the feed.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.content.Intent;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.live.LiveDataItem;
import com.meltavex.mobile.android.live.LiveVideoActivity;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.model.NewsfeedRecLivingFriendInfo;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.CompoundDrawablesTextView;
import com.meltavex.mobile.net.INetResponse;

import java.util.ArrayList;
import java.util.List;

public class NewsfeedRecommendLivingFriend extends NewsfeedEvent{

	/**
	 * Read from newsfeedItem once instance initializers run, which is after super(feed, parent)
	 * returns.
	 */
	private  ArrayList<NewsfeedRecLivingFriendInfo> livingFriends=newsfeedItem.getRecommendLivingFriends();
	
	
	public NewsfeedRecommendLivingFriend(NewsfeedItem feed,
			MiniPublishFragment parent) {
		super(feed, parent);
        
        this.imageOptions.animationForAsync = true;
        this.imageOptions.stubImage = R.drawable.vc_0_0_1_newsfeed_image_default;
        this.imageOptions.imageOnFail = R.drawable.vc_0_0_1_newsfeed_image_default;
        
        // Subtracts itemsPerRow squared dp of spacing, then splits the rest evenly using integer
        // division. For a 1080 px wide screen at density 3, 3*3 = 9 dp is 27 px, so each tile is
        // (1080 - 27) / 3 = 351 px square.
        int itemWidth = (Variables.screenWidthForPortrait - Methods.dpToPx(itemsPerRow * itemsPerRow)) / itemsPerRow;
        this.itemSize = itemWidth;
        this.imageOptions.setSize(itemWidth, itemWidth);
        this.itemLayoutParams = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
	}

	
	@Override
	public NewsfeedTemplate getTemplate() {
		return NewsfeedTemplate.RECOMMEND_LIVING_FRIENDS;
	}
	
	
	@SuppressWarnings("deprecation")
	public void bindLivingFriends(RecommendLivingFriendHolder holder) {
		//数据有误或不合法的处理——删除
		if (holder == null || livingFriends ==null || !(livingFriends.size() >= itemsPerRow)) {
			// Broadcasts the same delete-feed action used by the delete icon, then returns before
			// anything is bound. A null holder or a list shorter than itemsPerRow both end up
			// here.
			Intent in = new Intent();
            in.setAction("com.meltavex.mobile.android.DELETE_FEED_ACTION");
            in.putExtra("DELETE_FEED_ID", newsfeedItem.getId());
            in.putExtra("PID", newsfeedItem.getProfileModelUid());
            VarComponent.getAppContext().sendBroadcast(in);
			return;
		}
		
		String title = getFeedData().getTitle();
		// Falls back to a fixed caption when the feed has no title.
		holder.plugBarText.setText(TextUtils.isEmpty(title) ? "正在直播" : title);
		// The delete icon is placed as the right compound drawable. Only a click on the RIGHT
		// drawable is acted on.
		holder.plugBarText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.newsfeed_recommend_delete_icon, 0);
		holder.plugBarText.setDrawableClickListener(new CompoundDrawablesTextView.DrawableClickListener() {
			
			@Override
			public void onDrawableClick(DrawablePosition target) {
				switch (target) {
				case RIGHT:
					// Asks for this feed to be removed and shows a toast with the string resource.
					Intent in = new Intent();
		            in.setAction("com.meltavex.mobile.android.DELETE_FEED_ACTION");
		            in.putExtra("DELETE_FEED_ID", newsfeedItem.getId());
		            in.putExtra("PID", newsfeedItem.getProfileModelUid());
		            VarComponent.getAppContext().sendBroadcast(in);
		            Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.NewsfeedEvent_java_2), false);
					break;
				default:
					break;
				}
			}
		});
		
		// Walks the three tiles the holder builds. The size check above guarantees livingFriends
		// has at least itemsPerRow entries, so index i is in range.
		for(int i = 0; i < holder.items.size(); i++){
			final NewsfeedRecLivingFriendInfo friendInfo = livingFriends.get(i);
			RecommendLivingFriendHolder.ItemHolder item = holder.items.get(i);
			item.backgroundImage.setLayoutParams(itemLayoutParams);
			item.backgroundImage.loadImage(friendInfo.mainUrl, imageOptions, new BaseImageLoadingListener());
			item.nameText.setText(friendInfo.name);
			// The digits are styled apart from the suffix. For 1234 the text is "1234人在看";
			// characters 0 to 4 get 13 dp bold italic and the ClickableSpan's white colour, and
			// characters 4 to 7 get 9 dp.
			String countStr = String.valueOf(friendInfo.viewerTotalCount);
			if(!TextUtils.isEmpty(countStr)){
				int count = countStr.length();
				countStr += "人在看";
				int total = countStr.length();
				final SpannableString spanText = new SpannableString(countStr);
				spanText.setSpan(new AbsoluteSizeSpan(13, true), 0, count,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD_ITALIC),0, count,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				// This span only changes how the digits are drawn: white and not underlined. Its
				// onClick does nothing.
				ClickableSpan clickSpan = new ClickableSpan(){
					
					@Override
					public void updateDrawState(TextPaint ds) {
						super.updateDrawState(ds);
						ds.setColor(RenrenApplication.getContext().getResources().getColor(R.color.white));
						ds.setUnderlineText(false);
					}
					
					@Override
					public void onClick(View widget) {
						
					}
				};
				spanText.setSpan(clickSpan, 0,count, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanText.setSpan(new AbsoluteSizeSpan(9, true), count, total,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				item.countText.setText(spanText);
			}
			
			// 1-based position for the statistics log
			final int position = i + 1;
			// The listener captures its own friendInfo and position, so every tile opens its own
			// stream.
			item.root.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// 统计日志
					OpLog.create("Ap")
						 .setAction("Aa")
						 .setExtra(""+position)
						 .commit();
					ArrayList<LiveDataItem> itemList = new ArrayList<LiveDataItem>();
					LiveDataItem item = new LiveDataItem();
					item.liveRoomId = friendInfo.liveRoomId;
					item.playerId = (int) friendInfo.playerId;
					itemList.add(item);
					// Opens the player on a one-item list at index 0, which holds this tile's room
					// and player ids.
					LiveVideoActivity.startWithPosition(Variables.getTopActivity(), 0,false, 1, itemList);
				}
			});
		}
	}

    /**
     * Finds the title bar and the three tile views once. It sets the tile row's height to
     * itemSize, so the row is exactly one square tile tall.
     */
    public class RecommendLivingFriendHolder{
        
    	public CompoundDrawablesTextView plugBarText;
    	
        public List<ItemHolder> items = new ArrayList<RecommendLivingFriendHolder.ItemHolder>();
        
        public RecommendLivingFriendHolder(View content){

        	View container = content.findViewById(R.id.newsfeed_item_template_recommend_living_friend_three_layout);
        	container.getLayoutParams().height = itemSize;
        	this.plugBarText = (CompoundDrawablesTextView) content.findViewById(R.id.plug_bar_text);
        	// The tiles are added in layout order 1, 2, 3, which is the order bindLivingFriends
        	// matches against livingFriends.
        	items.add(createItemHolder(content.findViewById(R.id.newsfeed_item_template_recommend_living_friend_item_1)));
        	items.add(createItemHolder(content.findViewById(R.id.newsfeed_item_template_recommend_living_friend_item_2)));
        	items.add(createItemHolder(content.findViewById(R.id.newsfeed_item_template_recommend_living_friend_item_3)));
        }

		private ItemHolder createItemHolder(View content) {
			ItemHolder item = new ItemHolder();
			item.root = content;
        	item.backgroundImage = (AutoAttachRecyclingImageView) content.findViewById(R.id.newsfeed_item_template_rec_living_item_bg_iv);
        	item.nameText = (TextView) content.findViewById(R.id.newsfeed_item_template_rec_living_item_name_tv);
        	item.countText = (TextView) content.findViewById(R.id.newsfeed_item_template_rec_living_item_count_tv);
			return item;
		}
        
        public class ItemHolder{
        	public View root;
        	public AutoAttachRecyclingImageView backgroundImage;
        	public TextView nameText;
        	public TextView countText;
        }
        
    }

	@Override
	public void sendReply(Message message, INetResponse anResponse, long userId) {
		
	}

	@Override
	public SpannableStringBuilder getContentSpannable() {
		return null;
	}
	/**
	 * The square tile edge in pixels, set once in the constructor. It is read by the holder for
	 * the row height.
	 */
	private final int itemSize;
	/**
	 * Used both in the tile width formula and in bind's minimum-size check.
	 */
	public static int itemsPerRow = 3;

	/**
	 * Its initializer runs before the constructor body, which sets the stub images, fade-in and
	 * decode size.
	 */
	private LoadOptions imageOptions = new LoadOptions();
	private RelativeLayout.LayoutParams itemLayoutParams;
}
