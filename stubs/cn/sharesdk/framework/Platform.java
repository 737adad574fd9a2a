// Stand-in for ShareSDK's Platform: answers as a phone without the platform's app (not valid; actions fail).
package cn.sharesdk.framework;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public Platform(String name) { this.name = name; }

    public boolean isClientValid() { return false; }

    public void setPlatformActionListener(PlatformActionListener l) { listener = l; }

    public void SSOSetting(boolean disable) {}

    public void showUser(String account) {
        if (listener != null) listener.onError(this, ACTION_USER_INFOR, new IllegalStateException(name + " client is not installed"));
    }

    public PlatformDb getDb() { return db; }
}
