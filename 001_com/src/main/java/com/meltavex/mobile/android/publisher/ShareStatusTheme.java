/*
 * Configures the publisher screen for sharing a status. Like the forward theme, it shows a source
 * preview built from the fragment's argument bundle, but it loads only the first image into the
 * single thumbnail view. Rich-text markers are stripped from the fragment's forward text before
 * the checkbox listener is attached, so the listener appends the stripped form. Clearing the
 * checkbox cuts the edit text from the first occurrence of a fixed marker string rather than from
 * the forward text itself. The click handler always opens the friend picker and then sends the
 * text.
 */
package com.meltavex.mobile.android.publisher;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.CompoundButton;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.RichTextParser;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public class ShareStatusTheme extends PublisherTheme {

    private InputPublisherViews viewHolder;
    private InputPublisherFragment fragment;
    private CharSequence forwardText;
    private String sourceDesc;
    private List<String> imageUrls;
    private boolean hasMedia = false;

    /**
     * Walks every match of RichTextParser.RICH_TEXT_PATTERN, records a cut range for each match
     * containing "#(", and rebuilds the string from the gaps between ranges. For a match spanning
     * [s, e) with "#(" at offset n, the kept text runs up to and including the '#' at s+n and
     * resumes at e+1, one character past the match. Null or empty input, and text with no
     * qualifying match, are returned unchanged.
     */
    private String stripRichMarkers(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        Matcher matcher = RichTextParser.RICH_TEXT_PATTERN.matcher(text);
        List<Pair<Integer, Integer>> markersPosList = new ArrayList<>();
        while (matcher.find()) {
            // An exception while reading one match is printed and that match is skipped; the loop
            // goes on to the next find.
            try {
                String group = matcher.group();
                if (!TextUtils.isEmpty(group)) {
                    int nameIndex = group.indexOf("#(");
                    // Matches without "#(" stay in the text.
                    if (nameIndex < 0) {
                        continue;
                    }
                    int start = nameIndex + matcher.start() + 1;
                    int end = matcher.end() + 1;
                    markersPosList.add(new Pair<Integer, Integer>(start, end));
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (markersPosList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            int lastEnd = 0;
            for (Pair<Integer, Integer> posPair : markersPosList) {
                int start = posPair.first;
                int end = posPair.second;
                // Ranges are applied in match order. A range that starts at or before the previous
                // end adds no text, and lastEnd moves to its end.
                if (start > lastEnd) {
                    sb.append(text.substring(lastEnd, start));
                }
                lastEnd = end;
            }
            // The tail after the last range is added only when lastEnd is below length minus one.
            // In an 8-character string with lastEnd 7, 7 is not below 7, so nothing is appended
            // and the final character is dropped.
            if (lastEnd < text.length() - 1) {
                sb.append(text.substring(lastEnd, text.length()));
            }
            return sb.toString();
        }
        return text;
    }

    @Override
    public void setup(final InputPublisherFragment fragment) {
        viewHolder = fragment.getViews();
        this.fragment = fragment;
        viewHolder.statusToolsLayout.setVisibility(View.GONE);
        forwardText = fragment.atContent;
        viewHolder.atFriendsButton.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(forwardText)) {
            // Stripping runs only when the parser reports rich text, and it runs before
            // setupCheckListener so the stored forwardText is already the stripped string.
            if (RichTextParser.getInstance().containsRichText(forwardText.toString())) {
                forwardText = stripRichMarkers(forwardText.toString());
            }
            setupCheckListener();

        }

        Bundle bundle=this.fragment.args;
        if(bundle!=null){
            //是否带有媒体
            hasMedia = bundle.getBoolean("share_source_has_media", false);
            sourceDesc = bundle.getString("share_source_desc");

            //被转发的图片列表
            imageUrls = bundle.getStringArrayList("share_source_image_urls");
        }
        if(!TextUtils.isEmpty(sourceDesc)){
            viewHolder.shareSourceLayout.setVisibility(View.VISIBLE);
            SpannableStringBuilder ssBuilder = RichTextParser.getInstance().parseRichText(this.fragment.getActivity(), sourceDesc + " " , true);
            viewHolder.shareSourceDescText.setText(ssBuilder);
            // Shows a single thumbnail of the first URL at 200 by 200 with placeholder and failure
            // drawables; mediaIcon follows hasMedia.
            if (imageUrls != null && imageUrls.size() > 0) {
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
            }else{
                viewHolder.singleImageView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no content type check here: the picker always opens, then sendText
                // runs.
                fragment.openAtFriendsPicker();
                fragment.sendText();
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
                        // Appends only when the text is absent, and puts the cursor at the old
                        // length, just before the appended text.
                        int index = text.length();
                        text.append(forwardText);
                        viewHolder.editText.setText(text);
                        viewHolder.editText.setSelection(index);
                    }
                } else {
                    //去掉选中状态，删除"转自..."
                    int forwardTextIndex = text == null ? -1 : text.toString().indexOf("\u8f6c\u81ea");
                    if (forwardTextIndex == -1) {
                        //no op
                    } else {
                        // The removed tail becomes the new forwardText, so re-checking restores
                        // it, including any edits made inside it.
                        forwardText = text.subSequence(forwardTextIndex, text.length());
                        //删除转自..
                        text.delete(forwardTextIndex, text.length());
                        viewHolder.editText.setText(text);
                        viewHolder.editText.setSelection(text.length());
                    }
                }
                SettingManager.getInstance().setShareSourceChecked(flag);
            }
        });
        // Runs after the listener is set, so restoring a saved checked state fires the append.
        if (SettingManager.getInstance().isShareSourceChecked()) {
            viewHolder.forwardCheckBox.setChecked(true);
        }
    }
}
