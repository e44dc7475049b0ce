/*
 * Binds SpotifyMusicFragment's view fields to the views found under a given root, and sends clicks
 * on eleven views to target.onViewClicked. Every lookup is required: a missing id or a view of the
 * wrong class fails with an exception that includes the description string passed in. Each
 * clickable view is also kept in a private field, so unbind can remove its listener after the
 * fragment's fields have been nulled. unbind clears the target first, which makes a second call
 * throw.
 */
package com.dorvevo.lxgd.music;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.widget.international.AppTextView;

public class SpotifyMusicFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. A null value means the bindings have already been cleared.
   */
  private SpotifyMusicFragment target;

  /**
   * The view* fields keep each clicked view for unbind. control_layout and history_music_btn exist
   * only here, because the fragment has no field for them.
   */
  private View viewExitTv;

  private View viewLoginTv;

  private View viewStartPauseBtn;

  private View viewLastPlayBtn;

  private View viewNextPlayBtn;

  private View viewRandomPlayBtn;

  private View viewSinglePlayBtn;

  private View viewInOrderPlayBtn;

  private View viewEmptyLayout;

  private View viewControlLayout;

  private View viewHistoryMusicBtn;

  /**
   * The source is the root view inflated in onCreateView. All lookups below run against it.
   */
  public SpotifyMusicFragment_ViewBinding(final SpotifyMusicFragment target, View source) {
    this.target = target;

    View view;
    target.mUserImageIv = Utils.findRequiredViewAsType(source, R.id.user_image_iv, "field 'mUserImageIv'", ImageView.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'mUserNameTv'", TextView.class);
    // The lookup and the cast are separate steps because the same view is needed twice: once as
    // the field and once to receive the click listener.
    view = Utils.findRequiredView(source, R.id.exit_tv, "field 'mExitTv' and method 'onViewClicked'");
    target.mExitTv = Utils.castView(view, R.id.exit_tv, "field 'mExitTv'", AppTextView.class);
    viewExitTv = view;
    // Debounced clicks ignore further taps until the main thread's next pass, so a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv, "field 'mLoginTv' and method 'onViewClicked'");
    target.mLoginTv = Utils.castView(view, R.id.login_tv, "field 'mLoginTv'", AppTextView.class);
    viewLoginTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.start_pause_btn, "field 'mStartPauseBtn' and method 'onViewClicked'");
    target.mStartPauseBtn = Utils.castView(view, R.id.start_pause_btn, "field 'mStartPauseBtn'", ImageButton.class);
    viewStartPauseBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.last_play_btn, "field 'lastPlayBtn' and method 'onViewClicked'");
    target.lastPlayBtn = Utils.castView(view, R.id.last_play_btn, "field 'lastPlayBtn'", ImageButton.class);
    viewLastPlayBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_play_btn, "field 'nextPlayBtn' and method 'onViewClicked'");
    target.nextPlayBtn = Utils.castView(view, R.id.next_play_btn, "field 'nextPlayBtn'", ImageButton.class);
    viewNextPlayBtn = view;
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
    view = Utils.findRequiredView(source, R.id.single_play_btn, "field 'mSinglePlayBtn' and method 'onViewClicked'");
    target.mSinglePlayBtn = Utils.castView(view, R.id.single_play_btn, "field 'mSinglePlayBtn'", ImageButton.class);
    viewSinglePlayBtn = view;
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
    target.mCurrentTimeTv = Utils.findRequiredViewAsType(source, R.id.current_time_tv, "field 'mCurrentTimeTv'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", SeekBar.class);
    target.mTotalTimeTv = Utils.findRequiredViewAsType(source, R.id.total_time_tv, "field 'mTotalTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout' and method 'onViewClicked'");
    target.mEmptyLayout = Utils.castView(view, R.id.empty_layout, "field 'mEmptyLayout'", RelativeLayout.class);
    viewEmptyLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCollectBtn = Utils.findRequiredViewAsType(source, R.id.collect_btn, "field 'mCollectBtn'", CheckBox.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", LinearLayout.class);
    // Found only so its clicks can be routed to onViewClicked. No fragment field is assigned.
    view = Utils.findRequiredView(source, R.id.control_layout, "method 'onViewClicked'");
    viewControlLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_music_btn, "method 'onViewClicked'");
    viewHistoryMusicBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target and then nulls the field before clearing anything else. Any later call
    // therefore hits the null check and throws.
    SpotifyMusicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each fragment field so the fragment holds no views after its view is destroyed. The
    // fragment must not touch these fields until the next bind.
    target.mUserImageIv = null;
    target.mUserNameTv = null;
    target.mExitTv = null;
    target.mLoginTv = null;
    target.mLv = null;
    target.mStartPauseBtn = null;
    target.lastPlayBtn = null;
    target.nextPlayBtn = null;
    target.mRandomPlayBtn = null;
    target.mSinglePlayBtn = null;
    target.mInOrderPlayBtn = null;
    target.mCurrentTimeTv = null;
    target.mProgressBar = null;
    target.mTotalTimeTv = null;
    target.mEmptyLayout = null;
    target.mCollectBtn = null;
    target.mContentLayout = null;

    // Removes each listener so the views drop the anonymous listeners that hold the fragment, then
    // forgets the view itself.
    viewExitTv.setOnClickListener(null);
    viewExitTv = null;
    viewLoginTv.setOnClickListener(null);
    viewLoginTv = null;
    viewStartPauseBtn.setOnClickListener(null);
    viewStartPauseBtn = null;
    viewLastPlayBtn.setOnClickListener(null);
    viewLastPlayBtn = null;
    viewNextPlayBtn.setOnClickListener(null);
    viewNextPlayBtn = null;
    viewRandomPlayBtn.setOnClickListener(null);
    viewRandomPlayBtn = null;
    viewSinglePlayBtn.setOnClickListener(null);
    viewSinglePlayBtn = null;
    viewInOrderPlayBtn.setOnClickListener(null);
    viewInOrderPlayBtn = null;
    viewEmptyLayout.setOnClickListener(null);
    viewEmptyLayout = null;
    viewControlLayout.setOnClickListener(null);
    viewControlLayout = null;
    viewHistoryMusicBtn.setOnClickListener(null);
    viewHistoryMusicBtn = null;
  }
}
