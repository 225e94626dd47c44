/*
 * Parcelable holder for one menu entry: a menu id, a menu name and a GnbType. It can be filled
 * through the public no-arg constructor and setters, or through the Builder, whose build() passes
 * its three collected values through the same setters. As a Parcel it round-trips only if
 * writeToParcel and the private Parcel constructor handle the same three values in the same order.
 */
package com.bravarix.hcnvod.model.gnb;

import android.os.Parcel;
import android.os.Parcelable;

public class GnbModel implements Parcelable {
    private String menuId;
    private String menuNm;
    private GnbType gnbType;

    public GnbModel() {
    }

    private GnbModel(Builder builder) {
        setMenuId(builder.menuId);
        setMenuNm(builder.menuNm);
        setGnbType(builder.gnbType);
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getMenuNm() {
        return menuNm;
    }

    public void setMenuNm(String menuNm) {
        this.menuNm = menuNm;
    }

    public GnbType getGnbType() {
        return gnbType;
    }

    public void setGnbType(GnbType gnbType) {
        this.gnbType = gnbType;
    }

    /**
     * Parcelable
     */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.menuId);
        dest.writeString(this.menuNm);
        // The enum is stored by ordinal, with -1 standing for null, so the parceled int depends on
        // GnbType's declaration order; for example DRAMA writes 2, and reordering the enum would
        // make an existing parcel read back as a different type.
        dest.writeInt(this.gnbType == null ? -1 : this.gnbType.ordinal());
    }

    private GnbModel(Parcel in) {
        this.menuId = in.readString();
        this.menuNm = in.readString();
        // Reads in the order writeToParcel wrote: two strings, then the ordinal int, mapping -1
        // back to null.
        int tmpGnbType = in.readInt();
        this.gnbType = tmpGnbType == -1 ? null : GnbType.values()[tmpGnbType];
    }

    public static final Parcelable.Creator<GnbModel> CREATOR = new Parcelable.Creator<GnbModel>() {
        @Override
        public GnbModel createFromParcel(Parcel source) {
            return new GnbModel(source);
        }

        @Override
        public GnbModel[] newArray(int size) {
            return new GnbModel[size];
        }
    };

    /**
     * Builder
     */

    public static final class Builder {
        private String menuId;
        private String menuNm;
        private GnbType gnbType;

        public Builder setMenuId(String val) {
            menuId = val;
            return this;
        }

        public Builder setMenuNm(String val) {
            menuNm = val;
            return this;
        }

        public Builder setGnbType(GnbType val) {
            gnbType = val;
            return this;
        }

        public GnbModel build() {
            return new GnbModel(this);
        }
    }
}
