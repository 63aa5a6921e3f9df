/*
 * Click listener for the title span; like NewsfeedChewenNews$1, it opens the item's link URL
 * through openLink when clicked.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.view.View;

 
 	 class NewsfeedChewenNews$3  implements View.OnClickListener{
        
 		private NewsfeedChewenNews news;

        NewsfeedChewenNews$3(NewsfeedChewenNews news) {
            this.news = news;
        }

        @Override
        public void onClick(View v) {
            news.openLink(news.feedItem.getLinkUrl());
            
        }



    }
