/*
 * Sets activity_single_dtata_drug as its content view and does nothing else when created.
 */
package com.zy.kotlinMvvm.ui.acti

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zy.kotlinMvvm.R

class SingleDtataDrugActivity:AppCompatActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_single_dtata_drug)
    }
}
