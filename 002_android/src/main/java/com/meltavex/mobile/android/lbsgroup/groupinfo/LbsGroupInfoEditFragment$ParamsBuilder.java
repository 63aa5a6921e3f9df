/*
 * Collects the arguments that LbsGroupInfoEditFragment reads in readArguments and writes them into
 * a Bundle under the same keys. The constructor sets the required group fields, while cover photos
 * and the two photo limits come from optional setters. A limit that is never set is written as 0,
 * and a max_num of 0 means the grid shows no "+" tile.
 */
package com.meltavex.mobile.android.lbsgroup.groupinfo;

import android.os.Bundle;

import com.meltavex.mobile.android.lbsgroup.model.GroupCovPhotoModel;

import java.util.ArrayList;
import java.util.List;

public class LbsGroupInfoEditFragment$ParamsBuilder {
    long id;
    String url;
    String name;
    String address;
    String intro;
    int type;
    java.util.ArrayList<GroupCovPhotoModel> coverPhotos;
    int maxNum;
    int maxPhotoCount;

    public LbsGroupInfoEditFragment$ParamsBuilder(
            final long id,
            final String url,
            final String name,
            final String address,
            final String intro,
            final int type) {
        this.id = id;
        this.url = url;
        this.name = name;
        this.address = address;
        this.intro = intro;
        this.type = type;
    }

    public Bundle toBundle(){
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        bundle.putString("url", url);
        bundle.putString("name",name);
        bundle.putString("address",address);
        bundle.putString("intro", intro);
        bundle.putInt("type", type);
        // Without a setCoverPhotos call this key is absent, and the fragment then starts from an
        // empty grid.
        if(coverPhotos != null){
            bundle.putSerializable("cover_photo_urls", coverPhotos);
        }
        bundle.putInt("max_num", maxNum);
        bundle.putInt("max_photo_count", maxPhotoCount);
        return bundle;
    }

    public void setCoverPhotos(List<GroupCovPhotoModel> coverPhotos) {
        // The entries are copied into a new ArrayList, so later changes to the caller's list do
        // not reach the bundle; passing a null list throws.
        this.coverPhotos = new java.util.ArrayList<GroupCovPhotoModel>();
        this.coverPhotos.addAll(coverPhotos);
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setMaxPhotoCount(int maxPhotoCount) {
        this.maxPhotoCount = maxPhotoCount;
    }
}
