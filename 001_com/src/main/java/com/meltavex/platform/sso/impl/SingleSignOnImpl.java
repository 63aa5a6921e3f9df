/*
 * Implements the sign-on interface on top of a shared session store. getInstance builds the single
 * instance, and its constructor binds the static sessionManager to PrefTicketManager for the given
 * Context. login derives a ticket value locally from the credentials and saves it with a
 * timestamp. isSessionValid reports whether a non-empty ticket value is stored, and logout clears
 * the session; these ticket and session calls all go through sessionManager.
 */
package com.meltavex.platform.sso.impl;

import android.content.Context;

import java.math.BigInteger;
import java.security.MessageDigest;

import com.meltavex.platform.sso.IAppSessionManager;
import com.meltavex.platform.sso.ISingleSignOn;
import com.meltavex.platform.sso.bean.Ticket;
import com.meltavex.platform.sso.bean.UserBasic;
import com.meltavex.platform.sso.listener.LoginListener;
import com.meltavex.platform.sso.listener.RefreshTicketListener;
import com.meltavex.platform.sso.util.RequestUtil;

public class SingleSignOnImpl implements ISingleSignOn {
        
        // 单例实现
        private static IAppSessionManager sessionManager;
        private static SingleSignOnImpl instance;
        private SingleSignOnImpl(Context context) {
                sessionManager = PrefTicketManager.getInstance(context);
        }
        
        
        /**
         * Creates the instance lazily, so only the Context passed on the first call builds the
         * session manager; Contexts passed later are ignored.
         */
        public static SingleSignOnImpl getInstance(Context context) {
                if (instance == null) {
                        instance = new SingleSignOnImpl(context);
                }
                return instance;
        }
        
        @Override
        public Ticket getTicket() {
                return sessionManager.getTicket();
        }
        
        /**
         * 注销Ticket
         */
        @Override
        public boolean logout() {
                sessionManager.clearSession();
                return true;
        }
        
        /**
         * 登陆，保存Ticket值
         */
        @Override
        public boolean login(String user, String password, LoginListener listener) {
                
                try {
                        // 拼接登陆参数
                        byte[] digest = MessageDigest.getInstance("SHA-256").digest((user + password).getBytes("UTF-8"));
                        // The ticket value is the SHA-256 of user followed by password, computed
                        // without any network request. BigInteger(1, ...) reads the digest as
                        // unsigned, and %064x left-pads it with zeros, so a digest that starts
                        // with 0x00 still gives 64 lowercase hex digits instead of 62.
                        String params = String.format("%064x", new BigInteger(1, digest));
                        // 保存Ticket值及当前时间
                        sessionManager.setTicketValueCompat(params, System.currentTimeMillis());
                } catch (Exception e) {
                        // A failure in hashing, encoding or saving returns false, and the listener
                        // gets no callback.
                        return false;
                }
                return true;
        }
        
        /**
         * 是否已登陆
         */
        @Override
        public boolean isSessionValid() {
                // Only null or "" count as logged out; the value is not trimmed, so a
                // whitespace-only ticket counts as valid.
                if (RequestUtil.isNotEmpty(sessionManager.getTicketValue())) {
                        return true;
                }
                return false;
        }
        
        @Override
        public boolean refreshTicket(RefreshTicketListener listener) {
                return false;
        }
        
        @Override
        public UserBasic getUserBasic() {
                return null;
        }
}
