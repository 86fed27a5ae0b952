package com.weltetia.app.reader.data.entity.bookstore;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One bookstore channel (tab); fix channels can't be moved or removed by the user.
 */
public class BSChannelInfoEntity implements Parcelable, Serializable {

    private int cid;
    private String name;
    private String backgroundColor;
    private String titleColor;
    private boolean fix;

    public BSChannelInfoEntity() {
    }

    protected BSChannelInfoEntity(Parcel in) {
        cid = in.readInt();
        name = in.readString();
        backgroundColor = in.readString();
        titleColor = in.readString();
        fix = in.readByte() != 0;
    }

    public static final Creator<BSChannelInfoEntity> CREATOR = new Creator<BSChannelInfoEntity>() {
        @Override
        public BSChannelInfoEntity createFromParcel(Parcel in) {
            return new BSChannelInfoEntity(in);
        }

        @Override
        public BSChannelInfoEntity[] newArray(int size) {
            return new BSChannelInfoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cid);
        dest.writeString(name);
        dest.writeString(backgroundColor);
        dest.writeString(titleColor);
        dest.writeByte((byte) (fix ? 1 : 0));
    }

    public int getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public boolean isFix() {
        return fix;
    }
}
