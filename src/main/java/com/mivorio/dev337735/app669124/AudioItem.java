/*
 * A Parcelable with no fields: writeToParcel writes nothing, and CREATOR returns a new instance
 * without reading the parcel, so a parcel round trip keeps only the type.
 */
package com.mivorio.dev337735.app669124;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
    public static final Creator<AudioItem> CREATOR = new Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new AudioItem();
        }

        @Override
        public final Object[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    private AudioItem() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
    }
}
