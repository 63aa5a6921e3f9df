/*
 * Wraps the two comment requests of ServiceProvider: requestAddComment and requestRemoveComment
 * forward a comment id and a response callback, each passing false as the last argument.
 */
package com.meltavex.mobile.android.comment;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

public class CommentUtil {
    
    private INetResponse addCallback = new INetResponse() {
        
        @Override
        public void response(INetRequest request, JsonObject response) {
        }
    };
    
    private INetResponse removeCallback = new INetResponse() {
        
        @Override
        public void response(INetRequest request, JsonObject response) {
        }
    };
    
    /**
     * The second argument to addComment is a fixed value, so every add request made here sends the
     * same number alongside the id.
     */
    private static void requestAddComment(long commentId, INetResponse callback){
        ServiceProvider.addComment(commentId, 21759, callback, false);
    }
    
    private static void requestRemoveComment(long commentId, INetResponse callback){
        ServiceProvider.removeComment(commentId, callback, false);
    }
}
