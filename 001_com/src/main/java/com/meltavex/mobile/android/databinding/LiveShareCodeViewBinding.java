/*
 * Exposes the share code layout, a RelativeLayout root holding a close button, two content texts,
 * three share icons and a title, as final typed fields. inflate creates the view tree and hands it
 * to bind, which walks the ids in a fixed order, each id either found under the root or ending in
 * an exception that names it. The main_rl field has no lookup of its own, because it is the root
 * itself.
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

public final class LiveShareCodeViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeShareCodeBtn;

  @NonNull
  public final TextView contentText1;

  @NonNull
  public final TextView contentText2;

  /**
   * This is the same object as rootView, so getRoot() and mainRl always return one RelativeLayout
   * and a change made through either reference affects both.
   */
  @NonNull
  public final RelativeLayout mainRl;

  @NonNull
  public final ImageView shareCodeToQq;

  @NonNull
  public final ImageView shareCodeToWeibo;

  @NonNull
  public final ImageView shareCodeToWx;

  @NonNull
  public final TextView title;

  private LiveShareCodeViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeShareCodeBtn, @NonNull TextView contentText1,
      @NonNull TextView contentText2, @NonNull RelativeLayout mainRl,
      @NonNull ImageView shareCodeToQq, @NonNull ImageView shareCodeToWeibo,
      @NonNull ImageView shareCodeToWx, @NonNull TextView title) {
    this.rootView = rootView;
    this.closeShareCodeBtn = closeShareCodeBtn;
    this.contentText1 = contentText1;
    this.contentText2 = contentText2;
    this.mainRl = mainRl;
    this.shareCodeToQq = shareCodeToQq;
    this.shareCodeToWeibo = shareCodeToWeibo;
    this.shareCodeToWx = shareCodeToWx;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveShareCodeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveShareCodeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the inflated root itself; with attachToParent
    // true, addView attaches it and requires parent to be non-null.
    View root = inflater.inflate(R.layout.live_share_code_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveShareCodeViewBinding bind(@NonNull View rootView) {
    int id;
    // Any of the seven id lookups can end the block; e.g. if content_text_2 is found but
    // share_code_to_qq is not, the exception names share_code_to_qq, and no view after it is
    // searched.
    missingId: {
      id = R.id.close_share_code_btn;
      ImageView closeShareCodeBtn = (ImageView) rootView.findViewById(id);
      if (closeShareCodeBtn == null) {
        break missingId;
      }

      id = R.id.content_text_1;
      TextView contentText1 = (TextView) rootView.findViewById(id);
      if (contentText1 == null) {
        break missingId;
      }

      id = R.id.content_text_2;
      TextView contentText2 = (TextView) rootView.findViewById(id);
      if (contentText2 == null) {
        break missingId;
      }

      // The root view itself is the main_rl layout.
      RelativeLayout mainRl = (RelativeLayout) rootView;

      // main_rl needs no lookup, so id still holds content_text_2 here; this assignment replaces
      // it before the next break can read it.
      id = R.id.share_code_to_qq;
      ImageView shareCodeToQq = (ImageView) rootView.findViewById(id);
      if (shareCodeToQq == null) {
        break missingId;
      }

      id = R.id.share_code_to_weibo;
      ImageView shareCodeToWeibo = (ImageView) rootView.findViewById(id);
      if (shareCodeToWeibo == null) {
        break missingId;
      }

      id = R.id.share_code_to_wx;
      ImageView shareCodeToWx = (ImageView) rootView.findViewById(id);
      if (shareCodeToWx == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast twice to RelativeLayout: once above as mainRl and once as the private
      // root, so both fields end up holding the same object.
      return new LiveShareCodeViewBinding((RelativeLayout) rootView, closeShareCodeBtn,
          contentText1, contentText2, mainRl, shareCodeToQq, shareCodeToWeibo, shareCodeToWx, title);
    }
    // Only a break reaches this line, with id set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
