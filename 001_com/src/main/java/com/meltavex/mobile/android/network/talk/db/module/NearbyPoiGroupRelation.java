/*
 * ORM link row in poi_group joining one NearbyPoi to one NearbyGroup; both columns are required.
 * clone copies the relation and also clones both referenced entities, so the copy does not share
 * them with the original.
 */
package com.meltavex.mobile.android.network.talk.db.module;

import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Column;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Table;

@Table("poi_group")
public class NearbyPoiGroupRelation extends Model {

    @Column(value = "nearbypoi", notNull = true)
    public NearbyPoi nearbyPoi;

    @Column(value = "nearbygroup", notNull = true)
    public NearbyGroup nearbyGroup;
    
    @Override
    public NearbyPoiGroupRelation clone() {
        NearbyPoiGroupRelation relation = null;
        try {
            relation = (NearbyPoiGroupRelation) super.clone();
            // A null nearbyPoi or nearbyGroup throws NullPointerException here, which the catch
            // below does not handle.
            relation.nearbyPoi = this.nearbyPoi.clone();
            relation.nearbyGroup = this.nearbyGroup.clone();
        } catch (CloneNotSupportedException e) {
            // If super.clone fails, relation stays null and null is returned.
            e.printStackTrace();
        }
        return relation;
    }
}
