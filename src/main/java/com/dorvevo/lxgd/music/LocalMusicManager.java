/*
 * Finds local audio files through the MediaStore, keeps them as a playlist and plays them one at a
 * time with a single MediaPlayer, while a Visualizer on the same audio session feeds FFT data to
 * MicMusicManager. Construction registers for events and then, on the app executor, restores the
 * play mode, last index and play history before querying songs. The found list comes back through
 * PlayServiceHandler, which also runs a progress tick about once a second while a track is loaded.
 * play picks an index, saves it, opens the file asynchronously and records it in history;
 * onPrepared starts playback and the tick chain, and onCompletion picks the next track by play
 * mode. When the Visualizer cannot be enabled or yields only silence, microphone recording through
 * MicMusicManager takes over for the rest of this instance's life.
 */
package com.dorvevo.lxgd.music;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import com.dorvevo.infrastructure.commom.cache.CacheManager;
import com.dorvevo.infrastructure.commom.logger.CLog;
import com.dorvevo.infrastructure.commom.tools.SizeUtils;
import com.dorvevo.infrastructure.infrastructure.eventbus.EventAgent;
import com.dorvevo.lxgd.MyApplication;
import com.dorvevo.lxgd.main.MainService;
import com.dorvevo.lxgd.main.MicMusicManager;

import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 本地音乐管理类
 */
public class LocalMusicManager implements MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, Visualizer.OnDataCaptureListener {
    //查找的歌曲的文件大小下限
    private static final int FILTER_SIZE = 3 * 1024 * 1024 / 10;// 0.3MB
    //查找的歌曲的时长下限
    private static final int FILTER_DURATION = 1000 * 60;// 1分钟
    private static final int M = 1024 * 1024;
    private static final String TAG = "LocalMusicManager";
    //存储音乐列表
    private List<MusicItem> mMusicItems;
    //SharedPreferences存储的key值，记录上次播放的歌曲的位置
    private final static String LAST_MUSIC_PLAYED = "LAST_LOCAL_MUSIC_PLAYED";
    //记录历史播放过的音乐
    private final static String HISTORY_MUSIC_PLAYED = "HISTORY_MUSIC_PLAYED";
    /**
     * Preference key for the numeric play mode code, written by setPlayMode and read back in init
     * with IN_ORDER_PLAY's code 2 as the default.
     */
    private final static String PLAY_MODE = "LOCAL_MUSIC_PLAY_MODE";
    /**
     * Replaced each time a track is opened; release, a failed enable in setVisualizer and
     * sustained silence in onFftDataCapture all release it and set it to null, so every user
     * checks for null first.
     */
    private Visualizer mVisualizer;
    /**
     * Only one player exists at a time: openMusic releases the previous one before creating the
     * next, and release nulls this field, so null means no track is loaded.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Created during construction, so it is bound to the Looper of the thread that constructs the
     * manager; search results and progress ticks are both processed on that thread.
     */
    private Handler mHandler = new PlayServiceHandler(this);
    /**
     * True while the user drags the seek bar; updateProgress then reports nothing and
     * processMessage stops re-posting the tick.
     */
    private boolean mDragging;
    private MusicPlayListener mListener;
    //正在播放的歌曲
    private LocalMusicManager.MusicItem mCurrentPlayMusic;

    /**
     * Starts true and is only ever cleared, when the Visualizer fails to enable or its first
     * captures prove silent; once false, start, resume, pause and stop also start or stop
     * MicMusicManager recording.
     */
    private boolean isVisualizerEnable = true;

    /**
     * Only one listener is held, so a new call replaces the previous one, and passing null turns
     * the callbacks off.
     */
    public void setMusicPlayListener(MusicPlayListener listener) {
        mListener = listener;
    }

    //当前播放的音乐位置，存本地
    private int mPlayIndex = 0;
    //历史记录 存本地 ,已经播放过的音乐歌曲的对象列表
    private List<MusicItem> mHistoryMusicPlayed = new ArrayList<MusicItem>();
    //播放模式
    private int mPlayMode = PlayMode.IN_ORDER_PLAY.getMode();

    public MusicItem getCurrentPlayMusic() {
        return mCurrentPlayMusic;
    }


    public int getCurrentPlayIndex() {
        return mPlayIndex;
    }


    /**
     * Returns the numeric code (1, 2 or 3) from PlayMode, not the enum constant.
     */
    public int getPlayMode() {
        return mPlayMode;
    }


    /**
     * Takes the raw code and persists it so the next construction restores it; a code matching no
     * PlayMode makes playNext and playLast leave the index unchanged, just as single-loop does.
     */
    public void setPlayMode(int playMode) {
        this.mPlayMode = playMode;
        CLog.i(TAG, "setPlayMode" + mPlayMode);
        MyApplication.getInstance().savePreference(PLAY_MODE, mPlayMode);
    }

    /**
     * 播放模式
     */
    public static enum PlayMode {
        /**
         * Only the numeric codes are stored and compared elsewhere, so changing a code changes how
         * previously saved preferences are read.
         */
        SINGLE_PLAY(1, "单曲循环"),
        IN_ORDER_PLAY(2, "顺序播放"),
        RANDOM_PLAY(3, "随机播放");
        //数字标识符 1，2，3
        private int mode;
        //显示播放模式
        private String name;

        private PlayMode(int mode, String name) {
            this.mode = mode;
            this.name = name;
        }


        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }


        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

    //音乐， MusicItem实体类 ,不同的参数代表不同的含义
    public static class MusicItem implements Serializable {
        /**
         * Fixed so that serialized MusicItem objects stay compatible under Java serialization when
         * the class's fields change.
         */
        private static final long serialVersionUID = -7962015434646418667L;
        //music歌曲的id ,在SQLite中
        public long id;
        //music的数据，music在SD卡的绝对路径
        public String path;
        public String title;
        public String artist;
        //music歌曲的长度
        public long duration;
        //music的大小 单位byte
        public long size;
        public long albumId;

        public MusicItem(long id, String path, String title, String artist, long duration, long size, long albumId) {
            this.id = id;
            this.path = path;
            this.title = title;
            this.artist = artist;
            this.duration = duration;
            this.size = size;
            this.albumId = albumId;
        }

        @Override
        public String toString() {
            return "SongBean [id=" + id + ", path=" + path + ", title=" + title + ", artist=" + artist + ", duration=" + duration + ", size=" + size + ", albumId=" + albumId + "]";
        }

        //判断相等只要 id 相等 则就相等，不去比较path等其他参数
        @Override
        public boolean equals(Object o) {
            // Two items with the same MediaStore id are equal even when path or title differ; the
            // history contains and remove calls in play rely on this. Any other type falls back to
            // identity and so compares unequal.
            if (o instanceof MusicItem) {
                MusicItem other = (MusicItem) o;
                return this.id == other.id;
            }
            return super.equals(o);
        }

    }

    //音乐播放状态回调
    public static interface MusicPlayListener {
        /**
         * Sent from each progress tick on the handler's thread while no drag is in progress, with
         * isPlaying false during a pause.
         */
        void onPlayStateChanged(int playIndex, MusicItem currentMusic, boolean isPlaying);

        /**
         * Sent by playNext and playLast after the index changes, and also when the list is null or
         * empty and nothing new was opened.
         */
        void onPlayMusicChosen(int playIndex, MusicItem currentMusic);

        /**
         * In the shown call max is 1000 and progress is the position scaled to 0..1000; current
         * and total are the formatted times.
         */
        void onPlayProgressChanged(long max, long progress, String current, String total);

        /**
         * Sent once per completed search with the full list and the restored index, already reset
         * to 0 if it was past the end.
         */
        void onPlayMusicFound(List<LocalMusicManager.MusicItem> musicItems, int playIndex);
    }

    //----------------------------------------------------singleton

    //双重检查加锁的单例
    public volatile static LocalMusicManager mInstance;

    /**
     * Lazy double-checked creation; the volatile field makes the fully built instance visible to
     * other threads. After exitLocalMusic's background task clears mInstance, the next call builds
     * a fresh manager and runs init again.
     */
    public static LocalMusicManager getInstance() {
        if (mInstance == null) {
            synchronized (LocalMusicManager.class) {
                if (mInstance == null) {
                    mInstance = new LocalMusicManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Every construction, including the one inside getInstance, registers with EventAgent and
     * starts the background restore and search.
     */
    public LocalMusicManager() {
        init();
    }

    /**
     * Returns before the restore task runs, so right after construction mPlayMode, mPlayIndex and
     * mHistoryMusicPlayed still hold their field defaults.
     */
    private void init() {
        EventAgent.register(this);
        CLog.i(TAG, "init");
        MyApplication.getInstance().getExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                //播放模式
                mPlayMode = MyApplication.getInstance().readInt(PLAY_MODE, PlayMode.IN_ORDER_PLAY.getMode());
                CLog.i(TAG, "init>>>mPlayMode" + mPlayMode);
                //当前正在播放的音乐的位置
                mPlayIndex = MyApplication.getInstance().readInt(LAST_MUSIC_PLAYED, 0);
                //历史播放过的音乐
                mHistoryMusicPlayed = (List<MusicItem>) CacheManager.readObject(HISTORY_MUSIC_PLAYED);
                // A null result starts the history empty, so play and getHistoryMusicPlayed always
                // have a list to work on.
                if (mHistoryMusicPlayed == null) {
                    mHistoryMusicPlayed = new ArrayList<MusicItem>();
                }
                //查询 手机SD卡的音乐文件
                searchMusic();
            }
        });
        // Obtains the MicMusicManager singleton during init, before any track is opened.
        MicMusicManager.getInstance();
    }

    //-----------------退出本地音乐，停止播放并释放资源
    public void exitLocalMusic() {
        CLog.i(TAG, "exitLocalMusic");
        // After this, StopPlayLocalMusicEvent no longer reaches this instance.
        EventAgent.unregister(this);
        // Stopping and clearing the handler run later on the executor, so the caller returns
        // before the player is released.
        MyApplication.getInstance().getExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                stop();
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                }
                // Clearing the singleton lets getInstance build a new manager; this object is no
                // longer returned by it.
                mInstance = null;
            }
        });
    }

    //------播放回调的相关信息  实现OnCompletionListener ，OnInfoListener，OnBufferingUpdateListener，OnErrorListener接口
    // * Called when the end of a media source has been reached
    // * during playback.
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Run on the handler's thread, the one the progress ticks use, so the player is not
        // released while a tick reads it.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mVisualizer != null) {
                    mVisualizer.setEnabled(false);
                }
                if (mHandler != null) {
                    // Drops pending ticks before moving on; the next track's onPrepared starts a
                    // fresh chain.
                    mHandler.removeMessages(PlayServiceHandler.MSG_CHECK_MUSIC_PLAY_STATE_MESSAGE);
                }
                playNext();
            }
        });
    }

    /**
     * Called to indicate an info or warning.
     *
     * @param mp
     * @param what
     * @param extra
     * @return True if the method handled the info, false if it didn't.
     * Returning false, or not having an OnErrorListener at all, will
     * cause the info to be discarded.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, final int what, int extra) {
        // Buffering start pauses and buffering end starts playback again, both run on the executor
        // rather than on the callback's thread.
        MyApplication.getInstance().getExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        pause();
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        start();
                        break;
                }
            }
        });
        return false;
    }

    /**
     * Called to update status in buffering a media stream received through
     * progressive HTTP download.
     *
     * @param mp      the MediaPlayer the update pertains to
     * @param percent the percentage (0-100) of the content that has been buffered or played thus far
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    /**
     * Called to indicate an error.
     *
     * @param mp    the MediaPlayer the error pertains to
     * @param what  the type of error that has occurred:
     *              <ul>
     *              <li>{@link MediaPlayer#MEDIA_ERROR_UNKNOWN}
     *              <li>{@link MediaPlayer#MEDIA_ERROR_SERVER_DIED}
     *              </ul>
     * @param extra an extra code, specific to the error. Typically
     *              implementation dependent.
     *              <ul>
     *              <li>{@link MediaPlayer#MEDIA_ERROR_IO}
     *              <li>{@link MediaPlayer#MEDIA_ERROR_MALFORMED}
     *              <li>{@link MediaPlayer#MEDIA_ERROR_UNSUPPORTED}
     *              <li>{@link MediaPlayer#MEDIA_ERROR_TIMED_OUT}
     *              <li><code>MEDIA_ERROR_SYSTEM (-2147483648)</code> - low-level system error.
     *              </ul>
     * @return True if the method handled the error, false if it didn't.
     * Returning false, or not having an OnErrorListener at all, will
     * cause the OnCompletionListener to be called.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Stops the player only if it is running, disables the visualizer and, once the visualizer
        // has been given up, stops microphone recording.
        pause();
        // Returning false makes MediaPlayer call onCompletion next, which moves to the next track
        // according to the play mode. Single-loop mode would only reopen the same failing file,
        // so there the error counts as handled and playback stops.
        return mPlayMode == PlayMode.SINGLE_PLAY.getMode();
    }

    /**
     * Called when the media file is ready for playback.
     *
     * @param mediaPlayer the MediaPlayer that is ready for playback
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        //开始定时刷新播放状态
        mHandler.removeMessages(PlayServiceHandler.MSG_CHECK_MUSIC_PLAY_STATE_MESSAGE);
        // Ticks begin at once and processMessage re-posts each one, so removing first leaves
        // exactly one chain.
        mHandler.sendEmptyMessage(PlayServiceHandler.MSG_CHECK_MUSIC_PLAY_STATE_MESSAGE);
        //开启音乐播放
        start();
    }

    //-------------------------------------------查找本地音乐SongBean,    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
    //内容提供者，查询本地音乐列表信息
    private Cursor makeSongCursor(final Context context, String limit, final String[] selectionArgs) {
        // Starting from " 1=1 " lets each filter be appended with a leading "and".
        StringBuffer selection = new StringBuffer(" 1=1 ");
        //这里过滤掉过小的文件
        selection.append(" and " + MediaStore.Audio.Media.SIZE + " > " + FILTER_SIZE);
        // With FILTER_SIZE = 3*1024*1024/10 = 314572 bytes in integer math and FILTER_DURATION =
        // 60000 ms, a 5 MB three-minute song passes, while a clip of exactly 60000 ms fails the
        // strict comparison.
        selection.append(" and " + MediaStore.Audio.Media.DURATION + " > " + FILTER_DURATION);
        // External storage is queried only when it is mounted; otherwise the internal media store
        // is queried with the same columns, filters and title-key sort order.
        String externalStorageState = Environment.getExternalStorageState();
        if (externalStorageState.equals(Environment.MEDIA_MOUNTED)) {
            // The column order fixes the indexes 0 to 6 read in getSongsForCursor, so both
            // projections must stay in this order.
            return context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    //必须获取媒体ID，文件路径，媒体名
                    new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE,
                            MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE,
                            MediaStore.Audio.Media.ALBUM_ID},
                    selection.toString(), selectionArgs, MediaStore.Audio.Media.TITLE_KEY);
        }
        return context.getContentResolver().query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION,
                        MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.ALBUM_ID},
                selection.toString(), selectionArgs, MediaStore.Audio.Media.TITLE_KEY);
    }

    //根据游标的信息转化 音乐列表 歌曲信息
    private ArrayList<MusicItem> getSongsForCursor(Cursor cursor) {
        // A null cursor or one with no rows yields an empty list; an exception while reading is
        // reported and the rows read before it are kept.
        ArrayList<MusicItem> musicItems = new ArrayList<MusicItem>();
        if (cursor != null) {
            try {
                if (cursor.moveToFirst())
                    do {
                        long id = cursor.getLong(0);
                        String path = cursor.getString(1);
                        String title = cursor.getString(2);
                        String artist = cursor.getString(3);
                        long duration = cursor.getLong(4);
                        long size = cursor.getInt(5);
                        long albumId = cursor.getLong(6);
                        musicItems.add(new MusicItem(id, path, title, artist, duration, size, albumId));
                    }
                    while (cursor.moveToNext());
            } catch (Exception e) {
                MyApplication.reportError(e);
            } finally {
                // Closed in finally on every path, including after an exception.
                cursor.close();
            }
        }
        return musicItems;
    }

    //查询所有音乐
    public void searchMusic() {
        // The query runs on the executor and the list is handed to mHandler, so mMusicItems is
        // replaced on the handler's thread rather than on the worker.
        MyApplication.getInstance().getExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                ArrayList<MusicItem> musicItems = getSongsForCursor(makeSongCursor(MyApplication.getInstance(), null, null));
                Message message = new Message();
                message.obj = musicItems;
                message.what = PlayServiceHandler.MSG_CHECK_SEARCH_MUSIC_MESSAGE;
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * Static with a weak reference so queued messages do not keep the manager reachable; once the
     * manager is collected, messages are dropped.
     */
    private static class PlayServiceHandler extends Handler {
        public static final int MSG_CHECK_MUSIC_PLAY_STATE_MESSAGE = 1;
        public static final int MSG_CHECK_SEARCH_MUSIC_MESSAGE = 2;
        WeakReference<LocalMusicManager> weakReference;

        PlayServiceHandler(LocalMusicManager manager) {
            weakReference = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LocalMusicManager manager = weakReference.get();
            if (manager != null) {
                manager.processMessage(msg);
            }
        }
    }

    /**
     * 拖动状态，不更新进度条
     *
     * @param dragging
     */
    public void setDragging(boolean dragging) {
        this.mDragging = dragging;
        // Starting a drag cancels pending ticks; ending it removes any leftover tick and schedules
        // one a second later, so a single chain resumes.
        if (dragging) {
            mHandler.removeMessages(PlayServiceHandler.MSG_CHECK_MUSIC_PLAY_STATE_MESSAGE);
        } else {
            mHandler.removeMessages(PlayServiceHandler.MSG_CHECK_MUSIC_PLAY_STATE_MESSAGE);
            mHandler.sendEmptyMessageDelayed(PlayServiceHandler.MSG_CHECK_MUSIC_PLAY_STATE_MESSAGE, 1000);
        }
    }

    /**
     * 接收到到handle消息以后 执行的处理事件
     */
    private void processMessage(Message msg) {
        switch (msg.what) {
            case PlayServiceHandler.MSG_CHECK_SEARCH_MUSIC_MESSAGE:
                // Replaces the list wholesale; the restored mPlayIndex is checked against the new
                // size only here.
                List<MusicItem> itemList = (List<MusicItem>) msg.obj;
                mMusicItems = itemList;
                // An index saved for a longer list starts again at the first song.
                if (mPlayIndex >= itemList.size()) mPlayIndex = 0;
                if (mListener != null) {
                    mListener.onPlayMusicFound(itemList, mPlayIndex);
                }
                break;
            case PlayServiceHandler.MSG_CHECK_MUSIC_PLAY_STATE_MESSAGE:
                long pos = updateProgress();
                // While dragging, the tick chain is not re-posted. setDragging(false) restarts it.
                if (!mDragging) {
                    Message message = mHandler.obtainMessage(PlayServiceHandler.MSG_CHECK_MUSIC_PLAY_STATE_MESSAGE);
                    // Aligns the next tick to the next whole second of playback: at 12345 ms,
                    // 12345 % 1000 = 345, so the tick fires after 655 ms. With no player, pos is 0
                    // and the delay is a full 1000 ms.
                    mHandler.sendMessageDelayed(message, 1000 - (pos % 1000));
                    if (mListener != null) {
                        mListener.onPlayStateChanged(mPlayIndex, mCurrentPlayMusic, isPlaying());
                    }
                }
                break;
        }
    }


    //更新音乐进度条和播放时间
    private long updateProgress() {
        // Returns 0 without reporting when no player exists or a drag is in progress.
        if (mMediaPlayer == null || mDragging) return 0;
        long position = mMediaPlayer.getCurrentPosition();
        long duration = mMediaPlayer.getDuration();
        if (duration > 0) {
            // Multiplying before dividing keeps precision in long arithmetic: position 90000 of
            // duration 180000 gives 1000*90000/180000 = 500.
            long pos = 1000 * position / duration;
            if (mListener != null) {
                mListener.onPlayProgressChanged(1000, pos, SizeUtils.generateTime(position), SizeUtils.generateTime(duration));
            }
        }
        return position;
    }


    /**
     * 自动播放下一首
     */
    public void playNext() {
        if (mMusicItems != null && mMusicItems.size() > 0) {
            // In order with 3 songs: 0 goes to 1, 1 goes to 2 (1 <= 3-2), and 2 wraps to 0. With a
            // single song, 0 equals size-1, so the index stays 0.
            if (mPlayMode == PlayMode.IN_ORDER_PLAY.getMode()) {//顺序播放
                if (mPlayIndex == 0 && mMusicItems.size() > 1) {
                    mPlayIndex++;
                } else if (mPlayIndex > 0 && mPlayIndex <= mMusicItems.size() - 2) {
                    mPlayIndex++;
                } else if (mPlayIndex == mMusicItems.size() - 1) {
                    mPlayIndex = 0;
                }
            } else if (mPlayMode == PlayMode.SINGLE_PLAY.getMode()) {//单曲循环
            } else if (mPlayMode == PlayMode.RANDOM_PLAY.getMode()) {//随机播放
                // A new Random on each call, and the current index can be chosen again.
                mPlayIndex = new Random().nextInt(mMusicItems.size());
            }
            // play reopens the track even when the index did not change, which is how single-loop
            // repeats a song.
            play(mPlayIndex);
        }
        // Reached even when the list is null or empty; mCurrentPlayMusic is then whatever was last
        // opened, possibly null.
        if (mListener != null) {
            mListener.onPlayMusicChosen(mPlayIndex, mCurrentPlayMusic);
        }
    }


    /**
     * In order with 3 songs: 0 wraps to 2, 1 goes to 0 (1 <= 3-2), and 2 goes to 1; a single song
     * stays at 0.
     */
    public void playLast() {
        if (mMusicItems != null && mMusicItems.size() > 0) {
            if (mPlayMode == PlayMode.IN_ORDER_PLAY.getMode()) {//顺序播放
                if (mPlayIndex == 0) {
                    mPlayIndex = mMusicItems.size() - 1;
                } else if (mPlayIndex > 0 && mPlayIndex <= mMusicItems.size() - 2) {
                    mPlayIndex--;
                } else if (mPlayIndex == mMusicItems.size() - 1) {
                    mPlayIndex = mPlayIndex - 1;
                }
            } else if (mPlayMode == PlayMode.SINGLE_PLAY.getMode()) {//单曲循环
            } else if (mPlayMode == PlayMode.RANDOM_PLAY.getMode()) {//随机播放
                mPlayIndex = new Random().nextInt(mMusicItems.size());
            }
            play(mPlayIndex);
        }
        if (mListener != null) {
            mListener.onPlayMusicChosen(mPlayIndex, mCurrentPlayMusic);
        }
    }


    /**
     * Builds a new list in reverse, most recent first, since play appends each played item at the
     * end; changing the result leaves the stored history as it was.
     */
    public List<MusicItem> getHistoryMusicPlayed() {
        List<MusicItem> musicItems = new ArrayList<>();
        for (int i = 0; i < mHistoryMusicPlayed.size(); i++) {
            musicItems.add(mHistoryMusicPlayed.get(mHistoryMusicPlayed.size() - 1 - i));
        }
        return musicItems;
    }

    /**
     * mMusicItems must already be loaded and position must lie within it; the index is saved
     * before the track opens. History holds each song once, moving a replayed song to the end, and
     * the whole list is written to the cache on every call.
     */
    public void play(int position) {
        mPlayIndex = position;
        MyApplication.getInstance().savePreference(LAST_MUSIC_PLAYED, mPlayIndex);
        MusicItem item = mMusicItems.get(position);
        openMusic(item);
        // contains and remove match by id through MusicItem.equals, not by path.
        if (mHistoryMusicPlayed.contains(item)) {
            mHistoryMusicPlayed.remove(item);
        }
        mHistoryMusicPlayed.add(item);
        CacheManager.writeObject(mHistoryMusicPlayed, HISTORY_MUSIC_PLAYED);
    }

    /**
     * Matches by path ignoring case rather than by id, calling play for each matching index.
     */
    public void play(MusicItem item) {
        for (int i = 0; i < mMusicItems.size(); i++) {
            if (item.path.equalsIgnoreCase(mMusicItems.get(i).path)) {
                play(i);
            }
        }
    }

    /**
     * Takes milliseconds; a literal such as 1 picks this overload and seeks to 1 ms, not the end.
     */
    public void seekTo(int time) {
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(time);
        }
    }

    /**
     * pos is a fraction of the track: 0.25 of a 200000 ms song seeks to 50000 ms.
     */
    public void seekTo(float pos) {
        if (mMediaPlayer != null) {
            int time = (int) (mMediaPlayer.getDuration() * pos);
            mMediaPlayer.seekTo(time);
        }
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    /**
     * Once the visualizer has been given up, microphone recording supplies the spectrum, so it
     * starts alongside playback; MainService.isMusic is set even when no player exists.
     */
    private void start() {
        if (!isVisualizerEnable) {
            MicMusicManager.getInstance().startRecord();
        }
        MainService.isMusic = true;
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
        if (mVisualizer != null) {
            mVisualizer.setEnabled(true);
        }
    }

    /**
     * With no player it only stops recording and returns, leaving ticks and the visualizer
     * untouched; otherwise it stops playback, cancels ticks and releases both player and
     * visualizer.
     */
    public void stop() {
        if (!isVisualizerEnable) {
            MicMusicManager.getInstance().stopRecord();
        }
        if (mMediaPlayer == null) {
            return;
        }
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
        if (mVisualizer != null) {
            mVisualizer.setEnabled(false);
        }
        if (mHandler != null) {
            mHandler.removeMessages(PlayServiceHandler.MSG_CHECK_MUSIC_PLAY_STATE_MESSAGE);
        }
        release();
    }

    /**
     * Leaves the tick chain running, so listeners keep getting state updates with isPlaying false.
     */
    public void pause() {
        if (!isVisualizerEnable) {
            MicMusicManager.getInstance().stopRecord();
        }
        if (null != mMediaPlayer && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
        if (mVisualizer != null) {
            mVisualizer.setEnabled(false);
        }
    }

    /**
     * Does nothing until a track has been opened; this is the only shown place that sets
     * MainService.isMusic to false.
     */
    public void doPauseResume() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            MainService.isMusic = false;
            pause();
        } else if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            MainService.isMusic = true;
            resume();
        }
        //resume的前提是 已经实例化了 MediaPlay 对象
    }

    private void resume() {
        if (!isVisualizerEnable) {
            MicMusicManager.getInstance().startRecord();
        }
        //启动之前判断 当前mediaPlay 是否是 播放状态 ，没有播放就播放
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
        }
        if (mVisualizer != null) {
            mVisualizer.setEnabled(true);
        }
        // Restarts the progress ticks as a single chain (pausing kept the old one running).
        mHandler.removeMessages(PlayServiceHandler.MSG_CHECK_MUSIC_PLAY_STATE_MESSAGE);
        mHandler.sendEmptyMessage(PlayServiceHandler.MSG_CHECK_MUSIC_PLAY_STATE_MESSAGE);
    }

    /**
     * The player is reset before release; exceptions are reported and not rethrown, so openMusic
     * goes on to create a new player.
     */
    private void release() {
        try {
            if (mMediaPlayer != null) {
                //重置mediaPlay的状态
                mMediaPlayer.reset();
                //释放资源
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            if (mVisualizer != null) {
                mVisualizer.setEnabled(false);
                mVisualizer.release();
                mVisualizer = null;
            }
        } catch (Exception e) {
            MyApplication.reportError(e);
        }
    }

    private void openMusic(MusicItem item) {
        // Set before loading, so it names the chosen song even if loading fails.
        mCurrentPlayMusic = item;
        try {
            release();
            mMediaPlayer = new MediaPlayer();
            // Listeners are attached before setDataSource so that preparation, completion and
            // errors all reach this manager.
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnBufferingUpdateListener(this);
            mMediaPlayer.setOnInfoListener(this);
            mMediaPlayer.setDataSource(item.path);
            //异步准备 不会阻塞当前主线程
            mMediaPlayer.prepareAsync();
            //频谱设置，可以依据频谱显示音乐的强度
            setVisualizer(mMediaPlayer);
        } catch (IOException e) {
            // For I/O or bad-path failures onError is called directly to pause; its return value
            // is ignored here, so no next track is chosen.
            MyApplication.reportError(e);
            onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        } catch (IllegalArgumentException e) {
            MyApplication.reportError(e);
            onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        } catch (Exception e) {
            // Any other exception is only reported, leaving the half-built player in place.
            MyApplication.reportError(e);
            // Unknown error
        }
    }

    /**
     * 音频频谱设置
     */
    public void setVisualizer(MediaPlayer mediaPlayer) {
        // Attaches to the player's audio session and captures FFT data only, with waveform off, at
        // the largest capture size and the maximum rate. Any failure clears isVisualizerEnable and
        // starts microphone recording through MicMusicManager instead.
        try {
            if (mVisualizer != null) {
                mVisualizer.setEnabled(false);
                mVisualizer.release();
                mVisualizer = null;
            }
            mVisualizer = new Visualizer(mediaPlayer.getAudioSessionId());
            // The scaling and measurement modes need API level 19, so older devices keep the
            // defaults.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mVisualizer.setScalingMode(Visualizer.SCALING_MODE_AS_PLAYED);
                mVisualizer.setMeasurementMode(Visualizer.MEASUREMENT_MODE_PEAK_RMS);
            }
            mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
            mVisualizer.setDataCaptureListener(this,
                    Visualizer.getMaxCaptureRate(), false, true);
            // setEnabled returns a status code instead of throwing, so a refusal is caught here
            // rather than in the catch block.
            int state = mVisualizer.setEnabled(true);
            if (state != Visualizer.SUCCESS) {
                CLog.i(TAG, "setVisualizer error>>>>");
                isVisualizerEnable = false;
                if (mVisualizer != null) {
                    mVisualizer.setEnabled(false);
                    mVisualizer.release();
                    mVisualizer = null;
                }
                MicMusicManager.getInstance().setListener(null);
                MicMusicManager.getInstance().startRecord();
            }
        } catch (Exception e) {
            CLog.i(TAG, "setVisualizer Exception>>>>" + e.getMessage());
            MyApplication.reportError(e);
            isVisualizerEnable = false;
            if (mVisualizer != null) {
                mVisualizer.setEnabled(false);
                mVisualizer.release();
                mVisualizer = null;
            }
            MicMusicManager.getInstance().setListener(null);
            MicMusicManager.getInstance().startRecord();
        }

    }

    /**
     * Left empty because the capture listener was registered with waveform delivery off.
     */
    @Override
    public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
    }

    /**
     * Number of initial FFT frames sampled before deciding whether capture is silent.
     */
    int MAX_FIRST_ZERO_COUNT = 100;
    int mZeroCount = 0;
    int mDataCount = 0;

    /**
     * fft 字节数组
     */
    @Override
    public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
        CLog.i(TAG, "before>>>>onFftDataCapture>>>>>>>>fft>>>>length>>>" + fft.length + "mData>>>" + Arrays.toString(fft));
        //前面100个fft数组的数据 如果都是0，则说明获取的声音是静音声音 静音则mZeroCount 一直++ ,非静音 那么mZeroCount小于 100
        if (mDataCount < MAX_FIRST_ZERO_COUNT) {
            CLog.i(TAG, "mDataCount<MAX_FIRST_ZERO_COUNT+++" + mDataCount);
            int sum = 0;
            for (int i = 0; i < fft.length; i++) {
                // Summing absolute values makes the sum zero only when every byte is zero.
                sum += Math.abs(fft[i]);
            }
            if (sum == 0) {
                if (mDataCount < MAX_FIRST_ZERO_COUNT) {
                    mZeroCount++;
                }
            }
            mDataCount++;
        } else {
            CLog.i(TAG, "mDataCount>MAX_FIRST_ZERO_COUNT");
            if (mZeroCount >= MAX_FIRST_ZERO_COUNT) {
                if (mVisualizer != null) {
                    //设置频谱不采集
                    mVisualizer.setEnabled(false);
                    mVisualizer.release();
                    mVisualizer = null;
                }
                CLog.i(TAG, "fft data all 00000>>>MAX_FIRST_ZERO_COUNT");
                // From here on, start, resume, pause and stop drive microphone recording.
                isVisualizerEnable = false;
                MicMusicManager.getInstance().setListener(null);
                MicMusicManager.getInstance().startRecord();
            } else {
                CLog.i(TAG, "fft data not all 0<MAX_FIRST_ZERO_COUNT");
                MicMusicManager.getInstance().parseFFTData(fft);
            }
        }
    }

    /**
     * Delivered on the main thread; it pauses playback without changing MainService.isMusic.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocalMusicManager.StopPlayLocalMusicEvent event) {
        pause();
    }

    /**
     * Marker event with no data; posting it anywhere pauses this manager while it is registered.
     */
    public static class StopPlayLocalMusicEvent {

    }
}
