/*
 * Inflates the goods list page for one position. newInstance writes index and number into the
 * arguments bundle and also sets them, with the list, directly on the new instance. In
 * onActivityCreated the arguments overwrite the two ints, then initView, getData and initData run
 * in that order.
 */
package com.zy.kotlinMvvm.ui.afragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.zy.kotlinMvvm.R
import com.zy.kotlinMvvm.bean.GoodsListBean

class GoodsListFragment : Fragment() {

    /**
     * Each fragment keeps its own values; index and number are also in its arguments, so they
     * come back when the system recreates it.
     */
    var indexs=0
    var numbers=0
    /**
     * Set only by newInstance and never put in the arguments, so a fragment recreated by the
     * system starts with an empty list.
     */
    var lists : ArrayList<GoodsListBean> = arrayListOf()

    companion object {
        fun newInstance(index: Int, number: Int, arrayList: ArrayList<GoodsListBean>): Fragment {
            val fragment = GoodsListFragment()
            val args = Bundle()
            args.putInt("index", index)
            args.putInt("number", number)
            fragment.arguments = args
            fragment.indexs = index
            fragment.numbers = number
            fragment.lists = arrayList
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_goods_list, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // getInt returns 0 for a missing key, so a fragment made without newInstance ends with
        // index and number 0.
        arguments?.let {
            indexs = it.getInt("index")
            numbers = it.getInt("number")
        }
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
