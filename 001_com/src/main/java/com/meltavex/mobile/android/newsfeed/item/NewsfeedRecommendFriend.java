/*
 * Shows a newsfeed card holding a horizontally scrolling list of recommended friends, with a
 * "more" tile at the end of the list. bindRecommendFriends puts a RecommendFriendsAdapter over the
 * feed item's friends list and adds the footer tile once. It restores the scroll position that its
 * scroll listener saves. getView fills each row and attaches profile, delete and follow listeners.
 * A successful delete or follow removes that friend from the shared friends list on the UI thread
 * and notifies getListAdapter(). An empty list makes the card broadcast a request to delete the
 * feed.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.discover.DiscoverRelationshipFragment;
import com.meltavex.mobile.android.friends.at.view.AbsHListView;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.RecommendFriendsHolder;
import com.meltavex.mobile.android.newsfeed.model.NewsfeedFriendData;
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity;
import com.meltavex.mobile.android.relation.IRelationCallback;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.relation.RelationUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

public class NewsfeedRecommendFriend extends NewsfeedEvent {
    
    /**
     * Read from newsfeedItem when instance initializers run, which is after super(feed, parent)
     * returns. Each RecommendFriendsAdapter holds this same list reference, so removals here
     * change what the adapter shows.
     */
    ArrayList<NewsfeedFriendData> friends = newsfeedItem.getRecommendFriends();
    
    /**
     * Index of the first visible row, saved when scrolling goes idle and reapplied on the next
     * bind. This lets a rebound card keep its horizontal scroll; it starts at 0.
     */
    private int firstVisiblePosition;
    
    /**
     * Left edge in pixels of the first visible child at the moment scrolling stopped. It is zero
     * or negative when that child is partly scrolled out of view.
     */
    private int firstVisibleOffset;
    
    public NewsfeedRecommendFriend(NewsfeedItem feed, MiniPublishFragment parent) {
        super(feed, parent);

        // imageOptions is declared further down, but its initializer still runs before this
        // constructor body, so it is not null here. These drawables are shown while an avatar
        // loads and when it fails.
        this.imageOptions.stubImage = R.drawable.vc_0_0_1_newsfeed_image_default;
        this.imageOptions.imageOnFail = R.drawable.vc_0_0_1_newsfeed_image_default;

    }

    @Override
    public NewsfeedTemplate getTemplate() {
        return NewsfeedTemplate.RECOMMEND_FRIENDS;
    }
    
    public void bindRecommendFriends(RecommendFriendsHolder holder) {
        
        // Without a holder or a list there is nothing to bind, so no views are touched.
        if (holder == null || friends == null) {
            return;
        }
        // An empty list asks for the whole feed to be deleted, using its id and profile uid.
        // Binding still continues below with an empty adapter.
        if (friends.size() == 0) {
            Intent in = new Intent();
            in.setAction("com.meltavex.mobile.android.DELETE_FEED_ACTION");
            in.putExtra("DELETE_FEED_ID", newsfeedItem.getId());
            in.putExtra("PID", newsfeedItem.getProfileModelUid());
            VarComponent.getAppContext().sendBroadcast(in);
        }
        
        // The holder is reused across binds, so the footer is added only when none exists; without
        // this check each bind would stack another "more" tile.
        if (holder.recommendList.getFooterViewsCount() == 0) {
            // add footer
            LinearLayout layout = new LinearLayout(VarComponent.getCurrentActivity());
            LinearLayout.LayoutParams layoutPara = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The footer is a 180x180 dp tile with a 10 dp right margin, white 16sp centred text
            // and the recommend-more background.
            layoutPara.setMargins(0, 0, Methods.dpToPx(10), 0);
            TextView text = new TextView(VarComponent.getCurrentActivity());
            text.setHeight(Methods.dpToPx(180));
            text.setWidth(Methods.dpToPx(180));
            text.setTextSize(16);
            text.setTextColor(RenrenApplication
                    .getContext().getResources().getColor(R.color.white));
            text.setLineSpacing(Methods.dpToPx(6), 1);
            text.setText("查看更多\n推荐好友");
            text.setGravity(Gravity.CENTER);
            text.setBackgroundDrawable(RenrenApplication
                    .getContext().getResources().getDrawable(R.drawable.newsfeed_recommend_friend_more_bg));
            text.setOnClickListener(createMoreClickListener());
            layout.addView(text, layoutPara);
            holder.recommendList.addFooterView(layout);
        }
        
        // A fresh adapter is made on every bind, but it wraps the same friends list as this item.
        RecommendFriendsAdapter adapter = new RecommendFriendsAdapter(friends);
        
        holder.recommendList.setAdapter(adapter);
        holder.recommendList.setCacheColorHint(Color.TRANSPARENT);
        holder.recommendList.setVerticalFadingEdgeEnabled(false);
        holder.recommendList.setItemsCanFocus(true);
        holder.recommendList.setHeaderDividersEnabled(false);
        holder.recommendList.setFooterDividersEnabled(false);
        // Clears any item click listener left by an earlier bind. Taps are handled by the
        // listeners that getView sets on child views.
        holder.recommendList.setOnItemClickListener(null);
        // With the initial 0 and 0 this shows the list from its start. After a scroll it puts row
        // firstVisiblePosition back at its saved offset.
        holder.recommendList.setSelectionFromLeft(firstVisiblePosition, firstVisibleOffset);
        holder.recommendList.setOnScrollListener(new AbsHListView.OnScrollListener() {
            
            @Override
            public void onScrollStateChanged(AbsHListView view, int scrollState) {
                // scrolling has stopped
                if (scrollState == SCROLL_STATE_IDLE) {
                    firstVisiblePosition = view.getFirstVisiblePosition();
                    // If the first child is shifted 40 px left, getLeft() gives -40.
                    // setSelectionFromLeft later uses that value to place the row at the same
                    // spot.
                    firstVisibleOffset = view.getChildAt(0).getLeft();
                }
                
            }
            
            @Override
            public void onScroll(AbsHListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
                
            }
        });
        
        // The card's more icon opens the same screen as the footer tile.
        holder.moreIcon.setOnClickListener(createMoreClickListener());
    }
        
    /**
     * 查看更多推荐好友
     */
    public View.OnClickListener createMoreClickListener() {
        // Each click makes a new listener that logs the statistics op and then opens
        // DiscoverRelationshipFragment inside TerminalIAcitvity. The bundle flag marks that the
        // screen came from the newsfeed.
        return new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // 统计日志
                OpLog.create("Zk")
                     .setAction("Ab")
                     .commit();
                
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_from_NewsfeedContentFragment", true);
                TerminalIAcitvity.show(VarComponent.getCurrentActivity(),
                        DiscoverRelationshipFragment.class, bundle);
            }
        };
    }
    
    /**
     * Sends a delete request for this friend's userId. Only a JSON object response that passes
     * Methods.noError and has result 1 changes the list.
     */
    private View.OnClickListener createDeleteClickListener(
            final RecommendFriendItemHolder holder, final NewsfeedFriendData friendData){
        return new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                ServiceProvider.deleteRecommendFriend(false,
                        String.valueOf(friendData.userId), new INetResponse() {

                            @Override
                            public void response(INetRequest request,
                                    JsonValue response, Throwable error) {
                                // A null response or one that is not a JSON object is dropped
                                // without any message, and the error argument is not looked at.
                                if (response != null && response instanceof JsonObject) {
                                    JsonObject jsonObject = (JsonObject) response;
                                    if (Methods.noError(request, jsonObject)) {
                                        // A result other than 1 is only logged, and the friend
                                        // stays in the list.
                                        if (jsonObject.getNum("result") == 1) {
                                            // The toast, the list removal and the adapter
                                            // notification all go through runOnUiThread, so the
                                            // shared list is changed on the main thread.
                                            VarComponent.getCurrentActivity().runOnUiThread(
                                                    new Runnable() {
                                                        public void run() {
                                                            Toast toast = Toast
                                                                    .makeText(
                                                                            RenrenApplication
                                                                                    .getContext(),
                                                                            R.string.recommend_friend_deleted_toast,
                                                                            Toast.LENGTH_SHORT);
                                                            toast.setGravity(
                                                                    Gravity.CENTER,
                                                                    0, 0);
                                                            toast.show();
                                                            // The flag is set on the data object before it is
                                                            // removed from friends.
                                                            friendData.isWatching = true;
                                                            friends.remove(friendData);
                                                            if(getListAdapter() != null){
                                                            	getListAdapter().notifyDataSetChanged();
                                                            }
                                                        }
                                                    });
                                        } else {
                                            Log.d("NewsfeedRecommendFriend",
                                                    "delRecommendFriend wrong");
                                        }
                                    }else{
                                        // When Methods.noError rejects the response, the server's
                                        // error_msg is shown as a toast.
                                        Methods.showToast(jsonObject.getString("error_msg"), false);
                                    }
                                }
                            }
                        });
            }
        };
    }
    
    /**
     * A friendId of 0 makes the click do nothing, not even log. Any other id logs the op and opens
     * the personal page with the id as a string "uid".
     */
    protected View.OnClickListener createProfileClickListener(
            final long friendId, final String name) {
        return new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if(friendId != 0){
                    // 统计日志
                    OpLog.create("Zk")
                         .setAction("Ac")
                         .commit();
                    
                    Bundle parameters = new Bundle();
                    parameters.putString("uid", String.valueOf(friendId));
                    PersonalIndexActivity.Companion.show(VarComponent.getCurrentActivity(), parameters);
                }
            }
        };
    }
    
    /**
     * Adapter over the shared friends list. Its count and rows follow every removal made by the
     * delete and follow callbacks once notifyDataSetChanged runs.
     */
    public class RecommendFriendsAdapter extends BaseAdapter {
        
        /**
         * The empty list created here is replaced at once by the constructor's argument.
         */
        private ArrayList<NewsfeedFriendData> friends = new ArrayList<NewsfeedFriendData>();
        
        public RecommendFriendsAdapter(ArrayList<NewsfeedFriendData> friends) {
            this.friends = friends;
        }
        
        @Override
        public int getCount() {
            return friends.size();
        }
        
        @Override
        public Object getItem(int position) {
            return this.friends.get(position);
        }
        
        @Override
        public long getItemId(int position) {
            // The position is used as the id, so ids move down by one for every row after a
            // removed friend.
            return position;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RecommendFriendItemHolder holder = null;
            // Inflates a new row only when there is no recycled view. The holder is stored as the
            // view's tag so reused rows skip the findViewById calls.
            if (convertView == null) {
                holder = new RecommendFriendItemHolder();
                View item = View.inflate(RenrenApplication.getContext(), R.layout.newsfeed_recommend_friend_layout, null);
                holder.image = (RoundedImageView) item.findViewById(R.id.recommend_friend_image);
                holder.deleteButton = (ImageButton) item.findViewById(R.id.delete_recommend_friend);
                holder.nameText = (TextView) item.findViewById(R.id.recommend_friend_name);
                holder.description1Text = (TextView) item.findViewById(R.id.recomment_friend_des1);
                holder.description2Text = (TextView) item.findViewById(R.id.recomment_friend_des2);
                holder.followButton = (ImageButton) item.findViewById(R.id.follow);
                item.setTag(holder);
                
                convertView = item;
            }else {
                holder = (RecommendFriendItemHolder) convertView.getTag();
            }
            // Only the first row gets 10 dp of left padding. Other rows reset it to zero because a
            // recycled view may have been row 0 before.
            if(position == 0){
                convertView.setPadding(Methods.dpToPx(10), 0, 0, 0);
            }
            else {
                convertView.setPadding(0, 0, 0, 0);
            }
            
            final NewsfeedFriendData friendData = friends.get(position);
            // Uses mainUrl when it is non-empty and falls back to headUrl otherwise.
            String headUrl = TextUtils.isEmpty(friendData.mainUrl) ? friendData.headUrl
                    : friendData.mainUrl;
            
            holder.image.loadImage(headUrl, imageOptions, null);
            
            holder.image.setOnClickListener(createProfileClickListener(
                    friendData.userId, friendData.name));
            holder.deleteButton.setOnClickListener(createDeleteClickListener(
                    holder, friendData));
            
            // Cuts the name to a width of six times the text size, ending in an ellipsis. For
            // example, a 30 px text size allows 180 px.
            String name = TextUtils.ellipsize(friendData.name,
                    holder.nameText.getPaint(),
                    holder.nameText.getPaint().getTextSize() * 6, TextUtils.TruncateAt.END)
                    .toString();
            holder.nameText.setText(name);
            
            if(!TextUtils.isEmpty(friendData.remark)){
                // A remark longer than 8 characters shows its first 8 plus "...": a 12-character
                // remark becomes 8 characters and "...". A remark of exactly 8 characters is shown
                // unchanged.
                String description1 = friendData.remark.length() > 8 ? friendData.remark.substring(0, 8) + "..." : friendData.remark;
                holder.description1Text.setText(description1);
            } else {
                // Cleared explicitly because the TextView may still hold text from a recycled row.
                holder.description1Text.setText("");
            }
            
            if(!TextUtils.isEmpty(friendData.nickName)){
                // Same rule as the remark, but with a 10-character limit.
                String description2 = friendData.nickName.length() > 10 ? friendData.nickName.substring(0, 10) + "..." : friendData.nickName;
                holder.description2Text.setText(description2);
            } else {
                holder.description2Text.setText("");
            }
            
            // The follow button gets a listener only for NO_WATCH; other statuses clear it.
            switch (friendData.relationStatus) {
                case NO_WATCH:
                    holder.followButton.setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                        	// The statistics op below is logged right away on click, before the
                        	// follow request returns.
                        	RelationUtils.watchUserWithFrom(
        							VarComponent.getCurrentActivity(),
        							friendData.userId, false,
        							new IRelationCallback() {

        								public void onHandleRelation(
        										boolean status,
        										final RelationStatus RelationStatus,
        										JsonObject jsonObject) {
        									if (status) {
        										// On success the returned status is stored on the
        										// friend, and the friend is then removed from the
        										// list on the UI thread. A failed follow leaves both
        										// unchanged.
        										friendData.relationStatus=RelationStatus;
        										VarComponent.getCurrentActivity().runOnUiThread(new Runnable(){

        											public void run() {
        												
        						                        NewsfeedRecommendFriend.this.friends.remove(friendData);
        						                        if(getListAdapter()!= null)
        						                        {
        						                            getListAdapter().notifyDataSetChanged();
        						                        }

        										    }
        										    });
        									}
        								}
        							}, "3G_ANDROID_NEWSFEED");
        					// 统计日志
        					OpLog.create("Zk")
        						 .setAction("Aa")
        						 .commit();
                        }
                    });
                    break;
                    
                default:
                    holder.followButton.setOnClickListener(null);
                    break;
            }
            return convertView;
        }
        
    }
    
    /**
     * Plain view cache made in getView and kept as the row view's tag.
     */
    public class RecommendFriendItemHolder {
        public RoundedImageView image;
        public ImageButton deleteButton;
        public TextView nameText;
        public TextView description1Text;
        public TextView description2Text;
        public ImageButton followButton;
    };
    
    /**
     * Declared after the constructor, but it is still set up before the constructor body runs, so
     * the constructor can configure it.
     */
    private LoadOptions imageOptions = new LoadOptions();
    
    /**
     * No-op: this card has no reply action.
     */
    @Override
    public void sendReply(Message message, INetResponse anResponse, long userId) {

    }

    @Override
    public SpannableStringBuilder getContentSpannable() {
        // Returns null, so this card supplies no spannable text content.
        return null;
    }
}
