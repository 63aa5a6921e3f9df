/*
 * Builds and fills the rows of a list of scheduled live items. setItems copies in a new list and
 * triggers a refresh. getView inflates or reuses a row, sets its click handlers and follow button,
 * then hands off to bindItem for text, images, the date header and which parts are visible. Each
 * click handler first checks login and shows a visitor login popup at the bottom of the screen for
 * logged-out users; the cover, avatar and name handlers also drop rapid repeat taps via
 * TokenMoneyUtil.isFastClick. A successful follow updates the button on the UI thread and writes
 * relationship 2 back into the item, so later binds show the host as followed.
 */
package com.meltavex.mobile.android.live.trailer.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.live.LiveVideoActivity;
import com.meltavex.mobile.android.live.trailer.data.LiveTrailerItem;
import com.meltavex.mobile.android.login.VisitorUnLoginPW;
import com.meltavex.mobile.android.profile.ProfileFragment;
import com.meltavex.mobile.android.relation.IRelationCallback;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.relation.RelationUtils;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.tokenmoney.TokenMoneyUtil;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class LiveTrailerContentAdapter extends BaseAdapter {
    /**
     * Caches the subviews of one row, found once in getView; it is stored as the row view's tag
     * and read back when the list hands the same view in again.
     */
    public static class LiveTrailerContentHolder {
        public View fansLayout;
        public View liveLayout;
        public View dateHeader;
        public LinearLayout dateHeaderLine;
        public TextView dateText;
        public LinearLayout footerLayout;
        public AutoAttachRecyclingImageView coverImage;
        public AutoAttachRecyclingImageView headImage;
        public TextView title;
        public TextView nameText;
        public TextView subtitleText;
        public TextView fansText;
        public TextView countText;
        public TextView followButton;
        private LiveTrailerContentAdapter adapter;

        public LiveTrailerContentHolder(LiveTrailerContentAdapter adapter) {
            super();
            this.adapter = adapter;
        }
    }

    /**
     * Owned by the adapter: setItems replaces its contents, not the reference, so the caller's
     * list object is not kept and later changes to it do not reach the adapter.
     */
    private List<LiveTrailerItem> items = new ArrayList<LiveTrailerItem>();
    private Activity context;
    private LayoutInflater mInflater = null;
    private LoadOptions coverOptions;
    private ViewGroup.LayoutParams layoutParams;
    private float density;

    /**
     * The context must be a BaseActivity, or the cast throws ClassCastException. That activity is
     * later used to show popups, open screens and post to the UI thread. Cover images use one
     * drawable both while loading and on failure.
     */
    public LiveTrailerContentAdapter(Context context) {
        activity = (BaseActivity) context;
        mInflater = LayoutInflater.from(context);
        coverOptions = new LoadOptions();
        coverOptions.stubImage = 2131232991;
        coverOptions.imageOnFail = 2131232991;
    }

    /**
     * Clears before adding, so the adapter ends up with exactly the given rows. A null list throws
     * NullPointerException from addAll after the old rows are already cleared.
     */
    public final void setItems(List<LiveTrailerItem> items) {
        this.items.clear();
        this.items.addAll(items);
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
        // The position doubles as the id, so an id names a slot, not a particular item, and
        // changes meaning after setItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // currentItem is overwritten on every call, so it only reflects the row bound last; the
        // handlers below capture the final local item instead.
        currentItem = (LiveTrailerItem) getItem(position);
        final LiveTrailerItem item = currentItem;
        final LiveTrailerContentHolder holder;
        // Inflation and view lookups happen only for a new row. A recycled row reuses the holder
        // from its tag. Inflating with a null parent means the root's XML layout params are not
        // resolved against the list.
        if (convertView == null) {
            holder = new LiveTrailerContentHolder(this);
            convertView = mInflater.inflate(2131427977, null);
            holder.fansLayout = convertView.findViewById(R.id.fans_layout);
            holder.liveLayout = convertView.findViewById(R.id.live_layout);
            holder.dateHeader = convertView.findViewById(R.id.date_header);
            holder.dateHeaderLine = (LinearLayout) convertView.findViewById(R.id.date_header_line);
            holder.dateText = (TextView) convertView.findViewById(R.id.date_title);
            convertView.findViewById(R.id.footer_layout);
            holder.coverImage = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.cover_image);
            holder.headImage = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.head_image);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.nameText = (TextView) convertView.findViewById(R.id.name_text);
            holder.subtitleText = (TextView) convertView.findViewById(R.id.subtitle_text);
            holder.fansText = (TextView) convertView.findViewById(R.id.fans_text);
            holder.countText = (TextView) convertView.findViewById(R.id.count_text);
            holder.followButton = (TextView) convertView.findViewById(R.id.follow_button);
            convertView.setTag(holder);
        } else {
            holder = (LiveTrailerContentHolder) convertView.getTag();
        }

        // Listeners are set again on every bind, replacing those a recycled row carried, so each
        // tap acts on the item the row now shows.
        holder.coverImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 未登录用户强制登录
                if (!SettingManager.getInstance().isAccountLoggedIn()) {
                    String backString = "desktop";
                    new VisitorUnLoginPW(activity, Variables.screenWidthForPortrait, ViewGroup.LayoutParams.WRAP_CONTENT,
                            1, 2, backString)
                            .showAtLocation(v, Gravity.BOTTOM, 0, 0);
                    return;
                }
                // Rapid repeat taps are dropped only after the login check, so a logged-out tap
                // always brings up the popup.
                if (TokenMoneyUtil.isFastClick()) {
                    return;
                }
                // The tap is logged before the live check, so taps on rows that do not open
                // playback are still counted.
                OpLog.of("Au").action("Ba").target(String.valueOf(item.id)).commit();
                // Only a real room (roomId > 0) with a zero listLiveState opens playback. This matches
                // the rows that bindItem shows as live.
                if (item != null && item.roomId > 0 && item.listLiveState == 0) {
                    LiveVideoActivity.startWithPlayer(activity, item.roomId, item.playerId);
                }
                return;
            }
        });
        // Avatar and name taps both open the host's profile; a playerId of 0 opens nothing.
        holder.headImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 未登录用户强制登录
                if (!SettingManager.getInstance().isAccountLoggedIn()) {
                    String backString = "desktop";
                    new VisitorUnLoginPW(activity, Variables.screenWidthForPortrait, ViewGroup.LayoutParams.WRAP_CONTENT,
                            1, 2, backString)
                            .showAtLocation(v, Gravity.BOTTOM, 0, 0);
                    return;
                }
                if (TokenMoneyUtil.isFastClick()) {
                    return;
                }
                if (item != null && item.playerId != 0) {
                    ProfileFragment.startProfile(activity, item.playerId);
                }
            }
        });

        // Same login gate, tap throttle and profile target as the avatar handler.
        holder.nameText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 未登录用户强制登录
                if (!SettingManager.getInstance().isAccountLoggedIn()) {
                    String backString = "desktop";
                    new VisitorUnLoginPW(activity, Variables.screenWidthForPortrait, ViewGroup.LayoutParams.WRAP_CONTENT,
                            1, 2, backString)
                            .showAtLocation(v, Gravity.BOTTOM, 0, 0);
                    return;
                }
                if (TokenMoneyUtil.isFastClick()) {
                    return;
                }
                if (item != null && item.playerId != 0) {
                    ProfileFragment.startProfile(activity, item.playerId);
                }
            }
        });
        // 根据关注关系，设置按钮
        if (item.relationship == 2 || item.relationship == 3) {// 已关注
            // Relationship 2 or 3 counts as followed. A disabled TextView does not fire its click
            // listener, so this branch sets none.
            holder.followButton.setText("已关注");
            holder.followButton.setEnabled(false);
        } else {// 未关注
            // Re-enabled because a recycled row may have been disabled by a followed item bound to
            // it earlier.
            holder.followButton.setEnabled(true);
            holder.followButton.setText("关注");
            holder.followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!SettingManager.getInstance().isAccountLoggedIn()) {
                        new VisitorUnLoginPW(activity, Variables.screenWidthForPortrait, ViewGroup.LayoutParams.WRAP_CONTENT,
                                1, 2, "desktop")
                                .showAtLocation(v, Gravity.BOTTOM, 0, 0);
                        return;
                    }
                    // 已经关注
                    if (item.relationship == 2) {
                        // Checked again at click time because relationship is read from the shared
                        // item, which the callback below may already have set to 2.
                        return;
                    }
                    if (item.relationship == 3) {
                        return;
                    }
                    // 关注
                    RelationUtils.requestWatch(activity, item.playerId,
                            false, new IRelationCallback() {

                        // Only isFriend true is treated as success; otherwise nothing changes and
                        // the button stays enabled for another try. View updates are posted
                        // through runOnUiThread so they run on the main thread whatever thread
                        // delivers this callback.
                        @Override
                        public void onHandleRelation(boolean isFriend,
                                                     RelationStatus relationStatus, JsonObject jsonObject) {
                            if (isFriend) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        holder.followButton.setText("已关注");
                                        holder.followButton.setEnabled(false);
                                        // Writing 2 into the item keeps the followed state when
                                        // this item is bound again, since getView reads
                                        // relationship on every bind.
                                        item.relationship = 2;
                                    }
                                });
                            }
                        }
                    }, "");
                }
            });
        }

        // Runs after the listeners and button text are set, so it decides last whether the follow
        // button is visible for this row.
        bindItem(holder, item, position);

        return convertView;
    }

    /**
     * Set in the constructor from the context; every handler uses it for popups, navigation and
     * UI-thread posting.
     */
    BaseActivity activity;

    /**
     * Applies to a given holder and item the same click handlers and follow-button text and
     * enabled state that getView sets inline.
     */
    private void bindFollowState(final LiveTrailerContentHolder holder, final LiveTrailerItem item){
        holder.coverImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 未登录用户强制登录
                if (!SettingManager.getInstance().isAccountLoggedIn()) {
                    String backString = "desktop";
                    new VisitorUnLoginPW(activity, Variables.screenWidthForPortrait, ViewGroup.LayoutParams.WRAP_CONTENT,
                            1, 2, backString)
                            .showAtLocation(v, Gravity.BOTTOM, 0, 0);
                    return;
                }
                if (TokenMoneyUtil.isFastClick()) {
                    return;
                }
                OpLog.of("Au").action("Ba").target(String.valueOf(item.id)).commit();
                if (item != null && item.roomId > 0 && item.listLiveState == 0) {
                    LiveVideoActivity.startWithPlayer(activity, item.roomId, item.playerId);
                }
                return;
            }
        });
        holder.headImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 未登录用户强制登录
                if (!SettingManager.getInstance().isAccountLoggedIn()) {
                    String backString = "desktop";
                    new VisitorUnLoginPW(activity, Variables.screenWidthForPortrait, ViewGroup.LayoutParams.WRAP_CONTENT,
                            1, 2, backString)
                            .showAtLocation(v, Gravity.BOTTOM, 0, 0);
                    return;
                }
                if (TokenMoneyUtil.isFastClick()) {
                    return;
                }
                if (item != null && item.playerId != 0) {
                    ProfileFragment.startProfile(activity, item.playerId);
                }
            }
        });

        holder.nameText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 未登录用户强制登录
                if (!SettingManager.getInstance().isAccountLoggedIn()) {
                    String backString = "desktop";
                    new VisitorUnLoginPW(activity, Variables.screenWidthForPortrait, ViewGroup.LayoutParams.WRAP_CONTENT,
                            1, 2, backString)
                            .showAtLocation(v, Gravity.BOTTOM, 0, 0);
                    return;
                }
                if (TokenMoneyUtil.isFastClick()) {
                    return;
                }
                if (item != null && item.playerId != 0) {
                    ProfileFragment.startProfile(activity, item.playerId);
                }
            }
        });
        // 根据关注关系，设置按钮
        if (item.relationship == 2 || item.relationship == 3) {// 已关注
            holder.followButton.setText("已关注");
            holder.followButton.setEnabled(false);
        } else {// 未关注
            holder.followButton.setEnabled(true);
            holder.followButton.setText("关注");
            holder.followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!SettingManager.getInstance().isAccountLoggedIn()) {
                        new VisitorUnLoginPW(activity, Variables.screenWidthForPortrait, ViewGroup.LayoutParams.WRAP_CONTENT,
                                1, 2, "desktop")
                                .showAtLocation(v, Gravity.BOTTOM, 0, 0);
                        return;
                    }
                    // 已经关注
                    if (item.relationship == 2) {
                        return;
                    }
                    if (item.relationship == 3) {
                        return;
                    }
                    // 关注
                    RelationUtils.requestWatch(activity, item.playerId,
                            false, new IRelationCallback() {

                        @Override
                        public void onHandleRelation(boolean isFriend,
                                                     RelationStatus relationStatus, JsonObject jsonObject) {
                            if (isFriend) {
                                // As in getView, only a friend result updates the button and marks
                                // the item as followed, on the UI thread.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        holder.followButton.setText("已关注");
                                        holder.followButton.setEnabled(false);
                                        item.relationship = 2;
                                    }
                                });
                            }
                        }
                    }, "");
                }
            });
        }
    }

    /**
     * Holds the row passed through getView most recently.
     */
    private LiveTrailerItem currentItem;


    /**
     * 绑定数据
     */
    private void bindItem(LiveTrailerContentHolder holder, LiveTrailerItem item, int position) {
        // Position 0 always gets a date header. Any later row gets one only when its listDayLabel differs
        // from the previous entry's listDayLabel. Rows sharing a date therefore form one group under a
        // single header.
        boolean mIsDateTitleOld = false;
        boolean mIsShowTimeTitle;
        if (position == 0) {
            mIsDateTitleOld = true;
        } else if (position > 0 && position < items.size()) {
            String lastDate = items.get(position - 1).listDayLabel;
            String curDate = items.get(position).listDayLabel;
            // curDate is this row's label. A null previous label just compares unequal and shows a
            // header, while a null label on this row throws here before the empty check below.
            if (!curDate.equals(lastDate)) {
                mIsDateTitleOld = true;
            } else {
                mIsDateTitleOld = false;
            }
        }
        mIsShowTimeTitle = mIsDateTitleOld;
        // An empty label leaves dateText as it was.
        if (!TextUtils.isEmpty(item.listDayLabel)) {
            // Labels other than "今天" that contain both "月" and "日" get the month and day numbers
            // in bold italic. Example: for "3月15日", monthIndex is 1 and dayIndex is 4, so spans
            // cover [0,1), the "3", and [2,4), the "15". Any other label is shown as plain text.
            if (!item.listDayLabel.equals("今天") && item.listDayLabel.contains("月") && item.listDayLabel.contains("日")) {
                int monthIndex = item.listDayLabel.indexOf("月");
                int dayIndex = item.listDayLabel.indexOf("日");
                if (monthIndex == -1 || dayIndex == -1) {
                    holder.dateText.setText(item.listDayLabel);
                } else {
                    SpannableString ss = new SpannableString(item.listDayLabel);
                    // A month span from 0 to 0 would be empty, so it is skipped when "月" is the
                    // first character. The day span is likewise skipped when "日" directly follows
                    // "月" or comes before it.
                    if (monthIndex > 0) {
                        ss.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, monthIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (monthIndex + 1 < dayIndex) {
                        ss.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), monthIndex + 1, dayIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    holder.dateText.setText(ss);
                }
            } else {
                holder.dateText.setText(item.listDayLabel);
            }
        }
        // The cover uses the shared options with the fallback drawable. The avatar gets fresh
        // default LoadOptions on each bind. An empty URL starts no load.
        if (!TextUtils.isEmpty(item.imgUrl)) {
            holder.coverImage.loadImage(item.imgUrl, coverOptions, new BaseImageLoadingListener());
        }
        if (!TextUtils.isEmpty(item.headUrl)) {
            LoadOptions options = new LoadOptions();
            holder.headImage.loadImage(item.headUrl, options, new BaseImageLoadingListener());
        }
        if (mIsShowTimeTitle) {
            holder.dateHeader.setVisibility(View.VISIBLE);
            // The header's divider line shows only above the first row's header and is hidden for
            // later headers.
            if (position > 0) {
                holder.dateHeaderLine.setVisibility(View.GONE);
            } else {
                holder.dateHeaderLine.setVisibility(View.VISIBLE);
            }
        } else {
            holder.dateHeader.setVisibility(View.GONE);
        }

        // An empty title, name or time text leaves that view's earlier text in place.
        if (!TextUtils.isEmpty(item.title)) {
            holder.title.setText(item.title);
        }
        if (!TextUtils.isEmpty(item.playerName)) {
            holder.nameText.setText(item.playerName);
        }
        if (!TextUtils.isEmpty(item.listDayTimeText)) {
            holder.subtitleText.setText(item.listDayTimeText);
        }

        // roomId > 0 marks a room row. Live rooms show the viewer count and non-live ones hide the
        // live layout, fans layout and follow button; rows without a room show the fan count
        // instead.
        if (item.roomId > 0) {
            // A room row with a non-zero listLiveState is not live, so it shows neither the live nor
            // the fans layout, and no follow button, whatever the recycled row showed.
            if (item.listLiveState != 0) {
                holder.liveLayout.setVisibility(View.GONE);
                holder.fansLayout.setVisibility(View.GONE);
                holder.followButton.setVisibility(View.GONE);
                return;
            }
            // A live room shows the count and hides fans, then falls through to the end where the
            // follow button is hidden.
            holder.liveLayout.setVisibility(View.VISIBLE);
            holder.fansLayout.setVisibility(View.GONE);
            // The viewer count is listViewCount, shown as a plain number.
            holder.countText.setText(String.valueOf(item.listViewCount));
        } else {
            // A row with no room shows the host's fan count and returns early, so the final hide
            // below does not apply to it.
            holder.liveLayout.setVisibility(View.GONE);
            holder.fansLayout.setVisibility(View.VISIBLE);
            holder.fansText.setText(String.valueOf(item.fans));
            // 不在介绍自己关注自己的入口
            if (item.playerId == Variables.user_id) {
                holder.followButton.setVisibility(View.GONE);
            } else {
                holder.followButton.setVisibility(View.VISIBLE);
            }
            return;
        }
        // Reached only by live room rows, because both other paths return early.
        holder.followButton.setVisibility(View.GONE);
    }

    @Override
    public int getViewTypeCount() {
        // One row layout serves every position, so any recycled view can be reused for any row.
        return 1;
    }

}
