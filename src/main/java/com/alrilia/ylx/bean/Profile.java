/*
 * Serializable profile of one account: identity and contact data, balance and points, login
 * statistics, order and voucher counts, and three menu slots that each pair an image URL with a
 * name. Each field has a plain getter and setter, except that the phone getter returns a masked
 * copy instead of the stored number.
 */
package com.alrilia.ylx.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 个人资料
 */
public class Profile implements Serializable {
    private String UID;//用户id
    private String TrueName;//真名
    private String Email;//邮箱
    private String Birthday;//生日
    private String Address;//地址
    /**
     * Primitive int, so a profile whose sex was never set reads as 0, the same code as female.
     */
    private int Sex;//性别 1：男，0：女
    private float Balance;//账户余额
    private int Credit;//积分
    private String Area;//地区
    private String LastTime;//最后一次登录时间
    /**
     * Starts at 0 until set; nothing in this class increments it.
     */
    private int LoginNum;//登录次数
    private String Referer;//IP

    /**
     * Stored exactly as passed to setCellPhone; getCellPhone only ever exposes a masked form, so
     * the full number cannot be read back through this class.
     */
    private String CellPhone;//电话
    /**
     * Defaults to 0 when unset, which is neither of the two listed codes.
     */
    private int Utype;//:1教练，2老师

    private String NickName;// 昵称
    private String PhotoURL;//头像

    private String MenuURL;//菜单1图片
    private String MenuName;//菜单1名称

    /**
     * Order and voucher counts are kept as strings, so callers must parse them before any
     * arithmetic and handle null when unset.
     */
    private String OrdersNum;//订单数
    private String BonusNum;//代金券数目

    /**
     * Second of three menu slots; each slot is an image URL plus a name, and the first slot uses
     * the unsuffixed MenuURL and MenuName fields.
     */
    private String MenuURL2;//菜单2图片
    private String MenuName2;//菜单2名称

    private String MenuURL3;//菜单3图片
    private String MenuName3;//菜单3名称

    public String getMenuName3() {
        return MenuName3;
    }

    public void setMenuName3(String menuName3) {
        MenuName3 = menuName3;
    }

    public String getMenuURL3() {
        return MenuURL3;
    }

    public void setMenuURL3(String menuURL3) {
        MenuURL3 = menuURL3;
    }

    /**
     * Kept as a String, so the flag must be compared as text such as "1" rather than as a number,
     * and it is null until set.
     */
    private String IsNewUser;//是否新用户 1:新用户，0：老用户

    public String getIsNewUser() {
        return IsNewUser;
    }

    public void setIsNewUser(String isNewUser) {
        IsNewUser = isNewUser;
    }

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public float getBalance() {
        return Balance;
    }

    public void setBalance(float balance) {
        Balance = balance;
    }

    public int getCredit() {
        return Credit;
    }

    public void setCredit(int credit) {
        Credit = credit;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getLastTime() {
        return LastTime;
    }

    public void setLastTime(String lastTime) {
        LastTime = lastTime;
    }

    public int getLoginNum() {
        return LoginNum;
    }

    public void setLoginNum(int loginNum) {
        LoginNum = loginNum;
    }

    public String getReferer() {
        return Referer;
    }

    public void setReferer(String referer) {
        Referer = referer;
    }

    public String getCellPhone() {
        // Masks the middle of the number: when it is non-empty and longer than 8 characters, the
        // characters at indexes 3 to 6 become "****". For example, "12345678901" becomes
        // "123****8901" and the 9-character "123456789" becomes "123****89". The length check
        // guarantees that index 7 exists for replace. Null, empty or up to 8 characters returns
        // "--".
        return !TextUtils.isEmpty(CellPhone) && CellPhone.length() > 8 ? new StringBuilder(CellPhone).replace(3, 7, "****").toString() : "--";
    }

    public void setCellPhone(String cellPhone) {
        CellPhone = cellPhone;
    }

    public int getUtype() {
        return Utype;
    }

    public void setUtype(int utype) {
        Utype = utype;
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

    public String getMenuURL() {
        return MenuURL;
    }

    public void setMenuURL(String menuURL) {
        MenuURL = menuURL;
    }

    public String getMenuName() {
        return MenuName;
    }

    public void setMenuName(String menuName) {
        MenuName = menuName;
    }

    public String getOrdersNum() {
        return OrdersNum;
    }

    public void setOrdersNum(String ordersNum) {
        OrdersNum = ordersNum;
    }

    public String getBonusNum() {
        return BonusNum;
    }

    public void setBonusNum(String bonusNum) {
        BonusNum = bonusNum;
    }

    public String getMenuURL2() {
        return MenuURL2;
    }

    public void setMenuURL2(String menuURL2) {
        MenuURL2 = menuURL2;
    }

    public String getMenuName2() {
        return MenuName2;
    }

    public void setMenuName2(String menuName2) {
        MenuName2 = menuName2;
    }
}
