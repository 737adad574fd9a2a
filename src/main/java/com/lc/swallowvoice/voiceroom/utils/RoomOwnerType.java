/*
 * Six roles, each pairing a room kind (personal, voice, love) with owner or viewer.
 */
package com.lc.swallowvoice.voiceroom.utils;

public enum RoomOwnerType {

    PERSONAL_OWNER,
    PERSONAL_VIEWER,
    VOICE_OWNER,
    VOICE_VIEWER,
    LOVE_OWNER,
    LOVE_VIEWER


}
