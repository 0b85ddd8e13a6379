/*
 * Holds the data for one index screen: a page count, a banner switch, a host and port record, and
 * several lists of nested records (ListBean, products, shares, masters, news, quick navigation
 * entries and notices). Every value lives in a private field reached through a plain getter and
 * setter, with no checks, copies or defaults beyond Java's own null and 0. Master and ListBean are
 * inner classes tied to an enclosing IndexBean, while the other nested types are static.
 * ListBean's getAmount is the only getter that changes a value, adding a currency sign.
 */
package com.alrilia.ylx.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with no declared serialVersionUID; the nested element types also implement
 * Serializable, which Java serialization needs for every object reached from an IndexBean.
 */
public class IndexBean implements Serializable {

    /**
     * pages : 3
     */

    private int pages;
    /**
     * A single host and port record, not a list; null until set.
     */
    private IpInfo course_host_info;
    /**
     * An int, so it reads 0 when never set.
     */
    private int showBanner;
    /**
     * Elements are the inner ListBean type, whose getAmount adds a currency prefix.
     */
    private List<ListBean> list;
    private List<ProductsListBean> products_list;
    private List<ShareListBean> share_list;

    /**
     * Two separate lists share the Master element type; master_list and master are set and read
     * independently and never copy each other.
     */
    private List<Master> master_list;
    private List<Master> master;
    private List<NewsListBean> news_list;
    private List<QuickNavBean> quick_nav;
    private List<NoticeListBean> notice_list;

    /**
     * Returns the master field, not master_list; the two getters are easy to swap by mistake.
     */
    public List<Master> getMaster() {
        return master;
    }

    public void setMaster(List<Master> master) {
        this.master = master;
    }

    /**
     * Returns the IpInfo record itself, so setting its host or port through the result changes
     * this bean.
     */
    public IpInfo getCourse_host_info() {
        return course_host_info;
    }

    public void setCourse_host_info(IpInfo course_host_info) {
        this.course_host_info = course_host_info;
    }

    /**
     * No range check, so zero or negative page counts are stored as given.
     */
    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getPages() {
        return pages;
    }

    /**
     * Returns the stored list itself, so adding or removing elements through the result changes
     * this bean; the same holds for every list getter here.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through this bean.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public int getShowBanner() {
        return showBanner;
    }

    public void setShowBanner(int showBanner) {
        this.showBanner = showBanner;
    }

    /**
     * Null when no product list was set, so iterate only after a null check.
     */
    public List<ProductsListBean> getProducts_list() {
        return products_list;
    }

    public void setProducts_list(List<ProductsListBean> products_list) {
        this.products_list = products_list;
    }

    public List<ShareListBean> getShare_list() {
        return share_list;
    }

    /**
     * Elements are ShareListBean, not the inner ListBean used by list, even though both carry
     * DOID, ShareContent and ShareImg.
     */
    public void setShare_list(List<ShareListBean> share_list) {
        this.share_list = share_list;
    }

    public List<Master> getMaster_list() {
        return master_list;
    }

    public void setMaster_list(List<Master> master_list) {
        this.master_list = master_list;
    }

    public List<NewsListBean> getNews_list() {
        return news_list;
    }

    public void setNews_list(List<NewsListBean> news_list) {
        this.news_list = news_list;
    }

    public List<QuickNavBean> getQuick_nav() {
        return quick_nav;
    }

    public void setQuick_nav(List<QuickNavBean> quick_nav) {
        this.quick_nav = quick_nav;
    }

    public List<NoticeListBean> getNotice_list() {
        return notice_list;
    }

    public void setNotice_list(List<NoticeListBean> notice_list) {
        this.notice_list = notice_list;
    }

    /**
     * An inner (non-static) class, so each instance holds a hidden reference to an IndexBean:
     * creating one outside IndexBean needs outer.new Master(), and serializing one also writes
     * that IndexBean.
     */
    public class Master implements Serializable {
        private String UID;
        private String ByName;
        private String PhotoURL;
        private String Title;
        private String Resume;
        private String CoverUrl;

        public String getUID() {
            return UID;
        }

        public void setUID(String UID) {
            this.UID = UID;
        }

        public String getByName() {
            return ByName;
        }

        public void setByName(String byName) {
            ByName = byName;
        }

        public String getPhotoURL() {
            return PhotoURL;
        }

        public void setPhotoURL(String photoURL) {
            PhotoURL = photoURL;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getResume() {
            return Resume;
        }

        public void setResume(String resume) {
            Resume = resume;
        }

        public String getCoverUrl() {
            return CoverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            CoverUrl = coverUrl;
        }
    }

    /**
     * Also an inner class, with the same hidden IndexBean reference and construction rule as
     * Master.
     */
    public class ListBean implements Serializable {
        /**
         * 如果没有值ShareContent,ShareLike  ---》string.empty
         */

        /**
         * "DOID":"1281",//订单号
         * <p>
         * "CreateTime":"2017/4/24 16:09:29",
         * <p>
         * "Amount":"98.00",//订单金额
         * <p>
         * "ShareImg":["5aIp9tZRHY9zljDuPk6yVUpXxDpf_UgpXi3zKqNwKXZoYlRkIttRtVv1diAsW–","ShareImg0pXi3zKqNwKXZoYlRkIttRtVv1diAsW–"],
         * <p>
         * "ShareContent": "A",					//单独的一条晒单内容
         * <p>
         * "ShareLike": "40",					//单独的一条晒单的点赞量
         * <p>
         * "DPName"："身体调理",
         */
        private String DOID;
        /**
         * Kept as text; no date parsing happens here.
         */
        private String CreateTime;
        /**
         * Stored without the currency sign; getAmount adds it on every read.
         */
        private String Amount;
        /**
         * ShareImg, BigImg and SharePhoto are three independent lists of strings, each null until
         * set.
         */
        private List<String> ShareImg;
        /**
         * Text as received; nothing here replaces a missing value with an empty string.
         */
        private String ShareContent;
        private String ShareLike;
        private String NickName;
        private String PhotoURL;
        private String DPName;
        private List<String> BigImg;
        private List<String> SharePhoto;


        public String getDOID() {
            return DOID;
        }

        public void setDOID(String DOID) {
            this.DOID = DOID;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        /**
         * Prefixes ￥ to the stored text, so an amount of 98.00 reads back as ￥98.00, and an unset
         * amount reads as ￥null because string concatenation turns null into the word null.
         */
        public String getAmount() {
            return "￥" + Amount;
        }

        /**
         * Stores the value as given; passing a getAmount result back in would make the next read
         * show two currency signs, e.g. ￥￥98.00.
         */
        public void setAmount(String amount) {
            Amount = amount;
        }

        /**
         * Returns the list reference, null if unset; an empty list and a missing one are distinct
         * states here.
         */
        public List<String> getShareImg() {
            return ShareImg;
        }

        public void setShareImg(List<String> shareImg) {
            ShareImg = shareImg;
        }

        public String getShareContent() {
            return ShareContent;
        }

        public void setShareContent(String shareContent) {
            ShareContent = shareContent;
        }

        public String getShareLike() {
            return ShareLike;
        }

        public void setShareLike(String shareLike) {
            ShareLike = shareLike;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String nickName) {
            NickName = nickName;
        }

        public String getPhotoURL() {
            return PhotoURL;
        }

        public void setPhotoURL(String photoURL) {
            PhotoURL = photoURL;
        }

        public String getDPName() {
            return DPName;
        }

        public void setDPName(String DPName) {
            this.DPName = DPName;
        }

        public List<String> getSharePhoto() {
            return SharePhoto;
        }

        public void setSharePhoto(List<String> sharePhoto) {
            SharePhoto = sharePhoto;
        }

        public List<String> getBigImg() {
            return BigImg;
        }

        public void setBigImg(List<String> bigImg) {
            BigImg = bigImg;
        }
    }

    /**
     * Static nested, so it needs no enclosing IndexBean. Its counters are text, so sums or
     * comparisons require parsing first, e.g. Integer.parseInt on a ReadCount of 0, which throws
     * on non-digit text.
     */
    public static class NewsListBean implements Serializable {
        /**
         * NID : 50000022
         * Title : 香蕉好吃吗？香蕉好吃呀很好吃
         * Summary : 字段描述：string(1小图，0文章大图)
         * BigImageURL : UploadFiles/images/20170406/201704061053493013047.jpg
         * CreateTime : 2017/8/21 15:22:34
         * ReadCount : 0
         * ReviewNum : 0
         * LikeNum : 0
         * FavourNum : 0
         */

        private String NID;
        private String Title;
        private String Summary;
        /**
         * Separate from BigImageURL at the end of the field list; setting one leaves the other
         * unchanged.
         */
        private String ImageURL;
        private String CreateTime;
        private String ReadCount;
        private String ReviewNum;
        private String LikeNum;
        private String FavourNum;
        private String BigImageURL;


        public String getNID() {
            return NID;
        }

        public void setNID(String NID) {
            this.NID = NID;
        }

        public String getTitle() {
            return Title;
        }

        /**
         * The parameter shares the field's name, so this. is what makes the assignment reach the
         * field; without it the parameter would be assigned to itself.
         */
        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getSummary() {
            return Summary;
        }

        public void setSummary(String Summary) {
            this.Summary = Summary;
        }

        public String getImageURL() {
            return ImageURL;
        }

        public void setImageURL(String ImageURL) {
            this.ImageURL = ImageURL;
        }

        public String getReadCount() {
            return ReadCount;
        }

        public void setReadCount(String ReadCount) {
            this.ReadCount = ReadCount;
        }

        public String getReviewNum() {
            return ReviewNum;
        }

        public void setReviewNum(String ReviewNum) {
            this.ReviewNum = ReviewNum;
        }

        public String getLikeNum() {
            return LikeNum;
        }

        public void setLikeNum(String LikeNum) {
            this.LikeNum = LikeNum;
        }

        public String getFavourNum() {
            return FavourNum;
        }

        public void setFavourNum(String FavourNum) {
            this.FavourNum = FavourNum;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getBigImageURL() {
            return BigImageURL;
        }

        /**
         * The parameter name differs from the field in case, so the bare assignment targets the
         * field.
         */
        public void setBigImageURL(String bigImageURL) {
            BigImageURL = bigImageURL;
        }
    }

    /**
     * Uses lower-case field names like IpInfo, and an int id that reads 0 when unset.
     */
    public static class QuickNavBean implements Serializable {

        /**
         * id : 1
         * title : 啊啊啊啊啊
         * describe : 理解理解4444
         * photourl : UploadFiles/images/20170706/201707061121338721556.png555
         * extra : 后台666666666666666
         */

        private int id;
        private String title;
        private String describe;
        private String photourl;
        private String extra;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getPhotourl() {
            return photourl;
        }

        public void setPhotourl(String photourl) {
            this.photourl = photourl;
        }

        public String getExtra() {
            return extra;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }
    }

    /**
     * Same fields as NewsListBean minus BigImageURL, but a separate class, so values must be
     * copied field by field to move between the two.
     */
    public static class NoticeListBean implements Serializable {
        /**
         * NID : 50000048
         * Title : 哈哈哈哈
         * Summary : 金峰顶峰顶峰顶峰顶峰顶峰和方寒冰
         * ImageURL : UploadFiles/images/20170420/201704201916284821744.png
         * ReadCount : 23
         * ReviewNum : 3
         * LikeNum : 12
         * FavourNum : 21
         * CreateTime : 45/45/45 15:26:36
         */

        private String NID;
        private String Title;
        private String Summary;
        private String ImageURL;
        private String ReadCount;
        private String ReviewNum;
        private String LikeNum;
        private String FavourNum;
        /**
         * Plain text; nothing here checks that it is a valid date.
         */
        private String CreateTime;

        public String getNID() {
            return NID;
        }

        public void setNID(String NID) {
            this.NID = NID;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getSummary() {
            return Summary;
        }

        public void setSummary(String Summary) {
            this.Summary = Summary;
        }

        public String getImageURL() {
            return ImageURL;
        }

        public void setImageURL(String ImageURL) {
            this.ImageURL = ImageURL;
        }

        public String getReadCount() {
            return ReadCount;
        }

        public void setReadCount(String ReadCount) {
            this.ReadCount = ReadCount;
        }

        public String getReviewNum() {
            return ReviewNum;
        }

        public void setReviewNum(String ReviewNum) {
            this.ReviewNum = ReviewNum;
        }

        public String getLikeNum() {
            return LikeNum;
        }

        public void setLikeNum(String LikeNum) {
            this.LikeNum = LikeNum;
        }

        public String getFavourNum() {
            return FavourNum;
        }

        public void setFavourNum(String FavourNum) {
            this.FavourNum = FavourNum;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }
    }

    /**
     * Static nested counterpart of ListBean without Amount. The sample mentions a currency and a
     * total price, but this class only holds the fields declared below.
     */
    public static class ShareListBean implements Serializable {
        /**
         *
         * "CreateTime":"2017/3/9 14:16:20",//每条晒单的创建时间
         * <p>
         * currency:"￥"价格符号
         * <p>
         * ï¿¥98//总价格
         * <p>
         * DOID:"1281",//订单号
         * <p>
         * "ShareContent": "A",					//单独的一条晒单内容
         * <p>
         * "ShareLike": "40",					//单独的一条晒单的点赞量
         * <p>
         * ShareImg:["2017/5555","777777"]		//当前晒单的图片
         * <p>
         * "DPName"："身体调理",
         */
        private String CreateTime;
        private String ShareContent;
        private String ShareLike;
        private List<String> ShareImg;
        private String NickName;
        private String PhotoURL;
        private String DPName;
        private List<String> BigImg;
        private List<String> SharePhoto;
        private String DOID;


        public String getDOID() {
            return DOID;
        }

        public void setDOID(String DOID) {
            this.DOID = DOID;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            // As in NewsListBean, the parameter shadows the field, so each setter in this class
            // relies on this. to write the field.
            this.CreateTime = CreateTime;
        }


        public String getShareContent() {
            return ShareContent;
        }

        public void setShareContent(String ShareContent) {
            this.ShareContent = ShareContent;
        }

        public String getShareLike() {
            return ShareLike;
        }

        public void setShareLike(String ShareLike) {
            this.ShareLike = ShareLike;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getPhotoURL() {
            return PhotoURL;
        }

        public void setPhotoURL(String PhotoURL) {
            this.PhotoURL = PhotoURL;
        }

        public String getDPName() {
            return DPName;
        }

        public void setDPName(String DPName) {
            this.DPName = DPName;
        }

        /**
         * Returns the stored list, null if never set.
         */
        public List<String> getShareImg() {
            return ShareImg;
        }

        public void setShareImg(List<String> ShareImg) {
            this.ShareImg = ShareImg;
        }

        public List<String> getBigImg() {
            return BigImg;
        }

        public void setBigImg(List<String> BigImg) {
            this.BigImg = BigImg;
        }

        public List<String> getSharePhoto() {
            return SharePhoto;
        }

        public void setSharePhoto(List<String> SharePhoto) {
            this.SharePhoto = SharePhoto;
        }

    }

    /**
     * Static; DPID is an int that reads 0 when unset, while ImageURL and DPName are text and read
     * null.
     */
    public static class ProductsListBean implements Serializable {


        /**
         * DPID : 21
         * DPName : 产品名称
         */

        private int DPID;
        private String ImageURL;
        private String DPName;

        /**
         * Returns the int directly; a DPID of 21 comes back as 21, and a missing one as 0, which
         * cannot be told apart from a real 0.
         */
        public int getDPID() {
            return DPID;
        }

        public void setDPID(int DPID) {
            this.DPID = DPID;
        }

        public String getImageURL() {
            return ImageURL;
        }

        public void setImageURL(String ImageURL) {
            this.ImageURL = ImageURL;
        }

        public String getDPName() {
            return DPName;
        }

        public void setDPName(String DPName) {
            this.DPName = DPName;
        }
    }

    /**
     * Static host and port record held by course_host_info.
     */
    public static class IpInfo implements Serializable {
        /**
         * port : 9909
         */

        private String host;
        /**
         * An int, so an unset port reads 0; nothing here keeps it within 0 to 65535.
         */
        private int port;

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public int getPort() {
            return port;
        }

        public void setPort(int port) {
            this.port = port;
        }
    }
}
