/*
 * Gender choices, each tied to a title string resource; toString resolves that resource through
 * App.appContext, so displaying an entry shows its localized title.
 */
package com.lorralor.new_android.enums

import com.lorralor.new_android.App
import com.lorralor.new_android.R

enum class Gender {
  MALE {
      override val titleResId: Int = R.string.gender_title_male
  },
  FEMALE {
      override val titleResId: Int = R.string.gender_title_female
  },
  OTHER {
      override val titleResId: Int = R.string.gender_title_other
  };

    abstract val titleResId: Int

    override fun toString(): String {
        return App.appContext.getString(titleResId)
    }
}
