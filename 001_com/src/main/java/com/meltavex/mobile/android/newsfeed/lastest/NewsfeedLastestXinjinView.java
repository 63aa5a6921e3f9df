/*
 * Shows up to four live entries, each an image with a title, above a footer, inside a layout that
 * is inflated once at construction. Every constructor ends in initView, which looks up the four
 * slot views, their images and titles, and the footer. setData fills slots from a list, attaching
 * ItemClickListener to each filled slot and FooterClickListener to the footer. Those listeners
 * read this view's package-private context, footer, animation and change listener at click time.
 * setClickListener supplies the change listener, and the footer animation plays only while one is
 * set.
 */
package com.meltavex.mobile.android.newsfeed.lastest;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.ImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

import java.util.List;

public class NewsfeedLastestXinjinView extends LinearLayout {

    private LinearLayout firstItem;
    private LinearLayout secondItem;
    private LinearLayout thirdItem;
    private LinearLayout fourthItem;

    private RoundedImageView firstImage;
    private RoundedImageView secondImage;
    private RoundedImageView thirdImage;
    private RoundedImageView fourthImage;

    private TextView firstTitle;
    private TextView secondTitle;
    private TextView thirdTitle;
    private TextView fourthTitle;

    /**
     * Package-private so ItemClickListener can pass it to LiveVideoActivity.start.
     */
    Context mContext;
    /**
     * The footer, clickAnimation and changeListener are package-private because
     * FooterClickListener reads them when the footer is tapped.
     */
    RelativeLayout footer;

    Animation clickAnimation;
    /**
     * Stays null until setClickListener is called; while it is null, footer taps do not animate.
     */
    OnChangeClickListener changeListener;

    private ScaleAnimation scaleAnimation;

    private List<XinjinHostItem> items;
    /**
     * Both listeners are built during field initialization and only keep a reference to this view.
     * They read its fields when a click happens, by which time initView has filled them.
     */
    private View.OnClickListener footerClickListener = new FooterClickListener(this);
    private View.OnClickListener itemClickListener = new ItemClickListener(this);
    private View rootView;

    public interface OnChangeClickListener {
        void onClick();
    }

    public NewsfeedLastestXinjinView(Context context) {
        this(context, null);
    }

    public NewsfeedLastestXinjinView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors delegate here, so every instance stores its context and inflates
     * its layout through this path.
     */
    public NewsfeedLastestXinjinView(Context context, AttributeSet attrs, int defStyle){
        super(context,attrs,defStyle);
        mContext = context;
        initView();
    }

    private void startScaleAnimation(){
        scaleAnimation = new ScaleAnimation(1, 0.1f, 1,
                0.1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setFillBefore(true);
        scaleAnimation.setDuration(500);
        scaleAnimation.startNow();
    }

    private void initView(){
        // Inflated without a parent and then added as a child of this view, so the findViewById
        // lookups below search that subtree.
        rootView = View.inflate(getContext(), R.layout.newsfeed_newlive_item,null);
        addView(rootView);
        firstImage = (RoundedImageView) rootView.findViewById(R.id.image0);
        secondImage = (RoundedImageView) rootView.findViewById(R.id.image1);
        thirdImage = (RoundedImageView) rootView.findViewById(R.id.image2);
        fourthImage = (RoundedImageView) rootView.findViewById(R.id.image3);

        firstTitle = (TextView) rootView.findViewById(R.id.live_text1);
        secondTitle = (TextView) rootView.findViewById(R.id.live_text2);
        thirdTitle = (TextView) rootView.findViewById(R.id.live_text3);
        fourthTitle = (TextView) rootView.findViewById(R.id.live_text4);

        firstItem = (LinearLayout) rootView.findViewById(R.id.layout1);
        secondItem = (LinearLayout) rootView.findViewById(R.id.layout2);
        thirdItem = (LinearLayout) rootView.findViewById(R.id.layout3);
        fourthItem = (LinearLayout) rootView.findViewById(R.id.layout4);

        footer = (RelativeLayout) rootView.findViewById(R.id.next_lives);

        // Loaded once here and reused by FooterClickListener on every footer tap.
        clickAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.liveplayer_alpha);
    }

    /**
     * Replaces any earlier listener; passing null turns the footer animation off again.
     */
    public void setClickListener(OnChangeClickListener listener){
        this.changeListener = listener;
    }

    public void setData(List<XinjinHostItem> items){
        // A null or empty list returns without touching the views, so slots, tags and listeners
        // from a previous call stay as they were.
        if(items != null && items.size() > 0){
            LoadOptions options = new LoadOptions();
            options.imageOnFail = R.drawable.head_icon;
            options.stubImage = R.drawable.head_icon;
            // All four slots are reset to visible first, so a shorter list that follows a longer
            // one can hide the right trailing slots again.
            firstItem.setVisibility(View.VISIBLE);
            secondItem.setVisibility(View.VISIBLE);
            thirdItem.setVisibility(View.VISIBLE);
            fourthItem.setVisibility(View.VISIBLE);

            // Only indexes 0 to 3 match a slot; for a list of six items, indexes 4 and 5 pass
            // through the loop without effect.
            for(int i=0;i<items.size();i++){
                if(i == 0){
                    firstImage.loadImage((String) null,options,(ImageLoadingListener) null);
                    firstTitle.setText(null);
                    // The tag must be a Long, because ItemClickListener casts it back to one and
                    // unboxes it as the user id to open.
                    firstItem.setTag(0L);
                    firstItem.setOnClickListener(itemClickListener);
                    // INVISIBLE keeps the empty slots' space in the row; with one item, slots two
                    // to four are hidden.
                    if(items.size() == 1){
                        secondItem.setVisibility(View.INVISIBLE);
                        thirdItem.setVisibility(View.INVISIBLE);
                        fourthItem.setVisibility(View.INVISIBLE);
                    }
                }

                if(i == 1){
                    secondImage.loadImage((String) null,options,(ImageLoadingListener) null);
                    secondTitle.setText(null);
                    secondItem.setTag(0L);
                    secondItem.setOnClickListener(itemClickListener);
                    // For a two-item list this runs when i is 1, hiding the third and fourth
                    // slots.
                    if(items.size() == 2){
                        thirdItem.setVisibility(View.INVISIBLE);
                        fourthItem.setVisibility(View.INVISIBLE);
                    }
                }

                if(i == 2){
                    thirdImage.loadImage((String) null,options,(ImageLoadingListener) null);
                    thirdTitle.setText(null);
                    thirdItem.setTag(0L);
                    thirdItem.setOnClickListener(itemClickListener);
                    if(items.size() == 3){
                        fourthItem.setVisibility(View.INVISIBLE);
                    }
                }

                if(i == 3){
                    fourthImage.loadImage((String) null, options,(ImageLoadingListener) null);
                    fourthTitle.setText(null);
                    fourthItem.setTag(0L);
                    fourthItem.setOnClickListener(itemClickListener);
                }
            }
            // The footer listener is attached only when the list had items, and it plays
            // clickAnimation only if a change listener is set.
            footer.setOnClickListener(footerClickListener);
        }
    }
}
