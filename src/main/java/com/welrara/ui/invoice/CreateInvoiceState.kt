/*
 * Holds one immutable snapshot of an invoice being built: the business profile, client, type and
 * date, the cart lines, the money totals, notes, and flags for which picker or dialog is showing.
 */
package com.welrara.ui.invoice

import com.welrara.data.db.entity.BusinessProfile
import com.welrara.data.db.entity.Client
import com.welrara.data.db.entity.InvoiceItem

/**
 * Defaults give an empty tax invoice dated when the object is made; the totals are stored values
 * that nothing here keeps in step with cartItems.
 */
data class CreateInvoiceState(
    val businessProfile: BusinessProfile? = null,
    val selectedIndustryId: Long = 0,
    val selectedClient: Client? = null,
    val invoiceType: String = "TAX_INVOICE",
    val invoiceDate: Long = System.currentTimeMillis(),
    val selectedCategoryId: Long = 0,
    val cartItems: List<InvoiceItem> = emptyList(),
    val subtotal: Double = 0.0,
    val totalTax: Double = 0.0,
    val discountPercent: Double = 0.0,
    val discountAmount: Double = 0.0,
    val shippingCharges: Double = 0.0,
    val roundOff: Double = 0.0,
    val grandTotal: Double = 0.0,
    val notes: String = "",
    val showClientSelect: Boolean = false,
    val showItemSelect: Boolean = false,
    val showCustomItemDialog: Boolean = false
)
