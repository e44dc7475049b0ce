/*
 * Message dialog with optional cancel and confirm buttons, created and shown at once by the static
 * showDialog overloads. The constructor only stores the settings. Views are bound in onCreate, and
 * then initView applies the text, the cancel behaviour and which buttons appear. Either button
 * runs its listener, if there is one, and then dismisses the dialog. Clicks arrive through the
 * generated binding class, which routes both buttons to onClick.
 */
package com.dorvevo.lxgd.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevo.lxgd.MyApplication;
import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.widget.international.AppButton;
import com.dorvevo.lxgd.widget.international.AppTextView;

/**
 * The view fields are package-visible because the generated binding class assigns them directly.
 * They stay null until onCreate has bound them.
 */
public class AppDialog extends Dialog {

  @BindView(R.id.cancel_btn)
  AppButton mCancelBtn;
  @BindView(R.id.confirm_btn)
  AppButton mConfirmBtn;
  @BindView(R.id.content_tv)
  AppTextView mContentTv;
  @BindView(R.id.cancel_layout)
  RelativeLayout mCancelLayout;
  @BindView(R.id.confirm_layout)
  RelativeLayout mConfirmLayout;
  @BindView(R.id.bottom_layout)
  LinearLayout mBottomLayout;

  /**
   * Set only in the constructor and read in initView and onClick. A null or empty button text
   * keeps the label from the layout.
   */
  String mAlertContent;//弹框提示
  /**
   * Controls both the back key and taps outside. When there are no listeners, it also decides
   * whether the button bar is hidden.
   */
  boolean mCancelable;//点击外边是否能拿掉弹框
  String mCancelString;
  String mConfirmString;
  OnPositiveListener mOnPositiveListener;
  OnNegativeListener mOnNegativeListener;

  /**
   * Overloads taking an int resolve it as a string resource through the application instance.
   * Overloads without cancelable pass true. Those without listeners pass null for every button
   * text and listener.
   */
  public static void showDialog(Context context, int alertContent, boolean cancelable) {
    new AppDialog(context, MyApplication.getInstance().string(alertContent), cancelable, null, null, null, null).show();
  }

  public static void showDialog(Context context, String alertContent, boolean cancelable) {
    new AppDialog(context, alertContent, cancelable, null, null, null, null).show();
  }

  public static void showDialog(Context context, int alertContent) {
    new AppDialog(context, MyApplication.getInstance().string(alertContent), true, null, null, null, null).show();
  }

  public static void showDialog(Context context, String alertContent) {
    new AppDialog(context, alertContent, true, null, null, null, null).show();
  }

  /**
   * Full variant: both button texts and both listeners come from the caller.
   */
  public static void showDialog(Context context, int alertContent, boolean cancelable,
                                String cancelString, String confirmString,
                                OnNegativeListener onNegativeListener,
                                OnPositiveListener onPositiveListener) {
    new AppDialog(context, MyApplication.getInstance().string(alertContent), cancelable, cancelString, confirmString, onNegativeListener, onPositiveListener).show();
  }

  public static void showDialog(Context context, String alertContent, boolean cancelable,
                                String cancelString, String confirmString,
                                OnNegativeListener onNegativeListener,
                                OnPositiveListener onPositiveListener) {
    new AppDialog(context, alertContent, cancelable, cancelString, confirmString, onNegativeListener, onPositiveListener).show();
  }

  public static void showDialog(Context context, int alertContent,
                                String cancelString, String confirmString,
                                OnNegativeListener onNegativeListener,
                                OnPositiveListener onPositiveListener) {
    new AppDialog(context, MyApplication.getInstance().string(alertContent), true, cancelString, confirmString, onNegativeListener, onPositiveListener).show();
  }

  public static void showDialog(Context context, String alertContent,
                                String cancelString, String confirmString,
                                OnNegativeListener onNegativeListener,
                                OnPositiveListener onPositiveListener) {
    new AppDialog(context, alertContent, true, cancelString, confirmString, onNegativeListener, onPositiveListener).show();
  }

  /**
   * Confirm-only variants pass null for the cancel text and the negative listener, so the cancel
   * button is always hidden.
   */
  public static void showDialog(Context context, int alertContent, boolean cancelable,
                                String confirmString,
                                OnPositiveListener onPositiveListener) {
    new AppDialog(context, MyApplication.getInstance().string(alertContent), cancelable, null, confirmString, null, onPositiveListener).show();
  }

  public static void showDialog(Context context, String alertContent, boolean cancelable,
                                String confirmString,
                                OnPositiveListener onPositiveListener) {
    new AppDialog(context, alertContent, cancelable, null, confirmString, null, onPositiveListener).show();
  }

  public static void showDialog(Context context, int alertContent,
                                String confirmString,
                                OnPositiveListener onPositiveListener) {
    new AppDialog(context, MyApplication.getInstance().string(alertContent), true, null, confirmString, null, onPositiveListener).show();
  }

  public static void showDialog(Context context, String alertContent,
                                String confirmString,
                                OnPositiveListener onPositiveListener) {
    new AppDialog(context, alertContent, true, null, confirmString, null, onPositiveListener).show();
  }

  /**
   * Only stores the settings. The layout is inflated in onCreate, which runs when the dialog is
   * first shown.
   */
  public AppDialog(Context context, String alertContent, boolean cancelable, String cancelString, String confirmString,
                   OnNegativeListener onNegativeListener,
                   OnPositiveListener onPositiveListener) {
    super(context);
    this.mAlertContent = alertContent;
    this.mCancelable = cancelable;
    this.mCancelString = cancelString;
    this.mConfirmString = confirmString;
    this.mOnNegativeListener = onNegativeListener;
    this.mOnPositiveListener = onPositiveListener;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must come before setContentView, because Android rejects window feature requests once
    // content is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.app_dialog);
    // Fills the @BindView fields. initView reads them, so it has to run after this.
    ButterKnife.bind(this);
    initWindowParams();
    initView();
  }

  private void initView() {
    // The same flag drives the back key and taps outside, so the two always agree.
    setCancelable(mCancelable);
    setCanceledOnTouchOutside(mCancelable);
    mContentTv.setText(mAlertContent);
    if (!TextUtils.isEmpty(mCancelString)) {
      mCancelBtn.setText(mCancelString);
    }
    if (!TextUtils.isEmpty(mConfirmString)) {
      mConfirmBtn.setText(mConfirmString);
    }
    // The cancel button shows only when a negative listener exists. For example, showDialog(ctx,
    // "Saved") passes no listeners and cancelable true, so the whole button bar is hidden and the
    // dialog closes by back key or an outside tap. With cancelable false, the bar stays and the
    // confirm button is the only way out.
    if (mOnNegativeListener == null) {
      mCancelLayout.setVisibility(View.GONE);
      if (mOnPositiveListener == null && mCancelable) {
        mBottomLayout.setVisibility(View.GONE);
      }
    } else {
      mCancelLayout.setVisibility(View.VISIBLE);
      // Enabled and clickable are set explicitly here, whatever the layout declares.
      mCancelBtn.setEnabled(true);
      mCancelBtn.setClickable(true);
    }
  }

  private void initWindowParams() {
    Window window = getWindow();
    if (window != null) {
      // Clears the default dialog background so only the layout's own drawing shows. The window is
      // then centred and sized to its content.
      window.setBackgroundDrawableResource(android.R.color.transparent);
      window.setGravity(Gravity.CENTER);
      window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
  }

  /**
   * The listener runs before dismiss, so it still gets the live dialog. The dialog is dismissed
   * even when no listener was given.
   */
  @OnClick({R.id.cancel_btn, R.id.confirm_btn})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.cancel_btn:
        if (mOnNegativeListener != null) {
          mOnNegativeListener.onClick(this);
        }
        dismiss();
        break;
      case R.id.confirm_btn:
        if (mOnPositiveListener != null) {
          mOnPositiveListener.onClick(this);
        }
        dismiss();
        break;
      default:
        break;
    }
  }

  /**
   * Receives the dialog whose cancel button was clicked. The dialog is dismissed right after this
   * returns.
   */
  public interface OnNegativeListener {
    void onClick(AppDialog dialog);
  }

  /**
   * Receives the dialog whose confirm button was clicked. The dialog is dismissed right after this
   * returns.
   */
  public interface OnPositiveListener {
    void onClick(AppDialog dialog);
  }
}
