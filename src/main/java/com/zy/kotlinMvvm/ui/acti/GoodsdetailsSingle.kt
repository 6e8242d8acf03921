/*
 * Gives the MVP base class the goods-details layout, its title bar id and a new GoodsDSPresenter;
 * initView and initData are empty, so this class adds no behaviour of its own beyond those three.
 */
package com.zy.kotlinMvvm.ui.acti

import android.os.Bundle

import com.zy.kotlinMvvm.R
import com.zy.kotlinMvvm.mvp.MvpActivity
import com.zy.kotlinMvvm.ui.contract.GoodsDSContract
import com.zy.kotlinMvvm.ui.presenter.GoodsDSPresenter

class GoodsdetailsSingle : MvpActivity<GoodsDSPresenter>(),GoodsDSContract.View {
    override fun createPresenter(): GoodsDSPresenter {
        return GoodsDSPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_goodsdetails
    }

    override fun getTitleId(): Int {
        return R.id.tb_single_goods_title
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initData() {

    }
}
