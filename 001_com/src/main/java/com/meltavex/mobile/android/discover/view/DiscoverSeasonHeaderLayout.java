/*
 * Fills a three-slot podium with the top entries of a ranking, in one of two modes chosen by
 * source: 2 means a contribution list of PkContributeRankInfo items, and any other value means an
 * anchor list of PkAnchorRankInfo items. Views are looked up once after inflation. setRankList
 * then sets slot visibility by list size and, for each of the first three entries, writes the
 * level, level icon, rounded level background, avatar, name and a points figure shortened above
 * 10000. The icon and colour arrays are indexed by a level from getAnchorLevel or
 * getContributeLevel, minus one. Taps on a slot go through openProfile, and anchor mode also wires
 * follow buttons.
 */
package com.meltavex.mobile.android.discover.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.discover.PkAnchorRankInfo;
import com.meltavex.mobile.android.discover.PkContributeRankInfo;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.profile.ProfileIconUtils;
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity;
import com.meltavex.mobile.android.relation.RelationUtils;
import com.meltavex.mobile.android.statisticsLog.OpLog;

import java.util.List;

public class DiscoverSeasonHeaderLayout extends LinearLayout {

    private TextView firstLabel;
    private TextView secondLabel;
    private TextView thirdLabel;

    private TextView firstPoints;
    private TextView secondPoints;
    private TextView thirdPoints;

    private TextView firstScore;
    private TextView secondScore;
    private TextView thirdScore;

    private TextView firstName;
    private TextView secondName;
    private TextView thirdName;
    private TextView firstFollow;
    private TextView secondFollow;
    private TextView thirdFollow;

    private ImageView firstLevelIcon;
    private ImageView secondLevelIcon;
    private ImageView thirdLevelIcon;

    private RoundedImageView firstAvatar;
    private RoundedImageView secondAvatar;
    private RoundedImageView thirdAvatar;

    String[] sourceTags = new String[]{"3G_ANDROID_LIVENEWANCHOR"};

    private View firstLayout;
    private View secondLayout;
    private View thirdLayout;

    private View firstRankBg;
    private View secondRankBg;
    private View thirdRankBg;

    /**
     * Kept for openProfile, which starts the profile screen from it.
     */
    private Context context;

    /**
     * Background colours for anchor mode, indexed by getAnchorLevel minus one; the level functions
     * return 1 to 11, so indices 0 to 10 are read.
     */
    int[] popularityColors = new int[]{

            R.color.discover_popularity_first_level_background,
            R.color.discover_popularity_second_level_background,
            R.color.discover_popularity_third_level_background,
            R.color.discover_popularity_fourth_level_background,
            R.color.discover_popularity_fifth_level_background,
            R.color.discover_popularity_sixth_level_background,
            R.color.discover_popularity_seventh_level_background,
            R.color.discover_popularity_eightth_level_background,
            R.color.discover_popularity_nineth_level_background,
            R.color.discover_popularity_tenth_level_background,
            R.color.discover_popularity_eleventh_level_background,
            R.color.discover_popularity_twelve_level_background
    };


    /**
     * Background colours for contribution mode, indexed by getContributeLevel minus one; e.g. a
     * value of 60 gives level 4 and reads index 3.
     */
    private int[] liveLevelColors = new int[]{
            R.color.live_level_star_background,
            R.color.live_level_moon_background,
            R.color.live_level_sun1_background,
            R.color.live_level_sun2_background,
            R.color.live_level_sun3_background,
            R.color.live_level_crown1_background,
            R.color.live_level_crown2_background,
            R.color.live_level_crown3_background,
            R.color.live_level_crown4_background,
            R.color.live_level_crown5_background,
            R.color.discover_popularity_eleventh_level_background,
            R.color.discover_popularity_twelve_level_background
    };


    /**
     * Level icons for anchor mode, read at the same index as popularityColors so the icon and
     * background change together.
     */
    int[] wealthLevelIcons = new int[]{
            R.drawable.wealth_level_first_one,
            R.drawable.wealth_level_second_one,
            R.drawable.wealth_level_third_one,
            R.drawable.wealth_level_fourth_one,
            R.drawable.wealth_level_fourth_two,
            R.drawable.wealth_level_fourth_three,
            R.drawable.wealth_level_fifth_one,
            R.drawable.wealth_level_fifth_two,
            R.drawable.wealth_level_fifth_three,
            R.drawable.wealth_level_fifth_four,
            R.drawable.wealth_level_fifth_five,
            R.drawable.wealth_twelve
    };

    /**
     * Level icons for contribution mode, read at the same index as liveLevelColors.
     */
    private int[] levelIcons = new int[]{
            R.drawable.level_new_star,
            R.drawable.level_new_moon,
            R.drawable.level_new_sun1,
            R.drawable.level_new_sun2,
            R.drawable.level_new_sun3,
            R.drawable.level_new_crown1,
            R.drawable.level_new_crown2,
            R.drawable.level_new_crown3,
            R.drawable.level_new_crown4,
            R.drawable.level_new_crown5,
            R.drawable.level_new_crown6,
            R.drawable.level_new_crown7
    };


    /**
     * Each constructor stores the context for openProfile; the child views are not available until
     * onFinishInflate.
     */
    public DiscoverSeasonHeaderLayout(Context context) {
        super(context);
        this.context = context;
    }

    public DiscoverSeasonHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public DiscoverSeasonHeaderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Maps a charm value to a level from 1 to 11 by checking upper bounds in order, so the first
     * bound the score is below wins. For example, 45 fails < 26 and < 41, passes < 51, and gives
     * 3. Negative values give 1, and 100 or more gives 11.
     */
    private int getAnchorLevel(int score) {
        if (score < 26) {
            return 1;
        } else if (score < 41) {
            return 2;
        } else if (score < 51) {
            return 3;
        } else if (score < 61) {
            return 4;
        } else if (score < 71) {
            return 5;
        } else if (score < 81) {
            return 6;
        } else if (score < 86) {
            return 7;
        } else if (score < 91) {
            return 8;
        } else if (score < 96) {
            return 9;
        } else if (score < 100) {
            return 10;
        }
        return 11;
    }

    /**
     * Uses the same scheme with contribution bands: 60 is not below 59 but is below 68, so it
     * gives 4; 100 or more gives 11, which reads array index 10.
     */
    private int getContributeLevel(int score) {
        if (score < 26) {
            return 1;
        } else if (score < 51) {
            return 2;
        } else if (score < 59) {
            return 3;
        } else if (score < 68) {
            return 4;
        } else if (score < 76) {
            return 5;
        } else if (score < 82) {
            return 6;
        } else if (score < 88) {
            return 7;
        } else if (score < 93) {
            return 8;
        } else if (score < 97) {
            return 9;
        } else if (score < 100) {
            return 10;
        }
        return 11;
    }

    /**
     * Must run after inflation; ids with suffix 1, 2 and 3 feed the first, second and third fields
     * of each kind.
     */
    private void findViews() {
        firstScore = (TextView) findViewById(R.id.discover_new_season_pk_singleitem1);
        secondScore = (TextView) findViewById(R.id.discover_new_season_pk_singleitem2);
        thirdScore = (TextView) findViewById(R.id.discover_new_season_pk_singleitem3);
        firstLevelIcon = (ImageView) findViewById(R.id.dengji_icon1);
        secondLevelIcon = (ImageView) findViewById(R.id.dengji_icon2);
        thirdLevelIcon = (ImageView) findViewById(R.id.dengji_icon3);
        firstRankBg = findViewById(R.id.rank_layout1);
        secondRankBg = findViewById(R.id.rank_layout2);
        thirdRankBg = findViewById(R.id.rank_layout3);
        firstFollow = (TextView) findViewById(R.id.follow1);
        secondFollow = (TextView) findViewById(R.id.follow2);
        thirdFollow = (TextView) findViewById(R.id.follow3);
        firstLayout = findViewById(R.id.layout1);
        secondLayout = findViewById(R.id.layout2);
        thirdLayout = findViewById(R.id.layout3);
        firstAvatar = (RoundedImageView) findViewById(R.id.discover_onlinestar_singleitem_img1);
        thirdAvatar = (RoundedImageView) findViewById(R.id.discover_onlinestar_singleitem_img3);
        secondAvatar = (RoundedImageView) findViewById(R.id.discover_onlinestar_singleitem_img2);
        firstName = (TextView) findViewById(R.id.discover_onlinestar_singleitem_username1);
        secondName = (TextView) findViewById(R.id.discover_onlinestar_singleitem_username2);
        thirdName = (TextView) findViewById(R.id.discover_onlinestar_singleitem_username3);
        firstLabel = (TextView) findViewById(R.id.jifenshu1);
        secondLabel = (TextView) findViewById(R.id.jifenshu2);
        thirdLabel = (TextView) findViewById(R.id.jifenshu3);
        firstPoints = (TextView) findViewById(R.id.discover_seasonpk_jifen1);
        secondPoints = (TextView) findViewById(R.id.discover_seasonpk_jifen2);
        thirdPoints = (TextView) findViewById(R.id.discover_seasonpk_jifen3);
    }


    /**
     * 填充前三名的排行数据，source 为 2 时显示贡献榜
     * 排名第一的放在中间位置，第二名在左侧，第三名在右侧
     */
    public void setRankList(List rankInfoList, final int source) {
        // A null or empty list hides the whole header but keeps its space, since an INVISIBLE view
        // still takes part in layout.
        if (rankInfoList == null || rankInfoList.isEmpty()) {
            setVisibility(INVISIBLE);
            return;
        }
        setVisibility(VISIBLE);
        // The first entry goes to the second* views, so one entry shows only that slot, two
        // entries add the first* slot, and three or more show all; only indices 0 to 2 are filled
        // below.
        if (rankInfoList.size() == 1) {
            firstLayout.setVisibility(INVISIBLE);
            secondLayout.setVisibility(VISIBLE);
            thirdLayout.setVisibility(INVISIBLE);
        } else if (rankInfoList.size() == 2) {
            secondLayout.setVisibility(VISIBLE);
            firstLayout.setVisibility(VISIBLE);
            thirdLayout.setVisibility(INVISIBLE);
        } else {
            firstLayout.setVisibility(VISIBLE);
            secondLayout.setVisibility(VISIBLE);
            thirdLayout.setVisibility(VISIBLE);
        }
        // Source 2 hides the follow buttons and sets the star-value label; each item must be a
        // PkContributeRankInfo, or the cast throws ClassCastException.
        if (source == 2) {
            firstFollow.setVisibility(GONE);
            secondFollow.setVisibility(GONE);
            thirdFollow.setVisibility(GONE);
            firstLabel.setText("星光值");
            secondLabel.setText("星光值");
            thirdLabel.setText("星光值");
            // Texts and listeners are rewritten on each call; a slot hidden by a shorter list
            // keeps its earlier content and listener.
            for (int i = 0; i < rankInfoList.size(); i++) {
                // Declared final so the click listener can capture this entry.
                final PkContributeRankInfo rankInfo = (PkContributeRankInfo) rankInfoList.get(i);
                if (i == 0) {
                    secondLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openProfile(rankInfo.userId, rankInfo.name, 1);
                        }
                    });
                    // In this mode the level text shows userLevel, and the same value picks the
                    // icon and background through getContributeLevel.
                    secondScore.setText(String.valueOf(rankInfo.userLevel));
                    secondLevelIcon.setImageResource(levelIcons[getContributeLevel(rankInfo.userLevel) - 1]);
                    secondRankBg.setBackground(ProfileIconUtils.createRoundedBackgroundFromResource(liveLevelColors[getContributeLevel(rankInfo.userLevel) - 1]));
                    secondAvatar.loadImage(rankInfo.headUrl);
                    secondName.setText(rankInfo.name);
                    // Above 10000, the star count is shown in units of ten thousand with one
                    // decimal, e.g. 15300 becomes "1.5万"; exactly 10000 is still shown in full.
                    if (rankInfo.star > 10000) {
                        secondPoints.setText(String.format("%.1f", rankInfo.star / 10000.f) + "万");
                    } else {
                        secondPoints.setText(String.valueOf(rankInfo.star));
                    }


                } else if (i == 1) {
                    // The second entry fills the first* views.
                    firstLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openProfile(rankInfo.userId, rankInfo.name, 1);
                        }
                    });
                    firstScore.setText(String.valueOf(rankInfo.userLevel));
                    firstLevelIcon.setImageResource(levelIcons[getContributeLevel(rankInfo.userLevel) - 1]);
                    firstRankBg.setBackground(ProfileIconUtils.createRoundedBackgroundFromResource(liveLevelColors[getContributeLevel(rankInfo.userLevel) - 1]));
                    firstAvatar.loadImage(rankInfo.headUrl);
                    firstName.setText(rankInfo.name);
                    if (rankInfo.star > 10000) {
                        firstPoints.setText(String.format("%.1f", rankInfo.star / 10000.f) + "万");
                    } else {
                        firstPoints.setText(String.valueOf(rankInfo.star));
                    }


                } else if (i == 2) {
                    // The third entry fills the third* views.
                    thirdLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openProfile(rankInfo.userId, rankInfo.name, 1);
                        }
                    });
                    thirdScore.setText(String.valueOf(rankInfo.userLevel));
                    thirdLevelIcon.setImageResource(levelIcons[getContributeLevel(rankInfo.userLevel) - 1]);
                    thirdRankBg.setBackground(ProfileIconUtils.createRoundedBackgroundFromResource(liveLevelColors[getContributeLevel(rankInfo.userLevel) - 1]));
                    thirdAvatar.loadImage(rankInfo.headUrl);
                    thirdName.setText(rankInfo.name);
                    if (rankInfo.star > 10000) {
                        thirdPoints.setText(String.format("%.1f", rankInfo.star / 10000.f) + "万");
                    } else {
                        thirdPoints.setText(String.valueOf(rankInfo.star));
                    }
                }
            }
        } else {
            // Any source other than 2 shows the follow buttons and the points label, and expects
            // PkAnchorRankInfo items, or the cast throws ClassCastException.
            firstFollow.setVisibility(VISIBLE);
            secondFollow.setVisibility(VISIBLE);
            thirdFollow.setVisibility(VISIBLE);
            firstLabel.setText("积分");
            secondLabel.setText("积分");
            thirdLabel.setText("积分");
            for (int i = 0; i < rankInfoList.size(); i++) {
                final PkAnchorRankInfo rankInfo = (PkAnchorRankInfo) rankInfoList.get(i);
                if (i == 0) {
                    // The follow button passes the entry's user id to RelationUtils.watchSingle;
                    // its text is set from isFallow only when setRankList runs.
                    secondFollow.setOnClickListener(v -> {
                        RelationUtils.watchSingle(rankInfo.userId,
                                false, null);
                    });
                    // Slot taps go through onFirstClick, onSecondClick or onThirdClick, each of
                    // which calls openProfile with source 1.
                    secondLayout.setOnClickListener(v -> {
                        onFirstClick(rankInfo, v);
                    });
                    // Here the level text is the charm value, which also picks the wealth icon and
                    // popularity colour through getAnchorLevel.
                    secondScore.setText(String.valueOf(rankInfo.charm));
                    secondLevelIcon.setImageResource(wealthLevelIcons[getAnchorLevel(rankInfo.charm) - 1]);
                    secondRankBg.setBackground(ProfileIconUtils.createRoundedBackgroundFromResource(popularityColors[getAnchorLevel(rankInfo.charm) - 1]));
                    // isFallow picks both the label and the rounded background, so the two always
                    // match.
                    if (rankInfo.isFallow) {
                        secondFollow.setText("已关注");
                        secondFollow.setBackgroundResource(R.drawable.discover_season_pk_follow_nor_rounded_bg);
                    } else {
                        secondFollow.setText("关注");
                        secondFollow.setBackgroundResource(R.drawable.discover_season_pk_follow_rounded_bg);
                    }
                    secondAvatar.loadImage(rankInfo.headUrl);
                    secondName.setText(rankInfo.name);
                    // Unlike the contribution branch, the quotient is not rounded: 15300 shows as
                    // "1.53万" and 12345 as "1.2345万".
                    if (rankInfo.score > 10000) {
                        secondPoints.setText(rankInfo.score / 10000.f + "万");
                    } else {
                        secondPoints.setText(String.valueOf(rankInfo.score));
                    }


                } else if (i == 1) {
                    // Same wiring as the first entry, applied to the first* views.
                    firstFollow.setOnClickListener(v -> {
                        RelationUtils.watchSingle(rankInfo.userId,
                                false, null);
                    });
                    firstLayout.setOnClickListener(v -> {
                        onSecondClick(rankInfo, v);
                    });
                    firstScore.setText(String.valueOf(rankInfo.charm));
                    firstLevelIcon.setImageResource(wealthLevelIcons[getAnchorLevel(rankInfo.charm) - 1]);
                    firstRankBg.setBackground(ProfileIconUtils.createRoundedBackgroundFromResource(popularityColors[getAnchorLevel(rankInfo.charm) - 1]));
                    if (rankInfo.isFallow) {
                        firstFollow.setText("已关注");
                        firstFollow.setBackgroundResource(R.drawable.discover_season_pk_follow_nor_rounded_bg);
                    } else {
                        firstFollow.setText("关注");
                        firstFollow.setBackgroundResource(R.drawable.discover_season_pk_follow_rounded_bg);
                    }
                    firstAvatar.loadImage(rankInfo.headUrl);
                    firstName.setText(rankInfo.name);
                    if (rankInfo.score > 10000) {
                        firstPoints.setText(rankInfo.score / 10000.f + "万");
                    } else {
                        firstPoints.setText(String.valueOf(rankInfo.score));
                    }


                } else if (i == 2) {
                    // Same wiring again, applied to the third* views.
                    thirdFollow.setOnClickListener(v -> {
                        RelationUtils.watchSingle(rankInfo.userId,
                                false, null);
                    });
                    thirdLayout.setOnClickListener(v -> {
                        onThirdClick(rankInfo, v);
                    });
                    thirdScore.setText(String.valueOf(rankInfo.charm));
                    thirdLevelIcon.setImageResource(wealthLevelIcons[getAnchorLevel(rankInfo.charm) - 1]);
                    thirdRankBg.setBackground(ProfileIconUtils.createRoundedBackgroundFromResource(popularityColors[getAnchorLevel(rankInfo.charm) - 1]));
                    if (rankInfo.isFallow) {
                        thirdFollow.setText("已关注");
                        thirdFollow.setBackgroundResource(R.drawable.discover_season_pk_follow_nor_rounded_bg);
                    } else {
                        thirdFollow.setText("关注");
                        thirdFollow.setBackgroundResource(R.drawable.discover_season_pk_follow_rounded_bg);
                    }
                    thirdAvatar.loadImage(rankInfo.headUrl);
                    thirdName.setText(rankInfo.name);
                    if (rankInfo.score > 10000) {
                        thirdPoints.setText(rankInfo.score / 10000.f + "万");
                    } else {
                        thirdPoints.setText(String.valueOf(rankInfo.score));
                    }
                }
            }
        }
    }

    private void onThirdClick(PkAnchorRankInfo rankInfo, View v) {
        openProfile(rankInfo.userId, rankInfo.name, 1);
    }

    private void onSecondClick(PkAnchorRankInfo rankInfo, View v) {
        openProfile(rankInfo.userId, rankInfo.name, 1);
    }

    private void onFirstClick(PkAnchorRankInfo rankInfo, View v) {
        openProfile(rankInfo.userId, rankInfo.name, 1);
    }

    /**
     * Logs a fixed event, then starts PersonalIndexActivity with the user id as a string under
     * "uid"; a second event is sent only when source is 3.
     */
    private void openProfile(int userId, String userName, int source) {
        OpLog.create("Hc").setDescription("ONLINESTAR").send();
        Bundle bundle = new Bundle();
        bundle.putString("uid", String.valueOf(userId));
        PersonalIndexActivity.Companion.start(context, bundle);
        if (source == 3) {
            OpLog.create("Hc").setDescription("NEWANCHOR").send();
        }
    }

    /**
     * Child lookups happen here because inflated children exist only once inflation finishes;
     * calling setRankList before this point would meet null fields.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    public void release() {

    }


}
