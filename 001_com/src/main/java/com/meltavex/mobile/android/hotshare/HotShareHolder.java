/*
 * Binds one hot-share event to an inflated list row and keeps that row's child views and popup
 * menu so the row can be reused. The constructor inflates the layout and looks up each child. It
 * also wires one listener that holds a QuickAction to both the menu button and its layout, and
 * resetMenu later swaps a new QuickAction into that listener. bind fills the row from a
 * HotShareEvent: it hides each optional view, shows it only when the event has data, then picks
 * the text, photo or thumbnail area by event type. The static loadEventImages asks ImagePool for
 * the images that bind reads when they are not yet cached.
 */
package com.meltavex.mobile.android.hotshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.RenrenListView;
import com.meltavex.mobile.android.ui.SuiteHelper$Holder;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ActionItem;
import com.meltavex.mobile.android.view.QuickAction;

/**
 * Listview item holder
 */
public class HotShareHolder extends SuiteHelper$Holder {
    View itemView;

    ImageView avatarView;
    private TextView descriptionView;
    private ImageButton menuButton;
    private LinearLayout menuLayout;

    private TextView titleView;
    private TextView countView;

    private ImageView photoView;
    private LinearLayout thumbLayout;
    private ImageView thumbView;
    private TextView messageView;
    private ImageView typeIcon;
    private ListView listView;

    /**
     * Set in the constructor and replaced by initMenu and resetMenu; it is anchored on menuButton.
     */
    QuickAction quickAction = null;
    /**
     * One instance serves both menuButton and menuLayout, so swapping its QuickAction changes what
     * both react to.
     */
    private HotShareHolder$OnMenuOnclick menuClickListener = null;

    ActionItem firstAction;
    ActionItem secondAction;

    private String cachedUrl;

    /**
     * Inflating with a null root returns itemView unattached to any parent. The given list view is
     * kept for image loads started by loadImageUrl.
     */
    public HotShareHolder(Context context, ListView listView) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemView = inflater.inflate(2130903078, null);

        avatarView = (ImageView) itemView.findViewById(R.id.avatar);
        descriptionView = (TextView) itemView.findViewById(R.id.description);
        menuButton = (ImageButton) itemView.findViewById(R.id.operation_menu);
        menuLayout = (LinearLayout) itemView.findViewById(R.id.operation_layout);
        titleView = (TextView) itemView.findViewById(R.id.title);
        countView = (TextView) itemView.findViewById(R.id.read_count);
        photoView = (ImageView) itemView.findViewById(R.id.photo);
        thumbView = (ImageView) itemView.findViewById(R.id.thumb);
        messageView = (TextView) itemView.findViewById(R.id.message);
        thumbLayout = (LinearLayout) itemView.findViewById(R.id.thumb_layout);
        typeIcon = (ImageView) itemView.findViewById(R.id.news_icon);

        this.listView = listView;

        quickAction = new QuickAction(menuButton);

        firstAction = new ActionItem(VarComponent.getResources().getDrawable(2130837653));
        firstAction.setTitle(Variables.context.getResources()
                .getString(2131100035));
        secondAction = new ActionItem(VarComponent.getResources().getDrawable(2130837652));
        secondAction.setTitle(VarComponent.getResources().getString(
                2131100046));

        // The listener gets both this holder and the QuickAction, and it is the same object later
        // updated by resetMenu.
        menuClickListener = new HotShareHolder$OnMenuOnclick(this, quickAction);

        menuButton.setOnClickListener(menuClickListener);
        menuLayout.setOnClickListener(menuClickListener);
    }

    /**
     * Shows v only for a non-empty url, sizes it in pixels from the type and ImagePool's density
     * level, then shows the cached bitmap or clears the image. It starts no download. For a null
     * or empty url the view stays GONE, and its size and image are left as they were.
     */
    private void bindImage(ImageView v, String url, int type, boolean forceReload) {
        int density = ImagePool.getDensityLevel();
        v.setVisibility(View.GONE);

        if (url != null && url.length() != 0) {
            v.setVisibility(View.VISIBLE);
            // The cast assumes v sits in a FrameLayout; any other parent type would throw
            // ClassCastException here.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();

            // Type 8 starts at 120x120. Density 1 gives 160x160, density 2 or 3 gives 240x240,
            // density 4 gives 320x300, and any other density keeps 120x120.
            if (type == 8) {
                lp.width = 120;
                lp.height = 120;

                if (density == 1) {
                    lp.width = 160;
                    lp.height = 160;
                } else if (density == 2
                        || density == 3) {
                    lp.width = 240;
                    lp.height = 240;
                } else if (density == 4) {
                    lp.width = 320;
                    lp.height = 300;
                }
            } else if (type == 10) {
                lp.width = 100;
                lp.height = 80;

                if (density == 2) {
                    lp.width = 240;
                    lp.height = 192;
                } else if (density == 3) {
                    lp.width = 240;
                    lp.height = 192;
                } else if (density == 4) {
                    lp.width = 320;
                    lp.height = 240;
                }
            }

            v.setTag(url);

            // Only the cache is read. Clearing the drawable on a miss keeps a reused row from
            // showing the previous event's picture.
            Bitmap bitmap = ImagePool.getBitmap(url);
            if (bitmap != null) {
                v.setImageBitmap(bitmap);
            } else {
                v.setImageDrawable(null);
            }
        }
    }

    /**
     * Same cache lookup as the end of bindImage, but on a miss with forceReload true it asks
     * ImagePool to load the url, passing listView.
     */
    private void loadImageUrl(ImageView v, String url, boolean forceReload) {
        v.setTag(url);

        Bitmap bitmap = ImagePool.getBitmap(url);
        if (bitmap != null) {
            v.setImageBitmap(bitmap);
        } else {
            v.setImageDrawable(null);
            if (forceReload) {
                ImagePool.loadBitmap(url, listView);
            }
        }
    }

    /**
     * Requests the head image through the adapter only when the url is non-null and not already in
     * the head cache. A null event throws NullPointerException.
     */
    private static void prefetchImage(final HotShareEvent e, final BaseAdapter a) {
        String url = e.getHeadUrl();
        if (url != null && ImagePool.getHeadBitmap(url) == null) {
            ImagePool.loadHeadBitmap(url, a);
        }
    }

    /**
     * Returns at once if any argument is null. The head image is requested with the adapter, while
     * the photo or thumbnail is requested with the list view. Type 1 and unknown types request no
     * second image.
     */
    public static void loadEventImages(final HotShareEvent e, final BaseAdapter a, final RenrenListView listView) {
        if (e == null || a == null || listView == null) {
            return;
        }

        String url = e.getHeadUrl();
        if (url != null && ImagePool.getHeadBitmap(url) == null) {
            ImagePool.loadHeadBitmap(url, a);
        }

        switch (e.getType()) {
        case 1:
            break;
        // Type 8 rows show the full photo, so bigImage is true; type 10 rows show the thumbnail.
        case 8:
            loadImageForEvent(e, a, listView, true);
            break;
        case 10:
            loadImageForEvent(e, a, listView, false);
            break;
        default:
            break;
        }
    }

    /**
     * bigImage chooses getPhotoUrl over getThumbUrl. No load is started when the url is null or
     * its bitmap is already in the cache.
     */
    private static void loadImageForEvent(final HotShareEvent e, final BaseAdapter a, final RenrenListView listView,
            final boolean bigImage) {
        if (e == null || a == null || listView == null) {
            return;
        }
        String url;
        if (bigImage) {
            url = e.getPhotoUrl();
        } else {
            url = e.getThumbUrl();
        }
        if (url != null && ImagePool.getBitmap(url) == null) {
            ImagePool.loadBitmap(url, listView);
        }
    }

    /**
     * Builds the same menu items and listener as the constructor, replacing the ones the holder
     * already has.
     */
    private void initMenu() {
        quickAction = new QuickAction(menuButton);

        firstAction = new ActionItem(VarComponent.getResources().getDrawable(2130837653));
        firstAction.setTitle(Variables.context.getResources()
                .getString(2131100035));
        secondAction = new ActionItem(VarComponent.getResources().getDrawable(2130837652));
        secondAction.setTitle(VarComponent.getResources().getString(
                2131100046));

        menuClickListener = new HotShareHolder$OnMenuOnclick(this, quickAction);

        menuButton.setOnClickListener(menuClickListener);
        menuLayout.setOnClickListener(menuClickListener);
    }

    /**
     * Uses the same type values as bind: 1 shows the message, 8 the photo and 10 the thumbnail.
     * Any other type changes nothing.
     */
    private void updateTypeView(HotShareEvent event) {
        switch (event.getType()) {
        case 1:
            bindTextType(event);
            break;

        case 8:
            bindPhotoType(event);
            break;

        case 10:
            bindThumbType(event);
            break;

        default:
            break;
        }
    }

    private void hideMenu() {
        quickAction.dismiss();
    }

    /**
     * Hidden when the event has no head url. Otherwise it shows the cached head image, or the
     * shared default head bitmap when the real one is not cached.
     */
    private void bindAvatar(HotShareEvent event) {
        avatarView.setVisibility(View.GONE);
        String url = event.getHeadUrl();
        if (url != null) {
            Bitmap bitmap = ImagePool.getHeadBitmap(url);
            if (bitmap != null) {
                avatarView.setImageBitmap(ImagePool.toHeadBitmap(bitmap));
            } else {
                if (Variables.defaultHeadBitmap != null) {
                    avatarView.setImageBitmap(ImagePool.toHeadBitmap(Variables.defaultHeadBitmap));
                }
            }
            avatarView.setVisibility(View.VISIBLE);
        }
    }

    private void bindTitle(HotShareEvent event) {
        titleView.setVisibility(View.GONE);
        String title = event.getTitle();
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
            titleView.setOnClickListener(event.getTitleClickListener());
        }
    }

    private void bindDescription(HotShareEvent event) {
        descriptionView.setVisibility(View.GONE);
        String description = event.getDescription();
        if (!TextUtils.isEmpty(description)) {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(description);
            descriptionView
                    .setTextColor(VarComponent.getResources().getColor(2131361798));
        }
    }

    private void bindCount(HotShareEvent event) {
        countView.setVisibility(View.GONE);
        String count = String.valueOf(event.getReadCount());
        if (!TextUtils.isEmpty(count)) {
            countView.setVisibility(View.VISIBLE);
            countView.setText(count);
        }
    }

    private void bindMessage(HotShareEvent event) {
        messageView.setVisibility(View.GONE);
        String message = event.getMessage();
        if (!TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
    }

    private void bindTextType(HotShareEvent event) {
        typeIcon.setImageResource(2130837913);
        thumbLayout.setVisibility(View.GONE);
        photoView.setVisibility(View.GONE);
        messageView.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.GONE);

        String message = event.getMessage();
        if (!TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
    }

    /**
     * The thumbnail goes into thumbView inside thumbLayout, and bindImage sizes it by type 10.
     */
    private void bindThumbType(HotShareEvent event) {
        typeIcon.setImageResource(2130837949);
        thumbLayout.setVisibility(View.VISIBLE);
        photoView.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
        bindImage(thumbView, event.getThumbUrl(), event.getType(), false);
    }

    private void bindPhotoType(HotShareEvent event) {
        typeIcon.setImageResource(2130837925);
        thumbLayout.setVisibility(View.GONE);
        photoView.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.GONE);
        bindImage(photoView, event.getPhotoUrl(), event.getType(), false);
    }

    /**
     * Anchors a fresh QuickAction on the menu button and points the existing listener at it, so
     * both the button and its layout use the new one. It relies on the listener the constructor
     * created, and it also shows the menu button again.
     */
    public synchronized final void resetMenu() {
        quickAction = new QuickAction(menuButton);
        menuClickListener.setQuickAction(quickAction);

        menuButton.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing for a null event. Each section hides its view before checking the event. When a
     * reused holder gets an event that lacks a field, the previous event's content therefore stays
     * hidden.
     */
    public final void bind(HotShareEvent event) {
        if (event == null) {
            return;
        }
        // Avatar
        avatarView.setVisibility(View.GONE);
        String url = event.getHeadUrl();
        if (url != null) {
            // A cached head image is converted with toHeadBitmap before display, and the default
            // head bitmap is converted the same way.
            Bitmap bitmap = ImagePool.getHeadBitmap(url);
            if (bitmap != null) {
                avatarView.setImageBitmap(ImagePool.toHeadBitmap(bitmap));
            } else {
                if (Variables.defaultHeadBitmap != null) {
                    avatarView.setImageBitmap(ImagePool.toHeadBitmap(Variables.defaultHeadBitmap));
                }
            }
            avatarView.setVisibility(View.VISIBLE);
        }
        
        descriptionView.setVisibility(View.GONE);
        String description = event.getDescription();
        if (!TextUtils.isEmpty(description)) {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(description);
            // The text color is set on each bind that shows a description.
            descriptionView.setTextColor(VarComponent.getResources().getColor(2131361798));
        }

        // Title
        titleView.setVisibility(View.GONE);
        String title = event.getTitle();
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
            // The title click listener comes from the event, and it is attached only when the
            // title is non-empty.
            titleView.setOnClickListener(event.getTitleClickListener());
        }
        // read count
        countView.setVisibility(View.GONE);
        // The read count is turned into text with String.valueOf before display.
        String count = String.valueOf(event.getReadCount());
        if (!TextUtils.isEmpty(count)) {
            countView.setVisibility(View.VISIBLE);
            countView.setText(count);
        }
        // The type decides which of the message, photo or thumbnail areas is shown. Other types
        // leave the type icon and those areas as the previous bind set them.
        switch (event.getType()) {
        case 1:
            typeIcon.setImageResource(2130837913);
            thumbLayout.setVisibility(View.GONE);
            photoView.setVisibility(View.GONE);
            messageView.setVisibility(View.VISIBLE);
            messageView.setVisibility(View.GONE);

            String message = event.getMessage();
            if (!TextUtils.isEmpty(message)) {
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(message);
            }

            break;

        case 8:
            typeIcon.setImageResource(2130837925);
            thumbLayout.setVisibility(View.GONE);
            photoView.setVisibility(View.VISIBLE);
            messageView.setVisibility(View.GONE);
            // Images here are only read from the cache; loadEventImages is what requests missing
            // ones.
            bindImage(photoView, event.getPhotoUrl(), event.getType(), false);
            break;

        case 10:
            typeIcon.setImageResource(2130837949);
            thumbLayout.setVisibility(View.VISIBLE);
            photoView.setVisibility(View.GONE);
            messageView.setVisibility(View.GONE);
            bindImage(thumbView, event.getThumbUrl(), event.getType(), false);
            break;

        default:
            break;
        }
    }
}
