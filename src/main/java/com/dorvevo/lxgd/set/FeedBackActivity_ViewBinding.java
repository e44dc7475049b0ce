/*
 * Wires a FeedBackActivity to its views: the constructor finds the list and two clickable views
 * under the given root and stores them, and unbind later releases them. One binding serves one
 * activity instance, and unbind may run only once.
 */
package com.dorvevo.lxgd.set;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.lxgd.R;

/**
 * Binds the question list and sends back_btn and feed_back_tv clicks to
 * FeedBackActivity.onViewClicked, which tells them apart by id.
 */
public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  /**
   * Kept only so that unbind can detach its click listener.
   */
  private View viewBackBtn;
  private View viewFeedBackTv;

  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.mLv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    viewBackBtn = view;
    // The debouncing listener drops a tap that arrives right after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_back_tv, "method 'onViewClicked'");
    viewFeedBackTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLv = null;

    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewFeedBackTv.setOnClickListener(null);
    viewFeedBackTv = null;
  }
}
