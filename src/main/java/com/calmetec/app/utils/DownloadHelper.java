package com.calmetec.app.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

/**
 * Downloads through the platform's DownloadManager, and lists this app's downloads with their
 * progress.
 */
public class DownloadHelper {

    /**
     * Queues url for download into the public Download folder under name, which is also the
     * notification's title.
     */
    public static void startDownload(Context context, String url, String name) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(name);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }

    /**
     * The app's downloads that are pending, running, paused or finished (DownloadManager shows an
     * app only its own), each with its title and percent done.
     */
    public static List<DownloadTaskInfo> getCurrentDownloadTasks(Context context) {
        List<DownloadTaskInfo> tasks = new ArrayList<>();
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterByStatus(DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING
                | DownloadManager.STATUS_PAUSED | DownloadManager.STATUS_SUCCESSFUL);
        Cursor cursor = manager.query(query);
        if (cursor == null) {
            return tasks;
        }
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TITLE));
                long soFar = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                long total = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                // The total is -1 until the server has sent the size.
                int progress = total > 0 ? (int) (soFar * 100 / total) : 0;
                tasks.add(new DownloadTaskInfo(name, progress));
            }
        } finally {
            cursor.close();
        }
        return tasks;
    }

    /**
     * One download: its title and percent done (0 to 100).
     */
    public static class DownloadTaskInfo {

        private String name;
        private int progress;

        public DownloadTaskInfo(String name, int progress) {
            this.name = name;
            this.progress = progress;
        }

        public String getName() {
            return name;
        }

        public int getProgress() {
            return progress;
        }
    }
}
