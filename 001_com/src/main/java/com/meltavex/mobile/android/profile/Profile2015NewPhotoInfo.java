/*
 * Collects photos parsed from a JSON array into photoList and skips any entry whose id was already
 * added during the same parse. photoIds holds the ids added by the current call, so a repeat is
 * found with a set lookup instead of a list scan.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class Profile2015NewPhotoInfo {

    /**
     * parsePhotos never clears this list, so each call appends to what is already there.
     */
    public ArrayList<Profile2015NewPhoto> photoList=new ArrayList<Profile2015NewPhoto>();
    private Set<Long> photoIds=new HashSet<Long>();

    /**
     * A null or empty array returns early and leaves both photoList and photoIds untouched.
     */
    public final void parsePhotos(JsonArray jsonArray){
        if (jsonArray==null){
            return;
        }
        if (jsonArray.size()==0){
            return;
        }
        // The ids are forgotten at the start of each call, so a photo added by an earlier call can
        // be added again. For example, id 7 arriving in two separate arrays gives two entries.
        photoIds.clear();
        for (int i=0;i<jsonArray.size();i++){
            JsonObject object=(JsonObject)jsonArray.get(i);
            Profile2015NewPhoto photo=new Profile2015NewPhoto();
            // Only caption, user_name, imgLargeUrl, albumId, id, user_id and the large and
            // original size fields end up on the photo. A null element keeps the defaults,
            // including id 0.
            if (object!=null){
                String userHeadUrl=object.getString("user_head_url")!=null?object.getString("user_head_url"):"";
                String imgHeadUrl=object.getString("img_head")!=null?object.getString("img_head"):"";
                photo.caption=object.getString("caption")!=null?object.getString("caption"):"";
                photo.user_name=object.getString("user_name")!=null?object.getString("user_name"):"";
                String imgMainUrl=object.getString("img_main")!=null?object.getString("img_main"):"";
                photo.imgLargeUrl=object.getString("img_large")!=null?object.getString("img_large"):"";
                String imgOriginUrl=object.getString("img_origin")!=null?object.getString("img_origin"):"";
                long commentCount=object.getNum("comment_count");
                photo.albumId=object.getNum("album_id");
                photo.id=object.getNum("id");
                long imgOriginWidth= object.getNum("img_origin_width");
                long time= object.getNum("time");
                photo.imgOriginHeight= object.getNum("img_origin_height");
                photo.imgLargeHeight=object.getNum("img_large_height");
                photo.user_id=object.getNum("user_id");
                long viewCount=object.getNum("view_count");
                photo.imgLargeWidth=object.getNum("img_large_width");
            }
            // Keeps the first photo seen for each id, so ids 3, 5, 3 add two entries.
            if (!photoIds.contains(photo.id)){
                photoIds.add(photo.id);
                photoList.add(photo);
            }
        }
    }



}
