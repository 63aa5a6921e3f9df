/*
 * Holds typed references to the views of the follow_live_view layout: a RelativeLayout root with
 * count and host-number text views, plus three numbered sets of views (blue_circle,
 * follow_live_list, head_img, name and txt with suffixes 1 to 3). Callers either go through
 * inflate, which always ends in bind, or pass an already inflated view straight to bind. bind
 * looks up every required ID in a fixed order. It either returns a filled binding or throws,
 * naming the first ID it could not find.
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
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.view.MarqueeTextView;

public final class FollowLiveViewBinding implements ViewBinding {
  /**
   * Root of the inflated layout; it is private and reached only through getRoot, which narrows the
   * ViewBinding return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field is final and set once by the constructor from bind's lookups, so each is
   * non-null for the life of the binding; the fields ending in 1, 2 and 3 come from the IDs ending
   * in _1, _2 and _3.
   */
  @NonNull
  public final ImageView blueCircle1;

  @NonNull
  public final ImageView blueCircle2;

  @NonNull
  public final ImageView blueCircle3;

  @NonNull
  public final RelativeLayout followLiveCount;

  @NonNull
  public final RelativeLayout followLiveList;

  @NonNull
  public final RelativeLayout followLiveList1;

  @NonNull
  public final RelativeLayout followLiveList2;

  @NonNull
  public final RelativeLayout followLiveList3;

  @NonNull
  public final RoundedImageView headImg1;

  @NonNull
  public final RoundedImageView headImg2;

  @NonNull
  public final RoundedImageView headImg3;

  @NonNull
  public final MarqueeTextView name1;

  @NonNull
  public final MarqueeTextView name2;

  @NonNull
  public final MarqueeTextView name3;

  @NonNull
  public final TextView openLiveHostNum;

  @NonNull
  public final TextView openLiveHostNumDetailTxt;

  @NonNull
  public final TextView openLiveHostNumTxt;

  @NonNull
  public final TextView txt1;

  @NonNull
  public final TextView txt2;

  @NonNull
  public final TextView txt3;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * it just stores the references.
   */
  private FollowLiveViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView blueCircle1,
      @NonNull ImageView blueCircle2, @NonNull ImageView blueCircle3,
      @NonNull RelativeLayout followLiveCount, @NonNull RelativeLayout followLiveList,
      @NonNull RelativeLayout followLiveList1, @NonNull RelativeLayout followLiveList2,
      @NonNull RelativeLayout followLiveList3, @NonNull RoundedImageView headImg1,
      @NonNull RoundedImageView headImg2, @NonNull RoundedImageView headImg3,
      @NonNull MarqueeTextView name1, @NonNull MarqueeTextView name2,
      @NonNull MarqueeTextView name3, @NonNull TextView openLiveHostNum,
      @NonNull TextView openLiveHostNumDetailTxt, @NonNull TextView openLiveHostNumTxt,
      @NonNull TextView txt1, @NonNull TextView txt2, @NonNull TextView txt3) {
    this.rootView = rootView;
    this.blueCircle1 = blueCircle1;
    this.blueCircle2 = blueCircle2;
    this.blueCircle3 = blueCircle3;
    this.followLiveCount = followLiveCount;
    this.followLiveList = followLiveList;
    this.followLiveList1 = followLiveList1;
    this.followLiveList2 = followLiveList2;
    this.followLiveList3 = followLiveList3;
    this.headImg1 = headImg1;
    this.headImg2 = headImg2;
    this.headImg3 = headImg3;
    this.name1 = name1;
    this.name2 = name2;
    this.name3 = name3;
    this.openLiveHostNum = openLiveHostNum;
    this.openLiveHostNumDetailTxt = openLiveHostNumDetailTxt;
    this.openLiveHostNumTxt = openLiveHostNumTxt;
    this.txt1 = txt1;
    this.txt2 = txt2;
    this.txt3 = txt3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a parent;
   * same as inflate(inflater, null, false).
   */
  @NonNull
  public static FollowLiveViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowLiveViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, but attaching is always
    // false here and is done below, so bind always receives the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.follow_live_view, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowLiveViewBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; each step assigns it before calling findViewById, so
    // after a break it still names the view that was missing.
    int id;
    // The labeled block gives all lookups one failure exit: any null result jumps past the return
    // to the throw below. The order of the steps decides which ID is reported when several are
    // absent; if both name_2 and txt_1 are missing, name_2 is reported because it is checked
    // first.
    missingId: {
      id = R.id.blue_circle_1;
      ImageView blueCircle1 = rootView.findViewById(id);
      if (blueCircle1 == null) {
        break missingId;
      }

      id = R.id.blue_circle_2;
      ImageView blueCircle2 = rootView.findViewById(id);
      if (blueCircle2 == null) {
        break missingId;
      }

      id = R.id.blue_circle_3;
      ImageView blueCircle3 = rootView.findViewById(id);
      if (blueCircle3 == null) {
        break missingId;
      }

      id = R.id.follow_live_count;
      RelativeLayout followLiveCount = rootView.findViewById(id);
      if (followLiveCount == null) {
        break missingId;
      }

      id = R.id.follow_live_list;
      RelativeLayout followLiveList = rootView.findViewById(id);
      if (followLiveList == null) {
        break missingId;
      }

      id = R.id.follow_live_list_1;
      RelativeLayout followLiveList1 = rootView.findViewById(id);
      if (followLiveList1 == null) {
        break missingId;
      }

      id = R.id.follow_live_list_2;
      RelativeLayout followLiveList2 = rootView.findViewById(id);
      if (followLiveList2 == null) {
        break missingId;
      }

      id = R.id.follow_live_list_3;
      RelativeLayout followLiveList3 = rootView.findViewById(id);
      if (followLiveList3 == null) {
        break missingId;
      }

      id = R.id.head_img_1;
      RoundedImageView headImg1 = rootView.findViewById(id);
      if (headImg1 == null) {
        break missingId;
      }

      id = R.id.head_img_2;
      RoundedImageView headImg2 = rootView.findViewById(id);
      if (headImg2 == null) {
        break missingId;
      }

      id = R.id.head_img_3;
      RoundedImageView headImg3 = rootView.findViewById(id);
      if (headImg3 == null) {
        break missingId;
      }

      id = R.id.name_1;
      MarqueeTextView name1 = rootView.findViewById(id);
      if (name1 == null) {
        break missingId;
      }

      id = R.id.name_2;
      MarqueeTextView name2 = rootView.findViewById(id);
      if (name2 == null) {
        break missingId;
      }

      id = R.id.name_3;
      MarqueeTextView name3 = rootView.findViewById(id);
      if (name3 == null) {
        break missingId;
      }

      id = R.id.open_live_host_num;
      TextView openLiveHostNum = rootView.findViewById(id);
      if (openLiveHostNum == null) {
        break missingId;
      }

      id = R.id.open_live_host_num_detail_txt;
      TextView openLiveHostNumDetailTxt = rootView.findViewById(id);
      if (openLiveHostNumDetailTxt == null) {
        break missingId;
      }

      id = R.id.open_live_host_num_txt;
      TextView openLiveHostNumTxt = rootView.findViewById(id);
      if (openLiveHostNumTxt == null) {
        break missingId;
      }

      id = R.id.txt_1;
      TextView txt1 = rootView.findViewById(id);
      if (txt1 == null) {
        break missingId;
      }

      id = R.id.txt_2;
      TextView txt2 = rootView.findViewById(id);
      if (txt2 == null) {
        break missingId;
      }

      id = R.id.txt_3;
      TextView txt3 = rootView.findViewById(id);
      if (txt3 == null) {
        break missingId;
      }

      // This cast runs only after every ID has been found; if the root is not a RelativeLayout, it
      // then fails with ClassCastException.
      return new FollowLiveViewBinding((RelativeLayout) rootView, blueCircle1, blueCircle2,
          blueCircle3, followLiveCount, followLiveList, followLiveList1, followLiveList2,
          followLiveList3, headImg1, headImg2, headImg3, name1, name2, name3, openLiveHostNum,
          openLiveHostNumDetailTxt, openLiveHostNumTxt, txt1, txt2, txt3);
    }
    // Reached only by a break; getResourceName turns the numeric ID into its full resource name,
    // of the package:id/entry form, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
