/*
 * Converts each element of a JsonArray into an ArrayList through an item parser; a null array
 * yields an empty list, and elements the parser maps to null are dropped.
 */
package com.meltavex.mobile.utils.json;

import java.util.ArrayList;

public class JsonArrayParser {
    public static <T> ArrayList<T> parseArray(JsonArray jsonArr, JsonArrayParser$IItemParser<T> parser) {
        ArrayList<T> destArr = new ArrayList<T>();
        T itemVal;
        if (jsonArr != null) {
            int length = jsonArr.size();
            if (length > 0) {
                for (int i = 0; i < length; i++) {
                    itemVal = parser.parseItem(jsonArr.get(i));
                    if (itemVal != null) {
                        destArr.add(itemVal);
                    }
                }
            }
        }
        return destArr;
    }
}
