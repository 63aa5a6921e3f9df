package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * View binding for fragment_chat_star_and_comment_list: the like and comment notifications.
 */
public final class FragmentChatStarAndCommentListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChatStarAndCommentBack;

  @NonNull
  public final RecyclerView rvChatStarAndCommentList;

  private FragmentChatStarAndCommentListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivChatStarAndCommentBack,
      @NonNull RecyclerView rvChatStarAndCommentList) {
    this.rootView = rootView;
    this.ivChatStarAndCommentBack = ivChatStarAndCommentBack;
    this.rvChatStarAndCommentList = rvChatStarAndCommentList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatStarAndCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatStarAndCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chat_star_and_comment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatStarAndCommentListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_chat_star_and_comment_back;
      ImageView ivChatStarAndCommentBack = rootView.findViewById(id);
      if (ivChatStarAndCommentBack == null) {
        break missingId;
      }

      id = R.id.rv_chat_star_and_comment_list;
      RecyclerView rvChatStarAndCommentList = rootView.findViewById(id);
      if (rvChatStarAndCommentList == null) {
        break missingId;
      }

      return new FragmentChatStarAndCommentListBinding((LinearLayout) rootView, ivChatStarAndCommentBack, rvChatStarAndCommentList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
