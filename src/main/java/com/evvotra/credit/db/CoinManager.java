package com.evvotra.credit.db;

import com.evvotra.credit.bean.TokenDetail;
import com.evvotra.credit.bean.TokenDetailDao;

public class CoinManager extends BaseDao<TokenDetail> {

    public TokenDetail loadById(long id) {
        return daoSession.getTokenDetailDao().load(id);

    }

    public TokenDetail loadByName(String name) {
        return daoSession.queryBuilder(TokenDetail.class)
                .where(TokenDetailDao.Properties.Name.eq(name))
                .unique();
    }

    public void deleteCoinById(long id) {
        daoSession.getTokenDetailDao().deleteByKey(id);
    }
}
