/*
 * Wraps a DownloadManager to look up the status of one download by its id. The query cursor is
 * closed on every path, including an exception.
 */
package com.lanridor.dcej.utils;

import android.app.DownloadManager;
import android.database.Cursor;

/**
 * DownloadManager 查询
 */
public class DownloadManagerPro {
	private DownloadManager downloadManager;

	public DownloadManagerPro(DownloadManager downloadManager) {
		this.downloadManager = downloadManager;
	}

	/**
	 * 获取下载状态
	 *
	 * @param downloadId
	 * @return one of DownloadManager.STATUS_*, or -1 when the download is unknown
	 */
	public int getStatusById(long downloadId) {
		DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
		Cursor c = null;
		try {
			c = downloadManager.query(query);
			// moveToFirst is false when no row has this id, for example after the download was
			// removed, so the method returns -1.
			if (c != null && c.moveToFirst()) {
				return c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return -1;
	}
}
