/*
 * Reads text from an NFC tag while this screen is in the foreground and shows it after dropping
 * its first three characters. NFCUtils is constructed once and its static adapter, pending intent,
 * filters and tech list are then used to enable dispatch on resume and disable it on pause.
 * Tapping the button opens a prompt dialog, which a successful read dismisses.
 */
package com.calmetec.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calmetec.app.R;
import com.calmetec.app.dialog.DialogListener;
import com.calmetec.app.dialog.ReadNFCDialog;
import com.calmetec.app.utils.NFCUtils;
import com.zz.app.arvinlib.base.ZZBaseActivity;
import com.zz.app.arvinlib.base.ZZBaseApplication;

/**
 * @Description:NFC广播读卡
 */
public class NFCActivity extends ZZBaseActivity implements View.OnClickListener
{

	private Button btn_reback_gun;
	private TextView tv_content;
	private ReadNFCDialog mReadNFCDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nfc_reader);

		initData();
		initView();
	}

	public void initData()
	{
		// The instance is discarded; onResume and onPause read NFCUtils's static fields.
		new NFCUtils(this);
	}

	private void initView()
	{
		tv_content = findViewById(R.id.tv_content);
		btn_reback_gun = findViewById(R.id.btn_reback_gun);
		btn_reback_gun.setOnClickListener(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Paired with the disable call in onPause, so tags are routed to onNewIntent only while
		// visible.
		NFCUtils.mNfcAdapter.enableForegroundDispatch(this, NFCUtils.mPendingIntent, NFCUtils.mIntentFilter,
				NFCUtils.mTechList);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		NFCUtils.mNfcAdapter.disableForegroundDispatch(this); // 取消监听
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		String content = "";
		try
		{
			content = NFCUtils.readNFCFromTag(intent);// 获取tag卡的内容
			// Text shorter than three characters throws here and is reported as a failed read; the
			// dialog then stays open.
			content = content.substring(3);
			tv_content.setText(content);
			if (null != mReadNFCDialog)
			{
				mReadNFCDialog.dismiss();
				// Cleared so a later read does not dismiss an already dismissed dialog.
				mReadNFCDialog = null;
			}
		}
		catch (Exception e)
		{
			ZZBaseApplication.getInstance().showToastMsg("读卡失败");
			e.printStackTrace();
		}
	}

	/**
	 * 开启Activity的静态方法
	 *
	 * @param context 上下文
	 */
	public static void startActivity(Context context)
	{
		Intent intent = new Intent();
		intent.setClass(context, NFCActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_reback_gun:
				// A new dialog is created per click and replaces the reference, which onNewIntent
				// uses to close it.
				mReadNFCDialog = new ReadNFCDialog(NFCActivity.this, new DialogListener()
				{
					@Override
					public void onSuccess()
					{
						mReadNFCDialog.dismiss();
					}

					@Override
					public void onFail(String msg)
					{

					}
				});
				mReadNFCDialog.show();
				break;
		}

	}
}
