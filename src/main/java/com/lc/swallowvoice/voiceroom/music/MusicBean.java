/*
 * Song name, author and background URL from the room entry.
 */
package com.lc.swallowvoice.voiceroom.music;

/**
 * 房间正在播放的音乐
 */
public class MusicBean {

    private String musicName;
    private String author;
    private String backgroundUrl;

    public String getNameAndAuthor() {
        // A null or empty author gives "Song", otherwise "Song - Singer".
        return author == null || author.isEmpty() ? musicName : musicName + " - " + author;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }
}
