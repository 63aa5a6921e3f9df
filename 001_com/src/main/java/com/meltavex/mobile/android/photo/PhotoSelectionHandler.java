/*
 * Applies a gallery selection to the photo screen on the UI thread. Message 1, sent by
 * SelectionDelayRunnable once touches settle, rewrites the position counter, view count,
 * description and place or address row and can reveal the bottom bar; then, when the position
 * differs from photoNew.currentIndex, the voice clip is switched, and the comment publisher is
 * always rebuilt. Per-photo data comes from PhotoNew's parallel arrays indexed by position.
 */
package com.meltavex.mobile.android.photo;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.utils.LinkAndEmotionParserUtil;
import com.meltavex.mobile.android.utils.Variables;

class PhotoSelectionHandler extends Handler {
    final GalleryItemSelectedListener outer;
    /**
     * Gallery index this handler was created for; every array lookup below reads at this index.
     */
    final int position;

    PhotoSelectionHandler(final GalleryItemSelectedListener o, int position) {
        this.outer = o;
        this.position = position;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Only message 1 refreshes the text views; the voice and publisher steps below run for any
        // message.
        if (message.what == 1) {
            if (outer.photoNew.photoIds != null
                    && outer.photoNew.photoIds.length > 0) {
                String temp = String
                        .valueOf(outer.photoNew.photoIds.length);

                // A photosCount above 500 marks the total as partial: with position 4, 500 ids and
                // photosCount 600 the counter reads "5 / 500+".
                if (outer.photoNew.photosCount != 0
                        && outer.photoNew.photosCount > 500) {

                    temp += "+";
                }

                outer.photoNew.descView.setText(String
                        .valueOf(position + 1)
                        + " / " + temp);
            }

            if (outer.photoNew.viewCounts != null
                    && outer.photoNew.viewCounts.length > 0) {
                // With no view counts the view is hidden instead, so it no longer counts toward
                // the bottom bar check below.
                outer.photoNew.placeView
                        .setText(
                                "" + outer.photoNew.viewCounts[position] 
                              + Variables.context.getResources().getString(R.string.ugc_activity_lou) 
                              + Variables.context.getResources().getString(R.string.tv_up_pic_upload_view_text)
                                
                );
            } else {
                outer.photoNew.placeView.setVisibility(View.GONE);
            }

            if (outer.photoNew.photoDescs != null
                    && outer.photoNew.photoDescs.length > 0) {
                String desc = outer.photoNew.photoDescs[position];
                if (desc != null && !desc.equals("")) {
                    // The description is parsed for links and emotion markup, and
                    // LinkMovementMethod is set so those links respond to taps.
                    SpannableStringBuilder stringBuilder = LinkAndEmotionParserUtil
                            .getInstance().parseLinkAndEmotion(outer.photoNew.getBaseContext(), desc, true);
                    outer.photoNew.nameView.setText(stringBuilder,
                            TextView.BufferType.SPANNABLE);
                    outer.photoNew.nameView
                            .setMovementMethod(LinkMovementMethod
                                    .getInstance());
                    outer.photoNew.nameView.setVisibility(View.VISIBLE);
                } else {
                    outer.photoNew.nameView.setVisibility(View.GONE);
                }
            }

            // A place name takes priority over an address; either gets the newsfeed link suffix
            // and shows the layout row, and with neither the row becomes INVISIBLE, keeping its
            // space.
            if (outer.photoNew.placeNames != null
                    && outer.photoNew.placeNames[position] != null
                    && !outer.photoNew.placeNames[position].equals("")) {

                outer.photoNew.timeView
                        .setText(outer.photoNew.placeNames[position]);
                outer.photoNew.timeView.append(" ");
                outer.photoNew.timeView.append(NewsfeedEvent.getLinkSuffix());
                outer.layout.setVisibility(View.VISIBLE);
            } else if (outer.photoNew.addresses != null
                    && outer.photoNew.addresses[position] != null
                    && !outer.photoNew.addresses[position].equals("")) {
                outer.photoNew.timeView
                        .setText(outer.photoNew.addresses[position]);
                outer.photoNew.timeView.append(" ");
                outer.photoNew.timeView.append(NewsfeedEvent.getLinkSuffix());
                outer.layout.setVisibility(View.VISIBLE);
            } else {
                outer.layout.setVisibility(View.INVISIBLE);
            }

            // commentCountView still holds its state from the previous selection here, since the
            // voice block below updates it afterwards; this check only shows the bar and
            // publisher, never hides them.
            if (outer.layout.getVisibility() == View.VISIBLE
                    || outer.photoNew.nameView.getVisibility() == View.VISIBLE
                    || outer.photoNew.placeView.getVisibility() == View.VISIBLE
                    || outer.photoNew.commentCountView.getVisibility() == View.VISIBLE) {

                outer.photoNew.bottomBar.setVisibility(View.VISIBLE);
                outer.photoNew.commentPublisher.setVisibility(View.VISIBLE);
            }
            // A new listener is bound each time so a click opens the place for this handler's
            // position.
            outer.layout.setOnClickListener(new PoiClickListener(this));
        }

        // currentIndex is updated only at the end, so repeated messages for the same position skip
        // the audio reset and rebind.
        if (outer.photoNew.currentIndex != position) {

            outer.photoNew.stopAudioIfPlaying();
            // Whether a clip exists is decided from the voice id and URL at this position.
            if (PhotosNew.hasVoice(
                    outer.photoNew.voiceIds[position],
                    outer.photoNew.voiceUrls[position])) {

                if (outer.photoNew.voicePlayCounts[position] != 0) {
                    outer.photoNew.commentCountView
                            .setText(outer.photoNew.voicePlayCounts[position]
                                    + Variables.context.getResources().getString(R.string.ugc_activity_lou)
                                    + Variables.context.getResources().getString(R.string.ugc_activity_play));
                    outer.photoNew.commentCountView.setVisibility(View.VISIBLE);
                } else {
                    outer.photoNew.commentCountView.setVisibility(View.GONE);
                }
                // The old binding is dropped and the tag cleared before refreshHandler receives
                // the position as its message code, so the audio view starts unbound.
                if (outer.photoNew.getVoicePlayer() != null) {
                    outer.photoNew.getVoicePlayer().unbindView(
                            outer.photoNew.audioView);
                    outer.photoNew.audioView.setTagId(0);
                }
                outer.photoNew.refreshHandler
                        .sendEmptyMessage(position);
            } else {
                outer.photoNew.commentCountView.setVisibility(View.GONE);
                outer.photoNew.audioView.setVisibility(View.GONE);
            }
        }

        // The publisher is rebuilt and re-enabled even when the position has not changed.
        MiniPublisherMode mode = outer.photoNew.createPublisherMode(position);
        outer.photoNew.commentPublisher.setMiniPublisherMode(mode);
        outer.photoNew.commentPublisher.setMiniPublisherEnabled(true);
        outer.photoNew.currentIndex = position;
    }
    
}
