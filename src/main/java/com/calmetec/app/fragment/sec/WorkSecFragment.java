/*
 * Builds a work screen of three tile grids, each a HomeTitleView backed by a HomeShortAdapter over
 * its own list of HomeShort entries. onAttach takes the host context as the bottom-bar listener.
 * onCreateView inflates the layout, fills the three lists in initData, then binds them to the
 * grids in init, so the lists must exist before the adapters are made. The map-monitor tile calls
 * back to the host with onTransaction(2) instead of naming a target string, and showing the
 * fragment again switches the status bar to dark text.
 */
package com.calmetec.app.fragment.sec;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calmetec.app.R;
import com.calmetec.app.activity.ui.HomeTitleView;
import com.calmetec.app.adapter.HomeShortAdapter;
import com.calmetec.app.pojo.HomeShort;
import com.zz.app.arvinlib.base.ZZBaseFragment;
import com.zz.app.arvinlib.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class WorkSecFragment extends ZZBaseFragment {
    /**
     * Grid views looked up from the inflated layout in init; they are replaced on every
     * onCreateView.
     */
    private HomeTitleView monitor,
            manage,
            daywork;
    private BaseAdapter monAdapter,
            manAdapter,
            dayAdapter;
    /**
     * Rebuilt as new lists on each initData call, so repeated view creation never duplicates
     * entries.
     */
    private List<HomeShort> monitorData,
            manageData,
            dayworkData;
    private HomeSecFragment.OnTransactionBottomBarListener transactionListener;


    /**
     * One local variable is reused: after each list is stored in its field it is rebound to a
     * fresh ArrayList, so the three fields never share a list. Each entry pairs a label with a hex
     * color string and an APP_ code.
     */
    private void initData() {
        List<HomeShort> data = new ArrayList<>();
        data.add(new HomeShort("czjk1", "车载监控", "#333333", "MonitorDevice?type=car", "APP_401001"));
        data.add(new HomeShort("qkjk1", "枪库监控", "#E53E36", "MonitorDevice?type=gunroom", "APP_401002"));
        // Uses the constructor that takes a click listener in place of a target string; a tap
        // tells the host activity to switch to bottom-bar position 2.
        data.add(new HomeShort("dtjk1", "地图监控", "#8088A6", "APP_401003", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transactionListener.onTransaction(2);
            }
        }));
        data.add(new HomeShort("sphf1", "视频回放", "#E53E36", "MonitorDevice?type=playback", "APP_401004"));
        data.add(new HomeShort("gjhf", "轨迹回放", "#333333", "MonitorDevice?type=track", "APP_401005"));
        data.add(new HomeShort("sjdp", "数据大屏", "#ED8E16", "DataPage", "APP_401006"));
        // Built with the four-argument constructor, with no string between the color and the code.
        data.add(new HomeShort("dtdp", "地图大屏", "#ED8E16", "APP_401007"));
        data.add(new HomeShort("zgjk", "在岗监控", "#333333", "OnjobMonitor", "APP_401008"));

        monitorData = data;

        data = new ArrayList<>();
        data.add(new HomeShort("bjzx1", "报警中心", "#333333", "WarnCenter", "APP_402001"));
        data.add(new HomeShort("rwsp1", "任务视频", "#E53E36", "TaskVideo", "APP_402002"));
        data.add(new HomeShort("sqzz", "失枪追踪", "#8088A6", "MissGun", "APP_402003"));
        data.add(new HomeShort("ysjl", "隐私记录", "#E53E36", "PrivacyRecord", "APP_402004"));
        data.add(new HomeShort("csjl1", "超速记录", "#333333", "SpeedRecord", "APP_402005"));
        data.add(new HomeShort("rygh", "人员更换记录", "#ED8E16", "PersonChange", "APP_402006"));
        manageData = data;

        data = new ArrayList<>();
        data.add(new HomeShort("dk1", "打卡", "#333333", "Punching", "APP_403001"));
        data.add(new HomeShort("kqrw1", "开启任务", "#E53E36", "TaskStart", "APP_403002"));
        data.add(new HomeShort("ryhb1", "人员换班", "#8088A6", "ChangeDetail", "APP_403003"));
        data.add(new HomeShort("sp1", "审批", "#E53E36", "Approval", "APP_403004"));
        data.add(new HomeShort("tzgg1", "通知公告", "#333333", "Notification", "APP_403010"));
        data.add(new HomeShort("zycx1", "资源查询", "#ED8E16", "ResourceQuery", "APP_403005"));
        data.add(new HomeShort("lkdh", "路况导航", "#ED8E16", "Navigation", "APP_403006"));
        data.add(new HomeShort("qj", "请假", "#ED8E16", "AskLeave", "APP_403007"));
        data.add(new HomeShort("scsp", "上传视频", "#ED8E16", "UploadVideo", "APP_403008"));
        data.add(new HomeShort("rwpb", "任务排班", "#ED8E16", "ExamineRecord", "APP_403009"));
        dayworkData = data;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host context implements
        // OnTransactionBottomBarListener, so only such activities can host this fragment.
        transactionListener = (HomeSecFragment.OnTransactionBottomBarListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the activity once detached.
        transactionListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work_sec, container, false);

        // Must run before init, since init passes these lists to the adapter constructors.
        initData();
        init(view);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This callback fires on show and hide transactions, not on the first add, so the dark
        // status-bar text is set only when the fragment is shown again.
        if (!hidden) {
            //显示时设置状态栏图标
            StatusBarUtils.setTextDark(this.getContext(), true);
        }
    }

    private void init(View view) {
        monitor = view.findViewById(R.id.monitor);
        manage = view.findViewById(R.id.manage);
        daywork = view.findViewById(R.id.daywork);
        // Each adapter receives the list object built in initData for its grid.
        monAdapter = new HomeShortAdapter(getContext(), monitorData);
        manAdapter = new HomeShortAdapter(getContext(), manageData);
        dayAdapter = new HomeShortAdapter(getContext(), dayworkData);
        monitor.setAdapter(monAdapter);
        manage.setAdapter(manAdapter);
        daywork.setAdapter(dayAdapter);
    }


}
