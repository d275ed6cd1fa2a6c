// Stand-in for RecorderManager's RecordVideoResultInfo: the recorded file and its length.
package com.mingyuechunqiu.recordermanager.data.bean;

public class RecordVideoResultInfo {

    private final String filePath;
    private final int duration;

    public RecordVideoResultInfo(String filePath, int duration) {
        this.filePath = filePath;
        this.duration = duration;
    }

    public String getFilePath() {
        return filePath;
    }

    /** Milliseconds, 0 when the file does not say. */
    public int getDuration() {
        return duration;
    }
}
