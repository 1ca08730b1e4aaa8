package com.welrara.data.seed

import com.welrara.data.db.dao.IndustryDao
import com.welrara.data.db.dao.ItemDao
import com.welrara.data.db.entity.Category
import com.welrara.data.db.entity.Industry
import com.welrara.data.db.entity.Item

//  SEED DATA - industries with their categories and items
object IndustrySeedData {

    // PHARMACY & HEALTHCARE
    // ─────────────────────────────────────────────────────────
    private suspend fun seedPharmacy(industryDao: IndustryDao, itemDao: ItemDao) {
        // The returned row id becomes the parent key of every category below, so the industry must
        // be inserted first.
        val industryId = industryDao.insertIndustry(Industry(
            name = "💊 Pharmacy & Healthcare",
            iconName = "local_hospital",
            description = "Medicines, healthcare devices, personal care and wellness products"
        ))

        // Each category id comes back from its own insert and is passed to that category's items,
        // so a category must exist before its items are added.
        val cat1 = industryDao.insertCategory(Category(industryId = industryId, name = "Common Medicines", description = "OTC and common prescription medicines"))
        // Every item in one list shares the same GST rate, HSN code and "pcs" unit; only the name
        // and price differ from pair to pair.
        listOf(
            "Paracetamol 500mg Strip"  to 15.0,  "Ibuprofen 400mg Strip"     to 25.0,
            "Antacid Syrup 200ml"      to 85.0,   "Cough Syrup 100ml"         to 75.0,
            "Antihistamine Strip"      to 40.0,   "Antibiotic Course"         to 150.0,
            "Multivitamin Strip"       to 60.0,   "Calcium Supplement Strip"  to 80.0,
            "Pain Relief Gel 30g"      to 95.0,   "Band-Aid Pack of 50"       to 80.0
        ).forEach { (name, price) -> itemDao.insert(Item(categoryId = cat1, name = name, unitPrice = price, gstRate = 12.0, hsnCode = "300490", unit = "pcs")) }

        val cat2 = industryDao.insertCategory(Category(industryId = industryId, name = "Healthcare Devices", description = "Medical and healthcare monitoring devices"))
        listOf(
            "Digital Thermometer"       to 250.0,  "Blood Pressure Monitor"    to 1800.0,
            "Glucometer Kit"            to 1200.0, "Pulse Oximeter"            to 800.0,
            "Nebulizer Machine"         to 2500.0, "Weighing Scale Digital"    to 1500.0,
            "Steam Inhaler"             to 400.0,  "Hot Water Bag"             to 250.0,
            "Heating Pad Electric"      to 800.0,  "Wheelchair Standard"       to 8000.0
        ).forEach { (name, price) -> itemDao.insert(Item(categoryId = cat2, name = name, unitPrice = price, gstRate = 12.0, hsnCode = "901890", unit = "pcs")) }

        // Personal care items take an 18.0 GST rate, unlike the 12.0 used by the other three
        // categories here.
        val cat3 = industryDao.insertCategory(Category(industryId = industryId, name = "Personal Care", description = "Skincare, haircare and personal hygiene"))
        listOf(
            "Shampoo 500ml"            to 250.0,  "Body Wash 500ml"           to 200.0,
            "Face Wash 150ml"          to 180.0,  "Moisturizer 200ml"         to 300.0,
            "Sunscreen SPF50 100ml"    to 350.0,  "Toothpaste 200g"           to 100.0,
            "Toothbrush"               to 40.0,   "Hand Sanitizer 500ml"      to 150.0,
            "Soap Pack of 4"           to 140.0,  "Talcum Powder 300g"        to 120.0
        ).forEach { (name, price) -> itemDao.insert(Item(categoryId = cat3, name = name, unitPrice = price, gstRate = 18.0, hsnCode = "330590", unit = "pcs")) }

        // Items are inserted one call at a time, in list order.
        val cat4 = industryDao.insertCategory(Category(industryId = industryId, name = "First Aid & Wound Care", description = "First aid kits and wound care products"))
        listOf(
            "First Aid Kit Basic"      to 350.0,  "Cotton Roll 500g"          to 120.0,
            "Antiseptic Liquid 100ml"  to 60.0,   "Gauze Bandage Roll"        to 40.0,
            "Surgical Tape"            to 50.0,   "Crepe Bandage 10cm"        to 70.0,
            "Eye Drops 10ml"           to 50.0,   "ORS Powder Pack"           to 25.0,
            "Disposable Gloves Box"    to 200.0,  "Ice Pack Gel"              to 100.0
        ).forEach { (name, price) -> itemDao.insert(Item(categoryId = cat4, name = name, unitPrice = price, gstRate = 12.0, hsnCode = "300590", unit = "pcs")) }
    }

}
