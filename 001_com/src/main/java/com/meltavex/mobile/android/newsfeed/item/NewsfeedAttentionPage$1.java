/*
 * Click listener that opens the profile page of the feed item's actor, reading the actor id and
 * name from the owning NewsfeedAttentionPage at click time rather than when it is built.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.view.View;

import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.service.VarComponent;

 
 	 class NewsfeedAttentionPage$1  implements View.OnClickListener{
        
 		private NewsfeedAttentionPage page;

        NewsfeedAttentionPage$1(NewsfeedAttentionPage page) {
            this.page = page;
        }

        @Override
        public void onClick(View v) {
            NewsfeedEvent.openUserPage(VarComponent.getCurrentActivity(), page.feedItem.getActorId(),
            		page.feedItem.getActorName());
            
        }



    }
