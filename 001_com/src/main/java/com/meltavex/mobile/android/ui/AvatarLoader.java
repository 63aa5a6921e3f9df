package com.meltavex.mobile.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.ui.chat.ChatContact;
import com.meltavex.mobile.android.ui.comment.Comment;
import com.meltavex.mobile.android.ui.friends.FriendItem;

/**
 * Avatar loading for list adapters. Bitmaps come from ImagePool's memory and disk cache; a miss
 * starts a download that refreshes the given adapter when it arrives. While a list flings the
 * scroll listener clears loadEnabled, and no download is started until it is set again.
 */
public class AvatarLoader {

    public boolean scrollEnabled = true;
    public boolean loadEnabled = true;

    private Context context;
    private BaseAdapter adapter;

    public AvatarLoader(Context context) {
        this.context = context;
    }

    public AvatarLoader(Context context, BaseAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    public Bitmap getCached(String url) {
        return getCachedBitmap(url);
    }

    public Bitmap getBitmap(String url) {
        return getCachedBitmap(url);
    }

    /**
     * Starts the download of url; the adapter is refreshed once the bitmap is cached.
     */
    public void load(String url, BaseAdapter target) {
        if (!loadEnabled || url == null || url.length() == 0) {
            return;
        }
        ImagePool.loadUrlForAdapter(url, target != null ? target : adapter);
    }

    public void loadAvatar(String url, BaseAdapter target) {
        load(url, target);
    }

    /**
     * Loads the head image of a user by id, cached under ImageLoader.buildAvatarUrl(userId).
     */
    public void loadAvatar(long userId, BaseAdapter target) {
        if (!loadEnabled) {
            return;
        }
        ImagePool.loadAdapterImage(userId, target != null ? target : adapter);
    }

    /**
     * Loads the head image of a chat contact; the list is redrawn when it arrives.
     */
    public void loadAvatar(ChatContact contact, ListView listView) {
        if (!loadEnabled || contact == null || contact.getHeadUrl() == null || contact.getHeadUrl().length() == 0) {
            return;
        }
        ImagePool.loadUrlIntoList(contact.getHeadUrl(), listView);
    }

    /**
     * Loads the avatar of a comment's author; the list is redrawn when it arrives.
     */
    public void load(Comment comment, ListView listView) {
        if (!loadEnabled || comment == null || comment.getAvatarUrl() == null || comment.getAvatarUrl().length() == 0) {
            return;
        }
        ImagePool.loadUrlIntoList(comment.getAvatarUrl(), listView);
    }

    /**
     * Loads the avatar of a friend row; the list is redrawn when it arrives.
     */
    public void load(FriendItem item, ListView listView) {
        if (!loadEnabled || item == null || item.getAvatarUrl() == null || item.getAvatarUrl().length() == 0) {
            return;
        }
        ImagePool.loadUrlIntoList(item.getAvatarUrl(), listView);
    }

    public static Bitmap getCachedBitmap(String key) {
        if (key == null || key.length() == 0) {
            return null;
        }
        return ImagePool.getCachedBitmap(key);
    }

    public static boolean isCached(String key) {
        return getCachedBitmap(key) != null;
    }

    /**
     * The avatar shape: a square crop of the bitmap with rounded corners.
     */
    public static Bitmap toAvatar(Bitmap bitmap) {
        return roundCorners(bitmap, 0.1f);
    }

    public static Bitmap toRound(Bitmap bitmap) {
        return roundCorners(bitmap, 0.5f);
    }

    public static Bitmap roundBitmap(Bitmap bitmap) {
        return roundCorners(bitmap, 0.5f);
    }

    /**
     * Crops the centre square and rounds its corners; ratio is the corner radius as a share of the
     * side (0.5 gives a circle). A null or recycled bitmap comes back as it is.
     */
    private static Bitmap roundCorners(Bitmap bitmap, float ratio) {
        if (bitmap == null || bitmap.isRecycled()) {
            return bitmap;
        }
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        if (side <= 0) {
            return bitmap;
        }
        Bitmap output = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        RectF dst = new RectF(0, 0, side, side);
        float radius = side * ratio;
        canvas.drawRoundRect(dst, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        int left = (bitmap.getWidth() - side) / 2;
        int top = (bitmap.getHeight() - side) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + side, top + side), new Rect(0, 0, side, side), paint);
        return output;
    }
}
