/*
 * Shows place-related feed entries in a ListView. Each PlaceFeedEntry in the public feedEntries
 * vector is turned into a FeedItem and bound with a FeedItemHolder, while View entries are shown
 * as they are. The constructor adds the list's header and footer and registers one scroll/touch
 * listener built around an AvatarLoader. A Handler made on the constructing thread later runs
 * refresh tasks. insertItem adds section entries to a separate list and posts a
 * SectionRefreshTask, and updates passed to onFeedItemUpdated raise the matching entry's comment
 * count.
 */
package com.meltavex.mobile.android.places;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.meltavex.mobile.android.ui.BaseActivity;
import com.meltavex.mobile.android.ui.feed.NewsfeedAdapter;
import com.meltavex.mobile.android.ui.feed.process.ListViewScrollListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import com.meltavex.mobile.android.ui.AvatarLoader;
import com.meltavex.mobile.android.ui.feed.FeedItem;
import com.meltavex.mobile.android.places.FeedItemHolder;
import com.meltavex.mobile.android.places.PlaceFeedEntry;
import com.meltavex.mobile.android.places.SectionEntry;
import com.meltavex.mobile.android.places.SectionRefreshTask;

public class C_SectionListAdapter extends NewsfeedAdapter
{
  private BaseActivity activity2;
  private Handler handler;
  private AvatarLoader presenter;
  private View emptyView;
  /**
   * Section entries kept apart from feedEntries; insertItem fills the list and getSectionEntries
   * exposes it.
   */
  private ArrayList items2 = new ArrayList();
  private ListViewScrollListener scrollListener2;
  /**
   * The rows actually shown, each a View or a PlaceFeedEntry; getCount and getView read it.
   */
  public Vector feedEntries = new Vector();

  public C_SectionListAdapter(ArrayList entries, View headerView, View footerView, BaseActivity activity, ListView listView)
  {
    super(activity, listView, null);
    this.activity2 = activity;
    if (headerView != null)
    {
      listView.addHeaderView(headerView);
      listView.setHeaderDividersEnabled(false);
    }
    if (footerView != null)
    {
      listView.addFooterView(footerView);
      listView.setFooterDividersEnabled(false);
    }
    // new Handler() binds to the Looper of the thread running the constructor, so posted refresh
    // tasks run on that thread.
    this.handler = new Handler();
    // The loader is made first because the scroll listener is given it; the one listener object
    // handles both scroll and touch events.
    this.presenter = new AvatarLoader(activity, this);
    this.scrollListener2 = new ListViewScrollListener(this.presenter, this, null);
    listView.setOnScrollListener(this.scrollListener2);
    listView.setOnTouchListener(this.scrollListener2);
  }

  public static BaseActivity getHostActivity(C_SectionListAdapter adapter)
  {
    return adapter.activity2;
  }

  public static ArrayList getSectionEntries(C_SectionListAdapter adapter)
  {
    return adapter.items2;
  }

  /**
   * Builds a fresh holder from the activity's inflater, whatever view is passed.
   */
  private FeedItemHolder createHolder(View view)
  {
    return new FeedItemHolder(this, this.activity2, this.activity2.getLayoutInflater());
  }

  @Override
  public void onFeedItemUpdated(FeedItem feedItem)
  {
    super.onFeedItemUpdated(feedItem);
    // Only the first matching PlaceFeedEntry changes. Types 502, 1101 and 1104 match on feedId and
    // type 701 on photoId, and the loop returns after adding one to that entry's comment count.
    // Other types and non-place entries are skipped.
    if ((feedItem != null) && (this.feedEntries != null))
    {
      Iterator iterator = this.feedEntries.iterator();
      while (iterator.hasNext())
      {
        Object entry = iterator.next();
        if ((entry instanceof PlaceFeedEntry))
        {
          PlaceFeedEntry placeEntry = (PlaceFeedEntry)entry;
          switch (placeEntry.feedType)
          {
          case 502:
          case 1101:
          case 1104:
            if (placeEntry.feedId == feedItem.getId())
            {
              placeEntry.commentCount = (1L + placeEntry.commentCount);
              return;
            }
            break;
          case 701:
            if (placeEntry.photoId == feedItem.getId())
            {
              placeEntry.commentCount = (1L + placeEntry.commentCount);
              return;
            }
            break;
          default:
            break;
          }
        }
      }
    }
  }

  public int getCount()
  {
    // An empty feed still reports one row, which getView fills with the empty view or a blank
    // View.
    if (this.feedEntries.size() == 0)
      return 1;
    return this.feedEntries.size();
  }

  public Object getItem(int position)
  {
    // Returns the position itself, not the entry at it.
    return Integer.valueOf(position);
  }

  public long getItemId(int position)
  {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    FeedItemHolder holder;
    View rowView;
    if (convertView == null)
    {
      // A holder is built even for rows that are later replaced by a View entry or by the empty
      // view.
      holder = createHolder(convertView);
      rowView = holder.rootView;
    }
    else
    {
      holder = (FeedItemHolder)convertView.getTag();
      if (holder == null)
      {
        holder = createHolder(convertView);
        rowView = holder.rootView;
      }
      else
      {
        rowView = convertView;
      }
    }
    if (this.feedEntries.size() == 0)
    {
      if (this.emptyView != null)
        rowView = this.emptyView;
      else
        rowView = new View(this.activity2);
    }
    else
    {
      Object entry = this.feedEntries.get(position);
      // Entries that are already Views are returned unchanged, in place of the row built above.
      if ((entry instanceof View))
      {
        rowView = (View)entry;
      }
      else if ((entry instanceof PlaceFeedEntry))
      {
        PlaceFeedEntry placeEntry = (PlaceFeedEntry)entry;
        FeedItem feedItem = new FeedItem();
        feedItem.setType(placeEntry.feedType);
        // Null text fields become empty strings before they reach the FeedItem.
        String text = "";
        if (placeEntry.actorName != null)
          text = placeEntry.actorName;
        feedItem.setActorName(text);
        text = "";
        if (placeEntry.content != null)
          text = placeEntry.content;
        feedItem.setContent(text);
        text = "";
        if (placeEntry.headUrl != null)
          text = placeEntry.headUrl;
        feedItem.setHeadUrl(text);
        text = "";
        if (placeEntry.address != null)
          text = placeEntry.address;
        feedItem.setAddress(text);
        text = "";
        if (placeEntry.placeName != null)
          text = placeEntry.placeName;
        feedItem.setPlaceName(text);
        feedItem.setActorId(placeEntry.actorId);
        feedItem.setTime(placeEntry.time);
        feedItem.setData(placeEntry.data);
        feedItem.setStatus(placeEntry.status);
        text = "";
        if (placeEntry.actorName != null)
          text = placeEntry.actorName;
        feedItem.setActorName(text);
        feedItem.setCommentCount((int)placeEntry.commentCount);
        text = "";
        if (placeEntry.description != null)
          text = placeEntry.description;
        feedItem.setDescription(text);
        feedItem.setFeedId(placeEntry.feedId);
        feedItem.setSourceId(placeEntry.feedId);
        text = "";
        if (placeEntry.placeId != null)
          text = placeEntry.placeId;
        feedItem.setPlaceId(text);
        feedItem.setRank(placeEntry.rank);
        feedItem.setData(placeEntry.extraData);
        // A zero shareId marks the entry as original.
        if (placeEntry.shareId == 0L)
          feedItem.setOriginal(true);
        else
          feedItem.setOriginal(false);
        switch (placeEntry.feedType)
        {
        case 502:
          feedItem.setPrefix("\u5728");
          break;
        // For type 701, content holds the photo URL, photoCaption becomes the shown text, and the
        // photo id becomes the source id, with the actor as the sole owner.
        case 701:
          feedItem.setPrefix("\u4e0a\u4f20\u7167\u7247\u81f3");
          feedItem.setFeedId(placeEntry.feedId);
          feedItem.setContent(placeEntry.photoCaption);
          String[] photoUrls = new String[1];
          photoUrls[0] = placeEntry.content;
          feedItem.setPhotoUrls(photoUrls);
          long[] photoIds = new long[1];
          photoIds[0] = placeEntry.photoId;
          feedItem.setPhotoIds(photoIds);
          long[] ownerIds = new long[1];
          ownerIds[0] = placeEntry.actorId;
          feedItem.setOwnerIds(ownerIds);
          feedItem.setSourceId(placeEntry.photoId);
          break;
        case 1101:
          feedItem.setPrefix("\u5728");
          text = "";
          if (placeEntry.content != null)
            text = placeEntry.content;
          feedItem.setSummary(text);
          break;
        case 1104:
          feedItem.setPrefix("\u8bc4\u4ef7");
          feedItem.setSummary(placeEntry.content);
          break;
        default:
          break;
        }
        // A zero parentId falls back to the entry's own feedId.
        if (placeEntry.parentId == 0L)
          feedItem.setParentId(placeEntry.feedId);
        else
          feedItem.setParentId(placeEntry.parentId);
        holder.setAdapter(this);
        // Rows are bound as non-interactive, with this adapter and the shared avatar loader.
        holder.setInteractive(false);
        holder.setAvatarLoader(this.presenter);
        holder.bind(rowView, feedItem, true, false, false);
      }
    }
    return rowView;
  }

  public void insertItem(int position, SectionEntry entry)
  {
    // Positions beyond the end are clamped so the entry is appended: with 3 entries, position 7
    // inserts at 3. A negative position makes ArrayList.add throw IndexOutOfBoundsException.
    int i = position > this.items2.size() ? this.items2.size() : position;
    this.items2.add(i, entry);
    scheduleRefresh(entry);
  }

  public synchronized void scheduleRefresh(SectionEntry entry)
  {
    // Each call posts a new SectionRefreshTask for this adapter to the handler's thread.
    this.handler.post(new SectionRefreshTask(this));
  }

  public void setEmptyView(View emptyView)
  {
    this.emptyView = emptyView;
  }
}
