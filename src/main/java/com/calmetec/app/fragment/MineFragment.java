/*
 * Shows the current user's profile (company, department, name, position, phone, ID number) and
 * opens web pages for settings, personal details, user agreement and privacy policy. onCreateView
 * sends the profile request through HttpManager first, then binds the rows and text fields. When
 * the response arrives, reqListener switches to the UI thread and fills the TextViews from the
 * returned JSON. Each of the four rows builds a ParamEntity describing its page and hands it to
 * ZZBaseWebActivity. The status-bar text style is set when the view is built and again each time
 * the fragment is shown after being hidden.
 */
package com.calmetec.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmetec.app.R;
import com.calmetec.app.base.ZZBaseWebActivity;
import com.calmetec.app.data.FinalData;
import com.calmetec.app.http.HttpManager;
import com.calmetec.app.http.HttpResponseListener;
import com.zz.app.arvinlib.base.ZZBaseApplication;
import com.zz.app.arvinlib.base.ZZBaseFragment;
import com.zz.app.arvinlib.entity.ParamEntity;
import com.zz.app.arvinlib.utils.StatusBarUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class MineFragment extends ZZBaseFragment implements View.OnClickListener {
    private LinearLayout ll_setting, ll_role, ll_agreement, ll_private;
    private TextView tv_org_name, tv_user_name, tv_team_name, tv_phone, tv_id, tv_department;

    /**
     * Inflates fragment_mine, sends the profile request, then looks up the rows and text fields on
     * the new view; the response is written into the TextView fields that initView assigns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);

        initData();

        initView(view);

        return view;
    }

    private void initData() {
        /**
         * 获取公司，部门，岗位，手机号，身份证号等
         */

        getDataReq();
    }

    private void initView(View view) {

        ll_setting = view.findViewById(R.id.ll_setting);
        ll_role = view.findViewById(R.id.ll_role);
        ll_agreement = view.findViewById(R.id.ll_agreement);
        ll_private = view.findViewById(R.id.ll_private);

        ll_setting.setOnClickListener(this);
        ll_role.setOnClickListener(this);
        ll_agreement.setOnClickListener(this);
        ll_private.setOnClickListener(this);

        tv_org_name = view.findViewById(R.id.tv_org_name);
        tv_user_name = view.findViewById(R.id.tv_user_name);
        tv_team_name = view.findViewById(R.id.tv_team_name);
        tv_phone = view.findViewById(R.id.phone);
        tv_id = view.findViewById(R.id.id_card);
        tv_department = view.findViewById(R.id.department);

        // The same call is repeated in onHiddenChanged, so the style is restored when this tab
        // becomes visible again.
        StatusBarUtils.setTextDark(getContext(), false);
    }

    // 获取个人信息
    private HttpResponseListener reqListener = new HttpResponseListener() {
        // If the fragment is detached (getActivity() is null), all UI work is skipped; otherwise
        // the progress view is hidden and the server message is shown as a toast on the UI thread.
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

        // Uses the same detached-fragment guard. All field updates run inside one try block on the
        // UI thread, so an exception in any setText leaves the fields after it untouched.
        @Override
        public void onSuccess(JSONObject result) {
            if (getActivity() == null) return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // optString returns an empty string when a key is absent, so missing
                        // top-level fields show as blank text instead of throwing.
                        tv_org_name.setText(result.optString("companyName"));
                        // "org" and "position" are nested objects. A missing org leaves the
                        // department blank; if position is missing, optJSONObject returns null,
                        // the exception goes to the catch below, and the fields after it stay unset.
                        tv_department.setText(result.optJSONObject("org") == null ? "" : result.optJSONObject("org").optString("name"));
                        tv_user_name.setText(result.optString("name"));
                        tv_team_name.setText(result.optJSONObject("position").optString("name"));
                        tv_phone.setText(result.optString("phoneNum", ""));
                        // Android's org.json optString turns a JSON null into the text "null".
                        // This check therefore blanks the ID field both for that case and for a
                        // literal "null" string, and a missing key already gives "".
                        if (result.optString("idNumber", "").equals("null")) {
                            tv_id.setText("");
                        } else {
                            tv_id.setText(result.optString("idNumber", ""));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };
    /**
     * Posts an empty parameter map to the FinalData.currentUser endpoint; results come back only
     * through the shared reqListener.
     */
    void getDataReq() {
        HashMap<String, String> reqParamsMap = new HashMap<>();
        HttpManager.getInstance().getPostReq(FinalData.currentUser, reqParamsMap, reqListener);
    }

    /**
     * Hiding and showing the fragment does not recreate its view, so the status-bar text style
     * from initView is reapplied whenever the fragment becomes visible; nothing is done on hide.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            StatusBarUtils.setTextDark(getContext(), false);
        }
    }

    /**
     * Dispatches on the clicked row's id. Each case builds a new ParamEntity with an empty page
     * parameter, no right button, light theme and back navigation enabled, and differs only in the
     * target and title.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_setting: {
                ParamEntity entity = new ParamEntity();
                // "Settings" and "MineDetail" are page names, not full addresses, and both are
                // passed unchanged to ZZBaseWebActivity.
                entity.setUrl("Settings");
                entity.setPageParam("");
                entity.setTitle("设置");
                entity.setRightButton("");
                entity.setLightTheme(true);
                entity.setBackEnabled(true);

                ZZBaseWebActivity.startActivity(getActivity(), entity);
                break;
            }

            case R.id.ll_role: {
                ParamEntity entity = new ParamEntity();
                entity.setUrl("MineDetail");
                entity.setPageParam("");
                entity.setTitle("个人信息");
                entity.setRightButton("");
                entity.setLightTheme(true);
                entity.setBackEnabled(true);

                ZZBaseWebActivity.startActivity(getActivity(), entity);

                break;
            }
            case R.id.ll_agreement: {
                ParamEntity entity = new ParamEntity();
                // The agreement and privacy rows pass absolute https addresses instead of page
                // names.
                entity.setUrl("https://oa.company.example:8085/user.html");
                entity.setPageParam("");
                entity.setTitle("用户协议");
                entity.setRightButton("");
                entity.setLightTheme(true);
                entity.setBackEnabled(true);

                ZZBaseWebActivity.startActivity(getActivity(), entity);
                break;
            }
            case R.id.ll_private: {
                ParamEntity entity = new ParamEntity();
                entity.setUrl("https://oa.company.example:8085/priv.html");
                entity.setPageParam("");
                entity.setTitle("隐私政策");
                entity.setRightButton("");
                entity.setLightTheme(true);
                entity.setBackEnabled(true);

                ZZBaseWebActivity.startActivity(getActivity(), entity);
                break;
            }
            default:
                break;
        }
    }
}
