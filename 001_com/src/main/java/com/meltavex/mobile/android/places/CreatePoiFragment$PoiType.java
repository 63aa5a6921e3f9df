package com.meltavex.mobile.android.places;

/**
 * One place category of the server's category_list.
 */
final class CreatePoiFragment$PoiType {
    final long id;
    final String name;

    private final CreatePoiFragment fragment;

    CreatePoiFragment$PoiType(CreatePoiFragment fragment, long id, String name) {
        this.fragment = fragment;
        this.id = id;
        this.name = name;
    }
}
