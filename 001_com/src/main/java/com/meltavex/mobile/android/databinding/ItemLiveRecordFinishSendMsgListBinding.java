/*
 * Binds the layout item_live_record_finish_send_msg_list, a LinearLayout root holding one
 * TextView, to typed fields. inflate builds the view tree and passes it to bind, which finds the
 * child by id, checks that it exists and wraps the root and child in an immutable holder. Callers
 * keep the returned object and reach the text view through content and the root through getRoot.
 */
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

public final class ItemLiveRecordFinishSendMsgListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  private ItemLiveRecordFinishSendMsgListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvItemLiveRecordFinishSendMsgContent) {
    this.rootView = rootView;
    // The field content holds the view with id tv_item_live_record_finish_send_msg_content, so the
    // field name and the layout id differ.
    this.content = tvItemLiveRecordFinishSendMsgContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveRecordFinishSendMsgListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveRecordFinishSendMsgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root, so the parent only supplies layout
    // parameters. Attaching happens below only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_live_record_finish_send_msg_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveRecordFinishSendMsgListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is then reported.
    int id;
    missingId: {
      TextView tvItemLiveRecordFinishSendMsgContent = rootView.findViewById(R.id.tv_item_live_record_finish_send_msg_content);
      if (tvItemLiveRecordFinishSendMsgContent == null) {
        id = R.id.tv_item_live_record_finish_send_msg_content;
        break missingId;
      }

      // The cast needs the bound view itself to be a LinearLayout; any other root type fails here
      // with ClassCastException.
      return new ItemLiveRecordFinishSendMsgListBinding((LinearLayout) rootView,
          tvItemLiveRecordFinishSendMsgContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
