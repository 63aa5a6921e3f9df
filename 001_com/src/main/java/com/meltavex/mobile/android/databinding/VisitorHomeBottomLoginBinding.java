/*
 * Holds typed references to the views of visitor_home_bottom_login: three ImageViews, a TextView
 * and the RelativeLayout root. inflate builds the tree and hands it to bind. bind finds each child
 * by id in a fixed order and either returns a complete binding or throws, naming the first view it
 * could not find.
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

public final class VisitorHomeBottomLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgQq;

  @NonNull
  public final ImageView imgWeibo;

  @NonNull
  public final ImageView imgWeixin;

  /**
   * Not a child: bind stores the root itself here, so it is the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout layoutVisitorHomeBottomLogin;

  @NonNull
  public final TextView txtLogin;

  private VisitorHomeBottomLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgQq, @NonNull ImageView imgWeibo, @NonNull ImageView imgWeixin,
      @NonNull RelativeLayout layoutVisitorHomeBottomLogin, @NonNull TextView txtLogin) {
    this.rootView = rootView;
    this.imgQq = imgQq;
    this.imgWeibo = imgWeibo;
    this.imgWeixin = imgWeixin;
    this.layoutVisitorHomeBottomLogin = layoutVisitorHomeBottomLogin;
    this.txtLogin = txtLogin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VisitorHomeBottomLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisitorHomeBottomLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root LayoutParams from parent but returns the
    // layout root itself, which bind needs. Attaching happens below and calls addView on parent,
    // so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.visitor_home_bottom_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VisitorHomeBottomLoginBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with id holding that view's id.
    int id;
    // Lookups run img_qq, img_weibo, img_weixin, txt_login. If img_qq is found but img_weibo is
    // not, the block exits with id still R.id.img_weibo and the message names that view.
    missingId: {
      id = R.id.img_qq;
      ImageView imgQq = rootView.findViewById(id);
      if (imgQq == null) {
        break missingId;
      }

      id = R.id.img_weibo;
      ImageView imgWeibo = rootView.findViewById(id);
      if (imgWeibo == null) {
        break missingId;
      }

      id = R.id.img_weixin;
      ImageView imgWeixin = rootView.findViewById(id);
      if (imgWeixin == null) {
        break missingId;
      }

      RelativeLayout layoutVisitorHomeBottomLogin = (RelativeLayout) rootView;

      id = R.id.txt_login;
      TextView txtLogin = rootView.findViewById(id);
      if (txtLogin == null) {
        break missingId;
      }

      return new VisitorHomeBottomLoginBinding((RelativeLayout) rootView, imgQq, imgWeibo,
          imgWeixin, layoutVisitorHomeBottomLogin, txtLogin);
    }
    // getResourceName turns the integer id back into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
