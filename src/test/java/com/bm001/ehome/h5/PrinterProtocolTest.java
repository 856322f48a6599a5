package com.bm001.ehome.h5;

import com.evbelor.cp4lib.config.Constant;
import com.evbelor.cp4lib.data.ErrStatus;
import com.evbelor.cp4lib.listener.AuthCountListener;
import com.evbelor.cp4lib.listener.DeviceInfoListener;
import com.evbelor.cp4lib.listener.UpdateProgressListener;
import com.evbelor.cp4lib.protocol.SocketPrinterConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The CP4 printer protocol of SocketPrinterConnection over a loopback socket pair standing for the printer. */
@RunWith(RobolectricTestRunner.class)
public class PrinterProtocolTest {

    private ServerSocket printerPort;
    private Socket printerSide;
    private SocketPrinterConnection connection;
    private final Map<Byte, Object> results = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        printerPort = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Socket appSide = new Socket(InetAddress.getLoopbackAddress(), printerPort.getLocalPort());
        printerSide = printerPort.accept();
        printerSide.setSoTimeout(5000);
        connection = new SocketPrinterConnection(RuntimeEnvironment.getApplication());
        connection.setResultListener(r -> results.put(r.getCode(), r.getData() == null ? "" : r.getData()));
        connection.setRecvSocket(appSide);
        connection.setSendSocket(appSide);
    }

    @After
    public void tearDown() throws Exception {
        connection.disconnect();
        printerSide.close();
        printerPort.close();
    }

    private byte[] readFromApp(int n) throws Exception {
        byte[] b = new byte[n];
        new DataInputStream(printerSide.getInputStream()).readFully(b);
        return b;
    }

    private void printerWrites(byte[]... parts) throws Exception {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            all.write(p, 0, p.length);
        }
        OutputStream out = printerSide.getOutputStream();
        out.write(all.toByteArray());
        out.flush();
    }

    /** A V2 reply as the parser reads it: sequence, command, sequence, 4 request, status, LE length, 4 checksum, payload, sequence, check. */
    private static byte[] v2Reply(int cmd, byte[] payload) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] seq = Constant.Protocol.SequenceBytes;
        o.write(seq, 0, 4);
        o.write(cmd);
        o.write(seq, 0, 4);
        o.write(new byte[5], 0, 5);
        o.write(new byte[]{(byte) payload.length, 0, 0, 0}, 0, 4);
        o.write(new byte[4], 0, 4);
        o.write(payload, 0, payload.length);
        o.write(seq, 0, 4);
        o.write(0);
        return o.toByteArray();
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void commandFramesAreMarkerLengthCommandPayload() throws Exception {
        connection.connectByAddress("AB");
        assertArrayEquals(new byte[]{0x7E, 3, 0, 0x02, 'A', 'B'}, readFromApp(6));
        connection.queryAuth();
        assertArrayEquals(new byte[]{0x7E, 1, 0, 0x06}, readFromApp(4));
        connection.setDensity((byte) 5);
        assertArrayEquals(new byte[]{0x7E, 2, 0, 0x0B, 5}, readFromApp(5));
    }

    @Test
    public void statusPortRepliesReachListeners() throws Exception {
        final String[] version = new String[2];
        final int[] count = {-1};
        connection.setDeviceInfoListener(new DeviceInfoListener() {
            @Override
            public void onVersion(String v) {
                version[0] = v;
            }

            @Override
            public void onElectricity(String e) {
                version[1] = e;
            }
        });
        connection.setAuthCountListener2((AuthCountListener) c -> count[0] = c);
        byte[] shortFrame = new byte[24];
        shortFrame[0] = 80;
        shortFrame[1] = 3;
        shortFrame[2] = 2;
        shortFrame[3] = 1;
        shortFrame[4] = 0x04;
        // model name (cmd 7, padding stripped), auth count (cmd 9, flag 1 then LE count), 24-byte status frame
        printerWrites(new byte[]{0x7E, 7, 0, 7, 'C', 'P', '4', '-', 'A', 0},
                new byte[]{0x7E, 6, 0, 9, 1, 0x2C, 1, 0, 0},
                shortFrame);
        waitFor(() -> connection.getRecvSocket().getInputStream().available() == 43);
        connection.receiveIntoQueue();

        assertEquals("CP4-A", results.get((byte) 7));
        assertEquals(300, count[0]);
        assertEquals("1.2.3", version[0]);
        assertEquals("80", version[1]);
        List<?> errors = (List<?>) results.get((byte) -61);
        assertEquals(1, errors.size());
        assertEquals(2, ((ErrStatus) errors.get(0)).getCode());
    }

    @Test
    public void dataPortRequestIsAnsweredAndParsed() throws Exception {
        final int[] progress = {-1};
        connection.setUpdateProgressListener(new UpdateProgressListener() {
            @Override
            public void getProgress(int p) {
                progress[0] = p;
            }

            @Override
            public void sendProgress(int p) {
            }

            @Override
            public void onVerification(byte result) {
            }
        });
        readFromApp(4); // the 0x0E progress query sent on the status socket
        connection.getStatusV2();
        byte[] head = readFromApp(5);
        assertArrayEquals(Constant.Protocol.SequenceBytes, java.util.Arrays.copyOf(head, 4));
        assertEquals(0x0B, head[4]);

        // 4 stray bytes are skipped, then model name (0x32), printer status (0x0c: paper missing), progress (0x2f)
        printerWrites(new byte[]{1, 2, 3, 4}, v2Reply(0x32, "CP4-B ".getBytes()),
                v2Reply(0x0c, new byte[]{0x02, 0, 0, 0}), v2Reply(0x2f, new byte[]{100, 0, 0, 0}));
        waitFor(() -> progress[0] == 100);

        assertEquals(100, progress[0]);
        assertEquals("CP4-B", connection.getCustomer());
        List<?> errors = (List<?>) results.get((byte) -61);
        assertEquals(1, errors.size());
        assertEquals(1, ((ErrStatus) errors.get(0)).getCode());
    }

    @Test
    public void dataPortReplySplitAcrossReadsIsParsedOnceComplete() throws Exception {
        byte[] reply = v2Reply(0x32, "CP4-C ".getBytes());
        printerWrites(java.util.Arrays.copyOf(reply, 30));
        waitFor(() -> connection.getSendSocket().getInputStream().available() == 30);
        // the first part alone: the read returns and leaves the partial frame queued
        Thread first = new Thread(() -> connection.readAndParse(1000));
        first.start();
        first.join(3000);
        boolean hung = first.isAlive();
        first.interrupt();
        assertFalse(hung);

        printerWrites(java.util.Arrays.copyOfRange(reply, 30, reply.length));
        connection.readAndParse(1000);
        assertEquals("CP4-C", connection.getCustomer());
    }

    @Test
    public void firmwareUploadEndsAsFailedWhenThePrinterNeverReportsProgress() throws Exception {
        final boolean[] result = {true};
        Thread upload = new Thread(() -> result[0] = connection.uploadFirmware(new java.io.ByteArrayInputStream(new byte[]{1, 2, 3}), null));
        upload.start();
        upload.join(15000);
        boolean hung = upload.isAlive();
        upload.interrupt();
        assertFalse(hung);
        assertFalse(result[0]);
    }
}
