/*
 * Opens a credit.db written by hand at schema version 1, which lacks CONTACTS.REMARK and
 * USER.IS_BJ, through the app's DAO layer. It checks that the existing rows come back and that the
 * missing column reads as its default. The raw file is written before any DAO call opens the
 * database, which depends on AppTestCase having nulled the DAO singletons. A second test checks
 * that a coin row can be found again by its name.
 */
package com.evvotra.credit.db;

import android.database.sqlite.SQLiteDatabase;

import com.evvotra.credit.App;
import com.evvotra.credit.AppTestCase;
import com.evvotra.credit.bean.Contacts;
import com.evvotra.credit.bean.TokenDetail;
import com.evvotra.credit.bean.User;
import com.evvotra.credit.util.SpUtil;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

public class MigrationTest extends AppTestCase {
    @Test
    public void databaseOfAnOlderSchemaOpensWithItsRowsKept() {
        // version 1: no REMARK in CONTACTS, no IS_BJ in USER
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(App.getContext().getDatabasePath("credit.db"), null);
        // Column order matches the four placeholders of the insert below.
        old.execSQL("CREATE TABLE \"CONTACTS\" (\"_id\" INTEGER PRIMARY KEY, \"NAME\" TEXT, \"WALLET_ADDRESS\" TEXT, \"PHONE\" TEXT)");
        old.execSQL("CREATE TABLE \"USER\" (\"_id\" INTEGER PRIMARY KEY, \"TOKEN\" TEXT, \"NICK_NAME\" TEXT, \"USER_MOBILE\" TEXT, \"FULL_NAME\" TEXT, \"ID_CARD\" TEXT)");
        old.execSQL("INSERT INTO \"CONTACTS\" VALUES (?, ?, ?, ?)", new Object[]{3, "Ann", "0xA11", "13800000001"});
        old.execSQL("INSERT INTO \"USER\" VALUES (?, ?, ?, ?, ?, ?)", new Object[]{7, "tk", "Old", "13812345678", null, null});
        // Stamps the file with SQLite user_version 1, the schema number the comment above
        // describes.
        old.setVersion(1);
        old.close();
        // curUser is expected to pick out the row whose id is stored here, id 7.
        SpUtil.putInt(SpUtil.USER_ID, 7);

        List<Contacts> contacts = DaoUtils.getContactsManager().QueryAll(Contacts.class);
        assertEquals(1, contacts.size());
        assertEquals("Ann", contacts.get(0).getName());
        assertEquals("0xA11", contacts.get(0).getWalletAddress());
        User user = DaoUtils.getUserManager().curUser();
        assertEquals("Old", user.getNickName());
        // IS_BJ did not exist in the old table, so this pins that it reads back as 0 after
        // opening.
        assertEquals(0, user.getIsBj());
    }

    @Test
    public void coinIsFoundByName() {
        DaoUtils.getCoinManager().insert(new TokenDetail(5L, "KDQ"));
        // Ids are Long, so the expected value is boxed the same way for assertEquals.
        assertEquals(Long.valueOf(5), DaoUtils.getCoinManager().loadByName("KDQ").getId());
    }
}
