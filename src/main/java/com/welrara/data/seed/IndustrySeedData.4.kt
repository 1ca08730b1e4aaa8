package com.welrara.data.seed

import com.welrara.data.db.dao.IndustryDao
import com.welrara.data.db.dao.ItemDao
import com.welrara.data.db.entity.Category
import com.welrara.data.db.entity.Industry
import com.welrara.data.db.entity.Item

/**
 * Categories must be inserted after their industry, and items after their category, because each
 * insert's returned value is the parent key for the next level.
 */
object IndustrySeedData {

    // Seeds the grocery industry: it inserts the industry, its categories
    // and the items that belong to each category.
    private suspend fun seedGrocery(industryDao: IndustryDao, itemDao: ItemDao) {
        // The value returned here becomes industryId on every category below.
        val iId = industryDao.insertIndustry(Industry(name = "🛒 Grocery & Staples", iconName = "shopping_cart",
            description = "Daily grocery items, fruits, vegetables, dairy and household essentials"))

        // ——— 1. Fruits & Vegetables ———
        val c1 = industryDao.insertCategory(Category(industryId = iId, name = "Fruits & Vegetables", description = "Fresh fruits and vegetables"))
        // Each pair is name to price; every item in this list gets the same gstRate 0.0, unit and
        // hsnCode, so "Apple 1kg" is stored at 180.0 with no GST.
        listOf(
            "Apple 1kg" to 180.0, "Banana 1 dozen" to 40.0, "Orange 1kg" to 120.0,
            "Grapes 1kg" to 150.0, "Mango 1kg" to 200.0, "Potato 1kg" to 30.0,
            "Onion 1kg" to 40.0, "Tomato 1kg" to 50.0, "Spinach Bunch" to 25.0,
            "Cauliflower" to 35.0, "Lemon 1kg" to 100.0, "Coconut" to 30.0,
            "Pomegranate 1kg" to 250.0, "Watermelon" to 50.0, "Papaya 1kg" to 60.0,
        ).forEach { (name, price) ->
            itemDao.insert(Item(categoryId = c1, name = name, price = price, gstRate = 0.0, unit = "per unit", hsnCode = "080810"))
        }

        // ——— 2. Dairy & Milk Products ———
        val c2 = industryDao.insertCategory(Category(industryId = iId, name = "Dairy & Milk Products", description = "Milk, curd, paneer and dairy items"))
        // The whole category shares gstRate 5.0, unit "pcs" and one hsnCode, whatever the item.
        listOf(
            "Milk Full Cream 1L" to 60.0, "Toned Milk 1L" to 50.0, "Curd 1kg" to 70.0,
            "Paneer 200g" to 80.0, "Butter 500g" to 250.0, "Cheese 200g" to 150.0,
            "Buttermilk 1L" to 30.0, "Cream 200ml" to 60.0, "Ghee 500ml" to 300.0,
            "Condensed Milk 400g" to 120.0,
        ).forEach { (name, price) ->
            itemDao.insert(Item(categoryId = c2, name = name, price = price, gstRate = 5.0, unit = "pcs", hsnCode = "040120"))
        }

        // ——— 3. Staples & Grains ———
        val c3 = industryDao.insertCategory(Category(industryId = iId, name = "Staples & Grains", description = "Rice, wheat, pulses and grains"))
        listOf(
            "Basmati Rice 5kg" to 400.0, "Sona Masoori Rice 5kg" to 250.0, "Wheat Flour 5kg" to 200.0,
            "Toor Dal 1kg" to 160.0, "Moong Dal 1kg" to 140.0, "Chana Dal 1kg" to 100.0,
            "Sugar 5kg" to 200.0, "Salt 1kg" to 25.0, "Maida 1kg" to 50.0,
            "Besan 1kg" to 90.0,
        ).forEach { (name, price) ->
            itemDao.insert(Item(categoryId = c3, name = name, price = price, gstRate = 5.0, unit = "pcs", hsnCode = "100630"))
        }

        // ——— 4. Spices & Cooking Essentials ———
        val c4 = industryDao.insertCategory(Category(industryId = iId, name = "Spices & Cooking Essentials", description = "Spices, oils and cooking ingredients"))
        // "Ghee 500ml" also appears under Dairy at 300.0; here it is inserted again under c4 with
        // its own price, 280.0.
        listOf(
            "Turmeric Powder 200g" to 60.0, "Red Chilli Powder 200g" to 80.0, "Coriander Powder 200g" to 70.0,
            "Garam Masala 100g" to 50.0, "Cumin Seeds 200g" to 80.0, "Mustard Oil 1L" to 160.0,
            "Sunflower Oil 1L" to 150.0, "Ghee 500ml" to 280.0, "Tea Leaves 500g" to 200.0,
            "Coffee Powder 200g" to 150.0,
        ).forEach { (name, price) ->
            itemDao.insert(Item(categoryId = c4, name = name, price = price, gstRate = 5.0, unit = "pcs", hsnCode = "091030"))
        }

        // ——— 5. Snacks & Beverages ———
        val c5 = industryDao.insertCategory(Category(industryId = iId, name = "Snacks & Beverages", description = "Snacks, chips, cold drinks and juices"))
        // The rate for this category is 12.0, the highest in this seed, and it applies to every
        // item listed.
        listOf(
            "Potato Chips Large" to 40.0, "Biscuit Pack" to 30.0, "Namkeen 200g" to 60.0,
            "Soft Drink 2L" to 85.0, "Fruit Juice 1L" to 100.0, "Noodles Pack" to 25.0,
            "Pasta 500g" to 80.0, "Ketchup 500g" to 100.0, "Jam 500g" to 120.0,
            "Instant Soup Pack" to 40.0,
        ).forEach { (name, price) ->
            itemDao.insert(Item(categoryId = c5, name = name, price = price, gstRate = 12.0, unit = "pcs", hsnCode = "210690"))
        }
    }
}
