/*
 * Holds shared string constants: the keys that screens use to pass values to each other through
 * Intent extras, and the name of the app-wide SharedPreferences file. Each constant's value is the
 * actual string written into or read from the extras, so the sender and the receiver must use the
 * same constant for a value to arrive.
 */
package com.zz.app.arvinlib.base;

public class Constants {
    //参数KEY
    public static final String intent_param_object = "intent_param_object";
    public static final String intent_login_object = "intent_param_object";
    public static final String intent_relogin_object = "intent_relogin_object";
    //参数KEY
    public static final String intent_title_text = "intent_title_text";
    //参数KEY
    public static final String intent_device_macid = "intent_device_macid";
    //参数KEY
    public static final String intent_device_comid = "intent_device_comid";
    //参数KEY
    public static final String intent_device_num = "intent_device_num";
    //参数KEY
    public static final String intent_datatype_id = "intent_datatype_id";
    //通道数量KEY
    public static final String intent_device_ChannelNUm = "intent_device_ChannelNUm";
    /**
     * The camera, channel, passageway, RTSP path and detail-index keys each equal their own field
     * name, so none of them collides with another key.
     */
    public static final String intent_camera_name = "intent_camera_name";
    public static final String intent_channel_name = "intent_channel_name";
    public static final String intent_passageway_name = "intent_passageway_name";
    public static final String intent_camera_id = "intent_camera_id";
    public static final String intent_rtsp_path = "intent_rtsp_path";
    public static final String intent_detail_index = "intent_detail_index";
    //公用SP文件名
    public static final String sp_share_app = "app_rcxf_sp";

    //web地址
    public static final String intent_web_url_path = "intent_web_url_path";

    /**
     * The three version-update keys are distinct strings, so all three values can travel together
     * in one Intent.
     */
    public static final String version_update_version = "version_update_version";
    public static final String version_update_content = "version_update_content";
    public static final String version_update_path = "version_update_path";

}
