package com.meltavex.mobile.android.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.lib.chat.views.FollowTextView;
import com.obvadex.renren.android.lib.base.views.LevelTextView;
import java.util.Objects;

/**
 * Binding for item_feed_detail_publisher: avatar (c), vj badge (d), more (e), level (f), name (g), follow (h), time (i).
 */
public final class ItemFeedDetailPublisherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView c;

  @NonNull
  public final ImageView d;

  @NonNull
  public final TextView e;

  @NonNull
  public final LevelTextView f;

  @NonNull
  public final TextView g;

  @NonNull
  public final FollowTextView h;

  @NonNull
  public final TextView i;

  private ItemFeedDetailPublisherBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView c,
      @NonNull ImageView d,
      @NonNull TextView e,
      @NonNull LevelTextView f,
      @NonNull TextView g,
      @NonNull FollowTextView h,
      @NonNull TextView i) {
    this.rootView = rootView;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedDetailPublisherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedDetailPublisherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_feed_detail_publisher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedDetailPublisherBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");
    ImageView c = (ImageView) rootView.findViewById(R.id.iv_publisher_avatar);
    if (c == null) {
      throw new NullPointerException("Missing required view with ID: iv_publisher_avatar");
    }
    ImageView d = (ImageView) rootView.findViewById(R.id.iv_publisher_vj);
    if (d == null) {
      throw new NullPointerException("Missing required view with ID: iv_publisher_vj");
    }
    TextView e = (TextView) rootView.findViewById(R.id.tv_publisher_more);
    if (e == null) {
      throw new NullPointerException("Missing required view with ID: tv_publisher_more");
    }
    LevelTextView f = (LevelTextView) rootView.findViewById(R.id.tv_publisher_level);
    if (f == null) {
      throw new NullPointerException("Missing required view with ID: tv_publisher_level");
    }
    TextView g = (TextView) rootView.findViewById(R.id.tv_publisher_name);
    if (g == null) {
      throw new NullPointerException("Missing required view with ID: tv_publisher_name");
    }
    FollowTextView h = (FollowTextView) rootView.findViewById(R.id.tv_publisher_follow);
    if (h == null) {
      throw new NullPointerException("Missing required view with ID: tv_publisher_follow");
    }
    TextView i = (TextView) rootView.findViewById(R.id.tv_publisher_time);
    if (i == null) {
      throw new NullPointerException("Missing required view with ID: tv_publisher_time");
    }
    return new ItemFeedDetailPublisherBinding((LinearLayout) rootView, c, d, e, f, g, h, i);
  }
}
