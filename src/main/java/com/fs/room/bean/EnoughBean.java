/*
 * Carries a list of strings through a Parcel: writeToParcel writes the list, and the Parcel
 * constructor, which CREATOR calls, reads it back in the same order.
 */
package com.fs.room.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class EnoughBean implements Parcelable {
  ArrayList<String> list = new ArrayList<>();
  public ArrayList<String> getList() {
    return list;
  }

  public void setList(ArrayList<String> list) {
    this.list = list;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel dest, int flags) {
    dest.writeList(this.list);
  }

  public EnoughBean() {
  }

  public EnoughBean(Parcel in) {
    this.list = new ArrayList<>();
    // readList adds to the fresh list just built; the String class loader is enough because the
    // elements are strings.
    in.readList(this.list, String.class.getClassLoader());
  }

  public static final Parcelable.Creator<EnoughBean> CREATOR =
      new Parcelable.Creator<EnoughBean>() {
        public EnoughBean createFromParcel(Parcel source) {
          return new EnoughBean(source);
        }

        public EnoughBean[] newArray(int size) {
          return new EnoughBean[size];
        }
      };
}
