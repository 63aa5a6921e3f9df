/*
 * Holds direct references to the views of the apk_download_list_item layout so callers can use
 * them without repeated lookups. Either inflate overload builds the view tree and hands it to
 * bind. bind looks up each required child by ID in a fixed order and creates an instance only when
 * every lookup succeeds. Otherwise it throws a NullPointerException naming the first ID it could
 * not find. apkDownloadLayout is the root itself rather than a looked-up child, so it and root
 * point to the same object.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class ApkDownloadListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout apkDownloadDescription;

  @NonNull
  public final LinearLayout apkDownloadLayout;

  @NonNull
  public final LinearLayout apkDownloadProgressLayout;

  @NonNull
  public final View topLineCancelView;

  @NonNull
  public final ProgressBar downloadProgressbar;

  @NonNull
  public final AutoAttachRecyclingImageView imageApkView;

  @NonNull
  public final TextView skinAuthor;

  @NonNull
  public final TextView skinDescribe;

  @NonNull
  public final TextView textApkName;

  @NonNull
  public final Button textProgressButton;

  private ApkDownloadListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout apkDownloadDescription, @NonNull LinearLayout apkDownloadLayout,
      @NonNull LinearLayout apkDownloadProgressLayout, @NonNull View topLineCancelView,
      @NonNull ProgressBar downloadProgressbar, @NonNull AutoAttachRecyclingImageView imageApkView,
      @NonNull TextView skinAuthor, @NonNull TextView skinDescribe,
      @NonNull TextView textApkName, @NonNull Button textProgressButton) {
    // Each reference is stored as given. bind is the only caller of this private constructor, and
    // it has already checked every child for null.
    this.root = rootView;
    this.apkDownloadDescription = apkDownloadDescription;
    this.apkDownloadLayout = apkDownloadLayout;
    this.apkDownloadProgressLayout = apkDownloadProgressLayout;
    this.topLineCancelView = topLineCancelView;
    this.downloadProgressbar = downloadProgressbar;
    this.imageApkView = imageApkView;
    this.skinAuthor = skinAuthor;
    this.skinDescribe = skinDescribe;
    this.textApkName = textApkName;
    this.textProgressButton = textProgressButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout object that apkDownloadLayout holds.
    return root;
  }

  @NonNull
  public static ApkDownloadListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root gets no layout params from a container, so
    // the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApkDownloadListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root that suit
    // that container type. Attaching always happens in the next step instead, so attachToParent
    // set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.apk_download_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApkDownloadListItemBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block to the shared error path below. id is set
    // before each lookup, so after a break it holds the ID that was not found.
    missingId: {
      id = R.id.apk_download_description;
      LinearLayout apkDownloadDescription = rootView.findViewById(R.id.apk_download_description);
      if (apkDownloadDescription == null) {
        break missingId;
      }

      // This view is not looked up: the root view is used directly, so no null check is needed. If
      // the root is not a LinearLayout, this cast throws ClassCastException instead of the
      // missing-view error.
      LinearLayout apkDownloadLayout = (LinearLayout) rootView;

      id = R.id.apk_download_progress_layout;
      LinearLayout apkDownloadProgressLayout = rootView.findViewById(R.id.apk_download_progress_layout);
      if (apkDownloadProgressLayout == null) {
        break missingId;
      }

      // The field name topLineCancelView does not follow this ID, so look it up in the layout by
      // the ID as written.
      id = R.id.at_item_lbsgroup_activity_layout_top_line_cancel;
      View topLineCancelView = rootView.findViewById(R.id.at_item_lbsgroup_activity_layout_top_line_cancel);
      if (topLineCancelView == null) {
        break missingId;
      }

      id = R.id.download_progressbar;
      ProgressBar downloadProgressbar = rootView.findViewById(R.id.download_progressbar);
      if (downloadProgressbar == null) {
        break missingId;
      }

      id = R.id.image_apk_view;
      AutoAttachRecyclingImageView imageApkView = rootView.findViewById(R.id.image_apk_view);
      if (imageApkView == null) {
        break missingId;
      }

      id = R.id.skin_author;
      TextView skinAuthor = rootView.findViewById(R.id.skin_author);
      if (skinAuthor == null) {
        break missingId;
      }

      id = R.id.skin_describe;
      TextView skinDescribe = rootView.findViewById(R.id.skin_describe);
      if (skinDescribe == null) {
        break missingId;
      }

      id = R.id.text_apk_name;
      TextView textApkName = rootView.findViewById(R.id.text_apk_name);
      if (textApkName == null) {
        break missingId;
      }

      id = R.id.text_progress_button;
      Button textProgressButton = rootView.findViewById(R.id.text_progress_button);
      if (textProgressButton == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null.
      return new ApkDownloadListItemBinding((LinearLayout) rootView, apkDownloadDescription,
          apkDownloadLayout, apkDownloadProgressLayout, topLineCancelView, downloadProgressbar,
          imageApkView, skinAuthor, skinDescribe, textApkName, textProgressButton);
    }
    // Example: if only skin_author is absent, lookups stop there with id equal to
    // R.id.skin_author, and the children after it are never checked. getResourceName turns that ID
    // into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
