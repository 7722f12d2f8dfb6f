/*
 * Stand-in for Anko's org.jetbrains.anko colour helper (Anko is not served here): a colour with
 * its alpha replaced, which the feed tab's overlay calls.
 */
package org.jetbrains.anko

/**
 * The same colour with the given alpha (0..255) in place of its own.
 */
fun Int.withAlpha(alpha: Int): Int = (this and 0x00FFFFFF) or (alpha shl 24)
