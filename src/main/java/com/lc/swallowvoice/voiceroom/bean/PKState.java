/*
 * PK phases with helpers that group them; PK_INVITE counts as neither in PK nor not in PK.
 */
package com.lc.swallowvoice.voiceroom.bean;

/**
 * PK 状态
 */
public enum PKState {
    PK_NONE,
    PK_INVITE,
    PK_START,
    PK_FINISH,
    PK_STOP;

    public boolean isNotInPk() {
        return this == PK_NONE || this == PK_FINISH || this == PK_STOP;
    }

    public boolean isInInviting() {
        return this == PK_INVITE;
    }

    public boolean isInPk() {
        return this == PK_START;
    }

    /** 不在 PK 中时可以操作麦位 */
    public boolean enableAction() {
        // True for every state except PK_START, so PK_INVITE still allows seat actions even though
        // isNotInPk returns false for it.
        return !isInPk();
    }
}
