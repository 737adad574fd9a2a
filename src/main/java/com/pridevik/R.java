package com.pridevik;

public final class R {
    private R() {
    }
}
