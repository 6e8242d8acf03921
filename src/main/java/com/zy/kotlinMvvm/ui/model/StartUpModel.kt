/*
 * Sends the token-login request for the start-up screen and reports its UserInfoBean to the
 * StartUpOnListener. Code 200 goes to getLogin_tokenSuccess, while any other code's msg, or an
 * error string from onError, goes to getLogin_tokenFail.
 */
package com.zy.kotlinMvvm.ui.model

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.zy.kotlinMvvm.api.ApiService
import com.zy.kotlinMvvm.base.MyDataObsever
import com.zy.kotlinMvvm.bean.UserInfoBean
import com.zy.kotlinMvvm.mvp.MvpModel
import com.zy.kotlinMvvm.ui.listener.StartUpOnListener

class StartUpModel : MvpModel<StartUpOnListener>() {

    /**
     * Takes no arguments and sends nothing of its own, so repeated calls send identical requests.
     */
    fun token_login() {
        RxHttpUtils.createApi(ApiService::class.java)
            .token_login()
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<UserInfoBean>() {
                override fun onSuccess(t: UserInfoBean) {
                    if (t.code == 200) {
                        listener?.getLogin_tokenSuccess(t)
                    } else listener?.getLogin_tokenFail(t.msg)
                }

                override fun onError(errorMsg: String) {
                    listener?.getLogin_tokenFail(errorMsg)
                }

            })
    }
}
