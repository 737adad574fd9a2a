// Stand-in for RongCloud's music control kit Music (not served): one piece of music of the list.
package cn.rongcloud.musiccontrolkit.bean;

public class Music<T> {
    private String path;
    private String coverUrl;
    private String musicName;
    private String musicId;
    private LoadState loadState;

    public enum LoadState { LOADED }

    public void setPath(String path) {
        this.path = path;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public void setLoadState(LoadState loadState) {
        this.loadState = loadState;
    }
}
