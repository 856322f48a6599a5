// Stand-in for cp4lib (EVBelor CP4 printer SDK) (not served by Maven): only the members this app calls.
package com.evbelor.cp4lib.utils;

import com.evbelor.cp4lib.CP4Printer;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

/**
 * Looks for CP4 printers on the Wi-Fi network: asks once a second with a "CP4?" datagram sent to the
 * address named by the system property {@code cp4.discovery.address} ("host:port", where a phone would
 * use its network's broadcast address); every printer that answers with its name is reported with the
 * address it answered from. Without the setting nothing is asked and nothing is found.
 */
public class CP4Discovery {
    private static final byte[] QUESTION = "CP4?".getBytes(StandardCharsets.US_ASCII);
    private volatile FindListener listener;
    private Thread thread;

    public void startDiscovery(FindListener listener) {
        stopDiscovery();
        this.listener = listener;
        String address = System.getProperty("cp4.discovery.address", "");
        int colon = address.lastIndexOf(':');
        if (colon <= 0) {
            return;
        }
        InetSocketAddress target = new InetSocketAddress(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
        thread = new Thread(() -> ask(target, listener), "cp4-discovery");
        thread.setDaemon(true);
        thread.start();
    }

    private void ask(InetSocketAddress target, FindListener owner) {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setBroadcast(true);
            socket.setSoTimeout(1000);
            byte[] buffer = new byte[256];
            while (listener == owner) {
                socket.send(new DatagramPacket(QUESTION, QUESTION.length, target));
                long end = System.currentTimeMillis() + 1000;
                while (listener == owner && System.currentTimeMillis() < end) {
                    DatagramPacket answer = new DatagramPacket(buffer, buffer.length);
                    try {
                        socket.receive(answer);
                    } catch (SocketTimeoutException e) {
                        break;
                    }
                    String name = new String(answer.getData(), 0, answer.getLength(), StandardCharsets.UTF_8).trim();
                    if (listener == owner && !name.isEmpty()) {
                        owner.onFound(new CP4Printer(name, answer.getAddress().getHostAddress()));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopDiscovery() {
        listener = null;
        thread = null;
    }

    public interface FindListener {
        void onFound(CP4Printer cp4Printer);
    }
}
