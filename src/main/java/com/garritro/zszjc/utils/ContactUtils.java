package com.garritro.zszjc.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;

/**
 * 通讯录: 新建联系人或把号码存入已有联系人, 均交给系统通讯录完成, 不需要通讯录权限
 */
public class ContactUtils {

    /**
     * Opens the contacts app's new-contact screen with the name and number filled in.
     */
    public static void addContact(Context context, String name, String phone) {
        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
        start(context, intent, name, phone);
    }

    /**
     * Opens the contacts app's picker so the user adds the number to a contact that already
     * exists (or creates one there).
     */
    public static void saveExistContact(Context context, String name, String phone) {
        Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
        intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
        start(context, intent, name, phone);
    }

    private static void start(Context context, Intent intent, String name, String phone) {
        intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE,
                ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.getInstance().showToast("未找到通讯录应用");
        }
    }
}
