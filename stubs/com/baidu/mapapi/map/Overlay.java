// Stand-in for the Baidu Map SDK's Overlay, the base of what BaiduMap.addOverlay returns. Markers
// are the only overlays this stand-in has.
package com.baidu.mapapi.map;

public abstract class Overlay {

    Overlay() {
    }
}
