/*
 * Keeps one shared watcher of connectivity that passes each change on to the objects registered
 * with it. The NetworkUtils listener is attached only while at least one observer is registered,
 * and each change is delivered by reflection, so observers need no common interface, only a public
 * method taking a NetWorkState.
 */
package com.fs.net.networkManager;

import com.blankj.utilcode.util.NetworkUtils;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells registered objects when the connection changes: each public method of a registered
 * object that takes one {@link NetWorkState} is called with the new state.
 */
public class NetWorkMonitorManager implements NetworkUtils.OnNetworkStatusChangedListener {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance.
     */
    private static volatile NetWorkMonitorManager instance;

    private final List<Object> observers = new CopyOnWriteArrayList<>();

    public static NetWorkMonitorManager getInstance() {
        if (instance == null) {
            synchronized (NetWorkMonitorManager.class) {
                if (instance == null) {
                    instance = new NetWorkMonitorManager();
                }
            }
        }
        return instance;
    }

    public NetWorkState getNetWorkState() {
        if (!NetworkUtils.isConnected()) {
            return NetWorkState.NONE;
        }
        // Any connected network other than Wi-Fi reads as MOBILE.
        return NetworkUtils.isWifiConnected() ? NetWorkState.WIFI : NetWorkState.MOBILE;
    }

    public void register(Object observer) {
        // Null and already registered observers are ignored, so each gets one call per matching
        // method per change.
        if (observer == null || observers.contains(observer)) {
            return;
        }
        // The first observer attaches the system listener; the last to leave detaches it in
        // unregister.
        if (observers.isEmpty()) {
            NetworkUtils.registerNetworkStatusChangedListener(this);
        }
        observers.add(observer);
    }

    public void unregister(Object observer) {
        observers.remove(observer);
        if (observers.isEmpty()) {
            NetworkUtils.unregisterNetworkStatusChangedListener(this);
        }
    }

    @Override
    public void onDisconnected() {
        post(NetWorkState.NONE);
    }

    @Override
    public void onConnected(NetworkUtils.NetworkType networkType) {
        post(networkType == NetworkUtils.NetworkType.NETWORK_WIFI ? NetWorkState.WIFI : NetWorkState.MOBILE);
    }

    private void post(NetWorkState state) {
        // The copy-on-write list is iterated over a snapshot, so an observer may unregister during
        // its call.
        for (Object observer : observers) {
            // getMethods lists public methods only, inherited ones included, and every one taking
            // a single NetWorkState is called.
            for (Method method : observer.getClass().getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                if (types.length == 1 && types[0] == NetWorkState.class) {
                    try {
                        method.invoke(observer, state);
                    } catch (Exception e) {
                        // A failing method is printed and the remaining methods and observers
                        // still run.
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
