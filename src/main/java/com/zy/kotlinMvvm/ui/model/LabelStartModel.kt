/*
 * Declares a model bound to LabelStartOnListener with no members.
 */
package com.zy.kotlinMvvm.ui.model

import com.zy.kotlinMvvm.mvp.MvpModel
import com.zy.kotlinMvvm.ui.listener.LabelStartOnListener

class LabelStartModel : MvpModel<LabelStartOnListener>() {

}
