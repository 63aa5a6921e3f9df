/*
 * ORM entity for the recommend_chat_background table, one row per unique recommend_id, holding a
 * full image reference and a thumbnail reference. clone makes a shallow copy and returns null on
 * failure; toString lists the fields for logging.
 */
package com.meltavex.mobile.android.network.talk.db.module;

import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Column;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Table;

@Table("recommend_chat_background")
public class RecommendChatBackground extends Model {

    @Column(value = "recommend_id", unique = true, notNull = true)
    public String recommendId;

    @Column(value = "real_image")
    public String realImage;

    @Column(value = "thumb_image")
    public String thumb;


    @Override
    public RecommendChatBackground clone() {
        try {
            // Shallow copy: the String fields are shared, which is harmless because Strings are
            // immutable.
            return (RecommendChatBackground) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            // Callers get null, not an exception, when cloning fails.
            return null;
        }
    }

    @Override
    public String toString() {
        return "RecommendChatBackground{" +
                "recommendId='" + recommendId + '\'' +
                ", realImage=" + realImage +
                ", thumb=" + thumb +
                '}';
    }
}
