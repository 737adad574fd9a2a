/*
 * Room setting item exposing an icon resource and a label; BaseFun adds a mutable integer status.
 */
package com.lc.swallowvoice.voiceroom.inter;

/**
 * 房间设置里的一项功能
 */
public interface IFun {

    int getIcon();

    String getText();

    abstract class BaseFun implements IFun {
        /**
         * Its values are defined by subclasses and callers.
         */
        protected int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
