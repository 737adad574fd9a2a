/*
 * Holds a view and observes a Lifecycle, calling onDestroy when ON_DESTROY arrives.
 */
package com.lc.swallowvoice.voiceroom.base;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * 房间页面的 presenter: 持有页面, 随页面的生命周期结束
 */
public class BasePresenter<V> implements LifecycleEventObserver {

    protected V mView;

    public BasePresenter(V mView, Lifecycle lifecycle) {
        this.mView = mView;
        // With a null lifecycle nothing is observed, so onDestroy is reached only if called
        // directly.
        if (lifecycle != null) {
            lifecycle.addObserver(this);
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // All other lifecycle events are ignored.
            onDestroy();
        }
    }

    public void onDestroy() {
    }
}
