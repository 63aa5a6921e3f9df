/*
 * Binds PkContributeRankInfo entries to list rows that show the rank number, a rounded avatar, the
 * name, a level badge and a score. levelIndex folds userLevel into one of eleven tiers, and that
 * tier minus one indexes the two resource arrays to pick the badge's background colour and icon.
 * setItems replaces the whole item list, and rows are recycled through a Holder kept in each
 * view's tag. Tapping a row logs an event and opens that user's profile page.
 */
package com.meltavex.mobile.android.discover;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.profile.ProfileIconUtils;
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class DiscoverNewSeasonPKItemAdapter extends DisacovrNewSeasonPKItemBaseAdapter {
    private List<PkContributeRankInfo> items = new ArrayList<>();
    private Context context;
    public LayoutInflater inflater;
    /**
     * Background colour for each tier, read at levelIndex(...) - 1. levelIndex returns 1 to 11, so
     * only indices 0 to 10 are reached.
     */
    private int[] levelColors = new int[] {
            R.color.live_level_star_background,
            R.color.live_level_moon_background,
            R.color.live_level_sun1_background,
            R.color.live_level_sun2_background,
            R.color.live_level_sun3_background,
            R.color.live_level_crown1_background,
            R.color.live_level_crown2_background,
            R.color.live_level_crown3_background,
            R.color.live_level_crown4_background,
            R.color.live_level_crown5_background,//level 9
            R.color.discover_popularity_eleventh_level_background,
            R.color.discover_popularity_twelve_level_background
    };
    /**
     * Badge icon for each tier, indexed the same way as levelColors, so the two arrays must keep
     * the same tier order.
     */
    private int[] levelIcons = new int[] {
            R.drawable.level_new_star,
            R.drawable.level_new_moon,
            R.drawable.level_new_sun1,
            R.drawable.level_new_sun2,
            R.drawable.level_new_sun3,
            R.drawable.level_new_crown1,
            R.drawable.level_new_crown2,
            R.drawable.level_new_crown3,
            R.drawable.level_new_crown4,
            R.drawable.level_new_crown5,//level 9
            R.drawable.level_new_crown6,//level 10
            R.drawable.level_new_crown7//level 11
    };
    public DiscoverNewSeasonPKItemAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Always logs an ONLINESTAR event, then starts the profile screen with the user id passed as a
     * string under "uid". A second NEWANCHOR event is logged only when userType is 3.
     */
    private void openUserProfile(int destuid, String name, int userType) {
        OpLog.create("Hc").setData("ONLINESTAR").submit();
        Bundle bundle = new Bundle();
        bundle.putString("uid", String.valueOf(destuid));

        PersonalIndexActivity.Companion.start(context, bundle);
        if (userType == 3) {
            OpLog.create("Hc").setData("NEWANCHOR").submit();
        }
    }

    /**
     * A null argument leaves the current rows unchanged. Otherwise the old rows are dropped and
     * the new elements are copied into this adapter's own list. The raw List is unchecked, so
     * every element must be a PkContributeRankInfo or the cast in getView fails.
     */
    @Override
    public void setItems(List items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // Inflating against a throwaway RelativeLayout with attachToRoot false lets the row
            // root's layout attributes be resolved without attaching the row to any parent.
            convertView = inflater.inflate(
                    R.layout.discover_new_season_pk_item,
                    new RelativeLayout(context), false);
            holder = new Holder();
            holder.rankText = (TextView) convertView.findViewById(R.id.rank);
            holder.headView = (RoundedImageView) convertView.findViewById(R.id.headView);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.rankLayout = convertView.findViewById(R.id.rank_layout);
            holder.levelImage = (ImageView) convertView.findViewById(R.id.dengji_image);
            holder.levelText = (TextView) convertView.findViewById(R.id.dengji_text);
            holder.scoreText = (TextView) convertView.findViewById(R.id.jifen);
            // The 35dp corner radius is set once per inflated row, and recycled rows keep it.
            holder.headView.setCornerRadius(DisplayUtil.dpToPx(35.0F));
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        PkContributeRankInfo rankInfo = (PkContributeRankInfo) getItem(position);
        holder.rankText.setText(String.valueOf(rankInfo.sortIndex));

        holder.headView.loadImage(rankInfo.headUrl);

        holder.nameText.setText(rankInfo.name);

        // Example: userLevel 60 falls in tier 4, so index 3 selects live_level_sun2_background and
        // level_new_sun2.
        holder.rankLayout.setBackground(ProfileIconUtils.createRoundedBackgroundFromResource(levelColors[levelIndex(rankInfo.userLevel) - 1]));
        holder.levelImage.setImageResource(levelIcons[levelIndex(rankInfo.userLevel) - 1]);
        holder.levelText.setText(String.valueOf(rankInfo.userLevel));

        int score = rankInfo.star;
        // Only scores above 10000 are shortened. 25000 becomes 2.5, which is formatted with one
        // decimal and shown as "2.5万", while a score of exactly 10000 stays "10000".
        if (score > 10000) {
            holder.scoreText.setText(String.format("%.1f", (rankInfo.star / 10000.0f))  + "万");
        } else {
            holder.scoreText.setText(String.valueOf(score));
        }
        // The listener is replaced on every bind so that a recycled row opens the user it now
        // shows. Passing userType 1 means only the ONLINESTAR event is logged.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserProfile(rankInfo.userId, rankInfo.name, 1);
            }
        });

        return convertView;
    }
    /**
     * Tiers: below 26 is 1, 26 to 50 is 2, 51 to 58 is 3, 59 to 67 is 4, 68 to 75 is 5, 76 to 81
     * is 6, 82 to 87 is 7, 88 to 92 is 8, 93 to 96 is 9, 97 to 99 is 10, and 100 or more is 11.
     * Negative levels fall into tier 1.
     */
    private int levelIndex(int userLevel) {
        if (userLevel < 26) {
            return 1;
        } else if (userLevel < 51) {
            return 2;
        } else if (userLevel < 59) {
            return 3;
        } else if (userLevel < 68) {
            return 4;
        } else if (userLevel < 76) {
            return 5;
        } else if (userLevel < 82) {
            return 6;
        }else if (userLevel < 88) {
            return 7;
        }else if (userLevel < 93) {
            return 8;
        }else if (userLevel < 97) {
            return 9;
        }else if (userLevel < 100) {
            return 10;
        }else{
            return 11;
        }
    }

    /**
     * Holds the view references found once per inflated row and stored in its tag, so rebinding a
     * row skips findViewById.
     */
    class Holder {
        RoundedImageView headView;
        TextView rankText;
        TextView nameText;
        TextView scoreText;
        View rankLayout;
        ImageView levelImage;
        TextView levelText;

    }
}
