/*
 * Declares a model bound to NewReadNFCOnListener with no members.
 */
package com.zy.kotlinMvvm.ui.model

import com.zy.kotlinMvvm.mvp.MvpModel
import com.zy.kotlinMvvm.ui.listener.NewReadNFCOnListener

class NewReadNFCModel : MvpModel<NewReadNFCOnListener>() {
}
