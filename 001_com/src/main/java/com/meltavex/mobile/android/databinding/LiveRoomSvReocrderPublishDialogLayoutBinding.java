/*
 * Binds the short-video publish dialog layout: a LinearLayout root with a SurfaceView, a title
 * EditText, a publish TextView, two inner LinearLayouts and six ImageViews. inflate creates the
 * view and passes it to bind, which looks up ten children by id in a fixed order and builds the
 * binding only when all are present. The root is exposed twice, through getRoot and as the
 * clickLayer field, so listeners set on either one land on the same view.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class LiveRoomSvReocrderPublishDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancelPublish;

  @NonNull
  public final LinearLayout clickLayer;

  @NonNull
  public final LinearLayout editTextLayout;

  @NonNull
  public final EditText editTitle;

  @NonNull
  public final TextView publishTV;

  @NonNull
  public final ImageView pyqShare;

  @NonNull
  public final ImageView qqShare;

  @NonNull
  public final LinearLayout saveLocalLayout;

  @NonNull
  public final ImageView statusPublisherVideoLayoutThumbnailType;

  @NonNull
  public final SurfaceView videoView;

  @NonNull
  public final ImageView weiboShare;

  @NonNull
  public final ImageView weixinShare;

  private LiveRoomSvReocrderPublishDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cancelPublish, @NonNull LinearLayout clickLayer,
      @NonNull LinearLayout editTextLayout, @NonNull EditText editTitle,
      @NonNull TextView publishTV, @NonNull ImageView pyqShare, @NonNull ImageView qqShare,
      @NonNull LinearLayout saveLocalLayout,
      @NonNull ImageView statusPublisherVideoLayoutThumbnailType, @NonNull SurfaceView videoView,
      @NonNull ImageView weiboShare, @NonNull ImageView weixinShare) {
    this.rootView = rootView;
    this.cancelPublish = cancelPublish;
    this.clickLayer = clickLayer;
    this.editTextLayout = editTextLayout;
    this.editTitle = editTitle;
    this.publishTV = publishTV;
    this.pyqShare = pyqShare;
    this.qqShare = qqShare;
    this.saveLocalLayout = saveLocalLayout;
    this.statusPublisherVideoLayoutThumbnailType = statusPublisherVideoLayoutThumbnailType;
    this.videoView = videoView;
    this.weiboShare = weiboShare;
    this.weixinShare = weixinShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveRoomSvReocrderPublishDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not turned into layout params. Use the
    // three-argument overload when that matters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveRoomSvReocrderPublishDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false here, so attaching is done only by the explicit addView below.
    // That call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.live_room_sv_reocrder_publish_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveRoomSvReocrderPublishDialogLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out of the block with that view's id.
    int id;
    // id is updated before every lookup, so a break leaves it holding the first id in this order
    // that was not found.
    missingId: {
      id = R.id.cancel_publish;
      ImageView cancelPublish = rootView.findViewById(id);
      if (cancelPublish == null) {
        break missingId;
      }

      // clickLayer is not looked up; it is the root itself cast to LinearLayout. The cast runs
      // after cancel_publish is found and before the other lookups, so a root of the wrong type
      // fails here with ClassCastException and never reaches the missing-id message.
      LinearLayout clickLayer = (LinearLayout) rootView;

      id = R.id.edit_text_layout;
      LinearLayout editTextLayout = rootView.findViewById(id);
      if (editTextLayout == null) {
        break missingId;
      }

      id = R.id.edit_title;
      EditText editTitle = rootView.findViewById(id);
      if (editTitle == null) {
        break missingId;
      }

      id = R.id.publish_TV;
      TextView publishTV = rootView.findViewById(id);
      if (publishTV == null) {
        break missingId;
      }

      id = R.id.pyq_share;
      ImageView pyqShare = rootView.findViewById(id);
      if (pyqShare == null) {
        break missingId;
      }

      id = R.id.qq_share;
      ImageView qqShare = rootView.findViewById(id);
      if (qqShare == null) {
        break missingId;
      }

      id = R.id.save_local_layout;
      LinearLayout saveLocalLayout = rootView.findViewById(id);
      if (saveLocalLayout == null) {
        break missingId;
      }

      id = R.id.status_publisher_video_layout_thumbnail_type;
      ImageView statusPublisherVideoLayoutThumbnailType = rootView.findViewById(id);
      if (statusPublisherVideoLayoutThumbnailType == null) {
        break missingId;
      }

      // The lookup uses R.id.videoView, which is written in camelCase unlike its siblings; the
      // layout's id must match that spelling exactly.
      id = R.id.videoView;
      SurfaceView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.weibo_share;
      ImageView weiboShare = rootView.findViewById(id);
      if (weiboShare == null) {
        break missingId;
      }

      id = R.id.weixin_share;
      ImageView weixinShare = rootView.findViewById(id);
      if (weixinShare == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Six ImageViews and three
      // LinearLayouts share types, so swapping two of them still compiles but silently binds the
      // wrong views.
      return new LiveRoomSvReocrderPublishDialogLayoutBinding((LinearLayout) rootView,
          cancelPublish, clickLayer, editTextLayout, editTitle, publishTV, pyqShare, qqShare,
          saveLocalLayout, statusPublisherVideoLayoutThumbnailType, videoView, weiboShare,
          weixinShare);
    }
    // getResourceName yields the full resource name, so the message points straight at the absent
    // layout entry, for example edit_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
