/*
 * Runs the factory check lookup for the input-query screen and reports the result to
 * InputQueryOnListener. Unlike the other models here, its success handler also catches exceptions,
 * turning them into a failure with a fixed message.
 */
package com.zy.kotlinMvvm.ui.model

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.zy.kotlinMvvm.api.ApiService
import com.zy.kotlinMvvm.base.MyDataObsever
import com.zy.kotlinMvvm.bean.FactoryCheckBean
import com.zy.kotlinMvvm.mvp.MvpModel
import com.zy.kotlinMvvm.ui.listener.InputQueryOnListener

/**
 * @Excelt:Model数据层
 */
class InputQueryModel : MvpModel<InputQueryOnListener>() {

    /**出厂核查
     * */
    fun getFactoryCheck(map: HashMap<String, String>){
        RxHttpUtils.createApi(ApiService::class.java)
                .getFactoryCheck(map)
                .compose(Transformer.switchSchedulers())
                .subscribe(object : MyDataObsever<FactoryCheckBean>() {
                    override fun onError(errorMsg: String) {
                        listener?.getFactoryCheckFail(errorMsg)
                    }
                    override fun onSuccess(t: FactoryCheckBean) {
                        // The try covers the listener calls themselves, so an exception thrown
                        // inside getFactoryCheckSuccess is caught and reported as
                        // getFactoryCheckFail. In that case the listener receives both callbacks
                        // for one reply.
                        try {
                            if (t.code==200) {
                                listener?.getFactoryCheckSuccess(t)
                            } else listener?.getFactoryCheckFail(t.msg)
                        }catch (e:Exception){
                            // Any caught exception is reported with the same fixed text, and the
                            // exception itself is discarded, so the listener never sees its cause.
                            listener?.getFactoryCheckFail("请求失败！")
                        }
                    }
                })
    }

}
