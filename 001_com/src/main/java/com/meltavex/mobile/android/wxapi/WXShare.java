/*
 * Builds WeChat share requests from a ShareModel and sends them through the SDK's IWXAPI. attach
 * must run first: it creates and registers api and sets the wxInstalled and apiSupported flags.
 * isReady checks those flags before shareWithFlow (timeline scene) or shareMessage (scene left
 * unset) does any work. Each share picks a URL, title, description and thumbnail from the model's
 * type string, then builds a SendMessageToWX.Req. Photo shares that have no title and no tag first
 * fetch tag and chart names over the network, then send from the chart callback on the UI thread.
 */
package com.meltavex.mobile.android.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.ImageUtil;
import com.meltavex.mobile.android.livetv.LiveAnswerAction;
import com.meltavex.mobile.android.newsfeed.model.PhotoTagItem;
import com.meltavex.mobile.android.photo.tag.AtTag;
import com.meltavex.mobile.android.photo.tag.CommentTag;
import com.meltavex.mobile.android.photo.tag.GetTagListHelper;
import com.meltavex.mobile.android.publisher.BitMapUtil;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.JasonFileUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Implements ShareInterface. State is filled by attach and then read by every share and send
 * method.
 */
public class WXShare implements ShareInterface {

	/**
	 * Set in attach; only used there to reach the hosting activity.
	 */
	private WXEntryFragment fragment;
	/**
	 * The hosting activity, cast in attach. It supplies resources, the UI thread for chart
	 * callbacks and the event handler for handleIntent.
	 */
	WXEntryActivity activity;
	/**
	 * Compared in attach with api.getWXAppSupportAPI(); an installed app reporting a lower value
	 * leaves apiSupported false.
	 */
	public static final  int WX_MIN_API_VERSION = 553779201;		// 微信api版本号
	/**
	 * Starts false and is only ever set to true, by attach.
	 */
	private  boolean apiSupported;						// 微信api是否支持
	private  boolean wxInstalled;							// 是否安装微信
	private IWXAPI api;	
	private static final String TAG = "WXShare"; 
	/**
	 * Value of the from query parameter on URLs built by shareMessage.
	 */
	private static String weixinSource = "weixin";
	/**
	 * Value of the from query parameter on URLs built by shareWithFlow.
	 */
	private static String timelineSource = "pengyouquan";
	private static String inviteTextFormat = "快来看超高人气%s";
	private static String shareTextFormat = "我分享了%s,快来看~";
	private static String brandName = "超高人气";
	/**
	 * Records the model of the most recent shareWithFlow or shareMessage call.
	 */
	private ShareModel shareModel;
	
	/**
	 * Runs on the UI thread after a chart lookup succeeded; onChartInfoResponse has already merged
	 * chart names into the model's photoTag.
	 */
	private void sendWithChartInfo(WXMediaMessage msg,ShareModel mShareModel) { // 有chart信息
		sendToWx(msg, mShareModel);
	}

	/**
	 * Runs on the UI thread when the chart lookup returned an error, so photoTag holds only what
	 * the tag callback set.
	 */
	private void sendWithoutChartInfo(WXMediaMessage msg,ShareModel mShareModel) { // 无chart信息
		sendToWx(msg, mShareModel);
	}

	/**
	 * Logs which SDK size limits the message breaks: thumbData over 32768 bytes, title over 512
	 * chars, description over 1024, mediaTagName over 64, and messageAction or messageExt over
	 * 2048. It only logs and does not stop the send.
	 */
	private void logRequestProblems(SendMessageToWX.Req req) {
		if (req.message == null) {
			Methods.logInfo(TAG, "sendToWx req.message 为空");
		} else {
			Methods.logInfo(TAG, "sendToWx req.message 不为空  req.message.getType() = " + req.message.getType());
			if (req.message.thumbData != null && req.message.thumbData.length > 32768) {
				Methods.logInfo("MicroMsg.SDK.WXMediaMessage", "checkArgs fail, thumbData is invalid thumbData.length = " + req.message.thumbData.length);
			}
			if (req.message.title != null && req.message.title.length() > 512) {
				Methods.logInfo("MicroMsg.SDK.WXMediaMessage", "checkArgs fail, title is invalid");
			}

			if (req.message.description != null && req.message.description.length() > 1024) {
				Methods.logInfo("MicroMsg.SDK.WXMediaMessage", "checkArgs fail, description is invalid");
			}

			if (req.message.mediaObject == null) {
				Methods.logInfo("MicroMsg.SDK.WXMediaMessage", "checkArgs fail, mediaObject is null");
			}

			if (req.message.mediaTagName != null && req.message.mediaTagName.length() > 64) {
				Methods.logInfo("MicroMsg.SDK.WXMediaMessage", "checkArgs fail, mediaTagName is too long");
			}

			if (req.message.messageAction != null && req.message.messageAction.length() > 2048) {
				Methods.logInfo("MicroMsg.SDK.WXMediaMessage", "checkArgs fail, messageAction is too long");
			}

			if (req.message.messageExt != null && req.message.messageExt.length() > 2048) {
				Methods.logInfo("MicroMsg.SDK.WXMediaMessage", "checkArgs fail, messageExt is too long");
			}
		}
	}

	/** Sends to the timeline; the photo-info callbacks call this on the UI thread. */
	void sendMessage(WXMediaMessage message, ShareModel model) {
		sendToWx(message, model);
	}

	/**
	 * Shared timeline send for the webpage path: fills title and thumbnail from the model and
	 * sends, even when checkArgs fails.
	 */
	private void sendToWx(WXMediaMessage msg,ShareModel mShareModel) {
		// The title comes from getMessageTitle, so for photos it uses the photoTag set by the tag
		// and chart callbacks.
		msg.title = this.getMessageTitle(mShareModel);
		// isTalk is false, so if compression fails the fallback thumbnail is the small share logo.
		msg.thumbData = buildThumbData(mShareModel.getType(), mShareModel.getBitmap(), false);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction id is the current time in milliseconds, so two sends in the same
		// millisecond get the same id.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		// On failure only the reason is logged; the request is still sent.
		if (!req.checkArgs()) { // 检查请求参数
			logRequestProblems(req);
		}
		// This calls checkArgs a second time just to log its result.
		Log.d("WXShare", "sendToWx sendReq checkArgs = " + req.checkArgs());
		api.sendReq(req); // 把会话信息写入 Intent,然后发送给微信
	}

	/**
	 * Draws a byline, a logo and a second small image over the bottom-left of a copy of photo,
	 * with the overlays scaled to half size. If the byline bitmap cannot be made, photo itself is
	 * returned unchanged.
	 */
	private Bitmap addWatermark(Context context, Bitmap photo, String user_name) {
		int width = photo.getWidth();
		int height = photo.getHeight();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// The byline comes from the activity field, not from the context argument.
		Bitmap bitmapName = createUserNameBitmap(activity, user_name);
		Bitmap businessCardBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.renrenwang_small, options);
		Bitmap mBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.renren_logo_small, options);
		// Example at density 2, so dipToPx(5) = 10: with a 1000 px photo, a 20 px byline and a 40
		// px logo, the byline top is at 1000-20-10 = 970 and the logo top at 1000-12-40-20 = 928.
		if (bitmapName != null) {
			// Each overlay is halved with filtering; for example a 120×40 byline becomes 60×20.
			bitmapName = Bitmap.createScaledBitmap(bitmapName, (int) (bitmapName.getWidth() * 0.5), (int) (bitmapName.getHeight() * 0.5), true);
			businessCardBitmap = Bitmap.createScaledBitmap(businessCardBitmap, (int) (businessCardBitmap.getWidth() * 0.5), (int) (businessCardBitmap.getHeight() * 0.5), true);
			mBitmap = Bitmap.createScaledBitmap(mBitmap, (int) (mBitmap.getWidth() * 0.5), (int) (mBitmap.getHeight() * 0.5), true);

			// The result is a new ARGB_8888 bitmap the size of photo; photo itself is not changed
			// or recycled here.
			Bitmap photoBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas mCanvas = new Canvas(photoBitmap);
			mCanvas.drawBitmap(photo, 0, 0, null);
			mCanvas.drawBitmap(bitmapName, DisplayUtil.dipToPx(2), photoBitmap.getHeight() - bitmapName.getHeight() - DisplayUtil.dipToPx(5), null);
			mCanvas.drawBitmap(mBitmap, DisplayUtil.dipToPx(2), photoBitmap.getHeight() - DisplayUtil.dipToPx(6) - mBitmap.getHeight() - bitmapName.getHeight(), null);
			// The second image sits 5 dp to the right of the logo's left edge plus the logo width,
			// on the same row as the logo.
			mCanvas.drawBitmap(businessCardBitmap, DisplayUtil.dipToPx(5) + mBitmap.getWidth(), photoBitmap.getHeight() - DisplayUtil.dipToPx(6) - mBitmap.getHeight() - bitmapName.getHeight(), null);
			// The three overlays are recycled once drawn, because only photoBitmap is returned.
			bitmapName.recycle();
			businessCardBitmap.recycle();
			mBitmap.recycle();

			return photoBitmap;
		}
		// The caller gets photo back and may recycle it.
		return photo;
	}
	
	/**
	 * Encodes bmp as PNG and returns the bytes; needRecycle frees bmp once it is encoded.
	 */
	public static byte[] bitmapToBytes(final Bitmap bmp, final boolean needRecycle) { 
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so Android ignores the quality value of 30 here.
		bmp.compress(Bitmap.CompressFormat.PNG, 30, output);
		// Recycling after compress is possible because the bytes are already in output.
		if (needRecycle) {
			bmp.recycle();
		}

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.d("xiaohong", "bmp length" + result.length);

		return result;
	}
	/**
	 * Fills the model's photoTag from the photo's at-tags and chart names, then sends from the
	 * chart response. A cached tag list skips the tag request and only fetches chart info.
	 */
	private void sendPhotoWithTags(final ShareModel shareModel, final WXMediaMessage msg) { // 先获取标签和chart信息再分享
		// ownerId and sourceId form the cache key "ownerId&sourceId"; for owner 12 and source 34
		// that is "12&34".
		final long ownerId = shareModel.getOwnerId();
		final long sourceId = shareModel.getSourceId();
		
		// Writes the joined at-tag names, or "" on failure, into shareModel, where the chart
		// handler later reads them.
		GetTagListHelper.TagLoadCompleteListener listener = new GetTagListHelper.TagLoadCompleteListener() {

			// Runs when the tag JSON has been parsed.
			@Override
			public void onLoadComplete(final long actorId, final long photoId, final ArrayList<AtTag> atTagArray, final ArrayList<CommentTag> commentTagArray) {
				PhotoTagItem photoTagItem = new PhotoTagItem();
				// An empty tag list is treated like no list, so joinAtTagNames sees null rather than
				// an empty list.
				if (atTagArray != null && !atTagArray.isEmpty()) {
					photoTagItem.atTags = atTagArray;
				} else {
					photoTagItem.atTags = null;
				}
				// The photoTag set here is what onChartInfoResponse prepends chart names to.
				shareModel.setPhotoTag(photoTagItem.joinAtTagNames());
			}

			@Override
			public void onLoadFailed() {
				// A failed tag load leaves an empty tag, so the title falls back to the base photo
				// text.
				shareModel.setPhotoTag("");
			}
		};
		// Handles the network tag reply: it caches the JSON under the owner&source key, then
		// parses it through GetTagListHelper into listener.
		INetResponse getTagListCompleteListener = new INetResponse() { @Override public void response(INetRequest request, JsonValue response, Throwable error) {
			// A null response calls neither listener method, so photoTag keeps its earlier value.
			if (response != null) {
				JsonObject json = (JsonObject) response;
				if (Methods.noError(request, json)) {
					// Saving the cache means the next share of the same photo takes the chart-only
					// branch below.
					JasonFileUtil.saveCache(JasonFileUtil.JASONCACHETYPE.PHOTO_TAG, ownerId+"&"+sourceId, json);
					GetTagListHelper.getInstance().parseTagsForCompleteListener(ownerId, sourceId, json, listener);
				} else {
					// A server error reports failure, which empties the tag.
					if (listener != null)
						listener.onLoadFailed();
				}
			}
		} };
		// Every send on this path happens inside onChartInfoResponse; without a chart response
		// nothing is sent.
		INetResponse chartInfoResponseListener = new INetResponse() { @Override public void response(INetRequest request, JsonValue response, Throwable error) { onChartInfoResponse(shareModel, msg, request, response, error); } };
		// What the chart handler sees in photoTag depends on whether the tag callback has already
		// run.
		if (JasonFileUtil.loadCache(JasonFileUtil.JASONCACHETYPE.PHOTO_TAG, ownerId+"&"+sourceId) == null) {
			// Both requests are passed to ServiceProvider.batchRun together.
			INetRequest[] reqs = { ServiceProvider.getPhotoTagList(ownerId, sourceId, getTagListCompleteListener, true), ServiceProvider.getPhotoChartInfo(ownerId, sourceId, chartInfoResponseListener, true) };
			ServiceProvider.batchRun(reqs);
		} else {
			// With a cached tag list, photoTag is not set from the cache here; the chart handler
			// sees the value the caller left.
			ServiceProvider.getPhotoChartInfo(ownerId, sourceId, chartInfoResponseListener, false);
		}
	}
	
	/**
	 * Empty or null gives "~". Otherwise the text is cut to length chars plus an ellipsis and put
	 * inside the brackets; for example "abcdefghijkl" with length 10 gives 《abcdefghij…》.
	 */
	private String wrapDescription(String desc, int length) {
		if (TextUtils.isEmpty(desc)) {
			return "~";
		} else {
			// The cut counts UTF-16 chars, so length 10 keeps ten chars whatever their script.
			if (desc.length() > length) {
				return String.format("《%s》", desc.substring(0, length) + "…");
			} else {
				return String.format("《%s》", desc);
			}

		}
	}
	
	/**
	 * Same cut as wrapDescription but without the brackets; empty or null still gives "~".
	 */
	private String truncateText(String desc, int length) {
		if (TextUtils.isEmpty(desc)) {
			return "~";
		} else {
			if (desc.length() > length) {
				return String.format("%s", desc.substring(0, length) + "…");
			} else {
				return String.format("%s", desc);
			}

		}
	}
	
	/**
	 * Empty gives a fixed invite text. Otherwise the name, cut to length chars plus an ellipsis,
	 * goes into the card-share format.
	 */
	private String cardShareText(String desc, int length) {
		if (TextUtils.isEmpty(desc)) {
			return "快来看超高人气的名片~";
		} else {
			String shareCardTextFormat = "分享 %s 的名片";
			String userName = "";
			if (desc.length() > length) {
				userName = String.format("%s", desc.substring(0, length) + "…");
			} else {
				userName = String.format("%s", desc);
			}

			return String.format(shareCardTextFormat, userName);

		}
	}
	
	/**
	 * Joins title and desc with a newline, then cuts the join to length chars plus an ellipsis.
	 * Example: title "Ann" and empty desc give "Ann\n", 4 chars, which is under 35 and returned
	 * whole. Only when both are empty is the fixed text returned.
	 */
	private String titleAndDescription(String title, String desc, int length) {
		if (TextUtils.isEmpty(title) && TextUtils.isEmpty(desc)) {
			return "快来看超高人气的名片~";
		} else {
			String name = title + "\n" + (TextUtils.isEmpty(desc) ? "" : desc);
			if (name.length() > length) {
				return String.format("%s", name.substring(0, length) + "…");
			} else {
				return String.format("%s", name);
			}

		}
	}
	
	/**
	 * Returns the model's title as is; length is not applied.
	 */
	private String liveVideoText(ShareModel mShareModel, int length) {
		return mShareModel.getTitle();
	}

	/**
	 * Both an empty desc and the fixed posting phrase give the generic short-video text. Otherwise
	 * desc is cut to length chars and placed in the branded format.
	 */
	private String shortVideoText(String desc, int length) {
		if (TextUtils.isEmpty(desc) || (!TextUtils.isEmpty(desc) && desc.equals("发布了短视频"))) {
			return "快来看超高人气短视频~";
		} else {
			String shortVideoText = "超高人气短视频《%s》";
			String shareCardText = "";
			if (desc.length() > length) {
				shareCardText = String.format("%s", desc.substring(0, length) + "…");
			} else {
				shareCardText = String.format("%s", desc);
			}

			return String.format(shortVideoText, shareCardText);

		}
	}
	
	/**
	 * Makes the thumbnail bytes for a message. Video types get a cropped, scaled frame overlaid
	 * with the share-video icon. If compression returns null, a bundled resource image is encoded
	 * instead.
	 */
	private byte[] buildThumbData(String type, Bitmap bitmap, boolean isTalk) {
		// Prefix matches, so "stv…" and "live_video…" variants all count as video.
		if (!TextUtils.isEmpty(type) && (type.startsWith("stv") || type.startsWith("live_video") || type.startsWith("shortvedioh5?"))) {
			Bitmap roundBitmap = ThirdImageUtils.cropExtremeRatio(bitmap);
			Bitmap shareBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.share_video_wx_icon_80);
			// The frame is scaled to 5/2 of the icon size; an 80×80 icon gives a 200×200 frame.
			int x = shareBitmap.getWidth()*5/2;
			int y = shareBitmap.getHeight()*5/2;
			roundBitmap = ThirdImageUtils.scaleBitmap(roundBitmap, x, y, true);
			bitmap = ThirdImageUtils.overlayBitmap(roundBitmap, shareBitmap);
		}
		// For non-video types the caller's bitmap goes straight to crop and compress at quality
		// 30.
		byte[] result = ThirdImageUtils.compressToBytes(ThirdImageUtils.cropExtremeRatio(bitmap), 30);
		// Any non-null result is returned at once, so the resource fallbacks below are used only
		// when compression gives null.
		if (result != null) {
			return result;
		}
		Log.d("xiaoming", "分享类型 = "+type);
		// This type gets its own invite image as the fallback.
		if ("flash_chat_add".equals(type)) {
			bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.flash_chat_invit_friend);
			return ImageUtil.bitmapToBytes(bitmap);
		} else {
			// isTalk picks the larger logo; shareMessage passes true only for its image branch.
			if (isTalk) {
				bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.share_logo_big);
			} else {
				bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.share_logo);
			}
			return ImageUtil.bitmapToBytes(bitmap);
		}
	}
	
	/**
	 * Renders "By  <name>" as a single-line white 10sp TextView and returns its drawing cache. A
	 * null user_name falls back to the signed-in Variables.user_name.
	 */
	private Bitmap createUserNameBitmap(Context activity, String user_name) {
		String byline = "";
		if (user_name == null) {
			byline = "By" + "  " + Variables.user_name;
		} else {
			byline = "By" + "  " + user_name;
		}
		// The view is never attached to a window, so it needs an explicit measure and layout
		// before its drawing cache has a size.
		TextView txtView = new TextView(activity);
		txtView.setTextColor(activity.getResources().getColor(R.color.white));
		txtView.setTextSize(10);
		txtView.setMaxLines(1);
		txtView.setText(byline);
		txtView.buildDrawingCache();
		txtView.setDrawingCacheEnabled(true);
		// UNSPECIFIED specs let the text take its natural width and height.
		txtView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		txtView.layout(0, 0, txtView.getMeasuredWidth(), txtView.getMeasuredHeight());
		Bitmap bitmap = txtView.getDrawingCache();
		return bitmap;
	}

	/**
	 * Puts the title, or failing that the photoTag, cut to 10 chars inside brackets, after a fixed
	 * photo line. Null and "" both count as missing.
	 */
	private String photoDescription(ShareModel mShareModel) { 
		// The title is checked first, so a photo with a title never shows its tags.
		if (mShareModel.getTitle() != null && !"".equals(mShareModel.getTitle())) {
			return "时间，就该浪费在这样的照片上"+ wrapDescription(mShareModel.getTitle(),10);
		} else if (mShareModel.getPhotoTag() != null && !"".equals(mShareModel.getPhotoTag())) {
			return "时间，就该浪费在这样的照片上"+ wrapDescription(mShareModel.getPhotoTag(),10);
		} else {
			return "时间，就该浪费在这样的照片上";
		}
	}

	/**
	 * Draws big_bit on a white canvas of the same size, then the byline and two logos at its
	 * bottom-left: the byline 12 dp above the bottom and the logo row 13 dp above the byline.
	 */
	private Bitmap addLogosToBitmap(Context context, Bitmap big_bit, String user_name) {
		Bitmap mBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.renren_logo_small);
		Bitmap crossedLogo = BitmapFactory.decodeResource(context.getResources(), R.drawable.renrenwang_small);
		// BitMapUtil.DEFAULT_CONFIG decides the pixel format of the output.
		Bitmap bitmap = Bitmap.createBitmap(big_bit.getWidth(), big_bit.getHeight(), BitMapUtil.DEFAULT_CONFIG);
		Bitmap mUserNameBitmap = createUserNameBitmap(activity, user_name);
		Canvas c = new Canvas(bitmap);
		// The white fill shows through any transparent pixels of big_bit.
		c.drawColor(Color.WHITE);
		c.drawBitmap(big_bit, 0, 0, null);
		BitMapUtil.recycle(big_bit);
		c.drawBitmap(mUserNameBitmap, DisplayUtil.dipToPx(10), big_bit.getHeight() - DisplayUtil.dipToPx(12) - mUserNameBitmap.getHeight(), null);
		BitMapUtil.recycle(mUserNameBitmap);
		c.drawBitmap(mBitmap,  DisplayUtil.dipToPx(10), big_bit.getHeight()- DisplayUtil.dipToPx(13) - mBitmap.getHeight() - mUserNameBitmap.getHeight(), null);
		BitMapUtil.recycle(mBitmap);
		c.drawBitmap(crossedLogo, DisplayUtil.dipToPx(15) + mBitmap.getWidth(), big_bit.getHeight()- DisplayUtil.dipToPx(13) - mBitmap.getHeight() - mUserNameBitmap.getHeight(), null);
		BitMapUtil.recycle(crossedLogo);
		c.save();
		c.restore(); 
		return bitmap;
	}

	/**
	 * Decodes the image at smallUrl sampled to the screen width, stamps it with addLogosToBitmap
	 * and returns the saved file path that WXImageObject will point to.
	 */
	private String saveWatermarkedImage(Context context, String smallUrl, String user_name) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Sampling to dm.widthPixels limits the decoded size to about one screen width.
		Bitmap bit = BitMapUtil.decodeSampledBitmap(smallUrl, dm.widthPixels, 0);
		Bitmap targetBitmap = addLogosToBitmap(context, bit, user_name);
		String path = BitMapUtil.saveBitmap(targetBitmap);
		return path;
	}
	
	/**
	 * Picks the description text for shareMessage's webpage branch by type. Exact names are tested
	 * before prefix matches, and any other type falls back to the model's own description or "".
	 */
	private String getDescription(ShareModel mShareModel) {
		String type = mShareModel.getType();
		// photo and mphotos call getTitle().equals, so the model must hold a non-null title for
		// these types.
		if ("photo".equals(type)) {
			String description = "时间，就该浪费在这样的照片上";
			return mShareModel.getTitle().equals("") ? description : mShareModel.getTitle();
		} else if ("album".equals(type)) {
			return truncateText(mShareModel.getTitle(),10);
		} else if ("blog".equals(type)) {
			String blogFormat = mShareModel.getDescription();
			return blogFormat;
		} else if ("topic".equals(type)) {
			String description = truncateText(mShareModel.getTitle(),10);
			return description;
		} else if ("chart".equals(type)) {
			String description = mShareModel.getDescription();
			return description;
		} else if ("mphotos".equals(type)) { // 组图
			String description = "超高人气组";
			return mShareModel.getTitle().equals("") ? description : mShareModel.getTitle();
		} else if (!TextUtils.isEmpty(type) && type.startsWith("H5")) {
			return mShareModel.getDescription();
		} else if (!TextUtils.isEmpty(type) && type.startsWith("stv")) {
			return shortVideoText(mShareModel.getTitle(), 19);
		} else if (!TextUtils.isEmpty(type) && type.startsWith("shortvedioh5?")) {
			return shortVideoText(mShareModel.getTitle(), 19);
		} else if (!TextUtils.isEmpty(type) && type.startsWith("card")) {
			return cardShareText(mShareModel.getTitle(), 19);
		} else if (!TextUtils.isEmpty(type) && type.startsWith("live_video")) {
			return liveVideoText(mShareModel, 19);
		} else if (!TextUtils.isEmpty(mShareModel.getDescription())) {
			return mShareModel.getDescription();
		}
		return "";
	}
	/**
	 * Checks with a throwaway API instance registered under the app id that the app is installed
	 * and supports the API. Being static, it can run before attach.
	 */
	public static boolean isWeixinAvailable(Activity mActivity) {
		IWXAPI api = WXAPIFactory.createWXAPI(mActivity, null);
		api.registerApp(ThirdConstant.WX_APP_ID);
		return api.isWXAppInstalled()&&api.isWXAppSupportAPI(); // 判断是否安装了微信和api是否支持
	}

	/**
	 * Turns the chart reply into extra tag text, then sends on the UI thread. The UI-thread send
	 * happens whether or not the server reports an error; only a null response sends nothing.
	 */
	private void onChartInfoResponse(final ShareModel mShareModel,final WXMediaMessage msg, INetRequest request, JsonValue response, Throwable error) { // chart
		if (response != null) {
			JsonObject json = (JsonObject) response;
			if (Methods.noError(request, json)) { // 有chart
				StringBuilder chartBuilder = new StringBuilder();
				// Each list entry contributes its "name" string to the tag text.
				JsonArray jsonArry = json.getJsonArray("photo_chartinfo_list");
				if (jsonArry != null && jsonArry.size() > 0) {
					int jsonArrySize = jsonArry.size();
					for (int i = 0; i < jsonArrySize; i++) {
						// A space is put before every name, giving " A B" for names A and B.
						chartBuilder.append(" ");
						JsonObject chartJson = (JsonObject) jsonArry.get(i);
						chartBuilder.append(chartJson.getString("name"));
					}
					// Removes the leading space, so " A B" becomes "A B".
					chartBuilder.deleteCharAt(0);
					String photoTag = mShareModel.getPhotoTag();
					// Chart names go first: chart text "A B" with tag "x" gives "A B x".
					if (photoTag != null && !"".equals(photoTag)) {
						mShareModel.setPhotoTag(chartBuilder.toString() + " " + photoTag);
					} else {
						mShareModel.setPhotoTag(chartBuilder.toString());
					}
				}
				// The send is posted to the activity's UI thread rather than made from the network
				// callback.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						sendWithChartInfo(msg,mShareModel);
					}
				});
			} else { // 无chart
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						sendWithoutChartInfo(msg,mShareModel);
					}
				});
			}
		}
	}
	
	/**
	 * Sends plain text, the model's description, to the timeline. Unlike the share methods, it
	 * does not check isReady.
	 */
	public void shareTextToTimeline(ShareModel mShareModel) {
		WXTextObject textObj = new WXTextObject();
		textObj.text = mShareModel.getDescription();
		WXMediaMessage msg = new WXMediaMessage(textObj);
		msg.mediaObject = textObj;
		msg.description = mShareModel.getDescription();
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		// This is the only difference from shareTextToFriend.
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		req.message = msg;
		api.sendReq(req);
	}

	/**
	 * Same as shareTextToTimeline but sent to a chat session.
	 */
	public void shareTextToFriend(ShareModel mShareModel) {
		WXTextObject textObj = new WXTextObject();
		textObj.text = mShareModel.getDescription();
		WXMediaMessage msg = new WXMediaMessage(textObj);
		msg.mediaObject = textObj;
		msg.description = mShareModel.getDescription();
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.scene = SendMessageToWX.Req.WXSceneSession;
		req.message = msg;
		api.sendReq(req);
	}

	/**
	 * Timeline share. With no install or API support it shows a toast and finishes the activity.
	 * Otherwise it sends a single image when shareWxUrl is set or the type is a live-answer one,
	 * and a webpage link in all other cases.
	 */
	public void shareWithFlow(final ShareModel mShareModel) {
		this.shareModel = mShareModel;
		if (!isReady()) {
			Methods.showToast("对不起,请先安装微信再分享", false);
			if (activity != null) {
				activity.finish();
			}
			return;
		}
		// type is used with equals further down, so it must be non-null.
		final String type = mShareModel.getType();
		if ("live_answer_die".equals(type)) {
			mShareModel.setBitmap(LiveAnswerAction.createShareBitmap());
		}
		if ("live_answer_win".equals(type)) {
			mShareModel.setBitmap(LiveAnswerAction.createRewardImage(mShareModel.getTitle()));
		}
		// shareWxUrl must be non-null, since equals is called on it.
		if (!mShareModel.getShareWxUrl().equals("") || "live_answer_die".equals(type) || "live_answer_win".equals(type)) { // 走单图分享流程
			Log.d("WXShare", "进入单图的微信分享" + mShareModel.getShareWxUrl());
			Bitmap bitmap = mShareModel.getBitmap();
			// A 50×50 copy serves as the thumbnail and is recycled by bitmapToBytes.
			Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 50, 50, true);
			Log.d("WXShare", ""+bitmap.getWidth() + "*" + bitmap.getHeight());
			WXImageObject imgObj = new WXImageObject();
			String path = "";
			// Live-answer images are cropped and saved directly; other images are downloaded and
			// watermarked.
			if ("live_answer_die".equals(type) || "live_answer_win".equals(type)) {
				path =  BitMapUtil.saveBitmap(ThirdImageUtils.cropExtremeRatio(bitmap));
			} else {
				path = saveWatermarkedImage(activity, mShareModel.getShareWxUrl(),mShareModel.getActorName());
			}

			WXMediaMessage msg = new WXMediaMessage();
			imgObj.setImagePath(path);
			msg.mediaObject = imgObj;
			// With needRecycle true, thumbBmp must not be used after this call.
			msg.thumbData = bitmapToBytes(thumbBmp, true);
			msg.title = getMessageTitle(mShareModel);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			if (!req.checkArgs()) { // 检查请求参数
				logRequestProblems(req);
			}
			api.sendReq(req); // 把会话信息写入 Intent,然后发送给微信
		} else {
			Log.d("WXShare", "进入普通的微信分享" + mShareModel.getShareWxUrl());
			WXWebpageObject webpage = new WXWebpageObject();
			StringBuffer buff = new StringBuffer();

			// With no share URL, one is built from a type-specific prefix plus owner and source
			// ids, tagged with the timeline source.
			if (TextUtils.isEmpty(mShareModel.getShareUrl())) {
				// "card" and "liveScheduled" share the card URL form, which uses only the owner
				// id.
				if ("card".equals(type) || type.equals("liveScheduled")) {
					webpage.webpageUrl = buff.append(ThirdConstant.CARD_URL_PREFIX).append(mShareModel.getOwnerId()).append("/")
							.append("card").append("?from=").append(timelineSource).toString();
				} else if (type.equals("live_video")) {
					webpage.webpageUrl = buff.append(ThirdConstant.LIVE_URL_PREFIX).append(mShareModel.getOwnerId()).append("/")
							.append(mShareModel.getSourceId()).append("?from=").append(timelineSource)
							.append("&from_uid=").append(Variables.user_id).toString();
				} else if(type.equals("shortvedioh5?")){
					webpage.webpageUrl = buff.append(ThirdConstant.SHARE_URL_PREFIX).append(type).append("ugcId=").append(mShareModel.getSourceId())
							.append("&userId=").append(Variables.user_id).toString();
				} else {
					webpage.webpageUrl = buff.append(ThirdConstant.SHARE_URL_PREFIX).append(type).append("/")
							.append(mShareModel.getOwnerId()).append("/").append(mShareModel.getSourceId())
							.append("?from=").append(timelineSource).toString();
				}
			} else {
				// These types get "&from", since their shareUrl is expected to carry a query
				// already; other types get "?from".
				if ("topic".equals(type) || "chart".equals(type) || "H5redp".equals(type)) {
					webpage.webpageUrl = mShareModel.getShareUrl() + "&from=" + timelineSource;
				} else if (type.equals("live_video")) {
					webpage.webpageUrl = mShareModel.getShareUrl() + "&from=" + timelineSource + "&from_uid=" + Variables.user_id;
				} else {
					webpage.webpageUrl = mShareModel.getShareUrl() + "?from=" + timelineSource;
				}
			}
			StringBuilder sb = new StringBuilder();
			// The psig value is the first 9 characters of DigestUtils.digestHex over "ownerId&sourceId"
			// plus a fixed suffix. For owner 12 and source 34 the input starts "12&34&". The same
			// input is built in shareMessage.
			sb.append(mShareModel.getOwnerId()).append("&").append(mShareModel.getSourceId()).append("&PSIG_SALT_PLACEHOLDER");
			// Only the first 9 hex chars of the digest are kept as psig.
			String psig = DigestUtils.digestHex(sb.toString()).substring(0, 9);
			// psig is added with "&" if the URL already has a query, else with "?".
			webpage.webpageUrl = webpage.webpageUrl + (webpage.webpageUrl.contains("?") ? "&psig=" : "?psig=") + psig;
			// These two types discard the built URL, including from and psig, and use shareUrl
			// exactly.
			if ("short_video_share".equals(mShareModel.getType()) || "short_video_tag".equals(mShareModel.getType())) {
				webpage.webpageUrl = mShareModel.getShareUrl();
			}
			WXMediaMessage msg = new WXMediaMessage(webpage);
			// A photo or photo set with neither tag nor title needs a network lookup for its tags
			// before it can get a title.
			if (("photo".equals(type) || "mphotos".equals(type))
					&& (mShareModel.getPhotoTag() == null || "".equals(mShareModel.getPhotoTag()))
					&& (mShareModel.getTitle() == null || "".equals(mShareModel.getTitle()))) {
				// Sending is asynchronous here: it happens later, from the chart callback.
				sendPhotoWithTags(mShareModel,msg);
			} else {
				sendToWx(msg,mShareModel);
			}

		}
	}
	
	/**
	 * Share to a chat session. It has the same readiness check and URL building as shareWithFlow
	 * but uses weixinSource, sends a watermarked full image for non-GIF photos and live-answer
	 * types, and a webpage link otherwise.
	 */
	public void shareMessage(ShareModel mShareModel) {
		this.shareModel = mShareModel;
		if (!isReady()) {
			Methods.showToast("对不起，请先安装微信再分享", false);
			if (activity != null) {
				activity.finish();
			}
			return;
		}
		final String type = mShareModel.getType();
		StringBuffer buff = new StringBuffer();
		String url = "";
		Log.d(TAG, "Share_url = " + mShareModel.getShareUrl() + " type = " + mShareModel.getType()
				+ " Source_id = " + mShareModel.getSourceId() + "getPrivacyLevel = " + mShareModel.getPrivacyLevel());
		// Unlike shareWithFlow, the card URL built here gets no from parameter.
		if (TextUtils.isEmpty(mShareModel.getShareUrl())) { // 为空时构造分享地址
			if (type.equals("card") || type.equals("liveScheduled")) {
				url = buff.append(ThirdConstant.CARD_URL_PREFIX).append(mShareModel.getOwnerId()).append("/").append("card")
						.toString();
			} else if (type.equals("live_video")) {
				url = buff.append(ThirdConstant.LIVE_URL_PREFIX).append(mShareModel.getOwnerId()).append("/")
						.append(mShareModel.getSourceId()).append("?from=").append(weixinSource).append("&from_uid=")
						.append(Variables.user_id).toString();
			} else if(type.equals("shortvedioh5?")){
				url = buff.append(ThirdConstant.SHARE_URL_PREFIX).append(type).append("ugcId=")
						.append(mShareModel.getSourceId()).append("&userId=").append(Variables.user_id).toString();
			}else {
				url = buff.append(ThirdConstant.SHARE_URL_PREFIX).append(type).append("/").append(mShareModel.getOwnerId())
						.append("/").append(mShareModel.getSourceId()).append("?from=").append(weixinSource)
						.toString();
			}
		} else { // 不为空时在分享地址后拼接参数
			// Query joining follows the same rule as shareWithFlow: these types append with "&".
			if ("topic".equals(type) || "chart".equals(type) || "H5redp".equals(type)) {
				url = mShareModel.getShareUrl() + "&from=" + weixinSource;
			} else {
				url = mShareModel.getShareUrl() + "?from=" + weixinSource;
			}
		}
		// The psig input matches the one built in shareWithFlow.
		StringBuilder sb = new StringBuilder();
		sb.append(mShareModel.getOwnerId()).append("&").append(mShareModel.getSourceId()).append("&PSIG_SALT_PLACEHOLDER");
		String psig = DigestUtils.digestHex(sb.toString()).substring(0, 9);
		// psig starts the query with "?" only when the built URL has none yet.
		url = url + (url.contains("?") ? "&psig=" : "?psig=") + psig;
		// 该类型直接使用分享地址，不拼加参数
		if ("short_video_share".equals(mShareModel.getType()) || "short_video_tag".equals(mShareModel.getType())) {
			// These two types send shareUrl exactly, without from or psig.
			url = mShareModel.getShareUrl();
		}

		WXMediaMessage msg = new WXMediaMessage();

		// Live-answer bitmaps are generated before the branch below, which reads getBitmap.
		if ("live_answer_die".equals(type)) {
			mShareModel.setBitmap(LiveAnswerAction.createShareBitmap());
		}
		if ("live_answer_win".equals(type)) {
			mShareModel.setBitmap(LiveAnswerAction.createRewardImage(mShareModel.getTitle()));
		}
		// For photo, getCompressUrl must be non-null. GIF photos go through the webpage branch.
		if (("photo".equals(type) && !mShareModel.getCompressUrl().endsWith(".gif")) || "live_answer_die".equals(type)
				|| "live_answer_win".equals(type)) {
			// addWatermark may return the model's own bitmap when no byline could be drawn.
			Bitmap bmp = addWatermark(activity, mShareModel.getBitmap(), mShareModel.getActorName());
			WXImageObject imgObj = new WXImageObject(bmp);
			// isTalk true makes the larger logo the fallback thumbnail.
			msg.thumbData = buildThumbData(type, bmp, true);
			// bmp is recycled only after both WXImageObject and buildThumbData have used it;
			// moving the recycle earlier would hand them a recycled bitmap.
			bmp.recycle(); // 释放资源
			msg.mediaObject = imgObj;
		} else {
			// The webpage branch uses getTitle, not getMessageTitle, for the link title.
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url;
			msg.title = getTitle(mShareModel);
			msg.thumbData = buildThumbData(type, mShareModel.getBitmap(), false);
			msg.mediaObject = webpage;
			// card joins title and description up to 35 chars; liveScheduled uses the raw
			// description; every other type goes through getDescription.
			if (type.equals("card")) {
				msg.description = titleAndDescription(mShareModel.getTitle(), mShareModel.getDescription(), 35);
			} else if (type.equals("liveScheduled")) {
				msg.description = mShareModel.getDescription();
			} else {
				msg.description = getDescription(mShareModel);
			}
		}
		
		// No scene is set, so the request keeps the SDK's default scene instead of the timeline.
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		
		// Unlike the timeline paths, this path only logs checkArgs before sending.
		Log.d("WXShare", "sendToWx sendReq checkArgs = " + req.checkArgs());
		api.sendReq(req); // 把会话信息写入 Intent,然后发送给微信
	
	}

	/**
	 * Must run before any share, send or response call: it sets activity, api and the readiness
	 * flags.
	 */
	@Override
	public void attach(WXEntryFragment mFragment) {
		this.fragment = mFragment;
		// The fragment's activity must be a WXEntryActivity or this cast throws.
		this.activity = (WXEntryActivity) this.fragment.getActivity();
		// Uses the static check, which builds its own API instance separately from api.
		wxInstalled = isWeixinAvailable(activity);
		// Built on the application context. The boolean argument turns signature checking off.
		api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), ThirdConstant.WX_APP_ID, false);
		api.registerApp(ThirdConstant.WX_APP_ID); // 注册app到微信
		// Passes the launching intent to the SDK with the activity as the event handler.
		api.handleIntent(activity.getIntent(), activity); // 处理微信传入的Intent
		Log.d("WXShare", "initWX isInstallWX = " + wxInstalled);
		// The version check sets apiSupported; if the app is missing, wxInstalled stays false and
		// isReady fails anyway.
		if (api.getWXAppSupportAPI() >= WX_MIN_API_VERSION) {
			apiSupported = true;
		}

	}

	/**
	 * Sends an auth request for the snsapi_userinfo scope with a fixed state value. The reply
	 * arrives as an intent that handleResponse passes to the SDK.
	 */
	@Override
	public void authorize(AuthCallback mCallback) {
		final SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "wechat_sdk_demo_test_acme";
		api.sendReq(req);
	}

	@Override
	public void share(ShareModel mShareModel) {
	
	}

	/**
	 * 是否安装微信，并且支持微信的API
	 */
	public boolean isReady() { // 安装、api支持才分享
		return wxInstalled && apiSupported;
	}

	/**
	 * Link title for shareMessage's webpage branch. Fixed texts are used for photo, album, topic,
	 * mphotos, card and live_video; other listed types use the model title; unknown types use the
	 * title if present, else a brand fallback.
	 */
	public  String getTitle(ShareModel mShareModel) {
		String type = mShareModel.getType();
		if ("photo".equals(type)) {
			return "超高人气图片";
		} else if ("album".equals(type)) {
			String description = "时间，就该浪费在这样的照片上";
			return description;
		} else if ("blog".equals(type)) {
			return mShareModel.getTitle();
		} else if ("topic".equals(type)) {
			String description = "时间，就该浪费在这样的照片上";
			return description;
		} else if ("chart".equals(type)) {
			return mShareModel.getTitle();
		} else if ("mphotos".equals(type)) {
			return "我分享了超高人气组图，快来看";
		} else if (!TextUtils.isEmpty(type) && type.startsWith("H5")) {
			return mShareModel.getTitle();
		} else if (!TextUtils.isEmpty(type) && type.startsWith("card")) {
			return "名片分享";
		}
		else if (!TextUtils.isEmpty(type) && type.equals("liveScheduled")) {
			return mShareModel.getTitle();
		} else if (!TextUtils.isEmpty(type) && type.startsWith("live_video")) {
			return "明星大咖网红校花，都在Acme直播";
		} else if(!TextUtils.isEmpty(mShareModel.getTitle())){
			return mShareModel.getTitle();
		}
		return "Acme直播";
	}
	
	/**
	 * Title used by sendToWx and the single-image path. Photo and photo-set titles come from
	 * photoDescription, so they depend on photoTag. Most other types cut the model title to 19
	 * chars.
	 */
	public String getMessageTitle(ShareModel mShareModel) {
		String type = mShareModel.getType();
		if ("photo".equals(type)) {
			return photoDescription(mShareModel);
		} else if ("album".equals(type)) {
			return truncateText(mShareModel.getTitle(),19);
		} else if ("blog".equals(type)) {
			return truncateText(mShareModel.getTitle(), 19);
		} else if ("topic".equals(type)) {
			return truncateText(mShareModel.getTitle(), 19);
		} else if ("chart".equals(type)) {
			return truncateText(mShareModel.getTitle(), 19);
		} else if ("mphotos".equals(type)) { // 组图
			return photoDescription(mShareModel);
		} else if (!TextUtils.isEmpty(type) && type.startsWith("H5")) {
			return truncateText(mShareModel.getTitle(), 19);
		} else if (!TextUtils.isEmpty(type) && type.startsWith("stv")) {
			return shortVideoText(mShareModel.getTitle(), 19);
		} else if (!TextUtils.isEmpty(type) && type.startsWith("shortvedioh5?")) {
			return shortVideoText(mShareModel.getTitle(), 19);
		} else if (!TextUtils.isEmpty(type) && type.startsWith("card")) {
			return cardShareText(mShareModel.getTitle(), 19);
		}
		else if (!TextUtils.isEmpty(type) && type.startsWith("liveScheduled")) {
			// liveScheduled joins title and description with a comma, without cutting.
			return mShareModel.getTitle()+","+mShareModel.getDescription();
		} else if (!TextUtils.isEmpty(type) && type.startsWith("live_video")) {
			return liveVideoText(mShareModel, 19);
		} else if(!TextUtils.isEmpty(mShareModel.getTitle())){
			return mShareModel.getTitle();
		}
		return "";
	}
		
	/**
	 * Passes a reply intent from the app to the SDK, which reports to the activity; attach must
	 * have set api first.
	 */
	public void handleResponse(Intent data) {
		api.handleIntent(data, activity);
	}

}
