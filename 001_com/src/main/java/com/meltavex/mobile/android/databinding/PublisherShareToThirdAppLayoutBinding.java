/*
 * Binds the third-app share panel, a RelativeLayout with a save-picture text, a bottom divider, a
 * label and three share icons, to final fields. inflate builds it from
 * R.layout.publisher_share_to_third_app_layout and always hands the root to bind. bind looks up
 * six children in order and stops at the first that is absent, throwing with its resource name.
 * The root is exposed both through getRoot and through the public field thirdLayout.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class PublisherShareToThirdAppLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView savePicText;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView qqIcon;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final RelativeLayout thirdLayout;

  @NonNull
  public final ImageView weiboIcon;

  @NonNull
  public final ImageView wxFriendCircleIcon;

  private PublisherShareToThirdAppLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView savePicText, @NonNull View bottomLine, @NonNull ImageView qqIcon,
      @NonNull TextView thirdLabel, @NonNull RelativeLayout thirdLayout,
      @NonNull ImageView weiboIcon, @NonNull ImageView wxFriendCircleIcon) {
    this.rootView = rootView;
    this.savePicText = savePicText;
    this.bottomLine = bottomLine;
    this.qqIcon = qqIcon;
    this.thirdLabel = thirdLabel;
    this.thirdLayout = thirdLayout;
    this.weiboIcon = weiboIcon;
    this.wxFriendCircleIcon = wxFriendCircleIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublisherShareToThirdAppLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublisherShareToThirdAppLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent only shapes layout params. When attachToParent is true,
    // the view is added by the explicit addView below, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.publisher_share_to_third_app_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublisherShareToThirdAppLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // id is overwritten before each lookup, so after a break it names exactly the view that
    // returned null.
    missingId: {
      id = R.id.nologin_publisher_save_pic_tv;
      TextView savePicText = rootView.findViewById(R.id.nologin_publisher_save_pic_tv);
      if (savePicText == null) {
        break missingId;
      }

      // bottomLine is typed as a plain View, so any view class carrying this id satisfies the
      // lookup.
      id = R.id.publisher_share_botoom_line;
      View bottomLine = rootView.findViewById(R.id.publisher_share_botoom_line);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.publisher_share_to_qq;
      ImageView qqIcon = rootView.findViewById(R.id.publisher_share_to_qq);
      if (qqIcon == null) {
        break missingId;
      }

      id = R.id.publisher_share_to_third_label;
      TextView thirdLabel = rootView.findViewById(R.id.publisher_share_to_third_label);
      if (thirdLabel == null) {
        break missingId;
      }

      // The root doubles as thirdLayout. The cast sits between lookups, so a root that is not a
      // RelativeLayout is detected only after the first four lookups succeed.
      RelativeLayout thirdLayout = (RelativeLayout) rootView;

      id = R.id.publisher_share_to_weibo;
      ImageView weiboIcon = rootView.findViewById(R.id.publisher_share_to_weibo);
      if (weiboIcon == null) {
        break missingId;
      }

      id = R.id.publisher_share_to_wx_friend_circle;
      ImageView wxFriendCircleIcon = rootView.findViewById(R.id.publisher_share_to_wx_friend_circle);
      if (wxFriendCircleIcon == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. thirdLayout and rootView are the same
      // RelativeLayout.
      return new PublisherShareToThirdAppLayoutBinding((RelativeLayout) rootView, savePicText,
          bottomLine, qqIcon, thirdLabel, thirdLayout, weiboIcon, wxFriendCircleIcon);
    }
    // The message carries the resolved id name, for example one ending in
    // id/publisher_share_botoom_line when the divider is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
