/*
 * Declares a model class with no members beyond those MvpModel provides.
 */
package com.zy.kotlinMvvm.ui.model

import com.zy.kotlinMvvm.mvp.MvpModel

class GoodsDSModel : MvpModel<GoodsDSModel>()
