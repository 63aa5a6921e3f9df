/*
 * Builds a local newsfeed model for a group activity the user has just created, taken from the
 * outgoing request, and later turns it into a group feed event. fromRequest converts the request's
 * place JSON into a XiangLocationInfo when present and passes it to the private constructor, which
 * stamps the current time and copies title, description, begin time and location. buildEvent
 * writes those fields onto the given NewsfeedItem, sets the activity feed type and wraps the item
 * in a GroupFeedActivity.
 */
package com.meltavex.mobile.android.newsfeed.xiang;

import com.meltavex.mobile.android.lbsgroup.groupfeed.GroupFeedActivity;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.queue.GroupActivityRequestModel;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.Date;

public class XiangCreateGroupActivityModel extends XiangModel {

    @JsonKey("group_activity_title")
    public String mTitle;

    @JsonKey("group_activity_desc")
    public String mDesc;

    @JsonKey("group_activity_time")
    public Date mTime;

    @JsonKey("group_activity_poi")
    public String mPoi;

    public static XiangModel fromRequest(GroupActivityRequestModel requestModel) {
        JsonObject placeJson = requestModel.getPlaceJson();
        // Without place JSON the model carries no location info; when present, the place id,
        // latitude, longitude and name are copied and the first argument is fixed at 0.
        XiangLocationInfo locationInfo = placeJson == null ? null :
                new XiangLocationInfo(0, placeJson.getString("place_id"),
                        placeJson.getNum("gps_latitude"), placeJson.getNum("gps_longitude"),
                        placeJson.getString("place_name")
                );
        return new XiangCreateGroupActivityModel(requestModel, locationInfo);
    }

    private XiangCreateGroupActivityModel(GroupActivityRequestModel g, XiangLocationInfo xiangLocationInfo) {
        super(10, System.currentTimeMillis(), null, g.getUserId(), xiangLocationInfo);
        mTitle = g.getSubject();
        mDesc = g.getSummary();
        mTime = g.getBeginTime();
        mPoi = g.getLocation();
    }

    @Override
    protected final NewsfeedEvent buildEvent(NewsfeedItem news) {
        news.setActivityDesc(mDesc);
        news.setActivityPoi(mPoi);
        // mTime must be set here because getTime is called on it; the feed item receives it as
        // milliseconds since the epoch.
        news.setActivityTime(mTime.getTime());
        news.setTitle(mTitle);
        // group activity feed type
        news.setType(1623);

        return new GroupFeedActivity(news, null);
    }
}
