/*
 * Drives a home tab with a title bar, a pull-to-refresh that only animates, six menu tiles and a
 * help tile. Unlike the other tabs, it sends no request when built. The current sub-task request
 * (FinalData.getSubTask with queryFinished=true) is sent only when the first tile is tapped, and
 * reqListener then opens a start page or a task-detail page depending on the result. The help tile
 * reads an emergency phone number from UserDataManager's user data and opens the dialer with it.
 * The other tiles open ZZBaseWebActivity pages or the NFC activity.
 */
package com.calmetec.app.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calmetec.app.R;
import com.calmetec.app.activity.NFCActivity;
import com.calmetec.app.base.ZZBaseWebActivity;
import com.calmetec.app.data.FinalData;
import com.calmetec.app.data.UserDataManager;
import com.calmetec.app.http.HttpManager;
import com.calmetec.app.http.HttpResponseListener;
import com.zz.app.arvinlib.base.ZZBaseApplication;
import com.zz.app.arvinlib.base.ZZBaseFragment;
import com.zz.app.arvinlib.entity.ParamEntity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TeamerHomeFragment extends ZZBaseFragment implements View.OnClickListener {
    private FrameLayout fl_menu_01, fl_menu_02, fl_menu_03, fl_menu_04, fl_menu_05, fl_menu_06, fl_help;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teamer_home, container, false);

        initData();

        initView(view);

        return view;
    }

    /**
     * Left empty, so no data is loaded when the view is created.
     */
    private void initData() {
    }

    private void initView(View view) {
        initTitleView(view);

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // The refresh gesture reloads nothing here; it only shows the spinner and clears it after
        // 1000 ms.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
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

        fl_menu_01.setOnClickListener(this);
        fl_menu_02.setOnClickListener(this);
        fl_menu_03.setOnClickListener(this);
        fl_menu_04.setOnClickListener(this);
        fl_menu_05.setOnClickListener(this);
        fl_menu_06.setOnClickListener(this);

        fl_help = view.findViewById(R.id.fl_help);
        fl_help.setOnClickListener(this);
    }

    /**
     * Hides the back and menu buttons with INVISIBLE so they keep their layout space, and sets the
     * title text.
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
     * Called by the first tile. Navigation does not happen here; it happens later in
     * reqListener.onSuccess, once the response arrives.
     */
    private void startTask() {
        getDataReq();
    }

    // 获取当前子任务，按任务状态打开对应页面
    private HttpResponseListener reqListener = new HttpResponseListener() {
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

        // After the detached-fragment check, chooses the page on the UI thread. A null result
        // opens taskStart with notask=true; otherwise status 0 opens taskStart and any other
        // status opens taskGoing.
        @Override
        public void onSuccess(JSONObject result) {
            if (getActivity() == null) return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (result == null) {
                            ParamEntity entity = new ParamEntity();
                            entity.setUrl("taskStart?notask=true");
                            entity.setPageParam("");
                            entity.setTitle("开始任务");
                            entity.setRightButton("");

                            ZZBaseWebActivity.startActivity(getActivity(), entity);
                        } else {
                            // optInt returns 0 for a missing or non-numeric status, so such a
                            // response is treated as status 0 and opens the start page; a status
                            // of 1 or 2 goes to taskGoing.
                            if (result.optInt("status") == 0) {
                                // 未开始
                                ParamEntity entity = new ParamEntity();
                                entity.setUrl("taskStart");
                                entity.setPageParam("");
                                entity.setTitle("开始任务");
                                entity.setRightButton("");

                                ZZBaseWebActivity.startActivity(getActivity(), entity);
                            } else {
                                // 已开始
                                ParamEntity entity = new ParamEntity();
                                entity.setUrl("taskGoing");
                                entity.setPageParam("");
                                entity.setTitle("任务详情");
                                entity.setRightButton("");

                                ZZBaseWebActivity.startActivity(getActivity(), entity);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Unlike the other tabs, this sends a body map through getPostBodyReq; its single entry sends
     * queryFinished as the string "true".
     */
    void getDataReq() {
        Map<String, String> reqBodyMap = new HashMap<String, String>();
        reqBodyMap.put("queryFinished", "true");
        HttpManager.getInstance().getPostBodyReq(FinalData.getSubTask, reqBodyMap, reqListener);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in (for example "12345" becomes
     * tel:12345). The user still confirms the call, so no call-phone permission is needed.
     */
    public void callPhone(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }

    /**
     * Each web-page tile builds a ParamEntity with an empty page parameter and a title. The leave
     * tile (fl_menu_03) does not call setRightButton, so it keeps whatever ParamEntity holds by
     * default.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_menu_01: {
                // 开始任务
                startTask();
                break;
            }
            case R.id.fl_menu_02: {
                // 打卡
                ParamEntity entity = new ParamEntity();
                entity.setUrl("PushClock");
                entity.setPageParam("");
                entity.setTitle("打卡");
                entity.setRightButton("");
                ZZBaseWebActivity.startActivity(getActivity(), entity);
                break;
            }
            case R.id.fl_menu_03: {
                // 请假
                ParamEntity entity = new ParamEntity();
                entity.setUrl("AskLeave");
                entity.setPageParam("");
                entity.setTitle("请假");

                ZZBaseWebActivity.startActivity(getActivity(), entity);
                break;
            }
            case R.id.fl_menu_04: {
                // 路况导航
                ParamEntity entity = new ParamEntity();
                entity.setUrl("Navigation");
                entity.setPageParam("");
                entity.setTitle("路况导航");
                entity.setRightButton("");
                ZZBaseWebActivity.startActivity(getActivity(), entity);
                break;
            }
            case R.id.fl_menu_05: {
                // 上传视频
                ParamEntity entity = new ParamEntity();
                entity.setUrl("UploadVideo");
                entity.setPageParam("");
                entity.setTitle("上传视频");
                entity.setRightButton("");
                ZZBaseWebActivity.startActivity(getActivity(), entity);
                break;
            }
            case R.id.fl_help: {
                // 紧急电话
                String exigentPhone = UserDataManager.getInstance().getUserData().optString("exigentPhone");
                if (TextUtils.isEmpty(exigentPhone)) {
                    ZZBaseApplication.getInstance().showToastMsg("暂无紧急电话信息");
                    return;
                }
                callPhone(exigentPhone);
                break;
            }
            case R.id.fl_menu_06: {
                // Starts the NFC activity directly, with no ParamEntity.
                NFCActivity.startActivity(getActivity());
                break;
            }
            default:
                break;
        }
    }
}
