package com.welrara.data.seed

import com.welrara.data.db.dao.IndustryDao
import com.welrara.data.db.dao.ItemDao
import com.welrara.data.db.entity.Category
import com.welrara.data.db.entity.Industry
import com.welrara.data.db.entity.Item

object IndustrySeedData {

    // Inserts the hardware industry, its categories and their items.
    private suspend fun seedHardware(industryDao: IndustryDao, itemDao: ItemDao) {

        // ── HARDWARE & TOOLS ─────────────────────────────────────────────────────
        val hwId = industryDao.insertIndustry(
            Industry(
                name = "🔧 Hardware & Tools",
                iconName = "build",
                description = "Power tools, hand tools, building materials, plumbing and electrical supplies"
            )
        )

        // The id returned by insertIndustry becomes this category's industryId, so the industry
        // must be inserted before any category.
        val hwCat1 = industryDao.insertCategory(Category(
            industryId = hwId,
            name = "Power Tools",
            description = "Electric and battery-operated tools"
        ))
        // Each pair is an item name and its selling price; unit, HSN code and GST rate are the
        // same for every item in the list. Items are inserted one at a time, in list order, under
        // hwCat1.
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
            itemDao.insert(Item(categoryId = hwCat1, name = name, sellingPrice = price,
                unit = "pcs", defaultHsnCode = "846721", defaultGstRate = 18.0))
        }

        val hwCat2 = industryDao.insertCategory(Category(
            industryId = hwId,
            name = "Hand Tools",
            description = "Manual hand tools and tool kits"
        ))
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
            itemDao.insert(Item(categoryId = hwCat2, name = name, sellingPrice = price,
                unit = "pcs", defaultHsnCode = "820559", defaultGstRate = 18.0))
        }

        val hwCat3 = industryDao.insertCategory(Category(
            industryId = hwId,
            name = "Building Materials",
            description = "Cement, paints, sand and construction materials"
        ))
        // Sizes here are mixed (bags, litres, tons), so every item uses the generic unit "unit"
        // and keeps its size in the name. This is the only list with a GST rate of 28.0.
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
            itemDao.insert(Item(categoryId = hwCat3, name = name, sellingPrice = price,
                unit = "unit", defaultHsnCode = "252329", defaultGstRate = 28.0))
        }

        val hwCat4 = industryDao.insertCategory(Category(
            industryId = hwId,
            name = "Plumbing",
            description = "Pipes, fittings and plumbing accessories"
        ))
        // "Pipe Wrench" here is a separate item from "Pipe Wrench 12inch" under Hand Tools. It has
        // its own price and HSN code.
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
            itemDao.insert(Item(categoryId = hwCat4, name = name, sellingPrice = price,
                unit = "pcs", defaultHsnCode = "391723", defaultGstRate = 18.0))
        }

        // Like the categories above, this uses the id returned for the industry. It must also
        // exist before its items, which need hwCat5 as their categoryId.
        val hwCat5 = industryDao.insertCategory(Category(
            industryId = hwId,
            name = "Electrical",
            description = "Wires, switches, lights and electrical accessories"
        ))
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
            itemDao.insert(Item(categoryId = hwCat5, name = name, sellingPrice = price,
                unit = "pcs", defaultHsnCode = "854411", defaultGstRate = 18.0))
        }

    }
}
