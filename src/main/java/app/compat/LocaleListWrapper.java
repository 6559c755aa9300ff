/*
 * Wraps an android LocaleList behind the LocaleListProvider interface. Every query is forwarded to
 * the wrapped list, and unwrap hands the list back so that two providers can be compared.
 */
package app.compat;

import android.os.LocaleList;

import androidx.emoji2.text.z_2;

import java.util.Locale;

public final class LocaleListWrapper implements LocaleListProvider {
    public final LocaleList localeList;

    public LocaleListWrapper(Object obj) {
        // The argument must be a LocaleList, otherwise this cast throws ClassCastException.
        this.localeList = (LocaleList) obj;
    }

    @Override
    public final String getLanguageTags() {
        return this.localeList.toLanguageTags();
    }

    @Override
    public final Object unwrap() {
        return this.localeList;
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares the other provider's unwrapped object with this list through z_2.B, so obj must
        // implement LocaleListProvider for the cast to succeed.
        return z_2.B(((LocaleListProvider) obj).unwrap(), this.localeList);
    }

    @Override
    public final Locale get(int i) {
        return this.localeList.get(i);
    }

    @Override
    public final int hashCode() {
        // Delegates to the wrapped list, so wrappers of equal lists hash alike.
        return this.localeList.hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return this.localeList.isEmpty();
    }

    @Override
    public final int size() {
        return this.localeList.size();
    }

    @Override
    public final String toString() {
        return this.localeList.toString();
    }
}
