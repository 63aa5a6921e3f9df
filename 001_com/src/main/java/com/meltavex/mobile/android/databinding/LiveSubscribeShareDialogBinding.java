/*
 * Binds the live_subscribe_share_dialog layout, a RelativeLayout root holding a close image, title
 * and tip texts, a LinearLayout divider and four share-target text views. inflate builds the tree
 * unattached, optionally adds it to a parent, then calls bind. bind takes the root itself as
 * contentLayout and looks up the other children in a fixed order. It then constructs the binding
 * or throws a NullPointerException naming the first absent id.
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

public final class LiveSubscribeShareDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView closeBtn;

  /**
   * Filled with the root view itself, so contentLayout and getRoot() return the same object.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final LinearLayout divideLine;

  @NonNull
  public final TextView shareTip;

  @NonNull
  public final TextView shareTitle;

  @NonNull
  public final TextView shareToPyq;

  @NonNull
  public final TextView shareToQq;

  @NonNull
  public final TextView shareToSina;

  @NonNull
  public final TextView shareToWeixin;

  private LiveSubscribeShareDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeBtn, @NonNull RelativeLayout contentLayout,
      @NonNull LinearLayout divideLine, @NonNull TextView shareTip, @NonNull TextView shareTitle,
      @NonNull TextView shareToPyq, @NonNull TextView shareToQq, @NonNull TextView shareToSina,
      @NonNull TextView shareToWeixin) {
    this.root = rootView;
    this.closeBtn = closeBtn;
    this.contentLayout = contentLayout;
    this.divideLine = divideLine;
    this.shareTip = shareTip;
    this.shareTitle = shareTitle;
    this.shareToPyq = shareToPyq;
    this.shareToQq = shareToQq;
    this.shareToSina = shareToSina;
    this.shareToWeixin = shareToWeixin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LiveSubscribeShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveSubscribeShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. Attaching happens below, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.live_subscribe_share_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveSubscribeShareDialogBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    missingId: {
      // Setting id before each lookup lets a break report the view that was missing. For example,
      // if close_btn, divide_line and share_tip are found but share_title is absent, the message
      // names share_title.
      id = R.id.close_btn;
      ImageView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      // The cast sits after the close_btn check, so a missing close button is reported before a
      // root of the wrong type raises ClassCastException.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.divide_line;
      LinearLayout divideLine = rootView.findViewById(id);
      if (divideLine == null) {
        break missingId;
      }

      id = R.id.share_tip;
      TextView shareTip = rootView.findViewById(id);
      if (shareTip == null) {
        break missingId;
      }

      id = R.id.share_title;
      TextView shareTitle = rootView.findViewById(id);
      if (shareTitle == null) {
        break missingId;
      }

      // The four share targets are checked in the order pyq, qq, sina, weixin, and the first one
      // absent stops the chain with its id.
      id = R.id.share_to_pyq;
      TextView shareToPyq = rootView.findViewById(id);
      if (shareToPyq == null) {
        break missingId;
      }

      id = R.id.share_to_qq;
      TextView shareToQq = rootView.findViewById(id);
      if (shareToQq == null) {
        break missingId;
      }

      id = R.id.share_to_sina;
      TextView shareToSina = rootView.findViewById(id);
      if (shareToSina == null) {
        break missingId;
      }

      id = R.id.share_to_weixin;
      TextView shareToWeixin = rootView.findViewById(id);
      if (shareToWeixin == null) {
        break missingId;
      }

      // The root is cast again for the root field; it is the same object already stored as
      // contentLayout.
      return new LiveSubscribeShareDialogBinding((RelativeLayout) rootView, closeBtn, contentLayout,
          divideLine, shareTip, shareTitle, shareToPyq, shareToQq, shareToSina, shareToWeixin);
    }
    // The id left by the failed step is turned into its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
