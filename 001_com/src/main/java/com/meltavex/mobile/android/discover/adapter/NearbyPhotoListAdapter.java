package com.meltavex.mobile.android.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.nearby.data.NearbyUserData;
import com.meltavex.mobile.android.friends.nearby.data.PhotoInfo;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.util.List;

/**
 * The photo row of a nearby user: one square cell per photo of photoList (the user's photos).
 * The row sets userData and photoList, then notifies.
 */
public class NearbyPhotoListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    public NearbyUserData userData;
    public List<PhotoInfo> photoList;

    /** userData may be null here; photoList then stays null and the row is empty. */
    public NearbyPhotoListAdapter(Context context, NearbyUserData userData) {
        this.inflater = LayoutInflater.from(context);
        this.userData = userData;
        if (userData != null) {
            this.photoList = userData.photos;
        }
    }

    @Override
    public int getCount() {
        return photoList == null ? 0 : photoList.size();
    }

    @Override
    public Object getItem(int position) {
        return photoList != null && position < photoList.size() ? photoList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        AutoAttachRecyclingImageView image;
        if (view == null) {
            view = inflater.inflate(R.layout.discover_image_square_item_layout, null);
            image = (AutoAttachRecyclingImageView) view.findViewById(R.id.square_image_view);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image.getLayoutParams();
            // square cells, 3.5 to a portrait screen width
            params.width = (int) (Variables.screenWidthForPortrait / 3.5);
            params.height = params.width;
            view.findViewById(R.id.cover_more_layout).setVisibility(View.GONE);
            view.setTag(image);
        } else {
            image = (AutoAttachRecyclingImageView) view.getTag();
        }
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.stubImage = R.drawable.discover_pic_bg;
        loadOptions.imageOnFail = R.drawable.discover_pic_bg;
        image.loadImage(photoList.get(position).url, loadOptions, null);
        view.setPadding(position == 0 ? 0 : Methods.dipToPx(1), 0, 0, 0);
        return view;
    }
}
