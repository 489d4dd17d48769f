/*
 * Mutable record of title, tracking and measure strings, a long date, an int id, an image path and
 * type, and an icon int, which Android can pass between components as a Parcelable. The Parcel
 * constructor and writeToParcel must list the fields in the same order and with matching types,
 * because a Parcel stores no field names. CREATOR is the entry point Android calls to rebuild
 * instances.
 */
package com.ixrevel.sobertime.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class Addiction implements Parcelable {

    String title;
    String tracking;
    String measure;
    long date;
    int id;
    String imgpath;
    int imgtype;

    public String getTitle() {
        return title;
    }

    public String getTracking() {
        return tracking;
    }

    public String getMeasure() {
        return measure;
    }

    public long getDate() {
        return date;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTracking(String tracking) {
        this.tracking = tracking;
    }

    public void setMeasure(String measure) {
        this.measure = measure;
    }

    public void setDate(long date) {
        this.date = date;
    }


    /**
     * Leaves every field at its Java default, meaning null strings and zero numbers, until the
     * setters fill it.
     */
    public Addiction() {
    }


    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public String getImgpath() {
        return imgpath;
    }

    public int getImgtype() {
        return imgtype;
    }

    public void setImgtype(int imgtype) {
        this.imgtype = imgtype;
    }


    int icon;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them, with icon last. A new field
     * must be appended at the same position in both methods, or every later field is read from the
     * wrong place.
     */
    protected Addiction(Parcel in) {
        title = in.readString();
        tracking = in.readString();
        measure = in.readString();
        date = in.readLong();
        id = in.readInt();
        imgpath = in.readString();
        imgtype = in.readInt();
        icon=in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(tracking);
        dest.writeString(measure);
        dest.writeLong(date);
        dest.writeInt(id);
        dest.writeString(imgpath);
        dest.writeInt(imgtype);
        dest.writeInt(icon);
    }

    @Override
    public int describeContents() {
        // Returns zero because no field is a file descriptor.
        return 0;
    }

    public static final Creator<Addiction> CREATOR = new Creator<Addiction>() {
        @Override
        public Addiction createFromParcel(Parcel in) {
            return new Addiction(in);
        }

        @Override
        public Addiction[] newArray(int size) {
            return new Addiction[size];
        }
    };
}
