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
        			news.item.getFeedId(), news.item.getFeedType(),
                    0, false, news.getTimeText(), news.item.getHeadUrl(), 0,
                    news.getContentText().toString(), news.item.getTitle(),
                    news.item.getActorName(), news.item.getImageUrls(),
                    news.item.getSummary(), news.item.getSourceId(),
                    news.item.getActorId(), news.item.getLinkUrl(), 0, false);
            ShareLinkCommentFragment.launch(VarComponent.getCurrentActivity(), shareLinkComment);
            
        }



    }
