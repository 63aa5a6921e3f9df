/*
 * Adapts the fragment's allUsers list to rows of the nearby-user list. Count, items and ids are
 * read from that shared list on every call, so changes made by the response handler appear once it
 * calls notifyDataSetChanged. getView maps or reuses a row through NearbyUserItemHolder, sets the
 * divider, and then binds one NearbyUserData to the row. The relation button either opens a chat
 * or sends a follow request, and the follow callback repaints the button on the UI thread.
 */
package com.meltavex.mobile.android.friends.nearby;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.ChatAction;
import com.meltavex.mobile.android.chat.ChatContentFragment;
import com.meltavex.mobile.android.discover.StarUtil;
import com.meltavex.mobile.android.discover.adapter.NearbyPhotoListAdapter;
import com.meltavex.mobile.android.friends.nearby.data.NearbyUserData;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.relation.IRelationCallback;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.relation.RelationUtils;
import com.meltavex.mobile.utils.ViewMapUtil;
import com.meltavex.mobile.utils.json.JsonObject;

class NearbyUserListAdapter extends BaseAdapter
{
    NearbyUserListAdapter(NearbyUsersFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * Supplies the user list, invite mode, selected ids, activity and resources that are read on
     * every bind.
     */
    final NearbyUsersFragment fragment;

    @Override
    public int getCount()
    {
        return fragment.allUsers.size();
    }

    @Override
    public Object getItem(int position)
    {
        return fragment.allUsers.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Each row's id is the user's numeric id.
        return fragment.allUsers.get(position).id;
    }

    /**
     * Hides the divider under the last row only; with 5 users, position 4 hides it and positions 0
     * to 3 show it.
     */
    private void bindDivider(NearbyUserItemHolder holder, int position)
    {
        if (position == getCount() - 1)
        {
            holder.divider.setVisibility(View.GONE);
        }
        else
        {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills every view of one recycled row from one user. It sets each value explicitly so that no
     * values are left over from the user the row showed before.
     */
    private void bindItem(final NearbyUserItemHolder holder, final NearbyUserData data)
    {
        NearbyUserUtils.loadAvatar(holder.headImage, data.headUrl);
        holder.name.setText(data.name);
        StarUtil.setStarIcon(holder.starImage, data.redHostFlag, data.starIconFlag);
        NearbyUserUtils.setGenderIcon(holder.gender, data.gender);
        // Friends and users with hasFollowed equal to 1 are shown as double watch. This writes to
        // the shared data object, so later binds and the click handler below see the new status.
        if(data.isFriend||data.hasFollowed == 1){
            data.relationStatus = RelationStatus.DOUBLE_WATCH;
        }
        RelationUtils.updateRelationView(holder.mWatchTV, data.relationStatus);

        // A new listener is set on each bind so that it captures this row's holder and data, not
        // those of the row's previous user.
        holder.mWatchTV.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The button's text decides the action. The chat label opens a one-to-one chat
                // with this user; any other label goes by relationStatus.
                if (holder.mWatchTV.getText().equals("聊天")) {
                    ChatContentFragment.show(fragment.getActivity(), data.id, data.name, MessageSource.SINGLE, ChatAction.NORMAL_MESSAGE);
                } else {
                    switch (data.relationStatus)
                    {
                        // Only NO_WATCH sends a follow request; every other status ignores the
                        // click.
                        case NO_WATCH:
                            RelationUtils.changeRelation(fragment.getActivity(), data.id, true,
                                    new IRelationCallback()
                                    {
                                        @Override
                                        public void onHandleRelation(boolean success, final RelationStatus newRelationStatus,
                                                JsonObject result)
                                        {
                                            // The new status is stored first. The view update is
                                            // then posted through runOnUiThread, so it runs on the
                                            // UI thread whatever thread delivers the callback. If
                                            // the fragment has no activity, the view is left as it
                                            // is.
                                            if (success)
                                            {
                                                data.relationStatus = newRelationStatus;
                                                Activity activity = fragment.getActivity();
                                                if (activity == null)
                                                {
                                                    return;
                                                }
                                                activity.runOnUiThread(new Runnable()
                                                {
                                                    @Override
                                                    public void run()
                                                    {
                                                        RelationUtils.updateRelationView(holder.mWatchTV, data.relationStatus);
                                                    }
                                                });
                                            }
                                        }
                                    }, "3G_ANDROID_NEARBYUSER");
                            break;
                        default:
                            break;
                    }
                }

            }
        });
        // A time of 0 hides the time label; any other value is formatted by the fragment.
        if (data.time != 0)
        {
            String dateString = NearbyUsersFragment.formatTime(data.time);
            holder.updateTime.setVisibility(View.VISIBLE);
            holder.updateTime.setText(dateString);
        }
        else
        {
            holder.updateTime.setVisibility(View.GONE);
        }
        
        // With a nonzero common-friend count, such as 3, the label reads "3个共同好友". Otherwise the
        // same view shows the school name.
        if (data.commonCount != 0)
        {
            holder.commonFriends.setVisibility(View.VISIBLE);
            holder.commonFriends.setText(data.commonCount + "个共同好友");
        }
        else
        {
            holder.commonFriends.setVisibility(View.VISIBLE);
            holder.commonFriends.setText(data.school);
        }
        
        // An empty or null distance clears the text, so the row does not keep the previous user's
        // distance.
        if (!TextUtils.isEmpty(data.distance))
        {
            String distanceString = NearbyUsersFragment.formatDistance(data.distance);
            holder.distance.setText(distanceString);
        }
        else
        {
            holder.distance.setText("");
        }
        
        // A new photo adapter is attached on each bind. It is then given this user and their
        // photos list and told to redraw.
        NearbyPhotoListAdapter photoAdapter = new NearbyPhotoListAdapter(RenrenApplication.getContext(), null);
        holder.photoListView.setAdapter(photoAdapter);
        photoAdapter = (NearbyPhotoListAdapter) holder.photoListView.getAdapter();
        photoAdapter.userData = data;
        photoAdapter.photoList = photoAdapter.userData.photos;
        photoAdapter.notifyDataSetChanged();
        
        // The divider shows only when the user has no photos, that is a null or empty list.
        // Because this runs after bindDivider, it overrides the last-row rule.
        if(null!=data&&(null==data.photos||0==data.photos.size()))
            holder.divider.setVisibility(View.VISIBLE);
        else
            holder.divider.setVisibility(View.GONE);     
        
        holder.headLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                fragment.onUserClicked(data);
            }
        });
        
        if(!TextUtils.isEmpty(data.distance)&&data.time != 0)
        {
            holder.listViewTime.setVisibility(View.VISIBLE);
        }
        
        // The checkbox's checked state is set on every bind from selectedUserIds, so a recycled
        // row reflects the current user's selection.
        if (fragment.isInviteMode)
        {
            holder.checkBox.setVisibility(View.VISIBLE);
        }
        
        boolean isSelected = fragment.selectedUserIds.contains(data.id);
        holder.checkBox.setChecked(isSelected);
        
        
        // For each tag, a new image view and text view are built. The image is loaded when an
        // image URL is present. When text is present, the text is styled and the image view's
        // minimum width is set to the measured width of that text, with FIT_XY scaling.
        if(data.tags!=null&&data.tags.size()!=0)
        {
             for(int t=0;t<data.tags.size();t++)
             {
                  RelativeLayout rl =new RelativeLayout(fragment.getActivity());
                  AutoAttachRecyclingImageView imageView =new AutoAttachRecyclingImageView(fragment.getActivity());
                  if(data.tags.get(t).containsKey("image")&&!TextUtils.isEmpty(data.tags.get(t).getString("image")))
                  {
                       final LoadOptions loadOptions = new LoadOptions();
                       
                       imageView.loadImage(data.tags.get(t).getString("image"), loadOptions, null);
                       
                  }
                    
                  TextView textView =new TextView(fragment.getActivity());
                  if(data.tags.get(t).containsKey("text")&&!TextUtils.isEmpty(data.tags.get(t).getString("text")))
                  {
                      textView.setText(data.tags.get(t).getString("text"));
                      textView.setTextColor(fragment.getResources().getColor(R.color.white));
                      textView.setTextSize(10);
                      textView.setIncludeFontPadding(false);
                      textView.setGravity(Gravity.CENTER);
                      
                      // Measured with the paint after setTextSize(10), so the width matches the
                      // styled label; text measuring 42 px gives the image a minimum width of 42.
                      int width = (int) textView.getPaint().measureText(data.tags.get(t).getString("text"));
                      imageView.setAdjustViewBounds(false);
                      imageView.setMinimumWidth(width);
                      
                      imageView.setScaleType(ImageView.ScaleType.FIT_XY);      
                      
                  }
                  
             }
        }  
    }

    /**
     * The divider is set before bindItem, so bindItem's photo-based divider setting is the one
     * that stays on screen.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup group)
    {
        Pair<NearbyUserItemHolder, View> pair = ViewMapUtil.mapView(NearbyUserItemHolder.class, convertView);
        bindDivider(pair.first, position);
        bindItem(pair.first, fragment.allUsers.get(position));
        return pair.second;
    }

}
