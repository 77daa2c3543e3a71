/*
 * Builder that gathers an IP address, a PLC type and a connect timeout through chained setters;
 * build() then returns a Connection behind the PLCConnection interface.
 */
package com.melvenex.library.pekslibrary.PLCService;

public class PLCFactory {

    public static class create {
        private String IP;
        private PLCType plcType;
        private int TimeOut;

        /**
         * Copies IP and TimeOut onto a new Connection; TimeOut stays 0 unless ConnectionTimeOut
         * was called, and a 0 timeout makes the socket connect wait with no limit.
         */
        public PLCConnection build() {
            Connection connection = new Connection();
            connection.setIP(IP);
            connection.setTimeOut(TimeOut);
            return connection;
        }

        public create IP(String IP) {
            this.IP = IP;
            return this;
        }

        public create Type(PLCType type) {
            this.plcType = type;
            return this;
        }

        public create ConnectionTimeOut(int timeout) {
            this.TimeOut = timeout;
            return this;
        }
    }

    public static create connectionBuild() {
        return new create();
    }

}
