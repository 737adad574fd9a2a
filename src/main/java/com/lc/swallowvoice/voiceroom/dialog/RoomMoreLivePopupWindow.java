/*
 * Shows a side popup listing live rooms, fetched page by page from the server, and reports the
 * room the user taps to a caller-supplied callback. The main constructor inflates the layout,
 * wires the list, the refresh control and the tap-to-close views, then requests the first page
 * with a loading indicator. getListData sets the page and filter on one shared request object and
 * executes it. The response callback either replaces or appends items, depending on the type
 * passed along, and turns load-more on or off from the page counts. Closing slides the panel out
 * and dismisses only after a short delay.
 */
package com.lc.swallowvoice.voiceroom.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lc.swallowvoice.R;
import com.lc.swallowvoice.api.LiveListPost;
import com.lc.swallowvoice.bean_entity.LiveItem;
import com.lc.swallowvoice.config.HttpCodes;
import com.lc.swallowvoice.httpresult.LiveListResult;
import com.lc.swallowvoice.utils.UiUtils;
import com.lc.swallowvoice.utils.Utils;
import com.lc.swallowvoice.voiceroom.adapter.RoomMoreLiveAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;

public class RoomMoreLivePopupWindow extends PopupWindow {
    /**
     * Filter value copied into every list request as the request's type_data.
     */
    private String type_data;
    private View mRootView;

    private LinearLayout llPop;//外层布局

    private Animation inAnimation;
    private Animation outAnimation;

    private SmartRefreshLayout srl_room_more;
    private RoomMoreLiveAdapter mListAdapter;
    private RecyclerView rv_room_more;

    /**
     * Only stores the root view; the list, animations, llPop and click handling are set up by the
     * other constructor alone.
     */
    public RoomMoreLivePopupWindow(View contentView, int width, int height, View RootView) {
        super(contentView, width, height);
        this.mRootView = RootView;
    }

    /**
     * 构造带点击事件回调PopupWindow
     *
     * @param context
     * @param onOptionClick
     */
    public RoomMoreLivePopupWindow(Context context, String type_data, final OnOptionClick onOptionClick) {
        super(context);
        this.type_data = type_data;
        inAnimation = AnimationUtils.loadAnimation(context, R.anim.push_right_in);
        outAnimation = AnimationUtils.loadAnimation(context, R.anim.push_right_out);
        mRootView = LayoutInflater.from(context).inflate(R.layout.popup_room_more_live, null, false);

        //设置view到PopupWindow中
        setContentView(mRootView);
        llPop = (LinearLayout) mRootView.findViewById(R.id.ll_pop);

        //设置宽高
        setWidth(UiUtils.dp2px(140));
        // Because a background drawable is also set, focus lets a touch outside or the back key
        // close the popup through the overridden dismiss.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.black)));
        // Turning clipping off lets the full-screen-height window reach past the normal screen
        // bounds.
        setClippingEnabled(false);

        setHeight(UiUtils.getFullScreenHeight(context));

        srl_room_more = mRootView.findViewById(R.id.srl_room_more);
        rv_room_more = mRootView.findViewById(R.id.rv_room_more);
        mListAdapter = new RoomMoreLiveAdapter(new ArrayList<>());
        rv_room_more.setLayoutManager(new LinearLayoutManager(context));
        rv_room_more.setAdapter(mListAdapter);
        mListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                LiveItem item = mListAdapter.getItem(position);
                // The item's string type_data is parsed to int before the callback, and the popup
                // closes afterwards.
                onOptionClick.clickRoom(Utils.parseInt(item.type_data), item.id);
                dismiss();
            }
        });

        // Load-more stays off until a response shows that more pages remain.
        srl_room_more.setEnableLoadMore(false);
        srl_room_more.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Type 1 makes getListData advance the page, and the callback appends the results;
                // show is false, so no loading dialog appears for user pulls.
                getListData(false,1);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Type 0 resets to page 1, and the callback replaces the list.
                getListData(false,0);
            }
        });

        rv_room_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView tv_room_more=mRootView.findViewById(R.id.tv_room_more);
        tv_room_more.setOnClickListener(view -> dismiss());

        mRootView.setOnClickListener(view -> dismiss());
        // The first load shows the loading indicator, unlike later pulls.
        getListData(true,0);

    }

    /**
     * One request object serves every call, so its page field carries the last requested page
     * between calls.
     */
    LiveListPost listPost = new LiveListPost(new AsyCallBack<LiveListResult>() {

        @Override
        public void onSuccess(String toast, int type, LiveListResult liveListResult) throws Exception {
            super.onSuccess(toast, type, liveListResult);
            if (liveListResult.code == HttpCodes.SUCCESS) {
                // With current_page 3 and last_page 3, or with last_page 0, load-more is disabled;
                // with current_page 1 and last_page 3, it is enabled.
                if (liveListResult.data.current_page == liveListResult.data.last_page || liveListResult.data.last_page <= 0){
                    srl_room_more.setEnableLoadMore(false);
                }else {
                    srl_room_more.setEnableLoadMore(true);
                }
                // type is the value getListData passed to execute.
                if (type == 0) {
                    mListAdapter.setNewInstance(liveListResult.data.data);
                } else {
                    mListAdapter.addData(liveListResult.data.data);
                }
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Both indicators are stopped because this callback does not know whether a refresh or
            // a load-more started the request.
            super.onEnd(toast, type);
            srl_room_more.finishRefresh();
            srl_room_more.finishLoadMore();
        }
    });
    /**
     * Type 0 sets page to 1; any other type increments the stored page, so page 2 becomes 3.
     */
    private void getListData(boolean show, int type) {
        if (type == 0) {
            listPost.page = 1;
        } else {
            listPost.page = listPost.page + 1;
        }
        listPost.type_data = type_data;
        listPost.execute(show, type);
    }

    /**
     * 菜单点击回调接口
     */
    public interface OnOptionClick {
        /**
         * 点击房间
         *
         * @param type_data
         */
        void clickRoom(int type_data, String id);
    }


    public void show(View anchorView) {
        // The check keeps the slide-in animation from replaying on an already visible popup.
        if (!isShowing()) {
            super.showAtLocation(anchorView, Gravity.RIGHT, 0, 0);
            llPop.startAnimation(inAnimation);
        }

    }

    @Override
    public void dismiss() {
        // The real dismiss runs 200 ms later so the slide-out can play. It is called through super
        // so that it does not re-enter this override.
        llPop.startAnimation(outAnimation);
        //延时关闭，等待动画播放
        llPop.postDelayed(new Runnable() {
            @Override
            public void run() {
                RoomMoreLivePopupWindow.super.dismiss();
            }
        }, 200);
    }

}
