/*
 * Pages gifts through a banner, where each page is a list of gifts shown as a four-column grid in
 * its own RecyclerView. onBindView gives each page a fresh GiftListAdapter. A tap marks one gift
 * selected and passes it, with its position, to the OnGiftCallBack supplied at construction.
 */
package com.lc.swallowvoice.voiceroom.gif;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lc.swallowvoice.R;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class GiftBannerAdapter extends BannerAdapter<List<Gift>, GiftBannerAdapter.ClassifyHolder> {
    private Context context;
    /**
     * Holds the most recently tapped gift from any page and is overwritten on each tap.
     */
    private Gift entranceResult2;
    private OnGiftCallBack callBack;

    public GiftBannerAdapter(Context context, List<List<Gift>> mDatas, OnGiftCallBack callBack) {
        super(mDatas);
        this.context = context;
        this.callBack = callBack;
    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public GiftBannerAdapter.ClassifyHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The root of item_gift_entrance_vp must be a RecyclerView, or this cast throws.
        RecyclerView recyclerView = (RecyclerView) BannerUtils.getView(parent, R.layout.item_gift_entrance_vp);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        // The span count of 4 matches the layout manager, so the 6dp gaps line up with the
        // columns, including the outer edges.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, ConvertUtils.dp2px(6), true));
        return new ClassifyHolder(recyclerView);
    }


    public class ClassifyHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;

        public ClassifyHolder(@NonNull View view) {
            super(view);
            recyclerView = (RecyclerView) view;
        }
    }

    @Override
    public void onBindView(GiftBannerAdapter.ClassifyHolder holder, List<Gift> list, int position, int size) {

        // A new adapter is made on every bind, so a recycled page view always shows its current
        // page's gifts.
        GiftListAdapter listAdapter = new GiftListAdapter(list);
        holder.recyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int pos) {
                // Only this page's gifts are cleared, so a gift selected on another page keeps its
                // flag.
                for (int i = 0; i < listAdapter.getData().size(); i++) {
                    listAdapter.getItem(i).isSelected = false;
                }
                entranceResult2 = listAdapter.getItem(pos);
                entranceResult2.isSelected = true;
                Log.e("选择礼物", entranceResult2.getTitle() + "--->" + entranceResult2.isSelected + "pos->" + pos);
                // A full refresh redraws both the previously selected item and the new one.
                listAdapter.notifyDataSetChanged();
                // pos is the index within this page, not the whole list. For example, the second
                // gift on the third page reports 1.
                callBack.onGiftCallBack(entranceResult2, pos);
            }
        });


    }
}
