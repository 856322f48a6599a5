package com.evbelor.cp4lib.usb;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.evbelor.cp4lib.R;
import com.evbelor.cp4lib.config.Constant;
import com.evbelor.cp4lib.data.ErrStatus;
import com.evbelor.cp4lib.data.ResultData;
import com.evbelor.cp4lib.listener.AuthCountListener;
import com.evbelor.cp4lib.listener.AuthorizationListener;
import com.evbelor.cp4lib.listener.ConnectListener;
import com.evbelor.cp4lib.listener.ErrorListener;
import com.evbelor.cp4lib.listener.FirmwareVersionListener;
import com.evbelor.cp4lib.listener.PrintListener;
import com.evbelor.cp4lib.listener.ResultListener;
import com.evbelor.cp4lib.listener.SnListener;
import com.evbelor.cp4lib.listener.UpdateProgressListener;
import com.evbelor.cp4lib.utils.MyUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * USB driver. Commands go out as bulk writes, and replies collect in receiveQueue. parseQueue then
 * splits them into packets and passes each to the listener for its command.
 */
public class UsbPrinterDriver implements PrinterDriver {
    /**
     * Static, so isConnect reports the last connect or disconnect made through any instance, not
     * only this one.
     */
    private static boolean connected;
     protected ConnectListener connectListener;
     protected ResultListener resultListener;
     protected PrintListener printListener;
     protected SnListener snListener;
     protected FirmwareVersionListener firmwareListener;
     protected UpdateProgressListener progressListener;
     protected ErrorListener errorListener;
     protected AuthorizationListener authorizationListener;
     protected AuthCountListener authCountListener;
     private UsbManager usbManager = null;
     private UsbDevice usbDevice = null;
     private UsbDeviceConnection usbConnection = null;
     private UsbEndpoint inEndpoint = null;
     private UsbEndpoint outEndpoint = null;
     private Context context = null;
     private String response = "";
     /**
      * Milliseconds. receive splits it into ten waits, and getAnswer polls ten times at
      * timeout/10, e.g. every 500 ms for 5 s.
      */
     private int timeout = 5000;
     /**
      * Filled by sendAsync and sendFirmware and drained by parseQueue. Bytes of an incomplete
      * packet stay here until more arrive.
      */
     LinkedBlockingDeque<Byte> receiveQueue = new LinkedBlockingDeque<>();
     private int progress = 0;
     private int writeTimeout = 5000;
    private ExecutorService executor;

    public UsbPrinterDriver(Context context) {
        this.context = context;
    }

    /**
     * Reads one packet body after parseQueue has taken the sequence and command bytes. Layout: 4
     * header, 4 reserved, 1 xor, 4 length, 4 sum, data, 4 ending, 1 command. That is 22 fixed
     * bytes plus the data. parseQueue calls this only once a packet with a matching sequence is
     * fully queued.
     */
    private synchronized byte[] readPacket(LinkedBlockingDeque<Byte> byteQueue) {
        try {

            byte[] header = new byte[4];
            for (int i = 0; i < header.length; i++) {
                byte a = byteQueue.takeFirst();
                header[i] = a;
            }
            // 读取 4    byte reserved
            byte[] reserved = new byte[4];
            for (int i = 0; i < reserved.length; i++) {
                byte a = byteQueue.takeFirst();
                reserved[i] = a;
            }
            // 读取 1     Xor
            byte xor = byteQueue.takeFirst();
            // 读取 4     Data Len
            byte[] lenByte = new byte[4];
            for (int i = 0; i < lenByte.length; i++) {
                byte a = byteQueue.takeFirst();
                lenByte[i] = a;
            }
            // A negative length makes the allocation below throw. The catch then returns an empty
            // array, and the bytes read so far stay consumed.
            int dataLen = MyUtil.bytesToInt(lenByte, 0);
            // 读取 4     sum
            byte[] sum = new byte[4];
            for (int i = 0; i < sum.length; i++) {
                byte a = byteQueue.takeFirst();

                sum[i] = a;
            }
            // 读取特定  Data
            byte[] data = new byte[dataLen];
            for (int i = 0; i < data.length; i++) {
                byte a = byteQueue.takeFirst();

                data[i] = a;
            }
            // Ending value    4
            for (int i = 0; i < 4; i++) {
                // Ending bytes are taken only to bring the queue to the start of the next packet.
                byte a = byteQueue.takeFirst();


            }
            // 读取 1      command   返回的命令
            byte command = byteQueue.takeFirst();
            MyUtil.bytetohex(data);
            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new byte[]{};
    }

    private void notifyDataResult(byte[] data) {
        data = stripHeader(data);
        if (resultListener != null) {
            ResultData<byte[]> devResultData = new ResultData();
            devResultData.setCode((byte) 2);
            devResultData.setData(data);
            resultListener.onResult(devResultData);

        }
    }

    private void handleAuthCount(byte[] data) {
        if (data.length > 4) {
            data = stripHeader(data);
            if (data[0] == 1) {
                // 反馈授权信息获取次数
                int count = MyUtil.bytesToInt(data, 1);
                AuthCountListener authCountListener2 = authCountListener;
                if (authCountListener2 != null) {
                    authCountListener2.onCount(count);
                }
            }
        }

    }

    private void notifyStatusResult(byte[] data) {
        data = stripHeader(data);
        if (this.resultListener != null) {
            ResultData<byte[]> devResultData = new ResultData();
            devResultData.setCode((byte) 3);
            devResultData.setData(data);
            this.resultListener.onResult(devResultData);

        }
    }

    /**
     * Drops the first 4 bytes, e.g. 6 bytes in gives 2 out. 4 or fewer bytes give an empty array,
     * never null.
     */
    private byte[] stripHeader(byte[] data) {
        if (data.length > 4) {
            byte[] tmp = new byte[data.length - 4];

            for (int j = 0; j < tmp.length; j++) {
                tmp[j] = data[j + 4];
            }
            return tmp;
        }
        return new byte[]{};
    }

    private void notifyTextResult(byte[] data) {
        data = stripHeader(data);
        if (this.resultListener != null&&data.length>0) {
            ResultData<String> devResultData = new ResultData();
            devResultData.setCode((byte) 15);
            devResultData.setData(new String(data));
            this.resultListener.onResult(devResultData);

        }

    }
    private void notifyRawResult(byte[] data) {
        data = stripHeader(data);
        if (this.resultListener != null) {
            ResultData<byte[]> devResultData = new ResultData();
            devResultData.setCode((byte) 6);
            devResultData.setData(data);
            this.resultListener.onResult(devResultData);

        }
    }

    private void notifyCodeResult(byte[] data) {
        byte code = -1;
        if (data.length > 4) {
            data = stripHeader(data);
            if (data.length > 0) {
                code = data[0];
            }
        }
        if (resultListener != null) {
            ResultData<Integer> costumeResultResultData = new ResultData();
            costumeResultResultData.setCode((byte) 11);
            costumeResultResultData.setData((int) code);
            resultListener.onResult(costumeResultResultData);
        }
    }

    private void notifyBytesResult(byte[] data) {
        if (this.resultListener != null) {
            ResultData<byte[]> devResultData = new ResultData<>();
            devResultData.setCode((byte) 4);

             data = stripHeader(data);
            devResultData.setData(data);
            this.resultListener.onResult(devResultData);

        }
    }

    private boolean isAuthOk(byte[] data) {
        if (data.length > 4) {
            byte[] bytes = stripHeader(data);
            return bytes[0]==1;
        }
        return false;
    }

    /**
     * Each command is one zero byte framed by getSendDataV2 with its command code. Any reply is
     * parsed on the executor thread.
     */
    @Override
    public void getStatus() {
        sendAsync(MyUtil.getSendDataV2(new byte[]{0x00}, (byte) 0x0B));
    }
    @Override
    public void setDensity(byte density) {
        // density is sent unchanged as the single payload byte, with no range enforced here.
        sendAsync(MyUtil.getSendDataV2(new byte[]{density}, (byte) 0x40));
    }
    @Override
    public void setAuthCountListener(AuthCountListener authCountListener) {
           }
    /**
     * 设置打印设备连接的监听
     * @param connectListener
     */
    public void setConnectListener(ConnectListener connectListener) {
        this.connectListener = connectListener;
    }

    @Override
    public void queryFirmwareVersion(FirmwareVersionListener firmwareListener) {
        // Stored before sending so the 0x04 reply, parsed on the executor thread, finds this
        // listener.
        this.firmwareListener = firmwareListener;
        sendAsync(MyUtil.getSendDataV2(new byte[]{0x00}, (byte) 0x03));
    }

    public void setPrintListener(PrintListener printListener) {
        this.printListener = printListener;
    }
    /**
     * 设置结果收集监听
     * @param resultListener
     */
    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     *获取设备sn码
     * @param snListener
     */
    @Override
    public void querySerialNumber(SnListener snListener) {
        // Set before the 0x09 request goes out. The reply arrives as command 0x0a and is decoded
        // with the platform charset.
        this.snListener = snListener;
        sendAsync(MyUtil.getSendDataV2(new byte[]{0x00}, (byte) 0x09));

    }


    @Override
    public void setProgressListener(UpdateProgressListener progressListener) {

    }

    @Override
    public void setDeviceName(String ssid) {

    }

    /**
     * Parses as many complete packets as the queue holds, recursing after each. A frame is 4
     * sequence bytes, 1 command byte and a packet body. 27 = 4 + 1 + 22 fixed body bytes, the
     * smallest frame with empty data. With fewer bytes queued, or a packet whose data has not fully
     * arrived, nothing is taken. Any exception clears the whole queue, partial data included.
     */
    public void parseQueue(LinkedBlockingDeque<Byte> byteXorQueue) {
        try {
            if (byteXorQueue!=null&&!byteXorQueue.isEmpty()) {
            if (byteXorQueue.size() >= 27) {//判断流水号
                Byte[] peek = byteXorQueue.toArray(new Byte[0]);
                if (Constant.BluetoothConfig.SequenceBytes[0] == peek[0] && Constant.BluetoothConfig.SequenceBytes[1] == peek[1] && Constant.BluetoothConfig.SequenceBytes[2] == peek[2] && Constant.BluetoothConfig.SequenceBytes[3] == peek[3]) {
                    int peekLen = MyUtil.bytesToInt(new byte[]{peek[14], peek[15], peek[16], peek[17]}, 0);
                    if (peekLen >= 0 && byteXorQueue.size() < 27 + peekLen) {
                        return;
                    }
                }
                byte[] sequence = new byte[4];
                for (int i = 0; i < sequence.length; i++) {
                    sequence[i] = byteXorQueue.poll();
                }
                // On a mismatch these 4 bytes are discarded, and the recursion below retries from
                // the next byte.
                if (Constant.BluetoothConfig.SequenceBytes[0] == sequence[0] && Constant.BluetoothConfig.SequenceBytes[1] == sequence[1] && Constant.BluetoothConfig.SequenceBytes[2] == sequence[2] && Constant.BluetoothConfig.SequenceBytes[3] == sequence[3]) {

                        // 读取 1      命令    命令
                        byte command = byteXorQueue.poll();
                        byte[] data = readPacket(byteXorQueue);
                        // Callbacks run on whichever thread called parseQueue: the executor for
                        // sendAsync, or the caller for sendFirmware.
                        switch (command) {
                            // These replies are consumed and ignored.
                            case 0x30:
                            case 0x01:
                            case 0x41:
                            case 0x17:
                            case 0x24:
                            case 0x22:
                            case 0x06:
                            case 0x10:
                                break;
                            case 0x04:// 获取到固件版本号
                                // Bytes are reversed, e.g. {5, 2, 1} gives "1.2.5". Fewer than 3
                                // data bytes throw and clear the queue.
                                String versionNumber = data[2] + "." + data[1] + "." + data[0];

                                if (firmwareListener != null) {
                                    firmwareListener.onFirmware(versionNumber);
                                }
                                break;
                            case 0x2f:
                                // 固件更新
                                    MyUtil.bytetohex(data);
                                // Only a 4-byte payload counts. Byte 0 is the percent done and
                                // ends sendFirmware's wait at 100. Byte 1, read unsigned, reports
                                // verification when non-zero.
                                if (data.length == 4) {
                                    progress = data[0];

                                    if (progressListener != null) {
                                        progressListener.getProgress(data[0]);

                                           int verification = data[1]&0xff;

                                        if (verification > 0) {
                                            progressListener.onVerification(data[1]);

                                        }
                                    }
                                }

                                break;
                            case 0x0a:// 获取到SN
                                String sn = new String(data);
                                if (snListener != null) {
                                    snListener.getSn(sn);
                                }

                                break;
                            case 0x32://打印机应答

                                if (data != null&&data.length>0) {
                                    // Read back by getAnswer, which polls until it is non-empty.
                                    response = new String(data).trim();
                                }
                                break;

                            // Error bits need at least 3 payload bytes, as notifyErrors reads
                            // data[0] to data[2].
                            case 0x0C:
                                //错误信息
                                notifyErrors(data);
                                break;
                            case 0x43:

                                // 返回自定打印状态
                                int msg=MyUtil.bytesToInt(data, 0);
                                if (printListener != null) {
                                    printListener.onPrintStatus(msg);
                                }
                                break;
                            default:
                                parseQueue(byteXorQueue);
                                break;
                        }
                }

                    // Continues with the next frame, or with the byte after a rejected sequence.
                    if (!byteXorQueue.isEmpty()) {
                        parseQueue(byteXorQueue);
                    }
            }

            }
        } catch (Exception e) {
            e.printStackTrace();
            byteXorQueue.clear();
        }
    }

    @Override
    public boolean isFeatureSupported(int featureId) {
        return false;
    }

    @Override
    public boolean connect(UsbDevice usbDevice) {

        try {

            // A new single-thread executor on every call. sendAsync does nothing until it exists,
            // and its tasks run one at a time in submission order.
            executor = Executors.newSingleThreadExecutor();

            usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);

            if (usbDevice != null) {
                usbConnection = null;
                usbConnection = usbManager.openDevice(usbDevice);

                if (usbConnection == null) {

                    connected = false;
                    return connected;
                }
                // Only interface 0 is used.
                UsbInterface intf = usbDevice.getInterface(0);
                int count = usbDevice.getInterfaceCount();

                for (int i = 0; i < intf.getEndpointCount(); i++) {

                    UsbEndpoint endpoint = intf.getEndpoint(i);

                    // Class 7 is the USB printer class. Names are reversed from the host view
                    // here. outEndpoint gets the IN (device-to-host) endpoint that receive reads.
                    // inEndpoint gets the OUT endpoint that sendBytes writes.
                    if (7 == intf.getInterfaceClass() && endpoint.getDirection() == UsbConstants.USB_DIR_IN) {

                        outEndpoint = endpoint;
                        // A single-endpoint interface serves both directions.
                        if (intf.getEndpointCount() == 1) {
                            inEndpoint = endpoint;
                        }
                    }

                    if (7 == intf.getInterfaceClass() && endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {

                        inEndpoint = endpoint;
                        if (intf.getEndpointCount() == 1) {
                            outEndpoint = endpoint;
                        }
                    }
                }
                // force = true lets Android detach a kernel driver holding the interface.
                usbConnection.claimInterface(intf, true);

                connected = true;
                if (connectListener != null) {
                    connectListener.onConnectSuccess();

                }
            } else {
                connected = false;

                if (connectListener != null) {
                    connectListener.onConnectFail(new Exception("usbdevice can not be null"));

                }
            }

        } catch (Exception e) {
            connected = false;
            if (connectListener != null) {
                connectListener.onConnectFail(e);

            }
        }

        return connected;

    }

    /**
     * Reads the whole stream into memory, frames it with command 0x01 and writes it in 8 KB
     * chunks. result becomes true once every chunk is written. The method then blocks until a 0x2f
     * reply reports progress 100, a read brings nothing (the device is gone or silent), or an
     * exception ends the loop. Only the first of these returns true.
     */
    @Override
    public boolean sendFirmware(InputStream inputStream, UpdateProgressListener progressListener) {
        boolean result = false;
        try {
            // Reset so the 100 left by an earlier update doesn't end this wait at once.
            progress = 0;
            this.progressListener=progressListener;
            // 读取数据
            byte[] firmwareData = MyUtil.inputStreamToByte(inputStream);
            byte[] sendData = MyUtil.getSendDataV2(firmwareData, (byte) 0x01);
            // 发送数据
            if (this.isConnect()) {
                if (sendInChunks(sendData)){
                    result=true;
                    while (progress<100){
                        // 3000 ms gives ten tries of a 300 ms sleep plus a read of up to 300 ms.
                        byte[] resultData = this.receive(3000);
                        if (resultData.length>0){
                            for (byte b : resultData) {
                                receiveQueue.add(b);
                            }
                        } else {
                            break;
                        }
                        Thread.sleep(100);
                        // 解析数据

                        if (!receiveQueue.isEmpty()) {



                            parseQueue(receiveQueue);
                        }


                    }


                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result && progress >= 100;

    }


    @Override
    public boolean send(byte[] sendData) {
        return sendImage(sendData, 0);
    }

    public boolean sendPartial(byte[] sendData,int length) {
        return sendBytes(sendData, 0, length);
    }

/**
 * Sends the byte array data to the in endpoint
 *
 * @param data     the byte array to transmit
 * @param lenToWrite number of bytes of data to send
 * @return whether the sending has been successful
 */
public boolean sendBytes(byte[] data, int time,int lenToWrite) {
    // Writes in bulk transfers of at most 10000 bytes, e.g. 25000 bytes go as 10000, 10000 and
    // 5000. A negative bulkTransfer result returns false at once, and earlier pieces stay sent.
    // lenToWrite of 0 or less sends nothing and returns true. An exception returns false.
    boolean result = false;
    try {
        // Send data
        if(lenToWrite>0){
            byte[] tmp = new byte[10000];


            if (lenToWrite <= 10000) {
                // Initialize new byte array for the bulk transfer
                data = Arrays.copyOfRange(data, 0, lenToWrite);
                int rs = usbConnection.bulkTransfer(inEndpoint, data, data.length, writeTimeout);
                if (rs < 0) {
                    return result;
                }
            } else {
                int sendCount = lenToWrite / 10000;
                int sendSurplus = lenToWrite % 10000;
                for (int j = 0; j < sendCount; j++) {


                    // tmp is reused for every full piece and is filled completely before each
                    // write.
                    for (int i = j * 10000; i < (j + 1) * 10000; i++) {
                        tmp[i % 10000] = data[i];

                    }
                    int rs = usbConnection.bulkTransfer(inEndpoint, tmp, tmp.length, writeTimeout);
                    if (rs < 0) {
                        return result;
                    }
                }
                if (sendSurplus != 0) {
                    // Must send the last packet
                    // Add the last packet of the image
                    byte[] newData = new byte[lenToWrite - sendCount * 10000];
                    for (int i = sendCount * 10000; i < lenToWrite; i++) {
                        newData[i - (sendCount * 10000)] = data[i];
                    }
                    data = newData;

                    int rs = usbConnection.bulkTransfer(inEndpoint, data, data.length, writeTimeout);
                    if (rs < 0) {

                        return result;
                    }

                }
            }

        }
    result=true;

    } catch (Exception e) {

    }
    return result;
}

    /**
     * Receive byte array from CP4
     *
     * @param timeout  total time in milliseconds, split over up to 10 reads
     * @return byte array with the received bytes
     */
    @Override
    public byte[] receive(long timeout) {
        // Returns at most 1024 bytes, from the first read that yields any. An exception or no data
        // gives an empty array.
        byte[] tmp = new byte[1024];
        byte[] resultBytes = new byte[0];
        // Example: 5000 ms gives a 500 ms sleep plus a read of up to 500 ms per try, so about 10 s
        // at most. Below 10 ms this is 0, which bulkTransfer treats as no timeout.
        long waitTime = timeout / 10;
        int count = 0;
        try {
            while (count < 10) {
                Thread.sleep(waitTime);
                count++;

                int rs = usbConnection.bulkTransfer(outEndpoint, tmp, tmp.length, (int) waitTime);

                if (rs > 0) {
                    resultBytes = new byte[rs];
                    // copy data
                    for (int i = 0; i < resultBytes.length; i++) {
                        resultBytes[i] = tmp[i];
                    }
                    count = 10;
                }
            }
        } catch (Exception e) {

        }
        return resultBytes;
    }


    @Override
    public void cancel() {

    }

    @Override
    public void updateFramework(String code) {

    }


    @Override
    public boolean sendRaw(byte[] data) {

        return sendBytes(data, 0,data.length);
    }

    public boolean sendImage(byte[] data, int times) {
        byte[] sendData = MyUtil.imgToSendData(data, times);
        return sendRaw(sendData);
    }

    @Override
    public void getModel() {

    }

    @Override
    public void setPrinterName(String bluetoothName) {

    }

    /**
     * Maps status bits to ErrStatus indices: byte 0 bits 0-7 to 0-7, byte 1 bits 0-3 to 8-11, byte
     * 2 bit 1 to 12. data needs at least 3 bytes, and a shorter array throws into parseQueue's
     * catch. The listener gets the list even when it is empty.
     */
    protected void notifyErrors(byte[] data) {


        List<ErrStatus> errors = new ArrayList<>();
            byte status=data[0];

            if ((status & 0x01) == 0x01) {
                errors.add(new ErrStatus(0, context.getResources().getString(R.string.paper_not_ready2)));
            }
            // 后面位 按照 依次识别，并添加文字
            if ((status & 0x02) == 0x02) {
                errors.add(new ErrStatus(1, context.getResources().getString(R.string.paper_missing)));
            }
            if ((status & 0x04) == 0x04) {
                errors.add(new ErrStatus(2, context.getResources().getString(R.string.ribbon_missing)));
            }
            if ((status & 0x08) == 0x08) {
                errors.add(new ErrStatus(3, context.getResources().getString(R.string.data_error)));
            }
            if ((status & 0x10) == 0x10) {
                errors.add(new ErrStatus(4, context.getResources().getString(R.string.paper_error)));
            }
            if ((status & 0x20) == 0x20) {
                errors.add(new ErrStatus(5, context.getResources().getString(R.string.printer_fail)));
            }
            if ((status & 0x40) == 0x40) {
                errors.add(new ErrStatus(6, context.getResources().getString(R.string.ribbon_error)));
            }
            if ((status & 0x80) == 0x80) {
                errors.add(new ErrStatus(7, context.getResources().getString(R.string.power_low)));
            }
            byte status2=data[1];
            if ((status2& 0x01)==0x01){
                errors.add(new ErrStatus(8,context.getResources().getString(R.string.printer_err)));
            }
            if ((status2& 0x02)==0x02){
                errors.add(new ErrStatus(9,context.getResources().getString(R.string.headpiece_temperature_high)));
            }
            if ((status2& 0x04)==0x04){
                errors.add(new ErrStatus(10,context.getResources().getString(R.string.battery_temperature_high)));
            }
            if ((status2& 0x08)==0x08){
                errors.add(new ErrStatus(11,context.getResources().getString(R.string.carbon_not_match)));
            }

            if ((data[2]& 0x02)==0x02){
                errors.add(new ErrStatus(12,context.getResources().getString(R.string.auth_ribbon_end)));
            }


        if (resultListener!=null) {
            ResultData<List<ErrStatus>> devResultData = new ResultData<>();
            // Code -61 marks a List<ErrStatus> payload.
            devResultData.setCode((byte) -61);
            devResultData.setData(errors);
            resultListener.onResult(devResultData);
        }
    }



    @Override
    public String getAnswer() {
        // Asks with command 0x31. The 0x32 reply sets response via parseQueue on the executor
        // thread.
        sendAsync(MyUtil.getSendDataV2(new byte[]{0x00},(byte) 0x31));
        long waitTime = timeout / 10;
        int count = 0;
            try {
                while (count < 10) {
                    Thread.sleep(waitTime);
                    count++;
                    if (!response.isEmpty()) {
                        return response;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

            }

        return response;
    }

    /**
     * 异步发送数据
     * @param data 需要发送的数据
     */
    public synchronized void sendAsync(byte[] data) {
        // Commands are dropped without notice before connect or after disconnect, since the
        // executor is then null or shut down.
        if (executor != null && !executor.isShutdown()) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {

        if (sendRaw(data)) {
            // Waits up to about twice timeout for the reply on the executor thread, so the next
            // queued command starts only after this.
            byte[] resultData = receive(timeout);
            if (resultData.length>0){
                for (byte b : resultData) {
                    receiveQueue.add(b);
                }
            }
                    // 解析数据
                }
                // Runs even when the write failed, so bytes still queued from earlier replies get
                // parsed.
                if (!receiveQueue.isEmpty()) {
                    parseQueue(receiveQueue);
                }
                    }
                });
        }

    }



    @Override
    public void disconnect() {
        if(usbConnection != null)
        {
            usbConnection.close();

            usbConnection = null;
            usbDevice = null;
            connected = false;
            // shutdownNow interrupts a running task, and its sleep in receive is caught, ending
            // that read. sendAsync then drops commands until connect runs again.
            executor.shutdownNow();
            executor=null;
        }
    }

    @Override
    public void getPrintStatus() {
        sendAsync(MyUtil.getSendDataV2(new byte[]{0x00},(byte) 0x42));
    }

    public synchronized boolean sendInChunks(byte[] data) {
        // 20000 bytes go as 8192, 8192 and 3616.
        int chunkSize = 8192; // 每次发送 8KB
        byte[] chunk = new byte[chunkSize];
        // Counts chunks sent. It is separate from the progress field, which holds the percent
        // reported by the device.
        int progress = 0;
        int totalSize = data.length;
        int chunkCount = totalSize / chunkSize;
        int remaining = totalSize;

        while (remaining > 0) {
            int sendSize = Math.min(remaining, chunkSize);
            System.arraycopy(data, data.length - remaining, chunk, 0, sendSize);

            if (sendBytes(chunk, 0, sendSize)) {
                progress++;
                if (progressListener != null) {

                    int p = (int) ((progress *1.0f/ chunkCount)*100);
                    progressListener.sendProgress(p);
                }

            }else {
                return  false;

            }

            remaining -= sendSize;

        }
        if (progressListener != null) {

            // Always reported once the last chunk is written.
            progressListener.sendProgress(100);
        }

        return true;
    }

    @Override
    public boolean isConnect() {
        return connected;
    }
}
