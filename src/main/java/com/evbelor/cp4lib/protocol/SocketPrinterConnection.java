package com.evbelor.cp4lib.protocol;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.evbelor.cp4lib.config.Constant;
import com.evbelor.cp4lib.listener.AuthCountListener;
import com.evbelor.cp4lib.listener.ConnectListener;
import com.evbelor.cp4lib.listener.UpdateProgressListener;
import com.evbelor.cp4lib.utils.LanguageUtil;
import com.evbelor.cp4lib.utils.LogUtil;
import com.evbelor.cp4lib.utils.MyUtil;
import com.evbelor.cp4lib.utils.ThreadExecutors;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

public class SocketPrinterConnection extends AbstractPrinterProtocol {


    /**
     * sendSocket connects to dataPort and carries V2 frames. recvSocket connects to statusPort:
     * sendRaw writes 0x7E frames to it and the read loop reads from it.
     */
    Socket sendSocket;
    Socket recvSocket;


    private boolean readEnabled = true;
    private int readTimeout = 5000;

    /**
     * Consecutive sendRaw failures, reset by any successful write.
     */
    private int failCount = 0;

    boolean stopped = false;

    //<editor-fold desc="Network Socket ...">
    protected String host = "";
    protected int dataPort = 9100;
    protected int statusPort = 9901;

    //</editor-fold>
    protected LinkedBlockingDeque<Byte> dataPortQueue =   new LinkedBlockingDeque<>();

    /**
     * Serializes sendRaw only. Writers on sendSocket do not take it.
     */
    private Object sendLock = new Object();

    private int connectTimeout = 2000;

    /**
     * Last value from a 0x2f reply. uploadFirmware waits until it reaches 100.
     */
    private int progress = 0;
    private Context mContext;

    public SocketPrinterConnection(Context context){
        super(context);


        this.mContext = context;


    }


    /**
     * Frame layout: 0x7E, a two-byte length equal to payload bytes + 1 for the command byte, the
     * command byte, then the payload. For content "AB" the length is 3 and the frame is 6 bytes.
     * Null or empty content hard-codes the length bytes {1, 0}. getBytes() uses the platform
     * default charset.
     */
    private void sendTextCommand(byte commandByte, String content) {
        try {
            byte[] vStart = new byte[]{(byte) 126};
            byte[] vCmdByte = new byte[]{commandByte};
            byte[] vPaylod_Length = new byte[2];
            byte[] vResult;
            if (content != null && content.length() > 0) {
                byte[] contentBytes = content.getBytes();
                vPaylod_Length = MyUtil.intTo2Bytes(contentBytes.length + 1);
                vResult = MyUtil.byteMergerAll(vStart, vPaylod_Length, vCmdByte, contentBytes);
            } else {
                vPaylod_Length[0] = 1;
                vPaylod_Length[1] = 0;
                vResult = MyUtil.byteMergerAll(vStart, vPaylod_Length, vCmdByte);
            }

            sendData(vResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same frame layout as sendTextCommand. A null or empty array is sent as a command with no
     * payload.
     */
    private void sendBytesCommand(byte commandByte, byte[] contentBytes) {
        try {
            byte[] vStart = new byte[]{(byte) 126};
            byte[] vCmdByte = new byte[]{commandByte};
            byte[] vPaylod_Length = new byte[2];
            byte[] vResult;
            if (contentBytes != null && contentBytes.length > 0) {
                vPaylod_Length = MyUtil.intTo2Bytes(contentBytes.length + 1);
                vResult = MyUtil.byteMergerAll(vStart, vPaylod_Length, vCmdByte, contentBytes);
            } else {
                vPaylod_Length[0] = 1;
                vPaylod_Length[1] = 0;
                vResult = MyUtil.byteMergerAll(vStart, vPaylod_Length, vCmdByte);
            }

            sendData(vResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty string for codes outside 0x01 to 0x0A.
     */
    private String describeCommand(byte cmdType) {
        String res = "";
        switch (cmdType) {
            case 0x01:
                res = " 读SN ";
                break;
            case 0x02:
                res = " 发送条码信息 ";
                break;
            case 0x03:
                res = " 发送授权 ";
                break;
            case 0x04:
                res = " 云升级 ";
                break;
            case 0x05:
                res = " 查询打印机状态 ";
                break;
            case 0x06:
                res = " 查询预授权 ";
                break;
            case 0x07:
                res = " 查询客户代码 ";
                break;
            case 0x08:
                res = " 发送公钥 ";
                break;
            case 0x09:
                res = " 查询可用授权数量 ";
                break;
            case 0x0A:
                res = " 写入可用的碳带数量 ";
                break;
        }
        return res;
    }

    /**
     * Consumes one reply frame from the queue: 4 sequence, 4 request, 1 status, 4 length and 4
     * checksum bytes, then the payload, then 4 more sequence bytes and 1 check byte. That is 22
     * bytes plus the payload. parseQueue calls this only once the whole frame is queued, so
     * takeFirst does not wait. Only the payload is returned. Any failure, including a negative
     * length, returns an empty array, never null.
     */
    private synchronized byte[] readFrame(LinkedBlockingDeque<Byte> queue) {
        try {
            byte[] seq = new byte[4];
            for (int i = 0; i < seq.length; i++) {
                seq[i] = queue.takeFirst();
            }

            byte[] request = new byte[4];
            for (int i = 0; i < request.length; i++) {
                request[i] = queue.takeFirst();
            }

            byte[] status = {queue.takeFirst()};

            byte[] length = new byte[4];
            for (int i = 0; i < length.length; i++) {
                length[i] = queue.takeFirst();
            }

            int payloadSize = MyUtil.bytesToInt(length, 0);
            if (payloadSize < 0) {
                throw new IOException("Invalid payload length: " + payloadSize);
            }

            byte[] checksum = new byte[4];
            for (int i = 0; i < checksum.length; i++) {
                checksum[i] = queue.takeFirst();
            }

            //read content
            ByteArrayOutputStream contentStream = new ByteArrayOutputStream();
            for (int i = 0; i < payloadSize; i++) {
                contentStream.write(queue.takeFirst());
            }
            byte[] content = contentStream.toByteArray();

            byte[] finalSequence = new byte[4];
            for (int i = 0; i < finalSequence.length; i++) {
                finalSequence[i] = queue.takeFirst();
            }

            byte[] check = {queue.takeFirst()};

            MyUtil.bytetohex(content);


            return content;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new byte[]{};
    }


    /**
     * Loops until stopped is set. Each successful connect starts a new loop.
     */
    private void startReadLoop() {
        try {
            ThreadExecutors.readExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    while (!stopped) {
                        receiveIntoQueue();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void getStatusV2(){
      byte[] cmdBytes = MyUtil.getSendDataV2(new byte[]{0x00}, (byte) 0xB);
      sendAsync(cmdBytes);
    }


    @Override
    public void setDensity(byte density) {
        sendBytesCommand((byte) 0xB, new byte[]{density});
    }

    @Override
    public void setAuthCountListener(AuthCountListener listener) {
        this.authCountListener = listener;
        sendTextCommand((byte) 0x9, null);
    }


    @Override
    public void setUpdateProgressListener(UpdateProgressListener listener) {
        this.updateProgressListener = listener;
        sendTextCommand((byte) 0xE, null);
    }


    @Override
    public void connectByAddress(String address) {
        sendTextCommand((byte) 0x2, address);
    }


    public void setRecvSocket(Socket socket) {
        this.recvSocket = socket;
    }


    /**
     * parse the received frames in the queue - automatically called on recv data
     */
    public void parseQueue(LinkedBlockingDeque<Byte> queue) {
        int origQueueSize = queue.size();

        //数据不足一帧时不解析
        if (queue == null || queue.isEmpty() || queue.size() < 7 + 4 + 8 + 8) {
            return;
        }

        try {
            // A frame whose payload has not fully arrived stays queued until the rest comes.
            Byte[] peek = queue.toArray(new Byte[0]);
            if (Constant.Protocol.SequenceBytes[0] == peek[0] && Constant.Protocol.SequenceBytes[1] == peek[1]
                    && Constant.Protocol.SequenceBytes[2] == peek[2] && Constant.Protocol.SequenceBytes[3] == peek[3]) {
                int peekLen = MyUtil.bytesToInt(new byte[]{peek[14], peek[15], peek[16], peek[17]}, 0);
                if (peekLen >= 0 && queue.size() < 27 + peekLen) {
                    return;
                }
            }

            //前4个字节是顺序号
            byte[] seq = new byte[4];
            for (int i = 0; i < seq.length; i++) {
                seq[i] = queue.poll();
            }

            //顺序号匹配时才解析命令
            if (Constant.Protocol.SequenceBytes[0] == seq[0] && Constant.Protocol.SequenceBytes[1] == seq[1]
                    && Constant.Protocol.SequenceBytes[2] == seq[2] && Constant.Protocol.SequenceBytes[3] == seq[3]) {

                //协议命令字;
                byte cmdType = queue.poll();

                switch (cmdType) {
                    case 0x1:
                    case 0xa:
                        readFrame(queue);
                        break;
                    case 0x6:
                    case 0x10:
                    case 0x17:
                    // These cases consume only the command byte. The rest of their frame stays in
                    // the queue and is scanned again by the recursive pass below.
                    case 0x24:
                        //不读取内容
                        break;
                    case 0xc:
                        //打印机状态
                        byte[] statusBytes = readFrame(queue);
                        handleErrorStatus(statusBytes);
                        break;
                    case 0x22:
                        byte[] okBytes = readFrame(queue);
                        break;

                    case 0x4:
                        //升级
                        byte[] contentBytes1 = readFrame(queue);
                        // A reply shorter than 3 bytes, including the empty array from a failed
                        // readFrame, throws here, and the catch clears the whole queue.
                        byte upgradeLevel = contentBytes1[2];
                        byte upgradeVersion = contentBytes1[1];
                        byte upgradeSubVersion = contentBytes1[0];
                        break;

                    case 0x30:
                        readFrame(queue);
                        break;
                    case 0x32:
                        byte[] deviceModeByte = readFrame(queue);
                        if (deviceModeByte != null && deviceModeByte.length > 0) {
                            modelName = new String(deviceModeByte).trim();
                        }
                        break;

                    case 0x2f:
                        byte[] body = readFrame(queue);
                        // Progress changes only for a 4-byte payload. body[0] is a signed byte, so
                        // values above 127 arrive negative.
                        if (body.length == 4) {
                            progress = body[0];

                            if (updateProgressListener != null) {
                                updateProgressListener.getProgress(progress);
                                if ((body[1] & 0xFF) > 0) {
                                    updateProgressListener.onVerification(body[1]);
                                }
                            }
                        }
                        break;

                    default:
                        parseQueue(queue);
                        break;
                }
            }

            if (!queue.isEmpty()) {
                parseQueue(queue);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any parse error every buffered byte is discarded, so the next frame is parsed
            // from a clean queue.
            queue.clear();
        }

    }


    /**
     * authorized is cleared first so that only a change after this send counts. The method polls
     * it every 100 ms for up to 2 s, and the wait includes the asynchronous send.
     */
    @Override
    public boolean modifyAuthCount(int authCount) {
        authorized = false;
        try {
            sendBytesCommand((byte) 0xA, MyUtil.intTo4Bytes(authCount));
            long startTime = System.currentTimeMillis();

            while ((System.currentTimeMillis() - startTime) < 2000) {
                if (authorized) {
                    break;
                }
                Thread.sleep(100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return authorized;
    }

    @Override
    public boolean connectUsb(UsbDevice usbDevice) {
        return false;
    }


    /**
     * readAndParse does nothing while readEnabled is false, so no reply is read from sendSocket
     * while the firmware chunks are being written. The wait loop ends once a 0x2f reply sets
     * progress to 100 or more, when a read brings nothing within readTimeout or sendSocket is gone,
     * or when the sleep is interrupted. Only the first of these returns true. readEnabled is
     * restored on every path that returns.
     */
    @Override
    public boolean uploadFirmware(InputStream inputStream, UpdateProgressListener iUpdateProgressListener) {
        boolean sent = false;
        try {
            //需要取消查询进度
            readEnabled = false;
            progress = 0;
            this.updateProgressListener = iUpdateProgressListener;
            byte[] firmwareBytes = MyUtil.inputStreamToByte(inputStream);
            byte[] cmdBytes = MyUtil.getSendDataV2(firmwareBytes, (byte) 0x1);

            if (isSendConnected()) {
               sent = sendInChunks(cmdBytes);
                if (sent) {

                    readEnabled = true;
                    while (progress < 100 && readAndParse(readTimeout)) {
                        Thread.sleep(100);
                    }



                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        readEnabled = true;
        return sent && progress >= 100;
    }


    /**
     * The socket must not be connected yet: connecting it again throws, and this returns false.
     * Waits at most connectTimeout ms.
     */
    public boolean connectSocket(Socket socket, String ipAdress, int port) {
        try {
            if (socket == null) {
                socket = new Socket();
            }
            socket.connect(new InetSocketAddress(ipAdress, port), connectTimeout);
            socket.setKeepAlive(true);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes synchronously on sendSocket without flushing. Returns false when it is null or the
     * write fails.
     */
    @Override
    public boolean sendCommand(byte[] data) {
        try {
            if(sendSocket != null ){
                sendSocket.getOutputStream().write(data);
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Reads at most 128 bytes from recvSocket. The blocking time is bounded by the socket's
     * SoTimeout (30 s after connect). Any exception reports onLost and drops recvSocket.
     * Returns an empty array at end of stream or when not connected.
     */
    @Override
    public byte[] readData(long timeout) {
        try {
            if( recvSocket != null && recvSocket.isConnected() && !recvSocket.isClosed()) {
                InputStream inputStream = recvSocket.getInputStream();
                byte[] dataBuf = new byte[128];
                int readLen = inputStream.read(dataBuf);
                if (readLen != -1) {
                    byte[] data = new byte[readLen];
                    for (int i = 0; i < data.length; i++) {
                        data[i] = dataBuf[i];
                    }
                    return data;
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();


            if (connectListener != null) {
                connectListener.onLost();
            }

            if( recvSocket != null) {
                try{
                    recvSocket.close();
                }catch (IOException e){
                    e.printStackTrace();
                }

                recvSocket = null;
            }

        }

        return new byte[0];
    }


    @Override
    public void queryAuth() {
        sendTextCommand((byte) 0x6, null);
    }


    /**
     * Reads from sendSocket into dataPortQueue, not from recvSocket. It is synchronized with
     * readFrame, sendAsync and sendInChunks, so a slow read delays them. Returns whether any bytes
     * were read; false also when sendSocket is gone or reading is disabled.
     */
    public synchronized boolean readAndParse(long timeout) {
        if (sendSocket != null && sendSocket.isConnected() && !sendSocket.isClosed()) {
            if (!readEnabled) {
                return false;
            }
            try {
                InputStream inputStream = sendSocket.getInputStream();
                byte[] planeBytes = readResponse(inputStream, timeout);
                if (planeBytes.length > 0) {
                    for (int i = 0; i < planeBytes.length; i++) {
                        dataPortQueue.add(planeBytes[i]);
                    }
                }

                if (!dataPortQueue.isEmpty()) {
                    parseQueue(dataPortQueue);
                }
                return planeBytes.length > 0;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return false;
    }


    @Override
    public void updateFramework(String code) {
        sendTextCommand((byte) 0x4, code);
    }


    public void setSendSocket(Socket socket) {
        this.sendSocket = socket;
    }




    /**
     * Writes on recvSocket, the status-port socket, under sendLock. A failure checks failCount
     * before incrementing it, so the fifth consecutive failure triggers onConnectFail and
     * disconnect(), and only when a connectListener is set. Returns true when recvSocket is null
     * or not connected, even though nothing is written then.
     */
    @Override
    public boolean sendRaw(byte[] data) {
        synchronized (sendLock) {
            try {
                if(recvSocket != null && recvSocket.isConnected()) {
                    recvSocket.getOutputStream().write(data);
                    failCount = 0;

                }
            } catch (Exception e) {
                e.printStackTrace();

                //连续失败超过3次时通知连接失败并断开
                if (failCount > 3) {
                    if (connectListener != null) {
                        connectListener.onConnectFail(new ConnectException());
                        disconnect();
                    }
                }
                failCount += 1;

                return false;
            }
        }
        return true;
    }

    @Override
    public void getModel() {
        sendTextCommand((byte) 0xF, null);
    }

    /**
     * Base64.decode runs outside the try, so malformed input throws to the caller and nothing is
     * sent.
     */
    @Override
    public void setModel( String deviceMode) {
        byte[] byte2 = Base64.decode(deviceMode, Base64.NO_WRAP);
        try {
            byte[] vStart = new byte[]{(byte) 126};
            byte[] vCmdByte = new byte[]{(byte) 0x3};
            byte[] vPaylod_Length = MyUtil.intTo2Bytes(byte2.length + 1);
            byte[] vResult = MyUtil.byteMergerAll(vStart, vPaylod_Length, vCmdByte, byte2);
            sendData(vResult);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void writeBytes(byte[] data) {
        authBuffer = data;
        sendBytesCommand((byte) 0x5, data);
    }

    /**
     * Returns a non-blank modelName at once, even one left from an earlier reply. Otherwise it
     * waits up to 2 s for a 0x32 reply and returns "" on timeout.
     */
    @Override
    public String getCustomer() {

        try {
            sendTextCommand((byte) 0x7, null);
            long startTime = System.currentTimeMillis();

            while ((System.currentTimeMillis() - startTime) < 2000) {
                if (!StringUtils.isTrimEmpty(modelName)) {
                    return modelName;
                }
                Thread.sleep(100);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Reset stopped before startReadLoop, otherwise the new loop exits at once after an earlier
     * disconnect. Only the first connected Wi-Fi network is tried, and its socket factory connects
     * right away without connectTimeout. When networks exist but none is a connected Wi-Fi
     * network, no connection is attempted and failure is reported. Plain sockets with a 2 s
     * timeout are used only when no network is listed.
     */
    @Override
    public boolean connect(String ip) {
        stopped = false;

        ConnectivityManager cm = ( ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(cm != null) {
        if(cm.getAllNetworks().length > 0 ) {
            for (Network network : cm.getAllNetworks()) {
                NetworkInfo networkInfo = cm.getNetworkInfo(network);
                if (networkInfo != null) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        if (networkInfo.isConnected()) {

                            try {
                                sendSocket = network.getSocketFactory().createSocket(ip, dataPort);
                                sendSocket.setKeepAlive(true);
                                setSendSocket(sendSocket);
                                recvSocket = network.getSocketFactory().createSocket(ip, statusPort);
                                recvSocket.setKeepAlive(true);
                                recvSocket.setSoTimeout(30000);
                                setRecvSocket(recvSocket);

                                if (sendSocket.isConnected() && recvSocket.isConnected()) {

                                    // Stale bytes from an earlier session are cleared before the
                                    // read loop starts, so they are not parsed into this session's
                                    // frames.
                                    if (receiveQueue != null && !receiveQueue.isEmpty()) {
                                        receiveQueue.clear();
                                    }

                                    if (connectListener != null) {
                                        connectListener.onConnectSuccess();
                                    }

                                    startReadLoop();
                                    // host is set only after a successful connect. print
                                    // reconnects to it and skips reconnecting while it is empty.
                                    host = ip;
                                    LogUtil.logFile("---connect success Build.VERSION =" + Build.VERSION.SDK_INT + "" + " networkInfo=" + networkInfo.toString());
                                    return true;
                                }
                            } catch (IOException e) {
                                e.printStackTrace();

                                if (connectListener != null) {
                                    connectListener.onConnectFail(new ConnectException());
                                }
                                return false;
                            }


                        }
                    }
                }

            }
        }else {
            sendSocket = new Socket();
            recvSocket = new Socket();

            boolean sendSocketState = connectSocket(sendSocket, ip, dataPort);
            boolean recvSocketState = connectSocket(recvSocket, ip, statusPort);

            if (sendSocketState && recvSocketState) {

                //没有断开重连状态的必须把旧数据清空
                if (receiveQueue != null && !receiveQueue.isEmpty()) {
                    receiveQueue.clear();
                }

                if (connectListener != null) {
                    connectListener.onConnectSuccess();
                }

                startReadLoop();
                host = ip;
                LogUtil.logFile("---connectivity.getAllNetworks is empty, connect success,  Build.VERSION =" + Build.VERSION.SDK_INT);
                return true;
            }

        }

        }

        if (connectListener != null) {
            connectListener.onConnectFail(new ConnectException());
        }


        return false;
    }


    /**
     * Sends data as a V2 frame with command 0x0. A socket that was closed still reports
     * isConnected() as true, so in that case the write throws and the catch rebuilds the socket
     * and resends once. The retry path does not read a reply.
     */
    @Override
    public boolean print(byte[] data) {
        byte[] frame = MyUtil.getSendDataV2(data, (byte) 0x0);
        try {

            LogUtil.logFile("send---->print data");
            if (sendSocket == null) {
                sendSocket = new Socket();
            }

            if (!sendSocket.isConnected()) {
                if (!host.isEmpty()) {
                    LogUtil.logFile("---->sendSocket reconnect");
                    connectSocket(sendSocket, host, dataPort);
                }
            }

            if (sendSocket != null) {
                OutputStream outputStream = sendSocket.getOutputStream();
                outputStream.write(frame);
                outputStream.flush();
                LogUtil.logFile("send---->print data success");

                readAndParse(readTimeout);
                return true;

            } else {
                LogUtil.logFile("send---->print data fail");
                return false;
            }

        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.logFile("send---->print data fail，" + " reason=" + e.getMessage());
            try {
                if (sendSocket != null) {
                    if (!host.isEmpty()) {
                        sendSocket.close();

                        sendSocket = new Socket();
                        boolean success = connectSocket(sendSocket, host, dataPort);

                        if (success) {
                            OutputStream outputStream = sendSocket.getOutputStream();
                            outputStream.write(frame);
                            outputStream.flush();
                            LogUtil.logFile("retry send---->print data success");
                            return true;
                        } else {
                            LogUtil.logFile("retry send----> print data fail");
                        }
                    }
                }
            } catch (Exception e2) {
                LogUtil.logFile("retry print fail------>" + e2.getMessage());
            }

        }
        return false;
    }


    /**
     * stopped is set first so the read loop ends after its current pass. If close() throws, that
     * field keeps its socket. Only receiveQueue is cleared.
     */
    @Override
    public void disconnect() {
        stopped = true;
        try {
            if (recvSocket != null) {
                recvSocket.close();
                recvSocket = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (sendSocket != null) {
                sendSocket.close();
                sendSocket = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        receiveQueue.clear();
    }

    @Override
    public void feedPaper() {

    }

    /**
     * Nothing is sent to the printer. A non-empty string is passed to
     * LanguageUtil.changeAppLanguage.
     */
    @Override
    public void changeLanguage(String language) {
        if(TextUtils.isEmpty(language)){
            return;
        }

        LanguageUtil.changeAppLanguage(mContext, language);
    }


    @Override
    public void getUpdateProgressV2() {
        byte[] cmdBytes = MyUtil.getSendDataV2(new byte[]{0x00}, (byte) 0x2F);
        sendAsync(cmdBytes);
    }


    /**
     * Always uses ports 9100 and 9901, not dataPort and statusPort. Unlike connect, it
     * starts no read loop and does not set host. true is returned only when connectListener is
     * set.
     */
    public boolean connectWithNetwork(final String ip) {
        sendSocket = new Socket();
        recvSocket = new Socket();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ConnectivityManager cm = ( ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if(cm != null) {
                if(cm.getAllNetworks().length > 0 ) {
                    for (Network network : cm.getAllNetworks()) {
                        NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(network);
                        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                            try {
                                sendSocket = network.getSocketFactory().createSocket(ip, 9100);
                                sendSocket.setKeepAlive(true);
                                setSendSocket(sendSocket);
                                recvSocket = network.getSocketFactory().createSocket(ip, 9901);
                                recvSocket.setKeepAlive(true);
                                recvSocket.setSoTimeout(30000);
                                setRecvSocket(recvSocket);

                                if (sendSocket.isConnected() && recvSocket.isConnected()) {

                                    if (receiveQueue != null && !receiveQueue.isEmpty()) {
                                        receiveQueue.clear();
                                    }

                                    if (connectListener != null) {
                                        connectListener.onConnectSuccess();
                                        return true;
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();

                                if (connectListener != null) {
                                    connectListener.onConnectFail(new ConnectException());
                                }
                                return false;
                            }
                        }
                    }

                }}
        } else {
            // Below Q, the Wi-Fi network is looked up through reflection. If that fails, the
            // sockets are left unbound and connect over the default network.
            Network mNetwork = null;
            try {
                WifiManager wifiManager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
                //用getCurrentNetwork属性替代
                Method methods = WifiManager.class.getMethod("getCurrentNetwork");
                methods.setAccessible(true);
                mNetwork = (Network) methods.invoke(wifiManager);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            if (mNetwork != null) {
                try {
                    mNetwork.bindSocket(sendSocket);
                    mNetwork.bindSocket(recvSocket);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        boolean sendSocketState = connectSocket(sendSocket, ip, 9100);
        boolean recvSocketState = connectSocket(recvSocket, ip, 9901);

        if (sendSocketState && recvSocketState) {

            //没有断开重连状态的必须把旧数据清空
            if (receiveQueue != null && !receiveQueue.isEmpty()) {
                receiveQueue.clear();
            }

            if (connectListener != null) {
                connectListener.onConnectSuccess();
                return true;
            }
        }

        if (connectListener != null) {
            connectListener.onConnectFail(new ConnectException());
        }
        return false;
    }


    /**
     * Uses the same command 0x5 as writeBytes, with two zero bytes that also replace authBuffer.
     */
    @Override
    public void queryStatus() {
        authBuffer = new byte[]{0x00, 0x00};
        sendBytesCommand((byte) 0x5, authBuffer);
    }


    /**
     * Returns before the frame is written. The write and the following readAndParse run on a new
     * background thread, so this method's lock covers only the submission.
     */
    public synchronized void sendAsync(final byte[] cmdBytes) {
        ExecutorService fixedThreadPool = Executors.newCachedThreadPool();
        fixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (sendSocket != null && !sendSocket.isClosed()) {
                        if (cmdBytes.length < 100) {
                            String sendContent = MyUtil.bytetohex(cmdBytes);
                        }
                        OutputStream mOutputStream = sendSocket.getOutputStream();
                        mOutputStream.write(cmdBytes);
                        mOutputStream.flush();
                        readAndParse(readTimeout);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Waits up to 2 s for serialNumber to become non-blank, otherwise returns "".
     */
    @Override
    public String getSn() {
        try {
            sendTextCommand((byte) 0x1, null);
            long startTime = System.currentTimeMillis();

            while ((System.currentTimeMillis() - startTime) < 2000) {
                if (!StringUtils.isTrimEmpty(serialNumber)) {
                    return serialNumber;
                }

                Thread.sleep(100);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Writes the frame in 8 KiB chunks starting at offset length - sendLen, so chunk n starts at
     * byte n * 8192. packCount uses integer division. For 16384 bytes, packCount is 2 and the two
     * chunks report 50 and then 100, followed by the final 100. Empty input skips the loop, still
     * reports 100 and returns true. Returns false when sendSocket is null or closed, or when a
     * write fails.
     */
    public synchronized boolean sendInChunks(byte[] cmdBytes) {
        try {
            if (sendSocket != null && !sendSocket.isClosed()) {


                OutputStream mOutputStream = sendSocket.getOutputStream();
                //按8K分块写入并回报进度
                byte[] buffer = new byte[0x2000];
                int packCount = cmdBytes.length / buffer.length;
                int count = 0;
                int sendLen = cmdBytes.length;
                while (sendLen > 0) {
                    int len = Math.min(sendLen, buffer.length);
                    System.arraycopy(cmdBytes, cmdBytes.length - sendLen, buffer, 0, len);
                    mOutputStream.write(buffer, 0, len);
                    mOutputStream.flush();
                    sendLen -= len;
                    count += 1;
                    if (updateProgressListener != null) {
                        float value = (count * 1.f / packCount * 100.f);
                        updateProgressListener.sendProgress((int) value);
                    }

                }
                if (updateProgressListener != null) {
                    updateProgressListener.sendProgress(100);
                }
                return true;


            }
        } catch (IOException e) {
            e.printStackTrace();

        }
        return false;
    }


    /**
     * isConnected() stays true after close, so this only shows that recvSocket is non-null and was
     * once connected.
     */
    @Override
    public boolean isConnect() {
        return isRecvConnected();
    }


    public Socket getRecvSocket() {
        return recvSocket;
    }


    public Socket getSendSocket() {
        return sendSocket;
    }


    public boolean isRecvConnected() {
        return recvSocket != null && recvSocket.isConnected();
    }


    public boolean isSendConnected() {
        return sendSocket != null && sendSocket.isConnected();
    }


    /**
     * Called repeatedly by the read loop. processQueue runs even when nothing was read. After any
     * exception recvSocket is null, and later calls do nothing until a new socket is set.
     */
    public void receiveIntoQueue() {


        if (recvSocket != null && recvSocket.isConnected() && !recvSocket.isClosed()) {
            try {
                InputStream inputStream = recvSocket.getInputStream();
                byte[] planeBytes = readResponse(inputStream, readTimeout);
                if (planeBytes.length > 0) {
                    for (int i = 0; i < planeBytes.length; i++) {
                        receiveQueue.add(planeBytes[i]);
                    }

                    LogUtil.log("recv----------" + MyUtil.bytetohex(planeBytes) + " recvQueue .size=" + receiveQueue.size());
                }
                processQueue();
            } catch (Exception e) {
                e.printStackTrace();

                if (connectListener != null) {
                    connectListener.onLost();
                }

                if (recvSocket != null) {
                    try{
                        recvSocket.close();
                    }catch (IOException e1){
                        e1.printStackTrace();
                    }

                    recvSocket = null;
                }

            }
        }
    }


    /**
     * Runs sendRaw on a ThreadUtils CPU-pool thread and ignores its result. sendLock keeps writes
     * from interleaving, but nothing here orders one call after another.
     */
    @Override
    public void sendData(byte[] data) {
        ThreadUtils.executeByCpu(new ThreadUtils.SimpleTask<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
            }

            @Override
            public Boolean doInBackground() {
                return sendRaw(data);
            }
        });
    }
}
