/*
 * Handles a vaccine equipment screen: it looks up goods info by a goods id, uploads vaccine info
 * as a read-only map of strings, and uploads an image body, all through one model created in
 * start(). Every request sets this presenter as the model's listener before calling the model. The
 * reply then comes back to the paired Success or Fail method, which hands the bean or message to
 * the view's Success or Error method.
 */
package com.zy.kotlinMvvm.ui.presenter

import com.zy.kotlinMvvm.bean.BussinessInfoBean
import com.zy.kotlinMvvm.bean.EquipmentModifyBean
import com.zy.kotlinMvvm.bean.PostImageBean
import com.zy.kotlinMvvm.mvp.MvpPresenter
import com.zy.kotlinMvvm.ui.contract.EquipmentVacdinesContract
import com.zy.kotlinMvvm.ui.listener.EquipmentVacdinesOnListener
import com.zy.kotlinMvvm.ui.model.EquipmentVacdinesModel

import okhttp3.RequestBody

class EquipmentVacdinesPresenter : MvpPresenter<EquipmentVacdinesContract.View>(), EquipmentVacdinesContract.Presenter,
    EquipmentVacdinesOnListener {

    /**
     * Stays null until start(), so with the safe calls any request made before then does nothing.
     */
    var equipmentVacdinesModel: EquipmentVacdinesModel? = null

    override fun start() {
        equipmentVacdinesModel = EquipmentVacdinesModel()
    }

    override fun getGoodsInfoSuccess(goodsInformation: BussinessInfoBean) {
        view.getGoodsInfoSuccess(goodsInformation)
    }

    override fun getGoodsInfoFail(msg: String) {
        view.getGoodsInfoError(msg)
    }

    override fun getGoodsInfo(goods_id: String) {
        equipmentVacdinesModel?.setListener(this)
        equipmentVacdinesModel?.getGoodsInfo(goods_id)
    }

    override fun upLoadVacdinesInfoSuccess(data: EquipmentModifyBean) {
        view.upLoadVacdinesInfoSuccess(data)
    }

    override fun upLoadVacdinesInfoFail(messages: String) {
        view.upLoadVacdinesInfoError(messages)
    }

    override fun upLoadVacdinesInfo(map: Map<String, String>) {
        equipmentVacdinesModel?.setListener(this)
        equipmentVacdinesModel?.upLoadVacdinesInfo(map)
    }

    override fun postImageSuccess(postImageBean: PostImageBean) {
        view.postImageSuccess(postImageBean)
    }

    override fun postImageFail(msg: String) {
        view.postImageError(msg)
    }

    override fun postImage(body: RequestBody) {
        equipmentVacdinesModel?.setListener(this)
        equipmentVacdinesModel?.postImage(body)
    }
}
