/*
 * Fragment base that scales its layout by width against a 375 dp design. It also offers helpers to
 * open the image browser, build an empty-state view, and show or hide the right icon in the host
 * activity's title bar.
 */
package com.lc.swallowvoice.base;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.swallowvoice.R;
import com.lc.swallowvoice.image.ImageBrowseActivity;
import com.lc.swallowvoice.utils.TextUtil;
import com.fenrilio.helper.fragment.AppV4Fragment;

import java.util.ArrayList;

import me.jessyan.autosize.internal.CustomAdapt;

public class BaseFragment extends AppV4Fragment implements CustomAdapt {

    public ImageView      rightImg;

    @Override
    protected int layoutId() {
        return 0;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    @Override
    public float getSizeInDp() {
        // With isBaseOnWidth true, the screen width counts as 375 dp; for example, 1080 px wide
        // gives 1080 / 375 = 2.88 px per dp.
        return 375;
    }

    /**
     * images is passed under "imgs" and the starting index under "position". The enter animation
     * is applied to the host activity right after startActivity.
     */
    public void startImageBrowse(ArrayList<String> images, int index) {
        Intent intent = new Intent(getContext(), ImageBrowseActivity.class);
        intent.putExtra("position", index);
        intent.putStringArrayListExtra("imgs", images);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.browser_enter_anim, 0);
    }

    public View setEmptyView(int icon, String msg) {
        // Inflated with no parent, so the caller must attach the returned view itself.
        View emptyView= LayoutInflater.from(getContext()).inflate(R.layout.empty_data_layout, null);
        TextView tvMsg = emptyView.findViewById(R.id.empty_data_message_tv);
        ImageView img=emptyView.findViewById(R.id.empty_data_message_img);
        // An icon of 0, or a msg that TextUtil.isNull treats as empty, leaves the layout's own
        // image or text in place.
        if (icon != 0){
            img.setImageResource(icon);
        }
        if (!TextUtil.isNull(msg)){
            tvMsg.setText(msg);
        }
        return emptyView;
    }

    public void setRightImg(int res) {
        // A res of 0 or less does nothing, and rightImg keeps its earlier value.
        if (res > 0) {
            rightImg = (ImageView) getActivity().findViewById(R.id.title_rightico);
            if (rightImg != null && rightImg instanceof ImageView) {
                rightImg.setVisibility(View.VISIBLE);
                rightImg.setImageResource(res);
            } else {
                Log.e("右边的图片", "null=============");
            }
        }
    }

    public void setRightImgShow(boolean isshow) {
        // Looks the view up on every call with no null check, so the host activity must contain
        // title_rightico.
        rightImg = (ImageView) getActivity().findViewById(R.id.title_rightico);
        rightImg.setVisibility(isshow?View.VISIBLE:View.GONE);
    }
}
