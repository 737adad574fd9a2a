/*
 * Base fragment that inflates the layout named by layoutId and starts activities by class from the
 * fragment's context.
 */
package com.fenrilio.helper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class AppV4Fragment extends Fragment {
    /**
     * 页面布局, 0为不使用
     */
    protected abstract int layoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A zero id gives no view. Otherwise the layout is inflated without attaching it, because
        // the fragment manager attaches it to container.
        return layoutId() == 0 ? null : inflater.inflate(layoutId(), container, false);
    }

    public void startVerifyActivity(Class<?> cls) {
        startVerifyActivity(cls, new Intent());
    }

    public void startVerifyActivity(Class<?> cls, Intent intent) {
        startActivity(intent.setClass(requireContext(), cls));
    }
}
