/*
 * Holds one received gift on its way to a display slot and a gift comment; LiveGiftShowManager
 * fills missing picture, name, price and seconds from room configuration.
 */
package com.meltavex.mobile.android.live;

import java.io.Serializable;

public class LiveGiftShowData implements Serializable {
    public long fromUserId;
    public long giftId;
    public String giftPicUrl;
    public int giftTotalCount;
    public String fromUserImgUrl;
    public String user_name;
    public String giftActUrl = "";
    public boolean showCombo = false;
    public int combo = 0;
    public String giftName = "";
    public int giftPrice = 0;
    public int showSecond;
}
