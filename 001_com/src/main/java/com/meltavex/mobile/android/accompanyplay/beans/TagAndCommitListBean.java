package com.meltavex.mobile.android.accompanyplay.beans;

import java.util.List;

/**
 * Holds per-tag counts and a list of skill comments, each comment carrying its author details and
 * a nested object with one URL.
 */
public class TagAndCommitListBean {


    public int count;
    public List<TagCountListBean> tagCountList;
    public List<PartnerSkillCommentListBean> partnerSkillCommentList;

    public static class TagCountListBean {

        public int id;
        public int partnerSkillId;
        public String tagName;
        public int count;
        /**
         * Carries both id and tagId as separate ints; nothing here ties one to the other.
         */
        public int tagId;
    }

    public static class PartnerSkillCommentListBean {

        /**
         * id and time are long, while most other numbers here are int.
         */
        public long id;
        public int partnerSkillId;
        public int user_id;
        public int score;
        public int tagId;
        public String content;
        public int whisper;
        public long time;
        public String head_url;
        public String user_name;
        public UserUrlsBean user_urls;

        public static class UserUrlsBean {

            public String tiny_url;
        }
    }
}
