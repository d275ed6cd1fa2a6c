// Stand-in for the JPush SDK's JPushInterface. No push service is rebuilt: setAlias keeps the
// alias this device would be reached by and sends nothing.
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {

    private static String alias;

    private JPushInterface() {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }
}
