/*
 * Shows an ordered list of sections as one newsfeed-style list. refreshItems rebuilds the flat
 * items vector by asking each section to append its title view, models and footer. getView returns
 * view entries as they are and turns each PlacesFeedDataModel into a NewsfeedItem bound through a
 * NewsfeedEvent. onFeedUpdated raises the comment count of the model that matches an updated feed.
 */
package com.meltavex.mobile.android.places;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.newsfeed.NewsfeedAdapter;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedEventWrapper;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedObserver;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;
import java.util.Vector;

public class SectionListAdapter extends NewsfeedAdapter
{
	ArrayList sections = new ArrayList();
	protected Vector items = new Vector();
	BaseActivity activity;
	ListView listView;
	private View emptyView;
	private MiniPublishFragment publishFragment;

	public SectionListAdapter(View headerView, View footerView, BaseActivity groupsViewActivity, ListView listView)
	{
		super(groupsViewActivity, listView);
		this.activity = groupsViewActivity;
		this.listView = listView;
		// The header goes onto the ListView itself, not into items, so it lies outside the
		// positions this adapter counts.
		if (headerView != null) {
			listView.addHeaderView(headerView);
			listView.setHeaderDividersEnabled(false);
		}
		// A Handler created with no arguments binds to the constructing thread's Looper, so
		// refreshItems later runs its rebuilds on that thread.
		this.handler = new Handler();
	}

	private void setEmptyView(View view) {
		emptyView = view;
	}

	private void addSection(SectionListAdapter$ListSection section)
	{
		Methods.trace();
		this.sections.add(section);
		refreshItems();
	}

	private int getSectionCount() {
		return sections.size();
	}
	private Handler handler;

	private SectionListAdapter$ViewHolder createHolder() {
		return new SectionListAdapter$ViewHolder(this, activity);
	}

	public final void insertSection(int index, SectionListAdapter$ListSection section) {
		// An index past the end is clamped, so with 2 sections index 5 appends at 2. A negative
		// index makes ArrayList.add throw.
		if (index > this.sections.size()) 
			index = this.sections.size();

		this.sections.add(index, section);
		refreshItems();
	}

	@Override
	public final void onFeedUpdated(NewsfeedItem item){
		super.onFeedUpdated(item);
		if (item != null && items != null) {
			for (Object o : items) {
				if (o instanceof PlacesFeedDataModel) {
					PlacesFeedDataModel dataModel = (PlacesFeedDataModel) o;
					// Types 502, 1104 and 1101 are matched by feedId and type 701 by shareId. Only
					// the first match is incremented. No notifyDataSetChanged is issued, so the
					// new count shows on the next getView.
					switch (dataModel.type) {
					case 502:
					case 1104:
					case 1101:
						if (dataModel.feedId == item.getId()) {
							dataModel.commentCount++;
							return;
						}
						break;
						
					case 701:
						if (dataModel.shareId == item.getId()){
							dataModel.commentCount++;
							return;
						}
					}
				}
			}
		}
	}

	public final void setPublishFragment(MiniPublishFragment publishFragment) {
		this.publishFragment = publishFragment;
	}

	// Rebuilds the flat item list from all sections on the handler's thread
	protected final synchronized void refreshItems() {
		// synchronized covers only the posting. The rebuild runs later on the handler's thread,
		// and clearing first means removed sections and entries disappear before
		// notifyDataSetChanged.
		handler.post(new Runnable() {
			@Override
			public void run() {
				items.clear();
				for (SectionListAdapter$ListSection section : (ArrayList<SectionListAdapter$ListSection>) sections) {
					section.fillItems(items);
				}
				notifyDataSetChanged();
			}
		});
	}

	/**
	 * Reports one row while items is empty so that getView can show the empty placeholder.
	 * Otherwise there is one row per flat entry.
	 */
	@Override
	public int getCount() {
		//未加载状态
		if (items.size() == 0) {
			return 1;
		}
		else {
			return items.size();			
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the entry at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {

		SectionListAdapter$ViewHolder holder;
		View contentView = converView;
		// A holder is created or recovered before the item type is known, even for rows that end
		// up returning a view entry or the placeholder.
		if (contentView == null) {
			holder = createHolder();
			contentView = holder.rootView;
		}
		else{
			holder = (SectionListAdapter$ViewHolder)contentView.getTag();
			if (holder == null) {
				holder = createHolder();
				contentView = holder.rootView;
			}
		}
		// When items is empty, the single row is emptyView if one is set, otherwise a blank View.
		if (items.size() == 0) {
			if (emptyView == null) {
				return new View(activity);
			}else {
				return emptyView;
			}
		}	
		
		else {
			Object obj = items.get(position);
			// Title and footer views stored in items are returned directly, in place of the
			// holder's view.
			if (obj instanceof View) {
				contentView = (View)obj;
			}
			else if (obj instanceof PlacesFeedDataModel) {
				PlacesFeedDataModel model = (PlacesFeedDataModel)obj;
				NewsfeedItem newsFeedItem = new NewsfeedItem();
				newsFeedItem.setType(model.type);
				newsFeedItem.setContent(model.content == null ? "" : model.content);
				newsFeedItem.setUserName(model.userName == null ? "" : model.userName);
				newsFeedItem.setHeadUrl(model.headUrl == null ? "": model.headUrl);
				newsFeedItem.setPhotoUrl(model.photoUrl == null ? "": model.photoUrl);
				newsFeedItem.setPlaceName(model.placeName == null ? "": model.placeName);
				newsFeedItem.setUserId(model.userId);
				newsFeedItem.setTime(model.time);
				newsFeedItem.setShareCount(model.count);
				newsFeedItem.setAlbumId(model.albumId);
				newsFeedItem.setContent(model.content == null ? "" : model.content);
				newsFeedItem.setPrefix(model.prefix == null ? "" : model.prefix);
				
				newsFeedItem.setSourceId(model.feedId);

				newsFeedItem.setId(model.feedId);
				newsFeedItem.setExtra(model.extra == null ? "" : model.extra);
				// Comment and share counts are each set twice; the later calls, with commentCount
				// and shareCount, win.
				newsFeedItem.setCommentCount(model.commentTotal);
				newsFeedItem.setShareCount(model.shareCount);
				
				newsFeedItem.setCommentCount((int)model.commentCount);
				newsFeedItem.setExpanded(false);
				if (model.privacy == 0) {
					newsFeedItem.setPublic(true);
				} else {
					newsFeedItem.setPublic(false);
				}

				switch (model.type) {
				case  502:
					newsFeedItem.setTypeName(Variables.context.getResources().getString(R.string.photo_info));
					break;
				case 701:
					newsFeedItem.setTypeName(Variables.context.getResources().getString(R.string.share_info));
					
					// For type 701 the source id ends up as model.sourceId and the item id as
					// shareId, which matches how onFeedUpdated looks it up.
					newsFeedItem.setSourceId(model.feedId);
					newsFeedItem.setSourceIdByShare(model.sourceId);
					newsFeedItem.setSourceId(model.sourceId);
					newsFeedItem.setOwnerNames(new String[]{model.userName});
					newsFeedItem.setShareIds(new long[]{model.shareId});
					newsFeedItem.setOwnerIds(new long[]{model.userId});
					newsFeedItem.setShareTitles(new String[]{model.shareTitle});
					newsFeedItem.setShareDescriptions(new String[]{model.shareTitle});
					newsFeedItem.setId(model.shareId);
					break;
				
				case 1101:
					newsFeedItem.setTypeName(Variables.context.getResources().getString(R.string.photo_info));
					newsFeedItem.setDescription(model.userName == null ? "" : model.userName);
					break;
					
				case 1104:
					newsFeedItem.setTypeName(Variables.context.getResources().getString(R.string.user_show));
					newsFeedItem.setDescription(model.userName);
					break;
				}

				// A publisherId of 0 falls back to feedId as the actor id.
				if (model.publisherId == 0) {
					newsFeedItem.setActorId(model.feedId);
				}
				else {
					newsFeedItem.setActorId(model.publisherId);	
				}
				
				NewsfeedEventWrapper.getInstance();
				// The holder is keyed by the event's hashCode and registered as its observer
				// before bindEvent fills the row.
				NewsfeedEvent event = NewsfeedEventWrapper.createEvent(newsFeedItem,publishFragment);
				holder.setFeedId(event.hashCode());
				event.registerObserver((NewsfeedObserver) holder);
				bindEvent(holder, event); 
			}
		}

		return contentView;
	}

}
