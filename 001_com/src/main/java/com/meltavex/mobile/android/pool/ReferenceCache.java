/*
 * Caches bitmaps by string key through InnerReference objects that all share one ReferenceQueue,
 * so a bitmap can be reclaimed while its key stays in the map until cleanup. getBitmap reads the
 * referent and, when the key is absent or cleared, loads through notFoundHandler and stores the
 * result. put and removeStaleEntries run the same cleanup before any insert: first drop the key's
 * own cleared entry, then drain the queue and remove each polled entry whose bitmap reads null.
 */
package com.meltavex.mobile.android.pool;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.HashMap;

public class ReferenceCache
{

    /**
     * Raw map from key to InnerReference, presized to 1024 in the constructor.
     */
    private HashMap cache;
    private final ReferenceQueue referenceQueue = new ReferenceQueue();
    /**
     * Fixed to DefaultObjectNotFoundHandler whichever constructor runs, since the handler argument
     * is not assigned.
     */
    private final ObjectNotFoundHandler notFoundHandler = new DefaultObjectNotFoundHandler();

    public ReferenceCache()
    {
        this(null);
    }

    private ReferenceCache(ObjectNotFoundHandler handler)
    {
        cache = new HashMap(1024);
    }

    private Bitmap getBitmap(String s)
    {
        Bitmap bitmap;
        // A key mapped to a cleared reference gives null here, just like a missing key, so both
        // cases fall through to the handler.
        if(cache.containsKey(s))
            bitmap = (Bitmap)((InnerReference)cache.get(s)).get();
        else
            bitmap = null;
        if(bitmap == null)
        {
            if((bitmap = notFoundHandler.loadBitmap(s)) == null)
                bitmap = null;
            else
            {
                // Removing this key's cleared entry first is what lets the later containsKey check
                // insert a fresh reference for it.
                if(cache.containsKey(s) && (Bitmap)((InnerReference)cache.get(s)).get() == null)
                    cache.remove(s);
                // drop the entries whose bitmaps have already been collected
                while(true)
                {
                    Reference reference = referenceQueue.poll();
                    if(reference == null)
                        break;
                    // Only polled references that read null are removed, so a key re-put with a
                    // live bitmap is not dropped by an old queued entry.
                    if((Bitmap)reference.get() == null)
                        cache.remove(((InnerReference)reference).getKey());
                }
                // A live entry is never replaced: put("a", b2) while "a" still holds a live b1
                // keeps b1.
                if(!cache.containsKey(s))
                    cache.put(s, new InnerReference(s, bitmap, referenceQueue));
            }
        }
        return bitmap;
    }

    private void clear()
    {
        cache.clear();
        // Only requests a collection after the map is emptied.
        System.gc();
    }

    private void put(String s, Bitmap bitmap)
    {
        if(cache.containsKey(s) && (Bitmap)((InnerReference)cache.get(s)).get() == null)
            cache.remove(s);
        while(true)
        {
            Reference reference = referenceQueue.poll();
            if(reference == null)
                break;
            if((Bitmap)reference.get() == null)
                cache.remove(((InnerReference)reference).getKey());
        }
        if(!cache.containsKey(s))
            cache.put(s, new InnerReference(s, bitmap, referenceQueue));
    }

    private int size()
    {
        return cache.size();
    }

    /**
     * Same cleanup as put, but without inserting anything.
     */
    private void removeStaleEntries(String s)
    {
        if(cache.containsKey(s) && (Bitmap)((InnerReference)cache.get(s)).get() == null)
            cache.remove(s);
        while(true)
        {
            Reference reference = referenceQueue.poll();
            if(reference == null)
                return;
            if((Bitmap)reference.get() == null)
                cache.remove(((InnerReference)reference).getKey());
        }
    }
}
