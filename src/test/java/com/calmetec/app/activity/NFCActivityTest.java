/*
 * Checks the NFC screen under Robolectric. The manifest must route NDEF text tags to this screen,
 * and on a device with NFC the screen must hold foreground dispatch while it is shown. Its
 * return-gun button opens a read dialog: a tag intent without NDEF messages leaves the dialog open
 * with a failure toast, while one carrying a text record fills tv_content and closes the dialog.
 */
package com.calmetec.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Parcelable;
import android.widget.TextView;

import com.calmetec.app.R;
import com.calmetec.app.dialog.ReadNFCDialog;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NFCActivityTest {

    @Test
    public void returningAGunReadsTheTagsText() {
        // A discovered NDEF text tag is handed to this screen.
        Intent discovered = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).setType("text/plain")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolves the intent against the app's own manifest; the first handler must be
        // NFCActivity, so that activity must declare a filter for NDEF text/plain.
        List<ResolveInfo> handlers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(discovered, 0);
        assertEquals(NFCActivity.class.getName(), handlers.get(0).activityInfo.name);

        // A phone with NFC: while shown, the screen gets the tags first.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ActivityController<NFCActivity> c = Robolectric.buildActivity(NFCActivity.class).setup();
        NFCActivity a = c.get();
        // The shadow adapter records which activity enabled foreground dispatch, and that must be
        // this screen.
        assertSame(a, shadowOf(NfcAdapter.getDefaultAdapter(a)).getEnabledActivity());
        a.findViewById(R.id.btn_reback_gun).performClick();
        // Runs pending main-looper work so the read dialog is showing before it is fetched.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ReadNFCDialog && dialog.isShowing());

        // A tag without an NDEF message fails and the dialog stays.
        c.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED));
        // The bare TAG_DISCOVERED intent delivered above through newIntent carries no
        // EXTRA_NDEF_MESSAGES, so reading fails with a toast.
        assertEquals("读卡失败", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // A single text record with language code "en"; the screen must show only the text, not
        // the language prefix stored in the payload.
        NdefMessage message = new NdefMessage(NdefRecord.createTextRecord("en", "QZ-0002"));
        c.newIntent(new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new Parcelable[]{message}));
        // Lets the screen finish handling the new intent before its text and the dialog are
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals("QZ-0002", ((TextView) a.findViewById(R.id.tv_content)).getText().toString());
        // A successful read closes the dialog.
        assertFalse(dialog.isShowing());
    }
}
