/*
 * Adapts a list of live-star persons into list rows, each showing a head image, counts, a follow
 * action and up to two live-room cards. getView inflates or reuses a row, binds a holder, click
 * listeners and data, and records the row under its position in viewsByPosition. A relation
 * listener registered in the constructor reacts to relation-status changes on the application
 * handler: it updates the matching person and, unless the new status is NO_WATCH, removes that
 * person, collapsing the row with an animation when the row still shows that person. The context
 * passed in must be both an Activity and a BaseActivity. setData replaces the whole list and
 * removeItem drops one entry.
 */
package com.meltavex.mobile.android.live;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.model.LiveStarPerson;
import com.meltavex.mobile.android.login.VisitorUnLoginPW;
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity;
import com.meltavex.mobile.android.relation.IRelationCallback;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.relation.RelationSynchManager;
import com.meltavex.mobile.android.relation.RelationUtils;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.TimeUtils;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveStarPersonAdapter extends BaseAdapter {
    /**
     * Backing store for every adapter method; it is changed only by setData, removeItem, the
     * posted relation runnable and the end of the collapse animation.
     */
    private List<LiveStarPerson> personList = new ArrayList();
    private LayoutInflater inflater = null;
    private Activity activity;
    private BaseActivity baseActivity;
    private static final String TAG = "LiveStarPersonAdapter";
    private ViewGroup.LayoutParams layoutParams = null;
    /**
     * Holds the last view returned for each position. Entries are only overwritten, never removed,
     * so a stored view may since have been recycled for another person; the relation listener
     * checks holder.person for that reason.
     */
    private HashMap<Integer, View> viewsByPosition = new HashMap<>();
    /**
     * Written only by getView, just before that call binds the row.
     */
    private LiveStarPerson currentPerson;
    private LoadOptions headLoadOptions;
    private LoadOptions coverLoadOptions;
    private RelationSynchManager.IRelationChangedListener relationListener;

    public LiveStarPersonAdapter(Context context) {
        // Both casts throw ClassCastException unless the context is a BaseActivity, which is also
        // an Activity.
        this.activity = (Activity) context;
        this.baseActivity = (BaseActivity) context;
        this.inflater = LayoutInflater.from(context);
        headLoadOptions = new LoadOptions();
        headLoadOptions.stubImage = R.drawable.common_default_head;
        headLoadOptions.imageOnFail = R.drawable.common_default_head;
        coverLoadOptions = new LoadOptions();
        // Each cover is half the portrait width after three 10dp gaps; if the screen is 1080px and
        // dpToPx(10) is 30, the width is (1080 - 90) / 2 = 495px.
        coverLoadOptions.setSize((Variables.screenWidthForPortrait - Methods.dpToPx(10) * 3) / 2, Methods.dpToPx(130));
        relationListener = new RelationSynchManager.IRelationChangedListener() {
            @Override
            public void onRelationChanged(final long targetId, final RelationStatus oldStatus, final RelationStatus newStatus) {
                // With an empty list there is nothing to match, so nothing is posted.
                if (LiveStarPersonAdapter.this.personList != null && LiveStarPersonAdapter.this.personList.size() > 0) {
                    // The list scan and its changes run on the application handler, whichever
                    // thread delivers the change.
                    RenrenApplication.getApplicationHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < personList.size(); i++) {
                                LiveStarPerson person = personList.get(i);
                                // The stored status must equal oldStatus and differ from
                                // newStatus, so a repeated notice for a transition already applied
                                // finds no match.
                                if (person.playerId == targetId && person.relationStatus == oldStatus && person.relationStatus != newStatus) {
                                    person.relationStatus = newStatus;
                                    // Any status other than NO_WATCH takes the person out of the
                                    // list; NO_WATCH only updates the stored status and refreshes.
                                    if (newStatus != RelationStatus.NO_WATCH) {
                                        // A row not showing this person on screen is dropped at once.
                                        View rowView = viewsByPosition.get(i);
                                        // Animate only when the recorded view is attached and
                                        // still bound to this person; otherwise the entry is
                                        // removed at once.
                                        if (rowView != null && rowView.getParent() != null
                                                && ((LiveStarItemHolder) rowView.getTag()).person == person) {
                                            collapseAndRemove(rowView, i);
                                        } else {
                                            personList.remove(i);
                                            LiveStarPersonAdapter.this.notifyDataSetChanged();
                                        }
                                    } else {
                                        LiveStarPersonAdapter.this.notifyDataSetChanged();
                                    }
                                    // Stops after the first match, before a removal can shift the
                                    // indexes still to be scanned.
                                    break;
                                }
                            }
                        }
                    });
                }
            }
        };
        RelationSynchManager.getInstance().addListener("key_live_star_person_list", relationListener);
    }

    /**
     * Shrinks the row from its measured height to zero over 500 ms, then removes the list entry at
     * position. For an original height of 300px at interpolatedTime 0.25 the height becomes 300 -
     * 75 = 225px.
     */
    private void collapseAndRemove(final View view, final int position) {
        final int originalHeight = view.getMeasuredHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the row is hidden and flagged removed, so getView inflates a
                // fresh row rather than reusing this shrunken, GONE view.
                if (interpolatedTime == 1) {
                    LiveStarItemHolder holder = (LiveStarItemHolder) view.getTag();
                    holder.removed = true;
                    view.setVisibility(View.GONE);
                    personList.remove(position);
                    notifyDataSetChanged();
                } else {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.height = originalHeight - (int) (originalHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                // Tells the framework the animation changes the view's bounds, so layout follows
                // each frame.
                return true;
            }
        };
        animation.setDuration(500);
        view.startAnimation(animation);
    }

    /**
     * Caches the row's child views and the two room slots, so rebinding skips the findViewById
     * lookups.
     */
    public class LiveStarItemHolder {
        public RoundedImageView headImg;
        public AutoAttachRecyclingImageView vjIcon;
        public TextView hostName;
        public TextView fanCount;
        public TextView likeCount;
        public TextView actionView;
        public TextView nickName;
        public View roomInfoView;

        private class LiveRoomHolder {
            public View roomView;
            public RoundedImageView coverImg;
            public TextView liveTitle;
            public TextView statusText;
            public TextView viewerCountText;
            public TextView roomTagText;
            public TextView liveTime;
        }

        /**
         * Slot 0 maps to room_one and slot 1 to room_two in the row layout.
         */
        public LiveRoomHolder[] roomHolders = new LiveRoomHolder[2];
        /**
         * Set only when the collapse animation finishes; such a row is never reused by getView.
         */
        public boolean removed;
        /**
         * The person this holder was last bound to.
         */
        public LiveStarPerson person;

        public LiveStarItemHolder() {
            roomHolders[0] = new LiveRoomHolder();
            roomHolders[1] = new LiveRoomHolder();
        }
    }

    /**
     * Fills a row from one person. A field left empty keeps whatever the reused row showed before,
     * since no else branch clears it.
     */
    private void bindViewData(LiveStarItemHolder holder, LiveStarPerson liveDataItem) {
        loadHeadImage(holder.headImg, liveDataItem.headUrl);
        holder.vjIcon.setVisibility(liveDataItem.isRedPerson ? View.VISIBLE : View.GONE);
        holder.fanCount.setText(Methods.formatCount(liveDataItem.fanCount));
        holder.likeCount.setText(Methods.formatCount(liveDataItem.starCount));
        // The action view is hidden for the logged-in user's own entry; bindFollowButton applies
        // the same rule and also sets the click handler.
        holder.actionView.setVisibility(liveDataItem.playerId == Variables.user_id ? View.INVISIBLE : View.VISIBLE);
        bindFollowButton(holder, liveDataItem);
        // Host-name width is the portrait width minus 120dp, the "@nickname" text width and the
        // action text width. With 1080px, 360px, 150px and 120px that leaves 450px, and a longer
        // name is cut with an end ellipsis.
        if (holder.hostName != null && !TextUtils.isEmpty(liveDataItem.playerName)) {
            int nickNameWidth = 0;
            int actionWidth = 0;
            int hostNameMax = 0;
            if (!TextUtils.isEmpty(liveDataItem.nickName)) {
                nickNameWidth = (int) holder.nickName.getPaint().measureText("@" + liveDataItem.nickName);
            }
            actionWidth = (int) holder.actionView.getPaint().measureText(holder.actionView.getText().toString());
            hostNameMax = Variables.screenWidthForPortrait - Methods.dpToPx(120) - nickNameWidth - actionWidth;
            // When no width is left, the host name is not set and the view keeps its current text.
            if (hostNameMax > 0 && !TextUtils.isEmpty(liveDataItem.playerName)) {
                CharSequence ellHostName = TextUtils.ellipsize(liveDataItem.playerName, holder.hostName.getPaint(), hostNameMax, TextUtils.TruncateAt.END);
                holder.hostName.setText(ellHostName);
            }
            // The nickname's width is reserved in the calculation above, yet the nickname view is
            // hidden here.
            holder.nickName.setVisibility(View.GONE);
        }
        // A nonzero count reads both mLiveRoomInfos[0] and mLiveRoomInfos[1], so the array needs
        // at least two entries then.
        if (liveDataItem.liveRoomInfoCount == 0) {
            holder.roomInfoView.setVisibility(View.GONE);
        } else {
            holder.roomInfoView.setVisibility(View.VISIBLE);
            // A slot with neither title nor cover is made INVISIBLE, so it keeps its space and the
            // other card stays in place.
            if (TextUtils.isEmpty(liveDataItem.mLiveRoomInfos[0].title) && TextUtils.isEmpty(liveDataItem.mLiveRoomInfos[0].coverImgUrl)) {
                holder.roomHolders[0].roomView.setVisibility(View.INVISIBLE);
            } else {
                holder.roomHolders[0].roomView.setVisibility(View.VISIBLE);
                holder.roomHolders[0].coverImg.loadImage(liveDataItem.mLiveRoomInfos[0].coverImgUrl, coverLoadOptions, null);
                holder.roomHolders[0].liveTitle.setText(liveDataItem.mLiveRoomInfos[0].title);
                holder.roomHolders[0].liveTime.setText(TimeUtils.formatTime(liveDataItem.mLiveRoomInfos[0].startTime));
            }
            if (TextUtils.isEmpty(liveDataItem.mLiveRoomInfos[1].title) && TextUtils.isEmpty(liveDataItem.mLiveRoomInfos[1].coverImgUrl)) {
                holder.roomHolders[1].roomView.setVisibility(View.INVISIBLE);
            } else {
                holder.roomHolders[1].roomView.setVisibility(View.VISIBLE);
                holder.roomHolders[1].coverImg.loadImage(liveDataItem.mLiveRoomInfos[1].coverImgUrl, coverLoadOptions, null);
                holder.roomHolders[1].liveTitle.setText(liveDataItem.mLiveRoomInfos[1].title);
                holder.roomHolders[1].liveTime.setText(TimeUtils.formatTime(liveDataItem.mLiveRoomInfos[1].startTime));
            }
        }
    }

    /**
     * Listeners are set again on every bind, so each one holds the person currently shown in the
     * row.
     */
    private void bindClickListeners(final LiveStarItemHolder holder, final LiveStarPerson starPerson) {
        holder.headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visitors who are not logged in get a bottom popup instead of the profile page.
                if (SettingManager.getInstance().isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", String.valueOf(starPerson.playerId));
                    PersonalIndexActivity.Companion.start(activity, bundle);
                } else {
                    VisitorUnLoginPW mPW = new VisitorUnLoginPW(baseActivity, Variables.screenWidthForPortrait, -2, 1, 0, "other");
                    mPW.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                }
            }
        });
        holder.roomHolders[0].coverImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpLog.create("Bl").setSubType("Ha").submit();
                ArrayList<LiveDataItem> mLiveRoomInfos = new ArrayList<LiveDataItem>();
                LiveDataItem liveVideoInfo = new LiveDataItem();
                liveVideoInfo.liveRoomId = starPerson.mLiveRoomInfos[0].liveRoomId;
                // playerId is narrowed from long to int here.
                liveVideoInfo.playerId = (int) starPerson.playerId;
                mLiveRoomInfos.add(liveVideoInfo);
                // Opens the video screen with a one-entry list at position 0 that holds only this
                // room.
                LiveVideoActivity.startWithPosition(activity, 0, false,
                        1, mLiveRoomInfos);
            }
        });
        holder.roomHolders[1].coverImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OpLog.create("Bl").setSubType("Ha").submit();
                ArrayList<LiveDataItem> mLiveRoomInfos = new ArrayList<LiveDataItem>();
                LiveDataItem liveVideoInfo = new LiveDataItem();
                // Same as the first card, but reads room info entry 1.
                liveVideoInfo.liveRoomId = starPerson.mLiveRoomInfos[1].liveRoomId;
                liveVideoInfo.playerId = (int) starPerson.playerId;
                mLiveRoomInfos.add(liveVideoInfo);
                LiveVideoActivity.startWithPosition(activity, 0, false,
                        1, mLiveRoomInfos);
            }
        });
    }

    /**
     * Only rows for other users get a follow click handler; the own-user row keeps its action view
     * invisible.
     */
    private void bindFollowButton(final LiveStarItemHolder holder, final LiveStarPerson liveDataItem) {
        if (liveDataItem.playerId != Variables.user_id) {
            holder.actionView.setVisibility(View.VISIBLE);
            bindFollowClick(holder, liveDataItem);
        } else {
            holder.actionView.setVisibility(View.INVISIBLE);
        }
    }

    private void loadHeadImage(RoundedImageView imageView, String headUrl) {
        // An empty URL skips loading, so a reused row keeps its earlier head image.
        if (TextUtils.isEmpty(headUrl)) return;
        imageView.loadImage(headUrl, headLoadOptions, null);
    }

    @Override
    public int getCount() {
        return personList.size();
    }

    @Override
    public Object getItem(int position) {
        return personList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever entries are removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        currentPerson = (LiveStarPerson) getItem(position);
        LiveStarItemHolder holder;
        // A fresh row is built when nothing is recycled or when the recycled row was collapsed by
        // the removal animation.
        if (convertView == null || ((LiveStarItemHolder) convertView.getTag()).removed) {
            holder = new LiveStarItemHolder();
            convertView = inflater.inflate(R.layout.live_star_person_item, null);
            holder.headImg = (RoundedImageView) convertView.findViewById(R.id.head_img);
            holder.vjIcon = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.vj_icon);
            holder.hostName = (TextView) convertView.findViewById(R.id.host_name);
            holder.fanCount = (TextView) convertView.findViewById(R.id.fan_count);
            holder.likeCount = (TextView) convertView.findViewById(R.id.like_count);
            holder.actionView = (TextView) convertView.findViewById(R.id.tv_action);
            holder.nickName = (TextView) convertView.findViewById(R.id.nick_name);
            holder.roomInfoView = convertView.findViewById(R.id.room_info);
            holder.roomHolders[0].roomView = convertView.findViewById(R.id.room_one);
            holder.roomHolders[0].coverImg = (RoundedImageView) convertView.findViewById(R.id.room_one).findViewById(R.id.cover_img);
            holder.roomHolders[0].liveTitle = (TextView) convertView.findViewById(R.id.room_one).findViewById(R.id.live_title);
            holder.roomHolders[0].liveTime = (TextView) convertView.findViewById(R.id.room_one).findViewById(R.id.live_time);
            holder.roomHolders[1].roomView = convertView.findViewById(R.id.room_two);
            holder.roomHolders[1].coverImg = (RoundedImageView) convertView.findViewById(R.id.room_two).findViewById(R.id.cover_img);
            holder.roomHolders[1].liveTitle = (TextView) convertView.findViewById(R.id.room_two).findViewById(R.id.live_title);
            holder.roomHolders[1].liveTime = (TextView) convertView.findViewById(R.id.room_two).findViewById(R.id.live_time);
            convertView.setTag(holder);
        } else {
            holder = (LiveStarItemHolder) convertView.getTag();
        }
        // Covers are cleared first so a reused row shows no earlier covers while the new images
        // load or when a slot is hidden.
        holder.roomHolders[0].coverImg.setImageBitmap(null);
        holder.roomHolders[1].coverImg.setImageBitmap(null);
        // The relation listener compares this field with the changed person before animating this
        // view.
        holder.person = currentPerson;
        bindClickListeners(holder, currentPerson);
        bindViewData(holder, currentPerson);
        // Records the view under its position for the relation listener to look up.
        viewsByPosition.put(position, convertView);
        return convertView;
    }

    /**
     * Removes by equals match; if no entry matches, the list stays as it is but observers are
     * still notified.
     */
    public void removeItem(LiveStarPerson liveVideoItem) {
        personList.remove(liveVideoItem);
        notifyDataSetChanged();
    }

    /**
     * Copies the given elements into the adapter's own list; the caller's list object is not kept,
     * and a null list makes addAll throw.
     */
    public void setData(List<LiveStarPerson> listData) {
        this.personList.clear();
        this.personList.addAll(listData);
        this.notifyDataSetChanged();
    }

    /**
     * On click, a logged-in user sends a watch request for this person; others get the visitor
     * login popup.
     */
    public void bindFollowClick(final LiveStarItemHolder holder, final LiveStarPerson starPerson) {
        holder.actionView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                if (SettingManager.getInstance().isLogin()) {
                    // The callback does nothing, so the row only changes if a matching relation
                    // change reaches relationListener.
                    RelationUtils.watchSingle(starPerson.playerId, true, new IRelationCallback() {
                        @Override
                        public void onHandleRelation(boolean success, final RelationStatus newStatus, JsonObject json) {
                        }
                    });
                } else {
                    VisitorUnLoginPW mPW = new VisitorUnLoginPW(baseActivity, Variables.screenWidthForPortrait, -2, 1, 0, "other");
                    mPW.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                }
            }
        });
    }
}
