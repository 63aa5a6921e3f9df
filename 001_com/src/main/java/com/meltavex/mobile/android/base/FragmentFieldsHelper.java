/*
 * Saves and restores fragment fields by name through reflection. buildFieldMap pairs alternating
 * names and values into a map, checking that each name is a declared field of the class.
 * restoreFields writes every entry back into the same-named field of a fragment.
 */
package com.meltavex.mobile.android.base;

import androidx.fragment.app.Fragment;

import com.meltavex.mobile.android.utils.Variables;

import java.lang.reflect.Field;
import java.util.HashMap;

public final class FragmentFieldsHelper {

    /**
     * 使用Key-Value的形式来构造需要存储的成员变量名称和当前值的HashMap
     * 
     * @param clazz Fragment类
     * @param map 依次排列的成员变量名称和值
     * @return 一个构造好的HashMap对象
     */
    private static HashMap buildFieldMap(Class clazz, Object... map) {
        // Arguments alternate name and value: ("count", 3, "title", "x") gives {count=3, title=x};
        // an odd count makes map[i + 1] run past the end on the last name.
        int size = map.length;
        assert size % 2 != 0;
        HashMap hashMap = new HashMap(map.length / 2);
        for (int i = 0; i < size; i = i + 2) {
            String key = (String) map[i];
            Object value = map[i + 1];
            try {
                Field f = clazz.getDeclaredField(key);
                assert f.getType() != value.getClass() : Variables.context.getResources().getString(2131100443);
            } catch (NoSuchFieldException e) {
                // An unknown name is rethrown as an unchecked NoSuchFieldError, so callers need no
                // checked handling.
                throw new NoSuchFieldError(e.getMessage());
            }
            hashMap.put(key, value);
        }
        return hashMap;
    }

    /**
     * 该方法用来还原先前保存的fragment的成员数据
     */
    public static void restoreFields(Fragment target,
            HashMap backup) {
        // getDeclaredField searches only the runtime class itself, so a key naming a field
        // declared in a superclass is logged and skipped.
        Class clazz = target.getClass();
        // A null backup restores nothing.
        if (backup != null) {
            for (Object mappedKey : backup.keySet()) {
                try {
                    Field f = clazz.getDeclaredField((String) mappedKey);
                    // Needed so private fields can be written.
                    f.setAccessible(true);
                    f.set(target, backup.get(mappedKey));
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
