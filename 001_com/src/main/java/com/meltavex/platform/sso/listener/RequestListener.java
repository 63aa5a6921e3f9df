/*
 * Receives the result of an asynchronous request: the raw response text, a thrown exception or a
 * parsed SSO error.
 */
package com.meltavex.platform.sso.listener;

import com.meltavex.platform.sso.exception.RenrenSSOError;

public interface RequestListener {
        
    public void onComplete(String response);
    
    public void onException(Throwable e);
    
    public void onSSOError(RenrenSSOError e);

}
