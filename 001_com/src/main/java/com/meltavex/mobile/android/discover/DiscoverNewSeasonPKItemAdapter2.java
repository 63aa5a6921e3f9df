/*
 * Binds PkAnchorRankInfo entries to list rows that show the rank, a rounded avatar, the name, a
 * charm badge, a score, a live marker and a follow button. The badge colour and icon come from
 * folding charm into one of eleven tiers and indexing the resource arrays with that tier minus
 * one. Tapping the follow button asks RelationUtils.watchSingle to follow the user. On success,
 * the entry is marked as followed and the button is restyled. Tapping anywhere else on the row
 * opens the user's profile. Rows are recycled through a Holder kept in the view tag, so every bind
 * resets all per-row state.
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
import com.meltavex.mobile.android.relation.IRelationCallback;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.relation.RelationUtils;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class DiscoverNewSeasonPKItemAdapter2 extends DisacovrNewSeasonPKItemBaseAdapter {
    private List<PkAnchorRankInfo> items = new ArrayList<>();
    private Context context;
    public LayoutInflater inflater;
    String tags[] = new String[] {"3G_ANDROID_LIVENEWANCHOR"};
    /**
     * Colour for each tier, read at levelIndex(charm) - 1, so only indices 0 to 10 are reached.
     */
    int levelColors[] = new int[] {
            R.color.discover_popularity_first_level_background,
            R.color.discover_popularity_second_level_background,
            R.color.discover_popularity_third_level_background,
            R.color.discover_popularity_fourth_level_background,
            R.color.discover_popularity_fifth_level_background,
            R.color.discover_popularity_sixth_level_background,//level 5
            R.color.discover_popularity_seventh_level_background,
            R.color.discover_popularity_eightth_level_background,
            R.color.discover_popularity_nineth_level_background,
            R.color.discover_popularity_tenth_level_background,//level 9
            R.color.discover_popularity_eleventh_level_background,
            R.color.discover_popularity_twelve_level_background
    };
    /**
     * Icon for each tier, in the same order as levelColors, so the two arrays must stay aligned.
     */
    int levelIcons[] = new int[] {
            R.drawable.wealth_level_first_one,
            R.drawable.wealth_level_second_one,
            R.drawable.wealth_level_third_one,
            R.drawable.wealth_level_fourth_one,
            R.drawable.wealth_level_fourth_two,
            R.drawable.wealth_level_fourth_three,//level 5
            R.drawable.wealth_level_fifth_one,
            R.drawable.wealth_level_fifth_two,
            R.drawable.wealth_level_fifth_three,
            R.drawable.wealth_level_fifth_four,//level 9
            R.drawable.wealth_level_fifth_five,
            R.drawable.wealth_twelve,
    };
    public DiscoverNewSeasonPKItemAdapter2(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Logs ONLINESTAR, then starts the profile screen with the id as a "uid" string. A second
     * NEWANCHOR event is logged only for userType 3.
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
     * A null argument keeps the current rows. Otherwise the list is cleared and refilled from the
     * argument. Elements must be PkAnchorRankInfo, because getView casts each one to that type.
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
            // The throwaway RelativeLayout only supplies a parent type for resolving the root's
            // layout attributes. With attachToRoot false, the row stays detached until the list
            // adds it.
            convertView = inflater.inflate(
                    R.layout.discover_new_season_pk_item2,
                    new RelativeLayout(context), false);
            holder = new Holder();
            holder.rankLayout = convertView.findViewById(R.id.rank_layout);
            holder.levelImage = (ImageView) convertView.findViewById(R.id.dengji_image);
            holder.levelText = (TextView) convertView.findViewById(R.id.dengji_text);
            holder.rankText = (TextView) convertView.findViewById(R.id.rank);
            holder.headView = (RoundedImageView) convertView.findViewById(R.id.headView);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.followText = (TextView) convertView.findViewById(R.id.follow);
            holder.livingImage = (ImageView) convertView.findViewById(R.id.living);
            holder.scoreText = (TextView) convertView.findViewById(R.id.scoreNo);
            holder.headView.setCornerRadius(DisplayUtil.dpToPx(35.0F));
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        PkAnchorRankInfo rankInfo = (PkAnchorRankInfo) getItem(position);
        holder.rankText.setText(String.valueOf(rankInfo.sortIndex));

        holder.headView.loadImage(rankInfo.headUrl);
        holder.nameText.setText(rankInfo.name);
        // Example: charm 65 is tier 5, which is index 4, and selects
        // discover_popularity_fifth_level_background and wealth_level_fourth_two.
        holder.rankLayout.setBackground(ProfileIconUtils.createRoundedBackgroundFromResource(levelColors[levelIndex(rankInfo.charm) - 1]));
        holder.levelImage.setImageResource(levelIcons[levelIndex(rankInfo.charm) - 1]);
        holder.levelText.setText(String.valueOf(rankInfo.charm));
        // A fresh listener on each bind captures this row's entry and holder, so the follow
        // request goes to the user currently shown.
        holder.followText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed result leaves both the entry and the button as they were.
                RelationUtils.watchSingle(rankInfo.userId, false, new IRelationCallback() {
                    @Override
                    public void onHandleRelation(boolean result, RelationStatus newStatus, JsonObject failReason) {
                        if (result) {
                            // Setting the flag on the entry makes every later bind of it,
                            // including into a recycled row, show the followed state.
                            rankInfo.isFallow = true;
                            // post queues the restyle on the button's UI thread, so it applies
                            // whichever thread delivers the callback.
                            holder.followText.post(new Runnable() {
                                @Override
                                public void run() {
                                    holder.followText.setText("已关注");
                                    holder.followText.setBackgroundResource(R.drawable.discover_season_pk_follow_nor_rounded_bg);
                                }
                            });
                        }
                    }
                });
            }
        });
        int score = rankInfo.score;
        // Above 10000, the score is divided by 10000 and printed as a plain float without
        // rounding. For example, 25000 shows "2.5 万" and 12345 shows "1.2345 万", while exactly
        // 10000 stays "10000".
        if (score > 10000) {
            holder.scoreText.setText(String.valueOf(rankInfo.score / 10000.0f) + " 万");
        } else {
            holder.scoreText.setText(String.valueOf(score));
        }
        // Both branches are needed because a recycled row keeps the marker state from the last
        // entry it showed. GONE also removes the marker's space from the layout.
        if (rankInfo.isLive) {
            holder.livingImage.setVisibility(View.VISIBLE);
        } else {
            holder.livingImage.setVisibility(View.GONE);
        }
        // The follow button's text and background are reset from isFallow on every bind, since a
        // recycled row may still carry another entry's state.
        if (rankInfo.isFallow) {
            holder.followText.setText("已关注");
            holder.followText.setBackgroundResource(R.drawable.discover_season_pk_follow_nor_rounded_bg);
        } else {
            holder.followText.setText("关注");
            holder.followText.setBackgroundResource(R.drawable.discover_season_pk_follow_rounded_bg);
        }

        // Replaced on each bind so that a recycled row opens the user it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserProfile(rankInfo.userId, rankInfo.name, 1);
            }
        });

        return convertView;
    }
    /**
     * Tiers: below 26 is 1, 26 to 40 is 2, 41 to 50 is 3, 51 to 60 is 4, 61 to 70 is 5, 71 to 80
     * is 6, 81 to 85 is 7, 86 to 90 is 8, 91 to 95 is 9, 96 to 99 is 10, and 100 or more is 11.
     * Negative values land in tier 1.
     */
    private int levelIndex(int charm) {
        if (charm < 26) {
            return 1;
        } else if (charm < 41) {
            return 2;
        } else if (charm < 51) {
            return 3;
        } else if (charm < 61) {
            return 4;
        } else if (charm < 71) {
            return 5;
        } else if (charm < 81) {
            return 6;
        }else if (charm < 86) {
            return 7;
        }else if (charm < 91) {
            return 8;
        }else if (charm < 96) {
            return 9;
        }else if (charm < 100) {
            return 10;
        }else{
            return 11;
        }
    }

    /**
     * Holds the views looked up once per inflated row and kept in its tag.
     */
    class Holder {
        TextView rankText;
        RoundedImageView headView;
        TextView nameText;
        TextView scoreText;
        TextView followText;
        ImageView livingImage;
        View rankLayout;
        ImageView levelImage;
        TextView levelText;
    }
}
