/*
 * Hosts the app's three-tab main screen (home, messages, mine) and swaps their fragments in one
 * container by hiding all of them and then showing or adding the chosen one. The role passed in
 * the start intent picks which home fragment class is created. Each resume or tab click reposts
 * the message-list request, whose listener sums the unread counts into the badge on the second
 * tab. A receiver registered in initData and unregistered in onDestroy opens the login screen once
 * when the logout broadcast arrives. Pressing back twice within two seconds exits the app.
 */
package com.calmetec.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.jpush.android.api.JPushInterface;

import com.calmetec.app.R;
import com.calmetec.app.data.FinalData;
import com.calmetec.app.data.UserDataManager;
import com.calmetec.app.fragment.LeaderHomeFragment;
import com.calmetec.app.fragment.ManagerHomeFragment;
import com.calmetec.app.fragment.MessageFragment;
import com.calmetec.app.fragment.MineFragment;
import com.calmetec.app.fragment.OtherFragment;
import com.calmetec.app.fragment.TeamerHomeFragment;
import com.calmetec.app.http.HttpManager;
import com.calmetec.app.http.HttpResponseListener;
import com.zz.app.arvinlib.base.ZZBaseActivity;
import com.zz.app.arvinlib.base.ZZBaseApplication;
import com.zz.app.arvinlib.base.ZZBaseFragment;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description:主页
 */
public class MainActivity extends ZZBaseActivity implements View.OnClickListener
{
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	/**
	 * Time of the last back press that showed the exit hint; 0 makes the first press always show
	 * it.
	 */
	private long exitTime = 0;
	//登录界面是否销毁
	private boolean isActivityEnd = false;
	//跳转数据角色
	private int role = 0;
	/**
	 * Tab buttons, labels and icons; setTabSelection resets all three and then highlights the
	 * selected one.
	 */
	private LinearLayout id_tab_1, id_tab_2, id_tab_3;
	private TextView tv_tab_1, tv_tab_2, tv_tab_3, tv_msg_num;
	private ImageView iv_tab_1, iv_tab_2, iv_tab_3;
	/**
	 * Typed as the base fragment because its concrete class depends on role.
	 */
	private ZZBaseFragment mHomeFragment;
	private MessageFragment mMessageFragment;
	private MineFragment mMineFragment;
	private FragmentManager fragmentManager;
	/**
	 * Index of the tab last passed to setTabSelection.
	 */
	private int mFragmentIndex = 0;//当前选择的Fragment

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		initData();
		initView();
	}


	private void initData()
	{
		// Defaults to 0, which selects ManagerHomeFragment when the intent carries no role.
		role = getIntent().getIntExtra(FinalData.intent_role_num, 0);
		JPushInterface.setAlias(this, 100, UserDataManager.getInstance().getUserData().optString("id"));
		isActivityEnd = false;
		// Must be registered before any logout broadcast can be handled; onDestroy unregisters
		// this same instance.
		myReceive = new MyReceive();
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction(FinalData.b_loginout_msg);
		registerReceiver(myReceive, intentfilter);
		fragmentManager = getSupportFragmentManager();
		// Fragments restored after a recreation are reused, not added again.
		mHomeFragment = (ZZBaseFragment) fragmentManager.findFragmentByTag("home");
		mMessageFragment = (MessageFragment) fragmentManager.findFragmentByTag("message");
		mMineFragment = (MineFragment) fragmentManager.findFragmentByTag("mine");
	}

	private void initView()
	{
		id_tab_1 = findViewById(R.id.id_tab_1);
		id_tab_2 = findViewById(R.id.id_tab_2);
		id_tab_3 = findViewById(R.id.id_tab_3);
		tv_tab_1 = findViewById(R.id.tv_tab_1);
		tv_tab_2 = findViewById(R.id.tv_tab_2);
		tv_tab_3 = findViewById(R.id.tv_tab_3);
		iv_tab_1 = findViewById(R.id.iv_tab_1);
		iv_tab_2 = findViewById(R.id.iv_tab_2);
		iv_tab_3 = findViewById(R.id.iv_tab_3);
		id_tab_1.setOnClickListener(this);
		id_tab_2.setOnClickListener(this);
		id_tab_3.setOnClickListener(this);
		tv_msg_num = findViewById(R.id.tv_msg_num);
		// Hidden until the first message-list response decides whether to show a count.
		tv_msg_num.setVisibility(View.GONE);
		setTabSelection(0);
	}

	public void setTabSelection(int index)
	{
		// 重置按钮
		resetBtn();
		// 开启一个Fragment事务
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
		hideFragments(transaction);
		mFragmentIndex = index;
		// Tags used in the add calls below must match those read in initData, or a recreated
		// activity would stack duplicate fragments. An index other than 0 to 2 leaves every
		// fragment hidden and every tab gray.
		switch (index)
		{
			case 0:
				mFragmentIndex = 0;
				iv_tab_1.setImageResource(R.mipmap.icon_tab_1_sel);
				tv_tab_1.setTextColor(getResources().getColor(R.color.base_app_color));
				if (mHomeFragment == null)
				{
					// 如果HomeFragment为空，则按角色创建一个并添加到界面上
					if (role == 0)
						mHomeFragment = new ManagerHomeFragment();
					else if (role == 1)
						mHomeFragment = new LeaderHomeFragment();
					else if (role ==3)
						mHomeFragment = new OtherFragment();
					else
						mHomeFragment = new TeamerHomeFragment();
					transaction.add(R.id.id_content, mHomeFragment, "home");
				}
				else
				{
					// 如果HomeFragment不为空，则直接将它显示出来
					transaction.show(mHomeFragment);
				}
				break;
			case 1:
				mFragmentIndex = 1;
				iv_tab_2.setImageResource(R.mipmap.icon_tab_2_sel);
				tv_tab_2.setTextColor(getResources().getColor(R.color.base_app_color));
				if (mMessageFragment == null)
				{
					// 如果MessageFragment为空，则创建一个并添加到界面上
					mMessageFragment = new MessageFragment();
					transaction.add(R.id.id_content, mMessageFragment, "message");
				}
				else
				{
					// 如果MessageFragment不为空，则直接将它显示出来
					transaction.show(mMessageFragment);
				}
				break;
			case 2:
				mFragmentIndex = 2;
				iv_tab_3.setImageResource(R.mipmap.icon_tab_3_sel);
				tv_tab_3.setTextColor(getResources().getColor(R.color.base_app_color));
				if (mMineFragment == null)
				{
					// 如果MineFragment为空，则创建一个并添加到界面上
					mMineFragment = new MineFragment();
					transaction.add(R.id.id_content, mMineFragment, "mine");
				}
				else
				{
					// 如果MineFragment不为空，则直接将它显示出来
					transaction.show(mMineFragment);
				}
				break;

			default:
				break;
		}
		transaction.commit();
	}


	/**
	 * 重置按键已选中文字的状态
	 */
	private void resetBtn()
	{
		iv_tab_1.setImageResource(R.mipmap.icon_tab_1_nor);
		iv_tab_2.setImageResource(R.mipmap.icon_tab_2_nor);
		iv_tab_3.setImageResource(R.mipmap.icon_tab_3_nor);
		tv_tab_1.setTextColor(getResources().getColor(R.color.color_gray));
		tv_tab_2.setTextColor(getResources().getColor(R.color.color_gray));
		tv_tab_3.setTextColor(getResources().getColor(R.color.color_gray));
	}

	/**
	 * 将所有的Fragment都置为隐藏状态。
	 *
	 * @param transaction 用于对Fragment执行操作的事务
	 */
	private void hideFragments(FragmentTransaction transaction)
	{
		if (mHomeFragment != null)
		{
			transaction.hide(mHomeFragment);
		}
		if (mMessageFragment != null)
		{
			transaction.hide(mMessageFragment);
		}
		if (mMineFragment != null)
		{
			transaction.hide(mMineFragment);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// First press at time t shows the hint and records t; a second press at t plus 1500 ms
			// exits, while one at t plus 2500 ms shows the hint again.
			if ((System.currentTimeMillis() - exitTime) > 2000)
			{
				Toast.makeText(this, "再按一次返回键退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			}
			else
			{
				ZZBaseApplication.getInstance().exit();
			}
		}
		return false;
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// The request is reposted on every resume, so the badge tracks counts changed on other
		// screens.
		updateAllData();
	}

	//更新全部数据
	private void updateAllData()
	{
		getDataReq();
		if (null != mMessageFragment)
			mMessageFragment.refreshData();
		// Compares the exact class, so only a ManagerHomeFragment home is refreshed; the other
		// role fragments are not.
		if (mHomeFragment != null && mHomeFragment.getClass().equals(ManagerHomeFragment.class))
			((ManagerHomeFragment) mHomeFragment).refreshData();
	}


	//请求数据
	void getDataReq()
	{
		// The request is sent with no parameters.
		HashMap<String, String> params = new HashMap<String, String>();
		HttpManager.getInstance().getPostReq(FinalData.getMessageList, params, reqListener);
	}

	/**
	 * Field initializer runs before onCreate, so the listener exists whenever getDataReq is
	 * called.
	 */
	private HttpResponseListener reqListener = new HttpResponseListener()
	{
		@Override
		public void onFail(final String result)
		{
			// Posted to the UI thread because the callback touches views.
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					hidProgressView();
					ZZBaseApplication.getInstance().showToastMsg(result);
				}
			});
		}

		@Override
		public void onSuccess(final JSONObject result)
		{
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						// Sums messageCount over all items, and a missing count adds 0. If the list
						// or an item is absent, the exception is caught below and the badge keeps
						// its old value.
						JSONArray messageItemList = result.optJSONArray("messageItemList");
						int num = 0;
						for (int i = 0; i < messageItemList.length(); i++)
						{
							num += messageItemList.optJSONObject(i).optInt("messageCount");
						}
						// For counts 2 and 3 the badge reads "5"; a total of 0 sets "0" but makes
						// the view INVISIBLE, keeping its layout space, unlike the initial GONE.
						if (num > 0)
						{
							tv_msg_num.setText(num + "");
							tv_msg_num.setVisibility(View.VISIBLE);
						}
						else
						{
							tv_msg_num.setText(num + "");
							tv_msg_num.setVisibility(View.INVISIBLE);
						}

					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

				}
			});
		}
	};

	/**
	 * 开启Activity的静态方法
	 *
	 * @param context 上下文
	 */
	public static void startActivity(Context context, int role)
	{
		Intent intent = new Intent();
		intent.setClass(context, MainActivity.class);
		// Read back in initData to choose the home fragment.
		intent.putExtra(FinalData.intent_role_num, role);
		context.startActivity(intent);
	}

	public static boolean isForeground = false;

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.id_tab_1:
				// Each tab click refreshes data before switching, so the badge and the visible
				// lists are re-requested even when the same tab is clicked again.
				updateAllData();
				setTabSelection(0);
				break;
			case R.id.id_tab_2:
				updateAllData();
				setTabSelection(1);
				break;
			case R.id.id_tab_3:
				updateAllData();
				setTabSelection(2);
				break;
		}
	}


	/**
	 * 销毁登录界面广播接收者
	 */
	@Override
	protected void onDestroy()
	{
		// Set first so a logout broadcast arriving during teardown does not open the login screen.
		isActivityEnd = true;
		unregisterReceiver(myReceive);
		super.onDestroy();
	}
	class MyReceive extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// The flag lets repeated logout broadcasts start LoginActivity only once.
			if (!isActivityEnd)
			{
				LoginActivity.startActivity(MainActivity.this);
				isActivityEnd = true;
			}
		}
	}
	private MyReceive myReceive;
	private MessageReceiver mMessageReceiver;

	public class MessageReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			try
			{
				if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction()))
				{
					String messge = intent.getStringExtra(KEY_MESSAGE);
					String extras = intent.getStringExtra(KEY_EXTRAS);
					StringBuilder showMsg = new StringBuilder();
					showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
				}
			}
			catch (Exception e)
			{
			}
		}
	}

}
