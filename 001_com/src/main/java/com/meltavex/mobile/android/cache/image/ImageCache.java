/*
 * Two-level bitmap cache that pairs an LRU memory store with a file store. Callers look up with
 * getMemory, then hasDisk and loadFromDisk, and store with putMemory and saveToDisk. Every
 * instance registers itself in a static list of weak references. The static clear() can then empty
 * the memory and disk parts of all live caches at once.
 */
package com.meltavex.mobile.android.cache.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meltavex.mobile.android.cache.file.FileCacheProvider;
import com.meltavex.mobile.android.cache.lru.LruCacheStrategy;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.util.ByteArrayBuffer;

/**
 * 缓存和读取图片的缓存类
 */
public class ImageCache {
	
	private LruCacheStrategy memoryCache;
	private FileCacheProvider fileCache;
	
	private String cacheKey;
	
	public static void onCacheStart(){
	}
	
	public static void onCacheStop(){
	}
	
	/** 已建的图片缓存, 供 clear 一并清空 */
	private static final java.util.List<java.lang.ref.WeakReference<ImageCache>> instances =
			new java.util.ArrayList<java.lang.ref.WeakReference<ImageCache>>();

	public ImageCache(LruCacheStrategy memoryCache, FileCacheProvider fileCache){
		this.memoryCache = memoryCache;
		this.fileCache = fileCache;
		// Registration locks the same list that clear() iterates. The weak references keep the
		// list from holding caches alive.
		synchronized (instances) {
			instances.add(new java.lang.ref.WeakReference<ImageCache>(this));
		}
	}

	/** 清空所有图片缓存的内存与磁盘部分 */
	public static void clear() {
		synchronized (instances) {
			java.util.Iterator<java.lang.ref.WeakReference<ImageCache>> it = instances.iterator();
			while (it.hasNext()) {
				ImageCache cache = it.next().get();
				// A cleared reference means the cache was garbage-collected. Its entry is removed
				// through the iterator, because removing it from the list during iteration would
				// throw ConcurrentModificationException.
				if (cache == null) {
					it.remove();
					continue;
				}
				cache.memoryCache.evictAll();
				// evicted values go to the soft table, so it is emptied too
				cache.memoryCache.rebuildMap();
				cache.clearDisk();
			}
		}
	}
	
	private void releaseMemory(){
		memoryCache.onStart();
	}
	
	/**
	 * 清空磁盘缓存
	 */
	private void clearDisk(){
		fileCache.clear();
	}
	
	public final void flushMemory(){
		memoryCache.onStop();
	}
	
	/**
	 * 在内存中缓存
	 * @param key
	 * @param bitmap
	 */
	final void putMemory(String key, Bitmap bitmap){
		memoryCache.put(key, bitmap);
	}
	
	/**
	 * 在磁盘中缓存，此方法不会判断是否已有缓存
	 * @param key
	 * @param buffer
	 */
	final void saveToDisk(String key, byte[] buffer){
		if(buffer == null)
			return;
		
		// The bytes go to a fresh path and reach commit, which binds the path to the key, only
		// after the whole buffer is written and flushed. If anything throws, the partial file is
		// deleted instead. A null stream skips the write.
		String filePath = fileCache.newFilePath();
		OutputStream out = fileCache.getOutputStream(filePath);
		if(out != null){
			try{
				out.write(buffer);
				out.flush();
				fileCache.commit(filePath, key);
			} catch (Exception e){
				fileCache.delete(filePath);
				e.printStackTrace();
			}
			finally{
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	
	/**
	 * 磁盘中是否已有此Key的缓存文件
	 * @param key
	 * @return
	 */
	final boolean hasDisk(String key){
		return fileCache.contains(key);
	}
	
	final Bitmap getMemory(String key){
		// This goes through getValue, so a miss may still return a bitmap recovered from the
		// soft-reference table.
		return (Bitmap)memoryCache.getValue(key);
	}
	
	final Bitmap loadFromDisk(String key){
		Bitmap bitmap = null;
		InputStream is = fileCache.getInputStream(key);
		if(is != null){
			// The file is read in 4096-byte chunks into a growable buffer and then decoded as one
			// array. The result stays null when no stream exists, when reading throws, when
			// allocation fails, or when BitmapFactory cannot decode the bytes.
			ByteArrayBuffer byteArrayBuffer = new ByteArrayBuffer(4096);
	        int current = 0;
	        
	        try{
	        	byte[] bytes = new byte[4096];
	        	while ((current = is.read(bytes)) != -1){
	              byteArrayBuffer.append(bytes, 0, current);
	            }
	        	bitmap = BitmapFactory.decodeByteArray(byteArrayBuffer.toByteArray(), 0, byteArrayBuffer.toByteArray().length);
	        } catch(Exception e){
	        	e.printStackTrace();
	        } catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
	        finally{
	        	try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
	        }
		}
        
		return bitmap;
	}
	
}
