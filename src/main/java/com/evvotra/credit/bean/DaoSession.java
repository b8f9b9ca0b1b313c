/*
 * Holds one DAO for each of the four entities, built from this session's own copies of the master
 * configs. The identity scope type passed in is applied to each copy. registerDao links each
 * entity class to its DAO, so the session's generic calls can find the right DAO from an entity's
 * class.
 */
package com.evvotra.credit.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig contactsDaoConfig;
    private final DaoConfig tokenDetailDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig walletDaoConfig;

    private final ContactsDao contactsDao;
    private final TokenDetailDao tokenDetailDao;
    private final UserDao userDao;
    private final WalletDao walletDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned, so this session's identity cache is separate from those of other
        // sessions and from the master's config. The scope must be set before the DAO below is
        // built from it.
        contactsDaoConfig = daoConfigMap.get(ContactsDao.class).clone();
        contactsDaoConfig.initIdentityScope(type);

        tokenDetailDaoConfig = daoConfigMap.get(TokenDetailDao.class).clone();
        tokenDetailDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        walletDaoConfig = daoConfigMap.get(WalletDao.class).clone();
        walletDaoConfig.initIdentityScope(type);

        // The DAOs are built only after all four configs have their identity scope set, and each
        // DAO receives this session.
        contactsDao = new ContactsDao(contactsDaoConfig, this);
        tokenDetailDao = new TokenDetailDao(tokenDetailDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        walletDao = new WalletDao(walletDaoConfig, this);

        // Maps entity classes to DAOs, so a generic call such as insert(entity) on the session
        // dispatches by the entity's class.
        registerDao(Contacts.class, contactsDao);
        registerDao(TokenDetail.class, tokenDetailDao);
        registerDao(User.class, userDao);
        registerDao(Wallet.class, walletDao);
    }

    public ContactsDao getContactsDao() {
        return contactsDao;
    }

    public TokenDetailDao getTokenDetailDao() {
        return tokenDetailDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public WalletDao getWalletDao() {
        return walletDao;
    }

}
