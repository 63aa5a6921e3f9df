/*
 * ORM record for a blog entry; each public field maps to the column named in its @Column
 * annotation, and Serializable allows it to be passed whole with Java serialization.
 */
package com.meltavex.mobile.android.model;

import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Column;

import java.io.Serializable;

public class BlogModel extends Model implements Serializable {

    @Column("blog_id")
    public long blogId;//Blog的id

    @Column("title")
    public String title;//Blog主题

    @Column("sub_title")
    public String subTitle;

    @Column("content")
    public String content;//Blog内容

    @Column("save_time")
    public long saveTime;//保存时间

    @Column("version")
    public String version;

}
