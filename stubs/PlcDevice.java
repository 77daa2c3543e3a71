/*
 * Stand-in, not a real PLC: it stands in for an S7 PLC on port 102 (ISO-TSAP) so that
 * PLCService.Connection has a peer to read from. It does not implement S7: it accepts connections
 * one after another and sends each a 4-byte counter every 300 ms until the client goes.
 * Run: java stubs/PlcDevice.java   (port 102 needs root)
 */
package stubs;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

public class PlcDevice {

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("PlcDevice on port 102");
    }

    /** Listens on port 102 and serves clients on a background thread; close the socket to stop. */
    public static ServerSocket start() throws IOException {
        ServerSocket server = new ServerSocket(102);
        new Thread(() -> {
            int counter = 0;
            while (!server.isClosed()) {
                try (Socket client = server.accept()) {
                    DataOutputStream out = new DataOutputStream(client.getOutputStream());
                    while (true) {
                        out.writeInt(counter++);
                        out.flush();
                        Thread.sleep(300);
                    }
                } catch (IOException | InterruptedException e) {
                    // the client went, or the stand-in was closed: take the next one
                }
            }
        }).start();
        return server;
    }
}
