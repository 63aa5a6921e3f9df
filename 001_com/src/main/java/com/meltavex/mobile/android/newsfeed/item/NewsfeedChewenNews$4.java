/*
 * Click listener for the like action: it calls the entry's shareToFeed in the current activity
 * with type 6, the actor and source ids, the link URL and a string resource, reading every item
 * field at click time.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.view.View;

import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.Variables;

 
 	 class NewsfeedChewenNews$4  implements View.OnClickListener{
        
 		private NewsfeedChewenNews news;

        NewsfeedChewenNews$4(NewsfeedChewenNews news) {
            this.news = news;
        }

        @Override
        public void onClick(View v) {
            // Looked up but not passed on.
            Variables.context.getResources().getString(2131100572);
            news.shareToFeed(VarComponent.getCurrentActivity(), 6, news.feedItem.getActorId(), news.feedItem.getSourceId(),
            		news.feedItem.getLinkUrl(),
                    Variables.context.getResources().getString(2131100035));
            
        }



    }
