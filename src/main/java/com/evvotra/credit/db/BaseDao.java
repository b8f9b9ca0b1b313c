package com.evvotra.credit.db;

import android.util.Log;

import com.evvotra.credit.bean.DaoSession;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class BaseDao<T> {
    public static final String TAG = BaseDao.class.getSimpleName();
    public static final boolean DUBUG = true;
    public DaoManager manager = DaoManager.getInstance();
    public DaoSession daoSession;

    public BaseDao() {
        daoSession = manager.getDaoSession();
    }

    /**
     * 插入单个对象
     */
    public boolean insert(T object) {
        boolean flag = false;
        try {
            flag = manager.getDaoSession().insert(object) != -1;
        } catch (Exception e) {
            if (DUBUG) {
                Log.e(TAG, e.toString());
            }
        }
        return flag;
    }

    /**
     * 插入或替换单个对象
     */
    public boolean insertOrReplace(T object) {
        boolean flag = false;
        try {
            flag = manager.getDaoSession().insertOrReplace(object) != -1;
        } catch (Exception e) {
            if (DUBUG) {
                Log.e(TAG, e.toString());
            }
        }
        return flag;
    }


    /**
     * 更新单个数据
     */
    public void updateObject(T object) {
        if (object == null) {
            return;
        }
        try {
            manager.getDaoSession().update(object);
        } catch (Exception e) {
            if (DUBUG) {
                Log.e(TAG, e.toString());
            }
        }
    }


    /**
     * 删除单个记录
     */
    public void deleteObject(T salary) {
        try {
            daoSession.delete(salary);
        } catch (Exception e) {
            if (DUBUG) {
                Log.e(TAG, e.toString());
            }
        }

    }

    public void deleteObjectById(long id, Class clazz) {
        try {
            AbstractDao abstractDao = (AbstractDao) daoSession.getDao(clazz);
            abstractDao.deleteByKey(id);
        } catch (Exception e) {
            if (DUBUG) {
                Log.e(TAG, e.getMessage());
            }
        }

    }

    public T QueryById(long id, Class clazz) {
        AbstractDao abstractDao = (AbstractDao) daoSession.getDao(clazz);
        return (T) abstractDao.loadByRowId(id);
    }

    public List<T> QueryAll(Class clazz) {
        List<T> list = null;
        try {
            AbstractDao dao = (AbstractDao) daoSession.getDao(clazz);
            list = dao.loadAll();
        } catch (Exception e) {
            if (DUBUG) {
                Log.e(TAG, e.toString());
            }
        }

        return list;
    }

    public long QueryObjectCount(Class clazz){
        long count = 0;
        try {
            AbstractDao dao = (AbstractDao) daoSession.getDao(clazz);
            count = dao.count();
        } catch (Exception e) {
            if (DUBUG) {
                Log.e(TAG, e.toString());
            }
        }

        return count;
    }
}
