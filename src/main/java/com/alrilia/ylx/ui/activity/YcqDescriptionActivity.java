/*
 * Shows one post, chosen by the KEY extra, with its reply list, and lets a logged-in user reply or
 * like a reply. getData fetches the post and its replies and redraws everything. reply and like
 * post to the server and then call getData, so after a successful action the counts and the list
 * come from the server. ReplyAdapter renders the replies and forwards taps on a row's like label
 * to the child-click listener set in onActivityCreate.
 */
package com.alrilia.ylx.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrilia.ylx.R;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.bean.InteractionBaDetailBean;
import com.alrilia.ylx.bean.InteractionBaDetailInfo;
import com.alrilia.ylx.bean.InteractionBaDetailItem;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.cfg.Cfg;
import com.alrilia.ylx.utils.ImageLoaderUtils;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.view.MyCustomToolbar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 一个帖子(extra "KEY" 为帖子 id)和它的回复: 可回复, 可给回复点赞
 */
public class YcqDescriptionActivity extends BaseActivity {
    /**
     * The post id, read once and sent by both getData and reply.
     */
    private String bid;
    private ReplyAdapter adapter;
    private EditText replyInput;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.ycq_description);
        bid = getIntent().getStringExtra("KEY");
        replyInput = (EditText) findViewById(R.id.ycq_reply_input);
        // The adapter exists before getData runs, so the first response has a list to fill.
        adapter = new ReplyAdapter();
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // position maps to the tapped row, so that row's RID is the reply that gets the
                // like.
                like(adapter.getItem(position).getRID());
            }
        });
        RecyclerView replies = (RecyclerView) findViewById(R.id.ycq_reply_list);
        replies.setLayoutManager(new LinearLayoutManager(this));
        replies.setAdapter(adapter);
        findViewById(R.id.ycq_reply_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reply();
            }
        });
        getData();
    }

    private void getData() {
        // Sends bid with the user's uid, token and utype as a string; the same call serves the
        // first load and every refresh after a reply or a like.
        executeHttpNoLoading(apiService.getMyInteractionBaDetail(bid, UserHelp.getUid(), UserHelp.getToken(), String.valueOf(UserHelp.getUtype())),
                new HttpCallback<InteractionBaDetailBean>() {
                    @Override
                    public void onSuccess(BaseBean<InteractionBaDetailBean> bean) {
                        super.onSuccess(bean);
                        InteractionBaDetailBean data = bean.getData();
                        InteractionBaDetailInfo info = data.getInfo();
                        ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(info.getPhotoURL()), (ImageView) findViewById(R.id.ycq_head),
                                ImageLoaderUtils.getInstance().getCircleImageLoaderOptions());
                        setText(R.id.ycq_name, info.getNickName());
                        setText(R.id.ycq_content, info.getContent());
                        setText(R.id.ycq_time, info.getCreateTime());
                        setText(R.id.ycq_credit, "悬赏" + info.getCredit() + "积分");
                        setText(R.id.ycq_count, "阅读 " + info.getReadCount() + "  回复 " + info.getReplyNum());
                        setText(R.id.ycq_alert, data.getAlert());
                        // The alert text is set even when it is empty, and the view is then
                        // hidden, so an empty alert leaves no blank line.
                        findViewById(R.id.ycq_alert).setVisibility(TextUtils.isEmpty(data.getAlert()) ? View.GONE : View.VISIBLE);
                        // setNewData replaces the whole list, so a refresh does not duplicate
                        // rows.
                        adapter.setNewData(data.getList());
                    }
                });
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    private void reply() {
        String content = replyInput.getText().toString().trim();
        // The content is checked before login, so an empty reply is reported even to a guest.
        if (TextUtils.isEmpty(content)) {
            showToast("请输入回复内容");
            return;
        }
        if (!checkLogin()) {
            return;
        }
        // Each value goes as a text/plain part for the multipart request; the text helper below
        // builds each part.
        Map<String, RequestBody> map = new HashMap<>();
        map.put("uid", text(UserHelp.getUid()));
        map.put("token", text(UserHelp.getToken()));
        map.put("bid", text(bid));
        map.put("content", text(content));
        executeHttp(apiService.replyInteraction(map), new HttpCallback() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                super.onSuccess(baseBean);
                showToast("回复成功");
                replyInput.setText("");
                getData();
            }
        });
    }

    private static RequestBody text(String value) {
        // The media type has no charset parameter, so OkHttp encodes the string as UTF-8.
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    private void like(String rid) {
        if (!checkLogin()) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserHelp.getUid());
        map.put("token", UserHelp.getToken());
        map.put("rid", rid);
        executeHttpNoLoading(apiService.replyUpByInteraction(map), new HttpCallback() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                super.onSuccess(baseBean);
                // No toast on success; the like shows only through the refreshed count.
                getData();
            }
        });
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        toolbar.setTitle("帖子详情");
    }

    /**
     * 回复列表; 点 "赞" 给这条回复点赞
     */
    private static class ReplyAdapter extends BaseQuickAdapter<InteractionBaDetailItem> {
        ReplyAdapter() {
            // Starts with no data; rows arrive through setNewData in getData.
            super(R.layout.ycq_reply_item, null);
        }

        @Override
        protected void convert(BaseViewHolder holder, InteractionBaDetailItem item) {
            ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(item.getPhotoURL()), (ImageView) holder.getView(R.id.reply_head),
                    ImageLoaderUtils.getInstance().getCircleImageLoaderOptions());
            holder.setText(R.id.reply_name, item.getNickName());
            holder.setText(R.id.reply_content, item.getContent());
            holder.setText(R.id.reply_time, item.getCreateTime());
            holder.setText(R.id.reply_like, "赞 " + item.getLikeNum());
            // A new listener is set on each bind; it hands the tap on the like label to the
            // adapter's child-click listener, which calls like.
            holder.setOnClickListener(R.id.reply_like, new OnItemChildClickListener());
        }
    }
}
