/*
 * Keeps one recorder and one player in static fields shared by the whole app. Starting either one
 * stops the previous one first, so at most one recording and one playback run at a time. While
 * recording, a Runnable polls the peak amplitude on the caller's Handler and sends level messages
 * until stopRecording removes it.
 */
package cn.ixdador.kids.utils;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;

import cn.ixdador.kids.model.ModConstant;

import java.io.File;

/**
 * 录音和播放
 */
public class AudioUtil {
    private static MediaRecorder mRecorder;
    private static MediaPlayer mPlayer;
    private static String mAudioFilePath = "";
    private static Handler mVolumeHandler;

    // 录音时每 200ms 发一次音量消息：what 为 12~45（步长 3），对应音量图片 audio01~audio12
    private static final Runnable mVolumeTask = new Runnable() {
        @Override
        public void run() {
            if (mRecorder != null && mVolumeHandler != null) {
                int amplitude = mRecorder.getMaxAmplitude();
                // Turns the peak amplitude into a decibel-like value, rounds it down to a multiple
                // of 3 and clamps it to 12..45. Example: 1000 gives 30 and stays 30, while 2 gives
                // 3 and becomes 12.
                int db = amplitude > 1 ? (int) (10 * Math.log10(amplitude)) : 0;
                mVolumeHandler.sendEmptyMessage(Math.max(12, Math.min(45, db / 3 * 3)));
                // Reposts itself every 200 ms; the chain ends when stopRecording removes the
                // callback or either field becomes null.
                mVolumeHandler.postDelayed(this, 200);
            }
        }
    };

    /**
     * 开始录音，文件存到 DIR_AUDIO_ROOT，音量通过 handler 发出
     */
    public static void startRecording(Handler handler) {
        stopRecording();
        PhoneUtil.checkPath(new File(ModConstant.DIR_AUDIO_ROOT));
        // Each recording gets a new timestamped name, so earlier files stay on disk;
        // getmAudioFilePath returns this path.
        mAudioFilePath = ModConstant.DIR_AUDIO_ROOT + "rcd_" + System.currentTimeMillis() + ".m4a";
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(mAudioFilePath);
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            LogUtil.e("AudioUtil", "录音失败");
            mRecorder.release();
            mRecorder = null;
            return;
        }
        mVolumeHandler = handler;
        handler.post(mVolumeTask);
    }

    public static void stopRecording() {
        if (mVolumeHandler != null) {
            mVolumeHandler.removeCallbacks(mVolumeTask);
            mVolumeHandler = null;
        }
        if (mRecorder != null) {
            try {
                // stop throws a RuntimeException when no valid audio was captured, for example
                // when stopped right after start; the exception is logged and the recorder is
                // still released.
                mRecorder.stop();
            } catch (RuntimeException e) {
                LogUtil.e("AudioUtil", "停止录音失败");
            }
            mRecorder.release();
            mRecorder = null;
        }
    }

    /**
     * 最近一次录音的文件路径
     */
    public static String getmAudioFilePath() {
        return mAudioFilePath;
    }

    /**
     * MediaPlayer.prepare blocks until the source is ready, on the calling thread.
     */
    public static void startPlaying(String path) {
        stopPlaying();
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(path);
            mPlayer.prepare();
            mPlayer.start();
        } catch (Exception e) {
            LogUtil.e("AudioUtil", "播放失败");
            stopPlaying();
        }
    }

    public static void stopPlaying() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    public static boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    /**
     * 释放录音和播放资源
     */
    public static void releaseRes() {
        stopRecording();
        stopPlaying();
    }
}
