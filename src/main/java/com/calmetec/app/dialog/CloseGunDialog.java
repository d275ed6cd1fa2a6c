/*
 * A dialog that asks for a text reason and sends it to close the warning message whose "id" is in
 * the JSON object given to the constructor. The constructor builds the view and sizes the window.
 * The confirm button runs setDataReq, which posts the id, the reason and warningMessageType "1"
 * through HttpManager. The reply reaches reqListener, which forwards it to the caller's
 * DialogListener. show and dismiss print and swallow any exception rather than pass it on.
 */
package com.calmetec.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.calmetec.app.R;
import com.calmetec.app.data.FinalData;
import com.calmetec.app.http.HttpManager;
import com.calmetec.app.http.HttpResponseListener;
import com.zz.app.arvinlib.base.ZZBaseApplication;
import com.zz.app.arvinlib.version.SystemUtils;
import com.zz.app.arvinlib.view.ClearableEditText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CloseGunDialog extends Dialog {

    private Context mContext;
    /**
     * Source of the "id" sent with the close request; it is read only when confirm is pressed.
     */
    private JSONObject jsonObject;
    private String mInfoData;
    private DialogListener mListener;
    private ClearableEditText et_reason;

    public CloseGunDialog(Context mContext, JSONObject object,DialogListener listener) {
        super(mContext, R.style.dialog);
        this.mContext = mContext;
        this.jsonObject = object;
        this.mListener = listener;
        // getWindow() is usable here because the super constructor has already created the
        // dialog's window.
        initView();
        setDialogWidth(this);
    }

    private void initView() {
        setContentView(R.layout.dialog_close_gun);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("关闭理由");
        TextView btn_close = findViewById(R.id.btn_close);
        TextView btn_sure = findViewById(R.id.btn_sure);
        et_reason = findViewById(R.id.et_reason);

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Pressing confirm does not close the dialog; it only closes once the request succeeds.
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDataReq();
            }
        });
    }

    private HttpResponseListener reqListener = new HttpResponseListener() {
        @Override
        public void onSuccess(JSONObject data) {
            // The dialog is dismissed only inside this check, after the caller has been told of
            // success.
            if (mListener != null){
                mListener.onSuccess();
                dismiss();
            }
        }

        @Override
        public void onFail(String error) {
            // On failure the dialog stays open with the typed reason, so the user can press
            // confirm again.
            if (mListener != null){
                mListener.onFail(error);
            }
        }
    };
    /**
     * The reason is trimmed first, so text made only of spaces counts as empty: a toast is shown
     * and no request is sent.
     */
    void setDataReq(){
        String content = et_reason.getText().toString().trim();
        if (TextUtils.isEmpty(content)){
            ZZBaseApplication.getInstance().showToastMsg("请输入关闭理由");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        // optString returns an empty string when the object has no "id" key, so the request is
        // still sent in that case.
        params.put("id", jsonObject.optString("id"));
        params.put("remark", content);
        params.put("warningMessageType", "1");
        HttpManager.getInstance().getPostBodyReq(FinalData.closeWarningMessage,params,reqListener);
    }
    /**
     * 设置dialog宽度为屏幕宽度减去38dp
     *
     * @param mDialog 要控制的Dialog
     */
    public void setDialogWidth(Dialog mDialog) {
        // Only the width is changed; the height and the other window attributes keep the theme's
        // values.
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        int screenwidth = ZZBaseApplication.getInstance().getScreenWidth();
        int dipToPixel = SystemUtils.dipToPixel(ZZBaseApplication.getInstance().getApplicationContext(), 38);
        // For example, if dipToPixel gives 114 for 38 on a 1080-pixel-wide screen, the dialog
        // becomes 966 pixels wide.
        params.width = (screenwidth - dipToPixel);
        mDialog.getWindow().setAttributes(params);
    }


    @Override
    public void show() {
        try {
            // Any exception thrown while showing is printed and swallowed, so callers never see
            // it.
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
