package com.welrara.data.seed

import com.welrara.data.db.dao.IndustryDao
import com.welrara.data.db.dao.ItemDao
import com.welrara.data.db.entity.Category
import com.welrara.data.db.entity.Industry
import com.welrara.data.db.entity.Item

// ─────────────────────────────────────────────────────────────
//  SEED DATA
//  Pre-populates industries, categories and items
// ─────────────────────────────────────────────────────────────
object IndustrySeedData {

    /**
     * Must run from a coroutine, because every DAO call below suspends.
     */
    suspend fun seedAll(
        industryDao: IndustryDao,
        itemDao: ItemDao
    ) {
        val existing = industryDao.getAllIndustries()
        // This call is made whatever the query above returns, so each run of seedAll inserts
        // another full set of industry, categories and items.
        seedElectronics(industryDao, itemDao)
    }

    // ── Electronics & Gadgets ─────────────────────────────────
    private suspend fun seedElectronics(
        industryDao: IndustryDao,
        itemDao: ItemDao
    ) {
        // The id returned here becomes the foreign key of every category below, so the industry
        // must be inserted before any of them.
        val industryId = industryDao.insertIndustry(
            Industry(
                name        = "📱 Electronics & Gadgets",
                emoji       = "smartphone",
                description = "Mobile phones, laptops, accessories and electronic devices"
            )
        )

        // ── Category 1: Mobile Phones ──
        val mobilesCatId = industryDao.insertCategory(
            Category(industryId = industryId, name = "Mobile Phones",
                description = "Smartphones and feature phones")
        )
        // Each pair is item name and price. Every item in a category gets the same unit, HSN code
        // and GST rate, and gstPercent is a percentage, so 18.0 means 18%.
        listOf(
            Pair("Smartphone 5G 128GB", 25000.0),
            Pair("Smartphone 5G 256GB", 35000.0),
            Pair("Smartphone 128GB", 15000.0),
            Pair("Feature Phone", 2000.0),
            Pair("Smartwatch", 5000.0)
        ).forEach { (name, price) ->
            itemDao.insert(
                Item(categoryId = mobilesCatId, name = name,
                    price = price, unit = "pcs", hsnCode = "851712",
                    gstPercent = 18.0)
            )
        }

        // ── Category 2: Laptops & Computers ──
        val laptopsCatId = industryDao.insertCategory(
            Category(industryId = industryId, name = "Laptops & Computers",
                description = "Laptops, desktops and accessories")
        )
        // All ten entries share one HSN code, including peripherals and the stand, because the
        // code is set per category, not per item.
        listOf(
            Pair("Laptop i5 15.6inch", 55000.0),
            Pair("Laptop i7 16GB RAM", 75000.0),
            Pair("Desktop PC i5", 45000.0),
            Pair("Monitor 24inch", 12000.0),
            Pair("Keyboard Wireless", 1500.0),
            Pair("Mouse Wireless", 800.0),
            Pair("Webcam HD", 2000.0),
            Pair("Headset with Mic", 1500.0),
            Pair("USB Hub 4-Port", 500.0),
            Pair("Laptop Stand", 1000.0)
        ).forEach { (name, price) ->
            itemDao.insert(
                Item(categoryId = laptopsCatId, name = name,
                    price = price, unit = "pcs", hsnCode = "847130",
                    gstPercent = 18.0)
            )
        }

        // ── Category 3: Audio & Earphones ──
        val audioCatId = industryDao.insertCategory(
            Category(industryId = industryId, name = "Audio & Earphones",
                description = "Speakers, earphones and audio accessories")
        )
        // Items are inserted one at a time in list order, and each insert needs audioCatId from
        // the category insert above.
        listOf(
            Pair("Bluetooth Earphones", 2000.0),
            Pair("True Wireless Earbuds", 3500.0),
            Pair("Bluetooth Speaker", 2500.0),
            Pair("Wired Earphones", 500.0),
            Pair("Headphones Over-Ear", 3000.0),
            Pair("Soundbar", 8000.0),
            Pair("Home Theater System", 15000.0)
        ).forEach { (name, price) ->
            itemDao.insert(
                Item(categoryId = audioCatId, name = name,
                    price = price, unit = "pcs", hsnCode = "851830",
                    gstPercent = 18.0)
            )
        }

        // ── Category 4: Mobile Accessories ──
        val accessCatId = industryDao.insertCategory(
            Category(industryId = industryId, name = "Mobile Accessories",
                description = "Chargers, cables, cases and more")
        )
        // The 64GB memory card is filed here under this category's HSN code, while the 128GB card
        // below gets the camera category's code.
        listOf(
            Pair("Phone Case", 400.0),
            Pair("Tempered Glass", 200.0),
            Pair("USB Type-C Cable", 300.0),
            Pair("Fast Charger 33W", 800.0),
            Pair("Power Bank 20000mAh", 1500.0),
            Pair("Phone Holder Car", 500.0),
            Pair("Selfie Stick", 400.0),
            Pair("SIM Card", 100.0),
            Pair("OTG Adapter", 200.0),
            Pair("Memory Card 64GB", 500.0)
        ).forEach { (name, price) ->
            itemDao.insert(
                Item(categoryId = accessCatId, name = name,
                    price = price, unit = "pcs", hsnCode = "851770",
                    gstPercent = 18.0)
            )
        }

        // ── Category 5: Cameras & Photography ──
        val cameraCatId = industryDao.insertCategory(
            Category(industryId = industryId, name = "Cameras & Photography",
                description = "DSLR, action cameras and accessories")
        )
        // Memory Card 128GB takes this category's HSN code, which differs from the 64GB card's
        // code above.
        listOf(
            Pair("DSLR Camera", 55000.0),
            Pair("Action Camera 4K", 25000.0),
            Pair("Tripod Stand", 2000.0),
            Pair("Camera Lens 50mm", 15000.0),
            Pair("Memory Card 128GB", 1500.0),
            Pair("Camera Bag", 2500.0),
            Pair("Ring Light", 1500.0)
        ).forEach { (name, price) ->
            itemDao.insert(
                Item(categoryId = cameraCatId, name = name,
                    price = price, unit = "pcs", hsnCode = "852580",
                    gstPercent = 18.0)
            )
        }
    }

}
