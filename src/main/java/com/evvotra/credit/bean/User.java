package com.evvotra.credit.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

/**
 * The logged-in user, as the backend returns it and as kept in the local store.
 */
@Entity
public class User implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private Integer id;
    private String token;
    private String nickName;
    private String userMobile;
    private String fullName;
    private String idCard;
    private int isBj;

    @Generated
    public User(Integer id, String token, String nickName, String userMobile, String fullName,
            String idCard, int isBj) {
        this.id = id;
        this.token = token;
        this.nickName = nickName;
        this.userMobile = userMobile;
        this.fullName = fullName;
        this.idCard = idCard;
        this.isBj = isBj;
    }

    @Generated
    public User() {
    }

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserMobile() {
        return this.userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getFullName() {
        return this.fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getIdCard() {
        return this.idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public int getIsBj() {
        return this.isBj;
    }

    public void setIsBj(int isBj) {
        this.isBj = isBj;
    }
}
