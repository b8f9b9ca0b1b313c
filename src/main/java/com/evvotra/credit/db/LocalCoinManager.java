package com.evvotra.credit.db;

import com.evvotra.credit.bean.LocalCoin;

public class LocalCoinManager extends BaseDao<LocalCoin> {
    public LocalCoinManager() {
        super();
    }
}
