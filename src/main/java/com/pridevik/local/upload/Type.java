/*
 * Pull message kinds with their integer codes; typeOf maps 0 to pull and any other value to
 * response.
 */
package com.pridevik.local.upload;

public enum Type {
    pull(0), // pull request
    response(1); // response pull request

    public int type;

    Type(int type) {
        this.type = type;
    }

    public static Type typeOf(int type) {
        return type == 0 ? pull : response;
    }

    public int getType() {
        return type;
    }
}
