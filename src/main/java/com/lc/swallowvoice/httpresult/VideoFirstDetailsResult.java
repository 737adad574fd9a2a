/*
 * Describes a video with its section tree. ResultData holds is_collect, is_hits, a list of
 * VideoSectionInfo whose child lists hold ChildSectionInfo, and one VideoDataInfo. All five are
 * inner classes of the result.
 */
package com.lc.swallowvoice.httpresult;

import com.lc.swallowvoice.base.BaseDataResult;

import java.util.List;

public class VideoFirstDetailsResult extends BaseDataResult {

    public class VideoSectionInfo {
        public String id;
        public String pid;
        public String title;
        public int select;
        public List<ChildSectionInfo> child;
        /**
         * A primitive boolean, so it reads false until something sets it.
         */
        public boolean isShowChild;

    }

    /**
     * Repeats the id, pid, title and select fields but has no child list, so the tree stops at two
     * levels.
     */
    public class ChildSectionInfo {
        public String id;
        public String pid;
        public String title;
        public int select;

    }

    public class VideoDataInfo {
        public String video_id;
        public String section_id;
        public String title;
        public String web_content;
        public String file;
        public String video_url;

    }

    public class ResultData {
        public int is_collect;//是否收藏
        public int is_hits;//是否点赞
        public List<VideoSectionInfo> section;
        public VideoDataInfo video;

    }

    public ResultData data;

}
