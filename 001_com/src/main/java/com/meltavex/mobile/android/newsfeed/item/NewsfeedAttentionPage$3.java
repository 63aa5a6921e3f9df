/*
 * Click listener for the cancel action that sends an unfollow request for the feed item's actor
 * and passes the reply to NewsfeedAttentionPage$3$1, which reports the outcome with a toast.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.view.View;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.net.INetResponse;

	
	class NewsfeedAttentionPage$3 implements View.OnClickListener{
        
 		private NewsfeedAttentionPage page;

        NewsfeedAttentionPage$3(NewsfeedAttentionPage page) {
            this.page = page;
        }

		@Override
		public void onClick(View v) {
            INetResponse iNetResponse = new NewsfeedAttentionPage$3$1(this);
            ServiceProvider.unfollowPage(page.feedItem.getActorId(),
                    iNetResponse, false, 10104);
		}
    }
