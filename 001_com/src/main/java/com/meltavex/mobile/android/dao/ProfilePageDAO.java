/*
 * Caches profile page lists of several kinds in content-provider tables and rebuilds them as JSON.
 * A static map ties each page-type string to the Uri of its table, and every public method looks
 * up its Uri there, so a type string missing from the map gives a null Uri. insertProfilePage
 * flattens NewsfeedItem objects into one row each, and getProfilePage reads every row back in
 * ascending _id order and builds one JSON object per row, with keys chosen by the page type. The
 * share and collection types carry six extra voice columns, which both the write path and the read
 * path handle only for those two types. The remaining methods delete rows or overwrite the count
 * or view_count column.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.meltavex.mobile.android.model.ProfileAlbumModel;
import com.meltavex.mobile.android.model.ProfileBlogModel;
import com.meltavex.mobile.android.model.ProfileCollectionModel;
import com.meltavex.mobile.android.model.ProfileGossipModel;
import com.meltavex.mobile.android.model.ProfileMiniFeedModel;
import com.meltavex.mobile.android.model.ProfileShareModel;
import com.meltavex.mobile.android.model.ProfileStatusModel;
import com.meltavex.mobile.android.model.ProfileVisitorModel;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Holds no instance state; every method works only through its arguments and the static
 * type-to-Uri map, so any instance behaves the same as any other.
 */
public class ProfilePageDAO implements DAO {
    /**
     * Keys are the eight page-type strings filled in below, and values are the Uri objects
     * returned by each model singleton's getUri. The map is raw, so every lookup is cast to Uri at
     * the call site.
     */
    static Map profileTypeMap = new HashMap();
    
    static {
        // Runs once when the class loads, so each model singleton is created and its Uri stored
        // before any method here can look it up.
        profileTypeMap.put("profile_visitor", ProfileVisitorModel.getInstance().getUri());
        profileTypeMap.put("profile_minifeed", ProfileMiniFeedModel.getInstance().getUri());
        profileTypeMap.put("profile_gossip", ProfileGossipModel.getInstance().getUri());
        profileTypeMap.put("profile_album", ProfileAlbumModel.getInstance().getUri());
        profileTypeMap.put("profile_blog", ProfileBlogModel.getInstance().getUri());
        profileTypeMap.put("profile_status", ProfileStatusModel.getInstance().getUri());
        profileTypeMap.put("profile_share", ProfileShareModel.getInstance().getUri());
        profileTypeMap.put("profile_collection", ProfileCollectionModel.getInstance().getUri());
    }
    
    /**
     * Null-safe because the literals call equals. True only for the two types whose tables hold
     * the voice columns, and that decides both which projection is read and which voice columns
     * are written.
     */
    private boolean isShareOrCollection(String profilePageType) {
        return ("profile_share".equals(profilePageType) || "profile_collection".equals(profilePageType));
    }
    
    /**
     * A null selection with null arguments deletes every row in the table for that page type.
     */
    public void clearProfilePageList(Context context, String profilePageType) {
        ContentResolver cr = context.getContentResolver();
        cr.delete((Uri) profileTypeMap.get(profilePageType), null, null);
    }
    
    public void clearProfilePageOne(Context context, String profilePageType, long id) {
        ContentResolver cr = context.getContentResolver();
        // Matches the stored id column, which holds the item id written by insertProfilePage, not
        // the provider's _id; for id 42 the selection arguments become {"42"}.
        String where = " id =? ";
        String[] selectionArgs = new String[] { String.valueOf(id) };
        cr.delete((Uri) profileTypeMap.get(profilePageType), where, selectionArgs);
    }

    /**
     * Sets view_count on the row whose id column equals audioID. Only share and collection rows
     * read that column back, where it comes out as voice_count inside the voice object.
     */
    public void updateNewsfeedVoicePlayCount(Context context, String profilePageType, boolean inCollectionTab, long audioID, int playCount) {
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("view_count", playCount);
        String where = " id =? ";
        String[] selectionArgs = new String[] { String.valueOf(audioID) };
        cr.update((Uri) profileTypeMap.get(profilePageType), values, where, selectionArgs);
    }
    
    /**
     * Returns null when the table is empty, when the query gives no cursor, or when anything
     * throws before the row loop, such as a missing column. Otherwise it returns an array with one
     * object for each row read, and the finally block closes the cursor in every case.
     */
    public JsonArray getProfilePage(Context context, String profilePageType) {
        JsonArray arrays = null;
        Cursor cursor = null;
        boolean isShareOrCollection = isShareOrCollection(profilePageType);
        try {
            String columns[];
            ContentResolver cr = context.getContentResolver();
            // The two projections differ only by the six voice columns, which other tables are not
            // queried for. The index lookups below must stay in step with these lists, because
            // getColumnIndexOrThrow throws for any column that is not in the projection.
            if (isShareOrCollection) {
                columns = new String[]{"id", "source_id", "sourceid_by_share", "actor_id", "actor_name",
                                          "size", "prefix", "title", "type", "time",
                                          "encryption", "comment_count", "digest_of_attachement", "url_of_attachement", "head_url",
                                          "type_of_attachement", "voice_id", "voice_url", "voice_length", "voice_size",
                                          "rate", "view_count", "category", "description", "whisper",
                                          "from_id", "from_name", "url_by_share", "video_url", "vide_support",
                                          "forward_status", "name_by_poi", "longitude", "latitude", "id_by_poi", 
                                          "pid_by_poi", "gender", "friend", "CountofMutualFriends", "visible",
                                          "count", "has_password","forward_comment","mediaid_of_attachement","mainurl_of_attachement"};
            } else {
                columns = new String[]{"id", "source_id", "sourceid_by_share", "actor_id", "actor_name",
                                          "size", "prefix", "title", "type", "time",
                                          "encryption", "comment_count", "digest_of_attachement", "url_of_attachement", "head_url",
                                          "type_of_attachement", "category", "description", "whisper",
                                          "from_id", "from_name", "url_by_share", "video_url", "vide_support",
                                          "forward_status", "name_by_poi", "longitude", "latitude", "id_by_poi", 
                                          "pid_by_poi", "gender", "friend", "CountofMutualFriends", "visible",
                                          "count", "has_password","forward_comment","mediaid_of_attachement","mainurl_of_attachement"};
            }
            // A null selection fetches every row, and the sort order returns rows in ascending _id
            // order.
            cursor = cr.query((Uri) profileTypeMap.get(profilePageType), columns, null, null, "_id ASC");
            // moveToFirst fails on an empty result, which leaves arrays null instead of an empty
            // JsonArray, so callers see null for no rows.
            if (cursor != null && cursor.moveToFirst()) {
            	arrays = new JsonArray();
                // Each index is resolved once before the loop, because the projection and
                // therefore the positions are the same for every row.
                int  indexId = cursor.getColumnIndexOrThrow("id");
                int  indexSourceId= cursor.getColumnIndexOrThrow("source_id");
                int  indexFeedId = cursor.getColumnIndexOrThrow("sourceid_by_share");
                int  indexActorId = cursor.getColumnIndexOrThrow("actor_id");
                int  indexActorName = cursor.getColumnIndexOrThrow("actor_name");
                int  indexSize = cursor.getColumnIndexOrThrow("size");
                int  indexPrefix = cursor.getColumnIndexOrThrow("prefix");
                int  indexTitle = cursor.getColumnIndexOrThrow("title");
                int  indexType = cursor.getColumnIndexOrThrow("type");
                int  indexTime = cursor.getColumnIndexOrThrow("time");
                int  indexEncription = cursor.getColumnIndexOrThrow("encryption");
                int  indexCommentCount = cursor.getColumnIndexOrThrow("comment_count");
                int  indexDigest = cursor.getColumnIndexOrThrow("digest_of_attachement");
                int  indexUrl = cursor.getColumnIndexOrThrow("url_of_attachement");
                int  indexHead = cursor.getColumnIndexOrThrow("head_url");
                int  attachmentType = cursor.getColumnIndexOrThrow("type_of_attachement");
                
                // These stay at zero for other page types. They are read only inside the matching
                // isShareOrCollection branch, so zero is never used as a column index.
                int indexVoiceId = 0;
                int indexVoiceUrl = 0;
                int indexVoiceLength = 0;
                int indexVoiceSize = 0;
                int indexVoiceRate = 0;
                int indexVoiceCount = 0;
                if (isShareOrCollection) {
                    indexVoiceId = cursor.getColumnIndexOrThrow("voice_id");
                    indexVoiceUrl = cursor.getColumnIndexOrThrow("voice_url");
                    indexVoiceLength = cursor.getColumnIndexOrThrow("voice_length");
                    indexVoiceSize = cursor.getColumnIndexOrThrow("voice_size");
                    indexVoiceRate = cursor.getColumnIndexOrThrow("rate");
                    indexVoiceCount = cursor.getColumnIndexOrThrow("view_count");
                }
                
                
                int  indexCategory = cursor.getColumnIndexOrThrow("category");
                int  indexDescription = cursor.getColumnIndexOrThrow("description");
                int  indexWhisper = cursor.getColumnIndexOrThrow("whisper");
                int  indexFromId = cursor.getColumnIndexOrThrow("from_id");
                int  indexFromName = cursor.getColumnIndexOrThrow("from_name");
                int  indexUrlByShare = cursor.getColumnIndexOrThrow("url_by_share");
                int  indexVideoUrl = cursor.getColumnIndexOrThrow("video_url");
                int  indexVideoSupport= cursor.getColumnIndexOrThrow("vide_support");
                int  indexforwardStatus = cursor.getColumnIndexOrThrow("forward_status");
                int  indexNameByPoi = cursor.getColumnIndexOrThrow("name_by_poi");
                int  indexLongitude = cursor.getColumnIndexOrThrow("longitude");
                int  indexLatitude = cursor.getColumnIndexOrThrow("latitude");
                int  indexIdByPoi = cursor.getColumnIndexOrThrow("id_by_poi");
                int  indexPidByPoi = cursor.getColumnIndexOrThrow("pid_by_poi");
                int  indexGender = cursor.getColumnIndexOrThrow("gender");
                int  indexFriend= cursor.getColumnIndexOrThrow("friend");
                int  indexMutualFriendsCount = cursor.getColumnIndexOrThrow("CountofMutualFriends");
                int  indexVisible = cursor.getColumnIndexOrThrow("visible");
                int  indexCount = cursor.getColumnIndexOrThrow("count");
                
                int indexHasPassword = cursor.getColumnIndexOrThrow("has_password");
                int  indexForwardComment = cursor.getColumnIndexOrThrow("forward_comment");
                int  indexMediaId = cursor.getColumnIndexOrThrow("mediaid_of_attachement");
                int  mainT = cursor.getColumnIndexOrThrow("mainurl_of_attachement");
                
                // a failure while reading rows keeps the rows read so far
                try {
                do {
                	    // Every common column is read for every row, whatever the page type; only
                	    // the branches below decide which of these values reach the JSON.
                	    long id = cursor.getLong(indexId);
                        long actorId = cursor.getLong(indexActorId);
                        String name = cursor.getString(indexActorName);
                        String content = cursor.getString(indexTitle);
                        long commentCount = cursor.getLong(indexCommentCount);
                        long feedId = cursor.getLong(indexSourceId);
                        long feedOwnerId = cursor.getLong(indexFromId);
                        String feedOwnerName = cursor.getString(indexFromName);
                        String forwardStatus = cursor.getString(indexforwardStatus);
                        String poiName =  cursor.getString(indexNameByPoi); 
                        long poiLongitude = cursor.getLong(indexLongitude);
                        long poiLatitude = cursor.getLong(indexLatitude);
                        long poiId = cursor.getLong(indexIdByPoi);
                        String poiPid = cursor.getString(indexPidByPoi);
                        
                        // Read as an int and widened to long, so the comparisons with 9003 to 9007
                        // below work on the stored integer.
                        long type = cursor.getInt(indexType);
                        long time = cursor.getLong(indexTime);
                        long sharedId = cursor.getLong(indexFeedId);
                        long size  = cursor.getLong(indexSize);
                        String prefix = cursor.getString(indexPrefix);
                        long encrioption = cursor.getLong(indexEncription);
                        
                        long visible = cursor.getLong(indexVisible);
                        
                        String digest = cursor.getString(indexDigest);
                        String url = cursor.getString(indexUrl);
                        String head = cursor.getString(indexHead);
                        String attType = cursor.getString(attachmentType);
                        
                        // These defaults mean a row of any other type never reads a voice column.
                        // For share and collection rows the values reach the JSON only under type
                        // 9005.
                        int voiceId = 0;
                        String voiceUrl = null;
                        int voiceLength = 0;
                        int voiceSize = 0;
                        int voiceRate = 0;
                        int voiceCount = 0;
                        if (isShareOrCollection) {
                            voiceId = cursor.getInt(indexVoiceId);
                            voiceUrl = cursor.getString(indexVoiceUrl);
                            voiceLength = cursor.getInt(indexVoiceLength);
                            voiceSize = cursor.getInt(indexVoiceSize);
                            voiceRate = cursor.getInt(indexVoiceRate);
                            voiceCount = cursor.getInt(indexVoiceCount);
                        }
                        String category = cursor.getString(indexCategory);
                        String description = cursor.getString(indexDescription);
                        long whisper = cursor.getLong(indexWhisper);
                        String videoUrl = cursor.getString(indexVideoUrl);
                        long videoSupport = cursor.getLong(indexVideoSupport);
                        long gender = cursor.getLong(indexGender);
                        long friend = cursor.getLong(indexFriend);
                        long mutualFriendsCount = cursor.getLong(indexMutualFriendsCount);
                        String urlByShare = cursor.getString(indexUrlByShare);
                        long count = cursor.getLong(indexCount);
                        
                        long hasPassword = cursor.getLong(indexHasPassword);
                        String forwardComment = cursor.getString(indexForwardComment);
                        long mediaid = cursor.getLong(indexMediaId);
                        String mainurl = cursor.getString(mainT);
                        

                        // The branches are separate ifs, not else-ifs, but each page-type string
                        // matches at most one of them. The count and comment_count keys at the end
                        // are added for every row.
                        JsonObject json = new JsonObject();
                        // Album rows map title to title, time to create_time, and the attachment
                        // url and main url to img and main_img, along with size, visibility and
                        // password values.
                        if(profilePageType.equals("profile_album")){
                        	json.put("id", id);
                        	json.put("user_id", actorId);
                            json.put("size", size);
                            json.put("title", content);
                            json.put("create_time", time);
                            json.put("has_password", encrioption);
                            json.put("visible", visible);
                            json.put("img",url);
                            json.put("main_img",mainurl);
                            json.put("has_password", hasPassword);
                        	
                        }
                        // Blog rows expose the description column as content and the category
                        // column as cate, and the visible key here is filled from the encryption
                        // column.
                        if(profilePageType.equals("profile_blog")) {
                        	json.put("id", id);
                        	json.put("user_id", actorId);
                        	json.put("user_name", name);
                        	json.put("cate", category);
                        	json.put("title", content);
                        	json.put("content",description);
                        	json.put("time", time);
                        	json.put("visible", encrioption);
                        }
                        
                        // whisper holds the 1 or 0 that insertProfilePage stored from isWhisper,
                        // and head_url is passed through under the same name.
                        if(profilePageType.equals("profile_gossip")){
                        	json.put("user_name", name);
                        	json.put("user_id", actorId);
                        	json.put("id",id);
                        	json.put("content",description);
                        	json.put("head_url",head);
                        	json.put("time", time);
                        	json.put("whisper", whisper);
                        }
                        // Six keys are common to every share or collection row, and the type value
                        // then adds its own set; a type outside 9003 to 9007 gets only the common
                        // keys. For example, a row of type 9004 gets title, description and a
                        // source_id taken from the sourceid_by_share column.
                        if(isShareOrCollection){
                        	json.put("type", type);
                        	json.put("time", time);
                        	json.put("id", id);
                        	json.put("source_owner_id", feedOwnerId);
                        	json.put("source_owner_name", feedOwnerName);
                        	json.put("forward_comment", forwardComment);
                        	if(type == 9004){
                        		json.put("title", content);
                        		json.put("description", description);
                        		json.put("source_id", sharedId);
                        		
                        	}
                        	// Type 9005 nests the title and the sourceid_by_share value under
                        	// album_info, uses the attachment media id as source_id, and nests the
                        	// six voice values under voice. It is the only branch that emits the
                        	// voice columns.
                        	if(type == 9005){
                        		JsonObject json1 = new JsonObject();
                        		json1.put("title", content);
	                    		json1.put("id", sharedId);
                        		json.put("album_info", json1);
                        		json.put("description", description);
                        		json.put("source_id", mediaid);
                        		json.put("photo", url);
                        		JsonObject json2 = new JsonObject();
                                json2.put("voice_id", voiceId);
                                json2.put("voice_url", voiceUrl);
                                json2.put("voice_length", voiceLength);
                                json2.put("voice_size", voiceSize);
                                json2.put("voice_rate", voiceRate);
                                json2.put("voice_count", voiceCount);
                        		json.put("voice", json2);
                        	}
                        	// Type 9003 carries the same keys as 9004 plus photo, which comes from
                        	// the attachment url.
                        	if(type == 9003){
                        		json.put("title", content);
                        		json.put("description", description);
                        		json.put("source_id", sharedId);
                        		json.put("photo", url);
                        	}
                            // Type 9007 takes url from the url_by_share column, while the
                            // attachment url goes to photo.
                            if(type == 9007){
                            	json.put("title", content);
                        		json.put("url", urlByShare);
                        		json.put("photo", url);
                        		json.put("source_id", sharedId);
                        	}
                            // Type 9006 has the 9007 keys plus video_url, video_support and the
                            // actor name as user_name.
                            if(type == 9006){
                            	json.put("title", content);
                        		json.put("url", urlByShare);
                        		json.put("video_url", videoUrl);
                        		json.put("video_support", videoSupport);
                        		json.put("photo", url);
                        		json.put("user_name", name);
                        		json.put("source_id", sharedId);
                        	}

                        }

                        // Status rows nest the forwarded post under origin, with sourceid_by_share
                        // as its id and the from_id and from_name columns as its owner, and the
                        // place under lbs_data. Both nested objects are added for every status
                        // row, even when their columns are empty.
                        if(profilePageType.equals("profile_status")){
                        	json.put("id", id);
                        	json.put("user_id", actorId);
                        	json.put("user_name", name);
                        	json.put("content", content);
                        	json.put("type", type);
                        	json.put("time", time);
                        	JsonObject json1 = new JsonObject();
                        	
                        	json1.put("id", sharedId);
                        	json1.put("user_id", feedOwnerId);
                        	json1.put("user_name", feedOwnerName);
                        	json1.put("content", forwardStatus);
                        	json.put("origin", json1);
                        	JsonObject json2 = new JsonObject();
                        	json2.put("pname", poiName);
                        	json2.put("longitude", poiLongitude);
                        	json2.put("latitude", poiLatitude);
                        	json2.put("id", poiId);
                        	json2.put("pid", poiPid);
                        	json.put("lbs_data", json2);
                        	
                        }
                        // Visitor rows reuse head_url as user_head and the mutual-friend count as
                        // share_friends_count, and friend is the stored 1 or 0.
                        if(profilePageType.equals("profile_visitor")){
                        	json.put("user_id", actorId);
                        	json.put("user_name", name);
                        	json.put("time", time);
                        	json.put("gender", gender);
                        	json.put("is_friend", friend);
                        	json.put("share_friends_count", mutualFriendsCount);
                        	json.put("user_head", head);
                        }
                        // Added for every page type, including profile_minifeed, which has no
                        // branch of its own and so ends up with only these two keys.
                        json.put("count", count);
                        json.put("comment_count", commentCount);
                        arrays.addObject(json);
                } while (cursor.moveToNext());
                } catch (Exception e) {
                    // The failure is only printed, so the loop stops but the rows built so far are
                    // still returned below.
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Any failure outside the row loop, such as a column missing from the table, discards
            // the result and returns null.
            e.printStackTrace();
            return null;
        } finally {
            // The cursor can still be null here if the query or the lookup before it threw.
            if (cursor != null) {
                cursor.close();
            }
        }
        return arrays;
    
}
    /**
     * With no selection, every row of the table gets the same count, and getProfilePage then
     * reports that value in each row's JSON.
     */
    public void updateProfileTipCount(Context context, String profilePageType, long count) {
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("count", count);
        cr.update((Uri) profileTypeMap.get(profilePageType), values, null, null);
    }
    
    /**
     * A null list writes nothing. An empty list still reaches bulkInsert, with a zero-length
     * array.
     */
    public void insertProfilePage(ArrayList newsfeeds, Context context, String profilePageType) {
        if (newsfeeds != null) {
            // Worked out once for the whole batch, since every item in one call goes to the same
            // table.
            boolean isShareOrCollection = isShareOrCollection(profilePageType);
            Vector vector = new Vector();
            for (NewsfeedItem item : (ArrayList<NewsfeedItem>) newsfeeds) {
                ContentValues values = new ContentValues();
                // These columns mirror the projection in getProfilePage; a column added here must
                // also be added there to be read back.
                values.put("id", Long.valueOf(item.getId()));
                values.put("source_id", Long.valueOf(item.getSourceId()));
                values.put("sourceid_by_share", Long.valueOf(item.getSourceIdByShare()));
                values.put("actor_id", Long.valueOf(item.getActorId()));
                values.put("actor_name", item.getActorName());
                values.put("size", Integer.valueOf(item.getSize()));
                values.put("prefix", item.getPrefix());
                values.put("title", item.getTitle());
                values.put("type", Integer.valueOf(item.getType()));
                values.put("time", Long.valueOf(item.getTime()));
                values.put("encryption", Long.valueOf(item.getEncryption()));
                values.put("comment_count", Integer.valueOf(item.getComment_count()));
                // Only the first element of each attachment array is kept. A null array stores an
                // empty string, and a non-null array needs at least one element, or indexing
                // element 0 throws.
                values.put("digest_of_attachement", (item.getDigests() == null) ? "" : item.getDigests()[0]);
                values.put("url_of_attachement", (item.getUrls() == null) ? "" : item.getUrls()[0]);
                values.put("mainurl_of_attachement", (item.getMainUrls() == null) ? "" : item.getMainUrls()[0]);
                values.put("head_url", item.getHeadUrl());
                values.put("type_of_attachement", (item.getTypes() == null) ? "" : item.getTypes()[0]);
                values.put("category", item.getCate());
                values.put("description", item.getDescription());
                // Voice columns are written only for share and collection tables, matching the
                // longer projection used when those tables are read.
                if (isShareOrCollection) {
                    values.put("voice_id", Long.valueOf(item.getVoiceId()));
                    values.put("voice_url", item.getVoiceUrl());
                    values.put("voice_length", Integer.valueOf(item.getVoiceTime()));
                    values.put("voice_size", Integer.valueOf(item.getVoiceSize()));
                    values.put("rate", Integer.valueOf(item.getVoiceRate()));
                    values.put("view_count", Integer.valueOf(item.getPlayCount()));
                }
                // Booleans are stored as 1 or 0, and the read side passes them on as numbers.
                values.put("whisper", item.isWhisper() ? 1 : 0);
                values.put("from_id", Long.valueOf(item.getFromId()));
                values.put("from_name", item.getFromName());
                values.put("url_by_share", item.getUrlByShare());
                values.put("video_url", item.getVideoUrl());
                values.put("vide_support", Integer.valueOf(item.getVideoSupport()));
                values.put("forward_status", item.getForwardStatus());
                values.put("name_by_poi", item.getNameByPoi());
                values.put("longitude", Long.valueOf(item.getLongitude()));
                values.put("latitude", Long.valueOf(item.getLatitude()));
                values.put("id_by_poi", Long.valueOf(item.getIdByPoi()));
                values.put("pid_by_poi", item.getPidByPoi());
                values.put("gender", Integer.valueOf(item.getGenderType()));
                values.put("friend", item.isFriend() ? 1 : 0);
                values.put("CountofMutualFriends", Integer.valueOf(item.getMutualFriendsCount()));
                values.put("visible", Long.valueOf(item.getVisible()));
                values.put("forward_comment", item.getForwardComment());
                
                // Read from the profileTotalCount field directly; updateProfileTipCount can later
                // overwrite this column for all rows at once.
                values.put("count", Long.valueOf(item.profileTotalCount));
                values.put("has_password", Long.valueOf(item.getHasPassword()));
                // The same first-element rule as the other attachment arrays applies, with 0
                // stored when the array is null.
                values.put("mediaid_of_attachement", Long.valueOf((item.getMediaIds() == null) ? 0L : item.getMediaIds()[0]));
                vector.add(values);
            }
            // bulkInsert takes an array, so the collected rows are copied out in the order of the
            // list.
            ContentValues cv[] = new ContentValues[vector.size()];
            vector.copyInto(cv);
            // All rows go in one call against the Uri for the given page type; a type missing from
            // the map gives a null Uri here.
            context.getContentResolver().bulkInsert((Uri) profileTypeMap.get(profilePageType), cv);
        }
    }
}
