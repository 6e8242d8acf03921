/*
 * Callbacks for upLoadVacdinesInfo, which succeeds with an EquipmentModifyBean, getGoodsInfo,
 * which succeeds with a BussinessInfoBean, and postImage, which succeeds with a PostImageBean;
 * each failure carries only a String.
 */
package com.zy.kotlinMvvm.ui.listener

import com.zy.kotlinMvvm.bean.BussinessInfoBean
import com.zy.kotlinMvvm.bean.EquipmentModifyBean
import com.zy.kotlinMvvm.bean.PostImageBean

interface EquipmentVacdinesOnListener {
    fun upLoadVacdinesInfoSuccess(data: EquipmentModifyBean)
    fun upLoadVacdinesInfoFail(messages: String)
    fun getGoodsInfoSuccess(goodsInformation: BussinessInfoBean)
    fun getGoodsInfoFail(msg: String)
    fun postImageSuccess(postImageBean: PostImageBean)
    fun postImageFail(msg: String)
}
