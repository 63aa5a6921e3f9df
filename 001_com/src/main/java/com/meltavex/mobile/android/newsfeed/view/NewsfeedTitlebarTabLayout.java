/*
 * Extends TitlebarWithTabLayout. initViews finds four containers and four titles in the inherited
 * titleBarView and titles them from tabTitles, styled by currentIndex. It gathers the titles into
 * tabTitleViews and tags the containers 0 to 3 for the inherited tabItemClickListener.
 * setSelectedTab moves currentIndex and restyles without telling the listener. The onTabSelected
 * override restyles and then notifies it.
 */
package com.meltavex.mobile.android.newsfeed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;
import com.meltavex.mobile.android.view.titlebarIndicator.TitlebarWithTabLayout;

/**
 * Four-tab title bar. Title styling goes through NewsfeedUtils.setTabTextStyle, and each selection
 * is forwarded to the listener with its index.
 */
public class NewsfeedTitlebarTabLayout extends TitlebarWithTabLayout {
   private RelativeLayout firstTabLayout;
   private RelativeLayout secondTabLayout;
   private RelativeLayout thirdTabLayout;
   private RelativeLayout tabContainer3;
   private TextView firstTabText;
   private TextView secondTabText;
   private TextView thirdTabText;
   private TextView tabTitle3;
   /**
    * Index-aligned with tabTitles; stays null until initViews runs.
    */
   private TextView[] tabTitleViews;
   private NewsfeedTitlebarTabLayout$OnTabClickListener tabClickListener;

   public NewsfeedTitlebarTabLayout(Context context) {
      super(context);
   }

   public NewsfeedTitlebarTabLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public NewsfeedTitlebarTabLayout(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
   }

   private void setupTabListeners() {
      // Boxed index tags pair each container with its position for the shared
      // tabItemClickListener.
      this.firstTabLayout.setTag(Integer.valueOf(0));
      this.secondTabLayout.setTag(Integer.valueOf(1));
      this.thirdTabLayout.setTag(Integer.valueOf(2));
      this.tabContainer3.setTag(Integer.valueOf(3));
      this.firstTabLayout.setOnClickListener(this.tabItemClickListener);
      this.secondTabLayout.setOnClickListener(this.tabItemClickListener);
      this.thirdTabLayout.setOnClickListener(this.tabItemClickListener);
      this.tabContainer3.setOnClickListener(this.tabItemClickListener);
   }

   /**
    * Reads tabTitles[index], so initViews needs at least four titles when all four views are
    * found.
    */
   private void setTabTitle(TextView tab, int index) {
      if (tab == null) {
         return;
      }
      NewsfeedUtils.setTabTextStyle(tab, this.currentIndex == index);
      tab.setText(this.tabTitles[index]);
   }

   @Override
   protected final void initViews() {
      this.firstTabLayout = (RelativeLayout)this.titleBarView.findViewById(2131302501);
      this.secondTabLayout = (RelativeLayout)this.titleBarView.findViewById(2131302502);
      this.thirdTabLayout = (RelativeLayout)this.titleBarView.findViewById(2131302503);
      this.tabContainer3 = (RelativeLayout)this.titleBarView.findViewById(2131302504);
      this.firstTabText = (TextView)this.titleBarView.findViewById(2131302508);
      this.secondTabText = (TextView)this.titleBarView.findViewById(2131302509);
      this.thirdTabText = (TextView)this.titleBarView.findViewById(2131302510);
      this.tabTitle3 = (TextView)this.titleBarView.findViewById(2131302511);
      this.setTabTitle(this.firstTabText, 0);
      this.setTabTitle(this.secondTabText, 1);
      this.setTabTitle(this.thirdTabText, 2);
      this.setTabTitle(this.tabTitle3, 3);
      // Sized by tabTitles, so any slots past index 3 stay null; NewsfeedUtils.setTabTextStyle
      // receives them as they are.
      this.tabTitleViews = new TextView[tabTitles.length];

      for(int i = 0; i < this.tabTitleViews.length; ++i) {
         if(i == 0) {
            this.tabTitleViews[0] = this.firstTabText;
         }

         if(i == 1) {
            this.tabTitleViews[1] = this.secondTabText;
         }

         if(i == 2) {
            this.tabTitleViews[2] = this.thirdTabText;
         }

         if(i == 3) {
            this.tabTitleViews[3] = this.tabTitle3;
         }
      }

      this.setupTabListeners();
   }

   public final void setSelectedTab(int index) {
      this.currentIndex = index;

      // The parameter is reused as the loop counter, so the comparison uses currentIndex. For
      // example, setSelectedTab(2) styles slot 2 as selected and the rest as not. There is no null
      // check, so initViews must have run first.
      for(index = 0; index < this.tabTitleViews.length; ++index) {
         NewsfeedUtils.setTabTextStyle(this.tabTitleViews[index], this.currentIndex == index);
      }

   }

   @Override
   protected final void onTabSelected(int index) {
      // Calls made before initViews return without notifying; currentIndex is not changed here.
      if(this.tabTitleViews == null) {
         return;
      }

      for(int i = 0; i < this.tabTitleViews.length; ++i) {
         NewsfeedUtils.setTabTextStyle(this.tabTitleViews[i], i == index);
      }

      // The listener is notified after the restyle and may be null.
      if(this.tabClickListener != null) {
         this.tabClickListener.onTabSelected(index);
      }

   }

   public final TextView getFirstTab(int index) {
      // The index argument is not read: this returns slot 0, or null when tabTitleViews is empty.
      return this.tabTitleViews.length > 0?this.tabTitleViews[0]:null;
   }

   public void setTabClickListener(NewsfeedTitlebarTabLayout$OnTabClickListener listener) {
      this.tabClickListener = listener;
   }
}
