// Stand-in for Tencent SuperPlayer's SuperPlayerDef: player states and display modes.
package com.tencent.liteav.demo.superplayer;

public class SuperPlayerDef {
    public enum PlayerState { INIT, PLAYING, PAUSE, END }

    public enum PlayerMode { WINDOW, FULLSCREEN, FLOAT }
}
