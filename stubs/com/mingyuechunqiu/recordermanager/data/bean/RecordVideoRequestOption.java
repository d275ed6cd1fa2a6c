// Stand-in for RecorderManager's RecordVideoRequestOption: how long a recording may last.
package com.mingyuechunqiu.recordermanager.data.bean;

public class RecordVideoRequestOption {

    private int maxDuration;

    /** Seconds; 0 sets no limit. */
    public int getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }
}
