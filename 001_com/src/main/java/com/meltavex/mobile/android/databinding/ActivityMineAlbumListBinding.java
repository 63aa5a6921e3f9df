package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding for activity_mine_album_list.
 */
public final class ActivityMineAlbumListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvMineAlbumList;

  private ActivityMineAlbumListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvMineAlbumList) {
    this.rootView = rootView;
    this.rvMineAlbumList = rvMineAlbumList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineAlbumListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineAlbumListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mine_album_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineAlbumListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_mine_album_list;
      RecyclerView rvMineAlbumList = rootView.findViewById(id);
      if (rvMineAlbumList == null) {
        break missingId;
      }

      return new ActivityMineAlbumListBinding((LinearLayout) rootView, rvMineAlbumList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
