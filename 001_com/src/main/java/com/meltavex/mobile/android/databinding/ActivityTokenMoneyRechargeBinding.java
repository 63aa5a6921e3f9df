package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * View binding for activity_token_money_recharge: the recharge page: balance, ticket counts, gift bag, preset products and custom amount.
 */
public final class ActivityTokenMoneyRechargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout x;

  @NonNull
  public final LinearLayout e;

  @NonNull
  public final TextView t;

  @NonNull
  public final TextView p;

  @NonNull
  public final TextView q;

  @NonNull
  public final TextView r;

  @NonNull
  public final TextView m;

  @NonNull
  public final TextView n;

  @NonNull
  public final TextView o;

  @NonNull
  public final FrameLayout g;

  @NonNull
  public final ImageView f;

  @NonNull
  public final RecyclerView h;

  @NonNull
  public final LinearLayout v;

  @NonNull
  public final EditText b;

  @NonNull
  public final LinearLayout d;

  @NonNull
  public final TextView k;

  @NonNull
  public final TextView i;

  @NonNull
  public final TextView l;

  private ActivityTokenMoneyRechargeBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout x,
      @NonNull LinearLayout e,
      @NonNull TextView t,
      @NonNull TextView p,
      @NonNull TextView q,
      @NonNull TextView r,
      @NonNull TextView m,
      @NonNull TextView n,
      @NonNull TextView o,
      @NonNull FrameLayout g,
      @NonNull ImageView f,
      @NonNull RecyclerView h,
      @NonNull LinearLayout v,
      @NonNull EditText b,
      @NonNull LinearLayout d,
      @NonNull TextView k,
      @NonNull TextView i,
      @NonNull TextView l) {
    this.rootView = rootView;
    this.x = x;
    this.e = e;
    this.t = t;
    this.p = p;
    this.q = q;
    this.r = r;
    this.m = m;
    this.n = n;
    this.o = o;
    this.g = g;
    this.f = f;
    this.h = h;
    this.v = v;
    this.b = b;
    this.d = d;
    this.k = k;
    this.i = i;
    this.l = l;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTokenMoneyRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTokenMoneyRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_token_money_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTokenMoneyRechargeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.x;
      FrameLayout x = rootView.findViewById(id);
      if (x == null) {
        break missingId;
      }

      id = R.id.e;
      LinearLayout e = rootView.findViewById(id);
      if (e == null) {
        break missingId;
      }

      id = R.id.t;
      TextView t = rootView.findViewById(id);
      if (t == null) {
        break missingId;
      }

      id = R.id.tv_token_money_top_lottery_remaining_count;
      TextView p = rootView.findViewById(id);
      if (p == null) {
        break missingId;
      }

      id = R.id.tv_token_money_top_lottery_remaining_title;
      TextView q = rootView.findViewById(id);
      if (q == null) {
        break missingId;
      }

      id = R.id.tv_token_money_top_lottery_remaining_unit;
      TextView r = rootView.findViewById(id);
      if (r == null) {
        break missingId;
      }

      id = R.id.tv_token_money_top_gift_certificate_remaining_count;
      TextView m = rootView.findViewById(id);
      if (m == null) {
        break missingId;
      }

      id = R.id.tv_token_money_top_gift_certificate_remaining_title;
      TextView n = rootView.findViewById(id);
      if (n == null) {
        break missingId;
      }

      id = R.id.tv_token_money_top_gift_certificate_remaining_unit;
      TextView o = rootView.findViewById(id);
      if (o == null) {
        break missingId;
      }

      id = R.id.g;
      FrameLayout g = rootView.findViewById(id);
      if (g == null) {
        break missingId;
      }

      id = R.id.iv_token_money_gift_bag;
      ImageView f = rootView.findViewById(id);
      if (f == null) {
        break missingId;
      }

      id = R.id.h;
      RecyclerView h = rootView.findViewById(id);
      if (h == null) {
        break missingId;
      }

      id = R.id.v;
      LinearLayout v = rootView.findViewById(id);
      if (v == null) {
        break missingId;
      }

      id = R.id.b;
      EditText b = rootView.findViewById(id);
      if (b == null) {
        break missingId;
      }

      id = R.id.d;
      LinearLayout d = rootView.findViewById(id);
      if (d == null) {
        break missingId;
      }

      id = R.id.k;
      TextView k = rootView.findViewById(id);
      if (k == null) {
        break missingId;
      }

      id = R.id.tv_token_money_recharge;
      TextView i = rootView.findViewById(id);
      if (i == null) {
        break missingId;
      }

      id = R.id.tv_token_money_recharge_protocol;
      TextView l = rootView.findViewById(id);
      if (l == null) {
        break missingId;
      }

      return new ActivityTokenMoneyRechargeBinding((LinearLayout) rootView, x, e, t, p, q, r, m, n, o, g, f, h, v, b, d, k, i, l);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
