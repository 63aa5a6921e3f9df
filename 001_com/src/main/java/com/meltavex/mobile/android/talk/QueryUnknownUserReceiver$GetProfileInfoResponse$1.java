/*
 * Saves one profile lookup result as a Contact, as a database request queued by the profile
 * response callback. runOperation copies identity, guard, red/VIP, live VIP, consumption level,
 * wealth level and nobility/salesman fields from the JSON object onto the contact. It then saves
 * the contact and removes the user id from the receiver's shared pendingUids set.
 */
package com.meltavex.mobile.android.talk;

import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.eventhandler.NoArgDBRequest;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * 将获取到的用户信息保存到数据库
 * 
 */
class QueryUnknownUserReceiver$GetProfileInfoResponse$1 extends NoArgDBRequest {
    private QueryUnknownUserReceiver$GetProfileInfoResponse owner;

    private JsonValue value;

    QueryUnknownUserReceiver$GetProfileInfoResponse$1(final QueryUnknownUserReceiver$GetProfileInfoResponse response,
            JsonValue value2) {
        this.value = value2;
    }

    @Override
    public void runOperation() {
        JsonObject jobj = ((JsonObject)value);
        // The numeric user_id becomes the string key, so 12345 gives "12345". That is the text
        // form under which the receiver put the id into pendingUids and under which it is removed
        // at the end.
        String uid = jobj.getNum("user_id") + "";

        Contact c = Contact.getContact(uid, jobj.getString("user_name"), jobj.getString("head_url"));
        c.isMyGuard = (int)jobj.getNum("isMyGuard");
        JsonObject jobj1 = jobj.getJsonObject("userRedAndVipInfoResponse");
        c.headFrameUrl = jobj.getString("headFrameUrl");
        if(jobj1 != null){
            long star = jobj1.getNum("star_icon_flag");
            c.isStar = star == 1;
            long host = jobj1.getNum("red_host_flag");
            c.isZhubo = host == 6;
            c.vipIconUrl = jobj1.getString("vip_icon_url_new");
        }
        // vipIconUrl was first taken from the red/VIP block and is overwritten here by the first
        // live VIP entry when one exists. When both are present, the live VIP logo wins.
        if (jobj.containsKey("liveVipInfoList")) {
            JsonArray liveVipInfoList = jobj.getJsonArray("liveVipInfoList");
            JsonObject map = null;
            // Only the first entry of liveVipInfoList is read. An absent or empty list leaves
            // liveVipState and vipIconUrl as set above.
            if(liveVipInfoList != null && liveVipInfoList.size() > 0) {
                map = (JsonObject) liveVipInfoList.get(0);
            }
            if (map != null) {
                c.liveVipState = (int)map.getNum("liveVipState");
                c.vipIconUrl = map.getString("newLogoWithMargin");
            }
        }
        if (jobj.containsKey("userStarLevelInfoMessage")) {
            JsonObject map = jobj.getJsonObject("userStarLevelInfoMessage");
            c.consumeImageLevel = (int)map.getNum("imageLevel");
            c.consumeImgUrl = map.getString("imgUrl");
            c.consumeLevel = (int)map.getNum("level");
            c.consumeLevelColor = map.getString("levelColor");
            
        }
        if (jobj.containsKey("userWealthLevelMessage")) {
            JsonObject map = jobj.getJsonObject("userWealthLevelMessage");
            c.wealthLevel = (int)map.getNum("wealthLevel");
            c.wealthRank = (int)map.getNum("rank");
            c.wealthUrl = map.getString("url");
        }
        // These fields are reset before the optional block. A response without
        // nobilityAndSaleResponse, or without either sub-object, therefore ends with empty logos
        // and type 0, whatever getContact returned.
        c.planetLogoUrl = "";
        c.salesmanLogUrl = "";
        c.planetType = 0;
        c.salesmanType = 0;
        if (jobj.containsKey("nobilityAndSaleResponse")) {
            JsonObject nobilityAndSaleResponseMap = jobj.getJsonObject("nobilityAndSaleResponse");
            if(nobilityAndSaleResponseMap.containsKey("planetNobilityUserInfo")) {
                c.planetType = ((int) nobilityAndSaleResponseMap.getJsonObject("planetNobilityUserInfo").getNum("type"));
                c.planetLogoUrl = nobilityAndSaleResponseMap.getJsonObject("planetNobilityUserInfo").getString("logo");
            }
            if(nobilityAndSaleResponseMap.containsKey("salesmanInfo")) {
                JsonObject salesmanInfo = nobilityAndSaleResponseMap.getJsonObject("salesmanInfo");
                c.salesmanType = (int)salesmanInfo.getNum("type");
                c.salesmanLogUrl = salesmanInfo.getString("logoUrl");
            }
        }
        // The id leaves pendingUids only after the save. The receiver sends no second lookup for
        // the same id while this one is still being written.
        c.save();
        // 查询到用户信息之后, 从pending表中移除
        QueryUnknownUserReceiver.pendingUids.remove(uid);
    }

    @Override
    public boolean needTransaction() {
        return true;
    }
}
