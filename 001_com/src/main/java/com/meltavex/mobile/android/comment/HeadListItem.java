/*
 * Holds one user row for a list of heads with a formatted count, filled either from a LikeUser
 * with its like count or from a GameUser with its score; fromLikeUsers converts a whole list.
 */
package com.meltavex.mobile.android.comment;

import com.meltavex.mobile.android.like.LikeUser;
import com.meltavex.mobile.android.newsfeed.model.GameUser;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

public class HeadListItem {
    private long uid;
    public long userId;
    public String name;
    public String headUrl;
    private String iconUrl;
    private int status;
    private long sourceId;
    private long ownerId;
    public String count;

    public HeadListItem() {
    }
    
    /**
     * 通过LikeUser初始化
     */
    private HeadListItem(LikeUser likeUser){
        // A null LikeUser leaves every field at its default, 0 or null.
        if (likeUser != null) {
            uid = likeUser.uid;
            userId = likeUser.userId;
            name = likeUser.name;
            headUrl = likeUser.headUrl;
            iconUrl = likeUser.iconUrl;
            status = likeUser.status;
            sourceId = likeUser.sourceId;
            ownerId = likeUser.ownerId;
            count = Methods.formatCount(likeUser.likeCount);
        }
    }
    
    /**
     * 通过GameUser初始化: the player's id, name and head, with the score as the count text.
     */
    public HeadListItem(GameUser gameUser) {
        if (gameUser != null) {
            // user_id fills both uid and userId; iconUrl, status, sourceId and ownerId keep their
            // defaults.
            uid = gameUser.user_id;
            userId = gameUser.user_id;
            name = gameUser.user_name;
            headUrl = gameUser.head_url;
            count = Methods.formatCount(gameUser.score);
        }
    }

    /**
     * 通过LikeUser List生成HeadListItem List
     */
    private static ArrayList<HeadListItem> fromLikeUsers(List<LikeUser> likeUserList){
        // Produces one item per element in list order: a null element gives an all-default item,
        // an empty list gives an empty result, and a null list throws NullPointerException.
        ArrayList<HeadListItem> items = new ArrayList<HeadListItem>();
        for(LikeUser likeUser : likeUserList){
            HeadListItem headItem = new HeadListItem(likeUser);
            items.add(headItem);
        }
        return items;
    }
}
