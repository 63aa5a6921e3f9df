/*
 * Binds the common_publisher_layout resource, whose root is a custom InputPublisherLayout, to
 * typed final fields for its child views and the root. The inflate overloads inflate the layout
 * and hand its root to bind; bind can also be used on a view inflated elsewhere. bind fetches each
 * child by ID in turn, casting the root once to fill inputPublisherLayout, and either returns a
 * fully populated binding or throws naming the first ID it could not find. Callers then work with
 * the fields directly, with getRoot() giving the view to place on screen.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.miniPublisher.SelectionEditText;
import com.meltavex.mobile.android.publisher.InputPublisherLayout;
import com.meltavex.mobile.android.publisher.PublisherScrollView;

public final class CommonPublisherLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot(); holds the same object as inputPublisherLayout, since both come from the
   * root passed to bind.
   */
  @NonNull
  private final InputPublisherLayout rootView;

  @NonNull
  public final PublisherScrollView imageScrollView;

  @NonNull
  public final ImageView cancelBigEmotion;

  @NonNull
  public final ImageView inputBigEmotion;

  @NonNull
  public final FrameLayout inputBigEmotionLayout;

  @NonNull
  public final SelectionEditText inputEditor;

  @NonNull
  public final AutoAttachRecyclingImageView inputImage;

  @NonNull
  public final FrameLayout inputImageLayout;

  @NonNull
  public final LinearLayout inputPublisherEdittextLayout;

  /**
   * Not a child view: bind assigns the root itself here, so it equals getRoot().
   */
  @NonNull
  public final InputPublisherLayout inputPublisherLayout;

  @NonNull
  public final LinearLayout lyClose;

  @NonNull
  public final RelativeLayout lyTitle;

  @NonNull
  public final LinearLayout otherLayout;

  @NonNull
  public final CheckBox shareChainSwitch;

  @NonNull
  public final TextView textCounterImage;

  /**
   * Typed as plain View, so any view class under this ID is accepted without a narrowing cast.
   */
  @NonNull
  public final View transparentBg;

  @NonNull
  public final TextView txNext;

  @NonNull
  public final TextView txTitle;

  @NonNull
  public final CheckBox whisper;

  /**
   * Private so instances only come from bind, after every argument has been checked for null.
   */
  private CommonPublisherLayoutBinding(@NonNull InputPublisherLayout rootView,
      @NonNull PublisherScrollView imageScrollView, @NonNull ImageView cancelBigEmotion,
      @NonNull ImageView inputBigEmotion, @NonNull FrameLayout inputBigEmotionLayout,
      @NonNull SelectionEditText inputEditor, @NonNull AutoAttachRecyclingImageView inputImage,
      @NonNull FrameLayout inputImageLayout, @NonNull LinearLayout inputPublisherEdittextLayout,
      @NonNull InputPublisherLayout inputPublisherLayout, @NonNull LinearLayout lyClose,
      @NonNull RelativeLayout lyTitle, @NonNull LinearLayout otherLayout,
      @NonNull CheckBox shareChainSwitch, @NonNull TextView textCounterImage,
      @NonNull View transparentBg, @NonNull TextView txNext, @NonNull TextView txTitle,
      @NonNull CheckBox whisper) {
    this.rootView = rootView;
    this.imageScrollView = imageScrollView;
    this.cancelBigEmotion = cancelBigEmotion;
    this.inputBigEmotion = inputBigEmotion;
    this.inputBigEmotionLayout = inputBigEmotionLayout;
    this.inputEditor = inputEditor;
    this.inputImage = inputImage;
    this.inputImageLayout = inputImageLayout;
    this.inputPublisherEdittextLayout = inputPublisherEdittextLayout;
    this.inputPublisherLayout = inputPublisherLayout;
    this.lyClose = lyClose;
    this.lyTitle = lyTitle;
    this.otherLayout = otherLayout;
    this.shareChainSwitch = shareChainSwitch;
    this.textCounterImage = textCounterImage;
    this.transparentBg = transparentBg;
    this.txNext = txNext;
    this.txTitle = txTitle;
    this.whisper = whisper;
  }

  @Override
  @NonNull
  public InputPublisherLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonPublisherLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonPublisherLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the returned view is the layout's root rather than the parent; bind needs
    // that root to find the children and to cast to InputPublisherLayout.
    View root = inflater.inflate(R.layout.common_publisher_layout, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonPublisherLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Breaking out of this label skips the return and reaches the throw below, with id left at the
    // ID that was not found.
    missingId: {
      // The first missing ID in this sequence is the one reported, so when several views are
      // absent the order of these lookups decides the message.
      id = R.id.image_scrollview;
      PublisherScrollView imageScrollview = rootView.findViewById(id);
      if (imageScrollview == null) {
        break missingId;
      }

      id = R.id.img_cancel_big_emotion;
      ImageView cancelBigEmotion = rootView.findViewById(id);
      if (cancelBigEmotion == null) {
        break missingId;
      }

      id = R.id.input_big_emotion;
      ImageView inputBigEmotion = rootView.findViewById(id);
      if (inputBigEmotion == null) {
        break missingId;
      }

      id = R.id.input_big_emotion_layout;
      FrameLayout inputBigEmotionLayout = rootView.findViewById(id);
      if (inputBigEmotionLayout == null) {
        break missingId;
      }

      id = R.id.input_editor;
      // findViewById is generic, so the result is cast to SelectionEditText on assignment; a view
      // of another class under this ID throws ClassCastException here instead of giving null.
      SelectionEditText inputEditor = rootView.findViewById(id);
      if (inputEditor == null) {
        break missingId;
      }

      id = R.id.input_image;
      AutoAttachRecyclingImageView inputImage = rootView.findViewById(id);
      if (inputImage == null) {
        break missingId;
      }

      id = R.id.input_image_layout;
      FrameLayout inputImageLayout = rootView.findViewById(id);
      if (inputImageLayout == null) {
        break missingId;
      }

      id = R.id.input_publisher_edittext_layout;
      LinearLayout inputPublisherEdittextLayout = rootView.findViewById(id);
      if (inputPublisherEdittextLayout == null) {
        break missingId;
      }

      // Cast without a lookup; a root that is not an InputPublisherLayout fails here with
      // ClassCastException, before lyClose and the later IDs are checked.
      InputPublisherLayout inputPublisherLayout = (InputPublisherLayout) rootView;

      id = R.id.lyClose;
      LinearLayout lyClose = rootView.findViewById(id);
      if (lyClose == null) {
        break missingId;
      }

      id = R.id.lyTitle;
      RelativeLayout lyTitle = rootView.findViewById(id);
      if (lyTitle == null) {
        break missingId;
      }

      id = R.id.other_layout;
      LinearLayout otherLayout = rootView.findViewById(id);
      if (otherLayout == null) {
        break missingId;
      }

      id = R.id.share_chain_switch;
      CheckBox shareChainSwitch = rootView.findViewById(id);
      if (shareChainSwitch == null) {
        break missingId;
      }

      id = R.id.text_counter_image;
      TextView textCounterImage = rootView.findViewById(id);
      if (textCounterImage == null) {
        break missingId;
      }

      id = R.id.transparent_bg;
      View transparentBg = rootView.findViewById(id);
      if (transparentBg == null) {
        break missingId;
      }

      id = R.id.txNext;
      TextView txNext = rootView.findViewById(id);
      if (txNext == null) {
        break missingId;
      }

      id = R.id.txTitle;
      TextView txTitle = rootView.findViewById(id);
      if (txTitle == null) {
        break missingId;
      }

      id = R.id.whisper;
      CheckBox whisper = rootView.findViewById(id);
      if (whisper == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, so rootView and inputPublisherLayout end
      // up as the same object.
      return new CommonPublisherLayoutBinding((InputPublisherLayout) rootView, imageScrollview,
          cancelBigEmotion, inputBigEmotion, inputBigEmotionLayout, inputEditor, inputImage,
          inputImageLayout, inputPublisherEdittextLayout, inputPublisherLayout, lyClose, lyTitle,
          otherLayout, shareChainSwitch, textCounterImage, transparentBg, txNext, txTitle, whisper);
    }
    // Turns the failed ID into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
