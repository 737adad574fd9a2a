/*
 * Holds a named timing sample with two nanosecond timestamps, converted to and from JSON through
 * JsonUtils.
 */
package cn.rongcloud.voiceroom.monitor;

import cn.rongcloud.voiceroom.utils.JsonUtils;

public class CallRecord {
    public String name;

    public long startTime;

    public long callTime;

    public CallRecord(String name, long startTime, Object[] args) {
        this.name = name;
        this.startTime = startTime;
        // Set to -1 when the last argument is not a TimedTask.
        callTime = CallHelper.startTimeOf(args);
    }

    public String toJson() {
        return JsonUtils.toJson(this);
    }

    public static CallRecord fromJson(String json) {
        return JsonUtils.fromJson(json, CallRecord.class);
    }

    /**
     * startTime takes the runnable's markEnd time, which is 0 if markEnd never ran, and callTime
     * takes its construction time.
     */
    public CallRecord(TimedRunnable task) {
        this.name = task.name;
        this.startTime = task.endTime;
        this.callTime = task.getStartTime();
    }
}
