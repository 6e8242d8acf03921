/*
 * Declares a model bound to MainOnListener with no members.
 */
package com.zy.kotlinMvvm.ui.model

import com.zy.kotlinMvvm.mvp.MvpModel
import com.zy.kotlinMvvm.ui.listener.MainOnListener

class MainModel : MvpModel<MainOnListener>() {

}
