/*
 * A task with a nanosecond start time that can mark when its call ended.
 */
package cn.rongcloud.voiceroom.monitor;

public interface TimedTask {

    long getStartTime();

    void markEnd();
}
