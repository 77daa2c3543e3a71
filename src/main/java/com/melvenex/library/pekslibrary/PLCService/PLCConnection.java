/*
 * Declares the one start call that the PLCFactory builder returns.
 */
package com.melvenex.library.pekslibrary.PLCService;

public interface PLCConnection {
    void start();

}
