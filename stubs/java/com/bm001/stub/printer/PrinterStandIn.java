// Stand-in for an EVBelor CP4 Wi-Fi photo printer (a device that cannot be had here). It listens on this
// machine's loopback only: it answers the discovery question of CP4Discovery (point the system property
// cp4.discovery.address at discoveryAddress()), takes print data on the data port 9100 and answers
// status queries on the status port 9901, the ports SocketPrinterConnection connects to.
package com.bm001.stub.printer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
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
import java.util.LinkedList;
import java.util.List;

/**
 * Frames as cp4lib writes and reads them (multi-byte numbers little-endian):
 * status port, both ways: 0x7E, length (command byte + payload, 2 bytes), command, payload;
 * data port, app to printer: sequence AA55AA55, command, sequence, 4 reserved, xor, length (4),
 * byte sum (4), data, sequence, command; printer to app: sequence, command, sequence, 4 request,
 * status, length (4), checksum (4), payload, sequence, check.
 * A print job (data-port command 0x00) is kept, then reported through the print statuses
 * 2 (start), 3-6 (yellow, magenta, cyan, coat) and 7 (finish), one per status query, then 0 (idle).
 */
public class PrinterStandIn {
    public static final int DATA_PORT = 9100;
    public static final int STATUS_PORT = 9901;
    private static final byte[] SEQUENCE = {(byte) 0xAA, 0x55, (byte) 0xAA, 0x55};

    private final String mName;
    private final InetAddress mLoopback = InetAddress.getLoopbackAddress();
    private final List<byte[]> mJobs = Collections.synchronizedList(new ArrayList<>());
    private final LinkedList<Integer> mPendingStatus = new LinkedList<>();
    private final List<java.io.Closeable> mOpen = Collections.synchronizedList(new ArrayList<>());
    private DatagramSocket mDiscovery;
    private volatile boolean mStopped;

    private PrinterStandIn(String name) {
        mName = name;
    }

    /** Starts a printer of this name on the loopback address. */
    public static PrinterStandIn start(String name) throws IOException {
        PrinterStandIn printer = new PrinterStandIn(name);
        printer.mDiscovery = new DatagramSocket(new InetSocketAddress(printer.mLoopback, 0));
        printer.mOpen.add(printer.mDiscovery);
        printer.thread(printer::answerDiscovery);
        printer.listen(DATA_PORT, printer::serveData);
        printer.listen(STATUS_PORT, printer::serveStatus);
        return printer;
    }

    /** Where CP4Discovery finds this printer: the value for the system property cp4.discovery.address. */
    public String discoveryAddress() {
        return mLoopback.getHostAddress() + ":" + mDiscovery.getLocalPort();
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

    private void listen(int port, Connection connection) throws IOException {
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
                        }
                    });
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    private void answerDiscovery() {
        byte[] buffer = new byte[64];
        byte[] name = mName.getBytes(StandardCharsets.UTF_8);
        while (!mStopped) {
            try {
                DatagramPacket question = new DatagramPacket(buffer, buffer.length);
                mDiscovery.receive(question);
                if ("CP4?".equals(new String(question.getData(), 0, question.getLength(), StandardCharsets.US_ASCII))) {
                    mDiscovery.send(new DatagramPacket(name, name.length, question.getSocketAddress()));
                }
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Status port: answers serial number (1), status (5) and model name (7) queries. */
    private void serveStatus(Socket socket) throws IOException {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        OutputStream out = socket.getOutputStream();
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
                int printStatus = nextPrintStatus();
                status[8] = (byte) printStatus;
                if (body.length >= 3) { // the 2 bytes of the query, echoed as "held by this requester"
                    status[18] = body[1];
                    status[19] = body[2];
                }
                writeStatusFrame(out, 5, status);
            }
        }
    }

    private int nextPrintStatus() {
        synchronized (mPendingStatus) {
            return mPendingStatus.isEmpty() ? 0 : mPendingStatus.removeFirst();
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

    /** Data port: V2 frames; a print frame (0x00) whose xor and sum check out becomes a job. Each frame is answered 0x22. */
    private void serveData(Socket socket) throws IOException {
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
            if (command == 0x00 && intact) {
                mJobs.add(data);
                synchronized (mPendingStatus) {
                    mPendingStatus.clear();
                    Collections.addAll(mPendingStatus, 2, 3, 4, 5, 6, 7);
                }
            }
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
        }
    }

    /** Runs the printer alone: java ... com.bm001.stub.printer.PrinterStandIn [name] */
    public static void main(String[] args) throws Exception {
        PrinterStandIn printer = start(args.length > 0 ? args[0] : "CP4-StandIn");
        System.out.println("Printer stand-in: -Dcp4.discovery.address=" + printer.discoveryAddress()
                + ", data port " + DATA_PORT + ", status port " + STATUS_PORT);
        while (true) {
            Thread.sleep(5000);
            System.out.println("jobs received: " + printer.jobs().size());
        }
    }
}
