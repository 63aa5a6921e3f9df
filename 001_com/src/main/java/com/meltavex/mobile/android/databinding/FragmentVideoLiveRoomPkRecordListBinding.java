package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.meltavex.mobile.android.R;
import com.meltavex.ui.refresh.recyclerview.RefreshRecyclerView;

/**
 * View binding for fragment_video_live_room_pk_record_list.
 */
public final class FragmentVideoLiveRoomPkRecordListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RefreshRecyclerView rvPkRecordList;

  @NonNull
  public final View vsEmpty;

  private FragmentVideoLiveRoomPkRecordListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBack,
      @NonNull RefreshRecyclerView rvPkRecordList,
      @NonNull View vsEmpty) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rvPkRecordList = rvPkRecordList;
    this.vsEmpty = vsEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoLiveRoomPkRecordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoLiveRoomPkRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_video_live_room_pk_record_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoLiveRoomPkRecordListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_video_live_room_pk_record_list_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv_pk_record_list;
      RefreshRecyclerView rvPkRecordList = rootView.findViewById(id);
      if (rvPkRecordList == null) {
        break missingId;
      }

      id = R.id.vs_video_live_room_pk_record_list_empty;
      View vsEmpty = rootView.findViewById(id);
      if (vsEmpty == null) {
        break missingId;
      }

      return new FragmentVideoLiveRoomPkRecordListBinding((LinearLayout) rootView, ivBack, rvPkRecordList, vsEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
