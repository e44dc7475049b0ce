/*
 * Scan rules are assembled with the nested Builder and read back through getters. The config's
 * fields are private with no setters, so build is the only shown place that sets them. Each rule
 * left unset keeps its default: null arrays, false flags and a 0 time-out.
 */
package com.dorvevo.lxgd.fastble.scan;

import java.util.UUID;

/**
 * <p>
 * 描述：扫描规则：广播的服务UUID、设备名（fuzzy 为 true 时名字包含即可）、连接时的 autoConnect 和扫描时长
 */
public class BleScanRuleConfig {

    private UUID[] mServiceUuids = null;
    private String[] mDeviceNames = null;
    private boolean mFuzzy = false;
    private boolean mAutoConnect = false;
    private long mScanTimeOut = 0;

    public UUID[] getServiceUuids() {
        return mServiceUuids;
    }

    public String[] getDeviceNames() {
        return mDeviceNames;
    }

    public boolean isFuzzy() {
        return mFuzzy;
    }

    public boolean isAutoConnect() {
        return mAutoConnect;
    }

    public long getScanTimeOut() {
        return mScanTimeOut;
    }

    public static class Builder {

        private UUID[] mServiceUuids = null;
        private String[] mDeviceNames = null;
        private boolean mFuzzy = false;
        private boolean mAutoConnect = false;
        private long mTimeOut = 0;

        public Builder setServiceUuids(UUID[] uuids) {
            this.mServiceUuids = uuids;
            return this;
        }

        /**
         * The fuzzy flag and the names come from one call, so the flag applies to every name in
         * the array. Called with no names, the varargs array is empty rather than null.
         */
        public Builder setDeviceName(boolean fuzzy, String... name) {
            this.mFuzzy = fuzzy;
            this.mDeviceNames = name;
            return this;
        }

        public Builder setAutoConnect(boolean autoConnect) {
            this.mAutoConnect = autoConnect;
            return this;
        }

        // 扫描时长（毫秒），0 表示不自动停止
        public Builder setScanTimeOut(long timeOut) {
            this.mTimeOut = timeOut;
            return this;
        }

        /**
         * Copies the builder's current values, so later builder calls don't change a config
         * already built. The UUID and name arrays are shared, not copied.
         */
        public BleScanRuleConfig build() {
            BleScanRuleConfig config = new BleScanRuleConfig();
            config.mServiceUuids = this.mServiceUuids;
            config.mDeviceNames = this.mDeviceNames;
            config.mFuzzy = this.mFuzzy;
            config.mAutoConnect = this.mAutoConnect;
            config.mScanTimeOut = this.mTimeOut;
            return config;
        }
    }
}
