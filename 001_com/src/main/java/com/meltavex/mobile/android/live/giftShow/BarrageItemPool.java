/*
 * Keeps two soft-referenced free lists of BarrageItem, one for notice items and one for plain text
 * items, and hands items out and takes them back so their views are reused. init must run before
 * obtainItem has to build an item, because createViews uses the stored Context and inflater; init
 * also decodes the gift-count and socks bitmaps. release empties both lists and recycles the
 * bitmaps, after which getGiftBitmap and getSocksIcon return null.
 */
package com.meltavex.mobile.android.live.giftShow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.Log;

import java.lang.ref.SoftReference;
import java.util.concurrent.LinkedBlockingDeque;

public class BarrageItemPool {

    private LayoutInflater inflater;
    private Context context;
    private static final String TAG = BarrageItemPool.class.getSimpleName();

    /**
     * Soft references let the garbage collector reclaim pooled items under memory pressure; a
     * cleared reference is treated as a miss in obtainItem.
     */
    LinkedBlockingDeque<SoftReference<BarrageItem>> normalPool = new LinkedBlockingDeque<>();
    LinkedBlockingDeque<SoftReference<BarrageItem>> noticePool = new LinkedBlockingDeque<>();

    /**
     * Seven slots, filled by loadBitmaps in the same order that getGiftBitmap maps count values
     * onto them.
     */
    private Bitmap[] giftBitmaps = new Bitmap[7];
    private Bitmap socksIcon;

    /**
     * 加载礼物数量图标和圣诞袜子图标
     *
     * 释放操作在release方法中
     */
    private void loadBitmaps() {
        giftBitmaps[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.more_gifts_6);
        giftBitmaps[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.more_gifts_66);
        giftBitmaps[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.more_gifts_233);
        giftBitmaps[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.more_gifts_520);
        giftBitmaps[4] = BitmapFactory.decodeResource(context.getResources(), R.drawable.more_gifts_666);
        giftBitmaps[5] = BitmapFactory.decodeResource(context.getResources(), R.drawable.more_gifts_888);
        giftBitmaps[6] = BitmapFactory.decodeResource(context.getResources(), R.drawable.more_gifts_1314);


        socksIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.christmas_socks_icon);


    }


    /**
     * The item is reset before pooling so stale text or child views cannot show on reuse. isNotice
     * must match the kind the item was created as, because a plain item has no notice layout and a
     * notice item has no text view. Items are appended at the tail and obtainItem polls from the
     * head, so the oldest pooled item is reused first.
     */
    public void recycleItem(BarrageItem barrageItem, boolean isNotice) {
        if (barrageItem != null) {
            barrageItem.reset();
            if (isNotice) {
                noticePool.addLast(new java.lang.ref.SoftReference<>(barrageItem));
            } else if (normalPool != null) {
                normalPool.addLast(new java.lang.ref.SoftReference<>(barrageItem));
            }
        }
    }

    /**
     * Each recycled bitmap is set to null so that later lookups return null instead of a recycled
     * Bitmap.
     */
    public void recycleBitmaps() {

        for (int i = 0; i < giftBitmaps.length; i++) {
            if (giftBitmaps[i] != null && !giftBitmaps[i].isRecycled()) {
                giftBitmaps[i].recycle();
                giftBitmaps[i] = null;
            }
        }

        if (socksIcon!=null && !socksIcon.isRecycled()){
            socksIcon.recycle();
            socksIcon = null;
        }


    }

    public void release() {
        if (normalPool != null)
            normalPool.clear();
        if (noticePool != null)
            noticePool.clear();
        // recycle any Bitmap here
        recycleBitmaps();
    }

    /**
     * Takes the head of the matching list. If the list is empty or the referent was collected, a
     * new item with views of that kind is built instead. A polled reference whose referent is gone
     * is dropped, not put back.
     */
    public BarrageItem obtainItem(boolean isNotice) {
        BarrageItem item = null;
        SoftReference<BarrageItem> reference;
        if (isNotice) {
            reference = noticePool != null ? noticePool.pollFirst() : null;
        } else {
            reference = normalPool != null ? normalPool.pollFirst() : null;
        }
        if (reference != null && reference.get() != null) {
            item = reference.get();
        }
        if (item == null) {
            item = new BarrageItem();
            createViews(item, isNotice);
            Log.d(TAG, "未命中");
        } else {
            Log.d(TAG, "命中");
        }
        return item;
    }

    public Bitmap getSocksIcon() {
        return socksIcon;
    }

    /**
     * Only exact count values match. For example, 233 returns giftBitmaps[2], while any other
     * value, such as 100, returns null.
     */
    public Bitmap getGiftBitmap(int giftId) {

        Bitmap bitmap = null;

        if (giftId == 6)
            bitmap = giftBitmaps[0];
        else if (giftId == 66)
            bitmap = giftBitmaps[1];
        else if (giftId == 233)
            bitmap = giftBitmaps[2];
        else if (giftId == 520)
            bitmap = giftBitmaps[3];
        else if (giftId == 666)
            bitmap = giftBitmaps[4];
        else if (giftId == 888)
            bitmap = giftBitmaps[5];
        else if (giftId == 1314)
            bitmap = giftBitmaps[6];

        return bitmap;
    }



    public void init(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        loadBitmaps();
    }

    /**
     * A plain item gets a single-line TextView with scrolling movement plus a ScrollView. A notice
     * item gets the view with id main from a freshly inflated notice_show_item, inflated with no
     * parent.
     */
    public void createViews(BarrageItem item, boolean isNotice) {
        if (!isNotice) {
            item.views.textView = new TextView(context);
            item.views.textView.setSingleLine(true);
            item.views.textView.setHorizontalScrollBarEnabled(true);
            item.views.textView.setMovementMethod(ScrollingMovementMethod.getInstance());
            item.views.scrollView = new ScrollView(context);
        } else {
            View view = inflater.inflate(R.layout.notice_show_item,null);
            item.noticeViews.layout = view.findViewById(R.id.main);
        }
    }
}
