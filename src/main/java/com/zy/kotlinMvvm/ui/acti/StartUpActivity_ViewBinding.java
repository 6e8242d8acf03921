/*
 * Connects StartUpActivity's views by id: it fills the skip label and layout fields and sends
 * clicks on the label to onViewClick. unbind clears those fields and the listener, and throws if
 * it is called a second time.
 */
package com.zy.kotlinMvvm.ui.acti;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhy.android.percent.support.PercentRelativeLayout;
import com.zy.kotlinMvvm.R;

/**
 * 启动页的视图绑定
 */
public class StartUpActivity_ViewBinding implements Unbinder {
  private StartUpActivity target;

  private View jumpView;

  public StartUpActivity_ViewBinding(StartUpActivity target) {
    // Searches for the ids from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public StartUpActivity_ViewBinding(final StartUpActivity target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent, and uses the description text in its message.
    View jumpView = Utils.findRequiredView(source, R.id.tv_start_up_jump, "field 'svStartUpJump' and method 'onViewClick'");
    target.svStartUpJump = Utils.castView(jumpView, R.id.tv_start_up_jump, "field 'svStartUpJump'", TextView.class);
    this.jumpView = jumpView;
    // DebouncingOnClickListener drops clicks that arrive in quick succession after a handled one.
    jumpView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.start_up_layout = Utils.findRequiredViewAsType(source, R.id.stat_up_layout, "field 'start_up_layout'", PercentRelativeLayout.class);
  }

  @Override
  public void unbind() {
    StartUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svStartUpJump = null;
    target.start_up_layout = null;

    jumpView.setOnClickListener(null);
    jumpView = null;
  }
}
