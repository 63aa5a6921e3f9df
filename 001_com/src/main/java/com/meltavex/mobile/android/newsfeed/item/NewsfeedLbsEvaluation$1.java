/*
 * Click listener on the comment area. It copies the evaluation's feed id and type, time text, head
 * URL, text, place name, address and id, score, image URL, and source and actor ids into an
 * EvaluationCommentModel of TYPE_ONE. It then launches EvaluationCommentFragment in the current
 * activity.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.view.View;

import com.meltavex.mobile.android.places.EvaluationCommentFragment;
import com.meltavex.mobile.android.places.EvaluationCommentModel;
import com.meltavex.mobile.android.service.VarComponent;

 	class NewsfeedLbsEvaluation$1 implements View.OnClickListener{
        
 		private NewsfeedLbsEvaluation evaluation;

        NewsfeedLbsEvaluation$1(NewsfeedLbsEvaluation evaluation) {
            this.evaluation = evaluation;
        }

        @Override
        public void onClick(View v) {
            // The zero and false arguments are fixed here rather than read from the feed item.
            EvaluationCommentModel shareLinkComment = new EvaluationCommentModel(
            		evaluation.feedItem.getFeedId(), evaluation.feedItem.getFeedType(), 0, false, evaluation.getTimeText(),
            		evaluation.feedItem.getHeadUrl(), 0, evaluation.feedItem.getEvaluationText(), evaluation.feedItem.getPlaceName(), 
            		evaluation.feedItem.getPlaceAddress(), evaluation.feedItem.getPlaceId(), 
            		evaluation.feedItem.getEvaluationScore(), evaluation.feedItem.getEvaluationImageUrl(),
            		evaluation.feedItem.getSourceId(), evaluation.feedItem.getActorId(), EvaluationCommentModel.TYPE_ONE);
            EvaluationCommentFragment.launch(VarComponent.getCurrentActivity(), shareLinkComment);
            
        }
    }
