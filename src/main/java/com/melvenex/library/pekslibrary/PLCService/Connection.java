package com.melvenex.library.pekslibrary.PLCService;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Each instance keeps a single background task that connects to the PLC at the given IP and polls
 * the socket every 500 ms until an error ends it.
 */
public class Connection implements PLCConnection {

    private Socket plcSocket;
    private String IP;
    /**
     * A timeout of 0 makes Socket.connect wait with no time limit.
     */
    private int TimeOut = 0;
    /**
     * Static, so each new Connection replaces the shared executor, and stop() shuts down the one
     * created most recently.
     */
    private static ScheduledExecutorService service;
    private boolean lifeCycle;

    public Connection() {
        service = Executors.newScheduledThreadPool(1);
        lifeCycle = true;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public void setTimeOut(int TimeOut) {
        this.TimeOut = TimeOut;
    }

    @Override
    public void start() {

        service.submit(() -> {
            // The outer loop stops on any failure because both catch blocks clear lifeCycle, so
            // there is no reconnect after an error.
            while (lifeCycle) {
                try {
                    plcSocket = new Socket();
                    // port 102: ISO-TSAP, used by S7 PLCs
                    plcSocket.connect(new InetSocketAddress(IP, 102), TimeOut);

                    DataInputStream in = new DataInputStream(plcSocket.getInputStream());

                    while (lifeCycle) {
                        byte[] receive = new byte[1024]; //Buffer
                        // Returns -1 at end of stream, so the copy loop below then copies nothing
                        // and polling goes on.
                        int Received_byte = in.read(receive);//Buffer geliyor... byte uzunlugunu dönüyor
                        System.out.println(Received_byte);
                        byte[] Reading_Buffer = new byte[1024];
                        for (int i = 0; i < Received_byte; i++) {
                            Reading_Buffer[i] = receive[i];//Burada datayi dogru okuyup okumadigimiz kanaliz
                        }
                        System.out.println(plcSocket.isConnected());
                        // Interrupting this sleep, for example through shutdownNow(), raises
                        // InterruptedException and ends the task.
                        Thread.sleep(500);
                    }
                } catch (IOException e) {
                    System.out.println("Bağlantı Hatası..");
                    lifeCycle = false;
                } catch (InterruptedException ex) {
                    Logger.getLogger(Connection.class.getName()).log(Level.SEVERE, null, ex);
                    lifeCycle = false;
                }

            }


        });

    }

    /**
     * Interrupts the running task; it does not close plcSocket directly.
     */
    public static void stop() {
        System.out.println("PLC Disconnection...");
        service.shutdownNow();
    }
}
