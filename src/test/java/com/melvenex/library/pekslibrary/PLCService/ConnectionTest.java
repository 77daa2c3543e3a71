/*
 * Checks the PLC Connection through what it prints to System.out, which each test captures and
 * then restores: reading from the PlcDevice peer, closing sockets on stop, an error when nothing
 * listens, and the PLCType codes. Port 102 must be free and bindable for the first two tests.
 */
package com.melvenex.library.pekslibrary.PLCService;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stubs.PlcDevice;

class ConnectionTest {

    private final PrintStream console = System.out;
    /**
     * Collects everything printed while a test runs; awaitPrinted polls it for up to 10 s.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @BeforeEach
    void capture() {
        // Autoflush makes each println reach the buffer at once.
        System.setOut(new PrintStream(printed, true));
    }

    @AfterEach
    void release() {
        System.setOut(console);
    }

    private void awaitPrinted(Pattern pattern) {
        assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
            while (!pattern.matcher(printed.toString()).find()) {
                Thread.sleep(50);
            }
        });
    }

    @Test
    void readsFromThePlcUntilStopped() throws Exception {
        try (ServerSocket plc = PlcDevice.start()) {
            PLCFactory.connectionBuild().IP("127.0.0.1").Type(PLCType.S71200).ConnectionTimeOut(2000).build().start();

            // Waits for a line holding a positive integer followed directly by a line that is
            // exactly "true".
            awaitPrinted(Pattern.compile("(?m)^[1-9]\\d*\\R^true$"));

            // stop is static, so it ends every Connection started in this JVM.
            Connection.stop();
            // After a settling pause the output must not grow over the next 1.2 s, even though
            // PlcDevice sends every 300 ms.
            Thread.sleep(700);
            String stopped = printed.toString();
            Thread.sleep(1200);
            assertEquals(stopped, printed.toString());
        }
    }

    @Test
    void stopClosesTheSocketOfEveryConnection() throws Exception {
        // A bare ServerSocket instead of PlcDevice, so the test decides what each accepted
        // connection gets.
        try (ServerSocket plc = new ServerSocket(102)) {
            PLCFactory.connectionBuild().IP("127.0.0.1").ConnectionTimeOut(2000).build().start();
            Socket silent = plc.accept();
            PLCFactory.connectionBuild().IP("127.0.0.1").ConnectionTimeOut(2000).build().start();
            Socket sending = plc.accept();
            // Four zero bytes give this connection a value to read, so it goes on to print and
            // then to its pause.
            sending.getOutputStream().write(new byte[4]);
            awaitPrinted(Pattern.compile("(?m)^true$"));

            // the silent one waits in a read, the other in its 500 ms pause
            Connection.stop();
            silent.setSoTimeout(5000);
            sending.setSoTimeout(5000);
            // read returns -1 once the other end has closed, which shows that stop closed both
            // sockets; the 5 s timeout turns a hang into an exception.
            assertEquals(-1, silent.getInputStream().read());
            assertEquals(-1, sending.getInputStream().read());
        }
    }

    @Test
    void printsAnErrorWhenNothingListens() {
        PLCFactory.connectionBuild().IP("127.0.0.1").ConnectionTimeOut(2000).build().start();

        awaitPrinted(Pattern.compile("Bağlantı Hatası\\.\\."));
    }

    @Test
    void mapsTypesToCodes() {
        // The code depends on the argument; the constant the call is made on is the same in every
        // line.
        assertEquals(0, PLCType.S71200.getType(PLCType.S71200));
        assertEquals(1, PLCType.S71200.getType(PLCType.S71500));
        assertEquals(2, PLCType.S71200.getType(PLCType.S7300_400));
    }
}
