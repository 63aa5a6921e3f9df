/*
 * Keeps tag changes on photos in step in two ways. Static methods edit the photo tag data of
 * matching feed items in a given event list. The singleton instance forwards added or removed tags
 * to listeners held by weak references. addListener drops cleared references before each
 * registration, and the notify methods skip any listener already collected.
 */
package com.meltavex.mobile.android.photo.tag;

import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.model.PhotoTagItem;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 承载照片标签的更新情况，如添加标签，删除标签等
 *
 */
public class PhotoTagUpdater {

	private static PhotoTagUpdater instance;

	/**
	 * Weak references let a listener be collected without unregistering. referenceQueue receives
	 * each cleared reference so that removeClearedReferences can drop it.
	 */
	private ArrayList<WeakReference<onTagUpdateListener>> listeners = null;
	private ReferenceQueue<onTagUpdateListener> referenceQueue = null;

	/**
	 * The defaults chain, so an implementer may override any one level. onTagsAdded calls
	 * onTagAdded; onCommentTagRemoved calls onTagRemoved, which calls onTagsDeleted. The last ones
	 * in each chain do nothing.
	 */
	public interface onTagUpdateListener {

		default void onTagsAdded(long photoId, CommentTag... tags) {
			onTagAdded(photoId, tags);
		}

		default void onCommentTagRemoved(long commentId) {
			onTagRemoved(commentId);
		}

		/** 另一种写法的回调: 照片加了标签 */
		default void onTagAdded(long photoId, CommentTag... tags) {
		}

		/** 另一种写法的回调: 评论标签被删除 */
		default void onTagRemoved(long commentId) {
			onTagsDeleted(commentId);
		}

		/** 另一种写法的回调: 评论标签被删除 */
		default void onTagsDeleted(long commentId) {
		}
	}

	public static PhotoTagUpdater getInstance() {
		if (instance == null) {
			instance = new PhotoTagUpdater();
		}
		return instance;
	}

	private PhotoTagUpdater() {
		listeners = new ArrayList<WeakReference<onTagUpdateListener>>();
		referenceQueue = new ReferenceQueue<onTagUpdateListener>();
	}

	public static void addTags(List<NewsfeedEvent> events, long photoId,
			CommentTag... tags) {
		if (events == null || events.isEmpty() || photoId == 0 || tags == null) {
			return;
		}
		NewsfeedItem newsfeedItem = null;
		PhotoTagItem photoTagItem = null;
		// Only the first feed item of type 701, 708 or 709 whose first media id equals photoId is
		// updated; the loop stops there.
		for (NewsfeedEvent e : events) {
			newsfeedItem = e.getFeedItem();
			if ((newsfeedItem.getType() == 701 || newsfeedItem
					.getType() == 708)
					&& newsfeedItem.getMediaIds()[0] == photoId) {
				photoTagItem = newsfeedItem.getPhotoTagItem();
				if (null == photoTagItem) {
					photoTagItem = new PhotoTagItem();
					newsfeedItem.setPhotoTagItem(photoTagItem);
				}
				// tagCount grows by the number of tags: 2 existing plus 3 added gives 5.
				photoTagItem.tagCount += tags.length;
				if (photoTagItem.commentTags == null) {
					photoTagItem.commentTags = new ArrayList<CommentTag>();
				}
				photoTagItem.commentTags.addAll(Arrays.asList(tags));
				photoTagItem.tagEnabled = true;
				break;
			}else if(newsfeedItem.getType() == 709
					&& newsfeedItem.getMediaIds()[0] == photoId){
				photoTagItem = newsfeedItem.getPhotoTagItem();
				if (null == photoTagItem) {
					photoTagItem = new PhotoTagItem();
					newsfeedItem.setPhotoTagItem(photoTagItem);
				}
				photoTagItem.tagCount += tags.length;
				if (photoTagItem.commentTags == null) {
					photoTagItem.commentTags = new ArrayList<CommentTag>();
				}
				photoTagItem.commentTags.addAll(Arrays.asList(tags));
				photoTagItem.tagEnabled = true;
				break;
			}
		}
	}

	/**
	 * Removes only the first comment tag with this commentId across all photo feed items, and
	 * decrements that item's tagCount. notEnd ends the outer loop after the removal.
	 */
	public static void removeCommentTag(List<NewsfeedEvent> events,
			long commentId) {
		if (events == null || events.isEmpty()) {
			return;
		}
		boolean notEnd = false;
		NewsfeedItem newsfeedItem = null;
		PhotoTagItem photoTagItem = null;
		for (NewsfeedEvent e : events) {
			newsfeedItem = e.getFeedItem();
			if (newsfeedItem.getType() == 701
					|| newsfeedItem.getType() == 708
					|| newsfeedItem.getType() == 709) {
				photoTagItem = newsfeedItem.getPhotoTagItem();
				if (null != photoTagItem && photoTagItem.commentTags != null) {
					Iterator<CommentTag> it = photoTagItem.commentTags
							.iterator();
					CommentTag tag = null;
					while (it.hasNext()) {
						tag = it.next();
						if (null != tag && tag.commentId == commentId) {
							notEnd = true;
							it.remove();
							photoTagItem.tagCount--;
							photoTagItem.tagEnabled = true;
							break;
						}
					}
				} else {
					continue;
				}
			} else {
				continue;
			}
			if (notEnd) {
				break;
			}
		}
	}

	/** Same as removeCommentTag: the tag of that comment goes from the first item holding it. */
	public static void removeTags(List<NewsfeedEvent> events, long commentId) {
		removeCommentTag(events, commentId);
	}

	/** Same as removeTags. */
	public static void deleteTags(List<NewsfeedEvent> events, long commentId) {
		removeTags(events, commentId);
	}

	private <T> void removeClearedReferences(
			List<? extends Reference<T>> list,
			ReferenceQueue<T> referenceQueue) {
		// Reference does not override equals, so remove drops exactly the queued WeakReference
		// object.
		Reference<? extends T> ref = referenceQueue.poll();
		while (ref != null) {
			list.remove(ref);
			ref = referenceQueue.poll();
		}
	}

	/**
	 * Cleared references stay in the list until the next addListener; until then they are only
	 * skipped here.
	 */
	public void notifyTagsAdded(long photoId, CommentTag... tags) {
		for (WeakReference<PhotoTagUpdater.onTagUpdateListener> ref : this.listeners) {
			if (ref != null && ref.get() != null) {
				ref.get().onTagsAdded(photoId, tags);
			}
		}
	}

	public void notifyCommentTagRemoved(long commentId) {
		for (WeakReference<PhotoTagUpdater.onTagUpdateListener> ref : this.listeners) {
			if (ref != null && ref.get() != null) {
				ref.get().onCommentTagRemoved(commentId);
			}
		}
	}

	/**
	 * There is no duplicate check: adding the same listener twice stores two references, and it is
	 * notified twice per event.
	 */
	public void addListener(PhotoTagUpdater.onTagUpdateListener listener) {
		removeClearedReferences(this.listeners, this.referenceQueue);
		this.listeners
				.add(new WeakReference<PhotoTagUpdater.onTagUpdateListener>(
						listener, referenceQueue));
	}

}
