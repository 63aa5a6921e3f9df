/*
 * Keeps disPlayCurrentIndex, totalCount, the adapter and the counter label consistent with the
 * shrunken photoList, and finishes the activity when no photo remains.
 */
package com.meltavex.mobile.android.lbsgroup.album;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;

/**
 * Removes the deleted photo, then refreshes the pager and the "n of total" label, on the UI thread
 * after a successful delete.
 */
class DeletePhotoUpdater implements Runnable {
    private DeletePhotoResponse response;

    DeletePhotoUpdater(DeletePhotoResponse deletePhotoResponse) {
        this.response = deletePhotoResponse;
    }

    @Override // java.lang.Runnable
    public void run() {
        // disPlayCurrentIndex is an int, so this calls List.remove(int) by position, not
        // remove(Object).
        this.response.handler.activity.photoList.remove(this.response.handler.activity.disPlayCurrentIndex);
        // Clamps to the new last item: deleting index 4 of 5 leaves a size of 4, so the index
        // becomes 3.
        if (this.response.handler.activity.disPlayCurrentIndex >= this.response.handler.activity.photoList.size()) {
            this.response.handler.activity.disPlayCurrentIndex = this.response.handler.activity.photoList.size() - 1;
        }
        // the album is empty once the last photo is deleted
        if (this.response.handler.activity.disPlayCurrentIndex < 0) {
            Methods.showToast("删除成功,当前相册已为空", false);
            this.response.handler.activity.finish();
            return;
        }
        this.response.handler.activity.totalCount--;
        // The adapter must be notified after the removal so that the pager drops the stale page
        // before setCurrentItem moves to the clamped index.
        this.response.handler.activity.adapter.notifyDataSetChanged();
        this.response.handler.activity.viewPager.setCurrentItem(this.response.handler.activity.disPlayCurrentIndex);
        this.response.handler.activity.onConfigurationChanged(this.response.handler.activity.getResources().getConfiguration());
        // The label shows a 1-based position shifted by pageOffset: index 2 with pageOffset 10
        // shows 13 of totalCount.
        this.response.handler.activity.counterText.setText(this.response.handler.activity.activity.getString(R.string.photolist_locaphoto_index, new Object[]{Integer.valueOf(this.response.handler.activity.disPlayCurrentIndex + this.response.handler.activity.pageOffset + 1), Integer.valueOf(this.response.handler.activity.totalCount)}));
    }
}
