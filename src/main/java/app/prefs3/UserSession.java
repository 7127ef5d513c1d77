/*
 * Keeps the signed-in user's profile, VIP record, avatar URL, nickname, login flag and
 * permanent-VIP flag in fields. The singleton's private constructor loads them once from the
 * AppSettings preferences, and setters write them back with apply(). setUserInfo drives the main
 * chain: saveUserInfo publishes a UserInfoChangingUseCase and stores the JSON under both the
 * current and the previous-login keys. It then passes the first VIP entry to setVipBean, which
 * recomputes the permanent-VIP flag through updateAllWaysVip. Login state is a separate int, with
 * 1 meaning logged in, and isVip checks it first. logout clears each piece in turn and then
 * publishes a UserInfoBeanUseCase.
 */
package app.prefs3;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.blankj.utilcode.util.CollectionUtils;
import app.core.UseCaseRegistry;

import com.google.gson.Gson;
import com.solnero.androidrecorder.data.enums.EnVipType;
import com.solnero.androidrecorder.data.usecase.UserInfoBeanUseCase;
import com.solnero.androidrecorder.data.usecase.UserInfoChangingUseCase;
import com.solnero.androidrecorder.network.beans.login.UserinfoBean;
import com.solnero.androidrecorder.network.beans.login.VipBean;
import com.solnero.androidrecorder.network.beans.pay.OrderListEntity;
import com.solnero.androidrecorder.network.beans.user.UserBaseInfoBean;

import java.util.List;

public class UserSession {

    private SharedPreferences prefs = null;


    //用户信息
    private UserinfoBean userInfo = null;
    private UserBaseInfoBean.BasicinfoBean basicInfo = null;

    // 0未登录状态, 1登录状态
    private Integer loginState = 1;

    private VipBean vipBean = null;
    private String headUrl = null;
    private String nickName ="";

    private boolean allWaysVip = false;

    public static UserSession getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Every JSON read is guarded by isEmpty, so a value cleared to "" by a setter leaves the
     * matching field null.
     */
    private UserSession() {

        prefs = AppSettings.getInstance().getPreferences();

        //通过本地保存，获取登录信息——缓存用户对象以及VIP时间
        String bean = prefs.getString("key_UserinfoBean", "");
        if (!TextUtils.isEmpty(bean)) {
            userInfo = new Gson().fromJson(bean, UserinfoBean.class);
        }

        String mBasicInfo = prefs.getString("USER_BASE_INFO", "");
        if (!TextUtils.isEmpty(mBasicInfo)) {
            basicInfo = new Gson().fromJson(mBasicInfo, UserBaseInfoBean.BasicinfoBean.class);
        }

        String vip = prefs.getString("key_VipBean", "");
        if (!TextUtils.isEmpty(vip)) {
            vipBean = new Gson().fromJson(vip, VipBean.class);
        }
        headUrl = prefs.getString("key_user_head_url", null);
        // The stored default of 0 means a fresh install starts logged out, overriding the field
        // initializer of 1.
        loginState = prefs.getInt("key_is_login", 0);

        allWaysVip = prefs.getBoolean("key_all_ways_vip", false);

        nickName = prefs.getString("key_nick_name", "");

    }

    private void saveUserInfo(UserinfoBean userinfo) {
        // The use case is registered before the null check, so clearing the user also publishes a
        // change, carrying null.
        UseCaseRegistry.getInstance().registerUseCase(new UserInfoChangingUseCase(userinfo, ""));
        if (userinfo != null) {
            String json = new Gson().toJson(userinfo);
            prefs.edit().putString("key_UserinfoBean", json).apply();
            // The previous-login copy is written only for a non-null user. Clearing the user
            // leaves it in place, so getPreLoginAccount still finds the last account.
            prefs.edit().putString("key_pre_login_info", json).apply();
            List<VipBean> vipBeans = userinfo.getVip();
            if (!CollectionUtils.isEmpty(vipBeans)) {
                // Only the first VIP entry is kept; an empty or missing list clears the VIP
                // record.
                setVipBean(vipBeans.get(0));
            } else {
                setVipBean(null);
            }
        } else {
            setVipBean(null);
            // Only the current-user key is cleared; key_pre_login_info is left untouched.
            prefs.edit().putString("key_UserinfoBean", "").apply();
        }
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
        prefs.edit().putString("key_user_head_url", headUrl).apply();
    }

    public void setUserInfo(UserinfoBean userinfo) {
        this.userInfo = userinfo;
        saveUserInfo(this.userInfo);
        if (this.userInfo != null) {
            // The stored avatar URL is replaced only when the new profile has a non-empty
            // portrait, so a user without one keeps the earlier URL.
            String url = this.userInfo.getHead_portrait();
            if (!TextUtils.isEmpty(url)) {
                setHeadUrl(url);
            }
        }
    }

    public void setVipBean(VipBean vipBean) {
        this.vipBean = vipBean;
        if (this.vipBean == null) {
            prefs.edit().putString("key_VipBean", "").apply();
        } else {
            prefs.edit().putString("key_VipBean", new Gson().toJson(this.vipBean)).apply();
        }

        // Passing null means only the VIP auth value can set the permanent flag here. A flag set
        // earlier from orders is cleared unless the auth value also passes the threshold.
        updateAllWaysVip(null);
    }


    /**
     * 账号类型
     */
    @SuppressLint("WrongConstant")
    public int getAccountType() {
        // Returns -1 when no user is loaded.
        return userInfo != null ? userInfo.getAccounttype() : -1;
    }

    /**
     * Account type 4 prefers the locally stored nickName over the profile nickname. Other types
     * prefer the profile nickname, and fall back to the local one only when both username and
     * mobile are empty. With no user, the result is "游客".
     */
    public String getDisplayName() {
        String nickname;
        if (userInfo != null) {
            if (TextUtils.isEmpty(nickName)) {
                // The local nickname is reloaded from preferences only when the field is empty.
                nickName = prefs.getString("key_nick_name", "");
            }
            nickname = userInfo.getNickname();
            String username = userInfo.getUsername();
            String bindmobile = userInfo.getBindmobile();
            if (getAccountType() == 4) {
                if (!TextUtils.isEmpty(nickName)) {
                    return nickName;
                }
                if (!TextUtils.isEmpty(nickname)) {
                    return nickname;
                }
                if (TextUtils.isEmpty(username) && TextUtils.isEmpty(bindmobile)) {
                    // A type-4 user with no nickname, no username and no mobile is shown by the
                    // device UUID from AppSettings.
                    return AppSettings.getInstance().getUuid();
                }
            } else {
                if (!TextUtils.isEmpty(nickname)) {
                    return nickname;
                }
                if (TextUtils.isEmpty(username) && TextUtils.isEmpty(bindmobile)) {
                    if (!TextUtils.isEmpty(nickName)) {
                        return nickName;
                    }
                    return AppSettings.getInstance().getUuid();
                }
            }
            // Reached when a username or a mobile is present. It returns the username, which is
            // empty when only a mobile is bound.
            nickname = username;
        } else {
            nickname = "游客";
        }
        return nickname;
    }

    public String getNickname() {
        String nickName = "";
        if (userInfo != null) {
            nickName = userInfo.getNickname();
        }
        return nickName;
    }

    /**
     * 获取上次账号信息
     */
    public String getPreLoginAccount() {
        // Reads the copy that clearing the user does not erase, so this works after logout.
        String bean = prefs.getString("key_pre_login_info", "");
        UserinfoBean bean1 = null;
        if (!TextUtils.isEmpty(bean)) {
            bean1 = new Gson().fromJson(bean, UserinfoBean.class);
        }
        return getAccountName(bean1);
    }

    /**
     * 获取上次账号类型
     */
    public int getPreLoginAccountType() {
        String bean = prefs.getString("key_pre_login_info", "");
        UserinfoBean bean1 = null;
        if (!TextUtils.isEmpty(bean)) {
            bean1 = new Gson().fromJson(bean, UserinfoBean.class);
        }
        // Returns -1 when no previous login is stored.
        if (bean1 == null) {
            return -1;
        }
        return bean1.getAccounttype();
    }

    public UserBaseInfoBean.BasicinfoBean getBasicInfo() {
        return basicInfo;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    /**
     * 返回用户对象
     */
    public UserinfoBean getUserInfo() {
        return userInfo;
    }

    public String getUsername() {
        // The UUID from AppSettings stands in when no user is loaded.
        return this.userInfo != null ? userInfo.getUsername() : AppSettings.getInstance().getUuid();
    }


    //获取登录账号信息
    public String getLoginAccount() {
        return getAccountName(this.userInfo);
    }

    /**
     * Account type 1 is named by its username; every other type is named by its bound mobile. A
     * null user gives null.
     */
    public String getAccountName(UserinfoBean userInfo) {
        String accountName = null;
        if (userInfo != null) {
            int accountType = userInfo.getAccounttype();
            if (accountType == 1) {//账号
                accountName = userInfo.getUsername();
            } else {
                accountName = userInfo.getBindmobile();
            }
        }
        return accountName;
    }

    public VipBean getVipBean() {
        return vipBean;
    }

    /**
     * @return 有效时间时间戳
     */
    public long getVipAuthValue() {
        long authValue = 0;
        if (vipBean != null) {
            authValue = vipBean.getAuthValue();
        }
        return authValue;
    }

    /**
     * 先判空，再是否有有效VIP
     */
    public boolean isVip() {
        // Side effect: when not logged in, this calls setVipBean(null). That erases the stored VIP
        // record and recomputes the permanent flag, usually to false.
        boolean userInfoState = isLoggedIn();
        boolean vipState = false;
        if (!userInfoState) {
            setVipBean(null);
            return false;
        }
        if (vipBean != null) {
            if (userInfo != null) {
                // Expiry is measured against the nowtime carried in the user record, not the
                // device clock. For example, auth 1000 against now 900 counts as VIP, while equal
                // values do not.
                long nowTime = userInfo.getNowtime();
                long authValue = vipBean.getAuthValue();
                if (authValue > nowTime) {
                    vipState = true;
                }
            }
        }
        return vipState;
    }

    public boolean hasLoginAccount() {
        // True only when getAccountName finds a non-empty username (type 1) or bound mobile (other
        // types).
        return !TextUtils.isEmpty(getLoginAccount());
    }

    public boolean isAllWaysVip() {
        return allWaysVip;
    }

    //登陆、未登录
    /** True right after the sign-in that created the account (its last login is its creation). */
    public boolean isNewUser() {
        // A last-login time equal to or earlier than the creation time counts as new.
        return userInfo != null && userInfo.getLastlogintime() <= userInfo.getCreatetime();
    }

    public boolean isLoggedIn() {
        // loginState is always set from getInt in the constructor, so unboxing here does not meet
        // null.
        return loginState.intValue() == 1;
    }

    //返回用户是否是未登录状态
    public boolean isGuest() {
        // Guest status depends only on whether a profile is loaded, not on loginState, so the two
        // can disagree.
        return userInfo == null;
    }

    public void logout() {
        // Login state goes to 0 first. The later setUserInfo(null) publishes its own change and
        // calls setVipBean(null) a second time.
        setLoginState(0);
        setVipBean(null);
        setHeadUrl(null);
        setUserInfo(null);
        setAllWaysVip(false);
        setBasicInfo(null);
        setNickname("");
        UseCaseRegistry.getInstance().registerUseCase(new UserInfoBeanUseCase(null, "退出登录"));
    }

    public void updateAllWaysVip(OrderListEntity data) {
        // An auth value above the fixed threshold 2366812800 counts as permanent, and orders are
        // not consulted.
        if (getVipAuthValue() > 2366812800L) {
            setAllWaysVip(true);
            return;
        }
        if (data != null) {
            List<OrderListEntity.OrderlistBean> orderlist = data.getOrderlist();
            if (!CollectionUtils.isEmpty(orderlist)) {
                for (OrderListEntity.OrderlistBean item : orderlist) {
                    // Packages map through EnVipType.toEnum. The two-year H5, H5 forever and
                    // forever types count as permanent, and status 2 counts as paid.
                    EnVipType vipType = EnVipType.toEnum(item.getPackageid());
                    boolean isForever = vipType == EnVipType.H5_VIP_TWO_YEAR || vipType == EnVipType.H5_VIP_FOREVER
                            || vipType == EnVipType.VIP_FOREVER;
                    boolean isPayed = item.getStatus() == 2;
                    if (isForever && isPayed) {
                        setAllWaysVip(true);
                        return;
                    }
                }
            }
        }
        // No qualifying order, including a null data argument, clears the flag.
        setAllWaysVip(false);
    }

    public void setAllWaysVip(boolean allWaysVip) {
        this.allWaysVip = allWaysVip;
        prefs.edit().putBoolean("key_all_ways_vip", allWaysVip).apply();
    }


    public void setNickname(String nickname) {
        prefs.edit().putString("key_nick_name", nickname).apply();
        // An empty nickname clears the field. A non-empty one goes into the loaded profile and is
        // saved, while the field stays as it was. getDisplayName reloads the field from the key
        // written above only when the field is empty.
        if (TextUtils.isEmpty(nickname)) {
            nickName = nickname;
        } else {
            if (this.userInfo != null) {
                this.userInfo.setNickname(nickname);
                // Saving also resets the VIP record from the profile's own VIP list and publishes
                // a UserInfoChangingUseCase.
                saveUserInfo(this.userInfo);
            } else {
                nickName = nickname;
            }
        }
    }

    public int getLoginState() {
        return loginState;
    }

    public void setLoginState(int loginState) {
        this.loginState = loginState;
        prefs.edit().putInt("key_is_login", loginState).apply();
    }

    public void setBasicInfo(UserBaseInfoBean.BasicinfoBean basicinfo) {
        this.basicInfo = basicinfo;
        if (this.basicInfo != null) {
            String json = new Gson().toJson(this.basicInfo);
            prefs.edit().putString("USER_BASE_INFO", json).apply();
        } else {
            // The empty string is the cleared marker, which the constructor treats as absent.
            prefs.edit().putString("USER_BASE_INFO", "").apply();
        }
    }

    private static class InstanceHolder {
        /**
         * Holder idiom: the instance is created on the first getInstance call.
         */
        static UserSession instance = new UserSession();
    }
}
