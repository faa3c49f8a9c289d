package com.zalvolin.operation.download.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Download implements Parcelable{
  private long totalFileSize;
  private long currentFileSize;
  private int progress;

  public Download() {
  }

  public long getCurrentFileSize() {
    return currentFileSize;
  }

  public int getProgress() {
    return progress;
  }

  public long getTotalFileSize() {
    return totalFileSize;
  }

  public void setCurrentFileSize(long currentFileSize) {
    this.currentFileSize = currentFileSize;
  }

  public void setProgress(int progress) {
    this.progress = progress;
  }

  public void setTotalFileSize(long totalFileSize) {
    this.totalFileSize = totalFileSize;
  }

  protected Download(Parcel in) {
    progress = in.readInt();
    currentFileSize = in.readLong();
    totalFileSize = in.readLong();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(progress);
    dest.writeLong(currentFileSize);
    dest.writeLong(totalFileSize);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<Download> CREATOR = new Parcelable.Creator<Download>() {
    @Override
    public Download createFromParcel(Parcel in) {
      return new Download(in);
    }

    @Override
    public Download[] newArray(int size) {
      return new Download[size];
    }
  };
}
