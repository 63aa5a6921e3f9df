/*
 * Shows a list split into titled sections in a ListView. Each ListSection owns a vector of feed
 * entries plus an optional title row and footer view, and any change made through its setters or
 * addItems calls refreshList. refreshList posts a rebuild to the handler, which flattens every
 * section in order into the shared items vector and notifies the list. getItemViewType and getView
 * then read items by position: View entries are returned as they stand, PlacesFeedDataModel
 * entries are turned into a NewsfeedItem and bound through a NewsfeedEvent, and an empty vector
 * shows one placeholder row. increaseFeedCount bumps comment counts on those same entries.
 */
package com.meltavex.mobile.android.lbs;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.lbs.parser.LbsFeedData;
import com.meltavex.mobile.android.newsfeed.NewsfeedAdapter;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedEventWrapper;
import com.meltavex.mobile.android.newsfeed.NewsfeedHolder;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedObserver;
import com.meltavex.mobile.android.places.PlacesFeedDataModel;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.LoadMoreViewItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public class SectionListAdapter extends NewsfeedAdapter
{
    /**
     * Set in the constructor; ListSection inflates its title rows through it and getView builds
     * the blank placeholder View with it.
     */
    BaseActivity activity;
    private Handler handler;
    private View emptyView;
    private MiniPublishFragment publishFragment;
    private ListView listView;

    /**
     * Holder kept as the tag of each row view; it only passes the activity to NewsfeedHolder,
     * whose rootView getView returns for data rows.
     */
    static class ViewHolder extends NewsfeedHolder
    {
        private SectionListAdapter adapter;

        public ViewHolder(SectionListAdapter adapter, BaseActivity aty)
        {
            super(aty);
        }

    }

    /**
     * One section of the list. Its rows reach items only when refreshList runs, so setItems,
     * addItems, setTitleVisible and setFooterVisible each trigger a rebuild; clearItems does not,
     * so cleared rows stay on screen until some other call refreshes.
     */
    static class ListSection
    {
        private String title;
        private View footerView;
        private Vector datas;
        /**
         * Both flags start true, so a title or footer passed to the constructor shows until it is
         * hidden.
         */
        private boolean footerVisible = true;
        private boolean titleVisible = true;

        private SectionListAdapter adapter;

        public ListSection(String title, LbsFeedData[] initDatas, View footer,
                SectionListAdapter adapter)
        {
            this.title = title;
            this.footerView = footer;
            this.adapter = adapter;
            this.datas = new Vector();
        }

        private void setItems(Vector m)
        {
            this.datas = m;
            adapter.refreshList();
        }

        /**
         * Counts the rows this section stands for: its entries, plus one for a visible title and
         * one for a visible footer. For example 3 entries with a title and a footer give 5; a null
         * vector counts as 0 entries.
         */
        private int countItems()
        {
            int count = 0;
            if (datas == null)
            {
                count = 0;
            }
            else
            {
                count = datas.size();
            }
            if (title != null && titleVisible)
            {
                count++;
            }
            if (footerView != null && footerVisible)
            {
                count++;
            }

            return count;
        }

        public final Vector getItems()
        {
            return datas;
        }

        /**
         * Appends this section's rows to list in display order: title row, entries, footer. The
         * title row is a new view inflated from lbs_section_item on every call, and it is added
         * only when the section has entries, so an empty section shows at most its footer.
         */
        public final void collectInto(Vector list)
        {
            if (title != null && titleVisible && datas.size() != 0)
            {
                LinearLayout layout = (LinearLayout) adapter.activity
                        .getLayoutInflater().inflate(R.layout.lbs_section_item,
                                null);
                ((TextView) layout.findViewById(R.id.section_title))
                        .setText(title);
                list.add(layout);
            }
            if (datas != null && datas.size() != 0)
            {
                for (LbsFeedData data : (Vector<LbsFeedData>) datas)
                {
                    list.add(data);
                }
            }
            if (footerView != null && footerVisible)
            {
                list.add(footerView);
            }
        }

        public final void setFooterVisible(boolean visible)
        {
            this.footerVisible = visible;
            adapter.refreshList();
        }

        /**
         * Entries are appended in array order; a null array adds nothing but still posts a
         * refresh.
         */
        public final void addItems(LbsFeedData[] addItems)
        {
            if (addItems != null)
            {
                for (LbsFeedData data : addItems)
                {
                    datas.add(data);
                }
            }
            adapter.refreshList();
        }

        public final void clearItems()
        {
            datas.clear();
        }

        public final void setTitleVisible(boolean visible)
        {
            this.titleVisible = visible;
            adapter.refreshList();
        }
    }

    /**
     * Sections in display order; the rebuild walks them front to back, so a section's index
     * decides where its rows appear.
     */
    ArrayList sections = new ArrayList();

    /**
     * Flattened rows indexed by list position. It holds View rows (titles, footers, load-more
     * items) and data objects side by side, and only the posted rebuild rewrites it.
     */
    protected Vector items = new Vector();

    private ViewHolder createViewHolder(View view)
    {
        String message = "loadViewHolder  " + view;
        ViewHolder ret = new ViewHolder(this, this.activity);

        return ret;
    }

    @Override
    public int getViewTypeCount()
    {
        // Four types, matching the values 0 to 3 that getItemViewType returns.
        return 4;
    }

    private void addSection(ListSection section)
    {
        Methods.debug((Object) null, "=========add section============");
        sections.add(section);
        refreshList();
    }

    private void setEmptyView(View v)
    {
        this.emptyView = v;
    }

    private int getSectionCount()
    {
        return this.sections.size();
    }

    /**
     * Only posts the rebuild, so items and the list change later on the handler's thread, not
     * before this method returns; the lock covers the post alone. Several calls in a row post
     * several rebuilds, and since each one clears and refills items from all sections, the last
     * leaves the same result.
     */
    protected synchronized final void refreshList()
    {
        handler.post(new Runnable()
        {
            public void run()
            {
                // Clearing first keeps the rows of an earlier rebuild from being appended a second
                // time.
                items.clear();

                for (Iterator it = sections.iterator(); it.hasNext();)
                {
                    ListSection section = (ListSection) it.next();
                    section.collectInto(items);
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * An index past the end is clamped so the section is appended; for example with 3 sections an
     * index of 7 becomes 3. A negative index makes ArrayList.add throw IndexOutOfBoundsException.
     */
    public final void insertSection(int sectionIndex, ListSection newSection)
    {
        if (sectionIndex > sections.size())
        {
            sectionIndex = sections.size();
        }
        sections.add(sectionIndex, newSection);
        refreshList();
    }

    /**
     * After the base class update, finds the first PlacesFeedDataModel in items whose id equals
     * the item's source id and adds one comment. Types 502, 1101 and 1104 compare feedId and type
     * 701 compares photoId, the same ids getView passes to setSourceId, so the count lands on the
     * row the item was built from. Only the first match changes, and the new number shows when
     * getView next binds that row.
     */
    @Override
    public final void increaseFeedCount(NewsfeedItem item)
    {
        super.increaseFeedCount(item);
        if (item == null || items == null)
        {
            return;
        }
        Object obj = null;
        for (Object tmp : items)
        {
            if (tmp instanceof PlacesFeedDataModel)
            {
                obj = tmp;
                PlacesFeedDataModel data = (PlacesFeedDataModel) obj;
                switch (data.feedType)
                {
                    case 502:
                    case 1101:
                    case 1104:
                        if (data.feedId == item.getSourceId())
                        {
                            data.commentCount += 1;
                            return;
                        }
                        break;
                    case 701:
                        if (data.photoId == item.getSourceId())
                        {
                            data.commentCount += 1;
                            return;
                        }
                        break;
                }
            }
        }
    }

    public final void setPublishFragment(MiniPublishFragment fragment)
    {
        this.publishFragment = fragment;
    }

    /**
     * A non-null header is added to the list view with header dividers turned off; a null header
     * adds nothing.
     */
    public SectionListAdapter(View header, View footer, BaseActivity context,
            ListView listView)
    {
        super(context, listView);
        this.activity = context;
        if (header != null)
        {
            listView.addHeaderView(header);
            listView.setHeaderDividersEnabled(false);
        }
        // The no-argument Handler binds to the looper of the thread running this constructor, so
        // every rebuild runs on that thread; a thread without a Looper makes this line throw.
        handler = new Handler();
    }

    @Override
    public int getCount()
    {
        // An empty items vector still reports one row, the placeholder that getView fills with
        // emptyView or a blank View; for example 0 items give 1 row and 5 items give 5.
        return this.items.size() == 0 ? 1 : this.items.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position itself, boxed as an Integer, not the entry stored in items.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * 0 marks the empty placeholder, 1 a LoadMoreViewItem, 2 any other View row such as a title or
     * footer, and 3 a data entry. ListView only hands a recycled view to rows of the same type.
     */
    public int getItemViewType(int position)
    {
        if (items.size() == 0)
        {
            return 0;
        }
        else
        {
            if (items.get(position) instanceof View)
            {
                if (items.get(position) instanceof LoadMoreViewItem)
                {
                    return 1;
                }
                return 2;
            }
            return 3;
        }
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (items.size() != 0)
        {
            String message = "datalist get " + position + "   "
                    + items.get(position).getClass().getSimpleName();
            if (convertView != null)
            {
                String convertMessage = "convertView "
                        + convertView.getClass().getSimpleName();
            }
        }
        // A recycled view is reused only when its tag holds a holder; a view with no tag gets a
        // new holder and that holder's root view instead.
        ViewHolder holder = null;
        View mView = null;
        if (convertView == null)
        {
            holder = createViewHolder(convertView);
            mView = holder.rootView;
        }
        else
        {

            holder = (ViewHolder) convertView.getTag();
            if (holder == null)
            {
                holder = createViewHolder(convertView);
                mView = holder.rootView;
            }
            else
            {
                mView = convertView;
            }
        }

        // The holder is tagged here, before mView may be swapped below for emptyView, a blank View
        // or a View from items; only data rows return the holder's own root view.
        mView.setTag(holder);
        if (items.size() == 0)
        {
            if (emptyView != null)
            {
                mView = emptyView;
            }
            else
            {
                mView = new View(activity);
            }
        }
        else
        {
            Object object = items.get(position);
            if (object instanceof View)
            {
                // Title, footer and load-more rows are the View objects stored in items
                // themselves, returned without using convertView.
                mView = (View) object;
            }
            else if (object instanceof PlacesFeedDataModel)
            {
                PlacesFeedDataModel data = (PlacesFeedDataModel) object;

                // 虚设newsData,统一ui
                NewsfeedItem newsData = new NewsfeedItem();
                newsData.setType(data.feedType);
                newsData.setUserName(data.userName == null ? "" : data.userName);
                newsData.setContent(data.content == null ? "" : data.content);
                newsData.setPlaceName(data.placeName == null ? "" : data.placeName);
                newsData.setPlaceAddress(data.placeAddress == null ? "" : data.placeAddress);
                newsData.setPlaceId(data.placeId == null ? "" : data.placeId);
                newsData.setActorId(data.actorId);
                newsData.setImageUrl(data.imageUrl);
                newsData.setLongitude(data.longitude);
                newsData.setLatitude(data.latitude);
                newsData.setUserName(data.userName == null ? "" : data.userName);
                newsData.setHeadUrl(data.headUrl == null ? "" : data.headUrl);
                newsData.setId(data.feedId);
                newsData.setSourceId(data.feedId);
                newsData.setOwnerName(data.ownerName == null ? "" : data.ownerName);
                newsData.setMediaId(data.mediaId);
                newsData.setOriginId(data.originId);
                newsData.setCommentCount((int) (data.commentCount));
                newsData.setForward(false);
                // A privacy of 0 marks the entry public; any other value marks it private.
                if (data.privacy == 0)
                {
                    newsData.setPublic(true);
                }
                else
                {
                    newsData.setPublic(false);
                }

                // Each of the four feed types gets its own title string. Type 701 also becomes a
                // one-photo item whose photo arrays each hold a single element and uses photoId as
                // the source id, which increaseFeedCount relies on; other types keep the fields
                // set above and get no title.
                switch (data.feedType)
                {
                    case 502:
                        newsData.setTitle(Variables.context.getResources()
                                .getString(R.string.lbs_like_mood));
                        break;
                    case 701:
                        newsData.setTitle(Variables.context.getResources().getString(
                                R.string.lbs_place_add_photo));
                        newsData.setId(data.feedId);
                        newsData.setContent(data.photoText);
                        newsData.setImageUrl(data.photoText);
                        newsData.setPhotoTitles(new String[]
                        { data.content });
                        newsData.setPhotoIds(new long[]
                        { data.photoId });
                        newsData.setPhotoOwnerIds(new long[]
                        { data.actorId });
                        newsData.setPhotoUrls(new String[]
                        { data.photoUrl });
                        newsData.setLargePhotoUrls(new String[]
                        { data.photoUrl });
                        newsData.setSourceId(data.photoId);
                        break;
                    case 1101:
                        newsData.setTitle(Variables.context.getResources()
                                .getString(R.string.lbs_like_mood));
                        newsData.setStatusText(data.content == null ? "" : data.content);
                        break;
                    case 1104:
                        newsData.setTitle(Variables.context.getResources()
                                .getString(R.string.live_share));
                        newsData.setStatusText(data.content);
                        break;
                    default:
                        break;
                }
                // An ownerId of 0 falls back to the feedId.
                if (data.ownerId == 0)
                {
                    newsData.setOwnerId(data.feedId);
                }
                else
                {
                    newsData.setOwnerId(data.ownerId);
                }
                NewsfeedEventWrapper.getInstance();
                NewsfeedEvent event = NewsfeedEventWrapper.createEvent(newsData,
                        publishFragment);
                // The holder records the event's hash code and becomes its observer before
                // bindEvent hands both to the base class.
                holder.setEventHashCode(event.hashCode());
                event.setObserver((NewsfeedObserver) holder);
                bindEvent(holder, event);
            }

        }
        return mView;
    }
}
