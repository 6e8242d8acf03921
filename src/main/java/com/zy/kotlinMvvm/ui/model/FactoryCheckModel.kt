/*
 * Fetches factory check results for a parameter map and forwards them to FactoryCheckOnListener,
 * logging the reply's data on both code outcomes. Code 200 reports success and then logs the data.
 * Other codes report failure before logging. Transport errors only report failure and log nothing.
 */
package com.zy.kotlinMvvm.ui.model

import android.util.Log
import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.zy.kotlinMvvm.api.ApiService
import com.zy.kotlinMvvm.base.MyDataObsever
import com.zy.kotlinMvvm.bean.FactoryCheckBean
import com.zy.kotlinMvvm.mvp.MvpModel
import com.zy.kotlinMvvm.ui.listener.FactoryCheckOnListener

class FactoryCheckModel : MvpModel<FactoryCheckOnListener>() {

    /**
     * 型检结果获取
     * */
    fun getFactoryCheck(map: HashMap<String, String>) {
        RxHttpUtils.createApi(ApiService::class.java)!!
            .getFactoryCheck(map)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<FactoryCheckBean>() {
                override fun onSuccess(t: FactoryCheckBean) {
                    if (t.code == 200) {
                        listener?.getFactoryCheckSuccess(t)
                        // This runs after the listener returns, so if getFactoryCheckSuccess
                        // throws, the log is skipped.
                        Log.e("FactoryCheckBean", t.data.toString())
                    } else {
                        // A reply without msg reports the generic failure text instead.
                        listener?.getFactoryCheckFail(t.msg ?: "请求失败！")
                        // On failure data may be null; the template then logs "null" rather than
                        // throwing.
                        Log.e("FactoryCheckBeanFail", "${t.data}")
                    }
                }

                // This path writes no log entry, unlike both onSuccess branches.
                override fun onError(errorMsg: String) {
                    listener?.getFactoryCheckFail(errorMsg)
                }
            })
    }
}
