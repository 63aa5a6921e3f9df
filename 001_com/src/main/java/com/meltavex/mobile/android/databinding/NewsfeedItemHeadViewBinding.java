/*
 * Binds the newsfeed_item_head_view layout: a RelativeLayout root holding twelve views found by
 * id, among them a head image, a head layout, user name, time and place texts, two row layouts and
 * several icon images. inflate either creates the layout, with optional attachment, or bind takes
 * an existing root. bind resolves the views in field order and throws naming the first one
 * missing, so a built binding never has a null field. The fields are final references to views in
 * that tree.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.CommonHeadImageView;

public final class NewsfeedItemHeadViewBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so a root of another type throws ClassCastException
   * after all lookups pass.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as CommonHeadImageView, so the typed lookup in bind casts to it; a plain image view
   * under head_img throws ClassCastException.
   */
  @NonNull
  public final CommonHeadImageView headImg;

  @NonNull
  public final RelativeLayout headLayout;

  @NonNull
  public final AutoAttachRecyclingImageView headOfficial;

  @NonNull
  public final ImageView headS;

  @NonNull
  public final ImageView headVj;

  @NonNull
  public final TextView place;

  @NonNull
  public final LinearLayout row1;

  @NonNull
  public final LinearLayout row2;

  @NonNull
  public final AutoAttachRecyclingImageView showNobilityIcon;

  @NonNull
  public final AutoAttachRecyclingImageView showVipIcon;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView userName;

  /**
   * Parameter order must match the call in bind, because runs of the same type appear (headS and
   * headVj, row1 and row2, showNobilityIcon and showVipIcon, time and userName) and a swap would
   * still compile.
   */
  private NewsfeedItemHeadViewBinding(@NonNull RelativeLayout rootView,
      @NonNull CommonHeadImageView headImg, @NonNull RelativeLayout headLayout,
      @NonNull AutoAttachRecyclingImageView headOfficial, @NonNull ImageView headS,
      @NonNull ImageView headVj, @NonNull TextView place, @NonNull LinearLayout row1,
      @NonNull LinearLayout row2, @NonNull AutoAttachRecyclingImageView showNobilityIcon,
      @NonNull AutoAttachRecyclingImageView showVipIcon, @NonNull TextView time,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.headImg = headImg;
    this.headLayout = headLayout;
    this.headOfficial = headOfficial;
    this.headS = headS;
    this.headVj = headVj;
    this.place = place;
    this.row1 = row1;
    this.row2 = row2;
    this.showNobilityIcon = showNobilityIcon;
    this.showVipIcon = showVipIcon;
    this.time = time;
    this.userName = userName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedItemHeadViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root is left detached with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedItemHeadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so layout params can be resolved; the attach step is separate below,
    // so a view is never added twice.
    View root = inflater.inflate(R.layout.newsfeed_item_head_view, parent, false);
    // true with a null parent fails at addView, which runs on parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedItemHeadViewBinding bind(@NonNull View rootView) {
    // On a missing view, id is left at that view's resource id.
    int id;
    missingId: {
      // Lookups stop at the first null. For example, if row2 is absent, the seven lookups before
      // it pass, and at the break id holds R.id.row2, which becomes the reported name.
      id = R.id.head_img;
      CommonHeadImageView headImg = rootView.findViewById(id);
      if (headImg == null) {
        break missingId;
      }

      id = R.id.head_layout;
      RelativeLayout headLayout = rootView.findViewById(id);
      if (headLayout == null) {
        break missingId;
      }

      id = R.id.head_official;
      AutoAttachRecyclingImageView headOfficial = rootView.findViewById(id);
      if (headOfficial == null) {
        break missingId;
      }

      id = R.id.head_s;
      // Typed lookup casts at assignment; a view under head_s that is not an ImageView throws
      // ClassCastException rather than reaching the error path.
      ImageView headS = rootView.findViewById(id);
      if (headS == null) {
        break missingId;
      }

      id = R.id.head_vj;
      ImageView headVj = rootView.findViewById(id);
      if (headVj == null) {
        break missingId;
      }

      id = R.id.place;
      TextView place = rootView.findViewById(id);
      if (place == null) {
        break missingId;
      }

      id = R.id.row1;
      LinearLayout row1 = rootView.findViewById(id);
      if (row1 == null) {
        break missingId;
      }

      id = R.id.row2;
      LinearLayout row2 = rootView.findViewById(id);
      if (row2 == null) {
        break missingId;
      }

      id = R.id.show_nobility_icon;
      AutoAttachRecyclingImageView showNobilityIcon = rootView.findViewById(id);
      if (showNobilityIcon == null) {
        break missingId;
      }

      id = R.id.show_vip_icon;
      AutoAttachRecyclingImageView showVipIcon = rootView.findViewById(id);
      if (showVipIcon == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // Reached only when all twelve lookups return views, which keeps every @NonNull field
      // non-null.
      return new NewsfeedItemHeadViewBinding((RelativeLayout) rootView, headImg, headLayout,
          headOfficial, headS, headVj, place, row1, row2, showNobilityIcon, showVipIcon, time,
          userName);
    }
    // getResourceName yields the package:id/entry name of the failed id, for example one ending in
    // id/row2 in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
