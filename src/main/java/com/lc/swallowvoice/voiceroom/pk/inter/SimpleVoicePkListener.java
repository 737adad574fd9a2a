/*
 * No-op PK callbacks; subclasses override only the events they need.
 */
package com.lc.swallowvoice.voiceroom.pk.inter;

import com.lc.swallowvoice.voiceroom.bean.PKState;

/**
 * PK 的开始、结束和状态变化
 */
public class SimpleVoicePkListener {

    public void onPkStart() {
    }

    public void onPkStop() {
    }

    public void onPkStateChanged(PKState state) {
    }
}
