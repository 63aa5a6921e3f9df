/*
 * Check-in comment entry. Name, avatar URL and display text go to BaseCommentModel, and the place,
 * text, address, tag, coordinates, check-in time, user id and status are kept in fields. Text is
 * reduced to plain text on the way in. Other classes read the public fields and the STATUS
 * constants, since the getters are private.
 */
package com.meltavex.mobile.android.comment;

import android.text.Html;
import android.text.SpannableString;

public class CheckInCommentModel extends BaseCommentModel {
    public String location;

    public String text;

    private String address;

    public String tag;

    private long latitude;

    private long longitude;

    private static int offset;
    
    private static int limit;

    private static int total;

    public long checkinTime;

    public long userId;

    public int status;
    
    public static int STATUS_ONE = 1;

    public static int STATUS_TWO = 2;
    
    public static int STATUS_FIVE = 5;

    public CheckInCommentModel(String userName, String urlHead, int likeCount, Boolean statusCount, SpannableString bodyCount, int lastUploadTime,
            int likeId, String location, String text, String address, String tag, long latitude, long longtitude, long checkinTime, long uid, int status) {
        super(userName, urlHead, 0, statusCount, bodyCount, lastUploadTime, 0);
        this.location = location;
        // Null or empty text becomes "", so text starts out non-null. Other text has its HTML tags
        // removed and entities decoded, as "<i>Cafe</i> &amp; bar" becomes "Cafe & bar".
        if(text != null && !"".equals(text)){
           this.text = Html.fromHtml(text).toString();
        }else{
           this.text = "";
        }
        this.address = address;
        this.tag = tag;
        this.latitude = latitude;
        this.longitude = longtitude;
        this.checkinTime = checkinTime;
        this.userId = uid;
        this.status = status;
    }

    private String getLocation() {
        return location;
    }

    private String getText() {
        return text;
    }

    private String getAddress() {
        return address;
    }

    private String getTag() {
        return tag;
    }

    private long getLatitude() {
        return latitude;
    }

    private long getLongitude() {
        return longitude;
    }
}
