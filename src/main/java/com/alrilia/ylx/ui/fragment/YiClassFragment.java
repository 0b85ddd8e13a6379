/*
 * Builds the college home screen: once the activity is created it requests the home data through
 * the inherited API service, stores the returned page data in a field and fills a fixed set of
 * views held in a Views holder. The holder is bound in onViewCreated, and fillData reads its
 * fields, so binding must happen before the data arrives. Click listeners are shared fields that
 * open a detail or list activity; several take their target id from the tapped view's tag, from
 * the audio row view or from the stored page data, and some proceed only when checkLogin() passes.
 * One fragment instance is cached statically and returned by getInstance.
 */
package com.alrilia.ylx.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrilia.ylx.R;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.base.BaseFragment;
import com.alrilia.ylx.bean.YiAudioItem;
import com.alrilia.ylx.bean.YiCateItem;
import com.alrilia.ylx.bean.YiNewsItem;
import com.alrilia.ylx.bean.YiPageData;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.cfg.Cfg;
import com.alrilia.ylx.ui.activity.MasterClassMain;
import com.alrilia.ylx.ui.activity.MasterClassMainDetails;
import com.alrilia.ylx.ui.activity.YiClassDetailActivity;
import com.alrilia.ylx.ui.activity.YiClassListActivity;
import com.alrilia.ylx.ui.activity.ZzsActivity;
import com.alrilia.ylx.ui.activity.ZzsDetailsActivity;
import com.alrilia.ylx.utils.ImageLoaderUtils;
import com.alrilia.ylx.view.MyCustomToolbar;
import com.alrilia.ylx.view.YiAudioItemView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

import org.firefox.utils.GetViewUtils;

import retrofit2.Call;

public class YiClassFragment extends BaseFragment {
    /**
     * Created on the first getInstance call and never reset, so later calls get the same fragment
     * along with whatever state it holds.
     */
    private static YiClassFragment instance;
    /**
     * Rounded-corner options with radius 15, used for the live cover and the four headline images.
     */
    private DisplayImageOptions opRound = ImageLoaderUtils.getInstance().getRoundImageLoaderOptions(15);
    /**
     * 今日新闻区点击监听
     */
    private View.OnClickListener onLLNewsClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the news list with no login check, unlike a tap on a single headline.
            startActivity(new Intent(activity, ZzsActivity.class));
        }
    };
    /**
     * 音频区条目点击
     */
    private View.OnClickListener onAudioItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // checkLogin() decides whether to continue; when it returns false nothing is opened
            // here.
            if (checkLogin()) {
                Intent intent = new Intent(getActivity(), YiClassDetailActivity.class);
                // The cast holds because this listener is attached only to the YiAudioItemView
                // rows built in fillData, each of which carries its item's CID.
                intent.putExtra("cid", ((YiAudioItemView) v).getCid());
                startActivity(intent);
            }
        }
    };
    /**
     * 视频区条目点击
     */
    private View.OnClickListener onLLVideoItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (checkLogin()) {
                Intent intent = new Intent(getActivity(), YiClassDetailActivity.class);
                // Reads the CID from the stored page data when the row is tapped; fillData
                // attaches this listener only after that data has been stored.
                intent.putExtra("cid", yiPageData.getVideoData().getCID());
                startActivity(intent);
            }
        }
    };
    /**
     * 直播区条目点击
     */
    private View.OnClickListener onLLLiveClassClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent it = new Intent(getActivity(), MasterClassMain.class);
            it.putExtra("enterPath", MasterClassMain.EnterPath.YI_CLASS);
            startActivity(it);
        }
    };
    /**
     * 直播区FrameLayout点击
     */
    private View.OnClickListener onFLLiveClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent it = new Intent(getActivity(), MasterClassMainDetails.class);
            // Uses the live item's CID; this listener is attached only when the live data is
            // non-null, so getLiveData() returns an object here.
            it.putExtra("KEY", yiPageData.getLiveData().getCID());
            startActivity(it);
        }
    };
    /**
     * 今日头条新闻条目点击
     */
    private View.OnClickListener onTVNewsClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (checkLogin()) {
                // The tag is the matching YiNewsItem, set in fillData; its NID is passed under the
                // key KEY.
                YiNewsItem yni = (YiNewsItem) v.getTag();
                Intent it = new Intent(getActivity(), ZzsDetailsActivity.class);
                it.putExtra("KEY", yni.getNID());
                startActivity(it);
            }
        }
    };
    /**
     * 视频专区点击
     */
    private View.OnClickListener onLLVideoAreaClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), YiClassListActivity.class);
            intent.putExtra("title", "视频专区");
            // Type "2" selects the video list and "1" the audio list below; the same list activity
            // also serves the category slots, which send catId instead of type.
            intent.putExtra("type", "2");
            startActivity(intent);
        }
    };
    /**
     * 音频专区点击
     */
    private View.OnClickListener onLLAudioAreaClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Intent intent = new Intent(getActivity(), YiClassListActivity.class);
            intent.putExtra("title", "音频专区");
            intent.putExtra("type", "1");
            startActivity(intent);
        }
    };
    /**
     * 顶部四项Item的点击
     */
    private View.OnClickListener onItemTopClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The image and text of one category slot share the same YiCateItem tag, so tapping
            // either opens the same list, titled with the category name and filtered by its catId.
            YiCateItem yci = (YiCateItem) v.getTag();
            Intent intent = new Intent(getActivity(), YiClassListActivity.class);
            intent.putExtra("title", yci.getCatName());
            intent.putExtra("catId", yci.getCatId());
            startActivity(intent);
        }
    };
    private Views views;
    /**
     * Set on a successful load and read later by the video and live click listeners.
     */
    private YiPageData yiPageData;

    /**
     * Creates the fragment on the first call and returns the cached one on every later call.
     */
    public static YiClassFragment getInstance() {
        if (instance == null)
            instance = new YiClassFragment();
        return instance;
    }

    /**
     * 获取远程数据
     */
    protected void getRemoteData() {
        // Sends an empty parameter map; the result comes back through executeHttp's callback,
        // whose result and failure hooks only defer to the base callback.
        Call<BaseBean<YiPageData>> call = apiService.getCollegeHome(new HashMap());
        executeHttp(call, new HttpCallback() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                super.onSuccess(baseBean);
                // Stored before filling, because the video and live listeners read it when tapped.
                yiPageData = (YiPageData) baseBean.getData();
                fillData(yiPageData);
            }

            @Override
            public void onGetResult(BaseBean baseBean) {
                super.onGetResult(baseBean);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * 填充数据
     */
    private void fillData(YiPageData data) {
        DisplayImageOptions options = ImageLoaderUtils.getInstance().getDefaultImageLoaderOptions();
        // Four fixed category slots: extra categories from the server are ignored, and slots with
        // no category are left unchanged.
        ImageView[] imageViews = new ImageView[]{views.ivItem1, views.ivItem2, views.ivItem3, views.ivItem4};
        TextView[] textViews = new TextView[]{views.tvItem1, views.tvItem2, views.tvItem3, views.tvItem4};

        // Stops at the smallest of the list size and the two array lengths; for example, 6
        // categories fill slots 0 to 3, and 2 categories fill only slots 0 and 1.
        for (int i = 0; i < data.getCateList().size() && i < imageViews.length && i < textViews.length; i++) {
            YiCateItem yci = data.getCateList().get(i);
            ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(data.getCateList().get(i).getImgUrl()), imageViews[i], options);
            textViews[i].setText(data.getCateList().get(i).getCatName());
            imageViews[i].setTag(yci);
            textViews[i].setTag(yci);
            imageViews[i].setOnClickListener(onItemTopClick);
            textViews[i].setOnClickListener(onItemTopClick);
        }

        //视频专区
        ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(data.getVideoData().getPhotoUrl()), views.ivVideo, options);
        views.tvVideoTitle.setText("今日主讲:" + (data.getVideoData().getByName()));
        views.tvVideoSecondTitle.setText(data.getVideoData().getMTitle());
        views.tvVideoUpdateTitle.setText(data.getVideoData().getTitle());
        views.llVideoItem.setOnClickListener(onLLVideoItemClick);
        //音频专区
        for (int i = 0; i < data.getAudioData().size(); i++) {
            YiAudioItem item = data.getAudioData().get(i);
            // One row view per audio item is created and appended to llAudioList in the order the
            // server returned.
            YiAudioItemView itemView = new YiAudioItemView(getActivity());
            itemView.setTitle(item.getTitle());
            itemView.setCid(item.getCID());
            itemView.setOnClickListener(onAudioItemClick);
            // Hides the divider only on the last row; with 3 items, rows 0 and 1 keep their lines
            // and row 2 does not.
            if (i == data.getAudioData().size() - 1) {
                itemView.setLineVisible(false);
            }
            views.llAudioList.addView(itemView);
        }
        //直播
        if (data.getLiveData() != null) {
            // The live section is filled, and its two click targets wired, only when live data
            // exists; otherwise they keep no listeners.
            ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(data.getLiveData().getPhotoUrl()), views.ivLiveBigImage, opRound);
            views.tvLiveTitle.setText(data.getLiveData().getTitle());
            views.tvPeopleNum.setText(data.getLiveData().getApplyNum());
            views.tvLiveTime.setText(data.getLiveData().getStartData());
            views.flLive.setOnClickListener(onFLLiveClick);
            views.llLiveClass.setOnClickListener(onLLLiveClassClick);
        }
        //今日头条
        ImageView[] ivNewsItems = new ImageView[]{views.ivNewItem1, views.ivNewItem2, views.ivNewItem3, views.ivNewItem4};
        TextView[] tvNewsItems = new TextView[]{views.tvNewItem1, views.tvNewItem2, views.tvNewItem3, views.tvNewItem4};
        // Same capped loop as the category slots, but only the text views get the tag and
        // listener, so tapping a headline image does nothing.
        for (int i = 0; i < data.getNews_list().size() && i < ivNewsItems.length && i < tvNewsItems.length; i++) {
            ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(data.getNews_list().get(i).getBigImageURL()), ivNewsItems[i], opRound);
            tvNewsItems[i].setText(data.getNews_list().get(i).getTitle());
            tvNewsItems[i].setTag(data.getNews_list().get(i));
            tvNewsItems[i].setOnClickListener(onTVNewsClick);
        }
        //视频专区更多点击
        views.llVideoArea.setOnClickListener(onLLVideoAreaClick);
        //音频专区更多点击
        views.llAudioArea.setOnClickListener(onLLAudioAreaClick);
        //今日头条更多点击
        views.llNews.setOnClickListener(onLLNewsClick);
    }

    @Override
    protected void onActivityCreate(@Nullable Bundle savedInstanceState) {
        getRemoteData();
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        toolbar.setTitle("易学堂").setNavigation(null);
    }

    @Override
    protected View onCreateV(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with no parent, so the layout's root gets no layout params from a container.
        return inflater.inflate(R.layout.fragment_yi_class, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the holder from the inflated layout using the Views class and R.id; fillData
        // dereferences these fields, so this must run before the data is filled.
        views = GetViewUtils.CreateViewByHolder(view, Views.class, R.id.class);
    }

    /**
     * One field per view that fillData fills or wires: four category slots, the video item, the
     * audio list, the live block, four headlines and the three "more" areas.
     */
    public class Views {
        ImageView ivItem1;
        ImageView ivItem2;
        ImageView ivItem3;
        ImageView ivItem4;
        TextView tvItem1;
        TextView tvItem2;
        TextView tvItem3;
        TextView tvItem4;
        ImageView ivVideo;
        TextView tvVideoTitle;
        TextView tvVideoSecondTitle;
        TextView tvVideoUpdateTitle;
        LinearLayout llVideoArea;
        LinearLayout llAudioArea;
        LinearLayout llVideoItem;
        LinearLayout llAudioList;
        ImageView ivLiveBigImage;
        TextView tvLiveTitle;
        TextView tvPeopleNum;
        TextView tvLiveTime;
        LinearLayout llLiveClass;
        LinearLayout llNews;
        ImageView ivNewItem1;
        TextView tvNewItem1;
        ImageView ivNewItem2;
        TextView tvNewItem2;
        ImageView ivNewItem3;
        TextView tvNewItem3;
        ImageView ivNewItem4;
        TextView tvNewItem4;
        FrameLayout flLive;
    }
}
