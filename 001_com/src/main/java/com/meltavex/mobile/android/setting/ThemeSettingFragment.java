/*
 * Shows two tabs in the title bar, one for the user's liked skins and one for the skin market.
 * Clicking a tab label calls selectTab, and onTabChanged then shows or hides the edit button and
 * slides the indicator. The fragment registers with ThemeManager in onCreate and unregisters in
 * onDestroy. Between those calls, onThemeRefresh re-applies theme backgrounds to the title bar,
 * middle view and indicator. Those views are built lazily by the title-bar callbacks and cached in
 * fields. The edit button switches the liked-skin fragment's adapter in and out of edit mode.
 */
package com.meltavex.mobile.android.setting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.newsfeed.AdBarManager;
import com.meltavex.mobile.android.ui.base.fragment.BaseTabFragment;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager.IThemeReFreshListener;
import com.meltavex.mobile.android.ui.emotion.common.MyLikeEmotionSkinFragment;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;

public class ThemeSettingFragment extends BaseTabFragment implements OnClickListener, IThemeReFreshListener {

  private final static int DEFAULT_TAB_INDEX = 1;

  private View titleBarView;
  private View middleView;
  private View indicatorView;
  private TextView mySkinTab;
  /**
   * Tab ids stay -1 until initTabs stores the ids returned by addTab, so onTabChanged matches
   * neither tab before that.
   */
  private int mySkinTabId = -1;
  private TextView marketTab;
  private int marketTabId = -1;
  /**
   * onTabChanged uses this without a null check, so getRightView must have created it before any
   * tab change.
   */
  TextView editButton;
  /**
   * Chooses the edit button's label: the done text when true, the edit text when false.
   */
  boolean isEditing = false;

  @Override
  public final void onThemeRefresh() {
    // Each view is null-checked because a theme refresh can arrive before the title-bar callbacks
    // have built these views.
    if (titleBarView != null) {
      ThemeManager.getInstance().applyThemeResource(titleBarView, "setBackgroundDrawable", R.drawable.common_title_bar_bg,
          Drawable.class);
    }

    if (middleView != null) {
      ThemeManager.getInstance().applyThemeResource(middleView, "setBackgroundDrawable",
          2131234304, Drawable.class);
    }

    if (indicatorView != null) {
      ThemeManager.getInstance().applyThemeResource(indicatorView, "setBackgroundDrawable",
          R.drawable.emotion_manage_category_indicator_selected_bg, Drawable.class);
    }
    refreshTitlebar();
  }

  @Override
  protected final void initTabs() {
    mySkinTabId = addTab(MyLikeEmotionSkinFragment.class, null, null);
    marketTabId = addTab(ThemeMarketFragment.class, null, null);
  }

  @Override
  protected final void onTabChanged(int index) {
    super.onTabChanged(index);
    // Indexes are compared with the ids returned by addTab; any other index only reaches the base
    // class.
    if (index == mySkinTabId) {
      editButton.setVisibility(View.VISIBLE);
      animateSlideOut(indicatorView, mySkinTab, marketTab);
    } else if (index == marketTabId) {
      // The edit button is hidden on the market tab, so it can only be clicked while the
      // liked-skin tab is current.
      editButton.setVisibility(View.GONE);
      animateSlideIn(indicatorView, mySkinTab, marketTab);
    }
  }

  @Override
  public View getMiddleView(Context context, ViewGroup container) {
    // The view is built once and cached, so repeated calls return the same view and do not attach
    // the listeners twice.
    if (middleView == null) {
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      middleView = inflater.inflate(R.layout.titlebar_emotion_manage, null);
      indicatorView = middleView.findViewById(R.id.emotion_manage_indicator);
      ThemeManager.getInstance().applyThemeResource(middleView, "setBackgroundDrawable",
          2131234304, Drawable.class);
      ThemeManager.getInstance().applyThemeResource(indicatorView, "setBackgroundDrawable",
          R.drawable.emotion_manage_category_indicator_selected_bg, Drawable.class);
      mySkinTab = (TextView) middleView.findViewById(R.id.emotion_manage_installed);
      mySkinTab.setSelected(false);
      mySkinTab.setOnClickListener(this);
      mySkinTab.setText("我的皮肤");
      marketTab = (TextView) middleView.findViewById(R.id.emotion_manage_market);
      marketTab.setOnClickListener(this);
      // The market tab starts selected, which matches onViewCreated selecting the market tab.
      marketTab.setSelected(true);
      marketTab.setText("皮肤商店");
    }
    return middleView;
  }


  @Override
  public View getRightView(final Context context, ViewGroup container) {
    if (editButton == null) {
      // Created once; isEditing decides the first label, so a button rebuilt while editing reads
      // as done.
      editButton = TitleBarUtils.createTextButton(context, isEditing ? "完成" : "编辑");
      editButton.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          // getCurrentFragment is cast to MyLikeEmotionSkinFragment; this relies on the button
          // being visible only on the liked-skin tab. The flag and the label are switched together
          // so the next click takes the other branch.
          if (isEditing) {
            ((MyLikeEmotionSkinFragment) getCurrentFragment()).skinAdapter.exitEditMode();
            isEditing = false;
            editButton.setText("编辑");
          } else {
            ((MyLikeEmotionSkinFragment) getCurrentFragment()).skinAdapter.enterEditMode();
            isEditing = true;
            editButton.setText("完成");
          }
        }
      });
    }
    return editButton;
  }


  @Override
  public void onClick(View view) {
    // Only the two tab labels have this fragment as their click listener, so these two ids are the
    // only ones that arrive here.
    switch (view.getId()) {
      case R.id.emotion_manage_installed:
        selectTab(mySkinTabId);
        break;
      case R.id.emotion_manage_market:
        selectTab(marketTabId);
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Paired with the unregister call in onDestroy, so theme refreshes reach this fragment only
    // between the two lifecycle calls.
    ThemeManager.getInstance().register(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    ThemeManager.getInstance().unregister(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Every branch selects the market tab, so the pending jump type does not change which tab
    // opens first.
    if (AdBarManager.jumpType == AdBarManager.JUMP_ONE_SKIN) {
      selectTab(marketTabId);
    } else if (AdBarManager.jumpType == AdBarManager.JUMP_SKIN_MALL) {
      selectTab(marketTabId);
    } else {
      selectTab(marketTabId);
    }
  }


  @Override
  public void postTitleBar(ViewGroup titleBar) {
    // Kept so onThemeRefresh can re-theme the title bar background.
    this.titleBarView = titleBar;
  }

}
