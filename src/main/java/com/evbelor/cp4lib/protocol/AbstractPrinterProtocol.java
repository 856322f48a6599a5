package com.evbelor.cp4lib.protocol;

import android.content.Context;

import com.evbelor.cp4lib.R;
import com.evbelor.cp4lib.data.ErrStatus;
import com.evbelor.cp4lib.data.ResultData;
import com.evbelor.cp4lib.listener.AuthCountListener;
import com.evbelor.cp4lib.listener.AuthorizationListener;
import com.evbelor.cp4lib.listener.ConnectListener;
import com.evbelor.cp4lib.listener.DeviceInfoListener;
import com.evbelor.cp4lib.listener.ErrorListener;
import com.evbelor.cp4lib.listener.PrintListener;
import com.evbelor.cp4lib.listener.ResultListener;
import com.evbelor.cp4lib.listener.SnListener;
import com.evbelor.cp4lib.listener.UpdateProgressListener;
import com.evbelor.cp4lib.utils.LogUtil;
import com.evbelor.cp4lib.utils.MyUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Turns the bytes a printer sends back into listener callbacks. Subclasses append received bytes
 * to receiveQueue and then call processQueue. Frames are consumed from the head, so bytes must be
 * queued in arrival order.
 */
public abstract class AbstractPrinterProtocol implements PrinterApi {

    protected Context context = null;
    protected ConnectListener connectListener;
    protected PrintListener printListener;
    protected DeviceInfoListener deviceInfoListener;
    protected AuthorizationListener authorizationListener;
    protected ErrorListener errorListener;
    /**
     * Holds one boxed byte per element. Parsing unboxes each poll, so polling an empty queue
     * throws and ends the current parse.
     */
    protected LinkedBlockingDeque<Byte> receiveQueue = new LinkedBlockingDeque<>();
    protected ResultListener resultListener;//回传查询sn，modelname，电量，授权，打印状态，返回结果
    protected SnListener snListener;
    protected AuthCountListener authCountListener;//查询授权次数，返回结果值

    /**
     * handleModelName and handleSerialNumber refresh these two fields. A reply with no payload
     * sets them to an empty string.
     */
    protected String modelName = "";
    protected String serialNumber = "";
    protected boolean authorized = false;
    protected UpdateProgressListener updateProgressListener;//升级固件

    byte[] authBuffer = new byte[2];//授权校验字节，与状态包第18、19字节比对
    public AbstractPrinterProtocol(Context context) {
        this.context = context;
    }

    /**
     * Reads one frame, dispatches it, then recurses while at least 24 bytes (one short frame)
     * remain. Any exception clears the whole queue, including running out of bytes partway through
     * a frame. A frame split across two reads is therefore lost.
     */
    private void parseQueue(LinkedBlockingDeque<Byte> receiveQueue) {
        if (receiveQueue == null || receiveQueue.isEmpty()) {
            return;
        }

        try {
            byte[] header = new byte[4];
            header[0] = receiveQueue.poll();
            header[1] = receiveQueue.poll();
            header[2] = receiveQueue.poll();
            header[3] = receiveQueue.poll();


            byte cmd = header[3];
            if (header[0] == 0x7E) {//0x7E开头的帧
                // Example: 7E 05 00 0B gives packetLen 5 and realLen 8. The length counts the
                // command byte plus its payload, and the added 3 are the marker and the two length
                // bytes. A packetLen of 0 gives realLen 3, so storing cmd at result[3] throws and
                // the queue is cleared.
                int packetLen = ((header[2] & 0xFF) * 256) + (header[1] & 0xFF);//第1、2字节为小端长度
                int realLen = packetLen + 3;
                byte[] result = new byte[realLen];
                result[0] = header[0];
                result[1] = header[1];
                result[2] = header[2];
                result[3] = cmd;
                // Reads packetLen - 1 bytes, since the command byte is already taken from the
                // header.
                for (int k = 0; k < packetLen - 1; k++) {
                    result[k + 4] = receiveQueue.poll();
                }
                // The command byte selects the handler. A frame with an unlisted command is still
                // consumed, then dropped.
                switch (cmd) {
                    case 1:
                        handleSerialNumber(result);//01 设备内置SN
                        break;
                    case 2:

                        handleReply2(result);
                        break;
                    case 3:

                        handleReply3(result);
                        break;
                    case 4:
                        handleReply4(result);
                        break;
                    case 10:
                        authorized = parseFlag(result);
                        break;
                    case 6:
                        handleReply6(result);
                        break;
                    case 7:
                        handleModelName(result);
                        break;
                    case 5:
                        handleStatusPacket(result);
                        break;
                    case 11:
                        handleReply11(result);
                        break;
                    case 14:
                        if (realLen > 0) {
                            if (result[0] == 0x7E && result[3] == 0x0E) {
                                int snLen = MyUtil.bytes2ToInt_l(result, 1);
                                byte identifier = result[4];
                                int progress = 0;
                                // Progress is delivered only for identifier 0x01 with a length of
                                // 6, read from result[5] onward. The code 14 result below is sent
                                // for every command 14 frame.
                                if (identifier == 0x01 && snLen == 6) {//升级状态
                                    progress = MyUtil.bytesToInt(result, 5);
                                    if (updateProgressListener != null) {
                                        updateProgressListener.getProgress(progress);
                                    }
                                }
                            }

                        }
                        if (resultListener != null) {
                            ResultData resultData = new ResultData();
                            resultData.setCode((byte) 14);
                            resultData.setData(stripHeader(result));
                            resultListener.onResult(resultData);
                        }
                        break;
                    case 15:
                        handleText15(result);
                        break;
                    case 20:
                        LogUtil.log("自动回传处理-----"+MyUtil.bytetohex(stripHeader(result)));
                        handlePrintStatus(stripHeader(result));
                        break;
                    case 9:
                        handleAuthCount(result);
                        break;
                    case 19:
                        handleErrorStatus(stripHeader(result));
                        break;
                }
            } else {//短帧
                parseShortFrame(header, receiveQueue);
            }
            // Fewer than 24 leftover bytes stay queued until the next processQueue call.
            if (!receiveQueue.isEmpty() && receiveQueue.size() > 23) {
                parseQueue(receiveQueue);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            receiveQueue.clear();
        }
    }

    /**
     * A frame that does not start with 0x7E is a fixed 24 bytes: the 4 already polled plus 20
     * more. The header bytes are status data too, so the whole array goes to handleDeviceStatus.
     * If fewer than 20 bytes follow, the exception is caught here. The bytes polled so far are
     * lost, but the queue is not cleared.
     */
    private void parseShortFrame(byte[] header, LinkedBlockingDeque<Byte> queue) {
        try {
            byte[] packet = new byte[24];
            packet[0] = header[0];
            packet[1] = header[1];
            packet[2] = header[2];
            packet[3] = header[3];
            for (int i = 0; i < 20; i++) {
                packet[i + 4] = queue.poll();
            }
            handleDeviceStatus(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void handleReply2(byte[] data) {
        byte[] payload = stripHeader(data);
        if (resultListener != null) {
            ResultData resultData = new ResultData();
            resultData.setCode((byte) 2);
            resultData.setData(payload);
            resultListener.onResult(resultData);
        }
    }

    /**
     * The count is read from payload byte 1 onward, and only when payload byte 0 is 1. Otherwise
     * there is no callback.
     */
    private void handleAuthCount(byte[] result) {//授权剩余次数
        if (result.length > 4) {
            byte[] r = stripHeader(result);
            if (r[0] == 1) {
                int count = MyUtil.bytesToInt(r, 1);
                if (authCountListener != null) {
                    authCountListener.onCount(count);
                }
            }
        }
    }

    private void handleReply3(byte[] data) {
        byte[] payload = stripHeader(data);
        if (resultListener != null) {
            ResultData resultData = new ResultData();
            resultData.setCode((byte) 3);
            resultData.setData(payload);
            resultListener.onResult(resultData);
        }
    }


    /**
     * Characters other than letters, digits and . & ^ - are removed, which also strips padding and
     * control bytes. new String decodes with the platform default charset.
     */
    private void handleModelName(byte[] result) {
        if (result.length > 4) {
            byte[] m = stripHeader(result);
            modelName = new String(m);
            modelName = modelName.replaceAll("[^A-Za-z0-9.&^-]+", "");
        } else {
            modelName = "";
        }
        if (resultListener != null) {
            ResultData resultData = new ResultData();
            resultData.setCode((byte) 7);
            resultData.setData(modelName);
            resultListener.onResult(resultData);
        }
    }

    /**
     * Returns the bytes after the marker, the two length bytes and the command byte. Input of 4
     * bytes or fewer gives an empty array, never null.
     */
    private byte[] stripHeader(byte[] data) {
        if (data.length > 4) {
            byte[] res = new byte[data.length - 4];
            for (int d = 0; d < res.length; d++) {
                res[d] = data[d + 4];
            }
            return res;
        }
        return new byte[]{};
    }

    /**
     * Empty payloads are not reported.
     */
    private void handleText15(byte[] result) {//15自动回传的命令
        byte[] m = stripHeader(result);
        if (resultListener != null) {
            if (m.length > 0) {
                ResultData resultData = new ResultData();
                resultData.setCode((byte) 15);
                resultData.setData(new String(m));
                resultListener.onResult(resultData);
            }
        }
    }

    private void handleReply6(byte[] data) {
        byte[] payload = stripHeader(data);
        if (resultListener != null) {
            ResultData resultData = new ResultData();
            resultData.setCode((byte) 6);
            resultData.setData(payload);
            resultListener.onResult(resultData);
        }
    }

    /**
     * Reports -1 when there is no payload. A payload byte of 0xFF also reads as -1, because bytes
     * are signed.
     */
    private void handleReply11(byte[] result) {
        byte value = -1;
        if (result.length > 4) {
            byte[] array = stripHeader(result);
            if (array.length > 0) {
                value = array[0];
            }
        }
        if (resultListener != null) {
            ResultData resultData = new ResultData();
            resultData.setCode((byte) 11);
            resultData.setData((int) value);
            resultListener.onResult(resultData);
        }
    }

    private void handleSerialNumber(byte[] result) {
        byte[] m;
        if (result.length > 4) {
            m = stripHeader(result);
            serialNumber = new String(m);
            serialNumber = serialNumber.replaceAll("[^A-Za-z0-9.&^-]+", "");
        } else {
            serialNumber = "";
        }
        if (snListener != null) {
            snListener.getSn(serialNumber);
        }
        if (resultListener != null) {
            ResultData resultData = new ResultData();
            resultData.setCode((byte) 1);
            resultData.setData(serialNumber);
            resultListener.onResult(resultData);
        }
    }

    /**
     * Expects at least 20 bytes, either a short frame or the payload of command 5. Layout: 0
     * battery, 1-3 version, 4-7 error flags, 8-11 print status, 18-19 authorization check. A
     * shorter array throws partway, after the earlier listeners have already been called; the
     * exception is caught here.
     */
    private void handleDeviceStatus(byte[] p) {
        try {
            byte battery = p[0];
            byte versionC = p[1];
            byte versionB = p[2];
            byte versionA = p[3];
            if (deviceInfoListener != null) {
                // The version reads from p[3] down: p[1]=3, p[2]=2, p[3]=1 gives "1.2.3". Bytes
                // are signed, so battery and version values above 127 come out negative.
                deviceInfoListener.onVersion(versionA + "." + versionB + "." + versionC);
                deviceInfoListener.onElectricity(battery + "");
            }
            if (resultListener != null) {
                ResultData data3 = new ResultData();
                // Result codes below zero are status fields, not command numbers: -64 battery, -63
                // version, -61 error list.
                data3.setCode((byte) -64);
                data3.setData((int) battery);
                resultListener.onResult(data3);
                ResultData data4 = new ResultData();
                data4.setCode((byte) -63);
                data4.setData(versionA + "." + versionB + "." + versionC);
                resultListener.onResult(data4);
            }
            byte[] errNums = new byte[]{p[4], p[5], p[6], p[7]};
            handleErrorStatus(errNums);
            byte[] printerStatus = new byte[]{p[8], p[9], p[10], p[11]};
            int status = MyUtil.bytesToInt(printerStatus, 0);

            // Authorization is reported only after authBuffer holds a nonzero byte. The result is
            // 0 when p[18] and p[19] equal authBuffer, and 1 otherwise.
            if (authBuffer[0] != 0 || authBuffer[1] != 0) {
                if (authorizationListener != null) {
                    if ((authBuffer[0] == p[18]) && (authBuffer[1] == p[19])) {
                        LogUtil.log("onAuthorize= Constant.AUTHORIZE_SUCCESS");
                        authorizationListener.onAuthorize(0);
                    } else {
                        LogUtil.log("onAuthorize= Constant.AUTHORIZE_OCCUPIED");

                        authorizationListener.onAuthorize(1);
                    }
                }
            }
            if (printListener != null) {
                printListener.onPrintStatus(status);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void handleReply4(byte[] result) {
        if (resultListener != null) {
            ResultData resultData = new ResultData();
            resultData.setCode((byte) 4);
            resultData.setData(stripHeader(result));
            resultListener.onResult(resultData);
        }
    }

    private void handleStatusPacket(byte[] packet) {
        handleDeviceStatus(stripHeader(packet));
    }


    /**
     * True only when the first payload byte is exactly 1. An empty payload gives false.
     */
    private boolean parseFlag(byte[] input) {
        if (input.length > 4) {
            byte[] m = stripHeader(input);
            return m[0] == 1;
        } else {
            return false;
        }
    }



    public void setAuthorizationListener(AuthorizationListener authorizationListener) {
        this.authorizationListener = authorizationListener;
    }

    public void setConnectListener(ConnectListener connectListener) {
        this.connectListener = connectListener;
    }

    public void setDeviceInfoListener(DeviceInfoListener deviceInfoListener) {
        this.deviceInfoListener = deviceInfoListener;
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setPrintListener(PrintListener listener) {
        this.printListener = listener;
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Polls available() every timeout/10 ms and returns the first non-empty read, which may hold
     * only part of a reply. Timeout and exceptions both return an empty array. With a timeout
     * below 10 the step is 0, so the loop polls until data arrives. Being synchronized, calls on
     * one instance run one at a time.
     */
    protected synchronized byte[] readResponse(InputStream input, long timeout) {
        if (input == null) {
            throw new RuntimeException("u must do OpenPort first!");
        }
        byte[] resData = new byte[0];
        long i = 0;
        while (i < timeout) {
            try {
                int ret = input.available();
                if (ret > 0) {
                    resData = new byte[ret];
                    input.read(resData);
                    break;
                } else {
                    Thread.sleep(timeout / 10);
                    i += timeout / 10;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                break;
            }
        }
        return resData;
    }


    public void setAuthCountListener2(AuthCountListener authCountListener) {
        this.authCountListener = authCountListener;
    }

    /**
     * 设备错误信息
     *
     * @param status
     */
    protected void handleErrorStatus(byte[] status) {
        StringBuffer sb = new StringBuffer();
        List<ErrStatus> erroList = new ArrayList<>();
        // Each bit maps to one error. Bytes are sign-extended to int, but every mask tests only
        // bits 0-7, so bit 7 still matches. status needs at least three bytes; a fourth byte is
        // ignored.
        int firstByte = status[0];
        if ((firstByte & 1) == 1) {//bt1  0：normal 1：Paper Not ready
            sb.append(context.getResources().getString(R.string.paper_not_ready2));
            erroList.add(new ErrStatus(0, context.getResources().getString(R.string.paper_not_ready2)));
        }
        if ((firstByte & 2) == 2) {//bt2  0：normal 1：Paper missing
            sb.append(context.getResources().getString(R.string.paper_missing));
            erroList.add(new ErrStatus(1, context.getResources().getString(R.string.paper_missing)));
        }
        if ((firstByte & 4) == 4) {//bt3  0：normal 1：Ribbon missing
            sb.append(context.getResources().getString(R.string.ribbon_missing));
            erroList.add(new ErrStatus(2, context.getResources().getString(R.string.ribbon_missing)));
        }
        if ((firstByte & 8) == 8) {//bt4  0：normal 1：Data error
            sb.append(context.getResources().getString(R.string.data_error));
            erroList.add(new ErrStatus(3, context.getResources().getString(R.string.data_error)));
        }
        if ((firstByte & 16) == 16) {//bt5  0：normal 1：Paper error
            sb.append(context.getResources().getString(R.string.paper_error));
            erroList.add(new ErrStatus(4, context.getResources().getString(R.string.paper_error)));
        }
        if ((firstByte & 32) == 32) {//bt6  0：normal 1：printer Fail
            sb.append(context.getResources().getString(R.string.printer_fail));
            erroList.add(new ErrStatus(5, context.getResources().getString(R.string.printer_fail)));
        }
        if ((firstByte & 64) == 64) {//bt7  0：normal 1：Ribbon Error
            sb.append(context.getResources().getString(R.string.ribbon_error));
            erroList.add(new ErrStatus(6, context.getResources().getString(R.string.ribbon_error)));

        }
        if ((firstByte & 128) == 128) {//bt8  0：normal 1：Power Low
            sb.append(context.getResources().getString(R.string.power_low));
            erroList.add(new ErrStatus(7, context.getResources().getString(R.string.power_low)));
        }
        int secondByte = status[1];
        if ((secondByte & 1) == 1) {//bt1  0：normal 1：Printer Err
            sb.append(context.getResources().getString(R.string.printer_err));
            erroList.add(new ErrStatus(8, context.getResources().getString(R.string.printer_err)));
        }
        if ((secondByte & 2) == 2) {//bt2  0：normal 1：HeadPiece Temperature High
            sb.append(context.getResources().getString(R.string.headpiece_temperature_high));
            erroList.add(new ErrStatus(9, context.getResources().getString(R.string.headpiece_temperature_high)));
        }
        if ((secondByte & 4) == 4) {//bt3  0：normal 1：Battery Temperature High
            sb.append(context.getResources().getString(R.string.battery_temperature_high));
            erroList.add(new ErrStatus(10, context.getResources().getString(R.string.battery_temperature_high)));
        }
        if ((secondByte & 8) == 8) {//bt4  0：normal 1：Carbon Not Match
            sb.append(context.getResources().getString(R.string.carbon_not_match));
            erroList.add(new ErrStatus(11, context.getResources().getString(R.string.carbon_not_match)));
        }
        // Bits 4 and 5 of the second byte append text to sb but add no ErrStatus entry.
        if ((secondByte & 16) == 16) {//bt5  0：normal 1：AirPrnt Display
            sb.append(context.getResources().getString(R.string.airprint_display));
        }
        if ((secondByte & 32) == 32) {//bt6  0：normal 1：AirPrint Flash
            sb.append(context.getResources().getString(R.string.airprint_flash));
        }
        // Only bits 1, 5 and 6 of the third byte are read, giving codes 12 to 14.
        int thirdByte = status[2];
        if((thirdByte & 2) == 2){//bt2  0：normal 1：媒体结束
            context.getResources().getString(R.string.auth_ribbon_end);
            erroList.add(new ErrStatus(12, context.getResources().getString(R.string.auth_ribbon_end)));
        }
        if((thirdByte & 32) == 32){//bt6  0：normal 1：RFID error
            context.getResources().getString(R.string.rfid_error);
            erroList.add(new ErrStatus(13, context.getResources().getString(R.string.rfid_error)));
        }
        if((thirdByte & 64) == 64){//bt7  0：normal 1：RFID ribbon end
            context.getResources().getString(R.string.rfid_ribbon_end);
            erroList.add(new ErrStatus(14, context.getResources().getString(R.string.rfid_ribbon_end)));
        }
        // The list is sent even when empty, so listeners also learn that errors have cleared.
        if (resultListener != null) {
            ResultData resultData= new ResultData();
            resultData.setCode((byte) -61);
            resultData.setData(erroList);
            resultListener.onResult(resultData);
        }

    }

    /**
     * Receives the payload of command 20 and reports through the same onPrintStatus as bytes 8-11
     * of a status packet. It logs to file only when the payload is non-empty.
     */
    protected void handlePrintStatus(byte[] b) {
        if(b.length>0){
            LogUtil.logFile("打印状态--->"+MyUtil.bytetohex(b));
        }
        int value = MyUtil.bytesToInt(b, 0);
        if (printListener != null) {
            printListener.onPrintStatus(value);
        }
    }

    /**
     * Entry point for subclasses after they queue bytes. An empty queue does nothing.
     */
    protected void processQueue() {
        if (!receiveQueue.isEmpty()) {
            parseQueue(receiveQueue);
        }
    }
}
