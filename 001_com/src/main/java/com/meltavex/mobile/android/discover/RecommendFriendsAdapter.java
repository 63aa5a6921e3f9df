/*
 * Fills a list of recommended users: each item's rank picks one of three row layouts, and the row
 * is filled by a shared binder and then a rank-specific binder. The follow button on a row sends a
 * single-watch request and, on success, redraws itself on the UI thread. A listener registered
 * with RelationSynchManager in the constructor updates item statuses when relations change
 * elsewhere. Photo strips in rank 0 and 1 rows save their scroll position into the item, so a
 * recycled row can restore it. Callers pass data through setData, which replaces the adapter's own
 * list.
 */
package com.meltavex.mobile.android.discover;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.discover.adapter.PhotoListAdapter;
import com.meltavex.mobile.android.friends.at.view.AbsHListView;
import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.profile.ProfileNewAlbumPagerFragment;
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity;
import com.meltavex.mobile.android.relation.IRelationCallback;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.relation.RelationSynchManager;
import com.meltavex.mobile.android.relation.RelationUtils;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.statisticsLog.StatisticsLog;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonObject;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RecommendFriendsAdapter extends BaseAdapter{

    
    /**
     * Caches the views of one inflated row and is stored as the row's tag. Rows of rank 2 and 3
     * leave photoListView, imageArea, divider and the three hot-star views null, so binders that
     * touch them either run only for ranks 0 and 1 or check for null first.
     */
    public class RecommendFriendsHolder {
        public View rootView;
        public RoundedImageView avatar;
        public TextView nameText;
        public TextView schoolText;
        public TextView ownedText;
        public TextView concernButton;
        public HListView photoListView;
        /**
         * Only set for the shared rank 0 and 1 layout; rank 0 rows hide it, and only rank 1 rows
         * get a click handler on it.
         */
        public LinearLayout imageArea;
        public View divider;
        public ImageView vipIcon;
        
        //热门明星字段
        public TextView liveText;
        public TextView hotCountText;
        public RoundedImageView donorAvatar;
    }
    
    /**
     * Values for the from argument, stored in type. They choose the relation listener key, the
     * photo adapter mode and the open-profile log action; they are not the row view types, which
     * come from each item's rank.
     */
    public static final int TYPE_RELATION = 1;
    public static final int TYPE_SCHOOLMATE = 2;
    public static final int TYPE_MAYKNOW = 3;
    public static final int TYPE_HOT_STAR = 4;
    
    /**
     * The adapter's own list, filled only by setData and edited in place by the relation listener
     * and the scroll listeners.
     */
    private List<RecommendFriend> friends = new ArrayList<RecommendFriend>();

    private LayoutInflater inflater = null;
    private Context context = null;

    /**
     * Width of a quarter of the portrait screen, worked out once in the constructor.
     */
    private int itemWidth = 0;
    private LoadOptions avatarOptions;
    private LoadOptions photoOptions;
    /**
     * Time of the last follow-button tap, read and updated by isClickAllowed.
     */
    private long lastClickTime = 0;
    
    private String recommendText;
    private String maleText;
    private String femaleText;
    /**
     * Screen this adapter serves, one of the TYPE_ constants, fixed at construction.
     */
    int type;
    
    private FragmentActivity activity;
    /**
     * Shared listener put on follow buttons whose status is SINGLE_WATCH or any other status not
     * handled separately; the same instance serves every row.
     */
    View.OnClickListener singleWatchListener = new OnClickListener() {
        
        @Override
        public void onClick(View v) {
        }
    };
    /**
     * Shared listener put on follow buttons whose status is APPLY_WATCH.
     */
    View.OnClickListener applyWatchListener = new OnClickListener() {
        
        @Override
        public void onClick(View v) {
        }
    };
    
    /**
     * The context must be a FragmentActivity, because it is cast here; any other Context throws
     * ClassCastException. The activity is later used to run UI updates from callbacks.
     */
    public RecommendFriendsAdapter(Context context, int from) {
        this.context = context;
        this.activity = (FragmentActivity) context;
        this.inflater = LayoutInflater.from(context);
        type = from;
        
        itemWidth = calculateItemWidth();
        avatarOptions = new LoadOptions();
        avatarOptions.stubImage = R.drawable.common_default_head;
        avatarOptions.imageOnFail = R.drawable.common_default_head;
        
        photoOptions = new LoadOptions();
        photoOptions.stubImage = R.drawable.discover_pic_bg;
        photoOptions.imageOnFail = R.drawable.discover_pic_bg;
        
        recommendText = this.activity.getResources().getString(R.string.dsicover_relation_may_know);
        maleText = this.activity.getResources().getString(R.string.schoolmate_filter_male);
        femaleText = this.activity.getResources().getString(R.string.schoolmate_filter_female);
        maleIcon = this.activity.getResources().getDrawable(R.drawable.v5_10_nearby_user_male);
        femaleIcon = this.activity.getResources().getDrawable(R.drawable.v5_10_nearby_user_female);
        
        // Runs when a user's relation changes. It updates the first item whose userId matches and
        // whose stored status equals oldStatus but not newStatus, then redraws the list on the UI
        // thread. A duplicate or already-current status does nothing, which avoids needless
        // redraws.
        relationListener = new RelationSynchManager.IRelationChangedListener() {
            @Override
            public void onRelationChanged(long uid, RelationStatus oldStatus,
                    RelationStatus newStatus) {
                
                if (friends == null || friends.size() <= 0) {
                    return;
                }
                for (RecommendFriend friend : friends) {
                    if (friend.userId == uid && friend.relationStatus == oldStatus
                            && friend.relationStatus != newStatus) {
                        friend.relationStatus = newStatus;
                        
                        RecommendFriendsAdapter.this.activity.runOnUiThread(new Runnable(){

                            @Override
                            public void run() {
                                RecommendFriendsAdapter.this.notifyDataSetChanged();
                            }
                            
                        } );
                        
                        // Stops after the first match, so if a user appears twice in the list,
                        // only the first entry is updated.
                        return;
                    }
                }
            }
        };
        
        // Each screen registers under its own key. TYPE_HOT_STAR and other values register no
        // listener, so their items do not follow relation changes made elsewhere.
        switch (type) {
        case TYPE_RELATION:
            RelationSynchManager.getInstance().addListener("key_discover_relation", relationListener);
            break;
        case TYPE_SCHOOLMATE:
            RelationSynchManager.getInstance().addListener("key_discover_relation_schoolmate", relationListener);
            break;
        case TYPE_MAYKNOW:
            RelationSynchManager.getInstance().addListener("key_discover_relation_may_know", relationListener);
            break;
        }
        
        // FLOOR makes the one-decimal counts in hot-star rows round down: 12.39 is shown as 12.3,
        // never 12.4.
        countFormat.setRoundingMode(RoundingMode.FLOOR);
    }
    
    private int calculateItemWidth() {
        int itemWidth = 0;
        // A 1080-pixel-wide portrait screen gives Math.round(1080 / 4f) = 270.
        itemWidth = Math.round(Variables.screenWidthForPortrait/4f );
        return itemWidth;
    }

    // Ignores clicks that follow the previous one within 600 ms
    final boolean isClickAllowed() {
        long now = System.currentTimeMillis();
        // lastClickTime is updated even when a tap is rejected, so a steady run of quick taps
        // stays blocked. Taps at 0, 500 and 1000 ms let through only the first, because 1000 - 500
        // < 600.
        if (now - lastClickTime < 600) {
            lastClickTime = now;
            return false;
        }
        lastClickTime = now;
        return true;
    }

    @Override
    public int getViewTypeCount() {
       // Must match the range of getItemViewType, so item ranks are expected to be 0 to 3.
       return 4;
    }
    
    @Override
    public int getItemViewType(int position) {
        RecommendFriend friend = friends.get(position);
        // The rank is used as the view type, so ListView only recycles a row into an item with the
        // same rank, and the cached holder always fits the layout.
        return friend.rank;
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private RelationSynchManager.IRelationChangedListener relationListener;
    
    DecimalFormat countFormat = new DecimalFormat("0.0");
    private Drawable maleIcon;
    private Drawable femaleIcon;

    /**
     * Builds or reuses a row: inflates the layout for the item's rank and caches its views in a
     * holder, then attaches click handlers, fills the fields all ranks share, and finally runs the
     * rank-specific binder. Each binder sets or clears every field it owns, because a recycled row
     * still shows the previous item's values.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        RecommendFriendsHolder holder;
        final RecommendFriend frienditem = (RecommendFriend) getItem(position);
        int frienditemType = getItemViewType(position);


        if (convertView == null) {
            holder = new RecommendFriendsHolder();
            switch (frienditemType) {
                // Ranks 0 and 1 share one layout but are bound differently below: rank 0 as a
                // relation row, rank 1 as a hot-star row.
                case 0:
                case 1:
                    convertView = inflater.inflate(R.layout.discover_relationship_item, null);
    
                    holder.rootView = convertView;
                    holder.avatar = (RoundedImageView) convertView.findViewById(R.id.personal_head);
                    holder.nameText = (TextView) convertView.findViewById(R.id.nameText);
                    holder.ownedText = (TextView) convertView.findViewById(R.id.ownedText);
                    holder.schoolText = (TextView) convertView.findViewById(R.id.schoolText);
                    holder.vipIcon = (ImageView) convertView.findViewById(R.id.discover_hot_star_item_vip);
                    holder.photoListView = (HListView) convertView.findViewById(R.id.photo_list_view);
                    // Each relation-layout row owns one photo adapter, created with no data.
                    // bindHotStarItem later gives it the current item through setData.
                    PhotoListAdapter photoAdapter = new PhotoListAdapter(RenrenApplication.getContext(), null , type);

                    holder.photoListView.setAdapter(photoAdapter);
                    holder.concernButton = (TextView) convertView.findViewById(R.id.concernButton);
                    holder.imageArea = (LinearLayout) convertView.findViewById(R.id.imageArea);
                    holder.divider = convertView.findViewById(R.id.list_divider);
                    //隐藏分割线
                    holder.divider.setVisibility(View.GONE);
                    holder.liveText = (TextView) convertView.findViewById(R.id.is_living);
                    holder.hotCountText = (TextView) convertView.findViewById(R.id.hot_count);
                    holder.donorAvatar = (RoundedImageView) convertView.findViewById(R.id.donor_head);
                    convertView.setTag(holder);
                    break;

                case 2:
                    convertView = inflater.inflate(R.layout.schoolmate_item, null);
                    holder.rootView = convertView;
                    holder.avatar = (RoundedImageView) convertView.findViewById(R.id.schoolmate_head);
                    holder.nameText = (TextView) convertView.findViewById(R.id.scoolmate_nameText);
                    holder.ownedText = (TextView) convertView.findViewById(R.id.scoolmate_ownedFriendText);
                    holder.concernButton = (TextView) convertView.findViewById(R.id.scoolmate_concernView);
                    holder.schoolText = (TextView) convertView.findViewById(R.id.scoolmate_schoolText);
                    holder.vipIcon = (ImageView) convertView.findViewById(R.id.discover_hot_star_item_vip);
                    convertView.setTag(holder);
                    
                    break;

                case 3:
                    convertView = inflater.inflate(R.layout.mayknow_item, null);
                    
                    holder.rootView = convertView;
                    holder.avatar= (RoundedImageView) convertView.findViewById(R.id.mayknow_head);
                    holder.nameText = (TextView) convertView.findViewById(R.id.mayknow_nameText);
                    holder.ownedText = (TextView) convertView.findViewById(R.id.mayknow_ownedFriendText);
                    holder.concernButton = (TextView) convertView.findViewById(R.id.mayknow_concernView);
                    holder.vipIcon = (ImageView) convertView.findViewById(R.id.discover_hot_star_item_vip);
                    convertView.setTag(holder);
                    
                    break;
            }

        } else {
            holder = (RecommendFriendsHolder) convertView.getTag();
        }
        bindListeners(holder, frienditem);
        
        bindCommonInfo(holder, frienditem);
        switch (frienditemType) {
        case 0:
            bindRelationItem(holder, frienditem);
            break;
        case 1:
            bindHotStarItem(holder, frienditem);
            break;
        case 2:
            bindSchoolmateItem(holder, frienditem);
            break;
        case 3:
            bindMayKnowItem(holder, frienditem);
            break;
        default:
            break;
        }
        return convertView;
    }
    
    /**
     * Accepts both the localized gender texts and the codes "1" and "0". Any other value, null
     * included, removes the icon, so a recycled row does not keep the last item's icon.
     */
    private void setGenderIcon(RecommendFriendsHolder holder ,RecommendFriend frienditem) {

        // set gender icon
        if (maleText.equals(frienditem.gender) || "1".equals(frienditem.gender)) {
            
            holder.nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, maleIcon,
                    null);
        
        } else if (femaleText.equals(frienditem.gender) || "0".equals(frienditem.gender) ) {
            holder.nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, femaleIcon,
                    null);
        } else {
            holder.nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                    null);
        }
    }

    private void bindMayKnowItem(RecommendFriendsHolder holder,
            RecommendFriend frienditem) {
        
        bindOwnedText(holder, frienditem);
        setGenderIcon(holder, frienditem);
        
    }

    /**
     * Rank 0 rows hide the photo area and show the company field in the school line.
     */
    private void bindRelationItem(RecommendFriendsHolder holder,
            RecommendFriend frienditem) {
        
        holder.imageArea.setVisibility(View.GONE);
        holder.schoolText.setText(frienditem.company);
        setGenderIcon(holder,frienditem);
        bindOwnedText(holder, frienditem);
    }

    /**
     * Fills a rank 1 row. The live label appears only when isFollowed is set. lastLoginTime gives
     * the count shown; the school line is replaced by the nickname when avatarUrl is present. The
     * photo strip then gets this item and scrolls back to the position saved by the scroll
     * listener.
     */
    private void bindHotStarItem(RecommendFriendsHolder holder, final RecommendFriend frienditem) {
        holder.schoolText.setText(frienditem.company);
        if(holder.liveText !=null ){
            if(frienditem.isFollowed){
                holder.liveText.setVisibility(View.VISIBLE);
                holder.liveText.setText("直播中");
                holder.liveText.setOnClickListener(new OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new  Bundle();
                        bundle.putString("liveRoomId", "" + frienditem.lastActiveTime);
                        bundle.putString("playerId", "" + frienditem.userId);
                        bundle.putString("playerName", "" + frienditem.city);
                        bundle.putString("headUrl", "" + frienditem.reason);
                     
                    }
                });
            }else{
                holder.liveText.setVisibility(View.GONE);
            }
        }
        if(holder.hotCountText != null){
            // Counts up to 10000 are shown as plain numbers, and 0 or below hides the view. For
            // example, 123456 becomes 12.3456, which countFormat floors to 12.3 before the suffix
            // is added; exactly 10000 stays as "10000".
            long hotCount = frienditem.lastLoginTime;
            if(hotCount >0){
                String finalHotCount = String.valueOf(hotCount) ;
                if(hotCount> 10000){
                    finalHotCount = countFormat.format(hotCount / 10000.0) + "万";
                }
                holder.hotCountText.setVisibility(View.VISIBLE);
                holder.hotCountText.setText(finalHotCount);
            }else{
                holder.hotCountText.setVisibility(View.GONE);
            }
        }
        if(holder.donorAvatar != null){
            if(!TextUtils.isEmpty(frienditem.avatarUrl)){
                holder.donorAvatar.setVisibility(View.VISIBLE);
                holder.donorAvatar.loadImage(frienditem.avatarUrl);
                // Replaces the company text set at the start of this method, so the school line
                // shows the nickname whenever avatarUrl is present.
                holder.schoolText.setText("守护者:" + frienditem.nickname);
            }else{
                holder.donorAvatar.setVisibility(View.GONE);
            }
        }
        StarUtil.setStarIcon(holder.vipIcon, frienditem.age, frienditem.groupId);
        bindOwnedText(holder, frienditem);
        setGenderIcon(holder, frienditem);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth,
                itemWidth);
        ((PhotoListAdapter)holder.photoListView.getAdapter()).setData(frienditem);
        // Restores the scroll state saved in onScrollStateChanged: commonTagCount holds the first
        // visible position and score the left pixel offset. Without it, a recycled strip would
        // keep the previous item's scroll position.
        holder.photoListView.setSelectionFromLeft(frienditem.commonTagCount, frienditem.score);
        holder.photoListView.requestLayout();
    }

    private void bindSchoolmateItem(RecommendFriendsHolder holder,
            RecommendFriend frienditem) {
        holder.schoolText.setText(frienditem.company);
        bindOwnedText(holder, frienditem);
        setGenderIcon(holder, frienditem);
    }

    /**
     * Runs for every rank before the rank-specific binder. The name text shows the item's city
     * field, and the avatar is loaded from its reason field.
     */
    private void bindCommonInfo(RecommendFriendsHolder holder, RecommendFriend frienditem) {
        loadAvatar(holder.avatar, frienditem.reason);
        
        holder.nameText.setText(frienditem.city);
        
        StarUtil.setStarIcon(holder.vipIcon, frienditem.age, frienditem.groupId);
    }
    
    /**
     * Attaches fresh listeners on each bind, because recycled views would otherwise still point to
     * the item they showed before. The row, the avatar and the name all open the same profile.
     */
    private void bindListeners(final RecommendFriendsHolder holder, final RecommendFriend frienditem) {
        holder.rootView.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                openProfile(frienditem);
            }

        });
        
        bindConcernButton(holder, frienditem);

        holder.avatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openProfile(frienditem);
            }
        });

        holder.nameText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openProfile(frienditem);
            }
        });
        
        // Only hot-star rows make the photo area open the album pager. Rank 0 rows hide that area
        // anyway.
        if (frienditem.rank == 1) {

            holder.imageArea.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    StatisticsLog.PPNAVIGATE.log().setValue("4").commit();
                    ProfileNewAlbumPagerFragment.show(context,
                            frienditem.userId,frienditem.city);
                }

            });

        }

        // Only relation and hot star items have a photo list
        if (holder.photoListView != null) {
            holder.photoListView.setOnScrollListener(new AbsHListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsHListView view, int scrollState) {
                    // Saves scroll state only when the strip has at least one child. It stores the
                    // first child's window x position in score and the first visible position in
                    // commonTagCount, so bindHotStarItem can restore them when the item is bound
                    // again.
                    View firstChildView = view.getChildAt(0);
                    if (firstChildView == null) {
                        return;
                    }

                    int listviewLeft = view.getFirstVisiblePosition();

                    int[] location = new int[2];
                    firstChildView.getLocationInWindow(location);

                    frienditem.score = location[0];
                    frienditem.commonTagCount = listviewLeft;
                }


                @Override
                public void onScroll(AbsHListView view,
                        int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    
                }
            });
        }
    }
    
    /**
     * Draws the button for the current status and chooses its handler. Only NO_WATCH gets a
     * handler that sends a request; APPLY_WATCH and every other status get the shared listeners.
     * The context must be an Activity, for the UI-thread post.
     */
    private void bindConcernButton(final RecommendFriendsHolder holder , final RecommendFriend frienditem) {
        final Activity activity = (Activity) context;
        RelationUtils.updateWatchButton(holder.concernButton , frienditem.relationStatus);
        switch (frienditem.relationStatus) {
        case NO_WATCH:

            holder.concernButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rejects a second tap within 600 ms, so quick double taps do not send
                    // duplicate watch requests.
                    if(!isClickAllowed()){
                        return ;
                    }

                    if (type == TYPE_RELATION) {
                        switch (frienditem.rank) {
                        case 1:
                            break;
                        case 2:
                            break;
                        case 3:
                            break;
                        default:
                            break;
                        }
                    }

                    // On success, stores the new status in the item and then, on the UI thread,
                    // redraws the button and swaps in the shared listener for that status. On
                    // failure, the button and item stay unchanged, so the user can tap again.
                    RelationUtils.watchSingle(frienditem.userId, false, new IRelationCallback() {

                        @Override
                        public void onHandleRelation(boolean success,final RelationStatus newStatus,
                                JsonObject failReason) {
                            if (success) {
                                frienditem.relationStatus= newStatus;
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        RelationUtils.updateWatchButton(holder.concernButton,frienditem.relationStatus);
                                        switch (frienditem.relationStatus) {
                                        case SINGLE_WATCH:

                                            holder.concernButton.setOnClickListener(singleWatchListener);
                                            break;

                                        case APPLY_WATCH:
                                            holder.concernButton.setOnClickListener(applyWatchListener);
                                            break;
                                        default:
                                            break;

                                        }
                                    };
                                });
                            }

                        }
                    });
                }
            });
            break;
        case APPLY_WATCH:
            holder.concernButton.setOnClickListener(applyWatchListener);
            break;
        default:
            // The default branch also covers SINGLE_WATCH and any status added to RelationStatus
            // later.
            holder.concernButton.setOnClickListener(singleWatchListener);
            break;
        }
        
    }

    private void loadAvatar(RoundedImageView avatar, String url) {
        // TextUtils.isEmpty treats null and "" alike, so no load is started for either.
        if(TextUtils.isEmpty(url)) {
            return;
        }
        avatar.loadImage(url, avatarOptions,null);
    }
    
    /**
     * Logs an action only for the relation and hot-star screens, then opens the personal page with
     * the user id passed as a decimal string under "uid".
     */
    private void openProfile(RecommendFriend frienditem) {
        if (type == TYPE_RELATION) {
            OpLog.create("Hc").setAction("DISRELA").submit();
        } else if(type == TYPE_HOT_STAR) {
            OpLog.create("Hc").setAction("HOTSTAR").submit();

        }
        Bundle bundle = new Bundle();
        bundle.putString("uid", String.valueOf(frienditem.userId));
        PersonalIndexActivity.Companion.start(context,  bundle);
    }

    /**
     * A non-empty stateDesc wins over the mutual-friend count. For example, a count of 3 is put
     * into the share_friends_count format string. A count of 0 clears the text, so a recycled row
     * shows nothing stale.
     */
    public void bindOwnedText(RecommendFriendsHolder holder, RecommendFriend frienditem) {
        if (frienditem.stateDesc != null && !"".equals(frienditem.stateDesc)) {
            holder.ownedText.setText(frienditem.stateDesc);
            return;
        }

        if (frienditem.mutualFriendCount > 0) {
            holder.ownedText.setText(String.format(context.getResources()
                    .getString(R.string.share_friends_count), frienditem.mutualFriendCount));
        } else {
            holder.ownedText.setText("");
        }

    }

    /**
     * Copies the items into the adapter's own list instead of keeping the caller's list, so later
     * changes to the caller's list do not reach the adapter. The argument must not be null, since
     * addAll throws on null.
     */
    public void setData(List<RecommendFriend> dataList) {
        friends.clear();
        friends.addAll(dataList);
        this.notifyDataSetChanged();

    }

}
