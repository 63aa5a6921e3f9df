/*
 * Inflates or wraps the layout R.layout.popu_live_record_finish_send_msg_list and exposes its
 * LinearLayout root and its single RecyclerView as final fields. Both inflate overloads end in
 * bind, which looks the RecyclerView up by id. If the view is absent, bind throws a
 * NullPointerException naming that id, so any instance it returns holds non-null views.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class PopuLiveRecordFinishSendMsgListBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it by casting the view it was given, so that view must itself
   * be a LinearLayout or a ClassCastException is thrown.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvPopuLiveRecordFinishSendMsgList;

  private PopuLiveRecordFinishSendMsgListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcvPopuLiveRecordFinishSendMsgList) {
    this.rootView = rootView;
    this.rcvPopuLiveRecordFinishSendMsgList = rcvPopuLiveRecordFinishSendMsgList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopuLiveRecordFinishSendMsgListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopuLiveRecordFinishSendMsgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while inflating with attachToParent false lets the inflater build layout
    // params from parent. The root is then added by hand only when asked, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.popu_live_record_finish_send_msg_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopuLiveRecordFinishSendMsgListBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block to the error path below, and id still holds
    // the id that was not found.
    missingId: {
      id = R.id.rcv_popu_live_record_finish_send_msg_list;
      RecyclerView rcvPopuLiveRecordFinishSendMsgList = (RecyclerView) rootView.findViewById(id);
      if (rcvPopuLiveRecordFinishSendMsgList == null) {
        break missingId;
      }

      return new PopuLiveRecordFinishSendMsgListBinding((LinearLayout) rootView,
          rcvPopuLiveRecordFinishSendMsgList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
