/*
 * Binds the mini_publisher_photo_layout tree, rooted at a MiniPublisherView, to typed fields.
 * inflate inflates R.layout.mini_publisher_photo_layout and passes the root to bind, which looks
 * up eighteen required views by id. One of them is not kept as a view but wrapped in a nested
 * RenrenPhotoVoiceArrowLayoutBinding. A binding is only returned once every lookup succeeds;
 * otherwise bind throws a NullPointerException naming the first missing id.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherView;
import com.meltavex.mobile.android.photo.PhotoCollapsibleTextView;

public final class MiniPublisherPhotoLayoutBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the given view to MiniPublisherView, so the layout's top
   * element must be of that class.
   */
  @NonNull
  private final MiniPublisherView rootView;

  @NonNull
  public final ImageView atFriendButton;

  @NonNull
  public final ImageView commentButton;

  /**
   * Bound from R.id.mini_count. Field names here do not always match the ids, so check bind for
   * the id behind each field.
   */
  @NonNull
  public final TextView countText;

  @NonNull
  public final ImageView dashangButton;

  @NonNull
  public final LinearLayout emotionBar;

  @NonNull
  public final ImageView emotionButton;

  @NonNull
  public final ImageView emotionButtonNew;

  @NonNull
  public final RelativeLayout inputButtons;

  @NonNull
  public final LinearLayout inputLayout;

  /**
   * Typed as ImageView, bound from R.id.mini_publisher_like_checkbox.
   */
  @NonNull
  public final ImageView likeCheckbox;

  /**
   * Bound from R.id.mini_like_layout, not from an id with the mini_publisher_ prefix used by most
   * other fields.
   */
  @NonNull
  public final FrameLayout likeLayout;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final ImageView shareButton;

  /**
   * Typed as ImageView, bound from R.id.taglayout.
   */
  @NonNull
  public final ImageView tagLayout;

  /**
   * A nested binding rather than a view. It is built by passing the view found under
   * R.id.layout_photo_arrow to RenrenPhotoVoiceArrowLayoutBinding.bind, and that layout's own
   * views are reached through it.
   */
  @NonNull
  public final RenrenPhotoVoiceArrowLayoutBinding photoArrowLayout;

  @NonNull
  public final LinearLayout photoArrowAndDescriptionLayout;

  @NonNull
  public final LinearLayout photoBottomLayout;

  /**
   * Bound from R.id.textview_photo_description_all; the view there must be a
   * PhotoCollapsibleTextView for the cast in bind to pass.
   */
  @NonNull
  public final PhotoCollapsibleTextView photoDescriptionText;

  private MiniPublisherPhotoLayoutBinding(@NonNull MiniPublisherView rootView,
      @NonNull ImageView atFriendButton, @NonNull ImageView commentButton,
      @NonNull TextView countText, @NonNull ImageView dashangButton,
      @NonNull LinearLayout emotionBar, @NonNull ImageView emotionButton,
      @NonNull ImageView emotionButtonNew, @NonNull RelativeLayout inputButtons,
      @NonNull LinearLayout inputLayout, @NonNull ImageView likeCheckbox,
      @NonNull FrameLayout likeLayout, @NonNull Button sendButton, @NonNull ImageView shareButton,
      @NonNull ImageView tagLayout, @NonNull RenrenPhotoVoiceArrowLayoutBinding photoArrowLayout,
      @NonNull LinearLayout photoArrowAndDescriptionLayout, @NonNull LinearLayout photoBottomLayout,
      @NonNull PhotoCollapsibleTextView photoDescriptionText) {
    this.rootView = rootView;
    this.atFriendButton = atFriendButton;
    this.commentButton = commentButton;
    this.countText = countText;
    this.dashangButton = dashangButton;
    this.emotionBar = emotionBar;
    this.emotionButton = emotionButton;
    this.emotionButtonNew = emotionButtonNew;
    this.inputButtons = inputButtons;
    this.inputLayout = inputLayout;
    this.likeCheckbox = likeCheckbox;
    this.likeLayout = likeLayout;
    this.sendButton = sendButton;
    this.shareButton = shareButton;
    this.tagLayout = tagLayout;
    this.photoArrowLayout = photoArrowLayout;
    this.photoArrowAndDescriptionLayout = photoArrowAndDescriptionLayout;
    this.photoBottomLayout = photoBottomLayout;
    this.photoDescriptionText = photoDescriptionText;
  }

  @Override
  @NonNull
  public MiniPublisherView getRoot() {
    return rootView;
  }

  @NonNull
  public static MiniPublisherPhotoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiniPublisherPhotoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout params. attachToParent true
    // needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.mini_publisher_photo_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiniPublisherPhotoLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical order of id name, which differs from field and constructor
    // order. id tracks the current lookup, so the error names the first view missing in this
    // order.
    missingId: {
      id = R.id.layout_photo_arrow;
      // Looked up as a plain View with no cast, because only the nested binding interprets it.
      View layoutPhotoArrow = rootView.findViewById(id);
      if (layoutPhotoArrow == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any exception it throws propagates
      // before the later ids are checked; it is the one step here outside the missingId null
      // checks.
      RenrenPhotoVoiceArrowLayoutBinding photoArrowLayout = RenrenPhotoVoiceArrowLayoutBinding.bind(layoutPhotoArrow);

      id = R.id.layout_photo_arrow_and_description;
      LinearLayout photoArrowAndDescriptionLayout = (LinearLayout) rootView.findViewById(id);
      if (photoArrowAndDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.layout_photo_bottom;
      LinearLayout photoBottomLayout = (LinearLayout) rootView.findViewById(id);
      if (photoBottomLayout == null) {
        break missingId;
      }

      id = R.id.mini_count;
      TextView countText = (TextView) rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.mini_like_layout;
      FrameLayout likeLayout = (FrameLayout) rootView.findViewById(id);
      if (likeLayout == null) {
        break missingId;
      }

      id = R.id.mini_publisher_at_friend_btn;
      ImageView atFriendButton = (ImageView) rootView.findViewById(id);
      if (atFriendButton == null) {
        break missingId;
      }

      id = R.id.mini_publisher_comment;
      ImageView commentButton = (ImageView) rootView.findViewById(id);
      if (commentButton == null) {
        break missingId;
      }

      id = R.id.mini_publisher_dashang;
      ImageView dashangButton = (ImageView) rootView.findViewById(id);
      if (dashangButton == null) {
        break missingId;
      }

      id = R.id.mini_publisher_emotion_bar;
      LinearLayout emotionBar = (LinearLayout) rootView.findViewById(id);
      if (emotionBar == null) {
        break missingId;
      }

      id = R.id.mini_publisher_emotion_btn;
      ImageView emotionButton = (ImageView) rootView.findViewById(id);
      if (emotionButton == null) {
        break missingId;
      }

      id = R.id.mini_publisher_emotion_btn_new;
      ImageView emotionButtonNew = (ImageView) rootView.findViewById(id);
      if (emotionButtonNew == null) {
        break missingId;
      }

      id = R.id.mini_publisher_input_btns;
      RelativeLayout inputButtons = (RelativeLayout) rootView.findViewById(id);
      if (inputButtons == null) {
        break missingId;
      }

      id = R.id.mini_publisher_input_layout;
      LinearLayout inputLayout = (LinearLayout) rootView.findViewById(id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.mini_publisher_like_checkbox;
      ImageView likeCheckbox = (ImageView) rootView.findViewById(id);
      if (likeCheckbox == null) {
        break missingId;
      }

      id = R.id.mini_publisher_send_button;
      Button sendButton = (Button) rootView.findViewById(id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.mini_publisher_share;
      ImageView shareButton = (ImageView) rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.taglayout;
      ImageView tagLayout = (ImageView) rootView.findViewById(id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.textview_photo_description_all;
      PhotoCollapsibleTextView photoDescriptionText = (PhotoCollapsibleTextView) rootView.findViewById(id);
      if (photoDescriptionText == null) {
        break missingId;
      }

      // Reached only once all eighteen views were found. Arguments follow constructor order, so
      // countText, found fourth, goes in as the third view after the root.
      return new MiniPublisherPhotoLayoutBinding((MiniPublisherView) rootView, atFriendButton,
          commentButton, countText, dashangButton, emotionBar, emotionButton, emotionButtonNew,
          inputButtons, inputLayout, likeCheckbox, likeLayout, sendButton, shareButton, tagLayout,
          photoArrowLayout, photoArrowAndDescriptionLayout, photoBottomLayout, photoDescriptionText);
    }
    // Resolves the failing id to its full resource name for the message; id is still the value set
    // just before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
