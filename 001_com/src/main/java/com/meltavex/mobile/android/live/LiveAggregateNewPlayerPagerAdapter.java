/*
 * Builds a horizontal pager of new-player avatars in which each page holds one row of up to four
 * people. All page views are inflated once in the constructor through setupPages and kept in
 * pageViews. instantiateItem and destroyItem then only attach and detach those stored views, so
 * the pages reflect the list as it was at construction. Each avatar opens the player's profile
 * when tapped. Before that, the tap checks teen mode and login state, which are read from
 * SettingManager at the moment of the click.
 */
package com.meltavex.mobile.android.live;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.model.NewPlayer;
import com.meltavex.mobile.android.login.VisitorUnLoginPW;
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;
import java.util.List;

public class LiveAggregateNewPlayerPagerAdapter extends PagerAdapter
{

    private Context context;

    private List<View> pageViews;

    /**
     * Fixed when the adapter is built; getCount returns it, so later changes to the player list
     * never change the number of pages.
     */
    private int pageCount;

    private List<NewPlayer> players;
    private static final int DEFAULT_PAGE_SIZE = 4;

    private LayoutInflater inflater = null;

    /**
     * The context must be a non-null BaseActivity, because LayoutInflater.from and the cast in
     * setupPages both use it directly.
     */
    public LiveAggregateNewPlayerPagerAdapter(Context context, List<NewPlayer> newPlayers) {
        inflater = LayoutInflater.from(context);
        setupPages(context, newPlayers, DEFAULT_PAGE_SIZE);
    }

    /**
     * With a null context the inflater stays null, so this form only works with an empty list,
     * where the page loop never runs.
     */
    public LiveAggregateNewPlayerPagerAdapter(Context context, List<NewPlayer> newPlayers,
            int eachPageTagCount) {
        if (context != null) {
            inflater = LayoutInflater.from(context);
        }
        setupPages(context, newPlayers, eachPageTagCount);
    }

    private BaseActivity activity;
    private void setupPages(final Context context, List<NewPlayer> newPlayers, int eachPageTagCount) {
        this.context = context;
        // The activity is what the click handlers use to show the login popup and to start the
        // profile screen; any other Context type fails here with ClassCastException.
        activity = (BaseActivity) context;
        this.players = newPlayers;

        pageViews = new ArrayList<View>();
        // Ceiling division: 10 players at 4 per page gives 10 % 4 = 2, so 10 / 4 + 1 = 3 pages,
        // and an empty list gives 0 pages; a page size of 0 throws ArithmeticException.
        pageCount =
                newPlayers.size() % eachPageTagCount == 0 ? newPlayers.size() / eachPageTagCount :
                        newPlayers.size() / eachPageTagCount + 1;
        for (int i = 0; i < pageCount; i++) {
            View pageView = inflater.inflate(R.layout.live_aggregate_horizontal_tag_item, null);
            LinearLayout linearLayout =
                    (LinearLayout) pageView.findViewById(R.id.live_aggregate_horizontal_list);
            // For 10 players the page ranges are [0,4), [4,8) and [8,10); Math.min keeps the last
            // end inside the list, and the result is a view backed by the caller's list.
            List<NewPlayer> sublist =
                    newPlayers.subList(i * eachPageTagCount, Math.min(eachPageTagCount
                            * (i + 1), newPlayers.size()));
            if (sublist != null && sublist.size() > 0) {
                LinearLayout.LayoutParams listParams = null;
                // A full row of four fills the width, while a shorter row gets a share of the
                // portrait screen width, for example 2 items on 1080 px give 1080 * 2 / 4 = 540
                // px, so avatars keep the same width as on full pages.
                if(sublist.size()==4){
                    listParams=  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                }else{
                   listParams =
                            new LinearLayout.LayoutParams(Variables.screenWidthForPortrait * sublist.size()
                                    / 4, LinearLayout.LayoutParams.WRAP_CONTENT);
                }
                for (int j = 0; j < sublist.size(); j++) {
                        final NewPlayer liveTag =  sublist.get(j);
                    if (liveTag != null) {
                        LinearLayout tagItemLayout =
                                (LinearLayout) inflater.inflate(
                                        R.layout.live_star_person_item_layout,
                                        null);
                            RoundedImageView headImage = (RoundedImageView)tagItemLayout
                                    .findViewById(R.id.live_star_person_item_head_img);
                            TextView nameText  = (TextView)tagItemLayout
                                    .findViewById(R.id.live_star_person_item_name);
                            ImageView vjIcon = (AutoAttachRecyclingImageView) tagItemLayout
                                    .findViewById(R.id.vj_icon);
                            // Recomputed for every item, though it depends only on the screen
                            // width; a null result leaves the size from the layout file in place.
                            int[] wh = computeHeadSize();
                            if(wh != null) {
                                ViewGroup.LayoutParams params = headImage.getLayoutParams();
                                params.width = wh[0];
                                params.height = wh[1];
                                headImage.setLayoutParams(params);
                            }
                            if(!TextUtils.isEmpty(liveTag.headUrl)) {
                                headImage.loadImage(liveTag.headUrl);
                            }
                            if(!TextUtils.isEmpty(liveTag.userName)) {
                                nameText.setText(liveTag.userName);
                            }
                            // The badge icon is shown only for players flagged as red persons and
                            // is removed from the layout otherwise.
                            vjIcon.setVisibility(liveTag.isRedPerson ? View.VISIBLE : View.GONE);
                            tagItemLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Checked in order: in teen mode only a toast is shown, a
                                    // logged-out user gets the visitor login popup anchored at the
                                    // bottom of the clicked view, and only a logged-in user
                                    // reaches the profile.
                                    if(SettingManager.getInstance().isTeenMode()) {
                                        Context context = v.getContext();
                                        Toast.makeText(context, "\u5f53\u524d\u4e3a\u9752\u5c11\u5e74\u6a21\u5f0f\uff0c\u5176\u4ed6\u754c\u9762\u6682\u4e0d\u80fd\u8bbf\u95ee\uff01", Toast.LENGTH_SHORT).show();
                                    } else {
                                        if(!SettingManager.getInstance().isLogin()) {
                                            new VisitorUnLoginPW(activity, Variables.screenWidthForPortrait, LinearLayout.LayoutParams.WRAP_CONTENT,
                                                    1, 0, "desktop").showAtLocation(v, Gravity.BOTTOM, 0, 0);
                                        } else {
                                            Bundle bundle = new Bundle();
                                            // The profile screen receives the user id as a string
                                            // under the "uid" key.
                                            bundle.putString("uid", String.valueOf(liveTag.userId));
                                            PersonalIndexActivity.Companion.start(activity, bundle);
                                        }
                                    }
                                }
                            });

                            LinearLayout.LayoutParams tagItemParams =
                                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT);
                            // Every item is given weight 1, so the items in a row split its width
                            // equally.
                            tagItemParams.weight = 1.0f;
                            tagItemLayout.setLayoutParams(tagItemParams);
                            linearLayout.setLayoutParams(listParams);
                            linearLayout.addView(tagItemLayout);
                        }
                    }
                }
            pageViews.add(pageView);
        }
    }

    /**
     * Gives a square avatar size. For example, with a 1080 px portrait width and 10 dp equal to 30
     * px, (1080 - 60) / 4 = 255, minus 30 gives 225, which is then capped at the pixel value of 50
     * dp.
     */
    public int[] computeHeadSize() {
        int totalWidth = Variables.screenWidthForPortrait - DisplayUtil.dpToPx(10.0f) * 2;
        int size = totalWidth / 4;
        size = size - DisplayUtil.dpToPx(10.0f);
        // Screens too narrow for any positive size yield null instead of a zero or negative
        // dimension.
        if(size <= 0) {
            return null;
        }
        if(size > DisplayUtil.dpToPx(50.0f)) {
            size = DisplayUtil.dpToPx(50.0f);
        }
        return new int[] {size, size};
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the stored page for this position rather than the passed object; both are the
        // same view, since instantiateItem returns the view itself.
        container.removeView(pageViews.get(position));
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // The key object handed out by instantiateItem is the page view itself, so identity
        // comparison is enough.
        return view == obj;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pageViews.get(position);
        // Pages are reused instead of re-inflated, and a view that still has a ViewPager parent
        // must be detached first, because addView throws IllegalStateException for a child that
        // already has a parent.
        if(view.getParent() instanceof ViewPager){
            ((ViewPager) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

}
