/*
 * Models one nearby user parsed from a server JSON response and passed between Android components
 * as a Parcelable. jsonToUserData walks the nearby_user_list array, parses each object through
 * parseNearbyUser and can filter by gender; parse is a plain alias. Optional keys are read only
 * when present, so absent ones keep the field defaults declared here. writeToParcel fixes a field
 * order that NearbyUserDataCreator must read back in the same sequence.
 */
package com.meltavex.mobile.android.friends.nearby.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonNum;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class NearbyUserData implements Parcelable {
    public long id;
    
    public String headUrl;
    
    public String name;
    
    /**
     * -1 means no gender was given; jsonToUserData keeps such users under any gender filter.
     */
    public int gender = -1;
    
    private int photoCount;
    
    // //////////////////////////////////////////////////////////////////////////////
    // 附近用户的相册信息
    // //////////////////////////////////////////////////////////////////////////////
    public List<PhotoInfo> photos;
    
    // //////////////////////////////////////////////////////////////////////////////
    // 可能出现的附加字段
    // /////////////////////////////////////////////////////////////////////////////
    public int age;
    
    public String school;
    
    public int commonCount = 0;
    
    private int extraCount;
    
    public double weight;
    
    public String type;
    
    public String distance;
    
    private long albumId;
    
    private long photoId;
    
    public long starIconFlag = 0;
    
    public int redHostFlag = 0;

    /** 取出来时的用户发送的时间戳 */
    public long time=0;

    /** 学校班级 */
    public String studentClass="";

    /** 家乡 */
    public String home="";

    /** 生日 */
    public int birthMonth;

    /** 生日 */
    public int birthDay;

    /** 是否关注 */
    public int hasFollowed;

    /** 是否是朋友 */
    public boolean isFriend;
    /** 可以看完整资料(是好友时, 同 isFriend) */
    public boolean hasFullProfile;

    /** 和该用户的共同好友的id列表 **/
    public ArrayList<Integer> commonIds;

    public ArrayList<JsonObject> tags;

    private static int defaultFlag = -1;
    
    public RelationStatus relationStatus = RelationStatus.NO_WATCH;

    /**
     * root 下 nearby_user_list 里的每个人; gender 为 1(男) 或 2(女) 时只留这个性别的人
     */
    public static ArrayList<NearbyUserData> jsonToUserData(JsonObject root, int gender) {
        // A missing nearby_user_list yields an empty list, not null.
        ArrayList<NearbyUserData> users = new ArrayList<NearbyUserData>();
        JsonArray list = root.getJsonArray("nearby_user_list");
        if (list == null) {
            return users;
        }
        for (int i = 0; i < list.size(); i++) {
            JsonValue value = list.get(i);
            // Entries that are not JSON objects are skipped instead of failing the whole list.
            if (!(value instanceof JsonObject)) {
                continue;
            }
            NearbyUserData user = parseNearbyUser((JsonObject) value);
            // With gender 1, a user whose gender is 2 is dropped while users with 1 or -1 are
            // kept; any filter value other than 1 or 2, such as 0, keeps everyone.
            if ((gender == 1 || gender == 2) && user.gender != -1 && user.gender != gender) {
                continue;
            }
            users.add(user);
        }
        return users;
    }

    /** Same as parseNearbyUser. */
    public static NearbyUserData parse(JsonObject obj) {
        return parseNearbyUser(obj);
    }

    public static NearbyUserData parseNearbyUser(JsonObject obj) {
        NearbyUserData data = new NearbyUserData();

        // id, headUrl and name are read without a containsKey check, unlike the optional fields
        // below.
        data.id = obj.getNum("id");
        data.headUrl = obj.getString("headUrl");
        data.name = obj.getString("name");
        if (obj.containsKey("photo_count")) {
            data.photoCount = (int) obj.getNum("photo_count");
        }

        if (obj.containsKey("all_latest_photo_count")) {
            obj.getNum("all_latest_photo_count");
        }
        // 星级或者红人用户
        if(obj.containsKey("userRedAndVipInfoResponse"))
        {
        	// Both flags come from the nested object and default to 0 when a flag is absent inside
        	// it.
        	data.starIconFlag = obj.getJsonObject("userRedAndVipInfoResponse").getNum("star_icon_flag",0);
        	data.redHostFlag = (int)obj.getJsonObject("userRedAndVipInfoResponse").getNum("red_host_flag",0);
        	
        	
        }
        JsonArray photos = null;
        if (obj.containsKey("photo_list")) {
            photos = obj.getJsonArray("photo_list");
        }

        // The preview list is built only when photo_count is positive and photo_list exists, and
        // holds at most the first five entries: eight photos give five PhotoInfo items, while
        // photo_count 0 leaves photos null.
        if (data.photoCount > 0 && photos != null) {
            data.photos = new ArrayList<PhotoInfo>();

            int length = photos.size();
            for (int i = 0; i < length && i < 5; ++i) {
                // Each entry is cast straight to JsonObject, so every element of photo_list must
                // be an object here.
                JsonObject photoObj = (JsonObject) photos.get(i);
                PhotoInfo tmpPhoto = new PhotoInfo();
                tmpPhoto.albumId = photoObj.getNum("album_id");
                tmpPhoto.photoId = photoObj.getNum("id");
                tmpPhoto.url = photoObj.getString("main_url");
                data.photos.add(tmpPhoto);
            }
        }

        if (obj.containsKey("gender")) {
            data.gender = (int) obj.getNum("gender");
        }

        if (obj.containsKey("age")) {
            data.age = (int) obj.getNum("age");
        }

        if (obj.containsKey("school")) {
            data.school = obj.getString("school");
        }

        if (obj.containsKey("common_count")) {
            data.commonCount = (int) obj.getNum("common_count");
        }
        if (obj.containsKey("weight")) {
            data.weight = obj.getNumDouble("weight");
        }
        if (obj.containsKey("type")) {
            data.type = obj.getString("type");
        }
        if (obj.containsKey("distance")) {
            data.distance = obj.getString("distance");
        }
        if (obj.containsKey("time")) {
            data.time = obj.getNum( "time");
        }

        if (obj.containsKey("student_class")) {
            data.studentClass = obj.getString("student_class");
        }

        if (obj.containsKey("home")) {
            data.home = obj.getString("home");
        }

        if (obj.containsKey("birth_month")) {
            data.birthMonth = (int) obj.getNum("birth_month");
        }

        if (obj.containsKey("birth_day")) {
            data.birthDay = (int) obj.getNum("birth_day");
        }

        if (obj.containsKey("hasFollowed")) {
            data.hasFollowed = (int)obj.getNum("hasFollowed");
        }

        // hasFullProfile copies isFriend when is_friend is present; without the key both stay
        // false.
        if (obj.containsKey("is_friend")) {
            data.isFriend = obj.getBool("is_friend");
            data.hasFullProfile = data.isFriend;
        }

        // Only numeric entries are kept, each narrowed from long to int.
        if (obj.containsKey("common_id_list")) {
            data.commonIds = new ArrayList<Integer>();
            JsonArray array = obj.getJsonArray("common_id_list");
            int size = array.size();
            for(int i = 0; i < size; ++i) {
                JsonValue jv = array.get(i);
                if (jv instanceof JsonNum) {
                    int uid = (int) ((JsonNum)jv).longValue();
                    data.commonIds.add(uid);
                }
            }
        }

        // Tags are kept as raw JsonObjects; entries of any other type are skipped.
        if (obj.containsKey("tag_list")) {
            data.tags = new ArrayList<JsonObject>();
            JsonArray array = obj.getJsonArray("tag_list");
            int size = array.size();
            for(int i = 0; i < size; ++i) {
                JsonValue jv = array.get(i);
                if (jv instanceof JsonObject) {
                    data.tags.add((JsonObject) jv);
                }
            }
        }
        return data;
    }
    
    /**
     * Creator that Parcel uses to rebuild instances written by writeToParcel.
     */
    public static final Parcelable.Creator<NearbyUserData> CREATOR = new NearbyUserDataCreator();

    
    @Override
    public int describeContents() {
        return 0;
    }

    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match createFromParcel field for field, with redHostFlag last.
        // Fields not written here, such as photos, photoCount, isFriend, hasFollowed and
        // relationStatus, come back with their declared defaults.
        dest.writeLong(id);
        dest.writeString(headUrl);
        dest.writeString(name);
        dest.writeInt(gender);
        dest.writeInt(age);
        dest.writeString(school);
        dest.writeInt(commonCount);
        dest.writeDouble(weight);
        dest.writeString(type);
        dest.writeString(distance);
        dest.writeLong(starIconFlag);
        dest.writeLong(time);
        dest.writeString(studentClass);
        dest.writeString(home);
        dest.writeInt(birthMonth);
        dest.writeInt(birthDay);
        dest.writeList(commonIds);  // write commonIds and tags for parcel
        dest.writeList(tags);
        
        //红人标志
        dest.writeInt(redHostFlag);
    }
}
