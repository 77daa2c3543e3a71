/*
 * Lists the S7 PLC families and maps each one to a byte code.
 */
package com.melvenex.library.pekslibrary.PLCService;

public enum PLCType {
    S71200,
    S71500,
    S7300_400;

    /**
     * Reads the argument, not the receiver: for example, S71500 gives 1.
     */
    public byte getType(PLCType p) {
        switch (p) {
            case S71200:
                return 0;
            case S71500:
                return 1;
            case S7300_400:
                return 2;
            default:
                return 0;
        }
    }
}
