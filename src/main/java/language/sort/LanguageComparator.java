/*
 * Sorts LanguageBean entries by getSortLetters, placing "@" before other letters and "#" after
 * them, and otherwise uses String.compareTo. A null bean or empty letters returns 1.
 */
package language.sort;

import android.text.TextUtils;

import com.solnero.androidrecorder.data.items.LanguageBean;

import java.util.Comparator;

public class LanguageComparator implements Comparator<LanguageBean> {

    @Override
    public int compare(LanguageBean o1, LanguageBean o2) {
        if (o1 == null || o2 == null)
            return 1;
        String str1 = o1.getSortLetters();
        String str2 = o2.getSortLetters();
        if (TextUtils.isEmpty(str1) || TextUtils.isEmpty(str2))
            return 1;
        if (str1.equals("@") || str2.equals("#"))
            return -1;
        else if (str1.equals("#") || str2.equals("@"))
            return 1;
        else
            return str1.compareTo(str2);
    }
}
