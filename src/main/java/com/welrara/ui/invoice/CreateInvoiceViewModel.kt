package com.welrara.ui.invoice

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrara.data.db.entity.Category
import com.welrara.data.db.entity.Client
import com.welrara.data.db.entity.Invoice
import com.welrara.data.db.entity.InvoiceItem
import com.welrara.data.db.entity.Item
import com.welrara.data.repository.BusinessRepository
import com.welrara.data.repository.ClientRepository
import com.welrara.data.repository.IndustryRepository
import com.welrara.data.repository.InvoiceRepository
import com.welrara.data.repository.ItemRepository
import com.welrara.util.PdfGenerator
import com.welrara.util.PrefsManager
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Holds the invoice being built. Totals are recomputed after every change: a line's taxable value
 * is price x quantity less its discount, its GST is taxable x gstRate / 100 and its total is both;
 * the invoice's discount (the amount, else the percent of the subtotal) and shipping then apply and
 * the grand total is rounded to the rupee, roundOff holding the difference.
 */
class CreateInvoiceViewModel(
    private val invoiceRepository: InvoiceRepository,
    private val clientRepository: ClientRepository,
    private val itemRepository: ItemRepository,
    private val businessRepository: BusinessRepository,
    private val industryRepository: IndustryRepository,
    private val context: Context
) : ViewModel() {

    private val _state = MutableStateFlow(CreateInvoiceState())
    val state: StateFlow<CreateInvoiceState> = _state.asStateFlow()

    private val _clients = MutableStateFlow<List<Client>>(emptyList())
    val clients: StateFlow<List<Client>> = _clients.asStateFlow()

    private val _categories = MutableStateFlow<List<Category>>(emptyList())
    val categories: StateFlow<List<Category>> = _categories.asStateFlow()

    private val _filteredItems = MutableStateFlow<List<Item>>(emptyList())
    val filteredItems: StateFlow<List<Item>> = _filteredItems.asStateFlow()

    // One collector per list: a new query cancels the one before it.
    private var clientsJob: Job? = null
    private var itemsJob: Job? = null

    init {
        viewModelScope.launch {
            val profile = businessRepository.getProfileSync()
            _state.update { it.copy(businessProfile = profile, selectedIndustryId = profile?.selectedIndustryId ?: 0L) }
            if (profile != null && profile.selectedIndustryId > 0L) {
                industryRepository.getCategoriesByIndustry(profile.selectedIndustryId).collect { _categories.value = it }
            }
        }
        refreshClients()
        loadItemsForCategory(0L)
    }

    fun refreshClients() = searchClients("")

    fun searchClients(query: String) {
        clientsJob?.cancel()
        clientsJob = collectInto(_clients, if (query.isBlank()) clientRepository.getAllClients() else clientRepository.searchClients(query))
    }

    /** 0 = all items. */
    fun loadItemsForCategory(categoryId: Long) {
        _state.update { it.copy(selectedCategoryId = categoryId) }
        itemsJob?.cancel()
        itemsJob = collectInto(_filteredItems, if (categoryId == 0L) itemRepository.getAllItems() else itemRepository.getItemsByCategory(categoryId))
    }

    /** A blank query goes back to the selected category. */
    fun searchItems(query: String) {
        if (query.isBlank()) return loadItemsForCategory(_state.value.selectedCategoryId)
        itemsJob?.cancel()
        itemsJob = collectInto(_filteredItems, itemRepository.searchItems(query))
    }

    private fun <T> collectInto(target: MutableStateFlow<List<T>>, source: Flow<List<T>>) =
        viewModelScope.launch { source.collect { target.value = it } }

    fun showClientSelect() = _state.update { it.copy(showClientSelect = true) }
    fun showItemSelect() = _state.update { it.copy(showItemSelect = true) }
    fun showCustomItemDialog() = _state.update { it.copy(showCustomItemDialog = true) }
    fun hideDialogs() = _state.update { it.copy(showClientSelect = false, showItemSelect = false, showCustomItemDialog = false) }

    fun selectClient(client: Client) = _state.update { it.copy(selectedClient = client, showClientSelect = false) }
    fun setInvoiceType(type: String) = _state.update { it.copy(invoiceType = type) }
    fun setInvoiceDate(date: Long) = _state.update { it.copy(invoiceDate = date) }
    fun setNotes(notes: String) = _state.update { it.copy(notes = notes) }
    fun setDiscountPercent(percent: Double) = recalc { it.copy(discountPercent = percent) }
    fun setDiscountAmount(amount: Double) = recalc { it.copy(discountAmount = amount) }
    fun setShippingCharges(amount: Double) = recalc { it.copy(shippingCharges = amount) }

    /** The same catalogue item again adds one to its line's quantity. */
    fun addItemToCart(item: Item) = recalc { s ->
        val index = s.cartItems.indexOfFirst { it.itemId == item.id }
        val cart = if (index >= 0) {
            s.cartItems.mapIndexed { i, line -> if (i == index) line.copy(quantity = line.quantity + 1) else line }
        } else {
            s.cartItems + newLine(item.id, item.name, item.price, 1, item.gstRate, item.hsnCode, item.unit)
        }
        s.copy(cartItems = cart, showItemSelect = false)
    }

    fun addCartItemForEdit(invoiceItem: InvoiceItem) = recalc { it.copy(cartItems = it.cartItems + invoiceItem) }

    fun addCustomItem(name: String, price: Double, qty: Int, gst: Double, hsn: String, unit: String) =
        recalc { it.copy(cartItems = it.cartItems + newLine(0L, name, price, qty, gst, hsn, unit), showCustomItemDialog = false) }

    fun updateCartItemQuantity(index: Int, qty: Int) = updateLine(index) { it.copy(quantity = qty) }
    fun updateCartItemPrice(index: Int, price: Double) = updateLine(index) { it.copy(pricePerUnit = price) }
    fun removeCartItem(index: Int) = recalc { s -> s.copy(cartItems = s.cartItems.filterIndexed { i, _ -> i != index }) }

    /** type "percent" or "flat"; a flat 0 clears the discount. */
    fun updateCartItemDiscount(index: Int, type: String, value: Double) = updateLine(index) {
        if (type == "percent") it.copy(discountPercent = value) else it.copy(discountPercent = 0.0, discountAmount = value)
    }

    fun resetState() = _state.update { CreateInvoiceState(businessProfile = it.businessProfile, selectedIndustryId = it.selectedIndustryId) }

    private fun newLine(itemId: Long, name: String, price: Double, qty: Int, gst: Double, hsn: String, unit: String) = InvoiceItem(
        id = 0, invoiceId = 0, itemId = itemId, itemName = name, hsnCode = hsn, quantity = qty, unit = unit,
        pricePerUnit = price, discountPercent = 0.0, discountAmount = 0.0, gstRate = gst, gstAmount = 0.0, total = 0.0
    )

    private fun updateLine(index: Int, change: (InvoiceItem) -> InvoiceItem) = recalc { s ->
        s.copy(cartItems = s.cartItems.mapIndexed { i, line -> if (i == index) change(line) else line })
    }

    private fun recalc(change: (CreateInvoiceState) -> CreateInvoiceState) = _state.update { old ->
        val s = change(old)
        val lines = s.cartItems.map { line ->
            val gross = line.pricePerUnit * line.quantity
            val discount = if (line.discountPercent > 0) gross * line.discountPercent / 100 else line.discountAmount
            val taxable = gross - discount
            val gst = taxable * line.gstRate / 100
            line.copy(discountAmount = discount, gstAmount = gst, total = taxable + gst)
        }
        val subtotal = lines.sumOf { it.total - it.gstAmount }
        val totalTax = lines.sumOf { it.gstAmount }
        val beforeRounding = subtotal + totalTax - invoiceDiscount(s, subtotal) + s.shippingCharges
        val grandTotal = Math.round(beforeRounding).toDouble()
        s.copy(cartItems = lines, subtotal = subtotal, totalTax = totalTax, roundOff = grandTotal - beforeRounding, grandTotal = grandTotal)
    }

    private fun invoiceDiscount(s: CreateInvoiceState, subtotal: Double) =
        if (s.discountAmount > 0) s.discountAmount else subtotal * s.discountPercent / 100

    /**
     * Saves the invoice and its lines and takes the sold quantities off the catalogue items' stock.
     * A new invoice (editInvoiceId 0) gets the profile's prefix and the next number; an edit keeps
     * its number, puts its old quantities back and replaces its lines. Null when saving failed.
     */
    suspend fun saveInvoice(editInvoiceId: Long): Long? {
        val s = _state.value
        val client = s.selectedClient ?: return null
        if (s.cartItems.isEmpty()) return null
        return try {
            val profile = businessRepository.getProfileSync() ?: s.businessProfile
            val prefix = profile?.invoicePrefix ?: "INV"
            val existing = if (editInvoiceId > 0) invoiceRepository.getInvoiceById(editInvoiceId) else null
            val number = existing?.invoiceNumber
                ?: (prefix + (invoiceRepository.getLastInvoiceNumber(prefix)?.plus(1) ?: profile?.invoiceStartNumber ?: 1))
            val invoice = Invoice(
                id = existing?.id ?: 0,
                invoiceNumber = number,
                invoiceType = s.invoiceType,
                clientId = client.id,
                invoiceDate = s.invoiceDate,
                dueDate = s.invoiceDate + (profile?.defaultDueDays ?: 30) * 86_400_000L,
                subtotal = s.subtotal,
                totalTax = s.totalTax,
                // Only the discount that applied is kept: an amount outranks the percent.
                discountPercent = if (s.discountAmount > 0) 0.0 else s.discountPercent,
                discountAmount = invoiceDiscount(s, s.subtotal),
                shippingCharges = s.shippingCharges,
                roundOff = s.roundOff,
                grandTotal = s.grandTotal,
                paymentStatus = existing?.paymentStatus ?: "PENDING",
                notes = s.notes,
                termsAndConditions = existing?.termsAndConditions ?: profile?.termsAndConditions ?: "",
                createdAt = existing?.createdAt ?: System.currentTimeMillis()
            )
            val id = invoiceRepository.saveInvoice(invoice)
            if (existing != null) {
                invoiceRepository.getInvoiceItemsSuspend(id).filter { it.itemId > 0 }
                    .forEach { itemRepository.increaseStock(it.itemId, it.quantity) }
                invoiceRepository.deleteInvoiceItemsByInvoice(id)
            }
            invoiceRepository.saveInvoiceItems(s.cartItems.map { it.copy(id = 0, invoiceId = id) })
            s.cartItems.filter { it.itemId > 0 }.forEach { itemRepository.reduceStock(it.itemId, it.quantity) }
            id
        } catch (e: Exception) {
            null
        }
    }

    /** The invoice's PDF in the template chosen in Settings; null when it could not be made. */
    suspend fun generatePdf(invoiceId: Long): File? = try {
        val invoice = invoiceRepository.getInvoiceById(invoiceId)
        val client = invoice?.let { clientRepository.getClientById(it.clientId) }
        val business = businessRepository.getProfileSync()
        if (invoice == null || client == null || business == null) null
        else PdfGenerator(context).generateInvoicePdf(
            PdfGenerator.InvoicePdfData(invoice, invoiceRepository.getInvoiceItemsSuspend(invoiceId), client, business),
            PrefsManager(context).invoiceFormat
        )
    } catch (e: Exception) {
        null
    }
}
