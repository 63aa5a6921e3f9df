/*
 * Keeps a list of chat message models that need repeated redrawing, and redraws each of them every
 * 300 ms through the given Handler while the list is non-empty. enqueue adds a model and posts
 * this runnable if it is not already scheduled; run redraws every pending model and reposts itself
 * with a 300 ms delay. dequeue removes a model and cancels the posted callback once the list is
 * empty. The scheduled flag is shared by enqueue, dequeue, run and stop. The remaining public
 * methods pass straight to enqueue or dequeue, and appendMessages draws one last frame first.
 */
package com.meltavex.mobile.android.chat.utils;

import android.os.Handler;

import com.meltavex.mobile.android.chat.ChatMessageModel;

import java.util.LinkedList;
import java.util.List;

public class ChatUpdateViewsRunnable implements Runnable{
	
	/**
	 * Models redrawn on each tick; enqueue checks contains first, so adding the same model twice
	 * keeps a single entry.
	 */
	private List<ChatMessageModel> pendingModels = new LinkedList<ChatMessageModel>();
	private Handler mHandler = null;
	/**
	 * Set when enqueue posts, and cleared when the list empties or stop is called; enqueue posts
	 * only while it is false.
	 */
	private boolean scheduled = false;
	
	public ChatUpdateViewsRunnable(Handler mHandler){
		this.mHandler = mHandler;
	}

	public final void enqueue(ChatMessageModel model) {
        if (!pendingModels.contains(model)) {
            pendingModels.add(model);
        }
        if (!scheduled) {
            scheduled = true;
            // Posted with no delay, so the first redraw comes on the handler's next turn rather
            // than after 300 ms.
            mHandler.post(ChatUpdateViewsRunnable.this);
        }
    }

    public final void dequeue(ChatMessageModel model) {
        pendingModels.remove(model);
        // Only an empty list cancels the posted callback; while other models remain, the 300 ms
        // loop keeps running for them.
        if (pendingModels.size() == 0) {
            scheduled = false;
            mHandler.removeCallbacks(ChatUpdateViewsRunnable.this);
        }
    }

    /** 开始(发送/下载/播放)时加入，随后每300ms重绘一次 */
    public final void addModel(ChatMessageModel model) {
        enqueue(model);
    }

    public final void prependMessages(ChatMessageModel model) {
        enqueue(model);
    }

    public final void onStartPlay(ChatMessageModel model) {
        enqueue(model);
    }

    public final void removeModel(ChatMessageModel model) {
        dequeue(model);
    }

    /** Same as prependMessages */
    public final void prependMessage(ChatMessageModel model) {
        prependMessages(model);
    }

    /** Same as appendMessages */
    public final void appendMessage(ChatMessageModel model) {
        appendMessages(model);
    }

    /** 结束时再重绘一次最终状态，然后不再刷新 */
    public final void appendMessages(ChatMessageModel model) {
        // Drawn before dequeue so the final state is painted even though this model leaves the
        // loop.
        model.notifyRedraw(0, 0);
        dequeue(model);
    }

	@Override
	public void run() {
		 // A run that was posted before stop still fires; this check makes it return without
		 // redrawing or reposting.
		 if (!scheduled) {
	            return;
	        }

	        for (ChatMessageModel model : pendingModels) {
	            model.notifyRedraw(0, 0);
	       }

	        if (pendingModels.size() == 0) {
	            // Leaving the flag false lets the next enqueue post the runnable again.
	            scheduled = false;
	        } else {
	            mHandler.postDelayed(ChatUpdateViewsRunnable.this, 300);
	        }
	}
	
	/**
	 * run checks scheduled before doing anything and only reposts itself
	 * while it is true, so clearing scheduled here stops it.
	 */
    public final void stop()
    {        	 
    	 pendingModels.clear();
         scheduled = false;
    }

}
