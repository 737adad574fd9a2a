/*
 * Serializable fan entry; its String fields start as empty strings, and createtime is a long.
 */
package com.lc.swallowvoice.bean_entity;

import java.io.Serializable;

public class FansItem  implements Serializable {
    public long   createtime;
    //视频ID
    public String video_id = "";
    public String user_id  ="" ;

    public String nickname = "";
    public String avatar   = "";
}
