package com.welrara.data.seed

import com.welrara.data.db.dao.IndustryDao
import com.welrara.data.db.dao.ItemDao
import com.welrara.data.db.entity.Category
import com.welrara.data.db.entity.Industry
import com.welrara.data.db.entity.Item

object IndustrySeedData {

    // Seeds the sports and fitness industry with its categories and items.
    private suspend fun seedSportsAndFitness(dao: IndustryDao, itemDao: ItemDao) {
        // The returned id ties every category below to this industry, so the industry row must be
        // inserted before any category.
        val id = dao.insertIndustry(Industry(name = "🏏 Sports & Fitness", icon = "fitness_center", description = "Gym equipment, sports gear, supplements and fitness accessories"))

        // Each category id is kept before its items are inserted, because every item row needs it
        // as its categoryId.
        val equip = dao.insertCategory(Category(industryId = id, name = "Gym Equipment", description = "Machines and equipment for gyms"))
        // All machines share the unit "unit", HSN 950691 and 18% GST, so only the name and price
        // come from each pair.
        listOf("Treadmill" to 55000.0, "Elliptical Cross Trainer" to 45000.0, "Exercise Bike" to 25000.0, "Rowing Machine" to 35000.0,
            "Smith Machine" to 85000.0, "Cable Crossover" to 65000.0, "Leg Press Machine" to 45000.0, "Bench Press" to 15000.0,
            "Squat Rack" to 25000.0, "Lat Pulldown Machine" to 35000.0, "Multi Gym Station" to 75000.0, "Pec Deck Machine" to 40000.0,
            "Ab Crunch Machine" to 20000.0, "Spin Bike" to 28000.0, "Stair Climber" to 48000.0
        ).forEach { (name, price) -> itemDao.insert(Item(categoryId = equip, name = name, price = price, unit = "unit", hsnCode = "950691", gstRate = 18.0)) }

        val weights = dao.insertCategory(Category(industryId = id, name = "Free Weights & Dumbbells", description = "Free weights and dumbbells"))
        // Weights reuse the HSN code and "unit" unit of gym equipment.
        listOf("Rubber Dumbbell Set 5-25kg" to 15000.0, "Chrome Dumbbell Set" to 12000.0, "Adjustable Dumbbell" to 18000.0,
            "Olympic Barbell 7ft" to 8000.0, "EZ Curl Bar" to 3000.0, "Kettlebell 8kg" to 1500.0, "Kettlebell 16kg" to 2800.0,
            "Kettlebell 24kg" to 4000.0, "Weight Plates Set 100kg" to 12000.0, "Rubber Weight Plates 10kg" to 1500.0,
            "Hex Dumbbell 5kg" to 800.0, "Medicine Ball 5kg" to 1500.0, "Slam Ball 10kg" to 2500.0,
            "Ankle Weights 1kg" to 600.0, "Wrist Weights 0.5kg" to 400.0
        ).forEach { (name, price) -> itemDao.insert(Item(categoryId = weights, name = name, price = price, unit = "unit", hsnCode = "950691", gstRate = 18.0)) }

        val sports = dao.insertCategory(Category(industryId = id, name = "Sports Gear", description = "Equipment for various sports"))
        // Sports gear is the one list of 20 items and the only one using HSN 950699. The other
        // four lists hold 15 each, so this routine inserts 80 items in total.
        listOf("Cricket Bat English Willow" to 8000.0, "Cricket Leather Ball" to 800.0, "Batting Gloves" to 1500.0,
            "Batting Pads" to 2000.0, "Cricket Helmet" to 2500.0, "Football Size 5" to 1500.0, "Basketball Size 7" to 2000.0,
            "Volleyball" to 1200.0, "Tennis Racket" to 5000.0, "Badminton Racket Carbon" to 3500.0,
            "Badminton Shuttlecock Tube" to 800.0, "Table Tennis Racket" to 1500.0, "Hockey Stick" to 3000.0,
            "Boxing Gloves 12oz" to 2500.0, "Boxing Punching Bag" to 6000.0, "Swimming Goggles" to 500.0,
            "Skipping Rope Speed" to 400.0, "Resistance Bands Set" to 1200.0, "Yoga Mat 6mm" to 800.0,
            "Yoga Block" to 300.0
        ).forEach { (name, price) -> itemDao.insert(Item(categoryId = sports, name = name, price = price, unit = "pcs", hsnCode = "950699", gstRate = 18.0)) }

        val supp = dao.insertCategory(Category(industryId = id, name = "Supplements & Nutrition", description = "Health supplements and nutrition products"))
        // Supplements use HSN 210610 instead of a 9506 code but keep the same 18% GST.
        listOf("Whey Protein 2kg" to 3500.0, "Whey Protein Isolate 1kg" to 2800.0, "Mass Gainer 3kg" to 2500.0,
            "Creatine Monohydrate 250g" to 800.0, "BCAA Powder 250g" to 1200.0, "Pre-Workout 300g" to 1500.0,
            "Glutamine 250g" to 1000.0, "Multivitamin 60 Tablets" to 600.0, "Fish Oil Omega-3 60 Caps" to 700.0,
            "Energy Bar Box of 12" to 400.0, "Protein Bar Box of 12" to 500.0, "Electrolyte Powder 500g" to 600.0,
            "Casein Protein 1kg" to 2200.0, "ZMA Supplement 90 Caps" to 800.0, "Joint Support 60 Caps" to 900.0
        ).forEach { (name, price) -> itemDao.insert(Item(categoryId = supp, name = name, price = price, unit = "pcs", hsnCode = "210610", gstRate = 18.0)) }

        val accessories = dao.insertCategory(Category(industryId = id, name = "Fitness Accessories", description = "General fitness and workout accessories"))
        // Accessories keep HSN 950691 but are counted in "pcs", not "unit".
        listOf("Gym Gloves" to 500.0, "Lifting Belt" to 1200.0, "Knee Sleeves Pair" to 800.0, "Wrist Wraps" to 400.0,
            "Gym Towel" to 250.0, "Water Bottle 1L" to 350.0, "Shaker Bottle" to 300.0, "Gym Bag" to 1500.0,
            "Sweatband Set" to 200.0, "Foam Roller" to 1000.0, "Yoga Wheel" to 1200.0, "Resistance Tube Set" to 800.0,
            "Ab Roller Wheel" to 500.0, "Push-Up Bars" to 400.0, "Hand Grip Strengthener" to 250.0
        ).forEach { (name, price) -> itemDao.insert(Item(categoryId = accessories, name = name, price = price, unit = "pcs", hsnCode = "950691", gstRate = 18.0)) }
    }

}
