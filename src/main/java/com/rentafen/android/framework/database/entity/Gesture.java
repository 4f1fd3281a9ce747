package com.rentafen.android.framework.database.entity;

import java.util.List;

/**
 * 某个账号的手势密码
 */
public class Gesture {

    private long accountId;

    /** 是否开启手势密码 */
    private boolean enable;

    /** 手势经过的点的序号 */
    private List<Integer> passWord;

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public List<Integer> getPassWord() {
        return passWord;
    }

    public void setPassWord(List<Integer> passWord) {
        this.passWord = passWord;
    }
}
