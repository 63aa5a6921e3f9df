/*
 * Caches newsfeed entries through an Android ContentResolver, flattening each item into one row of
 * fixed columns and rebuilding it as nested JSON on read. A private lookup turns a tab key string
 * plus a special-concerns flag into the content URI of one of several per-tab tables. Every public
 * method goes through that lookup, so saving, reading, deleting and updating with the same tab and
 * flag all reach the same table. saveNewsfeed writes numbered columns for comments and for up to
 * two of each attachment field, plus size columns that getNewsfeed uses to know how many numbered
 * columns to read back. Comment voices are packed into one comma-joined string on write and split
 * again by parseVoiceString on read.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.meltavex.mobile.android.model.NewsFeedAllModel;
import com.meltavex.mobile.android.model.NewsFeedBlogModel;
import com.meltavex.mobile.android.model.NewsFeedFriendContentModel;
import com.meltavex.mobile.android.model.NewsFeedPhotoModel;
import com.meltavex.mobile.android.model.NewsFeedPlaceModel;
import com.meltavex.mobile.android.model.NewsFeedShareModel;
import com.meltavex.mobile.android.model.NewsFeedSpecialConcernModel;
import com.meltavex.mobile.android.model.NewsFeedStatusModel;
import com.meltavex.mobile.android.model.ProfileMiniFeedModel;
import com.meltavex.mobile.android.music.ugc.model.AudioModel;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Has no fields, so an instance keeps no state between calls and each method works only from its
 * arguments and the resolver.
 */
public class NewsfeedDAO implements DAO {

	/**
	 * Matches tab by exact string equality against fixed comma-separated key lists, so order and
	 * spacing must match exactly. A tab that matches no branch leaves the result null, and every
	 * caller hands that value straight to the resolver. The flag matters only for the two longest
	 * lists: the list ending in 8906 resolves only when the flag is false, and the same list
	 * without that last key resolves only when it is true; the other two pairings fall through
	 * every branch and return null.
	 */
	private Uri getContent_Uri(String tab, boolean isSpecial_concerns) {
		Uri uri = null;
		if ("102,103,104,107,110,501,502,504,601,701,709,1101,1104,2002,2003,2004,2005,2006,2008,2009,2012,2013,2015,8001,8002,8003,8004,8906"
				.equals(tab) && !isSpecial_concerns) {
			uri = NewsFeedAllModel.getInstance().getUri();
		} else if ("102,103,104,107,110,501,502,504,601,701,709,1101,1104".equals(tab)) {
			uri = NewsFeedFriendContentModel.getInstance().getUri();
		} else if ("102,103,104,107,110,501,502,504,601,701,709,1101,1104,2002,2003,2004,2005,2006,2008,2009,2012,2013,2015,8001,8002,8003,8004"
				.equals(tab) && isSpecial_concerns) {
			uri = NewsFeedSpecialConcernModel.getInstance().getUri();
		} else if ("profile_minifeed".equals(tab)) {
			uri = ProfileMiniFeedModel.getInstance().getUri();
		} else if ("502,2008".equals(tab)) {
			uri = NewsFeedStatusModel.getInstance().getUri();
		} else if ("701,709,2013".equals(tab)) {
			uri = NewsFeedPhotoModel.getInstance().getUri();
		} else if ("1101,1104".equals(tab)) {
			uri = NewsFeedPlaceModel.getInstance().getUri();
		} else if ("102,103,104,107,110,2003,2004,2005,2006,2009".equals(tab)) {
			uri = NewsFeedShareModel.getInstance().getUri();
		} else if ("601,2012".equals(tab)) {
			uri = NewsFeedBlogModel.getInstance().getUri();
		}
		return uri;
	}

	/**
	 * 评论的语音信息在数据库中只有一个字段，其value形如："1,2,3,4,5,6"。
	 * 下面函数将其解析为JSON对象，然后再放入评论JSON中。格式：
	 * 
	 * <code>
	 *"comment_list":[{
	        "user_name":"...",
	        "content":"加油！",
	        "time":1319444579000,
	        "voice":{"voice_id":1, "voice_url":"2", "voice_length":3, "voice_size":4, "voice_rate":5, "voice_count":6}
	    }]
	 * </code>
	 * */
	private JsonValue parseVoiceString(String voiceString) {
		String voiceArray[];
		JsonValue voice = null;
		// Null or empty input yields null, and getNewsfeed puts that null as the comment's voice
		// value.
		if (TextUtils.isEmpty(voiceString)) {
			voice = null;
		} else {
			// Fields are positional in the order saveNewsfeed joins them: id, url, length, size,
			// rate, count. For example "9,u,12,300,16,4" gives voice_id 9, voice_url "u",
			// voice_length 12, voice_size 300, voice_rate 16 and voice_count 4.
			voiceArray = voiceString.split(",");
			// Java assertions run only when enabled. With fewer than six parts, the index reads
			// below throw ArrayIndexOutOfBoundsException, and a non-numeric numeric field makes
			// Long.valueOf throw NumberFormatException.
			assert (voiceArray.length == 6);
			voice = new JsonObject();
			((JsonObject) voice).put("voice_id", Long.valueOf(voiceArray[0]).longValue());
			((JsonObject) voice).put("voice_url", voiceArray[1]);
			((JsonObject) voice).put("voice_length",
					Long.valueOf(voiceArray[2]).longValue());
			((JsonObject) voice).put("voice_size", Long.valueOf(voiceArray[3]).longValue());
			((JsonObject) voice).put("voice_rate", Long.valueOf(voiceArray[4]).longValue());
			((JsonObject) voice).put("voice_count", Long.valueOf(voiceArray[5]).longValue());
		}
		return voice;
	}

	/**
	 * Null selection and arguments remove every row of the table that getContent_Uri picks for
	 * this tab and flag.
	 */
	public void clearNewsfeed(Context context, String tab,
			boolean isSpecial_concerns) {
		Uri uri = getContent_Uri(tab, isSpecial_concerns);
		context.getContentResolver().delete(uri, null, null);
	}

	/**
	 * Removes only rows whose id column equals newsfeedId. The id is bound as a selection
	 * argument, not concatenated into the where clause.
	 */
	public void clearNewsfeedOne(Context context, String tab,
			boolean isSpecial_concerns, long newsfeedId) {
		String id = String.valueOf(newsfeedId);
		String[] arrayOfValues = { id };

		Uri uri = getContent_Uri(tab, isSpecial_concerns);
		context.getContentResolver().delete(uri, " id =? ", arrayOfValues);
	}

	/**
	 * Returns the rows of the tab's table in ascending _id order as a JsonArray of newsfeed
	 * objects. It returns null when the query gives no cursor, gives no rows, or throws before the
	 * row loop starts. A failure inside the row loop is printed, and the rows built before it are
	 * still returned. The cursor is closed in finally on every path.
	 */
	public JsonArray getNewsfeed(Context context, String tab,
			boolean isSpecial_concerns) {
		Cursor cursor = null;
		try {
			JsonArray newsfeedJsonArray = new JsonArray();

			// The numbered comment columns are projected only for slots 0 and 1. A stored comment
			// size above 2 therefore makes the per-row getColumnIndexOrThrow lookups below throw,
			// which ends the loop through the inner catch.
			String[] projection = { "id", "type", "source_id", "actor_id", "actor_name", "head_url", "head_link", "prefix",
					"title", "need_sid", "url", "description", "time", "comment_count", "origin_type", "origin_title",
					"voice_id", "voice_url", "voice_length", "voice_size", "rate", "view_count", "origin_image",
					"origin_page_id", "origin_url", "is_checked", "url_of_attachement0", "url_of_attachement1",
					"url_of_attachement_size", "mainurl_of_attachement0", "mainurl_of_attachement1",
					"mainurl_of_attachement_size", "type_of_attachement0", "type_of_attachement1",
					"type_of_attachement_size", "src_of_attachement0", "src_of_attachement1", "src_of_attachement_size",
					"digest_of_attachement0", "digest_of_attachement1", "digest_of_attachement_size",
					"mediaid_of_attachement0", "mediaid_of_attachement1", "mediaid_of_attachement_size",
					"ownerid_of_attachement0", "ownerid_of_attachement1", "ownerid_of_attachement_size",
					"sourceid_by_share", "from_id", "from_name", "url_by_share", "video_url", "vide_support",
					"forward_status", "owner_source_id", "id_by_poi", "pid_by_poi", "name_by_poi", "address_by_poi",
					"comment_by_poi", "url_by_poi", "long_itude", "lat_itude", "page_image_url", "comment_by_share",
					"forward_comment", "username_of_comment0", "username_of_comment1", "content_of_comment0",
					"content_of_comment1", "time_of_comment0", "time_of_comment1", "voice_of_comment0",
					"voice_of_comment1", "username_of_comment_size", "vip_level", "photo_count", "actor_url" };

			ContentResolver resolver = context.getContentResolver();
			// Null selection reads every row; sorting by _id ascending fixes the order of the
			// returned array.
			cursor = resolver
					.query(getContent_Uri(tab, isSpecial_concerns),
							projection,
							null, null, "_id ASC");
			// An empty table returns null rather than an empty array, so callers must treat null
			// as nothing cached.
			if (cursor != null && cursor.moveToFirst()) {
				// Fixed column indexes are resolved once before the loop because they are the same
				// for every row. getColumnIndexOrThrow throws IllegalArgumentException for a
				// column missing from the cursor, and the outer catch turns that into a null
				// result.
				int idColumn = cursor.getColumnIndexOrThrow("id");
				int typeColum = cursor.getColumnIndexOrThrow("type");
				int sourceIdColum = cursor.getColumnIndexOrThrow("source_id");
				int actor_idColum = cursor.getColumnIndexOrThrow("actor_id");
				int actor_nameColum = cursor.getColumnIndexOrThrow("actor_name");
				int head_urlColum = cursor.getColumnIndexOrThrow("head_url");
				int head_linkColum = cursor.getColumnIndexOrThrow("head_link");
				int prefixColum = cursor.getColumnIndexOrThrow("prefix");
				int titleColum = cursor.getColumnIndexOrThrow("title");
				int need_SidColum = cursor.getColumnIndexOrThrow("need_sid");
				int urlColum = cursor.getColumnIndexOrThrow("url");
				int descriptionColum = cursor.getColumnIndexOrThrow("description");
				int timeColum = cursor.getColumnIndexOrThrow("time");
				int comment_countColum = cursor.getColumnIndexOrThrow("comment_count");
				int origin_typeColum = cursor.getColumnIndexOrThrow("origin_type");
				int origin_titleColum = cursor.getColumnIndexOrThrow("origin_title");
				int origin_imageColum = cursor.getColumnIndexOrThrow("origin_image");
				int origin_page_idColum = cursor.getColumnIndexOrThrow("origin_page_id");
				int origin_urlColum = cursor.getColumnIndexOrThrow("origin_url");
				int pageCheckedColum = cursor.getColumnIndexOrThrow("is_checked");
				int voiceIdColum = cursor.getColumnIndexOrThrow("voice_id");
				int voiceUrlColum = cursor.getColumnIndexOrThrow("voice_url");
				int voiceLengthColum = cursor.getColumnIndexOrThrow("voice_length");
				int voiceSizeColum = cursor.getColumnIndexOrThrow("voice_size");
				// The voice rate and play count live in the columns named rate and view_count, the
				// same names saveNewsfeed and updateNewsfeedVoicePlayCount write.
				int voiceRateColum = cursor.getColumnIndexOrThrow("rate");
				int voiceCountColum = cursor.getColumnIndexOrThrow("view_count");
				//Attachements
				int url_of_attachementSizeColum = cursor.getColumnIndexOrThrow("url_of_attachement_size");
				// Only the size columns are resolved here. The numbered slot columns are resolved
				// per row, because how many to read depends on each row's stored sizes.
				int mainUrl_of_attachementSizeColum = cursor.getColumnIndexOrThrow("mainurl_of_attachement_size");
				int typeAttachementSizeColum = cursor.getColumnIndexOrThrow("type_of_attachement_size");
				int srcAttachementSizeColum = cursor.getColumnIndexOrThrow("src_of_attachement_size");
				int digestAttachementSizeColum = cursor.getColumnIndexOrThrow("digest_of_attachement_size");
				int mediaidAttachementSizeColum = cursor.getColumnIndexOrThrow("mediaid_of_attachement_size");
				int owneridAttachementSizeColum = cursor.getColumnIndexOrThrow("ownerid_of_attachement_size");
				//Share
				int sourceIdColumByShare = cursor.getColumnIndexOrThrow("sourceid_by_share");
				// from_id and from_name feed both the share object and the status_forward object
				// built later.
				int idColumByShare = cursor.getColumnIndexOrThrow("from_id");
				int nameColumByShare = cursor.getColumnIndexOrThrow("from_name");
				int urlColumByShare = cursor.getColumnIndexOrThrow("url_by_share");
				int videoUrlByShare = cursor.getColumnIndexOrThrow("video_url");
				int videoSupportByShare = cursor.getColumnIndexOrThrow("vide_support");
				//Forward by status
				int forwardStatusColum = cursor.getColumnIndexOrThrow("forward_status");
				int idColumByStatus = cursor.getColumnIndexOrThrow("owner_source_id");
				//Place
				int idColumByPlace = cursor.getColumnIndexOrThrow("id_by_poi");
				int pidColumByPlace = cursor.getColumnIndexOrThrow("pid_by_poi");
				int nameColumByPlace = cursor.getColumnIndexOrThrow("name_by_poi");
				int addressColumByPlace = cursor.getColumnIndexOrThrow("address_by_poi");
				int commentColumByPlace = cursor.getColumnIndexOrThrow("comment_by_poi");
				int urlColumByPlace = cursor.getColumnIndexOrThrow("url_by_poi");
				int longitudeColumByPlace = cursor.getColumnIndexOrThrow("long_itude");
				int latitudeColumByPlace = cursor.getColumnIndexOrThrow("lat_itude");

				int pageImageUrlColum = cursor.getColumnIndexOrThrow("page_image_url");
				int commentColumByShare = cursor.getColumnIndexOrThrow("comment_by_share");
				int forwardCommentByShare = cursor.getColumnIndexOrThrow("forward_comment");
				int usernameCommentSizeColum = cursor.getColumnIndexOrThrow("username_of_comment_size");
				int vip_levelColum = cursor.getColumnIndexOrThrow("vip_level");
				int photo_countColum = cursor.getColumnIndexOrThrow("photo_count");
				int actor_urlColum = cursor.getColumnIndexOrThrow("actor_url");
				// This catch sits outside the do-while, so a failing row ends the whole loop.
				// Later rows are skipped, but rows already added stay in the result.
				try {
					do {
						long id = cursor.getLong(idColumn);
						long type = cursor.getLong(typeColum);
						long source_id = cursor.getLong(sourceIdColum);
						long actor_id = cursor.getLong(actor_idColum);
						String actor_name = cursor.getString(actor_nameColum);
						String head_url = cursor.getString(head_urlColum);
						String head_link = cursor.getString(head_linkColum);
						String prefix = cursor.getString(prefixColum);
						String title = cursor.getString(titleColum);
						long need_sid = cursor.getLong(need_SidColum);
						String url = cursor.getString(urlColum);
						String description = cursor.getString(descriptionColum);
						long time = cursor.getLong(timeColum);
						long comment_count = cursor.getLong(comment_countColum);
						long origin_type = cursor.getLong(origin_typeColum);
						String origin_title = cursor.getString(origin_titleColum);
						String origin_image = cursor.getString(origin_imageColum);
						long origin_page_id = cursor.getLong(origin_page_idColum);
						String origin_url = cursor.getString(origin_urlColum);
						long pageChecked = cursor.getLong(pageCheckedColum);
						// Voice fields are read with getInt, while most other numeric columns use
						// getLong.
						int voice_id = cursor.getInt(voiceIdColum);
						String voice_url = cursor.getString(voiceUrlColum);
						int voice_length = cursor.getInt(voiceLengthColum);
						int voice_size = cursor.getInt(voiceSizeColum);
						int voice_rate = cursor.getInt(voiceRateColum);
						int voice_count = cursor.getInt(voiceCountColum);
						String page_image_url = cursor.getString(pageImageUrlColum);
						String commentByShare = cursor.getString(commentColumByShare);
						String forwardCommentByShareString = cursor.getString(forwardCommentByShare);

						// Comment columns are numbered: username_of_comment0, username_of_comment1, ...
						int usernameCommentSize = cursor.getInt(usernameCommentSizeColum);
						String[] usernameOfComment;
						String[] contentOfComment;
						long[] timeOfComment;
						String[] voiceOfComment;
						// A size of zero or less leaves all four comment arrays null, and the
						// later guard on the same size keeps them from being read.
						if (usernameCommentSize > 0) {
							int[] usernameCommentSizeColumArrayStack = new int[usernameCommentSize];
							usernameOfComment = new String[usernameCommentSize];
							// Each comment field first resolves its column indexes and then reads
							// the values. For example, a size of 2 reads username_of_comment0 and
							// username_of_comment1.
							for (int q = 0; q < usernameCommentSize; ++q) {
								usernameCommentSizeColumArrayStack[q] = cursor
										.getColumnIndexOrThrow("username_of_comment" + q);
							}
							for (int p = 0; p < usernameCommentSize; ++p) {
								usernameOfComment[p] = cursor
										.getString(usernameCommentSizeColumArrayStack[p]);
							}

							int[] contentCommentSizeColumArrayStack = new int[usernameCommentSize];
							contentOfComment = new String[usernameCommentSize];
							for (int q = 0; q < usernameCommentSize; ++q) {
								contentCommentSizeColumArrayStack[q] = cursor
										.getColumnIndexOrThrow("content_of_comment" + q);
							}
							for (int p = 0; p < usernameCommentSize; ++p) {
								contentOfComment[p] = cursor
										.getString(contentCommentSizeColumArrayStack[p]);
							}

							int[] timeCommentSizeColumArrayStack = new int[usernameCommentSize];
							timeOfComment = new long[usernameCommentSize];
							for (int q = 0; q < usernameCommentSize; ++q) {
								timeCommentSizeColumArrayStack[q] = cursor
										.getColumnIndexOrThrow("time_of_comment" + q);
							}
							for (int p = 0; p < usernameCommentSize; ++p) {
								timeOfComment[p] = cursor
										.getLong(timeCommentSizeColumArrayStack[p]);
							}

							int[] voiceCommentSizeColumArrayStack = new int[usernameCommentSize];
							voiceOfComment = new String[usernameCommentSize];
							for (int q = 0; q < usernameCommentSize; ++q) {
								voiceCommentSizeColumArrayStack[q] = cursor
										.getColumnIndexOrThrow("voice_of_comment" + q);
							}
							for (int p = 0; p < usernameCommentSize; ++p) {
								voiceOfComment[p] = cursor
										.getString(voiceCommentSizeColumArrayStack[p]);
							}
						} else {
							// These nulls are safe to hold only because the comment_list block
							// below runs under the same size > 0 test.
							timeOfComment = null;
							contentOfComment = null;
							usernameOfComment = null;
							voiceOfComment = null;
						}
						//comment finish

						// At most two attachments are stored per newsfeed
						int attachementSize = cursor.getInt(url_of_attachementSizeColum);
						// Each attachment field has its own size column and is clamped to 2 on its
						// own. For example, a stored size of 5 reads only slots 0 and 1, the only
						// slots saveNewsfeed writes.
						if (attachementSize >= 2) {
							attachementSize = 2;
						}
						// A size of 0 gives empty index and value arrays, so both loops are
						// skipped.
						int[] url_of_attachementColumArrayStack = new int[attachementSize];
						for (int i_stack = 0; i_stack < attachementSize; ++i_stack) {
							url_of_attachementColumArrayStack[i_stack] = cursor.getColumnIndexOrThrow("url_of_attachement" + i_stack);
						}
						String[] url_of_attachement = new String[attachementSize];
						for (int i_stack = 0; i_stack < attachementSize; ++i_stack) {
							url_of_attachement[i_stack] = cursor.getString(url_of_attachementColumArrayStack[i_stack]);
						}

						int mainUrlSize = cursor.getInt(mainUrl_of_attachementSizeColum);
						if (mainUrlSize >= 2) {
							mainUrlSize = 2;
						}
						int[] mainUrl_of_attachementColumArrayStack = new int[mainUrlSize];
						for (int i_stack = 0; i_stack < mainUrlSize; ++i_stack) {
							mainUrl_of_attachementColumArrayStack[i_stack] = cursor.getColumnIndexOrThrow("mainurl_of_attachement" + i_stack);
						}
						String[] mainUrl_of_attachement = new String[mainUrlSize];
						for (int i_stack = 0; i_stack < mainUrlSize; ++i_stack) {
							mainUrl_of_attachement[i_stack] = cursor.getString(mainUrl_of_attachementColumArrayStack[i_stack]);
						}

						// Attachment types, like urls, sources and digests, are read as strings,
						// while media and owner ids below are read as longs.
						int typeAttachementsSize = cursor.getInt(typeAttachementSizeColum);
						if (typeAttachementsSize >= 2) {
							typeAttachementsSize = 2;
						}
						int[] type_of_attachementColumArrayStack = new int[typeAttachementsSize];
						for (int i_stack = 0; i_stack < typeAttachementsSize; ++i_stack) {
							type_of_attachementColumArrayStack[i_stack] = cursor.getColumnIndexOrThrow("type_of_attachement" + i_stack);
						}
						String[] type_of_attachement = new String[typeAttachementsSize];
						for (int i_stack = 0; i_stack < typeAttachementsSize; ++i_stack) {
							type_of_attachement[i_stack] = cursor.getString(type_of_attachementColumArrayStack[i_stack]);
						}

						int srcSize = cursor.getInt(srcAttachementSizeColum);
						if (srcSize >= 2) {
							srcSize = 2;
						}
						int[] src_of_attachementColumArrayStack = new int[srcSize];
						for (int i_stack = 0; i_stack < srcSize; ++i_stack) {
							src_of_attachementColumArrayStack[i_stack] = cursor.getColumnIndexOrThrow("src_of_attachement" + i_stack);
						}
						String[] src_of_attachement = new String[srcSize];
						for (int i_stack = 0; i_stack < srcSize; ++i_stack) {
							src_of_attachement[i_stack] = cursor.getString(src_of_attachementColumArrayStack[i_stack]);
						}

						int digestSize = cursor.getInt(digestAttachementSizeColum);
						if (digestSize >= 2) {
							digestSize = 2;
						}
						int[] digest_of_attachementColumArrayStack = new int[digestSize];
						for (int i_stack = 0; i_stack < digestSize; ++i_stack) {
							digest_of_attachementColumArrayStack[i_stack] = cursor.getColumnIndexOrThrow("digest_of_attachement" + i_stack);
						}
						String[] digest_of_attachement = new String[digestSize];
						for (int i_stack = 0; i_stack < digestSize; ++i_stack) {
							digest_of_attachement[i_stack] = cursor.getString(digest_of_attachementColumArrayStack[i_stack]);
						}

						int mediaidSize = cursor.getInt(mediaidAttachementSizeColum);
						if (mediaidSize >= 2) {
							mediaidSize = 2;
						}
						int[] mediaid_of_attachementColumArrayStack = new int[mediaidSize];
						for (int i_stack = 0; i_stack < mediaidSize; ++i_stack) {
							mediaid_of_attachementColumArrayStack[i_stack] = cursor.getColumnIndexOrThrow("mediaid_of_attachement" + i_stack);
						}
						// Media and owner ids are the only attachment fields read with getLong.
						long[] mediaid_of_Attachement = new long[mediaidSize];
						for (int i_stack = 0; i_stack < mediaidSize; ++i_stack) {
							mediaid_of_Attachement[i_stack] = cursor.getLong(mediaid_of_attachementColumArrayStack[i_stack]);
						}

						int owneridSize = cursor.getInt(owneridAttachementSizeColum);
						if (owneridSize >= 2) {
							owneridSize = 2;
						}
						int[] ownerid_of_attachementColumArrayStack = new int[owneridSize];
						for (int i_stack = 0; i_stack < owneridSize; ++i_stack) {
							ownerid_of_attachementColumArrayStack[i_stack] = cursor.getColumnIndexOrThrow("ownerid_of_attachement" + i_stack);
						}
						long[] ownerid_of_attachement = new long[owneridSize];
						for (int i_stack = 0; i_stack < owneridSize; ++i_stack) {
							ownerid_of_attachement[i_stack] = cursor.getLong(ownerid_of_attachementColumArrayStack[i_stack]);
						}
						// END get Attachment array values

						long sourceIdByShare = cursor.getLong(sourceIdColumByShare);
						long idByShare = cursor.getLong(idColumByShare);
						String nameByShare = cursor.getString(nameColumByShare);
						String urlByShare = cursor.getString(urlColumByShare);
						String video_urlByShare = cursor.getString(videoUrlByShare);
						long video_supportByShare = cursor.getLong(videoSupportByShare);

						// Status-forward text and its source id come from their own columns, but
						// its owner fields are taken from the share columns read just above.
						String forwardStatus = cursor.getString(forwardStatusColum);
						long sourceIdByStatus = cursor.getLong(idColumByStatus);

						long idByPoi = cursor.getLong(idColumByPlace);
						String pidByPoi = cursor.getString(pidColumByPlace);
						String nameByPoi = cursor.getString(nameColumByPlace);
						String addressByPoi = cursor.getString(addressColumByPlace);
						String commentByPoi = cursor.getString(commentColumByPlace);
						String urlByPoi = cursor.getString(urlColumByPlace);
						long longitudeByPoi = cursor.getLong(longitudeColumByPlace);
						long latitudeByPoi = cursor.getLong(latitudeColumByPlace);

						// These three values go to the top level of the newsfeed object, not into
						// a sub-object.
						long vip_level = cursor.getLong(vip_levelColum);
						long photo_count = cursor.getLong(photo_countColum);
						String actor_url = cursor.getString(actor_urlColum);
						// END get field values

						// Start set newsfeed json Obj.
						JsonObject newsfeedObj = new JsonObject();
						// Output keys differ from column names in several places: actor_id becomes
						// user_id, actor_name user_name, need_sid link_type, origin_image
						// origin_img, is_checked page_checked, and actor_url user_url.
						newsfeedObj.put("id", id);
						newsfeedObj.put("type", type);
						newsfeedObj.put("source_id", source_id);
						newsfeedObj.put("user_id", actor_id);

						newsfeedObj.put("user_name", actor_name);
						newsfeedObj.put("head_url", head_url);
						newsfeedObj.put("head_link", head_link);
						newsfeedObj.put("prefix", prefix);
						newsfeedObj.put("title", title);
						newsfeedObj.put("link_type", need_sid);
						newsfeedObj.put("url", url);
						newsfeedObj.put("description", description);
						newsfeedObj.put("time", time);
						newsfeedObj.put("comment_count", comment_count);
						newsfeedObj.put("origin_type", origin_type);
						newsfeedObj.put("origin_title", origin_title);
						newsfeedObj.put("origin_img", origin_image);
						newsfeedObj.put("origin_page_id", origin_page_id);
						newsfeedObj.put("origin_url", origin_url);
						newsfeedObj.put("page_checked", pageChecked);

						// The voice object is always built and attached, even when the row's voice
						// columns hold no voice.
						JsonObject voiceEntityJsonObject = new JsonObject();
						voiceEntityJsonObject.put("voice_id", voice_id);
						voiceEntityJsonObject.put("voice_url", voice_url);
						voiceEntityJsonObject.put("voice_length", voice_length);
						voiceEntityJsonObject.put("voice_size", voice_size);
						voiceEntityJsonObject.put("voice_rate", voice_rate);
						voiceEntityJsonObject.put("voice_count", voice_count);
						//set the voice json obj.

						newsfeedObj.put("voice", voiceEntityJsonObject);
						newsfeedObj.put("page_image_url", page_image_url);

						// Start set comment json array
						JsonArray commentJsonArray = new JsonArray();
						// comment_list is added only when the row has comments. attachement_list,
						// share, status_forward and place are always added, even when empty.
						if (usernameCommentSize > 0) {
							JsonObject[] commentJsonObjects = new JsonObject[usernameCommentSize];
							for (int currentPosition = 0; currentPosition < usernameCommentSize; ++currentPosition) {
								commentJsonObjects[currentPosition] = new JsonObject();
								commentJsonObjects[currentPosition].put("user_name", usernameOfComment[currentPosition]);
								commentJsonObjects[currentPosition].put("content", contentOfComment[currentPosition]);
								commentJsonObjects[currentPosition].put("time", timeOfComment[currentPosition]);
								// A comment with no stored voice string gets a null voice here
								// through parseVoiceString.
								commentJsonObjects[currentPosition].put("voice", parseVoiceString(voiceOfComment[currentPosition]));
								commentJsonArray.addObject(commentJsonObjects[currentPosition]);
							}
							newsfeedObj.put("comment_list", commentJsonArray);
						}
						//set comments Json Array finish

						JsonObject[] attachemetsJsonObjects = new JsonObject[attachementSize];

						JsonArray attachementsJsonArray = new JsonArray();
						// The loop is bounded by the url count, but it also indexes the other six
						// attachment arrays, each clamped by its own size column. Every other size
						// must therefore be at least the url size. Otherwise indexing throws and
						// the read ends through the inner catch.
						for (int currentPosition = 0; currentPosition < attachementSize; ++currentPosition) {
							attachemetsJsonObjects[currentPosition] = new JsonObject();
							attachemetsJsonObjects[currentPosition].put("url", url_of_attachement[currentPosition]);
							attachemetsJsonObjects[currentPosition].put("main_url", mainUrl_of_attachement[currentPosition]);
							attachemetsJsonObjects[currentPosition].put("type", type_of_attachement[currentPosition]);
							attachemetsJsonObjects[currentPosition].put("digest", digest_of_attachement[currentPosition]);
							attachemetsJsonObjects[currentPosition].put("src", src_of_attachement[currentPosition]);
							attachemetsJsonObjects[currentPosition].put("media_id", mediaid_of_Attachement[currentPosition]);
							attachemetsJsonObjects[currentPosition].put("owner_id", ownerid_of_attachement[currentPosition]);
							attachementsJsonArray.addObject(attachemetsJsonObjects[currentPosition]);
						}
						newsfeedObj.put("attachement_list", attachementsJsonArray);

						// Share data is always present, holding whatever the share columns
						// contain, including the comment and forward_comment text read earlier.
						JsonObject forwardJsonObjectByShare = new JsonObject();
						forwardJsonObjectByShare.put("source_id", sourceIdByShare);
						forwardJsonObjectByShare.put("owner_id", idByShare);
						forwardJsonObjectByShare.put("owner_name", nameByShare);
						forwardJsonObjectByShare.put("url", urlByShare);
						forwardJsonObjectByShare.put("video_url", video_urlByShare);
						forwardJsonObjectByShare.put("video_support", video_supportByShare);
						forwardJsonObjectByShare.put("comment", commentByShare);
						forwardJsonObjectByShare.put("forward_comment", forwardCommentByShareString);

						newsfeedObj.put("share", forwardJsonObjectByShare);

						// owner_id and owner_name repeat the share object's from_id and from_name
						// values.
						JsonObject forwardJsonObjectByStatus = new JsonObject();
						forwardJsonObjectByStatus.put("status", forwardStatus);
						forwardJsonObjectByStatus.put("source_id", sourceIdByStatus);
						forwardJsonObjectByStatus.put("owner_id", idByShare);
						forwardJsonObjectByStatus.put("owner_name", nameByShare);
						newsfeedObj.put("status_forward", forwardJsonObjectByStatus);
						// END Forward JSON Object by status
						JsonObject placeJsonObject = new JsonObject();
						placeJsonObject.put("id", idByPoi);
						placeJsonObject.put("pid", pidByPoi);
						placeJsonObject.put("pname", nameByPoi);
						placeJsonObject.put("address", addressByPoi);
						placeJsonObject.put("comment", commentByPoi);
						placeJsonObject.put("url", urlByPoi);
						placeJsonObject.put("longitude", longitudeByPoi);
						placeJsonObject.put("latitude", latitudeByPoi);
						newsfeedObj.put("place", placeJsonObject);
						newsfeedObj.put("vip_level", vip_level);
						newsfeedObj.put("photo_count", photo_count);
						newsfeedObj.put("user_url", actor_url);
						// The object is appended only after it is fully built, so a row that
						// throws partway through is never added.
						newsfeedJsonArray.addObject(newsfeedObj);

					} while (cursor.moveToNext());
				} catch (Exception e) {
					// After this, control falls through to the return below with the rows gathered
					// so far.
					e.printStackTrace();
				}
			} else {
				// not found
				return null;
			}

			return newsfeedJsonArray;
		} catch (Exception e) {
			// Covers failures before the row loop, such as a missing fixed column or a failing
			// query, and reports them as null just like an empty table.
			e.printStackTrace();
			return null;
		} finally {
			// Runs on every return path, including the empty-table null and the exception nulls.
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Turns each element of the raw list, cast to NewsfeedItem, into one ContentValues row and
	 * inserts them all with a single bulkInsert into the tab's table. A null list writes nothing.
	 * An empty list calls bulkInsert with an empty array. An element of any other type throws
	 * ClassCastException. Existing rows are not removed here.
	 */
	public void saveNewsfeed(List newsfeedItemList, Context context,
			String tab, boolean isSpecial_concerns) {
		if (newsfeedItemList != null) {
			Vector<ContentValues> cVVector = new Vector<ContentValues>();
			for (Iterator iterator = newsfeedItemList.iterator(); iterator
					.hasNext();) {
				NewsfeedItem item = (NewsfeedItem) iterator.next();
				ContentValues cValues = new ContentValues();
				cValues.put("url", item.getHeadUrl());
				cValues.put("id", item.getId());
				cValues.put("type", item.getType());

				cValues.put("source_id", item.getSourceId());
				cValues.put("actor_id", item.getActorId());

				cValues.put("actor_name", item.getActorName());
				cValues.put("head_url", item.getHeadUrl());
				cValues.put("head_link", item.getHeadLinkUrl());
				cValues.put("prefix", item.getPrefix());
				cValues.put("title", item.getTitle());
				// Stored under need_sid and returned by getNewsfeed as link_type.
				cValues.put("need_sid", item.getLinkType());

				// ContentValues keeps the last value put for a key, so "url" ends up as getIconUrl(). The
				// getHeadUrl() value stored under "url" at the top only survives in head_url.
				cValues.put("url", item.getIconUrl());
				cValues.put("description", item.getDescription());
				cValues.put("time", item.getTime());

				cValues.put("comment_count", item.getComment_count());
				cValues.put("origin_type", item.getOriginType());
				cValues.put("origin_title", item.getOrginTitle());

				cValues.put("origin_image", item.getOriginImage());
				cValues.put("origin_page_id", item.getOriginPageId());
				cValues.put("origin_url", item.getOriginUrl());
				cValues.put("is_checked", item.getChecked());
				cValues.put("voice_id", item.getVoiceId());
				cValues.put("voice_url", item.getVoiceUrl());
				// The column names differ from the getters: voice_length holds getVoiceTime, rate
				// holds getVoiceRate, and view_count holds getPlayCount.
				cValues.put("voice_length", item.getVoiceTime());
				cValues.put("voice_size", item.getVoiceSize());
				cValues.put("rate", item.getVoiceRate());
				cValues.put("view_count", item.getPlayCount());

				cValues.put("page_image_url", item.getPageImageUrl());
				cValues.put("comment_by_share", item.getCommentByShare());
				cValues.put("forward_comment", item.getForwardComment());
				cValues.put("vip_level", item.getVipLevel());
				cValues.put("photo_count", item.getPhotoCount());

				// actor_url is filled from getAdBarUrl and comes back from getNewsfeed as
				// user_url.
				cValues.put("actor_url", item.getAdBarUrl());

				//*****set Comments
				if (item.getUserNameOfComment() != null) {
					// The content, time and voice arrays are indexed by the user-name array's length, so each
					// must be at least that long.
					int usernameCommentSize = item.getUserNameOfComment().length;
					// Unlike attachments, comments are not clamped here, so every comment gets
					// numbered columns. For example, three names write size 3 and
					// username_of_comment0 through 2. getNewsfeed, however, projects only slots 0
					// and 1.
					cValues.put("username_of_comment_size", usernameCommentSize);
					int i = 0;
					for (; i < usernameCommentSize; i++) {
						cValues.put("username_of_comment" + i, item.getUserNameOfComment()[i]);
					}
					for (i = 0; i < usernameCommentSize; i++) {
						cValues.put("content_of_comment" + i, item.getContentOfComment()[i]);
					}
					for (i = 0; i < usernameCommentSize; i++) {
						cValues.put("time_of_comment" + i, item.getTimeOfComment()[i]);
					}

					AudioModel[] voiceObjArray = item.getAudioModelsOfComment();
					// getAudioModelsOfComment must be non-null and at least as long as the name
					// array. A null entry simply leaves that slot's voice_of_comment column out of
					// the row.
					for (int j = 0; j < usernameCommentSize; j++) {
						AudioModel voiceOnj = voiceObjArray[j];
						if (voiceOnj != null) {
							long voiceId = voiceOnj.getVoiceId();
							String voiceUrl = voiceOnj.getVoiceUrl();
							int voiceLength = voiceOnj.getVoiceTime();
							int voiceSize = voiceOnj.getVoiceSize();
							int voiceRate = voiceOnj.getVoiceRate();
							int voiceCount = voiceOnj.getPlayCount();
							// Joined in the same six-field order that parseVoiceString splits. For
							// example, id 9, url u, length 12, size 300, rate 16 and count 4
							// become "9,u,12,300,16,4".
							cValues.put("voice_of_comment" + j, voiceId + "," + voiceUrl + "," + voiceLength + "," + voiceSize + "," + voiceRate + "," + voiceCount);
						}
					}
				}
				//*****set Attachements, at most two of each kind
				if (item.getUrls() != null) {
					// The size column keeps the full array length, not the clamped count, while
					// only slots 0 and 1 are written. For example, three urls store size 3 and
					// write url_of_attachement0 and 1; getNewsfeed clamps to 2 again on read.
					cValues.put("url_of_attachement_size", item.getUrls().length);
					int j = item.getUrls().length;
					if (j >= 2) {
						j = 2;
					}
					for (int i = 0; i < j; i++) {
						cValues.put("url_of_attachement" + i, item.getUrls()[i]);
					}
				}
				// Each attachment array is sized on its own. A null array leaves both its size
				// column and its slot columns out of the row.
				if (item.getMainUrls() != null) {
					cValues.put("mainurl_of_attachement_size", item.getMainUrls().length);
					int j = item.getMainUrls().length;
					if (j >= 2) {
						j = 2;
					}
					for (int i = 0; i < j; i++) {
						cValues.put("mainurl_of_attachement" + i, item.getMainUrls()[i]);
					}
				}

				if (item.getTypes() != null) {
					cValues.put("type_of_attachement_size", item.getTypes().length);
					int j = item.getTypes().length;
					if (j >= 2) {
						j = 2;
					}
					for (int i = 0; i < j; i++) {
						cValues.put("type_of_attachement" + i, item.getTypes()[i]);
					}
				}

				if (item.getSrcs() != null) {
					cValues.put("src_of_attachement_size", item.getSrcs().length);
					int j = item.getSrcs().length;
					if (j >= 2) {
						j = 2;
					}
					for (int i = 0; i < j; i++) {
						cValues.put("src_of_attachement" + i, item.getSrcs()[i]);
					}
				}

				if (item.getDigests() != null) {
					cValues.put("digest_of_attachement_size", item.getDigests().length);
					int j = item.getDigests().length;
					if (j >= 2) {
						j = 2;
					}
					for (int i = 0; i < j; i++) {
						cValues.put("digest_of_attachement" + i, item.getDigests()[i]);
					}
				}

				if (item.getMediaIds() != null) {
					cValues.put("mediaid_of_attachement_size", item.getMediaIds().length);
					int j = item.getMediaIds().length;
					if (j >= 2) {
						j = 2;
					}
					for (int i = 0; i < j; i++) {
						cValues.put("mediaid_of_attachement" + i, item.getMediaIds()[i]);
					}
				}

				if (item.getOwnerIds() != null) {
					cValues.put("ownerid_of_attachement_size", item.getOwnerIds().length);
					int j = item.getOwnerIds().length;
					if (j >= 2) {
						j = 2;
					}
					for (int i = 0; i < j; i++) {
						cValues.put("ownerid_of_attachement" + i, item.getOwnerIds()[i]);
					}
				}

				// set forward
				cValues.put("sourceid_by_share", item.getSourceIdByShare());
				// from_id and from_name are the values getNewsfeed uses as owner of both the share
				// and the status_forward objects.
				cValues.put("from_id", item.getFromId());
				cValues.put("from_name", item.getFromName());
				cValues.put("url_by_share", item.getUrlByShare());
				cValues.put("video_url", item.getVideoUrl());
				cValues.put("vide_support", item.getVideoSupport());

				cValues.put("forward_status", item.getForwardStatus());
				// owner_source_id holds the forwarded status id; getNewsfeed returns it as
				// status_forward.source_id.
				cValues.put("owner_source_id", item.getForwardStatusId());

				cValues.put("id_by_poi", item.getIdByPoi());
				cValues.put("pid_by_poi", item.getPidByPoi());
				cValues.put("name_by_poi", item.getNameByPoi());
				cValues.put("address_by_poi", item.getAddressByPoi());
				cValues.put("comment_by_poi", item.getCommentByPoi());
				// url_by_poi is filled from getLbsInfo and returned as place.url.
				cValues.put("url_by_poi", item.getLbsInfo());
				cValues.put("long_itude", item.getLongitude());
				cValues.put("lat_itude", item.getLatitude());
				// END set forward Info
				cVVector.add(cValues);
			}
			// bulkInsert takes an array, so the collected rows are copied out of the Vector in
			// list order.
			ContentValues[] cvArray = new ContentValues[cVVector.size()];
			cVVector.copyInto(cvArray);
			Uri uri = getContent_Uri(tab, isSpecial_concerns);
			// The same tab and flag must be used on read, or the rows land in a table getNewsfeed
			// does not query.
			context.getContentResolver().bulkInsert(uri, cvArray);
		}
	}

	/**
	 * Replaces the first one or two cached comments and the comment count of the rows whose id
	 * equals newsfeed_id. If any of the three arrays is null, nothing is written. Index 0 is read
	 * unconditionally, so empty arrays throw ArrayIndexOutOfBoundsException. When usernames has
	 * two or more entries, contents and times must have at least two as well.
	 */
	public void updateNewsfeedComments(Context context, String tab, boolean isSpecial_concerns,
			long newsfeed_id, String[] usernames, String[] contents,
			long[] times, long commentCount) {

		if (usernames != null
				&& contents != null
				&& times != null) {
			ContentValues temp = new ContentValues();

			temp.put("username_of_comment0", usernames[0]);
			temp.put("content_of_comment0", contents[0]);
			temp.put("time_of_comment0", times[0]);

			// With a single username, any old slot 1 columns are left in place, but the size of 1
			// written below keeps getNewsfeed from reading them.
			if (usernames.length > 1) {
				temp.put("username_of_comment1", usernames[1]);
				temp.put("content_of_comment1", contents[1]);
				temp.put("time_of_comment1", times[1]);
			}
			// The size is clamped to 2, since only the slot 0 and 1 columns are written and read.
			temp.put("username_of_comment_size", Math.min(usernames.length, 2));
			// The count is stored as given, independent of how many comments are cached, so it can
			// exceed 2.
			temp.put("comment_count", commentCount);

			String id = String.valueOf(newsfeed_id);
			String[] where = { id };

			Uri uri = getContent_Uri(tab, isSpecial_concerns);
			// Rows that do not match are untouched, and if no row matches the call changes
			// nothing.
			context.getContentResolver().update(uri,
					temp, " id =? ", where);
		}
	}

	/**
	 * Overwrites view_count, which getNewsfeed returns as voice.voice_count, on the rows whose id
	 * equals newsfeed_id; other columns stay as they were.
	 */
	public void updateNewsfeedVoicePlayCount(Context context, String tab, boolean isSpecial_concerns,
			long newsfeed_id, int voicePlayCount) {

		String message = "tag, @updateNewsfeedVoicePlayCount, voicePlayCount=" + voicePlayCount;
		ContentValues temp = new ContentValues();
		temp.put("view_count", voicePlayCount);

		String id = String.valueOf(newsfeed_id);
		String[] where = { id };

		Uri uri = getContent_Uri(tab, isSpecial_concerns);
		context.getContentResolver().update(uri, temp,
				" id =? ", where);
	}

}
