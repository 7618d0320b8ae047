package com.lanridor.dcej.utils;

import android.content.Context;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * 文件缓存, one file per key under the app's cache directory. A file holds the time it runs out
 * (milliseconds) on its first line and the value after it.
 */
public class ACache {
	private static final String CACHE_DIR = "ACache";
	private File cacheDir;

	private ACache(File cacheDir) {
		this.cacheDir = cacheDir;
		cacheDir.mkdirs();
	}

	public static ACache get(Context context) {
		return new ACache(new File(context.getCacheDir(), CACHE_DIR));
	}

	/**
	 * 保存字符串
	 *
	 * @param key
	 * @param value
	 * @param saveTime 有效时间(秒)
	 */
	public void put(String key, String value, int saveTime) {
		long deadline = System.currentTimeMillis() + saveTime * 1000L;
		Writer out = null;
		try {
			out = new OutputStreamWriter(new FileOutputStream(newFile(key)), "UTF-8");
			out.write(deadline + "\n" + value);
		} catch (Exception e) {
			EJLog.e(e.toString());
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 读取JSONObject
	 *
	 * @param key
	 * @return null when the key is missing, has run out (its file is then deleted) or is not a
	 *         JSON object
	 */
	public JSONObject getAsJSONObject(String key) {
		String value = getAsString(key);
		if (value == null) {
			return null;
		}
		try {
			return new JSONObject(value);
		} catch (Exception e) {
			return null;
		}
	}

	private String getAsString(String key) {
		File file = newFile(key);
		if (!file.exists()) {
			return null;
		}
		BufferedReader in = null;
		boolean expired = false;
		try {
			in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
			long deadline = Long.parseLong(in.readLine());
			if (System.currentTimeMillis() > deadline) {
				expired = true;
				return null;
			}
			StringBuilder sb = new StringBuilder();
			char[] buf = new char[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				sb.append(buf, 0, n);
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
			if (expired) {
				file.delete();
			}
		}
	}

	private File newFile(String key) {
		return new File(cacheDir, key.hashCode() + "");
	}
}
