package com.quavovik.netdetector.lib;

/**
 * 观察者模式 接口
 */
public interface NetStateChangeObserver {
    //连接
    void onNetConnected(NetworkType networkType);

    //断开
    void onNetDisconnected();
}
