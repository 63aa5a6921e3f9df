/*
 * Builds cached images off the main thread for a MultiImageManager. setData must supply parallel
 * lists of id strings and paths before execute; the background step passes each pair to the
 * owner's createCacheImage, then a completion message goes to the owner's handler if it is set.
 */
package com.meltavex.mobile.android.gallery;

import android.os.AsyncTask;
import android.os.Message;

import java.util.ArrayList;

public class MultiImageManager$ImageCompressThread extends
        AsyncTask<Void, Void, Void> {

    private ArrayList ids;
    private ArrayList paths;
    private MultiImageManager owner;

    public MultiImageManager$ImageCompressThread(
            MultiImageManager caller) {
        super();
        owner = caller;
    }
    
    private Void compressAll() {
        // Both lists are read at the same index, so paths needs at least ids.size() entries; a
        // non-numeric id string makes Integer.valueOf throw and ends the loop.
        for (int i = 0; i < ids.size(); i++) {
            String idStr = (String) ids.get(i);
            int id = Integer.valueOf(idStr);
            String path = (String) paths.get(i);
            owner.createCacheImage(id, path);
        }
        return null;
    }

    private void notifyFinished(Void result) {
        super.onPostExecute(result);
        // 通知主线程处理完成
        if (owner.handler != null) {
            Message message = Message.obtain();
            
            // 参数1为-1表示全部处理完成
            message.arg1 = -1;
            // This runs on the main thread after every image has been attempted. Failures were
            // already reported individually with arg1 = 0.
            owner.handler.sendMessage(message);
        }
    }

    /**
     * Stores the given lists themselves, so they should not change while the task runs.
     */
    public final void setData(ArrayList ids, ArrayList paths) {
        this.ids = ids;
        this.paths = paths;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return compressAll();
    }
    @Override
    protected void onPostExecute(Void result) {
        notifyFinished(result);
    }

}
