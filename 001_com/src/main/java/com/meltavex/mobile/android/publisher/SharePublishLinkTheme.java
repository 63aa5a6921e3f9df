/*
 * Sets up the publisher to share a link or media, either from inside the app or from another app.
 * setup reads the share fields from the fragment's arguments and fills the inline preview. For a
 * third-party share it also fills the app card and fixes flag and appId. The send listener picks
 * shareLink or shareWithThumbData by share type and by which of url, thumbnail URL or thumbnail
 * bytes are present, then clears the fragment's third-party flag.
 */
package com.meltavex.mobile.android.publisher;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.thirdapp.share.ThirdAppShare;
import com.meltavex.mobile.android.utils.DisplayUtil;

public class SharePublishLinkTheme extends PublisherTheme {

	private InputPublisherViews views;
	private boolean isFromThirdApp = false; // 是否是第三方 App
	private boolean isShowXiang = false;

	// 第三方分享文件的参数
	private String url;
	private String title;
	private String content;
	private byte[] thumbData;
	private String thumbImageUrl;
	private String thumbLocalPath;
	private int from; // 文件来源
	private int flag;
	private int appId;
	private int type;
	private String comment;
	private String sdkVersion;
	private String description;
	private InputPublisherFragment fragment;
	/**
	 * These are the values of the share_type argument; type chooses both the media icon in setup
	 * and the publish call on send.
	 */
	public static final int TYPE_NORMAL = 0;
	public static final int TYPE_THIRD_APP = 1;
	public static final int TYPE_LINK = 2;
	public static final int TYPE_IMAGE = 3;
	public static final int TYPE_AUDIO = 7;
	public static final int TYPE_VIDEO = 8;

	private String extInfo;
	/**
	 * These static fields are shared by all instances; every setup that gets past the argument
	 * check overwrites appUrl and sourceName.
	 */
	public static String appUrl;
	public static String sourceName;
	/** Name and icon of the app a share came from, as its share intent gave them. */
	public static String thirdAppName;
	public static String thirdAppIconUrl;
	private String messageKey;
	private String sourceText;
	private String thumbPath = "";

	@Override
	public void setup(InputPublisherFragment fragment) {
		views = fragment.getPublisherViews();
		this.fragment = fragment;
		views.functionBar.setVisibility(View.VISIBLE);
		Bundle args = fragment.args;
		// Without arguments, setup stops after showing the function bar and leaves every share
		// field null or zero.
		if (args == null) {
			return;
		}
		isFromThirdApp = args.getBoolean("share_is_form_third_app", false);
		isShowXiang = args.getBoolean("share_is_show_xiang", false);

		url = args.getString("share_url");
		title = args.getString("share_title");
		content = args.getString("share_content");
		thumbLocalPath = args.getString("share_thumb_local_path");
		thumbImageUrl = args.getString("share_thumb_image_url");
		from = args.getInt("share_from", 0);
		flag = args.getInt("share_flag", 0);
		appId = args.getInt("share_app_id", 0);
		type = args.getInt("share_type", 0);
		comment = args.getString("share_comment");
		sdkVersion = args.getString("share_sdk_version");
		description = args.getString("share_description");
		extInfo = args.getString("share_ext_info");
		appUrl = args.getString("share_app_url");
		thumbData = args.getByteArray("share_thumb_data");
		messageKey = args.getString("share_messageKey");

		fragment.isThirdAppShare = isFromThirdApp;
		// The source name comes from ThirdAppShare rather than the arguments. It falls back to
		// "UnKnown", so the source label is never blank.
		sourceName = ThirdAppShare.sourceAppName;
		if (TextUtils.isEmpty(sourceName)) {
			sourceName = "UnKnown";
		}

		if (!TextUtils.isEmpty(comment)) {
			fragment.getPublisherViews().inputEditText.setText(comment);
		}
		// A remote thumbnail wins over a local one: with both set, thumbPath holds the URL.
		if (!TextUtils.isEmpty(thumbImageUrl)) {
			thumbPath = thumbImageUrl;
		} else if (!TextUtils.isEmpty(thumbLocalPath)) {
			thumbPath = thumbLocalPath;
		}
		
		views.contentContainer.removeView(views.extraContentView);
		views.locationLayout.setVisibility(View.GONE);
		views.contentContainer.removeView(views.attachmentView);
		views.optionCheckBox.setVisibility(View.GONE);
		//判断有没有内容
		if(!TextUtils.isEmpty(content)){
			views.shareContentLayout.setVisibility(View.VISIBLE);
			views.shareContentText.setText(content);
		
			//判断是不是有图片
			if(TextUtils.isEmpty(thumbImageUrl)){
				views.shareContentImage.setVisibility(View.GONE);
			}else{
				views.shareContentImage.setVisibility(View.VISIBLE);
				LoadOptions options = LoadOptions.defaultOption();
			    options.stubImage = R.drawable.news_list_thumb_ddfault;
			    options.imageOnFail = R.drawable.news_list_thumb_failed;
			    options.setSize(200, 200);
			    views.shareContentImage.loadImage(thumbImageUrl,options,null);
			}
		}

		if (isFromThirdApp) {
			// A third-party share always sends flag 1, replacing whatever share_flag held; an
			// in-app share sends flag 0 and appId 0 below.
			this.flag = 1;
			views.thirdAppShareLayout.setVisibility(View.VISIBLE);

			// 第三方APP没有分享图片
			if (!hasShareMedia()) {
				views.thirdAppThumbLayout.setVisibility(View.GONE);
			} else {
				// Raw bytes are preferred. Otherwise thumbPath loads at 260 by 260, with the album
				// image as both placeholder and failure image.
				if (thumbData != null) {
					views.thirdAppThumbImage.setImageBitmap(decodeThumb(thumbData));
				} else if (!TextUtils.isEmpty(thumbPath)) {
					
					LoadOptions options = new LoadOptions();
					options.imageOnFail = R.drawable.group_bg_album_image;
					options.stubImage = R.drawable.group_bg_album_image;
					options.setSize(260, 260);
					views.thirdAppThumbImage.loadImage(thumbPath, options, null);
				} else {
					views.thirdAppThumbLayout.setVisibility(View.GONE);
				}
				if (type == TYPE_AUDIO) {
					views.thirdAppMediaIcon.setImageDrawable(fragment.getActivity().getResources().getDrawable(
							R.drawable.feed_btn_audio_icon));
				} else if (type == TYPE_VIDEO) {
					views.thirdAppMediaIcon.setImageDrawable(fragment.getActivity().getResources().getDrawable(
							R.drawable.feed_share_btn_video));
				} else {
					views.thirdAppMediaIcon.setVisibility(View.GONE);
				}
			}
			views.thirdAppTitleText.setText(title);
			views.thirdAppDescriptionText.setText(description);
			// With no description, its text view is hidden and the title gets a 30 dp top margin
			// instead.
			if (TextUtils.isEmpty(description)) {
				views.thirdAppDescriptionText.setVisibility(View.GONE);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) views.thirdAppTitleText
						.getLayoutParams();
				params.topMargin = DisplayUtil
						.dipToPx(30.0F);
				views.thirdAppTitleText.setLayoutParams(params);
			}
			sourceText = "来自：" + sourceName;
			views.thirdAppSourceText.setText(sourceText);

		} else {
			this.flag = 0;
			this.appId = 0;
		}
	}

	@Override
	public View.OnClickListener createClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fragment.preparePublish();
				if (!isFromThirdApp) {
					fragment.shareLink(isShowXiang,title, description, url, from,
							comment,thumbImageUrl, 0, 0, null, null, null);
				} else { // 第三方应用分享过来
					// For a third-party share the type decides the call. TYPE_NORMAL or an
					// unlisted type publishes nothing, although preparePublish has already run.
					if (type == TYPE_THIRD_APP) {
						fragment.shareLink(isShowXiang,title, description, url, from,
								comment,thumbImageUrl, flag, appId, messageKey,
								sourceName, appUrl);
					} else if (type == TYPE_LINK) {
						// 分享过来的链接
						if (!TextUtils.isEmpty(url)) {
							// Example: a TYPE_LINK share with an empty url and a thumbnail URL
							// sends that thumbnail URL as the link. With both empty, the thumbnail
							// bytes and local path are sent instead.
							fragment.shareLink(isShowXiang,title, description, url, from,
									comment,thumbImageUrl, flag, appId, messageKey,
									sourceName, appUrl);
						} else if (!TextUtils.isEmpty(thumbImageUrl)) { // 分享过来图片
							fragment.shareLink(isShowXiang,title, description, thumbImageUrl,
									from, comment,thumbImageUrl, flag, appId,
									messageKey, sourceName, appUrl);
						} else { // 分享大图
							fragment.shareWithThumbData(isShowXiang,title, description, url, from,
									comment, thumbLocalPath, flag, appId,
									thumbData, type, messageKey, sourceName,
									appUrl);
						}
					} else if (type == TYPE_IMAGE || type == TYPE_AUDIO
							|| type == TYPE_VIDEO) {
						// Image, audio and video shares go out as a link when a thumbnail URL
						// exists, and otherwise as thumbnail data with the local path.
						if (!TextUtils.isEmpty(thumbImageUrl)) {
							fragment.shareLink(isShowXiang,title, description, url, from,
									comment,thumbImageUrl, flag, appId, messageKey,
									sourceName, appUrl);
						} else {
							fragment.shareWithThumbData(isShowXiang,title, description, url, from,
									comment, thumbLocalPath, flag, appId,
									thumbData, type, messageKey, sourceName,
									appUrl);
						}
					}
				}
				// This is cleared after every tap, whichever branch ran.
				fragment.isThirdAppShare = false;
			}
		};
	}

	/**
	 * Returns false when the type is TYPE_NORMAL or no thumbnail source exists. For example, type
	 * 7 with only thumbData set gives true.
	 */
	private boolean hasShareMedia() {
		if ((thumbData == null && TextUtils.isEmpty(thumbLocalPath) && TextUtils
				.isEmpty(thumbImageUrl)) || type == TYPE_NORMAL) {
			return false;
		} else {
			return true;
		}
		}

	/**
	 * Returns null for null or empty data. BitmapFactory also returns null for bytes it cannot
	 * decode, which leaves the image view empty.
	 */
	public Bitmap decodeThumb(byte[] data) {
		if (data == null || data.length == 0) {
			return null;
		}
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

}
