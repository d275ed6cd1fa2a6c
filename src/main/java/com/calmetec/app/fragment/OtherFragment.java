/*
 * Drives a home tab that shows three monitoring counts (employees, warnings, cars) above a grid of
 * twelve menu tiles. onCreateView requests the counts from FinalData.getAppMonitorData, then binds
 * the title bar, pull-to-refresh and tiles. When the response arrives, reqListener writes the
 * counts into three TextViews on the UI thread. The same request is sent again by a swipe refresh
 * and by the public refreshData. Most tiles open ZZBaseWebActivity with a page name and title; one
 * opens MapBigScreenActivity and one only shows a toast.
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

public class OtherFragment extends ZZBaseFragment implements View.OnClickListener {
    /**
     * Twelve tiles, ids fl_menu_01 to fl_menu_12. They all use this fragment as their click
     * listener and are told apart by id in onClick.
     */
    private FrameLayout fl_menu_01, fl_menu_02, fl_menu_03, fl_menu_04, fl_menu_05, fl_menu_06, fl_menu_07, fl_menu_08, fl_menu_09, fl_menu_10, fl_menu_11, fl_menu_12;
    /**
     * Written only by reqListener's onSuccess, so they keep whatever they hold until the first
     * successful response.
     */
    private TextView tv_employeeNum, tv_warningMessages, tv_carsNum;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same order as the profile tab: the request is sent first, then the views are bound, and
        // the counts land in the TextViews assigned at the end of initView.
        View view = inflater.inflate(R.layout.fragment_other_home, container, false);

        initData();

        initView(view);

        return view;
    }

    private void initData() {
        getDataReq();
    }

    private void initView(View view) {
        initTitleView(view);

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // A pull sends the count request again and clears the spinner after a fixed 1000 ms on a
        // Handler. The timer does not wait for the response or depend on whether it succeeds.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 重新请求数据
                getDataReq();

                // 1秒后调用setRefreshing(false)来停止刷新
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 1000);
            }
        });

        fl_menu_01 = view.findViewById(R.id.fl_menu_01);
        fl_menu_02 = view.findViewById(R.id.fl_menu_02);
        fl_menu_03 = view.findViewById(R.id.fl_menu_03);
        fl_menu_04 = view.findViewById(R.id.fl_menu_04);
        fl_menu_05 = view.findViewById(R.id.fl_menu_05);
        fl_menu_06 = view.findViewById(R.id.fl_menu_06);
        fl_menu_07 = view.findViewById(R.id.fl_menu_07);
        fl_menu_08 = view.findViewById(R.id.fl_menu_08);
        fl_menu_09 = view.findViewById(R.id.fl_menu_09);
        fl_menu_10 = view.findViewById(R.id.fl_menu_10);
        fl_menu_11 = view.findViewById(R.id.fl_menu_11);
        fl_menu_12 = view.findViewById(R.id.fl_menu_12);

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

        tv_employeeNum = view.findViewById(R.id.tv_employeeNum);
        tv_warningMessages = view.findViewById(R.id.tv_warningMessages);
        tv_carsNum = view.findViewById(R.id.tv_carsNum);
    }

    /**
     * Hides the shared title bar's back and menu buttons with INVISIBLE, which keeps their space
     * in the layout, and sets the title text.
     */
    private void initTitleView(View view) {
        FrameLayout back_frame_btn = view.findViewById(R.id.back_frame_btn);
        back_frame_btn.setVisibility(View.INVISIBLE);
        TextView title_text = view.findViewById(R.id.title_text);
        title_text.setText("首页");
        FrameLayout menu_frame_btn = view.findViewById(R.id.menu_frame_btn);
        menu_frame_btn.setVisibility(View.INVISIBLE);
    }

    /**
     * Lets callers outside this fragment reload the counts without rebuilding the view; it uses
     * the same getDataReq and listener.
     */
    public void refreshData(){
        getDataReq();
    }

    // 获取监控统计数据
    private HttpResponseListener reqListener = new HttpResponseListener() {
        // If the fragment is detached (getActivity() is null), the failure is dropped silently;
        // otherwise the progress view is hidden and the message is shown as a toast on the UI
        // thread.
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

        // Each count is read with optString, so a numeric 12 is shown as "12" and an absent key
        // leaves the field empty; values are neither formatted nor range-checked.
        @Override
        public void onSuccess(JSONObject result) {
            if (getActivity() == null) return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        tv_employeeNum.setText(result.optString("employeeNum"));
                        tv_warningMessages.setText(result.optString("warningMessages"));
                        tv_carsNum.setText(result.optString("carsNum"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };
    /**
     * Posts an empty parameter map. Each call creates a new map but all calls share reqListener,
     * so overlapping refreshes update the same three TextViews and the response that arrives last
     * wins.
     */
    void getDataReq() {
        HashMap<String, String> reqParamsMap = new HashMap<>();
        HttpManager.getInstance().getPostReq(FinalData.getAppMonitorData, reqParamsMap, reqListener);
    }

    /**
     * Web-page cases build a ParamEntity with an empty page parameter and a header title. Unlike
     * MineFragment, they set neither the light-theme nor the back-button flag.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_menu_01: {
                // 数据大屏
                ParamEntity entity = new ParamEntity();
                entity.setUrl("data-page.html");
                entity.setPageParam("");
                entity.setTitle("数据大屏");
                entity.setRightButton("");

                ZZBaseWebActivity.startActivity(getActivity(), entity);
                break;
            }
            case R.id.fl_menu_02: {
                // 地图大屏
                MapBigScreenActivity.startActivity(getActivity());
                break;
            }
            case R.id.fl_menu_03: {
                // 在岗监控
                ParamEntity entity = new ParamEntity();
                entity.setUrl("onjob-monitor.html");
                entity.setPageParam("");
                entity.setTitle("在岗监控");
                entity.setRightButton("");

                ZZBaseWebActivity.startActivity(getActivity(), entity);
                break;
            }
            case R.id.fl_menu_04: {
                // 监控预警
                ParamEntity entity = new ParamEntity();
                entity.setUrl("monitor-warning.html");
                entity.setPageParam("");
                entity.setTitle("监控预警");
                entity.setRightButton("");

                ZZBaseWebActivity.startActivity(getActivity(), entity);
                break;
            }
            case R.id.fl_menu_05: {
                // 任务视频
                ParamEntity entity = new ParamEntity();
                entity.setUrl("task-video.html");
                entity.setPageParam("");
                entity.setTitle("任务视频");
                entity.setRightButton("");

                ZZBaseWebActivity.startActivity(getActivity(), entity);
                break;
            }
            case R.id.fl_menu_06: {
                // 失枪追踪
                ParamEntity entity = new ParamEntity();
                entity.setUrl("miss-gun.html");
                entity.setPageParam("");
                entity.setTitle("失枪追踪");
                entity.setRightButton("");

                ZZBaseWebActivity.startActivity(getActivity(), entity);
                break;
            }
            case R.id.fl_menu_07: {
                // 审批记录
                ParamEntity entity = new ParamEntity();
                entity.setUrl("examine-record.html");
                entity.setPageParam("");
                entity.setTitle("审批记录");
                // This is the only tile that sets a non-empty right-button label on the page
                // header.
                entity.setRightButton("我的提交");

                ZZBaseWebActivity.startActivity(getActivity(), entity);
                break;
            }
            case R.id.fl_menu_08: {
                // 隐私记录
                ParamEntity entity = new ParamEntity();
                entity.setUrl("privacy-record.html");
                entity.setPageParam("");
                entity.setTitle("隐私记录");
                entity.setRightButton("");

                ZZBaseWebActivity.startActivity(getActivity(), entity);
                break;
            }
            case R.id.fl_menu_09: {
                // 暂未开放
                ZZBaseApplication.getInstance().showToastMsg("暂未开放");
                break;
            }
            case R.id.fl_menu_10: {
                // 超速记录
                ParamEntity entity = new ParamEntity();
                entity.setUrl("speed-record.html");
                entity.setPageParam("");
                entity.setTitle("超速记录");
                entity.setRightButton("");

                ZZBaseWebActivity.startActivity(getActivity(), entity);
                break;
            }
            case R.id.fl_menu_11: {
                // 人员更换记录
                ParamEntity entity = new ParamEntity();
                entity.setUrl("newpage.html");
                entity.setPageParam("");
                entity.setTitle("人员更换记录");
                entity.setRightButton("");

                ZZBaseWebActivity.startActivity(getActivity(), entity);
                break;
            }
            case R.id.fl_menu_12: {
                // 隐私记录 - same as 08
                ParamEntity entity = new ParamEntity();
                entity.setUrl("privacy-record.html");
                entity.setPageParam("");
                entity.setTitle("隐私记录");
                entity.setRightButton("");

                ZZBaseWebActivity.startActivity(getActivity(), entity);
                break;
            }
            // Clicks from any id not listed above are ignored.
            default:
                break;
        }
    }
}
