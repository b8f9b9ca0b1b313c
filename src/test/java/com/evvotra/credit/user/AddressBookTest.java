/*
 * Drives the contact screens and the withdraw, charge and trade-record screens under Robolectric,
 * checking what they show, start and return. The contact test is one continuing story on a single
 * list activity: each step brings up a screen from its intent, acts on it, then cycles the list
 * through pause and resume before reading rows. CameraStandIn.picture is static shared state, and
 * the QR scanner reads whatever bitmap it holds. Tests therefore set it just before a scan, and
 * the after-hook clears it so no picture carries into the next test.
 */
package com.evvotra.credit.user;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvotra.camera.CameraStandIn;
import com.evvotra.credit.AppTestCase;
import com.evvotra.credit.R;
import com.evvotra.credit.ui.activity.AddOrUpdateContactsActivity;
import com.evvotra.credit.ui.activity.ChargeCoinActivity;
import com.evvotra.credit.ui.activity.ContactsActivity;
import com.evvotra.credit.ui.activity.EncashmentAvtivity;
import com.evvotra.credit.ui.activity.QRScanActivity;
import com.evvotra.credit.ui.activity.TradeRecordActivity;
import com.evvotra.credit.util.qr.BitmapUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddressBookTest extends AppTestCase {
    private static final String ADDRESS = "0x52908400098527886E0F7030069857D2E4169EE7";

    @After
    public void takeAwayThePicture() {
        CameraStandIn.picture = null;
    }

    @Test
    public void contactsAreListedAddedScannedEditedDeletedAndPickedForATransfer() throws Exception {
        ActivityController<ContactsActivity> controller = Robolectric.buildActivity(ContactsActivity.class).setup();
        ContactsActivity list = controller.get();
        // No contact is stored yet, so the list's only row is checked through its first child
        // rather than by a contact view id.
        assertEquals("暂无数据", rowText(list, 0, 0));

        AddOrUpdateContactsActivity add = follow(openAdd(list));
        click(add, R.id.base_title_right);
        // Saving is refused step by step: a missing name is reported before a missing address.
        waitForToast("名称不能为空");
        type(add, R.id.et_name, "Ann");
        click(add, R.id.base_title_right);
        waitForToast("地址不能为空");
        CameraStandIn.picture = BitmapUtils.getBitmap(ADDRESS, 3, add);
        click(add, R.id.iv_target_address);
        ShadowActivity.IntentForResult scan = shadowOf(add).getNextStartedActivityForResult();
        Activity scanner = follow(scan.intent);
        // The scanner finishes at once, and its result is handed back to the add screen by hand,
        // because Robolectric does not deliver activity results between activities on its own;
        // that result fills the address field.
        assertTrue(scanner.isFinishing());
        shadowOf(add).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals(ADDRESS, ((TextView) add.findViewById(R.id.et_target_address)).getText().toString());
        type(add, R.id.et_phone, "13800000001");
        click(add, R.id.base_title_right);
        waitForToast("添加成功");
        assertTrue(add.isFinishing());

        add = follow(openAdd(list));
        type(add, R.id.et_name, "Ben");
        // Ben is saved with no phone and a short address, and no toast is awaited; his row is only
        // read after the pause and resume below.
        type(add, R.id.et_target_address, "0xB0B");
        click(add, R.id.base_title_right);
        // Cycling the list through pause and resume before reading rows lets it show the contacts
        // saved by the add screens; rows follow insertion order, Ann then Ben.
        controller.pause().resume();
        assertEquals("Ann", rowText(list, 0, R.id.tv_contacts_name));
        // The row shortens the address to its first six and last four characters joined by three
        // dots: 0x5290 + ... + 9EE7.
        assertEquals("0x5290...9EE7", rowText(list, 0, R.id.tv_contacts_address));
        assertEquals("Ben", rowText(list, 1, R.id.tv_contacts_name));

        // Tapping a row of a normal list opens the edit screen filled with the stored values,
        // shown here by the phone saved earlier.
        AddOrUpdateContactsActivity edit = follow(openRow(list, 0));
        assertEquals("13800000001", ((TextView) edit.findViewById(R.id.et_phone)).getText().toString());
        type(edit, R.id.et_name, "Anna");
        click(edit, R.id.base_title_right);
        waitForToast("修改成功");
        // Row 1 is Ben; deleting from his edit screen leaves only the renamed Ann.
        click(follow(openRow(list, 1)), R.id.tv_delete);
        waitForToast("删除成功");
        controller.pause().resume();
        assertEquals(1, recycler(list).getAdapter().getItemCount());
        assertEquals("Anna", rowText(list, 0, R.id.tv_contacts_name));

        // With fromTransfer set, a tap on a row does not open the editor: the list finishes with
        // result code 300 and the contact's address under the key "address".
        ContactsActivity pick = follow(new Intent(list, ContactsActivity.class).putExtra("fromTransfer", true));
        openRow(pick, 0);
        assertEquals(300, shadowOf(pick).getResultCode());
        assertEquals(ADDRESS, shadowOf(pick).getResultIntent().getStringExtra("address"));
        assertTrue(pick.isFinishing());
    }

    @Test
    public void withdrawAddsAContactAndChargeShowsTheAddressQrAndCopiesIt() throws Exception {
        EncashmentAvtivity withdraw = start(EncashmentAvtivity.class);
        click(withdraw, R.id.iv_add_contacts);
        assertEquals(AddOrUpdateContactsActivity.class.getName(),
                shadowOf(withdraw).getNextStartedActivity().getComponent().getClassName());

        ChargeCoinActivity charge = start(ChargeCoinActivity.class);
        final ImageView qr = (ImageView) charge.findViewById(R.id.iv_QRcode);
        // The QR image appears some time after start, so the test polls until the image view has a
        // drawable.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return qr.getDrawable() != null;
            }
        });
        assertEquals("扫一扫获取地址", ((TextView) charge.findViewById(R.id.tv_status)).getText().toString());
        String address = ((TextView) charge.findViewById(R.id.tv_charge_url)).getText().toString();
        // Feeding the shown QR bitmap to a freshly started scanner checks that the code encodes
        // exactly the address text on screen.
        CameraStandIn.picture = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        assertEquals(address, shadowOf(start(QRScanActivity.class)).getResultIntent().getStringExtra("address"));
        click(charge, R.id.tv_copy);
        waitForToast("复制成功");
        ClipboardManager clipboard = (ClipboardManager) charge.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(address, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertNull(charge.findViewById(R.id.base_title_back)); // one back arrow: the layout's own
        click(charge, R.id.iv_back);
        assertTrue(charge.isFinishing());
    }

    @Test
    public void tradeRecordsFilterIconTogglesTheTypeListAndBackCloses() {
        TradeRecordActivity records = start(TradeRecordActivity.class);
        View types = records.findViewById(R.id.lay_trade_type);
        // The type list starts hidden; each tap on the filter icon flips it between GONE and
        // VISIBLE.
        assertEquals(View.GONE, types.getVisibility());
        click(records, R.id.iv_filter);
        assertEquals(View.VISIBLE, types.getVisibility());
        click(records, R.id.iv_filter);
        assertEquals(View.GONE, types.getVisibility());
        click(records, R.id.iv_back);
        assertTrue(records.isFinishing());
    }

    private static Intent openAdd(ContactsActivity list) {
        // The title bar's right button on the list starts the add screen; the intent returned here
        // is only the started intent, not yet a running activity.
        click(list, R.id.base_title_right);
        return shadowOf(list).getNextStartedActivity();
    }

    private static Intent openRow(ContactsActivity list, int row) {
        // Clicks the row view directly, then idles the main looper so work posted by the click
        // runs before the started intent is read; row indexes child views, so only rows already
        // laid out can be reached.
        recycler(list).getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(list).getNextStartedActivity();
    }

    private static RecyclerView recycler(Activity a) {
        // Idles the main looper first so pending adapter updates and layout are done before
        // children are read.
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) a.findViewById(R.id.recycle_view);
    }

    /** Text of the row's view with this id (0: the row's first child). */
    private static String rowText(Activity a, int row, int id) {
        View v = recycler(a).getChildAt(row);
        TextView t = (TextView) (id == 0 ? ((android.view.ViewGroup) v).getChildAt(0) : v.findViewById(id));
        return t.getText().toString();
    }
}
