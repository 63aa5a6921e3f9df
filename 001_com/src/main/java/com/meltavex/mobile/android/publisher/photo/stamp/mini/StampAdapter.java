/*
 * Backs a list or grid of stamps with three row layouts, chosen per stamp. The special library
 * entry, a stamp with a package id and a plain stamp each get their own layout. setData replaces
 * the list and triggers a redraw. setStamp records the selected stamp, which getView highlights
 * and scales up, while every other packaged stamp is scaled back to normal. setStamp does not
 * redraw by itself, so a notify or setData call must follow it for the change to appear.
 */
package com.meltavex.mobile.android.publisher.photo.stamp.mini;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.dao.StampDAO;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.publisher.photo.stamp.Stamp;
import com.meltavex.mobile.android.publisher.photo.stamp.StampUtils;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

public class StampAdapter extends BaseAdapter {

    private static final String TAG = "TagAdapter";
    private FragmentActivity activity;
    /**
     * When set, change notifications go to this adapter instead of this adapter's own observers.
     */
    private BaseAdapter parentAdapter;

    /**
     * The adapter's own copy, filled by setData; callers' lists are copied in, not kept.
     */
    private ArrayList<Stamp> stamps = new ArrayList<Stamp>();
    /**
     * One-shot flag: the first getView that draws the selected stamp after a change uses it for a
     * 150 ms animation and clears it.
     */
    private boolean needsAnimation = false;
    private Stamp selectedStamp;
    /**
     * 15 dp in pixels, used as padding around every non-library stamp image.
     */
    private int mPadding;

    /**
     * A stamp whose name equals this value is drawn as the library entry.
     */
    private static String libraryStampName = "stamp_lib";
    /**
     * getView's switch uses the literals 0, 1 and 2, which must stay in step with these three
     * codes.
     */
    private static int typeLibrary = 0;
    private static int typeItem = 1;
    private static int typePlain = 2;
    private StampDAO stampDao;


    public StampAdapter(FragmentActivity activity) {
    	this.activity = activity;
    	mPadding = Methods.dipToPixels(15);
        new StampDAO();
    }

    private void setParentAdapter(BaseAdapter adapter) {
        parentAdapter = adapter;
    }

    private Stamp getStampAt(int position) {
        return stamps.get(position);
    }

    @Override
    public int getCount() {
        return stamps.size();
    }

    @Override
    public Object getItem(int position) {
        return stamps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must be larger than the biggest type getItemViewType returns (2). The list view sizes
        // its recycling pools by this count and only hands back a convertView of the same type.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        Stamp stamp = stamps.get(position);
        // The name check comes first, so a library stamp is shown as the library entry even if it
        // has a package id.
        if (stamp.name.equals(libraryStampName)) {
            return typeLibrary;
        } else if (stamp.packageId != 0) {
            return typeItem;
        } else {
            return typePlain;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemViewType = getItemViewType(position);
        ViewHolder h;
        // Views are recycled per type, so a reused view's tag holds a holder filled for that same
        // type. The library holder has all fields null, which is why the binding below skips type
        // 0.
        if (convertView == null) {
            h = new ViewHolder();
            switch (itemViewType) {
            case 0:
                convertView = View.inflate(activity, R.layout.stamp_library_layout, null);
                convertView.setTag(h);
                break;
            case 1: {
                convertView = View.inflate(activity, R.layout.stamp_element_search_item, null);
                h.background = convertView.findViewById(R.id.stamp_background);
                h.image = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.stamp_search_item_image);
                // The id records the position the view was first inflated for. It is compared at
                // bind time to spot a recycled view.
                h.image.setId(position);
                h.badge = (ImageView) convertView.findViewById(R.id.stamp_badge);
                h.selectedIcon = (ImageView) convertView.findViewById(R.id.stamp_selected_icon);
                convertView.setTag(h);
            }
                break;
            case 2:
                convertView = View.inflate(activity, R.layout.stamp_element_item, null);
                h.background = convertView.findViewById(R.id.stamp_background);
                h.image = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.stamp_broad_item_image);
                h.image.setId(position);
                h.badge = (ImageView) convertView.findViewById(R.id.stamp_badge);
                convertView.setTag(h);
                break;
            }
        } else {
            h = (ViewHolder) convertView.getTag();
        }

        final Stamp stamp = stamps.get(position);

        if (itemViewType != 0) {
            h.badge.setVisibility(View.GONE);
            if (itemViewType == 1) {
                // the selected stamp pops up, the others shrink back to normal size
                AnimatorSet s = null;
                // The selected stamp gets the selected background, 2 px margins and the check
                // icon. It then scales 1.0 → 0.9 → 1.05, ending slightly enlarged.
                if (stamp.equals(selectedStamp)) {
                    h.background.setBackgroundResource(R.drawable.stamp_background_selected);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) h.image.getLayoutParams();
                    params.setMargins(2, 2, 2, 2);
                    h.image.setLayoutParams(params);
                    h.selectedIcon.setVisibility(View.VISIBLE);

                    ObjectAnimator fadeIn = ObjectAnimator.ofFloat(convertView, "scaleX", 1.0f, 0.9f, 1.05f);
                    ObjectAnimator fadeIn2 = ObjectAnimator.ofFloat(convertView, "scaleY", 1.0f, 0.9f, 1.05f);
                    s = new AnimatorSet();
                    s.playTogether(fadeIn, fadeIn2);

                    s.setInterpolator(new DecelerateInterpolator());
                    // Only the first draw after a selection change animates; later redraws of the
                    // same selection snap to 1.05 with duration 0.
                    if (needsAnimation) {
                        needsAnimation = false;
                        s.setDuration(150);
                    } else {
                        s.setDuration(0);
                    }

                } else {
                    h.background.setBackgroundColor(activity.getResources().getColor(R.color.white));
                    h.selectedIcon.setVisibility(View.GONE);

                    // Unselected rows are set back to scale 1.0 instantly, undoing any enlargement
                    // a recycled view carried.
                    ObjectAnimator fadeIn = ObjectAnimator.ofFloat(convertView, "scaleX", 1.05f, 1.0f);
                    ObjectAnimator fadeIn2 = ObjectAnimator.ofFloat(convertView, "scaleY", 1.05f, 1.0f);
                    s = new AnimatorSet();
                    s.playTogether(fadeIn, fadeIn2);

                    s.setInterpolator(new DecelerateInterpolator());
                    s.setDuration(0);

                }
                s.start();
            }

            // The badge was hidden above, so it only shows if setStampBadge makes it visible for
            // this stamp.
            h.image.setPadding(mPadding, mPadding, mPadding, mPadding);
            StampUtils.setStampBadge(stamp, h.badge);
            // Example: a view inflated at position 3 and reused at position 10 has id 3, not 10.
            // Its old image is cleared before the new load, so the stale stamp does not flash.
            if (h.image.getId() != position) {
                h.image.setImageDrawable(null);
            }
            h.image.loadImage(stamp.tinyUrl);
        }

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        if (parentAdapter != null) {
            parentAdapter.notifyDataSetChanged();
        } else {
            super.notifyDataSetChanged();
        }
    }

    /**
     * Passing null empties the list; either way observers are notified.
     */
    public final void setData(List<Stamp> stamps) {
        this.stamps.clear();
        if (stamps != null) {
            this.stamps.addAll(stamps);
        }
        notifyDataSetChanged();
    }

    public final void setStamp(Stamp stamp) {
        // Example: with A selected, setStamp(A) gives false and setStamp(B) gives true. The first
        // call, with nothing selected, gives true.
        needsAnimation = selectedStamp == null || !selectedStamp.equals(stamp);
        selectedStamp = stamp;
    }

    /**
     * Only the fields for the row's type are filled; selectedIcon exists only for packaged stamps.
     */
    static class ViewHolder {
        View background;
        AutoAttachRecyclingImageView image;
        ImageView badge;
        ImageView selectedIcon;
        private View container;
        private AutoAttachRecyclingImageView thumbnail;
        private ImageView indicator;
        private StampAdapter adapter;

    }
}
