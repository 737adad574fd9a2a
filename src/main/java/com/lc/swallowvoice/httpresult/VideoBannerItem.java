/*
 * A Serializable holder of three strings that start as "", so they read null only if set to it.
 */
package com.lc.swallowvoice.httpresult;

import java.io.Serializable;

public class VideoBannerItem implements Serializable {
    public String img_url = "";
    public String video_url = "";
    public String video_snapshot = "";

}
