/*
 * Fetches one page of likers for a nav and writes both the like summary and the user list back
 * onto the NavBean. The summary fields go into a LikeDataImpl created on first use, and the
 * current user's entry is refreshed from them. Parsed users are merged into nav.getLikeUsers()
 * according to the hasMore value captured when the call was made. Afterwards, loading and the
 * callback report the outcome.
 */
package com.meltavex.mobile.android.comment.model;

import android.util.Log;

import com.meltavex.mobile.android.comment.bean.NavBean;
import com.meltavex.mobile.android.comment.listener.OnGetDataCallBack;
import com.meltavex.mobile.android.like.LikeDataImpl;
import com.meltavex.mobile.android.like.LikeUser;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class LikeModel extends BaseCommentModel {

    /**
     * 加载点赞列表
     */
    public INetRequest loadLikeList(final NavBean nav, final boolean isCache, boolean forceRefresh, final OnGetDataCallBack callback) {
        final boolean hasMore = nav.hasMore;
        // Unlike the gift list, pageIndex is sent as it is rather than converted to an offset.
        return ServiceProvider.getLikeListData(nav.text, nav.pageIndex, nav.pageSize,
                new INetResponse() {
                    @Override
                    public void response(INetRequest netRequest, JsonValue jsonValue, Throwable error) {
                        JsonObject obj = (JsonObject) jsonValue;
                        Log.d("CommentDebug", "getLikeListData " + jsonValue.toString());
                        if (Methods.noError(netRequest, obj, isCache)) {

                            if (nav.likeData == null) {
                                nav.likeData = new LikeDataImpl();
                            }
                            nav.likeData.setLikeId(obj.getString("gid"));
                            // Any nonzero is_like counts as liked.
                            nav.likeData.setLiked2(obj.getNum("is_like") != 0);
                            nav.likeData.setLikeCount((int) obj.getNum("like_count"));
                            nav.likeData.setTotalCount((int) obj.getNum("total_count"));
                            nav.likeData.setHostLikeCount((int) obj.getNum("host_like_count"));
                            nav.likeData.setHostLikeType((int) obj.getNum("host_like_type"));

                            nav.totalCount = (int) obj.getNum("total_count");
                            // The current user's entry mirrors the summary: status holds
                            // like_count and count holds host_like_type, so it is refreshed on
                            // every successful load.
                            nav.getCurrentUser().status = nav.likeData.getLikeCount();
                            nav.getCurrentUser().count = nav.likeData.getHostLikeType();

                            JsonArray array = obj.getJsonArray("like_user");
                            final JsonObject get_like_users[];
                            List<LikeUser> mList = new ArrayList<>();
                            // An absent or empty like_user array yields an empty page; on a
                            // replacing load the list then holds only the current user's entry.
                            if (array != null && array.size() > 0) {
                                get_like_users = new JsonObject[array.size()];
                                array.copyInto(get_like_users);
                                for (int i = 0; i < get_like_users.length; i++) {
                                    LikeUser likeUser = new LikeUser();
                                    likeUser.name = get_like_users[i].getString("name");
                                    likeUser.userId = get_like_users[i].getNum("uid");
                                    likeUser.headUrl = get_like_users[i].getString("img");
                                    likeUser.status = (int) get_like_users[i].getNum("liked_count");
                                    likeUser.count = (int) get_like_users[i].getNum("liked_type");
                                    likeUser.extraText = get_like_users[i].getString("liked_type_url");
                                    // The two flags are read only when the nested object exists,
                                    // and each falls back to 0 when its key is missing inside it;
                                    // they are stored in likeTime and createTime.
                                    if (get_like_users[i].containsKey("userRedAndVipInfoResponse")) {
                                        likeUser.likeTime = get_like_users[i].getJsonObject("userRedAndVipInfoResponse").getNum("star_icon_flag", 0L);
                                        likeUser.createTime = get_like_users[i].getJsonObject("userRedAndVipInfoResponse").getNum("red_host_flag", 0L);
                                        android.util.Log.d("RedVipDebug", likeUser.likeTime + "parser");
                                    }
                                    // A user whose uid equals Variables.user_id is skipped because
                                    // a replacing load already puts getCurrentUser() at index 0,
                                    // so that user appears only once.
                                    if (likeUser.userId != Variables.user_id) {
                                        mList.add(likeUser);
                                    }
                                }
                            }
                            // Same merge rule as the gift list: a true snapshot clears the list
                            // and rebuilds it, and a false one appends. If hasMore no longer
                            // matches, the list is left alone, while the summary fields set above
                            // still apply.
                            if (hasMore == nav.hasMore) {
                                if (hasMore) {
                                    nav.getLikeUsers().clear();
                                    nav.getLikeUsers().add(0, nav.getCurrentUser());
                                }
                                nav.getLikeUsers().addAll(mList);
                            }
                            // loading is set after the list update, so it reflects this response's
                            // has_more flag when onSuccess runs.
                            nav.loading = (obj.getNum("has_more") == 1);
                            callback.onSuccess(nav);
                        } else {
                            callback.onError(obj);
                        }
                    }
                },
                forceRefresh
        );
    }
}
