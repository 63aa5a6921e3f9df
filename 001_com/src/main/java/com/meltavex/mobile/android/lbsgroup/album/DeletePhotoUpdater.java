package com.meltavex.mobile.android.lbsgroup.album;

import com.meltavex.mobile.android.R;

/**
 * Refreshes the pager and the "n of total" label on the UI thread after a successful delete.
 */
class DeletePhotoUpdater implements Runnable {
    private DeletePhotoResponse response;

    DeletePhotoUpdater(DeletePhotoResponse deletePhotoResponse) {
        this.response = deletePhotoResponse;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.response.handler.activity.totalCount--;
        this.response.handler.activity.adapter.notifyDataSetChanged();
        this.response.handler.activity.viewPager.setCurrentItem(this.response.handler.activity.disPlayCurrentIndex);
        this.response.handler.activity.onConfigurationChanged(this.response.handler.activity.getResources().getConfiguration());
        // The label position is 1-based and shifted by indexOffset. For example, index 0 with
        // offset 10 shows 11.
        this.response.handler.activity.counterText.setText(this.response.handler.activity.activity.getString(R.string.photolist_locaphoto_index, new Object[]{Integer.valueOf(this.response.handler.activity.disPlayCurrentIndex + this.response.handler.activity.pageOffset + 1), Integer.valueOf(this.response.handler.activity.totalCount)}));
    }
}
