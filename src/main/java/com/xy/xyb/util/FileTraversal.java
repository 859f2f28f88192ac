/*
 * Carries a directory name and its list of file names across a Parcel, so it can be passed between
 * Android components.
 */
package com.xy.xyb.util;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ParcelCreator")
public class FileTraversal implements Parcelable {
	String directory; 
	List<String> files = new ArrayList<String>();
	
	public static final Parcelable.Creator<FileTraversal> CREATOR = new Creator<FileTraversal>() {

		@Override
		public FileTraversal createFromParcel(Parcel source) {
			FileTraversal obj = new FileTraversal();
			obj.directory = source.readString();
			obj.files = source.readArrayList(FileTraversal.class.getClassLoader());
			return obj;
		}

		@Override
		public FileTraversal[] newArray(int size) {
			return null;
		}  

	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order must match createFromParcel, which reads the directory string first and then
		// the list.
		dest.writeString(directory);
		dest.writeList(files);
	}

}
