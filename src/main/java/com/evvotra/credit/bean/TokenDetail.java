package com.evvotra.credit.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A token of the wallet; also the item of RetrofitService.coins().
 */
@Entity
public class TokenDetail {
    @Id
    private Long id;
    private String name;

    @Generated
    public TokenDetail(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    @Generated
    public TokenDetail() {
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
}
