/*
 * Holds typed references to the views of the vc_0_0_1_contact_contactbook_match_layout layout,
 * whose root must be a FrameLayout. inflate builds the layout and passes its root to bind, or a
 * caller can hand an existing root straight to bind. bind looks up each required view in a fixed
 * order and either returns a fully populated instance or throws an exception naming the first ID
 * it could not find.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * Every field is final and filled once by the private constructor, so instances come only from
 * bind or inflate.
 */
public final class Vc001ContactContactbookMatchLayoutBinding implements ViewBinding {
  /**
   * Same object as contactMatchRootLayout, because bind passes the root for both arguments.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button contactMatchBtn1;

  @NonNull
  public final Button contactMatchBtn2;

  @NonNull
  public final TextView contactMatchContentTextView;

  @NonNull
  public final ImageView contactMatchIcon;

  @NonNull
  public final LinearLayout contactMatchMainView;

  @NonNull
  public final ImageView contactMatchNotVerifyIcon;

  @NonNull
  public final TextView contactMatchPhoneNumberTextView;

  @NonNull
  public final LinearLayout contactMatchPhoneNumberView;

  @NonNull
  public final FrameLayout contactMatchRootLayout;

  @NonNull
  public final Button contactMatchSyncCancelBtn;

  @NonNull
  public final LinearLayout contactMatchSyncLayout;

  @NonNull
  public final ProgressBar contactMatchSyncProgressbar;

  @NonNull
  public final Button contactMatchSyncRetryBtn;

  @NonNull
  public final TextView contactMatchSyncText;

  /**
   * Stores the references without checks. Several parameters share a type, such as the four
   * Buttons, so argument order in bind must match this alphabetical order exactly or views end up
   * bound to the wrong fields.
   */
  private Vc001ContactContactbookMatchLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull Button contactMatchBtn1, @NonNull Button contactMatchBtn2,
      @NonNull TextView contactMatchContentTextView, @NonNull ImageView contactMatchIcon,
      @NonNull LinearLayout contactMatchMainView, @NonNull ImageView contactMatchNotVerifyIcon,
      @NonNull TextView contactMatchPhoneNumberTextView,
      @NonNull LinearLayout contactMatchPhoneNumberView,
      @NonNull FrameLayout contactMatchRootLayout, @NonNull Button contactMatchSyncCancelBtn,
      @NonNull LinearLayout contactMatchSyncLayout,
      @NonNull ProgressBar contactMatchSyncProgressbar, @NonNull Button contactMatchSyncRetryBtn,
      @NonNull TextView contactMatchSyncText) {
    this.rootView = rootView;
    this.contactMatchBtn1 = contactMatchBtn1;
    this.contactMatchBtn2 = contactMatchBtn2;
    this.contactMatchContentTextView = contactMatchContentTextView;
    this.contactMatchIcon = contactMatchIcon;
    this.contactMatchMainView = contactMatchMainView;
    this.contactMatchNotVerifyIcon = contactMatchNotVerifyIcon;
    this.contactMatchPhoneNumberTextView = contactMatchPhoneNumberTextView;
    this.contactMatchPhoneNumberView = contactMatchPhoneNumberView;
    this.contactMatchRootLayout = contactMatchRootLayout;
    this.contactMatchSyncCancelBtn = contactMatchSyncCancelBtn;
    this.contactMatchSyncLayout = contactMatchSyncLayout;
    this.contactMatchSyncProgressbar = contactMatchSyncProgressbar;
    this.contactMatchSyncRetryBtn = contactMatchSyncRetryBtn;
    this.contactMatchSyncText = contactMatchSyncText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Vc001ContactContactbookMatchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because addView is then called on it
   * directly.
   */
  @NonNull
  public static Vc001ContactContactbookMatchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout's root rather than parent, which is the view
    // bind needs. Attaching is left to the explicit addView call.
    View root = inflater.inflate(R.layout.vc_0_0_1_contact_contactbook_match_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vc001ContactContactbookMatchLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each null check leaves this block for the throw after it, with id naming the view that was
    // not found. Views after the first missing one are never looked up.
    missingId: {
      id = R.id.contact_match_btn_1;
      Button contactMatchBtn1 = (Button) rootView.findViewById(id);
      if (contactMatchBtn1 == null) {
        break missingId;
      }

      id = R.id.contact_match_btn_2;
      Button contactMatchBtn2 = (Button) rootView.findViewById(id);
      if (contactMatchBtn2 == null) {
        break missingId;
      }

      id = R.id.contact_match_content_text_view;
      TextView contactMatchContentTextView = (TextView) rootView.findViewById(id);
      if (contactMatchContentTextView == null) {
        break missingId;
      }

      id = R.id.contact_match_icon;
      ImageView contactMatchIcon = (ImageView) rootView.findViewById(id);
      if (contactMatchIcon == null) {
        break missingId;
      }

      id = R.id.contact_match_main_view;
      LinearLayout contactMatchMainView = (LinearLayout) rootView.findViewById(id);
      if (contactMatchMainView == null) {
        break missingId;
      }

      id = R.id.contact_match_not_verify_icon;
      ImageView contactMatchNotVerifyIcon = (ImageView) rootView.findViewById(id);
      if (contactMatchNotVerifyIcon == null) {
        break missingId;
      }

      id = R.id.contact_match_phone_number_text_view;
      TextView contactMatchPhoneNumberTextView = (TextView) rootView.findViewById(id);
      if (contactMatchPhoneNumberTextView == null) {
        break missingId;
      }

      id = R.id.contact_match_phone_number_view;
      LinearLayout contactMatchPhoneNumberView = (LinearLayout) rootView.findViewById(id);
      if (contactMatchPhoneNumberView == null) {
        break missingId;
      }

      // The root itself stands in for contact_match_root_layout instead of being found by ID, so
      // there is no null check. The cast runs only after the first eight lookups have succeeded.
      FrameLayout contactMatchRootLayout = (FrameLayout) rootView;

      id = R.id.contact_match_sync_cancel_btn;
      Button contactMatchSyncCancelBtn = (Button) rootView.findViewById(id);
      if (contactMatchSyncCancelBtn == null) {
        break missingId;
      }

      id = R.id.contact_match_sync_layout;
      LinearLayout contactMatchSyncLayout = (LinearLayout) rootView.findViewById(id);
      if (contactMatchSyncLayout == null) {
        break missingId;
      }

      id = R.id.contact_match_sync_progressbar;
      ProgressBar contactMatchSyncProgressbar = (ProgressBar) rootView.findViewById(id);
      if (contactMatchSyncProgressbar == null) {
        break missingId;
      }

      id = R.id.contact_match_sync_retry_btn;
      Button contactMatchSyncRetryBtn = (Button) rootView.findViewById(id);
      if (contactMatchSyncRetryBtn == null) {
        break missingId;
      }

      id = R.id.contact_match_sync_text;
      TextView contactMatchSyncText = (TextView) rootView.findViewById(id);
      if (contactMatchSyncText == null) {
        break missingId;
      }

      // The root is cast again here and passed as both rootView and contactMatchRootLayout, so
      // getRoot() returns the same FrameLayout as that field.
      return new Vc001ContactContactbookMatchLayoutBinding((FrameLayout) rootView, contactMatchBtn1,
          contactMatchBtn2, contactMatchContentTextView, contactMatchIcon, contactMatchMainView,
          contactMatchNotVerifyIcon, contactMatchPhoneNumberTextView, contactMatchPhoneNumberView,
          contactMatchRootLayout, contactMatchSyncCancelBtn, contactMatchSyncLayout,
          contactMatchSyncProgressbar, contactMatchSyncRetryBtn, contactMatchSyncText);
    }
    // getResourceName turns the numeric ID into its package:type/entry name. For example, if only
    // contact_match_sync_text were missing, the message would end in
    // ":id/contact_match_sync_text".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so bind's @NonNull result holds. A layout lacking any of
    // these IDs cannot be bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
