/*
 * Shows the details of one topic, whose id arrives as the "KEY" extra, and lets the user collect
 * it, join at one of three prices, share it or open related screens. onActivityCreate reads tid
 * and calls getData; the success callback stores bean and fills the text, image, counts, prices,
 * example list, related list and collect icon. Every click handler checks bean or tid first, so
 * before the first successful load they only show toasts. follow(boolean) changes the collect
 * state on the server and then calls getData again, so a refresh rebuilds the whole screen.
 * Tapping a related item opens another instance of this activity for that item's TID.
 */
package com.alrilia.ylx.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alrilia.ylx.R;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.bean.ShareParamsBean;
import com.alrilia.ylx.bean.TcDetailsBean;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.cfg.Cfg;
import com.alrilia.ylx.utils.ImageLoaderUtils;
import com.alrilia.ylx.utils.ShareUtils;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.utils.Utils;
import com.alrilia.ylx.view.CustomTypefaceTextView;
import com.alrilia.ylx.view.MyCustomToolbar;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

//闪测结束查看的界面
public class FlashoverDetails extends BaseTcActivity {

    /**
     * Shows the collect state set in getData; the separate R.id.follow view is the click target.
     */
    @BindView(R.id.is_follow)
    ImageView follow;
    //相关同测布局
    @BindView(R.id.flash_over_details_xgtc)
    LinearLayout flashOverDetailsXgtc;
    //团测案例布局
    @BindView(R.id.flash_over_details_tcal)
    LinearLayout flashOverDetailsTcDemo;
    //提问内容
    @BindView(R.id.content)
    CustomTypefaceTextView content;
    @BindView(R.id.content1)
    CustomTypefaceTextView explain;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.summary)
    CustomTypefaceTextView summary;
    @BindView(R.id.cs_details_num)
    CustomTypefaceTextView csNum;
    @BindView(R.id.sc_details_num)
    CustomTypefaceTextView scNum;
    /**
     * Price texts are set in getData, and tcClick reads the visibility of priceOne and priceThree
     * to decide what the middle button does.
     */
    @BindView(R.id.tc_one)
    CustomTypefaceTextView priceOne;
    @BindView(R.id.tc_two)
    CustomTypefaceTextView priceTwo;
    @BindView(R.id.tc_three)
    CustomTypefaceTextView priceThree;
    /**
     * Hidden by getData when the first example entry has an empty ID.
     */
    @BindView(R.id.tcal_layout)
    View tcalLayout;
    @BindView(R.id.look_hf)
    View lookHF;

    @OnClick(R.id.go_main)
    public void goMain() {
        // With CLEAR_TOP, an existing FlashoverTest in the task is brought forward and the
        // activities above it, including this one, are finished.
        Intent intent = new Intent(mContext, FlashoverTest.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @OnClick(R.id.follow)
    public void follow() {
        if (bean == null) {
            showToast("未获取到数据");
            return;
        }
        // Per the note in getData, "0" means not collected, so this asks to collect; any other
        // value, null included, asks to cancel.
        if ("0".equals(bean.getIsCollect())) {
            follow(true);
        } else {
            follow(false);
        }
    }

    /**
     * The three price buttons send type 1, 2 or 3 to LjJoin. When getData has hidden buttons one
     * and three, the middle button shares instead and no type is sent. Before bean has loaded it
     * only shows a toast.
     */
    @OnClick({R.id.tc_one, R.id.tc_two, R.id.tc_three})
    public void tcClick(View view) {
        if (bean == null) {
            showToast("未获取到数据");
            return;
        }
        Intent intent = new Intent(mContext, LjJoin.class);
        // Stays -1 only for an id the switch does not list, and in that case nothing is started.
        int type = -1;
        switch (view.getId()) {
            case R.id.tc_one:
                type = 1;
                break;
            case R.id.tc_two:
                type = 2;
                // When getData has hidden buttons one and three, the middle button becomes the
                // share button and returns before LjJoin is opened.
                if (priceOne.getVisibility() == View.GONE && priceThree.getVisibility() == View.GONE) {
                    shareTuan();
                    return;
                }
                break;
            case R.id.tc_three:
                type = 3;
                break;
        }

        if (type != -1) {
            intent.putExtra("type", type);
            // bean's btype must parse as an int, or this click throws NumberFormatException.
            intent.putExtra("KEY", Integer.parseInt(bean.getBtype()));
            intent.putExtra("tid", tid);
            intent.putExtra("content", content.getText().toString());
            startActivity(intent);
        }
    }

    //转发团
    private void shareTuan() {
        // All share fields are read from bean, so before getData has succeeded it only shows a toast.
        if (bean == null) {
            showToast("未获取到数据");
            return;
        }
        final ShareParamsBean shareParams = new ShareParamsBean("AAAA");
        shareParams.setTitle(bean.getShare_Title());
        shareParams.setContent(bean.getShare_Description());
        shareParams.setShareImagePath(bean.getShare_IMG());
        shareParams.setShareUrl(bean.getShare_URL());

        ShareUtils.getInstance().showShare(mContext, shareParams, null);
    }

    /**
     * look_more and join_num both open TcListActivity for this tid; click_look opens MyTcActivity
     * with no extras. All three only show a toast while tid is empty, and the first two also until
     * bean has loaded.
     */
    @OnClick({R.id.look_more, R.id.click_look, R.id.join_num})
    public void onClick(View view) {
        // An empty tid also means onActivityCreate returned before getData, so bean is null as
        // well.
        if (TextUtils.isEmpty(tid))
            showToast("未获取到团测id");
        else
            switch (view.getId()) {
                case R.id.look_more:
                case R.id.join_num:
                    if (bean == null) {
                        showToast("未获取到数据");
                        break;
                    }
                    startActivity(new Intent(mContext, TcListActivity.class)
                            .putExtra("KEY", tid)
                            .putExtra("flag", bean.getFlag())
                            .putExtra("title", bean.getTitle()));
                    break;
                // Unlike the other two targets, this screen needs nothing from bean.
                case R.id.click_look:
                    startActivity(new Intent(mContext, MyTcActivity.class));
                    break;
            }
    }

    private LayoutInflater inflater;

    /**
     * Null until getData succeeds with data, and replaced on every later refresh, for example
     * after follow.
     */
    private TcDetailsBean bean;
    private String tid;
    /**
     * Stored by initToolbar; getData sets the title only when it is non-null.
     */
    private MyCustomToolbar toolbar;

    @Override
    protected void onActivityCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, which looks its views up.
        setContentView(R.layout.flash_over_details);
        super.onActivityCreate(savedInstanceState);
        ButterKnife.bind(this);

        tid = getIntent().getStringExtra("KEY");
        // Returning here leaves bean null, so every click only shows a toast.
        if (TextUtils.isEmpty(tid)) {
            showToast("专题ID不可为空");
            return;
        }
        getData();
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserHelp.getUid());
        map.put("token", UserHelp.getToken());
        map.put("utype", UserHelp.getUtype() + "");
        map.put("tid", tid);

        Call<BaseBean<TcDetailsBean>> call = apiService.getTcDetails(map);
        executeHttp(call, new HttpCallback() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                super.onSuccess(baseBean);
                // If the response has no data, bean becomes null again and the screen keeps its
                // previous content.
                bean = (TcDetailsBean) baseBean.getData();

                if (bean == null) {
                    showToast("获取数据异常，请重新进入此界面");
                    return;
                }
                if (toolbar != null)
                    toolbar.setTitle(bean.getTitle());

                content.setText(bean.getDescription());
                explain.setText(bean.getExplain());

                ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(bean.getImagesURL()), imageView, ImageLoaderUtils.getInstance().getDefaultImageLoaderOptions());
                summary.setText(bean.getSummary());
                csNum.setText(bean.getTopicNum() + "人参与");
                scNum.setText(bean.getCollectNum() + "收藏");

                // Example: price "30" gives "¥30.0", "¥15.0" and "¥10.0"; "10" gives a third of
                // "¥3.3333333", because the float is printed with no rounding.
                float price = Float.parseFloat(bean.getPrice());

                priceOne.setText(String.format("¥%s\n单独购买", price + ""));
                priceTwo.setText(String.format("¥%s\n2人团", price / 2 + ""));
                priceThree.setText(String.format("¥%s\n3人团", price / 3 + ""));

                List<TcDetailsBean.ExampleBean> tcalList = bean.getExample();
                // Only the first example's ID decides: if it is empty, the whole case section is
                // hidden; otherwise every entry, the first included, is passed to createAnser with
                // its index.
                if (TextUtils.isEmpty(tcalList.get(0).getID())) {
                    tcalLayout.setVisibility(View.GONE);
                } else {
                    for (int i = 0; i < tcalList.size(); i++) {
                        createAnser(i, tcalList.get(i), flashOverDetailsTcDemo, bean.getFlag());
                    }
                }

                //相关同测
                List<TcDetailsBean.CorrelationListBean> xgtcList = bean.getCorrelation_list();
                // createXgtc clears the old rows when it gets index 0, so a refresh rebuilds the
                // list; an empty list leaves any earlier rows in place.
                if (!xgtcList.isEmpty())
                    for (int i = 0; i < xgtcList.size(); i++) {
                        createXgtc(i, xgtcList.get(i));
                    }

                // This only ever shows lookHF and never hides it again.
                if (bean.getIs_reply() == 1) {
                    lookHF.setVisibility(View.VISIBLE);
                }

                //	是否收藏(0 未收藏 ,1 已收藏)
                if ("0".equals(bean.getIsCollect())) {
                    follow.setImageResource(R.mipmap.sc_xqy_sck);
                } else {
                    follow.setImageResource(R.mipmap.flash_sc);
                }

                //如果申请人数不等于总人数且是团测则只显示转发参团选项
                if (bean.getApplynum() != bean.getTnum() && bean.getIs_tuan() == 1) {
                    priceOne.setVisibility(View.GONE);
                    priceThree.setVisibility(View.GONE);

                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) priceTwo.getLayoutParams();
                    params.weight = 0.84f;
                    priceTwo.setLayoutParams(params);
                    priceTwo.setText(String.format("转发再邀请%s人参团即可成功提问", bean.getTnum() - bean.getApplynum()));
                }
            }
        });
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        // Kept so that getData can replace the placeholder title once data arrives.
        this.toolbar = toolbar;

        toolbar.setTitle("--");
        toolbar.setRightImage(R.mipmap.icon_share_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shareTuan checks bean itself, so a tap before loading only shows a toast.
                shareTuan();
            }
        });
    }

    private void createXgtc(int i, final TcDetailsBean.CorrelationListBean bean) {
        if (inflater == null)
            inflater = LayoutInflater.from(mContext);

        // Index 0 marks the start of a new pass, so rows from an earlier load are removed once.
        if (flashOverDetailsXgtc.getChildCount() > 0 && i == 0) {
            flashOverDetailsXgtc.removeAllViews();
        }

        // Every item, the first included, is preceded by a 1dp divider. Views are inflated without
        // a parent, so the divider's size is set explicitly.
        View line = inflater.inflate(R.layout.hor_xi_line, null);
        flashOverDetailsXgtc.addView(line);
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dp2px(mContext, 1)));

        View view = inflater.inflate(R.layout.connection_flashtest_item, null);
        convert(view, bean);
        flashOverDetailsXgtc.addView(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item's TID becomes the "KEY" extra that onActivityCreate reads as tid in the
                // new instance.
                startActivity(new Intent(mContext, FlashoverDetails.class).putExtra("KEY", bean.getTID()));
            }
        });

    }

    private View getView(View vi, int res) {
        return vi.findViewById(res);
    }

    /**
     * The view with this id in the item layout must be a CustomTypefaceTextView, or the cast
     * throws.
     */
    private void setText(int res, String text, View vi) {
        CustomTypefaceTextView textv = (CustomTypefaceTextView) getView(vi, res);
        textv.setText(text);
    }

    protected void convert(View view, TcDetailsBean.CorrelationListBean bean) {
        ImageView imageView = (ImageView) getView(view, R.id.image);
        ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(bean.getThumbnail()), imageView, options);

        setText(R.id.title, bean.getTitle(), view);
        setText(R.id.description, bean.getSummary(), view);
        setText(R.id.cs_num, bean.getTopicNum() + "人参与", view);
        setText(R.id.pj_num, bean.getCollectNum() + "收藏", view);

        // The cancel control in the item layout is hidden for every related item.
        View cancel = getView(view, R.id.cancel_follow);
        cancel.setVisibility(View.GONE);

    }

    private void follow(final boolean follow) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserHelp.getUid());
        map.put("token", UserHelp.getToken());
        // bean is non-null here because the only caller, follow(), returns early when it is null.
        map.put("did", bean.getTID());
        map.put("type", "1");
        //0收藏1取消收藏
        map.put("act", follow ? "0" : "1");

        Call<BaseBean> call = apiService.connectionFlash(map);
        executeHttpNoLoading(call, new HttpCallback() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // The collect icon and counts are not changed locally; a full reload fetches the
                // new isCollect and redraws everything.
                getData();
            }
        });
    }
}
