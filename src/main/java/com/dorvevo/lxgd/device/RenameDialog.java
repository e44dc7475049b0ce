/*
 * Asks for a new name for one device id and passes it to a RenameListener. The static show builds
 * the dialog, displays it and returns it, so the caller can dismiss it later. The layout is bound
 * in onCreate, so the input field exists only once the dialog has been shown. On confirm,
 * non-empty text is sent to the listener and the dialog closes. Empty text shows a toast and
 * leaves the dialog open.
 */
package com.dorvevo.lxgd.device;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevo.lxgd.MyApplication;
import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.widget.international.AppEditText;

public class RenameDialog extends Dialog {


    @BindView(R.id.name_input_et)
    AppEditText mNameInputEt;

    RenameListener mListener;
    String mDeviceId;


    public static RenameDialog show(Context context, String deviceId,
                                    RenameListener listener) {
        RenameDialog dialog = new RenameDialog(context, deviceId, listener);
        dialog.show();
        return dialog;
    }

    /**
     * With the one-argument constructor, the id and listener stay null, so confirming only
     * dismisses.
     */
    public RenameDialog(@NonNull Context context, String deviceId,
                        RenameListener listener) {
        this(context);
        this.mDeviceId = deviceId;
        this.mListener = listener;
    }

    public RenameDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView. Calling it afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rename_dialog);
        // Binding a Dialog uses its window's decor view, so the layout must already be set. The
        // returned Unbinder is not kept.
        ButterKnife.bind(this);
        mNameInputEt.requestFocus();
        initWindowParams();
    }

    private void initWindowParams() {
        Window window = getWindow();
        if (window != null) {
            // The transparent window background lets the layout's own background show, centered at
            // its wrapped size.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @OnClick({R.id.cancel_btn, R.id.confirm_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_btn:
                dismiss();
                break;
            case R.id.confirm_btn:
                // TextUtils.isEmpty checks only for zero length, so a name of just spaces such as
                // " " is accepted.
                if (TextUtils.isEmpty(mNameInputEt.getText().toString())) {
                    MyApplication.toastSafe(MyApplication.getInstance().string(R.string.input_empty_strs));
                } else {
                    if (mListener != null) {
                        mListener.onRename(mDeviceId, mNameInputEt.getText().toString());
                    }
                    dismiss();
                }
                break;
        }
    }

    public interface RenameListener {

        void onRename(String deviceId, String newDeviceName);

    }
}
