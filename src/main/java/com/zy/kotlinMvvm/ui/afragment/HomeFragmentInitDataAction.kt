package com.zy.kotlinMvvm.ui.afragment

import kotlin.jvm.functions.Function0

/**
 * Invoking this runs the runnable on the UI thread.
 */
internal class HomeFragmentInitDataAction(val fragment: HomeFragment) :Function0<Unit>{
    override fun invoke() {
        fragment.activity?.runOnUiThread(HomeFragmentInitDataRunnable(this))
    }


}
