/*
 * Serializable holder for a response's code, msg and time fields.
 */
package com.lc.swallowvoice.base;

import java.io.Serializable;

public class BaseDataResult implements Serializable {
    public int code;
    public String msg;
    public long   time;
}
