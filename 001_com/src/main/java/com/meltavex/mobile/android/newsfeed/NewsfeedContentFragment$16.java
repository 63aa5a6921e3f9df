/*
 * Timer task that fetches the latest feed so $16$1 can match it against pending events. The feed
 * type given at construction picks the type list and the user id that are requested.
 */
package com.meltavex.mobile.android.newsfeed;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetResponse;

import java.util.TimerTask;

class NewsfeedContentFragment$16 extends TimerTask {
    private int feedType;
	final NewsfeedContentFragment outerFragment;

    NewsfeedContentFragment$16(NewsfeedContentFragment outerFragment, int fType) {
        super();
        this.outerFragment = outerFragment;
        this.feedType = fType;
    }

    /**
     * Requests page 1 with up to 50 items. Nothing is requested when callShouldSkipNetwork returns true.
     */
    public void run() {
        // 获取云端存储的新鲜事。
        INetResponse dataResponse = new NewsfeedContentFragment$16$1(this);
        
        if (NewsfeedContentFragment.callShouldSkipNetwork(outerFragment)) {
            return;
        }
        
        // The five codes 34001 to 34005 request only types 4001 to 4005, with user id 0L.
        if (feedType == 34001 || feedType == 34002 || feedType == 34003 || feedType == 34005 ||
         feedType == 34004) {
            ServiceProvider.getFeedList("4001,4002,4003,4004,4005", 1, 50, 0L, false, dataResponse,
             false, false, true, true, null, 0, true);
        } else {
        	String type = "102,103,104,107,110,502,601,1011,2003,2004,2009,8201,8030,8024,8025,8026,3905,8120,6002,2055,2056,2057,2058,2060,2061,3912,150,117,501,701,709,2063,2062,3912,708,1113,1411";
        	long userId = Variables.user_id;
    		// Type 151 narrows the request to 8024,8025 and sends user id 0 in place of
    		// Variables.user_id; any other type uses the long default list and the current user
    		// id.
    		if(feedType==151){
    			type="8024,8025";
    			userId = 0L;
    		}
    		ServiceProvider.getFeedList(type, 1, 50, userId,false, dataResponse, false, false, true, true, null, 0, true);
       	}
    }
}
