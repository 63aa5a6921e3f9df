/*
 * Shows the top three users of a list as three slots, each with an avatar, a name, an optional
 * level and a count, above a thin centered divider. init inflates the live_top_three layout, keeps
 * references to every slot's views, adds the divider and hides the whole view until data arrives.
 * setData stores the list and a display mode, makes the view visible, fills each slot whose index
 * the list reaches and hides the rest. The click listeners read the same stored list, so a tap
 * passes the uid and name at that slot's index in the latest list to UserFragment2.show.
 */
package com.meltavex.mobile.android.newsfeed.interaction.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.profile.ProfileIconUtils;
import com.meltavex.mobile.android.profile.UserFragment2;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.math.BigDecimal;
import java.util.List;

//前三名用户视图
public class TopThreeView extends LinearLayout {
    /**
     * First slot's views, assigned in init from the inflated layout; the second and third groups
     * below do the same for list entries 1 and 2.
     */
    private RelativeLayout firstContainer;
    private RoundedImageView firstAvatar;
    private TextView firstName;
    private TextView firstLevel;  //用户等级
    private TextView firstCount;

    private RelativeLayout secondContainer;
    private RoundedImageView secondAvatar;
    private TextView secondName;
    private TextView secondLevel;
    private TextView secondCount;

    private RelativeLayout thirdContainer;
    private RoundedImageView thirdAvatar;
    private TextView thirdName;
    private TextView thirdLevel;
    private TextView thirdCount;
    /**
     * Latest list from setData, held by reference; it is null until setData first runs, and that
     * same call makes the view visible.
     */
    List<TopThreeView$TopThreeData> dataList;
    /**
     * Size of dataList, cached by setData; each slot is shown only when this count exceeds that
     * slot's index.
     */
    private int totalCount;
    /**
     * Mode from setData: 0 puts the like icon beside each count, 1 puts the hot icon there and
     * also sets the level view from the consume level model, and any other value adds neither.
     */
    private int displayStyle;

    /**
     * Chains through the two-argument constructor with null attributes and a zero default style,
     * ending in init.
     */
    public TopThreeView(Context context) {
        this(context, null);
    }

    public TopThreeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public TopThreeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Builds the view tree once per instance; every slot field that setData and the click
     * listeners use is assigned here.
     */
    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        // Inflated without a parent, so the layout's root params are not applied; the explicit
        // params passed to addView below size it instead.
        View top_three = View.inflate(getContext(), R.layout.live_top_three, null);
        firstContainer = (RelativeLayout) top_three.findViewById(R.id.first_container);
        firstAvatar = (RoundedImageView) top_three.findViewById(R.id.first_avatar);
        firstName = (TextView) top_three.findViewById(R.id.first_name);
        firstLevel = (TextView) top_three.findViewById(R.id.first_level);
        firstCount = (TextView) top_three.findViewById(R.id.first_count);
        secondContainer = (RelativeLayout) top_three.findViewById(R.id.second_container);
        secondAvatar = (RoundedImageView) top_three.findViewById(R.id.second_avatar);
        secondName = (TextView) top_three.findViewById(R.id.second_name);
        secondLevel = (TextView) top_three.findViewById(R.id.second_level);
        secondCount = (TextView) top_three.findViewById(R.id.second_count);
        thirdContainer = (RelativeLayout) top_three.findViewById(R.id.third_container);
        thirdAvatar = (RoundedImageView) top_three.findViewById(R.id.third_avatar);
        thirdName = (TextView) top_three.findViewById(R.id.third_name);
        thirdLevel = (TextView) top_three.findViewById(R.id.third_level);
        thirdCount = (TextView) top_three.findViewById(R.id.third_count);

        // Full portrait screen width with a height of WRAP_CONTENT.
        addView(top_three, new LayoutParams(Variables.screenWidthForPortrait, LayoutParams.WRAP_CONTENT));
        //分割线
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Variables.screenWidthForPortrait - Methods.dipToPx(20), 1);
        // The divider is 1px tall and 20dp narrower than the portrait width; centering it leaves
        // about 10dp free on each side.
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        View spliter = new View(getContext());
        spliter.setBackgroundColor(getResources().getColor(R.color.half_black));
        addView(spliter, layoutParams);
        // Stays hidden until setData gets a non-empty list, so null or empty data never shows the
        // slots or the divider.
        this.setVisibility(INVISIBLE);
        bindClickListeners();
    }

    /**
     * Each container reads dataList when tapped and uses the entry at its own index; the size
     * checks make a tap on a slot past the end of the list do nothing instead of throwing.
     */
    private void bindClickListeners () {
        firstContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataList.size() <= 0) {
                    return;
                }
                UserFragment2.show(getContext(), dataList.get(0).uid, dataList.get(0).name);
            }
        });
        secondContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataList.size() < 2) {
                    return;
                }
                UserFragment2.show(getContext(), dataList.get(1).uid, dataList.get(1).name);
            }
        });
        thirdContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataList.size() < 3) {
                    return;
                }
                UserFragment2.show(getContext(), dataList.get(2).uid, dataList.get(2).name);
            }
        });
    }
    /**
     * Entries past the third are ignored. A null or empty list returns before anything changes, so
     * the previous list, mode and slot contents stay. Example: three entries with mode 1 fill
     * every slot with the hot icon, a level and a shortened count; two entries with mode 0 fill
     * two slots with the like icon and hide the third.
     */
    public void setData(List<TopThreeView$TopThreeData> data, int mode) {
        if (data == null || data.size() == 0) {
            return;
        }
        displayStyle = mode;
        setVisibility(VISIBLE);

        // The list is kept, not copied: later changes to the caller's list change which user a tap
        // uses, but the slots show the new entries only after setData runs again.
        dataList = data;
        totalCount = dataList.size();
        if (totalCount <= 0) {
            firstContainer.setVisibility(INVISIBLE);
        } else {
            firstContainer.setVisibility(VISIBLE);
            TopThreeView$TopThreeData userInfo = dataList.get(0);
            // The default head image shows while the avatar loads and again if loading fails.
            LoadOptions options = new LoadOptions();
            options.imageOnFail = R.drawable.common_default_head;
            options.stubImage = R.drawable.common_default_head;
            firstAvatar.loadImage(userInfo.headUrl, options, null);//加载头像
            firstName.setText(userInfo.name); //加载用户名字
            // For modes other than 0 and 1 no icon is set here, so any icon left by an earlier
            // call remains.
            if (displayStyle == 0 || displayStyle == 1) {
                Drawable drawable = getResources().getDrawable(displayStyle == 1 ? R.drawable.bottom_container_gift_hot_img : R.drawable.bottom_container_gift_like_img);
                // setCompoundDrawables draws with the drawable's own bounds, so they are fixed
                // here to an 8dp square; without them the icon would have no size.
                drawable.setBounds(0, 0, Methods.dipToPx(8), Methods.dipToPx(8));
                firstCount.setCompoundDrawables(drawable, null, null, null);//加载数量图标
            }
            //如果模式为1，加载用户等级图片
            if (displayStyle == 1) {
                firstLevel.setVisibility(VISIBLE);
                ProfileIconUtils.getInstance().setConsumeLevel(userInfo.consumeLevelModel, firstLevel);//加载用户等级
            }
            firstCount.setText(formatCount(userInfo.count));//加载点赞数/打赏数
        }

        // INVISIBLE rather than GONE keeps the empty slot's space, so the filled slots keep their
        // positions.
        if (totalCount < 2) {
            secondContainer.setVisibility(INVISIBLE);
        } else {
            secondContainer.setVisibility(VISIBLE);
            TopThreeView$TopThreeData userInfo = dataList.get(1);
            LoadOptions options = new LoadOptions();
            options.imageOnFail = R.drawable.common_default_head;
            options.stubImage = R.drawable.common_default_head;
            secondAvatar.loadImage(userInfo.headUrl, options, null);
            secondName.setText(userInfo.name);
            if (displayStyle == 0 || displayStyle == 1) {
                Drawable drawable = getResources().getDrawable(displayStyle == 1 ? R.drawable.bottom_container_gift_hot_img : R.drawable.bottom_container_gift_like_img);
                drawable.setBounds(0, 0, Methods.dipToPx(8), Methods.dipToPx(8));
                secondCount.setCompoundDrawables(drawable, null, null, null);
            }
            if (displayStyle == 1) {
                secondLevel.setVisibility(VISIBLE);
                ProfileIconUtils.getInstance().setConsumeLevel(userInfo.consumeLevelModel, secondLevel);
            }
            secondCount.setText(formatCount(userInfo.count));
        }

        // The third slot needs at least three entries and otherwise follows the first slot's
        // steps.
        if (totalCount < 3) {
            thirdContainer.setVisibility(INVISIBLE);
        } else {
            thirdContainer.setVisibility(VISIBLE);
            TopThreeView$TopThreeData userInfo = dataList.get(2);
            LoadOptions options = new LoadOptions();
            options.imageOnFail = R.drawable.common_default_head;
            options.stubImage = R.drawable.common_default_head;
            thirdAvatar.loadImage(userInfo.headUrl, options, null);
            thirdName.setText(userInfo.name);
            if (displayStyle == 0 || displayStyle == 1) {
                Drawable drawable = getResources().getDrawable(displayStyle == 1 ? R.drawable.bottom_container_gift_hot_img : R.drawable.bottom_container_gift_like_img);
                drawable.setBounds(0, 0, Methods.dipToPx(8), Methods.dipToPx(8));
                thirdCount.setCompoundDrawables(drawable, null, null, null);
            }
            if (displayStyle == 1) {
                thirdLevel.setVisibility(VISIBLE);
                ProfileIconUtils.getInstance().setConsumeLevel(userInfo.consumeLevelModel, thirdLevel);
            }
            thirdCount.setText(formatCount(userInfo.count));
        }
    }

    /**
     * Under 1000 the number is printed as is, negative values included. From 1000 it is divided by
     * 1000 with the suffix k, and from 10000 by 10000 with the suffix w, rounded half up to one
     * decimal and printed as a double. Examples: 1500 gives 1.5k, 2000 gives 2.0k, and 12345 gives
     * 1.2345, which rounds to 1.2w.
     */
    private static String formatCount(int count) {
        if(count >= 10000){
            double result = count / 10000.0;
            // Rounding can carry into the next whole unit: 99950 gives 9.995, shown as 10.0w, and
            // 9999 in the branch below gives 9.999, shown as 10.0k.
            return new BigDecimal(result).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "w";
        }else if(count >= 1000){
            double result = count / 1000.0;
            return new BigDecimal(result).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "k";
        }else{
            return String.valueOf(count);
        }
    }

    /**
     * Repeats setData's first-slot steps from the stored dataList, totalCount and displayStyle, so
     * its result matches setData's only once setData has set those fields. Before any setData,
     * totalCount is zero and the slot is simply hidden.
     */
    private void bindFirstItem() {
        if (totalCount <= 0) {
            firstContainer.setVisibility(INVISIBLE);
        } else {
            firstContainer.setVisibility(VISIBLE);
            TopThreeView$TopThreeData userInfo = dataList.get(0);
            LoadOptions options = new LoadOptions();
            options.imageOnFail = R.drawable.common_default_head;
            options.stubImage = R.drawable.common_default_head;
            firstAvatar.loadImage(userInfo.headUrl, options, null);
            firstName.setText(userInfo.name);
            if (displayStyle == 0 || displayStyle == 1) {
                Drawable drawable = getResources().getDrawable(displayStyle == 1 ? R.drawable.bottom_container_gift_hot_img : R.drawable.bottom_container_gift_like_img);
                drawable.setBounds(0, 0, Methods.dipToPx(8), Methods.dipToPx(8));
                firstCount.setCompoundDrawables(drawable, null, null, null);
            }
            if (displayStyle == 1) {
                firstLevel.setVisibility(VISIBLE);
                ProfileIconUtils.getInstance().setConsumeLevel(userInfo.consumeLevelModel, firstLevel);
            }
            firstCount.setText(formatCount(userInfo.count));
        }
    }

    /**
     * Second-slot counterpart of bindFirstItem, shown only when at least two entries are stored.
     */
    private void bindSecondItem() {
        if (totalCount < 2) {
            secondContainer.setVisibility(INVISIBLE);
        } else {
            secondContainer.setVisibility(VISIBLE);
            TopThreeView$TopThreeData userInfo = dataList.get(1);
            LoadOptions options = new LoadOptions();
            options.imageOnFail = R.drawable.common_default_head;
            options.stubImage = R.drawable.common_default_head;
            secondAvatar.loadImage(userInfo.headUrl, options, null);
            secondName.setText(userInfo.name);
            if (displayStyle == 0 || displayStyle == 1) {
                Drawable drawable = getResources().getDrawable(displayStyle == 1 ? R.drawable.bottom_container_gift_hot_img : R.drawable.bottom_container_gift_like_img);
                drawable.setBounds(0, 0, Methods.dipToPx(8), Methods.dipToPx(8));
                secondCount.setCompoundDrawables(drawable, null, null, null);
            }
            if (displayStyle == 1) {
                secondLevel.setVisibility(VISIBLE);
                ProfileIconUtils.getInstance().setConsumeLevel(userInfo.consumeLevelModel, secondLevel);
            }
            secondCount.setText(formatCount(userInfo.count));
        }
    }

    /**
     * Third-slot counterpart, shown only when the stored list has at least three entries.
     */
    private void bindThirdItem() {
        if (totalCount < 3) {
            thirdContainer.setVisibility(INVISIBLE);
        } else {
            thirdContainer.setVisibility(VISIBLE);
            TopThreeView$TopThreeData userInfo = dataList.get(2);
            LoadOptions options = new LoadOptions();
            options.imageOnFail = R.drawable.common_default_head;
            options.stubImage = R.drawable.common_default_head;
            thirdAvatar.loadImage(userInfo.headUrl, options, null);
            thirdName.setText(userInfo.name);
            if (displayStyle == 0 || displayStyle == 1) {
                Drawable drawable = getResources().getDrawable(displayStyle == 1 ? R.drawable.bottom_container_gift_hot_img : R.drawable.bottom_container_gift_like_img);
                drawable.setBounds(0, 0, Methods.dipToPx(8), Methods.dipToPx(8));
                thirdCount.setCompoundDrawables(drawable, null, null, null);
            }
            if (displayStyle == 1) {
                thirdLevel.setVisibility(VISIBLE);
                ProfileIconUtils.getInstance().setConsumeLevel(userInfo.consumeLevelModel, thirdLevel);
            }
            thirdCount.setText(formatCount(userInfo.count));
        }
    }

}
