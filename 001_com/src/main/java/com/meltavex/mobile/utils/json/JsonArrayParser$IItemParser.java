package com.meltavex.mobile.utils.json;

/**
 * Turns one item of a JsonArray into a T for JsonArrayParser.parseArray; null drops the item.
 */
public interface JsonArrayParser$IItemParser<T> {
    public T parseItem(JsonValue item);
}
