/*
 * Click listener for the head image; it matches NewsfeedEDM$1 but starts from the head link URL,
 * and link type 1 still adds the sid parameter.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.view.View;

import com.meltavex.mobile.android.utils.Variables;

	 class NewsfeedEDM$2  implements View.OnClickListener{
        
 		private NewsfeedEDM edm;

        NewsfeedEDM$2(NewsfeedEDM edm) {
            this.edm = edm;
        }

        @Override
        public void onClick(View v) {
            String url = edm.feedItem.getHeadLinkUrl();
            if (1L == edm.feedItem.getLinkType()) {
                url = url + "&sid=" + Variables.sessionId;
            }
            NewsfeedEDM.openFeedUrl(edm, url);
        }
    }
