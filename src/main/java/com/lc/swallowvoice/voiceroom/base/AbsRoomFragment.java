/*
 * Base for a room screen and the activity that hosts it. The fragment inflates the layout from
 * setLayoutId, then in onViewCreated stores the activity, creates the presenter and calls init,
 * initListener, addSwitchRoomListener and joinRoom in that order. The nested AbsRoomActivity puts
 * the fragment for the chosen room id into a container built in code, caches the full id list and
 * routes Back to that fragment. When switchOtherRoom runs, every fragment registered with the
 * activity gets destroyRoom before the replacement fragment is committed.
 */
package com.lc.swallowvoice.voiceroom.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lc.swallowvoice.dialog.LoadingDialog;
import com.lc.swallowvoice.utils.MToast;
import com.lc.swallowvoice.voiceroom.ui.UIStack;
import com.lc.swallowvoice.voiceroom.utils.RoomListIdsCache;
import com.lc.swallowvoice.voiceroom.utils.RoomType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 房间页面: 布局由子类给出, 创建 presenter 后 init, initListener, joinRoom
 */
public abstract class AbsRoomFragment<P extends BasePresenter> extends Fragment {

    /**
     * Created in onViewCreated, so it is null before that callback.
     */
    protected P present;
    protected FragmentActivity activity;
    private LoadingDialog loadingDialog;

    public abstract int setLayoutId();

    public abstract P createPresent();

    public abstract void init();

    public abstract void joinRoom();

    public void initListener() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(setLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before createPresent so subclass code in createPresent and init can use it.
        activity = requireActivity();
        present = createPresent();
        // Runs after present is assigned, so init may call the presenter.
        init();
        initListener();
        addSwitchRoomListener();
        // Runs last, when the views, listeners and switch registration from the earlier hooks are
        // already in place.
        joinRoom();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // Relies on Fragment.getView(), which is null before onCreateView returns and after the
        // view is destroyed, so calling this then throws NullPointerException; a wrong T fails
        // with ClassCastException at the call site.
        return (T) getView().findViewById(id);
    }

    /**
     * By default Back closes the whole host activity.
     */
    public void onBackPressed() {
        finish();
    }

    /**
     * Empty hook; a subclass can register itself through AbsRoomActivity.addSwitchRoomListener so
     * that a later switchOtherRoom reaches its destroyRoom.
     */
    public void addSwitchRoomListener() {
    }

    public void removeSwitchRoomListener() {
    }

    /** 房间被切走或关闭 */
    public void destroyRoom() {
        // Called by AbsRoomActivity.switchOtherRoom for each registered fragment; overrides should
        // keep this call so the registration goes away with the room.
        removeSwitchRoomListener();
    }

    public void showToast(String message) {
        MToast.show(message);
    }

    public void showLoading(String message) {
        // The dialog is built on first use and reused, so repeated calls show the same instance.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(requireContext());
        }
        loadingDialog.show();
    }

    public void dismissLoading() {
        // Does nothing if showLoading was never called.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void finish() {
        requireActivity().finish();
    }

    /** 是否可以显示悬浮窗 */
    public boolean checkDrawOverlaysPermission(boolean request) {
        // Below Android 6.0 (M) apps hold the overlay permission from install, so no check is
        // needed; from M on, Settings.canDrawOverlays decides.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(requireContext())) {
            return true;
        }
        // With request true the user is offered the settings dialog, but the method still returns
        // false because the permission is not granted yet.
        if (request) {
            showOpenOverlaysPermissionDialog();
        }
        return false;
    }

    public void showOpenOverlaysPermissionDialog() {
        // The positive button opens the system overlay-permission screen for this app, addressed
        // by a package: URI built from the package name.
        new AlertDialog.Builder(requireContext())
                .setMessage("最小化房间需要悬浮窗权限，是否去开启？")
                .setNegativeButton("取消", null)
                .setPositiveButton("去开启", (dialog, which) -> startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + requireContext().getPackageName()))))
                .show();
    }

    @Override
    public void onDestroyView() {
        // Dismissed here so the loading dialog does not stay on screen after the fragment's view
        // is gone.
        dismissLoading();
        super.onDestroyView();
    }

    /**
     * 房间的 Activity: 显示 intent 里当前位置的房间, 可切到列表里的另一个房间
     */
    public abstract static class AbsRoomActivity extends AppCompatActivity {

        /**
         * One fragment per room id; registering the same id again replaces the earlier fragment.
         */
        private final Map<String, AbsRoomFragment<?>> switchListeners = new HashMap<>();
        private FrameLayout container;

        protected abstract void initRoom();

        public abstract Fragment getFragment(String roomId);

        protected abstract RoomType getRoomType();

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The container is built in code with a generated id so fragment transactions can
            // target it without a layout file.
            container = new FrameLayout(this);
            container.setId(View.generateViewId());
            setContentView(container);
            // Registered for the activity's whole life; onDestroy removes it.
            UIStack.getInstance().add(this);
            initRoom();
            ArrayList<String> roomIds = getIntent().getStringArrayListExtra("KEY_ROOM_IDS");
            // position defaults to 0 and must index into roomIds, or roomIds.get throws
            // IndexOutOfBoundsException.
            int position = getIntent().getIntExtra("KEY_ROOM_POSITION", 0);
            // With no room ids the activity finishes at once and skips the fragment and the Back
            // handling.
            if (roomIds == null || roomIds.isEmpty()) {
                finish();
                return;
            }
            // The whole list is cached, not just the id that is shown.
            RoomListIdsCache.get().update(roomIds);
            // commitNow attaches the fragment before onCreate returns, so the Back callback's
            // findFragmentById finds it.
            getSupportFragmentManager().beginTransaction()
                    .replace(container.getId(), getFragment(roomIds.get(position)))
                    .commitNow();
            // Tied to this activity's lifecycle and enabled from the start, so it takes every Back
            // press.
            getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    Fragment current = getSupportFragmentManager().findFragmentById(container.getId());
                    if (current instanceof AbsRoomFragment) {
                        ((AbsRoomFragment<?>) current).onBackPressed();
                    } else {
                        finish();
                    }
                }
            });
        }

        public void addSwitchRoomListener(String roomId, AbsRoomFragment<?> fragment) {
            switchListeners.put(roomId, fragment);
        }

        public void removeSwitchRoomListener(String roomId) {
            switchListeners.remove(roomId);
        }

        /** 切到同一列表里的另一个房间 */
        public void switchOtherRoom(String roomId) {
            // Iterates over a copy because destroyRoom implementations may remove their own entry
            // from switchListeners, which would otherwise change the map during the loop.
            for (AbsRoomFragment<?> fragment : new ArrayList<>(switchListeners.values())) {
                fragment.destroyRoom();
            }
            // Unlike in onCreate this commit is asynchronous, so the new fragment is attached
            // after this method returns.
            getSupportFragmentManager().beginTransaction()
                    .replace(container.getId(), getFragment(roomId))
                    .commit();
        }

        public void onLogout() {
            finish();
        }

        @Override
        protected void onDestroy() {
            // Undoes the UIStack registration made in onCreate.
            UIStack.getInstance().remove(this);
            super.onDestroy();
        }
    }
}
