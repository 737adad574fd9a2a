package com.lc.swallowvoice.voiceroom.base;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * 房间页面的 presenter: 持有页面, 随页面的生命周期结束
 */
public class BasePresenter<V> implements DefaultLifecycleObserver {

    protected V mView;

    public BasePresenter(V mView, Lifecycle lifecycle) {
        this.mView = mView;
        if (lifecycle != null) {
            lifecycle.addObserver(this);
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        onDestroy();
    }

    public void onDestroy() {
    }
}
