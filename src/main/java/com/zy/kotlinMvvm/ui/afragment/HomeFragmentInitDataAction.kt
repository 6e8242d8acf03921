package com.zy.kotlinMvvm.ui.afragment

import kotlin.jvm.functions.Function0

/**
 * Invoking this only constructs the runnable and never runs it.
 */
internal class HomeFragmentInitDataAction(val fragment: HomeFragment) :Function0<Unit>{
    override fun invoke() {
        HomeFragmentInitDataRunnable(this)
    }


}
