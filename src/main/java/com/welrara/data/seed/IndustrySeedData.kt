package com.welrara.data.seed

import com.welrara.data.db.dao.BusinessProfileDao
import com.welrara.data.db.dao.IndustryDao
import com.welrara.data.db.dao.ItemDao
import com.welrara.data.db.entity.BusinessProfile

object IndustrySeedData {

    /**
     * Writes a default BusinessProfile before any industry data, then seeds every industry
     * together with its items.
     */
    suspend fun seedData(industryDao: IndustryDao, itemDao: ItemDao, businessProfileDao: BusinessProfileDao) {
        // Business Profile
        businessProfileDao.insert(BusinessProfile())

        seedIndustries(industryDao, itemDao)
    }

    /**
     * Runs each industry's seeding in sequence and in this order; an exception from any one skips
     * all the industries after it.
     */
    private suspend fun seedIndustries(industryDao: IndustryDao, itemDao: ItemDao) {
        // Sports & Fitness
        seedSportsAndFitness(industryDao, itemDao)
        // Electronics & Gadgets
        seedElectronics(industryDao, itemDao)
        // Grocery & Daily Essentials
        seedGrocery(industryDao, itemDao)
        // Pharmacy & Drug Store
        seedPharmacy(industryDao, itemDao)
        // Clothing & Fashion
        seedClothing(industryDao, itemDao)
        // Restaurant & Food
        seedRestaurant(industryDao, itemDao)
        // Hardware & Building
        seedHardware(industryDao, itemDao)
        // Automobile & Spare Parts
        seedAutoParts(industryDao, itemDao)
    }

}
