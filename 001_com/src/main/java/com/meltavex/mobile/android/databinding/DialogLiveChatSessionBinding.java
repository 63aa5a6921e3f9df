package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * View binding for dialog_live_chat_session: the message pages inside a live room.
 */
public final class DialogLiveChatSessionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flDialogLiveChatSession;

  private DialogLiveChatSessionBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flDialogLiveChatSession) {
    this.rootView = rootView;
    this.flDialogLiveChatSession = flDialogLiveChatSession;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLiveChatSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLiveChatSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_live_chat_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLiveChatSessionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_dialog_live_chat_session;
      FrameLayout flDialogLiveChatSession = rootView.findViewById(id);
      if (flDialogLiveChatSession == null) {
        break missingId;
      }

      return new DialogLiveChatSessionBinding((FrameLayout) rootView, flDialogLiveChatSession);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
