/*
 * Screen shown while an account awaits review. Its button opens LoginActivity with a slide
 * transition and closes this screen.
 */
package com.zy.kotlinMvvm.ui.acti

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import com.zy.kotlinMvvm.R
import com.zy.kotlinMvvm.mvp.MvpActivity
import com.zy.kotlinMvvm.ui.contract.ReviewWaitingContract
import com.zy.kotlinMvvm.ui.presenter.ReviewWaitingPresenter

/**
 *    desc   : 等待审核
 */
class ReviewWaitingActivity : MvpActivity<ReviewWaitingPresenter>(),
    ReviewWaitingContract.View, View.OnClickListener {

    override fun createPresenter(): ReviewWaitingPresenter {
        return ReviewWaitingPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_review_waiting
    }

    override fun getTitleId(): Int {
        return R.id.rl_review_waiting_title
    }

    override fun initView(savedInstanceState: Bundle?) {
        // This is the only listener registration shown for this screen; the title id also appears
        // in onClick.
        findViewById<Button>(R.id.review_btn_login).setOnClickListener(this)
    }

    override fun initData() {

    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Both ids lead to login. The transition is set right after startActivity so it
            // applies to this switch.
            R.id.rl_review_waiting_title, R.id.review_btn_login -> {
                startActivity(
                    Intent(this, LoginActivity::class.java)
                )
                //设置 Activity的切换效果
                overridePendingTransition(R.anim.act_out_left, R.anim.act_in_right);
                // Finishing removes this screen, so going back from login does not return here.
                finish()
            }

        }

    }
}
