/*
 * Drives a home dashboard screen. Each time it is built, resumed or shown again, initData resets
 * the local lists of tiles, shortcuts, approval entries and notices to zero-valued defaults, then
 * sends three HTTP requests: message counts, statistics and the first page of announcements. Each
 * reply listener moves to the UI thread, rewrites its shared list and pushes it into the matching
 * adapter when that adapter exists. init wires the views, pull-to-refresh and a scroll handler
 * that fades the top bar in and stops pull-to-refresh once the page has scrolled. The host
 * activity must implement OnTransactionBottomBarListener, which one shortcut uses to switch bottom
 * tabs.
 */
package com.calmetec.app.fragment.sec;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calmetec.app.R;
import com.calmetec.app.activity.ui.HomeScrollView;
import com.calmetec.app.activity.ui.HomeTitleView;
import com.calmetec.app.adapter.HomeAuditAdapter;
import com.calmetec.app.adapter.HomeButtonAdapter;
import com.calmetec.app.adapter.HomeDataAdapter;
import com.calmetec.app.adapter.HomeInfoAdapter;
import com.calmetec.app.adapter.HomeShortAdapter;
import com.calmetec.app.data.FinalData;
import com.calmetec.app.http.HttpManager;
import com.calmetec.app.http.HttpResponseListener;
import com.calmetec.app.pojo.HomeAudit;
import com.calmetec.app.pojo.HomeData;
import com.calmetec.app.pojo.HomeInfo;
import com.calmetec.app.pojo.HomeShort;
import com.zz.app.arvinlib.base.ZZBaseApplication;
import com.zz.app.arvinlib.base.ZZBaseFragment;
import com.zz.app.arvinlib.utils.StatusBarUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeSecFragment extends ZZBaseFragment {

    private HomeScrollView scrollView;
    private View navigationBar;
    private SwipeRefreshLayout swipeRefreshLayout;

    private HomeTitleView dataHtv,shortHtv, infoHtv, auditHtv, buttonHtv;

    /**
     * Declared as BaseAdapter, so each update casts back to the concrete adapter class built in
     * init.
     */
    private BaseAdapter dataAdapter, shortAdapter, infoAdapter, auditAdapter, buttonAdapter;
    /**
     * testData replaces all four lists on every initData, and the reply handlers replace some of
     * them; adapters get the lists current when init runs and afterwards only what is passed
     * through setData.
     */
    private List<HomeShort> shorts;
    private List<HomeData> datas;
    private List<HomeInfo> infos;
    private List<HomeAudit> audits;

    /**
     * Set from the host context in onAttach and cleared in onDetach, so it can be used only while
     * the fragment is attached.
     */
    private OnTransactionBottomBarListener transactionListener;

    /**
     * Handles the message-count reply; both callbacks return early when the fragment has no
     * activity, because runOnUiThread is reached through the activity.
     */
    private HttpResponseListener auditListener = new HttpResponseListener() {
        @Override
        public void onFail(String msg) {
            if (getActivity() == null) return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hidProgressView();
                    ZZBaseApplication.getInstance().showToastMsg(msg);
                }
            });
        }

        @Override
        public void onSuccess(JSONObject obj) {
            if (getActivity() == null) return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        int messageType = 0;
                        int messageCount = 0;
                        // optJSONArray gives null when the key is absent or is not an array;
                        // data.length() then throws, and the catch below swallows it, leaving the
                        // counts unchanged.
                        JSONArray data = obj.optJSONArray("messageItemList");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject jsonObject = data.getJSONObject(i);
                            messageType = jsonObject.optInt("messageType", 0);
                            messageCount = jsonObject.optInt("messageCount", 0);
                            // The three types map to fixed positions of the list built in
                            // testData: type 7 to index 0, type 1 to index 1 and type 8 to index
                            // 2. Other types are ignored, and a later item of the same type
                            // overwrites an earlier one. For example, [{messageType:8,
                            // messageCount:3}] sets only the third entry to 3.
                            if (messageType == 1) {
                                audits.get(1).setMessageMumber(messageCount);
                            } else if (messageType == 7) {
                                audits.get(0).setMessageMumber(messageCount);
                            } else if (messageType == 8) {
                                audits.get(2).setMessageMumber(messageCount);
                            }
                        }
                        // The adapter is null if a reply lands before init has created it; the
                        // counts then stay only in audits.
                        if (auditAdapter != null)
                            ((HomeAuditAdapter) auditAdapter).setData(audits);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };


    /**
     * Handles the statistics reply; any missing field falls back to 0 through optInt, so a partial
     * reply still yields all six tiles.
     */
    private  HttpResponseListener statisticListener=new HttpResponseListener() {
        @Override
        public void onFail(String msg) {
            if (getActivity() == null) return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hidProgressView();
                    ZZBaseApplication.getInstance().showToastMsg(msg);
                }
            });
        }

        @Override
        public void onSuccess(JSONObject obj) {
            if (getActivity() == null) return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        int onlineCarNum = obj.optInt("onlineCarNum", 0);
                        int warningCarNum = obj.optInt("warningCarNum", 0);
                        int borrowGunNum = obj.optInt("borrowGunNum", 0);
                        int unReturnGunNum = obj.optInt("unReturnGunNum", 0);
                        int taskUserNum = obj.optInt("taskUserNum", 0);
                        int absenceUserNum = obj.optInt("absenceUserNum", 0);
                        setHomeData(onlineCarNum, warningCarNum, borrowGunNum, unReturnGunNum, taskUserNum, absenceUserNum);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };


    /**
     * Only this listener touches swipeRefreshLayout, so the pull-to-refresh indicator ends with
     * this request whether or not the other two have finished.
     */
    private HttpResponseListener announcementListener = new HttpResponseListener() {
        @Override
        public void onFail(String msg) {
            if (getActivity() == null) return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                    hidProgressView();
                    ZZBaseApplication.getInstance().showToastMsg(msg);
                }
            });
        }

        @Override
        public void onSuccess(JSONObject obj) {
            if (getActivity() == null) return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The refresh spinner is cleared when the announcement reply or failure arrives.
                    swipeRefreshLayout.setRefreshing(false);
                    try {
                        JSONArray data = obj.optJSONArray("list");
                        // A null or empty array is ignored by setInfoData, and its rethrown JSON
                        // errors are absorbed by the catch here.
                        setInfoData(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException during attach if the host context does not implement
        // OnTransactionBottomBarListener.
        transactionListener = (OnTransactionBottomBarListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        transactionListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_sec, container, false);
        // initData runs before init so the lists exist when init hands them to the new adapters.
        initData();
        init(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Together with onCreateView, the first display runs initData twice, and each run sends
        // all three requests.
        initData();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding sends nothing; only becoming visible again reloads the data and restores dark
        // status-bar text.
        if (!hidden) {
            initData();
            StatusBarUtils.setTextDark(getContext(), true);
        }
    }

    private void initData() {
        // testData runs first, so each reply patches freshly reset lists; until the replies land,
        // the lists hold zeroed defaults.
        testData();
        getMessageNum();
        getStatisticData();
        getAnnouncement();
    }

    private void getMessageNum() {
        HashMap<String, String> map = new HashMap<>();
        HttpManager.getInstance().getPostBodyReq(FinalData.getMessageList, map, auditListener);
    }

    private void getStatisticData() {
        HashMap<String, String> map = new HashMap<>();
        HttpManager.getInstance().getPostReq(FinalData.getAppStatistic, map, statisticListener);
    }

    private void getAnnouncement() {
        Map<String, String> map = new HashMap<>();
        // Asks the server for page 1 with four items.
        map.put("currentNum", "1");
        map.put("pageSize", "4");
        HttpManager.getInstance().getPostBodyReq(FinalData.getAnnouncements, map, announcementListener);
    }

    /**
     * Builds the six statistic tiles, each with a label and hex colour, in the same order as
     * testData, so positions stay stable across a reset and a reply.
     */
    private void setHomeData(int onlineCarNum, int warningCarNum, int borrowGunNum, int unReturnGunNum, int taskUserNum, int absenceUserNum) {
        List<HomeData> tDatas = new ArrayList<>();
        tDatas.add(new HomeData(onlineCarNum, "在线车辆", "#333333"));
        tDatas.add(new HomeData(warningCarNum, "报警车辆", "#E53E36"));
        tDatas.add(new HomeData(borrowGunNum, "已借用枪支", "#8088A6"));
        tDatas.add(new HomeData(unReturnGunNum, "未归还枪支", "#E53E36"));
        tDatas.add(new HomeData(taskUserNum, "执勤人数", "#333333"));
        tDatas.add(new HomeData(absenceUserNum, "缺勤人数", "#ED8E16"));
        datas = tDatas;
        // The adapter is null until init runs; datas still keeps the values.
        if (dataAdapter != null)
            ((HomeDataAdapter) dataAdapter).setData(tDatas);
    }

    private void setInfoData(JSONArray array) {
        // A null or empty array returns early, so infos and the adapter keep the previous notices
        // instead of being cleared.
        if (array == null || array.length() == 0) return;
        List<HomeInfo> tInfos = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            try {
                // A non-object element throws ClassCastException, which the announcement
                // listener's catch absorbs.
                JSONObject data = (JSONObject) array.get(i);
                String id = data.optString("id");
                String title = data.optString("title");
                String content = data.optString("content");
                String createTime = data.optString("createdTime");
                // Defaults to false when readed is absent.
                boolean isRead = data.optBoolean("readed");
                // The constructor takes createTime before content, unlike the read order above.
                tInfos.add(new HomeInfo(id, title, createTime, content, isRead, "APP_105000"));
            } catch (JSONException e) {
                // The exception escapes the loop, so one bad element drops the whole page; infos
                // is not updated, and the caller's catch absorbs the exception.
                throw new RuntimeException(e);
            }
        }
        infos = tInfos;
        if (infoAdapter != null)
            ((HomeInfoAdapter) infoAdapter).setData(tInfos);
    }

    private void init(View view) {
        navigationBar = view.findViewById(R.id.navgationBar);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // A pull runs the whole initData cycle again, resetting the lists and resending all three
        // requests.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        scrollView = view.findViewById(R.id.scrollView);
        scrollView.setOnScrollListener(new HomeScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldX, int oldY) {
                // fade in the navigation bar over the first 450px of scrolling
                if (y < 450) {
                    // While a refresh is running the enabled state is left alone; otherwise
                    // pull-to-refresh is allowed only near the top, with y below 60.
                    if (!swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setEnabled(y < 60);
                    }
                    // Float division maps y in [0, 450) to an alpha in [0, 1): y = 225 gives 0.5,
                    // and y = 90 gives 0.2 with swipe already disabled. Positions at or past 450
                    // skip this block and keep the last alpha set.
                    Float alpha = Float.valueOf(y) / 450;
                    navigationBar.setAlpha(alpha);

                }
            }
        });
        auditHtv = view.findViewById(R.id.auditHtv);
        dataHtv = view.findViewById(R.id.dataHtv);
        shortHtv = view.findViewById(R.id.shortHtv);
        infoHtv = view.findViewById(R.id.infoHtv);
        buttonHtv = view.findViewById(R.id.buttonHtv);
        // Each adapter receives the list that initData just built; buttonAdapter takes no list.
        dataAdapter = new HomeDataAdapter(getContext(), datas);
        shortAdapter = new HomeShortAdapter(getContext(), shorts);
        auditAdapter = new HomeAuditAdapter(getContext(), audits);
        infoAdapter = new HomeInfoAdapter(getContext(), infos);
        buttonAdapter = new HomeButtonAdapter(getContext());


        dataHtv.setAdapter(dataAdapter);
        shortHtv.setAdapter(shortAdapter);
        auditHtv.setAdapter(auditAdapter);
        infoHtv.setAdapter(infoAdapter);
        buttonHtv.setAdapter(buttonAdapter);


        // Formatted once in init with the pattern yyyy.MM.dd, using the device's default locale
        // and time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
        dataHtv.setTitle("实时数据 " + simpleDateFormat.format(new Date()));
        StatusBarUtils.setTextDark(getContext(), true);
    }

    /**
     * Resets all four lists to defaults: six zeroed tiles, ten fixed shortcuts, three approval
     * entries with count 0 and an empty notice list.
     */
    private void testData() {
        List<HomeData> tDatas = new ArrayList<>();
        tDatas.add(new HomeData(0, "在线车辆", "#333333"));
        tDatas.add(new HomeData(0, "报警车辆", "#E53E36"));
        tDatas.add(new HomeData(0, "已借用枪支", "#8088A6"));
        tDatas.add(new HomeData(0, "未归还枪支", "#E53E36"));
        tDatas.add(new HomeData(0, "执勤人数", "#333333"));
        tDatas.add(new HomeData(0, "缺勤人数", "#ED8E16"));
        datas = tDatas;

        List<HomeShort> tShorts = new ArrayList<>();
        tShorts.add(new HomeShort("czjk", "车载监控", "#333333", "MonitorDevice?type=car", "APP_103001"));
        tShorts.add(new HomeShort("qkjk", "枪库监控", "#E53E36", "MonitorDevice?type=gunroom", "APP_103002"));
        // This shortcut has no route string; its click asks the host to switch to bottom tab 2
        // through transactionListener, so it works only while the fragment is attached.
        tShorts.add(new HomeShort("dtjk", "地图监控", "#8088A6", "APP_103003", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transactionListener.onTransaction(2);
            }
        }));
        tShorts.add(new HomeShort("lshg", "视频回放", "#E53E36", "MonitorDevice?type=playback", "APP_103004"));
        tShorts.add(new HomeShort("ryhb", "轨迹回放", "#ED8E16", "MonitorDevice?type=track", "APP_103005"));
        tShorts.add(new HomeShort("bjzx", "报警中心", "#333333", "WarnCenter", "APP_103006"));
        tShorts.add(new HomeShort("zycx", "资源查询", "#ED8E16", "ResourceQuery", "APP_103007"));
        tShorts.add(new HomeShort("csjl", "超速记录", "#ED8E16", "SpeedRecord", "APP_103008"));
        tShorts.add(new HomeShort("dk", "打卡", "#333333", "Punching", "APP_103009"));
        tShorts.add(new HomeShort("kqrw", "开启任务", "#ED8E16", "TaskStart", "APP_103010"));

        shorts = tShorts;

        List<HomeAudit> tAudits = new ArrayList<>();
        // The order is fixed: indexes 0, 1 and 2 are what auditListener addresses for message
        // types 7, 1 and 8.
        tAudits.add(new HomeAudit("qjsp", 0, "请假审批", "Approval?type=2", "APP_104001"));
        tAudits.add(new HomeAudit("rwsp", 0, "任务审批", "Approval?type=1", "APP_104002"));
        tAudits.add(new HomeAudit("hbsp", 0, "换班审批", "Approval?type=3", "APP_104003"));
        audits = tAudits;

        // Notices start empty; only the announcement reply fills them.
        List<HomeInfo> tInfos = new ArrayList<>();
        infos = tInfos;


    }

    /**
     * Implemented by the host activity; index selects the bottom-bar tab, and this class only ever
     * passes 2.
     */
    public interface OnTransactionBottomBarListener {
        void onTransaction(int index);
    }
}
