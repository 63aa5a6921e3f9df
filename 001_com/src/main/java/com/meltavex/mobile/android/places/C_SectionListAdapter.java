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

/**
 * Shows feedEntries in the list. PlaceFeedEntry items are turned into a fresh FeedItem on each
 * bind, View entries are shown as they are, and an empty list shows a single empty-view row.
 */
public class C_SectionListAdapter extends NewsfeedAdapter
{
  private BaseActivity activity2;
  private Handler handler;
  private AvatarLoader presenter;
  private View emptyView;
  private ArrayList items2 = new ArrayList();
  private ListViewScrollListener scrollListener2;
  public Vector feedEntries = new Vector();

  public C_SectionListAdapter(ArrayList paramArrayList, View paramView1, View paramView2, BaseActivity paramBaseActivity, ListView paramListView)
  {
    super(paramBaseActivity, paramListView, null);
    this.activity2 = paramBaseActivity;
    if (paramView1 != null)
    {
      // Header and footer are attached to the ListView itself, so getCount does not include them.
      paramListView.addHeaderView(paramView1);
      paramListView.setHeaderDividersEnabled(false);
    }
    if (paramView2 != null)
    {
      paramListView.addFooterView(paramView2);
      paramListView.setFooterDividersEnabled(false);
    }
    this.handler = new Handler();
    this.presenter = new AvatarLoader(paramBaseActivity, this);
    this.scrollListener2 = new ListViewScrollListener(this.presenter, this, null);
    // One listener handles both scroll and touch, and it drives the avatar loader.
    paramListView.setOnScrollListener(this.scrollListener2);
    paramListView.setOnTouchListener(this.scrollListener2);
  }

  public static BaseActivity getHostActivity(C_SectionListAdapter paramC_SectionListAdapter)
  {
    return paramC_SectionListAdapter.activity2;
  }

  public static ArrayList getSectionEntries(C_SectionListAdapter paramC_SectionListAdapter)
  {
    return paramC_SectionListAdapter.items2;
  }

  private FeedItemHolder createHolder(View paramView)
  {
    return new FeedItemHolder(this, this.activity2, this.activity2.getLayoutInflater());
  }

  @Override
  public void onFeedItemUpdated(FeedItem paramFeedItem)
  {
    super.onFeedItemUpdated(paramFeedItem);
    // Each call adds one to the comment count of the first matching entry and stops there. Types
    // 502, 1101 and 1104 are matched by feedId, type 701 by photoId, and other types are never
    // touched.
    if ((paramFeedItem != null) && (this.feedEntries != null))
    {
      Iterator localIterator = this.feedEntries.iterator();
      while (localIterator.hasNext())
      {
        Object localObject = localIterator.next();
        if ((localObject instanceof PlaceFeedEntry))
        {
          PlaceFeedEntry localEntry = (PlaceFeedEntry)localObject;
          switch (localEntry.feedType)
          {
          case 502:
          case 1101:
          case 1104:
            if (localEntry.feedId == paramFeedItem.getId())
            {
              localEntry.commentCount = (1L + localEntry.commentCount);
              return;
            }
            break;
          case 701:
            if (localEntry.photoId == paramFeedItem.getId())
            {
              localEntry.commentCount = (1L + localEntry.commentCount);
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
    // An empty list still reports one row so the empty view can be shown.
    if (this.feedEntries.size() == 0)
      return 1;
    return this.feedEntries.size();
  }

  public Object getItem(int paramInt)
  {
    // Returns the position itself, not the entry.
    return Integer.valueOf(paramInt);
  }

  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    FeedItemHolder localFeedItemHolder;
    View localView;
    if (paramView == null)
    {
      // createHolder ignores its argument; the holder builds its own root view.
      localFeedItemHolder = createHolder(paramView);
      localView = localFeedItemHolder.rootView;
    }
    else
    {
      localFeedItemHolder = (FeedItemHolder)paramView.getTag();
      if (localFeedItemHolder == null)
      {
        localFeedItemHolder = createHolder(paramView);
        localView = localFeedItemHolder.rootView;
      }
      else
      {
        localView = paramView;
      }
    }
    // With no entries, the holder's view is replaced by the empty view or a blank View.
    if (this.feedEntries.size() == 0)
    {
      if (this.emptyView != null)
        localView = this.emptyView;
      else
        localView = new View(this.activity2);
    }
    else
    {
      Object localObject = this.feedEntries.get(paramInt);
      if ((localObject instanceof View))
      {
        localView = (View)localObject;
      }
      else if ((localObject instanceof PlaceFeedEntry))
      {
        PlaceFeedEntry localEntry = (PlaceFeedEntry)localObject;
        FeedItem localFeedItem = new FeedItem();
        localFeedItem.setType(localEntry.feedType);
        // Null text fields become "" before they are passed on.
        String str = "";
        if (localEntry.actorName != null)
          str = localEntry.actorName;
        localFeedItem.setActorName(str);
        str = "";
        if (localEntry.content != null)
          str = localEntry.content;
        localFeedItem.setContent(str);
        str = "";
        if (localEntry.headUrl != null)
          str = localEntry.headUrl;
        localFeedItem.setHeadUrl(str);
        str = "";
        if (localEntry.address != null)
          str = localEntry.address;
        localFeedItem.setAddress(str);
        str = "";
        if (localEntry.placeName != null)
          str = localEntry.placeName;
        localFeedItem.setPlaceName(str);
        localFeedItem.setActorId(localEntry.actorId);
        localFeedItem.setTime(localEntry.time);
        localFeedItem.setData(localEntry.data);
        localFeedItem.setStatus(localEntry.status);
        str = "";
        if (localEntry.actorName != null)
          str = localEntry.actorName;
        localFeedItem.setActorName(str);
        localFeedItem.setCommentCount((int)localEntry.commentCount);
        str = "";
        if (localEntry.description != null)
          str = localEntry.description;
        localFeedItem.setDescription(str);
        localFeedItem.setFeedId(localEntry.feedId);
        localFeedItem.setSourceId(localEntry.feedId);
        str = "";
        if (localEntry.placeId != null)
          str = localEntry.placeId;
        localFeedItem.setPlaceId(str);
        localFeedItem.setRank(localEntry.rank);
        // This second setData call replaces the data set above with extraData.
        localFeedItem.setData(localEntry.extraData);
        // A shareId of 0 marks the entry as original rather than shared.
        if (localEntry.shareId == 0L)
          localFeedItem.setOriginal(true);
        else
          localFeedItem.setOriginal(false);
        switch (localEntry.feedType)
        {
        case 502:
          localFeedItem.setPrefix("\u5728");
          break;
        case 701:
          // For photo entries, content holds the photo URL and photoCaption becomes the text. The
          // source id switches from feedId to photoId.
          localFeedItem.setPrefix("\u4e0a\u4f20\u7167\u7247\u81f3");
          localFeedItem.setFeedId(localEntry.feedId);
          localFeedItem.setContent(localEntry.photoCaption);
          String[] arrayOfString = new String[1];
          arrayOfString[0] = localEntry.content;
          localFeedItem.setPhotoUrls(arrayOfString);
          long[] arrayOfLong2 = new long[1];
          arrayOfLong2[0] = localEntry.photoId;
          localFeedItem.setPhotoIds(arrayOfLong2);
          long[] arrayOfLong1 = new long[1];
          arrayOfLong1[0] = localEntry.actorId;
          localFeedItem.setOwnerIds(arrayOfLong1);
          localFeedItem.setSourceId(localEntry.photoId);
          break;
        case 1101:
          localFeedItem.setPrefix("\u5728");
          str = "";
          if (localEntry.content != null)
            str = localEntry.content;
          localFeedItem.setSummary(str);
          break;
        case 1104:
          localFeedItem.setPrefix("\u8bc4\u4ef7");
          localFeedItem.setSummary(localEntry.content);
          break;
        default:
          break;
        }
        // A parentId of 0 falls back to the feed's own id.
        if (localEntry.parentId == 0L)
          localFeedItem.setParentId(localEntry.feedId);
        else
          localFeedItem.setParentId(localEntry.parentId);
        localFeedItemHolder.setAdapter(this);
        localFeedItemHolder.setInteractive(false);
        localFeedItemHolder.setAvatarLoader(this.presenter);
        localFeedItemHolder.bind(localView, localFeedItem, true, false, false);
      }
    }
    return localView;
  }

  public void insertItem(int paramInt, SectionEntry paramSectionEntry)
  {
    // A position past the end is clamped so the entry is appended; a negative position still
    // throws IndexOutOfBoundsException.
    int i = paramInt > this.items2.size() ? this.items2.size() : paramInt;
    this.items2.add(i, paramSectionEntry);
    scheduleRefresh(paramSectionEntry);
  }

  public synchronized void scheduleRefresh(SectionEntry paramSectionEntry)
  {
    // The Handler was created in the constructor, so the refresh runs on that thread's looper, not
    // the caller's.
    this.handler.post(new SectionRefreshTask(this));
  }

  public void setEmptyView(View paramView)
  {
    this.emptyView = paramView;
  }
}
