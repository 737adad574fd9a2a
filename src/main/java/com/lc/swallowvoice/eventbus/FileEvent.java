/*
 * Event object holding one captured file path.
 */
package com.lc.swallowvoice.eventbus;

/**
 * 拍摄得到的文件路径
 */
public class FileEvent {
    public String path;

    public FileEvent(String path) {
        this.path = path;
    }
}
