/*
 * A detail dialog that parses a JSON string and, for type code 1, 2 or 3, builds a vehicle, person
 * or firearm panel inside a shared bottom layout that has a title and a close button. Each builder
 * inflates label/value row layouts, fills them with optString or optBoolean values and appends
 * them to one container in code order. A missing key shows as empty text or false, invalid JSON
 * acts as an empty object, and any other type code sets no content view. The window width is then
 * set from the screen width, and show and dismiss swallow exceptions.
 */
package com.zz.app.arvinlib.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zz.app.arvinlib.R;
import com.zz.app.arvinlib.base.ZZBaseApplication;
import com.zz.app.arvinlib.version.SystemUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapInfoDialog extends Dialog {
    private Context mContext;
    private String mInfoData;
    private int mType;
    /**
     * Parsed once in the constructor and read by whichever builder runs. It is not null after
     * construction because of the parse fallback.
     */
    private JSONObject jsonObject;

    public MapInfoDialog(Context context, String data, int type) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.mInfoData = data;
        this.mType = type;
        // Parsing must come before the builder call, since every builder reads jsonObject.
        try {
            jsonObject = new JSONObject(mInfoData);
        } catch (JSONException e) {
            e.printStackTrace();
            // With the empty fallback, every optString gives "" and every optBoolean gives false,
            // so the panel still builds with blank values.
            jsonObject = new JSONObject();
        }
        // Titles set by the builders map 1 to vehicle, 2 to person and 3 to firearm details. Any
        // other value leaves the dialog with no content layout.
        if (mType == 1) {
            initCarView();
        } else if (mType == 2) {
            initPeopleView();
        } else if (mType == 3) {
            initGunView();
        }
        setDialogWidth(this);
    }

    /**
     * Builds the vehicle panel in this order: the plate row, then three grouped lists (drivers,
     * escorts with gun codes, and the jiekuans entries), then a status row.
     */
    private void initCarView() {
        setContentView(R.layout.layout_bottom_close_dialog);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("车辆详情");
        FrameLayout closeView = findViewById(R.id.fl_close_view);
        // The close area goes through the overridden dismiss below, so a failure while closing is
        // only printed.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        LinearLayout asyView = findViewById(R.id.ll_asy_view);
        View view;
        TextView tvTypeName, tvTypeValue;
        //车牌
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_rf_item, null);
        tvTypeName = view.findViewById(R.id.tv_type_name);
        tvTypeName.setText("车牌: ");
        tvTypeValue = view.findViewById(R.id.tv_type_value);
        tvTypeValue.setText(jsonObject.optString("licenseNumber"));
        asyView.addView(view);
        //司机
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_group_rf_item, null);
        TextView tvTypeTitle = view.findViewById(R.id.tv_type_title);
        tvTypeTitle.setText("司机: ");
        LinearLayout rfView = view.findViewById(R.id.asy_yy_view);
        // optJSONArray returns null when the key is missing or is not an array; the loop condition
        // then skips it, and the group is still added without rows.
        JSONArray array = jsonObject.optJSONArray("drivers");
        for (int i = 0; array != null && i < array.length(); i++) {
            try {
                // getJSONObject throws when an element is not an object; that element is skipped
                // and the loop moves on to the next index.
                JSONObject object = array.getJSONObject(i);
                View v;
                TextView tvName, tvValue;
                v = LayoutInflater.from(mContext).inflate(R.layout.layout_rf_item, null);
                tvName = v.findViewById(R.id.tv_type_name);
                tvName.setText(object.optString("userName"));
                tvValue = v.findViewById(R.id.tv_type_value);
                tvValue.setText(object.optString("phoneNum"));
                rfView.addView(v);
                // Only the last row hides its divider. With 3 drivers, only index 2 loses tv_line,
                // so separators appear between rows but not after the last one.
                if (i == array.length() - 1) {
                    v.findViewById(R.id.tv_line).setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        asyView.addView(view);
        //押运
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_group_rf_item, null);
        rfView = view.findViewById(R.id.asy_yy_view);
        JSONArray yArray = jsonObject.optJSONArray("yayuns");
        for (int i = 0; yArray != null && i < yArray.length(); i++) {
            try {
                JSONObject object = yArray.getJSONObject(i);
                View v;
                TextView tvName1, tvValue1, tvName2, tvValue2;
                // Each escort gets a row with two pairs: name with phone, then a fixed gun-code
                // label with the escort's gunCode.
                v = LayoutInflater.from(mContext).inflate(R.layout.layout_double_rf_item, null);
                tvName1 = v.findViewById(R.id.tv_type_name_1);
                tvName1.setText(object.optString("userName"));
                tvValue1 = v.findViewById(R.id.tv_type_value_1);
                tvValue1.setText(object.optString("phoneNum"));
                tvName2 = v.findViewById(R.id.tv_type_name_2);
                tvName2.setText("枪械码");
                tvValue2 = v.findViewById(R.id.tv_type_value_2);
                tvValue2.setText(object.optString("gunCode"));
                rfView.addView(v);
                if (i == yArray.length() - 1) {
                    // The two-pair row uses its own divider id, tv_line_double_rf, rather than
                    // tv_line.
                    v.findViewById(R.id.tv_line_double_rf).setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        asyView.addView(view);
        //借款
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_group_rf_s_item, null);
        rfView = view.findViewById(R.id.asy_yy_view);
        JSONArray jArray = jsonObject.optJSONArray("jiekuans");
        for (int i = 0; jArray != null && i < jArray.length(); i++) {
            try {
                JSONObject object = jArray.getJSONObject(i);
                View v;
                TextView tvName, tvValue;
                v = LayoutInflater.from(mContext).inflate(R.layout.layout_rf_item, null);
                tvName = v.findViewById(R.id.tv_type_name);
                tvName.setText(object.optString("userName"));
                tvValue = v.findViewById(R.id.tv_type_value);
                tvValue.setText(object.optString("phoneNum"));
                rfView.addView(v);
                if (i == jArray.length() - 1) {
                    v.findViewById(R.id.tv_line).setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        asyView.addView(view);
        //状态
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_rf_item, null);
        tvTypeName = view.findViewById(R.id.tv_type_name);
        tvTypeName.setText("状态: ");
        tvTypeValue = view.findViewById(R.id.tv_type_value);
        TextView tvMark = view.findViewById(R.id.tv_type_value_mark);
        View tvLine = view.findViewById(R.id.tv_line);
        // The status row's divider is always hidden, since it is meant as the last row of the
        // panel.
        tvLine.setVisibility(View.GONE);
        // optBoolean is false when the key is missing. In this panel the status row is added to
        // the container only when the flag is true.
        if (jsonObject.optBoolean("exceptionState")) {
            tvTypeValue.setText("异常");
            tvTypeValue.setTextColor(mContext.getResources().getColor(R.color.color_red));
            tvMark.setText("枪械丢失");
            tvMark.setVisibility(View.VISIBLE);
            asyView.addView(view);
        } else {
            tvTypeValue.setText("正常");
        }

    }

    /**
     * Builds the person panel: name, department, phone, role, armed yes/no and status rows. Unlike
     * the vehicle and firearm panels, all of these rows are always appended.
     */
    private void initPeopleView() {
        setContentView(R.layout.layout_bottom_close_dialog);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("人员详情");
        FrameLayout closeView = findViewById(R.id.fl_close_view);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        LinearLayout asyView = findViewById(R.id.ll_asy_view);
        View view;
        TextView tvTypeName, tvTypeValue;
        //姓名
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_rf_item, null);
        tvTypeName = view.findViewById(R.id.tv_type_name);
        tvTypeName.setText("姓名: ");
        tvTypeValue = view.findViewById(R.id.tv_type_value);
        tvTypeValue.setText(jsonObject.optString("userName"));
        asyView.addView(view);
        //部门
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_rf_item, null);
        tvTypeName = view.findViewById(R.id.tv_type_name);
        tvTypeName.setText("部门: ");
        tvTypeValue = view.findViewById(R.id.tv_type_value);
        tvTypeValue.setText(jsonObject.optString("orgName"));
        asyView.addView(view);
        //电话
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_rf_item, null);
        tvTypeName = view.findViewById(R.id.tv_type_name);
        tvTypeName.setText("电话: ");
        tvTypeValue = view.findViewById(R.id.tv_type_value);
        tvTypeValue.setText(jsonObject.optString("phoneNum"));
        asyView.addView(view);
        //岗位
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_rf_item, null);
        tvTypeName = view.findViewById(R.id.tv_type_name);
        tvTypeName.setText("岗位: ");
        tvTypeValue = view.findViewById(R.id.tv_type_value);
        tvTypeValue.setText(jsonObject.optString("role"));
        asyView.addView(view);
        //是否持枪
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_rf_item, null);
        tvTypeName = view.findViewById(R.id.tv_type_name);
        tvTypeName.setText("是否持枪: ");
        tvTypeValue = view.findViewById(R.id.tv_type_value);
        // Only a true chiqiang value shows yes; a missing key or false shows no.
        if (jsonObject.optBoolean("chiqiang")) {
            tvTypeValue.setText("是");
        } else {
            tvTypeValue.setText("否");
        }
        asyView.addView(view);
        //状态
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_rf_item, null);
        tvTypeName = view.findViewById(R.id.tv_type_name);
        tvTypeName.setText("状态: ");
        tvTypeValue = view.findViewById(R.id.tv_type_value);
        TextView tvMark = view.findViewById(R.id.tv_type_value_mark);
        View tvLine = view.findViewById(R.id.tv_line);
        tvLine.setVisibility(View.GONE);
        //在框里加上右边的异常提示
        if (jsonObject.optBoolean("exceptionState")) {
            tvTypeValue.setText("异常");
            tvTypeValue.setTextColor(mContext.getResources().getColor(R.color.color_red));
            tvMark.setText("枪械丢失");
            tvMark.setVisibility(View.VISIBLE);
        } else {
            tvTypeValue.setText("正常");
        }
        asyView.addView(view);
    }

    /**
     * Builds the firearm panel: holder, department and phone rows, then a status row that is
     * appended only when exceptionState is true.
     */
    private void initGunView() {
        setContentView(R.layout.layout_bottom_close_dialog);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("枪械详情");
        FrameLayout closeView = findViewById(R.id.fl_close_view);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        LinearLayout asyView = findViewById(R.id.ll_asy_view);
        View view;
        TextView tvTypeName, tvTypeValue;
        //持枪人
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_rf_item, null);
        tvTypeName = view.findViewById(R.id.tv_type_name);
        tvTypeName.setText("持枪人: ");
        tvTypeValue = view.findViewById(R.id.tv_type_value);
        tvTypeValue.setText(jsonObject.optString("userName"));
        asyView.addView(view);
        //部门
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_rf_item, null);
        tvTypeName = view.findViewById(R.id.tv_type_name);
        tvTypeName.setText("部门: ");
        tvTypeValue = view.findViewById(R.id.tv_type_value);
        tvTypeValue.setText(jsonObject.optString("orgName"));
        asyView.addView(view);
        //电话
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_rf_item, null);
        tvTypeName = view.findViewById(R.id.tv_type_name);
        tvTypeName.setText("电话: ");
        tvTypeValue = view.findViewById(R.id.tv_type_value);
        tvTypeValue.setText(jsonObject.optString("phoneNum"));
        asyView.addView(view);
        //状态
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_rf_item, null);
        tvTypeName = view.findViewById(R.id.tv_type_name);
        tvTypeName.setText("状态: ");
        tvTypeValue = view.findViewById(R.id.tv_type_value);
        TextView tvMark = view.findViewById(R.id.tv_type_value_mark);
        View tvLine = view.findViewById(R.id.tv_line);
        tvLine.setVisibility(View.GONE);
        if (jsonObject.optBoolean("exceptionState")) {
            tvTypeValue.setText("异常");
            tvTypeValue.setTextColor(mContext.getResources().getColor(R.color.color_red));
            tvMark.setText("枪械丢失");
            tvMark.setVisibility(View.VISIBLE);
            asyView.addView(view);
        } else {
            tvTypeValue.setText("正常");
        }
    }

    /**
     * Sets only the window width: the application's reported screen width minus what
     * SystemUtils.dipToPixel returns for 38. Other window attributes stay as the dialog style sets
     * them.
     */
    public void setDialogWidth(Dialog dialog) {
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = ZZBaseApplication.getInstance().getScreenWidth()
                - SystemUtils.dipToPixel(ZZBaseApplication.getInstance().getApplicationContext(), 38);
        dialog.getWindow().setAttributes(layoutParams);
    }

    @Override
    public void show() {
        try {
            // Exceptions from the platform show call are printed and not rethrown.
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            // Exceptions from the platform dismiss call are printed and not rethrown.
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
