/*
 * Fills the catalogue database with starter data: one default business profile, then eight
 * industries, each with a fixed set of categories and priced items. seedData inserts the profile
 * and calls seedIndustries, which runs one private seeder per industry in a fixed order; seedAll
 * is a second entry point that runs only the electronics seeder. Every seeder follows the same
 * chain: insert the Industry, pass its returned value as industryId to each insertCategory, then
 * pass each category's returned value as categoryId to every Item built from a list of
 * name-to-price pairs. Every call is a sequential suspend call with no existence check, so running
 * a seeder again inserts a second copy of its rows.
 */
package com.welrara.data.seed

import com.welrara.data.db.dao.BusinessProfileDao
import com.welrara.data.db.dao.IndustryDao
import com.welrara.data.db.dao.ItemDao
import com.welrara.data.db.entity.BusinessProfile
import com.welrara.data.db.entity.Category
import com.welrara.data.db.entity.Industry
import com.welrara.data.db.entity.Item

/**
 * A stateless object with no fields, so every value it writes comes from the literals below or
 * from the ids the DAOs hand back.
 */
object IndustrySeedData {

    /**
     * The profile is built with every constructor default, so its contents are whatever
     * BusinessProfile declares. It is inserted before and apart from the industries, so a failure
     * while seeding industries leaves the profile row in place unless the caller wraps the whole
     * call in a transaction.
     */
    suspend fun seedData(industryDao: IndustryDao, itemDao: ItemDao, businessProfileDao: BusinessProfileDao) {
        // Business Profile
        businessProfileDao.insert(BusinessProfile())

        // Starts only after the profile insert has returned, since each suspend call completes
        // before the next begins. Nothing here catches exceptions, so any DAO failure propagates
        // out and skips every industry not yet seeded.
        seedIndustries(industryDao, itemDao)
    }

    /**
     * The call order fixes the order in which industries are inserted, from Sports & Fitness first
     * to Auto Parts last. No helper reads a value produced by another, so another industry can be
     * added by writing a helper in the same pattern and calling it here.
     */
    private suspend fun seedIndustries(industryDao: IndustryDao, itemDao: ItemDao) {
        // Sports & Fitness
        seedSportsAndFitness(industryDao, itemDao)
        // Electronics & Gadgets
        seedElectronics(industryDao, itemDao)
        // Grocery & Staples
        seedGrocery(industryDao, itemDao)
        // Pharmacy & Healthcare
        seedPharmacy(industryDao, itemDao)
        // Clothing & Fashion
        seedClothing(industryDao, itemDao)
        // Restaurant & Food
        seedRestaurant(industryDao, itemDao)
        // Hardware & Tools
        seedHardware(industryDao, itemDao)
        // Auto Parts & Accessories
        seedAutoParts(industryDao, itemDao)
    }

    // Seeds the sports and fitness industry with its categories and items.
    private suspend fun seedSportsAndFitness(dao: IndustryDao, itemDao: ItemDao) {
        // The returned value becomes the parent key for every category below, so this insert has
        // to finish first. The stored name begins with an emoji, so a lookup by exact name must
        // include it.
        val id = dao.insertIndustry(Industry(name = "🏏 Sports & Fitness", icon = "fitness_center", description = "Gym equipment, sports gear, supplements and fitness accessories"))

        // Each category result is held in its own val and used only by the list right after it,
        // which keeps the items of one category from being attached to another.
        val equip = dao.insertCategory(Category(industryId = id, name = "Gym Equipment", description = "Machines and equipment for gyms"))
        // Each "name" to price builds a Pair<String, Double>, and forEach destructures it into
        // (name, price); unit, hsnCode and gstRate are fixed for the whole list. Read as a
        // percentage, 18.0 on the 55000.0 treadmill works out to 9900.0.
        listOf("Treadmill" to 55000.0, "Elliptical Cross Trainer" to 45000.0, "Exercise Bike" to 25000.0, "Rowing Machine" to 35000.0,
            "Smith Machine" to 85000.0, "Cable Crossover" to 65000.0, "Leg Press Machine" to 45000.0, "Bench Press" to 15000.0,
            "Squat Rack" to 25000.0, "Lat Pulldown Machine" to 35000.0, "Multi Gym Station" to 75000.0, "Pec Deck Machine" to 40000.0,
            "Ab Crunch Machine" to 20000.0, "Spin Bike" to 28000.0, "Stair Climber" to 48000.0
        ).forEach { (name, price) -> itemDao.insert(Item(categoryId = equip, name = name, price = price, unit = "unit", hsnCode = "950691", gstRate = 18.0)) }

        // Weights reuse the gym-equipment HSN code, the unit "unit" and the 18.0 rate, so the two
        // categories differ only in their names and items.
        val weights = dao.insertCategory(Category(industryId = id, name = "Free Weights & Dumbbells", description = "Free weights and dumbbells"))
        // Sizes live only in the item names: the 8kg, 16kg and 24kg kettlebells are three separate
        // rows priced 1500.0, 2800.0 and 4000.0, and nothing parses the text.
        listOf("Rubber Dumbbell Set 5-25kg" to 15000.0, "Chrome Dumbbell Set" to 12000.0, "Adjustable Dumbbell" to 18000.0,
            "Olympic Barbell 7ft" to 8000.0, "EZ Curl Bar" to 3000.0, "Kettlebell 8kg" to 1500.0, "Kettlebell 16kg" to 2800.0,
            "Kettlebell 24kg" to 4000.0, "Weight Plates Set 100kg" to 12000.0, "Rubber Weight Plates 10kg" to 1500.0,
            "Hex Dumbbell 5kg" to 800.0, "Medicine Ball 5kg" to 1500.0, "Slam Ball 10kg" to 2500.0,
            "Ankle Weights 1kg" to 600.0, "Wrist Weights 0.5kg" to 400.0
        ).forEach { (name, price) -> itemDao.insert(Item(categoryId = weights, name = name, price = price, unit = "unit", hsnCode = "950691", gstRate = 18.0)) }

        val sports = dao.insertCategory(Category(industryId = id, name = "Sports Gear", description = "Equipment for various sports"))
        // Unlike the two lists above, this one uses unit "pcs" and its own HSN code. With twenty
        // pairs it is the longest list in this industry; the other four have fifteen each.
        listOf("Cricket Bat English Willow" to 8000.0, "Cricket Leather Ball" to 800.0, "Batting Gloves" to 1500.0,
            "Batting Pads" to 2000.0, "Cricket Helmet" to 2500.0, "Football Size 5" to 1500.0, "Basketball Size 7" to 2000.0,
            "Volleyball" to 1200.0, "Tennis Racket" to 5000.0, "Badminton Racket Carbon" to 3500.0,
            "Badminton Shuttlecock Tube" to 800.0, "Table Tennis Racket" to 1500.0, "Hockey Stick" to 3000.0,
            "Boxing Gloves 12oz" to 2500.0, "Boxing Punching Bag" to 6000.0, "Swimming Goggles" to 500.0,
            "Skipping Rope Speed" to 400.0, "Resistance Bands Set" to 1200.0, "Yoga Mat 6mm" to 800.0,
            "Yoga Block" to 300.0
        ).forEach { (name, price) -> itemDao.insert(Item(categoryId = sports, name = name, price = price, unit = "pcs", hsnCode = "950699", gstRate = 18.0)) }

        val supp = dao.insertCategory(Category(industryId = id, name = "Supplements & Nutrition", description = "Health supplements and nutrition products"))
        // Supplements keep the industry's 18.0 rate but carry a different HSN code. Pack sizes
        // such as 2kg or 60 Caps are part of the name while the unit stays "pcs"; for example,
        // 3500.0 whey at 18% is 630.0.
        listOf("Whey Protein 2kg" to 3500.0, "Whey Protein Isolate 1kg" to 2800.0, "Mass Gainer 3kg" to 2500.0,
            "Creatine Monohydrate 250g" to 800.0, "BCAA Powder 250g" to 1200.0, "Pre-Workout 300g" to 1500.0,
            "Glutamine 250g" to 1000.0, "Multivitamin 60 Tablets" to 600.0, "Fish Oil Omega-3 60 Caps" to 700.0,
            "Energy Bar Box of 12" to 400.0, "Protein Bar Box of 12" to 500.0, "Electrolyte Powder 500g" to 600.0,
            "Casein Protein 1kg" to 2200.0, "ZMA Supplement 90 Caps" to 800.0, "Joint Support 60 Caps" to 900.0
        ).forEach { (name, price) -> itemDao.insert(Item(categoryId = supp, name = name, price = price, unit = "pcs", hsnCode = "210610", gstRate = 18.0)) }

        val accessories = dao.insertCategory(Category(industryId = id, name = "Fitness Accessories", description = "General fitness and workout accessories"))
        // Uses the gym-equipment HSN code with unit "pcs". "Resistance Tube Set" here and
        // "Resistance Bands Set" in Sports Gear are separate rows in separate categories.
        listOf("Gym Gloves" to 500.0, "Lifting Belt" to 1200.0, "Knee Sleeves Pair" to 800.0, "Wrist Wraps" to 400.0,
            "Gym Towel" to 250.0, "Water Bottle 1L" to 350.0, "Shaker Bottle" to 300.0, "Gym Bag" to 1500.0,
            "Sweatband Set" to 200.0, "Foam Roller" to 1000.0, "Yoga Wheel" to 1200.0, "Resistance Tube Set" to 800.0,
            "Ab Roller Wheel" to 500.0, "Push-Up Bars" to 400.0, "Hand Grip Strengthener" to 250.0
        ).forEach { (name, price) -> itemDao.insert(Item(categoryId = accessories, name = name, price = price, unit = "pcs", hsnCode = "950691", gstRate = 18.0)) }
    }

    // ─────────────────────────────────────────────────────────────
    //  SEED DATA
    //  Pre-populates industries, categories and items
    // ─────────────────────────────────────────────────────────────

    suspend fun seedAll(
        industryDao: IndustryDao,
        itemDao: ItemDao
    ) {
        // Each run of seedAll inserts another full set of industry, categories and items.
        seedElectronics(industryDao, itemDao)
    }

    // ── Electronics & Gadgets ─────────────────────────────────
    private suspend fun seedElectronics(
        industryDao: IndustryDao,
        itemDao: ItemDao
    ) {
        // Electronics is the only industry reached from both seedIndustries and seedAll. Each call
        // creates a fresh industry row with fresh categories and items, because nothing here looks
        // for an existing row.
        val industryId = industryDao.insertIndustry(
            Industry(
                name        = "📱 Electronics & Gadgets",
                icon        = "smartphone",
                description = "Mobile phones, laptops, accessories and electronic devices"
            )
        )

        // ── Category 1: Mobile Phones ──
        val mobilesCatId = industryDao.insertCategory(
            Category(industryId = industryId, name = "Mobile Phones",
                description = "Smartphones and feature phones")
        )
        // Each pair is item name and price. Every item in a category gets the same unit, HSN code
        // and GST rate, and gstRate is a percentage, so 18.0 means 18%.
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
                    gstRate = 18.0)
            )
        }

        // ── Category 2: Laptops & Computers ──
        val laptopsCatId = industryDao.insertCategory(
            Category(industryId = industryId, name = "Laptops & Computers",
                description = "Laptops, desktops and accessories")
        )
        // Computers and peripherals share one HSN code and the 18.0 rate. Each of the ten pairs is
        // inserted as its own Item under laptopsCatId, so the 800.0 mouse and the 75000.0 laptop
        // differ only in name and price.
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
                    gstRate = 18.0)
            )
        }

        // ── Category 3: Audio & Earphones ──
        val audioCatId = industryDao.insertCategory(
            Category(industryId = industryId, name = "Audio & Earphones",
                description = "Speakers, earphones and audio accessories")
        )
        // Seven audio items, each tied to audioCatId; at 18%, the 15000.0 home theater system
        // works out to 2700.0.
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
                    gstRate = 18.0)
            )
        }

        // ── Category 4: Mobile Accessories ──
        val accessCatId = industryDao.insertCategory(
            Category(industryId = industryId, name = "Mobile Accessories",
                description = "Chargers, cables, cases and more")
        )
        // "Memory Card 64GB" here and "Memory Card 128GB" under cameras are distinct rows with
        // different categories and prices; nothing links items across categories.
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
                    gstRate = 18.0)
            )
        }

        // ── Category 5: Cameras & Photography ──
        val cameraCatId = industryDao.insertCategory(
            Category(industryId = industryId, name = "Cameras & Photography",
                description = "DSLR, action cameras and accessories")
        )
        // The last category of this industry. When this forEach finishes, the function returns and
        // control goes back to whichever entry point called it.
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
                    gstRate = 18.0)
            )
        }
    }


    // Seeds the grocery industry: it inserts the industry, its categories
    // and the items that belong to each category.
    private suspend fun seedGrocery(industryDao: IndustryDao, itemDao: ItemDao) {
        // Grocery passes gstRate before unit in its Item calls. They are named arguments, so the
        // order has no effect on the values stored.
        val industryId = industryDao.insertIndustry(Industry(name = "🛒 Grocery & Staples", icon = "shopping_cart",
            description = "Daily grocery items, fruits, vegetables, dairy and household essentials"))

        // ——— 1. Fruits & Vegetables ———
        val c1 = industryDao.insertCategory(Category(industryId = industryId, name = "Fruits & Vegetables", description = "Fresh fruits and vegetables"))
        // Fruits & Vegetables use gstRate 0.0 and unit "per unit", the only zero rate and the only
        // "per unit" unit in this object, so a percentage of any of these prices comes to 0.0.
        // Kotlin accepts the trailing comma after the last pair, and it adds no element.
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
        val c2 = industryDao.insertCategory(Category(industryId = industryId, name = "Dairy & Milk Products", description = "Milk, curd, paneer and dairy items"))
        // Dairy is taxed at 5.0, so the 60.0 full cream milk works out to 3.0. "Ghee 500ml" is
        // inserted here at 300.0.
        listOf(
            "Milk Full Cream 1L" to 60.0, "Toned Milk 1L" to 50.0, "Curd 1kg" to 70.0,
            "Paneer 200g" to 80.0, "Butter 500g" to 250.0, "Cheese 200g" to 150.0,
            "Buttermilk 1L" to 30.0, "Cream 200ml" to 60.0, "Ghee 500ml" to 300.0,
            "Condensed Milk 400g" to 120.0,
        ).forEach { (name, price) ->
            itemDao.insert(Item(categoryId = c2, name = name, price = price, gstRate = 5.0, unit = "pcs", hsnCode = "040120"))
        }

        // ——— 3. Staples & Grains ———
        val c3 = industryDao.insertCategory(Category(industryId = industryId, name = "Staples & Grains", description = "Rice, wheat, pulses and grains"))
        // One HSN code covers the whole list, from rice to salt and sugar, because codes are set
        // per category and not per item; 400.0 basmati at 5% is 20.0.
        listOf(
            "Basmati Rice 5kg" to 400.0, "Sona Masoori Rice 5kg" to 250.0, "Wheat Flour 5kg" to 200.0,
            "Toor Dal 1kg" to 160.0, "Moong Dal 1kg" to 140.0, "Chana Dal 1kg" to 100.0,
            "Sugar 5kg" to 200.0, "Salt 1kg" to 25.0, "Maida 1kg" to 50.0,
            "Besan 1kg" to 90.0,
        ).forEach { (name, price) ->
            itemDao.insert(Item(categoryId = c3, name = name, price = price, gstRate = 5.0, unit = "pcs", hsnCode = "100630"))
        }

        // ——— 4. Spices & Cooking Essentials ———
        val c4 = industryDao.insertCategory(Category(industryId = industryId, name = "Spices & Cooking Essentials", description = "Spices, oils and cooking ingredients"))
        // "Ghee 500ml" appears again here at 280.0. Nothing removes duplicate names, so two rows
        // with the same name, different prices and different categories exist after seeding.
        listOf(
            "Turmeric Powder 200g" to 60.0, "Red Chilli Powder 200g" to 80.0, "Coriander Powder 200g" to 70.0,
            "Garam Masala 100g" to 50.0, "Cumin Seeds 200g" to 80.0, "Mustard Oil 1L" to 160.0,
            "Sunflower Oil 1L" to 150.0, "Ghee 500ml" to 280.0, "Tea Leaves 500g" to 200.0,
            "Coffee Powder 200g" to 150.0,
        ).forEach { (name, price) ->
            itemDao.insert(Item(categoryId = c4, name = name, price = price, gstRate = 5.0, unit = "pcs", hsnCode = "091030"))
        }

        // ——— 5. Snacks & Beverages ———
        val c5 = industryDao.insertCategory(Category(industryId = industryId, name = "Snacks & Beverages", description = "Snacks, chips, cold drinks and juices"))
        // At 12.0, Snacks & Beverages carries the highest rate in Grocery; the 85.0 soft drink
        // works out to 10.2.
        listOf(
            "Potato Chips Large" to 40.0, "Biscuit Pack" to 30.0, "Namkeen 200g" to 60.0,
            "Soft Drink 2L" to 85.0, "Fruit Juice 1L" to 100.0, "Noodles Pack" to 25.0,
            "Pasta 500g" to 80.0, "Ketchup 500g" to 100.0, "Jam 500g" to 120.0,
            "Instant Soup Pack" to 40.0,
        ).forEach { (name, price) ->
            itemDao.insert(Item(categoryId = c5, name = name, price = price, gstRate = 12.0, unit = "pcs", hsnCode = "210690"))
        }
    }

    // PHARMACY & HEALTHCARE
    // ─────────────────────────────────────────────────────────
    private suspend fun seedPharmacy(industryDao: IndustryDao, itemDao: ItemDao) {
        // Pharmacy gets four categories. Three of them use 12.0, and Personal Care alone uses
        // 18.0.
        val industryId = industryDao.insertIndustry(Industry(
            name = "💊 Pharmacy & Healthcare",
            icon = "local_hospital",
            description = "Medicines, healthcare devices, personal care and wellness products"
        ))

        val cat1 = industryDao.insertCategory(Category(industryId = industryId, name = "Common Medicines", description = "OTC and common prescription medicines"))
        // The extra spaces in these pairs only align the columns and do not change the strings. At
        // 12%, the 15.0 paracetamol strip works out to 1.8.
        listOf(
            "Paracetamol 500mg Strip"  to 15.0,  "Ibuprofen 400mg Strip"     to 25.0,
            "Antacid Syrup 200ml"      to 85.0,   "Cough Syrup 100ml"         to 75.0,
            "Antihistamine Strip"      to 40.0,   "Antibiotic Course"         to 150.0,
            "Multivitamin Strip"       to 60.0,   "Calcium Supplement Strip"  to 80.0,
            "Pain Relief Gel 30g"      to 95.0,   "Band-Aid Pack of 50"       to 80.0
        ).forEach { (name, price) -> itemDao.insert(Item(categoryId = cat1, name = name, price = price, gstRate = 12.0, hsnCode = "300490", unit = "pcs")) }

        val cat2 = industryDao.insertCategory(Category(industryId = industryId, name = "Healthcare Devices", description = "Medical and healthcare monitoring devices"))
        // Devices share one HSN code at 12.0; the 8000.0 wheelchair, the highest price in this
        // industry, works out to 960.0.
        listOf(
            "Digital Thermometer"       to 250.0,  "Blood Pressure Monitor"    to 1800.0,
            "Glucometer Kit"            to 1200.0, "Pulse Oximeter"            to 800.0,
            "Nebulizer Machine"         to 2500.0, "Weighing Scale Digital"    to 1500.0,
            "Steam Inhaler"             to 400.0,  "Hot Water Bag"             to 250.0,
            "Heating Pad Electric"      to 800.0,  "Wheelchair Standard"       to 8000.0
        ).forEach { (name, price) -> itemDao.insert(Item(categoryId = cat2, name = name, price = price, gstRate = 12.0, hsnCode = "901890", unit = "pcs")) }

        val cat3 = industryDao.insertCategory(Category(industryId = industryId, name = "Personal Care", description = "Skincare, haircare and personal hygiene"))
        // The only pharmacy category at 18.0; the 250.0 shampoo works out to 45.0.
        listOf(
            "Shampoo 500ml"            to 250.0,  "Body Wash 500ml"           to 200.0,
            "Face Wash 150ml"          to 180.0,  "Moisturizer 200ml"         to 300.0,
            "Sunscreen SPF50 100ml"    to 350.0,  "Toothpaste 200g"           to 100.0,
            "Toothbrush"               to 40.0,   "Hand Sanitizer 500ml"      to 150.0,
            "Soap Pack of 4"           to 140.0,  "Talcum Powder 300g"        to 120.0
        ).forEach { (name, price) -> itemDao.insert(Item(categoryId = cat3, name = name, price = price, gstRate = 18.0, hsnCode = "330590", unit = "pcs")) }

        val cat4 = industryDao.insertCategory(Category(industryId = industryId, name = "First Aid & Wound Care", description = "First aid kits and wound care products"))
        // Eye drops and ORS sit here and not under Common Medicines, because each item belongs
        // only to the category whose id it was built with.
        listOf(
            "First Aid Kit Basic"      to 350.0,  "Cotton Roll 500g"          to 120.0,
            "Antiseptic Liquid 100ml"  to 60.0,   "Gauze Bandage Roll"        to 40.0,
            "Surgical Tape"            to 50.0,   "Crepe Bandage 10cm"        to 70.0,
            "Eye Drops 10ml"           to 50.0,   "ORS Powder Pack"           to 25.0,
            "Disposable Gloves Box"    to 200.0,  "Ice Pack Gel"              to 100.0
        ).forEach { (name, price) -> itemDao.insert(Item(categoryId = cat4, name = name, price = price, gstRate = 12.0, hsnCode = "300590", unit = "pcs")) }
    }


    // ─────────────────────────────────────────────────────────────────────────
    // Clothing
    // ─────────────────────────────────────────────────────────────────────────

    private suspend fun seedClothing(
        industryDao: IndustryDao,
        itemDao: ItemDao
    ) {
        // All four clothing categories use the 5.0 rate; they differ in HSN code and, for
        // footwear, in unit.
        val industryId = industryDao.insertIndustry(
            Industry(name = "👕 Clothing & Fashion", icon = "checkroom",
                description = "Men's, women's, kids wear, footwear and fashion accessories")
        )

        val mensId = industryDao.insertCategory(Category(industryId = industryId, name = "Men's Wear", description = "Shirts, trousers, ethnic wear for men"))
        // The lambda names its parts (n, p) instead of (name, price); the destructuring is the
        // same and the names are local to the lambda.
        listOf(
            "Formal Shirt" to 1200.0, "Casual Shirt" to 800.0, "T-Shirt Cotton" to 500.0,
            "Jeans Denim" to 1500.0, "Formal Trouser" to 1400.0, "Blazer" to 3500.0,
            "Kurta Pajama Set" to 1800.0, "Track Suit" to 1200.0, "Jacket" to 2500.0,
            "Underwear Pack of 3" to 400.0
        ).forEach { (n, p) -> itemDao.insert(Item(categoryId = mensId, name = n, price = p, unit = "pcs", gstRate = 5.0, hsnCode = "620520")) }

        val womensId = industryDao.insertCategory(Category(industryId = industryId, name = "Women's Wear", description = "Sarees, kurtis, dresses and western wear"))
        listOf(
            "Cotton Saree" to 1500.0, "Designer Saree" to 3500.0, "Kurti Long" to 900.0,
            "Leggings" to 500.0, "Salwar Suit Set" to 2000.0, "Maxi Dress" to 1500.0,
            "Jeans Women" to 1200.0, "T-Shirt Women" to 450.0, "Night Suit" to 800.0,
            "Dupatta" to 400.0
        ).forEach { (n, p) -> itemDao.insert(Item(categoryId = womensId, name = n, price = p, unit = "pcs", gstRate = 5.0, hsnCode = "620442")) }

        val kidsId = industryDao.insertCategory(Category(industryId = industryId, name = "Kids Wear", description = "Clothing for children and infants"))
        // Kids Wear holds eight items, fewer than the ten in the other clothing lists; the loop
        // handles any list length.
        listOf(
            "Kids T-Shirt" to 350.0, "Kids Jeans" to 600.0, "Kids Frock" to 500.0,
            "Kids Shorts" to 300.0, "Baby Onesie Pack" to 500.0, "Kids Ethnic Set" to 800.0,
            "School Uniform Set" to 1000.0, "Kids Socks Pack" to 150.0
        ).forEach { (n, p) -> itemDao.insert(Item(categoryId = kidsId, name = n, price = p, unit = "pcs", gstRate = 5.0, hsnCode = "620920")) }

        val footwearId = industryDao.insertCategory(Category(industryId = industryId, name = "Footwear", description = "Shoes, sandals, slippers for everyone"))
        // The unit "pair" is set once for the whole list, so every item here gets it, "Shoe Polish
        // Kit" included.
        listOf(
            "Running Shoes Men" to 2500.0, "Casual Sneakers" to 1800.0, "Formal Shoes Men" to 2200.0,
            "Sandals Women" to 1200.0, "Heels Women" to 1500.0, "Slippers" to 300.0,
            "Sports Shoes Kids" to 1000.0, "School Shoes Kids" to 800.0,
            "Flip Flops" to 250.0, "Shoe Polish Kit" to 200.0
        ).forEach { (n, p) -> itemDao.insert(Item(categoryId = footwearId, name = n, price = p, unit = "pair", gstRate = 5.0, hsnCode = "640411")) }
    }

    /**
     * Restaurant puts all five categories at 5.0. Only the unit changes ("plate", "portion",
     * "glass"), and only Beverages has a different HSN code.
     */
    private suspend fun seedRestaurant(industryDao: IndustryDao, itemDao: ItemDao) {
        val industryId = industryDao.insertIndustry(
            Industry(
                name = "🍽️ Restaurant & Food",
                icon = "restaurant",
                description = "Food items, beverages, combo meals for restaurants and cafes"
            )
        )

        val cat1 = industryDao.insertCategory(
            Category(
                industryId = industryId,
                name = "Starters & Appetizers",
                description = "Soups, salads and starter dishes"
            )
        )
        // "Chicken Wings 6 pcs" still gets unit "plate"; the piece count is only text in the name.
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
        // The HSN code "210690" here is also used by Grocery's Snacks & Beverages, so a code does
        // not identify one category or one industry.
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
        // The priciest restaurant dishes are here; the 400.0 rogan josh at 5% works out to 20.0.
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
        // Desserts use the unit "portion", even for items named by count or weight such as "Jalebi
        // 250g".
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
        // The last restaurant list, with unit "glass" and an HSN code that differs from the food
        // categories.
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

    // Inserts the hardware industry, its categories and their items.
    private suspend fun seedHardware(industryDao: IndustryDao, itemDao: ItemDao) {

        // ── HARDWARE & TOOLS ─────────────────────────────────────────────────────
        val industryId = industryDao.insertIndustry(
            Industry(
                name = "🔧 Hardware & Tools",
                icon = "build",
                description = "Power tools, hand tools, building materials, plumbing and electrical supplies"
            )
        )

        // Hardware has five categories; only Building Materials departs from the 18.0 rate.
        val hwCat1 = industryDao.insertCategory(Category(
            industryId = industryId,
            name = "Power Tools",
            description = "Electric and battery-operated tools"
        ))
        // At 18%, the 2800.0 drill works out to 504.0.
        listOf(
            "Drill Machine 13mm" to 2800.0,
            "Angle Grinder 4inch" to 2500.0,
            "Jigsaw Machine" to 3200.0,
            "Circular Saw" to 4500.0,
            "Heat Gun 2000W" to 1500.0,
            "Electric Planer" to 3500.0,
            "Impact Wrench" to 5500.0,
            "Rotary Hammer 26mm" to 6500.0
        ).forEach { (name, price) ->
            itemDao.insert(Item(categoryId = hwCat1, name = name, price = price,
                unit = "pcs", hsnCode = "846721", gstRate = 18.0))
        }

        val hwCat2 = industryDao.insertCategory(Category(
            industryId = industryId,
            name = "Hand Tools",
            description = "Manual hand tools and tool kits"
        ))
        // "Pipe Wrench 12inch" at 600.0 here and "Pipe Wrench" at 500.0 under Plumbing are two
        // unrelated rows.
        listOf(
            "Hammer 500g" to 250.0,
            "Screwdriver Set 12pcs" to 400.0,
            "Wrench Set 8pcs" to 800.0,
            "Pliers Combination" to 200.0,
            "Measuring Tape 5m" to 150.0,
            "Hacksaw Frame" to 300.0,
            "Chisel Set" to 350.0,
            "Spirit Level 24inch" to 500.0,
            "Tool Box Empty" to 1000.0,
            "Pipe Wrench 12inch" to 600.0
        ).forEach { (name, price) ->
            itemDao.insert(Item(categoryId = hwCat2, name = name, price = price,
                unit = "pcs", hsnCode = "820559", gstRate = 18.0))
        }

        val hwCat3 = industryDao.insertCategory(Category(
            industryId = industryId,
            name = "Building Materials",
            description = "Cement, paints, sand and construction materials"
        ))
        // The only hardware category at 28.0, so the 380.0 cement bag works out to 106.4. Bulk
        // goods such as "Sand 1 ton" still get the unit "unit".
        listOf(
            "Cement Bag 50kg" to 380.0,
            "Cement Bag 25kg" to 200.0,
            "Wall Putty 20kg" to 450.0,
            "White Cement 1kg" to 60.0,
            "Emulsion Paint 4L" to 900.0,
            "Enamel Paint 1L" to 350.0,
            "Primer 1L" to 250.0,
            "Waterproofing Chemical 5L" to 1200.0,
            "Sand 1 ton" to 2500.0,
            "Aggregate 20mm 1 ton" to 3000.0
        ).forEach { (name, price) ->
            itemDao.insert(Item(categoryId = hwCat3, name = name, price = price,
                unit = "unit", hsnCode = "252329", gstRate = 28.0))
        }

        val hwCat4 = industryDao.insertCategory(Category(
            industryId = industryId,
            name = "Plumbing",
            description = "Pipes, fittings and plumbing accessories"
        ))
        // Nine pairs, from the 15.0 elbow to the 4000.0 water tank, all with one HSN code and unit
        // "pcs".
        listOf(
            "PVC Pipe 4inch 3m" to 350.0,
            "CPVC Pipe 1/2inch 3m" to 200.0,
            "Elbow 1/2inch" to 15.0,
            "Tee Joint 1/2inch" to 20.0,
            "Ball Valve 1/2inch" to 150.0,
            "Tap Bib Cock" to 200.0,
            "Water Tank 500L" to 4000.0,
            "Drain Pipe 3inch" to 250.0,
            "Pipe Wrench" to 500.0
        ).forEach { (name, price) ->
            itemDao.insert(Item(categoryId = hwCat4, name = name, price = price,
                unit = "pcs", hsnCode = "391723", gstRate = 18.0))
        }

        val hwCat5 = industryDao.insertCategory(Category(
            industryId = industryId,
            name = "Electrical",
            description = "Wires, switches, lights and electrical accessories"
        ))
        // These rows belong to the Hardware industry's Electrical category and stay apart from
        // Auto Parts' Electrical Parts, because each category row is created with its own
        // industryId.
        listOf(
            "LED Bulb 9W" to 120.0,
            "LED Tube Light 20W" to 350.0,
            "Switch 1-Way" to 40.0,
            "Switch Board 6-Switch" to 250.0,
            "MCB 32A Single Pole" to 200.0,
            "Electric Wire 1.5mm 90m" to 1500.0,
            "Ceiling Fan" to 1800.0,
            "Plug 3-Pin 16A" to 80.0,
            "Voltage Stabilizer" to 2500.0,
            "Extension Board 4-Socket" to 350.0
        ).forEach { (name, price) ->
            itemDao.insert(Item(categoryId = hwCat5, name = name, price = price,
                unit = "pcs", hsnCode = "854411", gstRate = 18.0))
        }

    }

// Inserts the auto parts industry with its categories and items.
private suspend fun seedAutoParts(industryDao: IndustryDao, itemDao: ItemDao) {
    // Despite its indentation this function sits inside IndustrySeedData: the final closing brace
    // after it closes the object, so it is a private member that seedIndustries calls last.
    val industryId = industryDao.insertIndustry(
        Industry(name = "🚗 Auto Parts & Accessories",
            icon = "directions_car",
            description = "Car, bike parts, tyres, batteries and auto accessories")
    )

    val engineCat = industryDao.insertCategory(
        Category(industryId = industryId, name = "Engine Parts",
            description = "Engine components and motor parts")
    )
    // Every auto category uses 28.0, so the 1800.0 engine oil works out to 504.0. "Brake Pads
    // Front Set" is filed under Engine Parts because it is built with engineCat.
    listOf("Engine Oil 5W30 4L" to 1800.0, "Oil Filter" to 350.0,
        "Air Filter" to 450.0, "Fuel Filter" to 550.0,
        "Spark Plug Set 4pcs" to 800.0, "Timing Belt" to 1500.0,
        "Water Pump Assembly" to 2500.0, "Radiator Coolant 5L" to 600.0,
        "Clutch Plate Set" to 4500.0, "Brake Pads Front Set" to 1800.0).forEach { (n,p) ->
        itemDao.insert(Item(categoryId=engineCat, name=n,
            price=p, unit="pcs", hsnCode="840991", gstRate=28.0))
    }

    val tyreCat = industryDao.insertCategory(
        Category(industryId = industryId, name = "Tyres & Wheels",
            description = "Car and bike tyres, tubes and wheel accessories")
    )
    // Sizes such as "185/65R15" are plain text in the names and nothing parses them; nine items,
    // all with unit "pcs".
    listOf("Car Tyre 185/65R15" to 5500.0, "Car Tyre 195/60R16" to 6500.0,
        "Bike Front Tyre 90/90-18" to 1800.0, "Bike Rear Tyre 120/80-18" to 2200.0,
        "Tubeless Tyre Sealant" to 350.0, "Wheel Alloy 15inch" to 4500.0,
        "Wheel Hub Cap Set" to 800.0, "Tyre Inflator Pump" to 1200.0,
        "Tube Bike" to 400.0).forEach { (n,p) ->
        itemDao.insert(Item(categoryId=tyreCat, name=n,
            price=p, unit="pcs", hsnCode="401110", gstRate=28.0))
    }

    val electricalCat = industryDao.insertCategory(
        Category(industryId = industryId, name = "Electrical Parts",
            description = "Batteries, lights and electrical components")
    )
    // At 28%, the 5500.0 car battery works out to 1540.0.
    listOf("Car Battery 60Ah" to 5500.0, "Bike Battery 12V" to 1500.0,
        "LED Headlight Bulb" to 800.0, "Tail Light Assembly" to 1200.0,
        "Horn 12V" to 400.0, "Wiper Blades Pair" to 600.0,
        "Car Fuse Set" to 200.0, "Wiring Harness Kit" to 2500.0,
        "Parking Sensor Kit" to 1800.0).forEach { (n,p) ->
        itemDao.insert(Item(categoryId=electricalCat, name=n,
            price=p, unit="pcs", hsnCode="850710", gstRate=28.0))
    }

    val accCat = industryDao.insertCategory(
        Category(industryId = industryId, name = "Car Accessories",
            description = "Car interior and exterior accessories")
    )
    // "Mobile Holder Magnetic" here and "Phone Holder Car" under Electronics are separate rows in
    // separate industries.
    listOf("Seat Cover Set" to 3500.0, "Floor Mat Set" to 1500.0,
        "Steering Wheel Cover" to 500.0, "Car Perfume" to 250.0,
        "Mobile Holder Magnetic" to 400.0, "Car Charger USB" to 300.0,
        "Sun Shade Windshield" to 500.0, "Car Polish Wax 500ml" to 350.0,
        "Dash Camera HD" to 4000.0, "Roof Carrier" to 6000.0).forEach { (n,p) ->
        itemDao.insert(Item(categoryId=accCat, name=n,
            price=p, unit="pcs", hsnCode="870899", gstRate=28.0))
    }

    val bikeCat = industryDao.insertCategory(
        Category(industryId = industryId, name = "Bike Accessories",
            description = "Motorcycle safety gear and accessories")
    )
    // Ten bike accessories. This loop makes the last inserts of a seedData run, since
    // seedIndustries calls Auto Parts last.
    listOf("Helmet Full Face" to 1800.0, "Helmet Open Face" to 800.0,
        "Bike Cover" to 500.0, "Bike Seat Cover" to 400.0,
        "Side Mirror Set" to 350.0, "Handlebar Grip" to 200.0,
        "Bike Chain Spray" to 300.0, "Riding Gloves" to 600.0,
        "Knee Guard Pair" to 800.0, "Saddle Bag" to 1500.0).forEach { (n,p) ->
        itemDao.insert(Item(categoryId=bikeCat, name=n,
            price=p, unit="pcs", hsnCode="871410", gstRate=28.0))
    }
}

}
