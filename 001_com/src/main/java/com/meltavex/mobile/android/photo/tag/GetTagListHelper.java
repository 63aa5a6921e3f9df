/*
 * Loads the @-tags and comment tags of a photo, first from a JSON file cache keyed by owner and
 * photo id and otherwise from the network. It then parses the JSON and hands the two lists to a
 * listener. loadTags queues each load on one background thread. A cache miss calls requestTags,
 * which writes a good response to the cache, when cacheEnabled, before dispatching it.
 * dispatchTags and parseTagsForCompleteListener parse photo_tag.tag_list and
 * photo_comment_tag.comment_tag_list the same way, through parseAtTag and parseCommentTag. They
 * differ only in the listener type and in how a null response is handled.
 */
package com.meltavex.mobile.android.photo.tag;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.JasonFileUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GetTagListHelper {

	public interface TagLoadListener {
		/** The loaded tags; does nothing unless the listener overrides it. */
		default void onTagsLoaded(long userId, long photoId, ArrayList<AtTag> tags,
				ArrayList<CommentTag> commentTags) {
		}
	}

	/** Listener of parseTagsForCompleteListener: the parsed tags, or the failure of the request. */
	public interface TagLoadCompleteListener {
		void onLoadComplete(long actorId, long photoId, ArrayList<AtTag> atTags,
				ArrayList<CommentTag> commentTags);

		void onLoadFailed();
	}

	private static final String LOG_TAG = "GetTagListHelper";

	/**
	 * Only gates writeCache; loadTags still reads any cached entry when this is false.
	 */
	public static boolean cacheEnabled = true;

	/**
	 * Single worker thread, so loads queued by loadTags run one at a time in the order they were
	 * submitted.
	 */
	private ExecutorService executor = null;

	public GetTagListHelper() {
		executor = Executors.newSingleThreadExecutor();
	}

	public static GetTagListHelper getInstance() {
		return Singleton.INSTANCE;
	}

	/**
	 * INSTANCE is built when getInstance first touches this holder class. JVM class initialisation
	 * makes that happen once, even across threads.
	 */
	private static class Singleton {
		public static final GetTagListHelper INSTANCE = new GetTagListHelper();
	}

	/**
	 * Runs on a new thread of its own, not on executor, so it has no order relative to loads
	 * already queued by loadTags.
	 */
	public void clearCacheForPhotos(final long albumOwnerId,
			final List<Long> ids) {
		// 清理照片标签缓存
		new Thread(new Runnable() {

			@Override
			public void run() {
				// A null or empty ids list removes nothing.
				if (ids != null) {
					if (ids == null || ids.size() != 0) {
						for (long id : ids) {
							removeCache(albumOwnerId, id);
						}
					}
				}
			}
		}).start();
	}

	/**
	 * 获取图片的标签列表，有缓存时读缓存，否则从网络请求
	 */

	public void loadTags(final long ownerId, final long photoId,
			final TagLoadListener listener) {
		executor.submit(new Runnable() {
			@Override
			public void run() {
				// Reads from disk on the executor thread, so a cache hit calls the listener on
				// that same thread.
				JsonValue jsonValue = readCache(ownerId, photoId);
				if (jsonValue != null) {
					dispatchTags(ownerId, photoId, jsonValue, listener);
					Methods.logInfo(LOG_TAG, "从缓存读取到标签列表 uid = " + ownerId
							+ "  photoId = " + photoId);

				} else {
					requestTags(ownerId, photoId, listener);
				}
			}
		});
	}

	private void requestTags(final long ownerId, final long photoId,
			final TagLoadListener listener) {
		Methods.logInfo(LOG_TAG,
				"从网络读取 uid = " + ownerId + "  photoId = " + photoId);
		// The listener runs on whichever thread delivers this response. A null response, or one
		// that fails Methods.noError, neither writes the cache nor calls the listener.
		ServiceProvider.getPhotoTagList(ownerId, photoId,
				new INetResponse() {

					@Override
					public void response(INetRequest req, JsonValue jsonValue,
							Throwable error) {
						if (jsonValue != null) {
							JsonObject result = (JsonObject) jsonValue;
							if (Methods.noError(req, result)) {
								// Written before dispatch so that a later loadTags for the same
								// photo is answered from disk.
								if (cacheEnabled) {
									writeCache(ownerId, photoId,
											(JsonObject) jsonValue);
								}
								dispatchTags(ownerId, photoId, jsonValue,
										listener);

							}
						}
					}
				}, false);
	}

	public void removeCache(long ownerId, long photoId) {
		// All three cache methods build the same key: owner id, '&', photo id. Owner 12 and photo
		// 345 give "12&345".
		JasonFileUtil.clearCache(
				JasonFileUtil.JASONCACHETYPE.photoTagListType, ownerId + "&"
						+ photoId);
	}

	private void writeCache(long uid, long photoId, JsonObject jsonValue) {
		JasonFileUtil.saveCachedJsonWithKey(
				JasonFileUtil.JASONCACHETYPE.photoTagListType, uid + "&"
						+ photoId, jsonValue);
	}

	private JsonValue readCache(long uid, long photoId) {
		return JasonFileUtil.getCachedJsonWithKey(
				JasonFileUtil.JASONCACHETYPE.photoTagListType, uid + "&"
						+ photoId);
	}

	/**
	 * Parses like dispatchTags, but a null response returns without calling the listener.
	 */
	public void parseTagsForCompleteListener(long userId, long photoId,
			JsonValue response, TagLoadCompleteListener listener) {
		// Each call makes new lists, so a response without the tag keys, or with empty arrays,
		// still reaches the listener as two empty lists rather than nulls.
		ArrayList<AtTag> tags = new ArrayList<AtTag>();
		ArrayList<CommentTag> commentTags = new ArrayList<CommentTag>();

		JsonObject result = (JsonObject) response;
		if (null == result) {
			return;
		}
		if (result.containsKey("photo_tag")) {

			JsonObject photoTagObj = result.getJsonObject("photo_tag");
			if (null != photoTagObj && photoTagObj.containsKey("tag_list")) {
				JsonArray tagsList = photoTagObj.getJsonArray("tag_list");
				if (tagsList != null && tagsList.size() > 0) {
					for (int i = 0; i < tagsList.size(); i++) {
						// Each array element must be a JSON object, or the cast throws.
						JsonObject passageObj = (JsonObject) tagsList.get(i);
						AtTag tag = parseAtTag(passageObj);
						tags.add(tag);
					}
				}
			}
		}
		if (result.containsKey("photo_comment_tag")) {
			JsonObject photoCommentObj = result
					.getJsonObject("photo_comment_tag");
			if (null != photoCommentObj
					&& photoCommentObj.containsKey("comment_tag_list")) {
				JsonArray commentArray = photoCommentObj
						.getJsonArray("comment_tag_list");
				if (commentArray != null && commentArray.size() > 0) {
					for (int i = 0; i < commentArray.size(); i++) {
						JsonObject commentTagObj = (JsonObject) commentArray
								.get(i);
						CommentTag commentTag = parseCommentTag(commentTagObj);
						commentTags.add(commentTag);
					}
				}
			}
		}

		// With a null listener the parse still runs and the result is dropped.
		if (null != listener) {
			listener.onLoadComplete(userId, photoId, tags, commentTags);
		}

	}

	/** Same as parseTagsForCompleteListener, for callers holding the parsed object. */
	public void parseTags(long userId, long photoId, JsonObject response,
			TagLoadCompleteListener listener) {
		parseTagsForCompleteListener(userId, photoId, response, listener);
	}

	public void dispatchTags(long userId, long photoId, JsonValue response,
			TagLoadListener listener) {

		// A null response first reports null lists; the null check below then returns. The
		// listener is therefore called once with nulls, never with empty lists.
		if (response == null) {
			if (null != listener) {
				listener.onTagsLoaded(userId, photoId, null, null);
			}
		}

		ArrayList<AtTag> tags = new ArrayList<AtTag>();
		ArrayList<CommentTag> commentTags = new ArrayList<CommentTag>();

		JsonObject result = (JsonObject) response;
		if (null == result) {
			return;
		}
		if (result.containsKey("photo_tag")) {

			JsonObject photoTagObj = result.getJsonObject("photo_tag");
			if (null != photoTagObj && photoTagObj.containsKey("tag_list")) {
				JsonArray tagsList = photoTagObj.getJsonArray("tag_list");
				if (tagsList != null && tagsList.size() > 0) {
					for (int i = 0; i < tagsList.size(); i++) {
						JsonObject passageObj = (JsonObject) tagsList.get(i);
						AtTag tag = parseAtTag(passageObj);
						tags.add(tag);
					}
				}
			}
		}
		if (result.containsKey("photo_comment_tag")) {
			JsonObject photoCommentObj = result
					.getJsonObject("photo_comment_tag");
			if (null != photoCommentObj
					&& photoCommentObj.containsKey("comment_tag_list")) {
				JsonArray commentArray = photoCommentObj
						.getJsonArray("comment_tag_list");
				if (commentArray != null && commentArray.size() > 0) {
					for (int i = 0; i < commentArray.size(); i++) {
						JsonObject commentTagObj = (JsonObject) commentArray
								.get(i);
						CommentTag commentTag = parseCommentTag(commentTagObj);
						commentTags.add(commentTag);
					}
				}
			}
		}

		if (null != listener) {
			listener.onTagsLoaded(userId, photoId, tags, commentTags);
		}

	}

	/**
	 * Maps each snake_case JSON key to the matching camelCase AtTag field.
	 */
	public AtTag parseAtTag(JsonObject tagObject) {
		AtTag tag = new AtTag();
		tag.id = tagObject.getNum("id");
		tag.frameHeight = tagObject.getNum("frame_height");
		tag.frameWidth = tagObject.getNum("frame_width");
		tag.leftToPhoto = tagObject.getNum("left_to_photo");
		tag.topToPhoto = tagObject.getNum("top_to_photo");
		// The center offsets and tag_directions (tagDirection) are narrowed to int by the casts.
		tag.centerLeftToPhoto = (int) tagObject.getNum("center_left_to_photo");
		tag.centerTopToPhoto = (int) tagObject.getNum("center_top_to_photo");
		tag.targetId = tagObject.getNum("target_id");
		tag.targetName = tagObject.getString("target_name");
		tag.tagDirection = (int) tagObject.getNum("tag_directions");
		return tag;
	}

	/**
	 * Maps one comment_tag_list entry to a CommentTag. comment_content goes to content, and the
	 * left and top offsets are cast to int.
	 */
	public CommentTag parseCommentTag(JsonObject tagObject) {
		CommentTag commentTag = new CommentTag();
		commentTag.id = tagObject.getNum("id");
		commentTag.leftToPhoto = (int) tagObject.getNum("left_to_photo");
		commentTag.topToPhoto = (int) tagObject.getNum("top_to_photo");
		commentTag.commentId = tagObject.getNum("comment_id");
		commentTag.content = tagObject.getString("comment_content");
		commentTag.userId = tagObject.getNum("user_id");
		commentTag.ownerId = tagObject.getNum("owner_id");
		commentTag.userTinyUrl = tagObject.getString("user_tiny_url");

		return commentTag;
	}

}
