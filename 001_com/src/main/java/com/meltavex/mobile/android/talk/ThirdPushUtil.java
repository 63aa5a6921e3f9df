/*
 * Shared helpers for pushes arriving through vendor channels. handlePushClick parses the push XML
 * into a Body with parseBody, takes the first push message and cuts the JSON between its outer
 * square brackets. It routes that JSON by numeric type: news and special-attention types become
 * broadcasts to their receivers, and other types go to CommonNewsPushReceiver. isNewsPush reports
 * whether a type is news or special attention on Xiaomi or Huawei devices.
 */
package com.meltavex.mobile.android.talk;

import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.network.talk.messagecenter.PullParser;
import com.meltavex.mobile.android.network.talk.xmpp.node.Body;
import com.meltavex.mobile.android.network.talk.xmpp.node.PushMessage;
import com.meltavex.mobile.android.news.CommonNewsPushReceiver;
import com.meltavex.mobile.android.news.NewsConstant;
import com.meltavex.mobile.android.news.NewsPushReceiver;
import com.meltavex.mobile.android.news.SpecialAttentionFeedPushReceiver;
import com.meltavex.mobile.android.ui.CashRedPacketsH5Receiver;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.SysUtils;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;

import java.io.ByteArrayInputStream;

/**
 * 三方推送渠道的一些公用部分
 * 
 * 
 */
public class ThirdPushUtil {
    private static void sendPushBroadcast(Context context, JsonObject map,int flag) {
        Intent i;
        // flag 0 targets the news receiver with an explicit action and 1 the special-attention
        // receiver. Any other value targets the cash red packet receiver, built from the
        // application context.
        if(flag == 0){
            i = new Intent(context, NewsPushReceiver.class);
            i.setAction("com.meltavex.android.news.RECEIVE");
        }else if(flag == 1){
            i = new Intent(context, SpecialAttentionFeedPushReceiver.class);
        }else{
            i = new Intent(RenrenApplication.getContext(), CashRedPacketsH5Receiver.class);
        }
        i.putExtra("data", map.toJsonString());
        // Every broadcast carries the JSON text under data and the integer 1 under from.
        i.putExtra("from", 1);
        context.sendBroadcast(i);
    }

    public static void handlePushClick(String ele, Context context) {
        Body body = parseBody(ele);
        if(body != null){
            PushMessage firstPushMsg = body.pushMessages.get(0);
            if (firstPushMsg != null) {
                // The type string must be an integer, or Integer.parseInt throws
                // NumberFormatException.
                int pushType = Integer.parseInt(firstPushMsg.type);
                String tmp = firstPushMsg.getValue();
                // Takes the text from just after the first [ to the last ], so x[{"id":5}] yields
                // {"id":5}. With no [, indexOf gives -1 and the slice starts at 0.
                String tmp1 = tmp.substring(tmp.indexOf("[") + 1,
                        tmp.lastIndexOf("]"));
                if (NewsConstant.isNewsType(pushType)) {
                    sendPushBroadcast(context, (JsonObject)JsonParser.parse(tmp1),0);
                } else if (NewsConstant.isSpecialAttentionType(pushType)) {
                    sendPushBroadcast(context, (JsonObject)JsonParser.parse(tmp1),1);
                } else {
                    Methods.logInfo(
                            "XiaoMiPullReciver onNotificationMessageClicked",
                            " data:" + tmp1);
                    CommonNewsPushReceiver.handlePushMessage(context, pushType, tmp1, false);
                }
            }
        }
        if (body != null) {
            Methods.logInfo("XiaoMiPullReciver onNotificationMessageClicked", " "
                    + body.getValue());
        }
    }

    public static Body parseBody(String xml) {
        PullParser<Body> parser = new PullParser<Body>(Body.class);
        ByteArrayInputStream stream = new ByteArrayInputStream(
                xml.getBytes());
        try {
            // Parse failures are only printed and the parser's result is returned anyway, so
            // callers must check for null, as handlePushClick does.
            parser.parse(stream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parser.getResult();
    }
    /**
     * 小米或华为设备上的新闻/特别关注推送
     */
    public static boolean isNewsPush(int pushType){
        return (SysUtils.isPhoneBrand("xiaomi") || SysUtils.isHuawei())
                    &&(NewsConstant.isNewsType(pushType) || NewsConstant.isSpecialAttentionType(pushType));
    }
}
