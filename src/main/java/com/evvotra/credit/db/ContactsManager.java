package com.evvotra.credit.db;

import com.evvotra.credit.bean.Contacts;

public class ContactsManager extends BaseDao<Contacts> {

    public ContactsManager() {
        super();
    }

}
