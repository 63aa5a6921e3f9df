/*
 * Fetches one page of the gift-sending list for a nav through ServiceProvider and parses the JSON
 * reply into GiftItemBean objects stored on that same NavBean. The NavBean supplies the request
 * parameters (anchor type, text, page index and size) and also holds the results, so the caller
 * reads totalCount, loading and giftItems from it once the callback fires. The hasMore value
 * captured at call time decides whether the new page replaces giftItems or is appended to them.
 * The callback gets onSuccess or onError on the thread that delivers the response.
 */
package com.meltavex.mobile.android.comment.model;

import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.comment.bean.GiftItemBean;
import com.meltavex.mobile.android.comment.bean.NavBean;
import com.meltavex.mobile.android.comment.listener.OnGetDataCallBack;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class GiftModel extends BaseCommentModel {

    /**
     * 加载赠送礼物列表
     */
    public INetRequest loadGiftList(final NavBean nav, final boolean isCache, boolean forceRefresh, final OnGetDataCallBack callback) {
        // Snapshot of nav.hasMore at request time; the response compares it with the live value so
        // a reply that arrives after the nav changed mode is not merged.
        final boolean hasMore = nav.hasMore;
        // The service takes a zero-based item offset, not a page number: pageIndex 3 with pageSize
        // 20 gives offset (3 - 1) * 20 = 40, so pageIndex is expected to start at 1.
        return ServiceProvider.getUGCGiftSendList(nav.anchorType, nav.text, (nav.pageIndex - 1) * nav.pageSize,
                nav.pageSize, new INetResponse() {
                    @Override
                    public void response(INetRequest netRequest, JsonValue jsonValue, Throwable error) {
                        JsonObject result = (JsonObject) jsonValue;
                        Log.d("CommentDebug", "getUGCGiftSendList: " + result.toJsonString());
                        if (Methods.noError(netRequest, result, isCache)) {
                            // Created on first use so the first load and later pages share one
                            // list.
                            if (nav.giftItems == null) {
                                nav.giftItems = new ArrayList<>();
                            }
                            nav.totalCount = (int) result.getNum("info_count");
                            // Only a has_next value of exactly 1 sets loading to true.
                            nav.loading = (result.getNum("has_next") == 1);
                            JsonArray infoList = result.getJsonArray("info_list");
                            // An empty or absent info_list leaves giftItems unchanged but still
                            // reports success with the updated counts.
                            if (infoList != null && infoList.size() != 0) {
                                List<GiftItemBean> mData = new ArrayList<>();
                                for (int i = 0; i < infoList.size(); i++) {
                                    GiftItemBean giftItemBean = new GiftItemBean();
                                    JsonObject item = (JsonObject) infoList.get(i);
                                    giftItemBean.giftName = item.getString("giftName");
                                    giftItemBean.giftUrl = item.getString("giftUrl");
                                    giftItemBean.giftCount = (int) item.getNum("giftCount");
                                    giftItemBean.fromUserId = item.getNum("fromUserId");
                                    giftItemBean.fromUserName = item.getString("fromUserName");
                                    giftItemBean.fromUserUrl = item.getString("fromUserUrl");
                                    JsonObject redAndVipInfo = item.getJsonObject("redAndVipInfo");
                                    // Both flags keep their defaults when redAndVipInfo is
                                    // missing.
                                    if (redAndVipInfo != null) {
                                        giftItemBean.starIconFlag = (int) redAndVipInfo.getNum("star_icon_flag");
                                        giftItemBean.redHostFlag = (int) redAndVipInfo.getNum("red_host_flag");
                                    }
                                    giftItemBean.sendTime = item.getNum("sendTime");
                                    mData.add(giftItemBean);
                                }
                                // When the snapshot is true the page replaces the current items,
                                // and when it is false the page is appended. If nav.hasMore
                                // changed while the request was in flight, the parsed page is
                                // dropped.
                                if (hasMore == nav.hasMore) {
                                    if (hasMore) {
                                        nav.giftItems.clear();
                                    }
                                    nav.giftItems.addAll(mData);
                                }
                            }
                            callback.onSuccess(nav);
                        } else {
                            callback.onError(result);
                        }
                    }
                },
                forceRefresh
        );
    }
}
