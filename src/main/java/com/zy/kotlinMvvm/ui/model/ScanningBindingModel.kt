/*
 * Ties ScanningBindingOnListener to MvpModel without adding any requests of its own.
 */
package com.zy.kotlinMvvm.ui.model

import com.zy.kotlinMvvm.mvp.MvpModel
import com.zy.kotlinMvvm.ui.listener.ScanningBindingOnListener

class ScanningBindingModel : MvpModel<ScanningBindingOnListener>()
