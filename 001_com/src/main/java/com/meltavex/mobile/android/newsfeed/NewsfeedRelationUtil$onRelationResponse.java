package com.meltavex.mobile.android.newsfeed;

/**
 * Answer of NewsfeedRelationUtil.getRelation: 0 the current user follows the other user (or they
 * are friends), 1 a follow request is pending, 2 no relation, -1 the lookup failed. A listener
 * implements onRelation or onRelationResult.
 */
public interface NewsfeedRelationUtil$onRelationResponse {
    default void onRelation(int relation) {
        onRelationResult(relation);
    }

    default void onRelationResult(int state) {
    }
}
