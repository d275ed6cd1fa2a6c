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
import com.calmetec.app.base.ZZBaseWebActivity;
import com.calmetec.app.data.FinalData;
import com.calmetec.app.http.HttpManager;
import com.calmetec.app.http.HttpResponseListener;
import com.zz.app.arvinlib.base.ZZBaseApplication;
import com.zz.app.arvinlib.base.ZZBaseFragment;
import com.zz.app.arvinlib.entity.ParamEntity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LeaderHomeFragment extends ZZBaseFragment implements View.OnClickListener {

    private FrameLayout fl_menu_01,fl_menu_02,fl_menu_03,fl_menu_04;
    private FrameLayout fl_menu_05,fl_menu_06,fl_menu_07,fl_menu_08;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_leader_home, container, false);
        // initData does nothing yet; initView binds the title bar, refresh layout and menu tiles
        // on the new root view.
        initData();
        initView(rootView);
        return rootView;
    }

    private void initData() {
    }

    /**
     * Title bar, pull-to-refresh and the eight menu tiles are bound here; each tile id must exist
     * in fragment_leader_home or the setOnClickListener calls below would throw.
     */
    private void initView(View view){
        initTitleView(view);

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // 设置下拉刷新事件
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // onRefresh runs on the UI thread, so this Handler posts back to it; nothing is
                // reloaded, and the spinner is simply cleared after 1000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 刷新完成后设置为false，防止一直显示刷新中
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 1000L);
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

        // Every tile shares this fragment as its listener, and onClick tells them apart by view
        // id.
        fl_menu_01.setOnClickListener(this);
        fl_menu_02.setOnClickListener(this);
        fl_menu_03.setOnClickListener(this);
        fl_menu_04.setOnClickListener(this);
        fl_menu_05.setOnClickListener(this);
        fl_menu_06.setOnClickListener(this);
        fl_menu_07.setOnClickListener(this);
        fl_menu_08.setOnClickListener(this);
    }

    private void initTitleView(View view) {
        FrameLayout back_frame_btn = view.findViewById(R.id.back_frame_btn);
        // INVISIBLE hides the button but keeps its space, so the title stays in the same position.
        back_frame_btn.setVisibility(View.INVISIBLE);
        TextView tv_title = view.findViewById(R.id.title_text);
        tv_title.setText("首页");
        FrameLayout fl_menu_btn = view.findViewById(R.id.menu_frame_btn);
        fl_menu_btn.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View view) {
        // An id that matches no case leaves pe null and does nothing.
        ParamEntity pe = null;
        switch (view.getId()) {
            // Each web-page case fills a ParamEntity with a page name, an empty page parameter, a
            // title and a right-button label, then opens ZZBaseWebActivity with it.
            case R.id.fl_menu_01:
                pe = new ParamEntity();
                pe.setUrl("PushClock");
                pe.setPageParam("");
                pe.setTitle("打卡");
                pe.setRightButton("");
                ZZBaseWebActivity.startActivity(getActivity(), pe);
                break;
            case R.id.fl_menu_02://人员互换
                pe = new ParamEntity();
                pe.setUrl("PersonChange");
                pe.setPageParam("");
                pe.setTitle("人员互换");
                pe.setRightButton("");
                ZZBaseWebActivity.startActivity(getActivity(), pe);
                break;
            case R.id.fl_menu_03://路况导航
                pe = new ParamEntity();
                pe.setUrl("Navigation");
                pe.setPageParam("");
                pe.setTitle("路况导航");
                pe.setRightButton("");
                ZZBaseWebActivity.startActivity(getActivity(), pe);
                break;
            case R.id.fl_menu_04:
                pe = new ParamEntity();
                pe.setUrl("ExamineRecord");
                pe.setPageParam("");
                pe.setTitle("审批记录");
                // This is the only tile that opens its page with a non-empty right-button label.
                pe.setRightButton("我的提交");
                ZZBaseWebActivity.startActivity(getActivity(), pe);
                break;
            case R.id.fl_menu_05:
                pe = new ParamEntity();
                pe.setUrl("MissGun");
                pe.setPageParam("");
                pe.setTitle("失枪追踪");
                pe.setRightButton("");
                ZZBaseWebActivity.startActivity(getActivity(), pe);
                break;
            case R.id.fl_menu_06:
                pe = new ParamEntity();
                // This case never calls setRightButton, so the label keeps whatever value
                // ParamEntity starts with.
                pe.setUrl("AskLeave");
                pe.setPageParam("");
                pe.setTitle("请假");
                ZZBaseWebActivity.startActivity(getActivity(), pe);
                break;
            case R.id.fl_menu_07:
                pe = new ParamEntity();
                pe.setUrl("UploadVideo");
                pe.setPageParam("");
                pe.setTitle("上传视频");
                pe.setRightButton("");
                ZZBaseWebActivity.startActivity(getActivity(), pe);
                break;
            case R.id.fl_menu_08:
                // This tile has no fixed page; the page is chosen from the server's reply in
                // reqListener.
                startTask();
                break;
        }
    }

    /**
     * Shared by every getDataReq call; both callbacks return early when the fragment is no longer
     * attached to an activity.
     */
    private HttpResponseListener reqListener = new HttpResponseListener() {
        @Override
        public void onSuccess(JSONObject data) {
            // The reply may come on a non-UI thread, so the page start is posted to the UI thread.
            // A reply that arrives after the fragment has been detached is dropped.
            if (getActivity() == null) return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ParamEntity pe = null;
                    try {
                        // With no data in the reply, the start page opens with notask=true in its
                        // query string.
                        if (data == null){
                            pe = new ParamEntity();
                            pe.setUrl("task-start.html?notask=true");
                            pe.setPageParam("");
                            pe.setTitle("开始任务");
                            pe.setRightButton("");
                            ZZBaseWebActivity.startActivity(getActivity(), pe);
                            return;
                        }
                        // optInt returns 0 when "status" is missing or not a number, so
                        // {"status":1} opens task-going.html while {} or {"status":0} opens
                        // task-start.html.
                        if (data.optInt("status") == 0) {
                                pe = new ParamEntity();
                                pe.setUrl("task-start.html");
                                pe.setPageParam("");
                                pe.setTitle("开始任务");
                                pe.setRightButton("");
                                ZZBaseWebActivity.startActivity(getActivity(), pe);
                        } else {
                            pe = new ParamEntity();
                            pe.setUrl("task-going.html");
                            pe.setPageParam("");
                            pe.setTitle("任务详情");
                            pe.setRightButton("");
                            ZZBaseWebActivity.startActivity(getActivity(), pe);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onFail(String error) {
            if (getActivity() == null) return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Hides the base class's progress view, then shows the error text from the
                    // reply as a toast.
                    hidProgressView();
                    ZZBaseApplication.getInstance().showToastMsg(error);
                }
            });
        }
    };
    /**
     * The last tile's only action is this request; the page opened depends on the reply.
     */
    private void startTask(){
        getDataReq();
    }

    /**
     * Every parameter value is a String, so queryFinished is sent as the text "true"; the reply
     * goes to reqListener.
     */
    void getDataReq(){
        Map<String, String> params = new HashMap<String, String>();
        params.put("queryFinished", "true");
        HttpManager.getInstance().getPostBodyReq(FinalData.getSubTask, params,reqListener);
    }
}
