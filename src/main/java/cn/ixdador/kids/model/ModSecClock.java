/*
 * Holds the state of a per-second clock: a type label, start and end values and a message code
 * fixed at build time, plus a mutable current count, a recorded count and start and pause flags.
 * Ticking comes from a Timer and TimerTask the caller supplies: set both, then call startSecClock,
 * which schedules the task once a second. The task's own code, not this class, moves the count
 * with addOneSec or minusOneSec. resetTimer and resetTimerTask cancel and drop them, so new ones
 * must be set before another start.
 */
package cn.ixdador.kids.model;

import java.util.Timer;
import java.util.TimerTask;

public final class ModSecClock {
    private final String secType;
    private final int secStartAt;
    private final int secEndAt;
    /**
     * Starts at 0, not at secStartAt; callers set the starting value with setSecCurrent.
     */
    private int secCurrent;  // current second number
    private int secRcded;  // recorded second number
    private Timer secTimer;
    private TimerTask secTimerTask;
    private boolean secStart;
    private boolean secPaused;
    private int secHandlerMsgCode;

    private ModSecClock(Builder secBuilder) {
        this.secType = secBuilder.secType;
        this.secStartAt = secBuilder.secStartAt;
        this.secEndAt = secBuilder.secEndAt;
        this.secHandlerMsgCode = secBuilder.secHandlerMsgCode;
    }

    public int getSecHandlerMsgCode() {
        return secHandlerMsgCode;
    }

    public String getSecType() {
        return secType;
    }

    public int getSecEndAt() {
        return secEndAt;
    }

    public int getSecStartAt() {
        return secStartAt;
    }

    public int getSecCurrent() {
        return secCurrent;
    }

    public void setSecCurrent(int secCurrent) {
        this.secCurrent = secCurrent;
    }

    public int getSecRcded() {
        return secRcded;
    }

    public void setSecRcded(int secRcded) {
        this.secRcded = secRcded;
    }

    public void addOneSec() {
        this.secCurrent++;
    }

    public void minusOneSec() {
        this.secCurrent--;
    }

    public void setSecTimer(Timer secTimer) {
        this.secTimer = secTimer;
    }

    public boolean isTimerNull() {
        return (secTimer == null);
    }

    public void resetTimer() {
        // A cancelled Timer cannot schedule again, so it is dropped and isTimerNull turns true
        // until setSecTimer supplies a new one.
        if (secTimer != null) {
            secTimer.cancel();
            secTimer = null;
        }
    }

    public void startSecClock() {
        // Does nothing, and leaves secStart unchanged, unless both the timer and the task are set;
        // Timer.schedule throws IllegalStateException if this task was already scheduled or either
        // object was cancelled.
        if (!isTimerNull() && !isTimerTaskNull()) {
            secTimer.schedule(secTimerTask, 1000, 1000);
            this.secStart = true;
        }
    }

    public void setSecTimerTask(TimerTask secTimerTask) {
        this.secTimerTask = secTimerTask;
    }

    public boolean isTimerTaskNull() {
        return (secTimerTask == null);
    }

    public void resetTimerTask() {
        if (secTimerTask != null) {
            secTimerTask.cancel();
            secTimerTask = null;
        }
    }

    public String getSecShow() {
        String secShow;
        // Pads single digits after a fixed "0:" prefix, e.g. 7 gives 0:07 and 45 gives 0:45.
        if (secCurrent < 10) {
            secShow = "0:0" + secCurrent;
        } else {
            secShow = "0:" + secCurrent;
        }
        return secShow;
    }

    public boolean isSecStart() {
        return secStart;
    }

    public void setSecStart(boolean secStart) {
        this.secStart = secStart;
    }

    public boolean isSecPaused() {
        return secPaused;
    }

    public void setSecPaused(boolean secPaused) {
        this.secPaused = secPaused;
    }

    /**
     * Defaults are type secAdd, start 0, end 60 and message code 0; each setter returns the
     * builder so calls can be chained before build.
     */
    public static class Builder {
        private String secType = "secAdd";
        private int secStartAt = 0;
        private int secEndAt = 60;
        private int secHandlerMsgCode = 0;

        public Builder setSecType(String secType) {
            this.secType = secType;
            return this;
        }

        public Builder setSecStartAt(int secStartAt) {
            this.secStartAt = secStartAt;
            return this;
        }

        public Builder setSecEndAt(int secEndAt) {
            this.secEndAt = secEndAt;
            return this;
        }

        public Builder setSecHandlerMsgCode(int secHandlerMsgCode) {
            this.secHandlerMsgCode = secHandlerMsgCode;
            return this;
        }

        public ModSecClock build() {
            return new ModSecClock(this);
        }
    }
}
