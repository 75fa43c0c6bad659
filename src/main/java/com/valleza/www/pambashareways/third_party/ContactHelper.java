package com.valleza.www.pambashareways.third_party;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * The pay / contact buttons: the SCB Easy app when it is installed, else its store page; and the
 * device's contact picker.
 */
public class ContactHelper {
    private static final String SCB_EASY = "com.scb.phone";

    public static void openContact(Context context) {
        // Null when the package is not installed or has no launcher activity; the store page opens
        // instead.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(SCB_EASY);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + SCB_EASY));
        }
        // NEW_TASK lets this start from a context that is not an activity, such as the application
        // context.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void open(Context context) {
        openContact(context);
    }

    /**
     * Started with startActivity, so the chosen contact is not returned to the caller.
     */
    public static void pickContact(Context context) {
        context.startActivity(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
