package com.ec.union.ecu.spg.intface;

import com.ec.union.ecu.spg.model.UserInfo;

/** Stand-in for the sign-in SDK, which can't be had here: how a login answers. */
public interface IECELoginResultListener {
    void onFailure(String errMsg);

    void onSuccess(UserInfo userInfo);
}
