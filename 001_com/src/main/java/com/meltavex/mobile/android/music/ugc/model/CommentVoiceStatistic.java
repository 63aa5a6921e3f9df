/*
 * Reports plays of one voice comment to the server. Each instance holds the owner, source and
 * comment ids and the ugc type. Every onStatisticEvent sends the given play count with those
 * values through ServiceProvider.addCommentVoicePlayCount.
 */
package com.meltavex.mobile.android.music.ugc.model;

import com.meltavex.mobile.android.music.ugc.VoiceStatusStatiticsListener;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

public class CommentVoiceStatistic implements VoiceStatusStatiticsListener {
    public final String tag = "CommentVoiceStatistic";
    
    private long ownerId;
    private long sourceId;
    private long commentId;
    private int ugcType;
    
    public CommentVoiceStatistic(long ownerId, long sourceId, long commentId, int ugcType) {
        super();
        this.ownerId = ownerId;
        this.sourceId = sourceId;
        this.commentId = commentId;
        this.ugcType = ugcType;
    }

    @Override
    public void onStatisticEvent(int playCount) {
        // The callback ignores both success and failure, so a lost report is neither retried nor
        // shown.
        INetResponse response = new INetResponse() {
            
            @Override
            public void response(INetRequest request, JsonValue response, Throwable throwable) {
                // success or error, have nothing to do
            }
        };
        ServiceProvider.addCommentVoicePlayCount(this.ownerId, this.sourceId, this.commentId, playCount, this.ugcType, response);
    }
    
    /**
     * A play start sends nothing; only counted plays are reported.
     */
    @Override
    public void onPlayStart() {
        
    }
}
