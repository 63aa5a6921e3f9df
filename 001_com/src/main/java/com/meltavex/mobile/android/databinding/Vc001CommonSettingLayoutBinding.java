/*
 * Binds the vc_0_0_1_common_setting_layout screen, a ScrollView root holding a SlipButton, two
 * LinearLayout containers and a TextView. inflate produces the tree and passes its root to bind,
 * which looks up the four children one by one in declaration order. The first null lookup stops
 * the search, and the shared tail turns its id into a resource name for the thrown
 * NullPointerException. The holder is built only when all four resolve.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.view.SlipButton;

public final class Vc001CommonSettingLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SlipButton checkReceiveBackgroudNews;

  @NonNull
  public final LinearLayout checkReceiveBackgroundNewsLy;

  @NonNull
  public final LinearLayout newsSettingBelowLy;

  @NonNull
  public final TextView tvClearCache;

  private Vc001CommonSettingLayoutBinding(@NonNull ScrollView rootView,
      @NonNull SlipButton checkReceiveBackgroudNews,
      @NonNull LinearLayout checkReceiveBackgroundNewsLy,
      @NonNull LinearLayout newsSettingBelowLy, @NonNull TextView tvClearCache) {
    this.rootView = rootView;
    this.checkReceiveBackgroudNews = checkReceiveBackgroudNews;
    this.checkReceiveBackgroundNewsLy = checkReceiveBackgroundNewsLy;
    this.newsSettingBelowLy = newsSettingBelowLy;
    this.tvClearCache = tvClearCache;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static Vc001CommonSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Vc001CommonSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vc_0_0_1_common_setting_layout, parent, false);
    // Attaching is done after inflation instead of by the inflater, so a null parent here throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vc001CommonSettingLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several ids are missing only the first one,
      // starting with check_receive_backgroud_news, is reported.
      id = R.id.check_receive_backgroud_news;
      SlipButton checkReceiveBackgroudNews = rootView.findViewById(id);
      if (checkReceiveBackgroudNews == null) {
        break missingId;
      }

      id = R.id.check_receive_background_news_ly;
      LinearLayout checkReceiveBackgroundNewsLy = rootView.findViewById(id);
      if (checkReceiveBackgroundNewsLy == null) {
        break missingId;
      }

      id = R.id.news_setting_below_ly;
      LinearLayout newsSettingBelowLy = rootView.findViewById(id);
      if (newsSettingBelowLy == null) {
        break missingId;
      }

      id = R.id.tv_clear_cache;
      TextView tvClearCache = rootView.findViewById(id);
      if (tvClearCache == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a ScrollView; the checks above never
      // test the root's own type.
      return new Vc001CommonSettingLayoutBinding((ScrollView) rootView, checkReceiveBackgroudNews,
          checkReceiveBackgroundNewsLy, newsSettingBelowLy, tvClearCache);
    }
    // The stored id is resolved to its name. For example, a layout lacking tv_clear_cache reaches
    // here with id equal to R.id.tv_clear_cache after the other three lookups succeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
