// Stand-in for the online TTS SDK (not served): error codes reported to the listener.
package com.ixnorel.tts;

public enum TTSErrorCode {
    ERR_NO_Data_Recv(1, "no data received"),
    ERR_NETWORK(2, "network error");

    private final int errno;
    private final String desc;

    TTSErrorCode(int errno, String desc) {
        this.errno = errno;
        this.desc = desc;
    }

    public int getErrno() {
        return errno;
    }

    public String getDesc() {
        return desc;
    }
}
