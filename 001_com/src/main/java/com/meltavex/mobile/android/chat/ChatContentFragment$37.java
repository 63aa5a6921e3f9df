/*
 * Turns a successful JSON reply into a ChatBanner holding partner details, a list of skills and a
 * list of orders, then hands the finished banner to a ChatContentFragment$37$1 runnable on the
 * activity's UI thread. A failed request instead posts ChatContentFragment$37$2 through the
 * fragment's uiHandler after the base class has handled the failure. Parsing happens on the
 * callback's own thread, and the banner reaches the UI only after both lists are complete.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.accompanyplay.beans.ChatBanner;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

class ChatContentFragment$37 extends INetResponseWrapper {
    final ChatContentFragment fragment;

    ChatContentFragment$37(ChatContentFragment chatContentFragment) {
        this.fragment = chatContentFragment;
    }

    public void onFailed(INetRequest iNetRequest, JsonValue jsonValue, Throwable th) {
        super.onFailed(iNetRequest, jsonValue, th);
        this.fragment.uiHandler.post(new ChatContentFragment$37$2(this));
    }

    public void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
        // Runs before any field is read, so it takes effect even when a later lookup or cast
        // throws and the banner is never delivered.
        ChatContentFragment.clearBannerLoaded(this.fragment, false);
        JsonObject jsonObject2 = jsonObject;
        jsonObject.toJsonString();
        ChatBanner chatBanner = new ChatBanner();
        chatBanner.partnerHeadUrl  = jsonObject2.getString("partnerHeadUrl");
        chatBanner.partnerName = jsonObject2.getString("partnerName");
        chatBanner.partnerId  = jsonObject2.getInt("partnerId");
        JsonArray jsonArray = jsonObject2.getJsonArray("skillList");
        int i;
        // An absent skillList leaves the banner's skillList field unassigned, while a present but
        // empty array yields an empty list; each element becomes one SkillPlainInfo in array
        // order.
        if (jsonArray != null) {
            chatBanner.skillList  = new ArrayList();
            for (i = 0; i < jsonArray.size(); i++) {
                JsonObject skillJson;
                ChatBanner.SkillPlainInfo chatBanner$SkillPlainInfo = chatBanner.new SkillPlainInfo();
                // Every element must be a JSON object; any other element makes the cast throw,
                // which ends onSuccess before the banner reaches the UI thread.
                skillJson = (JsonObject) jsonArray.get(i);
                chatBanner$SkillPlainInfo.level = skillJson.getString("level");
                chatBanner$SkillPlainInfo.priceType = skillJson.getString("priceType");
                chatBanner$SkillPlainInfo.skillName = skillJson.getString("skillName");
                chatBanner$SkillPlainInfo.smallPictureUrl = skillJson.getString("smallPictureUrl");
                chatBanner$SkillPlainInfo.price = skillJson.getInt("price");
                chatBanner$SkillPlainInfo.partnerSkillId = skillJson.getInt("partnerSkillId");
                chatBanner.skillList.add(chatBanner$SkillPlainInfo);
            }
        }
        JsonArray orderArray = jsonObject2.getJsonArray("orderList");
        // Same rule as the skill list: a missing orderList key leaves orderList unassigned, and
        // each object becomes one OrderPlainInfo in array order.
        if (orderArray != null) {
            chatBanner.orderList = new ArrayList();
            for (i = 0; i < orderArray.size(); i++) {
                ChatBanner.OrderPlainInfo chatBanner$OrderPlainInfo = chatBanner.new OrderPlainInfo();
                JsonObject orderObject = (JsonObject) orderArray.get(i);
                chatBanner$OrderPlainInfo.orderId = orderObject.getString("orderId");
                chatBanner$OrderPlainInfo.partnerSkillId = orderObject.getInt("partnerSkillId");
                chatBanner$OrderPlainInfo.partnerSkillName = orderObject.getString("partnerSkillName");
                chatBanner$OrderPlainInfo.smallPictureUrl = orderObject.getString("smallPictureUrl");
                chatBanner$OrderPlainInfo.price = orderObject.getInt("price");
                chatBanner$OrderPlainInfo.priceType = orderObject.getString("priceType");
                chatBanner$OrderPlainInfo.count = orderObject.getInt("count");
                chatBanner$OrderPlainInfo.status = orderObject.getInt("status");
                // Only this field is read with getNum; every other number in an order goes through
                // getInt.
                chatBanner$OrderPlainInfo.preServiceStartTime = orderObject.getNum("preServiceStartTime");
                chatBanner$OrderPlainInfo.partnerId = orderObject.getInt("partnerId");
                chatBanner$OrderPlainInfo.refund = orderObject.getInt("refund");
                chatBanner$OrderPlainInfo.applyImmediateService = orderObject.getInt("applyImmediateService");
                chatBanner.orderList.add(chatBanner$OrderPlainInfo);
            }
        }
        this.fragment.activity.runOnUiThread(new ChatContentFragment$37$1(this, chatBanner));
    }
}
