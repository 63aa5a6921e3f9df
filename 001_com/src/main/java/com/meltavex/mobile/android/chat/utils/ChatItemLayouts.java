/*
 * Maps each chat item kind and direction to the layout resource id it uses. Each constant pairs a
 * message, feed or app-share type with FROM or TO and stores one id, read through getLayoutId.
 * Many kinds reuse the same layout: APPMSG_VOICE shares the photo layouts of APPMSG_ONLY_PHOTO,
 * which fits ChatItemFacade_ThirdAppShareVoice extending the photo-only facade and only adding a
 * play icon. Some entries store -1 instead of a resource id.
 */
package com.meltavex.mobile.android.chat.utils;

import com.meltavex.mobile.android.R;

public enum ChatItemLayouts {
	//聊天内容
	CHAT_UNKNOWN_FACADE_FROM(-1),
	CHAT_UNKNOWN_FACADE_TO(-1),
	
	CHAT_TEXT_FACADE_FROM(R.layout.v5_10_chat_type_text_from),
	CHAT_TEXT_FACADE_TO(R.layout.v5_10_chat_type_text_to),
	
	CHAT_VOICE_FACADE_FROM(R.layout.v5_10_chat_type_voice_from),
	CHAT_VOICE_FACADE_TO(R.layout.v5_10_chat_type_voice_to),
	
	CHAT_IMAGE_FACADE_FROM(R.layout.v5_10_chat_type_image_from),
	CHAT_IMAGE_FACADE_TO(R.layout.v5_10_chat_type_image_to),
	
	/**
	 * Info items also store -1 in both directions.
	 */
	CHAT_INFO_FACADE_FROM(-1),
	CHAT_INFO_FACADE_TO(-1),
	
	/**
	 * Secret gifts reuse the chat link layouts rather than having their own.
	 */
	CHAT_SECRET_GIFT_FACADE_FROM(R.layout.v5_10_chat_type_link_from),
	CHAT_SECRET_GIFT_FACADE_TO(R.layout.v5_10_chat_type_link_to),
	
	CHAT_FLASH_CHAT_FACADE_FROM(R.layout.v5_10_chat_type_img_gif_from),
	CHAT_FLASH_CHAT_FACADE_TO(R.layout.v5_10_chat_type_img_gif_to),
	
	CHAT_GIFEMOTION_FACADE_FROM(R.layout.v5_10_chat_type_gif_from),
	CHAT_GIFEMOTION_FACADE_TO(R.layout.v5_10_chat_type_gif_to),
	
	CHAT_SECRET_IMAGE_FACADE_FROM(2131428646),
	CHAT_SECRET_IMAGE_FACADE_TO(R.layout.v5_10_chat_type_img_from),
	
	/**
	 * Only the FROM direction of LBS group items has a layout; TO stores -1.
	 */
	CHAT_LBS_GROUP_FACADE_FROM(R.layout.v5_10_chat_from_location),
	CHAT_LBS_GROUP_FACADE_TO(-1),

	CHAT_POI_FACADE_FROM(R.layout.v5_10_chat_type_img_by_name_from),
	CHAT_POI_FACADE_TO(R.layout.v5_10_chat_type_img_by_name_to),
	
	
	CHAT_BUSINESS_CARD_FACADE_FROM(R.layout.v5_10_chat_type_card_from),
	CHAT_BUSINESS_CARD_FACADE_TO(R.layout.v5_10_chat_type_card_to),
	
	//新鲜事状态
	FEED_TEXT_STATUS_FROM(R.layout.v5_10_chat_share_types_text_status_from),
	FEED_TEXT_STATUS_TO(R.layout.v5_10_chat_share_types_text_status_to),
	//日志
	FEED_TEXT_BLOG_FROM(R.layout.v5_10_chat_share_types_text_blog_from),
	FEED_TEXT_BLOG_TO(R.layout.v5_10_chat_share_types_text_blog_to),
	//图册
	FEED_IMAGE_ALBUM_FROM(R.layout.v5_10_chat_share_types_image_album_from),
	FEED_IMAGE_ALBUM_TO(R.layout.v5_10_chat_share_types_image_album_to),
	//视频
	FEED_VIDEO_FROM(R.layout.v5_10_chat_share_types_video_from),
	FEED_VIDEO_TO(R.layout.v5_10_chat_share_types_video_to),
	//链接
	FEED_LINK_FROM(R.layout.v5_10_chat_share_types_link_from),
	FEED_LINK_TO(R.layout.v5_10_chat_share_types_link_to),
	//名片
	FEED_NAME_CARD_FROM(R.layout.v5_10_chat_share_types_name_card_from),
	FEED_NAME_CARD_TO(R.layout.v5_10_chat_share_types_name_card_to),
	//照片
	FEED_IMAGE_PHOTO_FROM(R.layout.v5_10_chat_share_types_image_photo_from),
	FEED_IMAGE_PHOTO_TO(R.layout.v5_10_chat_share_types_image_photo_to),
	//多人会话
	LBS_GROUP_CREATE_ACTIVITY_FROM(R.layout.v5_15_chat_page_group_type_layout_current_activity_from),
	LBS_GROUP_CREATE_ACTIVITY_TO(R.layout.v5_15_chat_page_group_type_layout_current_activity_to),
	
	/**
	 * Cancelling an activity uses exactly the same two layouts as creating one.
	 */
	LBS_GROUP_CANCEL_ACTIVITY_FROM(R.layout.v5_15_chat_page_group_type_layout_current_activity_from),
	LBS_GROUP_CANCEL_ACTIVITY_TO(R.layout.v5_15_chat_page_group_type_layout_current_activity_to),
	
	LBS_GROUP_UPLOAD_PHOTOS_FROM(R.layout.v5_15_chat_page_group_type_layout_upload_photo_from),
	LBS_GROUP_UPLOAD_PHOTOS_TO(R.layout.v5_15_chat_page_group_type_layout_upload_photo_to),
	
	//group feed   消息
	GROUP_FEED_STATUS_FROM(R.layout.v5_10_chat_share_types_text_status_from),
	GROUP_FEED_STATUS_TO(R.layout.v5_10_chat_share_types_text_status_to),
	
	/**
	 * Group feed comments and single photos share the generic share link layouts, while
	 * multi-photo group feeds reuse the album layouts.
	 */
	GROUP_FEED_STATUS_COMMENT_FROM(R.layout.v5_10_chat_share_types_link_from),
	GROUP_FEED_STATUS_COMMENT_TO(R.layout.v5_10_chat_share_types_link_to),
	
	GROUP_FEED_SINGLE_PHOTO_FROM(R.layout.v5_10_chat_share_types_link_from),
	GROUP_FEED_SINGLE_PHOTO_TO(R.layout.v5_10_chat_share_types_link_to),
	
	GROUP_FEED_MULTI_PHOTO_FROM(R.layout.v5_10_chat_share_types_image_album_from),
	GROUP_FEED_MULTI_PHOTO_TO(R.layout.v5_10_chat_share_types_image_album_to),
	
	/**
	 * App messages reuse the feed share layouts: text-only maps to the status layout, photo-only
	 * to the photo layout, and photo with text to the link layout.
	 */
	APPMSG_ONLY_TEXT_FROM(R.layout.v5_10_chat_share_types_text_status_from),
	APPMSG_ONLY_TEXT_TO(R.layout.v5_10_chat_share_types_text_status_to),
	
	APPMSG_ONLY_PHOTO_FROM(R.layout.v5_10_chat_share_types_image_photo_from),
	APPMSG_ONLY_PHOTO_TO(R.layout.v5_10_chat_share_types_image_photo_to),
	
	APPMSG_PHOTO_TEXT_FROM(R.layout.v5_10_chat_share_types_link_from),
	APPMSG_PHOTO_TEXT_TO(R.layout.v5_10_chat_share_types_link_to),
	
	/**
	 * Single-image and multi-image app shares are the only app-message kinds with dedicated
	 * appshare layouts.
	 */
	APPMSG_SINGLE_IMAGE_FROM(R.layout.layout_appshare_single_image_from),
	APPMSG_SINGLE_IMAGE_TO(R.layout.layout_appshare_single_image_to),
	
	//多图
	APPMSG_MUTLI_IMAGE_FROM(R.layout.layout_appshare_mutliple_images_from),
	APPMSG_MUTLI_IMAGE_TO(R.layout.layout_appshare_mutliple_images_to),
	
	/**
	 * Games reuse the share link layouts, app videos the feed video layouts, and app voice
	 * messages the photo layouts.
	 */
	APPMSG_GAME_FROM(R.layout.v5_10_chat_share_types_link_from),
	APPMSG_GAME_TO(R.layout.v5_10_chat_share_types_link_to),
	
	APPMSG_VIDEO_FROM(R.layout.v5_10_chat_share_types_video_from),
	APPMSG_VIDEO_TO(R.layout.v5_10_chat_share_types_video_to),
	
	APPMSG_VOICE_FROM(R.layout.v5_10_chat_share_types_image_photo_from),
	APPMSG_VOICE_TO(R.layout.v5_10_chat_share_types_image_photo_to),
	
	CHAT_VIDEO_FACADE_FROM(R.layout.v5_10_chat_type_video_from),
	CHAT_VIDEO_FACADE_TO(R.layout.v5_10_chat_type_video_to),
	
	/**
	 * Live gifts are shown with the plain text chat layouts.
	 */
	CHAT_LIVE_GIFT_FACADE_FROM(R.layout.v5_10_chat_type_text_from),
	CHAT_LIVE_GIFT_FACADE_TO(R.layout.v5_10_chat_type_text_to),
	
	CHAT_GROUP_VOTE_FACADE_FROM(R.layout.char_content_vote_item_layout_from),
	CHAT_GROUP_VOTE_FACADE_TO(R.layout.char_content_vote_item_layout_to),

	/**
	 * From the order entries on, each pair lists TO before FROM. Anything relying on ordinal() or
	 * values() order sees TO first here, so the direction must be read from the name.
	 */
	CHAT_CREATE_ORDER_TO(R.layout.order_message_create_layout_to),
	CHAT_CREATE_ORDER_FROM(R.layout.order_message_create_layout_from),
	
	CHAT_CANCLE_ORDER_TO(R.layout.order_message_cancel_layout_to),
	CHAT_CANCLE_ORDER_FROM(R.layout.order_message_cancel_layout_from),
	
	CHAT_TIMEOUT_ORDER_TO(R.layout.order_message_timeout_layout_to),
	CHAT_TIMEOUT_ORDER_FROM(R.layout.order_message_timeout_layout_from),
	
	CHAT_RECEIPT_ORDER_TO(R.layout.order_message_receipt_layout_to),
	CHAT_RECEIPT_ORDER_FROM(R.layout.order_message_receipt_layout_from),
	
	CHAT_REFUSE_ORDER_TO(R.layout.order_message_refuse_layout_to),
	CHAT_REFUSE_ORDER_FROM(R.layout.order_message_refuse_layout_from),
	
	CHAT_REFUND_ORDER_TO(R.layout.order_message_refund_layout_to),
	CHAT_REFUND_ORDER_FROM(R.layout.order_message_refund_layout_from),
	
	CHAT_REFUND_TIMEOUT_TO(R.layout.order_message_refund_timeout_layout_to),
	CHAT_REFUND_TIMEOUT_FROM(R.layout.order_message_refund_timeout_layout_from),
	
	CHAT_REFUND_AGREE_TO(R.layout.order_message_refund_agree_layout_to),
	CHAT_REFUND_AGREE_FROM(R.layout.order_message_refund_agree_layout_from),
	
	CHAT_REFUND_REFUSE_TO(R.layout.order_message_refund_refuse_layout_to),
	CHAT_REFUND_REFUSE_FROM(R.layout.order_message_refund_refuse_layout_from),
	
	CHAT_ORDER_SUCCESS_TO(R.layout.order_message_success_layout_to),
	CHAT_ORDER_SUCCESS_FROM(R.layout.order_message_success_layout_from),
	
	CHAT_APPLICATION_SERVICES_TO(R.layout.service_message_apply_layout_to),
	CHAT_APPLICATION_SERVICES_FROM(R.layout.service_message_apply_layout_from),
	
	CHAT_APPLICATION_SERVICES_RESULT_TO(R.layout.service_message_apply_result_layout_to),
	CHAT_APPLICATION_SERVICES_RESULT_FROM(R.layout.service_message_apply_result_layout_from),
	
	/**
	 * The semicolon closes the constant list so the constructor and field can follow.
	 */
	;
	
	/**
	 * Enum constructors are implicitly private; each constant passes its id here once, when the
	 * enum class is initialised.
	 */
	ChatItemLayouts(int layoutId){
		layout = layoutId;
	}
	
	private final int layout;
	
	/**
	 * Returns the stored id unchanged, including -1 for entries without a layout.
	 */
	public final int getLayoutId(){
		return layout;
	}
	
}
