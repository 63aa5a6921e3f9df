/*
 * Parses LRC-style lyric text into timed sentences and answers queries about them. Text comes from
 * the constructor, from init(String) or from a file read by init(File), and is split into lines.
 * parseLine extracts bracketed tags, parseTime turns time tags into milliseconds and parseOffset
 * reads an offset tag. init(String) then sorts the sentences by start time and sets each one's end
 * time from the next one. ParserHandler hears onInit before parsing and onError or onComplete
 * after it.
 */
package com.baidu.music.model;

import com.baidu.music.util.LogUtil;
import com.baidu.utils.TextUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <b>歌词信息描述类</b>
 */
public class Lyric {
    /**
     * 解析回调相关
     */
    public static interface ParserHandler {
        /**
         * 解析完成回调
         */
        void onComplete(Lyric lyric);

        /**
         * 发生异常回调
         * 
         * @param nErrorCode
         *            错误码
         */
        void onError(int nErrorCode);

        /**
         * 初始化回调
         */
        void onInit();

    }

    /** 按开始时间排序 */
    private class SentenceComparator implements Comparator<LyricSentence> {

        /**
         * <b>比较两个LyricSentence的优先顺序</b>
         * 
         * @param p
         *            第一个待排序节点
         * @param q
         *            第二个待排序节点
         * @return 返回负值表示第一个节点优先级大于第二个；返回正值表示第一个节点优先级小于第二个；返回0表示两节点优先级相同
         */
        public int compare(LyricSentence p, LyricSentence q) {
            // Compares start times only, so sentences with equal times count as equal and keep
            // their file order under the stable sort in init.
            return Long.valueOf(p.getFromTime()).compareTo(Long.valueOf(q.getFromTime()));
        }
    }

    // 时间戳
    private final static Pattern pattern = Pattern.compile("(?<=\\[).*?(?=\\])");

    // 专辑关键字
    public static final String AL = "al";
    // 艺术家(专辑)
    public static final String AR = "ar";
    // 歌词制作人员
    public static final String BY = "by";
    // 整体偏移量
    public static final String OFFSET = "offset";
    // 歌词标题
    public static final String TI = "ti";
    private static final String TAG = "Lyric";
    // 歌曲id
    private long mAudioId = -1;
    // 持续时间
    private long mDuration;
    // 当前播放的歌词行
    private int mCurrentIndex = -1;
    // 歌词文件，编码为UTF-8
    private File mLyricFile;
    // 歌词文件路径
    private String mLyricFilePath;
    // 单句歌词
    private ArrayList<LyricSentence> mSentences;
    // 最终直接修改的偏移量
    public int mOffset = 0;
    // 整体偏移量（头部标签里的）
    private int mOverallOffset = 0;

    ParserHandler mParserHandler;

    /**
     * Set true by the text constructor and by a successful init(File), even when no sentences were
     * found; calling init(String) directly does not set it.
     */
    private boolean initDone = false;

    /**
     * <b>构造函数</b>
     * 
     * @param text
     *            将解析的歌词内容
     * @param parserHandler
     *            解析后的回调对象
     */
    public Lyric(String text, ParserHandler parserHandler) {
        mSentences = new ArrayList<LyricSentence>();
        mParserHandler = parserHandler;
        // Parsing runs inside the constructor, so the handler callbacks fire before the
        // constructor returns.
        init(text);
        initDone = true;
    }

    /**
     * Leaves the lyric empty, with initDone false, until init is called.
     */
    public Lyric(ParserHandler parserHandler) {
        mSentences = new ArrayList<LyricSentence>();
        mParserHandler = parserHandler;
    }

    /**
     * <b>解析歌词文件中的每一行</b>
     * 
     * @param str
     *            需要解析的行信息
     */
    private void parseLine(String str) {
        if (str.equals("")) {
            return;
        }

        Matcher matcher = pattern.matcher(str);
        List<String> tempList = new ArrayList<String>();

        // tempPrev is the index of the previous '[' and tempEndLength the length of that tag's
        // content, so the previous tag ends at tempPrev + tempEndLength + 2.
        int tempPrev = -1, tempNext = -1;
        int tempEndLength = 0;
        while (matcher.find()) {
            final String tempStr = matcher.group();

            // 该匹配[]中的时间串在整行中的位置序号
            tempNext = str.indexOf("[" + tempStr + "]");
            /* 若上个[]和当前[]最外层之间存在有效字符，则表示上个[]存在 */
            final int tempLeftLen = tempNext - tempPrev;
            /* 上个[]最外层 + 该[]时间串长度 + 该[]括号长度 */
            final int tempTotalLen = tempEndLength + 2;
            // Text between the previous tag and this one belongs to every time collected so far;
            // for "[00:01.00]A[00:02.00]B" the second tag sits at 11, and 11 - 0 > 8 + 2, so "A"
            // gets time 1000 and the list restarts with the second tag.
            if (tempPrev != -1 && tempLeftLen > tempTotalLen) {
                /* 获取[]之间的歌词文本信息。之所以存在这样的情况是由于多个[]时间串同时对应一句歌词 */

                String tempText = str.substring(tempPrev + tempEndLength + 2, tempNext);

                for (String tempNum : tempList) {
                    long tempMSec = parseTime(tempNum);
                    if (tempMSec != -1) {
                        mSentences.add(new LyricSentence(tempText, tempMSec));
                    }
                }
                tempList.clear();
            }
            tempList.add(tempStr);
            tempEndLength = tempStr.length();
            tempPrev = tempNext;
        }
        /* 没有[]语句直接忽略 */
        if (tempList.isEmpty()) {
            return;
        }
        /* 到这里可以确定的事实有2点： 1.存在合法的[]标签,2.上一句或者多句歌词 */

        try {
            /*
             * 获取歌词文本信息 注意这里的tempEndLength代表的是[]中最外层字符串的长度
             * 由于下标是从[]开始的，而[]还要占2个长度，所以对于完整的[]内部最外层字符的下标是tempEndLength+2
             * 由于temPrev代表的是tempNext的上一个[]，因此对于本次tempNext这个[]来说其最外层字符的开始下标为
             * tempPrev+(tempEndLength+2)
             */
            /* indexOutBounds类的异常可以不必抛出 */
            int nextIndex = tempPrev + (tempEndLength + 2);
            nextIndex = nextIndex > str.length() ? str.length() : nextIndex;

            // For "[00:12.50][01:30.00]Hello" the last tag starts at 10 with 8 content characters,
            // so the text begins at 10 + 8 + 2 = 20 and both times, 12500 and 90000, get "Hello";
            // the clamp above keeps substring in range.
            String tempText = str.substring(nextIndex);
            /*
             * 若整句歌词最外层为""，则按offset:标签处理
             */
            if (tempText.equals("") && mOverallOffset == 0) {
                /* 处理offset:信息：把他余留的有用信息转化为偏移量 */
                for (String time : tempList) {
                    // A tag-only line such as "[offset:500]" sets both offsets to 500, while
                    // header tags like "[ti:...]" return Integer.MAX_VALUE here and are dropped.
                    // While the header offset is still 0, a line with time tags but no text also
                    // adds nothing.
                    int tempOffset = parseOffset(time);
                    if (tempOffset != Integer.MAX_VALUE) {
                        mOverallOffset = tempOffset;
                        setOffset(tempOffset);
                        break;
                    }
                }
                return;
            }

            for (String tempNum : tempList) {
                long tempMSec = parseTime(tempNum);
                if (tempMSec != -1) {
                    mSentences.add(new LyricSentence(tempText, tempMSec));
                }
            }
        }
        /* 到这里做的只是文件容错性和健壮性，几乎用不到 */
        catch (Exception e) {
        }

    }

    /**
     * <b>从时间串中解析偏移量</b>
     * 
     * @param str
     *            时间串
     * @return 偏移量
     */
    private int parseOffset(String str) {
        // Integer.MAX_VALUE is the marker for "not an offset". A non-numeric value such as
        // "offset:abc" makes parseInt throw; the catch in parseLine swallows that and the line is
        // dropped.
        String[] tempStrings = str.split("\\:");
        if (tempStrings.length == 2 && tempStrings[0].equalsIgnoreCase(OFFSET)) {
            int tempOffset = Integer.parseInt(tempStrings[1]);
            LogUtil.d(TAG, "整体的偏移量：" + tempOffset);
            return tempOffset;
        }
        return Integer.MAX_VALUE;
    }

    /**
     * <b>把时间串转化为时间戳</b>
     * 
     * @param str
     *            时间串
     * @return 时间串对应的毫秒数
     */
    private long parseTime(String str) {
        // Splits on ':' and '.', so "03:33.20" gives three parts and "03:33" gives two; -1 marks
        // anything that is not a usable time.
        String[] tempStrings = str.split("\\:|\\.");
        if (tempStrings.length < 2) {
            return -1;
        }

        // like [ti:爱如潮水], or
        // like [03:33.20]
        if (tempStrings.length == 2) {
            try {
                /* 若出现整体offset直接忽略 */
                if (mOverallOffset == 0 && tempStrings[0].equalsIgnoreCase(OFFSET)) {
                    // An offset tag met here, for example beside a time tag on a text line, sets
                    // only mOverallOffset and leaves mOffset unchanged.
                    mOverallOffset = Integer.parseInt(tempStrings[1]);
                    LogUtil.d(TAG, "++++the offset is：" + mOverallOffset);
                    return -1;
                }
                if (tempStrings[0].equalsIgnoreCase(AR)) {

                    return -1;
                }
                if (tempStrings[0].equalsIgnoreCase(TI)) {
                    return -1;
                }
                if (tempStrings[0].equalsIgnoreCase(AL)) {
                    return -1;
                }
                if (tempStrings[0].equalsIgnoreCase(BY)) {
                    return -1;
                }

                // In the two-part form, minutes and seconds with seconds 0 to 59, "03:33" gives (3
                // * 60 + 33) * 1000 = 213000; a non-numeric part under an unknown key throws and
                // returns -1.
                int tempMin = Integer.parseInt(tempStrings[0]);
                int tempSec = Integer.parseInt(tempStrings[1]);
                if (tempMin < 0 || tempSec < 0 || tempSec >= 60) {
                    throw new RuntimeException("数字不合法!");
                }
                long tempTotalMs = tempMin * 60 + tempSec;
                tempTotalMs *= 1000;// 转换为毫秒
                return tempTotalMs;
            }
            /* 时间串中出现 other的直接跳过不解析 */
            catch (Exception e) {
                return -1;
            }
        }
        // only have 2 bit for ms
        if (tempStrings.length == 3) {
            try {
                int tempMin = Integer.parseInt(tempStrings[0]);
                int tempSec = Integer.parseInt(tempStrings[1]);
                int tempMs = Integer.parseInt(tempStrings[2]);
                // The third part is hundredths of a second and may be 0 to 99, so "03:33.20" gives
                // 213000 + 20 * 10 = 213200, while a three-digit part such as "33.200" is
                // rejected.
                if (tempMin < 0 || tempSec < 0 || tempSec >= 60 || tempMs < 0 || tempMs > 99) {
                    throw new RuntimeException("数字不合法!");
                }
                long tempTotalMs = tempMin * 60 + tempSec;
                tempTotalMs *= 1000;
                tempTotalMs += tempMs * 10;
                return tempTotalMs;
            }
            /* 时间串中出现 other的直接跳过不解析 */
            catch (Exception e) {
                return -1;
            }
        }
        return -1;
    }

    /**
     * <b>时间矫正</b>
     * 
     * @param delta
     *            矫正时间
     */
    public void adjustTime(int delta) {
        // Does nothing when there is exactly one sentence. The delta is applied to the header
        // offset rather than to the current mOffset, so with a header offset of 500, two calls of
        // adjustTime(200) both leave 700.
        if (mSentences.size() == 1) {
            return;
        }
        setOffset(mOverallOffset + delta);
    }

    /**
     * Drops the file, path, handler and sentences but keeps the offsets and initDone; a non-zero
     * header offset left over makes the next parse ignore a new offset tag.
     */
    public void clear() {
        mLyricFile = null;
        mLyricFilePath = null;
        mParserHandler = null;
        if (mSentences != null && !mSentences.isEmpty()) {
            mSentences.clear();
        }
    }

    /**
     * <b>返回当前的歌曲标识</b>
     * 
     * @return 当前的歌曲标识
     */
    public long getAudioId() {
        return mAudioId;
    }

    /** 返回当前播放的歌词行 */
    public int getCurIndex() {
        return mCurrentIndex;
    }

    /**
     * <b>返回歌词行数</b>
     * 
     * @return 返回歌词行数
     */
    public int getLines() {
        return mSentences.size();
    }

    /**
     * <b>获取歌词文件</b>
     * 
     * @return 歌词文件
     */
    public File getLyricFile() {
        return mLyricFile;
    }

    /**
     * <b>歌词文件的路径</b>
     * 
     * @return 歌词文件的路径
     */
    public String getLyricPath() {
        return mLyricFilePath;
    }

    /**
     * <b>遍历总歌词，查找内容最长的LyricSentence</b>
     * 
     * @return 内容最长的歌词行的下标，没有歌词时为-1
     */
    public int getMaxSentence() {
        if (mSentences == null || mSentences.isEmpty()) {
            return -1;
        }
        // The strict '>' keeps the earliest of equally long lines, and the index returned refers
        // to the sorted list.
        String maxSentence = mSentences.get(0).getContent();
        int index = 0;
        int maxIndex = 0;
        for (LyricSentence tempSentence : mSentences) {
            String tempString = tempSentence.getContent();
            if (tempString.length() > maxSentence.length()) {
                maxSentence = tempString;
                maxIndex = index;
            }
            index++;
        }
        return maxIndex;
    }

    /**
     * <b>返回当前的偏移量</b>
     * 
     * @return 当前的偏移量
     */
    public int getOffset() {
        return mOffset;
    }

    /**
     * <b>返回序号为index的语句</b>
     * 
     * @param index
     *            歌词行的编号
     * @return 序号为index的语句
     */
    public LyricSentence getSentence(int index) {
        LyricSentence tempSentence = null;
        if (index < 0 || mSentences == null || mSentences.isEmpty()) {
            return null;
        }
        // An index past the end returns the last sentence instead of null; a negative index or an
        // empty list gives null.
        if (index >= mSentences.size()) {
            tempSentence = mSentences.get(mSentences.size() - 1);
        } else {
            tempSentence = mSentences.get(index);
        }
        return tempSentence;
    }

    /**
     * <b>返回序号为index的歌词语句</b>
     * 
     * @param index
     *            歌词行的编号
     * @return 序号为index的语句
     */
    public String getSentenceContent(int index) {
        LyricSentence tempSentence = null;
        if (index < 0 || mSentences == null || mSentences.isEmpty()) {
            return "";
        }
        // Uses the same clamping as getSentence, with an empty string in place of null.
        if (index >= mSentences.size()) {
            tempSentence = mSentences.get(mSentences.size() - 1);
        } else {
            tempSentence = mSentences.get(index);
        }
        return tempSentence.getContent();
    }

    /**
     * <b>返回总歌词单句链表</b>
     * 
     * @return 总歌词单句链表
     */
    public ArrayList<LyricSentence> getTotalSentences() {
        return mSentences;
    }

    /**
     * <b>初始化方法，把歌词文件逐行解析</b>
     * 
     * <pre>
     * 读取失败时回调onComplete(null)
     * </pre>
     */
    public void init(File file) {
        mLyricFile = file;
        Lyric lyric = null;
        BufferedReader tempReader = null;
        try {
            tempReader = new BufferedReader(new InputStreamReader(new FileInputStream(mLyricFile), "UTF-8"));
            String tempLine;
            final StringBuilder stringBuilder = new StringBuilder();
            while ((tempLine = tempReader.readLine()) != null) {
                stringBuilder.append(new String(tempLine.getBytes(), "UTF-8"));
                stringBuilder.append("\n");
            }
            // Joins the lines with '\n' and hands them to the text parser, so file and string
            // input go through the same steps.
            init(stringBuilder.toString());
            initDone = true;
            lyric = this;
        } catch (Exception e2) {
            LogUtil.d(TAG, e2.toString());
        } finally {
            try {
                tempReader.close();
            } catch (Exception e) {
                LogUtil.d(TAG, e.toString());
            }
        }
        // When a handler is set, this fires once per call: with this object on success and with
        // null when reading failed. It can follow an onError(0) that init(String) sent because no
        // sentences were found.
        if (mParserHandler != null) {
            mParserHandler.onComplete(lyric);
        }

    }

    public void init(String result) {
        // Empty text returns before onInit, so no callback fires at all.
        if (TextUtil.isEmpty(result)) {
            return;
        }
        if (mParserHandler != null) {
            mParserHandler.onInit();
        }
        try {
            BufferedReader tempReader = null;
            try {
                tempReader = new BufferedReader(new StringReader(result));
            } catch (OutOfMemoryError er) {
                LogUtil.d(TAG, "OutOfMemoryError Lyric Content Length : " + result.length());
                LogUtil.e(TAG, "OutOfMemoryError : " + er.getMessage());
                return;
            }
            String tempLine;
            // Sentences are appended to the existing list, so parsing more text without clear()
            // adds to the earlier lines.
            while ((tempLine = tempReader.readLine()) != null) {
                parseLine(tempLine.trim());
            }
            tempReader.close();
            // Collections里面的sort方法是稳定排序
            Collections.sort(mSentences, new SentenceComparator());
            // When no timed lines were found, onError(0) is sent and the end-time setup is
            // skipped.
            if (mSentences.size() == 0) {
                if (mParserHandler != null) {
                    mParserHandler.onError(0);
                }
                return;
            }
            // Relies on the sort above: each sentence ends 1 ms before the next begins, so starts
            // of 1000 and 2500 give the first an end of 2499.
            for (int i1 = 0, size = mSentences.size(); i1 < size; i1++) {
                LyricSentence tempSentence = mSentences.get(i1);
                /* 设置单句歌词的结束时间 */
                LyricSentence tempNext = null;
                if ((i1 + 1) < size) {
                    tempNext = mSentences.get(i1 + 1);
                }
                if (tempNext != null) {
                    tempSentence.setToTime(tempNext.getFromTime() - 1);
                }
            }
            LyricSentence tempSentence = mSentences.get(mSentences.size() - 1);
            // The last sentence ends at Long.MAX_VALUE when mDuration is 0; otherwise it ends one
            // second past the duration, read as seconds, so 240 gives 241000.
            tempSentence.setToTime(mDuration == 0 ? Long.MAX_VALUE : mDuration * 1000 + 1000);

        } catch (Exception ex) {
            LogUtil.d(TAG, ex.toString());
        }
    }

    /**
     * <b>判断是否为起始行</b>
     * 
     * @return 是起始行返回true,否则false
     */
    public boolean isFirst() {
        // No sentences counts as both first and last; the starting index -1 counts as first.
        if (mSentences.size() == 0) {
            return true;
        }
        return mCurrentIndex <= 0;

    }

    public boolean isInitDone() {
        return initDone;
    }

    /**
     * <b>判断是否为结束行</b>
     * 
     * @return 是结束行返回true,否则false
     */
    public boolean isLast() {
        if (mSentences.size() == 0) {
            return true;
        }
        return mCurrentIndex + 1 >= mSentences.size();
    }

    /**
     * <b>设置歌词文件路径</b>
     * 
     * @param path
     *            歌词文件路径
     */
    public void setLyricPath(String path) {
        mLyricFilePath = path;
    }

    /**
     * <b>设置偏移量</b>
     * 
     * @param offset
     *            偏移量
     */
    public void setOffset(int offset) {
        mOffset = offset;
    }

}
