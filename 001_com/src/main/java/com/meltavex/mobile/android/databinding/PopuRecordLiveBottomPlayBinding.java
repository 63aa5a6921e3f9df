/*
 * Wraps the layout R.layout.popu_record_live_bottom_play and exposes its RelativeLayout root,
 * seven ImageViews, five TextViews and one plain View as final fields. Both inflate overloads
 * build the view tree and pass it to bind. bind resolves all thirteen child ids in order, image
 * views first. It either constructs an instance with every field non-null or throws a
 * NullPointerException naming the first id that returned null. The constructor renames each view
 * from its iv_ or tv_record_live_bottom_more_popu_ id to a shorter field name.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class PopuRecordLiveBottomPlayBinding implements ViewBinding {
  /**
   * Returned by getRoot. It comes from casting the view passed to bind, which must therefore be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView anchorLineText;

  @NonNull
  public final TextView guessLyricsText;

  /**
   * ImageView and TextView fields are interleaved here. The constructor takes all seven ImageViews
   * before the five TextViews, which is the order in which bind looks them up.
   */
  @NonNull
  public final ImageView gashaponIcon;

  @NonNull
  public final ImageView houseOfCardsIcon;

  @NonNull
  public final TextView sendMoneyText;

  @NonNull
  public final TextView starlightPkText;

  @NonNull
  public final ImageView scratchIcon;

  @NonNull
  public final ImageView scratchNewIcon;

  @NonNull
  public final TextView tempMoreText;

  /**
   * Comes from R.id.v_record_live_bottom_play_popu_temp, the same id that
   * PopuNewStarpkBottomLayoutBinding binds to its own tempView. Each lookup is scoped to its own
   * root, so the two bindings do not interfere.
   */
  @NonNull
  public final View tempView;

  @NonNull
  public final ImageView treasureChestIcon;

  @NonNull
  public final ImageView treasureHuntIcon;

  @NonNull
  public final ImageView turntableIcon;

  /**
   * Seven parameters share the type ImageView and five share TextView. A swap within either group
   * at the call in bind still compiles but binds a field to the wrong view.
   */
  private PopuRecordLiveBottomPlayBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivRecordLiveBottomMorePopuGashapon,
      @NonNull ImageView ivRecordLiveBottomMorePopuHouseOfCards,
      @NonNull ImageView ivRecordLiveBottomMorePopuScratch,
      @NonNull ImageView ivRecordLiveBottomMorePopuScratchNew,
      @NonNull ImageView ivRecordLiveBottomMorePopuTreasureChest,
      @NonNull ImageView ivRecordLiveBottomMorePopuTreasureHunt,
      @NonNull ImageView ivRecordLiveBottomMorePopuTurntable,
      @NonNull TextView tvRecordLiveBottomMorePopuAnchorLine,
      @NonNull TextView tvRecordLiveBottomMorePopuGuessLyrics,
      @NonNull TextView tvRecordLiveBottomMorePopuSendMoney,
      @NonNull TextView tvRecordLiveBottomMorePopuStarlightPk,
      @NonNull TextView tvRecordLiveBottomMorePopuTempMore,
      @NonNull View vRecordLiveBottomPlayPopuTemp) {
    this.rootView = rootView;
    this.anchorLineText = tvRecordLiveBottomMorePopuAnchorLine;
    this.guessLyricsText = tvRecordLiveBottomMorePopuGuessLyrics;
    this.gashaponIcon = ivRecordLiveBottomMorePopuGashapon;
    this.houseOfCardsIcon = ivRecordLiveBottomMorePopuHouseOfCards;
    this.sendMoneyText = tvRecordLiveBottomMorePopuSendMoney;
    this.starlightPkText = tvRecordLiveBottomMorePopuStarlightPk;
    this.scratchIcon = ivRecordLiveBottomMorePopuScratch;
    this.scratchNewIcon = ivRecordLiveBottomMorePopuScratchNew;
    this.tempMoreText = tvRecordLiveBottomMorePopuTempMore;
    this.tempView = vRecordLiveBottomPlayPopuTemp;
    this.treasureChestIcon = ivRecordLiveBottomMorePopuTreasureChest;
    this.treasureHuntIcon = ivRecordLiveBottomMorePopuTreasureHunt;
    this.turntableIcon = ivRecordLiveBottomMorePopuTurntable;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopuRecordLiveBottomPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopuRecordLiveBottomPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root itself. The manual addView below means attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.popu_record_live_bottom_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopuRecordLiveBottomPlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Setting id before each lookup means the error path reports exactly the first null result.
      // For example, if gashapon and house_of_cards are found but scratch is missing, the message
      // names R.id.iv_record_live_bottom_more_popu_scratch.
      id = R.id.iv_record_live_bottom_more_popu_gashapon;
      // A view of a different type under this id throws ClassCastException rather than producing
      // the missing-id message.
      ImageView ivRecordLiveBottomMorePopuGashapon = (ImageView) rootView.findViewById(id);
      if (ivRecordLiveBottomMorePopuGashapon == null) {
        break missingId;
      }

      id = R.id.iv_record_live_bottom_more_popu_house_of_cards;
      ImageView ivRecordLiveBottomMorePopuHouseOfCards = (ImageView) rootView.findViewById(id);
      if (ivRecordLiveBottomMorePopuHouseOfCards == null) {
        break missingId;
      }

      id = R.id.iv_record_live_bottom_more_popu_scratch;
      ImageView ivRecordLiveBottomMorePopuScratch = (ImageView) rootView.findViewById(id);
      if (ivRecordLiveBottomMorePopuScratch == null) {
        break missingId;
      }

      id = R.id.iv_record_live_bottom_more_popu_scratch_new;
      ImageView ivRecordLiveBottomMorePopuScratchNew = (ImageView) rootView.findViewById(id);
      if (ivRecordLiveBottomMorePopuScratchNew == null) {
        break missingId;
      }

      id = R.id.iv_record_live_bottom_more_popu_treasure_chest;
      ImageView ivRecordLiveBottomMorePopuTreasureChest = (ImageView) rootView.findViewById(id);
      if (ivRecordLiveBottomMorePopuTreasureChest == null) {
        break missingId;
      }

      id = R.id.iv_record_live_bottom_more_popu_treasure_hunt;
      ImageView ivRecordLiveBottomMorePopuTreasureHunt = (ImageView) rootView.findViewById(id);
      if (ivRecordLiveBottomMorePopuTreasureHunt == null) {
        break missingId;
      }

      id = R.id.iv_record_live_bottom_more_popu_turntable;
      ImageView ivRecordLiveBottomMorePopuTurntable = (ImageView) rootView.findViewById(id);
      if (ivRecordLiveBottomMorePopuTurntable == null) {
        break missingId;
      }

      id = R.id.tv_record_live_bottom_more_popu_anchor_line;
      TextView tvRecordLiveBottomMorePopuAnchorLine = (TextView) rootView.findViewById(id);
      if (tvRecordLiveBottomMorePopuAnchorLine == null) {
        break missingId;
      }

      id = R.id.tv_record_live_bottom_more_popu_guess_lyrics;
      TextView tvRecordLiveBottomMorePopuGuessLyrics = (TextView) rootView.findViewById(id);
      if (tvRecordLiveBottomMorePopuGuessLyrics == null) {
        break missingId;
      }

      id = R.id.tv_record_live_bottom_more_popu_send_money;
      TextView tvRecordLiveBottomMorePopuSendMoney = (TextView) rootView.findViewById(id);
      if (tvRecordLiveBottomMorePopuSendMoney == null) {
        break missingId;
      }

      id = R.id.tv_record_live_bottom_more_popu_starlight_pk;
      TextView tvRecordLiveBottomMorePopuStarlightPk = (TextView) rootView.findViewById(id);
      if (tvRecordLiveBottomMorePopuStarlightPk == null) {
        break missingId;
      }

      id = R.id.tv_record_live_bottom_more_popu_temp_more;
      TextView tvRecordLiveBottomMorePopuTempMore = (TextView) rootView.findViewById(id);
      if (tvRecordLiveBottomMorePopuTempMore == null) {
        break missingId;
      }

      // The last lookup applies no cast, so any view type under this id is accepted.
      id = R.id.v_record_live_bottom_play_popu_temp;
      View vRecordLiveBottomPlayPopuTemp = rootView.findViewById(id);
      if (vRecordLiveBottomPlayPopuTemp == null) {
        break missingId;
      }

      // The argument order must match the constructor's, with the seven ImageViews first, then the
      // five TextViews, then the plain View.
      return new PopuRecordLiveBottomPlayBinding((RelativeLayout) rootView,
          ivRecordLiveBottomMorePopuGashapon, ivRecordLiveBottomMorePopuHouseOfCards,
          ivRecordLiveBottomMorePopuScratch, ivRecordLiveBottomMorePopuScratchNew,
          ivRecordLiveBottomMorePopuTreasureChest, ivRecordLiveBottomMorePopuTreasureHunt,
          ivRecordLiveBottomMorePopuTurntable, tvRecordLiveBottomMorePopuAnchorLine,
          tvRecordLiveBottomMorePopuGuessLyrics, tvRecordLiveBottomMorePopuSendMoney,
          tvRecordLiveBottomMorePopuStarlightPk, tvRecordLiveBottomMorePopuTempMore,
          vRecordLiveBottomPlayPopuTemp);
    }
    // getResourceName turns the failing int id into its full resource name. It throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
