package com.meltavex.mobile.utils;

import android.content.Context;
import android.text.TextUtils;

import com.meltavex.mobile.android.base.pinyin.ChineseToPinyinResource;
import com.meltavex.mobile.android.base.pinyin.PinyinHelper;
import com.meltavex.mobile.android.base.pinyin.format.HanyuPinyinCaseType;
import com.meltavex.mobile.android.base.pinyin.format.HanyuPinyinOutputFormat;
import com.meltavex.mobile.android.base.pinyin.format.HanyuPinyinToneType;
import com.meltavex.mobile.android.base.pinyin.format.HanyuPinyinVCharType;
import com.meltavex.mobile.android.base.pinyin.format.exception.BadHanyuPinyinOutputFormatCombination;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.FriendsDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.ui.base.BaseSearchItem;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class PinyinUtils {

    public final static int NOT_LETTER = -1;
    public final static int UPPER_CASE = 0;
    public final static int LOWER_CASE = 1;

    public static final String ITEM_SEPARATOR = "哈";
    private static final String SYLLABLE_SEPARATOR = "囧";

    private static HashMap<String, String> SURNAME_PINYIN = new HashMap<String, String>();
    private static HashMap<Character, String[]> charPinyinCache = new HashMap<Character, String[]>(); //汉字拼音缓存
    private static HashMap<Character, String[]> CHAR_PINYIN_OVERRIDES = new HashMap<Character, String[]>(
    );
    private static HashMap<String, Pinyin> pinyinCache = new HashMap<String, Pinyin>(); //名字的拼音字母缓存


    /**
     * 将全角转换成半角
     */
    public static final String toHalfWidth(String QJstr) {
        String outStr = "";
        String Tstr = "";

        byte[] b = null;
        for (int i = 0; i < QJstr.length(); i++) {
            try {
                Tstr = QJstr.substring(i, i + 1);
                b = Tstr.getBytes("unicode");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            if (b[2] == -1 && b[3] > 0 && b[3] < 0x5F) {// 表示全角

                b[3] = (byte) (b[3] + 32);
                b[2] = 0;

                try {
                    outStr = outStr + new String(b, "unicode");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                outStr = outStr + Tstr;
            }
        }
        return outStr;
    }

    /**
     * 二维字符数组转换成字符串
     */
    public static String toPinyinString(String[][] a) {
        if (a == null || a.length == 0) {
            return " ";
        }
        StringBuilder s = new StringBuilder();
        int i = 0, j = 0;
        int h = a.length;
        for (String b[] : a) {
            j = 0;
            int w = b.length;
            for (String c : b) {
                s.append(c);
                if (j != w - 1) {
                    s.append(SYLLABLE_SEPARATOR);
                }
                j++;
            }
            if (i != h - 1) {
                s.append(ITEM_SEPARATOR);
            }
            i++;
        }
        return (s.toString());
    }

    /**
     * 清空所有的汉字拼音缓存
     */
    public static void clearCache() {
        charPinyinCache.clear();
        SURNAME_PINYIN.clear();
        pinyinCache.clear();
        ChineseToPinyinResource.clearInstance();
    }

    /**
     * 根据缓存条数设置清空所有的汉字拼音缓存
     */
    public static void trimCache() {
        ChineseToPinyinResource.clearInstance();
        if (charPinyinCache.size() > 10000) {
            charPinyinCache.clear();
        }
        if (pinyinCache.size() > 10000) {
            pinyinCache.clear();
        }
    }

    /**
     * 修饰字符串，去除开头的非字母ASCII字符
     */
    public static String stripLeadingNonLetters(String s) {
        if (s != null && s.length() > 0) {
            String strTrim = s;
            // 65-90是A-Z，97-122是a-z
            while (((strTrim.charAt(0) > '\u0000') && (strTrim.charAt(0) < 65)) ||
                    ((90 < strTrim.charAt(0)) && (strTrim.charAt(0) < 97)) ||
                    ((122 < strTrim.charAt(0)) && (strTrim.charAt(0) < 127))) {

                strTrim = strTrim.substring(1);
                if (TextUtils.isEmpty(strTrim)) {
                    break;
                }
            }
            if (strTrim.length() == 0) {
                return s;
            }
            return strTrim;
        } else {
            return "";
        }
    }

    /**
     * 返回名字、界面显示名字的拼音首字符
     */
    public static char getFirstLetter(String name) {

        if (getPinyin(name) == null) {
            return '#';
        }
        String s = getPinyin(name).quanPin;
        return s.charAt(0);

    }

    /**
     * 索引栏的字符: 排序索引首字符的大写, 空时为 '#'
     */
    public static char getIndexChar(String nameIndex) {
        return TextUtils.isEmpty(nameIndex) ? '#' : Character.toUpperCase(nameIndex.charAt(0));
    }

    /**
     * 索引栏的字母: 拼音首字母的大写, 不是字母时为 "#"
     */
    public static String getIndexLetter(String pinyin) {
        if (TextUtils.isEmpty(pinyin) || !isLetter(pinyin.charAt(0))) {
            return "#";
        }
        return String.valueOf(Character.toUpperCase(pinyin.charAt(0)));
    }

    /**
     * 返回拼音首字符
     */
    public static String getInitials(String[][] pingyn) {
        if (pingyn == null || pingyn.length == 0) {
            return " ";
        }
        StringBuilder s = new StringBuilder();
        for (String a[] : pingyn) {
            s.append(a[0].charAt(0));
        }
        return (s.toString());
    }

    /**
     * 返回拼音
     */
    public static String joinFirstPinyin(String[][] pingyn) {
        if (pingyn == null || pingyn.length == 0) {
            return " ";
        }
        StringBuilder s = new StringBuilder();
        for (String a[] : pingyn) {
            s.append(a[0]);
        }
        return (s.toString());
    }

    /**
     * 获取名字对应的拼音
     */
    public static Pinyin getPinyin(String name) {
        if (pinyinCache.get(name) != null) {
            return pinyinCache.get(name);
        }

        if (SURNAME_PINYIN.size() == 0 || PinyinUtils.CHAR_PINYIN_OVERRIDES.size() == 0 || charPinyinCache.size() == 0) {
            initTables();
        }

        if (name == null) {
            return null;
        }

        if (name.trim().equalsIgnoreCase("")) {
            return null;
        }

        //拆分名字
        char[] chars = name.toCharArray();

        //获取拼音，姓和名分别获得
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);

        int length = name.length();
        String[][] pinyins = new String[length][];
        boolean isSurName = true;
        String surnamePinyin = null;

        for (int i = 0; i < chars.length; i++) {
            char ch = chars[i];

            if (!String.valueOf(ch).matches("[\\u4E00-\\u9FA5]+")) {

                if ((ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z')) {
                    pinyins[i] = new String[]{String.valueOf(chars[i]).toLowerCase()};
                } else {
                    pinyins[i] = new String[]{toHalfWidth(String.valueOf(chars[i]))};
                }
                isSurName = false;
            } else {
                try {
                    if (isSurName) {
                        surnamePinyin = SURNAME_PINYIN.get(String.valueOf(chars[i]));
                        isSurName = false;
                    }

                    String[] result = null;
                    result = CHAR_PINYIN_OVERRIDES.get(chars[i]);
                    if (result == null) {
                        result = charPinyinCache.get(chars[i]);
                        if (result == null) {
                            result = PinyinHelper.toHanyuPinyinStringArray(chars[i],
                                    format);
                            charPinyinCache.put(chars[i], result);
                        }
                    }

                    if (result != null) {
                        pinyins[i] = result;
                    } else {
                        pinyins[i] = new String[]{" "};
                    }

                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }

            }
        }

        Pinyin pinyin = new Pinyin();
        pinyin.quanPin = joinFirstPinyin(pinyins);
        if (!TextUtils.isEmpty(surnamePinyin)) {
            pinyin.quanPin = surnamePinyin + pinyin.quanPin.substring(pinyins[0][0].length());
        }
        pinyin.setPinyins(pinyins);


        //取得所有的多音字，并生成多音字数组
        char[][] polyphones = new char[length][];
        for (int i = 0; i < length; i++) {//每个汉字的多音字放入列表
            String[] pins = pinyins[i];
            ArrayList<Character> list = new ArrayList<Character>();
            if (i == 0 && !TextUtils.isEmpty(surnamePinyin)) {
                list.add(surnamePinyin.charAt(0));
            }
            for (String pin : pins) {
                if (!list.contains(pin.charAt(0))) {
                    list.add(pin.charAt(0));
                }

            }
            char[] initials = new char[list.size()];
            int j = 0;
            Iterator<Character> iterator = list.iterator();
            while (iterator.hasNext()) {
                initials[j++] = iterator.next();
            }

            polyphones[i] = initials;
        }
        pinyin.polyphones = polyphones;

        if (pinyinCache.get(name) == null) {
            pinyinCache.put(name, pinyin);
        }

        return pinyin;
    }

    /**
     * 从本地好友数据加载名字的拼音缓存
     */
    public static void loadFriendNamePinyin(Context ctx) {
        //如果缓存为空，尝试从本地加载
        if (pinyinCache.size() == 0) {
            HashMap<String, Pinyin> f = null;

            try {
                FriendsDAO dao = (FriendsDAO) DAOFactory.getInstance()
                        .getDAO(DAOFactory.DAOTYPE.FRIENDS);
                f = dao.getFriendNamePinyin(ctx);
            } catch (NotFoundDAOException e) {
                e.printStackTrace();
            }

            //如果本地没有保存的拼音，保留当前缓存
            if (f == null || f.size() == 0) {
                return;
            } else {
                pinyinCache = f;
            }
        }
    }

    private static void cachePinyin(String name, Pinyin pinyin) {
        if (pinyinCache.get(name) == null) {
            pinyinCache.put(name, pinyin);
        }
    }

    public static boolean isLetter(char ch) {
        return getLetterType(ch) != NOT_LETTER;
    }

    public static String removeSpaces(String name) {
        return name == null ? null : name.replaceAll(" ", "").replaceAll("　", "");
    }

    public static int getLetterType(char ch) {
        if ('A' <= ch && ch <= 'Z')
            return UPPER_CASE;
        if ('a' <= ch && ch <= 'z')
            return LOWER_CASE;
        return NOT_LETTER;
    }

    private static void initTables() {
        try {
            SURNAME_PINYIN.put("赵", "zhao");
            SURNAME_PINYIN.put("钱", "qian");
            SURNAME_PINYIN.put("孙", "sun");
            SURNAME_PINYIN.put("李", "li");
            SURNAME_PINYIN.put("周", "zhou");
            SURNAME_PINYIN.put("吴", "wu");
            SURNAME_PINYIN.put("郑", "zheng");
            SURNAME_PINYIN.put("王", "wang");
            SURNAME_PINYIN.put("冯", "feng");
            SURNAME_PINYIN.put("陈", "chen");
            SURNAME_PINYIN.put("褚", "chu");
            SURNAME_PINYIN.put("卫", "wei");
            SURNAME_PINYIN.put("蒋", "jiang");
            SURNAME_PINYIN.put("沈", "shen");
            SURNAME_PINYIN.put("韩", "han");
            SURNAME_PINYIN.put("杨", "yang");
            SURNAME_PINYIN.put("朱", "zhu");
            SURNAME_PINYIN.put("秦", "qin");
            SURNAME_PINYIN.put("尤", "you");
            SURNAME_PINYIN.put("许", "xu");
            SURNAME_PINYIN.put("何", "he");
            SURNAME_PINYIN.put("吕", "lv");
            SURNAME_PINYIN.put("施", "shi");
            SURNAME_PINYIN.put("张", "zhang");
            SURNAME_PINYIN.put("孔", "kong");
            SURNAME_PINYIN.put("曹", "cao");
            SURNAME_PINYIN.put("严", "yan");
            SURNAME_PINYIN.put("华", "hua");
            SURNAME_PINYIN.put("金", "jin");
            SURNAME_PINYIN.put("魏", "wei");
            SURNAME_PINYIN.put("陶", "tao");
            SURNAME_PINYIN.put("姜", "jiang");
            SURNAME_PINYIN.put("戚", "qi");
            SURNAME_PINYIN.put("谢", "xie");
            SURNAME_PINYIN.put("邹", "zou");
            SURNAME_PINYIN.put("喻", "yu");
            SURNAME_PINYIN.put("柏", "bai");
            SURNAME_PINYIN.put("水", "shui");
            SURNAME_PINYIN.put("窦", "dou");
            SURNAME_PINYIN.put("章", "zhang");
            SURNAME_PINYIN.put("云", "yun");
            SURNAME_PINYIN.put("苏", "su");
            SURNAME_PINYIN.put("潘", "pan");
            SURNAME_PINYIN.put("葛", "ge");
            SURNAME_PINYIN.put("奚", "xi");
            SURNAME_PINYIN.put("范", "fan");
            SURNAME_PINYIN.put("彭", "peng");
            SURNAME_PINYIN.put("郎", "lang");
            SURNAME_PINYIN.put("鲁", "lu");
            SURNAME_PINYIN.put("韦", "wei");
            SURNAME_PINYIN.put("昌", "chang");
            SURNAME_PINYIN.put("马", "ma");
            SURNAME_PINYIN.put("苗", "miao");
            SURNAME_PINYIN.put("凤", "feng");
            SURNAME_PINYIN.put("花", "hua");
            SURNAME_PINYIN.put("方", "fang");
            SURNAME_PINYIN.put("俞", "yu");
            SURNAME_PINYIN.put("任", "ren");
            SURNAME_PINYIN.put("袁", "yuan");
            SURNAME_PINYIN.put("柳", "liu");
            SURNAME_PINYIN.put("酆", "feng");
            SURNAME_PINYIN.put("鲍", "bao");
            SURNAME_PINYIN.put("史", "shi");
            SURNAME_PINYIN.put("唐", "tang");
            SURNAME_PINYIN.put("费", "fei");
            SURNAME_PINYIN.put("廉", "lian");
            SURNAME_PINYIN.put("岑", "cen");
            SURNAME_PINYIN.put("薛", "xue");
            SURNAME_PINYIN.put("雷", "lei");
            SURNAME_PINYIN.put("贺", "he");
            SURNAME_PINYIN.put("倪", "ni");
            SURNAME_PINYIN.put("汤", "tang");
            SURNAME_PINYIN.put("滕", "teng");
            SURNAME_PINYIN.put("殷", "yin");
            SURNAME_PINYIN.put("罗", "luo");
            SURNAME_PINYIN.put("毕", "bi");
            SURNAME_PINYIN.put("郝", "hao");
            SURNAME_PINYIN.put("邬", "wu");
            SURNAME_PINYIN.put("安", "an");
            SURNAME_PINYIN.put("常", "chang");
            SURNAME_PINYIN.put("乐", "le");
            SURNAME_PINYIN.put("于", "yu");
            SURNAME_PINYIN.put("时", "shi");
            SURNAME_PINYIN.put("傅", "fu");
            SURNAME_PINYIN.put("皮", "pi");
            SURNAME_PINYIN.put("卞", "bian");
            SURNAME_PINYIN.put("齐", "qi");
            SURNAME_PINYIN.put("康", "kang");
            SURNAME_PINYIN.put("伍", "wu");
            SURNAME_PINYIN.put("余", "yu");
            SURNAME_PINYIN.put("元", "yuan");
            SURNAME_PINYIN.put("卜", "bu");
            SURNAME_PINYIN.put("顾", "gu");
            SURNAME_PINYIN.put("孟", "meng");
            SURNAME_PINYIN.put("平", "ping");
            SURNAME_PINYIN.put("黄", "huang");
            SURNAME_PINYIN.put("和", "he");
            SURNAME_PINYIN.put("穆", "mu");
            SURNAME_PINYIN.put("萧", "xiao");
            SURNAME_PINYIN.put("尹", "yin");
            SURNAME_PINYIN.put("姚", "yao");
            SURNAME_PINYIN.put("邵", "shao");
            SURNAME_PINYIN.put("堪", "kan");
            SURNAME_PINYIN.put("汪", "wang");
            SURNAME_PINYIN.put("祁", "qi");
            SURNAME_PINYIN.put("毛", "mao");
            SURNAME_PINYIN.put("禹", "yu");
            SURNAME_PINYIN.put("狄", "di");
            SURNAME_PINYIN.put("米", "mi");
            SURNAME_PINYIN.put("贝", "bei");
            SURNAME_PINYIN.put("明", "ming");
            SURNAME_PINYIN.put("臧", "zang");
            SURNAME_PINYIN.put("计", "ji");
            SURNAME_PINYIN.put("伏", "fu");
            SURNAME_PINYIN.put("成", "cheng");
            SURNAME_PINYIN.put("戴", "dai");
            SURNAME_PINYIN.put("谈", "tan");
            SURNAME_PINYIN.put("宋", "song");
            SURNAME_PINYIN.put("茅", "mao");
            SURNAME_PINYIN.put("庞", "pang");
            SURNAME_PINYIN.put("熊", "xiong");
            SURNAME_PINYIN.put("纪", "ji");
            SURNAME_PINYIN.put("舒", "shu");
            SURNAME_PINYIN.put("屈", "qu");
            SURNAME_PINYIN.put("项", "xiang");
            SURNAME_PINYIN.put("祝", "zhu");
            SURNAME_PINYIN.put("董", "dong");
            SURNAME_PINYIN.put("粱", "liang");
            SURNAME_PINYIN.put("杜", "du");
            SURNAME_PINYIN.put("阮", "ruan");
            SURNAME_PINYIN.put("闵", "min");
            SURNAME_PINYIN.put("席", "xi");
            SURNAME_PINYIN.put("季", "ji");
            SURNAME_PINYIN.put("麻", "ma");
            SURNAME_PINYIN.put("强", "qiang");
            SURNAME_PINYIN.put("贾", "jia");
            SURNAME_PINYIN.put("路", "lu");
            SURNAME_PINYIN.put("娄", "lou");
            SURNAME_PINYIN.put("危", "wei");
            SURNAME_PINYIN.put("江", "jiang");
            SURNAME_PINYIN.put("童", "tong");
            SURNAME_PINYIN.put("颜", "yan");
            SURNAME_PINYIN.put("郭", "guo");
            SURNAME_PINYIN.put("梅", "mei");
            SURNAME_PINYIN.put("盛", "sheng");
            SURNAME_PINYIN.put("林", "lin");
            SURNAME_PINYIN.put("刁", "diao");
            SURNAME_PINYIN.put("钟", "zhong");
            SURNAME_PINYIN.put("徐", "xu");
            SURNAME_PINYIN.put("丘", "qiu");
            SURNAME_PINYIN.put("骆", "luo");
            SURNAME_PINYIN.put("高", "gao");
            SURNAME_PINYIN.put("夏", "xia");
            SURNAME_PINYIN.put("蔡", "cai");
            SURNAME_PINYIN.put("田", "tian");
            SURNAME_PINYIN.put("樊", "fan");
            SURNAME_PINYIN.put("胡", "hu");
            SURNAME_PINYIN.put("凌", "ling");
            SURNAME_PINYIN.put("霍", "huo");
            SURNAME_PINYIN.put("虞", "yu");
            SURNAME_PINYIN.put("万", "wan");
            SURNAME_PINYIN.put("支", "zhi");
            SURNAME_PINYIN.put("柯", "ke");
            SURNAME_PINYIN.put("昝", "zan");
            SURNAME_PINYIN.put("管", "guan");
            SURNAME_PINYIN.put("卢", "lu");
            SURNAME_PINYIN.put("莫", "mo");
            SURNAME_PINYIN.put("经", "jing");
            SURNAME_PINYIN.put("房", "fang");
            SURNAME_PINYIN.put("裘", "qiu");
            SURNAME_PINYIN.put("缪", "miao");
            SURNAME_PINYIN.put("干", "gan");
            SURNAME_PINYIN.put("解", "xie");
            SURNAME_PINYIN.put("应", "ying");
            SURNAME_PINYIN.put("宗", "zong");
            SURNAME_PINYIN.put("丁", "ding");
            SURNAME_PINYIN.put("宣", "xuan");
            SURNAME_PINYIN.put("贲", "ben");
            SURNAME_PINYIN.put("邓", "deng");
            SURNAME_PINYIN.put("郁", "yu");
            SURNAME_PINYIN.put("单", "shan");
            SURNAME_PINYIN.put("杭", "hang");
            SURNAME_PINYIN.put("洪", "hong");
            SURNAME_PINYIN.put("包", "bao");
            SURNAME_PINYIN.put("诸", "zhu");
            SURNAME_PINYIN.put("左", "zuo");
            SURNAME_PINYIN.put("石", "shi");
            SURNAME_PINYIN.put("崔", "cui");
            SURNAME_PINYIN.put("吉", "ji");
            SURNAME_PINYIN.put("钮", "niu");
            SURNAME_PINYIN.put("龚", "gong");
            SURNAME_PINYIN.put("程", "cheng");
            SURNAME_PINYIN.put("嵇", "ji");
            SURNAME_PINYIN.put("邢", "xing");
            SURNAME_PINYIN.put("滑", "hua");
            SURNAME_PINYIN.put("裴", "pei");
            SURNAME_PINYIN.put("陆", "lu");
            SURNAME_PINYIN.put("荣", "rong");
            SURNAME_PINYIN.put("翁", "weng");
            SURNAME_PINYIN.put("荀", "xun");
            SURNAME_PINYIN.put("羊", "yang");
            SURNAME_PINYIN.put("於", "yu");
            SURNAME_PINYIN.put("惠", "hui");
            SURNAME_PINYIN.put("甄", "zhen");
            SURNAME_PINYIN.put("魏", "wei");
            SURNAME_PINYIN.put("家", "jia");
            SURNAME_PINYIN.put("封", "feng");
            SURNAME_PINYIN.put("芮", "rui");
            SURNAME_PINYIN.put("羿", "yi");
            SURNAME_PINYIN.put("储", "chu");
            SURNAME_PINYIN.put("靳", "jin");
            SURNAME_PINYIN.put("汲", "ji");
            SURNAME_PINYIN.put("邴", "bing");
            SURNAME_PINYIN.put("糜", "mi");
            SURNAME_PINYIN.put("松", "song");
            SURNAME_PINYIN.put("井", "jing");
            SURNAME_PINYIN.put("段", "duan");
            SURNAME_PINYIN.put("富", "fu");
            SURNAME_PINYIN.put("巫", "wu");
            SURNAME_PINYIN.put("乌", "wu");
            SURNAME_PINYIN.put("焦", "jiao");
            SURNAME_PINYIN.put("巴", "ba");
            SURNAME_PINYIN.put("弓", "gong");
            SURNAME_PINYIN.put("牧", "mu");
            SURNAME_PINYIN.put("隗", "wei");
            SURNAME_PINYIN.put("山", "shan");
            SURNAME_PINYIN.put("谷", "gu");
            SURNAME_PINYIN.put("车", "che");
            SURNAME_PINYIN.put("侯", "hou");
            SURNAME_PINYIN.put("宓", "mi");
            SURNAME_PINYIN.put("蓬", "peng");
            SURNAME_PINYIN.put("全", "quan");
            SURNAME_PINYIN.put("郗", "xi");
            SURNAME_PINYIN.put("班", "ban");
            SURNAME_PINYIN.put("仰", "yang");
            SURNAME_PINYIN.put("秋", "qiu");
            SURNAME_PINYIN.put("仲", "zhong");
            SURNAME_PINYIN.put("伊", "yi");
            SURNAME_PINYIN.put("宫", "gong");
            SURNAME_PINYIN.put("宁", "ning");
            SURNAME_PINYIN.put("仇", "qiu");
            SURNAME_PINYIN.put("栾", "luan");
            SURNAME_PINYIN.put("暴", "bao");
            SURNAME_PINYIN.put("甘", "gan");
            SURNAME_PINYIN.put("钭", "dou");
            SURNAME_PINYIN.put("厉", "li");
            SURNAME_PINYIN.put("戎", "rong");
            SURNAME_PINYIN.put("祖", "zu");
            SURNAME_PINYIN.put("武", "wu");
            SURNAME_PINYIN.put("符", "fu");
            SURNAME_PINYIN.put("刘", "liu");
            SURNAME_PINYIN.put("景", "jing");
            SURNAME_PINYIN.put("詹", "zhan");
            SURNAME_PINYIN.put("束", "shu");
            SURNAME_PINYIN.put("龙", "long");
            SURNAME_PINYIN.put("叶", "ye");
            SURNAME_PINYIN.put("幸", "xing");
            SURNAME_PINYIN.put("司", "si");
            SURNAME_PINYIN.put("韶", "shao");
            SURNAME_PINYIN.put("郜", "gao");
            SURNAME_PINYIN.put("黎", "li");
            SURNAME_PINYIN.put("蓟", "ji");
            SURNAME_PINYIN.put("薄", "bo");
            SURNAME_PINYIN.put("印", "yin");
            SURNAME_PINYIN.put("宿", "xiu");
            SURNAME_PINYIN.put("白", "bai");
            SURNAME_PINYIN.put("怀", "huai");
            SURNAME_PINYIN.put("蒲", "pu");
            SURNAME_PINYIN.put("台", "tai");
            SURNAME_PINYIN.put("从", "cong");
            SURNAME_PINYIN.put("鄂", "e");
            SURNAME_PINYIN.put("索", "suo");
            SURNAME_PINYIN.put("咸", "xian");
            SURNAME_PINYIN.put("籍", "ji");
            SURNAME_PINYIN.put("赖", "lai");
            SURNAME_PINYIN.put("卓", "zhuo");
            SURNAME_PINYIN.put("蔺", "lin");
            SURNAME_PINYIN.put("屠", "tu");
            SURNAME_PINYIN.put("蒙", "meng");
            SURNAME_PINYIN.put("池", "chi");
            SURNAME_PINYIN.put("乔", "qiao");
            SURNAME_PINYIN.put("阴", "yin");
            SURNAME_PINYIN.put("郁", "yu");
            SURNAME_PINYIN.put("胥", "xu");
            SURNAME_PINYIN.put("能", "neng");
            SURNAME_PINYIN.put("苍", "cang");
            SURNAME_PINYIN.put("双", "shuang");
            SURNAME_PINYIN.put("闻", "wen");
            SURNAME_PINYIN.put("莘", "shen");
            SURNAME_PINYIN.put("党", "dang");
            SURNAME_PINYIN.put("翟", "di");
            SURNAME_PINYIN.put("谭", "tan");
            SURNAME_PINYIN.put("贡", "gong");
            SURNAME_PINYIN.put("劳", "lao");
            SURNAME_PINYIN.put("逄", "pang");
            SURNAME_PINYIN.put("姬", "ji");
            SURNAME_PINYIN.put("申", "shen");
            SURNAME_PINYIN.put("扶", "fu");
            SURNAME_PINYIN.put("堵", "du");
            SURNAME_PINYIN.put("冉", "ran");
            SURNAME_PINYIN.put("宰", "zai");
            SURNAME_PINYIN.put("郦", "li");
            SURNAME_PINYIN.put("雍", "yong");
            SURNAME_PINYIN.put("却", "que");
            SURNAME_PINYIN.put("璩", "qu");
            SURNAME_PINYIN.put("桑", "sang");
            SURNAME_PINYIN.put("桂", "gui");
            SURNAME_PINYIN.put("濮", "pu");
            SURNAME_PINYIN.put("牛", "niu");
            SURNAME_PINYIN.put("寿", "shou");
            SURNAME_PINYIN.put("通", "tong");
            SURNAME_PINYIN.put("边", "bian");
            SURNAME_PINYIN.put("扈", "hu");
            SURNAME_PINYIN.put("燕", "yan");
            SURNAME_PINYIN.put("冀", "ji");
            SURNAME_PINYIN.put("郏", "jia");
            SURNAME_PINYIN.put("浦", "pu");
            SURNAME_PINYIN.put("尚", "shang");
            SURNAME_PINYIN.put("农", "nong");
            SURNAME_PINYIN.put("温", "wen");
            SURNAME_PINYIN.put("别", "bie");
            SURNAME_PINYIN.put("庄", "zhuang");
            SURNAME_PINYIN.put("晏", "yan");
            SURNAME_PINYIN.put("柴", "chai");
            SURNAME_PINYIN.put("瞿", "qu");
            SURNAME_PINYIN.put("阎", "yan");
            SURNAME_PINYIN.put("充", "chong");
            SURNAME_PINYIN.put("慕", "mu");
            SURNAME_PINYIN.put("连", "lian");
            SURNAME_PINYIN.put("茹", "ru");
            SURNAME_PINYIN.put("习", "xi");
            SURNAME_PINYIN.put("宦", "huan");
            SURNAME_PINYIN.put("艾", "ai");
            SURNAME_PINYIN.put("鱼", "yu");
            SURNAME_PINYIN.put("容", "rong");
            SURNAME_PINYIN.put("向", "xiang");
            SURNAME_PINYIN.put("古", "gu");
            SURNAME_PINYIN.put("易", "yi");
            SURNAME_PINYIN.put("慎", "shen");
            SURNAME_PINYIN.put("戈", "ge");
            SURNAME_PINYIN.put("廖", "liao");
            SURNAME_PINYIN.put("庾", "yu");
            SURNAME_PINYIN.put("终", "zhong");
            SURNAME_PINYIN.put("暨", "ji");
            SURNAME_PINYIN.put("居", "ju");
            SURNAME_PINYIN.put("衡", "heng");
            SURNAME_PINYIN.put("步", "bu");
            SURNAME_PINYIN.put("都", "dou");
            SURNAME_PINYIN.put("耿", "geng");
            SURNAME_PINYIN.put("满", "man");
            SURNAME_PINYIN.put("弘", "hong");
            SURNAME_PINYIN.put("匡", "kuang");
            SURNAME_PINYIN.put("国", "guo");
            SURNAME_PINYIN.put("文", "wen");
            SURNAME_PINYIN.put("寇", "kou");
            SURNAME_PINYIN.put("广", "guang");
            SURNAME_PINYIN.put("禄", "lu");
            SURNAME_PINYIN.put("阙", "que");
            SURNAME_PINYIN.put("东", "dong");
            SURNAME_PINYIN.put("殴", "ou");
            SURNAME_PINYIN.put("殳", "shu");
            SURNAME_PINYIN.put("沃", "wo");
            SURNAME_PINYIN.put("利", "li");
            SURNAME_PINYIN.put("蔚", "wei");
            SURNAME_PINYIN.put("越", "yue");
            SURNAME_PINYIN.put("夔", "kui");
            SURNAME_PINYIN.put("隆", "long");
            SURNAME_PINYIN.put("师", "shi");
            SURNAME_PINYIN.put("巩", "gong");
            SURNAME_PINYIN.put("厍", "she");
            SURNAME_PINYIN.put("聂", "nie");
            SURNAME_PINYIN.put("晁", "chao");
            SURNAME_PINYIN.put("勾", "gou");
            SURNAME_PINYIN.put("敖", "ao");
            SURNAME_PINYIN.put("融", "rong");
            SURNAME_PINYIN.put("冷", "leng");
            SURNAME_PINYIN.put("訾", "zi");
            SURNAME_PINYIN.put("辛", "xin");
            SURNAME_PINYIN.put("阚", "kan");
            SURNAME_PINYIN.put("那", "na");
            SURNAME_PINYIN.put("简", "jian");
            SURNAME_PINYIN.put("饶", "rao");
            SURNAME_PINYIN.put("空", "kong");
            SURNAME_PINYIN.put("曾", "zeng");
            SURNAME_PINYIN.put("毋", "wu");
            SURNAME_PINYIN.put("沙", "sha");
            SURNAME_PINYIN.put("乜", "nie");
            SURNAME_PINYIN.put("养", "yang");
            SURNAME_PINYIN.put("鞠", "ju");
            SURNAME_PINYIN.put("须", "xu");
            SURNAME_PINYIN.put("丰", "feng");
            SURNAME_PINYIN.put("巢", "chao");
            SURNAME_PINYIN.put("关", "guan");
            SURNAME_PINYIN.put("蒯", "kuai");
            SURNAME_PINYIN.put("相", "xiang");
            SURNAME_PINYIN.put("查", "cha");
            SURNAME_PINYIN.put("后", "hou");
            SURNAME_PINYIN.put("荆", "jing");
            SURNAME_PINYIN.put("红", "hong");
            SURNAME_PINYIN.put("游", "you");
            SURNAME_PINYIN.put("竺", "zhu");
            SURNAME_PINYIN.put("权", "quan");
            SURNAME_PINYIN.put("逯", "lu");
            SURNAME_PINYIN.put("盖", "gai");
            SURNAME_PINYIN.put("后", "hou");
            SURNAME_PINYIN.put("桓", "huan");
            SURNAME_PINYIN.put("公", "gong");
            CHAR_PINYIN_OVERRIDES.put('嗯', new String[]{
                    "en"
            });
            CHAR_PINYIN_OVERRIDES.put('哼', new String[]{
                    "heng"
            });
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * 为搜索项填充拼音信息，未给出拼音时根据名字生成
     */
    public static <E extends BaseSearchItem> void fillPinyin(E friendItem,
                                                             String quanPin,
                                                             String zhuPin) {
        Pinyin pinyin = new Pinyin();

        if (quanPin == null || zhuPin == null) {
            pinyin = getPinyin(removeSpaces(friendItem.name));
        } else {
            pinyin.quanPin = quanPin;
            pinyin.polyphones = toCharArrays(zhuPin);
            pinyin.setPinyins(splitPinyin(zhuPin));
        }

        if (pinyin == null) {
            pinyin = new Pinyin();
        }

        if (friendItem.name == null || friendItem.name.equals("")) {
            friendItem.sortIndex = "zz";
        } else {
            friendItem.sortIndex = (pinyin.quanPin == null ? null : pinyin.quanPin.toLowerCase());
        }
        friendItem.polyphones = pinyin.polyphones;
        friendItem.pinyins = pinyin.getPinyins();
        if (friendItem.name != null)
            cachePinyin(removeSpaces(friendItem.name), pinyin);
        friendItem.onPinyinFilled();
    }

    public static char[][] toCharArrays(String s) {
        if (!TextUtils.isEmpty(s)) {
            String[] result = s.split(ITEM_SEPARATOR);
            char[][] row = new char[result.length][];
            int i = 0;
            for (String part : result) {
                row[i] = firstChars(part.split(SYLLABLE_SEPARATOR));
                i++;
            }

            return row;
        }
        return null;
    }

    public static String[][] splitPinyin(String s) {
        if (!TextUtils.isEmpty(s)) {
            String[] result = s.split(ITEM_SEPARATOR);
            String[][] row = new String[result.length][];
            int i = 0;
            for (String part : result) {
                row[i] = part.split(SYLLABLE_SEPARATOR);
                i++;
            }
            return row;
        }
        return null;
    }

    private static char[] firstChars(String[] parts) {
        char[] chars = new char[parts.length];
        int i = 0;
        for (String part : parts) {
            chars[i] = part.charAt(0);
            i++;
        }
        return chars;
    }

    // Other names the callers use for the members above.

    /**
     * 用已知的拼音(每个字一个音节)填充搜索项；没有拼音时按名字生成。nameIndex 是拼音的排序键，
     * 拼音为空时代替全拼
     */
    public static <E extends BaseSearchItem> void initPinyin(E friendItem, String nameIndex, String[][] pinyinArray) {
        StringBuilder quanPin = new StringBuilder();
        StringBuilder zhuPin = new StringBuilder();
        if (pinyinArray != null) {
            for (String[] row : pinyinArray) {
                if (row == null) {
                    continue;
                }
                for (String syllable : row) {
                    if (TextUtils.isEmpty(syllable)) {
                        continue;
                    }
                    if (zhuPin.length() > 0) {
                        zhuPin.append(ITEM_SEPARATOR);
                    }
                    zhuPin.append(syllable);
                    quanPin.append(syllable);
                }
            }
        }
        if (zhuPin.length() == 0) {
            if (TextUtils.isEmpty(nameIndex)) {
                fillPinyin(friendItem, null, null);
            } else {
                fillPinyin(friendItem, nameIndex, nameIndex);
            }
            return;
        }
        fillPinyin(friendItem, quanPin.toString(), zhuPin.toString());
    }

    public static <E extends BaseSearchItem> void setPinyin(E friendItem, String quanPin, String zhuPin) {
        fillPinyin(friendItem, quanPin, zhuPin);
    }

    /**
     * Loads the pinyin of the friends' names saved on this device.
     */
    public static void init(Context ctx) {
        loadFriendNamePinyin(ctx);
    }

    public static void release() {
        clearCache();
    }

    /**
     * Fills the surname and character tables before the first lookup.
     */
    public static void initDictionary() {
        initTables();
    }

    /**
     * The full pinyin of text, lower-case, letters and other characters kept in place; "" for
     * empty text.
     */
    public static String toPinyin(String text) {
        Pinyin pinyin = getPinyin(text);
        return pinyin == null || pinyin.quanPin == null ? "" : pinyin.quanPin.toLowerCase();
    }
}
