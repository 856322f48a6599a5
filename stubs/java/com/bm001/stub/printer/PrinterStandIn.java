// Stand-in for an EVBelor CP4 Wi-Fi photo printer (a device that cannot be had here). It listens on this
// machine's loopback only. Its Bluetooth side (point the system property fastble.devices at bluetoothAddress(),
// for the FastBle stand-in) advertises its name and MAC and offers the network set-up service: the Wi-Fi name,
// password and security written to it, then the config command, make it join that Wi-Fi. Once on Wi-Fi it answers
// the discovery question of CP4Discovery (point cp4.discovery.address at discoveryAddress()), takes print data
// on the data port 9100 and status queries on the status port 9901, the ports SocketPrinterConnection uses.
package com.bm001.stub.printer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Frames as cp4lib writes and reads them (multi-byte numbers little-endian):
 * status port, both ways: 0x7E, length (command byte + payload, 2 bytes), command, payload;
 * data port, app to printer: sequence AA55AA55, command, sequence, 4 reserved, xor, length (4),
 * byte sum (4), data, sequence, command; printer to app: sequence, command, sequence, 4 request,
 * status, length (4), checksum (4), payload, sequence, check.
 * A print job (data-port command 0x00) is printed in stages, print statuses 2 (start), 3-6 (yellow,
 * magenta, cyan, coat) and 7 (finish); while printing, the printer reports its status on the status
 * port by itself (command 20) every REPORT_MS, as the read loop of cp4lib waits for it; a status
 * query (command 5) is answered with the status of the moment. A while after finishing it is idle (0).
 * Bluetooth set-up service: writes to the config characteristic are 0x7F, length (2), command, payload;
 * command 5 joins the Wi-Fi written before and notifies 0x7F, 2, 0, 5, result (0 joined, 1 not).
 */
public class PrinterStandIn {
    public static final int DATA_PORT = 9100;
    public static final int STATUS_PORT = 9901;
    private static final byte[] SEQUENCE = {(byte) 0xAA, 0x55, (byte) 0xAA, 0x55};
    private static final int STAGE_MS = 600;
    private static final int REPORT_MS = 200;
    private static final int FINISHED_MS = 3000;

    // The network set-up service of the printer's Bluetooth side.
    private static final String SERVICE = "1b7e8251-2877-41c3-b46e-cf057c562023";
    private static final String WIFI_SSID = "aca0ef7c-eeaa-48ad-9508-19a6cef6b356";
    private static final String WIFI_PASSWORD = "40b7de33-93e4-4c8b-a876-d833b415a6ce";
    private static final String WIFI_SECURITY = "cac2aba4-edbb-4c4a-bbaf-0a84a5cd93a1";
    private static final String CONFIG = "42b8df34-94e5-4d8c-a978-d9745546b7bf";
    private static final String NOTIFY = "8ac32d3f-5cb9-4d44-bec2-ee689169f626";
    private static final byte HEAD = 0x7F;
    private static final byte CONFIG_NETWORK = 0x05;

    private final String mName;
    private final String mMac;
    private final InetAddress mLoopback = InetAddress.getLoopbackAddress();
    private final List<byte[]> mJobs = Collections.synchronizedList(new ArrayList<>());
    private final List<OutputStream> mStatusPorts = Collections.synchronizedList(new ArrayList<>());
    private final List<java.io.Closeable> mOpen = Collections.synchronizedList(new ArrayList<>());
    private DatagramSocket mDiscovery;
    private ServerSocket mBluetooth;
    private volatile boolean mStopped;
    /** The print status of the moment (0 idle). */
    private volatile int mPrintStatus;
    /** The Wi-Fi the printer is on, null before it joined one. */
    private volatile String mWifiName;
    /** What the phone linked over Bluetooth wrote, and whether it turned notifications on. */
    private String mSsid = "", mPassword = "";
    private int mSecurity = 1;
    private DataOutputStream mPhone;
    private boolean mNotifying;

    private PrinterStandIn(String name) {
        mName = name;
        int hash = name.hashCode();
        mMac = String.format("DC:0D:30:%02X:%02X:%02X", hash >> 16 & 0xFF, hash >> 8 & 0xFF, hash & 0xFF);
    }

    /** Starts a printer of this name on the loopback address, switched on and not yet on Wi-Fi. */
    public static PrinterStandIn start(String name) throws IOException {
        PrinterStandIn printer = new PrinterStandIn(name);
        printer.mDiscovery = new DatagramSocket(new InetSocketAddress(printer.mLoopback, 0));
        printer.mOpen.add(printer.mDiscovery);
        printer.thread(printer::answerDiscovery);
        printer.mBluetooth = printer.listen(0, printer::serveBluetooth);
        printer.listen(DATA_PORT, printer::serveData);
        printer.listen(STATUS_PORT, printer::serveStatus);
        return printer;
    }

    /** Where CP4Discovery finds this printer: the value for the system property cp4.discovery.address. */
    public String discoveryAddress() {
        return mLoopback.getHostAddress() + ":" + mDiscovery.getLocalPort();
    }

    /** Where the FastBle stand-in reaches this printer's Bluetooth side: a value for fastble.devices. */
    public String bluetoothAddress() {
        return mLoopback.getHostAddress() + ":" + mBluetooth.getLocalPort();
    }

    /** The Bluetooth MAC address it advertises. */
    public String mac() {
        return mMac;
    }

    /** The Wi-Fi it joined (null before). */
    public String wifiName() {
        return mWifiName;
    }

    /** The print data of each job received, in order. */
    public List<byte[]> jobs() {
        synchronized (mJobs) {
            return new ArrayList<>(mJobs);
        }
    }

    public void stop() {
        mStopped = true;
        synchronized (mOpen) {
            for (java.io.Closeable c : mOpen) {
                try {
                    c.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void thread(Runnable r) {
        Thread t = new Thread(r, "printer-stand-in");
        t.setDaemon(true);
        t.start();
    }

    private interface Connection {
        void serve(Socket socket) throws IOException;
    }

    private ServerSocket listen(int port, Connection connection) throws IOException {
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(mLoopback, port));
        mOpen.add(server);
        thread(() -> {
            while (!mStopped) {
                try {
                    Socket socket = server.accept();
                    mOpen.add(socket);
                    thread(() -> {
                        try {
                            connection.serve(socket);
                        } catch (IOException ignored) {
                            // the app closed the connection
                        } finally {
                            try {
                                socket.close();
                            } catch (IOException ignored) {
                            }
                        }
                    });
                } catch (IOException e) {
                    return;
                }
            }
        });
        return server;
    }

    /** Answers the discovery question with its name, once it is on Wi-Fi. */
    private void answerDiscovery() {
        byte[] buffer = new byte[64];
        byte[] name = mName.getBytes(StandardCharsets.UTF_8);
        while (!mStopped) {
            try {
                DatagramPacket question = new DatagramPacket(buffer, buffer.length);
                mDiscovery.receive(question);
                if (mWifiName != null && "CP4?".equals(new String(question.getData(), 0, question.getLength(), StandardCharsets.US_ASCII))) {
                    mDiscovery.send(new DatagramPacket(name, name.length, question.getSocketAddress()));
                }
            } catch (IOException e) {
                return;
            }
        }
    }

    /**
     * Bluetooth side (the FastBle stand-in's socket protocol): 'A' answers the advertisement; 'C' links one
     * phone at a time, then serves its notify ('N') and write ('W') requests on the set-up service.
     */
    private void serveBluetooth(Socket socket) throws IOException {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        int request = in.read();
        if (request == 'A') {
            out.writeUTF(mName);
            out.writeUTF(mMac);
            out.flush();
            return;
        }
        synchronized (this) {
            if (request != 'C' || mPhone != null) {
                out.write(1);
                out.flush();
                return;
            }
            mPhone = out;
            mNotifying = false;
        }
        try {
            out.write(0);
            out.flush();
            while (!mStopped) {
                int kind = in.read();
                if (kind != 'N' && kind != 'W') {
                    return;
                }
                boolean service = SERVICE.equalsIgnoreCase(in.readUTF());
                String characteristic = in.readUTF().toLowerCase();
                byte[] value = null;
                if (kind == 'W') {
                    value = new byte[in.readInt()];
                    in.readFully(value);
                }
                boolean done = service && (kind == 'N' ? enableNotify(characteristic) : written(characteristic, value));
                synchronized (out) {
                    out.write('R');
                    out.write(done ? 0 : 1);
                    out.flush();
                }
                if (done && CONFIG.equals(characteristic) && value.length >= 4 && value[3] == CONFIG_NETWORK) {
                    notifyPhone(new byte[]{HEAD, 2, 0, CONFIG_NETWORK, (byte) (joinWifi() ? 0 : 1)});
                }
            }
        } finally {
            synchronized (this) {
                if (mPhone == out) {
                    mPhone = null;
                }
            }
        }
    }

    private synchronized boolean enableNotify(String characteristic) {
        mNotifying = NOTIFY.equals(characteristic);
        return mNotifying;
    }

    /** Keeps what is written to the set-up characteristics; the config command needs HEAD and its length. */
    private synchronized boolean written(String characteristic, byte[] value) {
        switch (characteristic) {
            case WIFI_SSID:
                mSsid = new String(value, StandardCharsets.UTF_8);
                return true;
            case WIFI_PASSWORD:
                mPassword = new String(value, StandardCharsets.UTF_8);
                return true;
            case WIFI_SECURITY:
                mSecurity = value.length > 0 ? value[0] : 1;
                return true;
            case CONFIG:
                return value.length >= 4 && value[0] == HEAD && (value[1] & 0xFF | (value[2] & 0xFF) << 8) == value.length - 3;
            default:
                return false;
        }
    }

    /** Joins the Wi-Fi written: a name of 1-32 bytes and, on a secured network (WPA2), a password of 8-63. */
    private synchronized boolean joinWifi() {
        int nameLength = mSsid.getBytes(StandardCharsets.UTF_8).length;
        boolean passwordFits = mSecurity == 0 || mPassword.length() >= 8 && mPassword.length() <= 63;
        if (nameLength == 0 || nameLength > 32 || !passwordFits) {
            return false;
        }
        mWifiName = mSsid;
        return true;
    }

    private void notifyPhone(byte[] value) throws IOException {
        DataOutputStream phone;
        synchronized (this) {
            phone = mNotifying ? mPhone : null;
        }
        if (phone != null) {
            synchronized (phone) {
                phone.write('V');
                phone.writeUTF(NOTIFY);
                phone.writeInt(value.length);
                phone.write(value);
                phone.flush();
            }
        }
    }

    /** Status port: answers serial number (1), status (5) and model name (7) queries. */
    private void serveStatus(Socket socket) throws IOException {
        if (mWifiName == null) {
            return;
        }
        DataInputStream in = new DataInputStream(socket.getInputStream());
        OutputStream out = socket.getOutputStream();
        mStatusPorts.add(out);
        try {
            while (!mStopped) {
                if (in.readUnsignedByte() != 0x7E) {
                    continue;
                }
                int length = in.readUnsignedByte() | in.readUnsignedByte() << 8;
                if (length == 0) {
                    continue;
                }
                byte[] body = new byte[length];
                in.readFully(body);
                int command = body[0];
                if (command == 1) {
                    writeStatusFrame(out, 1, ("SN" + mName).getBytes(StandardCharsets.UTF_8));
                } else if (command == 7) {
                    writeStatusFrame(out, 7, mName.getBytes(StandardCharsets.UTF_8));
                } else if (command == 5) {
                    byte[] status = new byte[20];
                    status[0] = 80; // battery
                    status[1] = 3; // version 1.2.3, read from the back
                    status[2] = 2;
                    status[3] = 1;
                    status[8] = (byte) mPrintStatus;
                    if (body.length >= 3) { // the 2 bytes of the query, echoed as "held by this requester"
                        status[18] = body[1];
                        status[19] = body[2];
                    }
                    writeStatusFrame(out, 5, status);
                }
            }
        } finally {
            mStatusPorts.remove(out);
        }
    }

    /** Prints a job: each stage for STAGE_MS, its status reported on every status port every REPORT_MS. */
    private void print() {
        for (int status = 2; status <= 7 && !mStopped; status++) {
            mPrintStatus = status;
            for (int t = 0; t < STAGE_MS; t += REPORT_MS) {
                report(status);
                if (status == 7) {
                    break;
                }
                sleep(REPORT_MS);
            }
        }
        sleep(FINISHED_MS);
        mPrintStatus = 0;
    }

    private void report(int status) {
        byte[] payload = {(byte) status, 0, 0, 0};
        for (OutputStream out : new ArrayList<>(mStatusPorts)) {
            try {
                writeStatusFrame(out, 20, payload);
            } catch (IOException ignored) {
                // that app went away
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ignored) {
        }
    }

    private static void writeStatusFrame(OutputStream out, int command, byte[] payload) throws IOException {
        int length = payload.length + 1;
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0x7E);
        frame.write(length & 0xFF);
        frame.write(length >> 8 & 0xFF);
        frame.write(command);
        frame.write(payload, 0, payload.length);
        synchronized (out) {
            out.write(frame.toByteArray());
            out.flush();
        }
    }

    /** Data port: V2 frames; a print frame (0x00) whose xor and sum check out becomes a job and is printed. Each frame is answered 0x22. */
    private void serveData(Socket socket) throws IOException {
        if (mWifiName == null) {
            return;
        }
        DataInputStream in = new DataInputStream(socket.getInputStream());
        OutputStream out = socket.getOutputStream();
        byte[] head = new byte[4];
        while (!mStopped) {
            in.readFully(head);
            while (!java.util.Arrays.equals(head, SEQUENCE)) { // skip to the next frame start
                System.arraycopy(head, 1, head, 0, 3);
                head[3] = in.readByte();
            }
            int command = in.readUnsignedByte();
            in.readFully(new byte[4 + 4]); // sequence, reserved
            byte xor = in.readByte();
            int length = Integer.reverseBytes(in.readInt());
            int sum = Integer.reverseBytes(in.readInt());
            byte[] data = new byte[length];
            in.readFully(data);
            in.readFully(new byte[4 + 1]); // sequence, command
            byte checkXor = 0;
            int checkSum = 0;
            for (byte b : data) {
                checkXor ^= b;
                checkSum += b & 0xFF;
            }
            boolean intact = checkXor == xor && checkSum == sum;
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            reply.write(SEQUENCE, 0, 4);
            reply.write(0x22);
            reply.write(SEQUENCE, 0, 4);
            reply.write(new byte[4], 0, 4); // request
            reply.write(intact ? 0 : 1); // status
            reply.write(new byte[8], 0, 8); // length 0, checksum 0
            reply.write(SEQUENCE, 0, 4);
            reply.write(0);
            out.write(reply.toByteArray());
            out.flush();
            if (command == 0x00 && intact) {
                mJobs.add(data);
                thread(this::print);
            }
        }
    }

    /** Runs the printer alone: java ... com.bm001.stub.printer.PrinterStandIn [name] */
    public static void main(String[] args) throws Exception {
        PrinterStandIn printer = start(args.length > 0 ? args[0] : "CP4-StandIn");
        System.out.println("Printer stand-in " + printer.mac() + ": -Dfastble.devices=" + printer.bluetoothAddress()
                + " -Dcp4.discovery.address=" + printer.discoveryAddress()
                + ", data port " + DATA_PORT + ", status port " + STATUS_PORT);
        while (true) {
            Thread.sleep(5000);
            System.out.println("Wi-Fi: " + printer.wifiName() + ", jobs received: " + printer.jobs().size());
        }
    }
}
