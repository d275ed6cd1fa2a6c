/*
 * Holds the app's shared string constants: a base server address, relative request paths that
 * begin with a slash, two event identifiers, several lookup keys and two fixed values. Every
 * member is public static final, so each value is fixed when the class loads and is read through
 * the class name without creating an instance.
 */
package com.calmetec.app.data;

public class FinalData {
    /**
     * Scheme, host and port with no trailing slash; each path below begins with a slash, so
     * joining HOST directly in front of a path such as getCode gives exactly one separator between
     * them.
     */
    public static final String HOST = "https://server.example:8084";
    ////////////////////////////////////////////////////////////分割线/////////////////////////////////////////////////////////////


    public static final String appLogin = "/sms/login";

    public static final String getCode = "/api/sms/code"; //获取验证码
    public static final String getAnnouncementDetail = "/api/announcement/getAnnouncementDetail"; //公告详情
    public static final String getAnnouncements = "/api/announcement/getSelfAnnouncements"; //公告列表

    public static final String closeWarningMessage = "/api/warningMessage/closeWarningMessage"; //根据id关闭预警消息
    public static final String uploadImageFile = "/api/imageFile/uploadImageFile"; //上传图片
    public static final String closeWarningMessageByType = "/api/warningMessage/closeWarningMessageByType"; //根据类型关闭预警消息

    /**
     * Unlike the entries above, this value and the next are plain identifiers rather than request
     * paths, and neither begins with a slash.
     */
    public static final String b_loginout_msg = "b_loginout_msg";//退出登录
    public static final String event_permission = "com.calmetec.app.permission.EVENT";//页面事件广播权限
    ////////////////////////////////////////////////////////////分割线/////////////////////////////////////////////////////////////


    public static final String sp_app_ab = "sp_app_ab";  //ab面
    public static final String sp_login_data = "sp_login_data";  //登录数据
    public static final String intent_data_page = "intent_data_page";  //页面
    public static final String intent_role_num = "intent_role_num";  //身份
    /**
     * This is a complete address with its own scheme and host, so unlike the relative paths it is
     * not meant to be joined to HOST.
     */
    public static final String agreementURL = "https://agreement.example/";    // 协议地址

    public static final String currentUser = "/api/emp/currentUser"; //获取用户信息
    public static final String getMessageList = "/api/warningMessage/getMessageList"; //消息列表
    public static final String getGunAndUserDetail = "/api/loseGunRecord/getGunAndUserDetail"; //枪和用户详情
    public static final String getSubTask = "/api/taskPathUser/getSubTask"; //获取子任务
    public static final String getAppStatistic = "/api/statistics/getAppStatistic"; //统计数据
    public static final String getAppMonitorData = "/api/statistics/getAppMonitorData"; //监控数据

    ////////////////////////////////////////////////////////////分割线/////////////////////////////////////////////////////////////
    public static final String getStatistic = "/api/statistics/getStatistic"; //统计数据

    public static final String APP_ID="YOUR_WECHAT_APP_ID";

}
