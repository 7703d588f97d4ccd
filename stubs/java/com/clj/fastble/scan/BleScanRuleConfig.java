// Stand-in for FastBle's scan rule (com.clj.fastble.scan.BleScanRuleConfig): the timeout, MAC and
// name filter that the simulated BleManager.scan applies.
package com.clj.fastble.scan;

public class BleScanRuleConfig {
    long scanTimeOut = 10000;
    String deviceMac;
    boolean fuzzy;
    String[] deviceNames;

    public long getScanTimeOut() {
        return scanTimeOut;
    }

    /** Whether a device with this name and MAC passes the rule. */
    public boolean accepts(String name, String mac) {
        if (deviceMac != null && !deviceMac.equalsIgnoreCase(mac)) {
            return false;
        }
        if (deviceNames == null || deviceNames.length == 0) {
            return true;
        }
        for (String n : deviceNames) {
            if (name != null && (fuzzy ? name.contains(n) : name.equals(n))) {
                return true;
            }
        }
        return false;
    }

    public static class Builder {
        private final BleScanRuleConfig config = new BleScanRuleConfig();

        public Builder setScanTimeOut(long timeOut) {
            config.scanTimeOut = timeOut;
            return this;
        }

        public Builder setDeviceMac(String mac) {
            config.deviceMac = mac;
            return this;
        }

        public Builder setDeviceName(boolean fuzzy, String... names) {
            config.fuzzy = fuzzy;
            config.deviceNames = names;
            return this;
        }

        public BleScanRuleConfig build() {
            return config;
        }
    }
}
