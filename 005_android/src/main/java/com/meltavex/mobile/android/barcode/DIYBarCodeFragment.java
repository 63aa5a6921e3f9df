/*
 * Lets the user pick an animated template for their personal barcode and then save it and hand it
 * on. onCreate reads the launch arguments and onCreateView builds a single-row template grid.
 * loadBarcode then starts two things in parallel: the barcode (an existing URL, a user-info
 * lookup, or a fresh request) and the template list. The inherited showBarcodeIfReady is gated on
 * both the base-class loadFinished flag and templetsLoaded. Tapping a template requests a new
 * barcode with that template's anim id. The Done button saves the current barCodeUrl, then either
 * opens the user barcode screen or returns the URL to the caller.
 */
package com.meltavex.mobile.android.barcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.GifView;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class DIYBarCodeFragment extends com.meltavex.mobile.android.barcode.BaseBarCodeFragment {
    /**
     * Pixel width of one template cell, converted from 62dp in onCreate. Both the grid column
     * width and updateGridWidth use it.
     */
    int columnWidth;
    LayoutInflater inflater;
    /**
     * Pixel gap between cells, converted from 10dp in onCreate. It is added once per column when
     * the grid width is computed.
     */
    int horizontalSpacing;
    /**
     * userName, mainUrl and workName are filled only by GetUserInfoCallBack. Done passes them to
     * openUserBarCode on the capture path.
     */
    String userName;
    String mainUrl;
    String workName;
    /**
     * This default is replaced in onCreate by the "id" argument. Bundle.getLong gives 0 when that
     * key is absent.
     */
    long id = Variables.user_id;
    /**
     * Replaced in onCreate by the "type" argument and passed unchanged to every requestBarcode and
     * saveBarcode call.
     */
    int type = 1;
    /**
     * True only when the arguments carry is_from_capture. It selects the user-info path in
     * loadBarcode and the finish-and-open path on Done.
     */
    boolean fromCapture = false;
    private static final String TAG = "DIYBarCodeFragment";
    private static final int NET_FLAGS = 0x6000000;
    /**
     * Set once the template request has answered, with success or error. showBarcodeIfReady waits
     * for this and for loadFinished.
     */
    boolean templetsLoaded = false;

    GridView templetGrid;
    TempletGridAdapter templetAdapter;

    /**
     * Fetches the template list and turns each entry into a TempletItem. On success it marks
     * templetsLoaded on the UI thread, fills the adapter and resizes the grid. On a server error
     * it shows error_msg and still marks templetsLoaded, so the barcode is not held back. A
     * response that is not a JsonObject takes neither branch, and templetsLoaded stays false.
     */
    private void loadTemplets() {
        ServiceProvider.getBarcodeTemplets(new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue) {
                new StringBuilder("getTemplets response = ").append(jsonValue.toJsonString());
                // Stops if the fragment no longer has an activity, for example when the screen
                // closed before the response arrived.
                if (DIYBarCodeFragment.this.getBaseActivity() == null) {
                    return;
                }
                if (jsonValue instanceof JsonObject) {
                    final JsonObject jsonObject = (JsonObject) jsonValue;
                    if (Methods.noError(iNetRequest, jsonObject)) {
                        JsonArray array = jsonObject.getJsonArray("template_list");
                        List<TempletItem> list = new ArrayList<TempletItem>();
                        // Copies the JSON array into a typed array so each entry can be read as an
                        // object with getNum and getString.
                        JsonObject[] objects = new JsonObject[array.size()];
                        array.copyInto(objects);
                        for (JsonObject o : objects) {
                            TempletItem item = new TempletItem();
                            item.animId = (int) o.getNum("anim_id");
                            item.smallUrl = o.getString("small_url");
                            o.getString("large_url");
                            item.animName = o.getString("anim_name");
                            list.add(item);
                        }
                        // A final copy, so the UI-thread Runnable below can capture the parsed
                        // list.
                        final ArrayList<TempletItem> items = new ArrayList<TempletItem>(list);
                        DIYBarCodeFragment.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // The flag is set before showBarcodeIfReady runs so that the gate
                                // sees it. The barcode is shown only while the fragment is
                                // attached and showing.
                                templetsLoaded = true;
                                if (isFragmentAttached() && isFragmentShowing()) {
                                    showBarcodeIfReady();
                                }

                                templetAdapter.setItems(items);

                                // Runs after setItems so that getCount reflects the new list.
                                updateGridWidth();
                            }
                        });
                    } else {
                        Methods.showToast(jsonObject.getString("error_msg"), true);
                        DIYBarCodeFragment.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                templetsLoaded = true;
                                if (isFragmentAttached() && isFragmentShowing()) {
                                    showBarcodeIfReady();
                                }
                            }
                        });
                    }
                }
            }
        }, 0, 1000, false);
    }

    /**
     * Lays every template out in one row: one column per item, and the grid width is count ×
     * (columnWidth + horizontalSpacing). For example, at density 2.0 the cells are 124px and the
     * gaps 20px, so 5 items give 5 × 144 = 720px. The cast requires the grid's parent to hand out
     * LinearLayout.LayoutParams.
     */
    private void updateGridWidth() {

        int itemsCount = templetAdapter.getCount();
        templetGrid.setNumColumns(itemsCount);
        LayoutParams gridParams = (LayoutParams) templetGrid.getLayoutParams();
        gridParams.width = itemsCount * (columnWidth + horizontalSpacing);
        templetGrid.setLayoutParams(gridParams);
    }

    /**
     * Used only on the capture path. It fetches the profile fields and any stored dynamic barcode
     * URL before deciding whether a new barcode must be requested.
     */
    private void loadUserInfo(long userId) {
        INetResponse callBack = new GetUserInfoCallBack(userId);
        ServiceProvider.getUserInfo(userId, NET_FLAGS, callBack, false, 0);
    }

    /**
     * 获得用户名和用户主页url的回调
     */

    class GetUserInfoCallBack implements INetResponse {

        private long userId;

        GetUserInfoCallBack(long userId) {
            this.userId = userId;

        }

        /**
         * Every failure ends in requestBarcode(userId, 0, type, true), meaning template 0: a
         * non-object response or an error response. A successful response stores the profile
         * fields and shows dynamic_code_url if it is non-empty; otherwise it requests a new
         * barcode the same way.
         */
        @Override
        public void response(INetRequest iNetRequest, JsonValue jsonValue) {

            if (!(jsonValue instanceof JsonObject)) {
                requestBarcode(userId, 0, type, true);
                return;
            }
            JsonObject json = (JsonObject) jsonValue;
            new StringBuilder("getUserInfo response = ").append(json.toJsonString());
            if (Methods.noError(iNetRequest, json)) {
                userName = json.getString("user_name");
                mainUrl = json.getString("main_url");

                JsonObject recentEduWork = json.getJsonObject("recent_education_work");

                // A missing recent_education_work object yields an empty string, so workName is
                // never null once this success path has run.
                if (recentEduWork != null) {
                    workName = recentEduWork.getString("name");
                } else {
                    workName = "";
                }
                // Stored in barCodeUrl so the Done button later saves and passes on this same URL.
                barCodeUrl = json.getString("dynamic_code_url");
                if (!TextUtils.isEmpty(barCodeUrl)) {
                    showBarcodeFromUrl(barCodeUrl);
                } else {
                    requestBarcode(userId, 0, type, true);
                }
            } else {
                requestBarcode(userId, 0, type, true);
            }
        }
    }


    /**
     * Packs id, type and an optional barcode_url, then starts this fragment for a result with
     * request code 1111. A BaseActivity starts it itself; any other context goes through
     * TerminalIAcitvity. An empty URL is left out, so onCreate reads null and loadBarcode requests
     * a new barcode.
     */
    private static void start(Context context, long userId, int type, String barcodeUrl) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", userId);
        bundle.putInt("type", type);
        if (!TextUtils.isEmpty(barcodeUrl)) {
            bundle.putString("barcode_url", barcodeUrl);
        }
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).startFragmentForResult(DIYBarCodeFragment.class, bundle, null, 1111);
        } else {
            TerminalIAcitvity.startFragmentForResult(context, DIYBarCodeFragment.class, bundle, 1111);
        }
    }

    /**
     * Always uses the current user and type 1, and marks is_from_capture. No result is requested,
     * because Done on this path opens the user barcode screen itself.
     */
    private static void startFromCapture(Context context) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", Variables.user_id);
        bundle.putInt("type", 1);
        bundle.putBoolean("is_from_capture", true);
        TerminalIAcitvity.startFragment(context, DIYBarCodeFragment.class, bundle);
    }

    public String getTitle() {

        return "DIY二维码";
    }

    /**
     * An existing URL is shown directly. Otherwise the capture path looks up user info first,
     * which may supply a URL. Any other launch requests a barcode with template 0. The template
     * list is loaded in every case.
     */
    @Override
    protected void loadBarcode() {
        if (!TextUtils.isEmpty(barCodeUrl)) {
            showBarcodeFromUrl(barCodeUrl);
        } else {
            if (fromCapture) {
                loadUserInfo(id);
            } else {
                requestBarcode(id, 0, type, true);
            }
        }
        loadTemplets();
    }

    @Override
    protected void onEmptyHook() {
        return;
    }

    /**
     * Defers to the base implementation only after both the barcode and the template request have
     * finished. The template callbacks call this after setting their flag, so whichever side
     * finishes last can trigger the display.
     */
    @Override
    public void showBarcodeIfReady() {
        if (loadFinished && templetsLoaded) {

            super.showBarcodeIfReady();
        }
    }

    @Override
    public View createRightButton(Context context, ViewGroup container) {
        TextView rightButton = TitleBarUtils.createTitleTextView(context, "完成");
        rightButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Done is refused while the barcode is still loading, so a pending request's URL
                // is never saved.
                if (!loadFinished) {
                    Methods.showToast("二维码正在加载，请稍候", true);
                } else {
                    saveBarcode(id, barCodeUrl, type,
                            false);
                    // On the capture path, the user barcode page opens with the profile fields and
                    // this activity finishes. Otherwise the URL goes back under "barcode_url", the
                    // same key that start and onCreate use.
                    if (fromCapture) {
                        UserBarCodeFragmentProxy.openUserBarCode(getBaseActivity(), id,
                                userName, mainUrl, workName, barCodeUrl);
                        getBaseActivity().finish();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("barcode_url", barCodeUrl);
                        getBaseActivity().deliverResult(Activity.RESULT_OK, intent);

                    }
                }

            }

        });

        return rightButton;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Converts dp to pixels and truncates by the int cast. At density 1.5, for example, 10dp
        // becomes 15px and 62dp becomes 93px.
        horizontalSpacing = (int) (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics()));
        columnWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 62, getResources()
                        .getDisplayMetrics());

        // These keys match those written by start and startFromCapture. Absent keys read as 0, 0,
        // false and null.
        id = args.getLong("id");
        type = args.getInt("type");
        fromCapture = args.getBoolean("is_from_capture");
        barCodeUrl = args.getString("barcode_url");
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        rootView = (ViewGroup) inflater.inflate(R.layout.personal_barcode_layout, container, false);
        barCodeImageView = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.barcode_image);
        loadingView = (GifView) rootView.findViewById(R.id.loading_icon_img);
        templetGrid = (GridView) rootView.findViewById(R.id.templet_grid);
        loadingView.setImageResource(R.drawable.common_icon_gif);
        templetAdapter = new TempletGridAdapter();//设定adapter
        templetGrid.setAdapter(templetAdapter);
        // Must match the columnWidth used in updateGridWidth, or the computed row width will not
        // fit the cells.
        templetGrid.setColumnWidth(columnWidth);
        templetGrid.setAddStatesFromChildren(true);
        templetGrid.setVerticalFadingEdgeEnabled(false);
        templetGrid.setCacheColorHint(0);
        templetGrid.setScrollingCacheEnabled(false);
        templetGrid.setDrawingCacheEnabled(false);
        templetGrid.setAlwaysDrawnWithCacheEnabled(false);
        templetGrid.setWillNotCacheDrawing(true);
        // Runs after barCodeImageView and loadingView are assigned, which the shared views expect.
        bindCommonViews(rootView);
        return rootView;
    }

    /**
     * Holds the template list and tracks a single selection. selectedMark is the check-mark view
     * currently shown, kept so the next tap can hide it without rebinding the grid.
     */
    class TempletGridAdapter extends BaseAdapter {
        List<TempletItem> items = new ArrayList<TempletItem>();
        /**
         * -1 means nothing is selected. setItems does not reset this value.
         */
        int selectedPosition = -1;
        ImageView selectedMark;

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
        public View getView(final int position, View convertView, ViewGroup parent) {

            final TempletItem item = items.get(position);
            final ViewHolder viewHolder;
            // A new row view and holder are inflated only when there is no recycled view;
            // otherwise the holder stored in the tag is reused.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(
                        R.layout.barcode_templet_grid_item, null);
                viewHolder.imageView = (AutoAttachRecyclingImageView) convertView
                        .findViewById(R.id.thumb);

                viewHolder.checkMark = (ImageView) convertView
                        .findViewById(R.id.check_mark);
                viewHolder.nameView = (TextView) convertView
                        .findViewById(R.id.text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.nameView.setText(item.animName);

            viewHolder.imageView.setTag(item.smallUrl);

            // A null URL is replaced by an empty string so that loadImage always runs and clears
            // any image left over from a recycled view.
            if (item.smallUrl != null) {
                viewHolder.imageView.loadImage(item.smallUrl, null, null);
            } else {
                viewHolder.imageView.loadImage("", null, null);
            }
            // The mark is reset on every bind because a recycled view may still show the mark of
            // another position.
            if (position == selectedPosition) {
                viewHolder.checkMark.setVisibility(View.VISIBLE);
            } else {
                viewHolder.checkMark.setVisibility(View.INVISIBLE);
            }
            // The listener is replaced on each bind so that it captures this row's position, item
            // and holder.
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping the template that is already selected sends no new request.
                    if (position == selectedPosition) {
                        return;
                    }
                    selectedPosition = position;
                    viewHolder.checkMark.setVisibility(View.VISIBLE);
                    if (selectedMark != null) {
                        selectedMark.setVisibility(View.INVISIBLE);
                    }

                    selectedMark = viewHolder.checkMark;

                    // Asks for a barcode built with the tapped template's animId, keeping the same
                    // user id and type.
                    requestBarcode(id, item.animId, type, false);
                }
            });

            return convertView;
        }

        class ViewHolder {
            AutoAttachRecyclingImageView imageView;
            ImageView checkMark;
            TextView nameView;
        }

        /**
         * Replaces the contents in place, so the list reference stays the same, and tells the grid
         * to redraw.
         */
        public final void setItems(List<TempletItem> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * One entry of template_list: anim_id, small_url and anim_name feed the grid and the barcode
     * request.
     */
    class TempletItem {
        public int animId;
        public String smallUrl;
        public String largeUrl;
        public String animName;
    }

}
