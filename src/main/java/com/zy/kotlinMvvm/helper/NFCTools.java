/*
 * Sets up NFC foreground dispatch and reads or writes text on tags. The constructor fills four
 * static fields that all callers share, so an instance must be made with the receiving activity
 * before those fields are used, and each new instance overwrites them. readNfcTag gets the NDEF
 * messages from a tag intent through ndefMessages and decodes the first text record with
 * parseTextRecord. readNFCId turns the tag id into hex, and writeNFCToTag writes one text record,
 * formatting the tag when it has no NDEF yet.
 */
package com.zy.kotlinMvvm.helper;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.FormatException;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.MifareUltralight;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;
import android.os.Build;
import android.os.Parcelable;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * NFC 读写工具: foreground-dispatch setup, reading a tag's NDEF text or id, and writing NDEF text
 */
public class NFCTools {

    /**
     * Null when the device has no NFC hardware, since getDefaultAdapter returns null then.
     */
    public static NfcAdapter mNfcAdapter;
    public static PendingIntent mPendingIntent;
    public static IntentFilter[] mIntentFilter;
    public static String[][] mTechList;

    /** Prepares foreground dispatch of tag intents to the given activity. */
    public NFCTools(Activity activity) {
        mNfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        // SINGLE_TOP lets a tag scanned while the activity is on top reach it through onNewIntent
        // instead of starting a second copy.
        Intent intent = new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The system fills the tag extras into this intent, so it must stay mutable.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
        mPendingIntent = PendingIntent.getActivity(activity, 0, intent, flags);
        IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
        try {
            // The wildcard MIME type lets NDEF_DISCOVERED match any NDEF tag; the checked
            // exception is rethrown unchecked so the constructor declares none.
            ndef.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new IllegalStateException(e);
        }
        mIntentFilter = new IntentFilter[] {
                ndef,
                new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED),
                new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED)
        };
        // Each inner array holds one technology, and a tag matches if it has every tech of any one
        // array, so a tag with any single listed tech matches.
        mTechList = new String[][] {
                {Ndef.class.getName()},
                {NdefFormatable.class.getName()},
                {NfcA.class.getName()},
                {NfcB.class.getName()},
                {NfcF.class.getName()},
                {NfcV.class.getName()},
                {IsoDep.class.getName()},
                {MifareClassic.class.getName()},
                {MifareUltralight.class.getName()}
        };
    }

    /** The text of the first NDEF text record in the tag intent, or null. */
    public static String readNfcTag(Intent intent) {
        if (intent == null) {
            return null;
        }
        // ndefMessages never returns null, so an intent without NDEF data skips the loop and ends
        // in null.
        for (NdefMessage message : ndefMessages(intent)) {
            for (NdefRecord record : message.getRecords()) {
                // Only well-known-type text records count: a message with a URI record and then a
                // text record yields the text of the second.
                if (record.getTnf() == NdefRecord.TNF_WELL_KNOWN
                        && Arrays.equals(record.getType(), NdefRecord.RTD_TEXT)) {
                    return parseTextRecord(record.getPayload());
                }
            }
        }
        return null;
    }

    /** The tag's id as upper-case hex, or null when the intent carries none. */
    public static String readNFCId(Intent intent) {
        if (intent == null) {
            return null;
        }
        // EXTRA_ID is read first; the Tag extra is the fallback when it is absent.
        byte[] id = intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
        if (id == null) {
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            id = tag == null ? null : tag.getId();
        }
        if (id == null || id.length == 0) {
            return null;
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : id) {
            // b & 0xFF turns each signed byte into 0..255, so -95 becomes 161 and prints as A1; id
            // {0x04, 0xA1} gives "04A1".
            hex.append(String.format("%02X", b & 0xFF));
        }
        return hex.toString();
    }

    /**
     * Writes the text as one NDEF text record to the tag (formatting it first if it is blank); a
     * null tag writes nothing, and I/O or format failures are thrown to the caller.
     */
    public static void writeNFCToTag(String text, Tag tag) throws IOException, FormatException {
        if (tag == null) {
            return;
        }
        // The record carries language "en" whatever the text is; its encoded size is what the
        // capacity check below compares.
        NdefMessage message = new NdefMessage(new NdefRecord[] {NdefRecord.createTextRecord("en", text)});
        Ndef ndef = Ndef.get(tag);
        if (ndef != null) {
            try {
                // connect must come before isWritable, getMaxSize and the write; the finally
                // closes the connection even when a check throws.
                ndef.connect();
                if (!ndef.isWritable()) {
                    throw new IOException("NFC tag is read-only");
                }
                // A message larger than the tag's capacity is refused before any write begins.
                if (ndef.getMaxSize() < message.toByteArray().length) {
                    throw new IOException("NFC tag is too small");
                }
                ndef.writeNdefMessage(message);
            } finally {
                ndef.close();
            }
            return;
        }
        // Without Ndef support, a formatable tag is formatted and given the message in one step;
        // any other tag is an error.
        NdefFormatable formatable = NdefFormatable.get(tag);
        if (formatable == null) {
            throw new IOException("NFC tag does not support NDEF");
        }
        try {
            formatable.connect();
            formatable.format(message);
        } finally {
            formatable.close();
        }
    }

    private static NdefMessage[] ndefMessages(Intent intent) {
        // NDEF_DISCOVERED intents carry the parsed messages here; the array is typed Parcelable,
        // so each entry is cast.
        Parcelable[] raw = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        if (raw != null) {
            NdefMessage[] messages = new NdefMessage[raw.length];
            for (int i = 0; i < raw.length; i++) {
                messages[i] = (NdefMessage) raw[i];
            }
            return messages;
        }
        // Tech- and tag-discovered intents may lack that extra, so the message cached when the tag
        // was found is used instead; no tag, no Ndef or no cache gives an empty array.
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        Ndef ndef = tag == null ? null : Ndef.get(tag);
        NdefMessage cached = ndef == null ? null : ndef.getCachedNdefMessage();
        return cached == null ? new NdefMessage[0] : new NdefMessage[] {cached};
    }

    /** Text record payload: a status byte (bit 7 = UTF-16, bits 0-5 = language length), language, text. */
    private static String parseTextRecord(byte[] payload) {
        if (payload == null || payload.length == 0) {
            return null;
        }
        // payload[0] widens with its sign (0x85 becomes -123), but the masks still read the same
        // bits: bit 7 set means UTF-16, and the low six bits give a language length of 5.
        int status = payload[0];
        Charset charset = (status & 0x80) == 0 ? StandardCharsets.UTF_8 : StandardCharsets.UTF_16;
        int languageLength = status & 0x3F;
        // For payload 02 'e' 'n' 'H' 'i', status 0x02 means UTF-8 with a language length of 2, so
        // the text starts at index 3 and is "Hi". A start equal to the length gives an empty
        // string; a start past it gives null.
        int start = 1 + languageLength;
        if (start > payload.length) {
            return null;
        }
        return new String(payload, start, payload.length - start, charset);
    }
}
