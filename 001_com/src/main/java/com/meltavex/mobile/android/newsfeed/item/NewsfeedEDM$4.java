/*
 * Click listener for the like action that shares the item's main URL to the feed with type 6, the
 * actor and source ids, and a string resource as the text.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.view.View;

import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.Variables;

    class NewsfeedEDM$4  implements View.OnClickListener{
        
 		private NewsfeedEDM edm;

        NewsfeedEDM$4(NewsfeedEDM edm) {
            this.edm = edm;
        }

        @Override
        public void onClick(View v) {
            // Looked up but not passed on.
            Variables.context.getResources().getString(2131100572);
            edm.shareToFeed(VarComponent.getCurrentActivity(), 6, edm.feedItem.getActorId(), edm.feedItem.getSourceId(),
            		edm.feedItem.getMainUrl(),
                    Variables.context.getResources().getString(2131100035));
            
        }
    }
