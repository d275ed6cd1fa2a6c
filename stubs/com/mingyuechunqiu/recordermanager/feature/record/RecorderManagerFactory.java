// Stand-in for RecorderManager's RecorderManagerFactory. Recording is handed on to the platform's
// video capture intent (with the duration limit); the parser reads the recorded file back from the
// result's data Uri: a file:// path as it is, a content:// Uri through the MediaStore DATA column.
package com.mingyuechunqiu.recordermanager.feature.record;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import com.mingyuechunqiu.recordermanager.data.bean.RecordVideoRequestOption;
import com.mingyuechunqiu.recordermanager.data.bean.RecordVideoResultInfo;

public final class RecorderManagerFactory {

    /** From the last request; resolves content:// results, whose parse call brings no context. */
    private static Context appContext;

    private RecorderManagerFactory() {
    }

    public static RecordVideoRequest getRecordVideoRequest() {
        return new RecordVideoRequest();
    }

    public static RecordVideoResultParser getRecordVideoResultParser() {
        return new RecordVideoResultParser();
    }

    public static final class RecordVideoRequest {

        private RecordVideoRequest() {
        }

        public void startRecordVideo(Activity activity, int requestCode, RecordVideoRequestOption option) {
            appContext = activity.getApplicationContext();
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            if (option.getMaxDuration() > 0) {
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, option.getMaxDuration());
            }
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static final class RecordVideoResultParser {

        private RecordVideoResultParser() {
        }

        /** Null when the result names no file that can be found. */
        public RecordVideoResultInfo parseRecordVideoResult(Intent data) {
            Uri uri = data == null ? null : data.getData();
            if (uri == null) {
                return null;
            }
            String path = "file".equals(uri.getScheme()) ? uri.getPath() : queryPath(uri);
            return path == null ? null : new RecordVideoResultInfo(path, readDuration(path));
        }

        private static String queryPath(Uri uri) {
            if (appContext == null) {
                return null;
            }
            String[] columns = {MediaStore.MediaColumns.DATA};
            try (Cursor cursor = appContext.getContentResolver().query(uri, columns, null, null, null)) {
                return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
            } catch (RuntimeException e) {
                // The provider has no such column or refuses the query.
                return null;
            }
        }

        private static int readDuration(String path) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                return duration == null ? 0 : Integer.parseInt(duration);
            } catch (RuntimeException e) {
                return 0;
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                    // Nothing is left to free.
                }
            }
        }
    }
}
