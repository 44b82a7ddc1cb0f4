/*
 * Connection kinds that NetWorkMonitorManager reports to its observers.
 */
package com.fs.net.networkManager;

/**
 * The connection the device has: none, Wi-Fi, or a mobile (or other) network.
 */
public enum NetWorkState {
    NONE,
    WIFI,
    MOBILE
}
