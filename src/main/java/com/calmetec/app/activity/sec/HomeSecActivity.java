package com.calmetec.app.activity.sec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.calmetec.app.R;
import com.calmetec.app.activity.LoginActivity;
import com.calmetec.app.data.FinalData;
import com.calmetec.app.fragment.MessageFragment;
import com.calmetec.app.fragment.MineFragment;
import com.calmetec.app.fragment.sec.HomeSecFragment;
import com.calmetec.app.fragment.sec.MinitorSecFragment;
import com.calmetec.app.fragment.sec.WorkSecFragment;
import com.zz.app.arvinlib.base.ZZBaseActivity;
import com.zz.app.arvinlib.base.ZZBaseFragment;
import com.zz.app.arvinlib.version.UpdateCheck;

/**
 * The home after login: five tabs (home, work, monitor, messages, mine) in id_content, switched
 * by the bottom bar or by a fragment through onTransaction. Each tab's fragment is added on first
 * selection and afterwards only hidden or shown, so it keeps its state.
 */
public class HomeSecActivity extends ZZBaseActivity implements View.OnClickListener,
        HomeSecFragment.OnTransactionBottomBarListener {

    private View[] mTabs;
    private ZZBaseFragment[] mFragments = new ZZBaseFragment[5];
    // Set once the login screen was opened, so repeated logout broadcasts open it only once.
    private boolean isActivityEnd = false;

    private BroadcastReceiver mLogoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isActivityEnd) {
                isActivityEnd = true;
                LoginActivity.startActivity(HomeSecActivity.this);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_sec);
        mTabs = new View[]{findViewById(R.id.id_tab_1), findViewById(R.id.id_tab_2),
                findViewById(R.id.id_tab_3), findViewById(R.id.id_tab_4), findViewById(R.id.id_tab_5)};
        for (View tab : mTabs) {
            tab.setOnClickListener(this);
        }
        // HttpManager sends this on code 410; unregistered in onDestroy.
        registerReceiver(mLogoutReceiver, new IntentFilter(FinalData.b_loginout_msg));
        setTabSelection(0);
        UpdateCheck.verCheck(this, true);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < mTabs.length; i++) {
            if (mTabs[i] == v) {
                setTabSelection(i);
            }
        }
    }

    @Override
    public void onTransaction(int index) {
        setTabSelection(index);
    }

    /**
     * Marks tab index selected, hides the other fragments and shows (or first adds) its own.
     */
    private void setTabSelection(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            mTabs[i].setSelected(i == index);
            if (i != index && mFragments[i] != null) {
                transaction.hide(mFragments[i]);
            }
        }
        if (mFragments[index] == null) {
            mFragments[index] = createFragment(index);
            transaction.add(R.id.id_content, mFragments[index]);
        } else {
            transaction.show(mFragments[index]);
        }
        transaction.commit();
    }

    private ZZBaseFragment createFragment(int index) {
        switch (index) {
            case 0:
                return new HomeSecFragment();
            case 1:
                return new WorkSecFragment();
            case 2:
                return new MinitorSecFragment();
            case 3:
                return new MessageFragment();
            default:
                return new MineFragment();
        }
    }

    @Override
    protected void onDestroy() {
        isActivityEnd = true;
        UpdateCheck.isParentActivityEnd = true;
        unregisterReceiver(mLogoutReceiver);
        super.onDestroy();
    }

    /**
     * Opens the home; sel is the role code LoginActivity derives from the user's position.
     */
    public static void startActivity(Context context, int sel) {
        Intent intent = new Intent(context, HomeSecActivity.class);
        intent.putExtra(FinalData.intent_role_num, sel);
        context.startActivity(intent);
    }
}
