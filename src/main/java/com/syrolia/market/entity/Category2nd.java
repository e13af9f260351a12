/*
 * Second-level category that can travel in an Android Parcel. writeToParcel and CREATOR together
 * carry className and classCode. iconUrl does not take part in parceling, so a copy rebuilt from a
 * Parcel has a null iconUrl.
 */
package com.syrolia.market.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Category2nd implements Parcelable{

    String className;
    String classCode;
    private String iconUrl;

    public String getClassCode() {
        return classCode;
    }

    public String getClassName() {
        return className;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }


    /**
     * Returns 0 because the object holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in createFromParcel: className first, then
        // classCode. Swapping either side would exchange the two values.
        dest.writeString(className);
        dest.writeString(classCode);
    }

    /**
     * Android finds this static field by name when it unparcels the type, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<Category2nd> CREATOR = new Creator() {
        @Override
        public Category2nd createFromParcel(Parcel source) {
            Category2nd c = new Category2nd();
            c.className = source.readString();
            c.classCode = source.readString();
            return c;
        }

        @Override
        public Category2nd[] newArray(int size) {
            return new Category2nd[size];
        }
    };
}
