/*
 * Tracks which voice messages have been played. A list of ids, loaded from the ReadVoice DAO and
 * limited to MAX_RECORD_COUNT, is cached in memory, and isVoiceRead answers from it, loading it on
 * first use. insertReadVoice writes a new id through the DAO on a single-thread executor before
 * putting it at the front of the list. Inserts therefore run one at a time, in submission order,
 * off the caller's thread.
 */
package com.meltavex.mobile.android.music.ugc;

import android.content.Context;
import android.util.Log;

import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.ReadVoiceDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.service.VarComponent;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 该类为单例模式
 *
 */
public final class VoiceStatusController {

    public static final String TAG = "VoiceStatusController";

    /** ReadVoice 表中最多保存的记录数量 */
    public static final int MAX_RECORD_COUNT = 200;

    /** 内存中缓存的readvoice列表 */
    private List<Long> readVoiceIds = null;

    /** 向数据库更新voice read 状态 */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private static final VoiceStatusController INSTANCE = new VoiceStatusController();

    private VoiceStatusController() {
    }

    public static VoiceStatusController getInstance() {
        return INSTANCE;
    }

    /**
     * @throws NotFoundDAOException
     */
    public List<Long> loadReadVoiceRecords(Context context) throws NotFoundDAOException {
        // Each call replaces the cached list with the DAO result, discarding ids added since the
        // last load.
        readVoiceIds = ((ReadVoiceDAO) (DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.READVOICE)))
                .getReadVoiceRecords(context, MAX_RECORD_COUNT);
        return readVoiceIds;
    }

    /**
     * The list must already be loaded. Entries past index 199 are removed from the end before the
     * new id goes to index 0: 203 ids become 200, then 201 with the new one.
     */
    private void addReadVoiceId(long voiceId) {
        int size = readVoiceIds.size();
        if (size - MAX_RECORD_COUNT > 0) {
            for (int i = size - 1; i >= MAX_RECORD_COUNT; i--) {
                readVoiceIds.remove(i);
            }
        }
        readVoiceIds.add(0, voiceId);
    }

    public void insertReadVoice(final Context context, final long voiceId,
                                final SetVoiceStatusListener listener) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    ((ReadVoiceDAO) (DAOFactory.getInstance()
                            .getDAO(DAOFactory.DAOTYPE.READVOICE))).insertReadVoiceRecord(context, voiceId);
                    // The cache is updated only after the database insert returns. A failed insert
                    // leaves the cache unchanged and skips onSuccess, and onSuccess runs on the
                    // executor thread.
                    addReadVoiceId(voiceId);
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } catch (NotFoundDAOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    Log.e(TAG, "hzd, @insertVoiceRecord exception...");
                    e.printStackTrace();
                }
            }
        });
    }

    /** 已读语音的缓存(来自 ReadVoice 表)，未载入时为 null */
    public List<Long> getVoiceDao() {
        return readVoiceIds;
    }

    /** 从 ReadVoice 表载入已读语音缓存 */
    public void initVoiceDao(Context context) throws NotFoundDAOException {
        loadReadVoiceRecords(context);
    }

    public boolean isVoiceRead(long voiceId) {
        if (readVoiceIds == null) {
            try {
                // When loading fails the answer is false and the cache stays null, so the next
                // call tries again.
                loadReadVoiceRecords(VarComponent.getCurrentContext());
            } catch (NotFoundDAOException e) {
                e.printStackTrace();
                return false;
            }
        }

        // The long is boxed to a Long, and contains compares by value.
        return readVoiceIds.contains(voiceId);
    }

    /** Whether this voice has been played (read), as isVoiceRead. */
    public boolean isPlaying(long voiceId) {
        return isVoiceRead(voiceId);
    }

    public interface SetVoiceStatusListener {
        public void onSuccess();
    }

}
