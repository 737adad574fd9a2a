// Stand-in for ShareSDK's Platform: answers as a phone without the platform's app (not valid; actions fail).
package cn.sharesdk.framework;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_WEBPAGE = 4;
    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public Platform(String name) { this.name = name; }

    public boolean isClientValid() { return false; }

    public void setPlatformActionListener(PlatformActionListener l) { listener = l; }

    /**
     * The flag is ignored. In ShareSDK, true turns off client sign-in in favour of web
     * authorization, but here showUser fails either way.
     */
    public void SSOSetting(boolean disable) {}

    public void showUser(String account) {
        if (listener != null) listener.onError(this, ACTION_USER_INFOR, new IllegalStateException(name + " client is not installed"));
    }

    public PlatformDb getDb() { return db; }

    /** No platform app on this phone: sharing fails. */
    public void share(ShareParams params) {
        if (listener != null) listener.onError(this, ACTION_SHARE, new IllegalStateException(name + " client is not installed"));
    }

    /** What to share: kept, sent nowhere. */
    public static class ShareParams {
        private int shareType;
        private String title;
        private String titleUrl;
        private String url;
        private String imageUrl;

        public void setShareType(int shareType) { this.shareType = shareType; }
        public void setTitle(String title) { this.title = title; }
        public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
        public void setUrl(String url) { this.url = url; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    }
}
