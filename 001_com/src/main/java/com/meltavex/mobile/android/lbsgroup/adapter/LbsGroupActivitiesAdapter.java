/*
 * Shows a group's activities as rows of freshman_item_layout, bound through
 * GroupFeedActivityViewHolder. The adapter keeps a shallow clone of the list given to the
 * constructor or to setActivities, so the caller's list can change without affecting the rows
 * until setActivities is called again. getView fills each row with an avatar, a name, a time
 * parsed from a "yyyy-MM-dd HH:mm:ss" string, the title, the end time and the location with icons,
 * and the summary. It also shows or hides a cover overlay by state and wires a tap to open the
 * activity detail with the stored groupId and the source tag "ggad-list". bindActivity and
 * bindStateIcon repeat parts of this binding for a given holder.
 */
package com.meltavex.mobile.android.lbsgroup.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.lbsgroup.activities.ActivityDataWapper;
import com.meltavex.mobile.android.lbsgroup.activities.LbsGroupActivityDetailFragment;
import com.meltavex.mobile.android.lbsgroup.groupfeed.GroupFeedActivityViewHolder;
import com.meltavex.mobile.utils.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LbsGroupActivitiesAdapter extends BaseAdapter{
	
	/**
	 * Used both to get the layout inflater and to open the detail screen from a row tap.
	 */
	Context context ;
	long groupId;
	private ArrayList<ActivityDataWapper> activities;
	
	public LbsGroupActivitiesAdapter(Context context,long groupId,ArrayList<ActivityDataWapper> activiteis){
		this.context = context;
		this.groupId = groupId;
		// The argument must be non-null; the clone is shallow, so the activity objects themselves
		// are still shared with the caller.
		this.activities = ((ArrayList)activiteis.clone());
	}
	
	
	/**
	 * Fills one holder from one activity with the same field mapping getView uses.
	 */
	private void bindActivity(ActivityDataWapper activity, GroupFeedActivityViewHolder holderView) {
		 final ActivityDataWapper wapper = activity;
		 final GroupFeedActivityViewHolder holder = holderView;
	        final LoadOptions options = new LoadOptions();
	        options.stubImage = R.drawable.default_head_icon;
	        options.imageOnFail = R.drawable.default_head_icon;
	        // The avatar URL is read from the description field, and the name text from coverUrl.
	        holder.avatar.loadImage(wapper.description, options, null);

	        holder.name.setText(wapper.coverUrl);
	        if(!TextUtils.isEmpty(wapper.creatorName)){
	        	// The string is parsed in the device's default time zone; an empty value skips
	        	// this block, and a string that does not match the pattern is caught and ignored,
	        	// so in either case timeText keeps whatever text it had.
	        	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	            try {
					Date date = format.parse(wapper.creatorName);
					 holder.timeText.setText(DateFormat
				                .formatTime(date.getTime()));
				} catch (ParseException e) {
				}
	           
	        }
	        
	        holder.memberCountText.setText(wapper.title);
			holder.groupTagText.setText(wapper.endTime);
			holder.groupTagText.setCompoundDrawablesWithIntrinsicBounds(
		 			R.drawable.lbs_group_activity_calendar_icon, 0, 0, 0);

			holder.topicText.setText(wapper.location);
			holder.topicText.setCompoundDrawablesWithIntrinsicBounds(
			R.drawable.lbs_group_activitis_location_icon, 0, 0, 0);
			holder.distanceText.setText(wapper.summary);
	        
			// The bottom bar is hidden for every activity row.
			holder.bottomBar.setVisibility(View.GONE);
			// A new listener is attached on each bind so that a recycled row opens the activity it
			// now shows, captured through the final wapper.
			holder.contentLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					LbsGroupActivityDetailFragment.openActivityDetail(context, groupId, wapper, false, "ggad-list");
				}
			});
			// Any nonzero state shows the cover overlay, and 0 hides it.
			if(wapper.state != 0){
				holder.cover.setVisibility(View.VISIBLE);
			}
			else{
				holder.cover.setVisibility(View.GONE);
			}		
	        
	}
	
	
	/**
	 * Applies only the cover rule, the same one used at the end of bindActivity and getView.
	 */
	private static void bindStateIcon(ActivityDataWapper wapper,
			GroupFeedActivityViewHolder feedHolder) {
		if (wapper.state != 0) {
			feedHolder.cover.setVisibility(View.VISIBLE);
		} else {
			feedHolder.cover.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Does not notify, so the caller must call notifyDataSetChanged for the list to redraw; a null
	 * argument throws.
	 */
	public final void setActivities(ArrayList<ActivityDataWapper> activities){
		this.activities = (ArrayList) activities.clone();
	}
	
	@Override
	public int getCount() {
		
			return activities.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the activity at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ActivityDataWapper data = null;
		
		// Only a null list is guarded; the position is trusted to be below getCount.
		if(activities != null){
			data = activities.get(position);
		}
		 if (v == null) {
	            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            v = inflater.inflate(R.layout.freshman_item_layout, null);
	            // The holder is built once from the inflated view and reused through the tag on
	            // later calls.
	            GroupFeedActivityViewHolder holderView = new GroupFeedActivityViewHolder(v);
	            v.setTag(holderView);
	        }
		 		final GroupFeedActivityViewHolder holder = (GroupFeedActivityViewHolder)v.getTag();
		 		// With no data the row is returned unchanged, keeping its earlier content.
		 		if(data != null){
		 			  final ActivityDataWapper wapper = data;
		 			
			            final LoadOptions options = new LoadOptions();
			            options.stubImage = R.drawable.default_head_icon;
			            options.imageOnFail = R.drawable.default_head_icon;
			            holder.avatar.loadImage(wapper.description, options, null);

			            holder.name.setText(wapper.coverUrl);
			            if(!TextUtils.isEmpty(wapper.creatorName)){
			            	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				            try {
								Date date = format.parse(wapper.creatorName);
								 holder.timeText.setText(DateFormat
							                .formatTime(date.getTime()));
							} catch (ParseException e) {
							}
				           
			            }
			            
			            holder.memberCountText.setText(wapper.title);
			   			holder.groupTagText.setText(wapper.endTime);
			   			holder.groupTagText.setCompoundDrawablesWithIntrinsicBounds(
			    			R.drawable.lbs_group_activity_calendar_icon, 0, 0, 0);

			   			holder.topicText.setText(wapper.location);
			   			holder.topicText.setCompoundDrawablesWithIntrinsicBounds(
			   				R.drawable.lbs_group_activitis_location_icon, 0, 0, 0);
			   			holder.distanceText.setText(wapper.summary);
			            
			   			holder.bottomBar.setVisibility(View.GONE);
			   			holder.contentLayout.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View view) {
								LbsGroupActivityDetailFragment.openActivityDetail(context, groupId, wapper, false, "ggad-list");
							}
						});
			   			if(wapper.state != 0){
			   				holder.cover.setVisibility(View.VISIBLE);
			   			}
			   			else{
			   				holder.cover.setVisibility(View.GONE);
			   			}		
		 		}
		        
		        
		 return v;
	}

}
