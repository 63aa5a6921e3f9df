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
            EvaluationCommentModel shareLinkComment = new EvaluationCommentModel(
            		evaluation.item.getFeedId(), evaluation.item.getFeedType(), 0, false, evaluation.getTimeText(),
            		evaluation.item.getHeadUrl(), 0, evaluation.item.getEvaluationText(), evaluation.item.getPlaceName(), 
            		evaluation.item.getPlaceAddress(), evaluation.item.getPlaceId(), 
            		evaluation.item.getEvaluationScore(), evaluation.item.getEvaluationImageUrl(),
            		evaluation.item.getSourceId(), evaluation.item.getActorId(), EvaluationCommentModel.TYPE_ONE);
            EvaluationCommentFragment.launch(VarComponent.getCurrentActivity(), shareLinkComment);
            
        }
    }
