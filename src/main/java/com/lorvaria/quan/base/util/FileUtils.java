/*
 * Helpers that prepare, measure and delete files on local storage. createDirWithNoMedia makes a
 * folder and places an empty .nomedia marker in it. getSize walks a tree recursively, with an
 * optional filter. deleteDirectory removes a tree depth-first by calling deleteFile for each plain
 * file and itself for each subdirectory.
 */
package com.lorvaria.quan.base.util;

import java.io.File;
import java.io.FilenameFilter;

public class FileUtils {

	/**
	 * 创建一个文件夹，并且在里面生成.nomedia，这样子不会让该文件夹下的资源扫描到媒体库里面区了。
	 * 
	 * @param path
	 *            需要创建的文件夹的路径
	 */
	public static void createDirWithNoMedia(String path) {
		// dir
		File ddir = new File(path);
		if (!ddir.exists()) {
			ddir.mkdirs();
		}

		// create .nomedia
		File nomediaFile = new File(path, ".nomedia");
		// If mkdirs failed above, creating the marker fails too, and the exception is only
		// printed.
		if (!nomediaFile.exists()) {
			try {
				nomediaFile.createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 递归计算文件或目录的大小
	 * 
	 * @param file
	 *            需要计算的文件或目录
	 * @return 大小为字节数
	 */
	public static long getSize(File file,FilenameFilter filter) {
		long size = 0l;
		if (file == null || !file.exists()) {
			return size;
		}
		// A plain file passed in directly is counted even if the filter would reject it, because
		// the filter only applies to the children listed below.
		if (!file.isDirectory()) {
			return file.length();
		}
		File[] files = file.listFiles(filter);
		if (null != files)
			for (File f : files) {
				// The same filter is passed down, so it decides which entries are counted at every
				// depth.
				size += getSize(f, filter);
			}
		return size;
	}
	public static long getSize(File file){
		return getSize(file,null);
	}

	/**
	 * 删除指定目录下的所有文件。
	 * 
	 * @param cacheFolderPath
	 *            目录的绝对路径
	 * @return 是否删除成功
	 */
	public static boolean deleteDirectory(String cacheFolderPath) {
		boolean flag = false;
		// 如果路径不以文件分隔符结尾，自动添加文件分隔符
		if (!cacheFolderPath.endsWith(File.separator)) {
			cacheFolderPath = cacheFolderPath + File.separator;
		}
		File dirFile = new File(cacheFolderPath);
		// 如果dir对应的文件不存在，或者不是一个目录，则退出
		if (!dirFile.exists() || !dirFile.isDirectory()) {
			return false;
		}
		// The loop stops at the first entry that cannot be deleted. Entries already removed stay
		// deleted, and the directory itself is kept.
		flag = true;
		File[] files = dirFile.listFiles();
		// 删除文件夹下的所有文件(包括子目录)
		for (int i = 0; i < files.length; i++) {
			if (files[i].isFile()) {
				// 删除子文件
				flag = deleteFile(files[i].getAbsolutePath());
				if (!flag)
					break;
			} else {
				// 删除子目录
				flag = deleteDirectory(files[i].getAbsolutePath());
				if (!flag)
					break;
			}
		}
		if (!flag)
			return false;
		// 删除当前目录
		if (dirFile.delete()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 删除单个文件
	 * 
	 * @param filePath
	 *            被删除文件的绝对路径
	 * @return 是否删除成功
	 */
	public static boolean deleteFile(String filePath) {

		// A null, empty or blank path returns false, the same result as a missing file.
		if (filePath == null || "".equals(filePath.trim())) {
			return false;
		}
		File file = new File(filePath);
		if (file.exists()) {
			return file.delete();
		}
		return false;
	}
}
