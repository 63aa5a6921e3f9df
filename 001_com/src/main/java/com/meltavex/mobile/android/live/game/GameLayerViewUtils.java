/*
 * Shows and dismisses the full-screen overlays of a live game: a ranking board, a help hint, a
 * timed word announcement with a difficulty animation, and an elimination count notice. Each
 * overlay is kept in its own field, and every show method builds a new FullScreenGuideView only
 * while that field is null, so a repeat call during display does nothing. Close buttons, dismiss
 * listeners and timers null the fields again, and reset dismisses and clears all of them at once.
 * updateWordText edits the word view of the current word overlay.
 */
package com.meltavex.mobile.android.live.game;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.view.FullScreenGuideView;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;

public class GameLayerViewUtils {
    /**
     * Each guide field holds the overlay currently built for that kind; while it is non-null, the
     * matching show call is skipped.
     */
    FullScreenGuideView countGuide;
    public FullScreenGuideView helpGuide;
    private Activity mActivity;
    private LayoutInflater inflater;
    FullScreenGuideView wordGuide;
    FullScreenGuideView rankGuide;
    /**
     * Word view of the last word guide, read by that guide's timers and by updateWordText until
     * reset clears it.
     */
    TextView wordText;

    public GameLayerViewUtils(Activity activity) {
        this.mActivity = activity;
        // The inflater taken from the activity's system service builds the word and count
        // overlays, and isInitialized requires it.
        this.inflater = (LayoutInflater) this.mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Does nothing for a null or empty list, or while a rank guide already exists, so new data is
     * ignored until that guide is closed.
     */
    public final void showRankGuide(ArrayList<GameJoinerInfo> joiners) {
        if (joiners == null || joiners.size() == 0) {
            return;
        }
        if (this.rankGuide == null) {
            this.rankGuide = new FullScreenGuideView(this.mActivity);
            LayoutInflater layoutInflater = this.mActivity.getLayoutInflater();
            View rootView = layoutInflater.inflate(R.layout.live_show_game_user_rank_item, (ViewGroup) null);
            LinearLayout rankContainer = (LinearLayout) rootView.findViewById(R.id.live_show_user_rank_container);
            final ImageView closeButton = (ImageView) rootView.findViewById(R.id.live_show_user_rank_close);
            int lastScore = 0;
            int currentRank = 0;
            // Ranks follow list order, with ties detected only against the entry just before; no
            // sorting happens here.
            for (int i = 0; i < joiners.size(); i++) {
                GameJoinerInfo gameJoinerInfo = joiners.get(i);
                LinearLayout itemLayout = (LinearLayout) layoutInflater.inflate(R.layout.live_show_user_rank_item_layout, (ViewGroup) null);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                ImageView rankIcon = (ImageView) itemLayout.findViewById(R.id.live_show_user_rank_num_icon);
                TextView rankText = (TextView) itemLayout.findViewById(R.id.live_show_user_rank_num_text);
                RoundedImageView headView = (RoundedImageView) itemLayout.findViewById(R.id.live_show_user_rank_user_head);
                TextView scoreText = (TextView) itemLayout.findViewById(R.id.live_show_user_rank_score);
                TextView rewardText = (TextView) itemLayout.findViewById(R.id.live_show_user_rank_reward);
                // equal scores share a rank; first and second place use icons
                if (i == 0) {
                    int firstScore = gameJoinerInfo.score;
                    rankIcon.setBackgroundResource(R.drawable.live_icon_rank_first);
                    rankText.setVisibility(View.GONE);
                    rankIcon.setVisibility(View.VISIBLE);
                    currentRank = i + 1;
                    lastScore = firstScore;
                } else if (i == 1) {
                    if (gameJoinerInfo.score == lastScore) {
                        rankIcon.setBackgroundResource(R.drawable.live_icon_rank_first);
                        rankText.setVisibility(View.GONE);
                        rankIcon.setVisibility(View.VISIBLE);
                    } else {
                        lastScore = gameJoinerInfo.score;
                        int nextRank = currentRank + 1;
                        currentRank = nextRank;
                        rankIcon.setBackgroundResource(R.drawable.live_icon_rank_second);
                        rankText.setVisibility(View.GONE);
                        rankIcon.setVisibility(View.VISIBLE);
                    }
                } else if (gameJoinerInfo.score == lastScore) {
                    if (currentRank == 1) {
                        rankIcon.setBackgroundResource(R.drawable.live_icon_rank_first);
                        rankText.setVisibility(View.GONE);
                        rankIcon.setVisibility(View.VISIBLE);
                    } else if (currentRank == 2) {
                        rankIcon.setBackgroundResource(R.drawable.live_icon_rank_second);
                        rankText.setVisibility(View.GONE);
                        rankIcon.setVisibility(View.VISIBLE);
                    } else {
                        rankText.setText(String.valueOf(currentRank));
                        rankText.setVisibility(View.VISIBLE);
                        rankIcon.setVisibility(View.GONE);
                    }
                } else {
                    lastScore = gameJoinerInfo.score;
                    // From index 2 on, a new score takes rank i + 1, which skips the numbers used
                    // up by earlier ties.
                    currentRank = i + 1;
                    rankText.setText(String.valueOf(currentRank));
                    rankText.setVisibility(View.VISIBLE);
                    rankIcon.setVisibility(View.GONE);
                }
                String headUrl = gameJoinerInfo.headUrl;
                if (TextUtils.isEmpty(headUrl)) {
                    headUrl = gameJoinerInfo.mainUrl;
                }
                // With neither URL set, no load is started and the head view keeps its layout
                // image.
                if (!TextUtils.isEmpty(headUrl)) {
                    LoadOptions loadOptions = new LoadOptions();
                    loadOptions.stubImage = R.drawable.default_head;
                    loadOptions.imageOnFail = R.drawable.default_head;
                    headView.loadImage(headUrl, loadOptions, null);
                }
                scoreText.setText(String.valueOf(gameJoinerInfo.score));
                rewardText.setText(String.valueOf(gameJoinerInfo.reward));
                rankContainer.addView(itemLayout, layoutParams);
            }
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The field is nulled here as well as in the dismiss listener, so it is
                    // cleared whichever path closes the guide.
                    GameLayerViewUtils.this.rankGuide.dismiss();
                    GameLayerViewUtils.this.rankGuide = null;
                }
            });
            this.rankGuide.setViewDismissListener(new FullScreenGuideView.ViewDismissListener() {
                @Override
                public final void onViewDismiss() {
                    GameLayerViewUtils.this.rankGuide = null;
                }
            });
            // Centered with no margins over a tinted background; tapping also dismisses it, and
            // the listener above then clears the field.
            this.rankGuide.addGuideView(rootView, Gravity.CENTER, 0, 0, 0, 0, null);
            this.rankGuide.setBackgroundColor(this.mActivity.getResources().getColor(R.color.live_liwu_has_select));
            this.rankGuide.setDismissOnTouch(true);
            this.rankGuide.show();
        }
    }

    /** The layer can show its guides: its activity is alive. */
    public final boolean isInitialized() {
        return this.mActivity != null && this.inflater != null && !this.mActivity.isFinishing();
    }

    /** Closes every guide of the game and forgets them, ready for the next round. */
    public final void reset() {
        // Only showing guides are dismissed, but all fields are nulled either way, so every show
        // method builds fresh overlays afterwards.
        FullScreenGuideView[] guides = {this.countGuide, this.wordGuide, this.rankGuide, this.helpGuide};
        for (FullScreenGuideView guide : guides) {
            if (guide != null && guide.isShowing()) {
                guide.dismiss();
            }
        }
        this.countGuide = null;
        this.wordGuide = null;
        this.rankGuide = null;
        this.helpGuide = null;
        // Clearing wordGuide also makes the word guide's pending timers and animation end handler
        // return early, since they compare the field with the guide they were created for.
        this.wordText = null;
    }

    /**
     * Reports the state of the first non-null guide in the order count, word, rank, help, and
     * returns at once without consulting later guides. For example, a built but hidden count guide
     * gives false even while the help guide shows.
     */
    public final boolean isAnyShowing() {
        if (this.countGuide != null) {
            return this.countGuide.isShowing();
        }
        if (this.wordGuide != null) {
            return this.wordGuide.isShowing();
        }
        if (this.rankGuide != null) {
            return this.rankGuide.isShowing();
        }
        if (this.helpGuide != null) {
            return this.helpGuide.isShowing();
        }
        return false;
    }

    /**
     * Within this class only reset clears helpGuide, so once it is built, later calls do nothing
     * until reset runs, even after the hint has been tapped away.
     */
    public final void showHelpGuide() {
        if (this.helpGuide == null) {
            this.helpGuide = new FullScreenGuideView(this.mActivity);
            // The hint image sits at the bottom-right corner, offset by margins of 5 and 50 dp;
            // tapping it closes the guide.
            this.helpGuide.addGuideImage(R.drawable.live_show_game_help_desc_hk, Gravity.BOTTOM | Gravity.RIGHT, 0, 0, Methods.dpToPx(5), Methods.dpToPx(50), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GameLayerViewUtils.this.helpGuide.dismiss();
                }
            });
            this.helpGuide.setBackgroundColor(this.mActivity.getResources().getColor(R.color.guide_gray_bg));
            this.helpGuide.setDismissOnTouch(true);
            this.helpGuide.show();
        }
    }

    /**
     * With playLevelAnimation, the difficulty animation runs first and the word and desc then show
     * for 2 seconds. Otherwise the word and desc show first for 2 seconds, and the animation
     * follows only if animateAfterDesc is set. The guide dismisses itself at the end of either
     * path, so a full run lasts about 5 seconds with the animation or 2 without.
     */
    public final void showWordGuide(String word, final boolean playLevelAnimation, String desc, final boolean animateAfterDesc) {
        if (this.wordGuide == null) {
            this.wordGuide = new FullScreenGuideView(this.mActivity);
            // Captured so that delayed callbacks can tell whether this guide is still the current
            // one; after reset, a dismissal or a newer word guide, they do nothing.
            final FullScreenGuideView currentGuide = this.wordGuide;
            View rootView = this.inflater.inflate(R.layout.live_show_game_word_guide_pop, (ViewGroup) null);
            final FrameLayout levelLayout = (FrameLayout) rootView.findViewById(R.id.live_show_game_word_layer);
            this.wordText = (TextView) rootView.findViewById(R.id.live_show_game_word_guide_word_text);
            final TextView easyText = (TextView) rootView.findViewById(R.id.live_show_game_word_guide_easy_text);
            final TextView normalText = (TextView) rootView.findViewById(R.id.live_show_game_word_guide_normal_text);
            final TextView hardText = (TextView) rootView.findViewById(R.id.live_show_game_word_guide_hard_text);
            final TextView descText = (TextView) rootView.findViewById(R.id.live_show_game_word_guide_desc_text);
            hardText.setVisibility(View.VISIBLE);
            normalText.setVisibility(View.VISIBLE);
            easyText.setVisibility(View.VISIBLE);
            // Easy and normal start at scale 0 and stay hidden until their animators begin, jump
            // to full size and shrink; the starting scale of hard is set below according to
            // playLevelAnimation.
            easyText.setScaleX(0.0f);
            easyText.setScaleY(0.0f);
            normalText.setScaleX(0.0f);
            normalText.setScaleY(0.0f);
            ObjectAnimator easyScaleX = ObjectAnimator.ofFloat(easyText, View.SCALE_X, 1.0f, 0.0f);
            ObjectAnimator easyScaleY = ObjectAnimator.ofFloat(easyText, View.SCALE_Y, 1.0f, 0.0f);
            ObjectAnimator normalScaleX = ObjectAnimator.ofFloat(normalText, View.SCALE_X, 1.0f, 0.0f);
            ObjectAnimator normalScaleY = ObjectAnimator.ofFloat(normalText, View.SCALE_Y, 1.0f, 0.0f);
            ObjectAnimator hardScaleX = ObjectAnimator.ofFloat(hardText, View.SCALE_X, 1.0f, 0.0f);
            ObjectAnimator hardScaleY = ObjectAnimator.ofFloat(hardText, View.SCALE_Y, 1.0f, 0.0f);
            easyScaleX.setDuration(1000L);
            normalScaleX.setDuration(1000L);
            hardScaleX.setDuration(1000L);
            easyScaleY.setDuration(1000L);
            normalScaleY.setDuration(1000L);
            hardScaleY.setDuration(1000L);
            // shrink hard, then normal, then easy one after another
            final AnimatorSet animatorSet = new AnimatorSet();
            // Each shrink takes 1 second, and the next starts when the previous X animator ends,
            // so hard runs from 0 to 1 s, normal from 1 to 2 s and easy from 2 to 3 s.
            animatorSet.play(hardScaleX).with(hardScaleY);
            animatorSet.play(normalScaleY).after(hardScaleX);
            animatorSet.play(normalScaleY).with(normalScaleX);
            animatorSet.play(easyScaleY).after(normalScaleX);
            animatorSet.play(easyScaleY).with(easyScaleX);
            this.wordText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f);
            if (!TextUtils.isEmpty(word)) {
                this.wordText.setText(word);
            }
            // With no desc the view is hidden, but the fallback text keeps it filled, because both
            // paths make it visible again when the word is shown.
            if (TextUtils.isEmpty(desc)) {
                descText.setText("第1个词");
                descText.setVisibility(View.GONE);
            } else {
                descText.setText(desc);
            }
            if (playLevelAnimation) {
                levelLayout.setVisibility(View.VISIBLE);
                hardText.setScaleX(1.0f);
                hardText.setScaleY(1.0f);
                animatorSet.start();
            } else {
                // Hard stays hidden at scale 0 until the set starts and scales it from 1; the
                // level layout stays gone while the word shows.
                hardText.setScaleX(0.0f);
                hardText.setScaleY(0.0f);
                levelLayout.setVisibility(View.GONE);
                this.wordText.setVisibility(View.VISIBLE);
                descText.setVisibility(View.VISIBLE);
                descText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (GameLayerViewUtils.this.wordGuide != currentGuide) {
                            return;
                        }
                        GameLayerViewUtils.this.wordText.setVisibility(View.GONE);
                        descText.setVisibility(View.GONE);
                        // Without animateAfterDesc, the guide closes right after the 2 second word
                        // display and the animation never runs.
                        if (animateAfterDesc) {
                            levelLayout.setVisibility(View.VISIBLE);
                            animatorSet.start();
                        } else if (GameLayerViewUtils.this.wordGuide != null) {
                            GameLayerViewUtils.this.wordGuide.dismiss();
                            GameLayerViewUtils.this.wordGuide = null;
                        }
                    }
                }, 2000L);
            }
            // The listener is attached after a possible start() call, but the set runs for 3
            // seconds, so onAnimationEnd is still delivered.
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (GameLayerViewUtils.this.wordGuide != currentGuide) {
                        return;
                    }
                    // After a leading animation, the word and desc get their 2 second display.
                    // After a trailing animation the word was already shown, so the guide closes
                    // at once.
                    if (playLevelAnimation) {
                        levelLayout.setVisibility(View.GONE);
                        GameLayerViewUtils.this.wordText.setVisibility(View.VISIBLE);
                        descText.setVisibility(View.VISIBLE);
                        GameLayerViewUtils.this.wordText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (GameLayerViewUtils.this.wordGuide != currentGuide) {
                                    return;
                                }
                                descText.setVisibility(View.GONE);
                                GameLayerViewUtils.this.wordText.setVisibility(View.GONE);
                                if (GameLayerViewUtils.this.wordGuide != null) {
                                    GameLayerViewUtils.this.wordGuide.dismiss();
                                    GameLayerViewUtils.this.wordGuide = null;
                                }
                            }
                        }, 2000L);
                    } else if (GameLayerViewUtils.this.wordGuide != null) {
                        GameLayerViewUtils.this.wordGuide.dismiss();
                        GameLayerViewUtils.this.wordGuide = null;
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }

                @Override
                public void onAnimationStart(Animator animator) {
                }
            });
            // The word pop is fixed at 130 by 65 dp, centered, and added straight to the guide's
            // content layout rather than through addGuideView.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Methods.dpToPx(130), Methods.dpToPx(65));
            this.wordGuide.setViewDismissListener(new FullScreenGuideView.ViewDismissListener() {
                @Override
                public final void onViewDismiss() {
                    GameLayerViewUtils.this.wordGuide = null;
                }
            });
            FullScreenGuideView fullScreenGuideView = this.wordGuide;
            RelativeLayout.LayoutParams guideParams = FullScreenGuideView.applyGravity(Gravity.CENTER, layoutParams);
            guideParams.setMargins(0, 0, 0, 0);
            fullScreenGuideView.contentLayout.addView(rootView, guideParams);
            this.wordGuide.setBackgroundColor(this.mActivity.getResources().getColor(R.color.guide_transparent));
            // Touches do not close the word guide; only its timers, the animation end or reset do.
            this.wordGuide.setDismissOnTouch(false);
            this.wordGuide.show();
        }
    }

    /**
     * Empty text is ignored so the current word stays; until showWordGuide has built a word view,
     * there is nothing to update.
     */
    public final void updateWordText(String text) {
        if (TextUtils.isEmpty(text) || this.wordText == null) {
            return;
        }
        this.wordText.setText(text);
    }

    public final void showCountGuide(int count) {
        if (this.countGuide == null) {
            // The eliminate-tip setting is cleared each time a new count notice is built.
            SettingManager.getInstance().setShowGameEliminateTip(false);
            this.countGuide = new FullScreenGuideView(this.mActivity);
            // The notice text passes count twice to the format string resource.
            View rootView = this.inflater.inflate(R.layout.live_show_user_rank_pop_up, (ViewGroup) null);
            ((TextView) rootView.findViewById(R.id.live_show_user_eliminate_count)).setText(String.format(RenrenApplication.getContext().getResources().getString(R.string.friend_match_eliminate_count_notify), Integer.valueOf(count), Integer.valueOf(count)));
            ImageView closeButton = (ImageView) rootView.findViewById(R.id.live_show_user_eliminate_close);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The field is nulled here and in the dismiss listener, so the next
                    // showCountGuide builds a new notice whichever way this one closes.
                    GameLayerViewUtils.this.countGuide.dismiss();
                    GameLayerViewUtils.this.countGuide = null;
                }
            });
            this.countGuide.setViewDismissListener(new FullScreenGuideView.ViewDismissListener() {
                @Override
                public final void onViewDismiss() {
                    GameLayerViewUtils.this.countGuide = null;
                }
            });
            this.countGuide.addGuideView(rootView, Gravity.CENTER, 0, 0, 0, 0, null);
            this.countGuide.setBackgroundColor(this.mActivity.getResources().getColor(R.color.live_liwu_has_select));
            this.countGuide.setDismissOnTouch(true);
            this.countGuide.show();
        }
    }
}
