/*
 * Turns a list of NewsfeedItem objects into ListView rows, each backed by a NewsfeedHolder kept on
 * the row view as its tag so recycled rows can be rebound. getView gets or creates the holder and
 * passes it with the item to bindHolder. bindHolder resets and refills the row section by section:
 * avatar, time and source, origin title, content text, summary, photos sized by ImagePool's
 * resolution level, type icon, date and place, name line, badge and the add-friend button. Image
 * cache misses are handed to ImagePool together with this adapter or the list view, and the friend
 * button's network callback updates item.friendState on the UI thread and calls
 * notifyDataSetChanged to redraw. The private bind and build helpers further down repeat single
 * sections of bindHolder as separate methods, and release nulls the activity, list and list view,
 * which the callback checks before touching any view.
 */
package com.meltavex.mobile.android.loginfree;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.newsfeed.NewsfeedHolder;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedType;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.emotion.EmotionTools;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class PageAdapter extends BaseAdapter implements NewsfeedType {
    /**
     * Package-visible activity used for resources and as the UI thread target of the friend
     * request callback; release sets it to null, and requestFriend's callbacks test for that
     * before acting.
     */
    BaseActivity              activity;
    private LayoutInflater    inflater;
    /**
     * Raw list whose elements getView casts to NewsfeedItem; setItems stores the caller's
     * reference without copying, so the caller and this adapter share one list object.
     */
    private List              items;
    /**
     * Root view of the row bound at position 0 and its bottom edge, both captured in getView at
     * bind time rather than after layout.
     */
    private View              firstView;
    private int               firstViewBottom;
    /**
     * List that owns the rows; ImagePool.loadUrlIntoList receives it on image cache misses, and
     * refreshVisibleHolders walks its children.
     */
    private ListView          listView;
    /**
     * Built around this adapter and installed on the list in the constructor, so the list's scroll
     * events reach it.
     */
    private ListViewScrollListener scrollListener;

    /**
     * Wires the scroll listener into the list before any items exist; items starts as an empty
     * list, so getCount reports 0 until setItems is called.
     */
    public PageAdapter(BaseActivity activity, ListView listView) {
        this.activity = activity;
        activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listView = listView;
        scrollListener = new ListViewScrollListener(this);
        this.listView.setOnScrollListener(scrollListener);
        items = new ArrayList();
    }

    /**
     * Clears the list in place before dropping it, and because setItems keeps the caller's list by
     * reference, the caller's list is emptied too. After this call items is null, so getCount,
     * getItem and getView must not be asked for again until setItems supplies a new list.
     */
    public final void release() {
        activity = null;
        if (items != null) {
            items.clear();
        }
        items = null;
        listView = null;
    }

    /**
     * Keeps the given list object itself, then notifyDataSetChanged makes the ListView ask for the
     * count and the row views again.
     */
    public final void setItems(final List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reads the size of the current list on each call, so changes the caller makes to the
        // shared list show up at the next layout.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids follow slots in the list rather than items; after
        // setItems or a reorder the same id can refer to another item.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NewsfeedHolder holder;

        // A null convertView means the list has no row to recycle; a new holder builds its own
        // root view, which becomes the row.
        if (convertView == null) {
            holder = new NewsfeedHolder(activity);
            convertView = holder.rootView;
        } else {
            // A recycled row carries its holder as its tag, set on an earlier call; showMenu runs
            // on it here, and bindHolder then sets menuLayout to GONE for every row.
            holder = (NewsfeedHolder) convertView.getTag();
            holder.showMenu();
        }

        // Setting the tag on both paths keeps every returned row tagged with its holder, which the
        // recycling branch above and refreshVisibleHolders depend on.
        convertView.setTag(holder);

        // Each list element must be a NewsfeedItem; the raw list gives no compile-time check, so
        // another element type fails here with ClassCastException.
        final NewsfeedItem item = (NewsfeedItem) items.get(position);

        // set feedId
        holder.setFeedId(item.hashCode());

        bindHolder(holder, item);

        // Only the row for position 0 is remembered; a freshly created row has not been laid out
        // yet, so getBottom returns 0 for it and firstViewBottom is 0 in that case.
        if (position == 0) {
            this.firstView = holder.rootView;
            this.firstViewBottom = firstView.getBottom();
        }
        return holder.rootView;
    }

    private View getFirstView() {
        return firstView;
    }

    private int getFirstViewBottom() {
        return firstViewBottom;
    }

    /**
     * Writes the URL into the view's tag first, then shows the secondary cached bitmap for that
     * URL if there is one.
     */
    private void loadImage(final ImageView imageView, final String url) {
        imageView.setTag(url);
        Bitmap bitmap = ImagePool.getSecondaryBitmap(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            // On a miss the drawable is cleared, so a recycled view does not go on showing the
            // previous item's picture while the URL is handed to ImagePool with the list view.
            imageView.setImageDrawable(null);
            ImagePool.loadUrlIntoList(url, listView);
        }
    }

    /**
     * 把条目数据绑定到holder的各个视图上
     */
    private void bindHolder(final NewsfeedHolder holder,
            final NewsfeedItem item) {
        // 加载菜单
        holder.menuLayout.setVisibility(View.GONE);

        // 加载头像
        holder.headImage.setVisibility(View.GONE);
        // When the head view exists it shows the cached bitmap for the head URL after
        // toDisplayBitmap.
        if (holder.headImage != null) {
            holder.headImage.setVisibility(View.VISIBLE);
            Bitmap headImage = ImagePool.getCachedBitmap(item.getHeadUrl());
            if (headImage != null) {
                Bitmap tempImage = ImagePool.toDisplayBitmap(headImage);
                holder.headImage.setImageBitmap(tempImage);
            } else {
                // On a miss the shared default head bitmap stands in, if one is set, and the URL
                // is passed to ImagePool.loadUrlForAdapter together with this adapter.
                if(Variables.defaultHeadBitmap!=null){
                    Bitmap tempImage = ImagePool.toDisplayBitmap(Variables.defaultHeadBitmap);
                    holder.headImage.setImageBitmap(tempImage);
                }
                ImagePool.loadUrlForAdapter(item.getHeadUrl(), this);

            }
        }

        // 加载时间
        holder.dateText.setVisibility(View.GONE);
        // The time text goes into dateText here, but the date section further down hides dateText
        // and refills it from buildDateSpan, so what it finally shows is that span, and it ends
        // hidden when the span is empty.
        final String time = item.getTimeText();
        if (!TextUtils.isEmpty(time)) {
            holder.dateText.setVisibility(View.VISIBLE);
            holder.dateText.setText(time);
            holder.dateText.setMovementMethod(LinkMovementMethod.getInstance());
        }

        holder.sourceText.setVisibility(View.GONE);

        final String sourceStr = item.getSourceText();
        if (!TextUtils.isEmpty(sourceStr)) {
            // The source is set with a SPANNABLE buffer and LinkMovementMethod, so any clickable
            // spans inside it receive taps.
            holder.sourceText.setVisibility(View.VISIBLE);
            holder.sourceText.setText(sourceStr, TextView.BufferType.SPANNABLE);
            holder.sourceText.setMovementMethod(LinkMovementMethod.getInstance());
        }

        SpannableStringBuilder tagContent = null;
        final String source = item.getOrginTitle();

        // Builds one clickable colored span over the whole origin title, starting at 0 because the
        // builder is fresh; a title "News" gets a span from 0 to 4. With a null or empty title
        // tagContent stays null.
        if (!TextUtils.isEmpty(source)) {
            tagContent = new SpannableStringBuilder();
            int start = tagContent.length();
            tagContent.append(source);
            int end = start + source.length();
            tagContent
                    .setSpan(
                            new TextViewClickableSpan(VarComponent.getAppResources().getColor(
                                    2131361838),
                                    new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    }),
                             start,
                            end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        holder.tagLayout.setVisibility(View.GONE);
        // TextUtils.isEmpty treats null as empty, so the tag row is shown only when the origin
        // title produced text, and the title goes into countText.
        if (!TextUtils.isEmpty(tagContent)) {
            holder.tagLayout.setVisibility(View.VISIBLE);
            holder.countText.setText(tagContent,
                        TextView.BufferType.SPANNABLE);
            holder.countText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // Both content views are hidden first; below, at most one of them is shown, and only when
        // there is content text.
        holder.promptText.setVisibility(View.GONE);
        holder.tagText.setVisibility(View.GONE);
        SpannableStringBuilder textContent = null;
        // The six types listed in isSpecialType show the item name wrapped in 【】 instead of the
        // content; other items use the content, and a null content leaves textContent null.
        if (isSpecialType(item)) {
            textContent = EmotionTools
                    .applyEmotionSpans("【" + item.getName() + "】");
        } else if(item.getContent() != null){
            textContent = EmotionTools.applyEmotionSpans(item.getContent());
        }
        // A non-empty share comment replaces whatever text was picked above, including the
        // bracketed name.
        String newGift = item.getCommentByShare();
        if (!TextUtils.isEmpty(newGift)) {
            textContent = EmotionTools.applyEmotionSpans(newGift);

            //加入链接的支持
            String allText = textContent.toString();
            String[] sArray = allText.split("http://");
            if (sArray.length >1 && sArray[1].length() > 0){
                int linkIndex = sArray[1].indexOf(" ");
                if(linkIndex != -1){
                    int start = sArray[0].length();
                    final int end = start + 7 + linkIndex;
                    allText.substring(sArray[0].length(), end);
                    textContent.setSpan(
                            new TextViewClickableSpan(
                                    VarComponent.getAppResources().getColor(
                                            2131361838),
                                    new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    }), start,
                            end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        // promptText is used only for a non-special item with exactly one URL; no URLs, several
        // URLs or a special type sends the text to tagText, so an item with two URLs shows its
        // text in tagText.
        if (item.getUrls() == null || item.getUrls().length != 1 || isSpecialType(item)) {
            if (!TextUtils.isEmpty(textContent)) {
                holder.tagText.setVisibility(View.VISIBLE);
                holder.tagText.setText(textContent,
                        TextView.BufferType.SPANNABLE);
                holder.tagText.setMovementMethod(LinkMovementMethod
                        .getInstance());
            }
        } else {
            if (!TextUtils.isEmpty(textContent)) {
                holder.promptText.setVisibility(View.VISIBLE);
                holder.promptText.setText(textContent,
                        TextView.BufferType.SPANNABLE);
                holder.promptText.setMovementMethod(LinkMovementMethod
                        .getInstance());
            }
        }

        holder.feedText.setVisibility(View.GONE);
        // The summary comes from the first non-empty source in this order: the item summary, then
        // the item name when share content exists, then the description. toString on buildNameSpan
        // drops its clickable span, so only emotion spans remain on the name.
        SpannableStringBuilder summarySpan = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(item.getSummary())) {
            summarySpan.append(EmotionTools.applyEmotionSpans(item.getSummary()));
        } else if (!TextUtils.isEmpty(item.getShareContent())) {
            summarySpan.append(EmotionTools.applyEmotionSpans(buildNameSpan(item).toString()));
        } else if (!TextUtils.isEmpty(item.getDescription())) {
            summarySpan.append(EmotionTools.applyEmotionSpans(item.getDescription()));
        }
        if (!TextUtils.isEmpty(summarySpan)) {
            holder.feedText.setVisibility(View.VISIBLE);
            holder.feedText.setText(summarySpan);
        }

        // 加载图片
        holder.photoContainer.setVisibility(View.GONE);
        holder.image0.setVisibility(View.GONE);
        holder.image1.setVisibility(View.GONE);
        holder.image2.setVisibility(View.GONE);
        // All photo views were hidden just above, so a recycled row keeps no pictures when images
        // are switched off or the new item matches none of the branches.
        if (Variables.showImages) {
            // Sizes below are chosen from this level; the branches test 1, 3 and 4, so level 2 or
            // any other value keeps a branch's base size, and levels 2 and lower prefer the
            // smaller URLs.
            int level = ImagePool.getResolutionLevel();

            long[] photos = item.getMediaIds();
            // First branch: media ids are present and the first id is non-zero.
            if (photos != null && photos.length > 0 && photos[0] != 0) {
                holder.photoContainer.setVisibility(View.VISIBLE);

                final int size = 100;
                FrameLayout.LayoutParams lp;

                // The params object of image0 is edited in place, and the cast requires image0 to
                // have FrameLayout params. Starting from 100 by 100, level 1 with two photos gives
                // 50, level 3 gives 240, or 160 with two photos, and level 4 gives 300, or 220
                // with two photos.
                lp = (android.widget.FrameLayout.LayoutParams) holder.image0
                        .getLayoutParams();
                item.getSourceId();
                lp.width = size;

                lp.height = size;
                if (level == 1 && photos.length > 1) {
                    lp.width = 50;
                    lp.height = 50;
                } else if (level == 3) {
                    lp.width = 240;
                    lp.height = 240;
                    if (photos.length > 1) {
                        lp.width = 160;
                        lp.height = 160;
                    }
                } else if (level == 4) {
                    lp.width = 300;
                    lp.height = 300;
                    if (photos.length > 1) {
                        lp.width = 220;
                        lp.height = 220;
                    }
                }

                if (photos.length > 0) {
                    holder.image0.setVisibility(View.VISIBLE);
                    // At level 2 or lower the first small URL is used when present, otherwise the
                    // first large URL; both arrays are indexed by photo position, so a non-null
                    // array must hold an entry for each photo shown.
                    if (level <= 2 && item.getUrls() != null
                            && item.getUrls()[0] != null) {
                        loadImage(holder.image0, item.getUrls()[0]);
                    } else if (item.getLargeUrls() != null
                            && item.getLargeUrls()[0] != null) {
                        loadImage(holder.image0, item.getLargeUrls()[0]);
                    }
                    holder.image0.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });

                    if (photos.length > 1) {
                        holder.image1.setVisibility(View.VISIBLE);
                        // image1 receives the same params object as image0, so both pictures share
                        // one size.
                        holder.image1.setLayoutParams(lp);
                        if (level <= 2 && item.getUrls() != null
                                && item.getUrls()[1] != null) {
                            loadImage(holder.image1, item.getUrls()[1]);
                        } else if (item.getLargeUrls() != null
                                && item.getLargeUrls()[1] != null) {
                            loadImage(holder.image1, item.getLargeUrls()[1]);
                        }
                    } else {
                        holder.image1.setVisibility(View.GONE);
                    }
                }

            } else if (item.getUrls() != null
                    && item.getUrls().length > 0
                    && item.getTypes() != null
                    && item.getTypes().length > 0
                    && item.getTypes()[0].equals("photo")
                    && !TextUtils.isEmpty(item.getUrls()[0])) {
                // 加载普通图片

                holder.photoContainer.setVisibility(View.VISIBLE);
                // Reached when the first media id is missing or 0 and the first attachment type is
                // "photo" with a non-empty first URL. The size starts at 60 by 60, becomes 160 or
                // 200 at levels 3 and 4, and the type checks below then overwrite it, a later
                // matching check winning.
                holder.image0.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams p;
                p = (android.widget.FrameLayout.LayoutParams) holder.image0
                        .getLayoutParams();
                p.width = 60;
                p.height = 60;
                if(level == 3)
                {
                    p.width = 160;
                    p.height = 160;
                }
                else if(level == 4)
                {
                    p.width = 200;
                    p.height = 200;
                }

                // Type-specific sizes replace the level-based ones. Type 104 at level 3 ends at
                // 240 by 240; type 8003 at level 4 ends at 300 by 240 and also shows image2; type
                // 9005 at level 2 keeps 60 by 60.
                int type = item.getType();
                // photos can be non-null here when its first id is 0, so the 50 by 50 size for
                // level 1 applies only when such an array has more than one entry.
                if (type == 9005) {
                    if (level == 1
                            && photos != null && photos.length > 1) {
                        p.width = 50;
                        p.height = 50;
                    } else if (level == 3) {
                        p.width = 240;
                        p.height = 240;
                    } else if (level == 4) {
                        p.width = 300;
                        p.height = 300;
                    }
                }
                // These four types get a square box of 100, or 240 and 300 at levels 3 and 4,
                // whatever the level-based size above was.
                if (type == 104
                        || type == 2009
                        || type == 9000
                        || type == 9003) {
                    p.width = 100;
                    p.height = 100;
                    if (level == 3) {
                        p.width = 240;
                        p.height = 240;
                    } else if (level == 4) {
                        p.width = 300;
                        p.height = 300;
                    }
                }
                // These four types get a 5 to 4 landscape box and are the only ones in this branch
                // that show image2.
                if (type == 8003
                        || type == 2006
                        || type == 110 || type == 9006) {
                    p.width = 100;
                    p.height = 80;
                    if (level == 3) {
                        p.width = 240;
                        p.height = 192;
                    } else if (level == 4) {
                        p.width = 300;
                        p.height = 240;
                    }
                    holder.image2.setVisibility(View.VISIBLE);
                } else {
                    holder.image2.setVisibility(View.GONE);
                }
                // && binds tighter than ||, so the small URL is taken when the level is 2 or lower
                // and the first small URL is non-null, or whenever the large URLs or their first
                // entry are missing. At level 3 with a first large URL present, the large one is
                // loaded; this branch already checked that urls[0] is non-empty.
                if (level <= 2 && item.getUrls() != null
                        && item.getUrls()[0] != null
                        || item.getLargeUrls() == null
                        || item.getLargeUrls()[0] == null) {
                    loadImage(holder.image0, item.getUrls()[0]);
                } else {
                    loadImage(holder.image0, item.getLargeUrls()[0]);
                }

            } else if (item.getMediaIds() != null
                    && item.getMediaIds().length > 0) {
                // Reached when media ids exist but the first is 0 (given getMediaIds returns the
                // same ids as above) and the photo branch did not match. Only levels 3 and 4 set a
                // size, so at other levels image0 keeps whatever params a previous bind or the
                // layout left on it.
                FrameLayout.LayoutParams lp;
                lp = (android.widget.FrameLayout.LayoutParams) holder.image0
                        .getLayoutParams();
                if (level == 3) {
                    lp.width = 240;
                    lp.height = 240;
                } else if (level == 4) {
                    lp.width = 300;
                    lp.height = 300;
                }

                holder.photoContainer.setVisibility(View.VISIBLE);
                holder.image0.setVisibility(View.VISIBLE);

                // The small URL is used only when the URL array has entries and either the level
                // is 2 or lower with a non-null first URL, or there is no first large URL;
                // otherwise the first large URL is loaded if present, and with neither nothing is
                // loaded.
                if (item.getUrls() != null && item.getUrls().length > 0
                        && (level <= 2 && item.getUrls()[0] != null
                        || item.getLargeUrls() == null
                        || item.getLargeUrls()[0] == null)) {
                    loadImage(holder.image0, item.getUrls()[0]);
                } else if (item.getLargeUrls() != null
                        && item.getLargeUrls()[0] != null) {
                    loadImage(holder.image0, item.getLargeUrls()[0]);
                }

            } else if (item.getType() == 2002
                    && item != null && !TextUtils.isEmpty(item.getCoverUrl())) {
                // A type 2002 cover uses a portrait box in the ratio 5 to 6: 100 by 120, 200 by
                // 240 at level 3, 250 by 300 at level 4.
                holder.photoContainer.setVisibility(View.VISIBLE);
                holder.image0.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams p;
                p = (android.widget.FrameLayout.LayoutParams) holder.image0
                        .getLayoutParams();

                p.width = 100;
                p.height = 120;
                if (level == 3) {
                    p.width = 200;
                    p.height = 240;
                } else if (level == 4) {
                    p.width = 250;
                    p.height = 300;
                }
                loadImage(holder.image0, item.getCoverUrl());

            }
        }

        // 加载类型图标
        holder.arrowIcon.setVisibility(View.GONE);
        // Picks the type icon by item type; several type groups share one drawable, and a type not
        // listed leaves the icon hidden from the reset just above.
        switch (item.getType()) {
            case 102:
            case 103:
            case 104:
            case 107:
            case 110:
            case 2003:
            case 2004:
            case 2005:
            case 2006:
            case 2009:
            case 9003:
            case 9004:
            case 9005:
            case 9006:
            case 9007:
                holder.arrowIcon.setVisibility(View.VISIBLE);
                holder.arrowIcon.setImageResource(2130837941);
                break;
            case 501:
            case 2015:
                holder.arrowIcon.setVisibility(View.VISIBLE);
                holder.arrowIcon.setImageResource(2130837946);
                break;
            case 502:
            case 2008:
            case 9002:
                holder.arrowIcon.setVisibility(View.VISIBLE);
                holder.arrowIcon.setImageResource(2130837943);
                break;
            case 601:
            case 2012:
            case 9001:
                holder.arrowIcon.setVisibility(View.VISIBLE);
                holder.arrowIcon.setImageResource(2130837913);
                break;
            case 701:
            case 709:
            case 2013:
            case 9000:
                holder.arrowIcon.setVisibility(View.VISIBLE);
                holder.arrowIcon.setImageResource(2130837925);
                break;
            case 1101:
                holder.arrowIcon.setVisibility(View.VISIBLE);
                holder.arrowIcon.setImageResource(2130837926);
                break;
            case 1104:
                holder.arrowIcon.setVisibility(View.VISIBLE);
                holder.arrowIcon.setImageResource(2130837919);
                break;
            case 2002:
                holder.arrowIcon.setVisibility(View.VISIBLE);
                holder.arrowIcon.setImageResource(2130837911);
                break;
            case 8001:
            case 8002:
            case 8003:
            case 8004:
                holder.arrowIcon.setVisibility(View.VISIBLE);
                holder.arrowIcon.setImageResource(2130837941);
                break;
            default:
                break;
        }

        // 加载日期
        holder.dateText.setVisibility(View.GONE);
        // buildDateSpan is built twice, once for the check and once for setText; it never returns
        // null, so the view is hidden only when the formatted time is empty and there is no place
        // name.
        if (!TextUtils.isEmpty(buildDateSpan(item))) {
            holder.dateText.setVisibility(View.VISIBLE);
            holder.dateText.setText(buildDateSpan(item),
                    TextView.BufferType.SPANNABLE);
            holder.dateText.setMovementMethod(LinkMovementMethod
                    .getInstance());
        }

        // 状态概述
        holder.summaryText.setVisibility(View.GONE);
        // The name line appears only for items without share content; when share content exists
        // the name can show up in feedText through the summary order instead, if the item has no
        // summary.
        if (TextUtils.isEmpty(item.getShareContent())) {

            SpannableStringBuilder temp = buildNameSpan(item);
            if (!TextUtils.isEmpty(temp)) {
                holder.summaryText.setVisibility(View.VISIBLE);
                holder.summaryText.setText(temp,
                        TextView.BufferType.SPANNABLE);
                holder.summaryText.setMovementMethod(LinkMovementMethod
                        .getInstance());
            }
        }

        // 加载状态栏样式
        final Resources resources = activity.getResources();
        // activity is dereferenced on the line above, so bindHolder must not run after release.
        // The badge and the action bar color are reset first so a recycled row does not keep the
        // previous item's style.
        holder.headBadge.setVisibility(View.GONE);
        holder.actionBar.setBackgroundColor(resources
                .getColor(2131361819));
        // Types in the first group get the head badge; the 502, 2008 and 9002 group gets it only
        // with share content, and the break inside the if then skips the background call.
        switch (item.getType()) {
            case 102:
            case 103:
            case 104:
            case 107:
            case 110:
            case 2003:
            case 2004:
            case 2005:
            case 2006:
            case 2009:
            case 9003:
            case 9004:
            case 9005:
            case 9006:
            case 9007:
                holder.headBadge.setVisibility(View.VISIBLE);
                break;
            case 502:
            case 2008:
            case 9002:
                if (!TextUtils.isEmpty(item.getShareContent())) {
                    holder.headBadge.setVisibility(View.VISIBLE);
                    break;
                }
                holder.actionBar.setBackgroundColor(resources
                        .getColor(2131361819));
                break;
            default:
                break;
        }

        // 加为好友按钮
        holder.friendButton.setVisibility(View.GONE);
        // The button follows item.friendState: 0 shows an enabled add button, 1 recolors and
        // disables it without setting text, 3 shows another text and color and disables it; any
        // other value leaves the button as the previous bind left it.
        if (holder.friendButton != null) {
            holder.friendButton.setVisibility(View.VISIBLE);
            switch (item.friendState) {
                case 0:
                    holder.friendButton.setTextColor(activity.getResources().getColor(2131361853));
                    holder.friendButton.setText(activity.getResources().getText(2131099817));
                    holder.friendButton.setEnabled(true);
                    holder.friendButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Disabling the view at once keeps a second tap from sending another
                            // request while the first is pending; the response handler later sets
                            // friendState and rebinds.
                            v.setClickable(false);
                            v.setEnabled(false);
                            requestFriend(item);
                        }
                    });
                    break;
                case 1:
                    holder.friendButton.setTextColor(activity.getResources().getColor(2131361853));
                    holder.friendButton.setEnabled(false);
                    break;
                case 3:
                    holder.friendButton.setTextColor(activity.getResources().getColor(2131361863));
                    holder.friendButton.setText(activity.getResources().getString(2131099822));
                    holder.friendButton.setEnabled(false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 发送加为好友的请求，并根据返回结果更新按钮状态
     */
    private void requestFriend(final NewsfeedItem item) {
        Methods.log(this, "tag", "\u52a0\u516c\u5171\u4e3b\u9875\u4e3a\u597d\u53cb");
        // The handler touches no views itself; it posts all state and view changes to the
        // activity's UI thread.
        INetResponse response = new INetResponse() {
            @Override
            public final void onResponse(final INetRequest request, final JsonValue value) {
                // The field is copied into a local first because release can set it to null; the
                // posted Runnable checks the field again because release may run between posting
                // and execution.
                final BaseActivity current = activity;
                if (current == null) {
                    return;
                }
                current.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (activity == null) {
                            return;
                        }
                        // A null or non-object reply changes nothing, so the item stays at state 0
                        // and its button stays disabled until that row is bound again, which
                        // re-enables it.
                        if (value != null && value instanceof JsonObject) {
                            JsonObject result = (JsonObject) value;
                            Methods.log(this, "tag", "<------- PageAdapter friendRequest: " + result.toString());
                            if (Methods.isResponseOk(request, result)) {
                                // A result of 1 moves the item to state 3; any other result, or a
                                // reply that isResponseOk rejects, sets it back to 0.
                                // notifyDataSetChanged then rebinds the visible rows so the button
                                // is drawn from the new state, and each of the three cases shows
                                // its own toast.
                                if ((int) result.getNum("result") == 1) {
                                    item.friendState = 3;
                                    notifyDataSetChanged();
                                    Methods.showToast(activity.getResources().getString(2131099823), true);
                                } else {
                                    item.friendState = 0;
                                    notifyDataSetChanged();
                                    Methods.showToast(activity.getResources().getString(2131099825), true);
                                }
                            } else {
                                item.friendState = 0;
                                notifyDataSetChanged();
                                Methods.showToast(activity.getResources().getString(2131099824), true);
                            }
                        }
                    }
                });
            }
        };
        Methods.log(this, "tag", "PageAdapter item.getActorId(): " + item.getActorId());
        // Sends the request for the item's actor id; the response object built above receives the
        // reply.
        ServiceProvider.sendFriendRequest(item.getActorId(), response, false, 10102);
    }

    /**
     * Uses the same order as bindHolder's summary section: summary, then the name when share
     * content exists, then description. It returns an empty builder, not null, when none of the
     * three applies.
     */
    private SpannableStringBuilder buildSummarySpan(NewsfeedItem item) {
        SpannableStringBuilder summarySpan = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(item.getSummary())) {
            summarySpan.append(EmotionTools.applyEmotionSpans(item.getSummary()));
        } else if (!TextUtils.isEmpty(item.getShareContent())) {
            summarySpan.append(EmotionTools.applyEmotionSpans(buildNameSpan(item).toString()));
        } else if (!TextUtils.isEmpty(item.getDescription())) {
            summarySpan.append(EmotionTools.applyEmotionSpans(item.getDescription()));
        }
        return summarySpan;
    }

    /**
     * Standalone copy of bindHolder's button section; a click disables the button and calls
     * requestFriend, whose callback later changes friendState and rebinds the list.
     */
    private void bindFriendButton(final NewsfeedHolder holder, final NewsfeedItem item) {
        holder.friendButton.setVisibility(View.GONE);
        if (holder.friendButton != null) {
            holder.friendButton.setVisibility(View.VISIBLE);
            switch (item.friendState) {
                case 0:
                    holder.friendButton.setTextColor(activity.getResources().getColor(2131361853));
                    holder.friendButton.setText(activity.getResources().getText(2131099817));
                    holder.friendButton.setEnabled(true);
                    holder.friendButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            v.setClickable(false);
                            v.setEnabled(false);
                            requestFriend(item);
                        }
                    });
                    break;
                case 1:
                    holder.friendButton.setTextColor(activity.getResources().getColor(2131361853));
                    holder.friendButton.setEnabled(false);
                    break;
                case 3:
                    holder.friendButton.setTextColor(activity.getResources().getColor(2131361863));
                    holder.friendButton.setText(activity.getResources().getString(2131099822));
                    holder.friendButton.setEnabled(false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Fills feedText in the same order as buildSummarySpan and leaves the view hidden when all
     * three sources are empty.
     */
    private void bindFeedText(NewsfeedHolder holder, NewsfeedItem item) {
        holder.feedText.setVisibility(View.GONE);
        SpannableStringBuilder summarySpan = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(item.getSummary())) {
            summarySpan.append(EmotionTools.applyEmotionSpans(item.getSummary()));
        } else if (!TextUtils.isEmpty(item.getShareContent())) {
            summarySpan.append(EmotionTools.applyEmotionSpans(buildNameSpan(item).toString()));
        } else if (!TextUtils.isEmpty(item.getDescription())) {
            summarySpan.append(EmotionTools.applyEmotionSpans(item.getDescription()));
        }
        if (!TextUtils.isEmpty(summarySpan)) {
            holder.feedText.setVisibility(View.VISIBLE);
            holder.feedText.setText(summarySpan);
        }
    }

    /**
     * Static because it reads only the item and writes only the holder; it puts the raw time text
     * into dateText, the same view bindDateText writes.
     */
    private static void bindTimeText(NewsfeedHolder holder, NewsfeedItem item) {
        holder.dateText.setVisibility(View.GONE);
        final String time = item.getTimeText();
        if (!TextUtils.isEmpty(time)) {
            holder.dateText.setVisibility(View.VISIBLE);
            holder.dateText.setText(time);
            holder.dateText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Shows the source text as a spannable with link movement, or leaves the view hidden when the
     * source is null or empty.
     */
    private static void bindSourceText(NewsfeedHolder holder, NewsfeedItem item) {
        holder.sourceText.setVisibility(View.GONE);
        final String sourceStr = item.getSourceText();
        if (!TextUtils.isEmpty(sourceStr)) {
            holder.sourceText.setVisibility(View.VISIBLE);
            holder.sourceText.setText(sourceStr, TextView.BufferType.SPANNABLE);
            holder.sourceText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Returns null, not an empty builder, when the origin title is empty; otherwise one clickable
     * span covers the whole title. Callers should test the result with TextUtils.isEmpty, which
     * accepts null.
     */
    private SpannableStringBuilder buildSourceSpan(NewsfeedItem item) {
        SpannableStringBuilder tagContent = null;
        final String source = item.getOrginTitle();
        if (!TextUtils.isEmpty(source)) {
            tagContent = new SpannableStringBuilder();
            int start = tagContent.length();
            tagContent.append(source);
            int end = start + source.length();
            tagContent.setSpan(new TextViewClickableSpan(VarComponent.getAppResources().getColor(
                    2131361838),
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return tagContent;
    }

    /**
     * Shows the clickable name only for items without share content, and leaves the view hidden
     * otherwise or when the name span is empty.
     */
    private void bindSummaryText(NewsfeedHolder holder, NewsfeedItem item) {
        holder.summaryText.setVisibility(View.GONE);
        if (TextUtils.isEmpty(item.getShareContent())) {
            SpannableStringBuilder temp = buildNameSpan(item);
            if (!TextUtils.isEmpty(temp)) {
                holder.summaryText.setVisibility(View.VISIBLE);
                holder.summaryText.setText(temp,
                        TextView.BufferType.SPANNABLE);
                holder.summaryText.setMovementMethod(LinkMovementMethod
                        .getInstance());
            }
        }
    }

    private SpannableStringBuilder buildContentSpan(NewsfeedItem item) {
        SpannableStringBuilder textContent = null;
        if (isSpecialType(item)) {
            textContent = EmotionTools
                    .applyEmotionSpans("【" + item.getName() + "】");
        } else if(item.getContent() != null){
            textContent = EmotionTools.applyEmotionSpans(item.getContent());
        }
        String newGift = item.getCommentByShare();
        if (!TextUtils.isEmpty(newGift)) {
            textContent = EmotionTools.applyEmotionSpans(newGift);

            //加入链接的支持
            String allText = textContent.toString();
            String[] sArray = allText.split("http://");
            if (sArray.length >1 && sArray[1].length() > 0){
                int linkIndex = sArray[1].indexOf(" ");
                if(linkIndex != -1){
                    int start = sArray[0].length();
                    final int end = start + 7 + linkIndex;
                    allText.substring(sArray[0].length(), end);
                    textContent.setSpan(
                            new TextViewClickableSpan(
                                    VarComponent.getAppResources().getColor(
                                            2131361838),
                                    new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    }), start,
                            end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return textContent;
    }

    /**
     * Shows buildDateSpan's time and place text with clickable place, hiding the view when that
     * text is empty.
     */
    private void bindDateText(NewsfeedHolder holder, NewsfeedItem item) {
        holder.dateText.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(buildDateSpan(item))) {
            holder.dateText.setVisibility(View.VISIBLE);
            holder.dateText.setText(buildDateSpan(item),
                    TextView.BufferType.SPANNABLE);
            holder.dateText.setMovementMethod(LinkMovementMethod
                    .getInstance());
        }
    }

    /**
     * Resets the badge and action bar color, then applies the same per-type badge rules as
     * bindHolder; it needs a non-null activity for resources.
     */
    private void bindStatusStyle(NewsfeedHolder holder, NewsfeedItem item) {
        final Resources resources = activity.getResources();
        holder.headBadge.setVisibility(View.GONE);
        holder.actionBar.setBackgroundColor(resources
                .getColor(2131361819));
        switch (item.getType()) {
            case 102:
            case 103:
            case 104:
            case 107:
            case 110:
            case 2003:
            case 2004:
            case 2005:
            case 2006:
            case 2009:
            case 9003:
            case 9004:
            case 9005:
            case 9006:
            case 9007:
                holder.headBadge.setVisibility(View.VISIBLE);
                break;
            case 502:
            case 2008:
            case 9002:
                if (!TextUtils.isEmpty(item.getShareContent())) {
                    holder.headBadge.setVisibility(View.VISIBLE);
                    break;
                }
                holder.actionBar.setBackgroundColor(resources
                        .getColor(2131361819));
                break;
            default:
                break;
        }
    }

    /**
     * Static type-to-icon mapping identical to bindHolder's switch; types not listed keep the icon
     * hidden.
     */
    private static void bindArrowIcon(NewsfeedHolder holder, NewsfeedItem item) {
        holder.arrowIcon.setVisibility(View.GONE);
        switch (item.getType()) {
            case 102:
            case 103:
            case 104:
            case 107:
            case 110:
            case 2003:
            case 2004:
            case 2005:
            case 2006:
            case 2009:
            case 9003:
            case 9004:
            case 9005:
            case 9006:
            case 9007:
                holder.arrowIcon.setVisibility(View.VISIBLE);
                holder.arrowIcon.setImageResource(2130837941);
                break;
            case 501:
            case 2015:
                holder.arrowIcon.setVisibility(View.VISIBLE);
                holder.arrowIcon.setImageResource(2130837946);
                break;
            case 502:
            case 2008:
            case 9002:
                holder.arrowIcon.setVisibility(View.VISIBLE);
                holder.arrowIcon.setImageResource(2130837943);
                break;
            case 601:
            case 2012:
            case 9001:
                holder.arrowIcon.setVisibility(View.VISIBLE);
                holder.arrowIcon.setImageResource(2130837913);
                break;
            case 701:
            case 709:
            case 2013:
            case 9000:
                holder.arrowIcon.setVisibility(View.VISIBLE);
                holder.arrowIcon.setImageResource(2130837925);
                break;
            case 1101:
                holder.arrowIcon.setVisibility(View.VISIBLE);
                holder.arrowIcon.setImageResource(2130837926);
                break;
            case 1104:
                holder.arrowIcon.setVisibility(View.VISIBLE);
                holder.arrowIcon.setImageResource(2130837919);
                break;
            case 2002:
                holder.arrowIcon.setVisibility(View.VISIBLE);
                holder.arrowIcon.setImageResource(2130837911);
                break;
            case 8001:
            case 8002:
            case 8003:
            case 8004:
                holder.arrowIcon.setVisibility(View.VISIBLE);
                holder.arrowIcon.setImageResource(2130837941);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the cached head bitmap, or the default one on a miss, in which case the head URL and
     * this adapter go to ImagePool.loadUrlForAdapter.
     */
    private void bindHeadImage(NewsfeedHolder holder, NewsfeedItem item) {
        holder.headImage.setVisibility(View.GONE);
        if (holder.headImage != null) {
            holder.headImage.setVisibility(View.VISIBLE);
            Bitmap headImage = ImagePool.getCachedBitmap(item.getHeadUrl());
            if (headImage != null) {
                holder.headImage.setImageBitmap(ImagePool.toDisplayBitmap(headImage));
            } else {
                if (Variables.defaultHeadBitmap != null) {
                    holder.headImage.setImageBitmap(ImagePool.toDisplayBitmap(Variables.defaultHeadBitmap));
                }
                ImagePool.loadUrlForAdapter(item.getHeadUrl(), this);
            }
        }
    }

    /**
     * Builds the same whole-title span as buildSourceSpan inline and shows tagLayout, with the
     * span in countText, only when a title exists.
     */
    private void bindTagLayout(NewsfeedHolder holder, NewsfeedItem item) {
        SpannableStringBuilder tagContent = null;
        final String source = item.getOrginTitle();
        if (!TextUtils.isEmpty(source)) {
            tagContent = new SpannableStringBuilder();
            int start = tagContent.length();
            tagContent.append(source);
            int end = start + source.length();
            tagContent.setSpan(new TextViewClickableSpan(VarComponent.getAppResources().getColor(
                    2131361838),
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.tagLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(tagContent)) {
            holder.tagLayout.setVisibility(View.VISIBLE);
            holder.countText.setText(tagContent,
                        TextView.BufferType.SPANNABLE);
            holder.countText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Picks content text and the single link span as buildContentSpan does, then routes it to
     * promptText for a non-special item with exactly one URL and to tagText otherwise.
     */
    private void bindContentText(NewsfeedHolder holder, NewsfeedItem item) {
        holder.promptText.setVisibility(View.GONE);
        holder.tagText.setVisibility(View.GONE);
        SpannableStringBuilder textContent = null;
        if (isSpecialType(item)) {
            textContent = EmotionTools
                    .applyEmotionSpans("【" + item.getName() + "】");
        } else if(item.getContent() != null){
            textContent = EmotionTools.applyEmotionSpans(item.getContent());
        }
        String newGift = item.getCommentByShare();
        if (!TextUtils.isEmpty(newGift)) {
            textContent = EmotionTools.applyEmotionSpans(newGift);

            //加入链接的支持
            String allText = textContent.toString();
            String[] sArray = allText.split("http://");
            if (sArray.length >1 && sArray[1].length() > 0){
                int linkIndex = sArray[1].indexOf(" ");
                if(linkIndex != -1){
                    int start = sArray[0].length();
                    final int end = start + 7 + linkIndex;
                    allText.substring(sArray[0].length(), end);
                    textContent.setSpan(
                            new TextViewClickableSpan(
                                    VarComponent.getAppResources().getColor(
                                            2131361838),
                                    new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    }), start,
                            end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        if (item.getUrls() == null || item.getUrls().length != 1 || isSpecialType(item)) {
            if (!TextUtils.isEmpty(textContent)) {
                holder.tagText.setVisibility(View.VISIBLE);
                holder.tagText.setText(textContent,
                        TextView.BufferType.SPANNABLE);
                holder.tagText.setMovementMethod(LinkMovementMethod
                        .getInstance());
            }
        } else {
            if (!TextUtils.isEmpty(textContent)) {
                holder.promptText.setVisibility(View.VISIBLE);
                holder.promptText.setText(textContent,
                        TextView.BufferType.SPANNABLE);
                holder.promptText.setMovementMethod(LinkMovementMethod
                        .getInstance());
            }
        }
    }

    /**
     * Photo section of bindHolder as its own method, with the same four branches, the same
     * level-based sizes and the same small-versus-large URL choice.
     */
    private void bindPhotos(NewsfeedHolder holder, NewsfeedItem item) {
        holder.photoContainer.setVisibility(View.GONE);
        holder.image0.setVisibility(View.GONE);
        holder.image1.setVisibility(View.GONE);
        holder.image2.setVisibility(View.GONE);
        if (Variables.showImages) {
            int level = ImagePool.getResolutionLevel();

            long[] photos = item.getMediaIds();
            if (photos != null && photos.length > 0 && photos[0] != 0) {
                holder.photoContainer.setVisibility(View.VISIBLE);

                final int size = 100;
                FrameLayout.LayoutParams lp;

                lp = (android.widget.FrameLayout.LayoutParams) holder.image0
                        .getLayoutParams();
                item.getSourceId();
                lp.width = size;
                lp.height = size;
                if (level == 1 && photos.length > 1) {
                    lp.width = 50;
                    lp.height = 50;
                } else if (level == 3) {
                    lp.width = 240;
                    lp.height = 240;
                    if (photos.length > 1) {
                        lp.width = 160;
                        lp.height = 160;
                    }
                } else if (level == 4) {
                    lp.width = 300;
                    lp.height = 300;
                    if (photos.length > 1) {
                        lp.width = 220;
                        lp.height = 220;
                    }
                }

                if (photos.length > 0) {
                    holder.image0.setVisibility(View.VISIBLE);
                    if (level <= 2 && item.getUrls() != null
                            && item.getUrls()[0] != null) {
                        loadImage(holder.image0, item.getUrls()[0]);
                    } else if (item.getLargeUrls() != null
                            && item.getLargeUrls()[0] != null) {
                        loadImage(holder.image0, item.getLargeUrls()[0]);
                    }
                    holder.image0.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });

                    // The second picture appears only for two or more media ids and shares
                    // image0's params object, so both use one size.
                    if (photos.length > 1) {
                        holder.image1.setVisibility(View.VISIBLE);
                        holder.image1.setLayoutParams(lp);
                        if (level <= 2 && item.getUrls() != null
                                && item.getUrls()[1] != null) {
                            loadImage(holder.image1, item.getUrls()[1]);
                        } else if (item.getLargeUrls() != null
                                && item.getLargeUrls()[1] != null) {
                            loadImage(holder.image1, item.getLargeUrls()[1]);
                        }
                    } else {
                        holder.image1.setVisibility(View.GONE);
                    }
                }

            } else if (item.getUrls() != null
                    && item.getUrls().length > 0
                    && item.getTypes() != null
                    && item.getTypes().length > 0
                    && item.getTypes()[0].equals("photo")
                    && !TextUtils.isEmpty(item.getUrls()[0])) {
                // 加载普通图片

                holder.photoContainer.setVisibility(View.VISIBLE);
                holder.image0.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams p;
                p = (android.widget.FrameLayout.LayoutParams) holder.image0
                        .getLayoutParams();
                p.width = 60;
                p.height = 60;
                if (level == 3) {
                    p.width = 160;
                    p.height = 160;
                } else if (level == 4) {
                    p.width = 200;
                    p.height = 200;
                }

                int type = item.getType();
                if (type == 9005) {
                    if (level == 1
                            && photos != null && photos.length > 1) {
                        p.width = 50;
                        p.height = 50;
                    } else if (level == 3) {
                        p.width = 240;
                        p.height = 240;
                    } else if (level == 4) {
                        p.width = 300;
                        p.height = 300;
                    }
                }
                if (type == 104
                        || type == 2009
                        || type == 9000
                        || type == 9003) {
                    p.width = 100;
                    p.height = 100;
                    if (level == 3) {
                        p.width = 240;
                        p.height = 240;
                    } else if (level == 4) {
                        p.width = 300;
                        p.height = 300;
                    }
                }
                if (type == 8003
                        || type == 2006
                        || type == 110 || type == 9006) {
                    p.width = 100;
                    p.height = 80;
                    if (level == 3) {
                        p.width = 240;
                        p.height = 192;
                    } else if (level == 4) {
                        p.width = 300;
                        p.height = 240;
                    }
                    holder.image2.setVisibility(View.VISIBLE);
                } else {
                    holder.image2.setVisibility(View.GONE);
                }
                // Same precedence as in bindHolder: the small URL wins at level 2 or lower when
                // urls[0] exists, or whenever no first large URL exists.
                if (level <= 2 && item.getUrls() != null
                        && item.getUrls()[0] != null
                        || item.getLargeUrls() == null
                        || item.getLargeUrls()[0] == null) {
                    loadImage(holder.image0, item.getUrls()[0]);
                } else {
                    loadImage(holder.image0, item.getLargeUrls()[0]);
                }

            } else if (item.getMediaIds() != null
                    && item.getMediaIds().length > 0) {
                FrameLayout.LayoutParams lp;
                lp = (android.widget.FrameLayout.LayoutParams) holder.image0
                        .getLayoutParams();
                if (level == 3) {
                    lp.width = 240;
                    lp.height = 240;
                } else if (level == 4) {
                    lp.width = 300;
                    lp.height = 300;
                }

                holder.photoContainer.setVisibility(View.VISIBLE);
                holder.image0.setVisibility(View.VISIBLE);

                // Here the choice depends only on level and the presence of the first small and
                // large URLs, without bindHolder's outer test that the URL array has entries.
                if (level <= 2 && item.getUrls() != null
                        && item.getUrls()[0] != null
                        || item.getLargeUrls() == null
                        || item.getLargeUrls()[0] == null) {
                    loadImage(holder.image0, item.getUrls()[0]);
                } else {
                    loadImage(holder.image0, item.getLargeUrls()[0]);
                }

            } else if (item.getType() == 2002
                    && item != null && !TextUtils.isEmpty(item.getCoverUrl())) {
                holder.photoContainer.setVisibility(View.VISIBLE);
                holder.image0.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams p;
                p = (android.widget.FrameLayout.LayoutParams) holder.image0
                        .getLayoutParams();

                p.width = 100;
                p.height = 120;
                if (level == 3) {
                    p.width = 200;
                    p.height = 240;
                } else if (level == 4) {
                    p.width = 250;
                    p.height = 300;
                }
                loadImage(holder.image0, item.getCoverUrl());
            }
        }
    }

    /**
     * Adds one to the item's counter through its getter and setter.
     */
    private static void incrementCounter(NewsfeedItem item) {
        item.setCounter(item.getCounter() + 1);
    }

    /**
     * Returns false for every item; the argument is not read.
     */
    private static boolean isHighlighted(NewsfeedItem item) {
        return false;
    }

    private static boolean isAvailable() {
        //NOTE: this value is always true.
        return true;
    }

    /**
     * True for six type codes: 2013, 701, 709, 2004, 103 and 9005; such items show their bracketed
     * name as content and always send it to tagText.
     */
    private static boolean isSpecialType(NewsfeedItem item) {
        return (2013 == item.getType()
                || 701 == item.getType()
                || 709 == item.getType()
                || 2004 == item.getType()
                || 103 == item.getType()
                || 9005 == item.getType());
    }

    /**
     * The clickable span covers the whole name: start is read from the fresh builder and is 0, so
     * for "Ann" the span runs from 0 to 3.
     */
    private SpannableStringBuilder buildNameSpan(NewsfeedItem item) {

        SpannableStringBuilder result = new SpannableStringBuilder();
        int start = result.length();
        result.append(item.getName());
        int end = result.length();
        result.setSpan(new TextViewClickableSpan(VarComponent.getAppResources().getColor(
                2131361794),
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }

                }), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    /**
     * Formats the item time, then appends a space and the place name when one exists, making only
     * the place clickable. A null or empty place leaves the text as the time alone with no span.
     */
    private SpannableString buildDateSpan(NewsfeedItem item) {

        final String time = DateFormat.formatTime(item.getTime());
        final String location = item.getNameByPoi();

        SpannableString result = null;

        String textString;
        if (location != null && !location.equals("")) {
            final StringBuilder builder = new StringBuilder();
            builder.append(time);
            builder.append(" ");
            builder.append(location);
            textString = builder.toString();
        } else {
            textString = time;
        }

        result = new SpannableString(textString);

        // 地标不为空时给地标加上可点击样式
        if (location != null && !location.equals("")) {
            // The + 1 skips the space between time and place. With time "10:30" and place "Park"
            // the text is "10:30 Park", start is 5 + 1 = 6 and end is 6 + 4 = 10.
            final int start = time.length() + 1;
            final int end = start + location.length();
            Methods.setClickableSpan(result, VarComponent.getAppResources().getColor(
                    2131361814), start, end,
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
        }
        return result;
    }

    /**
     * Empties the current list in place, which also empties the list the caller passed to
     * setItems; nothing here calls notifyDataSetChanged.
     */
    private void clearItems() {
        if (items != null) {
            items.clear();
        }
    }

    /**
     * 刷新整个界面
     */
     private void refreshVisibleHolders() {
         // After release listView is null and there is nothing to refresh.
         if (listView == null) {
             return;
         }
         final ListView listView = this.listView;
         for (int i = 0; i < listView.getChildCount(); i++) {
             // A child without a tag ends the whole loop with return, so the children after it are
             // not rebound.
             if (listView.getChildAt(i).getTag() == null) {
                 return;
             }
             final NewsfeedHolder holder = (NewsfeedHolder) listView
                     .getChildAt(i).getTag();
             // Rebinds each tagged row from the item kept in holder.subject and skips holders
             // whose subject is null; this redraws the visible rows without going through
             // notifyDataSetChanged.
             if (holder != null && holder.subject != null) {
                 bindHolder(holder, (NewsfeedItem) holder.subject);
             }
         }
     }
}
