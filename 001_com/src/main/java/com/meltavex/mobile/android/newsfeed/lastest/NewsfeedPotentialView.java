/*
 * Shows up to four hosts in a two-column grid of square tiles, each with a cover, an avatar, a
 * badge and text views. The constructor inflates one layout, keeps references to the four sets of
 * child views and sizes every cover and image container to the same square side. setData uses the
 * list length to decide which slots stay visible, which keep their space while hidden and which
 * collapse. It also wires each shown slot's container to the live screen and its item layout to
 * the profile screen, passing ids through Long view tags. The more button animates when tapped,
 * but only after setData has attached its listener and a change listener has been set.
 */
package com.meltavex.mobile.android.newsfeed.lastest;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.LiveVideoActivity;
import com.meltavex.mobile.android.profile.oct.ProfileFragment2016;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.util.List;

/**
 * Each slot view is held in its own numbered field (0 to 3), and setData addresses them by index
 * in separate branches. Adding a slot therefore means a new field in every group, new lookups in
 * the constructor and initView, and a new branch in setData.
 */
public class NewsfeedPotentialView extends LinearLayout {

    /**
     * Context the layout was inflated with; the click listeners pass it on when opening the live
     * and profile screens.
     */
    Context mContext;
    /**
     * Set through setClickListener and may stay null, in which case tapping the more button does
     * nothing.
     */
    OnChangeClickListener changeListener;

    private final int spacing = Methods.dipToPx(3);
    /**
     * The screen width minus three gaps, split into two squares across, using integer division.
     * For example, with a 1080 px portrait width and a 9 px spacing: (1080 - 27) / 2 = 526 px per
     * side.
     */
    private final int itemSize = (Variables.screenWidthForPortrait - spacing * 3) / 2;

    /**
     * Root of the inflated layout; every slot lookup goes through it.
     */
    private View contentView;

    /**
     * Square cover images, one per slot; index n in every field group below belongs to the same
     * host slot.
     */
    private AutoAttachRecyclingImageView coverImage0;
    private AutoAttachRecyclingImageView coverImage1;
    private AutoAttachRecyclingImageView coverImage2;
    private AutoAttachRecyclingImageView coverImage3;

    /**
     * Layouts over each cover; setData hides the one in every filled slot.
     */
    private RelativeLayout coverLayout0;
    private RelativeLayout coverLayout1;
    private RelativeLayout coverLayout2;
    private RelativeLayout coverLayout3;

    private ImageView liveIcon0;
    private ImageView liveIcon1;
    private ImageView liveIcon2;
    private ImageView liveIcon3;

    private TextView titleText0;
    private TextView titleText1;
    private TextView titleText2;
    private TextView titleText3;

    private TextView subtitleText0;
    private TextView subtitleText1;
    private TextView subtitleText2;
    private TextView subtitleText3;

    private RoundedImageView avatar0;
    private RoundedImageView avatar1;
    private RoundedImageView avatar2;
    private RoundedImageView avatar3;

    private ImageView badgeIcon0;
    private ImageView badgeIcon1;
    private ImageView badgeIcon2;
    private ImageView badgeIcon3;

    private TextView userName0;
    private TextView userName1;
    private TextView userName2;
    private TextView userName3;

    /**
     * Per-slot layouts that open the profile screen when tapped; setData switches them between
     * VISIBLE, INVISIBLE and GONE according to the list length.
     */
    private LinearLayout itemLayout0;
    private LinearLayout itemLayout1;
    private LinearLayout itemLayout2;
    private LinearLayout itemLayout3;

    /**
     * Square containers around the covers that open the live screen when tapped; their size is set
     * to itemSize at construction.
     */
    private RelativeLayout itemContainer0;
    private RelativeLayout itemContainer1;
    private RelativeLayout itemContainer2;
    private RelativeLayout itemContainer3;

    TextView moreButton;
    /**
     * Loaded once at construction and replayed on the more button on each tap.
     */
    Animation refreshAnimation;

    private List<PotentialHostItem> hostItems;

    /**
     * Instances created in code pass null attributes down the chain, so all setup happens in the
     * three-argument constructor.
     */
    public NewsfeedPotentialView(Context context) {
        this(context, null);
    }

    public NewsfeedPotentialView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated and added before any lookup, because every findViewById below
     * searches contentView.
     */
    public NewsfeedPotentialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // Inflated with a null parent, so the layout root's own params are not applied; addView
        // then gives it default params from this LinearLayout.
        this.contentView = View.inflate(mContext, R.layout.newsfeed_potential_view, null);
        addView(contentView);
        coverImage0 = (AutoAttachRecyclingImageView) contentView.findViewById(R.id.cover_image0);
        coverImage1 = (AutoAttachRecyclingImageView) contentView.findViewById(R.id.cover_image1);
        coverImage2 = (AutoAttachRecyclingImageView) contentView.findViewById(R.id.cover_image2);
        coverImage3 = (AutoAttachRecyclingImageView) contentView.findViewById(R.id.cover_image3);

        // A single params object is set on all four covers, so a later change made through one
        // cover's getLayoutParams also reaches the other three.
        RelativeLayout.LayoutParams coverImageLayoutParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        coverImageLayoutParam.width = itemSize;
        coverImageLayoutParam.height = itemSize;

        coverImage0.setLayoutParams(coverImageLayoutParam);
        coverImage1.setLayoutParams(coverImageLayoutParam);
        coverImage2.setLayoutParams(coverImageLayoutParam);
        coverImage3.setLayoutParams(coverImageLayoutParam);

        coverLayout0 = (RelativeLayout) contentView.findViewById(R.id.cover_layout0);
        coverLayout1 = (RelativeLayout) contentView.findViewById(R.id.cover_layout1);
        coverLayout2 = (RelativeLayout) contentView.findViewById(R.id.cover_layout2);
        coverLayout3 = (RelativeLayout) contentView.findViewById(R.id.cover_layout3);

        liveIcon0 = (ImageView) contentView.findViewById(R.id.cover_live_icon0);
        liveIcon1 = (ImageView) contentView.findViewById(R.id.cover_live_icon1);
        liveIcon2 = (ImageView) contentView.findViewById(R.id.cover_live_icon2);
        liveIcon3 = (ImageView) contentView.findViewById(R.id.cover_live_icon3);

        titleText0 = (TextView) contentView.findViewById(R.id.title_text0);
        titleText1 = (TextView) contentView.findViewById(R.id.title_text1);
        titleText2 = (TextView) contentView.findViewById(R.id.title_text2);
        titleText3 = (TextView) contentView.findViewById(R.id.title_text3);

        subtitleText0 = (TextView) contentView.findViewById(R.id.subtitle_text0);
        subtitleText1 = (TextView) contentView.findViewById(R.id.subtitle_text1);
        subtitleText2 = (TextView) contentView.findViewById(R.id.subtitle_text2);
        subtitleText3 = (TextView) contentView.findViewById(R.id.subtitle_text3);

        avatar0 = (RoundedImageView) contentView.findViewById(R.id.potential_avatar0);
        avatar1 = (RoundedImageView) contentView.findViewById(R.id.potential_avatar1);
        avatar2 = (RoundedImageView) contentView.findViewById(R.id.potential_avatar2);
        avatar3 = (RoundedImageView) contentView.findViewById(R.id.potential_avatar3);

        badgeIcon0 = (ImageView) contentView.findViewById(R.id.potential_avatar_v0);
        badgeIcon1 = (ImageView) contentView.findViewById(R.id.potential_avatar_v1);
        badgeIcon2 = (ImageView) contentView.findViewById(R.id.potential_avatar_v2);
        badgeIcon3 = (ImageView) contentView.findViewById(R.id.potential_avatar_v3);

        userName0 = (TextView) contentView.findViewById(R.id.potential_host_user_name0);
        userName1 = (TextView) contentView.findViewById(R.id.potential_host_user_name1);
        userName2 = (TextView) contentView.findViewById(R.id.potential_host_user_name2);
        userName3 = (TextView) contentView.findViewById(R.id.potential_host_user_name3);

        itemLayout0 = (LinearLayout) contentView.findViewById(R.id.potential_host_item_layout0);
        itemLayout1 = (LinearLayout) contentView.findViewById(R.id.potential_host_item_layout1);
        itemLayout2 = (LinearLayout) contentView.findViewById(R.id.potential_host_item_layout2);
        itemLayout3 = (LinearLayout) contentView.findViewById(R.id.potential_host_item_layout3);

        itemContainer0 = (RelativeLayout) contentView.findViewById(R.id.potential_host_image_container0);
        itemContainer1 = (RelativeLayout) contentView.findViewById(R.id.potential_host_image_container1);
        itemContainer2 = (RelativeLayout) contentView.findViewById(R.id.potential_host_image_container2);
        itemContainer3 = (RelativeLayout) contentView.findViewById(R.id.potential_host_image_container3);

        // LayoutParams here resolves to LinearLayout.LayoutParams because this class extends
        // LinearLayout; one instance is again shared by all four containers.
        LinearLayout.LayoutParams itemContainerLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        itemContainerLayoutParams.width = itemSize;
        itemContainerLayoutParams.height = itemSize;
        itemContainer0.setLayoutParams(itemContainerLayoutParams);
        itemContainer1.setLayoutParams(itemContainerLayoutParams);
        itemContainer2.setLayoutParams(itemContainerLayoutParams);
        itemContainer3.setLayoutParams(itemContainerLayoutParams);
        moreButton = (TextView) contentView.findViewById(R.id.more_button);
        refreshAnimation = AnimationUtils.loadAnimation(getContext(),
                R.anim.newsfeed_lastest_potential_more_button_anim);
    }

    /**
     * Repeats the constructor's inflation and lookups. Each call adds one more inflated copy of
     * the layout as a child and rebinds every field to that newest copy.
     */
    private void initView() {
        this.contentView = View.inflate(mContext, R.layout.newsfeed_potential_view, null);
        addView(contentView);
        coverImage0 = (AutoAttachRecyclingImageView) contentView.findViewById(R.id.cover_image0);
        coverImage1 = (AutoAttachRecyclingImageView) contentView.findViewById(R.id.cover_image1);
        coverImage2 = (AutoAttachRecyclingImageView) contentView.findViewById(R.id.cover_image2);
        coverImage3 = (AutoAttachRecyclingImageView) contentView.findViewById(R.id.cover_image3);

        RelativeLayout.LayoutParams coverImageLayoutParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        coverImageLayoutParam.width = itemSize;
        coverImageLayoutParam.height = itemSize;

        coverImage0.setLayoutParams(coverImageLayoutParam);
        coverImage1.setLayoutParams(coverImageLayoutParam);
        coverImage2.setLayoutParams(coverImageLayoutParam);
        coverImage3.setLayoutParams(coverImageLayoutParam);

        coverLayout0 = (RelativeLayout) contentView.findViewById(R.id.cover_layout0);
        coverLayout1 = (RelativeLayout) contentView.findViewById(R.id.cover_layout1);
        coverLayout2 = (RelativeLayout) contentView.findViewById(R.id.cover_layout2);
        coverLayout3 = (RelativeLayout) contentView.findViewById(R.id.cover_layout3);

        liveIcon0 = (ImageView) contentView.findViewById(R.id.cover_live_icon0);
        liveIcon1 = (ImageView) contentView.findViewById(R.id.cover_live_icon1);
        liveIcon2 = (ImageView) contentView.findViewById(R.id.cover_live_icon2);
        liveIcon3 = (ImageView) contentView.findViewById(R.id.cover_live_icon3);

        titleText0 = (TextView) contentView.findViewById(R.id.title_text0);
        titleText1 = (TextView) contentView.findViewById(R.id.title_text1);
        titleText2 = (TextView) contentView.findViewById(R.id.title_text2);
        titleText3 = (TextView) contentView.findViewById(R.id.title_text3);

        subtitleText0 = (TextView) contentView.findViewById(R.id.subtitle_text0);
        subtitleText1 = (TextView) contentView.findViewById(R.id.subtitle_text1);
        subtitleText2 = (TextView) contentView.findViewById(R.id.subtitle_text2);
        subtitleText3 = (TextView) contentView.findViewById(R.id.subtitle_text3);

        avatar0 = (RoundedImageView) contentView.findViewById(R.id.potential_avatar0);
        avatar1 = (RoundedImageView) contentView.findViewById(R.id.potential_avatar1);
        avatar2 = (RoundedImageView) contentView.findViewById(R.id.potential_avatar2);
        avatar3 = (RoundedImageView) contentView.findViewById(R.id.potential_avatar3);

        badgeIcon0 = (ImageView) contentView.findViewById(R.id.potential_avatar_v0);
        badgeIcon1 = (ImageView) contentView.findViewById(R.id.potential_avatar_v1);
        badgeIcon2 = (ImageView) contentView.findViewById(R.id.potential_avatar_v2);
        badgeIcon3 = (ImageView) contentView.findViewById(R.id.potential_avatar_v3);

        userName0 = (TextView) contentView.findViewById(R.id.potential_host_user_name0);
        userName1 = (TextView) contentView.findViewById(R.id.potential_host_user_name1);
        userName2 = (TextView) contentView.findViewById(R.id.potential_host_user_name2);
        userName3 = (TextView) contentView.findViewById(R.id.potential_host_user_name3);

        itemLayout0 = (LinearLayout) contentView.findViewById(R.id.potential_host_item_layout0);
        itemLayout1 = (LinearLayout) contentView.findViewById(R.id.potential_host_item_layout1);
        itemLayout2 = (LinearLayout) contentView.findViewById(R.id.potential_host_item_layout2);
        itemLayout3 = (LinearLayout) contentView.findViewById(R.id.potential_host_item_layout3);

        itemContainer0 = (RelativeLayout) contentView.findViewById(R.id.potential_host_image_container0);
        itemContainer1 = (RelativeLayout) contentView.findViewById(R.id.potential_host_image_container1);
        itemContainer2 = (RelativeLayout) contentView.findViewById(R.id.potential_host_image_container2);
        itemContainer3 = (RelativeLayout) contentView.findViewById(R.id.potential_host_image_container3);

        LinearLayout.LayoutParams itemContainerLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        itemContainerLayoutParams.width = itemSize;
        itemContainerLayoutParams.height = itemSize;
        itemContainer0.setLayoutParams(itemContainerLayoutParams);
        itemContainer1.setLayoutParams(itemContainerLayoutParams);
        itemContainer2.setLayoutParams(itemContainerLayoutParams);
        itemContainer3.setLayoutParams(itemContainerLayoutParams);
        moreButton = (TextView) contentView.findViewById(R.id.more_button);
        refreshAnimation = AnimationUtils.loadAnimation(getContext(),
                R.anim.newsfeed_lastest_potential_more_button_anim);
    }

    /**
     * Stores the listener whose presence gates the more-button animation; passing null turns the
     * tap back into a no-op.
     */
    public void setClickListener(OnChangeClickListener listener) {
        this.changeListener = listener;
    }

    /**
     * Opens the live screen for the id stored in the tapped view's tag.
     */
    private View.OnClickListener liveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The log entry is submitted before the tag is read, so it is sent even if the
            // unboxing below throws.
            OpLog.create("Aq").setType("Ac").submit();
            // Unboxing requires a Long tag: a null or differently typed tag throws before the
            // activity starts. setData sets the tag before attaching this listener.
            long liveId = (Long) v.getTag();
            LiveVideoActivity.start(mContext, liveId);
        }
    };

    /**
     * Opens the profile screen for the user id stored as a Long in the tapped view's tag.
     */
    private View.OnClickListener profileClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            long userId = (Long) v.getTag();
            ProfileFragment2016.show(mContext, userId);
        }
    };

    /**
     * Animates the more button only when a change listener is registered.
     */
    private View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (changeListener != null) {
                OnChangeClickListener listener = changeListener;
                // Restarts the shared animation on every tap; the change listener itself is only
                // checked for presence here.
                moreButton.startAnimation(refreshAnimation);
            }
        }
    };


    /**
     * Lays out the grid for the given list, covering from one to four slots.
     */
    public void setData(List<PotentialHostItem> items) {
        // Null or empty input returns before anything changes, so the slots shown last stay as
        // they were and the more button keeps any listener it already had.
        if(items ==null) return;
        if(items.size()<=0) return;
        // All eight slot views are reset to VISIBLE first. A shorter list applied after a longer
        // one therefore starts from a full grid before the surplus slots are hidden again below.
        itemLayout0.setVisibility(VISIBLE);
        itemLayout1.setVisibility(VISIBLE);
        itemLayout2.setVisibility(VISIBLE);
        itemLayout3.setVisibility(VISIBLE);
        itemContainer0.setVisibility(VISIBLE);
        itemContainer1.setVisibility(VISIBLE);
        itemContainer2.setVisibility(VISIBLE);
        itemContainer3.setVisibility(VISIBLE);

        // Avatars fall back to the default head drawable both while loading and on failure, while
        // covers use the large default background.
        LoadOptions avatarOptions = new LoadOptions();
        avatarOptions.imageOnFail = R.drawable.common_default_head;
        avatarOptions.stubImage = R.drawable.common_default_head;
        LoadOptions coverOptions = new LoadOptions();
        coverOptions.animationForAsync = true;
        coverOptions.imageOnFail = R.drawable.default_big_image_background2;
        coverOptions.stubImage = R.drawable.default_big_image_background2;
            // Only the list size is used here: slots are shown or hidden, item contents are not bound.
            for(int i=0;i<items.size();i++) {


                // Indices above 3 match no branch, so a list of five or more fills the same four
                // slots as a list of four.
                if(i==0) {
                    coverImage0.loadImage((String) null, coverOptions, new BaseImageLoadingListener());
                    subtitleText0.setText(null);
                    avatar0.loadImage((String) null,avatarOptions,null);
                    userName0.setText(null);
                    coverLayout0.setVisibility(View.GONE);
                    // Every filled slot ends with its container VISIBLE, so its cover is drawn
                    // and can be tapped.
                    itemContainer0.setVisibility(VISIBLE);
                    badgeIcon0.setVisibility(View.GONE);
                    // The Long tag is what the click listeners unbox and pass on as the id, so it
                    // must be a long literal and not an int.
                    itemLayout0.setTag(0l);
                    itemLayout0.setOnClickListener(profileClickListener);
                    itemContainer0.setTag(0l);
                    itemContainer0.setOnClickListener(liveClickListener);
                    // With one item, slot 1 becomes INVISIBLE so it still takes its space and slot
                    // 0 keeps its place in the row. Slots 2 and 3 become GONE and take no space at
                    // all.
                    if(items.size()==1) {
                        itemLayout1.setVisibility(INVISIBLE);
                        itemLayout2.setVisibility(View.GONE);
                        itemLayout3.setVisibility(View.GONE);
                        itemContainer1.setVisibility(INVISIBLE);
                        itemContainer2.setVisibility(View.GONE);
                        itemContainer3.setVisibility(View.GONE);
                    }
                }

                if(i==1) {
                    coverImage1.loadImage((String) null, coverOptions, null);
                    subtitleText1.setText(null);
                    avatar1.loadImage((String) null,avatarOptions,null);
                    userName1.setText(null);
                    coverLayout1.setVisibility(View.GONE);
                    itemContainer1.setVisibility(VISIBLE);
                    badgeIcon1.setVisibility(View.GONE);
                    itemLayout1.setTag(0l);
                    itemLayout1.setOnClickListener(profileClickListener);
                    itemContainer1.setTag(0l);
                    itemContainer1.setOnClickListener(liveClickListener);
                    // With two items both first slots show, and slots 2 and 3 are removed from the
                    // layout entirely.
                    if(items.size()==2) {
                        itemLayout2.setVisibility(View.GONE);
                        itemLayout3.setVisibility(View.GONE);
                        itemContainer2.setVisibility(View.GONE);
                        itemContainer3.setVisibility(View.GONE);
                    }
                }

                if(i==2) {
                    coverImage2.loadImage((String) null, coverOptions, null);
                    subtitleText2.setText(null);
                    avatar2.loadImage((String) null,avatarOptions,null);
                    userName2.setText(null);
                    coverLayout2.setVisibility(View.GONE);
                    itemContainer2.setVisibility(VISIBLE);
                    badgeIcon2.setVisibility(View.GONE);
                    itemLayout2.setTag(0l);
                    itemLayout2.setOnClickListener(profileClickListener);
                    itemContainer2.setTag(0l);
                    itemContainer2.setOnClickListener(liveClickListener);
                    // With three items, slot 3 is INVISIBLE rather than GONE, so slot 2 keeps its
                    // position beside an empty slot.
                    if(items.size()==3) {
                        itemLayout3.setVisibility(INVISIBLE);
                        itemContainer3.setVisibility(INVISIBLE);
                    }
                }
                // Reached only for lists of four or more; nothing needs hiding because every slot
                // is filled.
                if(i==3) {
                    coverImage3.loadImage((String) null, coverOptions, null);
                    subtitleText3.setText(null);
                    avatar3.loadImage((String) null,avatarOptions,null);
                    userName3.setText(null);
                    coverLayout3.setVisibility(View.GONE);
                    itemContainer3.setVisibility(VISIBLE);
                    badgeIcon3.setVisibility(View.GONE);
                    itemLayout3.setTag(0l);
                    itemLayout3.setOnClickListener(profileClickListener);
                    itemContainer3.setTag(0l);
                    itemContainer3.setOnClickListener(liveClickListener);
                }

            }
        // Attached after every non-empty call, so until the first such call the more button has no
        // listener from this class.
        moreButton.setOnClickListener(moreClickListener);


    }


    /**
     * Callback registered through setClickListener; moreClickListener only checks whether one is
     * set before animating.
     */
    public interface OnChangeClickListener {
        void onClick();
    }
}
