/*
 * Feeds a list of upcoming live shows to a list view. setData replaces the adapter's list and asks
 * for a redraw. getView inflates a row or reuses one, keeping a LiveTrailerHolder in the row's
 * tag, and sizes the cover from the portrait screen width; bindView then fills the texts and the
 * reminder button. The button is disabled when the host is the current user or relationship is 2
 * or 3. Otherwise a click shows a visitor sign-in popup, or calls RelationUtils.watchSingle and,
 * on success, marks the row and its item as reminded.
 */
package com.meltavex.mobile.android.live.trailer.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.live.trailer.data.LiveTrailerItem;
import com.meltavex.mobile.android.login.VisitorUnLoginPW;
import com.meltavex.mobile.android.profile.ProfileIconUtils;
import com.meltavex.mobile.android.relation.IRelationCallback;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.relation.RelationUtils;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class LiveTrailerListAdapter extends BaseAdapter {

    private List<LiveTrailerItem> items = new ArrayList<>();
    private Activity activity;

    private long itemId;

    /**
     * Overwritten on every getView call, so it only holds the most recently bound item; bindView
     * takes the item as a parameter instead of reading this.
     */
    private LiveTrailerItem currentItem;
    private LoadOptions imageOptions;
    /**
     * Share of the portrait screen width given to the cover, e.g. a 1080 px wide screen gives
     * (int)(1080 * 0.432) = 466 px for both width and height.
     */
    private final float imageRatio = 0.432f;
    private int imageWidth;
    private int imageHeight;

    public LiveTrailerListAdapter(Context context) {
        // The context must be an Activity or this cast throws ClassCastException; the activity is
        // used for inflating rows and for runOnUiThread in the reminder callback.
        activity = (Activity) context;

        // 根据目前竖屏宽度设置图片宽高
        imageWidth = (int) (Variables.screenWidthForPortrait * imageRatio);
        imageHeight = imageWidth;

        // The same default drawable is shown while the cover loads and when loading fails.
        imageOptions = new LoadOptions();
        imageOptions.animationForAsync = true;
        imageOptions.stubImage = R.drawable.vc_0_0_1_newsfeed_image_default;
        imageOptions.imageOnFail = R.drawable.vc_0_0_1_newsfeed_image_default;
    }

    /**
     * Copies into the adapter's own list, so later changes to dataList do not reach the rows; a
     * null list makes addAll throw.
     */
    public void setData(List<LiveTrailerItem> dataList) {
        items.clear();
        items.addAll(dataList);

        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with an item across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        currentItem = (LiveTrailerItem) getItem(position);

        LiveTrailerHolder holder;

        // Only freshly inflated rows look up and size their views; reused rows get the holder back
        // from the tag, which is why setTag below must stay.
        if (convertView == null) {
            holder = new LiveTrailerHolder();

            convertView = LayoutInflater.from(activity).inflate(R.layout.live_video_trailer_list_item_layout, null);
            holder.image = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.live_video_trailer_list_item_iv);
            holder.rightLayout = convertView.findViewById(R.id.live_video_trailer_list_item_right_layout);
            holder.nameText = (TextView) convertView.findViewById(R.id.live_video_trailer_list_item_name_tv);
            holder.contentText = (TextView) convertView.findViewById(R.id.live_video_trailer_list_item_content_tv);
            holder.dayText = (TextView) convertView.findViewById(R.id.live_video_trailer_list_item_day_tv);
            holder.timeText = (TextView) convertView.findViewById(R.id.live_video_trailer_list_item_time_tv);
            holder.remindButton = (Button) convertView.findViewById(R.id.live_video_trailer_list_item_remind_btn);

            // The cover is square, and the right-hand column is given the same height so its texts
            // line up with the image.
            holder.image.getLayoutParams().width = imageWidth;
            holder.image.getLayoutParams().height = imageHeight;
            holder.rightLayout.getLayoutParams().height = imageHeight;

            convertView.setTag(holder);
        } else {
            holder = (LiveTrailerHolder) convertView.getTag();
        }

        prepareHolder(holder, currentItem);

        bindView(holder, currentItem, position);

        return convertView;
    }

    public class LiveTrailerHolder {
        // 封面图
        public AutoAttachRecyclingImageView image;
        // 图片右侧布局
        public View rightLayout;
        // 主播昵称
        public TextView nameText;
        // 直播标题
        public TextView contentText;
        // 日期
        public TextView dayText;
        // 时间
        public TextView timeText;
        // 提醒我
        public Button remindButton;
    }

    private void prepareHolder(final LiveTrailerHolder holder, final LiveTrailerItem liveDataItem) {
    }

    private void bindView(final LiveTrailerHolder holder, final LiveTrailerItem liveItem, final int position) {
        // 加载封面图
        holder.image.loadImage(liveItem.showUrl, imageOptions, new BaseImageLoadingListener());

        // 显示昵称
        ProfileIconUtils.setUserNameAndGender(holder.nameText, liveItem.playerName, liveItem.playerSex);

        // 直播标题
        holder.contentText.setText(liveItem.title);

        // 日期
        holder.dayText.setText(liveItem.dayTime == 0 ? "今天" : "次日");

        // 时间
        int hour = liveItem.minutes / 60;
        // minutes counts minutes since midnight, e.g. 545 gives hour 9 and minute 5.
        int minute = liveItem.minutes % 60;
        // Each part under 10 gets a leading zero, so 545 shows as 09:05.
        holder.timeText.setText((hour > 9 ? "" : "0") + hour + ":" + (minute > 9 ? "" : "0") + minute);

        // Rows are reused, so every branch sets both text and enabled state; a listener left from
        // an earlier bind stays attached but cannot fire while the button is disabled.
        if (liveItem.playerId == Variables.user_id) {
            holder.remindButton.setText("已提醒");
            holder.remindButton.setEnabled(false);
        } else if (liveItem.relationship == 2 || liveItem.relationship == 3) {
            holder.remindButton.setText("已提醒");
            holder.remindButton.setEnabled(false);
        } else {
            // A new listener is set on each bind so the click acts on this row's holder and item.
            holder.remindButton.setEnabled(true);
            holder.remindButton.setText("到时提醒我");
            holder.remindButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When isLoggedInUser() is false, a VisitorUnLoginPW popup is shown at the bottom and no
                    // reminder request is made.
                    if (!SettingManager.getInstance().isLoggedInUser()) {
                        VisitorUnLoginPW visitorUnLoginPW = new VisitorUnLoginPW(activity, Variables.screenWidthForPortrait, -2, 1, 0, "other");
                        visitorUnLoginPW.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                    } else {
                        // Checked again at click time so no second request is sent for an item
                        // that already counts as reminded.
                        if (liveItem.relationship == 2 || liveItem.relationship == 3) {
                            Methods.showToast("已设置提醒", false);
                            return;
                        }

                        // The result is applied through runOnUiThread, so the view changes happen
                        // on the main thread whichever thread calls back.
                        RelationUtils.watchSingle(liveItem.playerId, false, new IRelationCallback() {
                            @Override
                            public void onHandleRelation(boolean success,
                                                         RelationStatus newStatus, JsonObject json) {
                                // A failed request changes nothing, leaving the button enabled for
                                // another try.
                                if (success) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            holder.remindButton.setText("已提醒");
                                            holder.remindButton.setEnabled(false);

                                            // Setting relationship to 2 makes later binds of this
                                            // item take the disabled branch.
                                            liveItem.relationship = 2;

                                            OpLog.of("Xo").d("Aa").commit();
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            });
        }
    }
}
