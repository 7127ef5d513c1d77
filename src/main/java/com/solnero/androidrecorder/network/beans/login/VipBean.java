/*
 * Describes one VIP entitlement as three strings: id, auth_type and auth_value. It is Parcelable
 * so it can travel inside UserinfoBean's vip list. getAuthValue gives a numeric view of auth_value
 * alongside the raw string getter.
 */
package com.solnero.androidrecorder.network.beans.login;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * <pre>
 * desc   : Vip信息
 * </pre>
 */
public class VipBean implements Parcelable {
    private String id;

    private String auth_type;







    private String auth_value;











    public VipBean() {
    }

    /**
     * Returns 0 for a null or empty auth_value. Otherwise Long.parseLong parses it, so "1700"
     * gives 1700, while text such as "abc" or " 5" throws NumberFormatException.
     */
    public long getAuthValue() {
        if (TextUtils.isEmpty(auth_value)) {
            return 0;
        }
        return Long.parseLong(auth_value);
    }

    public String getAuth_type() {
        return auth_type;
    }

    public String getAuth_value() {
        return auth_value;
    }

    public String getId() {
        return id;
    }

    public void setAuth_type(String auth_type) {
        this.auth_type = auth_type;
    }

    public void setAuth_value(String auth_value) {
        this.auth_value = auth_value;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "id:" + id + " auth_type:" + auth_type + " auth_value:" + auth_value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The strings are written as id, auth_type, auth_value, and the Parcel constructor reads
        // them back in that same order.
        dest.writeString(this.id);
        dest.writeString(this.auth_type);
        dest.writeString(this.auth_value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Protected, so instances from a parcel normally come through CREATOR.
     */
    protected VipBean(Parcel in) {
        this.id = in.readString();
        this.auth_type = in.readString();
        this.auth_value = in.readString();
    }

    public static final Creator<VipBean> CREATOR = new Creator<VipBean>() {
        @Override
        public VipBean createFromParcel(Parcel source) {
            return new VipBean(source);
        }

        @Override
        public VipBean[] newArray(int size) {
            return new VipBean[size];
        }
    };
}
