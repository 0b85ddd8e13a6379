/*
 * Binds comment rows: avatar, nickname, time and content. The avatar is loaded with rounded
 * options changed to exact scaling, and a one-shot pre-draw listener makes the avatar square by
 * setting its height to its measured width.
 */
package com.alrilia.ylx.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrilia.ylx.R;
import com.alrilia.ylx.bean.YiCommentItem;
import com.alrilia.ylx.cfg.Cfg;
import com.alrilia.ylx.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class YiClassDetailCommentAdapter extends BaseQuickAdapter<YiCommentItem> {
    /**
     * Set twice in the constructor: first the rounded options with argument 13, then a copy of
     * them with ImageScaleType.EXACTLY.
     */
    private DisplayImageOptions options;
    private Context context;

    public YiClassDetailCommentAdapter(List<YiCommentItem> objects, Context context) {
        super(R.layout.yi_class_comment_item, objects);
        options = ImageLoaderUtils.getInstance().getRoundImageLoaderOptions(13);
        this.context = context;
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // cloneFrom copies every setting, so only the scale type differs.
        options = builder.cloneFrom(options).imageScaleType(ImageScaleType.EXACTLY).build();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, YiCommentItem yiCommentItem) {
        final ImageView ivAvatar = baseViewHolder.getView(R.id.ivAvatar);
        ViewTreeObserver vto = ivAvatar.getViewTreeObserver();
        // Runs just before the next draw, once the view has a width, e.g. width 120 px gives
        // height 120; returning false cancels that draw so the resized view is laid out and drawn
        // again.
        ViewTreeObserver.OnPreDrawListener onPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removes itself first so it fires only once per bind; a fresh observer is fetched
                // because the one captured earlier may no longer be alive.
                ivAvatar.getViewTreeObserver().removeOnPreDrawListener(this);
                int imgWidth = ivAvatar.getWidth();
                ViewGroup.LayoutParams lp = ivAvatar.getLayoutParams();
                lp.height = imgWidth;
                ivAvatar.setLayoutParams(lp);
                return false;
            }
        };
        vto.addOnPreDrawListener(onPreDrawListener);
        // The load starts right after the listener is queued, with exact scaling fitting the image
        // to the view.
        ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(yiCommentItem.getPhotoURL()), ivAvatar, options);
        baseViewHolder.setText(R.id.tvName, yiCommentItem.getNickName());
        baseViewHolder.setText(R.id.tvTime, yiCommentItem.getCreatetime());
        baseViewHolder.setText(R.id.tvContent, yiCommentItem.getContent());
    }
}
