package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.meltavex.mobile.android.R;

/**
 * PK 双方的助力(金主)榜
 */
public final class IncludeVideoLiveRoomPkJinzhuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout jinzhuContainer;

  @NonNull
  public final LinearLayout jinzhuContentLayout;

  @NonNull
  public final LinearLayout b;

  @NonNull
  public final LinearLayout llMyUserList;

  @NonNull
  public final LinearLayout llTheyUserList;

  private IncludeVideoLiveRoomPkJinzhuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llMyUserList,
      @NonNull LinearLayout llTheyUserList) {
    this.rootView = rootView;
    this.jinzhuContainer = rootView;
    this.jinzhuContentLayout = rootView;
    this.b = rootView;
    this.llMyUserList = llMyUserList;
    this.llTheyUserList = llTheyUserList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeVideoLiveRoomPkJinzhuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeVideoLiveRoomPkJinzhuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_video_live_room_pk_jinzhu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeVideoLiveRoomPkJinzhuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.video_live_room_pk_jinzhu_ll_my_user_list;
      LinearLayout llMyUserList = rootView.findViewById(id);
      if (llMyUserList == null) {
        break missingId;
      }

      id = R.id.video_live_room_pk_jinzhu_ll_they_user_list;
      LinearLayout llTheyUserList = rootView.findViewById(id);
      if (llTheyUserList == null) {
        break missingId;
      }

      return new IncludeVideoLiveRoomPkJinzhuBinding((LinearLayout) rootView, llMyUserList, llTheyUserList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
