/*
 * Shows one fragment of a container at a time. find looks a fragment up by its class-name tag, or
 * creates it, adds it hidden and records it in created. show hides the current fragment, adds the
 * target only if it is neither added nor created here, then shows it. The created map stops a
 * fragment whose add is still queued from being created or added a second time.
 */
package com.fenrilio.helper.fragment.navigation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;
import java.util.Map;

/**
 * 在一个容器中切换显示Fragment: 同时只显示一个, 其它隐藏
 */
public class NavigationManager<T extends Fragment> {
    private final FragmentManager fragmentManager;

    private final int containerId;

    /**
     * Fragment last passed to show; null until the first show.
     */
    private T current;

    /** Fragments this manager created, also those whose add is still queued */
    private final Map<String, T> created = new HashMap<>();

    NavigationManager(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    public void addFragment(Class<? extends T>[] classes) {
        for (Class<? extends T> cls : classes) {
            find(cls);
        }
    }

    @SafeVarargs
    public final void addFragment(Class<? extends T> cls, Class<? extends T>... classes) {
        find(cls);
        addFragment(classes);
    }

    public void show(Class<? extends T> cls) {
        show(find(cls));
    }

    public void show(T fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding is skipped when the same fragment is shown again.
        if (current != null && current != fragment) {
            transaction.hide(current);
        }
        // A fragment from find already has its add committed or queued, so only a fragment passed
        // in from outside is added here.
        if (!fragment.isAdded() && !created.containsValue(fragment)) {
            transaction.add(containerId, fragment, fragment.getClass().getName());
        }
        transaction.show(fragment).commitAllowingStateLoss();
        current = fragment;
    }

    /**
     * 已添加的该类Fragment, 没有则创建并添加 (隐藏)
     */
    @SuppressWarnings("unchecked")
    private T find(Class<? extends T> cls) {
        // The tag lookup runs first, then created, so a fragment that is queued but not yet in the
        // manager is still reused.
        T fragment = (T) fragmentManager.findFragmentByTag(cls.getName());
        if (fragment == null) {
            fragment = created.get(cls.getName());
        }
        if (fragment == null) {
            try {
                // Class.newInstance needs a public no-argument constructor; any failure becomes an
                // IllegalArgumentException.
                fragment = cls.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException(e);
            }
            created.put(cls.getName(), fragment);
            FragmentTransaction transaction = fragmentManager.beginTransaction().add(containerId, fragment, cls.getName()).hide(fragment);
            try {
                transaction.commitNowAllowingStateLoss();
            } catch (IllegalStateException busy) {
                // a tab building its own sub-tabs while the manager is still adding it: queue their adds
                transaction.commitAllowingStateLoss();
            }
        }
        return fragment;
    }
}
