/*
 * Binds a brand advertisement feed entry to its view holder and handles taps on its parts. The
 * constructor takes the first ad record from the feed item and, by the item's type value, builds
 * one of two listener sets; bindHolder then fills the holder's text and images and attaches those
 * listeners. Taps go through handleAdClick or reportAdStat, which send a click-statistics URL,
 * report the event through NewsfeedInsertUtil, or open a web view; type 34400000 reports events
 * and opens links directly. The ad record, the type and the listener fields are state read by
 * every listener at tap time, so the constructor or updateItem must run before bindHolder.
 */
package com.meltavex.mobile.android.newsfeed.insert.item;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.DefaultIconUtils;
import com.meltavex.mobile.android.img.ImageController;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.insert.NewsfeedInsertUtil;
import com.meltavex.mobile.android.newsfeed.insert.model.BrandAdData;
import com.meltavex.mobile.android.profile.UserFragment2;
import com.meltavex.mobile.android.publisher.ShareModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;
import com.meltavex.mobile.android.webview.InnerWebViewFragment;
import com.meltavex.mobile.net.INetResponse;

import java.util.ArrayList;
import java.util.Locale;

public class BrandAd extends NewsfeedEvent{
	private int adStyle;
	private ArrayList<BrandAdData> adDataList;
	/**
	 * Field initializers run before the constructor body, so each instance reads these strings
	 * from the application resources; cancelText and confirmText label the phone dialog's buttons.
	 */
	String cancelText = RenrenApplication.getContext().getResources().getString(R.string.common_NoText);
	String confirmText = RenrenApplication.getContext().getResources().getString(R.string.common_YesText);
	String adText = RenrenApplication.getContext().getResources().getString(R.string.newfeed_ad_text);
	int adFlags = RenrenApplication.getContext().getResources().getColor(R.color.ad_blue_2);
	
	private View.OnClickListener headerClickListener = null;
	private View.OnClickListener imageClickListener = null;
	private View.OnClickListener titleClickListener = null;
	private View.OnClickListener descClickListener = null;
	private View.OnClickListener actionClickListener = null;
	private View.OnClickListener moreClickListener;
	private View.OnClickListener shareClickListener = null;

	
	/**
	 * First record of the ad list, or null when the list is null or empty, which turns bindHolder
	 * and fillShareModel into no-ops.
	 */
	BrandAdData adData;
	/**
	 * The feed item's type, which picks the listener set, where the group id comes from, the badge
	 * icons and whether the header gets a listener.
	 */
	int itemType;
	
	/**
	 * Only the first record of the list is used. With a null or empty list the constructor returns
	 * early, leaving adData and every listener null; a type other than 3905, 34400000 or 3909 also
	 * leaves the listeners null, so bindHolder later attaches null listeners.
	 */
	public BrandAd(NewsfeedItem newsfeedItem, MiniPublishFragment parent) {
		super(newsfeedItem, parent);
		adDataList = newsfeedItem.getBrandAdDataList();
		itemType = newsfeedItem.getType();
		
		if(adDataList != null && adDataList.size()>0){
			adData = adDataList.get(0);
			
		} 
		else {
			return;
		}
		
		if(itemType == 3905 || itemType == 34400000){
			initType3905Listeners();
			return;
		}
		
		if(itemType == 3909){
			initType3909Listeners();
			return;
		}
	}
	
	/**
	 * Nothing happens without an ad id. The group id comes from the ad record for type 3909 and
	 * from the feed item for 3905 and 34400000, and stays empty otherwise. For 34400000 the event
	 * is reported and linkUrl opened directly, in the inner web view when isRenrenHost accepts the
	 * host. Every other type opens, in a web view, the statistics URL built from these values with
	 * linkUrl as its last argument.
	 */
	private void handleAdClick(int adtype,int cid,int location){
		if(TextUtils.isEmpty(feedItem.getAdId())){
			return;
		}
		String groupId = "";
		if(itemType == 3909){
			groupId =adData.itemId;
		}else if(itemType == 3905 || itemType == 34400000){
			groupId = feedItem.getGroupId();
		}
		
		if (itemType == 34400000) {
			NewsfeedInsertUtil.reportAdEvent(feedItem.getAdId(), feedItem.getGroupId(), String.valueOf(adData.uid), location, 1, 3);
			if(!TextUtils.isEmpty(adData.linkUrl)){
				if (isRenrenHost(adData.linkUrl)) {
					InnerWebViewFragment.open(VarComponent.getCurrentActivity(), adData.linkUrl);
				} else {
					BaseWebViewFragment.show(VarComponent.getCurrentActivity(), "", adData.linkUrl);
				}
			}
			return;
		}

		String url = ServiceProvider.getNewsfeedInsertAdClickStatisticsUrl(feedItem.getAdId(),feedItem.getAdTrackInfo(), groupId, adtype, cid,location,adData.linkUrl);
		BaseWebViewFragment.show(VarComponent.getCurrentActivity(), "", url);
		
		
	}
	
	private static boolean isRenrenHost(String url){
		// A URL with no host, such as a bare relative path, returns false. The host is lowercased
		// with a fixed locale so that differences in letter case don't change the match.
		String host = Uri.parse(url).getHost();
		if (host == null) {
			return false;
		}
		host = host.toLowerCase(Locale.US);
		return isHostInDomain(host, "meltavex.com") || isHostInDomain(host, "rrurl.cn")
				|| isHostInDomain(host, "renren.g.com.cn");
	}

	private static boolean isHostInDomain(String host, String domain){
		// Only the domain itself or a real subdomain matches. For example, m.meltavex.com matches
		// renren.com, but xrenren.com does not, because of the leading dot.
		return host.equals(domain) || host.endsWith("." + domain);
	}
	
	/**
	 * Unlike handleAdClick, this only sends the statistics request and opens nothing. It passes
	 * the ad record's itemId as the group id and an empty link.
	 */
	private void reportAdStat(int adtype,int cid,int location){
		if(TextUtils.isEmpty(feedItem.getAdId())){
			return;
		}
		String url = ServiceProvider.getNewsfeedInsertAdClickStatisticsUrl(feedItem.getAdId(),feedItem.getAdTrackInfo(), adData.itemId, adtype, cid,location,"");
		NewsfeedInsertUtil.sendStatistics(url);
	}
	
	/**
	 * Each view passes its own location code to handleAdClick: header 1, icon 2, merchant name 3,
	 * title 4, command 5.
	 */
	private void initType3909Listeners(){
		headerClickListener = new View.OnClickListener() {
			//广告标头
			@Override
			public void onClick(View v) {
				handleAdClick(1, 1, 1);
			}
		};
		imageClickListener = new View.OnClickListener() {
			//图标
			@Override
			public void onClick(View v) {
				handleAdClick(1, 1, 2);
			}
		};
		titleClickListener = new View.OnClickListener() {
			//标题
			@Override
			public void onClick(View v) {
				handleAdClick(1, 1, 4);
			}
		};
		descClickListener = new View.OnClickListener() {
			//商家名称
			@Override
			public void onClick(View v) {
				handleAdClick(1, 1, 3);
			}
		};
		actionClickListener = new View.OnClickListener() {
			//点击广告命令
			@Override
			public void onClick(View v) {
				handleAdClick(1, 1, 5);
			}
		};
		// For this type the footer listener places a call instead of sharing. The tap is reported
		// with location 6; location 7 is reported and the call started only when the dialog's
		// positive button is pressed.
		shareClickListener = new View.OnClickListener() {
			//拨打电话，先弹框确认
			@Override
			public void onClick(View v) {
				final String phone = adData.phoneNumber;
				reportAdStat(1, 1, 6);
				new RenrenConceptDialog.Builder(VarComponent.getCurrentActivity()).setMessage(phone)
						.setPositiveButton(confirmText, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								reportAdStat(1, 1, 7);
								dialPhone(phone);
							}
						})
						.setNegativeButton(cancelText, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						}).create().show();
			}
		};
		
	}
	
	
	/**
	 * Used for both 3905 and 34400000, so the listeners test itemType again at tap time. The title
	 * shares the command listener, so both report location 3.
	 */
	private void initType3905Listeners(){
		headerClickListener = new View.OnClickListener() {
			//广告标头
			@Override
			public void onClick(View v) {
				String groupId = feedItem.getGroupId();
				// The header reports with user id "0" and zero location and code, and it skips the
				// ad id check that the other paths make.
				NewsfeedInsertUtil.reportAdEvent(feedItem.getAdId(), groupId, "0", 0, 0, 3);
			}
		};
		actionClickListener = new View.OnClickListener() {
			//点击广告命令
			@Override
			public void onClick(View v) {
				handleAdClick(1, 1, 3);
			}
		};
		
		titleClickListener = actionClickListener;
		
		imageClickListener = new View.OnClickListener() {
			//图标
			@Override
			public void onClick(View v) {
				// With userType 1 the advertiser is a user, so the profile opens and the tap is
				// only reported. Otherwise the icon acts as a link to actionUrl. Location 1 marks
				// the avatar.
				if(adData.userType == 1l){
					Bundle bundle = new Bundle();
					bundle.putLong("uid", adData.uid);
					bundle.putString("name", adData.userName);
					// The profile opens before the ad id check, so it opens even when the item has
					// no ad id.
					UserFragment2.show(RenrenApplication.getContext(), adData.uid, adData.userName);
					if(TextUtils.isEmpty(feedItem.getAdId())){
						return;
					}else{
						String url;
						if (itemType == 34400000) {
							String groupId = feedItem.getGroupId();
							NewsfeedInsertUtil.reportAdEvent(feedItem.getAdId(), groupId, String.valueOf(adData.uid), 1, 1, 3);
							return;
						}
						url = ServiceProvider.getNewsfeedInsertAdClickStatisticsUrl(feedItem.getAdId(),feedItem.getAdTrackInfo(), 
								feedItem.getGroupId(), 1, 1, 1,"");
						NewsfeedInsertUtil.sendStatistics(url);
					}
				}else{
					if(TextUtils.isEmpty(feedItem.getAdId())){
						return;
					}else{
						String groupId = feedItem.getGroupId();
						if (itemType == 34400000) {
							NewsfeedInsertUtil.reportAdEvent(feedItem.getAdId(), groupId, String.valueOf(adData.uid), 1, 1, 3);
							BaseWebViewFragment.show(VarComponent.getCurrentActivity(), "", adData.actionUrl);
						} else {
							String url = ServiceProvider.getNewsfeedInsertAdClickStatisticsUrl(feedItem.getAdId(),feedItem.getAdTrackInfo(), 
								groupId, 1, 1, 1,adData.actionUrl);
							BaseWebViewFragment.show(VarComponent.getCurrentActivity(), "", url);
						}
					}
				}
			}
		};
		descClickListener = new View.OnClickListener() {
			//商家名称
			@Override
			public void onClick(View v) {
				// Same flow as the icon listener, but location 2 marks the name.
				if(adData.userType == 1l){
					Bundle bundle = new Bundle();
					bundle.putLong("uid", adData.uid);
					bundle.putString("name", adData.userName);
					UserFragment2.show(RenrenApplication.getContext(), adData.uid, adData.userName);
					if(TextUtils.isEmpty(feedItem.getAdId())){
						return;
					}else{
						String url;
						String groupId = feedItem.getGroupId();
						if (itemType == 34400000) {
							NewsfeedInsertUtil.reportAdEvent(feedItem.getAdId(), groupId, String.valueOf(adData.uid), 2, 1, 3);
							return;
						}
						url = ServiceProvider.getNewsfeedInsertAdClickStatisticsUrl(feedItem.getAdId(),feedItem.getAdTrackInfo(), 
								feedItem.getGroupId(), 1, 1, 2, "");
						NewsfeedInsertUtil.sendStatistics(url);
					}
				}else{
					if(TextUtils.isEmpty(feedItem.getAdId())){
						return;
					}else{
						String groupId = feedItem.getGroupId();
						
						if (itemType == 34400000) {
							NewsfeedInsertUtil.reportAdEvent(feedItem.getAdId(), groupId, String.valueOf(adData.uid), 2, 1, 3);
							BaseWebViewFragment.show(VarComponent.getCurrentActivity(), "", adData.actionUrl);
						} else {
							String url = ServiceProvider.getNewsfeedInsertAdClickStatisticsUrl(feedItem.getAdId(),feedItem.getAdTrackInfo(), 
								groupId, 1, 1, 2,adData.actionUrl);
							BaseWebViewFragment.show(VarComponent.getCurrentActivity(), "", url);
						}
					}
				}
			}
		};
		shareClickListener = new View.OnClickListener() {
			//分享按钮点击
			@Override
			public void onClick(View v) {
				// Only 34400000 reports the share, with code 6; every type then opens the share
				// flow with the ad's link URL.
				if(itemType == 34400000){
					String groupId = feedItem.getGroupId();
					NewsfeedInsertUtil.reportAdEvent(feedItem.getAdId(), groupId, String.valueOf(adData.uid), 6, 0, 3);
				}
				share(VarComponent.getCurrentActivity(), 21, feedItem.getSourceId(), feedItem.getActorId(), adData.linkUrl, "分享链接", "分享");
			}
		};
	}
	
	@Override
	public final void onResponse(Message msg, INetResponse response, long seq) {

	}

	/**
	 * 根据item的属性 来bind holder 根据具体的item类型 来使用不同的holder
	 * 
	 * @param holder
	 */
	public final void bindHolder(BrandAdHolder holder){
		// Returns before touching the holder when no ad record was found, so the views keep
		// whatever a previous binding left in them.
		if(adData == null){
			return;
		}
		holder.descText.setText(feedItem.getTitle());
		
		//头像
		LoadOptions avatarOption = new LoadOptions();
		avatarOption.defaultBitmap = DefaultIconUtils.getDefaultHead();
		avatarOption.imageOnFail = R.drawable.common_default_head;
		holder.avatarImage.loadImage(adData.avatarUrl,avatarOption,null);
		
		// A user advertiser shows its user name; any other shows the brand name.
		if(adData.userType == 1l){
			holder.nameText.setText(adData.userName );
		}
		else{
			holder.nameText.setText(adData.brandName);
		}
		
		//标题
		holder.titleText.setText(adData.title);
		//活动海报
		//如果文章封面不为空
		if(holder.coverImage.getTag() != null && holder.coverImage.getTag() instanceof String){
			//并且之间的文章封面和当前要显示的文章封面不相等
			if (!adData.imageUrl.equals(holder.coverImage.getTag())) {
				// 则把以前的图片给清空 
				holder.coverImage.setImageResource(R.drawable.common_default_image);
			}
		}
		// The tag records which URL this recycled cover view was last bound to. The check above
		// compares against it, so a stale image from another item is swapped for the placeholder
		// before the new load starts.
		holder.coverImage.setTag(adData.imageUrl);
		LoadOptions coverOption = new LoadOptions();
		
		if (itemType == 34400000) {
			// Type 34400000 sizes the cover from a target width and keeps the ad's aspect ratio.
			// In image mode 2 the width is 150 dp with a 10 dp left margin; otherwise it is the
			// portrait screen width. For example, a 720 px width and a 1000×500 image give a
			// height of 500×720/1000 = 360.
			int width = ImageController.getInstance().getImageMode() ==
					2 ? Methods.dpToPx(150) : Variables.screenWidthForPortrait;
			int height = (int) (adData.height * width / adData.width);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					width, height);
			if (ImageController.getInstance().getImageMode() ==
					2) {
				params.setMargins(DisplayUtil.dpToPx(10f), 0, 0, 0);
			}
			holder.coverImage.setLayoutParams(params);
			coverOption.setSize(width, height);
		} else {
			// Other types load the image at the record's own size and keep the view's existing
			// layout params.
			coverOption.setSize((int)adData.width, (int)adData.height); 
		}
		
		coverOption.animationForAsync = true;
		coverOption.imageOnFail = R.drawable.common_default_image;
		coverOption.stubImage = R.drawable.common_default_image;
		holder.coverImage.loadImage(adData.imageUrl,coverOption,null);
		// Types 3905 and 34400000 get the circle badge. Type 3909 gets the video badge and a share
		// footer icon, although its footer listener dials a phone number.
		if(itemType == 3905 || itemType == 34400000){
			holder.badgeIcon.setImageResource(R.drawable.news_circle_ad);
		}
		else{
			if(itemType == 3909){
				holder.badgeIcon.setImageResource(R.drawable.news_location_ad_video);
				holder.footerIcon.setImageResource(R.drawable.news_feed_operate_ad_share);
			}
		}
	
		
		// The image container and the name share the merchant listener, and the cover container
		// uses the command listener. The header listener is attached only for 3909 and 34400000.
		holder.imageContainer.setOnClickListener(descClickListener);
		holder.avatarImage.setOnClickListener(imageClickListener);
		holder.nameText.setOnClickListener(descClickListener);
		holder.titleText.setOnClickListener(titleClickListener);
		holder.coverContainer.setOnClickListener(actionClickListener);
		holder.footerIcon.setOnClickListener(shareClickListener);
		if(itemType == 3909 || itemType == 34400000){
			holder.topLayout.setOnClickListener(headerClickListener);
		}
	}
	
	private void dialPhone(String phoneNumber){
		// Non-digits are stripped before the tel: URI is built. ACTION_CALL starts the call
		// directly rather than opening the dialer, which on Android needs the call-phone
		// permission.
		String digits = extractDigits(phoneNumber);
		
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + digits));
		VarComponent.getRootActivity().startActivity(intent);
	}
	
	/**
	 * Keeps only ASCII digits, so "(555) 010-1234" becomes "5550101234" and a leading plus sign is
	 * dropped. An empty number gives an empty string. The number must not be null.
	 */
	private static String extractDigits(String phoneNumber){
		int len = phoneNumber.length();
		StringBuilder str = new StringBuilder(len);
		for (int i = 0; i < len; i++) {
			char ch = phoneNumber.charAt(i);
			if ('0' <= ch && '9' >= ch) {
				str.append(ch);
			}
		}
		return str.toString();
	}

	@Override
	public final NewsfeedTemplate getTemplate() {
		return NewsfeedTemplate.INSERT_BRAND_AD;
	}
	
	/**
	 * Repeats the constructor's setup for a new item. On an empty list it returns before replacing
	 * adData, so the previous record and listeners stay in place.
	 */
	private void updateItem(NewsfeedItem newsfeedItem){
		adDataList = newsfeedItem.getBrandAdDataList();
		itemType = newsfeedItem.getType();
		
		if(adDataList != null && adDataList.size()>0){
			adData = adDataList.get(0);
			
		} 
		else {
			return;
		}
		
		if(itemType == 3905 || itemType == 34400000){
			initType3905Listeners();
			return;
		}
		
		if(itemType == 3909){
			initType3909Listeners();
			return;
		}
		
	}

	@Override
	public final void fillShareModel(ShareModel shareModel) {
		if(adData == null){
			return;
		}
		// Shares the cover image as the only photo plus the ad title, and leaves the model
		// untouched when there is no ad record.
		shareModel.photoList = new ArrayList<String>();
		shareModel.photoList.add(adData.imageUrl);
		shareModel.title = adData.title;
	}

	@Override
	public final SpannableStringBuilder getSpannableTitle() {
		// No spannable title is built for this template; callers get null.
		return null;
	}
}
