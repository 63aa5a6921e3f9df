/*
 * Configures the publisher screen for forwarding a post. setup reads the forwarded source's
 * description, image URLs, media flag and actor name from the fragment's argument bundle. It then
 * shows a source preview with either one thumbnail or a first-image-plus-count view. When the
 * fragment supplies forward text, a checkbox listener appends or removes that text in the edit box
 * and saves the choice through SettingManager. The click handler opens the friend picker except
 * for content type 4, then sends. setup must run before the listener or the click handler, because
 * both use the viewHolder and fragment it stores.
 */
package com.meltavex.mobile.android.publisher;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.bumptech.glide.Glide;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.RichTextParser;

import java.util.List;

public class SharePublisherTheme extends PublisherTheme {

    private InputPublisherViews viewHolder;
    private InputPublisherFragment fragment;
    /**
     * Text offered for appending to the post. It starts as the fragment's atContent and is
     * replaced by whatever tail is cut out when the checkbox is cleared, so edits the user made
     * inside that tail come back on re-check.
     */
    private CharSequence forwardText;
    private String sourceDesc;
    private List<String> imageUrls;
    private boolean hasMedia = false;
    private int imageCount;
    private String actorName;

    @Override
    public void setup(final InputPublisherFragment fragment) {
        viewHolder = fragment.getViews();
        this.fragment = fragment;
        if (fragment.isSyncEnabled()) {
            fragment.applySyncState();
        }
        // content type 4 hides the @ button
        if(this.fragment.contentType == 4) {
            viewHolder.atFriendsButton.setVisibility(View.GONE);
        } else {
            viewHolder.atFriendsButton.setVisibility(View.VISIBLE);
        }
        forwardText = fragment.atContent;
        viewHolder.statusToolsLayout.setVisibility(View.GONE);
        // Without forward text there is nothing to append or strip, so the checkbox gets no
        // listener and its saved state is not restored.
        if (!TextUtils.isEmpty(forwardText)) {
            setupCheckListener();
        }
        Bundle bundle=this.fragment.args;
        if(bundle!=null){
            //是否带有媒体
            hasMedia = bundle.getBoolean("share_source_has_media", false);
            sourceDesc = bundle.getString("share_source_desc");

            //被转发的图片列表
            imageUrls = bundle.getStringArrayList("share_source_image_urls");
            //被转发的图片张数
            imageCount = bundle.getInt("share_source_image_count");
            //转发的目标内容提供者
            actorName = bundle.getString("ActorName");
            boolean shareTo = bundle.getBoolean("is_show_share_to_third", false);
            if(shareTo){
                viewHolder.shareToThirdLayout.setVisibility(View.VISIBLE);

            }
            viewHolder.actorNameText.setText("@"+actorName);
        }
        // The preview and its images are built only when a source description exists; with none,
        // shareSourceLayout keeps whatever visibility it had.
        if(!TextUtils.isEmpty(sourceDesc)){
            viewHolder.shareSourceLayout.setVisibility(View.VISIBLE);
            SpannableStringBuilder ssBuilder = RichTextParser.getInstance().parseRichText(this.fragment.getActivity(), sourceDesc + " " , true);
            viewHolder.shareSourceDescText.setText(ssBuilder);
            if (imageUrls != null && imageUrls.size() > 0) {
                // With two or more URLs, only the first is loaded, through Glide, and the count
                // label shows the list size followed by a suffix character; for 3 URLs it starts
                // with "3". mediaIcon is left untouched in this branch.
                if(imageUrls.size()>1){
                    viewHolder.multiImageView.setVisibility(View.VISIBLE);
                    String  filterUrl = imageUrls.get(0);
                    Glide.with(this.fragment.getActivity()).load(filterUrl).into(viewHolder.multiImageView);
                    viewHolder.imageCountLayout.setVisibility(View.VISIBLE);
                    viewHolder.imageCountText.setText(imageUrls.size()+"\u5f20");
                    viewHolder.singleImageView.setVisibility(View.GONE);
                }else{
                    // With exactly one URL, it is loaded at 200 by 200 with placeholder and
                    // failure drawables, and mediaIcon is shown only when the source has media.
                    viewHolder.singleImageView.setVisibility(View.VISIBLE);
                    String  filterUrl = imageUrls.get(0);
                    viewHolder.singleImageView.setVisibility(View.VISIBLE);
                    LoadOptions loadOptions = LoadOptions.defaultOption();
                    loadOptions.stubImage = R.drawable.news_list_thumb_ddfault;
                    loadOptions.imageOnFail = R.drawable.news_list_thumb_failed;
                    loadOptions.setSize(200, 200);
                    viewHolder.singleImageView.loadImage(filterUrl, loadOptions, null);

                    if(hasMedia){
                        viewHolder.mediaIcon.setVisibility(View.VISIBLE);
                    }else{
                        viewHolder.mediaIcon.setVisibility(View.GONE);
                    }

                }


            }else{
                viewHolder.singleImageView.setVisibility(View.GONE);
                viewHolder.multiImageView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Content type 4 skips the friend picker, in line with the @ button hidden in
                // setup; sending happens in both cases.
                if(fragment.contentType != 4) {
                    fragment.openAtFriendsPicker();
                }
                fragment.onSendButtonClick();
            }
        };
    }

    public void setupCheckListener() {

        viewHolder.forwardCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean flag) {
                Editable text = viewHolder.editText.getText();
                if (flag) {
                    //选中状态，如果文字中没有转发内容，则需要追加
                    if (TextUtils.isEmpty(text) || !text.toString().contains(forwardText)) {
                        // The old length becomes the cursor position, so after the append the
                        // cursor sits just before the forward text, at the end of the user's own
                        // words.
                        int index = text.length();
                        text.append(forwardText);
                        viewHolder.editText.setText(text);
                        viewHolder.editText.setSelection(index);
                    }
                } else {
                    //去掉选中状态，删除"//..."
                    int forwardTextIndex = -1;
                    // Uses the last occurrence, so an earlier copy of the same text elsewhere in
                    // the post is kept. When there is no occurrence, the text is left as it is.
                    if (text == null || (forwardTextIndex = text.toString().lastIndexOf(forwardText.toString())) == -1) {
                        //no op
                    } else {
                        // The tail from that occurrence to the end is saved before it is deleted.
                        // For example, "hi//abc" with forwardText "//abc" is cut from index 2, and
                        // "//abc" is kept for the next check.
                        forwardText = text.subSequence(forwardTextIndex, text.length());
                        //删除//..
                        text.delete(forwardTextIndex, text.length());
                        viewHolder.editText.setText(text);
                        viewHolder.editText.setSelection(text.length());
                    }
                }
                // Persisted on every change in both directions, so the next forward opens with the
                // same choice.
                SettingManager.getInstance().setShareSourceChecked(flag);
            }
        });
        // Restored after the listener is registered, because setChecked(true) fires the listener
        // only when the box goes from unchecked to checked, and that listener performs the append.
        if (SettingManager.getInstance().isShareSourceChecked()) {
            viewHolder.forwardCheckBox.setChecked(true);
        }
    }
}
