/*
 * Declares the Retrofit contract for the app's backend. Each method maps to one POST request and
 * returns a Call whose body is converted to the declared type, usually the BaseBean envelope
 * around a payload bean. Nearly every path repeats one relative index.php query string in which
 * only the action parameter a changes, so that string has to be edited in each annotation to move
 * every endpoint. Bodies are form-encoded from @Field or @FieldMap, multipart from @PartMap, or a
 * JSON @Body in pingppPay, and a few methods take their whole target from @Url. Some actions, such
 * as get_collect_list, back several methods that read the same reply as different types.
 */
package com.alrilia.ylx.network;

import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.bean.AlertPersonBean;
import com.alrilia.ylx.bean.AllProject;
import com.alrilia.ylx.bean.BaseList;
import com.alrilia.ylx.bean.BmBean;
import com.alrilia.ylx.bean.CWLogBean;
import com.alrilia.ylx.bean.ChatListData;
import com.alrilia.ylx.bean.ChatUserinfoBean;
import com.alrilia.ylx.bean.CityBean50;
import com.alrilia.ylx.bean.Citys;
import com.alrilia.ylx.bean.ClassChatBean;
import com.alrilia.ylx.bean.ClassJoinListBean;
import com.alrilia.ylx.bean.CommentListData;
import com.alrilia.ylx.bean.ConnectionTcBean;
import com.alrilia.ylx.bean.DailyTheoryBean;
import com.alrilia.ylx.bean.DssBean;
import com.alrilia.ylx.bean.FliterUserBean;
import com.alrilia.ylx.bean.HDBean;
import com.alrilia.ylx.bean.HFBean;
import com.alrilia.ylx.bean.IndexBean;
import com.alrilia.ylx.bean.InteractionBaDetailBean;
import com.alrilia.ylx.bean.LoginBean;
import com.alrilia.ylx.bean.MainSearchBean;
import com.alrilia.ylx.bean.MasterClassDetailsBean;
import com.alrilia.ylx.bean.MasterClassMainItemBean;
import com.alrilia.ylx.bean.MasterDetailData;
import com.alrilia.ylx.bean.MasterListData;
import com.alrilia.ylx.bean.AlriLiaBean;
import com.alrilia.ylx.bean.MasterSayBean;
import com.alrilia.ylx.bean.MyTcItemBean;
import com.alrilia.ylx.bean.MyYiClassData;
import com.alrilia.ylx.bean.NewsDetailsBean;
import com.alrilia.ylx.bean.OrderDetailBean;
import com.alrilia.ylx.bean.OrderListItem;
import com.alrilia.ylx.bean.OrdersBean;
import com.alrilia.ylx.bean.PayOrdersData;
import com.alrilia.ylx.bean.Profile;
import com.alrilia.ylx.bean.QuestionBean;
import com.alrilia.ylx.bean.QuickAccessBean;
import com.alrilia.ylx.bean.RankingBean;
import com.alrilia.ylx.bean.RegistData;
import com.alrilia.ylx.bean.SDBean;
import com.alrilia.ylx.bean.ScoreListItem;
import com.alrilia.ylx.bean.SearchBean;
import com.alrilia.ylx.bean.SettingBean;
import com.alrilia.ylx.bean.ShangBean;
import com.alrilia.ylx.bean.SignBean;
import com.alrilia.ylx.bean.SystemData;
import com.alrilia.ylx.bean.TPBean;
import com.alrilia.ylx.bean.TcDetailsBean;
import com.alrilia.ylx.bean.TcListBean;
import com.alrilia.ylx.bean.TcMainBean;
import com.alrilia.ylx.bean.ThemeListItemData;
import com.alrilia.ylx.bean.UserChatDataBean;
import com.alrilia.ylx.bean.UserInfo;
import com.alrilia.ylx.bean.YCQBannerBean;
import com.alrilia.ylx.bean.YiClassDetail;
import com.alrilia.ylx.bean.YiClassListData;
import com.alrilia.ylx.bean.YiCommentData;
import com.alrilia.ylx.bean.YiPageData;
import com.alrilia.ylx.bean.ZzsBean;
import com.alrilia.ylx.bean.ZzsData;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

public interface APIService {

    // 上传图片
    @Multipart
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=upload_file")
    Call<BaseBean<String>> upImage(@PartMap Map<String, RequestBody> params);

    // 注册数据
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=register")
    Call<BaseBean<RegistData>> register(@FieldMap Map<String, String> params);
    @Multipart
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=birth_referer_edit")
    Call<BaseBean> register2(@PartMap Map<String, RequestBody> params);

    // 登录接口
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=login")
    Call<BaseBean<LoginBean>> login(@Field("cellphone") String cellphone,
                                      @Field("password") String password);

    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=third_login")
    Call<BaseBean<LoginBean>> thirdLogin(@FieldMap Map<String, String> params);


    // 根据用户uid和token 获取用户信息
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_user_info")
    Call<BaseBean<Profile>> getProfile(@Field("uid") String uid, @Field("token") String token);


    // 获取城市列表
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_city_list")
    Call<BaseBean<Citys>> getCitys();
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_new_city_list")
    Call<BaseBean<CityBean50>> getCity50();

    // 首页获取数据
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_app_home")
    Call<BaseBean<IndexBean>> getMainIndexData(@Field("p") int p);

    // 主页获取大师meet数据
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_master_list_meet")
    Call<BaseBean<AlriLiaBean>> getAlriLiaList(@FieldMap Map<String, String> params);

    // 大师列表
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_master_list_by_dpid")
    Call<BaseBean<MasterListData>> getMasterList(@Field("p") int p, @Field("dpid") String dpid, @Field("sort") int sort);

    // 首页搜索
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=search_data")
    Call<BaseBean<List<MainSearchBean>>> getMainSearchData(@FieldMap Map<String, String> params);

    // 首页搜索大师
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=search_data")
    Call<BaseBean<MasterListData>> getMainSearchMasterList(@FieldMap Map<String, String> params);

    // 全部大师列表
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_master_list")
    Call<BaseBean<MasterListData>> getMasterListAll(@Field("p") int p, @Field("sort") int sort);

    // 大师详情
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_master_info")
    Call<BaseBean<MasterDetailData>> getMasterDetail(@FieldMap Map<String, String> params);

    // 大师详情之大师说
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_bbs_share_list_by_muid")
    Call<BaseBean<MasterSayBean>> getMasterSayByMuid(@FieldMap Map<String, String> params);

    // 收藏和关注
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_collect_list")
    Call<BaseBean<MasterListData>> getFollowOrConnection(@FieldMap Map<String, String> params);

    // 收藏列表
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_collect_list")
    Call<BaseBean<BaseList<ConnectionTcBean>>> getConnection(@FieldMap Map<String, String> params);


    // 关注大师
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=user_to_master_add")
    Call<BaseBean> attentionMaster(@FieldMap Map<String, String> params);

    // 取消关注大师
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=user_to_master_cancel")
    Call<BaseBean> cancelAttentionMaster(@FieldMap Map<String, String> params);


    // 根据用户uid和token 获取大师状态
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_master_set")
    Call<BaseBean<SettingBean>> getMasterStatus(@FieldMap Map<String, String> params);

    // 根据用户uid和token 获取系统设置数据
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_system_set")
    Call<BaseBean<SystemData>> getSystemeData(@FieldMap Map<String, String> params);


    // 根据用户uid和token修改用户真实姓名
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=truename_edit")
    Call<BaseBean> updateUserTruename(@FieldMap Map<String, String> params);

    // 根据用户uid和token修改用户性别
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=sex_edit")
    Call<BaseBean> updateUserSex(@FieldMap Map<String, String> params);

    // 根据用户uid和token修改用户生日
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=birthday_edit")
    Call<BaseBean> updateUserBirthday(@FieldMap Map<String, String> params);

    // 根据用户uid和token修改用户昵称
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=nickname_edit")
    Call<BaseBean> updateUserNickname(@FieldMap Map<String, String> params);


    // 根据用户uid和token修改用户头像
    @Multipart
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=photourl_edit")
    Call<BaseBean> updateHeader(@PartMap Map<String, RequestBody> params);

    // 用于找回密码
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=password_find")
    Call<BaseBean> findPassword(@FieldMap Map<String, String> params);

    // 根据用户uid和token修改用户密码
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=password_edit")
    Call<BaseBean> updatePassword(@FieldMap Map<String, String> params);

    // 根据用户uid和token修改大师相关状态
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=master_set")
    Call<BaseBean> updateMasterStatus(@FieldMap Map<String, String> params);


    // 根据用户uid和token 发布大师说
    @Multipart
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=bbs_share_add")
    Call<BaseBean> publishMasterSay(@PartMap Map<String, RequestBody> params);

    // 大师说 根据用户uid和token 给赞
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=set_bbs_share_likenum")
    Call<BaseBean> masterSayLike(@FieldMap Map<String, String> params);

    // 大师说之 分页获取大师说列表
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_bbs_share_list")
    Call<BaseBean<MasterSayBean>> getMasterSayList(@Field("p") int p);

    // 大师说之 获取大师说的详情
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_bbs_share_info")
    Call<BaseBean<SDBean>> getMasterSayDetails(@FieldMap Map<String, String> params);

    // 根据uid和token获取我的互动列表
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_bbs_list_by_uid")
    Call<BaseBean<BaseList<YCQBannerBean>>> getMyInteractionBa(@Field("p") int p, @Field("uid") String uid, @Field("token") String token);

    // 获取互动列表
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_bbs_list")
    Call<BaseBean<BaseList<YCQBannerBean>>> getInteractionBaData(@FieldMap Map<String, String> params);

    // 根据bid uid token utype获取互动详情
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_bbs_info")
    Call<BaseBean<InteractionBaDetailBean>> getMyInteractionBaDetail(@Field("bid") String bid, @Field("uid") String uid, @Field("token") String token,
                                                                     @Field("utype") String utype);

    // 搜索用户
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=search_user_list")
    Call<BaseBean<SearchBean>> searchUserByContent(@FieldMap Map<String, String> params);

    // 发布互动
    @Multipart
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=bbs_add")
    Call<BaseBean> sendInteractionBa(@PartMap Map<String, RequestBody> params);

    // 回复互动
    @Multipart
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=bbs_reply_add")
    Call<BaseBean> replyInteraction(@PartMap Map<String, RequestBody> params);

    // 给互动回复点赞
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=set_bbs_reply_likenum")
    Call<BaseBean> replyUpByInteraction(@FieldMap Map<String, String> params);

    // 获取资讯首页数据
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=news_index")
    Call<BaseBean<ZzsData>> getZzs();

    // 根据ntid 获取当前新闻分类的文章列表
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_news_list_by_ntid")
    Call<BaseBean<BaseList<ZzsBean>>> getZzsByNtid(@FieldMap Map<String, String> params);

    // 根据nid 获取文章详情
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_news_info")
    Call<BaseBean<NewsDetailsBean>> getZzsDetails(@FieldMap Map<String, String> params);

    // 打赏
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=give_reward")
    Call<BaseBean> giveReward(@FieldMap Map<String, String> params);

    // 获取讨论话题列表
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_talk_list")
    Call<BaseBean<BaseList<DssBean>>> getDssTopic(@FieldMap Map<String, String> params);


    // 根据uid和token 获取财务明细
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_finance_list_by_uid")
    Call<BaseBean<BaseList<CWLogBean>>> getCWLogList(@Field("p") int p, @Field("uid") String uid, @Field("token") String token);

    // Ping++ 支付请求
    @Headers({"Content-Type: application/json; charset=utf-8", "Accept: application/json"})
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=index&c=Pingpp&m=ZTM")
    Call<String> pingppPay(@Body RequestBody pingppParams);

    // 根据uid和token 获取全部优惠券
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_bonus_list_by_uid")
    Call<BaseBean<BaseList<PayOrdersData.ListBean>>> getAllyhq(@FieldMap Map<String, String> params);

    // 提交订单之前 获取支付数据
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=prepare_pay")
    Call<BaseBean<PayOrdersData>> getOrdersData(@FieldMap Map<String, String> params);

    // 最终下订单的接口
    @Multipart
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=orders_add")
    Call<BaseBean<OrdersBean>> orders(@PartMap Map<String, RequestBody> params);

    // 赞赏下单
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=orders_add_admire")
    Call<BaseBean<OrdersBean>> sendMoney(@FieldMap Map<String, String> params);

    // 余额支付
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=orders_balance_pay")
    Call<BaseBean> ordersByYe(@FieldMap Map<String, String> params);

    // 余额购买积分
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=balance_buy_credit")
    Call<BaseBean> yeBuyScore(@FieldMap Map<String, String> params);

    // 根据用户uid和token获取我的订单列表
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_orders_list_by_uid")
    Call<BaseBean<BaseList<OrderListItem>>> getMyOrderList(@Field("p") int p, @Field("uid") String uid, @Field("token") String token, @Field("status") String orderStatus);


    // 订单详情
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_orders_info")
    Call<BaseBean<OrderDetailBean>> getOrderDetailData(@FieldMap Map<String, String> params);


    // 课程列表
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_course_list")
    Call<BaseBean<BaseList<MasterClassMainItemBean>>> getMasterClassMainList(@FieldMap Map<String, String> params);

    // 课程详情
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_course_info")
    Call<BaseBean<MasterClassDetailsBean>> getMasterClassDetails(@FieldMap Map<String, String> params);

    // 用于报名课程
    @Multipart
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=set_course_attend")
    Call<BaseBean<BmBean>> masterClassBm(@PartMap Map<String, RequestBody> params);

    // 我的报名(根据uid和token获取我的课程报名列表)
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_course_attend")
    Call<BaseBean<BaseList<ClassJoinListBean>>> getClassJoinList(@FieldMap Map<String, String> params);

    // 筛选课程报名用户
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_course_attend_question")
    Call<BaseBean<BaseList<FliterUserBean>>> fliterUser(@FieldMap Map<String, String> params);

    // 获取大师的评价列表
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_reviews_list_by_muid")
    Call<BaseBean<CommentListData>> getPjList(@FieldMap Map<String, String> params);


    // 提交订单评价
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=reviews_add")
    Call<BaseBean> submitOrderPj(@FieldMap Map<String, String> params);

    // 获取话题示例
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_topic_item")
    Call<BaseBean<BaseList<List<TcDetailsBean.ExampleBean>>>> getAllDemo(@FieldMap Map<String, String> params);

    // 对话题回复的操作
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=topic_reply_action")
    Call<BaseBean> topicReplyAction(@FieldMap Map<String, String> params);


    // 产品列表
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_products_list")
    Call<BaseBean<List<AllProject>>> getAllProject(@FieldMap Map<String, String> params);


    // 发布订单分享
    @Multipart
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=orders_share_add")
    Call<BaseBean> publishSD(@PartMap Map<String, RequestBody> params);

    // 订单分享列表
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_orders_share_list")
    Call<BaseBean<IndexBean>> getAlxData(@FieldMap Map<String, String> params);


    // 获取互动问题数据
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_bbs_question")
    Call<BaseBean<QuestionBean>> getAiteMsterList(@FieldMap Map<String, String> params);
    /**
     * Posts to get_bbs_question exactly as getAiteMsterList does, with the same map encoded the
     * same way. The difference is that AlertPersonBean is declared as the whole response rather
     * than as a payload inside BaseBean, so the converter maps the top-level JSON object straight
     * onto that class. Whichever of the two a caller picks therefore decides whether the reply is
     * read through the BaseBean envelope or through AlertPersonBean's own fields.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_bbs_question")
    Call<AlertPersonBean> getAiteMsterList2(@FieldMap Map<String, String> params);

    // 根据muid 获取大师的互动列表
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_bbs_list_by_muid")
    Call<BaseBean<BaseList<YCQBannerBean>>> getMasterInteractionBa(@Field("p") int p, @Field("muid") String muid);

    // 提交反馈
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=message_add")
    Call<BaseBean> sendFeedBack(@FieldMap Map<String, String> params);

    // 删除我的互动
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=bbs_del")
    Call<BaseBean> deleteMyInteractionBa(@FieldMap Map<String, String> params);

    // 订单操作
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=order_action")
    Call<BaseBean> deleteOrder(@FieldMap Map<String, String> params);

    // 向指定地址发送表单请求
    @FormUrlEncoded
    @POST
    Call<BaseBean> powerSendHttp(@Url String url, @FieldMap Map<String, String> params);

    // 学院
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_college_home")
    Call<BaseBean<YiPageData>> getCollegeHome(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_college_course_list")
    Call<BaseBean<YiClassListData>> getCollegeCourseList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_college_course_info")
    Call<BaseBean<YiClassDetail>> getCollegeCourseInfo(@FieldMap Map<String, String> params);

    /**
     * Maps the get_college_reviews reply onto YiCommentData. The Call is typed before it is sent,
     * so a data value whose JSON shape does not fit YiCommentData makes the converter throw. That
     * failure reaches the caller through onFailure, or as an exception from execute(), rather than
     * as a BaseBean carrying an error code.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_college_reviews")
    Call<BaseBean<YiCommentData>> getCollegeReviews(@FieldMap Map<String, String> params);

    /**
     * Posts the map to create_college_review and declares a raw BaseBean, so the converter gets no
     * payload type and the caller learns the outcome only from the envelope. Building the Call
     * sends nothing until it is executed or enqueued. Running the same Call a second time throws
     * IllegalStateException, so a resubmit has to go through clone() or a fresh call to this
     * method.
     */
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=create_college_review")
    Call<BaseBean> createCollegeReview(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_college_user_course")
    Call<BaseBean<MyYiClassData>> getCollegeUserCourse(@FieldMap Map<String, String> params);


    // 订单分享点赞
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=set_divine_share_likenum")
    Call<BaseBean> sdLike(@FieldMap Map<String, String> params);

    // 获取用户签到数据
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_user_sign")
    Call<BaseBean<SignBean>> getSignInfo(@FieldMap Map<String, String> params);

    // 签到
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=set_sign_in")
    Call<BaseBean> signIn(@FieldMap Map<String, String> params);

    // 收藏列表
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_collect_list")
    Call<BaseBean<DailyTheoryBean>> getCollectList(@FieldMap Map<String, String> params);

    // 每日理论
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_daily_theory")
    Call<BaseBean<DailyTheoryBean>> getDailyTheory(@FieldMap Map<String, String> params);

    // 设置收藏
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=set_user_collect")
    Call<BaseBean> connectionFlash(@FieldMap Map<String, String> params);

    // 获取订单跟进列表
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_orders_follow_list_by_doid")
    Call<BaseBean<ChatListData>> getLSList(@FieldMap Map<String, String> params);

    // 获取聊天对方的用户信息
    @FormUrlEncoded
    @POST
    Call<BaseBean<ChatUserinfoBean>> getUserinfo(@Url String url, @FieldMap Map<String, String> params);

    // 聊天记录
    @FormUrlEncoded
    @POST
    Call<BaseBean<BaseList<ClassChatBean>>> getChatUserHistoryList(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<BaseBean<UserChatDataBean>> getChatHistoryList(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<BaseBean<BaseList<ClassChatBean>>> getChatHeaderHistoryList(@Url String url, @FieldMap Map<String, String> params);

    // 根据uid 获取用户昵称和头像
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_user_nickname_photo")
    Call<BaseBean<UserInfo>> getUserInfo(@Field("uid") String uid);


    // 检查用户能否聊天
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=check_user_chat")
    Call<QuickAccessBean> checkIsChat(@FieldMap Map<String, String> params);


    // 获取话题回复信息
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_member_topic_info")
    Call<BaseBean<HFBean>> getHFData(@FieldMap Map<String, String> params);

    // 获取话题回复列表
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_bbs_topic_reply")
    Call<BaseBean<HDBean>> getHDList(@FieldMap Map<String, String> params);

    // 话题测试详情
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_topic_test_info")
    Call<BaseBean<TcDetailsBean>> getTcDetails(@FieldMap Map<String, String> params);

    // 我的话题列表
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_member_topic_list")
    Call<BaseBean<BaseList<MyTcItemBean>>> getTcList(@FieldMap Map<String, String> params);

    // 回复话题
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=create_bbs_topic_reply")
    Call<BaseBean<TPBean>> sendTcReply(@FieldMap Map<String, String> params);

    // 回复讨论
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=create_talk_reply")
    Call<BaseBean> sendDssReply(@FieldMap Map<String, String> params);

    // 回复讨论(带语音时长)
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=create_talk_reply")
    Call<BaseBean<Object>> createTalkReply(@Field("uid") String uid, @Field("token") String token, @Field("tid") String tid,
                                           @Field("content") String content, @Field("AudioTime") int audioTime);

    // 分享成功
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=share_success")
    Call<BaseBean> shareSuccess(@FieldMap Map<String, String> params);

    // 话题首页
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_topic_home")
    Call<BaseBean<List<TcMainBean>>> getTcMainData();

    // 话题列表
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_bbs_topic")
    Call<BaseBean<BaseList<TcListBean>>> getTcListData(@FieldMap Map<String, String> params);

    // 话题列表
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_bbs_topic")
    Call<BaseBean<ThemeListItemData>> getThemeList(@FieldMap Map<String, String> params);

    // 大师排行榜
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_top_master_by_bbs")
    Call<BaseBean<BaseList<RankingBean>>> getRankingList(@Field("cycle") String cycle);

    // 举报
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=create_orders_report")
    Call<BaseBean> submitReport(@FieldMap Map<String, String> params);

    // 以分段上传的方式回复话题
    @Multipart
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=create_bbs_topic_reply")
    Call<BaseBean<TPBean>> sendThemeWZ(@PartMap Map<String, RequestBody> params);

    // 回复话题
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=create_bbs_topic_reply")
    Call<BaseBean<TPBean>> answerTheme(@FieldMap Map<String, String> params);

    // 订单分享详情
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_orders_share_info")
    Call<BaseBean<SDBean>> getSDDetails(@FieldMap Map<String, String> params);


    // 获取简单大师列表
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_simple_master_list")
    Call<BaseBean<QuestionBean>> getAiteMasterList(@Field("typeID") String typeID);

    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_simple_master_list")
    Call<BaseBean<BaseList<AlertPersonBean.MasterBean>>> getAiteMasterList2(@Field("typeID") String typeID);

    // 积分列表
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_credit_list_by_uid")
    Call<BaseBean<BaseList<ScoreListItem>>> getScoreList(@Field("p") int p, @Field("uid") String uid, @Field("token") String token);

    // 设置采纳
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=bbs_status_edit")
    Call<BaseBean> setBestAnwser(@FieldMap Map<String, String> params);

    // 赞赏大师
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=admire_master")
    Call<BaseBean> shang(@FieldMap Map<String, String> params);

    // 赞赏信息
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_admire_info")
    Call<BaseBean<ShangBean>> shangList(@FieldMap Map<String, String> params);

    // 添加投诉
    @FormUrlEncoded
    @POST("index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=submit_complain")
    Call<BaseBean<String>> upComplain(@FieldMap Map<String, String> params);
}
