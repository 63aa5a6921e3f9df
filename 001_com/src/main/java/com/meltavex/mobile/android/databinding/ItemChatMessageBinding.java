package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * View binding for item_chat_message: one private chat message.
 */
public final class ItemChatMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvItemChatMessageTime;

  @NonNull
  public final TextView tvItemChatMessageLeft;

  @NonNull
  public final TextView tvItemChatMessageRight;

  @NonNull
  public final ImageView ivItemChatMessageFail;

  @NonNull
  public final ProgressBar pbItemChatMessageSending;

  private ItemChatMessageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvItemChatMessageTime,
      @NonNull TextView tvItemChatMessageLeft,
      @NonNull TextView tvItemChatMessageRight,
      @NonNull ImageView ivItemChatMessageFail,
      @NonNull ProgressBar pbItemChatMessageSending) {
    this.rootView = rootView;
    this.tvItemChatMessageTime = tvItemChatMessageTime;
    this.tvItemChatMessageLeft = tvItemChatMessageLeft;
    this.tvItemChatMessageRight = tvItemChatMessageRight;
    this.ivItemChatMessageFail = ivItemChatMessageFail;
    this.pbItemChatMessageSending = pbItemChatMessageSending;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_item_chat_message_time;
      TextView tvItemChatMessageTime = rootView.findViewById(id);
      if (tvItemChatMessageTime == null) {
        break missingId;
      }

      id = R.id.tv_item_chat_message_left;
      TextView tvItemChatMessageLeft = rootView.findViewById(id);
      if (tvItemChatMessageLeft == null) {
        break missingId;
      }

      id = R.id.tv_item_chat_message_right;
      TextView tvItemChatMessageRight = rootView.findViewById(id);
      if (tvItemChatMessageRight == null) {
        break missingId;
      }

      id = R.id.iv_item_chat_message_fail;
      ImageView ivItemChatMessageFail = rootView.findViewById(id);
      if (ivItemChatMessageFail == null) {
        break missingId;
      }

      id = R.id.pb_item_chat_message_sending;
      ProgressBar pbItemChatMessageSending = rootView.findViewById(id);
      if (pbItemChatMessageSending == null) {
        break missingId;
      }

      return new ItemChatMessageBinding((LinearLayout) rootView, tvItemChatMessageTime, tvItemChatMessageLeft, tvItemChatMessageRight, ivItemChatMessageFail, pbItemChatMessageSending);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
