/*
 * Builds the argument Bundle that LbsGroupInfoEditFragment reads in loadArguments. The constructor
 * takes the identity and text fields, and the setters add the cover list and the photo limits.
 * buildBundle then writes each value under the key loadArguments reads.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import android.os.Bundle;

import com.meltavex.mobile.android.lbsgroup.model.GroupCovPhotoModel;

import java.util.ArrayList;
import java.util.List;

public class LbsGroupInfoEditFragment$ParamsBuilder {
    ArrayList<GroupCovPhotoModel> coverPhotos;
    int maxNum;
    int maxPhotoCount;
    long id;
    String url;
    String name;
    String address;
    String intro;
    int type;

    public LbsGroupInfoEditFragment$ParamsBuilder(long id2, String url2, String name2, String address2, String intro2, int type2) {
        this.id = id2;
        this.url = url2;
        this.name = name2;
        this.address = address2;
        this.intro = intro2;
        this.type = type2;
    }

    public final Bundle buildBundle() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", this.id);
        bundle.putString("url", this.url);
        bundle.putString("name", this.name);
        bundle.putString("address", this.address);
        bundle.putString("intro", this.intro);
        bundle.putInt("type", this.type);
        // Without setCoverPhotos no cover key is written, and the fragment then starts from an
        // empty list.
        if (this.coverPhotos != null) {
            bundle.putSerializable("cover_photo_urls", this.coverPhotos);
        }
        // Limits that were never set are written as 0; with maxNum 0 the fragment shows no add
        // slot.
        bundle.putInt("max_num", this.maxNum);
        bundle.putInt("max_photo_count", this.maxPhotoCount);
        return bundle;
    }

    public final void setCoverPhotos(List<GroupCovPhotoModel> models) {
        this.coverPhotos = new ArrayList();
        this.coverPhotos.addAll(models);
    }

    public final void setMaxNum(int maxNum2) {
        this.maxNum = maxNum2;
    }

    public final void setMaxPhotoCount(int maxPhotoCount2) {
        this.maxPhotoCount = maxPhotoCount2;
    }
}
