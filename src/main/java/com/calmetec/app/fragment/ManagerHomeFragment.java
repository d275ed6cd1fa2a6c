/*
 * Shows a home dashboard with three counters fetched from the server and a grid of twelve tappable
 * tiles. onCreateView sends the counter request, then finds the views and stores them in fields.
 * The request is asynchronous, so the shared reqListener moves to the UI thread before it writes
 * into those fields. Pull-to-refresh and the public refreshData send the same request again. Every
 * tile reports to the single onClick. Depending on the tile, it opens a web page in
 * ZZBaseWebActivity, opens the map screen, or shows a toast.
 */
package com.calmetec.app.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calmetec.app.R;
import com.calmetec.app.activity.MapBigScreenActivity;
import com.calmetec.app.base.ZZBaseWebActivity;
import com.calmetec.app.data.FinalData;
import com.calmetec.app.http.HttpManager;
import com.calmetec.app.http.HttpResponseListener;
import com.zz.app.arvinlib.base.ZZBaseApplication;
import com.zz.app.arvinlib.base.ZZBaseFragment;
import com.zz.app.arvinlib.entity.ParamEntity;

import java.util.HashMap;

import org.json.JSONObject;

public class ManagerHomeFragment extends ZZBaseFragment implements View.OnClickListener {
    /**
     * Tiles of the menu grid. initView registers this fragment as the click listener of each one,
     * so onClick tells them apart only by view id.
     */
    private FrameLayout fl_menu_01,fl_menu_02,fl_menu_03,fl_menu_04,fl_menu_05,fl_menu_06;
    private FrameLayout fl_menu_07,fl_menu_08,fl_menu_09,fl_menu_10,fl_menu_11,fl_menu_12;
    /**
     * Counter views filled from the response keys employeeNum, warningMessages and carsNum. They
     * keep their layout text until the first successful reply.
     */
    private TextView tv_employeeNum,tv_warningMessages,tv_carsNum;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // view to the container itself.
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        // The request is sent before initView assigns the counter fields. Applying the reply
        // therefore relies on initView having run by the time the UI-thread runnable executes.
        initData();
        initView(rootView);
        return rootView;
    }

    private void initData() {
        getDataReq();
    }

    private void initView(View rootView) {
        initTitleView(rootView);
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        // A pull re-sends the counter request. The spinner is hidden after a fixed 1000 ms,
        // whether or not the reply has arrived.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDataReq();

                // A Handler built with no argument binds to the looper of the current thread.
                // onRefresh runs on the main thread, so setRefreshing(false) runs there too.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 1000);
            }
        });

        fl_menu_01 = rootView.findViewById(R.id.fl_menu_01);
        fl_menu_02 = rootView.findViewById(R.id.fl_menu_02);
        fl_menu_03 = rootView.findViewById(R.id.fl_menu_03);
        fl_menu_04 = rootView.findViewById(R.id.fl_menu_04);
        fl_menu_05 = rootView.findViewById(R.id.fl_menu_05);
        fl_menu_06 = rootView.findViewById(R.id.fl_menu_06);
        fl_menu_07 = rootView.findViewById(R.id.fl_menu_07);
        fl_menu_08 = rootView.findViewById(R.id.fl_menu_08);
        fl_menu_09 = rootView.findViewById(R.id.fl_menu_09);
        fl_menu_10 = rootView.findViewById(R.id.fl_menu_10);
        fl_menu_11 = rootView.findViewById(R.id.fl_menu_11);
        fl_menu_12 = rootView.findViewById(R.id.fl_menu_12);

        fl_menu_01.setOnClickListener(this);
        fl_menu_02.setOnClickListener(this);
        fl_menu_03.setOnClickListener(this);
        fl_menu_04.setOnClickListener(this);
        fl_menu_05.setOnClickListener(this);
        fl_menu_06.setOnClickListener(this);
        fl_menu_07.setOnClickListener(this);
        fl_menu_08.setOnClickListener(this);
        fl_menu_09.setOnClickListener(this);
        fl_menu_10.setOnClickListener(this);
        fl_menu_11.setOnClickListener(this);
        fl_menu_12.setOnClickListener(this);

        tv_employeeNum = rootView.findViewById(R.id.tv_employeeNum);
        tv_warningMessages = rootView.findViewById(R.id.tv_warningMessages);
        tv_carsNum = rootView.findViewById(R.id.tv_carsNum);
    }

    /**
     * Hides the back and menu buttons of the shared title bar and sets the screen title. All three
     * views must exist in fragment_home, or findViewById returns null and the setters throw.
     */
    private void initTitleView(View v) {
        FrameLayout back_frame_btn = v.findViewById(R.id.back_frame_btn);
        back_frame_btn.setVisibility(View.INVISIBLE);

        TextView title_text = v.findViewById(R.id.title_text);
        title_text.setText("首页");

        FrameLayout menu_frame_btn = v.findViewById(R.id.menu_frame_btn);
        menu_frame_btn.setVisibility(View.INVISIBLE);
    }

    /**
     * Public hook that lets a host reload the counters. It does the same as a pull-to-refresh, but
     * without the spinner.
     */
    public void refreshData(){
        getDataReq();
    }

    /**
     * Posts to the monitor-data endpoint with an empty parameter map. The reply always goes to
     * reqListener, however the request was triggered.
     */
    void getDataReq(){
        HashMap<String,String> params = new HashMap<String,String>();
        HttpManager.getInstance().getPostReq(FinalData.getAppMonitorData,params,reqListener);
    }

    /**
     * One listener instance is shared by the initial load, pull-to-refresh and refreshData, so all
     * three update the UI the same way.
     */
    private HttpResponseListener reqListener = new HttpResponseListener() {
        @Override
        public void onSuccess(final JSONObject resObj) {
            // getActivity() is null once the fragment is detached, so a late reply is dropped
            // instead of touching a view that is gone.
            if (getActivity() == null) return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // optString returns an empty string for a missing key. A reply without
                        // employeeNum therefore blanks that counter rather than throwing.
                        tv_employeeNum.setText(resObj.optString("employeeNum"));
                        tv_warningMessages.setText(resObj.optString("warningMessages"));
                        tv_carsNum.setText(resObj.optString("carsNum"));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }

        // On failure it hides any progress view from the base fragment and shows the server or
        // network message as a toast on the UI thread.
        @Override
        public void onFail(final String errMsg) {
            if (getActivity() == null) return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hidProgressView();
                    ZZBaseApplication.getInstance().showToastMsg(errMsg);
                }
            });
        }
    };

    /**
     * Each web tile builds a ParamEntity from four values: the page name, empty page params, the
     * bar title and a right-button label. ZZBaseWebActivity.startActivity then launches it. The
     * switch has no default, so an unregistered id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fl_menu_01:{
                ParamEntity param = new ParamEntity();
                param.setUrl("DataPage");
                param.setPageParam("");
                param.setTitle("数据大屏");
                param.setRightButton("");
                ZZBaseWebActivity.startActivity(getActivity(),param);
            }
            break;
            case R.id.fl_menu_02:{
                // The map tile starts its own activity directly, with no ParamEntity.
                MapBigScreenActivity.startActivity(getActivity());
            }
            break;
            case R.id.fl_menu_03:{
                ParamEntity param = new ParamEntity();
                param.setUrl("OnjobMonitor");
                param.setPageParam("");
                param.setTitle("在岗监控");
                param.setRightButton("");
                ZZBaseWebActivity.startActivity(getActivity(),param);
            }
            break;
            case R.id.fl_menu_04:{
                ParamEntity param = new ParamEntity();
                param.setUrl("MonitorWarning");
                param.setPageParam("");
                param.setTitle("监控预警");
                param.setRightButton("");
                ZZBaseWebActivity.startActivity(getActivity(),param);
            }
            break;
            case R.id.fl_menu_05:{
                ParamEntity param = new ParamEntity();
                param.setUrl("TaskVideo");
                param.setPageParam("");
                param.setTitle("任务视频");
                param.setRightButton("");
                ZZBaseWebActivity.startActivity(getActivity(),param);
            }
            break;
            case R.id.fl_menu_06:{
                ParamEntity param = new ParamEntity();
                param.setUrl("MissGun");
                param.setPageParam("");
                param.setTitle("失枪追踪");
                param.setRightButton("");
                ZZBaseWebActivity.startActivity(getActivity(),param);
            }
            break;
            case R.id.fl_menu_07:{
                ParamEntity param = new ParamEntity();
                param.setUrl("ExamineRecord");
                param.setPageParam("");
                param.setTitle("审批记录");
                // The approval-record tile is the only one that passes a non-empty right-button
                // label.
                param.setRightButton("我的提交");
                ZZBaseWebActivity.startActivity(getActivity(),param);
            }
            break;
            case R.id.fl_menu_08:{
                ParamEntity param = new ParamEntity();
                param.setUrl("PrivacyRecord");
                param.setPageParam("");
                param.setTitle("隐私记录");
                param.setRightButton("");
                ZZBaseWebActivity.startActivity(getActivity(),param);
            }
            break;
            case R.id.fl_menu_09:{
                // This tile opens no page; it only shows a toast.
                ZZBaseApplication.getInstance().showToastMsg("暂未开放");
            }
            break;
            case R.id.fl_menu_10:{
                ParamEntity param = new ParamEntity();
                param.setUrl("SpeedRecord");
                param.setPageParam("");
                param.setTitle("超速记录");
                param.setRightButton("");
                ZZBaseWebActivity.startActivity(getActivity(),param);
            }
            break;
            case R.id.fl_menu_11:{
                ParamEntity param = new ParamEntity();
                param.setUrl("Newpage");
                param.setPageParam("");
                param.setTitle("人员更换记录");
                param.setRightButton("");
                ZZBaseWebActivity.startActivity(getActivity(),param);
            }
            break;
            case R.id.fl_menu_12:{
                ParamEntity param = new ParamEntity();
                // Opens the same page name with the same title as fl_menu_08.
                param.setUrl("PrivacyRecord");
                param.setPageParam("");
                param.setTitle("隐私记录");
                param.setRightButton("");
                ZZBaseWebActivity.startActivity(getActivity(),param);
            }
            break;
        }

    }
}
