/*
 * Binds the popu_live_bottom_more view tree, a RelativeLayout root with nine required children:
 * two RelativeLayouts, four TextViews and three plain Views. Inflating through either inflate
 * method and binding an existing root both end in bind. bind resolves every child by id and builds
 * the binding only when all nine are found. A missing child ends binding with an exception that
 * names its id, so a binding never holds a null field.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class PopuLiveBottomMoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Both RelativeLayout children are checked before any TextView, so if one of them is missing it
   * is reported ahead of any missing text view.
   */
  @NonNull
  public final RelativeLayout rlLiveBottomMorePopuChat;

  @NonNull
  public final RelativeLayout rlLiveBottomMorePopuLine;

  @NonNull
  public final TextView tvLiveBottomMorePopuChat;

  @NonNull
  public final TextView tvLiveBottomMorePopuLine;

  @NonNull
  public final TextView tvLiveBottomMorePopuShare;

  @NonNull
  public final TextView tvLiveBottomMorePopuVideo;

  /**
   * This field and the two after it are typed only as View, so they expose just the base View API.
   */
  @NonNull
  public final View vLiveBottomMorePopuChatTip;

  @NonNull
  public final View vLiveBottomMorePopuLineTip;

  @NonNull
  public final View vLiveBottomMorePopuTemp;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after every lookup
   * has succeeded.
   */
  private PopuLiveBottomMoreBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlLiveBottomMorePopuChat,
      @NonNull RelativeLayout rlLiveBottomMorePopuLine, @NonNull TextView tvLiveBottomMorePopuChat,
      @NonNull TextView tvLiveBottomMorePopuLine, @NonNull TextView tvLiveBottomMorePopuShare,
      @NonNull TextView tvLiveBottomMorePopuVideo, @NonNull View vLiveBottomMorePopuChatTip,
      @NonNull View vLiveBottomMorePopuLineTip, @NonNull View vLiveBottomMorePopuTemp) {
    this.rootView = rootView;
    this.rlLiveBottomMorePopuChat = rlLiveBottomMorePopuChat;
    this.rlLiveBottomMorePopuLine = rlLiveBottomMorePopuLine;
    this.tvLiveBottomMorePopuChat = tvLiveBottomMorePopuChat;
    this.tvLiveBottomMorePopuLine = tvLiveBottomMorePopuLine;
    this.tvLiveBottomMorePopuShare = tvLiveBottomMorePopuShare;
    this.tvLiveBottomMorePopuVideo = tvLiveBottomMorePopuVideo;
    this.vLiveBottomMorePopuChatTip = vLiveBottomMorePopuChatTip;
    this.vLiveBottomMorePopuLineTip = vLiveBottomMorePopuLineTip;
    this.vLiveBottomMorePopuTemp = vLiveBottomMorePopuTemp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopuLiveBottomMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, which leaves the root without parent-derived layout params and
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopuLiveBottomMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so parent only shapes layout params; addView below
    // attaches when asked to and needs a non-null parent.
    View root = inflater.inflate(R.layout.popu_live_bottom_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child makes this throw, so inflate never hands back a partial binding.
    return bind(root);
  }

  @NonNull
  public static PopuLiveBottomMoreBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error message.
    int id;
    missingId: {
      // Ids are resolved in field order; for example, if both tv_live_bottom_more_popu_share and
      // v_live_bottom_more_popu_temp were absent, the message would name the share view, since it
      // is checked fifth and the temp view ninth.
      id = R.id.rl_live_bottom_more_popu_chat;
      RelativeLayout rlLiveBottomMorePopuChat = rootView.findViewById(id);
      if (rlLiveBottomMorePopuChat == null) {
        break missingId;
      }

      id = R.id.rl_live_bottom_more_popu_line;
      RelativeLayout rlLiveBottomMorePopuLine = rootView.findViewById(id);
      if (rlLiveBottomMorePopuLine == null) {
        break missingId;
      }

      id = R.id.tv_live_bottom_more_popu_chat;
      TextView tvLiveBottomMorePopuChat = rootView.findViewById(id);
      if (tvLiveBottomMorePopuChat == null) {
        break missingId;
      }

      id = R.id.tv_live_bottom_more_popu_line;
      TextView tvLiveBottomMorePopuLine = rootView.findViewById(id);
      if (tvLiveBottomMorePopuLine == null) {
        break missingId;
      }

      id = R.id.tv_live_bottom_more_popu_share;
      TextView tvLiveBottomMorePopuShare = rootView.findViewById(id);
      if (tvLiveBottomMorePopuShare == null) {
        break missingId;
      }

      id = R.id.tv_live_bottom_more_popu_video;
      TextView tvLiveBottomMorePopuVideo = rootView.findViewById(id);
      if (tvLiveBottomMorePopuVideo == null) {
        break missingId;
      }

      id = R.id.v_live_bottom_more_popu_chat_tip;
      View vLiveBottomMorePopuChatTip = rootView.findViewById(id);
      if (vLiveBottomMorePopuChatTip == null) {
        break missingId;
      }

      id = R.id.v_live_bottom_more_popu_line_tip;
      View vLiveBottomMorePopuLineTip = rootView.findViewById(id);
      if (vLiveBottomMorePopuLineTip == null) {
        break missingId;
      }

      id = R.id.v_live_bottom_more_popu_temp;
      View vLiveBottomMorePopuTemp = rootView.findViewById(id);
      if (vLiveBottomMorePopuTemp == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a layout with another top-level type throws
      // ClassCastException rather than the missing-view exception.
      return new PopuLiveBottomMoreBinding((RelativeLayout) rootView, rlLiveBottomMorePopuChat,
          rlLiveBottomMorePopuLine, tvLiveBottomMorePopuChat, tvLiveBottomMorePopuLine,
          tvLiveBottomMorePopuShare, tvLiveBottomMorePopuVideo, vLiveBottomMorePopuChatTip,
          vLiveBottomMorePopuLineTip, vLiveBottomMorePopuTemp);
    }
    // id holds the last value assigned before the break, which is the id that failed;
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
