package com.ec.union.ecu.spg.intface;

/** Stand-in for the SDK, which can't be had here: the player's answer in the quit dialog. */
public interface IECQuitResultListener {
    void onCancel();

    void onQuit();
}
