// Stand-in for FastBle (not served by Maven): only the members this app calls.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Bluetooth LE through the device stand-ins on this machine. The phone's Bluetooth switch is Android's
 * (BluetoothAdapter). The devices in radio range are the Bluetooth sides of the device stand-ins, named by the
 * system property {@code fastble.devices} ("host:port", comma-separated; none without it). Each speaks a small
 * socket protocol standing for the air: 'A' asks its advertisement (name and MAC, UTF); 'C' opens a link (answer
 * 0, or 1 when the device is linked to another phone), on which 'N' (service, characteristic) turns notifications
 * on and 'W' (service, characteristic, length, bytes) writes, each answered 'R' and a status byte (0 done), and the
 * device sends 'V' (characteristic, length, bytes) when a value it notifies changes. Callbacks come on the main
 * thread, as FastBle delivers them.
 */
public class BleManager {
    private static final BleManager INSTANCE = new BleManager();
    private static final long SCAN_TIME = 10000;
    private static final int TIMEOUT = 5000;

    private Handler mMainHandler;
    private volatile BleScanCallback mScanCallback;
    /** Where each device seen so far is reached, by MAC. */
    private final Map<String, String> mAddresses = new ConcurrentHashMap<>();
    private final Map<String, Link> mLinks = new ConcurrentHashMap<>();

    public static BleManager getInstance() {
        return INSTANCE;
    }

    /**
     * Empty in this stub. FastBle's init keeps the application context and looks up the system
     * Bluetooth adapter for its later calls. The calls here do not need it, since the adapter is
     * read again in isBlueEnable and devices are reached by socket.
     */
    public void init(Application app) {
    }

    public boolean isBlueEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /** Scans for 10 s (or until cancelScan), asking every device in range about once a second. */
    public void scan(BleScanCallback callback) {
        if (!isBlueEnable() || mScanCallback != null) {
            post(() -> callback.onScanStarted(false));
            return;
        }
        mScanCallback = callback;
        post(() -> callback.onScanStarted(true));
        background(() -> {
            List<BleDevice> found = new ArrayList<>();
            long end = System.currentTimeMillis() + SCAN_TIME;
            while (mScanCallback == callback && System.currentTimeMillis() < end) {
                for (BleDevice device : advertisements()) {
                    if (!contains(found, device.getMac())) {
                        found.add(device);
                        post(() -> callback.onScanning(device));
                    }
                }
                sleep(1000);
            }
            if (mScanCallback == callback) {
                mScanCallback = null;
            }
            post(() -> callback.onScanFinished(found));
        });
    }

    public void cancelScan() {
        mScanCallback = null;
    }

    /** Connects to a device known by its MAC, finding it in range first. */
    public void connect(String mac, BleGattCallback callback) {
        // FastBle connects to a MAC at once through the adapter's remote device, without scanning.
        // This stub first asks every device listed in fastble.devices for its advertisement. When
        // none of them reports this MAC, it gives onConnectFail with "device not found".
        background(() -> {
            for (BleDevice device : advertisements()) {
                if (device.getMac().equalsIgnoreCase(mac)) {
                    connect(device, callback);
                    return;
                }
            }
            post(() -> callback.onConnectFail(new BleDevice(null, mac), new BleException("device not found")));
        });
    }

    public void connect(BleDevice device, BleGattCallback callback) {
        post(callback::onStartConnect);
        background(() -> {
            String address = mAddresses.get(device.getMac());
            Socket socket = new Socket();
            try {
                socket.connect(socketAddress(address), TIMEOUT);
                socket.setSoTimeout(0);
                Link link = new Link(device, socket, callback);
                link.out.write('C');
                link.out.flush();
                if (link.in.read() != 0) {
                    throw new IOException("the device is linked to another phone");
                }
                mLinks.put(device.getMac(), link);
                background(link::read);
                // FastBle hands over the BluetoothGatt of the link and the GATT status here. This
                // stub gives null and 0, both here and in onDisConnected, so a caller that uses
                // the gatt gets null.
                post(() -> callback.onConnectSuccess(device, null, 0));
            } catch (Exception e) {
                close(socket);
                post(() -> callback.onConnectFail(device, new BleException("connect failed: " + e.getMessage())));
            }
        });
    }

    public void notify(BleDevice device, String serviceUuid, String notifyUuid, BleNotifyCallback callback) {
        Link link = mLinks.get(device.getMac());
        if (link == null) {
            post(() -> callback.onNotifyFailure(new BleException("not connected")));
            return;
        }
        link.ops.execute(() -> {
            link.notifyCallbacks.put(notifyUuid.toLowerCase(), callback);
            if (link.request('N', serviceUuid, notifyUuid, null)) {
                post(callback::onNotifySuccess);
            } else {
                link.notifyCallbacks.remove(notifyUuid.toLowerCase());
                post(() -> callback.onNotifyFailure(new BleException("this characteristic does not notify")));
            }
        });
    }

    public void write(BleDevice device, String serviceUuid, String writeUuid, byte[] data, BleWriteCallback callback) {
        Link link = mLinks.get(device.getMac());
        if (link == null) {
            post(() -> callback.onWriteFailure(new BleException("not connected")));
            return;
        }
        link.ops.execute(() -> {
            if (link.request('W', serviceUuid, writeUuid, data)) {
                // FastBle splits data longer than 20 bytes into packets by default and calls
                // onWriteSuccess once per packet with its number and the total. This stub sends
                // the whole array in one request and always reports packet 1 of 1.
                post(() -> callback.onWriteSuccess(1, 1, data));
            } else {
                post(() -> callback.onWriteFailure(new BleException("write failed")));
            }
        });
    }

    public void disconnect(BleDevice device) {
        Link link = mLinks.remove(device.getMac());
        if (link != null) {
            close(link.socket);
            link.ops.shutdownNow();
            post(() -> link.callback.onDisConnected(true, device, null, 0));
        }
    }

    /** The devices in range that answer with their advertisement now. */
    private List<BleDevice> advertisements() {
        List<BleDevice> devices = new ArrayList<>();
        for (String address : System.getProperty("fastble.devices", "").split(",")) {
            if (address.trim().isEmpty()) {
                continue;
            }
            try (Socket socket = new Socket()) {
                socket.connect(socketAddress(address.trim()), 1000);
                socket.setSoTimeout(1000);
                DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                out.write('A');
                out.flush();
                DataInputStream in = new DataInputStream(socket.getInputStream());
                BleDevice device = new BleDevice(in.readUTF(), in.readUTF());
                mAddresses.put(device.getMac(), address.trim());
                devices.add(device);
            } catch (IOException e) {
                // out of range or switched off
            }
        }
        return devices;
    }

    private static boolean contains(List<BleDevice> devices, String mac) {
        for (BleDevice device : devices) {
            if (device.getMac().equals(mac)) {
                return true;
            }
        }
        return false;
    }

    private static InetSocketAddress socketAddress(String address) throws IOException {
        int colon = address == null ? -1 : address.lastIndexOf(':');
        if (colon <= 0) {
            throw new IOException("device out of range");
        }
        return new InetSocketAddress(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
    }

    private void post(Runnable runnable) {
        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
        mMainHandler.post(runnable);
    }

    private static void background(Runnable runnable) {
        Thread thread = new Thread(runnable, "fastble");
        thread.setDaemon(true);
        thread.start();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ignored) {
        }
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    /** One link to a device: requests one at a time, answers and notifications read by read(). */
    private class Link {
        final BleDevice device;
        final Socket socket;
        final BleGattCallback callback;
        final DataInputStream in;
        final DataOutputStream out;
        final ExecutorService ops = Executors.newSingleThreadExecutor();
        final LinkedBlockingQueue<Integer> answers = new LinkedBlockingQueue<>();
        final Map<String, BleNotifyCallback> notifyCallbacks = new ConcurrentHashMap<>();

        Link(BleDevice device, Socket socket, BleGattCallback callback) throws IOException {
            this.device = device;
            this.socket = socket;
            this.callback = callback;
            in = new DataInputStream(socket.getInputStream());
            out = new DataOutputStream(socket.getOutputStream());
        }

        boolean request(char kind, String service, String characteristic, byte[] data) {
            try {
                out.write(kind);
                out.writeUTF(service);
                out.writeUTF(characteristic);
                if (data != null) {
                    out.writeInt(data.length);
                    out.write(data);
                }
                out.flush();
                Integer status = answers.poll(TIMEOUT, TimeUnit.MILLISECONDS);
                return status != null && status == 0;
            } catch (Exception e) {
                return false;
            }
        }

        void read() {
            try {
                while (true) {
                    int kind = in.read();
                    if (kind == 'R') {
                        answers.add(in.read());
                    } else if (kind == 'V') {
                        BleNotifyCallback notifyCallback = notifyCallbacks.get(in.readUTF().toLowerCase());
                        byte[] value = new byte[in.readInt()];
                        in.readFully(value);
                        if (notifyCallback != null) {
                            post(() -> notifyCallback.onCharacteristicChanged(value));
                        }
                    } else {
                        throw new IOException("link lost");
                    }
                }
            } catch (IOException e) {
                if (mLinks.remove(device.getMac(), this)) {
                    close(socket);
                    ops.shutdownNow();
                    post(() -> callback.onDisConnected(false, device, null, 0));
                }
            }
        }
    }
}
