/*
 * Parses a JSON array of group feed entries into NewsfeedItem objects. Each entry goes through
 * NewsfeedFactory.parseFeed, and then fillItemFields adds extra fields for types 1623 and 1624.
 */
package com.meltavex.mobile.android.lbsgroup.groupfeed;

import com.meltavex.mobile.android.newsfeed.NewsfeedFactory;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 群新鲜事的解析工具
 */
public class LbsGroupFeedUtils {

    private static int[] voteTypeIds = null;
    private static String voteTypeIdList = "1620,1621,1622,1623,1624";

    static {

        int[] typeIds = new int[] { 1620, 1621, 1622, 1623, 1624 };

    }

    /**
     * 根据JsonObjec 数据填充Feed内容
     */
    public static List<NewsfeedItem> parseItems(JsonArray newsfeedItemArray) {
        List<NewsfeedItem> resList = new ArrayList<NewsfeedItem>();
        // A null or empty array gives an empty list, never null.
        if (newsfeedItemArray != null && newsfeedItemArray.size() > 0) {
            int iter = newsfeedItemArray.size();
            JsonObject[] entries = new JsonObject[iter];
            // Every element must be a JSON object to fit the JsonObject array.
            newsfeedItemArray.copyInto(entries);
            for (int i = 0; i < entries.length; i++) {
                JsonObject obj = entries[i];
                // parseFeed must return non-null, since fillItemFields reads item.getType() at
                // once.
                NewsfeedItem item = NewsfeedFactory.parseFeed(obj);
                fillItemFields(obj, item);
                resList.add(item);
            }
        }
        return resList;
    }

    public static void fillItemFields(JsonObject obj, NewsfeedItem item) {
        // Type 1623 gets location, summary and begin time; type 1624 gets two vote items and an
        // item count; other types only pass through the vote step below.
        if (item.getType() == 1623) {
            item.setLocation(obj.getString("location"));
            item.setSummary(obj.getString("summary"));
            try {
                item.setBeginTime(Long.parseLong(obj.getString("begin_time")));
            } catch (Exception e) {
                // 开始时间无效时保持默认值
            }
        } else if (item.getType() == 1624) {
            item.setVoteItem1(obj.getString("vote_item1"));
            item.setVoteItem2(obj.getString("vote_item2"));
            // The count is read as a number and cast to int, so any fractional part is dropped.
            item.setItemCount((int) obj.getNum("item_count"));
        }
        if (item.getVote() != null) {
            item.getVote().setState(item.getVote().getState());
        }
    }
}
