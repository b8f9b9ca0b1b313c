package com.evvotra.credit.db;

import com.evvotra.credit.bean.DaoSession;
import com.evvotra.credit.bean.User;
import com.evvotra.credit.bean.UserDao;
import com.evvotra.credit.util.SpUtil;

public class UserManager extends BaseDao<User> {

    public UserManager() {
        super();
    }

    public User curUser() {
        try {
            int userId = SpUtil.getInt(SpUtil.USER_ID);
            return daoSession.queryBuilder(User.class)
                    .where(UserDao.Properties.Id.eq(String.valueOf
                            (userId)))
                    .unique();
        } catch (Exception e) {
            return null;
        }

    }

    public User loadByName(String name) {
        return daoSession.queryBuilder(User.class)
                .where(UserDao.Properties.FullName.eq(name))
                .unique();
    }

    public void deleteCoinById(long id) {
        daoSession.getTokenDetailDao().deleteByKey(id);
    }

    public void deleteAll() {
        DaoSession daoS = manager.getDaoSession();
        UserDao userDao = daoS.getUserDao();
        userDao.deleteAll();
    }
}
