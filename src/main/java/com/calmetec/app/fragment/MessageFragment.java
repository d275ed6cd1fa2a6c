/*
 * Shows a list of message categories, one row each. A row holds an unread-count badge, the latest
 * message text, and a title and icon chosen by its messageType. The list is fetched whenever the
 * fragment resumes or refreshData is called. On the UI thread, the reply's messageItemList is
 * rebuilt into ll_asy_view with one inflated row per entry. Tapping a row reads its type back from
 * the view tag, and runListAction opens the matching web page. For some types and user position
 * ids, runListAction then sends a second request that closes messages of a given type and ignores
 * the result.
 */
package com.calmetec.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmetec.app.R;
import com.calmetec.app.base.ZZBaseWebActivity;
import com.calmetec.app.data.FinalData;
import com.calmetec.app.data.UserDataManager;
import com.calmetec.app.http.HttpManager;
import com.calmetec.app.http.HttpResponseListener;
import com.zz.app.arvinlib.base.ZZBaseApplication;
import com.zz.app.arvinlib.base.ZZBaseFragment;
import com.zz.app.arvinlib.entity.ParamEntity;
import com.zz.app.arvinlib.utils.StatusBarUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageFragment extends ZZBaseFragment {
    /**
     * Row container. Each successful reply clears and refills it.
     */
    private LinearLayout ll_asy_view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_msg, container, false);

        // initData is empty. The list request comes from onResume, which also runs after creation.
        initData();
        initView(rootView);
        initTitleView(rootView);
        return rootView;
    }

    private void initData() {

    }

    private void initView(View rootView) {
        ll_asy_view = rootView.findViewById(R.id.ll_asy_view);

        // Sets the status bar text dark when the view is created.
        StatusBarUtils.setTextDark(getContext(),true);
    }

    /**
     * Re-applies the dark status bar text only when the fragment turns visible (hidden is false).
     * Nothing is done when it is hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            StatusBarUtils.setTextDark(getContext(),true);
        }
    }

    public void refreshData(){
        getDataReq();
    }
    /**
     * Refetches on every resume. When the user returns from a page opened by a row, the counts
     * shown match the server again.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        getDataReq();
    }

    /**
     * removeAllViews runs first, so repeated replies replace the rows instead of adding to them.
     * If the reply lacks messageItemList, optJSONArray gives null and length() throws. The catch
     * in onSuccess absorbs this, leaving the list empty.
     */
    private void updateMsgView(JSONArray msgArray){
        ll_asy_view.removeAllViews();
        for (int i=0; i<msgArray.length(); i++){
            JSONObject itemObj = msgArray.optJSONObject(i);
            addMsgItem(itemObj);
        }
    }
    /**
     * optInt gives 0 for a missing key. A count of 0 hides the badge. A type of 0 matches no case
     * below, so the title and icon keep their layout defaults, and tapping the row triggers no
     * action.
     */
    private void addMsgItem(final JSONObject itemObj){
        int num = itemObj.optInt("messageCount");
        final int type = itemObj.optInt("messageType");

        // Inflated without a parent, so addView gives the row the container's default layout
        // params rather than those of the XML root.
        View child = LayoutInflater.from(getActivity()).inflate(R.layout.layout_msg_item,null);
        final LinearLayout ll_task_check = child.findViewById(R.id.ll_task_check);
        // The boxed type stored as the tag is the only link between a row and its action. The
        // click handler unboxes it with an (Integer) cast.
        ll_task_check.setTag(type);
        ll_task_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int type = (Integer) view.getTag();
                runListAction(type);
            }
        });
        TextView tv_item_num = child.findViewById(R.id.tv_item_num);
        // The count text is set in both branches. INVISIBLE keeps the badge's space, so rows stay
        // aligned. For example, a count of 3 shows "3", while 0 hides the badge but keeps its
        // slot.
        if(num>0){
            tv_item_num.setText(""+num);
            tv_item_num.setVisibility(View.VISIBLE);
        }else{
            tv_item_num.setText(""+num);
            tv_item_num.setVisibility(View.INVISIBLE);
        }
        TextView tv_title = child.findViewById(R.id.tv_title);
        TextView tv_content = child.findViewById(R.id.tv_content);
        ImageView img = child.findViewById(R.id.img);
        tv_content.setText(""+itemObj.optString("latestMessage"));
        // Types 1, 4, 7 and 8 share the sp icon, and types 3 and 5 share ts. An unknown type
        // leaves the defaults.
        switch (type){
            case 1:{
                tv_title.setText("审批");
                img.setImageDrawable(getResources().getDrawable(R.mipmap.sp));
            }
            break;
            case 2:{
                tv_title.setText("预警");
                img.setImageDrawable(getResources().getDrawable(R.mipmap.yj));
            }
            break;
            case 3:{
                tv_title.setText("视频上传提醒");
                img.setImageDrawable(getResources().getDrawable(R.mipmap.ts));
            }
            break;
            case 4:{
                tv_title.setText("排班审批");
                img.setImageDrawable(getResources().getDrawable(R.mipmap.sp));
            }
            break;
            case 5:{
                tv_title.setText("充电提醒");
                img.setImageDrawable(getResources().getDrawable(R.mipmap.ts));
            }
            break;
            case 6:{
                tv_title.setText("通知上传视频");
                img.setImageDrawable(getResources().getDrawable(R.mipmap.tzgg));
            }
            break;
            case 7:{
                tv_title.setText("请假审批");
                img.setImageDrawable(getResources().getDrawable(R.mipmap.sp));
            }
            break;
            case 8:{
                tv_title.setText("换班审批");
                img.setImageDrawable(getResources().getDrawable(R.mipmap.sp));
            }
            break;
        }
        ll_asy_view.addView(child);
    }
    private void initTitleView(View v) {
        FrameLayout back_frame_btn = v.findViewById(R.id.back_frame_btn);
        back_frame_btn.setVisibility(View.INVISIBLE);

        TextView title_text = v.findViewById(R.id.title_text);
        title_text.setText("消息");

        FrameLayout menu_frame_btn = v.findViewById(R.id.menu_frame_btn);
        menu_frame_btn.setVisibility(View.INVISIBLE);
    }

    /**
     * Posts to the message-list endpoint with no parameters. The reply goes to the shared
     * reqListener.
     */
    void getDataReq(){
        HashMap<String,String> params = new HashMap<String,String>();
        HttpManager.getInstance().getPostReq(FinalData.getMessageList,params,reqListener);
    }

    private HttpResponseListener reqListener = new HttpResponseListener() {
        // Runs the list rebuild on the UI thread because the HTTP callback may arrive off it. A
        // detached fragment drops the reply.
        @Override
        public void onSuccess(final JSONObject resObj) {
            if (getActivity() == null) return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONArray msgArray = resObj.optJSONArray("messageItemList");
                        updateMsgView(msgArray);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }

        // On failure it hides the progress view and toasts the message on the UI thread.
        @Override
        public void onFail(String errMsg) {
            if (getActivity() == null) return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hidProgressView();
                    ZZBaseApplication.getInstance().showToastMsg(errMsg);
                }
            });
        }
    };

    /**
     * Sends messageType as a string in the request body. Both callbacks are empty, so the outcome
     * is ignored and the list does not refresh here; the next onResume shows the effect. The codes
     * passed are not always the row type: row 3 sends 8, rows 4, 7 and 8 send 9, row 6 sends 7,
     * and row 5 sends 5.
     */
    void setMsgReq(int type){
        Map<String,String> params = new HashMap<>();
        params.put("messageType",""+type);
        HttpManager.getInstance().getPostBodyReq(FinalData.closeWarningMessageByType,params,new HttpResponseListener() {
            @Override
            public void onSuccess(JSONObject resObj) {

            }

            @Override
            public void onFail(String errMsg) {

            }
        });
    }

    /**
     * Maps a row type to a web page. Any type outside 1 to 8 does nothing. Where a close request
     * is sent, it is sent after the page is launched.
     */
    private void runListAction(int type){
        switch (type){
            case 1:{
                ParamEntity param = new ParamEntity();
                param.setUrl("ApprovalMessage");
                param.setPageParam("");
                param.setTitle("审批消息");
                param.setRightButton("");
                // Only types 1 and 2 set the light theme. Types 1 and 3 to 8 also turn off save
                // and cancel.
                param.setLightTheme(true);
                param.setBackEnabled(true);
                param.setSaveEnabled(false);
                param.setCancelEnabled(false);
                ZZBaseWebActivity.startActivity(getActivity(),param);
            }
                break;
            case 2:{
                ParamEntity param = new ParamEntity();
                param.setUrl("WarnMessage");
                param.setPageParam("");
                param.setTitle("预警消息");
                param.setLightTheme(true);
                param.setBackEnabled(true);
                param.setRightButton("");
                ZZBaseWebActivity.startActivity(getActivity(),param);
            }
                break;
            case 3:{
                // Position id "1" gives role 1. Any other id, including a missing one (optString
                // returns ""), gives role 2. For example, id "3" builds "VideoWarn?role=2".
                JSONObject userData = UserDataManager.getInstance().getUserData();
                JSONObject position = userData.optJSONObject("position");
                String positionId = position.optString("id");
                String role  = TextUtils.equals(positionId,"1") ?"1"  : "2";
                String url = "VideoWarn?role="+role;
                ParamEntity param = new ParamEntity();
                param.setUrl(url);
                param.setPageParam("");
                param.setTitle("视频上传提醒");
                param.setRightButton("");
                param.setBackEnabled(true);
                param.setSaveEnabled(false);
                param.setCancelEnabled(false);
                ZZBaseWebActivity.startActivity(getActivity(),param);
                // This type sends its close request only when the position id is "1".
                if(TextUtils.equals(positionId,"1")){
                    setMsgReq(8);
                }
            }
            break;
            case 4:{
                ParamEntity param = new ParamEntity();
                param.setUrl("ApprovalMessageLeader");
                param.setPageParam("");
                param.setTitle("审批消息");
                param.setRightButton("");
                param.setBackEnabled(true);
                param.setSaveEnabled(false);
                param.setCancelEnabled(false);
                ZZBaseWebActivity.startActivity(getActivity(),param);
                JSONObject userData = UserDataManager.getInstance().getUserData();
                JSONObject position = userData.optJSONObject("position");
                String positionId = position.optString("id");
                // Sends the close request only when the position id is "2".
                if(TextUtils.equals(positionId,"2")){
                    setMsgReq(9);
                }
            }

            break;
            case 5:{
                ParamEntity param = new ParamEntity();
                param.setUrl("ChargeWarn");
                param.setPageParam("");
                param.setTitle("充电提醒");
                param.setRightButton("");
                param.setBackEnabled(true);
                param.setSaveEnabled(false);
                param.setCancelEnabled(false);
                ZZBaseWebActivity.startActivity(getActivity(),param);

                // Charging reminders are closed on every tap, whatever the position.
                setMsgReq(5);
            }
            break;
            // Opens the same VideoWarn page as type 3, with the opposite condition: the close
            // request goes out only when the position id is not "1".
            case 6:{
                JSONObject userData = UserDataManager.getInstance().getUserData();
                JSONObject position = userData.optJSONObject("position");
                String positionId = position.optString("id");
                String role  = TextUtils.equals(positionId,"1") ?"1"  : "2";
                String url = "VideoWarn?role="+role;
                ParamEntity param = new ParamEntity();
                param.setUrl(url);
                param.setPageParam("");
                param.setTitle("视频上传提醒");
                param.setRightButton("");
                param.setBackEnabled(true);
                param.setSaveEnabled(false);
                param.setCancelEnabled(false);
                ZZBaseWebActivity.startActivity(getActivity(),param);
                if(!TextUtils.equals(positionId,"1")){
                    setMsgReq(7);
                }
            }
            break;
            case 7:{
                ParamEntity param = new ParamEntity();
                param.setUrl("ApprovalLevelLeader");
                param.setPageParam("");
                param.setTitle("请假审批消息");
                param.setRightButton("");
                param.setBackEnabled(true);
                param.setSaveEnabled(false);
                param.setCancelEnabled(false);
                ZZBaseWebActivity.startActivity(getActivity(),param);
                JSONObject userData = UserDataManager.getInstance().getUserData();
                JSONObject position = userData.optJSONObject("position");
                String positionId = position.optString("id");
                // As with type 4, the close request is limited to position id "2".
                if(TextUtils.equals(positionId,"2")){
                    setMsgReq(9);
                }
            }
            break;
            case 8:{
                ParamEntity param = new ParamEntity();
                param.setUrl("PersonChange");
                param.setPageParam("");
                param.setTitle("换班审批消息");
                param.setRightButton("");
                param.setBackEnabled(true);
                param.setSaveEnabled(false);
                param.setCancelEnabled(false);
                ZZBaseWebActivity.startActivity(getActivity(),param);
                JSONObject userData = UserDataManager.getInstance().getUserData();
                JSONObject position = userData.optJSONObject("position");
                String positionId = position.optString("id");
                // Same rule as type 7: only position id "2" sends the close request.
                if(TextUtils.equals(positionId,"2")){
                    setMsgReq(9);
                }
            }
            break;
        }
    }
}
