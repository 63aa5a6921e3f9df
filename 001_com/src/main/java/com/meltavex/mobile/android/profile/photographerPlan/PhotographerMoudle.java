/*
 * Serializable model of one photographer's profile plus parallel per-photo lists; the large-image
 * screen reads photoUrls, photoIds and ownerIds at the same index. Every list starts empty and
 * relationStatus starts as NO_WATCH.
 */
package com.meltavex.mobile.android.profile.photographerPlan;

import com.meltavex.mobile.android.relation.RelationStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotographerMoudle implements Serializable{
    public String title;
    public String avatarUrl;
    public String ownerName;
    public Long userId;
    public String description;
    // 1: the viewer already follows this photographer
    public int hasFollowed;
    public int count;
    /**
     * Index i of each per-photo list describes the same photo.
     */
    public List<String> photoUrls=new ArrayList<>();
    public List<String> thumbUrls=new ArrayList<>();
    public List<Long> photoIds=new ArrayList<>();
    public List<Long> ownerIds=new ArrayList<>();
    public List<String> photoTitles=new ArrayList<>();
    public List<Integer> heights=new ArrayList<>();
    public List<Integer> widths=new ArrayList<>();
    public List<String> tags=new ArrayList<>();
    public RelationStatus relationStatus=RelationStatus.NO_WATCH;
}
