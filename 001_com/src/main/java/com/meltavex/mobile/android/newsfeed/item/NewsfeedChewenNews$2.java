package com.meltavex.mobile.android.newsfeed.item;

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
        	ShareLinkCommentModel shareLinkComment = new ShareLinkCommentModel(
        			news.feedItem.getFeedId(), news.feedItem.getFeedType(),
                    0, false, news.getTimeText(), news.feedItem.getHeadUrl(), 0,
                    news.getContentText().toString(), news.feedItem.getTitle(),
                    news.feedItem.getActorName(), news.feedItem.getImageUrls(),
                    news.feedItem.getSummary(), news.feedItem.getSourceId(),
                    news.feedItem.getActorId(), news.feedItem.getLinkUrl(), 0, false);
            ShareLinkCommentFragment.launch(VarComponent.getCurrentActivity(), shareLinkComment);
            
        }



    }
