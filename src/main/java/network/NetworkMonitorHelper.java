package network;

import anet.channel.monitor.b;

import java.util.concurrent.atomic.AtomicBoolean;

public class NetworkMonitorHelper {
    public static AtomicBoolean started = new AtomicBoolean(false);

    // starts the monitor only on the first call
    public synchronized static void startMonitor() {
        // The flag is public, and resetting it lets the start call run again.
        if (started.compareAndSet(false, true)) {
            b.a().d();
        }
    }
}
