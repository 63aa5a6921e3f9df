package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * View binding for fragment_chat_content: the message tab: follow and star/comment entries above the conversation list.
 */
public final class FragmentChatContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvChatContentFollow;

  @NonNull
  public final TextView tvChatContentStarAndComment;

  @NonNull
  public final TextView tvChatContentNotifyCount;

  @NonNull
  public final FrameLayout flChatContentList;

  private FragmentChatContentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvChatContentFollow,
      @NonNull TextView tvChatContentStarAndComment,
      @NonNull TextView tvChatContentNotifyCount,
      @NonNull FrameLayout flChatContentList) {
    this.rootView = rootView;
    this.tvChatContentFollow = tvChatContentFollow;
    this.tvChatContentStarAndComment = tvChatContentStarAndComment;
    this.tvChatContentNotifyCount = tvChatContentNotifyCount;
    this.flChatContentList = flChatContentList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chat_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_chat_content_follow;
      TextView tvChatContentFollow = rootView.findViewById(id);
      if (tvChatContentFollow == null) {
        break missingId;
      }

      id = R.id.tv_chat_content_star_and_comment;
      TextView tvChatContentStarAndComment = rootView.findViewById(id);
      if (tvChatContentStarAndComment == null) {
        break missingId;
      }

      id = R.id.tv_chat_content_notify_count;
      TextView tvChatContentNotifyCount = rootView.findViewById(id);
      if (tvChatContentNotifyCount == null) {
        break missingId;
      }

      id = R.id.fl_chat_content_list;
      FrameLayout flChatContentList = rootView.findViewById(id);
      if (flChatContentList == null) {
        break missingId;
      }

      return new FragmentChatContentBinding((LinearLayout) rootView, tvChatContentFollow, tvChatContentStarAndComment, tvChatContentNotifyCount, flChatContentList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
