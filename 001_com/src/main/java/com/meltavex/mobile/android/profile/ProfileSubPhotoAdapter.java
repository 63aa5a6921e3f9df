/*
 * Displays a list of photo entries. Each entry is a cell whose width is half the portrait screen
 * width minus a small gap, and whose image height follows the photo's aspect ratio up to a cap;
 * ".gif" URLs get a GIF badge, an optional rich-text caption is shown, and a tap on the image or
 * caption opens the photo viewer. getView inflates a ContentHolder when no recycled view is
 * supplied and stores it as the view's tag; bindHolder then looks up the entry through getPhoto
 * and fills that holder. The cell and image layout parameter objects are computed in the
 * constructor, and the same instances are applied to every cell. setData replaces the list
 * contents and notifies the list view.
 */
package com.meltavex.mobile.android.profile;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.discover.DiscoverContentHeadView;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.newsfeed.binder.RenrenFrameLayout;
import com.meltavex.mobile.android.photo.RenrenPhotoActivity;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RichTextParser;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.IconImageView;

import java.util.ArrayList;
import java.util.List;

public class ProfileSubPhotoAdapter extends BaseAdapter {

    /**
     * Must be a BaseActivity at runtime, because the click listeners cast it to one before opening
     * the photo viewer.
     */
    Activity mContext;
    LayoutInflater mInflater;
    /**
     * Horizontal gap between the two cells; it starts as 7 and is converted by
     * Methods.toScreenPixels in the constructor before being subtracted from the screen width.
     */
    private int mOffset = 7;
    /**
     * Width given to every cell and image, derived in the constructor from the portrait screen
     * width.
     */
    private int cellWidth = 0;
    /**
     * 5dp in pixels, used as the image's bottom margin and as the caption's padding on every side.
     */
    private int paddingTop;
    /**
     * 1dp in pixels, used as the image's left margin.
     */
    private int paddingLeft;
    private LinearLayout.LayoutParams cellLayoutParams;
    private LinearLayout.LayoutParams imageLayoutParams;
    /**
     * Adapter-owned copy of the entries; setData refills this same list instead of keeping the
     * caller's list.
     */
    private List<Profile2015NewPhoto> photos = new ArrayList<>();



    public ProfileSubPhotoAdapter(Activity context) {
        this.paddingTop = Methods.dpToPx(5);
        this.paddingLeft = Methods.dpToPx(1);
        this.mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.mOffset = Methods.toScreenPixels(this.mOffset);

        // Integer division drops the odd pixel, e.g. a 1080-pixel screen and a converted offset of
        // 21 give (1080 - 21) / 2 = 529.
        this.cellWidth = (Variables.screenWidthForPortrait - this.mOffset) / 2;
        // One shared instance, set on each holder's photo frame in bindHolder.
        this.cellLayoutParams = new LinearLayout.LayoutParams(cellWidth, ViewGroup.LayoutParams.WRAP_CONTENT, 49);
        this.imageLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 51);
        // Left margin 1dp and bottom margin 5dp, with no top or right margin.
        this.imageLayoutParams.setMargins(paddingLeft, 0, 0, paddingTop);

    }

    /**
     * Recomputes the cell width and builds new parameter objects from the current
     * Variables.screenWidthForPortrait; cells already bound keep the old instances until
     * bindHolder runs for them again.
     */
    private void resetLayoutParams() {

        this.mOffset = Methods.toScreenPixels(this.mOffset);

        this.cellWidth = (Variables.screenWidthForPortrait - this.mOffset) / 2;
        this.cellLayoutParams = new LinearLayout.LayoutParams(cellWidth, ViewGroup.LayoutParams.WRAP_CONTENT, 49);
        this.imageLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 51);
        this.imageLayoutParams.setMargins(paddingLeft, 0, 0, paddingTop);
    }

    /**
     * Each cell gets its own listener capturing its entry, so a view opens the entry it was last
     * bound to.
     */
    private View.OnClickListener createClickListener(final Profile2015NewPhoto photo) {
        return new View.OnClickListener() {
            public void onClick(View view) {
                // Passes owner id, owner name, album id, a single-space string, photo id, 0 and
                // null to the viewer; the cast throws ClassCastException if the adapter was built
                // with an Activity that is not a BaseActivity.
                RenrenPhotoActivity.showPhoto((BaseActivity) mContext, photo.user_id, photo.user_name, photo.albumId, " ", photo.id, 0, null);
            }
        };
    }

    /**
     * Sizes the image view to the cell and starts the asynchronous image load; a null entry only
     * hides the view with INVISIBLE, which keeps its space.
     */
    private void bindImage(final IconImageView photoView, Profile2015NewPhoto photo) {
        int width, height = 0;
        if (photo == null) {
            photoView.setVisibility(View.INVISIBLE);
        } else {
            final String imageURL = photo.imgLargeUrl;
            int w = (int) photo.imgLargeWidth;
            int h = (int) photo.imgLargeHeight;

            width = this.cellWidth;
            if (w != 0 && h != 0) {
                // Multiplying before dividing keeps precision, e.g. an 800x1200 photo in a
                // 529-pixel cell gives 1200 * 529 / 800 = 793, which the cap below cuts to 628.
                height = h * width / w;
            }else{
                // A missing width or height falls back to a square cell.
                height = width;
            }

            if (height > 628) { //限制图片高度
                height = 628;
            }

            ViewGroup.LayoutParams params = photoView.getLayoutParams();
            params.height = height;
            params.width = width;
            photoView.setLayoutParams(params);
            // Clears whatever bitmap a recycled view still shows before the new load begins.
            photoView.setImageBitmap(null);
            photoView.setVisibility(View.VISIBLE);
            // Reset first, so a recycled view does not keep a GIF badge when the URL is empty.
            photoView.setIconType(IconImageView.IconType.NO_ICON);
            if (!TextUtils.isEmpty(imageURL)) {
                // The check is case-sensitive, so a ".GIF" URL gets no badge.
                if (imageURL.endsWith(".gif")) {
                    photoView.setIconType(IconImageView.IconType.GIF_ICON);
                } else {
                    photoView.setIconType(IconImageView.IconType.NO_ICON);
                }
            }

            LoadOptions loadOptions = LoadOptions.defaultOption();
            loadOptions.animationForAsync = true;
            loadOptions.stubImage = 2131232991;
            loadOptions.imageOnFail = 2131232992;
            // Asks the loader for an image at the cell's target size.
            loadOptions.setSize(width, height);

            photoView.loadImage(imageURL, loadOptions, new BaseImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, RecyclingImageView view,
                                              LoadOptions loadOptions, Drawable drawable,
                                              boolean immediately) {
                    super.onLoadingComplete(imageUri, view, loadOptions, drawable, immediately);

                }

                @Override
                public void onLoadingFailed(String imageUri, RecyclingImageView view,
                                            LoadOptions loadOptions, FailReason failReason) {
                    // Failure and start both show the same resource in place of the stub.
                    view.setImageResource(2131231513);

                }

                @Override
                public void onLoadingStarted(String imageUri, RecyclingImageView view,
                                             LoadOptions loadOptions) {
                    view.setImageResource(2131231513);

                }
            });
        }
    }
    /**
     * Fills the holder for one position. It returns without touching the view when getPhoto finds
     * no entry, and does nothing for a view whose tag is not a ContentHolder. Image sizing and
     * loading follow the same rules as bindImage.
     */
    private void bindHolder(View root, int position) {
        Object tag = root.getTag();
        final Profile2015NewPhoto photo = getPhoto(position);
        if(photo == null) {
            return;
        }
        
        if (tag instanceof ContentHolder) {
            ContentHolder holder = (ContentHolder) tag;
            // Reapplied on every bind because the view may be recycled from another position.
            holder.photoFrame.setLayoutParams(cellLayoutParams);
            holder.contentLayout.setLayoutParams(imageLayoutParams);
            final IconImageView photoView = holder.photoView;
            int width, height = 0;
            if (photo == null) {
                photoView.setVisibility(View.INVISIBLE);
            } else {
                final String imageURL = photo.imgLargeUrl;
                int w = (int) photo.imgLargeWidth;
                int h = (int) photo.imgLargeHeight;

                width = this.cellWidth;
                if (w != 0 && h != 0) {
                    // Same aspect-ratio rule as bindImage: height = h * cellWidth / w, then capped
                    // at 628.
                    height = h * width / w;
                }else{
                    height = width;
                }

                if (height > 628) { //限制图片高度
                    height = 628;
                }

                ViewGroup.LayoutParams params = photoView.getLayoutParams();
                params.height = height;
                params.width = width;
                photoView.setLayoutParams(params);
                photoView.setImageBitmap(null);
                photoView.setVisibility(View.VISIBLE);
                photoView.setIconType(IconImageView.IconType.NO_ICON);
                if (!TextUtils.isEmpty(imageURL)) {
                    if (imageURL.endsWith(".gif")) {
                        photoView.setIconType(IconImageView.IconType.GIF_ICON);
                    } else {
                        photoView.setIconType(IconImageView.IconType.NO_ICON);
                    }
                }

                LoadOptions loadOptions = LoadOptions.defaultOption();
                loadOptions.animationForAsync = true;
                loadOptions.stubImage = 2131232991;
                loadOptions.imageOnFail = 2131232992;
                loadOptions.setSize(width, height);

                photoView.loadImage(imageURL, loadOptions, new BaseImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, RecyclingImageView view,
                                                  LoadOptions loadOptions, Drawable drawable,
                                                  boolean immediately) {
                        super.onLoadingComplete(imageUri, view, loadOptions, drawable, immediately);

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, RecyclingImageView view,
                                                LoadOptions loadOptions, FailReason failReason) {
                        view.setImageResource(2131231513);

                    }

                    @Override
                    public void onLoadingStarted(String imageUri, RecyclingImageView view,
                                                 LoadOptions loadOptions) {
                        view.setImageResource(2131231513);

                    }
                });
            }
            // Replaced on every bind, so the listener always matches the entry now shown.
            holder.photoView.setOnClickListener(createClickListener(photo));
            // An empty or null caption hides the view with GONE so it takes no space; a shown
            // caption gets its own click listener for the same photo.
            if(TextUtils.isEmpty(photo.caption)) {
                holder.captionView.setVisibility(View.GONE);
            }else {
                // The caption goes through RichTextParser before display instead of being set as
                // raw text.
                SpannableStringBuilder text = RichTextParser.getInstance().parseText(mContext, photo.caption);
                holder.captionView.setVisibility(View.VISIBLE);
                holder.captionView.setText(text);
                holder.captionView.setOnClickListener(createClickListener(photo));
                holder.captionView.setPadding(paddingTop, paddingTop, paddingTop, paddingTop);
            }
        }
    }

    /**
     * Holds the views of one inflated cell. The constructor reads the adapter's inflater and
     * context, so it can only be built from an adapter whose constructor has finished.
     */
    public static class ContentHolder {
        public View mRootView;
        public LinearLayout contentLayout;
        public RenrenFrameLayout photoFrame;
        public IconImageView photoView;
        public TextView captionView;
        private DiscoverContentHeadView headView;
        private TextView titleView;
        private ImageView badgeView;
        private AutoAttachRecyclingImageView adImageView;
        private ProfileSubPhotoAdapter adapter;

        public ContentHolder(ProfileSubPhotoAdapter adapter) {
            this.adapter = adapter;

            // Inflated without a parent, so the list assigns layout parameters when the view is
            // attached.
            mRootView = this.adapter.mInflater.inflate(R.layout.profile_album_two_row_2015_adapter, null);
            mRootView.setBackgroundColor(adapter.mContext.getResources().getColor(R.color.background));
            contentLayout = mRootView.findViewById(R.id.content_layout);
            headView = (DiscoverContentHeadView) mRootView.findViewById(R.id.head_bar);
            photoFrame = (RenrenFrameLayout) mRootView.findViewById(R.id.photo);
            photoView = (IconImageView) mRootView.findViewById(R.id.image);
            // The head bar, title, badge and ad image in this layout are hidden; only the photo
            // frame, image and caption are used.
            headView.setVisibility(View.GONE);

            titleView = mRootView.findViewById(R.id.title);
            badgeView = (ImageView) mRootView.findViewById(R.id.icon);
            adImageView = (AutoAttachRecyclingImageView) mRootView.findViewById(R.id.ad_image);
            adImageView.setVisibility(View.GONE);
            badgeView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);

            captionView = mRootView.findViewById(R.id.comment);
        }
    }
    @Override
    public int getCount() {
        if(photos == null) {
            return 0;
        }else{
            return photos.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return getPhoto(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids do not stay with an entry when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A supplied convertView is expected to carry the ContentHolder tag set below; bindHolder
        // skips any view that does not.
        View view = convertView;
        if (view == null) {
            ContentHolder holder = new ContentHolder(this);
            view = holder.mRootView;
            view.setTag(holder);
        }
        if (view != null) {
            bindHolder(view, position);
        }

        return view;
    }

    private Profile2015NewPhoto getPhoto(int index) {
        // Returns null for an index past the end, e.g. with size 3, index 3 gives 2 < 3.
        if(photos == null || (photos.size() - 1 < index)) {
            return null;
        }
        return photos.get(index);
    }

    /**
     * Copies the given entries into the adapter's own list, so later changes to photosList are not
     * seen until the next call; notifyDataSetChanged makes the list view rebind visible cells.
     */
    public final void setData(ArrayList<Profile2015NewPhoto> photosList) {
        if (photos != null) {
            photos.clear();
            photos.addAll(photosList);
            notifyDataSetChanged();
        }
    }


}
