package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomBottomInformationLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.meltavex.mobile.android.R;

/**
 * View binding for game_board_vocie_live_room_comment_list.
 */
public final class GameBoardVocieLiveRoomCommentListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VoiceLiveRoomBottomInformationLayout bottomInformationLayout;

  private GameBoardVocieLiveRoomCommentListBinding(@NonNull LinearLayout rootView,
      @NonNull VoiceLiveRoomBottomInformationLayout bottomInformationLayout) {
    this.rootView = rootView;
    this.bottomInformationLayout = bottomInformationLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameBoardVocieLiveRoomCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameBoardVocieLiveRoomCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.game_board_vocie_live_room_comment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameBoardVocieLiveRoomCommentListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_information_layout;
      VoiceLiveRoomBottomInformationLayout bottomInformationLayout = rootView.findViewById(id);
      if (bottomInformationLayout == null) {
        break missingId;
      }

      return new GameBoardVocieLiveRoomCommentListBinding((LinearLayout) rootView, bottomInformationLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
