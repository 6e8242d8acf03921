/*
 * Relays three requests through a ModifySuperiorModel: loading a superior doctor list, requesting
 * a phone code and submitting modified info. The model answers through the listener callbacks at
 * the top of the class, which pass either data or an error message to the view. The safe calls
 * ignore any request made before start().
 */
package com.zy.kotlinMvvm.ui.presenter

import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.bean.SuperorDoctorBean
import com.zy.kotlinMvvm.mvp.MvpPresenter
import com.zy.kotlinMvvm.ui.contract.ModifySuperiorContract
import com.zy.kotlinMvvm.ui.listener.ModifySuperiorOnListener
import com.zy.kotlinMvvm.ui.model.ModifySuperiorModel

class ModifySuperiorPresenter : MvpPresenter<ModifySuperiorContract.View>(), ModifySuperiorContract.Presenter, ModifySuperiorOnListener {
    override fun SuperiorDoctorFail(msg: String) {
        view.SuperiorDoctorError(msg)
    }

    override fun SuperiorDocrorSuccess(data: SuperorDoctorBean) {
        view.SuperiorDocrorSuccess(data)
    }

    override fun getPhoneCodeSuccess(data: BaseDataBean) {
        view.getPhoneCodeSuccess(data)
    }

    override fun getPhoneCodeFail(msg: String) {
        view.getPhoneCodeError(msg)
    }

    override fun modifyInfoSuccess(data: BaseDataBean) {
        view.modifyInfoSuccess(data)
    }

    override fun modifyInfoFail(msg: String) {
        view.modifyInfoError(msg)
    }

    /**
     * The model is declared below the callbacks, but start() must set it before any request is
     * made.
     */
    var modifySuperiorModel: ModifySuperiorModel? = null
    override fun start() {
        modifySuperiorModel = ModifySuperiorModel()
    }

    override fun superiorDoctorList() {
        modifySuperiorModel?.setListener(this)
        // The presenter's superiorDoctorList calls the model's SuperiorDoctorList, and its results
        // arrive at SuperiorDocrorSuccess or SuperiorDoctorFail.
        modifySuperiorModel?.SuperiorDoctorList()
    }

    override fun getPhoneCode(map: HashMap<String, String>) {
        modifySuperiorModel?.setListener(this)
        modifySuperiorModel?.getPhoneCode(map)
    }

    override fun modifyInfo(map: HashMap<String, String>) {
        modifySuperiorModel?.setListener(this)
        modifySuperiorModel?.modifyInfo(map)
    }

}
