package com.calmetec.app.pojo;

/**
 * A menu item guarded by a permission code. PrivilegeAdapter keeps only the items whose code the
 * current user holds.
 */
public class MenuPrivilege {

    private String code;

    public MenuPrivilege(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
