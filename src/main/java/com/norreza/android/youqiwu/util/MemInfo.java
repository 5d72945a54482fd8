/*
 * Reports memory figures in KB: available memory from ActivityManager, and total memory parsed
 * from the first line of /proc/meminfo.
 */
package com.norreza.android.youqiwu.util;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class MemInfo {
	public static long getmem_UNUSED(Context mContext) {
		long MEM_UNUSED;
		// 得到ActivityManager
		ActivityManager am = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		// 创建ActivityManager.MemoryInfo对象
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// 取得剩余的内存空间
		MEM_UNUSED = mi.availMem / 1024;
		// availMem is in bytes, so the value returned is whole KB.
		return MEM_UNUSED;
	}

	public static long getmem_TOLAL() {
		long mTotal;
		// /proc/meminfo读出的内核信息进行解释
		String path = "/proc/meminfo";
		String content = null;
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(path), 8);
			String line;
			// Only the first line is read, which in /proc/meminfo is the MemTotal line.
			if ((line = br.readLine()) != null) {
				content = line;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// beginIndex
		int begin = content.indexOf(':');
		// The number lies between the colon and the first k, which starts kB: MemTotal: 3801020 kB
		// yields 3801020, already in KB.
		int end = content.indexOf('k');
		mTotal = Integer.parseInt(content.substring(begin + 1, end).trim());
		return mTotal;
	}
}
