package com.calmetec.app.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.tech.Ndef;
import android.os.Build;
import android.os.Parcelable;

import java.nio.charset.StandardCharsets;

/**
 * NFC foreground dispatch to one activity and reading the text of a tag's first NDEF record. The
 * constructor fills the static fields that the activity passes to enableForegroundDispatch.
 */
public class NFCUtils {

    public static NfcAdapter mNfcAdapter;
    public static PendingIntent mPendingIntent;
    public static IntentFilter[] mIntentFilter;
    public static String[][] mTechList;

    /**
     * Prepares dispatch of discovered tags to activity itself, which receives them in
     * onNewIntent. mNfcAdapter is null on a device without NFC.
     */
    public NFCUtils(Activity activity) {
        mNfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        Intent intent = new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The system fills the tag extras into this intent, so it must stay mutable.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
        mPendingIntent = PendingIntent.getActivity(activity, 0, intent, flags);
        IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
        try {
            ndef.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new IllegalStateException(e);
        }
        mIntentFilter = new IntentFilter[]{ndef, new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED),
                new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED)};
        mTechList = new String[][]{{Ndef.class.getName()}};
    }

    /**
     * The payload of the first record of the first NDEF message in the intent, decoded whole as
     * UTF-8. For a text record that includes its status byte and language code at the front.
     * Throws NullPointerException when the intent carries no NDEF message.
     */
    public static String readNFCFromTag(Intent intent) {
        Parcelable[] messages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        NdefMessage message = (NdefMessage) messages[0];
        return new String(message.getRecords()[0].getPayload(), StandardCharsets.UTF_8);
    }
}
