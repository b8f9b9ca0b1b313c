package com.evvotra.credit.db;

import com.evvotra.credit.bean.Wallet;
import com.evvotra.credit.bean.WalletDao;

public class WalletManager extends BaseDao<Wallet> {

    public WalletManager() {
        super();
    }

    public Wallet loadById(long id) {
        return daoSession.getWalletDao().load(id);

    }

    public Wallet loadByName(String name) {
        return daoSession.queryBuilder(Wallet.class)
                .where(WalletDao.Properties.Name.eq(name))
                .unique();
    }


}
