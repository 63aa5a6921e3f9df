/*
 * Connects the views of the live_video_record_info_card layout to typed final fields, so callers
 * can reach them without doing their own lookups. A caller gets an instance from one of the two
 * inflate methods, which build the view tree from that layout, or from bind, when the tree already
 * exists. Both inflate paths end in bind. bind searches the given root for every required id,
 * wraps the three included sublayouts in their own binding classes, and hands everything to the
 * private constructor, which only stores references. Once built, an instance holds nothing but
 * these view and binding references, and getRoot returns the top RelativeLayout that all of them
 * sit under.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.CommonHeadImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.giftShow.GiftBarrageView;

/**
 * Implements the ViewBinding contract: getRoot gives the layout's top view. The public fields are
 * final and are set once in the constructor, so a reference read from one stays the same object
 * for the instance's whole life.
 */
public final class LiveVideoRecordInfoCardBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final LinearLayout cardDownLayout;
    @NonNull
    public final GiftBarrageView containerView;
    @NonNull
    public final TextView dayRankEncourageTips;
    @NonNull
    public final LinearLayout dayRankEncourageTipsLayout;
    @NonNull
    public final ImageView discoverHotStarItemVip;
    @NonNull
    public final View divider;
    @NonNull
    public final RelativeLayout downHeadLayout;
    @NonNull
    public final TextView giftAmountUnit;
    @NonNull
    public final LinearLayout giftLayout;
    @NonNull
    public final LiveRoomLoveGiftBinding giftLovestLayout;
    @NonNull
    public final TextView giftTotalAmount;
    @NonNull
    public final TextView giftTotalAmountAnim;
    @NonNull
    public final LinearLayout giftTotalAmountLayout;
    @NonNull
    public final ImageView huangguanDown;
    @NonNull
    public final ImageView huangguanUP;
    @NonNull
    public final CommonHeadImageView ivLiveHostHeadimage;
    @NonNull
    public final FrameLayout ivLiveHostHeadimageLayout;
    @NonNull
    public final ImageView ivLiveRoomActivitySnowWaterBaby;
    @NonNull
    public final LinearLayout lianshengDownLayout;
    @NonNull
    public final LinearLayout lianshengUpLayout;
    @NonNull
    public final LinearLayout liveNameLayout;
    @NonNull
    public final TextView newStarPkCountdown;
    @NonNull
    public final RoundedImageView newStarPkDownHead;
    @NonNull
    public final RelativeLayout newStarPkRoot;
    @NonNull
    public final TextView newStarPkStateDownDuanwei;
    @NonNull
    public final TextView newStarPkStateDownHeadtext;
    @NonNull
    public final TextView newStarPkStateDownJifen;
    @NonNull
    public final TextView newStarPkStateDownLiansheng;
    @NonNull
    public final TextView newStarPkStateDownLianshengjifen;
    @NonNull
    public final TextView newStarPkStateDownLianshengjifenText;
    @NonNull
    public final TextView newStarPkStateDownName;
    @NonNull
    public final TextView newStarPkStateDownXingguang;
    @NonNull
    public final TextView newStarPkStateUpDuanwei;
    @NonNull
    public final TextView newStarPkStateUpJifen;
    @NonNull
    public final TextView newStarPkStateUpLiansheng;
    @NonNull
    public final TextView newStarPkStateUpLianshengjifen;
    @NonNull
    public final TextView newStarPkStateUpLianshengjifenText;
    @NonNull
    public final TextView newStarPkStateUpXingguang;
    @NonNull
    public final RoundedImageView newStarPkUpHead;
    @NonNull
    public final TextView newStarPkUpHeadText;
    @NonNull
    public final TextView newStarPkUpName;
    @NonNull
    public final LinearLayout starmoonAmountLayout;
    @NonNull
    public final TextView starmoonNum;
    @NonNull
    public final TextView starmoonTotalAmount;
    @NonNull
    public final TextView startLabel;
    @NonNull
    public final TextView tvLiveHostName;
    @NonNull
    public final RelativeLayout upHeadLayout;
    @NonNull
    public final LinearLayout upInforLayout;
    @NonNull
    public final TextView videoAudienceCount;
    @NonNull
    public final LiveVideoAudienceListLayoutForRecordBinding videoLiveAudiencesListLayout;
    @NonNull
    public final LiveRoomWeekStarRankBinding weekStarRankLayout;

    /**
     * Only stores each reference and runs no lookups or checks. Because it is private, instances
     * come only from bind, which has already ensured every argument is non-null. Many parameters
     * share a type, such as TextView, so two swapped arguments would still compile but bind the
     * wrong views; the argument order in bind must match this list exactly.
     */
    private LiveVideoRecordInfoCardBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout cardDownLayout,
            @NonNull GiftBarrageView containerView, @NonNull TextView dayRankEncourageTips,
            @NonNull LinearLayout dayRankEncourageTipsLayout, @NonNull ImageView discoverHotStarItemVip,
            @NonNull View divider, @NonNull RelativeLayout downHeadLayout, @NonNull TextView giftAmountUnit,
            @NonNull LinearLayout giftLayout, @NonNull LiveRoomLoveGiftBinding giftLovestLayout,
            @NonNull TextView giftTotalAmount, @NonNull TextView giftTotalAmountAnim,
            @NonNull LinearLayout giftTotalAmountLayout, @NonNull ImageView huangguanDown,
            @NonNull ImageView huangguanUP, @NonNull CommonHeadImageView ivLiveHostHeadimage,
            @NonNull FrameLayout ivLiveHostHeadimageLayout, @NonNull ImageView ivLiveRoomActivitySnowWaterBaby,
            @NonNull LinearLayout lianshengDownLayout, @NonNull LinearLayout lianshengUpLayout,
            @NonNull LinearLayout liveNameLayout, @NonNull TextView newStarPkCountdown,
            @NonNull RoundedImageView newStarPkDownHead, @NonNull RelativeLayout newStarPkRoot,
            @NonNull TextView newStarPkStateDownDuanwei, @NonNull TextView newStarPkStateDownHeadtext,
            @NonNull TextView newStarPkStateDownJifen, @NonNull TextView newStarPkStateDownLiansheng,
            @NonNull TextView newStarPkStateDownLianshengjifen, @NonNull TextView newStarPkStateDownLianshengjifenText,
            @NonNull TextView newStarPkStateDownName, @NonNull TextView newStarPkStateDownXingguang,
            @NonNull TextView newStarPkStateUpDuanwei, @NonNull TextView newStarPkStateUpJifen,
            @NonNull TextView newStarPkStateUpLiansheng, @NonNull TextView newStarPkStateUpLianshengjifen,
            @NonNull TextView newStarPkStateUpLianshengjifenText, @NonNull TextView newStarPkStateUpXingguang,
            @NonNull RoundedImageView newStarPkUpHead, @NonNull TextView newStarPkUpHeadText,
            @NonNull TextView newStarPkUpName, @NonNull LinearLayout starmoonAmountLayout,
            @NonNull TextView starmoonNum, @NonNull TextView starmoonTotalAmount, @NonNull TextView startLabel,
            @NonNull TextView tvLiveHostName, @NonNull RelativeLayout upHeadLayout, @NonNull LinearLayout upInforLayout,
            @NonNull TextView videoAudienceCount,
            @NonNull LiveVideoAudienceListLayoutForRecordBinding videoLiveAudiencesListLayout,
            @NonNull LiveRoomWeekStarRankBinding weekStarRankLayout) {
        // Each assignment pairs one parameter with its field. Adding a view means adding a field,
        // a parameter, an assignment here and a lookup in bind, and keeping all four in step.
        this.rootView = rootView;
        this.cardDownLayout = cardDownLayout;
        this.containerView = containerView;
        this.dayRankEncourageTips = dayRankEncourageTips;
        this.dayRankEncourageTipsLayout = dayRankEncourageTipsLayout;
        this.discoverHotStarItemVip = discoverHotStarItemVip;
        this.divider = divider;
        this.downHeadLayout = downHeadLayout;
        this.giftAmountUnit = giftAmountUnit;
        this.giftLayout = giftLayout;
        this.giftLovestLayout = giftLovestLayout;
        this.giftTotalAmount = giftTotalAmount;
        this.giftTotalAmountAnim = giftTotalAmountAnim;
        this.giftTotalAmountLayout = giftTotalAmountLayout;
        this.huangguanDown = huangguanDown;
        this.huangguanUP = huangguanUP;
        this.ivLiveHostHeadimage = ivLiveHostHeadimage;
        this.ivLiveHostHeadimageLayout = ivLiveHostHeadimageLayout;
        this.ivLiveRoomActivitySnowWaterBaby = ivLiveRoomActivitySnowWaterBaby;
        this.lianshengDownLayout = lianshengDownLayout;
        this.lianshengUpLayout = lianshengUpLayout;
        this.liveNameLayout = liveNameLayout;
        this.newStarPkCountdown = newStarPkCountdown;
        this.newStarPkDownHead = newStarPkDownHead;
        this.newStarPkRoot = newStarPkRoot;
        this.newStarPkStateDownDuanwei = newStarPkStateDownDuanwei;
        this.newStarPkStateDownHeadtext = newStarPkStateDownHeadtext;
        this.newStarPkStateDownJifen = newStarPkStateDownJifen;
        this.newStarPkStateDownLiansheng = newStarPkStateDownLiansheng;
        this.newStarPkStateDownLianshengjifen = newStarPkStateDownLianshengjifen;
        this.newStarPkStateDownLianshengjifenText = newStarPkStateDownLianshengjifenText;
        this.newStarPkStateDownName = newStarPkStateDownName;
        this.newStarPkStateDownXingguang = newStarPkStateDownXingguang;
        this.newStarPkStateUpDuanwei = newStarPkStateUpDuanwei;
        this.newStarPkStateUpJifen = newStarPkStateUpJifen;
        this.newStarPkStateUpLiansheng = newStarPkStateUpLiansheng;
        this.newStarPkStateUpLianshengjifen = newStarPkStateUpLianshengjifen;
        this.newStarPkStateUpLianshengjifenText = newStarPkStateUpLianshengjifenText;
        this.newStarPkStateUpXingguang = newStarPkStateUpXingguang;
        this.newStarPkUpHead = newStarPkUpHead;
        this.newStarPkUpHeadText = newStarPkUpHeadText;
        this.newStarPkUpName = newStarPkUpName;
        this.starmoonAmountLayout = starmoonAmountLayout;
        this.starmoonNum = starmoonNum;
        this.starmoonTotalAmount = starmoonTotalAmount;
        this.startLabel = startLabel;
        this.tvLiveHostName = tvLiveHostName;
        this.upHeadLayout = upHeadLayout;
        this.upInforLayout = upInforLayout;
        this.videoAudienceCount = videoAudienceCount;
        this.videoLiveAudiencesListLayout = videoLiveAudiencesListLayout;
        this.weekStarRankLayout = weekStarRankLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the stored root with the narrower RelativeLayout type, which Java allows as a
        // covariant override of the interface's View return.
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching. LayoutInflater then does not turn the layout_
     * attributes of the root XML tag into LayoutParams, and the caller must add getRoot to a
     * container itself.
     */
    @NonNull
    public static LiveVideoRecordInfoCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent and false to the three-argument form below.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the card and optionally attaches it. parent may be null only when attachToParent is
     * false, because the attach branch calls addView on parent with no null check.
     */
    @NonNull
    public static LiveVideoRecordInfoCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false for attach even when the caller wants attachment. With a non-null parent,
        // LayoutInflater still uses it to build matching LayoutParams for the root. With false, it
        // returns the inflated root itself rather than the parent, which bind needs because it
        // casts that view to RelativeLayout.
        View root = inflater.inflate(R.layout.live_video_record_info_card, parent, false);
        // Attachment is done by hand after inflation, so the view handed to bind is the card's
        // root; addView places it as the last child of parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate overloads finish here, so a layout missing any required id fails at
        // inflation time with bind's exception. When attachToParent is true, the root is already
        // inside parent by this point, and it stays attached if bind then throws.
        return bind(root);
    }

    /**
     * Builds a binding over a view tree that already exists. rootView must be the card's
     * RelativeLayout top view, or the final cast throws ClassCastException. Each lookup calls
     * findViewById on rootView, which searches rootView and its descendants. The method either
     * returns a binding with every field non-null or throws; it never returns a partial binding.
     */
    @NonNull
    public static LiveVideoRecordInfoCardBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one breaks out and is reported by name.
        int id;
        // The labeled block ends in a return, so control leaves it normally only through a break.
        // Any code that runs after the block therefore always means a lookup failed.
        missingId: {
            // id is written to the shared variable before each findViewById instead of being
            // passed inline, so that on a break it names the view that was not found.
            id = R.id.card_down_layout;
            // findViewById is generic, so assigning its result to a LinearLayout local inserts a
            // cast. A view that exists under this id but has another class throws
            // ClassCastException here instead of taking the break. The same holds for each typed
            // lookup below.
            LinearLayout cardDownLayout = rootView.findViewById(id);
            // A null result jumps past the rest of the block, and later views are not checked. If
            // both card_down_layout and divider are missing, for example, only card_down_layout is
            // reported.
            if (cardDownLayout == null) {
                break missingId;
            }

            id = R.id.containerView;
            GiftBarrageView containerView = rootView.findViewById(id);
            if (containerView == null) {
                break missingId;
            }

            id = R.id.day_rank_encourage_tips;
            TextView dayRankEncourageTips = rootView.findViewById(id);
            if (dayRankEncourageTips == null) {
                break missingId;
            }

            id = R.id.day_rank_encourage_tips_layout;
            LinearLayout dayRankEncourageTipsLayout = rootView.findViewById(id);
            if (dayRankEncourageTipsLayout == null) {
                break missingId;
            }

            id = R.id.discover_hot_star_item_vip;
            ImageView discoverHotStarItemVip = rootView.findViewById(id);
            if (discoverHotStarItemVip == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.down_head_layout;
            RelativeLayout downHeadLayout = rootView.findViewById(id);
            if (downHeadLayout == null) {
                break missingId;
            }

            id = R.id.gift_amount_unit;
            TextView giftAmountUnit = rootView.findViewById(id);
            if (giftAmountUnit == null) {
                break missingId;
            }

            id = R.id.gift_layout;
            LinearLayout giftLayout = rootView.findViewById(id);
            if (giftLayout == null) {
                break missingId;
            }

            // The included layout is first found as a plain View, and it goes to its own binding's
            // bind only after the null check. A missing include is therefore reported by this
            // method under the id gift_lovest_layout.
            id = R.id.gift_lovest_layout;
            View giftLovestLayout = rootView.findViewById(id);
            if (giftLovestLayout == null) {
                break missingId;
            }
            // The nested bind runs here, before the lookups that follow. If it throws, the
            // remaining views are never searched, and that exception reaches the caller in place
            // of this method's missing-view message.
            LiveRoomLoveGiftBinding binding_giftLovestLayout = LiveRoomLoveGiftBinding.bind(giftLovestLayout);

            id = R.id.gift_total_amount;
            TextView giftTotalAmount = rootView.findViewById(id);
            if (giftTotalAmount == null) {
                break missingId;
            }

            id = R.id.gift_total_amount_anim;
            TextView giftTotalAmountAnim = rootView.findViewById(id);
            if (giftTotalAmountAnim == null) {
                break missingId;
            }

            id = R.id.gift_total_amount_layout;
            LinearLayout giftTotalAmountLayout = rootView.findViewById(id);
            if (giftTotalAmountLayout == null) {
                break missingId;
            }

            id = R.id.huangguanDown;
            ImageView huangguanDown = rootView.findViewById(id);
            if (huangguanDown == null) {
                break missingId;
            }

            id = R.id.huangguanUP;
            ImageView huangguanUP = rootView.findViewById(id);
            if (huangguanUP == null) {
                break missingId;
            }

            id = R.id.iv_live_host_headimage;
            CommonHeadImageView ivLiveHostHeadimage = rootView.findViewById(id);
            if (ivLiveHostHeadimage == null) {
                break missingId;
            }

            id = R.id.iv_live_host_headimage_layout;
            FrameLayout ivLiveHostHeadimageLayout = rootView.findViewById(id);
            if (ivLiveHostHeadimageLayout == null) {
                break missingId;
            }

            id = R.id.iv_live_room_activity_snow_water_baby;
            ImageView ivLiveRoomActivitySnowWaterBaby = rootView.findViewById(id);
            if (ivLiveRoomActivitySnowWaterBaby == null) {
                break missingId;
            }

            id = R.id.liansheng_down_layout;
            LinearLayout lianshengDownLayout = rootView.findViewById(id);
            if (lianshengDownLayout == null) {
                break missingId;
            }

            id = R.id.liansheng_up_layout;
            LinearLayout lianshengUpLayout = rootView.findViewById(id);
            if (lianshengUpLayout == null) {
                break missingId;
            }

            id = R.id.live_name_layout;
            LinearLayout liveNameLayout = rootView.findViewById(id);
            if (liveNameLayout == null) {
                break missingId;
            }

            id = R.id.new_star_pk_countdown;
            TextView newStarPkCountdown = rootView.findViewById(id);
            if (newStarPkCountdown == null) {
                break missingId;
            }

            id = R.id.new_star_pk_down_head;
            RoundedImageView newStarPkDownHead = rootView.findViewById(id);
            if (newStarPkDownHead == null) {
                break missingId;
            }

            id = R.id.new_star_pk_root;
            RelativeLayout newStarPkRoot = rootView.findViewById(id);
            if (newStarPkRoot == null) {
                break missingId;
            }

            // Every new_star_pk_state id is required in both its down and up forms. A layout that
            // leaves out one side fails at that id instead of leaving the matching field null.
            id = R.id.new_star_pk_state_down_duanwei;
            TextView newStarPkStateDownDuanwei = rootView.findViewById(id);
            if (newStarPkStateDownDuanwei == null) {
                break missingId;
            }

            id = R.id.new_star_pk_state_down_headtext;
            TextView newStarPkStateDownHeadtext = rootView.findViewById(id);
            if (newStarPkStateDownHeadtext == null) {
                break missingId;
            }

            id = R.id.new_star_pk_state_down_jifen;
            TextView newStarPkStateDownJifen = rootView.findViewById(id);
            if (newStarPkStateDownJifen == null) {
                break missingId;
            }

            id = R.id.new_star_pk_state_down_liansheng;
            TextView newStarPkStateDownLiansheng = rootView.findViewById(id);
            if (newStarPkStateDownLiansheng == null) {
                break missingId;
            }

            id = R.id.new_star_pk_state_down_lianshengjifen;
            TextView newStarPkStateDownLianshengjifen = rootView.findViewById(id);
            if (newStarPkStateDownLianshengjifen == null) {
                break missingId;
            }

            id = R.id.new_star_pk_state_down_lianshengjifen_text;
            TextView newStarPkStateDownLianshengjifenText = rootView.findViewById(id);
            if (newStarPkStateDownLianshengjifenText == null) {
                break missingId;
            }

            id = R.id.new_star_pk_state_down_name;
            TextView newStarPkStateDownName = rootView.findViewById(id);
            if (newStarPkStateDownName == null) {
                break missingId;
            }

            id = R.id.new_star_pk_state_down_xingguang;
            TextView newStarPkStateDownXingguang = rootView.findViewById(id);
            if (newStarPkStateDownXingguang == null) {
                break missingId;
            }

            id = R.id.new_star_pk_state_up_duanwei;
            TextView newStarPkStateUpDuanwei = rootView.findViewById(id);
            if (newStarPkStateUpDuanwei == null) {
                break missingId;
            }

            id = R.id.new_star_pk_state_up_jifen;
            TextView newStarPkStateUpJifen = rootView.findViewById(id);
            if (newStarPkStateUpJifen == null) {
                break missingId;
            }

            id = R.id.new_star_pk_state_up_liansheng;
            TextView newStarPkStateUpLiansheng = rootView.findViewById(id);
            if (newStarPkStateUpLiansheng == null) {
                break missingId;
            }

            id = R.id.new_star_pk_state_up_lianshengjifen;
            TextView newStarPkStateUpLianshengjifen = rootView.findViewById(id);
            if (newStarPkStateUpLianshengjifen == null) {
                break missingId;
            }

            id = R.id.new_star_pk_state_up_lianshengjifen_text;
            TextView newStarPkStateUpLianshengjifenText = rootView.findViewById(id);
            if (newStarPkStateUpLianshengjifenText == null) {
                break missingId;
            }

            id = R.id.new_star_pk_state_up_xingguang;
            TextView newStarPkStateUpXingguang = rootView.findViewById(id);
            if (newStarPkStateUpXingguang == null) {
                break missingId;
            }

            id = R.id.new_star_pk_up_head;
            RoundedImageView newStarPkUpHead = rootView.findViewById(id);
            if (newStarPkUpHead == null) {
                break missingId;
            }

            id = R.id.new_star_pk_up_head_text;
            TextView newStarPkUpHeadText = rootView.findViewById(id);
            if (newStarPkUpHeadText == null) {
                break missingId;
            }

            id = R.id.new_star_pk_up_name;
            TextView newStarPkUpName = rootView.findViewById(id);
            if (newStarPkUpName == null) {
                break missingId;
            }

            id = R.id.starmoon_amount_layout;
            LinearLayout starmoonAmountLayout = rootView.findViewById(id);
            if (starmoonAmountLayout == null) {
                break missingId;
            }

            id = R.id.starmoon_num;
            TextView starmoonNum = rootView.findViewById(id);
            if (starmoonNum == null) {
                break missingId;
            }

            id = R.id.starmoon_total_amount;
            TextView starmoonTotalAmount = rootView.findViewById(id);
            if (starmoonTotalAmount == null) {
                break missingId;
            }

            id = R.id.start_label;
            TextView startLabel = rootView.findViewById(id);
            if (startLabel == null) {
                break missingId;
            }

            id = R.id.tv_live_host_name;
            TextView tvLiveHostName = rootView.findViewById(id);
            if (tvLiveHostName == null) {
                break missingId;
            }

            id = R.id.up_head_layout;
            RelativeLayout upHeadLayout = rootView.findViewById(id);
            if (upHeadLayout == null) {
                break missingId;
            }

            id = R.id.up_infor_layout;
            LinearLayout upInforLayout = rootView.findViewById(id);
            if (upInforLayout == null) {
                break missingId;
            }

            id = R.id.video_audience_count;
            TextView videoAudienceCount = rootView.findViewById(id);
            if (videoAudienceCount == null) {
                break missingId;
            }

            // Follows the same pattern as gift_lovest_layout: the include is null-checked as a
            // plain View first, then wrapped by its own binding class.
            id = R.id.video_live_audiences_list_layout;
            View videoLiveAudiencesListLayout = rootView.findViewById(id);
            if (videoLiveAudiencesListLayout == null) {
                break missingId;
            }
            LiveVideoAudienceListLayoutForRecordBinding binding_videoLiveAudiencesListLayout = LiveVideoAudienceListLayoutForRecordBinding.bind(videoLiveAudiencesListLayout);

            // Last lookup in the block. Only when it and the nested bind after it succeed does
            // control reach the constructor call.
            id = R.id.week_star_rank_layout;
            View weekStarRankLayout = rootView.findViewById(id);
            if (weekStarRankLayout == null) {
                break missingId;
            }
            LiveRoomWeekStarRankBinding binding_weekStarRankLayout = LiveRoomWeekStarRankBinding.bind(weekStarRankLayout);

            // The cast of rootView to RelativeLayout happens only after every lookup has passed,
            // so a root of the wrong type fails after the full search, with ClassCastException.
            // The three nested bindings go into the positions of their fields, not the raw include
            // views found above.
            return new LiveVideoRecordInfoCardBinding((RelativeLayout) rootView, cardDownLayout, containerView,
                    dayRankEncourageTips, dayRankEncourageTipsLayout, discoverHotStarItemVip, divider,
                    downHeadLayout, giftAmountUnit, giftLayout, binding_giftLovestLayout, giftTotalAmount,
                    giftTotalAmountAnim, giftTotalAmountLayout, huangguanDown, huangguanUP, ivLiveHostHeadimage,
                    ivLiveHostHeadimageLayout, ivLiveRoomActivitySnowWaterBaby, lianshengDownLayout,
                    lianshengUpLayout, liveNameLayout, newStarPkCountdown, newStarPkDownHead, newStarPkRoot,
                    newStarPkStateDownDuanwei, newStarPkStateDownHeadtext, newStarPkStateDownJifen,
                    newStarPkStateDownLiansheng, newStarPkStateDownLianshengjifen,
                    newStarPkStateDownLianshengjifenText, newStarPkStateDownName, newStarPkStateDownXingguang,
                    newStarPkStateUpDuanwei, newStarPkStateUpJifen, newStarPkStateUpLiansheng,
                    newStarPkStateUpLianshengjifen, newStarPkStateUpLianshengjifenText, newStarPkStateUpXingguang,
                    newStarPkUpHead, newStarPkUpHeadText, newStarPkUpName, starmoonAmountLayout, starmoonNum,
                    starmoonTotalAmount, startLabel, tvLiveHostName, upHeadLayout, upInforLayout,
                    videoAudienceCount, binding_videoLiveAudiencesListLayout, binding_weekStarRankLayout);
        }
        // After a break, id still holds the last value assigned before the failed lookup, so the
        // message names exactly that view. getResourceName gives the package:type/entry form, for
        // example "com.meltavex.mobile.android:id/divider" when the divider is absent. It throws
        // Resources.NotFoundException if the id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, which keeps the NonNull return of bind and of both
        // inflate methods true. concat joins the fixed prefix, which ends in a space, directly to
        // the resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
