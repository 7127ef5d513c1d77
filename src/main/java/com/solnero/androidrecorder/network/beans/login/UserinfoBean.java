/*
 * Holds the user profile returned at login and lets it pass between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order
 * and with matching types, since a parcel carries no field names. VIP entries are nested through
 * VipBean's own CREATOR.
 */
package com.solnero.androidrecorder.network.beans.login;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * <pre>
 * desc   : 登陆返回的用户信息
 * </pre>
 */

public class UserinfoBean implements Parcelable {
    private String usertoken;   //  当前用户信息token。
    private String nickname;    //  用户昵称
    private String head_portrait;   //  用户头像
    private String username;
    /**
     * The timestamp fields are 32-bit signed ints, so no value above 2147483647 fits. They pass
     * through writeInt and readInt unchanged.
     */
    private int nowtime;    //  当前时间戳
    private String lastloginip; //  上次登录IP
    private int lastlogintime;  //  上次登录时间时间戳
    private int createtime; //  用户创建时间时间戳
    private String bindmobile;  //  绑定手机号
    private String bindemail;   //  绑定邮箱号
    private int ispwd;  //  是否设置密码
    /**
     * May be null. writeTypedList records a null list as a marker, and createTypedArrayList then
     * returns null, so null survives a parcel round trip.
     */
    private List<VipBean> vip;



    private int uid;

    private int accounttype;










    /**
     * Leaves every reference null and every int 0; callers fill it through the setters.
     */
    public UserinfoBean() {
    }

    public int getAccounttype() {
        return accounttype;
    }

    public String getBindemail() {
        return bindemail;
    }

    public String getBindmobile() {
        return bindmobile;
    }

    public int getCreatetime() {
        return createtime;
    }

    public String getHead_portrait() {
        return head_portrait;
    }

    public int getIspwd() {
        return ispwd;
    }

    public String getLastloginip() {
        return lastloginip;
    }

    public int getLastlogintime() {
        return lastlogintime;
    }

    public String getNickname() {
        return nickname;
    }

    public int getNowtime() {
        return nowtime;
    }

    public int getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public List<VipBean> getVip() {
        return vip;
    }

    public void setAccounttype(int accounttype) {
        this.accounttype = accounttype;
    }

    public void setBindemail(String bindemail) {
        this.bindemail = bindemail;
    }

    public void setBindmobile(String bindmobile) {
        this.bindmobile = bindmobile;
    }

    public void setCreatetime(int createtime) {
        this.createtime = createtime;
    }

    public void setHead_portrait(String head_portrait) {
        this.head_portrait = head_portrait;
    }

    public void setIspwd(int ispwd) {
        this.ispwd = ispwd;
    }

    public void setLastloginip(String lastloginip) {
        this.lastloginip = lastloginip;
    }

    public void setLastlogintime(int lastlogintime) {
        this.lastlogintime = lastlogintime;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNowtime(int nowtime) {
        this.nowtime = nowtime;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public void setVip(List<VipBean> vip) {
        this.vip = vip;
    }

    @Override
    public String toString() {
        // Joins only six of the fields, with a space and a line break before each one after the
        // first.
        return "usertoken=" +
                usertoken +
                " \nnickname=" +
                nickname +
                " \nhead_portrait=" +
                head_portrait +
                " \nusername=" +
                username +
                " \nbindmobile=" +
                bindmobile +
                " \nuid=" +
                uid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: four strings, nowtime, lastloginip, two ints, two strings, ispwd, the vip
        // list, uid, accounttype. Any new field must be added at the same position here and in the
        // Parcel constructor.
        dest.writeString(this.usertoken);
        dest.writeString(this.nickname);
        dest.writeString(this.head_portrait);
        dest.writeString(this.username);
        dest.writeInt(this.nowtime);
        dest.writeString(this.lastloginip);
        dest.writeInt(this.lastlogintime);
        dest.writeInt(this.createtime);
        dest.writeString(this.bindmobile);
        dest.writeString(this.bindemail);
        dest.writeInt(this.ispwd);
        dest.writeTypedList(this.vip);
        dest.writeInt(this.uid);
        dest.writeInt(this.accounttype);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Each read must mirror the write above, or later fields receive values meant for earlier
     * ones.
     */
    protected UserinfoBean(Parcel in) {
        this.usertoken = in.readString();
        this.nickname = in.readString();
        this.head_portrait = in.readString();
        this.username = in.readString();
        this.nowtime = in.readInt();
        this.lastloginip = in.readString();
        this.lastlogintime = in.readInt();
        this.createtime = in.readInt();
        this.bindmobile = in.readString();
        this.bindemail = in.readString();
        this.ispwd = in.readInt();
        // Each element is built by VipBean.CREATOR, so VipBean's own write and read order must
        // match too.
        this.vip = in.createTypedArrayList(VipBean.CREATOR);
        this.uid = in.readInt();
        this.accounttype = in.readInt();
    }

    /**
     * The framework looks up this static field by name to rebuild instances from a parcel;
     * newArray supplies arrays for typed array reads.
     */
    public static final Creator<UserinfoBean> CREATOR = new Creator<UserinfoBean>() {
        @Override
        public UserinfoBean createFromParcel(Parcel source) {
            return new UserinfoBean(source);
        }

        @Override
        public UserinfoBean[] newArray(int size) {
            return new UserinfoBean[size];
        }
    };
}
