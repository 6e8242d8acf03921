/*
 * Pairs a view and a presenter interface for two requests, a phone code and a password revision.
 * Each request takes a HashMap of Strings and is answered by a BaseDataBean or a String message.
 */
package com.zy.kotlinMvvm.ui.contract

import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.mvp.MvpView

import java.util.HashMap

object ChangePWDContract {
    interface View: MvpView {
        fun getPhoneCodeSuccess(data: BaseDataBean)
        fun getPhoneCodeError(msg: String)
        fun postRevisePWDSuccess(data: BaseDataBean)
        fun postRevisePWDError(msg: String)
    }

    interface Presenter {
        // 获取验证码
        fun getPhoneCode(map: HashMap<String, String>)
        // 提交修改密码
        fun postRevisePWD(map: HashMap<String, String>)
    }
}
