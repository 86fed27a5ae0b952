package com.weltetia.app.reader.data.entity.login;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A school of the campus sign-up list; handed between the sign-up screens as a parcel.
 */
public class SchoolBean implements Parcelable {

    private String id;
    private String name;
    private boolean needVerify;

    public SchoolBean() {
    }

    protected SchoolBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        needVerify = in.readByte() != 0;
    }

    public static final Creator<SchoolBean> CREATOR = new Creator<SchoolBean>() {
        @Override
        public SchoolBean createFromParcel(Parcel in) {
            return new SchoolBean(in);
        }

        @Override
        public SchoolBean[] newArray(int size) {
            return new SchoolBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeByte((byte) (needVerify ? 1 : 0));
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean getNeedVerify() {
        return needVerify;
    }

}
