package com.lc.swallowvoice.voiceroom.eventbus;

/**
 * 抽奖后刷新抽奖信息
 */
public class LuckDrawEvent {
}
