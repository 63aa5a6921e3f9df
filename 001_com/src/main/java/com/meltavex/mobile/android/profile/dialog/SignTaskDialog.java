/*
 * Renders a seven-day sign-in calendar: six single-day items, three items that together show the
 * day-seven reward, a signed-day counter and a claim button. Callers set the status array, sign
 * day, reward flag and listener before the dialog is shown, because onCreate finds the views and
 * applies these values once; setRewardEnabled and setSignDay also update the views directly when
 * called after creation. setIconUrls and markVipDays work on the views, so they only work after
 * onCreate. An optional background URL is fetched on a worker thread and passed back through
 * imageHandler, which paints it onto all nine items.
 */
package com.meltavex.mobile.android.profile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.profile.widget.SignDialogItemView;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class SignTaskDialog extends Dialog{
    private SignDialogItemView day1Item;
    private SignDialogItemView day2Item;
    private SignDialogItemView day3Item;
    private SignDialogItemView day4Item;
    private SignDialogItemView day5Item;
    private SignDialogItemView day6Item;
    private SignDialogItemView day7Item1;
    private SignDialogItemView day7Item2;
    private SignDialogItemView day7Item3;

    private ImageView day7AddImage1;
    private ImageView day7AddImage2;

    private TextView day7Title1;
    private TextView day7Title2;

    /**
     * Holds only the six single-day items, in day order, so index i is day i+1; the three
     * day-seven items are kept separately.
     */
    private List<SignDialogItemView> dayItems;
    private TextView signDayText;

    private View.OnClickListener buttonListener;

    /**
     * Holds one entry per day. The last entry is read as the day-seven reward flag and the others
     * go to dayItems by index, so the array needs at least one entry and no more than seven.
     */
    private int[] dayStatuses;

    private boolean rewardEnabled;
    private TextView signButton;

    private int signDay;
    private List<Integer> vipDays;
    private String signBackImageUrl;

    /**
     * Zero-based day to highlight; 0 to 5 picks a single-day item, and 6 or more picks the
     * day-seven group.
     */
    private int currentIndex;

    private Drawable backImageDrawable;
    private Drawable defaultDrawable;

    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates the dialog and repaints there instead of on the download thread.
     */
    private Handler imageHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                day1Item.setViewBackGround(backImageDrawable);
                day2Item.setViewBackGround(backImageDrawable);
                day3Item.setViewBackGround(backImageDrawable);
                day4Item.setViewBackGround(backImageDrawable);
                day5Item.setViewBackGround(backImageDrawable);
                day6Item.setViewBackGround(backImageDrawable);
                day7Item1.setViewBackGround(backImageDrawable);
                day7Item2.setViewBackGround(backImageDrawable);
                day7Item3.setViewBackGround(backImageDrawable);
            }
        }
    };

    public SignTaskDialog(Context context) {
        super(context,R.style.dialog_remove_black_bg);
    }

    public SignTaskDialog(Context context, String bgImage, int currentIndex) {
        super(context,R.style.dialog_remove_black_bg);
        this.signBackImageUrl = bgImage;
        this.currentIndex = currentIndex;
    }

    private void loadBackImage(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Double quotes are stripped from the URL first. Any IOException from the URL
                    // or the stream is dropped, and the items keep their current backgrounds.
                    String tempUrl = url.replace("\"", "");
                    URL imageUrl = new URL(tempUrl);
                    // The drawable is stored in the field before message 1 is sent, so the handler
                    // reads the finished image.
                    backImageDrawable = Drawable.createFromStream(imageUrl.openStream(), "image.jpg");
                    imageHandler.sendEmptyMessage(1);
                } catch (IOException e){
                }
            }
        }).start();
    }

    private SignTaskDialog highlightCurrentDay() {
        // A negative value makes dayItems.get throw.
        if (currentIndex < 6) {
            dayItems.get(currentIndex).markAsToday();
        } else {
            day7Item1.markAsToday();
            day7Item2.markAsToday();
            day7Item3.markAsToday();
        }
        return this;
    }

    private void applyDayStatus(int index, int status) {
        SignDialogItemView dayItem = dayItems.get(index);
        // Status 0 leaves the item's layout state untouched; any other value is passed through to
        // the item.
        if (status != 0) {
            dayItem.setStatus(status);
        }
    }

    private void grayOutSevenDayReward () {
        // A last entry of 1 means the day-seven reward has been received, which greys the titles,
        // the plus icons and the three day-seven items.
        boolean isReceivedSevenDayReward = dayStatuses[dayStatuses.length - 1] == 1;
        if (isReceivedSevenDayReward) {
            int color = Color.parseColor("#d4d5da");
            day7Title1.setTextColor(color);
            // This plain text replaces the coloured HTML version set in onCreate.
            day7Title2.setText("（签到7天可获得大礼包）");
            day7Title2.setTextColor(color);

            day7Item1.setStatus(1);
            day7Item2.setStatus(1);
            day7Item3.setStatus(1);

            day7AddImage1.setImageResource(R.drawable.sign_task_dialog_add_gray);
            day7AddImage2.setImageResource(R.drawable.sign_task_dialog_add_gray);

        }
    }

    public SignTaskDialog setRewardEnabled(boolean enabled) {
        this.rewardEnabled = enabled;
        // Before onCreate, signButton is null, so only the flag is kept and onCreate applies the
        // same styling; both branches must match the block in onCreate.
        if (signButton != null) {
            signButton.setEnabled(enabled);
            if (enabled) {
                signButton.setTextColor(Color.parseColor("#282828"));
                signButton.setText("领取奖励");
            } else {
                signButton.setTextColor(Color.parseColor("#505050"));
                signButton.setText("今日已领");
            }
        }
        return this;
    }

    public void setIconUrls(List<String> iconUrls) {
        if (ListUtils.isEmpty(iconUrls)) {
            return;
        }
        // Index 0 is skipped: entries 1 to 6 go to the single days and entries 7 to 9 to the
        // day-seven items, so a non-empty list needs at least ten entries.
        day1Item.setItemImageView(iconUrls.get(1));
        day2Item.setItemImageView(iconUrls.get(2));
        day3Item.setItemImageView(iconUrls.get(3));
        day4Item.setItemImageView(iconUrls.get(4));
        day5Item.setItemImageView(iconUrls.get(5));
        day6Item.setItemImageView(iconUrls.get(6));
        day7Item1.setItemImageView(iconUrls.get(7));
        day7Item2.setItemImageView(iconUrls.get(8));
        day7Item3.setItemImageView(iconUrls.get(9));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_task_dialog);
        dayItems = new ArrayList<>();
        day1Item = findViewById(R.id.sign_task_dialog_day1);
        day2Item = findViewById(R.id.sign_task_dialog_day2);
        day3Item = findViewById(R.id.sign_task_dialog_day3);
        day4Item = findViewById(R.id.sign_task_dialog_day4);
        day5Item = findViewById(R.id.sign_task_dialog_day5);
        day6Item = findViewById(R.id.sign_task_dialog_day6);
        day7Item1 = findViewById(R.id.sign_task_dialog_day7_1);
        day7Item2 = findViewById(R.id.sign_task_dialog_day7_2);
        day7Item3 = findViewById(R.id.sign_task_dialog_day7_3);

        day7AddImage1 = findViewById(R.id.sign_task_dialog_day7_add1);
        day7AddImage2 = findViewById(R.id.sign_task_dialog_day7_add2);

        signDayText = findViewById(R.id.sign_task_dialog_sign_day);

        dayItems.add(day1Item);
        dayItems.add(day2Item);
        dayItems.add(day3Item);
        dayItems.add(day4Item);
        dayItems.add(day5Item);
        dayItems.add(day6Item);


        // Highlighting depends on rewardEnabled, so setRewardEnabled(true) must come before show
        // for today's item to be marked.
        if (rewardEnabled) {
            highlightCurrentDay();
        }

        findViewById(R.id.sign_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        signDayText.setText(Html.fromHtml("已签<font color='#ffffff'>" + signDay + "</font>天"));

        day7Title1 = findViewById(R.id.sign_task_dialog_day7_title1);
        day7Title2 = findViewById(R.id.sign_task_dialog_day7_title2);
        day7Title2.setText(Html.fromHtml("（签到<font color='#7348ed'>7天</font>可获得<font color='#ff2f60'>大礼包</font>）"));

        // dayStatuses must be set by this point, or refreshAllDays fails on the null array.
        refreshAllDays();
        signButton = findViewById(R.id.sign_dialog_get_btn);
        signButton.setOnClickListener(buttonListener);
        signButton.setEnabled(rewardEnabled);
        if (rewardEnabled) {
            signButton.setTextColor(Color.parseColor("#282828"));
            signButton.setText("领取奖励");
        } else {
            signButton.setTextColor(Color.parseColor("#505050"));
            signButton.setText("今日已领");
        }
        // Without a URL, the items keep the backgrounds from the layout.
        if (signBackImageUrl != null) {
            loadBackImage(signBackImageUrl);
        }
    }

    public SignTaskDialog setButtonListener(View.OnClickListener listener) {
        this.buttonListener = listener;
        return this;
    }

    public SignTaskDialog setSignDay (int day) {
        this.signDay = day;
        if (signDayText != null) {
            signDayText.setText(Html.fromHtml("已签<font color='#ffffff'>" + signDay + "</font>天"));
        }
        return this;
    }

    public SignTaskDialog setDayStatuses(int[] statuses) {
        this.dayStatuses = statuses;
        return this;
    }

    public void markVipDays(List<Integer> days) {
        if (ListUtils.isEmpty(days) || ListUtils.isEmpty(dayItems)) {
            return;
        }
        for (int i = 0; i < days.size(); i++) {
            int k = 0;
            while (k < dayItems.size()) {
                // Day numbers are one-based: days [2, 5] mark dayItems 1 and 4, and numbers
                // outside 1 to 6 mark nothing.
                if (k + 1 == days.get(i)) {
                    dayItems.get(k).setVipDay(true);
                }
                k++;
            }
        }
    }

    public SignTaskDialog refreshAllDays() {
        // Stops before the last entry because that entry belongs to the day-seven group; with
        // seven entries, indices 0 to 5 map to the six single-day items.
        for(int i = 0; i < dayStatuses.length - 1; i++) {
            applyDayStatus(i, dayStatuses[i]);
        }
        grayOutSevenDayReward();
        return this;
    }

}
