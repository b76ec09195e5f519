/*
 * Carries an immutable start delay and interval for a repeating task. Builder collects the values
 * and build copies them into final fields, so changing the Builder afterwards never alters an
 * instance already built.
 */
package cn.ixdador.kids.model;

/**
 * 周期性任务的配置：延迟开始时间和执行间隔（毫秒），只通过 Builder 创建，默认延迟 0、间隔 1000。
 */
public final class ModCycleConfigure {
    private final long cycleDelayStartTime;
    private final long cycleIntervalTime;

    private ModCycleConfigure(Builder builder) {
        this.cycleDelayStartTime = builder.cycleDelayStartTime;
        this.cycleIntervalTime = builder.cycleIntervalTime;
    }

    public long getCycleDelayStartTime() {
        return cycleDelayStartTime;
    }

    public long getCycleIntervalTime() {
        return cycleIntervalTime;
    }

    public static class Builder {
        private long cycleDelayStartTime = 0;
        private long cycleIntervalTime = 1000;

        /**
         * Only the interval can be changed, so the start delay of every built instance is always
         * 0.
         */
        public Builder setCycleIntervalTime(long cycleIntervalTime) {
            this.cycleIntervalTime = cycleIntervalTime;
            return this;
        }

        public ModCycleConfigure build() {
            return new ModCycleConfigure(this);
        }
    }
}
