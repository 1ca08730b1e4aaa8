/*
 * Fetches the item with the given id from the repository and adds it to the cart; an unknown id
 * does nothing.
 */
package com.welrara.ui.invoice

import kotlinx.coroutines.CoroutineScope

internal class BarcodeItemLoader(private val activity: CreateInvoiceActivity, private val itemId: Long) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val item = activity.app.itemRepository.getItemById(itemId)
        if (item != null) {
            activity.viewModel.addItemToCart(item)
        }
    }
}
