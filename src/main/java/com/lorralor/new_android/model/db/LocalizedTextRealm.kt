/*
 * Holds one text in seven language variants as a Realm object, picks the variant that matches the
 * device locale, and converts to and from the LocalizedText DTO through the companion mapper.
 * get() reads Locale.getDefault() on every call, so a locale change takes effect without
 * reloading. Mapping from the DTO turns null fields into empty strings, so the Realm side never
 * stores null.
 */
package com.lorralor.new_android.model.db

import com.lorralor.new_android.model.binders.RealmFirestoreMapper
import com.lorralor.new_android.model.dto.LocalizedText
import io.realm.RealmObject
import java.util.Locale

open class LocalizedTextRealm : RealmObject() {
    var ru: String = ""
    var en: String = ""
    var fr: String = ""
    var de: String = ""
    var es: String = ""
    var it: String = ""
    var pt_BR: String = ""

    /**
     * Non-blank variants are returned trimmed, so fr = "  Bonjour " gives "Bonjour", while fr = "
     * " falls back to en; ru is returned as stored even when empty, and Portuguese outside Brazil
     * (country "PT") always gets en.
     */
    fun get(): String {
        return when (Locale.getDefault().language) {
            "ru" -> ru
            "fr" -> fr.trim().ifEmpty { en }
            "de" -> de.trim().ifEmpty { en }
            "es" -> es.trim().ifEmpty { en }
            "it" -> it.trim().ifEmpty { en }
            "pt" -> if (Locale.getDefault().country == "BR") pt_BR.trim()
                .ifEmpty { en } else en
            else -> en
        }
    }

    /**
     * A null argument gives false, because these non-null String fields never equal null.
     */
    fun isContentTheSame(text: LocalizedTextRealm?): Boolean {
        return this.ru == text?.ru
                && this.en == text?.en
                && this.fr == text?.fr
                && this.de == text?.de
                && this.es == text?.es
                && this.it == text?.it
                && this.pt_BR == text?.pt_BR
    }

    companion object : RealmFirestoreMapper<LocalizedTextRealm, LocalizedText> {
        /**
         * Two nulls compare equal; a DTO field holding null matches only when r is null, so a DTO
         * with null ru differs from a Realm object with "" even though fromFirestoreObject would
         * map one to the other.
         */
        override fun isContentTheSame(r: LocalizedTextRealm?, f: LocalizedText?): Boolean {
            return r?.ru == f?.ru
                    && r?.en == f?.en
                    && r?.fr == f?.fr
                    && r?.de == f?.de
                    && r?.es == f?.es
                    && r?.it == f?.it
                    && r?.pt_BR == f?.pt_BR
        }

        override fun toFirestoreObject(src: LocalizedTextRealm): LocalizedText {
            val dst = LocalizedText()
            dst.ru = src.ru
            dst.en = src.en
            dst.fr = src.fr
            dst.de = src.de
            dst.es = src.es
            dst.it = src.it
            dst.pt_BR = src.pt_BR
            return dst
        }

        override fun fromFirestoreObject(src: LocalizedText): LocalizedTextRealm {
            val dst = LocalizedTextRealm()
            dst.ru = src.ru ?: ""
            dst.en = src.en ?: ""
            dst.fr = src.fr ?: ""
            dst.de = src.de ?: ""
            dst.es = src.es ?: ""
            dst.it = src.it ?: ""
            dst.pt_BR = src.pt_BR ?: ""
            return dst
        }
    }
}
