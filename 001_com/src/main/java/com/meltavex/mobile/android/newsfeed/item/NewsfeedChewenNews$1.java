/*
 * Click listener that opens the news item's link URL through the owning entry's openLink, reading
 * the URL at click time.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.view.View;

 
 	 class NewsfeedChewenNews$1  implements View.OnClickListener{
        
 		private NewsfeedChewenNews news;

        NewsfeedChewenNews$1(NewsfeedChewenNews news) {
            this.news = news;
        }

        @Override
        public void onClick(View v) {
            news.openLink(news.feedItem.getLinkUrl());
            
        }



    }
