package com.meltavex.mobile.utils.json;

/**
 * JsonArrayParser.IItemParser under its top-level name.
 */
public interface JsonArrayParser$IItemParser<T> extends JsonArrayParser.IItemParser<T> {
}
