/*
 * Reads phone rows from the Android contacts provider and turns each into a Contact with a
 * regrouped number, an optional thumbnail URI and pinyin forms of the name. queryContacts walks
 * the cursor in primary sort-key order and calls toPinyin on every display name. Each phone row
 * becomes its own Contact, so a person with two numbers appears twice.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.jieli.component.Logcat;
import com.jieli.jl_rcsp.util.JL_Log;
import com.mivira.sdk.bean.contact.Contact;
import com.mivira.sdk.bean.contact.PinyinBean;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ContactsHelper {
    public static final String TAG = "hi0";
    /**
     * 将字符串转换成拼音类
     *
     * @param name 要转换的字符串
     * @return 该字符串对应的拼音类
     */
    public static PinyinBean toPinyin(String name) {
        StringBuilder simplePinyin = new StringBuilder(); // 用来拼接每个汉字的首字母
        StringBuilder pinyBuilder = new StringBuilder(); // 用来拼接每个汉字的拼音
        StringBuilder pinyinNoMatchBuilder = new StringBuilder();  // 用来拼接每个汉字的拼音,但是无二次匹配

        try {
            // Lowercasing first means ASCII letters reach the builders already lowercase, so "Ab"
            // gives "ab" in all three outputs. A null name throws here and lands in the outer
            // catch, which leaves every field of the returned bean empty.
            char[] chars = name.toLowerCase(Locale.CHINA).toCharArray();
            HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
            format.setCaseType(HanyuPinyinCaseType.LOWERCASE); // 输出的大小写
            format.setVCharType(HanyuPinyinVCharType.WITH_V); // 韵母：UV的展示
            format.setToneType(HanyuPinyinToneType.WITHOUT_TONE); // 是否加上音调
            for (char aChar : chars) {
                // Code 128 itself and everything below it are copied unchanged into all three
                // builders; only higher characters go to the pinyin lookup.
                if (aChar > 128) { // 对非英文字符处理
                    try {
                        // Only the first reading is used for a character that has several. If no
                        // reading comes back or the lookup fails, the catch below logs it and the
                        // character is left out of all three outputs.
                        String[] strs = PinyinHelper.toHanyuPinyinStringArray(aChar, format);
                        pinyBuilder.append(strs[0]);
                        // The replacements run in this order on the toneless reading, so "zhang"
                        // becomes "zhan" and then "zan"; "hua" becomes "wua" and "yun" becomes
                        // "yue".
                        String p = strs[0].replace("ang", "an")
                                .replace("eng", "en")
                                .replace("ing", "in")
                                .replace("ch", "c")
                                .replace("sh", "s")
                                .replace("zh", "z")
                                .replace("hu", "wu")
                                .replace("long", "rong")
                                .replace("yun", "yue");
                        pinyinNoMatchBuilder.append(p);
                        // The initial comes from the folded reading, so "zhang" adds 'z'.
                        simplePinyin.append(p.charAt(0));
                    } catch (Exception e) {
                        Logcat.w(TAG, e.getMessage());
                    }
                } else {
                    simplePinyin.append(aChar);
                    pinyBuilder.append(aChar);
                    pinyinNoMatchBuilder.append(aChar);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        PinyinBean pinyinBean = new PinyinBean();
        pinyinBean.setPinyinName(pinyBuilder.toString());
        pinyinBean.setPinyinNameWithNoMatch(pinyinNoMatchBuilder.toString());
        pinyinBean.setLetterName(simplePinyin.toString());
        return pinyinBean;
    }


    /**
     * Range lint is suppressed because every column read from the cursor below is in this
     * projection, so getColumnIndex finds it.
     */
    @SuppressLint("Range")
    public static List<Contact> queryContacts(Context context, String selection, String[] selectionArgs) {
        String[] projection = new String[]{
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI,
                ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
                ContactsContract.CommonDataKinds.Phone._ID,
        };

        ContentResolver resolver = context.getContentResolver();
        Uri phonesUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;//联系人内容提供者的uri
        // 查询联系人数据
        Cursor cursor = resolver.query(phonesUri, projection, selection, selectionArgs,
                ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY + " ASC");
        List<Contact> contacts = new ArrayList<>();
        // A null or empty result is closed and answered with an empty list, so callers never
        // receive null.
        if (null == cursor || cursor.getCount() < 1) {
            if (cursor != null) {
                cursor.close();
            }
            return contacts;
        }
        cursor.moveToFirst();
        do {
            Contact contact = new Contact();
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            contact.setName(name);
            // 获取联系人手机号
            String phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            if (phone != null) {
                // 只有10位或11位号码才会去掉空白并重新分组
                String digits = phone.replaceAll("[\\s]", "");
                if (digits.length() == 11)
                    phone = digits.substring(0, 3) + " " + digits.substring(3, 7) + " " + digits.substring(7, 11);
                else if (digits.length() == 10)
                    phone = digits.substring(0, 3) + " " + digits.substring(3, 6) + " " + digits.substring(6, 10);
            }
            contact.setNumber(phone);
            long photoId = cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_ID));
            String uri = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI));
            JL_Log.d(TAG, "queryContacts : photoId = " + photoId + ", uri = " + uri);
            // The thumbnail URI is stored only when the row has a photo id above zero; otherwise
            // the contact gets no photo URI.
            if (photoId > 0) {
                contact.setPhoneUri(uri);
            }
            // Only the plain pinyin and the initials are copied onto the contact; the folded
            // no-match form is not used here.
            PinyinBean bean = toPinyin(contact.getName());
            contact.setPinyinName(bean.getPinyinName());
            contact.setLetterName(bean.getLetterName());
            contacts.add(contact);
        } while (cursor.moveToNext());
        cursor.close();
        return contacts;
    }

}
