/*
 * Turns JSON objects from feed, profile and ad responses into NewsfeedItem models, plus one
 * NewsfeedAdsItem, with one static entry point for each response shape. parseFeed is the general
 * path. It reads the common header fields, then the nested blocks such as like, attachments,
 * comments, share, place and voice, and then a run of checks on the numeric type that fill extra
 * models only for some codes. The other parse methods each read a smaller, differently named set
 * of keys and stamp a fixed type code of their own. The parseProfile wrappers reuse those parsers
 * and attach the source JSON through keepRaw. All results live on the returned objects; the class
 * itself holds only constants.
 */
package com.meltavex.mobile.android.newsfeed;

import android.text.TextUtils;
import android.util.Log;

import com.meltavex.mobile.android.gift.model.GiftChampionInfo;
import com.meltavex.mobile.android.like.LikeDataImpl;
import com.meltavex.mobile.android.like.LikeJsonParser;
import com.meltavex.mobile.android.like.LikeUser;
import com.meltavex.mobile.android.music.ugc.model.AudioModel;
import com.meltavex.mobile.android.newsfeed.insert.model.AccountData;
import com.meltavex.mobile.android.newsfeed.insert.model.ActivityData;
import com.meltavex.mobile.android.newsfeed.insert.model.AppData;
import com.meltavex.mobile.android.newsfeed.insert.model.BrandAdData;
import com.meltavex.mobile.android.newsfeed.insert.model.CampusData;
import com.meltavex.mobile.android.newsfeed.insert.model.PersonData;
import com.meltavex.mobile.android.newsfeed.insert.model.RecAccount;
import com.meltavex.mobile.android.newsfeed.insert.model.RecBlog;
import com.meltavex.mobile.android.newsfeed.insert.model.RecPhoto;
import com.meltavex.mobile.android.newsfeed.item.ChartTopicItem;
import com.meltavex.mobile.android.newsfeed.model.NewsfeedAppItem;
import com.meltavex.mobile.android.newsfeed.model.NewsfeedLiveVideoItem;
import com.meltavex.mobile.android.newsfeed.model.NewsfeedMerchantData;
import com.meltavex.mobile.android.newsfeed.model.PhotoTagItem;
import com.meltavex.mobile.android.photo.tag.AtTag;
import com.meltavex.mobile.android.photo.tag.CommentTag;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no mutable state: each parse method creates its own result object and the only shared data
 * is constant, so the methods can be called in any order and from any thread.
 */
public class NewsfeedFactory{
    
    public static final long INVALID_ID=-1;

    /** 新鲜事列表能显示的类型(与请求的 newsfeed_type 一致) */
    private static final int[] SUPPORTED_TYPES = {102, 103, 104, 107, 110, 501, 502, 504, 601, 701, 709, 1101, 1104,
            2002, 2003, 2004, 2005, 2006, 2008, 2009, 2012, 2013, 2015, 8001, 8002, 8003, 8004, 8906,
            9000, 9001, 9002, 9003, 9004, 9005, 9006, 9007};

    /**
     * Scans all 36 entries of SUPPORTED_TYPES and returns true only on an exact match. For
     * example, 9002 matches, but 1113 returns false even though parseFeed builds a live video item
     * for that code, because 1113 is not in the table.
     */
    public static boolean isSupportedType(int type) {
        for (int supported : SUPPORTED_TYPES) {
            if (supported == type) {
                return true;
            }
        }
        return false;
    }
    
    /** 同 parseFeed */
    public static NewsfeedItem createFromJson(JsonObject item) {
        return parseFeed(item);
    }

    /** Same as parseFeed. */
    public static NewsfeedItem parseItem(JsonObject item) {
        return parseFeed(item);
    }

    /**
     * Reads the general feed shape. Header fields are read without conditions. Nested objects and
     * arrays are read only when present and non-empty. The type checks at the end then add
     * type-specific data. Later writes win: display title, large URLs, from id and name,
     * description and forward comment can each be set more than once, so moving a block changes
     * which value the item keeps. Callers must pass a non-null item, because the null test only
     * covers the log call.
     */
    public static NewsfeedItem parseFeed(JsonObject item) {
        // Logs the whole incoming JSON at info level under the tag feed_parser, once for every
        // item parsed through this path.
        if(item != null) Log.i("feed_parser", item.toJsonString());
        NewsfeedItem feed = new NewsfeedItem();
        // the feed's own title (blog, video, live title); a reserved block's title replaces it
        feed.setTitle(item.getString("title"));
        // When a feedReserved block exists, its iconUrl becomes the item URL and its title
        // replaces the title set just above, so these two title writes must stay in this order.
        // The key explaination is matched exactly as spelled here.
        if(item.containsKey("feedReserved")){
        	JsonObject feedReserved = item.getJsonObject("feedReserved");
        	feed.setUrl(feedReserved.getString("iconUrl"));
        	feed.setTitle(feedReserved.getString("title"));
        	feed.setExplanation(feedReserved.getString("explaination"));
        	feed.setButtonTag(feedReserved.getString("buttonTag"));	
        }
        // Numeric values come back from getNum as long and are narrowed with int casts, so any
        // value above the int range would wrap.
        feed.setFeedTag((int)item.getNum("feed_tag"));
        feed.setId(item.getNum("id"));
        feed.setType((int) item.getNum("type"));
        feed.setSourceId(item.getNum("source_id"));
        feed.setActorId(item.getNum("user_id"));
        feed.setActorName(item.getString("user_name"));
        feed.setHeadUrl(item.getString("head_url"));
        if (item.containsKey("headFrameUrl")) {
        	feed.setHeadFrameUrl(item.getString("headFrameUrl"));
        }
        feed.setPrefix(item.getString("prefix"));
        // star_icon_flag must equal exactly 1 and zhibo_icon_flag exactly 6 to set their flags.
        // Any other number leaves the flag false, so a value of 2 for the star flag does not
        // count.
        feed.setStar(item.getNum("star_icon_flag") == 1 ? true : false);
        feed.setAnchor(item.getNum("zhibo_icon_flag") == 6 ? true : false);
        feed.setNickName(item.getString("nickName"));
        // title is read a second time for the display title. A feedReserved title therefore
        // changes only the title field set earlier, while the display title still carries the
        // feed's own title.
        String title = item.getString("title");
        String emotion=item.getString("big_emoticon");
        feed.setDisplayTitle(title);
        feed.setStatusCollEmotion(emotion);
        // An is_auto_add_content of 1 blanks the display title to an empty string, not null. The
        // big emoticon stored just above is kept either way.
        if((int)item.getNum("is_auto_add_content") == 1) {
        	feed.setDisplayTitle("");
        }
        feed.setSummary(item.getString("summary"));
        feed.setDescription(item.getString("description"));
        feed.setTime(item.getNum("time"));
        feed.setCommentCount((int) item.getNum("comment_count"));
        feed.setShareCount((int) item.getNum("share_count"));
        feed.setOrginTitle(item.getString("origin_title"));
        feed.setOriginPageId(item.getNum("origin_page_id"));
        feed.setOriginUrl( item.getString("origin_url"));
        feed.setChecked(item.getNum("page_checked"));
        // These fields are assigned directly on the item rather than through setters, so no setter
        // logic runs for them.
        feed.headLink = item.getString("head_link");
        feed.linkType = item.getNum("link_type");
        feed.originType = item.getNum("origin_type");
        feed.originImage = item.getString("origin_img");
        // origin_id is read as a number and stored as its decimal text. For example, 42 becomes
        // "42".
        feed.originId = String.valueOf(item.getNum("origin_id"));
        feed.pageImageUrl = item.getString("page_image_url");
        //planet info
        if(item.containsKey("commonNobilityAndSaleBean")) {
        	JsonObject planet = item.getJsonObject("commonNobilityAndSaleBean");
        	if(planet != null) {
        		feed.setPlanetLogoUrl(planet.getString("logo"));
        		// Only nobilityType 1 sets the planet type to true; every other value sets it to
        		// false.
        		feed.setPlanetType(planet.getNum("nobilityType")==1?true:false);
            	feed.setOfficialLogo(planet.getString("logoUrl"));
        	}
        }
        //vip info
        feed.setVipLevel(item.getNum("vip_level"));
        feed.setVipIconUrl(item.getString("vip_icon_url_new"));
        feed.setVipHeadIconUrl(item.getString("vip_head_icon_url"));
        //照片数据
        feed.setPhotoCount((int)item.getNum("photo_count"));
        feed.setAlbumCount((int)item.getNum("album_count"));
        
        // sourceControl is copied only when the key exists; otherwise the flag value keeps
        // whatever the new item starts with.
        if(item.containsKey("sourceControl")){
        	feed.setFlagValue((int)item.getNum("sourceControl"));
        }
        //头像
        JsonObject userUrls=item.getJsonObject("user_urls");
        if(userUrls!=null){
        	feed.setHeadUrl(userUrls.getString("head_url"));
        }
        // Photo tag data is built only when photoAtAndTagInfo is present. The at tags and comment
        // tags both come from that same sub-object, and parseCommentTags caps its list at 20.
        JsonObject photoAtAndCommentTagInfo = item.getJsonObject("photoAtAndTagInfo");
        if(photoAtAndCommentTagInfo!=null){
        	PhotoTagItem photoTagItem = new PhotoTagItem();
        	photoTagItem.tagCount = (int) photoAtAndCommentTagInfo.getNum("common_tag_count");
        	photoTagItem.atTags = parseAtTags(photoAtAndCommentTagInfo);
        	photoTagItem.commentTags = parseCommentTags(photoAtAndCommentTagInfo);
        	feed.setPhotoTagItem(photoTagItem);
        }
        
        // parseLikeData returns null when there is no like object, so the item's like data can end
        // up null here. The top-level user_id is passed as the owner.
        JsonObject jsonLike = item.getJsonObject("like");
        feed.setLikeData(parseLikeData(jsonLike, item.getNum("user_id")));
        
        // Each attachment fills slot i of eleven parallel arrays, so index i in urls, mainUrls,
        // largeUrls, types, srcs, digests, mediaIds, ownerIds, gifs, imageWidths and imageHeights
        // always describes the same attachment. An absent or empty list leaves all of these unset.
        JsonArray attachList = item.getJsonArray("attachement_list");
        if (attachList != null && attachList.size() > 0) {
            int length = attachList.size();
            JsonObject[] objs = new JsonObject[length];
            // Copies the array's elements into objs, which is sized to the array length, so the
            // loop below can index objects directly.
            attachList.copyInto(objs);
            String[] urls = new String[length];
            String[] main_urls = new String[length];
            String[] large_urls = new String[length];
            String[] types = new String[length];
            String[] digest = new String[length];
            String[] srcs = new String[length];
            long[] mediaIds = new long[length];
            long[] ownerIds = new long[length];
            int[] gifs = new int[length];
            int[] imageWidths = new int[length];
            int[] imageHeights = new int[length];
            for (int i = 0; i < length; i++) {
                urls[i] = objs[i].getString("url");
                main_urls[i] = objs[i].getString("main_url");
                large_urls[i] = objs[i].getString("large_url");
                types[i] = objs[i].getString("type");
                digest[i] = objs[i].getString("digest");
                srcs[i] = objs[i].getString("src");
                mediaIds[i] = objs[i].getNum("media_id");
                ownerIds[i] = objs[i].getNum("owner_id");
                // is_gif is read with 0 as the fallback passed to getNum.
                gifs[i] = (int)objs[i].getNum("is_gif", 0l);
                imageWidths[i] = (int)objs[i].getNum("big_width");
				imageHeights[i] = (int)objs[i].getNum("big_height");
                // Only the first attachment supplies the single-image size and the compress URL.
                // Its width and height use 0 as the fallback, unlike the per-slot widths and
                // heights read just above.
                if (i == 0) {
                    // 只取第一个图片的宽度
                    feed.setSingleImageWidth((int) objs[0].getNum("big_width", 0));
                    feed.setSingleImageHeight((int) objs[0].getNum("big_height", 0));
                    //设置compress_url
                    feed.setCompressUrl(objs[0].getString("compress_url"));
                }
            }
            feed.setImageWidths(imageWidths);
            feed.setImageHeights(imageHeights);
			feed.setUrls(urls);
            feed.setMainUrls(main_urls);
            feed.setLargeUrls(large_urls);
            feed.setTypes(types);
            feed.setSrcs(srcs);
            feed.setDigests(digest);
            feed.setMediaIds(mediaIds);
            feed.setGifs(gifs);
            feed.setOwnerIds(ownerIds);
        }
        // A non-empty blog_origin_url, or else a non-empty thumbFullUrl, replaces the large URLs
        // from the attachments with a one-element array. When both are non-empty, blog_origin_url
        // wins.
        String blog_origin_url = item.getString("blog_origin_url");
        String thumbFullUrl = item.getString("thumbFullUrl");
        if (!TextUtils.isEmpty(blog_origin_url)) {
            feed.setLargeUrls(new String[] { blog_origin_url });
        } else if (!TextUtils.isEmpty(thumbFullUrl)) {
            feed.setLargeUrls(new String[] { thumbFullUrl });
        }
        // For type 1113 a live video item is built from top-level keys. The room id comes from
        // source_id and the player id from user_id. The cover URL then replaces the large URLs,
        // and because this runs after the blog/thumb step, the cover wins.
        if (feed.getType() == 1113) {
            NewsfeedLiveVideoItem liveItem = new NewsfeedLiveVideoItem();
            liveItem.liveState = (int) item.getNum("liveState");
            liveItem.starCount = item.getNum("starCount");
            liveItem.transcodeStatus = (int) item.getNum("transcode");
            liveItem.duration = item.getNum("duration");
            liveItem.likeTotalCount = (int) item.getNum("totalLikeCount");
            liveItem.viewerCount = (int) item.getNum("viewerCount");
            liveItem.tagId = (int) item.getNum("tagId");
            liveItem.liveRoomId = item.getNum("source_id");
            liveItem.playerId = item.getNum("user_id");
            liveItem.channelType = (int) item.getNum("channelType");
            // Logs the room and player ids at verbose level for this live branch.
            Log.v("看看","liveRoomId "+liveItem.liveRoomId+" playerId "+liveItem.playerId);
            // tagState is copied only when the key is present; otherwise the live item keeps its
            // initial value.
            if (item.containsKey("tagState")) {
            	liveItem.tagState = (int) item.getNum("tagState");
            }
            liveItem.tagName = item.getString("tagName");
            feed.setLiveVideoItem(liveItem);
            feed.setLargeUrls(new String[] {item.getString("coverUrl")});
        }
        JsonArray comment_list = item.getJsonArray("comment_list");
        // Comments are skipped for type 1113 even when a list is present. Otherwise the id, user
        // id, name, content and time arrays share one index per comment. An audio slot stays null
        // for any comment without a non-empty voice object.
        if(item.getNum("type") != 1113 && comment_list != null && comment_list.size() > 0) {
            //处理comment_list
            JsonObject[] objs = new JsonObject[comment_list.size()];
            comment_list.copyInto(objs);
            long[] ids = new long[objs.length];
            long[] user_ids = new long[objs.length];
            String[] user_names = new String[objs.length];
            String[] contents = new String[objs.length];
            long[] times = new long[objs.length];
            AudioModel[] audioModels = new AudioModel[objs.length];
            
            for(int i = 0;i < objs.length;i++){
                ids[i] = objs[i].getNum("id");
                user_ids[i] = objs[i].getNum("user_id");
                user_names[i] = objs[i].getString("user_name");
                contents[i] = objs[i].getString("content");
                times[i] = objs[i].getNum("time");
                
                JsonObject audioJsonObj = objs[i].getJsonObject("voice");
                if(audioJsonObj != null && audioJsonObj.size() > 0) {
                    long voiceid = audioJsonObj.getNum("voice_id");
                    String voiceurl = audioJsonObj.getString("voice_url");
                    int length = (int) audioJsonObj.getNum("voice_length");
                    int voice_size = (int) audioJsonObj.getNum("voice_size");
                    int voice_rate = (int) audioJsonObj.getNum("voice_rate");
                    int voice_count = (int) audioJsonObj.getNum("voice_count");
                    // A comment's voice model passes 0 first, then the comment id, then true. The
                    // feed-level voice further down instead passes the feed id, then 0, then
                    // false.
                    audioModels[i] = new AudioModel(0, voiceurl, voiceid, length, voice_size, voice_rate, voice_count, ids[i], true);
                }
            }
            feed.setIdsOfComment(ids);
            feed.setUserIdsOfComment(user_ids);
            feed.setUserNameOfComment(user_names);
            feed.setContentOfComment(contents);
            feed.setTimeOfComment(times);
            feed.setAudioModelsOfComment(audioModels);
        }
        
        // The share block's source_id is written both as the share source id and as the album id.
        // The owner fields become the from id and from name, which a status_forward block further
        // down can overwrite.
        JsonObject share = item.getJsonObject("share");
        if(share != null && share.size() > 0) {
            feed.setSourceIdByShare(share.getNum("source_id"));
            feed.setAlbumId(share.getNum("source_id"));
            feed.setFromId(share.getNum("owner_id"));
            feed.setFromName(share.getString("owner_name"));
            
            feed.setCommentByShare(share.getString("comment"));
            feed.setForwardComment(share.getString("forward_comment"));
            feed.setUrlByShare(share.getString("url"));
            feed.setVideoUrl(share.getString("video_url"));
            feed.setVideoSupport((int) share.getNum("video_support"));
            feed.setVideoFlag(share.getNum("is_shortvideo") == 1);
            // flag_set is read with 1 as the fallback passed to getNum, and only a value of
            // exactly 1 sets the share flag.
            feed.setShareFlag(share.getNum("flag_set",1l) == 1);
            // For type 150, the resource user fields are copied only when present (non-null
            // strings, non-zero id), so missing keys leave earlier values alone.
            if(feed.getType() == 150){
                if(share.getString("resourceUserName")!= null){
                    feed.setName(share.getString("resourceUserName"));
                }
	            if(share.getNum("resourceUserId") != 0){
	                feed.setUserId(share.getNum("resourceUserId") );
	            }
	            if(share.getString("thumbFullUrl")!= null){
	                feed.setThumbUrl(share.getString("thumbFullUrl"));
	            }
	            String s_content=share.getString("forward_comment");
	            // A forward comment that trims to exactly 分享名片 is treated like no comment and the
	            // display title is set to null. Any other non-null comment becomes the display
	            // title.
	            if(share.getString("forward_comment")!=null && !s_content.trim().equals("分享名片")){
	                feed.setDisplayTitle(share.getString("forward_comment"));
	            }else{
	                feed.setDisplayTitle(null);
	            }
            }else if(feed.getType()== 117){
            	NewsfeedLiveVideoItem liveItem = new NewsfeedLiveVideoItem();
            	liveItem.liveState = (int) share.getNum("liveState");
            	liveItem.transcodeStatus = (int) item.getNum("transcode");
            	liveItem.duration = share.getNum("duration");
            	liveItem.likeTotalCount = (int) share.getNum("totalLikeCount");
            	liveItem.viewerCount = (int) share.getNum("viewerCount");
            	// videoState is read with -1 as the fallback passed to getNum.
            	liveItem.videoState = (int) share.getNum("videoState", -1);
                liveItem.liveRoomId = share.getNum("source_id");
                liveItem.playerId = share.getNum("owner_id");
                liveItem.channelType = (int) share.getNum("channelType");
            	feed.setLiveVideoItem(liveItem);
            	feed.setLargeUrls(new String[]{share.getString("image")});
            }
        }
        
        // When status_forward is non-empty, it sets the forwarded status text and its emoticon.
        // The text is blanked to an empty string when is_auto_add_content is 1. Its owner fields
        // overwrite any from id and from name set by the share block.
        JsonObject status_forward = item.getJsonObject("status_forward");
        if(status_forward != null && status_forward.size() > 0) {
            String status=status_forward.getString("status");
            String statusCollEmo=status_forward.getString("big_emoticon");   
            feed.setForwardStatus(status);
            feed.setForwardStatusCoolEmotion(statusCollEmo);
            if((int)status_forward.getNum("is_auto_add_content") == 1) {
                feed.setForwardStatus("");
            }
            feed.setFromId(status_forward.getNum("owner_id"));
            feed.setFromName(status_forward.getString("owner_name"));
            feed.setForwardStatusId(status_forward.getNum("id"));
        }
        
        // A non-empty place object fills the point-of-interest fields. The coordinates are read as
        // whole numbers through getNum, and the distance is kept as text.
        JsonObject place = item.getJsonObject("place");
        if(place != null && place.size() > 0) {
            feed.setIdByPoi(place.getNum("id"));
            feed.setPidByPoi(place.getString("pid"));
            feed.setNameByPoi(place.getString("pname"));
            feed.setAddressByPoi(place.getString("address"));
            
            feed.setCommentByPoi(place.getString("comment"));
            feed.setUrlByPoi(place.getString("url"));
            feed.setLongitude(place.getNum("longitude"));
            feed.setLatitude(place.getNum("latitude"));
            feed.setDistance(place.getString("distance"));
        }

        // evaluation supplies id, content, score and image URL in one setter call, and only when
        // the object is non-empty.
        JsonObject evaluation = item.getJsonObject("evaluation");
        if (evaluation != null && evaluation.size() > 0) {
            feed.setEvaluation(evaluation.getNum("id"), evaluation.getString("content"),
                    (int) evaluation.getNum("score"), evaluation.getString("image_url"));
        }
        
        // The feed-level voice model is keyed by the feed id read earlier, so this step must stay
        // after setId.
        JsonObject audioJsonObj = item.getJsonObject("voice");
        if(audioJsonObj != null && audioJsonObj.size() > 0) {
            long voiceid = audioJsonObj.getNum("voice_id");
            String voiceurl = audioJsonObj.getString("voice_url");
            int length = (int) audioJsonObj.getNum("voice_length");
            int voice_size = (int) audioJsonObj.getNum("voice_size");
            int voice_rate = (int) audioJsonObj.getNum("voice_rate");
            int voice_count = (int) audioJsonObj.getNum("voice_count");
            AudioModel audioModel = new AudioModel(feed.getId(),voiceurl, voiceid, length, voice_size, voice_rate, voice_count, 0, false);
            feed.setAudioModel(audioModel);
        }
        
        // group_id and album_id are read with -1 as the fallback passed to getNum and are stored
        // unconditionally.
        long group_id = item.getNum("group_id", -1);
        long lbsAlbumId = item.getNum("album_id", -1);
        feed.setGroupId(group_id);
        feed.setLbsAlbumId(lbsAlbumId);
        // The action URL comes from the same thumbFullUrl key that can also serve as the large URL
        // fallback above.
        feed.setActionUrl(item.getString("thumbFullUrl"));
        
        // For type 8201, the forward comment, from name and description are overwritten with the
        // app title, app name and app description. An app item is then built from the flat app
        // keys.
        if(item.getNum("type") == 8201) {
            feed.setForwardComment(item.getString("appTitle"));
            feed.setFromName(item.getString("app_name"));
            feed.setDescription(item.getString("appDescription"));
            NewsfeedAppItem appItem = new NewsfeedAppItem();
            appItem.appId = item.getNum("app_id");
            appItem.appName = item.getString("app_name");
            appItem.playerCount = item.getNum("appPlayerCount");
            appItem.appUrl = item.getString("appAppUrl");
            appItem.subtitle = item.getString("appSubtitle");
            appItem.image = item.getString("appImage");
            appItem.description = item.getString("appDescription");
            appItem.actionName = item.getString("appActionName");
            appItem.title = item.getString("appTitle");
            appItem.actionLink = item.getString("appActionLink");
            appItem.message = item.getString("appMessage");
            appItem.url = item.getString("appUrl");
            appItem.recCount = item.getNum("appRecCount");
            appItem.packageName = item.getString("packageName");
            appItem.schemeUrl = item.getString("schemeUrl");

            // Only a flag of exactly 1 marks the app item.
            appItem.isFlag = item.getNum("flag") == 1;
            feed.setAppItem(appItem);
        }
        
        // These ad and keyword fields are read for every type. For types 8024 to 8026, the click
        // URL is overwritten further down from a different key.
        feed.setAdGroupId(item.getString("adgroupId"));
        
        feed.setSsClickUrl(item.getString("spreadClickUrl"));
        
        feed.setAppAndroidUrl(item.getString("appAndroidUrl"));
        
        feed.setTitleKeywords(item.getString("titleKeywords"));
        
        // For type 3901, each activityList entry becomes one ActivityData in list order. An absent
        // or empty list leaves the insert activity list unset, but the subType is still stored.
        if (item.getNum("type") == 3901) {
            feed.setSubType(item.getNum("subType"));       
            JsonArray activityList = item.getJsonArray("activityList");
            if (activityList != null && activityList.size() > 0) {
            	ArrayList<ActivityData> activityArray = new ArrayList<ActivityData>();
            	JsonObject[] objs = new JsonObject[activityList.size()];
                activityList.copyInto(objs);
                // The loop bound re-reads the list size each pass; it matches objs.length because
                // objs was sized from the same list.
                for(int i = 0;i < activityList.size();i++){
                	ActivityData activityData = new ActivityData();
                	activityData.title =objs[i].getString("title");    
                	activityData.description = objs[i].getString("description");
                	activityData.imgSrc = objs[i].getString("imgSrc");
                	activityData.androidClickUrl =objs[i].getString("androidClickUrl");
                	activityData.date =objs[i].getString("date");
                	activityData.snsDepict =objs[i].getString("snsDepict");
                	activityData.id =objs[i].getString("id");
                	activityData.address =objs[i].getString("address");
                	activityData.androidAddressUrl =objs[i].getString("androidAddressUrl");
                	activityData.activityType =objs[i].getNum("activityType");
                	activityArray.add(activityData);
                }
                feed.setInsertActivityList(activityArray);
            }
        }
        
        // Types 3902 and 3906 dispatch on subType. Values 1 to 3 read rec_list as photos, 4 reads
        // blogList, 5 reads accountList and 6 reads campusList. Any other subType stores only the
        // subType itself.
        if (item.getNum("type") == 3902 || item.getNum("type") == 3906) {
            long subType = item.getNum("subType");
            feed.setSubType(subType);       
            if (subType == 1 || subType == 2 || subType == 3) {
            	JsonArray list = item.getJsonArray("rec_list");
                if (list != null && list.size() > 0) {
                	ArrayList<RecPhoto> recPhotoArray = new ArrayList<RecPhoto>();
                	JsonObject[] objs = new JsonObject[list.size()];
                    list.copyInto(objs);
                    for(int i = 0;i < list.size();i++){
                    	RecPhoto recPhoto = new RecPhoto();
                    	recPhoto.userId =objs[i].getNum("user_id");	
                    	recPhoto.userName = objs[i].getString("user_name");    
                    	recPhoto.photoId =objs[i].getNum("photo_id");
                    	
                    	JsonObject recAudioJsonObj = objs[i].getJsonObject("voice");
                		// A recommended photo gets a voice model only when voice_id is non-zero, a
                		// different test from the size check used for the other voice blocks. That
                		// model is keyed by the feed id, not the photo id.
                		if(recAudioJsonObj != null && recAudioJsonObj.getNum("voice_id")!= 0) {
                			long voiceid = recAudioJsonObj.getNum("voice_id");
                			String voiceurl = recAudioJsonObj.getString("voice_url");
                			int length = (int) recAudioJsonObj.getNum("voice_length");
                			int voice_size = (int) recAudioJsonObj.getNum("voice_size");
                		    int voice_rate = (int) recAudioJsonObj.getNum("voice_rate");
                		    int voice_count = (int) recAudioJsonObj.getNum("voice_count");
                		    AudioModel audioModel = new AudioModel(feed.getId(),voiceurl, voiceid, length, voice_size, voice_rate, voice_count, 0, false);
                		    recPhoto.audioModel = audioModel;
                		}
                		recPhoto.albumId =objs[i].getNum("album_id");    
                		recPhoto.albumName = objs[i].getString("album_name");    
                  	    recPhoto.largeUrl = objs[i].getString("large_url");    
                  	    recPhoto.largeWidth =objs[i].getNum("l_width");    
                  	    recPhoto.largeHeight =objs[i].getNum("l_height");    
                  	    recPhoto.photoDescription = objs[i].getString("photo_description");
                  	    recPhoto.imageCount =objs[i].getNum("img_count");	 
                  	    recPhoto.albumUrl = objs[i].getString("album_url");    
                  	    recPhoto.albumDescription = objs[i].getString("album_description");
                  	    recPhoto.title = objs[i].getString("title");
                    	recPhotoArray.add(recPhoto);
                    }
                    feed.setInsertRecPhotoList(recPhotoArray);
                }
            }else if (subType == 4) {
            	// Each blogList entry becomes one RecBlog in list order. Nothing is set when the
            	// list is absent or empty.
            	JsonArray list = item.getJsonArray("blogList");
                if (list != null && list.size() > 0) {
                	ArrayList<RecBlog> recBlogArray = new ArrayList<RecBlog>();
                	JsonObject[] objs = new JsonObject[list.size()];
                    list.copyInto(objs);
                    for(int i = 0;i < list.size();i++){
                    	RecBlog recBlog = new RecBlog();
                    	recBlog.userId =objs[i].getNum("user_id");	
                    	recBlog.userName = objs[i].getString("user_name");    
                    	recBlog.imgThumb =objs[i].getString("img_thumb");    
                    	recBlog.title =objs[i].getString("title");    
                    	recBlog.blogId =objs[i].getNum("blog_id");    
                    	recBlog.description =objs[i].getString("description");
                    	recBlogArray.add(recBlog);
                    }
                    feed.setInsertRecBlogList(recBlogArray);
                }
            }else if (subType == 5) {
            	// Each accountList entry becomes one RecAccount with its service type and blog id,
            	// in list order.
            	JsonArray list = item.getJsonArray("accountList");
                if (list != null && list.size() > 0) {
                	ArrayList<RecAccount> recAccountArray = new ArrayList<RecAccount>();
                	JsonObject[] objs = new JsonObject[list.size()];
                    list.copyInto(objs);
                    for(int i = 0;i < list.size();i++){
                    	RecAccount recAccount = new RecAccount();
                    	recAccount.userId =objs[i].getNum("user_id");	
                    	recAccount.userName = objs[i].getString("user_name");    
                    	recAccount.imgThumb =objs[i].getString("img_thumb");    
                    	recAccount.title =objs[i].getString("title");
                    	recAccount.serviceType =objs[i].getNum("serviceType");  
                    	recAccount.description =objs[i].getString("description");    
                    	recAccount.blogId =objs[i].getNum("blog_id");
                    	recAccountArray.add(recAccount);
                    }   
                    feed.setInsertRecAccountList(recAccountArray);
                }
            }else if (subType == 6) {
            	// Each campusList entry becomes one CampusData. Note that it is stored through
            	// setCampusList, not through one of the setInsert setters the other branches use.
            	JsonArray list = item.getJsonArray("campusList");
                if (list != null && list.size() > 0) {
                	ArrayList<CampusData> campusDataArray = new ArrayList<CampusData>();
                	JsonObject[] objs = new JsonObject[list.size()];
                    list.copyInto(objs);
                    for(int i = 0;i < list.size();i++){
                    	CampusData campusData = new CampusData();
                    	campusData.id =objs[i].getNum("id");	
                    	campusData.ownerId =objs[i].getNum("ownerId");
                    	campusData.title =objs[i].getString("title");
                    	campusData.description =objs[i].getString("description");
                    	campusData.imgUrl =objs[i].getString("imgUrl");	
                    	campusData.campusId =objs[i].getNum("campusId");
                    	campusData.moduleId =objs[i].getNum("moduleId");
                    	campusData.postType =objs[i].getNum("postType");
                    	campusData.campusName =objs[i].getString("campusName");
                    	campusDataArray.add(campusData);
                    }
                    feed.setCampusList(campusDataArray);
                }
            }
        }
        // For type 3904, rec_list is read without a presence check, so this type needs the list in
        // the payload. Each entry becomes one PersonData in list order.
        if (item.getNum("type") == 3904) {
            feed.setSubType(item.getNum("subType"));
            ArrayList<PersonData> personDataArray = new ArrayList<PersonData>();
            JsonArray list = item.getJsonArray("rec_list");
        	JsonObject[] objs = new JsonObject[list.size()];
            list.copyInto(objs);
            for(int i = 0;i < list.size();i++){
            	PersonData personData = new PersonData();
            	personData.userId =objs[i].getNum("user_id");	
            	personData.userName =objs[i].getString("user_name");
            	personData.tinyUrl =objs[i].getString("tiny_url");
            	personData.gender =objs[i].getNum("gender");
            	personData.status =objs[i].getNum("status");
            	// distance is read as a double, while every other numeric field here goes through
            	// getNum.
            	personData.distance =objs[i].getNumDouble("distance");	
            	personData.timestamp =objs[i].getNum("ts");
            	personData.mutualFriendsCount =objs[i].getNum("mutualFriendsCount");
            	personData.grade =objs[i].getString("grade");
            	personData.school =objs[i].getString("school");
            	personData.hometown =objs[i].getString("hometown");
            	// The tags array is flattened to the text of each tag, in order. For example, two
            	// tag objects become a two-element String array. Without tags, the person's tags
            	// stay unset.
            	JsonArray jsonArray = objs[i].getJsonArray("tags");
            	if (jsonArray != null && jsonArray.size() > 0) {
            		JsonObject[] array = new JsonObject[jsonArray.size()];
            		jsonArray.copyInto(array);
            		String[] myArray = new String[jsonArray.size()];
            		for (int j = 0; j < jsonArray.size(); j++) {
            			myArray[j] = array[j].getString("text");
            		}
            		personData.tags = myArray;
            	}
            	personDataArray.add(personData);
            }
            feed.setInsertPersonList(personDataArray);
        }
        
        // For type 3905, the creative id and subType are stored, then each brandMedia entry
        // becomes one BrandAdData. hasPage falls back to 0, and width and height fall back to 310
        // and 190 through the fallbacks passed to getNum.
        if (item.getNum("type") == 3905) {
            feed.setSubType(item.getNum("subType"));
            feed.setCreativeId(item.getString("creative_id"));
        	JsonArray list = item.getJsonArray("brandMedia");
            if (list != null && list.size() > 0) {
            	ArrayList<BrandAdData> brandAdDataArray = new ArrayList<BrandAdData>();
            	JsonObject[] objs = new JsonObject[list.size()];
                list.copyInto(objs);
                for(int i = 0;i < list.size();i++){
                	BrandAdData brandAdData = new BrandAdData();
                	brandAdData.iconUrl =objs[i].getString("iconSrc");	
                	brandAdData.description =objs[i].getString("description");
                	brandAdData.brandName =objs[i].getString("brandName");
                	brandAdData.brandClickUrl =objs[i].getString("androidBrandClickUrl");
                	brandAdData.contentClickUrl =objs[i].getString("androidContentClickUrl");
                	brandAdData.imageUrl =objs[i].getString("imgSrc");	
                	brandAdData.hasPage =objs[i].getNum("hasPage", 0l);
                	brandAdData.pageId =objs[i].getNum("pageId");
                	brandAdData.pageName =objs[i].getString("pageName");
                	brandAdData.imageWidth =objs[i].getNum("iWidth", 310l);
                	brandAdData.imageHeight =objs[i].getNum("iHeight", 190l);
                	brandAdDataArray.add(brandAdData);
                }
                feed.setInsertBrandAdList(brandAdDataArray);
            }
        }
        
        // For type 8030, entries with an empty download URL are dropped. For example, three
        // entries where one has no appAndroidDownloadUrl give a list of two. The list is stored
        // even when every entry was dropped and it ends up empty.
        if (item.getNum("type") == 8030) {
            feed.setCreativeId(item.getString("creative_id"));
        	JsonArray list = item.getJsonArray("appDataList");
            if (list != null && list.size() > 0) {
            	ArrayList<AppData> appDataArray = new ArrayList<AppData>();
            	JsonObject[] objs = new JsonObject[list.size()];
                list.copyInto(objs);
                for(int i = 0;i < list.size();i++){
                	AppData appData = new AppData();
                	appData.appId =objs[i].getString("appIdStr");	
                	appData.image =objs[i].getString("appImage");
                	appData.description =objs[i].getString("appDescription");
                	appData.title =objs[i].getString("appTitle");
                	appData.androidUrl =objs[i].getString("appAndroidUrl");
                	appData.downloadUrl =objs[i].getString("appAndroidDownloadUrl");
                	if (!TextUtils.isEmpty(appData.downloadUrl)) {
                		appData.downloadCount =objs[i].getNum("appDownloadCount");
                		appDataArray.add(appData);
					}
                }
                feed.setInsertAppList(appDataArray);
            }
        }
        
        // For type 3909, phone brand entries reuse BrandAdData under different key names, adding a
        // phone number and a brand id string. No creative id or subType is read for this type.
        if (item.getNum("type") == 3909) {
        	JsonArray list = item.getJsonArray("phoneBrandList");
            if (list != null && list.size() > 0) {
            	ArrayList<BrandAdData> brandAdDataArray = new ArrayList<BrandAdData>();
            	JsonObject[] objs = new JsonObject[list.size()];
                list.copyInto(objs);
                for(int i = 0;i < list.size();i++){
                	BrandAdData brandAdData = new BrandAdData();
                	brandAdData.iconUrl =objs[i].getString("brandLogoImage");	
                	brandAdData.description =objs[i].getString("brandDescription");
                	brandAdData.brandName =objs[i].getString("brandTitle");
                	brandAdData.contentClickUrl =objs[i].getString("brandAndroidClickUrl");
                	brandAdData.imageUrl =objs[i].getString("brandImage");
                	brandAdData.phoneNumber =objs[i].getString("brandPhoneNum");
                	brandAdData.brandId =objs[i].getString("brandIdStr");	
                	brandAdDataArray.add(brandAdData);
                }
                feed.setInsertBrandAdList(brandAdDataArray);
            }
        }
        
        // Type 8120 follows the same download-URL filter as 8030 but also stores the subType and
        // each kept app's big image.
        if (item.getNum("type") == 8120) {
            feed.setCreativeId(item.getString("creative_id"));
            feed.setSubType(item.getNum("subType"));
        	JsonArray list = item.getJsonArray("appDataList");
            if (list != null && list.size() > 0) {
            	ArrayList<AppData> appDataArray = new ArrayList<AppData>();
            	JsonObject[] objs = new JsonObject[list.size()];
                list.copyInto(objs);
                for(int i = 0;i < list.size();i++){
                	AppData appData = new AppData();
                	appData.appId =objs[i].getString("appIdStr");	
                	appData.image =objs[i].getString("appImage");
                	appData.description =objs[i].getString("appDescription");
                	appData.title =objs[i].getString("appTitle");
                	appData.androidUrl =objs[i].getString("appAndroidUrl");
                	appData.downloadUrl =objs[i].getString("appAndroidDownloadUrl");
                	if (!TextUtils.isEmpty(appData.downloadUrl)) {
                		appData.downloadCount =objs[i].getNum("appDownloadCount");
                		appData.bigImage =objs[i].getString("appBigImage");
                		appDataArray.add(appData);
					}
                }
                feed.setInsertAppList(appDataArray);
            }
        }
        
        // For type 8031, each rec_list entry becomes one AccountData with its follower count and
        // an int service type.
        if (item.getNum("type") == 8031) {
        	JsonArray list = item.getJsonArray("rec_list");
            if (list != null && list.size() > 0) {
            	ArrayList<AccountData> accountDataArray = new ArrayList<AccountData>();
            	JsonObject[] objs = new JsonObject[list.size()];
                list.copyInto(objs);
                for(int i = 0;i < list.size();i++){
                	AccountData accountData = new AccountData();
                	accountData.userId = objs[i].getNum("user_id");	
                	accountData.userName = objs[i].getString("user_name");
                	accountData.tinyUrl = objs[i].getString("tiny_url");	
                	accountData.explain = objs[i].getString("explain");
                	accountData.followCount = objs[i].getNum("followCount");
                	accountData.serviceType = (int)objs[i].getNum("serviceType");
                	accountDataArray.add(accountData);
                }
                feed.setInsertAccountList(accountDataArray);
            }
        }
        
        // Types 8024, 8025 and 8026 read the check-in and merchant fields. ss_click_url here
        // overwrites the value stored earlier from spreadClickUrl, and user_url becomes the ad bar
        // URL.
        if (item.getNum("type") == 8024 || item.getNum("type") == 8025 || item.getNum("type") == 8026) {
            feed.setCheckInClickUrl(item.getString("checkInClickUrl"));
            
            feed.setAdBarUrl(item.getString("user_url"));
            
            feed.setSsClickUrl(item.getString("ss_click_url"));
            
            feed.setProposal(item.getString("proposal"));
            
            feed.setCheckInContent(item.getString("checkinContent"));

            feed.setCheckinExtra(item.getString("checkinExtra"));

            feed.setShareParam(item.getString("shareParam"));
            
            feed.setCreativeId(item.getString("creative_id"));
            
            feed.setOrderType(item.getNum("orderType"));
            // The merchant model is built only from a non-empty merchant object. Its promotion,
            // groupon and order fields come from the keys ending in 3G.
            JsonObject merchant = item.getJsonObject("merchant");
            if (merchant != null && merchant.size() > 0) {
            	NewsfeedMerchantData merchantData = new NewsfeedMerchantData();
            	merchantData.logo = merchant.getString("logo");
            	merchantData.logoUrl = merchant.getString("logoUrl");
            	merchantData.name = merchant.getString("name");
            	merchantData.description = merchant.getString("description");
            	merchantData.nameUrl = merchant.getString("nameUrl");
            	merchantData.promotionType = merchant.getString("promotionType");
            	merchantData.promotionUrl = merchant.getString("promotionUrl3G");
            	merchantData.grouponUrl = merchant.getString("grouponUrl3G");
            	merchantData.orderNum = merchant.getString("orderNum3G");
            	merchantData.actionType = merchant.getNum("actionType");
            	merchantData.promotionDesc = merchant.getString("promotionDesc");
            	feed.setMerchantData(merchantData);
            }
        }
        
        // Type 1011 keeps its video id and URL in the spare text fields 5 and 6, the same slot for
        // the video id that parseVideoFeed uses.
        if (item.getNum("type") == 1011) {
			//video_id
			feed.spareText5 = item.getString("video_id");
			feed.spareText6 = item.getString("url");
        }
        
        // applyVideoFields overwrites the actor, display title and source id already read by this
        // method. It must therefore stay after the header reads for its values to stick.
        if(item.getNum("type") == 1411){
        	applyVideoFields(item,feed);
        }
        
        // Types 1703, 1704 and 1705 store the module id and name and the school id, with the ids
        // narrowed to int.
        if (item.getNum("type") == 1705 || item.getNum("type") == 1703 || item.getNum("type") == 1704) {
        	feed.setModuleId((int)item.getNum("module_id"));
        	feed.setModuleName(item.getString("module_name"));
        	feed.setSchoolId((int)item.getNum("school_id"));
        }

        // Type 6002 builds the same app item as 8201, adding originNewUrl, appSize and
        // appIsInternal. It also overwrites the forward comment, from name and description in the
        // same way.
        if (item.getNum("type") == 6002) {
            feed.setForwardComment(item.getString("appTitle"));
            feed.setFromName(item.getString("app_name"));
            feed.setDescription(item.getString("appDescription"));
            NewsfeedAppItem appItem = new NewsfeedAppItem();
            appItem.appId = item.getNum("app_id");
            appItem.appName = item.getString("app_name");
            appItem.playerCount = item.getNum("appPlayerCount");
            appItem.appUrl = item.getString("appAppUrl");
            appItem.subtitle = item.getString("appSubtitle");
            appItem.image = item.getString("appImage");
            appItem.description = item.getString("appDescription");
            appItem.actionName = item.getString("appActionName");
            appItem.title = item.getString("appTitle");
            appItem.actionLink = item.getString("appActionLink");
            appItem.message = item.getString("appMessage");
            appItem.url = item.getString("appUrl");
            appItem.originNewUrl = item.getString("originNewUrl");
            appItem.recCount = item.getNum("appRecCount");
            appItem.packageName = item.getString("packageName");
            appItem.schemeUrl = item.getString("schemeUrl");

            appItem.isFlag = item.getNum("flag") == 1;
            feed.setAppItem(appItem);
            String appSize = item.getString("appSize");
            // appSize is copied only when non-empty; otherwise the app item keeps its initial
            // value.
            if (!TextUtils.isEmpty(appSize)) {
            	appItem.appSize = appSize;
			}
            
            appItem.isInternal = item.getNum("appIsInternal") == 1;
        }
        // For type 150, meta fields are applied after the share block, so a non-null meta value
        // replaces what the earlier steps set for the same field.
        if (item.getNum("type") == 150) {
            applyMetaInfo(item, feed);
        }
        // chartList is read as a single object for type 3912 and as an array for every other type.
        // Only one of the two readers runs for any item.
        if (item.getNum("type") == 3912) {
            applyChartAndPhoto(item, feed);
        }else{
            attachChartTopics(item, feed);
        }
        // The whole item is handed to GiftChampionInfo.parseChampionList once the key is present;
        // the nested bean is not extracted here.
        if(item.containsKey("feedGiftChampionInfoBean")) {
        	feed.setGiftChampionInfos(GiftChampionInfo.parseChampionList(item));
        }
        return feed;
    }
    
    /**
     * Builds one list from chartList followed by filterList, with chart entries first. For
     * example, 2 chart entries and 1 filter entry give 3 items in that order. When both arrays are
     * absent or empty, the list stays null and null is passed to setChartItems.
     */
    public static void attachChartTopics(JsonObject item, NewsfeedItem feed) {
        JsonArray chartTopicArr = item.getJsonArray("chartList");
        JsonArray filterArr = item.getJsonArray("filterList");
        ArrayList<ChartTopicItem> chartTopicList = null;
        if (chartTopicArr != null
                && chartTopicArr.size() > 0) {
            chartTopicList = new ArrayList<ChartTopicItem>();
            JsonObject[] chartTopicJosns = new JsonObject[chartTopicArr.size()];
            chartTopicArr.copyInto(chartTopicJosns);
            ChartTopicItem chartItem;
            for (int i = 0; i < chartTopicArr.size(); i++) {
                chartItem = new ChartTopicItem();
                chartItem.normalId = (int) chartTopicJosns[i].getNum("normal_id");
                chartItem.name = chartTopicJosns[i].getString("name");
                chartItem.type = (int) chartTopicJosns[i].getNum("type");
                chartTopicList.add(chartItem);
            }
        }
        if (filterArr != null
                && filterArr.size() > 0) {
            // The list is created here only when chartList gave nothing, so filter entries are
            // appended after any chart entries.
            if(chartTopicList == null){
                chartTopicList = new ArrayList<ChartTopicItem>();
            }
            JsonObject[] filterJosns = new JsonObject[filterArr.size()];
            filterArr.copyInto(filterJosns);
            ChartTopicItem chartItem;
            for (int i = 0; i < filterArr.size(); i++) {
                chartItem = new ChartTopicItem();
                chartItem.normalId = (int) filterJosns[i].getNum("normal_id");
                chartItem.name = filterJosns[i].getString("name");
                chartItem.type = (int) filterJosns[i].getNum("type");
                chartTopicList.add(chartItem);
            }
            
            
        }
        feed.setChartItems(chartTopicList);
    }
    
    /**
     * Reads chartList as one object and wraps it in a one-element list. A photo object supplies
     * the photo URL and big dimensions. The bar title and the link (stored as the H5 URL) are read
     * unconditionally.
     */
    private static void applyChartAndPhoto(JsonObject item, NewsfeedItem feed) {
        JsonObject chart = item.getJsonObject("chartList");
        if (chart != null) {
            ChartTopicItem chartItem = new ChartTopicItem();
            chartItem.normalId = (int) chart.getNum("normal_id");
            chartItem.name = chart.getString("name");
            chartItem.type = (int) chart.getNum("type");
            ArrayList<ChartTopicItem> chartItems = new ArrayList<ChartTopicItem>();
            chartItems.add(chartItem);
            feed.setChartItems(chartItems);
        }
        JsonObject photo =item.getJsonObject("photo");
        if (photo != null) {
            feed.setPhotoUrl(photo.getString("large_url"));
            feed.setBigWidth((int)photo.getNum("big_width"));
            feed.setBigHeight((int) photo.getNum("big_height"));
            
        }
        feed.setBarTitle(item.getString("barTitle"));

        feed.setH5Url(item.getString("link"));
    }
    
    /**
     * Returns null for a null like object. Otherwise it builds a LikeDataImpl from the flat
     * counters and the like_user list. The owner id is set only when uid is greater than 0, so 0
     * or a negative id leaves it at its initial value.
     */
    private static LikeDataImpl parseLikeData(JsonObject jsonLike,long uid){
         if(jsonLike==null){
        	 return null;
         }else{
        	 LikeDataImpl  likeData = new LikeDataImpl();
        	 
                 if (uid > 0) {
                	 likeData.setOwnerId(uid);
                 
                }
                 likeData.setLikeId(jsonLike.getString("gid"));
                 // Any non-zero is_like counts as liked; for example, both 1 and 2 give true.
                 likeData.setLiked2(jsonLike.getNum("is_like")!=0);
                 likeData.setLikeCount((int) jsonLike.getNum("like_count"));
                 likeData.setTotalCount((int) jsonLike.getNum("total_count"));
                 likeData.setHostLikeCount((int) jsonLike.getNum("host_like_count"));// 明星 - 亲友 - 普通用户点赞数
                 likeData.setHostLikeType((int) jsonLike.getNum("host_like_type"));

                 JsonArray jsonArray = jsonLike.getJsonArray("like_user");
                 // Users are added in array order, and only when like_user is present and
                 // non-empty; otherwise no users are added.
                 if (jsonArray != null && jsonArray.size() > 0) {
                     int length = jsonArray.size();
                     JsonObject[] userJsonObjs = new JsonObject[length];
                     jsonArray.copyInto(userJsonObjs);

                     List<LikeUser> likeUsers = new ArrayList<LikeUser>();
                     for (int i = 0; i < length; i++) {
                         LikeUser user = new LikeUser();
                         user.name = userJsonObjs[i].getString("name");
                         user.userId = userJsonObjs[i].getNum("uid");
                         user.headUrl = userJsonObjs[i].getString("head_url");
                         user.status = (int) userJsonObjs[i].getNum("like_count");
                         user.count = (int) userJsonObjs[i].getNum("like_type");
                         user.extraText = userJsonObjs[i].getString("like_type_url");
                         if (userJsonObjs[i].containsKey("userRedAndVipInfo")) {
                             user.likeTime = userJsonObjs[i].getJsonObject("userRedAndVipInfo").getNum("star_icon_flag", 0);
                             user.createTime = userJsonObjs[i].getJsonObject("userRedAndVipInfo").getNum("red_host_flag", 0);
                         }
                         likeUsers.add(user);
                     }
                     likeData.addLikeUsers(likeUsers);
                 }
             return likeData;
        	
        }
    	
    	
    	
    }

    
    /**
     * Reads a status-shaped item and fixes the type to 9002. The status id doubles as the source
     * id and the content becomes the display title. Unlike parseFeed, it reads sourceControl
     * without a presence check and passes 0 as the like owner.
     */
    public static NewsfeedItem parseStatusFeed(JsonObject item) {
        NewsfeedItem feed = new NewsfeedItem();

        feed.setId(item.getNum("id"));
        feed.setSourceId(item.getNum("id"));
        
        feed.setActorId(item.getNum("user_id"));
        feed.setActorName(item.getString("user_name"));
        if (item.containsKey("headFrameUrl")) {
        	feed.setHeadFrameUrl(item.getString("headFrameUrl"));
        }
        
        String content = item.getString("content");
        String bigEmoticon = item.getString("big_emoticon");
        feed.setDisplayTitle(content);     
        feed.setStatusCollEmotion(bigEmoticon);
        if((int)item.getNum("is_auto_add_content")==1){
        	feed.setDisplayTitle("");
        }
        
        // The origin object describes the forwarded status. Its id becomes both the share source
        // id and the forwarded status id, and its text is blanked to an empty string when
        // is_auto_add_content is 1.
        JsonObject origin = item.getJsonObject("origin");
        if (origin != null) {
            feed.setSourceIdByShare(origin.getNum("id"));
            
            feed.setFromId(origin.getNum("user_id"));
            feed.setFromName(origin.getString("user_name"));
            String originContent=origin.getString("content");
            String originBigEmoticon=origin.getString("big_emoticon"); 
            feed.setForwardStatus(originContent);
            feed.setForwardStatusCoolEmotion(originBigEmoticon);
            feed.setForwardStatusId(origin.getNum("id"));
            if((int)origin.getNum("is_auto_add_content")==1){
            	 feed.setForwardStatus("");
            }
            
        }
        
        // lbs_data supplies the location fields under the same keys the place block in parseFeed
        // uses, except that no address, comment or distance is read.
        JsonObject locationData = item.getJsonObject("lbs_data");
        if (locationData != null) {
            feed.setNameByPoi(locationData.getString("pname"));
            feed.setLongitude(locationData.getNum("longitude"));
            feed.setLatitude(locationData.getNum("latitude"));
            feed.setIdByPoi(locationData.getNum("id"));
            feed.setPidByPoi(locationData.getString("pid"));

        }
        // The fixed type is set after the field reads. That order does not matter here because
        // nothing in this method checks the type.
        feed.setType(9002);
        feed.setTime(item.getNum("time"));
        feed.setCommentCount((int) item.getNum("comment_count"));
        feed.setShareCount((int) item.getNum("share_count"));
        JsonObject jsonLike = item.getJsonObject("like");
        if(jsonLike != null){
        	feed.setLikeData(LikeJsonParser.parse(jsonLike,0));
        }
        feed.setFlagValue((int)item.getNum("sourceControl"));
        return feed;
    }

    /**
     * Reads a blog-shaped item with the fixed type 9001 and an empty prefix. content becomes the
     * description, cate the category, and visible is stored through setEncryption. The given uid
     * is passed on to LikeJsonParser as the like owner.
     */
    public static NewsfeedItem parseBlogFeed(JsonObject item, long uid) {
        NewsfeedItem newsfeedItem = new NewsfeedItem();
        newsfeedItem.setType(9001);
        newsfeedItem.setPrefix("");
        newsfeedItem.setId(item.getNum("id"));
        newsfeedItem.setSourceId(item.getNum("id"));
        newsfeedItem.setCategory(item.getString("cate"));
        newsfeedItem.setDisplayTitle(item.getString("title"));
        newsfeedItem.setDescription(item.getString("content"));
        newsfeedItem.setTime(item.getNum("time"));
        newsfeedItem.setEncryption(item.getNum("visible"));
        if (item.containsKey("headFrameUrl")) {
        	newsfeedItem.setHeadFrameUrl(item.getString("headFrameUrl"));
        }
        newsfeedItem.getEncryption();
        newsfeedItem.setCommentCount((int) item.getNum("comment_count"));
        newsfeedItem.setShareCount((int) item.getNum("share_count"));
        
        JsonObject jsonLike = item.getJsonObject("like");
        if(jsonLike != null){
        	newsfeedItem.setLikeData(LikeJsonParser.parse(jsonLike,uid));
        }
        
        // The blog's original image becomes the only large URL, and only when it is non-empty.
        String blog_origin_url = item.getString("blog_origin_url");
        if (!TextUtils.isEmpty(blog_origin_url)) {
            newsfeedItem.setLargeUrls(new String[] { blog_origin_url });
        }
        return newsfeedItem;
    }
    
    /**
     * Builds a profile share (typeByShare 1) or collection (2) row. The prefix is the matching
     * fixed word, or empty for any other typeByShare. Common counters and flags are read first.
     * The switch then maps groups of raw type codes onto one stored code each, for example 2, 22
     * and 9005 onto 9005, and 158 onto 117. A raw type matching no case keeps only the common
     * fields and gets no type, id or time.
     */
    public static NewsfeedItem parseSharedFeed(JsonObject item, int typeByShare, long uid) {
        NewsfeedItem newsfeedItem = null;
        
        int type = (int) item.getNum("type");
        String suffix = "";
        String prex = "";
        switch (typeByShare) {
            case 1:
                suffix = "分享";
                break;

            case 2:
                suffix = "收藏";
                break;
            default:
                break;
        }
        // prex is always equal to suffix; both names refer to the prefix set on the matched
        // branches.
        prex = suffix;
        newsfeedItem = new NewsfeedItem();
        newsfeedItem.setForwardComment(item.getString("forward_comment"));
        if (item.containsKey("headFrameUrl")) {
        	newsfeedItem.setHeadFrameUrl(item.getString("headFrameUrl"));
        }
        newsfeedItem.setCommentCount((int) item.getNum("comment_count"));
        newsfeedItem.setShareCount((int) item.getNum("share_count"));
        // The single-image size is read with 0 as the fallback passed to getNum, before the
        // switch, so every branch keeps it.
        newsfeedItem.setSingleImageWidth((int) (item.getNum("big_width", 0)));
        newsfeedItem.setSingleImageHeight((int) (item.getNum("big_height", 0)));
        newsfeedItem.setProfileShareType(typeByShare);
        newsfeedItem.setTypeShareOrCollection(typeByShare);

        newsfeedItem.setPhotoCount((int) item.getNum("photo_count", 0));
        newsfeedItem.setShareFlag(item.getNum("flag_set",1l) == 1);
        
        switch (type) {
        case 2:
        case 22:
        case 9005:{
			newsfeedItem.setTime(item.getNum("time"));
			newsfeedItem.setId(item.getNum("id"));
			newsfeedItem.setSourceId(item.getNum("id"));
			newsfeedItem.setPrefix(prex);
			// A shared photo carries a single media id taken from source_id, and a single gif flag
			// with 0 as the fallback.
			long[] mediaIds = { item.getNum("source_id") };
			int[] gifs = { (int) item.getNum("is_gif", 0) };
			newsfeedItem.setMediaIds(mediaIds);
			newsfeedItem.setGifs(gifs);

			newsfeedItem.setType(9005);
			newsfeedItem.setFromId(item.getNum("source_owner_id"));
			newsfeedItem.setFromName(item.getString("source_owner_name"));
			// A missing album_info gives an empty display title and 0 as the share source id
			// instead of failing.
			JsonObject albumInfo = item.getJsonObject("album_info");
			newsfeedItem.setDisplayTitle(albumInfo != null ? albumInfo.getString("title") : "");
			newsfeedItem.setSourceIdByShare(albumInfo != null ? albumInfo.getNum("id") : 0);
			newsfeedItem.setDigests(new String[] { item.getString("description") });
			newsfeedItem.setUrls(new String[] { item.getString("photo") });
			newsfeedItem.setTypes(new String[] { "photo" });
			// special field
			// AudioModel
			JsonObject audioJsonObj = item.getJsonObject("voice");
			if (audioJsonObj != null && audioJsonObj.size() > 0) {
				long voiceid = audioJsonObj.getNum("voice_id");
				String voiceurl = audioJsonObj.getString("voice_url");
				int length = (int) audioJsonObj.getNum("voice_length");
				int voice_size = (int) audioJsonObj.getNum("voice_size");
		        int voice_rate = (int) audioJsonObj.getNum("voice_rate");
		        int voice_count = (int) audioJsonObj.getNum("voice_count");
				AudioModel audioModel = new AudioModel(newsfeedItem.getId(), voiceurl, voiceid, length, voice_size, voice_rate, voice_count, 0, false);
				newsfeedItem.setAudioModel(audioModel);
			}
		}
			break;
        case 8:
        case 136:
        case 9003:
        {
            newsfeedItem.setTime(item.getNum("time"));
            newsfeedItem.setId(item.getNum("id"));
            newsfeedItem.setSourceId(item.getNum("id"));
            newsfeedItem.setPrefix(prex);

            newsfeedItem.setType(9003);
            newsfeedItem.setSourceIdByShare(item.getNum("source_id"));
            newsfeedItem.setFromId(item.getNum("source_owner_id"));
            newsfeedItem.setFromName(item.getString("source_owner_name"));
            newsfeedItem.setDisplayTitle(item.getString("title"));
            // photo_list is read through JsonParser.getJsonObjects, and its first entry's album_id
            // becomes the album id. Each entry's id becomes one media id in list order.
            newsfeedItem.setUrls(new String[] { item.getString("photo") });
            //special field
            JsonObject[] photo_list = JsonParser.getJsonObjects(item, "photo_list");
            //假设这个名字找不到，新鲜事就会出错
            newsfeedItem.setAlbumId(photo_list[0].getNum("album_id"));
            // The media id array has one slot per photo_list entry. For example, three photos give
            // three ids while urls still holds the single cover photo.
            long[] mediaIds = new long[photo_list.length];
            for (int i = 0; i < photo_list.length; i++) {
                mediaIds[i] = photo_list[i].getNum("id");
            }
            newsfeedItem.setMediaIds(mediaIds);
            
            newsfeedItem.setTypes(new String[] { "photo" });
        }
            break;
        case 1:
        case 20:
        case 9004:
            newsfeedItem.setTime(item.getNum("time"));
            newsfeedItem.setId(item.getNum("id"));
            newsfeedItem.setSourceId(item.getNum("id"));
            newsfeedItem.setPrefix(prex);
            newsfeedItem.setType(9004);
            newsfeedItem.setSourceIdByShare(item.getNum("source_id"));
            newsfeedItem.setFromId(item.getNum("source_owner_id"));
            newsfeedItem.setFromName(item.getString("source_owner_name"));
            newsfeedItem.setDescription(item.getString("description"));
            newsfeedItem.setDisplayTitle(item.getString("title"));
            // The photo becomes the only large URL, and only when non-empty; otherwise no large
            // URLs are set.
            if(!TextUtils.isEmpty(item.getString("photo"))){
            newsfeedItem.setLargeUrls(new String[] { item.getString("photo") });
            }
            break;
        case 23:
        case 9006:
            newsfeedItem.setTime(item.getNum("time"));
            newsfeedItem.setType(9006);
            newsfeedItem.setId(item.getNum("id"));
            newsfeedItem.setSourceId(item.getNum("id"));
            newsfeedItem.setSourceIdByShare(item.getNum("source_id"));
            newsfeedItem.setPrefix(prex);

            newsfeedItem.setFromId(item.getNum("source_owner_id"));
            newsfeedItem.setFromName(item.getString("source_owner_name"));
            newsfeedItem.setSourceIdByShare(item.getNum("source_owner_id"));
            newsfeedItem.setDisplayTitle(item.getString("title"));
            newsfeedItem.setUrls(new String[] { item.getString("photo") });
            newsfeedItem.setTypes(new String[] { "photo" });

            // These branches keep the shared page URL, video URL and video support value. The
            // actor name comes from user_name.
            newsfeedItem.setUrlByShare(item.getString("url"));
            newsfeedItem.setVideoUrl(item.getString("video_url"));
            newsfeedItem.setVideoSupport((int) item.getNum("video_support"));
            newsfeedItem.setActorName(item.getString("user_name"));
            break;
        case 10:
            // Raw type 10 splits on is_shortvideo. A value of 1 takes the short video path, with
            // review_status falling back to 1 and the photo URL used for all three URL arrays. Any
            // other value takes the same fields as types 23 and 9006.
            if((int)item.getNum("is_shortvideo")==1){
            	newsfeedItem.reviewStatus = (int) item.getNum("review_status", 1);
            	newsfeedItem.setTime(item.getNum("time"));
            	newsfeedItem.setType(9006);
            	newsfeedItem.setId(item.getNum("id"));
            	newsfeedItem.setSourceId(item.getNum("id"));
            	newsfeedItem.setSourceIdByShare(item.getNum("source_id"));
            	newsfeedItem.setPrefix(prex);
            	newsfeedItem.setFromId(item.getNum("source_owner_id"));
            	newsfeedItem.setFromName(item.getString("source_owner_name"));
            	newsfeedItem.setDisplayTitle(item.getString("title"));
            	String[] video_urls = new String[] { item.getString("photo") };
            	newsfeedItem.setUrls(video_urls);
            	newsfeedItem.setMainUrls(video_urls);
            	newsfeedItem.setLargeUrls(video_urls);
            	newsfeedItem.setVideoFlag(true);
            }else{
		            newsfeedItem.setTime(item.getNum("time"));
		            newsfeedItem.setType(9006);
		            newsfeedItem.setId(item.getNum("id"));
		            newsfeedItem.setSourceId(item.getNum("id"));
		            newsfeedItem.setSourceIdByShare(item.getNum("source_id"));
		            newsfeedItem.setPrefix(prex);
		
		            newsfeedItem.setFromId(item.getNum("source_owner_id"));
		            newsfeedItem.setFromName(item.getString("source_owner_name"));
		            newsfeedItem.setSourceIdByShare(item.getNum("source_owner_id"));
		            newsfeedItem.setDisplayTitle(item.getString("title"));
		            newsfeedItem.setUrls(new String[] { item.getString("photo") });
		            newsfeedItem.setTypes(new String[] { "photo" });
        	
		            newsfeedItem.setUrlByShare(item.getString("url"));
		            newsfeedItem.setVideoUrl(item.getString("video_url"));
		            newsfeedItem.setVideoSupport((int) item.getNum("video_support"));
		            newsfeedItem.setActorName(item.getString("user_name"));
            }
            break;
        // Raw type 100001 takes the same short video path as type 10 with is_shortvideo 1, but
        // does not read a review status.
        case 100001:
        {
            newsfeedItem.setTime(item.getNum("time"));
            newsfeedItem.setType(9006);
            newsfeedItem.setId(item.getNum("id"));
            newsfeedItem.setSourceId(item.getNum("id"));
            newsfeedItem.setSourceIdByShare(item.getNum("source_id"));
            newsfeedItem.setPrefix(prex);
            newsfeedItem.setFromId(item.getNum("source_owner_id"));
            newsfeedItem.setFromName(item.getString("source_owner_name"));
            newsfeedItem.setDisplayTitle(item.getString("title"));
            String[] video_urls = new String[] { item.getString("photo") };
            newsfeedItem.setUrls(video_urls);
            newsfeedItem.setMainUrls(video_urls);
            newsfeedItem.setLargeUrls(video_urls);
            newsfeedItem.setVideoFlag(true);
        }
            break;
        // Type 157 keeps its raw type code and reads the person card. The shared owner becomes the
        // name and user id instead of the from fields, and no prefix is set.
        case 157:
            newsfeedItem.setTime(item.getNum("time"));
            newsfeedItem.setId(item.getNum("id"));
            newsfeedItem.setSourceId(item.getNum("id"));
            newsfeedItem.setType((int) item.getNum("type"));
            //base info
            newsfeedItem.setName(item.getString("source_owner_name"));
            newsfeedItem.setUserId(item.getNum("source_owner_id"));
            newsfeedItem.setUrlByShare(item.getString("url"));
            newsfeedItem.setActorId(item.getNum("user_id"));
            //comment and share info
            newsfeedItem.setCommentCount((int) item.getNum("comment_count"));
            newsfeedItem.setShareCount((int) item.getNum("share_count"));

            newsfeedItem.setCommentByShare(item
                    .getString("comment"));
            newsfeedItem.setForwardComment(item.getString("forward_comment"));
            newsfeedItem.setShareFlag(item.getNum("flag_set",1l) == 1);

            //special info
            applyPersonCard(item, newsfeedItem);
            // The same rule as in parseFeed: a forward comment that trims to 分享名片 gives a null
            // display title.
            if(item.getString("forward_comment")!=null && !item.getString("forward_comment").trim().equals("分享名片")){
                newsfeedItem.setDisplayTitle(item.getString("forward_comment"));
            }else{
                newsfeedItem.setDisplayTitle(null);
            }
            break;
        case 6:
        case 21:
        case 9007:
        {
            newsfeedItem.setTime(item.getNum("time"));
            newsfeedItem.setId(item.getNum("id"));
            newsfeedItem.setSourceId(item.getNum("id"));
            newsfeedItem.setSourceIdByShare(item.getNum("source_id"));
            newsfeedItem.setType(9007);

            newsfeedItem.setFromId(item.getNum("source_owner_id"));
            newsfeedItem.setFromName(item.getString("source_owner_name"));
            newsfeedItem.setDisplayTitle(item.getString("title"));

            newsfeedItem.setPrefix(prex);
            newsfeedItem.setUrlByShare(item.getString("url"));
            newsfeedItem.setDescription(item.getString("description"));
            
            newsfeedItem.setUrls(new String[] { item.getString("photo") });
            newsfeedItem.setTypes(new String[] { "photo" });
        }
            break;
        // Raw type 158 is stored as type 117. The large URLs and urls both hold the photo. A live
        // item is attached only when live_video is present, with its room and player ids taken
        // from source_id and source_owner_id.
        case 158:
        	newsfeedItem.setLargeUrls(new String[]{item.getString("photo")});
        	newsfeedItem.setTime(item.getNum("time"));
            newsfeedItem.setId(item.getNum("id"));
            newsfeedItem.setSourceId(item.getNum("id"));
            newsfeedItem.setPrefix(prex);
            newsfeedItem.setType(117);
            newsfeedItem.setSourceIdByShare(item.getNum("source_id"));
            newsfeedItem.setFromId(item.getNum("source_owner_id"));
            newsfeedItem.setFromName(item.getString("source_owner_name"));
            newsfeedItem.setDisplayTitle(item.getString("title"));
            newsfeedItem.setUrls(new String[] { item.getString("photo") });
            NewsfeedLiveVideoItem liveItem = new NewsfeedLiveVideoItem();
            JsonObject liveJson = item.getJsonObject("live_video");
            if(liveJson != null){
            	liveItem.duration = liveJson.getNum("duration");
            	liveItem.likeTotalCount = (int) liveJson.getNum("totalLikeCount");
            	liveItem.viewerCount = (int) liveJson.getNum("viewerCount");
            	liveItem.videoState = (int) liveJson.getNum("videoState", -1);
            	liveItem.liveRoomId = item.getNum("source_id");
            	liveItem.playerId = item.getNum("source_owner_id");
            	newsfeedItem.setLiveVideoItem(liveItem);
            }
            break;
        }
        // These steps run after the switch, so every branch, including an unmatched type, gets
        // like data and the share album id. A share block overwrites the album id the 8/136/9003
        // branch took from photo_list.
        JsonObject jsonLike = item.getJsonObject("like");
        if(jsonLike != null){
        	newsfeedItem.setLikeData(LikeJsonParser.parse(jsonLike,uid));
        }
        
        JsonObject jsonShare = item.getJsonObject("share");
        if (jsonShare != null) {
            newsfeedItem.setAlbumId(jsonShare.getNum("source_id"));
        }
        return newsfeedItem;
    }

    /**
     * Never returns null: an absent or empty at_tag_info_list gives an empty list. Positions are
     * narrowed to int, and the direction comes from the key tagDirections.
     */
    private static ArrayList<AtTag> parseAtTags(JsonObject item) {
        ArrayList<AtTag> atTags = new ArrayList<AtTag>();
        JsonArray at_tag_info_list = item.getJsonArray("at_tag_info_list");
        if (at_tag_info_list != null && at_tag_info_list.size() > 0) {
            int len = at_tag_info_list.size();
            JsonObject[] jo = new JsonObject[len];
            at_tag_info_list.copyInto(jo);
            for (int i = 0; i < len; i++) {
                AtTag t = new AtTag();
                t.targetId = jo[i].getNum("target_id");
                t.targetName = jo[i].getString("target_name");
                t.centerLeftToPhoto = (int) jo[i].getNum("center_left_to_photo");
                t.centerTopToPhoto = (int) jo[i].getNum("center_top_to_photo");
                t.tagDirection = (int) jo[i].getNum("tagDirections");
                atTags.add(t);
            }
        }
        return atTags;
    }
    
    /**
     * Never returns null and keeps at most the first 20 comment tags. For example, a list of 25
     * yields 20 tags, from indexes 0 to 19, and an absent list yields an empty one.
     */
    private static ArrayList<CommentTag> parseCommentTags(JsonObject item) {
        JsonArray photo_comment_tag_info_list = item.getJsonArray("photo_comment_tag_info_list");
        ArrayList<CommentTag> commentTags = new ArrayList<CommentTag>();
        if (photo_comment_tag_info_list != null
                && photo_comment_tag_info_list.size() > 0) {
            // 一张图片中最多只显示20个评论标签
            int len = Math.min(photo_comment_tag_info_list.size(), 20);
            // The array holds every element of the list, so copyInto has room for all of them, but
            // the loop reads only the first len.
            JsonObject[] jo = new JsonObject[photo_comment_tag_info_list.size()];
            photo_comment_tag_info_list.copyInto(jo);
            for (int i = 0; i < len; i++) {
                CommentTag t = new CommentTag();
                t.id = jo[i].getNum("id");
                t.leftToPhoto = (int) jo[i].getNum("left_to_photo");
                t.topToPhoto = (int) jo[i].getNum("top_to_photo");
                t.commentId = jo[i].getNum("comment_id");
                t.content = jo[i].getString("comment_content");
                t.userId = jo[i].getNum("user_id");
                t.ownerId = jo[i].getNum("owner_id");
                t.userTinyUrl = jo[i].getString("user_tiny_url");
                commentTags.add(t);
            }
        }
        return commentTags;
    }

    /**
     * Called from parseFeed for type 1411. It sets the type again and overwrites the actor,
     * display title and source id. It then stores main_url as the cover, video_flag as the dynamic
     * marker, url as the video URL, and the video size.
     */
    private static void applyVideoFields(JsonObject item, NewsfeedItem newItem){
    	newItem.setType(1411);
    	newItem.setActorId(item.getNum("user_id"));
    	newItem.setActorName(item.getString("user_name"));
    	newItem.setDisplayTitle(item.getString("title"));
    	newItem.setSourceId(item.getNum("source_id"));
        newItem.setNewVideoCoverUrl(item.getString("main_url"));	          
        newItem.setIsDynamic((int)item.getNum("video_flag"));
        newItem.setVideoUrl(item.getString("url"));
        newItem.setVideoWidth((int)item.getNum("video_width"));
        newItem.setVideoHeight((int)item.getNum("video_height"));
    }

    /**
     * Each meta field is applied only when non-null, so a key missing from meta leaves the value
     * already on the item untouched.
     */
    private static void applyMetaInfo(JsonObject item, NewsfeedItem feed) {
        JsonObject meta = item.getJsonObject("meta");
        if (meta != null) {
            String companyName = meta.getString("companyName");
            String schoolName = meta.getString("schoolName");
            String gender = meta.getString("userGender");
            String province = meta.getString("province");
            String city = meta.getString("city");
            String tag = meta.getString("tag");
            if (companyName != null) {
                feed.setCompanyName(companyName);
            }
            if (schoolName != null) {
                feed.setSchoolName(schoolName);
            }
            if (gender != null) {
                feed.setGender(gender);
            }
            if (province != null) {
                feed.setCardProvince(province);
            }
            if (city != null) {
                feed.setCity(city);
            }
            if (tag != null) {
                feed.setTag(tag);
            }
        }
    }

    /**
     * Reads person_card and copies each field only when present: a non-zero resource user id,
     * non-null strings. Absent fields keep whatever the shared-feed branch set before.
     */
    private static void applyPersonCard(JsonObject item, NewsfeedItem newsfeedItem) {
        JsonObject json= item.getJsonObject("person_card");
        if(json != null){
            long resourceUserId = json.getNum("resource_user_id");
            String thumbUrl = json.getString("thumb_url");
            String schoolName = json.getString("school_name");
            String companyName = json.getString("company_name");
            String province = json.getString("province");
            String city = json.getString("city");
            String popular_tag = json.getString("popular_tag");
            String gender = json.getString("gender");

            if(resourceUserId != 0){
                newsfeedItem.setUserId(resourceUserId);
            }
            if(thumbUrl != null){
            	 newsfeedItem.setThumbUrl(thumbUrl);
            }
            if(companyName != null){
                newsfeedItem.setCompanyName(companyName);
            }
            if(schoolName != null){
                newsfeedItem.setSchoolName(schoolName);
            }
            if(province != null){
            	 newsfeedItem.setCardProvince(province);
            }
            if(city != null){
                newsfeedItem.setCity(city);
            }
            if(popular_tag != null){
            	 newsfeedItem.setTag(popular_tag);
            }
            if(gender != null){
            	 newsfeedItem.setGender(gender);
            }
        }
    }
    
    //视频首页
    public static NewsfeedItem parseVideoFeed(JsonObject item) {
        if(item == null)  {
            return null;
        }
        NewsfeedItem feed = null;
        feed = new NewsfeedItem();
        feed.setActorId(item.getNum("user_id"));
        feed.setNickName(item.getString("nickName"));
        feed.setTime(item.getNum("time"));
        feed.setActorName(item.getString("user_name"));
        feed.setDisplayTitle(item.getString("content"));
        feed.setType(1011);
        feed.setId(item.getNum("resource_id"));
        feed.setSourceId(item.getNum("resource_id"));
        feed.spareText5 = item.getString("video_id");
        //兼容性，http接口有headFrameUrl
        if (item.containsKey("headFrameUrl")) {
            feed.setHeadFrameUrl(item.getString("headFrameUrl"));
        }
        feed.setCommentCount((int) item.getNum("comment_count"));
        // status is read with 1 as the fallback passed to getNum and kept in spareCount4.
        feed.spareCount4 = (int) item.getNum("status",1);
        feed.setVideoUrl(item.getString("mp4_url"));
        // The one thumbnail URL is shared by the urls, main URLs and large URLs, so all three
        // arrays refer to the same one-element array.
        String[] urls = new String[] { item.getString("thum_url") };
        feed.setUrls(urls);
        feed.setMainUrls(urls);
        feed.setLargeUrls(urls);
        // The cover width is fixed at 100 for every item built here, whatever the thumbnail size.
        feed.newFeedCoverWidth = 100;
        /*http接口的点赞信息在like字段里*/
        JsonObject jsonLike = item.getJsonObject("like");
        if(jsonLike != null){
        	feed.setLikeData(LikeJsonParser.parse(jsonLike,item.getNum("user_id")));
        }
        // 保密事件标记
        if (item.containsKey("sourceControl")) {
        	feed.setFlagValue((int)item.getNum("sourceControl"));
        }
        //解析给视频送礼信息
        if (item.containsKey("ugcGiftSendChampionInfo")) {
            JsonObject info = item.getJsonObject("ugcGiftSendChampionInfo");
            List<GiftChampionInfo> infos = new ArrayList<>();
            infos.add(GiftChampionInfo.parseFromTopUserJson(info));
            feed.setGiftChampionInfos(infos);
        }
        return feed;
    }

    /**
     * Reads a live room item with the fixed type 1113. play_id becomes the actor and live_room_id
     * both the id and the source id. The cover image becomes the only large URL.
     */
    public static NewsfeedItem parseLiveVideoFeed(JsonObject item) {
        NewsfeedItem feed = new NewsfeedItem();
        feed.setActorId(item.getNum("play_id"));
        feed.setTime(item.getNum("start_time"));
        feed.setActorName(item.getString("name"));
        feed.setDisplayTitle(item.getString("title"));
        feed.setType(1113);
        feed.setSourceId(item.getNum("live_room_id"));
        feed.setId(item.getNum("live_room_id"));
        if (item.containsKey("headFrameUrl")) {
            feed.setHeadFrameUrl(item.getString("headFrameUrl"));
        }
        feed.setShareCount((int) item.getNum("share_count"));
        feed.setCommentCount((int) item.getNum("comment_count"));
        feed.setLargeUrls(new String[] { item.getString("cover_img_url") });
        NewsfeedLiveVideoItem liveItem = new NewsfeedLiveVideoItem();
        liveItem.viewerCount = (int) item.getNum("viewer_count");
        liveItem.liveState = (int) item.getNum("live_state");
        liveItem.transcodeStatus = (int) item.getNum("transcode_status");
        liveItem.likeTotalCount = (int) item.getNum("like_total_count");
        liveItem.duration = item.getNum("duration");
        liveItem.tagId = (int) item.getNum("tagId");
        liveItem.tagName = item.getString("tagName");
        // The room and player ids are copied from the item's id and actor id, so the setId and
        // setActorId calls above must run first.
        liveItem.liveRoomId = feed.getId();
        liveItem.playerId = feed.getActorId();
        liveItem.channelType = (int) item.getNum("channelType");
        Log.v("看看","liveRoomId "+feed.getId()+" playerId "+feed.getActorId());
        // tagState is copied only when present, as in the 1113 branch of parseFeed.
        if (item.containsKey("tagState")) {
            liveItem.tagState = (int) item.getNum("tagState");
        }
        feed.setLiveVideoItem(liveItem);
        JsonObject jsonLike = item.getJsonObject("like");
        if(jsonLike != null){
            feed.setLikeData(LikeJsonParser.parse(jsonLike,item.getNum("play_id")));
        }
        JsonObject lbsJson = item.getJsonObject("lbs_json");
        if (lbsJson != null) {
            feed.setNameByPoi(lbsJson.getString("pname"));
            feed.setLongitude(lbsJson.getNum("longitude"));
            feed.setLatitude(lbsJson.getNum("latitude"));
            feed.setIdByPoi(lbsJson.getNum("id"));
            feed.setPidByPoi(lbsJson.getString("pid"));
        }
        if (item.containsKey("sourceControl")) {
            feed.setFlagValue((int)item.getNum("sourceControl"));
        }
        return feed;
    }
    
    /**
     * Reads a whisper item with the fixed type 9008, the same code parseGossip uses. The id
     * doubles as the source id, the content becomes the description, and only whisper equal to 1
     * marks it.
     */
    public static NewsfeedItem parseWhisperFeed(JsonObject attachObj) {
        NewsfeedItem newsfeedItem = new NewsfeedItem();
        newsfeedItem.setType(9008);
        newsfeedItem.setActorName(attachObj.getString("user_name"));
        newsfeedItem.setActorId(attachObj.getNum("user_id"));
        long whisperId = attachObj.getNum("id");
        newsfeedItem.setId(whisperId);
        newsfeedItem.setSourceId(whisperId);
        newsfeedItem.setDescription(attachObj.getString("content"));
        newsfeedItem.setHeadUrl(attachObj.getString("head_url"));
        newsfeedItem.setWhisper(attachObj.getNum("whisper") == 1);
        newsfeedItem.setTime(attachObj.getNum("time"));
        //兼容性，http接口有headFrameUrl
        if (attachObj.containsKey("headFrameUrl")) {
        	newsfeedItem.setHeadFrameUrl(attachObj.getString("headFrameUrl"));
        }
        //http接口需要从like对象中取
        JsonObject jsonLike = attachObj.getJsonObject("like");
        if(jsonLike != null){
        	// The like owner passed to LikeJsonParser is 0, not the user id.
        	newsfeedItem.setLikeData(LikeJsonParser.parse(jsonLike,0l));
        }

        return newsfeedItem;
    }
    /**
     * 解析一条广告栏结果(client.getBar / ad.getBarFromAder 的返回)
     */
    public static com.meltavex.mobile.android.newsfeed.model.NewsfeedAdsItem parseAdsItem(JsonObject object) {
        // Copies the flat ad fields one-to-one into a new NewsfeedAdsItem, narrowing the result,
        // position, ad type, priority and count to int. No field is checked for presence.
        com.meltavex.mobile.android.newsfeed.model.NewsfeedAdsItem item = new com.meltavex.mobile.android.newsfeed.model.NewsfeedAdsItem();
        item.setResult((int) object.getNum("result"));
        item.setId(object.getNum("id"));
        item.setData(object.getString("data"));
        item.setPosition((int) object.getNum("position"));
        item.setAdType((int) object.getNum("adType"));
        item.setImpressionUrl(object.getString("impressionUrl"));
        item.setExpireTime(object.getNum("expireTime"));
        item.setPriority((int) object.getNum("priority"));
        item.setCount((int) object.getNum("count"));
        item.setTitleText(object.getString("title"));
        item.setSubtitleText(object.getString("subtitle"));
        return item;
    }

    /**
     * Builds a profile visitor entry (type 9009): the visitor's id, name and head, and the visit
     * time.
     */
    public static NewsfeedItem parseProfileVisitor(JsonObject item) {
        NewsfeedItem feed = new NewsfeedItem();
        feed.setType(9009);
        feed.setId(item.getNum("id"));
        feed.setSourceId(item.getNum("id"));
        // The visitor's id fills the item id, the source id and the actor id alike.
        feed.setActorId(item.getNum("id"));
        feed.setActorName(item.getString("name"));
        feed.setHeadUrl(item.getString("head_url"));
        feed.setTime(item.getNum("time"));
        return feed;
    }

    /**
     * Builds a profile album entry (type 9000): the album id doubles as the source id, with the
     * album's name, description, cover and photo count.
     */
    public static NewsfeedItem parseProfileAlbum(JsonObject item) {
        NewsfeedItem feed = new NewsfeedItem();
        feed.setType(9000);
        feed.setId(item.getNum("id"));
        feed.setSourceId(item.getNum("id"));
        // The album id is written a third time as the album id itself, so album-based lookups and
        // id-based lookups see the same value.
        feed.setAlbumId(item.getNum("id"));
        feed.setTitle(item.getString("title"));
        feed.setDescription(item.getString("description"));
        feed.setActorId(item.getNum("user_id"));
        feed.setActorName(item.getString("user_name"));
        String cover = item.getString("img");
        // The cover image becomes the only main URL, and only when non-empty. The photo count
        // comes from the size key.
        if (!TextUtils.isEmpty(cover)) {
            feed.setMainUrls(new String[] { cover });
        }
        feed.setPhotoCount((int) item.getNum("size"));
        feed.setTime(item.getNum("time"));
        feed.setCommentCount((int) item.getNum("comment_count"));
        feed.setShareCount((int) item.getNum("share_count"));
        JsonObject jsonLike = item.getJsonObject("like");
        if (jsonLike != null) {
            feed.setLikeData(LikeJsonParser.parse(jsonLike, 0));
        }
        return feed;
    }

    /**
     * Builds a profile gossip (message board) entry (type 9008): the writer is the actor and the
     * text is the description.
     */
    public static NewsfeedItem parseGossip(JsonObject item) {
        NewsfeedItem feed = new NewsfeedItem();
        // Uses type 9008, the same code parseWhisperFeed stamps. Items from both methods therefore
        // share one type value.
        feed.setType(9008);
        feed.setId(item.getNum("id"));
        feed.setSourceId(item.getNum("id"));
        feed.setActorId(item.getNum("user_id"));
        feed.setActorName(item.getString("user_name"));
        feed.setHeadUrl(item.getString("head_url"));
        feed.setDescription(item.getString("content"));
        feed.setTime(item.getNum("time"));
        return feed;
    }
    /** Profile blog row: parseBlogFeed, keeping the raw JSON. */
    public static NewsfeedItem parseProfileBlog(JsonObject item, long uid) {
        // The blog item is always non-null here, so keepRaw always attaches the JSON.
        return keepRaw(parseBlogFeed(item, uid), item);
    }

    /** Profile gossip row: parseGossip, keeping the raw JSON. */
    public static NewsfeedItem parseProfileGossip(JsonObject item) {
        return keepRaw(parseGossip(item), item);
    }

    /** Profile share (1) or collection (2) row: parseSharedFeed, keeping the raw JSON. */
    public static NewsfeedItem parseProfileShare(JsonObject item, int typeByShare, long uid) {
        return keepRaw(parseSharedFeed(item, typeByShare, uid), item);
    }

    /** Profile status row: parseStatusFeed, keeping the raw JSON. */
    public static NewsfeedItem parseProfileStatus(JsonObject item) {
        return keepRaw(parseStatusFeed(item), item);
    }

    /** Profile minifeed/photo row: parseFeed, keeping the raw JSON. */
    public static NewsfeedItem parseProfileFeed(JsonObject item) {
        return keepRaw(parseFeed(item), item);
    }

    /** Profile live video row: parseLiveVideoFeed, keeping the raw JSON. */
    public static NewsfeedItem parseProfileLiveVideo(JsonObject item) {
        return keepRaw(parseLiveVideoFeed(item), item);
    }

    /** Profile short video row: parseVideoFeed, keeping the raw JSON. */
    public static NewsfeedItem parseProfileVideo(JsonObject item) {
        // parseVideoFeed returns null for a null item, and keepRaw then passes that null through
        // without attaching anything.
        return keepRaw(parseVideoFeed(item), item);
    }

    /**
     * Attaches the source JSON to a non-null item and returns the same instance. A null item is
     * returned as null, so every wrapper keeps its parser's null behaviour.
     */
    private static NewsfeedItem keepRaw(NewsfeedItem feed, JsonObject item) {
        if (feed != null) {
            feed.setRawJson(item);
        }
        return feed;
    }
}
