package com.meltavex.mobile.android.newsfeed.item;

import android.view.View;

import com.meltavex.mobile.android.profile.ProfileContentFragment;
import com.meltavex.mobile.android.service.VarComponent;

 
 	 class NewsfeedAttentionPage$2  implements View.OnClickListener{
        
 		private NewsfeedAttentionPage page;

        NewsfeedAttentionPage$2(NewsfeedAttentionPage page) {
            this.page = page;
        }

        @Override
        public void onClick(View v) {
            ProfileContentFragment.launch(VarComponent.getCurrentActivity(), page.feedItem.getActorId(),
            		page.feedItem.getActorName());
            
        }



    }
