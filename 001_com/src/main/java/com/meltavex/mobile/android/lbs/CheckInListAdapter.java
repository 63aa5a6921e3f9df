/*
 * Adapts a mixed list of point-of-interest items and other entries into rows for a ListView, with
 * an optional header wrapper first and an optional footer last. The filter methods write an
 * enabled flag on each point of interest, and getCount, getView and getFilteredItem read it, so
 * filtering changes both the row count and which item each row shows. Row positions are shifted by
 * the header before they reach getFilteredItem. Clicking a point of interest in select mode sends
 * its coordinates back to the hosting activity as JSON and may also submit a check-in through
 * ServiceProvider. The request counters are folded into a statistic string at that point and then
 * reset.
 */
package com.meltavex.mobile.android.lbs;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.lbs.parser.PoiItemDataModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.RBaseAdapter;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.LoadMoreViewItem;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

public class CheckInListAdapter extends RBaseAdapter implements AdapterView.OnItemClickListener {
    private static final int itemLayout = R.layout.v5_0_1_poi_list_item;
    private BaseFragment fragment;
    private Resources resources;
    /**
     * Compared with each item's pid in getView to decide whether the row's check icon is shown.
     */
    private String selectedPid = "";
    private String selectedName = "";
    /**
     * While false, a row click only logs and returns no result to the activity.
     */
    private boolean selectMode = false;
    private boolean fromCreateGroup = false;
    /**
     * When true, a click neither sets a result nor finishes the activity, though the exit
     * animation may still run.
     */
    private boolean directToCreate = false;
    private int poiType = 0;
    private String extraTag = null;
    private PoiItemDataModel selectedPoi;
    private int listType;

    public CheckInListAdapter(final ArrayList<Object> list, final View header,final View footer, Activity activity, BaseFragment fragmentObject,
                             ListView listView, int pageType, boolean finishWithAnim) {
        super(list,header,footer, activity, listView);
        this.fragment = fragmentObject;
        this.resources = activity.getResources();
        this.listType = pageType;
        this.finishWithAnim = finishWithAnim;
        this.totalVisitedText = activity.getString(R.string.totalVisited);
    }

    private String totalVisitedText;

    /**
     * Joins the six values into a bracketed, comma-separated string; for example 390, 2, 1, 20,
     * 45, 3 gives "[390,2,1,20,45,3]".
     */
    private String buildStatisticKey(int tabId, int refCount, int moreRefCount, int pageSize, int visitCount,int position){
        StringBuffer sb = new StringBuffer();
        sb.append("[")
                .append(tabId).append(",")
                .append(refCount).append(",")
                .append(moreRefCount).append(",")
                .append(pageSize).append(",")
                .append(visitCount).append(",")
                .append(position).append("]");
        return sb.toString();
    }


    /**
     * Returns the item at the given index, counting only enabled POIs and non-POI entries.
     */
    private synchronized Object getFilteredItem(int index) {

        // An empty or null list yields null, which callers treat like a non-POI entry.
        if (dataList == null || dataList.size() <= 0) {
            return null;
        }
        int counter = 0;
        for (Object obj : dataList) {
            // The match is tested before the counter advances, so the counter equals the number of
            // visible entries before this one. For [A enabled, B disabled, X non-POI, C enabled]
            // and index 2, A and X raise the counter to 2, B is skipped, and C is returned.
            boolean isMatchIndex = (counter == index);
            boolean isRet = false;
            if (obj instanceof PoiItemDataModel) {
                PoiItemDataModel dataModel = (PoiItemDataModel) obj;
                // A disabled POI neither advances the counter nor is returned, even when the
                // counter equals the index.
                if (dataModel.enabled) {
                    counter++;
                    if (isMatchIndex) {
                        isRet = true;
                    }
                }
            } else {
                counter++;
                if (isMatchIndex) {
                    isRet = true;
                }
            }
            if (isRet) {
                return obj;
            }
        }
        return null;
    }

    /**
     * Counts only enabled POIs; non-POI entries are left out, unlike in getFilteredItem.
     */
    private int countMatchedPois() {
        int count = 0;
        if (dataList != null) {
            for (Object obj : dataList) {
                if (obj instanceof PoiItemDataModel && ((PoiItemDataModel) obj).enabled) count++;
            }
        }
        return count;
    }

    private void onPoiClicked(final int index, View view) {
        // The index is already header-adjusted by getView, so it addresses visible entries only.
        Object obj = getFilteredItem(index);
        if (obj instanceof PoiItemDataModel) {
            selectedPoi = (PoiItemDataModel) obj;
        } else {
            return;
        }
        // Built before the counters are reset, so the key records the requests made since the
        // previous click. The visit count is the size of the full list, including disabled and
        // non-POI entries.
        String statistic = buildStatisticKey(listType,requestCount,moreRequestCount,20, dataList.size(), index);
        requestCount = 0;
        moreRequestCount = 0;
        // The JSON carries lat, lon, poi_name and address. It carries pid only when one is set,
        // and the hosting fragment's own location only when that fragment is a
        // CheckInListFragment.
        if (selectMode) {
            JsonObject json = new JsonObject();
            json.put("lat", selectedPoi.latGps);
            json.put("lon", selectedPoi.lonGps);
            json.put("poi_name", selectedPoi.poiName);
            json.put("address", selectedPoi.address);
            String pid = selectedPoi.pid;
            if (pid != null) {
                json.put("pid", pid);
            }
            if(this.fragment instanceof CheckInListFragment) {
            	json.put("local_lat", ((CheckInListFragment) this.fragment).latGps);
            	json.put("local_lon", ((CheckInListFragment) this.fragment).lonGps);
            }
            Intent intent = new Intent();
            if (!directToCreate) {
            	intent.putExtra("poiData", json.toJsonString());
            	intent.putExtra("statistic",statistic);
                activity.setResult(Activity.RESULT_OK, intent);
                // submitCheckIn only posts a message, so the request is built after finish() has
                // been called, reading selectedPoi at that time.
                if (CheckInListFragment.showAsSelectable) {
                    submitCheckIn();
                }
                activity.finish();
            }
            // Applied whenever the flag is set, including the directToCreate case where the
            // activity is not finished here.
            if (finishWithAnim) {
                activity.overridePendingTransition(R.anim.still_when_down, R.anim.roll_down);
            }
        } else {
            Methods.logInfo("LBS", "select mode = " + selectMode);
        }
    }

    @Override
    public int getCount() {
        // With a header, three enabled POIs and a footer this returns 5: header, three rows,
        // footer.
        return countMatchedPois() + (footerView == null ? 0 : 1) + getHeaderCount();
    }

    class ViewHolder {
        public View divider;          //分割线
        public TextView nameText;     //地点名
        public TextView addressText;  //地址
        public ImageView visitedIcon; //打钩
        public ImageView itemIcon;    //左边的icon
    }

    /**
     * Resets the visibilities and stores the holder as the view's tag, which getView relies on
     * when it reuses views.
     */
    private ViewHolder initViewHolder(View view) {
        ViewHolder vh = new ViewHolder();
        vh.divider = view.findViewById(R.id.poi_list_divider);
        vh.nameText = (TextView) view.findViewById(R.id.poi_list_item_name);
        vh.addressText = (TextView) view.findViewById(R.id.poi_list_item_address);
        vh.visitedIcon = (ImageView) view.findViewById(R.id.poi_list_visited);
        vh.itemIcon = (ImageView) view.findViewById(R.id.poi_list_item_icon);
        vh.visitedIcon.setVisibility(View.GONE);
        vh.nameText.setVisibility(View.VISIBLE);
        vh.addressText.setVisibility(View.VISIBLE);
        view.setTag(vh);
        return vh;
    }

    @Override
    public View getView(final int index, final View view, ViewGroup viewGroup) {
        // The single header slot holds every added header view inside headerContainer.
        if (index == 0 && getHeaderCount() > 0){
            return headerContainer;
        }
        final int dataSize = countMatchedPois();
        // In the getCount example, indices 1 to 3 become positions 0 to 2, and index 4 becomes
        // position 3, which equals dataSize and returns the footer.
        int position = index - getHeaderCount();
        if(position>= dataSize && position == dataSize && footerView!=null){
            return footerView;
        }

        View convertView = view;
        ViewHolder vh = null;
        if (convertView == null) {
            convertView = mInflater.inflate(itemLayout, null);
            vh = initViewHolder(convertView);
        } else {
            // A reused view without a holder tag, such as a header or footer passed back by the
            // ListView, is replaced by a freshly inflated row.
            vh = (ViewHolder) convertView.getTag();
            if (vh == null) {
                convertView = mInflater.inflate(itemLayout, null);
                vh = initViewHolder(convertView);
            }
        }
        final Object obj = getFilteredItem(position);
        if (obj instanceof PoiItemDataModel) {
            PoiItemDataModel item = (PoiItemDataModel) (obj);
            if(TextUtils.isEmpty(item.poiName)){
                setTextViewContent(vh.nameText,"");
            }else{
                setTextViewContent(vh.nameText, Html.fromHtml(item.poiName));
            }
            setTextViewContent(vh.addressText, item.address);
            final int visited = (item.selfCheckin == 0 ? 8 : 0);
            vh.visitedIcon.setVisibility(visited);

            // This overrides the visibility set from selfCheckin just above, so only the row whose
            // pid equals selectedPid shows the check icon.
            if (position >= 0 && TextUtils.equals(item.pid, selectedPid)) {
                vh.visitedIcon.setVisibility(View.VISIBLE);
            } else {
                vh.visitedIcon.setVisibility(View.GONE);
            }
            // Hides the divider under the last visible POI row.
            if (position == dataSize - 1) {
                vh.divider.setVisibility(View.INVISIBLE);
            } else {
                vh.divider.setVisibility(View.VISIBLE);
            }
        }
        // The listener captures the header-adjusted position, so clicks resolve through the same
        // filtering as the displayed row.
        if (convertView != null)
            convertView.setOnClickListener(v -> CheckInListAdapter.this.onPoiClicked(position, v));

        return convertView;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * A null pid is swapped for a fixed string, so the check icon is then shown only for an item
     * whose pid equals that string.
     */
    public void setSelectedPid(String pid) {
        if (pid != null) {
            selectedPid = pid;
        } else {
            selectedPid = "000000000000";
        }
    }

    public void setSelectedName(String name) {
        if (name != null) {
            selectedName = name;
        } else {
            selectedName = "";
        }
    }

    private boolean finishWithAnim = false;

    /**
     * 地点筛选
     */
    public void filterByNameOrAddress(String keyword) {
        // Two passes: every POI is disabled first, and only matching ones are enabled again.
        // Non-POI entries are left untouched.
        if (dataList == null) {
            return;
        }
        for (Object obj : dataList) {
            if (obj instanceof PoiItemDataModel) {
                PoiItemDataModel dataModel = (PoiItemDataModel) obj;
                dataModel.enabled = false;
            }
        }
        for (Object obj : dataList) {
            if (obj instanceof PoiItemDataModel) {
                PoiItemDataModel dataModel = (PoiItemDataModel) obj;
                // The match is a case-sensitive substring test, so "Park" enables "Central Park"
                // but not "central park". A null keyword leaves every POI disabled. A match on
                // either the name or the address is enough.
                if (keyword!=null && !TextUtils.isEmpty(dataModel.poiName) && dataModel.poiName.contains(keyword)) {
                    dataModel.enabled = true;
                }
                if (keyword!=null && !TextUtils.isEmpty(dataModel.address) && dataModel.address.contains(keyword)) {
                    dataModel.enabled = true;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 地点筛选
     */
    public void filterByName(String keyword) {
        if (dataList == null) {
            return;
        }
        for (Object obj : dataList) {
            if (obj instanceof PoiItemDataModel) {
                PoiItemDataModel dataModel = (PoiItemDataModel) obj;
                dataModel.enabled = false;
            }
        }
        // Like filterByNameOrAddress, but only the name is tested.
        for (Object obj : dataList) {
            if (obj instanceof PoiItemDataModel) {
                PoiItemDataModel dataModel = (PoiItemDataModel) obj;
                if (keyword!=null && !TextUtils.isEmpty(dataModel.poiName) && dataModel.poiName.contains(keyword)) {
                    dataModel.enabled = true;
                }
            }
        }
        notifyDataSetChanged();
    }

    public void refreshList(View r) {
        notifyDataSetChanged();
    }

    /**
     * Raised and lowered by callers around list loads, reported in the statistic key on a POI
     * click, then zeroed.
     */
    private int requestCount = 0;
    private int moreRequestCount = 0;

    public void increaseRequestCount(){
        requestCount++;
    }

    public void increaseMoreRequestCount(){
        moreRequestCount++;
    }

    public void decreaseMoreRequestCount(){
        moreRequestCount--;
    }

    /**
     * Created lazily on the first addHeaderView call using fragment.getActivity(), so the fragment
     * must be attached by then.
     */
    LinearLayout headerContainer;

    public void addHeaderView(View headerView) {
        if(headerContainer == null) {
            headerContainer = new LinearLayout(fragment.getActivity());
            headerContainer.setOrientation(LinearLayout.VERTICAL);
        }
        headerContainer.addView(headerView);
        notifyDataSetChanged();
    }

    /**
     * Returns at most 1 however many header views were added, because all of them share one
     * container row.
     */
    public int getHeaderCount() {
        if (headerContainer != null && headerContainer.getChildCount() != 0) {
            return 1;
        }
        return 0;
    }

    public View getFooterView() {
        return footerView;
    }

    /**
     * Notifies the list so getCount picks up the added or removed footer row.
     */
    public void setFooterView(View view) {
        footerView = view;
        notifyDataSetChanged();
    }

    private View footerView;

    private View.OnClickListener footerClickListener = null;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        System.out.println("position: "+position);
        System.out.println("size: "+getCount());
        // Load-more rows start loading themselves. Otherwise the footer listener runs only when
        // the position equals getCount().
        if (view instanceof LoadMoreViewItem) {
            ((LoadMoreViewItem) view).startLoadMore();
        } else if (position == getCount()) {
            if (footerClickListener != null) {
                footerClickListener.onClick(view);
            }
        }
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setFromCreateGroup(boolean fromCreateGroup) {
        this.fromCreateGroup = fromCreateGroup;
    }

    public void setFooterClickListener(View.OnClickListener onClickListener) {
        footerClickListener = onClickListener;
    }

    public void setDirectToCreate(boolean directToCreate) {
        this.directToCreate = directToCreate;
    }

    public void setPoiType(int poiType) {
        this.poiType = poiType;
    }

    private void submitCheckIn() {
        // The Handler binds to the Looper of the calling thread, so the request is issued on a
        // later pass of that thread's message loop.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    String input = (String) msg.obj;
                    if (input == null) return;

                    INetResponse response = new INetResponse() {
                        @Override
                        public void response(final INetRequest request, final JsonValue response, final Throwable e) {
                            // Skips the toast once the activity reference is null; otherwise a
                            // toast is shown only for a JsonObject response that Methods.noError
                            // accepts.
                            if (activity == null) return;

                            if (response instanceof JsonObject) {
                                if (Methods.noError(request, (JsonObject) response)) {
                                    Methods.showToast(resources.getString(R.string.PoiFragment_java_9), true);
                                }
                            }
                        }
                    };

                    // Maps listType 390, 391, 393 and 394 to 400, 401, 403 and 404 for the
                    // request's last argument; any other listType sends 0.
                    int sbt = 0;
                    if (CheckInListAdapter.this.listType == 390)
                        sbt = 400;
                    else if (CheckInListAdapter.this.listType == 391)
                        sbt = 401;
                    else if (CheckInListAdapter.this.listType == 393)
                        sbt = 403;
                    else if (CheckInListAdapter.this.listType == 394)
                        sbt = 404;
                    else if (CheckInListAdapter.this.listType == 393)
                        sbt = 393;

                    ServiceProvider.checkInPoi(selectedPoi.pid, selectedPoi.latGps, selectedPoi.lonGps, 0, null, 1,input, response, activity, false, false,sbt);
                }
            }
        };

        // The statistics event is logged at once, before the posted message runs and the request
        // is sent.
        handler.sendMessage(handler.obtainMessage(0, ""));
        Methods.logStatistics("12001");

    }

}
