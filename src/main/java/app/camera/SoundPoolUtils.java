package app.camera;

import android.media.SoundPool;

import hsh.anzh.jb.AppUtils;

public class SoundPoolUtils {
    /**
     * 创建用于播放声音的SoundPool
     * @param maxStreams 同时播放音频的最大数目
     * @param streamType        音频流类型
     * @param srcQuality 声音质量
     * @return                  SoundPool类
     */
    public static SoundPool createSoundPool(final int maxStreams, final int streamType, final int srcQuality) {
        // A maxStreams limit caps the number of sounds playing at the same time.
        return new SoundPool(maxStreams,streamType,srcQuality);
    }

    /**
     * 加载指定声音资源
     * @param soundPool         声音池
     * @param resId             声音资源的id
     * @param priority          声音的优先级
     * @return                  返回已加载声音文件的id
     */
    public static int loadSound(final SoundPool soundPool, final int resId, final int priority) {
        // Loading is asynchronous, so playing this ID right away may produce no sound.
        return soundPool.load(AppUtils.sGetApp(),resId,priority);
    }

    /**
     * 播放指定的声音
     * @param soundPool         声音池
     * @param soundID           播放的声音id
     * @param leftVolume        左部音量
     * @param rightVolume       右部音量
     * @param priority          优先级
     * @param loop              循环次数
     * @param rate              比率
     * @return 返回播放的流id
     */
    public static int playSound(final SoundPool soundPool, final int soundID, final double leftVolume, final double rightVolume,
                                final int priority, final int loop, final double rate) {
        // Volumes and rate are narrowed to float; loop -1 repeats forever and 0 plays once.
        return soundPool.play(soundID, (float) leftVolume, (float) rightVolume, priority, loop, (float) rate);
    }

}
