package com.meltavex.mobile.android.lbsgroup.groupinfo;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;

import com.meltavex.mobile.android.lbsgroup.model.GroupCovPhotoModel;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** The group info edit screen's arguments, built from a group and its cover photos as the server sends them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, manifest = Config.NONE)
public class GroupInfoEditParamsTest {

    @Test
    public void builderPutsGroupAndCoversIntoArguments() {
        GroupCovPhotoModel cover = new GroupCovPhotoModel();
        cover.parseFromJson((JsonObject) JsonParser.parse("{\"owner_id\": 42, \"photo_id\": 9000000001,"
                + " \"tiny_url\": \"http://img/t.jpg\", \"main_url\": \"http://img/m.jpg\", \"large_url\": \"http://img/l.jpg\"}"));

        LbsGroupInfoEditFragment$ParamsBuilder builder = new LbsGroupInfoEditFragment$ParamsBuilder(
                77L, "http://img/head.jpg", "Hikers", "West Lake", "Weekend walks", 2);
        builder.setCoverPhotos(Arrays.asList(cover));
        builder.setMaxNum(500);
        builder.setMaxPhotoCount(6);
        Bundle args = builder.toBundle();

        assertEquals(77L, args.getLong("id"));
        assertEquals("http://img/head.jpg", args.getString("url"));
        assertEquals("Hikers", args.getString("name"));
        assertEquals("West Lake", args.getString("address"));
        assertEquals("Weekend walks", args.getString("intro"));
        assertEquals(2, args.getInt("type"));
        assertEquals(500, args.getInt("max_num"));
        assertEquals(6, args.getInt("max_photo_count"));
        ArrayList<GroupCovPhotoModel> covers = (ArrayList<GroupCovPhotoModel>) args.getSerializable("cover_photo_urls");
        assertEquals(1, covers.size());
        assertEquals(9000000001L, covers.get(0).photoId);
        assertEquals("http://img/m.jpg", covers.get(0).mainUrl);
    }
}
