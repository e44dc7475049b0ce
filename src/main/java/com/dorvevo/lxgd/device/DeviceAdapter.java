/*
 * Feeds a list of BLE devices to a list view, drawing each row with a saved or reported name, the
 * MAC address and icons for its connection state. States live in mDeviceMap keyed by MAC string;
 * callers update them with setDeviceState, which redraws the list, and getView stores UN_CONNECT
 * for any device it draws for the first time. A spinning animation marks rows that are connecting
 * or disconnecting, while connected rows show a success icon and a disconnect button whose taps go
 * to the DeviceClickListener.
 */
package com.dorvevo.lxgd.device;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvevo.lxgd.MyApplication;
import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.adapter.BaseAdapter;
import com.dorvevo.lxgd.fastble.data.BleDevice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceAdapter extends BaseAdapter<BleDevice> {
    //正在连接或者正在断开
    public static final int CONNECTING_OR_DISCONNECTING = 0;
    //设备已经连接上了
    public static final int CONNECT_SUCCESS = 1;
    //设备连接失败
    public static final int CONNECT_FAILURE = 2;
    //设备没有连接(开始的时候设备都是未连接的状态)
    public static final int UN_CONNECT = 3;

    /**
     * 这个map是用来存储每一个设备连接的状态(在搜索列表中每一个设备可能是已经连接上的也可能是正在连接或者对开连接
     * 的，或者是连接失败的)
     */
    private Map<String, Integer> mDeviceMap = new HashMap<>();

    /**
     * Only one listener is kept; a later call replaces it, and null stops disconnect taps from
     * being reported.
     */
    public void setDeviceClickListener(DeviceClickListener listener) {
        mListener = listener;
    }

    private DeviceClickListener mListener;

    public DeviceAdapter(Context context) {
        super(context);
    }

    public DeviceAdapter(Context context, List<BleDevice> dataSet) {
        super(context, dataSet);
    }

    /**
     * Compares MACs ignoring case, so aa:bb and AA:BB count as the same device.
     */
    public boolean contains(BleDevice device) {
        for (BleDevice result : getDataSet()) {
            if (result.getMac().equalsIgnoreCase(device.getMac())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keys are compared exactly, unlike contains, so the MAC should be given in the same case the
     * device reports it; every row is redrawn.
     */
    public void setDeviceState(String mac, int state) {

        mDeviceMap.put(mac, state);
        notifyDataSetChanged();
    }


    /**
     * Returns UN_CONNECT for a MAC with no entry, without adding one.
     */
    public int getDeviceState(String mac) {
        if (mDeviceMap.containsKey(mac)) {
            return mDeviceMap.get(mac);
        } else {
            return UN_CONNECT;
        }

    }


    /**
     * Removes the first case-insensitive match and its state entry, using the list item's own MAC
     * as the map key; the list is redrawn even when nothing matched.
     */
    private void removeDevice(String deviceMac) {
        BleDevice removedBleDevice = null;
        for (BleDevice result : getDataSet()) {
            if (result.getMac().equalsIgnoreCase(deviceMac)) {
                removedBleDevice = result;
                break;
            }
        }
        if (null != removedBleDevice) {
            mDeviceMap.remove(removedBleDevice.getMac());
            remove(removedBleDevice);
        }

        notifyDataSetChanged();
    }

    public void removeDevices(List<BleDevice> devices) {
        for (BleDevice device : devices) {
            removeDevice(device.getMac());
        }
    }

    /**
     * Loads a new animation from R.anim.connecting on each call and starts it on the given view.
     */
    public void show(ImageView connectingImg) {
        Animation operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.connecting);
        connectingImg.startAnimation(operatingAnim);
    }

    /**
     * 隐藏正在连接的动画
     */
    private void hide(ImageView connectingImg) {
        connectingImg.clearAnimation();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.device_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final BleDevice device = getItem(position);
        String key = device.getMac();

        // A device drawn for the first time gets UN_CONNECT stored, so the lookup below never
        // returns null.
        if (!mDeviceMap.containsKey(key)) {
            mDeviceMap.put(key, UN_CONNECT);
        }
        Integer state = mDeviceMap.get(key);
        // Failed and unconnected rows look the same; a value other than the four constants changes
        // no visibility, so a recycled row keeps the icons of the row it showed before.
        switch (state) {
            case UN_CONNECT:
            case CONNECT_FAILURE:
                hide(holder.connectingImg);
                holder.connectingImg.setVisibility(View.INVISIBLE);
                holder.connectSuccessImg.setVisibility(View.INVISIBLE);
                holder.disconnectImg.setVisibility(View.INVISIBLE);
                break;
            case CONNECTING_OR_DISCONNECTING:
                holder.connectingImg.setVisibility(View.VISIBLE);
                holder.connectSuccessImg.setVisibility(View.INVISIBLE);
                holder.disconnectImg.setVisibility(View.INVISIBLE);
                show(holder.connectingImg);
                break;
            case CONNECT_SUCCESS:
                hide(holder.connectingImg);
                holder.connectingImg.setVisibility(View.INVISIBLE);
                holder.connectSuccessImg.setVisibility(View.VISIBLE);
                holder.disconnectImg.setVisibility(View.VISIBLE);
                break;
        }

        // A non-empty name saved under the device's MAC wins over the name the device reports.
        String name = MyApplication.getInstance().readString(device.getMac(), "");
        if (!TextUtils.isEmpty(name)) {
            holder.deviceNameTv.setText(name);
        } else {
            holder.deviceNameTv.setText(device.getName());
        }

        holder.deviceAddressTv.setText(device.getMac());

        // A fresh listener is set on each call, so a recycled row reports the device now at this
        // position, not the one it showed before.
        holder.disconnectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onDisconnectClick(device);
                }
            }
        });

        return convertView;

    }

    /**
     * Holds the row views looked up once by ButterKnife.bind and kept in the row view's tag.
     */
    static class ViewHolder {

        @BindView(R.id.connecting_img)
        ImageView connectingImg;
        @BindView(R.id.connect_success_img)
        ImageView connectSuccessImg;
        @BindView(R.id.device_name_tv)
        TextView deviceNameTv;
        @BindView(R.id.device_address_tv)
        TextView deviceAddressTv;
        @BindView(R.id.device_layout)
        LinearLayout deviceLayout;
        @BindView(R.id.disconnect_img)
        ImageView disconnectImg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface DeviceClickListener {
        void onDisconnectClick(BleDevice device);
    }

}
