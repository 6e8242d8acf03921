/*
 * Run on the UI thread by HomeFragmentInitDataAction, this passes the fragment's map_datas to
 * setMapDatas.
 */
package com.zy.kotlinMvvm.ui.afragment

internal class HomeFragmentInitDataRunnable(private val action: HomeFragmentInitDataAction):Runnable{
    override fun run() {
        action.fragment.setMapDatas(action.fragment.map_datas)
    }

}
