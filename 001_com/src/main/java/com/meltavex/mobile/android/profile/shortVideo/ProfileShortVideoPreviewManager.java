/*
 * Coordinates a profile's short-video preview strip. The private constructor requests the first
 * page of the profile's videos. The response callback fills mShortVideoData and mTotalCount, then
 * posts a runnable that inflates the strip's ViewStub on first data, sets up the adapter and list
 * listeners, and shows the container. The package-visible fields are the state shared with the
 * adapter, listeners and callbacks. isListFilled and isLastItemVisible measure the list against
 * the portrait screen width for the release-to-open gesture, and loadCover starts cover loads
 * whose results are applied on the application handler.
 */
package com.meltavex.mobile.android.profile.shortVideo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.drawable.IRecyclingDrawable;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.profile.ProfileModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;

public class ProfileShortVideoPreviewManager {
    ProfileShortVideoPreviewManager$ShortVideoPreviewAdapter adapter;
    HListView listView;
    View mTargetView;
    float startX;
    private int mScrollState;
     /**
      * Grows with every response; the adapter and touch listener read it by position and size.
      */
     ArrayList<ShortVideoModel> mShortVideoData = new ArrayList<>();
    ProfileModel mModel;
     Context mContext;
     View mRootView;
     LayoutInflater mInflater;
     /**
      * Negative, so only a leftward drag of at least this many pixels counts in the touch
      * listener.
      */
     int leftEdgeOffset = -Methods.dpToPx(20);
    View emptyView;
     /**
      * Slack added to the widths in both screen-width comparisons below.
      */
     int edgeSpacing = Methods.dpToPx(10);
    /**
     * page and pageSize keep their initial values, so every request asks for page 1 with size 10.
     */
    private int page = 1;
    private int pageSize = 10;
     long mTotalCount = 0;
    private boolean hasPendingLoad;


    private ProfileShortVideoPreviewManager(View rootView, ProfileModel model, Context context) {
        this.mRootView = rootView;
        this.mModel = model;
        this.mContext = context;
        this.mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 先加载数据，在添加控件
        ProfileShortVideoPreviewManager$4 response = new ProfileShortVideoPreviewManager$4(this);
        // The request goes out before any views exist; views are created only when a response
        // brings data.
        ServiceProvider.getPlayerShortVideoList(mModel.uid, page, pageSize, false, response);
    }

    private void loadVideoList() {
        ProfileShortVideoPreviewManager$4 response = new ProfileShortVideoPreviewManager$4(this);
        ServiceProvider.getPlayerShortVideoList(mModel.uid, page, pageSize, false, response);
    }


    private void refreshView() {
        // Posts the same runnable the response callback posts, so view changes run on the
        // application handler.
        RenrenApplication.getApplicationHandler().post(new ProfileShortVideoPreviewManager$5(this));
    }

    /**
     * Attaches new instances of the same three list listeners that initViews and the refresh
     * runnable set.
     */
    private void bindListeners() {
        listView.setOnTouchCallListener(new ProfileShortVideoPreviewManager$1(this));
        listView.setOnScrollListener(new ProfileShortVideoPreviewManager$2(this));
        listView.setOnTouchListener(new ProfileShortVideoPreviewManager$3(this));
    }

    boolean isLastItemVisible() {
        // Returns false when the list has no children.
        View lastChild = listView.getChildAt(listView.getChildCount() - 1);
        if (lastChild == null) {
            return false;
        }
        // Adding edgeSpacing to both sides reduces to right edge <= screen width. With a 1080
        // screen, a child at left 900 and width 180 gives 1080 <= 1080, which is true; width 200
        // gives false.
        boolean switchView = (lastChild.getLeft() + lastChild.getWidth() + edgeSpacing)
                <= (Variables.screenWidthForPortrait + edgeSpacing);
        return switchView;
    }

    boolean isListFilled() {
        // With spacing 20 and screen 1080, a list 1060 wide gives 1080 >= 1080, which is true; a
        // list 1000 wide gives false.
        boolean isScrollAble = (listView.getWidth() + edgeSpacing)
                >= Variables.screenWidthForPortrait;
        return isScrollAble;
    }


    /**
     * Mirrors the setup in the refresh runnable. Afterwards emptyView is non-null, so that
     * runnable skips its own setup.
     */
    private void initViews() {
        // 先inflate ViewStub，再查找其中的列表控件
        ViewStub stub = (ViewStub) mRootView.findViewById(R.id.short_video_viewstub);
        if (stub != null) {
            stub.inflate();
        }
        emptyView = mRootView.findViewById(R.id.short_video_preview_lin);
        listView = (HListView) mRootView.findViewById(R.id.short_video_preview_list);

        adapter = new ProfileShortVideoPreviewManager$ShortVideoPreviewAdapter(this);
        listView.setAdapter(adapter);

        listView.setOnTouchCallListener(new ProfileShortVideoPreviewManager$1(this));

        listView.setOnScrollListener(new ProfileShortVideoPreviewManager$2(this));

        listView.setOnTouchListener(new ProfileShortVideoPreviewManager$3(this));
    }


    public final void loadCover(AutoAttachRecyclingImageView aarImageView,
            String coverUrl, int placeholderResId) {
        // With a null view or an empty URL nothing is loaded and the current image stays.
        if (aarImageView==null){return;}
        if (TextUtils.isEmpty(coverUrl)) {
            return;
        }
        Drawable drawable = aarImageView.getDrawable();
        // Skips the load when the view already holds a recycling drawable for the same URI, so
        // rebinding a row to its cover does not restart the load.
        if (drawable instanceof IRecyclingDrawable) {
            if (coverUrl.equals(((IRecyclingDrawable) drawable).getUri())) {
                return;
            }
        }
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.setRequestWebp(false);
        loadOptions.isGif = true;
        loadOptions.imageOnFail = 0;
        // Each call creates a fresh listener that carries this view and the placeholder id to the
        // posted runnables.
        aarImageView.loadImage(coverUrl, loadOptions, new ProfileShortVideoPreviewManager$6(this,
                placeholderResId, aarImageView));
    }

}
