package com.welrara.data.seed

import com.welrara.data.db.dao.IndustryDao
import com.welrara.data.db.dao.ItemDao
import com.welrara.data.db.entity.Category
import com.welrara.data.db.entity.Industry
import com.welrara.data.db.entity.Item

object IndustrySeedData {

// Inserts the auto parts industry with its categories and items.
private suspend fun seedAutoParts(industryDao: IndustryDao, itemDao: ItemDao) {
    // The returned id is the foreign key for every category below, so the industry must be
    // inserted first. Nothing here checks for an existing row, so each call adds another industry
    // with its own categories and items.
    val industryId = industryDao.insertIndustry(
        Industry(name = "🚗 Auto Parts & Accessories",
            icon = "directions_car",
            description = "Car, bike parts, tyres, batteries and auto accessories")
    )

    // Each category id is kept before its items are inserted, because every item in the list
    // points at it.
    val engineCat = industryDao.insertCategory(
        Category(industryId = industryId, name = "Engine Parts",
            description = "Engine components and motor parts")
    )
    // Each pair is name to selling price. The whole list shares one HSN code, 28% GST and the unit
    // "pcs", so an item needing a different rate or code needs its own Item call.
    listOf("Engine Oil 5W30 4L" to 1800.0, "Oil Filter" to 350.0,
        "Air Filter" to 450.0, "Fuel Filter" to 550.0,
        "Spark Plug Set 4pcs" to 800.0, "Timing Belt" to 1500.0,
        "Water Pump Assembly" to 2500.0, "Radiator Coolant 5L" to 600.0,
        "Clutch Plate Set" to 4500.0, "Brake Pads Front Set" to 1800.0).forEach { (n,p) ->
        itemDao.insert(Item(categoryId=engineCat, name=n,
            sellingPrice=p, unit="pcs", hsnCode="840991", gstPercent=28.0))
    }

    val tyreCat = industryDao.insertCategory(
        Category(industryId = industryId, name = "Tyres & Wheels",
            description = "Car and bike tyres, tubes and wheel accessories")
    )
    // The same pattern applies here: all nine tyre items get HSN 401110 and 28% GST.
    listOf("Car Tyre 185/65R15" to 5500.0, "Car Tyre 195/60R16" to 6500.0,
        "Bike Front Tyre 90/90-18" to 1800.0, "Bike Rear Tyre 120/80-18" to 2200.0,
        "Tubeless Tyre Sealant" to 350.0, "Wheel Alloy 15inch" to 4500.0,
        "Wheel Hub Cap Set" to 800.0, "Tyre Inflator Pump" to 1200.0,
        "Tube Bike" to 400.0).forEach { (n,p) ->
        itemDao.insert(Item(categoryId=tyreCat, name=n,
            sellingPrice=p, unit="pcs", hsnCode="401110", gstPercent=28.0))
    }

    val electricalCat = industryDao.insertCategory(
        Category(industryId = industryId, name = "Electrical Parts",
            description = "Batteries, lights and electrical components")
    )
    listOf("Car Battery 60Ah" to 5500.0, "Bike Battery 12V" to 1500.0,
        "LED Headlight Bulb" to 800.0, "Tail Light Assembly" to 1200.0,
        "Horn 12V" to 400.0, "Wiper Blades Pair" to 600.0,
        "Car Fuse Set" to 200.0, "Wiring Harness Kit" to 2500.0,
        "Parking Sensor Kit" to 1800.0).forEach { (n,p) ->
        itemDao.insert(Item(categoryId=electricalCat, name=n,
            sellingPrice=p, unit="pcs", hsnCode="850710", gstPercent=28.0))
    }

    val accCat = industryDao.insertCategory(
        Category(industryId = industryId, name = "Car Accessories",
            description = "Car interior and exterior accessories")
    )
    listOf("Seat Cover Set" to 3500.0, "Floor Mat Set" to 1500.0,
        "Steering Wheel Cover" to 500.0, "Car Perfume" to 250.0,
        "Mobile Holder Magnetic" to 400.0, "Car Charger USB" to 300.0,
        "Sun Shade Windshield" to 500.0, "Car Polish Wax 500ml" to 350.0,
        "Dash Camera HD" to 4000.0, "Roof Carrier" to 6000.0).forEach { (n,p) ->
        itemDao.insert(Item(categoryId=accCat, name=n,
            sellingPrice=p, unit="pcs", hsnCode="870899", gstPercent=28.0))
    }

    val bikeCat = industryDao.insertCategory(
        Category(industryId = industryId, name = "Bike Accessories",
            description = "Motorcycle safety gear and accessories")
    )
    listOf("Helmet Full Face" to 1800.0, "Helmet Open Face" to 800.0,
        "Bike Cover" to 500.0, "Bike Seat Cover" to 400.0,
        "Side Mirror Set" to 350.0, "Handlebar Grip" to 200.0,
        "Bike Chain Spray" to 300.0, "Riding Gloves" to 600.0,
        "Knee Guard Pair" to 800.0, "Saddle Bag" to 1500.0).forEach { (n,p) ->
        itemDao.insert(Item(categoryId=bikeCat, name=n,
            sellingPrice=p, unit="pcs", hsnCode="871410", gstPercent=28.0))
    }
}

}
