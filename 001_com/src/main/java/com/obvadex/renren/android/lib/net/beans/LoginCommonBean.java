package com.obvadex.renren.android.lib.net.beans;

import java.io.Serializable;

/**
 * 当前登录用户的公共信息 (uid、会话、票据、昵称头像、注册时间)。
 */
public class LoginCommonBean implements Serializable {
    public long uid;
    public String session_key;
    public String ticket;
    public String secret_key;
    public String user_name;
    public String head_url;
    public String web_ticket;
    public String uniq_key;
    public long register_time;
    public String register_time_away_now;
}
