/*
 * Plain holder for the views of one group ranking row: the root view, avatar, icon, and text views
 * for name, description, fans, score and rank. It has no behaviour of its own; the byte-argument
 * constructor is the package-visible way to create it.
 */
package com.meltavex.mobile.android.live.fansgroup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

class FansGroupManager$GroupRankingListAdapter$GroupRankingHolder {
    public RoundedImageView avatar;
    public TextView fansText;
    public TextView groupDesc;
    public TextView groupName;
    public View rootView;
    public TextView scoreText;
    public TextView rankText;
    public ImageView icon;
    private FansGroupManager$GroupRankingListAdapter adapter;

    private FansGroupManager$GroupRankingListAdapter$GroupRankingHolder(FansGroupManager$GroupRankingListAdapter adapter) {
    }

    FansGroupManager$GroupRankingListAdapter$GroupRankingHolder(FansGroupManager$GroupRankingListAdapter adapter, byte ignored) {
        this(adapter);
    }
}
