/*
 * Runs one repeating timer that posts message 0 to a caller's Handler at a configured delay and
 * interval. State is static, so only one cycle exists per process, and stopCycle must run before a
 * new startCycle takes effect.
 */
package cn.ixdador.kids.utils;

import android.os.Handler;

import cn.ixdador.kids.model.ModCycleConfigure;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 周期性任务
 *   安卓api提供了2种方法：Handler和Timer+TimerTask
 */
public class CycleUtil {

    private static TimerTask mCycleTimerTask;
    private static Timer mCycleTimer;
    /**
     * Guards startCycle so a second call while running schedules nothing.
     */
    private static boolean mCycleIsStart = false;

    /**
     * 开始周期性任务
     * @param modCycleConfigure
     *          周期性任务的配置信息实体
     *              1.timerTask延迟时间
     *              2.timerTask任务执行间隔时间
     * @param handler
     *          cycleUtil 通过 hander向外部发送信号
     */
    public static void startCycle(final ModCycleConfigure modCycleConfigure, final Handler handler) {
        if (!mCycleIsStart) {
            LogUtil.d("CycleUtil","*");
            if (mCycleTimer == null) {
                mCycleTimer = new Timer();
            }
            LogUtil.d("CycleUtil","**");
            if (mCycleTimerTask == null) {
                mCycleTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        LogUtil.d("CycleUtil","***");
                        // Runs on the Timer's own thread; the Handler moves the signal to its own
                        // thread.
                        handler.sendEmptyMessage(0);
                    }
                };
            }
            // A TimerTask can be scheduled only once, which is why stopCycle clears it so the next
            // start builds a new one.
            mCycleTimer.schedule(mCycleTimerTask, modCycleConfigure.getCycleDelayStartTime(),
                    modCycleConfigure.getCycleIntervalTime());
            mCycleIsStart = true;
        }
    }

    public static void stopCycle(){
        if (mCycleTimer != null) {
            // A cancelled Timer cannot schedule again, so it is dropped and rebuilt by the next
            // startCycle.
            mCycleTimer.cancel();
            mCycleTimer = null;
        }
        if (mCycleTimerTask != null) {
            mCycleTimerTask.cancel();
            mCycleTimerTask = null;
        }
        mCycleIsStart =false;
    }
}
