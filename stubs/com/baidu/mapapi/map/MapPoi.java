// Stand-in for the Baidu Map SDK's MapPoi, a point of interest on the map's tiles. This stand-in
// draws no tiles, so it never reports one; the type exists for OnMapClickListener.
package com.baidu.mapapi.map;

public final class MapPoi {

    private MapPoi() {
    }
}
