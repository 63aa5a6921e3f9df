package com.meltavex.mobile.utils.json;

/**
 * Turns one item of a JsonArray into a T for JsonArrayParser.parseArray; null drops the item.
 */
public interface JsonArrayParser$IItemParser<T> {
    public T parseItem(JsonValue item);

    /** 旧版名: 解析一项, 同 parseItem */
    public default Object parse(JsonValue item) {
        return parseItem(item);
    }
}
