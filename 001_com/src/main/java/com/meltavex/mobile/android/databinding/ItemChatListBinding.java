package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * View binding for item_chat_list: one conversation.
 */
public final class ItemChatListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvItemChatListName;

  @NonNull
  public final TextView tvItemChatListUnread;

  private ItemChatListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvItemChatListName,
      @NonNull TextView tvItemChatListUnread) {
    this.rootView = rootView;
    this.tvItemChatListName = tvItemChatListName;
    this.tvItemChatListUnread = tvItemChatListUnread;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_item_chat_list_name;
      TextView tvItemChatListName = rootView.findViewById(id);
      if (tvItemChatListName == null) {
        break missingId;
      }

      id = R.id.tv_item_chat_list_unread;
      TextView tvItemChatListUnread = rootView.findViewById(id);
      if (tvItemChatListUnread == null) {
        break missingId;
      }

      return new ItemChatListBinding((LinearLayout) rootView, tvItemChatListName, tvItemChatListUnread);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
