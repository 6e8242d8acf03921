/*
 * Declares a model typed to HomeOnListener with no members.
 */
package com.zy.kotlinMvvm.ui.model

import com.zy.kotlinMvvm.mvp.MvpModel
import com.zy.kotlinMvvm.ui.listener.HomeOnListener

class PersonalInfoModel : MvpModel<HomeOnListener>() {
}
