/*
 * Sends app log messages to Logcat and, for warnings and errors, also to a text file named for the
 * current day on external storage. All five level methods write to Logcat only when debugMode is
 * set, while logWarn and logError call writeLogFile whatever debugMode is. writeLogFile picks a
 * subdirectory from the build's application id and stores it in the shared static logSubDir. It
 * then appends one timestamped line and calls deleteOldLogs, which reads that same logSubDir, so
 * pruning has to run after the subdirectory is chosen.
 */
package app.core;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import cn.bkw_futures.BuildConfig;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * 记录app运行期间，发生的预期之外的一系列事件 进行记录
 */
public class AppLogger {
	@SuppressLint("SdCardPath")
	private static String baseDir = "/sdcard";
	/**
	 * Set on each writeLogFile call and read by deleteOldLogs; it stays null until the first
	 * warning or error is logged.
	 */
	private static String logSubDir;

	/**
	 * 日志文件的后缀名
	 */
	private static String fileSuffix = ".txt";
	/**
	 * 日志中，每一行信息的时间格式
	 */
	@SuppressLint("SimpleDateFormat")
	private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * 日志文件的命名的时间格式
	 */
	@SuppressLint("SimpleDateFormat")
	private static  SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

	/**
	 * Gates every Logcat call and is off by default, so nothing reaches Logcat unless something
	 * sets it to true; warnings and errors still go to file either way.
	 */
	public static boolean debugMode = false;
	/**
	 * Multiplied by 3 in deleteOldLogs, so 15 .txt files are kept, not 5.
	 */
	private static int maxLogFiles = 5;

	public static void logVerbose(String tag, String msg) {
		if (debugMode)
			Log.v(tag, TextUtils.isEmpty(msg) ? "msg is null" : msg);
	}

	public static void logDebug(String tag, String msg) {
		if (debugMode)
			Log.d(tag, TextUtils.isEmpty(msg) ? "msg is null" : msg);
	}

	public static void logInfo(String tag, String msg) {
		if (debugMode)
			Log.i(tag, TextUtils.isEmpty(msg) ? "msg is null" : msg);
	}

	public static void logWarn(String tag, String msg) {
		if (debugMode) {
			// An empty or null message is replaced only inside this branch; with debugMode off,
			// msg goes to writeLogFile as it was passed.
			msg = TextUtils.isEmpty(msg) ? "msg is null" : msg;
			Log.w(tag, msg);

		}
		writeLogFile("warn的日志",tag,msg);
	}

	public static void logError(String tag, String msg) {
		if (debugMode){
			msg = TextUtils.isEmpty(msg) ? "msg is null" : msg;
			Log.e(tag, msg);

		}
		writeLogFile("error的日志",tag,msg);
	}

	private static void writeLogFile(String logName, String tag, String msg) {
		Date curDate = new Date();
		// The yyyyMMdd form gives one file per calendar day, and because the digits run from year
		// down to day, sorting the names as strings orders the files from oldest to newest.
		String date = dateFormat.format(curDate);
		String timeAndMsg = dateTimeFormat.format(curDate) + " "+logName+" " + tag + " " + msg;

		// Each listed application id maps to its own subdirectory under baseDir, and any id not
		// listed falls to the default case.
		switch (BuildConfig.APPLICATION_ID) {
			case "com.prisavan_fire":
				logSubDir = "/firelog/";
				break;
			case "com.prisavan_junioraccountant":
				logSubDir = "/junioraccountantlog/";
				break;
			case "com.prisavan_registaccountant":
				logSubDir = "/registaccountantlog/";
				break;
			case "com.prisavan_abuilding":
				logSubDir = "/abuildinglog/";
				break;
			case "com.prisavan_abuildingtfw":
				logSubDir = "/abuildingtfw/";
				break;
			case "com.cqwgquestionbank_firetfw":
				logSubDir = "/firetfw/";
				break;
			case "com.prisavan_registaccountanttfw":
				logSubDir = "/registaccountanttfw/";
				break;
			case "com.prisavan_erjian":
				logSubDir = "/erjianlog/";
				break;
			case "com.prisavan_teacher":
				logSubDir = "/teacherlog/";
				break;
			case "com.prisavan_institute":
				logSubDir = "/institutelog/";
				break;
			case "com.prisavan_meconomist":
				logSubDir = "/meconomistlog/";
				break;
			case "com.prisavan_maccounting":
				logSubDir = "/maccountinglog/";
				break;
			case "com.prisavan_bank":
				logSubDir = "/banklog/";
				break;
			case "com.prisavan_futures":
				logSubDir = "/futureslog/";
				break;
			case "com.prisavan_bankrecruit":
				logSubDir = "/bankrecruitlog/";
				break;
			case "bcom.prisavan_health":
				logSubDir = "/healthlog/";
				break;
			case "cn.manufacturing_cost":
				logSubDir = "/costlog/";
				break;
			case "bkw_fire_control":
				logSubDir = "/controllog/";
				break;
			case "com.bkquestionbank_abuilding":
				logSubDir = "/bktkabuilding/";
				break;
			case "cn.bkw_cpa":
				logSubDir = "/bktkcpa/";
				break;
			case "cn.bkw_fire_control":
				logSubDir = "/bkcontrol/";
				break;
			case "com.prisavan_security":
				logSubDir = "/securitylog/";
				break;
			default:
				logSubDir = "/ytklog/";
				break;
		}


		String logPath = baseDir + logSubDir;
		File dir = new File(logPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File logFile = new File(logPath, date + fileSuffix);
		// Opened in append mode and closed after each line, even when writing fails, so every line
		// reaches the file at once; an IOException is only printed.
		try (FileWriter fw = new FileWriter(logFile, true);
			 BufferedWriter writer = new BufferedWriter(fw)) {
			writer.write(timeAndMsg);
			writer.newLine();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Pruning runs after every written line, not once per day.
		deleteOldLogs();
	}

	/**
	 * 按文件名排序，只保留最新的15个日志文件
	 */
	private static void deleteOldLogs() {
		// Built from Environment.getExternalStorageDirectory() rather than baseDir, joined with
		// the logSubDir that writeLogFile has just set.
		File dir = new File(Environment.getExternalStorageDirectory() + logSubDir);
		if (dir.isDirectory()) {
			File[] files = dir.listFiles();
			ArrayList<String> fileNames = new ArrayList<String>();
			if (files != null && files.length > 0) {

				for (int i = 0; i < files.length; i++) {
					File file = files[i];
					String fileName = file.getName();
					// Only names ending in the .txt suffix are collected, so other files in the
					// folder are neither counted toward the limit nor deleted.
					if (!(fileName == null || fileName.length() <= 0) && fileName.endsWith(fileSuffix)) {
						fileNames.add(fileName);
					}
				}
			}
			if (fileNames.size() > 0) {
				Collections.sort(fileNames);
				// Deletes from the front of the sorted list, the oldest names. With 17 files, 17 -
				// 5 * 3 = 2, so indices 0 and 1 are removed and 15 remain; with 15 or fewer the
				// loop body never runs.
				for (int j = 0; j < fileNames.size() - maxLogFiles * 3; j++) {
					String filename = fileNames.get(j);
					File logFile = new File(dir, filename);
					logFile.delete();
				}
			}
		}
	}
}
