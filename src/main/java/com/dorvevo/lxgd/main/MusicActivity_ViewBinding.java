/*
 * Wires MusicActivity's player screen: fills its view fields from the layout and sends clicks from
 * nine views to onViewClicked, then clears the fields and detaches every listener in unbind. Each
 * view with a listener is also kept in a private field here so unbind can reach it, including the
 * four that have no field in the activity.
 */
package com.dorvevo.lxgd.main;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.lxgd.R;

public class MusicActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private MusicActivity target;
  private View viewStartPauseBtn;
  private View viewSinglePlayBtn;
  private View viewRandomPlayBtn;
  private View viewInOrderPlayBtn;
  private View viewEmptyLayout;
  private View viewHistoryMusicBtn;
  private View viewBackBtn;
  private View viewLastPlayBtn;
  private View viewNextPlayBtn;

  /**
   * Uses the activity window's decor view as the root, so setContentView must have run before
   * this.
   */
  public MusicActivity_ViewBinding(MusicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MusicActivity_ViewBinding(final MusicActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws here rather than leaving a field null.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", SeekBar.class);
    target.mCurrentTimeTv = Utils.findRequiredViewAsType(source, R.id.current_time_tv, "field 'mCurrentTimeTv'", TextView.class);
    // These buttons are both activity fields and click sources. findRequiredView gets the view for
    // the listener, and castView checks its type for the field.
    view = Utils.findRequiredView(source, R.id.start_pause_btn, "field 'mStartPauseBtn' and method 'onViewClicked'");
    target.mStartPauseBtn = Utils.castView(view, R.id.start_pause_btn, "field 'mStartPauseBtn'", ImageButton.class);
    viewStartPauseBtn = view;
    // Each listener passes the clicked view on, so the one onViewClicked serves all nine sources
    // and must tell them apart by that view. The debouncing listener ignores further clicks until
    // the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.single_play_btn, "field 'mSinglePlayBtn' and method 'onViewClicked'");
    target.mSinglePlayBtn = Utils.castView(view, R.id.single_play_btn, "field 'mSinglePlayBtn'", ImageButton.class);
    viewSinglePlayBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.random_play_btn, "field 'mRandomPlayBtn' and method 'onViewClicked'");
    target.mRandomPlayBtn = Utils.castView(view, R.id.random_play_btn, "field 'mRandomPlayBtn'", ImageButton.class);
    viewRandomPlayBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.in_order_play_btn, "field 'mInOrderPlayBtn' and method 'onViewClicked'");
    target.mInOrderPlayBtn = Utils.castView(view, R.id.in_order_play_btn, "field 'mInOrderPlayBtn'", ImageButton.class);
    viewInOrderPlayBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mLv'", ListView.class);
    // The empty layout is clickable too, and its clicks go to the same handler as the buttons.
    view = Utils.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout' and method 'onViewClicked'");
    target.mEmptyLayout = Utils.castView(view, R.id.empty_layout, "field 'mEmptyLayout'", RelativeLayout.class);
    viewEmptyLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTotalTimeTv = Utils.findRequiredViewAsType(source, R.id.total_time_tv, "field 'mTotalTimeTv'", TextView.class);
    // history_music_btn, back_btn, last_play_btn and next_play_btn have no field in the activity;
    // only their clicks are bound.
    view = Utils.findRequiredView(source, R.id.history_music_btn, "method 'onViewClicked'");
    viewHistoryMusicBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.last_play_btn, "method 'onViewClicked'");
    viewLastPlayBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_play_btn, "method 'onViewClicked'");
    viewNextPlayBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MusicActivity target = this.target;
    // A second call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields become null, so any later use of them in the activity sees null.
    target.mProgressBar = null;
    target.mCurrentTimeTv = null;
    target.mStartPauseBtn = null;
    target.mSinglePlayBtn = null;
    target.mRandomPlayBtn = null;
    target.mInOrderPlayBtn = null;
    target.mLv = null;
    target.mEmptyLayout = null;
    target.mTotalTimeTv = null;

    // Each listener is removed so its view no longer calls into the activity, and then the kept
    // reference is dropped.
    viewStartPauseBtn.setOnClickListener(null);
    viewStartPauseBtn = null;
    viewSinglePlayBtn.setOnClickListener(null);
    viewSinglePlayBtn = null;
    viewRandomPlayBtn.setOnClickListener(null);
    viewRandomPlayBtn = null;
    viewInOrderPlayBtn.setOnClickListener(null);
    viewInOrderPlayBtn = null;
    viewEmptyLayout.setOnClickListener(null);
    viewEmptyLayout = null;
    viewHistoryMusicBtn.setOnClickListener(null);
    viewHistoryMusicBtn = null;
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewLastPlayBtn.setOnClickListener(null);
    viewLastPlayBtn = null;
    viewNextPlayBtn.setOnClickListener(null);
    viewNextPlayBtn = null;
  }
}
