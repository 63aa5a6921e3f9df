/*
 * Callbacks for a ticket refresh outcome, in the same shape as the login callbacks: result
 * Bundles, an exception or an SSO error.
 */
package com.meltavex.platform.sso.listener;

import android.os.Bundle;

import com.meltavex.platform.sso.exception.RenrenSSOError;

public interface RefreshTicketListener {
        
        public void onRefreshComplete(Bundle values);
    
    public void onSuccess(Bundle values);
    
    public void onException(Throwable e);
    
    public void onSSOError(RenrenSSOError e);
    
}
