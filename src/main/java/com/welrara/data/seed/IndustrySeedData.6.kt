package com.welrara.data.seed

import com.welrara.data.db.dao.IndustryDao
import com.welrara.data.db.dao.ItemDao
import com.welrara.data.db.entity.Category
import com.welrara.data.db.entity.Industry
import com.welrara.data.db.entity.Item

/**
 * Rows go in parent-to-child order through the DAOs: the industry, then each category, then that
 * category's items.
 */
object IndustrySeedData {

    // ─────────────────────────────────────────────────────────────────────────
    // Clothing
    // ─────────────────────────────────────────────────────────────────────────

    private suspend fun seedClothing(
        industryDao: IndustryDao,
        itemDao: ItemDao
    ) {
        // The returned id is the parent key for every category below, so the industry must be
        // inserted first.
        val industryId = industryDao.insertIndustry(
            Industry(name = "👕 Clothing & Fashion", iconName = "checkroom",
                description = "Men's, women's, kids wear, footwear and fashion accessories")
        )

        // Each category id is kept so its item list can point to it. Items are inserted one call
        // at a time.
        val mensId = industryDao.insertCategory(Category(industryId = industryId, name = "Men's Wear", description = "Shirts, trousers, ethnic wear for men"))
        // Each pair is name to unit price. Every item here gets the same "pcs" unit, gstRate 5.0
        // and one shared HSN code; for example, "Blazer" is stored at 3500.0.
        listOf(
            "Formal Shirt" to 1200.0, "Casual Shirt" to 800.0, "T-Shirt Cotton" to 500.0,
            "Jeans Denim" to 1500.0, "Formal Trouser" to 1400.0, "Blazer" to 3500.0,
            "Kurta Pajama Set" to 1800.0, "Track Suit" to 1200.0, "Jacket" to 2500.0,
            "Underwear Pack of 3" to 400.0
        ).forEach { (n, p) -> itemDao.insert(Item(categoryId = mensId, name = n, unitPrice = p, unit = "pcs", gstRate = 5.0, hsnCode = "620520")) }

        val womensId = industryDao.insertCategory(Category(industryId = industryId, name = "Women's Wear", description = "Sarees, kurtis, dresses and western wear"))
        listOf(
            "Cotton Saree" to 1500.0, "Designer Saree" to 3500.0, "Kurti Long" to 900.0,
            "Leggings" to 500.0, "Salwar Suit Set" to 2000.0, "Maxi Dress" to 1500.0,
            "Jeans Women" to 1200.0, "T-Shirt Women" to 450.0, "Night Suit" to 800.0,
            "Dupatta" to 400.0
        ).forEach { (n, p) -> itemDao.insert(Item(categoryId = womensId, name = n, unitPrice = p, unit = "pcs", gstRate = 5.0, hsnCode = "620442")) }

        val kidsId = industryDao.insertCategory(Category(industryId = industryId, name = "Kids Wear", description = "Clothing for children and infants"))
        listOf(
            "Kids T-Shirt" to 350.0, "Kids Jeans" to 600.0, "Kids Frock" to 500.0,
            "Kids Shorts" to 300.0, "Baby Onesie Pack" to 500.0, "Kids Ethnic Set" to 800.0,
            "School Uniform Set" to 1000.0, "Kids Socks Pack" to 150.0
        ).forEach { (n, p) -> itemDao.insert(Item(categoryId = kidsId, name = n, unitPrice = p, unit = "pcs", gstRate = 5.0, hsnCode = "620920")) }

        val footwearId = industryDao.insertCategory(Category(industryId = industryId, name = "Footwear", description = "Shoes, sandals, slippers for everyone"))
        // Footwear is priced per "pair" rather than "pcs", still with gstRate 5.0 and a single HSN
        // code for the category.
        listOf(
            "Running Shoes Men" to 2500.0, "Casual Sneakers" to 1800.0, "Formal Shoes Men" to 2200.0,
            "Sandals Women" to 1200.0, "Heels Women" to 1500.0, "Slippers" to 300.0,
            "Sports Shoes Kids" to 1000.0, "School Shoes Kids" to 800.0,
            "Flip Flops" to 250.0, "Shoe Polish Kit" to 200.0
        ).forEach { (n, p) -> itemDao.insert(Item(categoryId = footwearId, name = n, unitPrice = p, unit = "pair", gstRate = 5.0, hsnCode = "640411")) }
    }
}
