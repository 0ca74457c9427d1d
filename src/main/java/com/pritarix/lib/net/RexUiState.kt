/*
 * UI result that is either a Success payload or an Error with an optional cause.
 */
package com.pritarix.lib.net

sealed class RexUiState{

    data class Success<T>(
        var content : T
    ) : RexUiState()

    data class Error(
        var exception: Throwable?
    ): RexUiState()
}
