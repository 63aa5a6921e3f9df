// Stand-in for the missing part of the statistics agent SDK (com.obvadex.donewssdk.utils), whose
// event bean the app holds: the user's gender as the agent reports it.
package com.obvadex.donewssdk.utils;

public enum Enums {
    UNKNOW("0"), MALE("1"), FEMALE("2");

    private final String code;

    Enums(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
