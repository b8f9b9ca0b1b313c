package com.evvotra.credit.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * An address-book entry (wallet address with name, phone and remark).
 */
@Entity
public class Contacts {
    @Id
    private Long id;
    private String name;
    private String walletAddress;
    private String phone;
    private String remark;

    @Generated
    public Contacts(Long id, String name, String walletAddress, String phone, String remark) {
        this.id = id;
        this.name = name;
        this.walletAddress = walletAddress;
        this.phone = phone;
        this.remark = remark;
    }

    @Generated
    public Contacts() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWalletAddress() {
        return this.walletAddress;
    }

    public void setWalletAddress(String walletAddress) {
        this.walletAddress = walletAddress;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
