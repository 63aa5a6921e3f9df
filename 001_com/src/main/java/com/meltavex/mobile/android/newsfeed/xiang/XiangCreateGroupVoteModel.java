/*
 * Builds a local newsfeed model for a group vote the user has just created, copying the title,
 * group id and raw vote-items JSON from the request and the location from its place JSON.
 * buildEvent parses the stored items string, puts the text of its first two entries and the title
 * onto the NewsfeedItem, sets the vote feed type and wraps the item in a GroupFeedVote.
 */
package com.meltavex.mobile.android.newsfeed.xiang;

import com.meltavex.mobile.android.lbsgroup.groupfeed.GroupFeedVote;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.queue.GroupVoteRequestModel;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

public class XiangCreateGroupVoteModel extends XiangModel {

    @JsonKey("groupfeed_vote_title")
    public String mTitle;

    /**
     * Kept as the raw JSON string from the request; it is parsed only when the event is built.
     */
    @JsonKey("groupfeed_vote_items")
    public String mItems;

    @JsonKey("group_id")
    public long mGroupId;

    public static XiangModel fromRequest(GroupVoteRequestModel requestModel) {
        JsonObject placeJson = requestModel.getPlaceJson();
        // Without place JSON the model carries no location info; otherwise place id, coordinates
        // and name are copied, with the first argument fixed at 0.
        XiangLocationInfo locationInfo = placeJson == null ? null :
                new XiangLocationInfo(0, placeJson.getString("place_id"),
                        placeJson.getNum("gps_latitude"), placeJson.getNum("gps_longitude"),
                        placeJson.getString("place_name")
                );
        return new XiangCreateGroupVoteModel(requestModel, locationInfo);
    }

    private XiangCreateGroupVoteModel(GroupVoteRequestModel requestModel, XiangLocationInfo locationInfo) {
        super(10, System.currentTimeMillis(), null, requestModel.getUserId(), locationInfo);
        this.mTitle = requestModel.title;
        this.mGroupId = requestModel.groupId;

        this.mItems = requestModel.items;
    }


    @Override
    protected final NewsfeedEvent buildEvent(NewsfeedItem newsfeedEvent) {
        // Expects an object whose itemlist array holds at least two objects with a text field; for
        // {"itemlist":[{"text":"A"},{"text":"B"},{"text":"C"}]} the event gets vote items A and B,
        // and later entries are not read here.
        JsonArray items = JsonObject.parseObject(this.mItems).getJsonArray("itemlist");
        JsonObject item1 = (JsonObject) items.get(0);
        JsonObject item2 = (JsonObject) items.get(1);

        // 第一个投票项目和第二个投票项目
        newsfeedEvent.setVoteItem1(item1.getString("text"));
        newsfeedEvent.setVoteItem2(item2.getString("text"));
        newsfeedEvent.setTitle(mTitle);
        // group vote feed type
        newsfeedEvent.setType(1624);
        return new GroupFeedVote(newsfeedEvent, null);
    }
}
