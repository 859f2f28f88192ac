/*
 * Describes one file for a multipart upload: its path, the form field name, and a suffix that
 * defaults to jpg. getFile builds a File from the path on first use and caches it. XYOKHttpClient
 * uses that File for the content length, the streamed bytes and the part's file name, and uses
 * getFormName as the part name.
 */
package com.xy.net;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;

public class UploadFile {

	// 上传的文件的byte数组
	private byte[] data;
	// 上传的文件的io流
	private InputStream inputStream;
	// 上传的文件的完整路径
	private String filePath;
	// 后台的key值
	private String formName;
	// 文件后缀名
	private String suffix = "jpg";
	// 创建file对象
	private File file;

	public UploadFile(String filePath, String formName, String suffix) {
		this.filePath = filePath;
		this.formName = formName;
		// A null suffix keeps the default "jpg".
		if (suffix != null)
			this.suffix = suffix;
	}

	public File getFile() {
		// The first call creates the File and later calls return the same instance; a null
		// filePath makes the File constructor throw.
		if (file == null)
			file = new File(filePath);
		return file;
	}

	public String getFormName() {
		return formName;
	}

	@Override
	public String toString() {
		return "UploadFile [data=" + Arrays.toString(data)
				+ ", inputStream=" + inputStream + ", filePath=" + filePath
				+ ", formName=" + formName + ", mSuffix=" + suffix + "]";
	}

}
