package com.melvenex.library.pekslibrary.PLCService;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.channels.SocketChannel;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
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
     * Static and shared by every Connection, one thread each; it is made again only after stop()
     * has shut it down, so stop() ends every connection's task.
     */
    private static ExecutorService service;
    private boolean lifeCycle;

    public Connection() {
        if (service == null || service.isShutdown())
            service = Executors.newCachedThreadPool();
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
                    // A channel's socket, so that the interrupt from stop() also ends a blocked read.
                    plcSocket = SocketChannel.open().socket();
                    // port 102: ISO-TSAP, used by S7 PLCs
                    plcSocket.connect(new InetSocketAddress(IP, 102), TimeOut);

                    DataInputStream in = new DataInputStream(plcSocket.getInputStream());

                    while (lifeCycle) {
                        byte[] receive = new byte[1024]; //Buffer
                        int Received_byte = in.read(receive);//Buffer geliyor... byte uzunlugunu dönüyor
                        // -1: the device closed the connection, which ends the task as an error.
                        if (Received_byte < 0)
                            throw new EOFException();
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
                } finally {
                    // Every way out of the loop closes the socket.
                    try {
                        if (plcSocket != null)
                            plcSocket.close();
                    } catch (IOException ex) {
                        Logger.getLogger(Connection.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }

            }


        });

    }

    /**
     * Interrupts the running task of every connection, which then closes its socket.
     */
    public static void stop() {
        System.out.println("PLC Disconnection...");
        service.shutdownNow();
    }
}
