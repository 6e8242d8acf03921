package com.zy.kotlinMvvm.ui.afragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.zy.kotlinMvvm.R
import com.zy.kotlinMvvm.bean.GoodsListBean

class GoodsListFragment : Fragment() {

    companion object {
        /**
         * These statics are shared by every instance, so creating a second fragment overwrites the
         * first one's values.
         */
        var indexs=0
        var numbers=0
        var lists : ArrayList<GoodsListBean> = arrayListOf()

        /**
         * The last call wins, because index, number and list are all stored in the companion.
         */
        fun newInstance(index: Int, number: Int, arrayList: ArrayList<GoodsListBean>): Fragment {
            val fragment = GoodsListFragment()
            // The bundle is not attached to the fragment; the values are kept in the companion
            val args = Bundle()
            args.putInt("number", number)
            indexs = index
            numbers = number
            lists = arrayList
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_goods_list, container, false)
    }

    /**
     * The view exists by this point, so the init steps can reach it; they run in view, fetch, then
     * data order.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        getData()
        initData()
    }

    private fun initView() {
    }

    private fun initData() {
    }

    private fun getData() {

    }

}
