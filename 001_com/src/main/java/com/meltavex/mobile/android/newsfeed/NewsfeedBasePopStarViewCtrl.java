/*
 * Binds a popularity item model into a card view and makes its parts clickable. initViews looks up
 * the child views in rootView, which comes from CommonViewControl, and schedules a resize that
 * makes the photo square. bindPopStar then loads the avatar and picks the badge and type icons. It
 * also sets click handlers: a tap on the card opens a comment screen chosen by type, and a tap on
 * the avatar or title opens a profile screen. initViews has to run before bindPopStar, because
 * bindPopStar uses the view fields that initViews fills.
 */
package com.meltavex.mobile.android.newsfeed;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.comment.ShortVideoCommentFragment;
import com.meltavex.mobile.android.blog.BlogCommentFragment;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.newsfeed.model.PopularityPopStarModel;
import com.meltavex.mobile.android.photo.PhotoCommentFragment;
import com.meltavex.mobile.android.profile.oct.ProfileFragment2016;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.CommonViewControl;

public abstract class NewsfeedBasePopStarViewCtrl extends CommonViewControl {
    /**
     * Pixel values, converted from dp once per instance; the square resize subtracts all three
     * from the portrait screen width.
     */
    final int LEFT_MARGIN = Methods.dpToPx(15);
    final int RIGHT_MARGIN = Methods.dpToPx(15);
    final int horizontalPadding = Methods.dpToPx(10);
    protected AutoAttachRecyclingImageView photoView;
    protected TextView titleView;

    /**
     * Profile-opening listener shared by the avatar and the title; bindPopStar builds a new one on
     * every call.
     */
    private View.OnClickListener clickListener;
    private RoundedImageView avatarView;
    private ImageView badgeView;
    private ImageView typeIconView;

    private String TAG;


    private long feedIdA;
    private long feedIdB;
    private long feedIdC;


    /**
     * A Handler made with no arguments posts to the calling thread's looper, so the resize runs
     * about 5 ms later on that thread. The cast assumes the photo's parent is a RelativeLayout.
     * Example: a 1080 px screen at density 3 gives 1080 - 45 - 45 - 30 = 960, so the photo becomes
     * 960 x 960.
     */
    private void postSquareResize() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (photoView != null) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
                    lp.width = Variables.screenWidthForPortrait - LEFT_MARGIN - RIGHT_MARGIN - horizontalPadding;//去掉左右padding, 获取图片实际宽度
                    lp.height = lp.width;
                    photoView.setLayoutParams(lp);
                }

            }
        }, 5);
    }



    /**
     * Returns {number, suffix}. For example, 999 gives {"999", ""}, 1234 gives {"1.2", "k"} and
     * 2500000 gives {"2.5", "m"}. Negative counts are below 1000, so they are printed unscaled.
     */
    private String[] abbreviateCount(long count) {
        String[] result = {"0","" };

        if (count < 1000) {
            result[0] = String.valueOf(count);
            result[1] = "";
        } else if (count < 1000000) {

            result[0] = formatScaled(count,1000L);
            result[1] = "k";
        } else if (count < 1000000000) {
            result[0] = formatScaled(count,1000000L);
            result[1] = "m";
        } else {

            result[0] = formatScaled(count,1000000000L);
            result[1] = "b";
        }

        return result;
    }

    /**
     * Fills location with the scroller's on-screen x and y. It does so only when the array has
     * exactly two slots and the view exists; otherwise the array is left as it was.
     */
    private void locateAnchorOnScreen(int seq, int location[]) {
        if (!(location == null || location.length != 2 || rootView == null || rootView.findViewById(R.id.popstar_module_scroller) == null)) {
            rootView.findViewById(R.id.popstar_module_scroller).getLocationOnScreen(location);
        }
    }


    @Override
    public abstract int getLayoutId();

    @Override
    protected void initViews() {
        // The base call must come first, because the lookups below read rootView.
        super.initViews();
        photoView = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.popstar_module_image);
        postSquareResize();

        avatarView = (RoundedImageView) rootView.findViewById(R.id.popstar_rec_module_avatar);
        titleView = (TextView) rootView.findViewById(R.id.popstar_rec_module_title);
        badgeView = (ImageView) rootView.findViewById(R.id.popstar_rec_module_badge_icon);
        typeIconView = (ImageView) rootView.findViewById(R.id.popstar_type_icon);

    }

    /**
     * The badge rule is: liked shows the followed icon, whatever the value of visible; not liked
     * and not visible hides it; otherwise the follow icon shows. The avatar URL is taken from
     * model.description, with the default head image used while loading and on failure.
     */
    public void bindPopStar(final PopularityPopStarModel model) {
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.stubImage = R.drawable.common_default_head;
        loadOptions.imageOnFail = R.drawable.common_default_head;
        avatarView.loadImage(model.description,loadOptions,null);
        if (model.liked) {
            badgeView.setImageResource(R.drawable.feed_popular_icon_been_followed);
            badgeView.setVisibility(View.VISIBLE);
        } else if (!model.visible) {
            badgeView.setVisibility(View.GONE);
        } else {
            badgeView.setImageResource(R.drawable.feed_popular_icon_follow);
            badgeView.setVisibility(View.VISIBLE);
        }

        switch (model.type) {
            case 1:
            case 2:
                // Passes name, fansCount and popularity into the url, width and height slots of
                // classifyImage, and runs it again in the else-if when the first result is not 1.
                if(classifyImage(model.name,model.fansCount,model.popularity)==1){
                    typeIconView.setVisibility(View.VISIBLE);
                    typeIconView.setImageResource(R.drawable.icon_photo_gifs);
                }else if(classifyImage(model.name,model.fansCount,model.popularity)==2){
                    typeIconView.setVisibility(View.VISIBLE);
                    typeIconView.setImageResource(R.drawable.icon_photo_long);
                }else{
                    typeIconView.setVisibility(View.GONE);
                }
                break;
            case 3:
                typeIconView.setVisibility(View.VISIBLE);
                typeIconView.setImageResource(R.drawable.icon_video);
                break;
            default:
                typeIconView.setVisibility(View.GONE);
                break;

        }

        // Stays null for types other than 1 to 3, in which case the root view's existing click
        // listener is kept.
        View.OnClickListener cslListener = null;
        switch (model.type) {
            case 1:
                cslListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhotoCommentFragment.start(VarComponent.getCurrentActivity(), model.actionUrl, model.endTime, model.startTime, -1);
                        OpLog.create("Ao").setSubType("Ab").commit();
                    }
                };
                break;
            case 2:
                cslListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BlogCommentFragment.start(VarComponent.getCurrentActivity(), model.actionUrl, model.endTime, model.startTime, model.headUrl);
                        OpLog.create("Ao").setSubType("Ab").commit();
                    }
                };
                break;
            case 3:

                cslListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShortVideoCommentFragment.start(VarComponent.getCurrentActivity(), model.startTime, model.endTime, model.actionUrl, -1);
                        OpLog.create("Ao").setSubType("Ab").commit();
                    }
                };
            // Case 3 has no break and continues into default, which only breaks, so the video
            // listener set above is kept.
            default:

                break;
        }
        if(cslListener != null){
            rootView.setOnClickListener(cslListener);
        }

        // Built after the type switch and independent of it, so the avatar and title open the
        // profile even when the card tap does nothing new.
        clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ProfileFragment2016.start(VarComponent.getCurrentActivity(), model.actionUrl, model.endTime);
                OpLog.create("Hc").setSubType("NEWSFEEDPOPULARITY").commit();
            }
        };

        avatarView.setOnClickListener(clickListener);
        titleView.setOnClickListener(clickListener);

    }

    /**
     * Returns 1 for names ending in ".gif" and 2 when width:height is narrower than 3:4. For
     * example, 300 x 500 gives 1200 < 1500, so it returns 2; 300 x 400 gives 1200 vs 1200, so it
     * returns 0. A null url throws, and very large ints can overflow in the products.
     */
    private static int classifyImage(String url, int width, int height) {
        final int TYPE_NORMAL = 0;
        final int TYPE_GIFS = 1;
        final int TYPE_LONG = 2;
        if (url.endsWith(".gif")) {
            return TYPE_GIFS;
        } else {
            if (width * 4 < height * 3) {
                return TYPE_LONG;
            }
            return TYPE_NORMAL;
        }
    }

    /**
     * Keeps one decimal by truncating, not rounding. For example, 1234 / 100 = 12, giving low 1
     * and high 2, so the result is "1.2"; 1999 gives "1.9"; 2000 gives 20, so the result is "2".
     * per must be at least 10, or the division is by zero.
     */
    private static String formatScaled(long count, long per) {
        long scaled = count / (per / 10);
        long high = scaled % 10;
        long low = scaled / 10;
        if (high == 0) {
            return String.valueOf(low);
        }
        return String.format("%d.%d", low, high);
    }
    /**
     * Same guarded lookup as locateAnchorOnScreen: the scroller's screen position is written into
     * location only when all the checks pass.
     */
    private void getAnchorLocation(int[] location) {
        if (!(location == null || location.length != 2 || rootView == null || rootView.findViewById(R.id.popstar_module_scroller) == null)) {
            rootView.findViewById(R.id.popstar_module_scroller).getLocationOnScreen(location);
        }
    }



}
