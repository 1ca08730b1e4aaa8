package com.welrara.data.seed

import com.welrara.data.db.dao.IndustryDao
import com.welrara.data.db.dao.ItemDao
import com.welrara.data.db.entity.Category
import com.welrara.data.db.entity.Industry
import com.welrara.data.db.entity.Item

object IndustrySeedData {

    /**
     * Seeds one industry with five categories of ten items each, 50 items in all. Nothing here
     * checks for rows already present, so each call adds a fresh industry with its own categories
     * and items.
     */
    private suspend fun seedRestaurant(industryDao: IndustryDao, itemDao: ItemDao) {
        // The returned id links each category to this industry, so the industry must be inserted
        // before any category.
        val industryId = industryDao.insertIndustry(
            Industry(
                name = "🍽️ Restaurant & Food",
                icon = "restaurant",
                description = "Food items, beverages, combo meals for restaurants and cafes"
            )
        )

        // Each category id is used only by the item list that follows it, so a category is
        // inserted before its items.
        val cat1 = industryDao.insertCategory(
            Category(
                industryId = industryId,
                name = "Starters & Appetizers",
                description = "Soups, salads and starter dishes"
            )
        )
        // Each pair is a name and a price. Food items share unit "plate", HSN "210690" and a 5.0
        // GST rate.
        listOf(
            "Manchow Soup" to 120.0,
            "Tomato Soup" to 100.0,
            "Veg Spring Roll" to 150.0,
            "Paneer Tikka" to 250.0,
            "Chicken Tikka" to 280.0,
            "French Fries" to 100.0,
            "Masala Papad" to 60.0,
            "Garlic Bread" to 130.0,
            "Chicken Wings 6 pcs" to 220.0,
            "Caesar Salad" to 180.0
        ).forEach { (name, price) ->
            itemDao.insert(
                Item(categoryId = cat1, name = name, price = price, unit = "plate", hsnCode = "210690", gstRate = 5.0)
            )
        }

        val cat2 = industryDao.insertCategory(
            Category(
                industryId = industryId,
                name = "Main Course - Veg",
                description = "Vegetarian main course dishes"
            )
        )
        listOf(
            "Paneer Butter Masala" to 250.0,
            "Dal Makhani" to 180.0,
            "Palak Paneer" to 220.0,
            "Mix Veg Curry" to 180.0,
            "Malai Kofta" to 240.0,
            "Chole Masala" to 150.0,
            "Kadhi Pakora" to 140.0,
            "Veg Biryani" to 200.0,
            "Jeera Rice" to 120.0,
            "Butter Naan" to 50.0
        ).forEach { (name, price) ->
            itemDao.insert(
                Item(categoryId = cat2, name = name, price = price, unit = "plate", hsnCode = "210690", gstRate = 5.0)
            )
        }

        val cat3 = industryDao.insertCategory(
            Category(
                industryId = industryId,
                name = "Main Course - Non Veg",
                description = "Non-vegetarian main course dishes"
            )
        )
        listOf(
            "Butter Chicken" to 320.0,
            "Chicken Curry" to 280.0,
            "Mutton Rogan Josh" to 400.0,
            "Fish Curry" to 300.0,
            "Egg Curry" to 150.0,
            "Chicken Biryani" to 280.0,
            "Mutton Biryani" to 380.0,
            "Tandoori Chicken Full" to 350.0,
            "Chicken Korma" to 300.0,
            "Prawn Masala" to 380.0
        ).forEach { (name, price) ->
            itemDao.insert(
                Item(categoryId = cat3, name = name, price = price, unit = "plate", hsnCode = "210690", gstRate = 5.0)
            )
        }

        val cat4 = industryDao.insertCategory(
            Category(
                industryId = industryId,
                name = "Desserts & Sweets",
                description = "Indian sweets, ice creams and desserts"
            )
        )
        // Desserts keep the food HSN code but are counted by "portion" rather than "plate".
        listOf(
            "Gulab Jamun 2 pcs" to 80.0,
            "Rasmalai 2 pcs" to 100.0,
            "Ice Cream Scoop" to 70.0,
            "Gajar Halwa" to 120.0,
            "Chocolate Brownie" to 110.0,
            "Kulfi" to 60.0,
            "Jalebi 250g" to 100.0,
            "Fruit Salad with Ice Cream" to 130.0,
            "Moong Dal Halwa" to 150.0,
            "Kheer" to 90.0
        ).forEach { (name, price) ->
            itemDao.insert(
                Item(categoryId = cat4, name = name, price = price, unit = "portion", hsnCode = "210690", gstRate = 5.0)
            )
        }

        val cat5 = industryDao.insertCategory(
            Category(
                industryId = industryId,
                name = "Beverages",
                description = "Hot and cold beverages"
            )
        )
        // Beverages use HSN "220210" and unit "glass" instead of the food code and unit. The 5.0
        // GST rate is unchanged.
        listOf(
            "Masala Chai" to 30.0,
            "Filter Coffee" to 40.0,
            "Cold Coffee" to 80.0,
            "Fresh Lime Soda" to 60.0,
            "Mango Lassi" to 70.0,
            "Soft Drink 300ml" to 40.0,
            "Mineral Water 1L" to 20.0,
            "Fresh Fruit Juice" to 90.0,
            "Buttermilk Masala" to 35.0,
            "Hot Chocolate" to 100.0
        ).forEach { (name, price) ->
            itemDao.insert(
                Item(categoryId = cat5, name = name, price = price, unit = "glass", hsnCode = "220210", gstRate = 5.0)
            )
        }
    }

}
