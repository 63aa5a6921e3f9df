/*
 * Click listener for the forward action that builds a MiniPublisherMode from fixed values,
 * including 100, null and -1, and opens the mini publisher through
 * NewsfeedLbsEvaluation.openPublisher.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.view.View;

import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;

 	class NewsfeedLbsEvaluation$2 implements View.OnClickListener{
        
 		private NewsfeedLbsEvaluation evaluation;

        NewsfeedLbsEvaluation$2(NewsfeedLbsEvaluation evaluation) {
            this.evaluation = evaluation;
        }

        @Override
        public void onClick(View v) {
            MiniPublisherMode data = new MiniPublisherMode(true,
                     100, false, true, null, false, 
                    -1);
            NewsfeedLbsEvaluation.openPublisher(evaluation, data, false);
            
        }
    }
