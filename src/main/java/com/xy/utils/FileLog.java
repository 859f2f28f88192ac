/*
 * Appends lines to one log file per day, named by the current yyyy-MM-dd date plus .log, inside
 * the directory given to setLogDirectory, which should be called first. Each write opens the file
 * in append mode and closes it again. I/O errors are printed and dropped.
 */
package com.xy.utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileLog {
	
	private static String logDirectory;
	private static final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd",  Locale.getDefault());
	
	public static final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",  
            Locale.getDefault());
	
	public static void setLogDirectory(String path) {
		logDirectory = path;
	}
	
	public static void writeTimestampedLog(String logMessage) {
		writeLogFile(false, logMessage);
	}
	
	public static void writeLogFile(boolean flush, String log) {
		
		String fileName = String.format("%s.log", dayFormat.format( new Date()));
		FileWriter fw = null;
		
		try {
			File f = new File(logDirectory, fileName);			
			if (!f.exists()) {				
				f.createNewFile();
			}
			
			//append mode
			fw = new FileWriter(f, true);
			
			// When flush is true the text is written as given; otherwise it gets a bracketed
			// timestamp prefix, so writeTimestampedLog yields lines like [yyyy-MM-dd
			// HH:mm:ss]message.
			if (flush) {
				fw.write(log + "\r\n");				
			} else {
				String timestamp = timestampFormat.format(new Date());
				fw.write(String.format("[%s]%s\r\n", timestamp, log));
			}
			
		} catch (IOException e) {		
			e.printStackTrace();
		} finally {
			if (fw != null) {
				try {
					fw.flush();
					fw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}			
			}
		}			
	}	
}
