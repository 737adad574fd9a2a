/*
 * Holds one shielded word, read and written through getName and setName.
 */
package com.lc.swallowvoice.voiceroom.bean;

/**
 * 屏蔽词
 */
public class Shield {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
