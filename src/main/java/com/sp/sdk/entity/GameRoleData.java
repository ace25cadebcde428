/*
 * Mutable holder for the role data a personal-center page is built from; each setter stores its
 * value as given, so an unset field stays null.
 */
package com.sp.sdk.entity;

/**
 * 个人中心使用的角色信息：头像、昵称、角色ID
 */
public class GameRoleData {
    /**
     * Kept as a plain string; nothing checks that it is a usable image address.
     */
    private String faceImage;
    private String nickName;
    private String roleId;

    public String getFaceImage() {
        return faceImage;
    }

    public void setFaceImage(String faceImage) {
        this.faceImage = faceImage;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }
}
