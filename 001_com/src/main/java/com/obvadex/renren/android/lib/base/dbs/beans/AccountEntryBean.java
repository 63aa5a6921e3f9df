package com.obvadex.renren.android.lib.base.dbs.beans;

import androidx.annotation.Keep;

/**
 * 本机登录过的账号, 存在 ObjectBox 的账号 box 里, 以 userId 区分; addTime 为保存时间。
 */
@Keep
public class AccountEntryBean {
    private long userId;
    private String account;
    private String pwd;
    private String headUrl;
    private String userName;
    private long registerTime;
    private String registerTimeAwayNow;
    private String secretKey;
    private String sessionKey;
    private String ticket;
    private String uniqKey;
    private String webTicket;
    private long addTime;

    public AccountEntryBean(long userId, String account, String pwd, String headUrl, String userName,
                            long registerTime, String registerTimeAwayNow, String secretKey,
                            String sessionKey, String ticket, String uniqKey, String webTicket,
                            long addTime) {
        this.userId = userId;
        this.account = account;
        this.pwd = pwd;
        this.headUrl = headUrl;
        this.userName = userName;
        this.registerTime = registerTime;
        this.registerTimeAwayNow = registerTimeAwayNow;
        this.secretKey = secretKey;
        this.sessionKey = sessionKey;
        this.ticket = ticket;
        this.uniqKey = uniqKey;
        this.webTicket = webTicket;
        this.addTime = addTime;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }

    public String getRegisterTimeAwayNow() {
        return registerTimeAwayNow;
    }

    public void setRegisterTimeAwayNow(String registerTimeAwayNow) {
        this.registerTimeAwayNow = registerTimeAwayNow;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getUniqKey() {
        return uniqKey;
    }

    public void setUniqKey(String uniqKey) {
        this.uniqKey = uniqKey;
    }

    public String getWebTicket() {
        return webTicket;
    }

    public void setWebTicket(String webTicket) {
        this.webTicket = webTicket;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }
}
