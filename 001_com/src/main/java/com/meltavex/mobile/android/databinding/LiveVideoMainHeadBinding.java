/*
 * Resolves the views of the live_video_main_head layout into typed final fields, so callers reach
 * them without doing their own lookups. An instance comes from inflate, which builds the layout
 * and hands its root to bind, or from bind called directly on a root that is already inflated.
 * bind looks up each required id in a fixed order and wraps five included sub-layouts in their own
 * binding classes. It then passes everything to the private constructor, or throws a
 * NullPointerException naming the first id it cannot find. The object holds no other state, only
 * references to views that stay part of the view hierarchy.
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
 * Final, with a private constructor, so bind is the only way to get an instance. Every field is
 * fixed once bind returns, and each field other than the root and liveVideoNamecard was found
 * under the root by its own id.
 */
public final class LiveVideoMainHeadBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind stores the same object here and in
   * liveVideoNamecard, so the two always refer to one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the project's GiftBarrageView, so the layout must declare that exact class for this
   * id; a plain View there fails the cast in bind.
   */
  @NonNull
  public final GiftBarrageView containerView;

  @NonNull
  public final TextView dayRankEncourageTips;

  @NonNull
  public final LinearLayout dayRankEncourageTipsLayout;

  @NonNull
  public final ImageView discoverHotStarItemVip;

  @NonNull
  public final RelativeLayout downHeadLayout;

  /**
   * A nested binding rather than a view, because gift_layout is wrapped by
   * LiveGiftAmoutInfoBinding.bind. Its children are reached through that object's fields, and the
   * included root through its own getRoot.
   */
  @NonNull
  public final LiveGiftAmoutInfoBinding giftLayout;

  /**
   * Like giftLayout, this is a binding object built from the view with id gift_lovest_layout.
   */
  @NonNull
  public final LiveRoomLoveGiftBinding giftLovestLayout;

  @NonNull
  public final TextView giftTotalAmountAnim;

  /**
   * huangguanDown and huangguanUP come from two separate ids and are checked separately in bind,
   * so renaming one id in the layout breaks only that lookup.
   */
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
  public final LinearLayout landscapeGiftLayout;

  @NonNull
  public final LinearLayout lianshengDownLayout;

  @NonNull
  public final LinearLayout lianshengUpLayout;

  @NonNull
  public final LinearLayout liveNameLayout;

  /**
   * Wraps the view with id live_room_mount through LiveRoomMountBinding.bind instead of holding
   * the view itself.
   */
  @NonNull
  public final LiveRoomMountBinding liveRoomMount;

  @NonNull
  public final TextView liveTag;

  /**
   * Not found by id: bind assigns the root itself here, so this field and getRoot return the same
   * RelativeLayout. Hiding or moving this view hides or moves the whole header.
   */
  @NonNull
  public final RelativeLayout liveVideoNamecard;

  @NonNull
  public final FrameLayout liveVideoNamecardLayout;

  @NonNull
  public final TextView liveVideoNamecradWatchBtn;

  @NonNull
  public final RelativeLayout liveZhuboInfoLayout;

  @NonNull
  public final TextView newStarPkCountdown;

  @NonNull
  public final RoundedImageView newStarPkDownHead;

  /**
   * A RelativeLayout found by id inside the root. It is separate from rootView and from
   * liveVideoNamecard.
   */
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

  /**
   * Both PK head images are RoundedImageView, so the layout must declare that class for the up and
   * down head ids.
   */
  @NonNull
  public final RoundedImageView newStarPkUpHead;

  @NonNull
  public final TextView newStarPkUpHeadText;

  @NonNull
  public final TextView newStarPkUpName;

  @NonNull
  public final TextView tvLiveHostName;

  @NonNull
  public final RelativeLayout upHeadLayout;

  @NonNull
  public final TextView videoAudienceCount;

  /**
   * Holds the binding built from video_live_audiences_list_layout, not the included view itself.
   */
  @NonNull
  public final LiveVideoAudienceListLayoutBinding videoLiveAudiencesListLayout;

  /**
   * Holds the binding built from week_star_rank_layout; bind creates it last, just before the
   * constructor call.
   */
  @NonNull
  public final LiveRoomWeekStarRankBinding weekStarRankLayout;

  /**
   * Private and unchecked: it only stores references. It relies on bind having rejected every null
   * lookup first, so a new call site would have to do the same checks.
   */
  private LiveVideoMainHeadBinding(@NonNull RelativeLayout rootView,
      @NonNull GiftBarrageView containerView, @NonNull TextView dayRankEncourageTips,
      @NonNull LinearLayout dayRankEncourageTipsLayout, @NonNull ImageView discoverHotStarItemVip,
      @NonNull RelativeLayout downHeadLayout, @NonNull LiveGiftAmoutInfoBinding giftLayout,
      @NonNull LiveRoomLoveGiftBinding giftLovestLayout, @NonNull TextView giftTotalAmountAnim,
      @NonNull ImageView huangguanDown, @NonNull ImageView huangguanUP,
      @NonNull CommonHeadImageView ivLiveHostHeadimage,
      @NonNull FrameLayout ivLiveHostHeadimageLayout,
      @NonNull ImageView ivLiveRoomActivitySnowWaterBaby, @NonNull LinearLayout landscapeGiftLayout,
      @NonNull LinearLayout lianshengDownLayout, @NonNull LinearLayout lianshengUpLayout,
      @NonNull LinearLayout liveNameLayout, @NonNull LiveRoomMountBinding liveRoomMount,
      @NonNull TextView liveTag, @NonNull RelativeLayout liveVideoNamecard,
      @NonNull FrameLayout liveVideoNamecardLayout, @NonNull TextView liveVideoNamecradWatchBtn,
      @NonNull RelativeLayout liveZhuboInfoLayout, @NonNull TextView newStarPkCountdown,
      @NonNull RoundedImageView newStarPkDownHead, @NonNull RelativeLayout newStarPkRoot,
      @NonNull TextView newStarPkStateDownDuanwei,
      @NonNull TextView newStarPkStateDownHeadtext, @NonNull TextView newStarPkStateDownJifen,
      @NonNull TextView newStarPkStateDownLiansheng,
      @NonNull TextView newStarPkStateDownLianshengjifen,
      @NonNull TextView newStarPkStateDownLianshengjifenText,
      @NonNull TextView newStarPkStateDownName, @NonNull TextView newStarPkStateDownXingguang,
      @NonNull TextView newStarPkStateUpDuanwei, @NonNull TextView newStarPkStateUpJifen,
      @NonNull TextView newStarPkStateUpLiansheng,
      @NonNull TextView newStarPkStateUpLianshengjifen,
      @NonNull TextView newStarPkStateUpLianshengjifenText,
      @NonNull TextView newStarPkStateUpXingguang, @NonNull RoundedImageView newStarPkUpHead,
      @NonNull TextView newStarPkUpHeadText, @NonNull TextView newStarPkUpName,
      @NonNull TextView tvLiveHostName, @NonNull RelativeLayout upHeadLayout,
      @NonNull TextView videoAudienceCount,
      @NonNull LiveVideoAudienceListLayoutBinding videoLiveAudiencesListLayout,
      @NonNull LiveRoomWeekStarRankBinding weekStarRankLayout) {
    // The root passed in here is the same object bind passes again as liveVideoNamecard.
    this.rootView = rootView;
    this.containerView = containerView;
    this.dayRankEncourageTips = dayRankEncourageTips;
    this.dayRankEncourageTipsLayout = dayRankEncourageTipsLayout;
    this.discoverHotStarItemVip = discoverHotStarItemVip;
    this.downHeadLayout = downHeadLayout;
    this.giftLayout = giftLayout;
    this.giftLovestLayout = giftLovestLayout;
    this.giftTotalAmountAnim = giftTotalAmountAnim;
    this.huangguanDown = huangguanDown;
    this.huangguanUP = huangguanUP;
    this.ivLiveHostHeadimage = ivLiveHostHeadimage;
    this.ivLiveHostHeadimageLayout = ivLiveHostHeadimageLayout;
    this.ivLiveRoomActivitySnowWaterBaby = ivLiveRoomActivitySnowWaterBaby;
    this.landscapeGiftLayout = landscapeGiftLayout;
    this.lianshengDownLayout = lianshengDownLayout;
    this.lianshengUpLayout = lianshengUpLayout;
    this.liveNameLayout = liveNameLayout;
    this.liveRoomMount = liveRoomMount;
    this.liveTag = liveTag;
    this.liveVideoNamecard = liveVideoNamecard;
    this.liveVideoNamecardLayout = liveVideoNamecardLayout;
    this.liveVideoNamecradWatchBtn = liveVideoNamecradWatchBtn;
    this.liveZhuboInfoLayout = liveZhuboInfoLayout;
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
    this.tvLiveHostName = tvLiveHostName;
    this.upHeadLayout = upHeadLayout;
    this.videoAudienceCount = videoAudienceCount;
    this.videoLiveAudiencesListLayout = videoLiveAudiencesListLayout;
    this.weekStarRankLayout = weekStarRankLayout;
  }

  /**
   * Meets the ViewBinding contract; callers hand this view to setContentView or add it to a
   * container when they inflated without attaching.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into LayoutParams
   * until the caller adds the view somewhere. The result is never attached.
   */
  @NonNull
  public static LiveVideoMainHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Builds the view tree from R.layout.live_video_main_head and binds it; parent may be null only
   * when attachToParent is false.
   */
  @NonNull
  public static LiveVideoMainHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater but attachToRoot is always false. The parent can then supply
    // LayoutParams for the root, while the inflater still returns the layout's own root, which
    // bind needs, instead of the parent.
    View root = inflater.inflate(R.layout.live_video_main_head, parent, false);
    // With attachToParent true and a null parent, the addView call throws a NullPointerException.
    // The root is added before bind runs, so a bind failure leaves it attached to parent anyway.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any failure in bind, whether a missing id or a wrong view class, surfaces from here to the
    // caller of inflate.
    return bind(root);
  }

  /**
   * Works on any inflated root of this layout, including one inflated elsewhere. It does no
   * inflating itself, and it either returns a complete binding or throws.
   */
  @NonNull
  public static LiveVideoMainHeadBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is reported below.
    int id;
    // The labelled block only completes normally through the return at its end. Each break jumps
    // past that return to the code that reports the id.
    missingId: {
      // id is reassigned before every lookup, so at a break it always holds the id whose lookup
      // just failed.
      id = R.id.containerView;
      // findViewById searches the root and its descendants, and the cast is not guarded. A view of
      // the wrong class under this id throws ClassCastException instead of being reported as
      // missing.
      GiftBarrageView containerView = (GiftBarrageView) rootView.findViewById(id);
      if (containerView == null) {
        break missingId;
      }

      id = R.id.day_rank_encourage_tips;
      TextView dayRankEncourageTips = (TextView) rootView.findViewById(id);
      if (dayRankEncourageTips == null) {
        break missingId;
      }

      id = R.id.day_rank_encourage_tips_layout;
      LinearLayout dayRankEncourageTipsLayout = (LinearLayout) rootView.findViewById(id);
      if (dayRankEncourageTipsLayout == null) {
        break missingId;
      }

      id = R.id.discover_hot_star_item_vip;
      ImageView discoverHotStarItemVip = (ImageView) rootView.findViewById(id);
      if (discoverHotStarItemVip == null) {
        break missingId;
      }

      id = R.id.down_head_layout;
      RelativeLayout downHeadLayout = (RelativeLayout) rootView.findViewById(id);
      if (downHeadLayout == null) {
        break missingId;
      }

      id = R.id.gift_layout;
      // Included layouts are fetched as plain View and checked for null before their binding class
      // wraps them.
      View giftLayoutView = rootView.findViewById(id);
      if (giftLayoutView == null) {
        break missingId;
      }
      // The nested bind runs at once, before any later lookup, so an exception it throws surfaces
      // here ahead of checks on the ids below.
      LiveGiftAmoutInfoBinding giftLayout = LiveGiftAmoutInfoBinding.bind(giftLayoutView);

      id = R.id.gift_lovest_layout;
      View giftLovestLayoutView = rootView.findViewById(id);
      if (giftLovestLayoutView == null) {
        break missingId;
      }
      LiveRoomLoveGiftBinding giftLovestLayout = LiveRoomLoveGiftBinding.bind(giftLovestLayoutView);

      id = R.id.gift_total_amount_anim;
      TextView giftTotalAmountAnim = (TextView) rootView.findViewById(id);
      if (giftTotalAmountAnim == null) {
        break missingId;
      }

      id = R.id.huangguanDown;
      ImageView huangguanDown = (ImageView) rootView.findViewById(id);
      if (huangguanDown == null) {
        break missingId;
      }

      id = R.id.huangguanUP;
      ImageView huangguanUP = (ImageView) rootView.findViewById(id);
      if (huangguanUP == null) {
        break missingId;
      }

      id = R.id.iv_live_host_headimage;
      CommonHeadImageView ivLiveHostHeadimage = (CommonHeadImageView) rootView.findViewById(id);
      if (ivLiveHostHeadimage == null) {
        break missingId;
      }

      id = R.id.iv_live_host_headimage_layout;
      FrameLayout ivLiveHostHeadimageLayout = (FrameLayout) rootView.findViewById(id);
      if (ivLiveHostHeadimageLayout == null) {
        break missingId;
      }

      id = R.id.iv_live_room_activity_snow_water_baby;
      ImageView ivLiveRoomActivitySnowWaterBaby = (ImageView) rootView.findViewById(id);
      if (ivLiveRoomActivitySnowWaterBaby == null) {
        break missingId;
      }

      id = R.id.landscape_gift_layout;
      LinearLayout landscapeGiftLayout = (LinearLayout) rootView.findViewById(id);
      if (landscapeGiftLayout == null) {
        break missingId;
      }

      id = R.id.liansheng_down_layout;
      LinearLayout lianshengDownLayout = (LinearLayout) rootView.findViewById(id);
      if (lianshengDownLayout == null) {
        break missingId;
      }

      id = R.id.liansheng_up_layout;
      LinearLayout lianshengUpLayout = (LinearLayout) rootView.findViewById(id);
      if (lianshengUpLayout == null) {
        break missingId;
      }

      // Checks go in the same order as the fields. When several views are missing, only the first
      // one in this sequence is reported.
      id = R.id.live_name_layout;
      LinearLayout liveNameLayout = (LinearLayout) rootView.findViewById(id);
      if (liveNameLayout == null) {
        break missingId;
      }

      id = R.id.live_room_mount;
      View liveRoomMountView = rootView.findViewById(id);
      if (liveRoomMountView == null) {
        break missingId;
      }
      LiveRoomMountBinding liveRoomMount = LiveRoomMountBinding.bind(liveRoomMountView);

      id = R.id.live_tag;
      TextView liveTag = (TextView) rootView.findViewById(id);
      if (liveTag == null) {
        break missingId;
      }

      // Takes the root itself with no lookup or null check, because rootView is required to be
      // non-null. If the root is not a RelativeLayout, this cast throws ClassCastException after
      // the eighteen earlier lookups have already passed.
      RelativeLayout liveVideoNamecard = (RelativeLayout) rootView;

      id = R.id.live_video_namecard_layout;
      FrameLayout liveVideoNamecardLayout = (FrameLayout) rootView.findViewById(id);
      if (liveVideoNamecardLayout == null) {
        break missingId;
      }

      id = R.id.live_video_namecrad_watch_btn;
      TextView liveVideoNamecradWatchBtn = (TextView) rootView.findViewById(id);
      if (liveVideoNamecradWatchBtn == null) {
        break missingId;
      }

      // Found by id like the others; a RelativeLayout under this id is required only because of
      // the cast.
      id = R.id.live_zhubo_info_layout;
      RelativeLayout liveZhuboInfoLayout = (RelativeLayout) rootView.findViewById(id);
      if (liveZhuboInfoLayout == null) {
        break missingId;
      }

      id = R.id.new_star_pk_countdown;
      TextView newStarPkCountdown = (TextView) rootView.findViewById(id);
      if (newStarPkCountdown == null) {
        break missingId;
      }

      // The down-side head image is looked up here, between the countdown and the PK root, in the
      // same order as the fields.
      id = R.id.new_star_pk_down_head;
      RoundedImageView newStarPkDownHead = (RoundedImageView) rootView.findViewById(id);
      if (newStarPkDownHead == null) {
        break missingId;
      }

      id = R.id.new_star_pk_root;
      RelativeLayout newStarPkRoot = (RelativeLayout) rootView.findViewById(id);
      if (newStarPkRoot == null) {
        break missingId;
      }

      id = R.id.new_star_pk_state_down_duanwei;
      TextView newStarPkStateDownDuanwei = (TextView) rootView.findViewById(id);
      if (newStarPkStateDownDuanwei == null) {
        break missingId;
      }

      id = R.id.new_star_pk_state_down_headtext;
      TextView newStarPkStateDownHeadtext = (TextView) rootView.findViewById(id);
      if (newStarPkStateDownHeadtext == null) {
        break missingId;
      }

      id = R.id.new_star_pk_state_down_jifen;
      TextView newStarPkStateDownJifen = (TextView) rootView.findViewById(id);
      if (newStarPkStateDownJifen == null) {
        break missingId;
      }

      id = R.id.new_star_pk_state_down_liansheng;
      TextView newStarPkStateDownLiansheng = (TextView) rootView.findViewById(id);
      if (newStarPkStateDownLiansheng == null) {
        break missingId;
      }

      id = R.id.new_star_pk_state_down_lianshengjifen;
      TextView newStarPkStateDownLianshengjifen = (TextView) rootView.findViewById(id);
      if (newStarPkStateDownLianshengjifen == null) {
        break missingId;
      }

      id = R.id.new_star_pk_state_down_lianshengjifen_text;
      TextView newStarPkStateDownLianshengjifenText = (TextView) rootView.findViewById(id);
      if (newStarPkStateDownLianshengjifenText == null) {
        break missingId;
      }

      id = R.id.new_star_pk_state_down_name;
      TextView newStarPkStateDownName = (TextView) rootView.findViewById(id);
      if (newStarPkStateDownName == null) {
        break missingId;
      }

      id = R.id.new_star_pk_state_down_xingguang;
      TextView newStarPkStateDownXingguang = (TextView) rootView.findViewById(id);
      if (newStarPkStateDownXingguang == null) {
        break missingId;
      }

      // The up-side state views follow the down-side ones. Each of the up and down sides has its
      // own id for every state field, and each is checked separately.
      id = R.id.new_star_pk_state_up_duanwei;
      TextView newStarPkStateUpDuanwei = (TextView) rootView.findViewById(id);
      if (newStarPkStateUpDuanwei == null) {
        break missingId;
      }

      id = R.id.new_star_pk_state_up_jifen;
      TextView newStarPkStateUpJifen = (TextView) rootView.findViewById(id);
      if (newStarPkStateUpJifen == null) {
        break missingId;
      }

      id = R.id.new_star_pk_state_up_liansheng;
      TextView newStarPkStateUpLiansheng = (TextView) rootView.findViewById(id);
      if (newStarPkStateUpLiansheng == null) {
        break missingId;
      }

      id = R.id.new_star_pk_state_up_lianshengjifen;
      TextView newStarPkStateUpLianshengjifen = (TextView) rootView.findViewById(id);
      if (newStarPkStateUpLianshengjifen == null) {
        break missingId;
      }

      id = R.id.new_star_pk_state_up_lianshengjifen_text;
      TextView newStarPkStateUpLianshengjifenText = (TextView) rootView.findViewById(id);
      if (newStarPkStateUpLianshengjifenText == null) {
        break missingId;
      }

      id = R.id.new_star_pk_state_up_xingguang;
      TextView newStarPkStateUpXingguang = (TextView) rootView.findViewById(id);
      if (newStarPkStateUpXingguang == null) {
        break missingId;
      }

      // The up-side head image, looked up after all the up-side state text views.
      id = R.id.new_star_pk_up_head;
      RoundedImageView newStarPkUpHead = (RoundedImageView) rootView.findViewById(id);
      if (newStarPkUpHead == null) {
        break missingId;
      }

      id = R.id.new_star_pk_up_head_text;
      TextView newStarPkUpHeadText = (TextView) rootView.findViewById(id);
      if (newStarPkUpHeadText == null) {
        break missingId;
      }

      id = R.id.new_star_pk_up_name;
      TextView newStarPkUpName = (TextView) rootView.findViewById(id);
      if (newStarPkUpName == null) {
        break missingId;
      }

      id = R.id.tv_live_host_name;
      TextView tvLiveHostName = (TextView) rootView.findViewById(id);
      if (tvLiveHostName == null) {
        break missingId;
      }

      id = R.id.up_head_layout;
      RelativeLayout upHeadLayout = (RelativeLayout) rootView.findViewById(id);
      if (upHeadLayout == null) {
        break missingId;
      }

      id = R.id.video_audience_count;
      TextView videoAudienceCount = (TextView) rootView.findViewById(id);
      if (videoAudienceCount == null) {
        break missingId;
      }

      // The second-to-last required id; any gap here is reported before week_star_rank_layout is
      // tried.
      id = R.id.video_live_audiences_list_layout;
      View videoLiveAudiencesListLayoutView = rootView.findViewById(id);
      if (videoLiveAudiencesListLayoutView == null) {
        break missingId;
      }
      // Wraps the audience list view in its binding only after the null check above, so bind never
      // receives null.
      LiveVideoAudienceListLayoutBinding videoLiveAudiencesListLayout = LiveVideoAudienceListLayoutBinding.bind(videoLiveAudiencesListLayoutView);

      id = R.id.week_star_rank_layout;
      View weekStarRankLayoutView = rootView.findViewById(id);
      if (weekStarRankLayoutView == null) {
        break missingId;
      }
      LiveRoomWeekStarRankBinding weekStarRankLayout = LiveRoomWeekStarRankBinding.bind(weekStarRankLayoutView);

      // Arguments are positional and many share the TextView type. Swapping two of them still
      // compiles but leaves fields pointing at the wrong views, so this order must match the
      // constructor's parameter list exactly.
      return new LiveVideoMainHeadBinding((RelativeLayout) rootView, containerView,
          dayRankEncourageTips, dayRankEncourageTipsLayout, discoverHotStarItemVip,
          downHeadLayout, giftLayout, giftLovestLayout, giftTotalAmountAnim, huangguanDown,
          huangguanUP, ivLiveHostHeadimage, ivLiveHostHeadimageLayout,
          ivLiveRoomActivitySnowWaterBaby, landscapeGiftLayout, lianshengDownLayout,
          lianshengUpLayout, liveNameLayout, liveRoomMount, liveTag, liveVideoNamecard,
          liveVideoNamecardLayout, liveVideoNamecradWatchBtn, liveZhuboInfoLayout, newStarPkCountdown,
          newStarPkDownHead, newStarPkRoot, newStarPkStateDownDuanwei, newStarPkStateDownHeadtext,
          newStarPkStateDownJifen, newStarPkStateDownLiansheng, newStarPkStateDownLianshengjifen,
          newStarPkStateDownLianshengjifenText, newStarPkStateDownName, newStarPkStateDownXingguang,
          newStarPkStateUpDuanwei, newStarPkStateUpJifen, newStarPkStateUpLiansheng,
          newStarPkStateUpLianshengjifen, newStarPkStateUpLianshengjifenText,
          newStarPkStateUpXingguang, newStarPkUpHead, newStarPkUpHeadText, newStarPkUpName,
          tvLiveHostName, upHeadLayout, videoAudienceCount, videoLiveAudiencesListLayout,
          weekStarRankLayout);
    }
    // Reached only through a break. For example, if every lookup through gift_layout succeeds but
    // gift_lovest_layout is absent, id holds R.id.gift_lovest_layout and this yields its full name
    // in package:type/entry form, ending in id/gift_lovest_layout. getResourceName throws
    // Resources.NotFoundException instead if the id is not in the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException carrying the resource name. Callers that want to tell a
    // missing view apart from other failures have only that message to go on.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
