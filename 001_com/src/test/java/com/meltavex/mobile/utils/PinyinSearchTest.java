package com.meltavex.mobile.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.meltavex.mobile.android.friends.FriendItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The contact filter of chat and friends: a key matches a name by its characters or by the first
 * letters of their pinyin, in order, skipping characters; the earliest match comes first.
 */
@RunWith(RobolectricTestRunner.class)
public class PinyinSearchTest {

    private static FriendItem friend(String name) {
        FriendItem item = new FriendItem();
        item.name = name;
        PinyinUtils.fillPinyin(item, null, null);
        return item;
    }

    private static String names(List<FriendItem> list) {
        StringBuilder sb = new StringBuilder();
        for (FriendItem item : list) {
            sb.append(item.name).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void keyMatchesByCharactersOrPinyinInOrder() {
        FriendItem li = friend("李小三");
        FriendItem zhang = friend("张伟");
        FriendItem wang = friend("王小明");
        ArrayList<FriendItem> contacts = new ArrayList<FriendItem>();
        contacts.add(li);
        contacts.add(zhang);
        contacts.add(wang);

        // each search hands in the shown results, as the list's filter does, so their marks are cleared
        ArrayList<FriendItem> shown = PinyinSearch.searchItems("ls", contacts, null);
        assertEquals("李小三", names(shown));
        assertTrue(li.highlightFlags[0] && !li.highlightFlags[1] && li.highlightFlags[2]);
        shown = PinyinSearch.searchItems("LI San", contacts, shown);
        assertEquals("李小三", names(shown));
        // 王 matches at its first character, 伟 at the second
        shown = PinyinSearch.searchItems("w", contacts, shown);
        assertEquals("王小明 张伟", names(shown));
        shown = PinyinSearch.searchItems("小", contacts, shown);
        assertEquals("李小三 王小明", names(shown));

        assertEquals(0, PinyinSearch.searchItems("lo", contacts, shown).size());
        assertFalse(li.isDyed);
        assertSame(contacts, PinyinSearch.searchItems("  ", contacts, null));
    }

    @Test
    public void namesSortByTheirWholePinyin() {
        // every character's pinyin, the surname's from its own table
        assertEquals("wangxiaoming", friend("王小明").pinyin);
        assertEquals("zhuangwei", friend("庄伟").pinyin);
        assertEquals("wangxiaoming", PinyinUtils.toPinyin("王小明"));
        // a full-width letter sorts as its plain twin
        assertEquals("a", friend("Ａ").pinyin);
    }
}
