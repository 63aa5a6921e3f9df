/*
 * Holds typed references to the views of the profile_details_2015 layout, so that each view is
 * looked up by ID once rather than on every use. inflate builds the view tree from that layout
 * resource, adds it to a parent if asked, and passes the root to bind. bind resolves each required
 * ID in a fixed order and either builds an instance or throws an exception naming the first ID it
 * could not find. The view at top_view is wrapped in its own ProfileHeadreLayoutNewBinding. Every
 * field is final and is set only by the private constructor, so instances come only from bind or
 * inflate.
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
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.view.SelectorImageView;

/**
 * Implements ViewBinding, which requires getRoot. Every public field is non-null once an instance
 * exists, because bind returns only after each lookup has succeeded.
 */
public final class ProfileDetails2015Binding implements ViewBinding {
  /**
   * The root of the layout. bind casts the root to FrameLayout for this field and for
   * profile2015DetailsScrollView, so both fields refer to the same object.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The fields are public and final, so callers read the views directly, and a field can never be
   * pointed at a different view after construction.
   */
  @NonNull
  public final RelativeLayout askVjLayout;

  @NonNull
  public final ImageView bottomLine;

  @NonNull
  public final TextView fensiText;

  /**
   * Typed as plain View, like vjDivider, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View giftDivider;

  @NonNull
  public final FrameLayout headFrame;

  @NonNull
  public final ImageView isHaveNewgiftFlag;

  @NonNull
  public final TextView liveLevel;

  @NonNull
  public final RelativeLayout myPrivateGiftLayout;

  @NonNull
  public final RelativeLayout myZan;

  @NonNull
  public final TextView myZanNum;

  @NonNull
  public final TextView myZanText;

  /**
   * This is not a child found by ID. It is the root view itself, cast in bind, so it is the same
   * object that getRoot returns.
   */
  @NonNull
  public final FrameLayout profile2015DetailsScrollView;

  @NonNull
  public final RelativeLayout profileDetailPersonalDataNotCompleteLayout;

  @NonNull
  public final TextView profileDetailPersonalDataNotCompleteTv;

  @NonNull
  public final LinearLayout profileDetails2015AddInfoTextLayout;

  @NonNull
  public final TextView profileDetails2015Coin;

  @NonNull
  public final LinearLayout profileDetails2015CoinLayout;

  @NonNull
  public final TextView profileDetails2015DiscountNearby;

  @NonNull
  public final LinearLayout profileDetails2015DiscountNearbyLayout;

  @NonNull
  public final LinearLayout profileDetails2015EmoticonMarketLayout;

  /**
   * The view type is declared in this app's img.recycling.view package, as are
   * profileDetails2015ThemeMarketNewFlag and profileVipview. Only the class type is fixed here.
   */
  @NonNull
  public final AutoAttachRecyclingImageView profileDetails2015EmoticonMarketNewFlag;

  @NonNull
  public final TextView profileDetails2015EmoticonText;

  @NonNull
  public final ImageView profileDetails2015EnterIcon;

  @NonNull
  public final RelativeLayout profileDetails2015FensiLayout;

  @NonNull
  public final LinearLayout profileDetails2015LevelDescriptionLayout;

  @NonNull
  public final LinearLayout profileDetails2015MessageLayout;

  @NonNull
  public final ImageView profileDetails2015MessageNewFlag;

  @NonNull
  public final LinearLayout profileDetails2015MessageSettingLayout;

  @NonNull
  public final LinearLayout profileDetails2015Name;

  @NonNull
  public final TextView profileDetails2015NameText;

  @NonNull
  public final LinearLayout profileDetails2015NameTextLayout;

  /**
   * SelectorImageView comes from this app's view package. The field stores only the reference that
   * bind found.
   */
  @NonNull
  public final SelectorImageView profileDetails2015NewUserSignInIv;

  @NonNull
  public final TextView profileDetails2015NewfriendNum;

  /**
   * RoundedImageView is used here and for profileRedInfo. bind requires the view at each ID to be
   * of this type, or the assignment from findViewById fails.
   */
  @NonNull
  public final RoundedImageView profileDetails2015Photo;

  @NonNull
  public final RelativeLayout profileDetails2015PhotoNameAddInfoLayout;

  @NonNull
  public final LinearLayout profileDetails2015RecommendGameLayout;

  @NonNull
  public final ImageView profileDetails2015RelationsIv;

  @NonNull
  public final LinearLayout profileDetails2015RelationsLayout;

  @NonNull
  public final TextView profileDetails2015RelationsNumberText;

  @NonNull
  public final TextView profileDetails2015RelationsTextview;

  @NonNull
  public final LinearLayout profileDetails2015ThemeMarketLayout;

  @NonNull
  public final AutoAttachRecyclingImageView profileDetails2015ThemeMarketNewFlag;

  @NonNull
  public final TextView profileDetails2015ThemeText;

  @NonNull
  public final TextView profileDetails2015VipCenter;

  @NonNull
  public final LinearLayout profileDetails2015VipCenterLayout;

  @NonNull
  public final RoundedImageView profileRedInfo;

  @NonNull
  public final AutoAttachRecyclingImageView profileVipview;

  @NonNull
  public final RelativeLayout renrenStickLayout;

  @NonNull
  public final TextView renrenStickText;

  @NonNull
  public final LinearLayout renrenVipLayout;

  @NonNull
  public final TextView renrenVipText;

  /**
   * This field holds a nested binding object, not a View. The views under top_view are reached
   * through that binding's own members.
   */
  @NonNull
  public final ProfileHeadreLayoutNewBinding topView;

  @NonNull
  public final TextView tvFensiNum;

  /**
   * A plain View, like giftDivider, found by the vj_divider ID. It is the last lookup in bind.
   */
  @NonNull
  public final View vjDivider;

  /**
   * Private so that instances come only from bind, which checks every view for null first. Many
   * parameters share a type (TextView, LinearLayout), so passing two of them in swapped order
   * would still compile but would wire the wrong view to each field. The argument order in bind
   * must follow this list exactly.
   */
  private ProfileDetails2015Binding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout askVjLayout, @NonNull ImageView bottomLine,
      @NonNull TextView fensiText, @NonNull View giftDivider, @NonNull FrameLayout headFrame,
      @NonNull ImageView isHaveNewgiftFlag, @NonNull TextView liveLevel,
      @NonNull RelativeLayout myPrivateGiftLayout, @NonNull RelativeLayout myZan,
      @NonNull TextView myZanNum, @NonNull TextView myZanText, @NonNull FrameLayout profile2015DetailsScrollView,
      @NonNull RelativeLayout profileDetailPersonalDataNotCompleteLayout,
      @NonNull TextView profileDetailPersonalDataNotCompleteTv,
      @NonNull LinearLayout profileDetails2015AddInfoTextLayout, @NonNull TextView profileDetails2015Coin,
      @NonNull LinearLayout profileDetails2015CoinLayout,
      @NonNull TextView profileDetails2015DiscountNearby,
      @NonNull LinearLayout profileDetails2015DiscountNearbyLayout,
      @NonNull LinearLayout profileDetails2015EmoticonMarketLayout,
      @NonNull AutoAttachRecyclingImageView profileDetails2015EmoticonMarketNewFlag,
      @NonNull TextView profileDetails2015EmoticonText, @NonNull ImageView profileDetails2015EnterIcon,
      @NonNull RelativeLayout profileDetails2015FensiLayout,
      @NonNull LinearLayout profileDetails2015LevelDescriptionLayout,
      @NonNull LinearLayout profileDetails2015MessageLayout,
      @NonNull ImageView profileDetails2015MessageNewFlag,
      @NonNull LinearLayout profileDetails2015MessageSettingLayout,
      @NonNull LinearLayout profileDetails2015Name, @NonNull TextView profileDetails2015NameText,
      @NonNull LinearLayout profileDetails2015NameTextLayout,
      @NonNull SelectorImageView profileDetails2015NewUserSignInIv,
      @NonNull TextView profileDetails2015NewfriendNum, @NonNull RoundedImageView profileDetails2015Photo,
      @NonNull RelativeLayout profileDetails2015PhotoNameAddInfoLayout,
      @NonNull LinearLayout profileDetails2015RecommendGameLayout,
      @NonNull ImageView profileDetails2015RelationsIv,
      @NonNull LinearLayout profileDetails2015RelationsLayout,
      @NonNull TextView profileDetails2015RelationsNumberText,
      @NonNull TextView profileDetails2015RelationsTextview,
      @NonNull LinearLayout profileDetails2015ThemeMarketLayout,
      @NonNull AutoAttachRecyclingImageView profileDetails2015ThemeMarketNewFlag,
      @NonNull TextView profileDetails2015ThemeText, @NonNull TextView profileDetails2015VipCenter,
      @NonNull LinearLayout profileDetails2015VipCenterLayout,
      @NonNull RoundedImageView profileRedInfo, @NonNull AutoAttachRecyclingImageView profileVipview,
      @NonNull RelativeLayout renrenStickLayout, @NonNull TextView renrenStickText,
      @NonNull LinearLayout renrenVipLayout, @NonNull TextView renrenVipText,
      @NonNull ProfileHeadreLayoutNewBinding topView, @NonNull TextView tvFensiNum,
      @NonNull View vjDivider) {
    // The constructor only stores references and performs no null checks, because bind has already
    // rejected every missing view before it gets here.
    this.rootView = rootView;
    this.askVjLayout = askVjLayout;
    this.bottomLine = bottomLine;
    this.fensiText = fensiText;
    this.giftDivider = giftDivider;
    this.headFrame = headFrame;
    this.isHaveNewgiftFlag = isHaveNewgiftFlag;
    this.liveLevel = liveLevel;
    this.myPrivateGiftLayout = myPrivateGiftLayout;
    this.myZan = myZan;
    this.myZanNum = myZanNum;
    this.myZanText = myZanText;
    this.profile2015DetailsScrollView = profile2015DetailsScrollView;
    this.profileDetailPersonalDataNotCompleteLayout = profileDetailPersonalDataNotCompleteLayout;
    this.profileDetailPersonalDataNotCompleteTv = profileDetailPersonalDataNotCompleteTv;
    this.profileDetails2015AddInfoTextLayout = profileDetails2015AddInfoTextLayout;
    this.profileDetails2015Coin = profileDetails2015Coin;
    this.profileDetails2015CoinLayout = profileDetails2015CoinLayout;
    this.profileDetails2015DiscountNearby = profileDetails2015DiscountNearby;
    this.profileDetails2015DiscountNearbyLayout = profileDetails2015DiscountNearbyLayout;
    this.profileDetails2015EmoticonMarketLayout = profileDetails2015EmoticonMarketLayout;
    this.profileDetails2015EmoticonMarketNewFlag = profileDetails2015EmoticonMarketNewFlag;
    this.profileDetails2015EmoticonText = profileDetails2015EmoticonText;
    this.profileDetails2015EnterIcon = profileDetails2015EnterIcon;
    this.profileDetails2015FensiLayout = profileDetails2015FensiLayout;
    this.profileDetails2015LevelDescriptionLayout = profileDetails2015LevelDescriptionLayout;
    this.profileDetails2015MessageLayout = profileDetails2015MessageLayout;
    this.profileDetails2015MessageNewFlag = profileDetails2015MessageNewFlag;
    this.profileDetails2015MessageSettingLayout = profileDetails2015MessageSettingLayout;
    this.profileDetails2015Name = profileDetails2015Name;
    this.profileDetails2015NameText = profileDetails2015NameText;
    this.profileDetails2015NameTextLayout = profileDetails2015NameTextLayout;
    this.profileDetails2015NewUserSignInIv = profileDetails2015NewUserSignInIv;
    this.profileDetails2015NewfriendNum = profileDetails2015NewfriendNum;
    this.profileDetails2015Photo = profileDetails2015Photo;
    this.profileDetails2015PhotoNameAddInfoLayout = profileDetails2015PhotoNameAddInfoLayout;
    this.profileDetails2015RecommendGameLayout = profileDetails2015RecommendGameLayout;
    this.profileDetails2015RelationsIv = profileDetails2015RelationsIv;
    this.profileDetails2015RelationsLayout = profileDetails2015RelationsLayout;
    this.profileDetails2015RelationsNumberText = profileDetails2015RelationsNumberText;
    this.profileDetails2015RelationsTextview = profileDetails2015RelationsTextview;
    this.profileDetails2015ThemeMarketLayout = profileDetails2015ThemeMarketLayout;
    this.profileDetails2015ThemeMarketNewFlag = profileDetails2015ThemeMarketNewFlag;
    this.profileDetails2015ThemeText = profileDetails2015ThemeText;
    this.profileDetails2015VipCenter = profileDetails2015VipCenter;
    this.profileDetails2015VipCenterLayout = profileDetails2015VipCenterLayout;
    this.profileRedInfo = profileRedInfo;
    this.profileVipview = profileVipview;
    this.renrenStickLayout = renrenStickLayout;
    this.renrenStickText = renrenStickText;
    this.renrenVipLayout = renrenVipLayout;
    this.renrenVipText = renrenVipText;
    this.topView = topView;
    this.tvFensiNum = tvFensiNum;
    this.vjDivider = vjDivider;
  }

  /**
   * Satisfies ViewBinding with the FrameLayout type, so callers get the concrete root type without
   * casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the root stored at construction. When inflate ran with attachToParent false, this is
    // the view the caller still has to place in a hierarchy.
    return rootView;
  }

  /**
   * Convenience form with no parent and no attachment. The root's layout_ attributes are not
   * resolved against any parent, and the caller must add getRoot() somewhere itself.
   */
  @NonNull
  public static ProfileDetails2015Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the three-argument form with a null parent and false, so parent.addView is
    // never reached on this path.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: if attachToParent is true, parent must be non-null, because addView is called on
   * it directly.
   */
  @NonNull
  public static ProfileDetails2015Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the layout root rather than
    // the parent. bind needs that, because it casts this view to FrameLayout. The parent, when
    // given, is used only to build LayoutParams for the root.
    View root = inflater.inflate(R.layout.profile_details_2015, parent, false);
    if (attachToParent) {
      // The child is added with the LayoutParams that inflation generated from parent. Those
      // params are why parent is passed to inflate even though attachment happens here.
      parent.addView(root);
    }
    // bind performs all the ID checks, so an inflated layout missing a required view fails here
    // rather than inside inflate.
    return bind(root);
  }

  /**
   * Precondition: rootView must be a FrameLayout whose tree contains every ID looked up below. A
   * missing ID ends in a NullPointerException that names it. A root of another type fails at the
   * cast to FrameLayout, but only after the first eleven lookups have succeeded.
   */
  @NonNull
  public static ProfileDetails2015Binding bind(@NonNull View rootView) {
    // Holds the most recently requested resource ID, so that after any break it identifies the
    // view that was not found.
    int id;
    // Labeled block: any failed lookup breaks out to the throw after the block. The return inside
    // the block is the only normal way out of the method.
    missingId: {
      // Lookups run in field-name order, and the first miss decides the error message. For
      // example, if both bottom_line and vj_divider were absent, the message would name only
      // bottom_line, because bottom_line is checked first.
      id = R.id.ask_vj_layout;
      // findViewById checks the root and all its descendants, so the view may be nested at any
      // depth. It returns a single match even if an ID appears more than once.
      RelativeLayout askVjLayout = rootView.findViewById(id);
      if (askVjLayout == null) {
        break missingId;
      }

      id = R.id.bottom_line;
      ImageView bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.fensi_text;
      TextView fensiText = rootView.findViewById(id);
      if (fensiText == null) {
        break missingId;
      }

      id = R.id.gift_divider;
      View giftDivider = rootView.findViewById(id);
      if (giftDivider == null) {
        break missingId;
      }

      id = R.id.head_frame;
      FrameLayout headFrame = rootView.findViewById(id);
      if (headFrame == null) {
        break missingId;
      }

      id = R.id.is_have_newgift_flag;
      ImageView isHaveNewgiftFlag = rootView.findViewById(id);
      if (isHaveNewgiftFlag == null) {
        break missingId;
      }

      id = R.id.live_level;
      TextView liveLevel = rootView.findViewById(id);
      if (liveLevel == null) {
        break missingId;
      }

      id = R.id.my_private_gift_layout;
      RelativeLayout myPrivateGiftLayout = rootView.findViewById(id);
      if (myPrivateGiftLayout == null) {
        break missingId;
      }

      id = R.id.my_zan;
      RelativeLayout myZan = rootView.findViewById(id);
      if (myZan == null) {
        break missingId;
      }

      id = R.id.my_zan_num;
      TextView myZanNum = rootView.findViewById(id);
      if (myZanNum == null) {
        break missingId;
      }

      id = R.id.my_zan_text;
      TextView myZanText = rootView.findViewById(id);
      if (myZanText == null) {
        break missingId;
      }

      // No lookup takes place here and id is not updated. If rootView is not a FrameLayout, a
      // ClassCastException is thrown at this line instead of the missing-ID exception.
      FrameLayout profile2015DetailsScrollView = (FrameLayout) rootView;

      id = R.id.profile_detail_personal_data_not_complete_layout;
      RelativeLayout profileDetailPersonalDataNotCompleteLayout = rootView.findViewById(id);
      if (profileDetailPersonalDataNotCompleteLayout == null) {
        break missingId;
      }

      id = R.id.profile_detail_personal_data_not_complete_tv;
      TextView profileDetailPersonalDataNotCompleteTv = rootView.findViewById(id);
      if (profileDetailPersonalDataNotCompleteTv == null) {
        break missingId;
      }

      id = R.id.profile_details_2015_add_info_text_layout;
      LinearLayout profileDetails2015AddInfoTextLayout = rootView.findViewById(id);
      if (profileDetails2015AddInfoTextLayout == null) {
        break missingId;
      }

      id = R.id.profile_details_2015_coin;
      TextView profileDetails2015Coin = rootView.findViewById(id);
      if (profileDetails2015Coin == null) {
        break missingId;
      }

      id = R.id.profile_details_2015_coin_layout;
      LinearLayout profileDetails2015CoinLayout = rootView.findViewById(id);
      if (profileDetails2015CoinLayout == null) {
        break missingId;
      }

      id = R.id.profile_details_2015_discount_nearby;
      TextView profileDetails2015DiscountNearby = rootView.findViewById(id);
      if (profileDetails2015DiscountNearby == null) {
        break missingId;
      }

      id = R.id.profile_details_2015_discount_nearby_layout;
      LinearLayout profileDetails2015DiscountNearbyLayout = rootView.findViewById(id);
      if (profileDetails2015DiscountNearbyLayout == null) {
        break missingId;
      }

      // The ID names must match the layout resource exactly, including the capital L in names such
      // as profile_details_2015_emoticon_market_Layout. The R.id constants are named after those
      // resource entries.
      id = R.id.profile_details_2015_emoticon_market_Layout;
      LinearLayout profileDetails2015EmoticonMarketLayout = rootView.findViewById(id);
      if (profileDetails2015EmoticonMarketLayout == null) {
        break missingId;
      }

      id = R.id.profile_details_2015_emoticon_market_new_flag;
      AutoAttachRecyclingImageView profileDetails2015EmoticonMarketNewFlag = rootView.findViewById(id);
      if (profileDetails2015EmoticonMarketNewFlag == null) {
        break missingId;
      }

      id = R.id.profile_details_2015_emoticon_text;
      TextView profileDetails2015EmoticonText = rootView.findViewById(id);
      if (profileDetails2015EmoticonText == null) {
        break missingId;
      }

      id = R.id.profile_details_2015_enter_icon;
      ImageView profileDetails2015EnterIcon = rootView.findViewById(id);
      if (profileDetails2015EnterIcon == null) {
        break missingId;
      }

      // Another ID with a capital L, as are those at photo_name_add_info_Layout and
      // theme_market_Layout. Renaming one in the layout requires changing the constant here too.
      id = R.id.profile_details_2015_fensi_Layout;
      RelativeLayout profileDetails2015FensiLayout = rootView.findViewById(id);
      if (profileDetails2015FensiLayout == null) {
        break missingId;
      }

      id = R.id.profile_details_2015_level_description_layout;
      LinearLayout profileDetails2015LevelDescriptionLayout = rootView.findViewById(id);
      if (profileDetails2015LevelDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.profile_details_2015_message_layout;
      LinearLayout profileDetails2015MessageLayout = rootView.findViewById(id);
      if (profileDetails2015MessageLayout == null) {
        break missingId;
      }

      id = R.id.profile_details_2015_message_new_flag;
      ImageView profileDetails2015MessageNewFlag = rootView.findViewById(id);
      if (profileDetails2015MessageNewFlag == null) {
        break missingId;
      }

      id = R.id.profile_details_2015_message_setting_layout;
      LinearLayout profileDetails2015MessageSettingLayout = rootView.findViewById(id);
      if (profileDetails2015MessageSettingLayout == null) {
        break missingId;
      }

      id = R.id.profile_details_2015_name;
      LinearLayout profileDetails2015Name = rootView.findViewById(id);
      if (profileDetails2015Name == null) {
        break missingId;
      }

      id = R.id.profile_details_2015_name_text;
      TextView profileDetails2015NameText = rootView.findViewById(id);
      if (profileDetails2015NameText == null) {
        break missingId;
      }

      id = R.id.profile_details_2015_name_text_layout;
      LinearLayout profileDetails2015NameTextLayout = rootView.findViewById(id);
      if (profileDetails2015NameTextLayout == null) {
        break missingId;
      }

      id = R.id.profile_details_2015_new_user_sign_in_iv;
      SelectorImageView profileDetails2015NewUserSignInIv = rootView.findViewById(id);
      if (profileDetails2015NewUserSignInIv == null) {
        break missingId;
      }

      id = R.id.profile_details_2015_newfriend_num;
      TextView profileDetails2015NewfriendNum = rootView.findViewById(id);
      if (profileDetails2015NewfriendNum == null) {
        break missingId;
      }

      id = R.id.profile_details_2015_photo;
      RoundedImageView profileDetails2015Photo = rootView.findViewById(id);
      if (profileDetails2015Photo == null) {
        break missingId;
      }

      // This layout is a RelativeLayout, unlike the LinearLayout holders of the same family. If
      // the XML changes the tag, the type here and in the field must change with it.
      id = R.id.profile_details_2015_photo_name_add_info_Layout;
      RelativeLayout profileDetails2015PhotoNameAddInfoLayout = rootView.findViewById(id);
      if (profileDetails2015PhotoNameAddInfoLayout == null) {
        break missingId;
      }

      id = R.id.profile_details_2015_recommend_game_layout;
      LinearLayout profileDetails2015RecommendGameLayout = rootView.findViewById(id);
      if (profileDetails2015RecommendGameLayout == null) {
        break missingId;
      }

      id = R.id.profile_details_2015_relations_iv;
      ImageView profileDetails2015RelationsIv = rootView.findViewById(id);
      if (profileDetails2015RelationsIv == null) {
        break missingId;
      }

      id = R.id.profile_details_2015_relations_layout;
      LinearLayout profileDetails2015RelationsLayout = rootView.findViewById(id);
      if (profileDetails2015RelationsLayout == null) {
        break missingId;
      }

      id = R.id.profile_details_2015_relations_number_text;
      TextView profileDetails2015RelationsNumberText = rootView.findViewById(id);
      if (profileDetails2015RelationsNumberText == null) {
        break missingId;
      }

      id = R.id.profile_details_2015_relations_textview;
      TextView profileDetails2015RelationsTextview = rootView.findViewById(id);
      if (profileDetails2015RelationsTextview == null) {
        break missingId;
      }

      id = R.id.profile_details_2015_theme_market_Layout;
      LinearLayout profileDetails2015ThemeMarketLayout = rootView.findViewById(id);
      if (profileDetails2015ThemeMarketLayout == null) {
        break missingId;
      }

      id = R.id.profile_details_2015_theme_market_new_flag;
      AutoAttachRecyclingImageView profileDetails2015ThemeMarketNewFlag = rootView.findViewById(id);
      if (profileDetails2015ThemeMarketNewFlag == null) {
        break missingId;
      }

      id = R.id.profile_details_2015_theme_text;
      TextView profileDetails2015ThemeText = rootView.findViewById(id);
      if (profileDetails2015ThemeText == null) {
        break missingId;
      }

      id = R.id.profile_details_2015_vip_center;
      TextView profileDetails2015VipCenter = rootView.findViewById(id);
      if (profileDetails2015VipCenter == null) {
        break missingId;
      }

      id = R.id.profile_details_2015_vip_center_layout;
      LinearLayout profileDetails2015VipCenterLayout = rootView.findViewById(id);
      if (profileDetails2015VipCenterLayout == null) {
        break missingId;
      }

      id = R.id.profile_red_info;
      RoundedImageView profileRedInfo = rootView.findViewById(id);
      if (profileRedInfo == null) {
        break missingId;
      }

      id = R.id.profile_vipview;
      AutoAttachRecyclingImageView profileVipview = rootView.findViewById(id);
      if (profileVipview == null) {
        break missingId;
      }

      id = R.id.renren_stick_layout;
      RelativeLayout renrenStickLayout = rootView.findViewById(id);
      if (renrenStickLayout == null) {
        break missingId;
      }

      id = R.id.renren_stick_text;
      TextView renrenStickText = rootView.findViewById(id);
      if (renrenStickText == null) {
        break missingId;
      }

      id = R.id.renren_vip_layout;
      LinearLayout renrenVipLayout = rootView.findViewById(id);
      if (renrenVipLayout == null) {
        break missingId;
      }

      id = R.id.renren_vip_text;
      TextView renrenVipText = rootView.findViewById(id);
      if (renrenVipText == null) {
        break missingId;
      }

      // The included header is found as a plain View first, so the null check can go through the
      // same missingId path as every other view.
      id = R.id.top_view;
      View topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }
      // The nested binding does its own lookups inside the included layout. Anything it raises
      // comes straight out of that call, before tv_fensi_num and vj_divider are checked, and not
      // through the missingId message here.
      ProfileHeadreLayoutNewBinding binding_topView = ProfileHeadreLayoutNewBinding.bind(topView);

      // Reached only when the nested binding was created. The next two lookups follow the same
      // find-then-break pattern.
      id = R.id.tv_fensi_num;
      TextView tvFensiNum = rootView.findViewById(id);
      if (tvFensiNum == null) {
        break missingId;
      }

      id = R.id.vj_divider;
      View vjDivider = rootView.findViewById(id);
      if (vjDivider == null) {
        break missingId;
      }

      // rootView is passed twice, once cast here and once as profile2015DetailsScrollView from the
      // earlier cast. binding_topView fills the topView parameter, not the raw View.
      return new ProfileDetails2015Binding((FrameLayout) rootView, askVjLayout, bottomLine,
          fensiText, giftDivider, headFrame, isHaveNewgiftFlag, liveLevel, myPrivateGiftLayout,
          myZan, myZanNum, myZanText, profile2015DetailsScrollView,
          profileDetailPersonalDataNotCompleteLayout, profileDetailPersonalDataNotCompleteTv,
          profileDetails2015AddInfoTextLayout, profileDetails2015Coin, profileDetails2015CoinLayout,
          profileDetails2015DiscountNearby, profileDetails2015DiscountNearbyLayout,
          profileDetails2015EmoticonMarketLayout, profileDetails2015EmoticonMarketNewFlag,
          profileDetails2015EmoticonText, profileDetails2015EnterIcon, profileDetails2015FensiLayout,
          profileDetails2015LevelDescriptionLayout, profileDetails2015MessageLayout,
          profileDetails2015MessageNewFlag, profileDetails2015MessageSettingLayout,
          profileDetails2015Name, profileDetails2015NameText, profileDetails2015NameTextLayout,
          profileDetails2015NewUserSignInIv, profileDetails2015NewfriendNum, profileDetails2015Photo,
          profileDetails2015PhotoNameAddInfoLayout, profileDetails2015RecommendGameLayout,
          profileDetails2015RelationsIv, profileDetails2015RelationsLayout,
          profileDetails2015RelationsNumberText, profileDetails2015RelationsTextview,
          profileDetails2015ThemeMarketLayout, profileDetails2015ThemeMarketNewFlag,
          profileDetails2015ThemeText, profileDetails2015VipCenter, profileDetails2015VipCenterLayout,
          profileRedInfo, profileVipview, renrenStickLayout, renrenStickText, renrenVipLayout,
          renrenVipText, binding_topView, tvFensiNum, vjDivider);
    }
    // Reached only through a break, when id still holds the ID that failed. getResourceName turns
    // the integer into the package:type/entry form, such as a name ending in id/bottom_line, so
    // the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException rather than returning null, so the @NonNull return of bind holds
    // on every normal return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
