/*
 * Receives one sample of start time, call cost and callback cost, in nanoseconds.
 */
package cn.rongcloud.voiceroom.monitor;

public interface TimingReporter {

    void report(long callTime, long callCost, long callbackCost);
}
