/*
 * Stand-in for pim-java-sdk's PimClientOptions (not served): connection settings plus the callbacks
 * the app implements (login request and answer, incoming packets, send timeouts, disconnects).
 * Written from this project's callers.
 */
package com.github.sunnysuperman.pimsdk;

import com.github.sunnysuperman.pimsdk.keepalive.DefaultKeepAlivePolicyFactory;
import com.github.sunnysuperman.pimsdk.packet.Message;

import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

public abstract class PimClientOptions {

    String serverHost;
    int serverPort;
    boolean ssl;
    SSLSocketFactory sslSocketFactory;
    private String username;
    private String password;
    boolean sendTimeoutCheck;
    int sendTimeoutSeconds;
    // Read-receipts are not part of the stand-in's protocol; kept only as a setting.
    private boolean sendReceipt;
    // Compression is not used by the stand-in; the flag only travels in the login request.
    private boolean compressEnabled;
    int connectTimeoutSeconds;
    PimLogger logger;
    DefaultKeepAlivePolicyFactory keepAlivePolicyFactory;
    private Map<String, Object> loginOptions;

    /** Called on the client's reader thread; the return value is not used by the stand-in. */
    protected abstract boolean onPacket(Packet packet);

    protected abstract void onSendMessageTimeout(List<Message> timeoutMessages);

    protected abstract void onDisconnected(DisconnectInfo disconnectInfo);

    /** The body of the login frame. */
    protected abstract byte[] makeLoginRequest();

    /** Reads the body of the server's login answer; error code 0 means logged in. */
    protected abstract LoginResponse parseLoginResponse(byte[] body);

    public void setServerHost(String serverHost) {
        this.serverHost = serverHost;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public void setSsl(boolean ssl) {
        this.ssl = ssl;
    }

    public void setSslSocketFactory(SSLSocketFactory sslSocketFactory) {
        this.sslSocketFactory = sslSocketFactory;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSendTimeoutCheck(boolean sendTimeoutCheck) {
        this.sendTimeoutCheck = sendTimeoutCheck;
    }

    public void setSendTimeoutSeconds(int sendTimeoutSeconds) {
        this.sendTimeoutSeconds = sendTimeoutSeconds;
    }

    public void setSendReceipt(boolean sendReceipt) {
        this.sendReceipt = sendReceipt;
    }

    public boolean isCompressEnabled() {
        return compressEnabled;
    }

    public void setCompressEnabled(boolean compressEnabled) {
        this.compressEnabled = compressEnabled;
    }

    public void setConnectTimeoutSeconds(int connectTimeoutSeconds) {
        this.connectTimeoutSeconds = connectTimeoutSeconds;
    }

    public void setLogger(PimLogger logger) {
        this.logger = logger;
    }

    public void setKeepAlivePolicyFactory(DefaultKeepAlivePolicyFactory keepAlivePolicyFactory) {
        this.keepAlivePolicyFactory = keepAlivePolicyFactory;
    }

    /** Extra login options; none are set by the app, so null. */
    public Map<String, Object> getLoginOptions() {
        return loginOptions;
    }
}
