// Stand-in for Tencent SuperPlayer's SuperPlayerModel: what to play.
package com.tencent.liteav.demo.superplayer;

public class SuperPlayerModel {
    public String url;
}
