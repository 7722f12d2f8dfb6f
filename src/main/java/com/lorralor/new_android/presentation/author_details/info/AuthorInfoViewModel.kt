/*
 * Sealed base type letting a when branch exhaustively over row models.
 */
package com.lorralor.new_android.presentation.author_details.info

sealed class AuthorInfoViewModel
