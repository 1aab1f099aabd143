/*
 * Builds output file paths from the current time, formatted to the millisecond as a 17-digit
 * yyyyMMddHHmmssSSS stamp. The mp3 paths sit at the root of external storage behind a "/0" prefix.
 * The image paths and the path with no extension go under the directory returned by
 * CommonUtils.getAppCacheImageDirPath().
 */
package com.selmenix.herowang.audio_helper.util;

import android.os.Environment;

import com.selmenix.herowang.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class FileOperation {
	/**
	 * 生成文件路径返回一路径名
	 */
	public static String getPath(){
		// Two calls within the same millisecond return the same path. getPath2 to getPath4 add
		// distinct suffixes, so for the same instant they never collide with this path or with
		// each other.
		String outputPath = Environment.getExternalStorageDirectory()+"/0"+new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(System.currentTimeMillis())+".mp3";
		return outputPath;
	}
	public static String getPath2(){
		String outputPath = Environment.getExternalStorageDirectory()+"/0"+new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(System.currentTimeMillis())+"21ddd.mp3";
		return outputPath;
	}
	public static String getPath3(){
		String outputPath = Environment.getExternalStorageDirectory()+"/0"+new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(System.currentTimeMillis())+"33ddd.mp3";
		return outputPath;
	}
	public static String getPath4(){
		String outputPath = Environment.getExternalStorageDirectory()+"/0"+new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(System.currentTimeMillis())+"44ddd.mp3";
		return outputPath;
	}
	public static String getPathPng(){
		String outputPath =CommonUtils.getAppCacheImageDirPath()+new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(System.currentTimeMillis())+".jpg";
		return outputPath;
	}
	public static String getGif(){
		String outputPath =CommonUtils.getAppCacheImageDirPath()+new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(System.currentTimeMillis())+".gif";
		return outputPath;
	}
	public static String getRadomPath(){
		// No extension is appended here, unlike getPathPng and getGif.
		String outputPath =CommonUtils.getAppCacheImageDirPath()+new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(System.currentTimeMillis());
		return outputPath;
	}
}
