/*
 * Click listener for the actor-name span in the attention-page title; on click it opens the
 * actor's user page in the current activity, using the id and name of the page's feed item.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.view.View;

import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.service.VarComponent;

 
 	 class NewsfeedAttentionPage$2  implements View.OnClickListener{
        
 		private NewsfeedAttentionPage page;

        NewsfeedAttentionPage$2(NewsfeedAttentionPage page) {
            this.page = page;
        }

        @Override
        public void onClick(View v) {
            NewsfeedEvent.openUserPage(VarComponent.getCurrentActivity(), page.feedItem.getActorId(),
            		page.feedItem.getActorName());
            
        }



    }
