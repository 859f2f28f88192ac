// Stand-in for the Qupai SDK's NameValue (com.duanqu.qupai.upload): a header or form parameter of
// a request, parcelable so that it travels in the request's Intent.
package com.duanqu.qupai.upload;

import android.os.Parcel;
import android.os.Parcelable;

public class NameValue implements Parcelable {

    private final String name;
    private final String value;

    public NameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeString(value);
    }

    public static final Creator<NameValue> CREATOR = new Creator<NameValue>() {
        @Override
        public NameValue createFromParcel(Parcel parcel) {
            return new NameValue(parcel.readString(), parcel.readString());
        }

        @Override
        public NameValue[] newArray(int size) {
            return new NameValue[size];
        }
    };
}
