/*
 * Handles taps on the thumbnail strip in multi-photo mode. A tap past the last photo opens the
 * gallery to pick more; it passes the photos already chosen and caps the pick count at the room
 * left. A tap on another photo saves the current one and switches to it. A tap on the current
 * photo does nothing.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.content.Intent;
import android.view.View;

import com.meltavex.mobile.android.friends.at.view.AdapterView;
import com.meltavex.mobile.android.friends.at.view.AdapterView.OnItemClickListener;
import com.meltavex.mobile.android.gallery.GalleryActivity;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;

import java.util.ArrayList;

class PhotoEditActivity$3 implements AdapterView.OnItemClickListener
{
    private PhotoEditActivity activity;

    PhotoEditActivity$3(PhotoEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int postion, long l)
    {
        new StringBuilder("mPhotoThumbListView onItemClick mCurIndex = ").append(activity.currentIndex).append(" position = ").append(postion);
        /**
		 * 跳转到添加更多图片的页面
		 */
        if (postion >= activity.photoList.size())
        {
            Intent intent = new Intent(activity, GalleryActivity.class);
            intent.putExtra("request_code", 1003);
            intent.putExtra("upload_from", 25);

            // The gallery gets the edited photos and the previously selected ones together, so it
            // can show all of them as chosen.
            ArrayList<PhotoInfoModel> selectedListTmp = new ArrayList<PhotoInfoModel>(activity.photoList);

            selectedListTmp.addAll(activity.selectedPhotoList);

            intent.putExtra("selected_photo_info_list", selectedListTmp);

            // 去掉加标签的环节，所有的添加进来都不用加标签
            intent.putExtra("need_photo_effect", false);
            intent.putExtra("need_photo_tag", false);
            // 录像的视频不用显示
            intent.putExtra("show_video", false);
            intent.putExtra("show_camera", activity.fromVideo == true ? false : true);
            // Room left, e.g. maxCount 9 with 4 photos in the list lets the gallery return at most
            // 5.
            intent.putExtra("max_count", activity.maxCount - activity.photoList.size());

            intent.putExtra("gallery_filter_mode", 2);
            activity.putTransferValue("gallery_pick_from", "photo_batch_edit");

            // The request code matches REQUEST_GALLERY, so the activity's onActivityResult appends
            // the picked photos and switches to the first of them.
            activity.startActivityForResult(intent, 1003);
            return;
        }

        if (activity.currentIndex == postion) return;

        // 显示当前点击图片进行编辑
        activity.switchToIndex(postion);
    }
}
