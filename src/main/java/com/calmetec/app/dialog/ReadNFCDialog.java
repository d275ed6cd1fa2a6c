/*
 * A dialog that shows the dialog_read_nfc layout with its title set and one close button. Pressing
 * that button dismisses the dialog and then reports success to the caller's DialogListener. Its
 * request listener, setDataReq, width sizing and exception-swallowing show and dismiss follow the
 * same pattern as CloseGunDialog. setDataReq is not called from anywhere in this class.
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

public class ReadNFCDialog extends Dialog {

    private Context mContext;
    private JSONObject jsonObject;
    private String mInfoData;
    private DialogListener mListener;
    private ClearableEditText et_reason;

    /**
     * Unlike CloseGunDialog, no JSON object is passed in, so jsonObject is not set by this
     * constructor.
     */
    public ReadNFCDialog(Context mContext, DialogListener listener) {
        super(mContext, R.style.dialog);
        this.mContext = mContext;
        this.mListener = listener;
        initView();
        // Runs after initView, on the window created by the super constructor.
        setDialogWidth(this);
    }

    private void initView() {
        setContentView(R.layout.dialog_read_nfc);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("还枪");
        TextView btn_close = findViewById(R.id.btn_close);

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing is reported as success: the dialog is dismissed first, then the caller's
                // onSuccess runs.
                dismiss();
                mListener.onSuccess();
            }
        });
    }

    private HttpResponseListener reqListener = new HttpResponseListener() {
        @Override
        public void onSuccess(JSONObject data) {
            // A successful reply is passed to the caller before the dialog is dismissed; with no
            // listener set, nothing happens.
            if (mListener != null){
                mListener.onSuccess();
                dismiss();
            }
        }

        @Override
        public void onFail(String error) {
            if (mListener != null){
                mListener.onFail(error);
            }
        }
    };
    /**
     * Builds the same request as CloseGunDialog: trimmed reason, the "id" of jsonObject and
     * warningMessageType "1".
     */
    void setDataReq(){
        String content = et_reason.getText().toString().trim();
        if (TextUtils.isEmpty(content)){
            ZZBaseApplication.getInstance().showToastMsg("请输入关闭理由");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", jsonObject.optString("id"));
        params.put("remark", content);
        params.put("warningMessageType", "1");
        HttpManager.getInstance().getPostBodyReq(FinalData.closeWarningMessage, params,reqListener);
    }
    /**
     * 设置dialog宽度为屏幕宽度减去38dp
     *
     * @param mDialog 要控制的Dialog
     */
    public void setDialogWidth(Dialog mDialog) {
        // Same sizing as CloseGunDialog: screen width minus 38dp converted to pixels.
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        int screenwidth = ZZBaseApplication.getInstance().getScreenWidth();
        int dipToPixel = SystemUtils.dipToPixel(ZZBaseApplication.getInstance().getApplicationContext(), 38);
        params.width = (screenwidth - dipToPixel);
        mDialog.getWindow().setAttributes(params);
    }


    @Override
    public void show() {
        try {
            // Any exception thrown while showing is printed and swallowed.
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
