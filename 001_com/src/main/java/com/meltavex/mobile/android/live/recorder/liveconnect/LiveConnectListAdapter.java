/*
 * Shows the list of link candidates in the connect dialog and turns row taps into actions.
 * updateItems replaces the whole list and redraws it. getView binds each row through a recycled
 * ConnectHolder and gives it a fresh click handler with the row position. A tap on the head opens
 * that user's audience view through LiveRecorderActivity. A tap on the content goes to
 * ConnectRequestI, split by whether the item is a player.
 */
package com.meltavex.mobile.android.live.recorder.liveconnect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.model.LiveRoomAudienceModel;
import com.meltavex.mobile.android.live.recorder.LiveRecorderActivity;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;
import java.util.List;

public class LiveConnectListAdapter extends BaseAdapter{
	public interface ConnectRequestI{
		public void onClientConnect(LiveConnectItem item);
		public void onPlayerConnect(LiveConnectItem item);
	}
	
	/**
	 * The adapter's own list. Callers' lists are copied in, never kept.
	 */
	private List<LiveConnectItem> items = new ArrayList<LiveConnectItem>();
	private LayoutInflater inflater;
	private BaseActivity activity;
	private ConnectRequestI requestListener;
	public LiveConnectListAdapter(BaseActivity activity
			,ConnectRequestI iConnectRequest){
		this.activity = activity;
		requestListener = iConnectRequest;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Clears first, so an empty input empties the list. A null input throws from addAll after the
	 * list has already been cleared.
	 */
	public void updateItems(List<LiveConnectItem> liveConnect) {
		items.clear();
		items.addAll(liveConnect);
		notifyDataSetChanged();
	}
	
	//查看连线对象的信息
	public void openAudienceRoom(LiveConnectItem item){
		LiveRoomAudienceModel model = new LiveRoomAudienceModel();
		model.liveRoomId = item.roomId;
		if(item.isPlayer){
			model.userId = item.hostUserId;
		}else{
			model.userId = item.userId;
		}
		model.playerId = Variables.user_id;
		((LiveRecorderActivity)activity).inviteAudience(model);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ConnectHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.live_recorder_connect_item, null);
			holder = new ConnectHolder(activity, convertView);
			convertView.setTag(holder);
		}else{
			holder = (ConnectHolder)convertView.getTag();
		}
		// A new listener per bind keeps a recycled row from firing with an old row's position.
		HeadClick click = new HeadClick();
		holder.headView.setOnClickListener(click);
		holder.contentLayout.setOnClickListener(click);
		
		LiveConnectItem item = items.get(position);
		holder.bind(item);
		click.position = position;
		return convertView;
	}
	
	public class HeadClick implements View.OnClickListener{
		public int position = 0;
		@Override
		public void onClick(View v) {
			LiveConnectItem item = items.get(position);
			// Views other than the head and the content layout do nothing.
			switch(v.getId()){
			case R.id.connect_head:
				openAudienceRoom(item);
				break;
			case R.id.connect_layout:
				if(item.isPlayer){
					requestListener.onPlayerConnect(item);
				}else{
					requestListener.onClientConnect(item);
				}
				break;
			}
		}
	}
}
