/*
 * Finds and downloads lyric files for a song title and an optional second term, and parses a
 * stored lyric file in the background. getLyricFileAsync and getLyricFileSync both go through
 * downloadLyricSync. It resolves a lyric URL via SearchManager, builds a file name, and has
 * downloadLyricile save the file under a directory, reusing a file already on disk. A
 * LyricManager$State records how far an attempt got, and the async Job reports it with the path to
 * the listener. parseLyricFile runs Lyric parsing in an AsyncTask that reports errors to the given
 * handler.
 */
package com.baidu.music.onlinedata;

import android.content.Context;
import android.os.AsyncTask;

import com.baidu.music.helper.ConfigurationHelper;
import com.baidu.music.manager.Job;
import com.baidu.music.manager.JobManager;
import com.baidu.music.model.LrcPic;
import com.baidu.music.model.Lyric;
import com.baidu.music.model.Lyric.ParserHandler;
import com.baidu.music.net.HttpHelper;
import com.baidu.music.util.NetworkUtil;
import com.baidu.utils.FileUtil;
import com.baidu.utils.TextUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class LyricManager {

    private static LyricManager instance;
    private Context mContext;

    /**
     * Joins title and anyType in file names; for example, "Song" and "Singer" give "Song-Singer".
     */
    private static final String LYRIC_SEP = "-";

    public static final int MESSAGE_GET_LAYRIC_SUCCESS = 100;

    private LyricManager() {
    }

    /**
     * The stored context is used for the network check and the SearchManager calls.
     */
    private LyricManager(Context context) {
        mContext = context;
    }

    /**
     * 获取LyricManager实例
     *
     * @param context
     * @return
     */
    protected static LyricManager getInstance(Context context) {
        // Only the first context creates the instance; later context arguments are ignored.
        if (instance != null) {
            return instance;
        }
        synchronized (LyricManager.class) {
            if (instance == null) {
                instance = new LyricManager(context);
            }
        }
        return instance;
    }

    /**
     * With an empty anyType no separator is added, so "Song" stays "Song".
     */
    private static String buildLyricName(String title, String anyType) {
        StringBuilder buf = new StringBuilder();
        buf.append(title);
        if (!TextUtil.isEmpty(anyType)) {
            buf.append(LYRIC_SEP);
            buf.append(anyType);
        }
        return buf.toString();
    }

    /**
     * 下载歌词文件
     *
     * @param musicTitle
     * @param anyType
     * @param dir
     * @param state
     * @return
     */
    final String downloadLyricSync(String musicTitle, String anyType, String dir, LyricManager$State state) {
        // An empty title returns null before any state is set, so a caller's state object keeps
        // whatever value it started with.
        if (TextUtil.isEmpty(musicTitle)) {
            return null;
        }

        // State codes: 1 once the lookup starts, 2 when no URL is found, 3 when the download
        // yields no path. Success leaves the state at 1.
        if (state != null) {
            state.setState(1);
        }
        String url = getLyricUrlSync(musicTitle, anyType);
        if (TextUtil.isEmpty(url)) {
            if (state != null) {
                state.setState(2);
            }
            return null;
        }
        String filename = buildLyricName(musicTitle, anyType);
        String path = downloadLyricile(dir, filename, url);
        if (TextUtil.isEmpty(path)) {
            if (state != null) {
                state.setState(3);
            }
        }
        return path;
    }

    /**
     * 下载歌词文件
     *
     * @param musicTitle
     * @param anyType
     * @param dir
     * @param listener
     *            LyricDownloadListener
     * @return
     */
    public Job getLyricFileAsync(final String musicTitle, final String anyType, final String dir,
            final LyricManager$LyricDownloadListener listener) {
        // A State is created per job, so concurrent downloads keep separate states; onPostRun
        // reports it with the path, title and anyType.
        Job job = new Job() {
            private String mLyricPath;
            private LyricManager$State mState = new LyricManager$State(LyricManager.this);

            @Override
            protected void onPostRun() {
                if (listener != null) {
                    listener.onDownloaded(mState.getState(), mLyricPath, musicTitle, anyType);
                }
            }

            @Override
            public void run() {
                mLyricPath = downloadLyricSync(musicTitle, anyType, dir, mState);
            }
        };
        // Lyric downloads run on JobManager, not DataRequestThreadPool; the Job is returned so the
        // caller keeps a handle to it.
        JobManager.submit(job);
        return job;
    }

    /**
     * 同步下载歌词文件
     *
     * @param musicTitle
     * @param anyType
     * @param dir
     * @return
     */
    public String getLyricFileSync(String musicTitle, String anyType, String dir) {
        // Blocks the calling thread; the fresh State is discarded, so failures show only as a null
        // or empty return value.
        return downloadLyricSync(musicTitle, anyType, dir, new LyricManager$State(this));
    }

    /**
     * 获取歌词地址
     *
     * @param musicTitle
     * @param anyType
     * @return
     */
    public String getLyricUrlSync(String musicTitle, String anyType) {
        if (TextUtil.isEmpty(musicTitle)) {
            return null;
        }
        // The first entry from SearchManager's lyric-picture search supplies the link; a non-null
        // first entry ends the lookup even when its link is empty.
        List<LrcPic> lyricPic = SearchManager.getSearchManagerInstance(mContext).getLyricPic(mContext,
                musicTitle, anyType).getItems();
        String lyricUrl = null;
        if (null != lyricPic && !lyricPic.isEmpty()) {
            LrcPic search = lyricPic.get(0);
            if (null != search) {
                lyricUrl = search.getLrclink();
                return lyricUrl;
            }
        }
        // Falls back to a direct lyric search when the list is null, empty or starts with a null
        // entry.
        lyricUrl = SearchManager.getSearchManagerInstance(mContext).searchLyricSync(musicTitle, anyType);
        return lyricUrl;
    }

    /**
     * 下载歌词文件
     *
     * @param dir
     * @param filename
     * @param url
     * @return
     */
    private String downloadLyricile(String dir, String filename, String url) {
        // Is network available ?
        if (TextUtil.isEmpty(filename) || NetworkUtil.isNetworkConnected(mContext) == false) {
            // These two cases return null; every later failure returns an empty string.
            return null;
        }
        if (url == null) {
            url = "";
        }

        // Verify url
        if (TextUtil.isEmpty(url)) {
            return "";
        }
        // Verify dir
        if (TextUtil.isEmpty(dir)) {
            // An empty dir falls back to the configured default lyric path.
            dir = ConfigurationHelper.getDefaultLyricPath();
        }
        // A directory creation failure is only printed; the request still goes ahead, and the
        // later file creation then fails into the catch below.
        try {
            File d = new File(dir);
            if (!d.exists()) {
                d.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtil.isEmpty(FileUtil.getExtension(url))) {

        }
        // The URL's extension is appended to the name; for example, if getExtension gives ".lrc",
        // "Song-Singer" becomes "Song-Singer.lrc".
        filename = filename + FileUtil.getExtension(url);

        File savedFile = new File(dir + File.separator + filename);
        // The name is built from the title and so may contain separators or ".."; a target whose
        // canonical path falls outside dir returns an empty string before any request.
        if (!isInsideDir(new File(dir), savedFile)) {
            return "";
        }
        // An existing file is returned as the result without a network request.
        if (savedFile.exists()) {
            return savedFile.getAbsolutePath();
        }

        DefaultHttpClient httpClient = HttpHelper.createHttpClient();
        try {
            InputStream in;
            FileOutputStream fos;
            HttpGet hg = new HttpGet(url.trim());

            HttpResponse response = httpClient.execute(hg);
            int status = response.getStatusLine().getStatusCode();
            // Any status outside 200–299 returns an empty string before a file is created.
            if (status < 200 || status >= 300) {
                return "";
            }

            HttpEntity entity = response.getEntity();

            savedFile.createNewFile();
            // 取得文件输入流
            in = entity.getContent();
            fos = new FileOutputStream(savedFile);

            // Copies one byte per read call until the stream reports the end with -1.
            int j = 0;
            // 写文件
            while (true) {
                j = in.read();
                if (j == -1) {
                    break;
                }
                fos.write(j);
            }
            fos.close();

            // 关闭In..
            in.close();
            return savedFile.getAbsolutePath();
        } catch (Exception e) {
            // Any exception removes the partial file; otherwise the exists check above would
            // return it as a finished download on a later call.
            if (savedFile.exists())
                savedFile.delete();
            return "";

        }
    }

    /**
     * Compares canonical paths with a trailing separator on the base. For base /sdcard/lyric the
     * prefix is /sdcard/lyric/, so /sdcard/lyric2/a.lrc and /sdcard/lyric/../a.lrc both return
     * false. An IOException while resolving also returns false.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 解析歌词
     *
     * @param lyricPath
     * @param parserHandler
     *            Lyric.ParserHandler
     */
    public void parseLyricFile(String lyricPath, Lyric.ParserHandler parserHandler) {
        // Returns at once; the result and any error reach parserHandler from the background task.
        new ParserLyricThread(lyricPath, parserHandler).execute();
    }

    /**
     * 解析歌词线程 ParserLyricThread
     *
     *
     */
    class ParserLyricThread extends AsyncTask<Void, Void, Void> {
        private Lyric.ParserHandler mParserHandler;
        private String mLyricPath;

        /**
         * Construction
         *
         * @param path
         * @param handler
         *            Lyric.ParserHandler
         */
        public ParserLyricThread(String path, Lyric.ParserHandler handler) {
            mLyricPath = path;
            mParserHandler = handler;
        }

        @Override
        protected Void doInBackground(Void... params) {
            File lyricFile;
            // An empty path or a failed File construction both report error code 2 and stop before
            // any Lyric is created.
            if (TextUtil.isEmpty(mLyricPath)) {
                mParserHandler.onError(2);
                return null;
            }
            try {
                lyricFile = new File(mLyricPath);
            } catch (NullPointerException e) {
                mParserHandler.onError(2);
                return null;
            } catch (Exception e) {
                mParserHandler.onError(2);
                return null;
            }

            // Lyric gets the handler and then the path before init reads the file.
            Lyric lyric = new Lyric(mParserHandler);
            lyric.setLyricPath(mLyricPath);
            lyric.init(lyricFile);
            return null;
        }
    }

}
