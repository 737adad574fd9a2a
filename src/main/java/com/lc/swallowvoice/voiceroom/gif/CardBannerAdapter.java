/*
 * Feeds a banner carousel with card records, one page per record, showing each record's end time
 * as a formatted date beside its privilege image. The banner calls onCreateHolder to inflate a
 * page and onBindView to fill it. The holder looks up the two child views once, so binding does no
 * view searches.
 */
package com.lc.swallowvoice.voiceroom.gif;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.swallowvoice.R;
import com.lc.swallowvoice.utils.DateTimeUtils;
import com.lc.swallowvoice.utils.ImageUtils;
import com.lc.swallowvoice.voiceroom.httpresult.CardListResult;
import com.youth.banner.adapter.BannerAdapter;
import com.fenrilio.helper.glide.GlideLoader;

import java.util.List;

public class CardBannerAdapter extends BannerAdapter<CardListResult.DataBean, CardBannerAdapter.ClassifyHolder> {
    private Context context;
    private OnGiftCallBack callBack;

    public CardBannerAdapter(Context context, List<CardListResult.DataBean> mDatas, OnGiftCallBack callBack) {
        super(mDatas);
        this.context = context;
        this.callBack = callBack;
    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public ClassifyHolder onCreateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the banner's RecyclerView attaches the page itself; the
        // parent is passed only so the layout's own params apply.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_card_item, parent, false);
        return new ClassifyHolder(view);
    }


    public class ClassifyHolder extends RecyclerView.ViewHolder {
        TextView tv_date;
        ImageView iv_image;

        public ClassifyHolder(@NonNull View view) {
            super(view);
            tv_date = view.findViewById(R.id.tv_date);
            iv_image = view.findViewById(R.id.iv_image);

        }
    }


    @Override
    public void onBindView(ClassifyHolder holder, CardListResult.DataBean data, int position, int size) {
        // Prefixing an empty string turns end_time into text whatever its type, so parseLong can
        // read it; a non-numeric value throws NumberFormatException and the bind fails.
        holder.tv_date.setText(DateTimeUtils.getFormatedDateTime1(Long.parseLong("" + data.getEnd_time())));
        // ImageUtils turns the stored image path into a full URL before Glide loads it into the
        // cached view.
        GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(data.getPrivilege_image()), holder.iv_image);
    }
}
