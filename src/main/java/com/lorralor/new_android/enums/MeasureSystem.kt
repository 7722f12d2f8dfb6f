/*
 * Metric or imperial unit system with a title resource; lookup by name falls back to a
 * locale-based choice.
 */
package com.lorralor.new_android.enums

import com.lorralor.new_android.R
import com.lorralor.new_android.utils.getMeasureSystem

import java.util.Locale

enum class MeasureSystem {
    METRIC {
        override val titleResId = R.string.label_metric
    },
    IMPERIAL {
        override val titleResId = R.string.label_imperial
    };

    abstract val titleResId: Int

    val isMetric: Boolean
        get() {
            return this == METRIC
        }
    /**
     * JvmName avoids a clash with the property getter isMetric(), so Java sees this as metric().
     */
    @JvmName("metric") fun isMetric() = isMetric

    companion object {
        /**
         * Exact, case-sensitive match on the constant name; "metric" or an unknown string falls to
         * getMeasureSystem for the default Locale.
         */
        operator fun get(name: String): MeasureSystem {
            return values().firstOrNull { it.name == name }
                ?: getMeasureSystem(Locale.getDefault())
        }
    }
}
