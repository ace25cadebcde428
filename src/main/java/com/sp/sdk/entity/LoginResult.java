/*
 * Carries one login outcome: status and msg are fixed by the constructor, while username,
 * sessionId, timestamp and token are filled in afterwards through setters, so after a failed login
 * they may stay null or zero.
 */
package com.sp.sdk.entity;

/**
 * 登录结果：status 为 StatusCode 中的值，成功时带平台的账号、会话、时间戳与 token
 */
public class LoginResult {
    private int status;
    private String msg;
    private String username;
    private String sessionId;
    /**
     * Stays 0 until setTimestamp is called; its unit is whatever the caller supplies.
     */
    private long timestamp;
    private String token;

    public LoginResult(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
