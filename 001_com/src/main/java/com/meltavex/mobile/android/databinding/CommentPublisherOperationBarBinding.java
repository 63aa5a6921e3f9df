/*
 * Binds the views of the comment_publisher_operation_bar layout to typed, final fields, so callers
 * reach each control without repeated lookups. Callers get an instance from inflate, which
 * inflates the layout and hands its root to bind, or they call bind directly on a tree already
 * inflated from that layout. bind resolves each required child by id in a fixed order and builds
 * the object only once all of them are found. The first missing id ends it with a
 * NullPointerException naming that id. The fields never change after construction.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.view.SelectorImageView;

/**
 * Implements ViewBinding, so generic code can reach the root LinearLayout through getRoot.
 */
public final class CommentPublisherOperationBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SelectorImageView addPhotoBtn;

  @NonNull
  public final SelectorImageView addTopicBtn;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final ImageView atFriendBtn;

  @NonNull
  public final RelativeLayout commonPublisherOperationBarRelativceLayout;

  @NonNull
  public final ImageView emotionBtn;

  @NonNull
  public final RecyclerView locationList;

  @NonNull
  public final RelativeLayout lyAlbum;

  @NonNull
  public final RelativeLayout poiInternalLayout;

  @NonNull
  public final TextView positionText;

  @NonNull
  public final ImageView publisherMic;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and getRoot return
   * the same LinearLayout.
   */
  @NonNull
  public final LinearLayout publisherOperation;

  @NonNull
  public final ImageView right;

  @NonNull
  public final TextView textCounter;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView txAlbumName;

  private CommentPublisherOperationBarBinding(@NonNull LinearLayout rootView,
      @NonNull SelectorImageView addPhotoBtn, @NonNull SelectorImageView addTopicBtn,
      @NonNull ImageView arrowImage, @NonNull ImageView atFriendBtn,
      @NonNull RelativeLayout commonPublisherOperationBarRelativceLayout,
      @NonNull ImageView emotionBtn, @NonNull RecyclerView locationList, @NonNull RelativeLayout lyAlbum,
      @NonNull RelativeLayout poiInternalLayout, @NonNull TextView positionText,
      @NonNull ImageView publisherMic, @NonNull LinearLayout publisherOperation,
      @NonNull ImageView right, @NonNull TextView textCounter, @NonNull TextView tv,
      @NonNull TextView txAlbumName) {
    this.rootView = rootView;
    this.addPhotoBtn = addPhotoBtn;
    this.addTopicBtn = addTopicBtn;
    this.arrowImage = arrowImage;
    this.atFriendBtn = atFriendBtn;
    this.commonPublisherOperationBarRelativceLayout = commonPublisherOperationBarRelativceLayout;
    this.emotionBtn = emotionBtn;
    this.locationList = locationList;
    this.lyAlbum = lyAlbum;
    this.poiInternalLayout = poiInternalLayout;
    this.positionText = positionText;
    this.publisherMic = publisherMic;
    this.publisherOperation = publisherOperation;
    this.right = right;
    this.textCounter = textCounter;
    this.tv = tv;
    this.txAlbumName = txAlbumName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentPublisherOperationBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentPublisherOperationBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attachToParent is true. The parent is still used to
    // build the root's layout params, and attaching is done separately below, so bind gets the
    // inflated layout rather than the parent.
    View root = inflater.inflate(R.layout.comment_publisher_operation_bar, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentPublisherOperationBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step assigns id before searching, so whichever lookup returns null, id already names it
    // when the break happens; the block cannot fall through because it ends in a return.
    missingId: {
      id = R.id.add_photo_btn;
      SelectorImageView addPhotoBtn = rootView.findViewById(id);
      if (addPhotoBtn == null) {
        break missingId;
      }

      id = R.id.add_topic_btn;
      SelectorImageView addTopicBtn = rootView.findViewById(id);
      if (addTopicBtn == null) {
        break missingId;
      }

      id = R.id.arrow_image;
      ImageView arrowImage = rootView.findViewById(id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.at_friend_btn;
      ImageView atFriendBtn = rootView.findViewById(id);
      if (atFriendBtn == null) {
        break missingId;
      }

      id = R.id.common_publisher_operation_bar_relativce_layout;
      RelativeLayout commonPublisherOperationBarRelativceLayout = rootView.findViewById(id);
      if (commonPublisherOperationBarRelativceLayout == null) {
        break missingId;
      }

      id = R.id.emotion_btn;
      ImageView emotionBtn = rootView.findViewById(id);
      if (emotionBtn == null) {
        break missingId;
      }

      id = R.id.locationList;
      RecyclerView locationList = rootView.findViewById(id);
      if (locationList == null) {
        break missingId;
      }

      id = R.id.lyAlbum;
      RelativeLayout lyAlbum = rootView.findViewById(id);
      if (lyAlbum == null) {
        break missingId;
      }

      id = R.id.poi_internal_layout;
      RelativeLayout poiInternalLayout = rootView.findViewById(id);
      if (poiInternalLayout == null) {
        break missingId;
      }

      id = R.id.position_text;
      TextView positionText = rootView.findViewById(id);
      if (positionText == null) {
        break missingId;
      }

      id = R.id.publisher_mic;
      ImageView publisherMic = rootView.findViewById(id);
      if (publisherMic == null) {
        break missingId;
      }

      // Reuses the root instead of searching for it, so this step cannot fail and leaves id
      // unchanged; a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout publisherOperation = (LinearLayout) rootView;

      id = R.id.right;
      ImageView right = rootView.findViewById(id);
      if (right == null) {
        break missingId;
      }

      id = R.id.text_counter;
      TextView textCounter = rootView.findViewById(id);
      if (textCounter == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = rootView.findViewById(id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.txAlbumName;
      TextView txAlbumName = rootView.findViewById(id);
      if (txAlbumName == null) {
        break missingId;
      }

      // Reached only when all fifteen looked-up views were found; the root is passed twice, once
      // as the root and once as publisherOperation.
      return new CommentPublisherOperationBarBinding((LinearLayout) rootView, addPhotoBtn,
          addTopicBtn, arrowImage, atFriendBtn, commonPublisherOperationBarRelativceLayout,
          emotionBtn, locationList, lyAlbum, poiInternalLayout, positionText, publisherMic,
          publisherOperation, right, textCounter, tv, txAlbumName);
    }
    // Turns the numeric id into its package-qualified resource name, so a missing add_topic_btn
    // gives a message ending in :id/add_topic_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
