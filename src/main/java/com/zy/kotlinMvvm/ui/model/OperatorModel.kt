/*
 * Declares a model bound to OperatorOnListener with no members.
 */
package com.zy.kotlinMvvm.ui.model

import com.zy.kotlinMvvm.mvp.MvpModel
import com.zy.kotlinMvvm.ui.listener.OperatorOnListener

class OperatorModel : MvpModel<OperatorOnListener>() {
}
