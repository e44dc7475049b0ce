/*
 * Connects DeviceFragment to its inflated layout. The constructor looks up the list, the refresh
 * layout and the empty view by id and assigns them to the fragment's fields, failing if a required
 * view is absent. It routes clicks on the empty view, back button and tips button to
 * onViewClicked. unbind reverses all of this exactly once, which is why the fragment checks its
 * view fields for null after onDestroyView.
 */
package com.dorvevo.lxgd.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.lxgd.R;

public class DeviceFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as cleared.
   */
  private DeviceFragment target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View emptyLayoutView;
  private View backBtnView;
  private View tipsBtnView;

  @UiThread
  public DeviceFragment_ViewBinding(final DeviceFragment target, View source) {
    this.target = target;

    View view;
    // The empty view is both a bound field and a click source.
    view = Utils.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout' and method 'onViewClicked'");
    target.mEmptyLayout = Utils.castView(view, R.id.empty_layout, "field 'mEmptyLayout'", LinearLayout.class);
    emptyLayoutView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mLv'", ListView.class);
    target.mPullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_refresh_layout, "field 'mPullRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tips_btn, "method 'onViewClicked'");
    tipsBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyLayout = null;
    target.mLv = null;
    target.mPullRefreshLayout = null;

    emptyLayoutView.setOnClickListener(null);
    emptyLayoutView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    tipsBtnView.setOnClickListener(null);
    tipsBtnView = null;
  }
}
