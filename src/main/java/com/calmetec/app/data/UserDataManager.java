/*
 * Keeps one process-wide JSON object of user data behind a lazily created single instance:
 * getInstance builds the manager on its first call and returns that same object afterwards, so
 * what setUserData stores is what getUserData returns everywhere.
 */
package com.calmetec.app.data;

import org.json.JSONObject;

public class UserDataManager {

    private static String HTTP_KEY="";
    private static String HTTP_AUTHNUM="";

    private static UserDataManager mUserDataManager;

    private JSONObject userData=new JSONObject();

    public static UserDataManager getInstance(){
        if (mUserDataManager==null){
           mUserDataManager=new UserDataManager();
        }
        return mUserDataManager;
    }

    private UserDataManager(){
    }

    public JSONObject getUserData() {
        return userData;
    }

    public void setUserData(JSONObject userData) {
        this.userData = userData;
    }
}
