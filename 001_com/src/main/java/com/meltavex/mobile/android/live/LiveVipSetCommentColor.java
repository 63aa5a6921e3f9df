/*
 * Shows a horizontal list of comment colors and sends the picked color to the server. The list
 * appears either in a PopupWindow near a button (showColorPopup) or as a child added to a
 * FrameLayout (showColorInFrame). Both entry points store the anchor, context and audience model,
 * then run createColorView before setupPopup, because setupPopup builds the popup around colorView
 * and may set an adapter on colorListView. The color list is fetched only while commentColors is
 * empty, and the loaded entries are appended to that same list. A click sends the color when the
 * VIP state is 1 and offers membership when it is 0 or 2; the model's color changes only after the
 * server reports success.
 */
package com.meltavex.mobile.android.live;

import com.meltavex.mobile.net.INetResponse;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.friends.at.view.AdapterView;
import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.live.model.LiveRoomAudienceModel;
import com.meltavex.mobile.android.live.vip.LiveVipService;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

/**
 * 设置直播间评论颜色
 */
public class LiveVipSetCommentColor implements AdapterView.OnItemClickListener {

    /**
     * Model passed to the latest show call; its liveVipCommentColor is overwritten only when the
     * server confirms a new color.
     */
    public LiveRoomAudienceModel audienceModel;
    private Context context;
    private View anchorView;
    /**
     * Reused across shows on the same instance, so a non-empty list is never fetched again.
     */
    private ArrayList<String> commentColors;// 服务端读取的颜色列表
    private HListView colorListView;
    private LiveCommentColorAdapter colorAdapter;
    private View colorView;
    private RenrenConceptDialog vipDialog;
    /**
     * The color highlighted by the adapter and compared against clicks; setupPopup takes it from
     * the model for VIP state 1 and uses "#FFFFFF" otherwise.
     */
    private String selectedColor;
    private PopupWindow popupWindow;
    /**
     * Copied from the model's liveVipState; onItemClick reacts to 0, 1 and 2 and does nothing for
     * any other value.
     */
    private int vipState;
    private FrameLayout parentLayout;
    /**
     * Set true only by showColorInFrame and cleared by removeColorView; showColorPopup leaves it
     * unchanged.
     */
    boolean isShowing = false;

    /**
     * The response callback forwards isRefresh so that the loaded handler knows whether to rebuild
     * the adapter.
     */
    private void loadCommentColors(final boolean isRefresh) {
        ServiceProvider.getLiveCommentColorList(new INetResponse() { @Override public void response(INetRequest request, JsonValue response, Throwable throwable) { onColorListLoaded(isRefresh, request, response, throwable); } }, false);
    }

    private void setupPopup(LiveRoomAudienceModel masterInfoModel) {
        vipState = masterInfoModel.liveVipState;
        if(vipState == 1){
            selectedColor = masterInfoModel.liveVipCommentColor;
        }else {
            selectedColor = "#FFFFFF";
        }
        // The window is focusable and outside-touchable with a background drawable, so a tap
        // outside it can dismiss it.
        popupWindow = new PopupWindow(colorView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(context.getResources()
                .getDrawable(R.drawable.live_vip_enter_color_bg));
        // With no cached colors, an empty list is installed and filled by the network callback,
        // which also builds the adapter. Otherwise the adapter is built at once from the cached
        // list.
        if (commentColors == null || commentColors.size() == 0) {
            commentColors = new ArrayList<String>();
            loadCommentColors(true);//重新加载
        } else {
            colorAdapter = new LiveCommentColorAdapter(Variables.getTopActivity(), commentColors, selectedColor);
            colorListView.setAdapter(colorAdapter);
        }
    }


    private void createColorView() {
        colorView = LayoutInflater.from(context).inflate(R.layout.live_vip_comment_color_select, null);
        colorListView = (HListView) colorView.findViewById(R.id.comment_color_list);
        colorListView.setOnItemClickListener(this);
    }

    private void removeColorView() {
        parentLayout.removeView(colorView);
        isShowing = false;
    }

    /**
     * A response that is not a JsonObject (null included) is ignored. On success, each
     * commentColorList element is converted with String.valueOf and appended to commentColors.
     */
    private void onColorListLoaded(final boolean isRefresh, INetRequest request, JsonValue response, Throwable throwable) {
        if (!(response instanceof JsonObject)) {
            return;
        }
        JsonObject resultJo = (JsonObject) response;
        if (Methods.noError(request, resultJo)) {
            JsonArray jsonArray = resultJo.getJsonArray("commentColorList");
            if (jsonArray != null && jsonArray.size() > 0) {
                int jsonLength = jsonArray.size();
                for (int i = 0; i < jsonLength; i++) {
                    String string = String.valueOf(jsonArray.get(i));
                    commentColors.add(string);
                }
            }
            // Only setupPopup passes true. The adapter rebuild is posted to the top activity's UI
            // thread because it touches views.
            if (isRefresh) {
                Variables.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshColorAdapter();
                    }
                });
            }
        }
    }

    /**
     * Builds a new adapter instead of notifying the old one, because the selected color is fixed
     * when the adapter is constructed.
     */
    private void refreshColorAdapter() {
        colorAdapter = new LiveCommentColorAdapter(Variables.getTopActivity(), commentColors, selectedColor);
        colorListView.setAdapter(colorAdapter);
        colorView.invalidate();
    }

    /**
     * Runs on the UI thread. Copying the color into audienceModel means a later setupPopup with
     * the same model starts from the confirmed color.
     */
    private void onSetColorResult(final boolean result) {
        if (result) {
            Methods.showToast("设置成功", true);
            audienceModel.liveVipCommentColor = selectedColor;
        } else {
            Methods.showToast("设置失败", true);
        }
    }

    /**
     * When the request has no error, the boolean "result" field decides between the success and
     * failure toast. On error, a toast is shown only if Methods.isNetworkError reports a network
     * problem; other errors stay silent.
     */
    private void onSetColorResponse(INetRequest request, JsonValue response, Throwable throwable) {
        JsonObject responseObject = (JsonObject) response;
        if (Methods.noError(request, responseObject)) {
            final boolean result = responseObject.getBool("result");
            Variables.getTopActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onSetColorResult(result);
                }
            });
        } else {
            Variables.getTopActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (Methods.isNetworkError(responseObject)) {
                        Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.network_exception), false);
                    }
                }
            });
        }
    }

    /**
     * The parameter shadows the field of the same name; the color that is sent is the argument.
     */
    private void sendCommentColor(String selectedColor) {
        ServiceProvider.setLiveCommentColor(false, new INetResponse() { @Override public void response(INetRequest request, JsonValue response, Throwable throwable) { onSetColorResponse(request, response, throwable); } }, selectedColor);
    }

    /**
     * position indexes commentColors, which is the same list the adapter was built from. Tapping
     * the color that is already selected only shows a toast, in every handled state.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String colorString = commentColors.get(position);
        switch (vipState){
            //未开通会员
            case 0:
                if (colorString.equals(selectedColor)) {
                    Methods.showToast("您的评论已是该颜色", true);
                } else {
                    showVipDialog();
                    popupWindow.dismiss();
                }
                break;
            //已开通可选颜色
            case 1:
                if (colorString.equals(selectedColor)) {
                    Methods.showToast("您的评论已是该颜色", true);
                } else {
                    // The highlight moves and the adapter is rebuilt before the server replies.
                    // For example, with "#FFFFFF" selected, tapping a different color marks it at
                    // once, while audienceModel changes only in onSetColorResult.
                    selectedColor = colorString;
                    colorAdapter = new LiveCommentColorAdapter(Variables.getTopActivity(), commentColors, selectedColor);
                    colorListView.setAdapter(colorAdapter);
                    sendCommentColor(colorString);
                }
                break;
            //已过期
            case 2:
                if (colorString.equals(selectedColor)) {
                    Methods.showToast("您的评论已是该颜色", true);
                } else {
                    showVipDialog();
                    popupWindow.dismiss();
                }
                break;
        }
    }

    /**
     * Removal is posted to parentLayout's queue. parentLayout is assigned only by
     * showColorInFrame, so that method must have run first.
     */
    public void hideColorView() {
        parentLayout.post(new Runnable() {
            @Override
            public void run() {
                removeColorView();
            }
        });
    }

    public boolean isColorViewShowing() {
        return isShowing;
    }

    /**
     * The positive button opens the VIP page with a bundle carrying from-type 8. The negative
     * button has no listener, so it just closes the dialog.
     */
    public void showVipDialog() {
        vipDialog = new RenrenConceptDialog.Builder(Variables.getTopActivity())
                .setTitle(R.string.live_giftmanager_warm_tips)
                .setMessage("彩色评论仅限直播会员使用哦~")
                .setMessageGravity(Gravity.CENTER)
                .setPositiveButton("开通会员", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("live_vip_from_type_key", 8);
                        LiveVipService.openVipPage(Variables.getTopActivity(), true, null, bundle);
                    }
                }).setNegativeButton(R.string.live_giftmanager_leavetopay, null)
                .setCanceledOnTouchOutside(true)
                .create();
        vipDialog.show();
    }

    /**
     * Returns with no effect when the anchor is null. The popup is placed 5dp from the left, with
     * its y set to the anchor's top minus two thirds of the list height.
     */
    public void showColorPopup(final View ChangeColorBtn,LiveRoomAudienceModel masterInfoModel) {
        if (ChangeColorBtn == null) {
            return;
        }
        anchorView = ChangeColorBtn;
        context = anchorView.getContext();
        audienceModel = masterInfoModel;

        createColorView();
        setupPopup(masterInfoModel);
        int EnterColorBtnY = anchorView.getTop();//获取视图相对父布局的y坐标
        // (1 << 30) - 1 is the largest size a MeasureSpec can hold, so AT_MOST lets the view
        // report its wrap-content size.
        int w = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        int h = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        colorView.measure(w, h);
        int colorViewHeight = colorView.getMeasuredHeight();
        // Example: anchor top 900 and measured height 120 give y = 900 - 80 = 820, so the popup
        // overlaps the top of the button.
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, Methods.dpToPx(5), EnterColorBtnY - colorViewHeight * 2 / 3);
    }

    /**
     * Uses the same setup as showColorPopup but adds colorView directly to the given FrameLayout.
     * The background therefore goes on the view itself.
     */
    public void showColorInFrame(FrameLayout view,final View ChangeColorBtn, LiveRoomAudienceModel masterInfoModel) {
        if (ChangeColorBtn == null) {
            return;
        }
        anchorView = ChangeColorBtn;
        context = anchorView.getContext();
        audienceModel = masterInfoModel;
        parentLayout = view;

        createColorView();
        setupPopup(masterInfoModel);
        int EnterColorBtnY = anchorView.getTop();//获取视图相对父布局的y坐标
        int w = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        int h = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        colorView.measure(w, h);
        int colorViewHeight = colorView.getMeasuredHeight();
        colorView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.live_vip_enter_color_bg));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Example: anchor top 900 and height 120 give a top margin of 900 - 150 = 750, so the list
        // ends at 870, a quarter of its height above the button.
        int topMargin = EnterColorBtnY - colorViewHeight * 5 / 4;
        params.topMargin = topMargin;
        params.leftMargin = Methods.dpToPx(5);
        parentLayout.addView(colorView, params);
        isShowing = true;
    }
}
