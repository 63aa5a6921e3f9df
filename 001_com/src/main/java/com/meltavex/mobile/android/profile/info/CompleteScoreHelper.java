/*
 * Computes a profile completeness score and acts on it. Callers set the per-item fields, the
 * profile, the photo wall and the container, then call updateScore. updateScore recounts the text
 * item and the photos, multiplies the item total by four, and offers a gift once the score reaches
 * 80. Half a second later it pushes the score to the completeness view. bindContainer must be
 * called before the score can reach 80, because the gift dialog takes its context from the
 * container.
 */
package com.meltavex.mobile.android.profile.info;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.profile.EmotionModel;
import com.meltavex.mobile.android.profile.ProfileEditGuardHelper;
import com.meltavex.mobile.android.profile.ProfileModel;
import com.meltavex.mobile.android.profile.ProfilePhotoWallData;
import com.meltavex.mobile.android.profile.ProfilePhotoWallUtil;

public class CompleteScoreHelper {
    private static final String TAG = "CompleteScoreHelper";

    public ProfileModel profileModel;

    public EmotionModel emotionModel;

    public int photoCount;

    public ProfilePhotoWallUtil photoWallUtil;

    public ViewGroup container;

    private PersonalInfoCompeletenessView completenessView;

    public int nameScore;
    public int genderScore;
    public int scoreItemC;
    public int birthdayScore;
    public int emotionScore;
    public int hauntScore;
    public int regionScore;
    public int homeScore;
    public int schoolScore;
    public int industryScore;
    public int workScore;
    public int signatureScore;
    public int specialIdScore;
    public int musicScore;
    public int bookScore;
    public int movieScore;
    public int comicScore;
    public int gameScore;
    public int sportsScore;
    public int hobbyScore;
    public int personalityScore;

    public int score = 0;

    /**
     * Keeps the gift offer to one per crossing of 80. The decline callback clears it, so the next
     * update at or above 80 offers the gift again.
     */
    private boolean rewardGiven = false;

    /**
     * Only scoreItemC (the info text) and photoCount are computed here; the other items are public fields set by
     * callers and simply summed. Returns an item count, not points. For example, 18 items set to
     * 1, plus C = 1, plus one photo gives 20 items, which is 80 points.
     */
    private int computeScore() {
        if (profileModel == null) {
            return 0;
        }
            // The text counts as an item only when it is non-empty and infoState is not 1. For
            // example, non-empty text with infoState 1 gives 0.
            if (!TextUtils.isEmpty(profileModel.infoText)) {
                if (profileModel.infoState == 1) {
                    scoreItemC = 0;
                } else {
                    scoreItemC = 1;
                }
        } else {
                scoreItemC = 0;
            }

        // Reset before counting so repeated updates do not pile up. Each photo with a non-empty
        // main image URL adds one item, however many there are.
        photoCount = 0;
        if (photoWallUtil != null && photoWallUtil.photoList.size() > 0) {
            for (ProfilePhotoWallData p : photoWallUtil.photoList
                    ) {
                if (!TextUtils.isEmpty(p.mainImageUrl)){
                    photoCount++;
                    Log.d(TAG,"照片墙1");
                }
            }
        }
        return birthdayScore + emotionScore + hauntScore + regionScore + homeScore+ schoolScore+ industryScore
                +workScore+ signatureScore+ specialIdScore+ musicScore
                +bookScore+ movieScore+ comicScore+ gameScore
                +sportsScore+ hobbyScore+ personalityScore+ nameScore
                +genderScore+ scoreItemC + photoCount;
    }

    // 每个完成项计 4 分
    public void addScore(int num) {
        score += (num * 4);
    }

    public synchronized void updateScore() {
        // Cleared first because addScore adds to the running total. setScore also multiplies by
        // four, so setScore(5) would give 20.
        setScore(0);
        addScore(computeScore());
        // Held in a final local so the delayed view update shows this call's score, even if a
        // later update changes the field meanwhile.
        final int currentScore = score;
        Log.d(TAG, currentScore + "");

        if (!rewardGiven && score >= 80) {
            rewardGiven = true;
            ProfileEditGuardHelper.showReceiveGift(container.getContext(), new ProfileEditGuardHelper.IReceiveGift
                    () {
                @Override
                public void onNotReceived() {
                    rewardGiven = false;
                }

                @Override
                public void onReceived() {
                    rewardGiven = true;
                }
            });

        }
        if (completenessView != null) {
            // View.postDelayed runs the update on the UI thread after 500 ms.
            completenessView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    completenessView.setScore(currentScore);
                }
            }, 500);

        }
    }

    public void setEmotionModel(EmotionModel emode) {
        this.emotionModel = emode;
    }

    public void setScore(int num) {

        score = (num * 4);
    }

    public void setProfileModel(ProfileModel model) {
        this.profileModel = model;
    }

    public void setPhotoWallUtil(ProfilePhotoWallUtil profilePhotoWallUtil) {
        this.photoWallUtil = profilePhotoWallUtil;
    }

    public void bindContainer(ViewGroup view) {
        this.container = view;
        // Null when the container has no view with this id; updateScore then skips the view
        // update.
        completenessView = (PersonalInfoCompeletenessView) container.findViewById(R.id
                .profile_info_edit_complete_view);
    }
}
