/*
 * Looks up the six views of a device row in a row view and stores them on a DeviceAdapter row
 * holder; unbind nulls them all and may run only once.
 */
package com.dorvevo.lxgd.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.lxgd.R;

public class DeviceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeviceAdapter.ViewHolder target;

  public DeviceAdapter$ViewHolder_ViewBinding(DeviceAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the row layout has no view with that id or it is
    // not of the given type, so the layout must contain all six.
    target.connectingImg = Utils.findRequiredViewAsType(source, R.id.connecting_img, "field 'connectingImg'", ImageView.class);
    target.connectSuccessImg = Utils.findRequiredViewAsType(source, R.id.connect_success_img, "field 'connectSuccessImg'", ImageView.class);
    target.deviceNameTv = Utils.findRequiredViewAsType(source, R.id.device_name_tv, "field 'deviceNameTv'", TextView.class);
    target.deviceAddressTv = Utils.findRequiredViewAsType(source, R.id.device_address_tv, "field 'deviceAddressTv'", TextView.class);
    target.deviceLayout = Utils.findRequiredViewAsType(source, R.id.device_layout, "field 'deviceLayout'", LinearLayout.class);
    target.disconnectImg = Utils.findRequiredViewAsType(source, R.id.disconnect_img, "field 'disconnectImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeviceAdapter.ViewHolder target = this.target;
    // Throws if bindings were already cleared, since target is set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.connectingImg = null;
    target.connectSuccessImg = null;
    target.deviceNameTv = null;
    target.deviceAddressTv = null;
    target.deviceLayout = null;
    target.disconnectImg = null;
  }
}
