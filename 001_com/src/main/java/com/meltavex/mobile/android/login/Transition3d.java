/*
 * Shows a front and a back image in one container and flips between them with RotateAnimation when
 * either is tapped. onClick starts the rotation on the tapped view and registers the activity for
 * progress callbacks; onInterpolatedTime then swaps visibility once progress passes 0.5, and the
 * showingFront flag limits that swap to once per tap.
 */
package com.meltavex.mobile.android.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;

public class Transition3d extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,
        RotateAnimation$InterpolatedTimeListener {

    /**
     * Both tables have six entries, so a list position taken from cityNames is a valid index here.
     */
    private static final int[] imageResIds = new int[] {
            R.drawable.ic_bg_shuping, R.drawable.ic_bg_shuping,
            R.drawable.ic_bg_shuping, R.drawable.ic_bg_shuping,
            R.drawable.ic_bg_shuping, R.drawable.ic_bg_shuping
    };
    private static final String[] cityNames = new String[] {
            "Lyon", "Livermore", "Tahoe Pier", "Lake Tahoe", "Grand Canyon", "Bodie"
    };

    private ImageView frontImage;
    private ImageView backImage;
    private ViewGroup container;
    private boolean showingFront;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transition3d_main);

        frontImage = (ImageView) findViewById(R.id.front_image);
        container = (ViewGroup) findViewById(R.id.container);
        backImage = (ImageView) findViewById(R.id.back_image);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, cityNames);

        frontImage.setClickable(true);
        frontImage.setFocusable(true);
        frontImage.setOnClickListener(this);
        backImage.setOnClickListener(this);

        frontImage.setImageResource(imageResIds[0]);
        backImage.setImageResource(imageResIds[0]);

        // Keeps the children's drawing caches after an animation instead of discarding them, so
        // later flips reuse them.
        container.setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE);
    }

    protected void onResume() {
        super.onResume();
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {

        frontImage.setImageResource(imageResIds[position]);

    }

    public void onClick(View v) {
        // Animate the views.
        showingFront = true;
        RotateAnimation rotateAnimation = null;
        if (v == frontImage) {
        	// The pivot is the view's centre; the boolean is true for the front image and false
        	// for the back one.
        	rotateAnimation = new RotateAnimation(frontImage.getWidth() / 2f, frontImage
                    .getHeight() / 2f, true);
        } else if (v == backImage) {
        	rotateAnimation = new RotateAnimation(backImage.getWidth() / 2f, backImage.getHeight() / 2f, false);
        }
        if (rotateAnimation != null) {
        	rotateAnimation.setInterpolatedTimeListener(this);
        	// Fill-after holds the view at the animation's final state instead of snapping back
        	// when it ends.
        	rotateAnimation.setFillAfter(true);

        v.startAnimation(rotateAnimation);
        }
    }

    @Override
    public final void onInterpolatedTime(float interpolatedTime) {
        if (showingFront && interpolatedTime > 0.5f) {
            frontImage.setVisibility(View.VISIBLE);
            backImage.setVisibility(View.GONE);
            showingFront = false;
        }
    }

}
