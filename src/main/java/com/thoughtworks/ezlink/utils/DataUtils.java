package com.thoughtworks.ezlink.utils;

import android.os.Parcel;

/**
 * deepCopy calls object.getClass() when reading back, so a null argument throws
 * NullPointerException.
 */
public abstract class DataUtils {
    /**
     * Creates a deep copy of an object by writing it to a Parcel and reading it back.
     * The object must be a type that Parcel.writeValue supports.
     */
    public static Object deepCopy(Object object) {
        // Get parcel object which will be used as a "memory copier", so it can store deep copy of a given object
        Parcel parcel = Parcel.obtain();

        // Use parcel to write object to prepared parcel object
        parcel.writeValue(object);

        // Sets the current dataPosition() inside this parcel to the given location.
        parcel.setDataPosition(0);

        // Reading data from `parcel` to `copied` object
        Object deepCopiedObject = parcel.readValue(object.getClass().getClassLoader());
        // Returns the parcel to the shared pool. It must not be used after this line.
        parcel.recycle();

        return deepCopiedObject;
    }
}
