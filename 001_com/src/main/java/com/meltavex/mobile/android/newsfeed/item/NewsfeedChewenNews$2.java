/*
 * Click listener on the comment area that packs the news item into a ShareLinkCommentModel and
 * launches ShareLinkCommentFragment with it in the current activity.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.text.SpannableString;
import android.view.View;

import com.meltavex.mobile.android.comment.ShareLinkCommentModel;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.shareContent.ShareLinkCommentFragment;

 
 	 class NewsfeedChewenNews$2  implements View.OnClickListener{
        
 		private NewsfeedChewenNews news;

        NewsfeedChewenNews$2(NewsfeedChewenNews news) {
            this.news = news;
        }

        @Override
        public void onClick(View v) {
        	// The link URL is passed twice and the zero and false arguments are fixed values.
        	// getContentText() must not return null, because toString() is called on it.
        	ShareLinkCommentModel shareLinkComment = new ShareLinkCommentModel(
        			news.feedItem.getActorName(), news.feedItem.getHeadUrl(),
                    0, false, new SpannableString(news.getTimeText()), 0, 0,
                    news.feedItem.getLinkUrl(), news.feedItem.getTitle(),
                    news.getContentText().toString(), news.feedItem.getImageUrls(),
                    news.feedItem.getSummary(), news.feedItem.getViewCount(),
                    news.feedItem.getShareCount(), news.feedItem.getLinkUrl(), 0, false);
            ShareLinkCommentFragment.launch(VarComponent.getCurrentActivity(), shareLinkComment);
            
        }



    }
