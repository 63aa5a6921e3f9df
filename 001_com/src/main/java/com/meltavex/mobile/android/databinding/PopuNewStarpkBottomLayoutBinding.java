/*
 * Binds the layout R.layout.popu_new_starpk_bottom_layout to seven child-view fields plus its
 * RelativeLayout root. The inflate overloads create the view tree and hand it to bind. bind
 * resolves each child by id in a fixed order and either builds an instance whose fields are all
 * non-null or throws on the first id it cannot find. Several fields have names that differ from
 * their ids, and the private constructor does that mapping.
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
import com.meltavex.mobile.android.view.HorizontalListView;

public final class PopuNewStarpkBottomLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the ImageView found under R.id.cancle. The constructor parameter keeps that spelling;
   * the field is named cancel.
   */
  @NonNull
  public final ImageView cancel;

  /**
   * Holds the TextView with id R.id.empty.
   */
  @NonNull
  public final TextView emptyText;

  @NonNull
  public final HorizontalListView horizontalListView;

  /**
   * Holds the ImageView with id R.id.setting.
   */
  @NonNull
  public final ImageView settingIcon;

  @NonNull
  public final RelativeLayout suijiPkLayout;

  @NonNull
  public final TextView suijiText;

  /**
   * Holds the view with id R.id.v_record_live_bottom_play_popu_temp. bind applies no cast to it,
   * so a view of any type under that id is accepted.
   */
  @NonNull
  public final View tempView;

  private PopuNewStarpkBottomLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cancle, @NonNull TextView empty,
      @NonNull HorizontalListView horizontalListView, @NonNull ImageView setting,
      @NonNull RelativeLayout suijiPk, @NonNull TextView suijiText,
      @NonNull View vRecordLiveBottomPlayPopuTemp) {
    this.rootView = rootView;
    this.cancel = cancle;
    this.emptyText = empty;
    this.horizontalListView = horizontalListView;
    this.settingIcon = setting;
    this.suijiPkLayout = suijiPk;
    this.suijiText = suijiText;
    this.tempView = vRecordLiveBottomPlayPopuTemp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopuNewStarpkBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without layout params from a container and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopuNewStarpkBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popu_new_starpk_bottom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopuNewStarpkBottomLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step stores the id before its lookup, so after a break id names the first missing
      // view. For example, if cancle and empty are found but horizontalListView is not, the break
      // leaves id at R.id.horizontalListView.
      id = R.id.cancle;
      ImageView cancle = (ImageView) rootView.findViewById(id);
      if (cancle == null) {
        break missingId;
      }

      id = R.id.empty;
      TextView empty = (TextView) rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.horizontalListView;
      // If a view of another type has this id, the cast throws ClassCastException; that case does
      // not take the missing-id path.
      HorizontalListView horizontalListView = (HorizontalListView) rootView.findViewById(id);
      if (horizontalListView == null) {
        break missingId;
      }

      id = R.id.setting;
      ImageView setting = (ImageView) rootView.findViewById(id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.suijiPk;
      RelativeLayout suijiPk = (RelativeLayout) rootView.findViewById(id);
      if (suijiPk == null) {
        break missingId;
      }

      id = R.id.suiji_text;
      TextView suijiText = (TextView) rootView.findViewById(id);
      if (suijiText == null) {
        break missingId;
      }

      id = R.id.v_record_live_bottom_play_popu_temp;
      View vRecordLiveBottomPlayPopuTemp = rootView.findViewById(id);
      if (vRecordLiveBottomPlayPopuTemp == null) {
        break missingId;
      }

      return new PopuNewStarpkBottomLayoutBinding((RelativeLayout) rootView, cancle, empty,
          horizontalListView, setting, suijiPk, suijiText, vRecordLiveBottomPlayPopuTemp);
    }
    // getResourceName turns the int id into its full resource name for the message. It throws
    // Resources.NotFoundException itself if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
