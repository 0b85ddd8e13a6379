/*
 * Binds live-class items to master_class_main_item rows. convert parses the start time, then uses
 * the status code and that time to pick the status text and to choose between the sign-up title
 * and the title image. It then fills the title, applicant count, start time and cover image. The
 * adapter is created without data, so items are supplied later.
 */
package com.alrilia.ylx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrilia.ylx.R;
import com.alrilia.ylx.bean.MasterClassMainItemBean;
import com.alrilia.ylx.cfg.Cfg;
import com.alrilia.ylx.ui.activity.MasterClassMain;
import com.alrilia.ylx.utils.ImageLoaderUtils;
import com.alrilia.ylx.view.CustomTypefaceTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 描述：大师直播的Adapter
 */
public class MasterClassMainAdapter extends BaseQuickAdapter<MasterClassMainItemBean> {

    private MasterClassMain.ClassType type;
    private DisplayImageOptions options = ImageLoaderUtils.getInstance().getRoundImageLoaderOptions(15);

    public MasterClassMainAdapter() {
        super(R.layout.master_class_main_item, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, MasterClassMainItemBean bean) {
        LinearLayout status_layout = (LinearLayout) holder.getView(R.id.status_layout);
        CustomTypefaceTextView status = (CustomTypefaceTextView) holder.getView(R.id.status);
        CustomTypefaceTextView title = (CustomTypefaceTextView) holder.getView(R.id.master_class_main_title_text);
        ImageView title_image = (ImageView) holder.getView(R.id.master_class_main_title_image);
        View bottomLayout = holder.getView(R.id.bottom_layout);

        // Start times are read as "yyyy-MM-dd HH:mm:ss" in the device's default time zone. A
        // string in any other form only prints a stack trace and leaves dateApi null.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dateApi = null;
        try {
            dateApi = format.parse(bean.getStartData());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Status "1" shows "尚未开始" with a sign-up button before the start time and "直播中" with the
        // image after it or when the start time does not parse. Status "2" shows "课程回顾". Any other
        // value leaves the views as the reused row had them.
        switch (bean.getStatus()) {
            case "1":
                // The comparison uses epoch milliseconds against the clock at bind time. A row
                // therefore switches from sign-up to live only when it is bound again after the
                // start has passed.
                if (dateApi != null && dateApi.getTime() > new Date().getTime()) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    title.setVisibility(View.VISIBLE);
                    title_image.setVisibility(View.GONE);
                    title.setText("立即报名");
                    status.setText("尚未开始");
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                    title.setVisibility(View.GONE);
                    title_image.setVisibility(View.VISIBLE);
                    status.setText("直播中");
                }
                break;
            case "2":
                // Status "2" uses the same view visibility as the live state and changes only the
                // label.
                bottomLayout.setVisibility(View.VISIBLE);
                title.setVisibility(View.GONE);
                title_image.setVisibility(View.VISIBLE);
                status.setText("课程回顾");
                break;
        }

        holder.setText(R.id.title, String.valueOf(bean.getTitle()));
        holder.setText(R.id.looknum, bean.getApplyNum() + "人");
        holder.setText(R.id.startTime, bean.getStartData());
        ImageView imageView = (ImageView) holder.getView(R.id.image);
        // The cover path goes through Cfg.GetImageUrl and uses the rounded options built once for
        // the adapter.
        ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(bean.getPhotoUrl()), imageView, options);
    }

    public void setType(MasterClassMain.ClassType type) {
        this.type = type;
    }
}
