/*
 * Turns ranking JSON rows into GiftRankingPersonInfo objects and provides small view helpers.
 * parsePersonList replaces or appends entries in a caller-owned list. It maps the numeric
 * relationship code plus a pending-request flag to a RelationStatus and keeps only rows with
 * positive giftStars. animateVisibility scales a view in or out about a pivot at its left edge and
 * screen height. ViewSizeHolder and Size apply a width and height to a view's layout params.
 */
package com.meltavex.mobile.android.live.giftRanking;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.List;

public class LiveRoomGiftRankingHelper {

    /** Parses the ranking rows into list. */
    public static List<GiftRankingPersonInfo> parsePersonList(JsonArray array, List<GiftRankingPersonInfo> list, boolean isFirst) {
        if (isFirst) {
            list.clear();
        }

        // A null or empty array adds nothing. The list is still cleared first if isFirst is true.
        if (array != null && array.size() > 0) {
            GiftRankingPersonInfo personInfo = null;
            for (int i = 0, count = array.size(); i < count; i++) {
                personInfo = new GiftRankingPersonInfo();
                JsonObject jsonObject = (JsonObject) array.get(i);
                personInfo.userId = jsonObject.getNum("userId");
                personInfo.userName = jsonObject.getString("userName");
                // Each URL is read from the userUrls object. Absent keys leave all four URL fields
                // at their defaults.
                if (jsonObject.containsKey("userUrls")) {
                    personInfo.headUrl = jsonObject.getJsonObject("userUrls").getString("head_url");
                    personInfo.tinyUrl = jsonObject.getJsonObject("userUrls").getString("tiny_url");
                    personInfo.mainUrl = jsonObject.getJsonObject("userUrls").getString("main_url");
                    personInfo.largeUrl = jsonObject.getJsonObject("userUrls").getString("large_url");
                }
                personInfo.updateConsumeLevel(jsonObject);
                personInfo.rank = (int) jsonObject.getNum("rank");
                personInfo.subCount = jsonObject.getNum("subCount");
                personInfo.authed = jsonObject.getBool("authed");
                personInfo.authDescription = jsonObject.getString("authDescription");
                personInfo.descInfo = jsonObject.getString("descInfo");
                if (jsonObject.containsKey("userRedAndVipInfoResponse")) {
                    // starIconFlag is true only when star_icon_flag equals 1, and redHostFlag only
                    // when red_host_flag equals 6. Without the userRedAndVipInfoResponse key, both
                    // keep their defaults.
                    personInfo.starIconFlag = (jsonObject.getJsonObject("userRedAndVipInfoResponse").getNum("star_icon_flag") == 1) ? true : false;
                    personInfo.redHostFlag = (jsonObject.getJsonObject("userRedAndVipInfoResponse").getNum("red_host_flag") == 6) ? true : false;
                }
                personInfo.nickName = jsonObject.getString("nickName");
                personInfo.tokenAmount = jsonObject.getString("tokenAmount");
                personInfo.giftStars = (int)jsonObject.getNum("giftStars");
                personInfo.relationship = (int) jsonObject.getNum("relationship");
                personInfo.hasRequestFromB = jsonObject.getBool("ahasRequestB");
                // Maps relationship to status. Code 1 becomes APPLY_WATCH if ahasRequestB is true,
                // else NO_WATCH. Code 2 becomes SINGLE_WATCH and code 3 becomes DOUBLE_WATCH.
                // Anything else, such as 0, becomes NO_WATCH. For example, relationship 1 with
                // ahasRequestB false gives NO_WATCH.
                if (personInfo.relationship == 1) {
                    if (personInfo.hasRequestFromB) {
                        personInfo.relationStatus = RelationStatus.APPLY_WATCH;
                    } else {
                        personInfo.relationStatus = RelationStatus.NO_WATCH;
                    }
                } else if (personInfo.relationship == 2) {
                    personInfo.relationStatus = RelationStatus.SINGLE_WATCH;
                } else if (personInfo.relationship == 3) {
                    personInfo.relationStatus = RelationStatus.DOUBLE_WATCH;
                } else {
                    personInfo.relationStatus = RelationStatus.NO_WATCH;
                }
                if (jsonObject.containsKey("liveVipInfo")) {
                    JsonObject liveVipInfo = jsonObject.getJsonObject("liveVipInfo");
                    // A missing liveVipState reads as 0, so the adapter does not treat the row as
                    // live VIP.
                    personInfo.liveVipState = (int) liveVipInfo.getNum("liveVipState", 0L);
                    personInfo.liveVipLogo = liveVipInfo.getString("liveVipLogo");
                    personInfo.extraUrl = liveVipInfo.getString("newLogo");
                    personInfo.extraText = liveVipInfo.getString("newLogoWithMargin");
                }
                if (jsonObject.containsKey("nobilityAndSaleResponse")) {
                    JsonObject nobilityJson = jsonObject.getJsonObject("nobilityAndSaleResponse");
                    if (nobilityJson.containsKey("planetNobilityUserInfo")) {
                        // planetType and planetLogo are set only when both nested objects are
                        // present. A type of 1 makes the adapter show the planet logo badge.
                        personInfo.planetType = (int) nobilityJson.getJsonObject("planetNobilityUserInfo").getNum("type");
                        personInfo.planetLogo = nobilityJson.getJsonObject("planetNobilityUserInfo").getString("logo");
                    }
                }
                // Rows with zero or negative giftStars are parsed but dropped, so a row with
                // giftStars 0 never appears in the list.
                if (personInfo.giftStars > 0) {
                    list.add(personInfo);
                }
                // This is assigned after the add, but it still reaches the listed entry because
                // the list holds the same object.
                personInfo.headFrameUrl = jsonObject.getString("headFrameUrl");
            }
        }
        return list;
    }

    /** Same as animateVisibility. */
    public static void setVisible(View view, boolean isShow) {
        animateVisibility(view, isShow);
    }

    /**
     * The pivot is the view's left edge at screen height, so the view grows from or shrinks toward
     * that corner. Both directions run scaleX and scaleY together for 300ms with deceleration.
     * Showing also submits an OpLog event.
     */
    public static void animateVisibility(final View view, boolean isShow) {
        view.setPivotX(0);
        view.setPivotY(Variables.screenHeight);
        AnimatorSet animatorSet = new AnimatorSet();
        if (isShow) {
            OpLog.create("Bq").setAction("Ac").submit();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0, 1).setDuration(300);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0, 1).setDuration(300);
            scaleX.setInterpolator(new DecelerateInterpolator());
            scaleY.setInterpolator(new DecelerateInterpolator());
            animatorSet.playTogether(scaleX, scaleY);
            animatorSet.start();
            // The view becomes visible right after the animation starts, so the scale-up from 0 is
            // what the user sees.
            view.setVisibility(View.VISIBLE);
        } else {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1, 0).setDuration(300);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1, 0).setDuration(300);
            scaleX.setInterpolator(new DecelerateInterpolator());
            scaleY.setInterpolator(new DecelerateInterpolator());
            animatorSet.playTogether(scaleX, scaleY);
            animatorSet.start();
            // The listener is added after start but before any frame runs, so onAnimationEnd still
            // fires. The view goes GONE only once the shrink finishes.
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    view.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Wraps a view so a Size can be written to it through setSize. getSize returns the last Size
     * set, or null before any call.
     */
    public static class ViewSizeHolder {
        private View view;
        private Size size;

        public ViewSizeHolder(View view) {
            this.view = view;
        }

        @ProguardKeep
        public Size getSize () {
            return size;
        }

        @ProguardKeep
        public void setSize (Size size) {
            this.size = size;
            // The view must already have layout params, or this throws. requestLayout makes the
            // new width and height take effect.
            view.getLayoutParams().height = size.getHeight();
            view.getLayoutParams().width = size.getWidth();
            view.requestLayout();
            view.invalidate();
        }
    }

    /**
     * An immutable width and height pair. Note that the constructor takes width first.
     */
    public static class Size {
        private int height;
        private int width;

        public Size(int width, int height) {
            this.height = height;
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }
    }
}
