package com.calmetec.app.map;

import java.io.Serializable;

/**
 * What a map marker stands for, kept in the marker's extra bundle under "info": the marker type
 * (1 car, 2 person, 3 gun) and the item's JSON text.
 */
public class MarkerInfoUtil implements Serializable {

    private static final long serialVersionUID = 1L;

    private int markerType;
    private String jsonData;

    public MarkerInfoUtil(int markerType, String jsonData) {
        this.markerType = markerType;
        this.jsonData = jsonData;
    }

    public int getMarkerType() {
        return markerType;
    }

    public String getJsonData() {
        return jsonData;
    }
}
