/*
 * Shows a list of game gift packages, one row per GiftInfo, and lets the user claim a gift code
 * from a service and copy it to the clipboard. Each row is built or reused through a Holder stored
 * as the row's tag, and a new ButtonClick is bound to the row's receive and copy buttons each time
 * it is shown. A receive click calls requestGiftCode, whose callback updates both the visible row
 * and the GiftInfo fields code, codeCountByUser and state. Because getView redraws rows from those
 * fields, a result survives scrolling the row away and back.
 */
package com.meltavex.mobile.android.game.gamecenter.adapter;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.game.gamecenter.model.GiftInfo;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.List;

public class GiftAdapter extends BaseAdapter {
    /**
     * Used both for the copy confirmation toast and, through the constructor, to look up the
     * clipboard service and the layout inflater.
     */
    public Context context;
    private LayoutInflater inflater;
    /**
     * The adapter reads this list without copying it, so changes made to it elsewhere show up on
     * the next redraw.
     */
    private List<GiftInfo> gifts;
    private ClipboardManager clipboardManager;

    public GiftAdapter(Context context,List<GiftInfo> gifts) {
        clipboardManager=(ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        this.gifts=gifts;
        this.context=context;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View viewConvert, ViewGroup group) {
        View v=viewConvert;
        Holder holder=null;
        if(v==null) {
            v=inflater.inflate(R.layout.gamecenter_gift_item, null);
            holder=new Holder(v);
            v.setTag(holder);
        } else {
        	holder=(Holder)v.getTag();
        }

        GiftInfo gift=gifts.get(position);
        holder.titleView.setText(gift.packageName);
        if(TextUtils.isEmpty(gift.content)) {
            holder.contentLabel.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.GONE);
        } else {
            holder.contentLabel.setVisibility(View.VISIBLE);
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentView.setText(gift.content);
        }
        if(TextUtils.isEmpty(gift.packageUsage)) {
            holder.descriptionLabel.setVisibility(View.GONE);
            holder.descriptionView.setVisibility(View.GONE);
        } else {
            holder.descriptionLabel.setVisibility(View.VISIBLE);
            holder.descriptionView.setVisibility(View.VISIBLE);
            holder.descriptionView.setText(gift.packageUsage);
        }
        // The per-user claim count picks the receive button: 0 gives the first label, 1 gives the
        // second label, and any other value, such as 2, hides it.
        if(gift.codeCountByUser==0){
            holder.receiveButton.setText("领取");
            holder.copyButton.setVisibility(View.VISIBLE);
            holder.receiveButton.setVisibility(View.VISIBLE);
        }else if(gift.codeCountByUser==1){
            holder.receiveButton.setText("再次领取");
            holder.copyButton.setVisibility(View.VISIBLE);
            holder.receiveButton.setVisibility(View.VISIBLE);
        }else{
            holder.copyButton.setVisibility(View.VISIBLE);
            holder.receiveButton.setVisibility(View.GONE);
        }

        // This check runs after the count check, so it decides the copy button's final visibility:
        // it is shown only when a code is stored, whatever the count was.
        if(!TextUtils.isEmpty(gift.code)){
            holder.codeText.setText(gift.code);
            holder.codeText.setVisibility(View.VISIBLE);
            holder.codeLabel.setVisibility(View.VISIBLE);
            holder.copyButton.setVisibility(View.VISIBLE);
        }else{
        	holder.copyButton.setVisibility(View.GONE);
            holder.codeText.setVisibility(View.GONE);
            holder.codeLabel.setVisibility(View.GONE);
        }
        // Only -1 hides the spinner; a click sets state to 1, so a row still waiting for the
        // service shows its spinner again when it is redrawn.
        if (gift.state == -1) {
            holder.progressBar.setVisibility(View.GONE);
        } else {
            holder.progressBar.setVisibility(View.VISIBLE);
        }
        // A fresh listener per bind ties the click to this row's current holder and gift rather
        // than to the gift the view showed before.
        ButtonClick buttonClick=new ButtonClick(holder,gift);
        holder.receiveButton.setOnClickListener(buttonClick);
        holder.copyButton.setOnClickListener(buttonClick);

        loadThumbnail(gift.bannerUrl, holder.iconView);

        return v;
    }

    /**
     * An empty URL skips loading entirely, so the view keeps whatever image it already had.
     */
    private static void loadThumbnail(String iconUrl, AutoAttachRecyclingImageView imageView) {    
        if (!TextUtils.isEmpty(iconUrl)) {
            imageView.setTag(iconUrl);
            LoadOptions lOptions = new LoadOptions();
            // The default icon is shown both while loading and if the load fails.
            lOptions.stubImage = R.drawable.common_default_icon;
            lOptions.imageOnFail = R.drawable.common_default_icon;
            imageView.loadImage(iconUrl, lOptions, null);
        }
    }

    private class ButtonClick implements View.OnClickListener{

        /**
         * Declared but not read or written by onClick.
         */
        private int state;
        private Holder holder;
        private GiftInfo giftInfo;
        public ButtonClick(Holder holder,GiftInfo giftInfo) {
            this.holder=holder;
            this.giftInfo=giftInfo;
        }

        @Override
        public void onClick(View v) { 
            // Without a network connection neither button does anything beyond this toast.
            if (!Methods.isNetworkConnected()) {
                Methods.showToast("无法连接网络,请检查你的手机网络设置", false);
                return;
            }   
            switch(v.getId()) {
                case R.id.receive:
                    // The spinner is shown right away and state is set to 1 so that a redraw
                    // before the response arrives keeps the spinner visible.
                    holder.progressBar.setVisibility(View.VISIBLE);            
                    giftInfo.state = 1;
                    holder.codeLabel.setVisibility(View.VISIBLE);
                    requestGiftCode(giftInfo, holder);
                    break;
                case R.id.copy_btn:
                    // Copies the text currently shown in the row, not giftInfo.code, and skips an
                    // empty field.
                    if (!TextUtils.isEmpty(holder.codeText.getText())) {
                        copyToClipboard(holder.codeText.getText().toString());
                    }
                    break;
            }
        }

    }

    /**
     * Trims the code before storing it, then confirms with a long toast; the argument must not be
     * null.
     */
    public final void copyToClipboard(String code) {
        clipboardManager.setText(code.trim());// 使用了context clipboard
        Toast mToast = Toast.makeText(context, "复制成功", Toast.LENGTH_LONG);
        mToast.show();
    }

    private void requestGiftCode(final GiftInfo giftInfo, final Holder holder) {
        ServiceProvider.getGiftCode(giftInfo.packageId, new INetResponse() {

            // Any UI change is posted through codeText, so the Runnable runs on the UI thread that
            // owns the row's views.
            public void response(INetRequest iNetRequest, JsonValue jsonValue) {

                JsonObject jsonObject = (JsonObject) jsonValue;
                // An empty JSON string on a successful reply leaves the row as it is, spinner
                // included.
                if (Methods.noError(iNetRequest, jsonObject)) {
                    if (!TextUtils.isEmpty(jsonObject.toJsonString())) {
                        new StringBuilder().append("gift------s->").append(jsonObject.toJsonString());
                        final GiftCode giftCode = GiftCode.fromJson(jsonObject);
                        if (holder.codeText != null) {
                            holder.codeText.post(new Runnable() {
                                @Override
                                public void run() {
                                    holder.progressBar.setVisibility(View.GONE);
                                    if (!TextUtils.isEmpty(giftCode.code)) {
                                        giftInfo.state = -1;
                                        // A count of 2 means no further claims, so receive is
                                        // hidden. A count of 1 relabels it for a second claim. Any
                                        // other count shows nothing new here, although the code
                                        // and count are still stored below.
                                        if(giftCode.codeCount == 2){
                                            holder.codeLabel.setVisibility(View.VISIBLE);
                                            holder.codeText.setVisibility(View.VISIBLE);
                                            holder.codeText.setText(giftCode.code.trim());
                                            holder.receiveButton.setVisibility(View.GONE);
                                            holder.copyButton.setVisibility(View.VISIBLE);
                                        }else if(giftCode.codeCount == 1){
                                            holder.codeLabel.setVisibility(View.VISIBLE);
                                            holder.codeText.setVisibility(View.VISIBLE);
                                            holder.codeText.setText(giftCode.code.trim());
                                            holder.receiveButton.setText("再次领取");
                                            holder.copyButton.setVisibility(View.VISIBLE);
                                        }

                                        // Storing the code and count lets getView rebuild this
                                        // state later; for example, a count of 2 makes the count
                                        // check hide receive.
                                        giftInfo.code = giftCode.code;
                                        giftInfo.codeCountByUser = (int) giftCode.codeCount;
                                    } else {
                                        // A reply without a code is treated as sold out. Setting
                                        // the count to 2 makes later redraws hide receive as well,
                                        // and copy stays only if a code from an earlier claim is
                                        // still shown.
                                        Methods.showToast("对不起，礼包已经被抢光", false);
                                        giftInfo.codeCountByUser = 2;
                                        holder.receiveButton.setVisibility(View.GONE);
                                        holder.progressBar.setVisibility(View.GONE);
                                        if (TextUtils.isEmpty(holder.codeText.getText().toString())) {
                                            holder.copyButton.setVisibility(View.GONE);
                                        }
                                    }
                                }

                            });

                        }

                    }
                } else {
                    // On a service error every action on the row is hidden, but codeCountByUser
                    // and code are left unchanged, so the next getView shows the buttons again
                    // from those fields.
                    holder.codeText.post(new Runnable() {
                        @Override
                        public void run() {
                            giftInfo.state = -1;
                            holder.progressBar.setVisibility(View.GONE);
                            holder.copyButton.setVisibility(View.GONE);
                            holder.receiveButton.setVisibility(View.GONE);
                            holder.codeLabel.setVisibility(View.GONE);
                        }
                    });
                }
            }

        });
    }

    private static class GiftCode {
        public long   appId;
        public long   packageId;
        public long   os;
        public long   createTime;
        // 礼包验证码
        public String code;
        public long   codeCount;
        public long   id;
        public long   user_id;

        /**
         * Maps one service reply into a GiftCode. The code is trimmed here, and requestGiftCode
         * trims it again before display.
         */
        public static GiftCode fromJson(JsonObject jsonObject) {
            GiftCode giftCode = new GiftCode();
            giftCode.appId = jsonObject.getNum("app_id");
            giftCode.packageId = jsonObject.getNum("package_id");
            giftCode.os = jsonObject.getNum("os");
            giftCode.createTime = jsonObject.getNum("create_time");
            // Kept as a long; requestGiftCode casts it to int when storing it into
            // codeCountByUser.
            giftCode.codeCount = jsonObject.getNum("code_count");
            giftCode.code = jsonObject.getString("code").trim();
            giftCode.id = jsonObject.getNum("id");
            giftCode.user_id = jsonObject.getNum("user_id");
            return giftCode;
        }
    }

    /**
     * Caches the row's child views so a recycled row skips repeated findViewById lookups; it is
     * created once per inflated view in getView.
     */
    private class Holder {   	
        TextView titleView;
        TextView contentView;
        TextView contentLabel;
        TextView descriptionView;
        TextView descriptionLabel;
        TextView codeText;
        TextView codeLabel;
        Button receiveButton;
        Button copyButton;
        AutoAttachRecyclingImageView iconView;
        RelativeLayout layout;
        ProgressBar progressBar;
        Holder(View view) {
            titleView = (TextView) view.findViewById(R.id.gift_title);
            copyButton = (Button) view.findViewById(R.id.copy_btn);
            receiveButton = (Button) view.findViewById(R.id.receive);
            layout = (RelativeLayout) view.findViewById(R.id.typecontainer);
            // The icon view must be an AutoAttachRecyclingImageView in the layout, because
            // loadThumbnail calls its loadImage.
            iconView = (AutoAttachRecyclingImageView) view.findViewById(R.id.logo_view);
            contentLabel = (TextView) view.findViewById(R.id.content_label);
            contentView = (TextView) view.findViewById(R.id.content_text);
            descriptionLabel = (TextView) view.findViewById(R.id.description_label);
            descriptionView = (TextView) view.findViewById(R.id.description_text);
            codeText = (TextView) view.findViewById(R.id.code_text);
            codeLabel = (TextView) view.findViewById(R.id.code_label);
            progressBar = (ProgressBar) view.findViewById(R.id.gift_progress);
        }
    }
}
