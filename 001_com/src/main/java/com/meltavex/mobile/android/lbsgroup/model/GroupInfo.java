/*
 * Holds one group's data parsed from a server JsonObject. updateFromJson reads the raw keys into
 * the primary fields and resets the cover photo and picture url lists each time. parseJson, or its
 * alias parse, runs it and then copies the results into the alias fields that the group pages
 * read. updateFromJson alone doesn't refresh the scalar aliases, except permission, which it sets
 * too. Private helpers turn the admin, member head, cover photo and picture url arrays into fields
 * and lists.
 */
package com.meltavex.mobile.android.lbsgroup.model;

import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonString;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupInfo implements Serializable {

    public static final float DEFAULT_RATIO = 0.8f;

    public int identity = 4;
    /**
     * A bit mask decoded from show_type in updateFromJson: 2 for the first "|" segment, 1 for the
     * second and 4 for the third.
     */
    public int showType = 0;

    public long groupId;

    public String groupNumber;

    public int groupType;

    public long groupScore;

    public long adminUserId;

    public String groupName;

    public String description;

    public String createDate;

    public String groupImgUrl;

    public int memberCount;

    public String ownerName;

    public String ownerHeadUrl;

    public String poiName = "";

    public String locationName = "";

    public double latitude = 0;

    public double longitude = 0;

    public List<String> memberHeadUrls = new ArrayList<String>();

    public List<String> picUrls = new ArrayList<String>();

    public int level;

    public int state;

    public String distance;

    public int notifyType;

    public int hasJoined;

    public int visibleState;

    public int fansGroup;

    public int inviteMode;

    public String actDescription;

    public int maxCoverPicNum; //当时封面的上限
    public List<GroupCovPhotoModel> coverPhotos = new ArrayList<GroupCovPhotoModel>(); //封面图片数组

    public int maxMemberCount;

    public String extra;

    public int vipType;
    public String levelIcon;

    public String mainUrl;

    public String qrcodeUrl;

    // 附近群组列表的字段
    public long bhl;               // 群id
    /**
     * parseJson copies groupImgUrl here and copies level into groupLevel.
     */
    public String groupHeadUrl;    // 群头像
    public String cVb;             // 距离(km)
    public int cVc;                // 成员数
    public int cVd;                // 成员上限
    public String cVe;             // 群标签
    public int cVn;                // 徽章标志位
    public String cVo;             // 群签名
    public int groupLevel;         // 群等级
    public String cci;             // 等级图标

    /**
     * Appends one GroupCovPhotoModel per element to coverPhotos without clearing it;
     * updateFromJson clears the list first so that repeated parses don't pile up. A null array
     * changes nothing.
     */
    private void parseCoverPhotos(JsonArray photosArray){
        if(photosArray == null){
            return;
        }
        JsonObject[] p_array = new JsonObject[photosArray.size()];
        photosArray.copyInto(p_array);
        for(int i = 0;i < p_array.length;i++){
            JsonObject p_object = p_array[i];
            GroupCovPhotoModel mPhotoModel = new GroupCovPhotoModel();
            mPhotoModel.parseFromJson(p_object);
            coverPhotos.add(mPhotoModel);
        }
    }

    /**
     * Appends each string to picUrls; as with coverPhotos, clearing is left to updateFromJson.
     */
    private void parsePicUrls(JsonArray jsonPicUrls){
        if(jsonPicUrls == null){
            return;
        }
        JsonString[] p_array = new JsonString[jsonPicUrls.size()];
        jsonPicUrls.copyInto(p_array);
        for(int i = 0;i < p_array.length;i++){
            JsonString p_object = p_array[i];
            picUrls.add(p_object.getValue());
        }
    }

    private void parseMemberHeadUrls(JsonArray jsonHeadClicks){
        if(jsonHeadClicks == null)
        {
            return;
        }
        JsonString[] p_array = new JsonString[jsonHeadClicks.size()];
        jsonHeadClicks.copyInto(p_array);
        // The list is cleared here, after the null check, so a missing or null member_head_urls
        // keeps the previous heads. coverPhotos and picUrls differ: updateFromJson clears those
        // unconditionally.
        memberHeadUrls.clear();
        for(int i = 0;i < p_array.length;i++){
            JsonString p_object = p_array[i];
            memberHeadUrls.add(p_object.getValue());
        }
    }

    /**
     * Reads only the first entry of group_admin_list and the first member of its member_list, and
     * takes that member's id, name and head url as the owner's. An empty list, or a first entry
     * with count 0, leaves those fields unchanged.
     */
    private void parseAdminList(JsonArray jsonAdminList) {
        if (jsonAdminList == null || jsonAdminList.size() == 0) {
            return;
        }
        JsonObject[] p_array = new JsonObject[jsonAdminList.size()];
        jsonAdminList.copyInto(p_array);
        JsonObject jsonAdmin = p_array[0];

        if (jsonAdmin.getNum("count") == 0) {
            return;
        }
        JsonArray jsonMemberList = jsonAdmin.getJsonArray("member_list");
        JsonObject[] jsonObjs = new JsonObject[jsonMemberList.size()];
        jsonMemberList.copyInto(jsonObjs);
        JsonObject jsonMember = jsonObjs[0];
        adminUserId = jsonMember.getNum("user_id");
        ownerName = jsonMember.getString("user_name");
        ownerHeadUrl = jsonMember.getString("user_head_url");
    }

    /** 当前用户在群里的身份(同identity: 1 群主, 3 已转让的群主, 4 非成员) */
    public int userType = 4;
    public int memberRole = 4;
    /** 群的可见范围(同visibleState) */
    public int visibleType;
    /** 群主id(同adminUserId) */
    public long ownerId;
    /** 群简介、群主名、距离(同description、ownerName、distance) */
    public String groupDescription;
    public String groupOwnerName;
    public String groupDistance;
    /** 本地算出的是否在群里: 1 在, 0 不在(看本地的房间与联系人表, 不来自服务器) */
    public int memberState;
    /** 列表里群名下面的附加说明(同extra), 没有时为 "" */
    public String extraText = "";
    /** 资料页的加载类型(同identity), 4 为非成员 */
    public int loadType = 4;
    /** 1 群主或管理员(identity 1 或 2), 否则 0 */
    public int isAdmin;
    /** 当前用户的权限(同identity): 1 群主, 2 管理员 */
    public int permission = 4;
    /** 加群方式: 1 为粉丝群, 直接加入(同fansGroup) */
    public int joinType;
    /** 资料页用的名字: 地址(同locationName)、创建时间(同createDate)、群主头像(同ownerHeadUrl)、
     *  相册封面(同mainUrl)、会员类型(同vipType) */
    public String address = "";
    public String updateTimeText;
    public String ownerAvatarUrl;
    public String coverImageUrl;
    public int groupVipType;
    /** 封面照片(同coverPhotos)及其张数, 图片地址(同picUrls) */
    public List<GroupCovPhotoModel> photos = coverPhotos;
    /**
     * Set only in parseJson from coverPhotos.size(); it isn't recalculated if the list changes
     * later.
     */
    public int photoCount;
    public List<String> covers = picUrls;
    /** 群主id(同adminUserId)、成员数(同memberCount)、是否已加入(同hasJoined: 1 已加入) */
    public long groupOwnerId;
    public int groupMemberCount;
    public int groupFlag;

    /** 当前用户是否已关注本群(is_subscribed，没有时不变) */
    public boolean isAlreadySubscribed;
    /** 群资料页成员数一栏的说明文字(member_count_desc)，没有时为null */
    public String memberCountDesc;
    /** 邀请按钮的说明文字(invite_desc)，没有时为null */
    public String inviteDesc;
    /** 可编辑群资料时编辑按钮上的文字(edit_label)，不可编辑时为null */
    public String editLabel;

    /** updateFromJson, then the same values under the names the group pages use. */
    public void parseJson(JsonObject json) {
        // This call must come first, because every assignment below copies a value that
        // updateFromJson has just read.
        updateFromJson(json);
        userType = identity;
        memberRole = identity;
        visibleType = visibleState;
        ownerId = adminUserId;
        groupDescription = description;
        groupOwnerName = ownerName;
        groupDistance = distance;
        extraText = extra == null ? "" : extra;
        groupHeadUrl = groupImgUrl;
        groupLevel = level;
        loadType = identity;
        isAdmin = (identity == 1 || identity == 2) ? 1 : 0;
        joinType = fansGroup;
        address = locationName;
        updateTimeText = createDate;
        ownerAvatarUrl = ownerHeadUrl;
        coverImageUrl = mainUrl;
        groupVipType = vipType;
        photos = coverPhotos;
        photoCount = coverPhotos.size();
        covers = picUrls;
        groupOwnerId = adminUserId;
        groupMemberCount = memberCount;
        groupFlag = hasJoined;
    }

    /** Same as parseJson. */
    public void parse(JsonObject json) {
        parseJson(json);
    }

    /**
     * Only poi_name, act_description, member_head_urls and is_subscribed are checked with
     * containsKey, and when missing their fields keep earlier values. Every other key is read
     * unconditionally, and coverPhotos and picUrls are emptied regardless.
     */
    public void updateFromJson(JsonObject json) {

        ownerName = json.getString("group_owner_name");
        // Runs after group_owner_name is read, so a non-empty admin list overrides ownerName with
        // the first admin's user_name.
        parseAdminList(json.getJsonArray("group_admin_list"));
        groupId = json.getNum("group_id");

        groupName = json.getString("group_name");
        description = json.getString("group_description");
        createDate = json.getString("group_create_date");
        memberCount = (int) json.getNum("group_members_count");
        groupType = (int) json.getNum("group_type");
        extra = json.getString("extra");
        hasJoined = (int) json.getNum("has_already_joined");
        maxMemberCount = (int) json.getNum("max_member_count");
        groupImgUrl = json.getString("group_img_url");
        notifyType = (int) json.getNum("notify_type");
        visibleState =(int) json.getNum("visible_state");

        groupNumber = json.getString("group_number");
        mainUrl = json.getString("group_main_url");
        identity = (int) json.getNum("identity");
        // permission is the only alias field that updateFromJson sets itself; the rest wait for
        // parseJson.
        permission = identity;
        state = (int) json.getNum("state");
        qrcodeUrl = json.getString("qrcode_url");
        distance = json.getString("group_disatance");
        String showTypeStr = json.getString("show_type");
        String[] showTypeArr = showTypeStr.split("\\|");

        // With show_type "1|0|1" the sum is 2+0+4=6, and "0|1|1" gives 1+4=5. split drops trailing
        // empty strings, so "1|1|" yields two segments and gives 0. Segments past the third are
        // ignored.
        if(showTypeArr.length < 3) {
            showType = 0;
        } else {
            showType = 0;
            showType += (showTypeArr[0].equals("1") ? 2 : 0);
            showType += (showTypeArr[1].equals("1") ? 1 : 0);
            showType += (showTypeArr[2].equals("1") ? 4 : 0);
        }
        if(json.containsKey("poi_name")) {
            locationName = json.getString("poi_name");
        }

        // For groupType 1, name replaces locationName even when poi_name was present, and only
        // this type reads coordinates; other types keep their previous latitude and longitude.
        if(groupType == 1) {
            locationName = json.getString("name");
            latitude = Double.valueOf(json.getNumDouble("latitude"));
            longitude = Double.valueOf(json.getNumDouble("longitude"));
        }

        if(json.containsKey("act_description")) {
            actDescription = json.getString("act_description");
        }

        if(json.containsKey("member_head_urls")) {
            parseMemberHeadUrls(json.getJsonArray("member_head_urls"));
        }

        // The list is cleared before the key check, so a response without pic_list empties the
        // cover photos.
        this.coverPhotos.clear();
        if(json.containsKey("pic_list")){
            parseCoverPhotos(json.getJsonArray("pic_list"));
        }
        maxCoverPicNum = (int) json.getNum("max_coverpic_num");

        this.picUrls.clear();
        if(json.containsKey("pic_urls")){
            parsePicUrls(json.getJsonArray("pic_urls"));
        }

        level = (int) json.getNum("level");
        groupScore = json.getNum("groupScore");
        vipType = (int) json.getNum("vipType");
        levelIcon = json.getString("level_icon");
        fansGroup = (int) json.getNum("isFansGroup");

        if (json.containsKey("is_subscribed")) {
            // Any value other than 1 means not subscribed.
            isAlreadySubscribed = json.getNum("is_subscribed") == 1;
        }
        memberCountDesc = json.getString("member_count_desc");
        inviteDesc = json.getString("invite_desc");
        editLabel = json.getString("edit_label");

    }
}
