/*
 * Builds a fixed catalogue of 229 default events when an instance is constructed, and exposes it
 * as three List properties: Event records, EventHelper records and a separate list of icon names.
 * The init block runs top to bottom. Each catalogue block creates one EventHelper holding an id
 * and three compiled string resource ids, then one Event holding the same id, an icon name, the
 * same three resource names as plain strings and a group number. The pair is appended in the same
 * step, so the two lists stay index-aligned. getInstance returns one lazily created shared
 * instance.
 */
package com.fendario.moodistory.data.ds

import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.Event

/**
 * Defining default events.
 */
@Suppress("LocalVariableName", "SpellCheckingInspection")
class EventDataSource : EventDataSourceContract {

    /**
     * Holds the 229 Event records in the order the init block appends them. That order follows the
     * commented sections, not id or group number. For example, index 10 holds id 131 (icon
     * "bread"), so a caller looking for a given id must search the list rather than compute an
     * index from the id.
     */
    override val events: List<Event>
    /**
     * Same length and order as events. The helper at index i always carries the same id as the
     * event at index i, because every block appends one of each before the next block starts. Each
     * helper keeps resolved R.string ids, while the matching Event keeps the same resource names
     * as strings.
     */
    override val eventsHelper: List<EventHelper>
    /**
     * Icon names for all 229 events, listed in alphabetical order ignoring case (so "sexff" comes
     * before "sexHeart"), independent of the order of events. It has no override modifier, so
     * EventDataSourceContract does not declare it. It is reachable only through an EventDataSource
     * reference, such as the one getInstance returns.
     */
    val allIcons: List<String>

    companion object {
        // Cached shared instance. It starts null and is set by the first getInstance call. The
        // constructor is still public, so code that calls EventDataSource() directly gets a
        // separate catalogue that is not stored here.
        private var instance: EventDataSource? = null

        // Returns the cached instance and creates it only on the first call. That first call runs
        // the whole init block and builds all 229 entries; every later call returns the same
        // object without rebuilding anything.
        fun getInstance(): EventDataSource {
            // Null means no instance has been built yet. Once set, the property is never reset to
            // null, so this branch runs at most once per cached instance.
            if (instance == null) {
                // Constructing here runs the init block below in full, so the returned object
                // already has its three lists assigned.
                instance = EventDataSource()
            }
            // The cast is needed because instance is a mutable nullable property, and Kotlin will
            // not smart-cast it to non-null after the check. By this point it has either just been
            // set or was set earlier, so the cast succeeds.
            return instance as EventDataSource
        }

    }

    /**
     * Fills three local lists and assigns them to the properties only at the very end. The val
     * properties have no initializers, so Kotlin requires each to be assigned exactly once inside
     * this block before construction finishes. Any reader of the properties therefore sees the
     * completed lists.
     */
    init {
        // Named eventsResIds here but published as eventsHelper. It collects the EventHelper
        // objects, whose last three arguments are R.string ids generated at build time.
        val eventsResIds = mutableListOf<EventHelper>()
        // This local and allIcons below shadow the properties of the same names, which is why the
        // final assignments must use this. to reach the properties.
        val events = mutableListOf<Event>()
        // Filled only by the alphabetical run of add calls after the last catalogue block, not by
        // the blocks themselves.
        val allIcons = mutableListOf<String>()

        // Food & drinks
        val alcoholicBeverage_EvH = EventHelper(1, R.string.evAlcoholic, R.string.evAlcoholicA1, R.string.evAlcoholicA2)
        // Every block below follows this pattern: append the helper, then build the Event with the
        // same id as its fourth argument and append it, keeping the two lists in step. Here id 1
        // lands at index 0 in both lists.
        eventsResIds.add(alcoholicBeverage_EvH)
        // The first three positional arguments are 0, false and 0 for every entry in the
        // catalogue. Only the id, icon name, resource names, queGroup and, for some entries,
        // isConsumed vary. The strings "evAlcoholic", "evAlcoholicA1" and "evAlcoholicA2" spell
        // the same resource names the helper above passes as R.string fields.
        val alcoholicBeverage_E = Event(0, false, 0, 1, "alcoholicBeverage",
            "evAlcoholic", "evAlcoholicA1", "evAlcoholicA2",
            queGroup = 1)
        // queGroup 1 covers the nine drink entries that follow, ids 1 to 9 at indices 0 to 8.
        events.add(alcoholicBeverage_E)

        val beer_EvH = EventHelper(2, R.string.evBeer, R.string.evBeerA1, R.string.evBeerA2)
        // In this section the ids run 1 to 9 in list order, so index equals id minus one. Beer, id
        // 2, sits at index 1.
        eventsResIds.add(beer_EvH)
        val beer_E = Event(0, false, 0, 2, "beer",
            "evBeer", "evBeerA1", "evBeerA2",
            queGroup = 1)
        // The id-minus-one relation continues only as far as index 9 (id 10, barbecue). It breaks
        // at the next entry.
        events.add(beer_E)

        // Id 3 at index 2. The Event name strings mirror the helper's R.string names exactly;
        // renaming a resource means changing both the helper field and the three strings.
        val coffee_EvH = EventHelper(3, R.string.evCoffee, R.string.evCoffeeA1, R.string.evCoffeeA2)
        eventsResIds.add(coffee_EvH)
        val coffee_E = Event(0, false, 0, 3, "coffee",
            "evCoffee", "evCoffeeA1", "evCoffeeA2",
            queGroup = 1)
        events.add(coffee_E)

        val juice_EvH = EventHelper(4, R.string.evJuice, R.string.evJuiceA1, R.string.evJuiceA2)
        eventsResIds.add(juice_EvH)
        val juice_E = Event(0, false, 0, 4, "juice",
            "evJuice", "evJuiceA1", "evJuiceA2",
            queGroup = 1)
        events.add(juice_E)

        // Id 5 at index 4, same shape as its neighbours: no isConsumed argument, so it gets
        // whatever default Event declares.
        val milk_EvH = EventHelper(5, R.string.evMilk, R.string.evMilkA1, R.string.evMilkA2)
        eventsResIds.add(milk_EvH)
        val milk_E = Event(0, false, 0, 5, "milk",
            "evMilk", "evMilkA1", "evMilkA2",
            queGroup = 1)
        events.add(milk_E)

        val soda_EvH = EventHelper(6, R.string.evSoda, R.string.evSodaA1, R.string.evSodaA2)
        eventsResIds.add(soda_EvH)
        val soda_E = Event(0, false, 0, 6, "soda",
            "evSoda", "evSodaA1", "evSodaA2",
            queGroup = 1)
        events.add(soda_E)

        // Id 7 at index 6; the icon string "tea" matches the local name here, which is not the
        // case for every entry below.
        val tea_EvH = EventHelper(7, R.string.evTea, R.string.evTeaA1, R.string.evTeaA2)
        eventsResIds.add(tea_EvH)
        val tea_E = Event(0, false, 0, 7, "tea",
            "evTea", "evTeaA1", "evTeaA2",
            queGroup = 1)
        events.add(tea_E)

        val water_EvH = EventHelper(8, R.string.evWater, R.string.evWaterA1, R.string.evWaterA2)
        eventsResIds.add(water_EvH)
        val water_E = Event(0, false, 0, 8, "water",
            "evWater", "evWaterA1", "evWaterA2",
            queGroup = 1)
        // Id 8 at index 7. Its icon "water" is listed once in allIcons, next to "waterSports".
        events.add(water_E)

        val wine_EvH = EventHelper(9, R.string.evWine, R.string.evWineA1, R.string.evWineA2)
        eventsResIds.add(wine_EvH)
        val wine_E = Event(0, false, 0, 9, "wine",
            "evWine", "evWineA1", "evWineA2",
            queGroup = 1)
        // Closes the drinks section at index 8. The next append puts id 10 at index 9.
        events.add(wine_E)

        // Food & drinks: food
        val barbecue_EvH = EventHelper(10, R.string.evBarbecue, R.string.evBarbecueA1, R.string.evBarbecueA2)
        // queGroup 2 starts here: seventeen food entries at indices 9 to 25. Their ids mix 10 to
        // 20 with 131 to 135 and 205, so list position gives no hint of the id.
        eventsResIds.add(barbecue_EvH)
        // Id 10 at index 9 is the last entry where index equals id minus one.
        val barbecue_E = Event(0, false, 0, 10, "barbecue",
            "evBarbecue", "evBarbecueA1", "evBarbecueA2",
            queGroup = 2)
        events.add(barbecue_E)

        val bread_EvH = EventHelper(131, R.string.evBread1, R.string.evBread1A1, R.string.evBread1A2)
        // Id 131 goes to index 10, between ids 10 and 132, so any code indexing by id minus one
        // would reach the wrong entry from here on.
        eventsResIds.add(bread_EvH)
        // This is the first entry in the catalogue that passes isConsumed = true. Entries that
        // omit the argument get whatever default Event declares.
        val bread_E = Event(0, false, 0, 131, "bread",
            "evBread1", "evBread1A1", "evBread1A2",
            queGroup = 2, isConsumed = true)
        events.add(bread_E)

        // Id 132 at index 11; ids 131 to 135 are spread through this section rather than kept
        // together.
        val breakfast_EvH = EventHelper(132, R.string.evBreakfast, R.string.evBreakfastA1, R.string.evBreakfastA2)
        eventsResIds.add(breakfast_EvH)
        val breakfast_E = Event(0, false, 0, 132, "breakfast",
            "evBreakfast", "evBreakfastA1", "evBreakfastA2",
            queGroup = 2)
        events.add(breakfast_E)

        val dinner_EvH = EventHelper(133, R.string.evDinner, R.string.evDinnerA1, R.string.evDinnerA2)
        eventsResIds.add(dinner_EvH)
        val dinner_E = Event(0, false, 0, 133, "dinner",
            "evDinner", "evDinnerA1", "evDinnerA2",
            queGroup = 2)
        events.add(dinner_E)

        // Id 11 lands at index 13, two positions later than its id would suggest, because ids 131
        // to 133 were appended first.
        val junkFood_EvH = EventHelper(11, R.string.evJunkFood, R.string.evJunkFoodA1, R.string.evJunkFoodA2)
        eventsResIds.add(junkFood_EvH)
        // The icon name "fastFood" differs from both the local name junkFood and the resource
        // names evJunkFood. The icon string, not the variable name, is what appears in allIcons.
        val junkFood_E = Event(0, false, 0, 11, "fastFood",
            "evJunkFood", "evJunkFoodA1", "evJunkFoodA2",
            queGroup = 2)
        events.add(junkFood_E)

        val lunch_EvH = EventHelper(134, R.string.evLunch, R.string.evLunchA1, R.string.evLunchA2)
        eventsResIds.add(lunch_EvH)
        val lunch_E = Event(0, false, 0, 134, "lunch",
            "evLunch", "evLunchA1", "evLunchA2",
            queGroup = 2)
        events.add(lunch_E)

        // Id 12 at index 15. Ids 12 to 20 from here on follow one another in list order, apart
        // from the inserted id 135.
        val fish_EvH = EventHelper(12, R.string.evFish, R.string.evFishA1, R.string.evFishA2)
        eventsResIds.add(fish_EvH)
        val fish_E = Event(0, false, 0, 12, "fish",
            "evFish", "evFishA1", "evFishA2",
            queGroup = 2)
        events.add(fish_E)

        val fruits_EvH = EventHelper(13, R.string.evFruits, R.string.evFruitsA1, R.string.evFruitsA2)
        eventsResIds.add(fruits_EvH)
        val fruits_E = Event(0, false, 0, 13, "fruits",
            "evFruits", "evFruitsA1", "evFruitsA2",
            queGroup = 2)
        events.add(fruits_E)

        val healthyFood_EvH = EventHelper(14, R.string.evHealthy, R.string.evHealthyA1, R.string.evHealthyA2)
        eventsResIds.add(healthyFood_EvH)
        val healthyFood_E = Event(0, false, 0, 14, "healthyFood",
            "evHealthy", "evHealthyA1", "evHealthyA2",
            queGroup = 2)
        events.add(healthyFood_E)

        // Id 15 at index 18; a plain entry with the default isConsumed.
        val meat_EvH = EventHelper(15, R.string.evMeat, R.string.evMeatA1, R.string.evMeatA2)
        eventsResIds.add(meat_EvH)
        val meat_E = Event(0, false, 0, 15, "meat",
            "evMeat", "evMeatA1", "evMeatA2",
            queGroup = 2)
        events.add(meat_E)

        val pizza_EvH = EventHelper(16, R.string.evPizza, R.string.evPizzaA1, R.string.evPizzaA2)
        eventsResIds.add(pizza_EvH)
        val pizza_E = Event(0, false, 0, 16, "pizza",
            "evPizza", "evPizzaA1", "evPizzaA2",
            queGroup = 2)
        events.add(pizza_E)

        // Id 17 at index 20.
        val noMeal_EvH = EventHelper(17, R.string.evNoMeal, R.string.evNoMealA1, R.string.evNoMealA2)
        eventsResIds.add(noMeal_EvH)
        // Icon "skippedMeal" with resources evNoMeal: the icon, local name and resource names all
        // differ. When renaming, keep the icon string in step with allIcons.
        val noMeal_E = Event(0, false, 0, 17, "skippedMeal",
            "evNoMeal", "evNoMealA1", "evNoMealA2",
            queGroup = 2)
        events.add(noMeal_E)

        val soup_EvH = EventHelper(18, R.string.evSoup, R.string.evSoupA1, R.string.evSoupA2)
        eventsResIds.add(soup_EvH)
        val soup_E = Event(0, false, 0, 18, "soup",
            "evSoup", "evSoupA1", "evSoupA2",
            queGroup = 2)
        events.add(soup_E)

        // Id 19 at index 22.
        val sweets_EvH = EventHelper(19, R.string.evSweets, R.string.evSweetsA1, R.string.evSweetsA2)
        eventsResIds.add(sweets_EvH)
        val sweets_E = Event(0, false, 0, 19, "sweets",
            "evSweets", "evSweetsA1", "evSweetsA2",
            queGroup = 2)
        events.add(sweets_E)

        // Id 135 at index 23, placed after id 19 and before id 20.
        val bread2_EvH = EventHelper(135, R.string.evBread2, R.string.evBread2A1, R.string.evBread2A2)
        eventsResIds.add(bread2_EvH)
        // Icon "toast" with resources evBread2. This is a separate entry from id 131 (icon
        // "bread"), and only id 131 sets isConsumed.
        val bread2_E = Event(0, false, 0, 135, "toast",
            "evBread2", "evBread2A1", "evBread2A2",
            queGroup = 2)
        events.add(bread2_E)

        val vegetables_EvH = EventHelper(20, R.string.evVegetables, R.string.evVegetablesA1, R.string.evVegetablesA2)
        eventsResIds.add(vegetables_EvH)
        val vegetables_E = Event(0, false, 0, 20, "vegetables",
            "evVegetables", "evVegetablesA1", "evVegetablesA2",
            queGroup = 2)
        events.add(vegetables_E)

        // Id 205 at index 25 is the last food entry. Its local name is cooking2, while the hobby
        // section has a separate cooking entry with id 58 and icon "cooking".
        val cooking2_EvH = EventHelper(205, R.string.evBoil, R.string.evBoilA1, R.string.evBoilA2)
        eventsResIds.add(cooking2_EvH)
        // Second food entry with isConsumed = true; icon "pot" with resources evBoil.
        val cooking2_E = Event(0, false, 0, 205, "pot",
            "evBoil", "evBoilA1", "evBoilA2",
            queGroup = 2, isConsumed = true)
        events.add(cooking2_E)

        // Locations
        val amusementPark_EvH = EventHelper(21, R.string.evThemePa, R.string.evThemePaA1, R.string.evThemePaA2)
        // queGroup 3 starts here: 34 entries at indices 26 to 59, the largest section after the 40
        // hobby entries.
        eventsResIds.add(amusementPark_EvH)
        // Id 21 at index 26. Location ids run 21 to 38 and 42 to 52 with a few higher ids
        // inserted; ids 39 to 41 appear in the people section instead.
        val amusementPark_E = Event(0, false, 0, 21, "amusementPark",
            "evThemePa", "evThemePaA1", "evThemePaA2",
            queGroup = 3)
        events.add(amusementPark_E)

        // Id 22 at index 27. The resources evBar are unrelated to the evBarbecue resources of id
        // 10, even though the names share a prefix.
        val bar_EvH = EventHelper(22, R.string.evBar, R.string.evBarA1, R.string.evBarA2)
        eventsResIds.add(bar_EvH)
        val bar_E = Event(0, false, 0, 22, "bar",
            "evBar", "evBarA1", "evBarA2",
            queGroup = 3)
        events.add(bar_E)

        val beach_EvH = EventHelper(23, R.string.evBeach, R.string.evBeachA1, R.string.evBeachA2)
        eventsResIds.add(beach_EvH)
        val beach_E = Event(0, false, 0, 23, "beach",
            "evBeach", "evBeachA1", "evBeachA2",
            queGroup = 3)
        events.add(beach_E)

        val boardGame_EvH = EventHelper(24, R.string.evBoardGa, R.string.evBoardGaA1, R.string.evBoardGaA2)
        eventsResIds.add(boardGame_EvH)
        val boardGame_E = Event(0, false, 0, 24, "boardGame",
            "evBoardGa", "evBoardGaA1", "evBoardGaA2",
            queGroup = 3)
        events.add(boardGame_E)

        val cafe_EvH = EventHelper(25, R.string.evCafe, R.string.evCafeA1, R.string.evCafeA2)
        eventsResIds.add(cafe_EvH)
        val cafe_E = Event(0, false, 0, 25, "cafe",
            "evCafe", "evCafeA1", "evCafeA2",
            queGroup = 3)
        events.add(cafe_E)

        val casino_EvH = EventHelper(26, R.string.evCasino, R.string.evCasinoA1, R.string.evCasinoA2)
        eventsResIds.add(casino_EvH)
        val casino_E = Event(0, false, 0, 26, "casino",
            "evCasino", "evCasinoA1", "evCasinoA2",
            queGroup = 3)
        events.add(casino_E)

        // Id 177 is placed at index 32, before id 176 at index 34, so ids inside a section are not
        // sorted either.
        val karaoke_EvH = EventHelper(177, R.string.evKaraoke, R.string.evKaraokeA1, R.string.evKaraokeA2)
        eventsResIds.add(karaoke_EvH)
        // The icon is "microphone" rather than a name matching evKaraoke.
        val karaoke_E = Event(0, false, 0, 177, "microphone",
            "evKaraoke", "evKaraokeA1", "evKaraokeA2",
            queGroup = 3)
        events.add(karaoke_E)

        val cinema_EvH = EventHelper(27, R.string.evCinema, R.string.evCinemaA1, R.string.evCinemaA2)
        eventsResIds.add(cinema_EvH)
        val cinema_E = Event(0, false, 0, 27, "cinema",
            "evCinema", "evCinemaA1", "evCinemaA2",
            queGroup = 3)
        events.add(cinema_E)

        // Id 176 at index 34, icon "computer"; it comes after 177 in the list despite the lower
        // id.
        val computer_EvH = EventHelper(176, R.string.evComputer, R.string.evComputerA1, R.string.evComputerA2)
        eventsResIds.add(computer_EvH)
        val computer_E = Event(0, false, 0, 176, "computer",
            "evComputer", "evComputerA1", "evComputerA2",
            queGroup = 3)
        events.add(computer_E)

        val concert_EvH = EventHelper(28, R.string.evConcert, R.string.evConcertA1, R.string.evConcertA2)
        eventsResIds.add(concert_EvH)
        val concert_E = Event(0, false, 0, 28, "concert",
            "evConcert", "evConcertA1", "evConcertA2",
            queGroup = 3)
        events.add(concert_E)

        // Id 193 at index 36. Icon "goGame" with resources evGoGame; chess and mahjong are
        // separate entries with their own ids.
        val gameGoIn_EvH = EventHelper(193, R.string.evGoGame, R.string.evGoGameA1, R.string.evGoGameA2)
        eventsResIds.add(gameGoIn_EvH)
        val gameGoIn_E = Event(0, false, 0, 193, "goGame",
            "evGoGame", "evGoGameA1", "evGoGameA2",
            queGroup = 3)
        events.add(gameGoIn_E)

        val hairdresser_EvH = EventHelper(29, R.string.evHairdresser, R.string.evHairdresserA1, R.string.evHairdresserA2)
        eventsResIds.add(hairdresser_EvH)
        val hairdresser_E = Event(0, false, 0, 29, "hairdresser",
            "evHairdresser", "evHairdresserA1", "evHairdresserA2",
            queGroup = 3)
        events.add(hairdresser_E)

        val hand_EvH = EventHelper(30, R.string.evHand, R.string.evHandA1, R.string.evHandA2)
        eventsResIds.add(hand_EvH)
        val hand_E = Event(0, false, 0, 30, "hand",
            "evHand", "evHandA1", "evHandA2",
            queGroup = 3)
        events.add(hand_E)

        // Id 31 at index 39.
        val phone_EvH = EventHelper(31, R.string.evPhoning, R.string.evPhoningA1, R.string.evPhoningA2)
        eventsResIds.add(phone_EvH)
        // Icon "hangingOnThePhone" with resources evPhoning. The people section has a separate
        // entry, id 138, with icon "talkOnThePhone" and resources evPhoneCall; the two have
        // distinct ids and icons.
        val phone_E = Event(0, false, 0, 31, "hangingOnThePhone",
            "evPhoning", "evPhoningA1", "evPhoningA2",
            queGroup = 3)
        events.add(phone_E)

        val internet_EvH = EventHelper(32, R.string.evSurfing, R.string.evSurfingA1, R.string.evSurfingA2)
        eventsResIds.add(internet_EvH)
        val internet_E = Event(0, false, 0, 32, "internet",
            "evSurfing", "evSurfingA1", "evSurfingA2",
            queGroup = 3)
        events.add(internet_E)

        // Id 198 at index 41, inserted between ids 32 and 33.
        val mahjong_EvH = EventHelper(198, R.string.evMahjong, R.string.evMahjongA1, R.string.evMahjongA2)
        eventsResIds.add(mahjong_EvH)
        val mahjong_E = Event(0, false, 0, 198, "mahjong",
            "evMahjong", "evMahjongA1", "evMahjongA2",
            queGroup = 3)
        events.add(mahjong_E)

        val makeup_EvH = EventHelper(33, R.string.evMakeup, R.string.evMakeupA1, R.string.evMakeupA2)
        eventsResIds.add(makeup_EvH)
        val makeup_E = Event(0, false, 0, 33, "makeUp",
            "evMakeup", "evMakeupA1", "evMakeupA2",
            queGroup = 3)
        events.add(makeup_E)

        val manicure_EvH = EventHelper(34, R.string.evManicure, R.string.evManicureA1, R.string.evManicureA2)
        eventsResIds.add(manicure_EvH)
        val manicure_E = Event(0, false, 0, 34, "manicure",
            "evManicure", "evManicureA1", "evManicureA2",
            queGroup = 3)
        events.add(manicure_E)

        val massage_EvH = EventHelper(35, R.string.evMassage, R.string.evMassageA1, R.string.evMassageA2)
        eventsResIds.add(massage_EvH)
        val massage_E = Event(0, false, 0, 35, "massage",
            "evMassage", "evMassageA1", "evMassageA2",
            queGroup = 3)
        events.add(massage_E)

        val museum_EvH = EventHelper(36, R.string.evMuseum, R.string.evMuseumA1, R.string.evMuseumA2)
        eventsResIds.add(museum_EvH)
        val museum_E = Event(0, false, 0, 36, "museum",
            "evMuseum", "evMuseumA1", "evMuseumA2",
            queGroup = 3)
        events.add(museum_E)

        val pedicure_EvH = EventHelper(37, R.string.evPedicure, R.string.evPedicureA1, R.string.evPedicureA2)
        eventsResIds.add(pedicure_EvH)
        val pedicure_E = Event(0, false, 0, 37, "pedicure",
            "evPedicure", "evPedicureA1", "evPedicureA2",
            queGroup = 3)
        events.add(pedicure_E)

        // Id 173 at index 47, inserted between ids 37 and 38.
        val playground_EvH = EventHelper(173, R.string.evPlayground, R.string.evPlaygroundA1, R.string.evPlaygroundA2)
        eventsResIds.add(playground_EvH)
        // Icon "swingset" with resources evPlayground: once again the icon name is chosen
        // independently of the resource name.
        val playground_E = Event(0, false, 0, 173, "swingset",
            "evPlayground", "evPlaygroundA1", "evPlaygroundA2",
            queGroup = 3)
        events.add(playground_E)

        val restaurant_EvH = EventHelper(38, R.string.evRestaurant, R.string.evRestaurantA1, R.string.evRestaurantA2)
        eventsResIds.add(restaurant_EvH)
        val restaurant_E = Event(0, false, 0, 38, "restaurant",
            "evRestaurant", "evRestaurantA1", "evRestaurantA2",
            queGroup = 3)
        events.add(restaurant_E)

        val shopping_EvH = EventHelper(42, R.string.evShopping, R.string.evShoppingA1, R.string.evShoppingA2)
        eventsResIds.add(shopping_EvH)
        val shopping_E = Event(0, false, 0, 42, "shopping",
            "evShopping", "evShoppingA1", "evShoppingA2",
            queGroup = 3)
        events.add(shopping_E)

        // Id 43 at index 50.
        val nap_EvH = EventHelper(43, R.string.evNapping, R.string.evNappingA1, R.string.evNappingA2)
        eventsResIds.add(nap_EvH)
        // The icon here is "sleeping". The entry whose resources are evSleeping (id 140, hobby
        // section) uses icon "bed" instead, so icon strings and resource names do not have to line
        // up.
        val nap_E = Event(0, false, 0, 43, "sleeping",
            "evNapping", "evNappingA1", "evNappingA2",
            queGroup = 3)
        events.add(nap_E)

        // Id 44 at index 51, with resources evMeet.
        val sportsEvent_EvH = EventHelper(44, R.string.evMeet, R.string.evMeetA1, R.string.evMeetA2)
        eventsResIds.add(sportsEvent_EvH)
        // Icon "sportsEvent" with resources evMeet. The people section uses the different
        // resources evMeetup for id 99.
        val sportsEvent_E = Event(0, false, 0, 44, "sportsEvent",
            "evMeet", "evMeetA1", "evMeetA2",
            queGroup = 3)
        events.add(sportsEvent_E)

        val sunset_EvH = EventHelper(45, R.string.evSunset, R.string.evSunsetA1, R.string.evSunsetA2)
        eventsResIds.add(sunset_EvH)
        val sunset_E = Event(0, false, 0, 45, "sunset",
            "evSunset", "evSunsetA1", "evSunsetA2",
            queGroup = 3)
        events.add(sunset_E)

        val theatre_EvH = EventHelper(46, R.string.evTheatre, R.string.evTheatreA1, R.string.evTheatreA2)
        eventsResIds.add(theatre_EvH)
        val theatre_E = Event(0, false, 0, 46, "theatre",
            "evTheatre", "evTheatreA1", "evTheatreA2",
            queGroup = 3)
        events.add(theatre_E)

        val travel_EvH = EventHelper(47, R.string.evTravel, R.string.evTravelA1, R.string.evTravelA2)
        eventsResIds.add(travel_EvH)
        val travel_E = Event(0, false, 0, 47, "travel",
            "evTravel", "evTravelA1", "evTravelA2",
            queGroup = 3)
        events.add(travel_E)

        // Id 48 at index 55.
        val vacation_EvH = EventHelper(48, R.string.evVacation, R.string.evVacationA1, R.string.evVacationA2)
        eventsResIds.add(vacation_EvH)
        val vacation_E = Event(0, false, 0, 48, "vacation",
            "evVacation", "evVacationA1", "evVacationA2",
            queGroup = 3)
        events.add(vacation_E)

        val videogame_EvH = EventHelper(49, R.string.evGaming, R.string.evGamingA1, R.string.evGamingA2)
        eventsResIds.add(videogame_EvH)
        val videogame_E = Event(0, false, 0, 49, "videogame",
            "evGaming", "evGamingA1", "evGamingA2",
            queGroup = 3)
        events.add(videogame_E)

        val walk_EvH = EventHelper(50, R.string.evWalking, R.string.evWalkingA1, R.string.evWalkingA2)
        eventsResIds.add(walk_EvH)
        val walk_E = Event(0, false, 0, 50, "walk",
            "evWalking", "evWalkingA1", "evWalkingA2",
            queGroup = 3)
        events.add(walk_E)

        val watchTV_EvH = EventHelper(51, R.string.evWatchTV, R.string.evWatchTVA1, R.string.evWatchTVA2)
        eventsResIds.add(watchTV_EvH)
        val watchTV_E = Event(0, false, 0, 51, "watchTV",
            "evWatchTV", "evWatchTVA1", "evWatchTVA2",
            queGroup = 3)
        events.add(watchTV_E)

        // Id 52 at index 59 is the last location entry.
        val visitingZoo_EvH = EventHelper(52, R.string.evVisitZoo, R.string.evVisitZooA1, R.string.evVisitZooA2)
        eventsResIds.add(visitingZoo_EvH)
        val visitingZoo_E = Event(0, false, 0, 52, "zoo",
            "evVisitZoo", "evVisitZooA1", "evVisitZooA2",
            queGroup = 3)
        // After this append each list holds 60 items, indices 0 to 59.
        events.add(visitingZoo_E)

        // Health
        val dentist_EvH = EventHelper(76, R.string.evDentist, R.string.evDentistA1, R.string.evDentistA2)
        // queGroup 4 starts here: 20 entries at indices 60 to 79, beginning with id 76. Ids 150,
        // 151, 156 to 158, 179, 197, 204, 207, 209, 210 and 215 to 217 also fall in this section.
        eventsResIds.add(dentist_EvH)
        val dentist_E = Event(0, false, 0, 76, "dentist",
            "evDentist", "evDentistA1", "evDentistA2",
            queGroup = 4)
        events.add(dentist_E)

        // Id 156 at index 61, placed before ids 77 to 80 in the list.
        val bingEat_EvH = EventHelper(156, R.string.evBingeEat, R.string.evBingeEatA1, R.string.evBingeEatA2)
        eventsResIds.add(bingEat_EvH)
        val bingEat_E = Event(0, false, 0, 156, "bingeEating",
            "evBingeEat", "evBingeEatA1", "evBingeEatA2",
            queGroup = 4)
        events.add(bingEat_E)

        val headache_EvH = EventHelper(77, R.string.evHeadache, R.string.evHeadacheA1, R.string.evHeadacheA2)
        eventsResIds.add(headache_EvH)
        val headache_E = Event(0, false, 0, 77, "headache",
            "evHeadache", "evHeadacheA1", "evHeadacheA2",
            queGroup = 4)
        events.add(headache_E)

        val period_EvH = EventHelper(78, R.string.evOnPeriod, R.string.evOnPeriodA1, R.string.evOnPeriodA2)
        eventsResIds.add(period_EvH)
        val period_E = Event(0, false, 0, 78, "onPeriod",
            "evOnPeriod", "evOnPeriodA1", "evOnPeriodA2",
            queGroup = 4)
        events.add(period_E)

        val pain_EvH = EventHelper(79, R.string.evPain, R.string.evPainA1, R.string.evPainA2)
        eventsResIds.add(pain_EvH)
        val pain_E = Event(0, false, 0, 79, "pain",
            "evPain", "evPainA1", "evPainA2",
            queGroup = 4)
        events.add(pain_E)

        val pooped_EvH = EventHelper(80, R.string.evPooped, R.string.evPoopedA1, R.string.evPoopedA2)
        eventsResIds.add(pooped_EvH)
        val pooped_E = Event(0, false, 0, 80, "pooped",
            "evPooped", "evPoopedA1", "evPoopedA2",
            queGroup = 4)
        events.add(pooped_E)

        // Ids 150 and 151 are appended one after the other, at indices 66 and 67.
        val smoke_EvH = EventHelper(150, R.string.evSmoke, R.string.evSmokeA1, R.string.evSmokeA2)
        eventsResIds.add(smoke_EvH)
        val smoke_E = Event(0, false, 0, 150, "smoking",
            "evSmoke", "evSmokeA1", "evSmokeA2",
            queGroup = 4)
        events.add(smoke_E)

        // Icon "nonSmoking" with resources evSmokefree, paired with the "smoking" entry just
        // above.
        val smokefree_EvH = EventHelper(151, R.string.evSmokefree, R.string.evSmokefreeA1, R.string.evSmokefreeA2)
        eventsResIds.add(smokefree_EvH)
        val smokefree_E = Event(0, false, 0, 151, "nonSmoking",
            "evSmokefree", "evSmokefreeA1", "evSmokefreeA2",
            queGroup = 4)
        events.add(smokefree_E)

        val takeMeds_EvH = EventHelper(157, R.string.evTakeMeds, R.string.evTakeMedsA1, R.string.evTakeMedsA2)
        eventsResIds.add(takeMeds_EvH)
        val takeMeds_E = Event(0, false, 0, 157, "takeMeds",
            "evTakeMeds", "evTakeMedsA1", "evTakeMedsA2",
            queGroup = 4)
        events.add(takeMeds_E)

        val throwUp_EvH = EventHelper(158, R.string.evThrowUp, R.string.evThrowUpA1, R.string.evThrowUpA2)
        eventsResIds.add(throwUp_EvH)
        val throwUp_E = Event(0, false, 0, 158, "throwUp",
            "evThrowUp", "evThrowUpA1", "evThrowUpA2",
            queGroup = 4)
        events.add(throwUp_E)

        val visitingDoc_EvH = EventHelper(82, R.string.evVisitDoc, R.string.evVisitDocA1, R.string.evVisitDocA2)
        eventsResIds.add(visitingDoc_EvH)
        val visitingDoc_E = Event(0, false, 0, 82, "visitingDoc",
            "evVisitDoc", "evVisitDocA1", "evVisitDocA2",
            queGroup = 4)
        events.add(visitingDoc_E)

        // Id 209 at index 71, appended after id 82.
        val bath_EvH = EventHelper(209, R.string.evBath, R.string.evBathA1, R.string.evBathA2)
        eventsResIds.add(bath_EvH)
        val bath_E = Event(0, false, 0, 209, "takeBath",
            "evBath", "evBathA1", "evBathA2",
            queGroup = 4)
        events.add(bath_E)

        val bloodPr_EvH = EventHelper(179, R.string.evBloodPr, R.string.evBloodPrA1, R.string.evBloodPrA2)
        eventsResIds.add(bloodPr_EvH)
        val bloodPr_E = Event(0, false, 0, 179, "bloodPressure",
            "evBloodPr", "evBloodPrA1", "evBloodPrA2",
            queGroup = 4)
        events.add(bloodPr_E)

        val mindful_EvH = EventHelper(197, R.string.evMindful, R.string.evMindfulA1, R.string.evMindfulA2)
        eventsResIds.add(mindful_EvH)
        val mindful_E = Event(0, false, 0, 197, "lotus",
            "evMindful", "evMindfulA1", "evMindfulA2",
            queGroup = 4)
        events.add(mindful_E)

        // Id 204 at index 74, icon "ponder".
        val ponder_EvH = EventHelper(204, R.string.evPonder, R.string.evPonderA1, R.string.evPonderA2)
        eventsResIds.add(ponder_EvH)
        val ponder_E = Event(0, false, 0, 204, "ponder",
            "evPonder", "evPonderA1", "evPonderA2",
            queGroup = 4)
        events.add(ponder_E)

        val shower_EvH = EventHelper(207, R.string.evShower, R.string.evShowerA1, R.string.evShowerA2)
        eventsResIds.add(shower_EvH)
        val shower_E = Event(0, false, 0, 207, "shower",
            "evShower", "evShowerA1", "evShowerA2",
            queGroup = 4)
        events.add(shower_E)

        val therapy_EvH = EventHelper(210, R.string.evTherapy, R.string.evTherapyA1, R.string.evTherapyA2)
        eventsResIds.add(therapy_EvH)
        val therapy_E = Event(0, false, 0, 210, "therapy",
            "evTherapy", "evTherapyA1", "evTherapyA2",
            queGroup = 4)
        events.add(therapy_E)

        // Ids 215 to 217 form a trio at indices 77 to 79, all in queGroup 4.
        val weightPlus_EvH = EventHelper(215, R.string.evWeightPlus, R.string.evWeightPlusA1, R.string.evWeightPlusA2)
        eventsResIds.add(weightPlus_EvH)
        // Icons "weightGain", "weightLose" and "weightHold" come in that order here. In allIcons
        // they are sorted as weightGain, weightHold, weightLose instead.
        val weightPlus_E = Event(0, false, 0, 215, "weightGain",
            "evWeightPlus", "evWeightPlusA1", "evWeightPlusA2",
            queGroup = 4)
        events.add(weightPlus_E)

        val weightMinus_EvH = EventHelper(216, R.string.evWeightMinus, R.string.evWeightMinusA1, R.string.evWeightMinusA2)
        eventsResIds.add(weightMinus_EvH)
        val weightMinus_E = Event(0, false, 0, 216, "weightLose",
            "evWeightMinus", "evWeightMinusA1", "evWeightMinusA2",
            queGroup = 4)
        events.add(weightMinus_E)

        // Id 217 at index 79 closes the health section; the next entry is index 80.
        val weightSame_EvH = EventHelper(217, R.string.evWeightSame, R.string.evWeightSameA1, R.string.evWeightSameA2)
        eventsResIds.add(weightSame_EvH)
        val weightSame_E = Event(0, false, 0, 217, "weightHold",
            "evWeightSame", "evWeightSameA1", "evWeightSameA2",
            queGroup = 4)
        events.add(weightSame_E)

        // hobby
        val book1_EvH = EventHelper(225, R.string.evBook1, R.string.evBook1A1, R.string.evBook1A2)
        // queGroup 8 starts here, directly after queGroup 4, so group numbers do not rise with
        // list position. The section has 40 entries at indices 80 to 119; this is id 225 at index
        // 80.
        eventsResIds.add(book1_EvH)
        val book1_E = Event(0, false, 0, 225, "booksIso",
            "evBook1", "evBook1A1", "evBook1A2",
            queGroup = 8, isConsumed = true)
        events.add(book1_E)
        // Id 226 at index 81. Both book entries set isConsumed, and their icons "booksIso" and
        // "booksSideways" take separate places in allIcons.
        val book2_EvH = EventHelper(226, R.string.evBook2, R.string.evBook2A1, R.string.evBook2A2)
        eventsResIds.add(book2_EvH)
        val book2_E = Event(0, false, 0, 226, "booksSideways",
            "evBook2", "evBook2A1", "evBook2A2",
            queGroup = 8, isConsumed = true)
        events.add(book2_E)
        // Id 199 at index 82, with resources evAction.
        val moviePlay_EvH = EventHelper(199, R.string.evAction, R.string.evActionA1, R.string.evActionA2)
        eventsResIds.add(moviePlay_EvH)
        // Icon "moviePlay" is distinct from "videocamera" and "videoCutting" used later in this
        // section.
        val moviePlay_E = Event(0, false, 0, 199, "moviePlay",
            "evAction", "evActionA1", "evActionA2",
            queGroup = 8)
        events.add(moviePlay_E)
        val billiards_EvH = EventHelper(53, R.string.evBilliard, R.string.evBilliardA1, R.string.evBilliardA2)
        eventsResIds.add(billiards_EvH)
        val billiards_E = Event(0, false, 0, 53, "billiards",
            "evBilliard", "evBilliardA1", "evBilliardA2",
            queGroup = 8)
        events.add(billiards_E)
        val calligraphy_EvH = EventHelper(181, R.string.evCalligraphy, R.string.evCalligraphyA1, R.string.evCalligraphyA2)
        eventsResIds.add(calligraphy_EvH)
        val calligraphy_E = Event(0, false, 0, 181, "calligraphy",
            "evCalligraphy", "evCalligraphyA1", "evCalligraphyA2",
            queGroup = 8)
        events.add(calligraphy_E)
        val bowling_EvH = EventHelper(54, R.string.evBowling, R.string.evBowlingA1, R.string.evBowlingA2)
        eventsResIds.add(bowling_EvH)
        val bowling_E = Event(0, false, 0, 54, "bowling",
            "evBowling", "evBowlingA1", "evBowlingA2",
            queGroup = 8)
        events.add(bowling_E)
        val camping_EvH = EventHelper(55, R.string.evCamping, R.string.evCampingA1, R.string.evCampingA2)
        eventsResIds.add(camping_EvH)
        val camping_E = Event(0, false, 0, 55, "camping",
            "evCamping", "evCampingA1", "evCampingA2",
            queGroup = 8)
        events.add(camping_E)
        val cars_EvH = EventHelper(56, R.string.evCars, R.string.evCarsA1, R.string.evCarsA2)
        eventsResIds.add(cars_EvH)
        val cars_E = Event(0, false, 0, 56, "cars",
            "evCars", "evCarsA1", "evCarsA2",
            queGroup = 8)
        events.add(cars_E)
        val cat_EvH = EventHelper(57, R.string.evCat, R.string.evCatA1, R.string.evCatA2)
        eventsResIds.add(cat_EvH)
        val cat_E = Event(0, false, 0, 57, "cat",
            "evCat", "evCatA1", "evCatA2",
            queGroup = 8)
        events.add(cat_E)
        // Id 58 at index 89, icon "cooking".
        val cooking_EvH = EventHelper(58, R.string.evCooking, R.string.evCookingA1, R.string.evCookingA2)
        eventsResIds.add(cooking_EvH)
        val cooking_E = Event(0, false, 0, 58, "cooking",
            "evCooking", "evCookingA1", "evCookingA2",
            queGroup = 8)
        events.add(cooking_E)
        // Id 185 at index 90. Icon "cookingMixer" is a different string from "mixer" (id 218,
        // below); each appears once in allIcons.
        val baking_EvH = EventHelper(185, R.string.evBaking, R.string.evBakingA1, R.string.evBakingA2)
        eventsResIds.add(baking_EvH)
        val baking_E = Event(0, false, 0, 185, "cookingMixer",
            "evBaking", "evBakingA1", "evBakingA2",
            queGroup = 8)
        events.add(baking_E)
        val crafting_EvH = EventHelper(59, R.string.evCrafting, R.string.evCraftingA1, R.string.evCraftingA2)
        eventsResIds.add(crafting_EvH)
        val crafting_E = Event(0, false, 0, 59, "crafting",
            "evCrafting", "evCraftingA1", "evCraftingA2",
            queGroup = 8)
        events.add(crafting_E)
        val dancing_EvH = EventHelper(60, R.string.evDancing, R.string.evDancingA1, R.string.evDancingA2)
        eventsResIds.add(dancing_EvH)
        val dancing_E = Event(0, false, 0, 60, "dancing",
            "evDancing", "evDancingA1", "evDancingA2",
            queGroup = 8)
        events.add(dancing_E)
        val cad_EvH = EventHelper(202, R.string.evDesign, R.string.evDesignA1, R.string.evDesignA2)
        eventsResIds.add(cad_EvH)
        val cad_E = Event(0, false, 0, 202, "pencilRuler",
            "evDesign", "evDesignA1", "evDesignA2",
            queGroup = 8)
        events.add(cad_E)
        // Id 203 at index 94.
        val photoBalance_EvH = EventHelper(203, R.string.evBalance, R.string.evBalanceA1, R.string.evBalanceA2)
        eventsResIds.add(photoBalance_EvH)
        // Apart from the two book entries, this is the only hobby entry with isConsumed = true;
        // the other 37 omit it.
        val photoBalance_E = Event(0, false, 0, 203, "photoBalance",
            "evBalance", "evBalanceA1", "evBalanceA2",
            queGroup = 8, isConsumed = true)
        events.add(photoBalance_E)
        val dog_EvH = EventHelper(61, R.string.evDog, R.string.evDogA1, R.string.evDogA2)
        eventsResIds.add(dog_EvH)
        val dog_E = Event(0, false, 0, 61, "dog",
            "evDog", "evDogA1", "evDogA2",
            queGroup = 8)
        events.add(dog_E)
        val playDrums_EvH = EventHelper(188, R.string.evPlayDrums, R.string.evPlayDrumsA1, R.string.evPlayDrumsA2)
        eventsResIds.add(playDrums_EvH)
        val playDrums_E = Event(0, false, 0, 188, "drumSet",
            "evPlayDrums", "evPlayDrumsA1", "evPlayDrumsA2",
            queGroup = 8)
        events.add(playDrums_E)
        val eMusic_EvH = EventHelper(189, R.string.evEMusic, R.string.evEMusicA1, R.string.evEMusicA2)
        eventsResIds.add(eMusic_EvH)
        val eMusic_E = Event(0, false, 0, 189, "electronicMusic",
            "evEMusic", "evEMusicA1", "evEMusicA2",
            queGroup = 8)
        events.add(eMusic_E)
        val fishing_EvH = EventHelper(62, R.string.evFishing, R.string.evFishingA1, R.string.evFishingA2)
        eventsResIds.add(fishing_EvH)
        val fishing_E = Event(0, false, 0, 62, "fishing",
            "evFishing", "evFishingA1", "evFishingA2",
            queGroup = 8)
        events.add(fishing_E)
        val gardening_EvH = EventHelper(63, R.string.evGardening, R.string.evGardeningA1, R.string.evGardeningA2)
        eventsResIds.add(gardening_EvH)
        val gardening_E = Event(0, false, 0, 63, "garden",
            "evGardening", "evGardeningA1", "evGardeningA2",
            queGroup = 8)
        events.add(gardening_E)
        val guitar_EvH = EventHelper(175, R.string.evGuitar, R.string.evGuitarA1, R.string.evGuitarA2)
        eventsResIds.add(guitar_EvH)
        val guitar_E = Event(0, false, 0, 175, "guitar",
            "evGuitar", "evGuitarA1", "evGuitarA2",
            queGroup = 8)
        events.add(guitar_E)
        val language_EvH = EventHelper(65, R.string.evLanguage, R.string.evLanguageA1, R.string.evLanguageA2)
        eventsResIds.add(language_EvH)
        val language_E = Event(0, false, 0, 65, "language",
            "evLanguage", "evLanguageA1", "evLanguageA2",
            queGroup = 8)
        events.add(language_E)
        // Id 218 at index 102, icon "mixer".
        val mixing_EvH = EventHelper(218, R.string.evMixing, R.string.evMixingA1, R.string.evMixingA2)
        eventsResIds.add(mixing_EvH)
        // Resources evMixing; the icon string is shorter than the resource name.
        val mixing_E = Event(0, false, 0, 218, "mixer",
            "evMixing", "evMixingA1", "evMixingA2",
            queGroup = 8)
        events.add(mixing_E)
        val listening_EvH = EventHelper(66, R.string.evListen, R.string.evListenA1, R.string.evListenA2)
        eventsResIds.add(listening_EvH)
        val listening_E = Event(0, false, 0, 66, "listenToMusic",
            "evListen", "evListenA1", "evListenA2",
            queGroup = 8)
        events.add(listening_E)
        // Id 172 at index 104.
        val walkInPark_EvH = EventHelper(172, R.string.evPark, R.string.evParkA1, R.string.evParkA2)
        eventsResIds.add(walkInPark_EvH)
        // Icon "trees" with resources evPark. This entry is separate from the location entry with
        // id 50 and icon "walk".
        val walkInPark_E = Event(0, false, 0, 172, "trees",
            "evPark", "evParkA1", "evParkA2",
            queGroup = 8)
        events.add(walkInPark_E)
        // Id 182 at index 105, icon "cameraDslr".
        val photoDslr_EvH = EventHelper(182, R.string.evPhoto, R.string.evPhotoA1, R.string.evPhotoA2)
        eventsResIds.add(photoDslr_EvH)
        val photoDslr_E = Event(0, false, 0, 182, "cameraDslr",
            "evPhoto", "evPhotoA1", "evPhotoA2",
            queGroup = 8)
        events.add(photoDslr_E)
        val makingMusic_EvH = EventHelper(67, R.string.evPlay, R.string.evPlayA1, R.string.evPlayA2)
        eventsResIds.add(makingMusic_EvH)
        val makingMusic_E = Event(0, false, 0, 67, "makeMusic",
            "evPlay", "evPlayA1", "evPlayA2",
            queGroup = 8)
        events.add(makingMusic_E)
        val meditating_EvH = EventHelper(68, R.string.evMeditation, R.string.evMeditationA1, R.string.evMeditationA2)
        eventsResIds.add(meditating_EvH)
        val meditating_E = Event(0, false, 0, 68, "meditation",
            "evMeditation", "evMeditationA1", "evMeditationA2",
            queGroup = 8)
        events.add(meditating_E)
        val motorcycling_EvH = EventHelper(69, R.string.evMotorbike, R.string.evMotorbikeA1, R.string.evMotorbikeA2)
        eventsResIds.add(motorcycling_EvH)
        val motorcycling_E = Event(0, false, 0, 69, "motorbike",
            "evMotorbike", "evMotorbikeA1", "evMotorbikeA2",
            queGroup = 8)
        events.add(motorcycling_E)
        val painting_EvH = EventHelper(70, R.string.evPainting, R.string.evPaintingA1, R.string.evPaintingA2)
        eventsResIds.add(painting_EvH)
        val painting_E = Event(0, false, 0, 70, "painting",
            "evPainting", "evPaintingA1", "evPaintingA2",
            queGroup = 8)
        events.add(painting_E)
        val drawing_EvH = EventHelper(201, R.string.evDraw, R.string.evDrawA1, R.string.evDrawA2)
        eventsResIds.add(drawing_EvH)
        val drawing_E = Event(0, false, 0, 201, "paint",
            "evDraw", "evDrawA1", "evDrawA2",
            queGroup = 8)
        events.add(drawing_E)
        val reading_EvH = EventHelper(71, R.string.evReading, R.string.evReadingA1, R.string.evReadingA2)
        eventsResIds.add(reading_EvH)
        val reading_E = Event(0, false, 0, 71, "reading",
            "evReading", "evReadingA1", "evReadingA2",
            queGroup = 8)
        events.add(reading_E)
        val relaxing_EvH = EventHelper(72, R.string.evRelax, R.string.evRelaxA1, R.string.evRelaxA2)
        eventsResIds.add(relaxing_EvH)
        val relaxing_E = Event(0, false, 0, 72, "relax",
            "evRelax", "evRelaxA1", "evRelaxA2",
            queGroup = 8)
        events.add(relaxing_E)
        val sewingCraft_EvH = EventHelper(73, R.string.evSewing, R.string.evSewingA1, R.string.evSewingA2)
        eventsResIds.add(sewingCraft_EvH)
        val sewingCraft_E = Event(0, false, 0, 73, "sewing",
            "evSewing", "evSewingA1", "evSewingA2",
            queGroup = 8)
        events.add(sewingCraft_E)
        val sketch_EvH = EventHelper(208, R.string.evSketch, R.string.evSketchA1, R.string.evSketchA2)
        eventsResIds.add(sketch_EvH)
        val sketch_E = Event(0, false, 0, 208, "sketch",
            "evSketch", "evSketchA1", "evSketchA2",
            queGroup = 8)
        events.add(sketch_E)
        // Id 140 at index 115.
        val sleeping_EvH = EventHelper(140, R.string.evSleeping, R.string.evSleepingA1, R.string.evSleepingA2)
        eventsResIds.add(sleeping_EvH)
        // Icon "bed" is used because the location entry with id 43 already carries the icon
        // "sleeping".
        val sleeping_E = Event(0, false, 0, 140, "bed",
            "evSleeping", "evSleepingA1", "evSleepingA2",
            queGroup = 8)
        events.add(sleeping_E)
        val tofilm_EvH = EventHelper(212, R.string.evTofilm, R.string.evTofilmA1, R.string.evTofilmA2)
        eventsResIds.add(tofilm_EvH)
        val tofilm_E = Event(0, false, 0, 212, "videocamera",
            "evTofilm", "evTofilmA1", "evTofilmA2",
            queGroup = 8)
        events.add(tofilm_E)
        val cutvideo_EvH = EventHelper(213, R.string.evCutvideo, R.string.evCutvideoA1, R.string.evCutvideoA2)
        eventsResIds.add(cutvideo_EvH)
        val cutvideo_E = Event(0, false, 0, 213, "videoCutting",
            "evCutvideo", "evCutvideoA1", "evCutvideoA2",
            queGroup = 8)
        events.add(cutvideo_E)
        val writing_EvH = EventHelper(74, R.string.evWriting, R.string.evWritingA1, R.string.evWritingA2)
        eventsResIds.add(writing_EvH)
        val writing_E = Event(0, false, 0, 74, "writing",
            "evWriting", "evWritingA1", "evWritingA2",
            queGroup = 8)
        events.add(writing_E)
        // Id 214 at index 119, the last hobby entry.
        val vinyl_EvH = EventHelper(214, R.string.evVinyl, R.string.evVinylA1, R.string.evVinylA2)
        eventsResIds.add(vinyl_EvH)
        val vinyl_E = Event(0, false, 0, 214, "vinyl",
            "evVinyl", "evVinylA1", "evVinylA2",
            queGroup = 8)
        // After this append the lists hold 120 items.
        events.add(vinyl_E)

        // Mood & mental state
        val happyFace_EvH = EventHelper(227, R.string.evHappy, R.string.evHappyA1, R.string.evHappyA2)
        // queGroup 5 starts here: 22 entries at indices 120 to 141. The three face entries, ids
        // 227 to 229, are the highest ids in the catalogue, and all three set isConsumed.
        eventsResIds.add(happyFace_EvH)
        val happyFace_E = Event(0, false, 0, 227, "happyFace",
            "evHappy", "evHappyA1", "evHappyA2",
            queGroup = 5, isConsumed = true)
        events.add(happyFace_E)
        val sadFace_EvH = EventHelper(228, R.string.evSad, R.string.evSadA1, R.string.evSadA2)
        eventsResIds.add(sadFace_EvH)
        val sadFace_E = Event(0, false, 0, 228, "sadFace",
            "evSad", "evSadA1", "evSadA2",
            queGroup = 5, isConsumed = true)
        events.add(sadFace_E)
        // Id 229 at index 122, with resources evNeutral and icon "indifferentFace".
        val indifferentFace_EvH = EventHelper(229, R.string.evNeutral, R.string.evNeutralA1, R.string.evNeutralA2)
        eventsResIds.add(indifferentFace_EvH)
        val indifferentFace_E = Event(0, false, 0, 229, "indifferentFace",
            "evNeutral", "evNeutralA1", "evNeutralA2",
            queGroup = 5, isConsumed = true)
        events.add(indifferentFace_E)
        // Id 180 at index 123, the first entry of this section without isConsumed.
        val brainstorming_EvH = EventHelper(180, R.string.evBrainstorm, R.string.evBrainstormA1, R.string.evBrainstormA2)
        eventsResIds.add(brainstorming_EvH)
        val brainstorming_E = Event(0, false, 0, 180, "brainstorming",
            "evBrainstorm", "evBrainstormA1", "evBrainstormA2",
            queGroup = 5)
        events.add(brainstorming_E)
        val success_EvH = EventHelper(75, R.string.evSuccess, R.string.evSuccessA1, R.string.evSuccessA2)
        eventsResIds.add(success_EvH)
        val success_E = Event(0, false, 0, 75, "achievement",
            "evSuccess", "evSuccessA1", "evSuccessA2",
            queGroup = 5)
        events.add(success_E)
        // Id 186 at index 125, icon "diamond", resources evDiamond.
        val goal_EvH = EventHelper(186, R.string.evDiamond, R.string.evDiamondA1, R.string.evDiamondA2)
        eventsResIds.add(goal_EvH)
        val goal_E = Event(0, false, 0, 186, "diamond",
            "evDiamond", "evDiamondA1", "evDiamondA2",
            queGroup = 5)
        events.add(goal_E)
        val documentWorking_EvH = EventHelper(187, R.string.evDocument, R.string.evDocumentA1, R.string.evDocumentA2)
        eventsResIds.add(documentWorking_EvH)
        val documentWorking_E = Event(0, false, 0, 187, "document",
            "evDocument", "evDocumentA1", "evDocumentA2",
            queGroup = 5)
        events.add(documentWorking_E)
        // Ids 152 to 155 map to icons energy0 to energy3 in order, all with isConsumed. Energy0
        // sits at index 127, so energyN sits at index 127 + N.
        val energy0_EvH = EventHelper(152, R.string.evEnergy0, R.string.evEnergy0A1, R.string.evEnergy0A2)
        eventsResIds.add(energy0_EvH)
        val energy0_E = Event(0, false, 0, 152, "energy0",
            "evEnergy0", "evEnergy0A1", "evEnergy0A2",
            queGroup = 5, isConsumed = true)
        events.add(energy0_E)
        // Id 153 at index 128, icon "energy1".
        val energy1_EvH = EventHelper(153, R.string.evEnergy1, R.string.evEnergy1A1, R.string.evEnergy1A2)
        eventsResIds.add(energy1_EvH)
        val energy1_E = Event(0, false, 0, 153, "energy1",
            "evEnergy1", "evEnergy1A1", "evEnergy1A2",
            queGroup = 5, isConsumed = true)
        events.add(energy1_E)
        val energy2_EvH = EventHelper(154, R.string.evEnergy2, R.string.evEnergy2A1, R.string.evEnergy2A2)
        eventsResIds.add(energy2_EvH)
        val energy2_E = Event(0, false, 0, 154, "energy2",
            "evEnergy2", "evEnergy2A1", "evEnergy2A2",
            queGroup = 5, isConsumed = true)
        events.add(energy2_E)
        val energy3_EvH = EventHelper(155, R.string.evEnergy3, R.string.evEnergy3A1, R.string.evEnergy3A2)
        eventsResIds.add(energy3_EvH)
        val energy3_E = Event(0, false, 0, 155, "energy3",
            "evEnergy3", "evEnergy3A1", "evEnergy3A2",
            queGroup = 5, isConsumed = true)
        events.add(energy3_E)
        // Id 195 at index 131, icon "idea", resources evFinding.
        val findingSolution_EvH = EventHelper(195, R.string.evFinding, R.string.evFindingA1, R.string.evFindingA2)
        eventsResIds.add(findingSolution_EvH)
        val findingSolution_E = Event(0, false, 0, 195, "idea",
            "evFinding", "evFindingA1", "evFindingA2",
            queGroup = 5)
        events.add(findingSolution_E)
        // Id 192 at index 132, icon "flag".
        val finish_EvH = EventHelper(192, R.string.evFinish, R.string.evFinishA1, R.string.evFinishA2)
        eventsResIds.add(finish_EvH)
        val finish_E = Event(0, false, 0, 192, "flag",
            "evFinish", "evFinishA1", "evFinishA2",
            queGroup = 5)
        events.add(finish_E)
        // Id 191 at index 133, icon "envelope" with resources evMail.
        val sendLetter_EvH = EventHelper(191, R.string.evMail, R.string.evMailA1, R.string.evMailA2)
        eventsResIds.add(sendLetter_EvH)
        val sendLetter_E = Event(0, false, 0, 191, "envelope",
            "evMail", "evMailA1", "evMailA2",
            queGroup = 5)
        events.add(sendLetter_E)
        // Id 174 at index 134. It sets isConsumed, while its neighbours at indices 131 to 133 do
        // not.
        val locked_EvH = EventHelper(174, R.string.evLock, R.string.evLockA1, R.string.evLockA2)
        eventsResIds.add(locked_EvH)
        val locked_E = Event(0, false, 0, 174, "miscLock",
            "evLock", "evLockA1", "evLockA2",
            queGroup = 5, isConsumed = true)
        events.add(locked_E)
        // Id 141 at index 135, icon "coins", without isConsumed. The next entry, id 142, sets the
        // flag, so adjacent ids can differ in it.
        val money_EvH = EventHelper(141, R.string.evMoney, R.string.evMoneyA1, R.string.evMoneyA2)
        eventsResIds.add(money_EvH)
        val money_E = Event(0, false, 0, 141, "coins",
            "evMoney", "evMoneyA1", "evMoneyA2",
            queGroup = 5)
        events.add(money_E)
        // Id 142 at index 136, icon "cash".
        val cash_EvH = EventHelper(142, R.string.evCash, R.string.evCashA1, R.string.evCashA2)
        eventsResIds.add(cash_EvH)
        val cash_E = Event(0, false, 0, 142, "cash",
            "evCash", "evCashA1", "evCashA2",
            queGroup = 5, isConsumed = true)
        events.add(cash_E)
        // Id 81 at index 137, in this section even though the neighbouring ids 80 and 82 are
        // health entries.
        val procrastinating_EvH = EventHelper(81, R.string.evProcrast, R.string.evProcrastA1, R.string.evProcrastA2)
        eventsResIds.add(procrastinating_EvH)
        val procrastinating_E = Event(0, false, 0, 81, "procrastinate",
            "evProcrast", "evProcrastA1", "evProcrastA2",
            queGroup = 5)
        events.add(procrastinating_E)
        // Ids 219 to 222 use the locals extra1 to extra4 but the icons eventMinus1, eventMinus2,
        // eventPlus1 and eventPlus2. The local numbering does not match the icon numbering.
        val extra1_EvH = EventHelper(219, R.string.evMinus1, R.string.evMinus1A1, R.string.evMinus1A2)
        eventsResIds.add(extra1_EvH)
        val extra1_E = Event(0, false, 0, 219, "eventMinus1",
            "evMinus1", "evMinus1A1", "evMinus1A2",
            queGroup = 5, isConsumed = true)
        events.add(extra1_E)
        // Id 220 at index 139, icon "eventMinus2", with isConsumed.
        val extra2_EvH = EventHelper(220, R.string.evMinus2, R.string.evMinus2A1, R.string.evMinus2A2)
        eventsResIds.add(extra2_EvH)
        val extra2_E = Event(0, false, 0, 220, "eventMinus2",
            "evMinus2", "evMinus2A1", "evMinus2A2",
            queGroup = 5, isConsumed = true)
        events.add(extra2_E)
        // Id 221 at index 140, icon "eventPlus1", resources evPlus1.
        val extra3_EvH = EventHelper(221, R.string.evPlus1, R.string.evPlus1A1, R.string.evPlus1A2)
        eventsResIds.add(extra3_EvH)
        val extra3_E = Event(0, false, 0, 221, "eventPlus1",
            "evPlus1", "evPlus1A1", "evPlus1A2",
            queGroup = 5, isConsumed = true)
        events.add(extra3_E)
        // Id 222 at index 141 closes the mood section; all four extra entries set isConsumed.
        val extra4_EvH = EventHelper(222, R.string.evPlus2, R.string.evPlus2A1, R.string.evPlus2A2)
        eventsResIds.add(extra4_EvH)
        val extra4_E = Event(0, false, 0, 222, "eventPlus2",
            "evPlus2", "evPlus2A1", "evPlus2A2",
            queGroup = 5, isConsumed = true)
        events.add(extra4_E)

        // Life occasions
        val anniversary_EvH = EventHelper(83, R.string.evCoupleday, R.string.evCoupledayA1, R.string.evCoupledayA2)
        // queGroup 10 follows queGroup 5 here: nine entries at indices 142 to 150, made up of ids
        // 83 to 89 plus 190 and 178. This entry uses resources evCoupleday.
        eventsResIds.add(anniversary_EvH)
        val anniversary_E = Event(0, false, 0, 83, "anniversary",
            "evCoupleday", "evCoupledayA1", "evCoupledayA2",
            queGroup = 10)
        events.add(anniversary_E)

        val birthday_EvH = EventHelper(84, R.string.evBirthday, R.string.evBirthdayA1, R.string.evBirthdayA2)
        eventsResIds.add(birthday_EvH)
        val birthday_E = Event(0, false, 0, 84, "birthday",
            "evBirthday", "evBirthdayA1", "evBirthdayA2",
            queGroup = 10)
        events.add(birthday_E)

        val breakup_EvH = EventHelper(85, R.string.evBreakup, R.string.evBreakupA1, R.string.evBreakupA2)
        eventsResIds.add(breakup_EvH)
        val breakup_E = Event(0, false, 0, 85, "breakup",
            "evBreakup", "evBreakupA1", "evBreakupA2",
            queGroup = 10)
        events.add(breakup_E)

        // Id 190 at index 145, inserted between ids 85 and 86.
        val engagement_EvH = EventHelper(190, R.string.evEngage, R.string.evEngageA1, R.string.evEngageA2)
        eventsResIds.add(engagement_EvH)
        val engagement_E = Event(0, false, 0, 190, "engagementRing",
            "evEngage", "evEngageA1", "evEngageA2",
            queGroup = 10)
        events.add(engagement_E)

        val flowers_EvH = EventHelper(86, R.string.evFlowers, R.string.evFlowersA1, R.string.evFlowersA2)
        eventsResIds.add(flowers_EvH)
        val flowers_E = Event(0, false, 0, 86, "flowers",
            "evFlowers", "evFlowersA1", "evFlowersA2",
            queGroup = 10)
        events.add(flowers_E)

        val funeral_EvH = EventHelper(87, R.string.evFuneral, R.string.evFuneralA1, R.string.evFuneralA2)
        eventsResIds.add(funeral_EvH)
        val funeral_E = Event(0, false, 0, 87, "funeral",
            "evFuneral", "evFuneralA1", "evFuneralA2",
            queGroup = 10)
        events.add(funeral_E)

        val graduation_EvH = EventHelper(88, R.string.evGraduation, R.string.evGraduationA1, R.string.evGraduationA2)
        eventsResIds.add(graduation_EvH)
        val graduation_E = Event(0, false, 0, 88, "graduation",
            "evGraduation", "evGraduationA1", "evGraduationA2",
            queGroup = 10)
        events.add(graduation_E)

        val wedding_EvH = EventHelper(89, R.string.evWedding, R.string.evWeddingA1, R.string.evWeddingA2)
        eventsResIds.add(wedding_EvH)
        val wedding_E = Event(0, false, 0, 89, "wedding",
            "evWedding", "evWeddingA1", "evWeddingA2",
            queGroup = 10)
        events.add(wedding_E)

        // Id 178 at index 150, the last entry with queGroup 10.
        val noticed_EvH = EventHelper(178, R.string.evNotice, R.string.evNoticeA1, R.string.evNoticeA2)
        eventsResIds.add(noticed_EvH)
        val noticed_E = Event(0, false, 0, 178, "announcement",
            "evNotice", "evNoticeA1", "evNoticeA2",
            queGroup = 10)
        events.add(noticed_E)

        // People
        val chat_EvH = EventHelper(130, R.string.evChat, R.string.evChatA1, R.string.evChatA2)
        // queGroup 6 starts here: 21 entries at indices 151 to 171, including the sex-related
        // block below, which keeps the same group number.
        eventsResIds.add(chat_EvH)
        val chat_E = Event(0, false, 0, 130, "chat",
            "evChat", "evChatA1", "evChatA2",
            queGroup = 6)
        events.add(chat_E)

        val childCare_EvH = EventHelper(90, R.string.evChildCare, R.string.evChildCareA1, R.string.evChildCareA2)
        eventsResIds.add(childCare_EvH)
        val childCare_E = Event(0, false, 0, 90, "childCare",
            "evChildCare", "evChildCareA1", "evChildCareA2",
            queGroup = 6)
        events.add(childCare_E)

        val cuddle_EvH = EventHelper(137, R.string.evCuddle, R.string.evCuddleA1, R.string.evCuddleA2)
        eventsResIds.add(cuddle_EvH)
        val cuddle_E = Event(0, false, 0, 137, "cuddle",
            "evCuddle", "evCuddleA1", "evCuddleA2",
            queGroup = 6)
        events.add(cuddle_E)

        val conversation_EvH = EventHelper(91, R.string.evTalk, R.string.evTalkA1, R.string.evTalkA2)
        eventsResIds.add(conversation_EvH)
        val conversation_E = Event(0, false, 0, 91, "conversation",
            "evTalk", "evTalkA1", "evTalkA2",
            queGroup = 6)
        events.add(conversation_E)

        val date_EvH = EventHelper(92, R.string.evDate, R.string.evDateA1, R.string.evDateA2)
        eventsResIds.add(date_EvH)
        val date_E = Event(0, false, 0, 92, "date",
            "evDate", "evDateA1", "evDateA2",
            queGroup = 6)
        events.add(date_E)

        val discussion_EvH = EventHelper(93, R.string.evDiscussion, R.string.evDiscussionA1, R.string.evDiscussionA2)
        eventsResIds.add(discussion_EvH)
        val discussion_E = Event(0, false, 0, 93, "discussion",
            "evDiscussion", "evDiscussionA1", "evDiscussionA2",
            queGroup = 6)
        events.add(discussion_E)

        val familyTime_EvH = EventHelper(94, R.string.evFamily, R.string.evFamilyA1, R.string.evFamilyA2)
        eventsResIds.add(familyTime_EvH)
        val familyTime_E = Event(0, false, 0, 94, "family",
            "evFamily", "evFamilyA1", "evFamilyA2",
            queGroup = 6)
        events.add(familyTime_E)

        val fighting_EvH = EventHelper(95, R.string.evArgue, R.string.evArgueA1, R.string.evArgueA2)
        eventsResIds.add(fighting_EvH)
        val fighting_E = Event(0, false, 0, 95, "fight",
            "evArgue", "evArgueA1", "evArgueA2",
            queGroup = 6)
        events.add(fighting_E)

        val friends_EvH = EventHelper(96, R.string.evFriends, R.string.evFriendsA1, R.string.evFriendsA2)
        eventsResIds.add(friends_EvH)
        val friends_E = Event(0, false, 0, 96, "friends",
            "evFriends", "evFriendsA1", "evFriendsA2",
            queGroup = 6)
        events.add(friends_E)

        val love_EvH = EventHelper(97, R.string.evLove, R.string.evLoveA1, R.string.evLoveA2)
        eventsResIds.add(love_EvH)
        val love_E = Event(0, false, 0, 97, "love",
            "evLove", "evLoveA1", "evLoveA2",
            queGroup = 6)
        events.add(love_E)

        // Id 98 at index 161.
        val newFriend_EvH = EventHelper(98, R.string.evNewFriend, R.string.evNewFriendA1, R.string.evNewFriendA2)
        eventsResIds.add(newFriend_EvH)
        // The only one of the first fifteen people entries that sets isConsumed; icon
        // "meetSomeoneNew".
        val newFriend_E = Event(0, false, 0, 98, "meetSomeoneNew",
            "evNewFriend", "evNewFriendA1", "evNewFriendA2",
            queGroup = 6, isConsumed = true)
        events.add(newFriend_E)

        val meet_EvH = EventHelper(99, R.string.evMeetup, R.string.evMeetupA1, R.string.evMeetupA2)
        eventsResIds.add(meet_EvH)
        val meet_E = Event(0, false, 0, 99, "meetup",
            "evMeetup", "evMeetupA1", "evMeetupA2",
            queGroup = 6)
        events.add(meet_E)

        val party_EvH = EventHelper(100, R.string.evParty, R.string.evPartyA1, R.string.evPartyA2)
        eventsResIds.add(party_EvH)
        val party_E = Event(0, false, 0, 100, "party",
            "evParty", "evPartyA1", "evPartyA2",
            queGroup = 6)
        events.add(party_E)

        val praying_EvH = EventHelper(101, R.string.evPray, R.string.evPrayA1, R.string.evPrayA2)
        eventsResIds.add(praying_EvH)
        val praying_E = Event(0, false, 0, 101, "praying",
            "evPray", "evPrayA1", "evPrayA2",
            queGroup = 6)
        events.add(praying_E)

        val phoneCall_EvH = EventHelper(138, R.string.evPhoneCall, R.string.evPhoneCallA1, R.string.evPhoneCallA2)
        eventsResIds.add(phoneCall_EvH)
        val phoneCall_E = Event(0, false, 0, 138, "talkOnThePhone",
            "evPhoneCall", "evPhoneCallA1", "evPhoneCallA2",
            queGroup = 6)
        events.add(phoneCall_E)

        // sex-related
        val sex_female_female_EvH = EventHelper(39, R.string.evSex1, R.string.evSex1A1, R.string.evSex1A2)
        // Ids 39 to 41, at indices 166 to 168, belong to this block even though those numbers fall
        // among the location ids. All three set isConsumed.
        eventsResIds.add(sex_female_female_EvH)
        val sex_female_female_E = Event(0, false, 0, 39, "sexff",
            "evSex1", "evSex1A1", "evSex1A2",
            queGroup = 6, isConsumed = true)
        events.add(sex_female_female_E)

        val sex_1man_1female_EvH = EventHelper(40, R.string.evSex2, R.string.evSex2A1, R.string.evSex2A2)
        eventsResIds.add(sex_1man_1female_EvH)
        val sex_1man_1female_E = Event(0, false, 0, 40, "sexmf",
            "evSex2", "evSex2A1", "evSex2A2",
            queGroup = 6, isConsumed = true)
        events.add(sex_1man_1female_E)

        val sex_men_EvH = EventHelper(41, R.string.evSex3, R.string.evSex3A1, R.string.evSex3A2)
        eventsResIds.add(sex_men_EvH)
        val sex_men_E = Event(0, false, 0, 41, "sexmm",
            "evSex3", "evSex3A1", "evSex3A2",
            queGroup = 6, isConsumed = true)
        events.add(sex_men_E)

        // Id 139 at index 169.
        val sex_women_EvH = EventHelper(139, R.string.evSex4, R.string.evSex4A1, R.string.evSex4A2)
        eventsResIds.add(sex_women_EvH)
        // Icon "sexHeart". Unlike ids 39 to 41 just above, this entry does not pass isConsumed.
        val sex_women_E = Event(0, false, 0, 139, "sexHeart",
            "evSex4", "evSex4A1", "evSex4A2",
            queGroup = 6)
        events.add(sex_women_E)

        val hashtag_EvH = EventHelper(194, R.string.evSocMedia, R.string.evSocMediaA1, R.string.evSocMediaA2)
        eventsResIds.add(hashtag_EvH)
        // Id 194 at index 170, still queGroup 6 although it follows the sex-related comment block.
        val hashtag_E = Event(0, false, 0, 194, "hashtag",
            "evSocMedia", "evSocMediaA1", "evSocMediaA2",
            queGroup = 6)
        events.add(hashtag_E)

        // Id 102 at index 171 is the last people entry.
        val volunteer_EvH = EventHelper(102, R.string.evHelp, R.string.evHelpA1, R.string.evHelpA2)
        eventsResIds.add(volunteer_EvH)
        val volunteer_E = Event(0, false, 0, 102, "volunteerWork",
            "evHelp", "evHelpA1", "evHelpA2",
            queGroup = 6)
        events.add(volunteer_E)

        // Sports
        val football_EvH = EventHelper(103, R.string.evFootball, R.string.evFootballA1, R.string.evFootballA2)
        // queGroup 7 starts here: 29 entries at indices 172 to 200. Ids 103 to 122 are interleaved
        // with 143 to 149, 183 and 64.
        eventsResIds.add(football_EvH)
        val football_E = Event(0, false, 0, 103, "americanFootball",
            "evFootball", "evFootballA1", "evFootballA2",
            queGroup = 7)
        events.add(football_E)

        val badminton_EvH = EventHelper(104, R.string.evBadminton, R.string.evBadmintonA1, R.string.evBadmintonA2)
        eventsResIds.add(badminton_EvH)
        val badminton_E = Event(0, false, 0, 104, "badminton",
            "evBadminton", "evBadmintonA1", "evBadmintonA2",
            queGroup = 7)
        events.add(badminton_E)

        val baseball_EvH = EventHelper(105, R.string.evBaseball, R.string.evBaseballA1, R.string.evBaseballA2)
        eventsResIds.add(baseball_EvH)
        val baseball_E = Event(0, false, 0, 105, "baseball",
            "evBaseball", "evBaseballA1", "evBaseballA2",
            queGroup = 7)
        events.add(baseball_E)

        val basketball_EvH = EventHelper(106, R.string.evBasketball, R.string.evBasketballA1, R.string.evBasketballA2)
        eventsResIds.add(basketball_EvH)
        val basketball_E = Event(0, false, 0, 106, "basketball",
            "evBasketball", "evBasketballA1", "evBasketballA2",
            queGroup = 7)
        events.add(basketball_E)

        val boxing_EvH = EventHelper(149, R.string.evBoxing, R.string.evBoxingA1, R.string.evBoxingA2)
        eventsResIds.add(boxing_EvH)
        val boxing_E = Event(0, false, 0, 149, "boxing",
            "evBoxing", "evBoxingA1", "evBoxingA2",
            queGroup = 7)
        events.add(boxing_E)

        // Id 183 at index 177.
        val chess_EvH = EventHelper(183, R.string.evChess, R.string.evChessA1, R.string.evChessA2)
        eventsResIds.add(chess_EvH)
        val chess_E = Event(0, false, 0, 183, "chess",
            "evChess", "evChessA1", "evChessA2",
            queGroup = 7)
        events.add(chess_E)

        // Id 144 at index 178.
        val climbing_EvH = EventHelper(144, R.string.evClimbing, R.string.evClimbingA1, R.string.evClimbingA2)
        eventsResIds.add(climbing_EvH)
        val climbing_E = Event(0, false, 0, 144, "climbing",
            "evClimbing", "evClimbingA1", "evClimbingA2",
            queGroup = 7)
        events.add(climbing_E)

        val cricket_EvH = EventHelper(148, R.string.evCricket, R.string.evCricketA1, R.string.evCricketA2)
        eventsResIds.add(cricket_EvH)
        val cricket_E = Event(0, false, 0, 148, "cricket",
            "evCricket", "evCricketA1", "evCricketA2",
            queGroup = 7)
        events.add(cricket_E)

        val cycling_EvH = EventHelper(107, R.string.evCycling, R.string.evCyclingA1, R.string.evCyclingA2)
        eventsResIds.add(cycling_EvH)
        val cycling_E = Event(0, false, 0, 107, "cycling",
            "evCycling", "evCyclingA1", "evCyclingA2",
            queGroup = 7)
        events.add(cycling_E)

        val diving_EvH = EventHelper(108, R.string.evDiving, R.string.evDivingA1, R.string.evDivingA2)
        eventsResIds.add(diving_EvH)
        val diving_E = Event(0, false, 0, 108, "diving",
            "evDiving", "evDivingA1", "evDivingA2",
            queGroup = 7)
        events.add(diving_E)

        val fitness_EvH = EventHelper(109, R.string.evFitness, R.string.evFitnessA1, R.string.evFitnessA2)
        eventsResIds.add(fitness_EvH)
        val fitness_E = Event(0, false, 0, 109, "fitness",
            "evFitness", "evFitnessA1", "evFitnessA2",
            queGroup = 7)
        events.add(fitness_E)

        val golf_EvH = EventHelper(110, R.string.evGolf, R.string.evGolfA1, R.string.evGolfA2)
        eventsResIds.add(golf_EvH)
        val golf_E = Event(0, false, 0, 110, "golf",
            "evGolf", "evGolfA1", "evGolfA2",
            queGroup = 7)
        events.add(golf_E)

        val gym_EvH = EventHelper(111, R.string.evGym, R.string.evGymA1, R.string.evGymA2)
        eventsResIds.add(gym_EvH)
        val gym_E = Event(0, false, 0, 111, "gym",
            "evGym", "evGymA1", "evGymA2",
            queGroup = 7)
        events.add(gym_E)

        // Id 147 at index 185.
        val gymnastics_EvH = EventHelper(147, R.string.evGymnastics, R.string.evGymnasticsA1, R.string.evGymnasticsA2)
        eventsResIds.add(gymnastics_EvH)
        val gymnastics_E = Event(0, false, 0, 147, "gymnastics",
            "evGymnastics", "evGymnasticsA1", "evGymnasticsA2",
            queGroup = 7)
        events.add(gymnastics_E)

        val handball_EvH = EventHelper(146, R.string.evHandball, R.string.evHandballA1, R.string.evHandballA2)
        eventsResIds.add(handball_EvH)
        val handball_E = Event(0, false, 0, 146, "handball",
            "evHandball", "evHandballA1", "evHandballA2",
            queGroup = 7)
        events.add(handball_E)

        val hiking_EvH = EventHelper(112, R.string.evHiking, R.string.evHikingA1, R.string.evHikingA2)
        eventsResIds.add(hiking_EvH)
        val hiking_E = Event(0, false, 0, 112, "hiking",
            "evHiking", "evHikingA1", "evHikingA2",
            queGroup = 7)
        events.add(hiking_E)

        val hockey_EvH = EventHelper(143, R.string.evIceHockey, R.string.evIceHockeyA1, R.string.evIceHockeyA2)
        eventsResIds.add(hockey_EvH)
        val hockey_E = Event(0, false, 0, 143, "hockey",
            "evIceHockey", "evIceHockeyA1", "evIceHockeyA2",
            queGroup = 7)
        events.add(hockey_E)

        val figureSkating_EvH = EventHelper(145, R.string.evIceSkating, R.string.evIceSkatingA1, R.string.evIceSkatingA2)
        eventsResIds.add(figureSkating_EvH)
        val figureSkating_E = Event(0, false, 0, 145, "iceSkating",
            "evIceSkating", "evIceSkatingA1", "evIceSkatingA2",
            queGroup = 7)
        events.add(figureSkating_E)

        // Id 64 at index 190.
        val riding_EvH = EventHelper(64, R.string.evRiding, R.string.evRidingA1, R.string.evRidingA2)
        eventsResIds.add(riding_EvH)
        // This sports entry has id 64, although its neighbouring ids 63 and 65 are hobby entries.
        val riding_E = Event(0, false, 0, 64, "horsebackRiding",
            "evRiding", "evRidingA1", "evRidingA2",
            queGroup = 7)
        events.add(riding_E)

        val running_EvH = EventHelper(113, R.string.evRunning, R.string.evRunningA1, R.string.evRunningA2)
        eventsResIds.add(running_EvH)
        val running_E = Event(0, false, 0, 113, "running",
            "evRunning", "evRunningA1", "evRunningA2",
            queGroup = 7)
        events.add(running_E)

        val skateboarding_EvH = EventHelper(114, R.string.evSkating, R.string.evSkatingA1, R.string.evSkatingA2)
        eventsResIds.add(skateboarding_EvH)
        val skateboarding_E = Event(0, false, 0, 114, "skateboarding",
            "evSkating", "evSkatingA1", "evSkatingA2",
            queGroup = 7)
        events.add(skateboarding_E)

        val skiing_EvH = EventHelper(115, R.string.evSkiing, R.string.evSkiingA1, R.string.evSkiingA2)
        eventsResIds.add(skiing_EvH)
        val skiing_E = Event(0, false, 0, 115, "skiing",
            "evSkiing", "evSkiingA1", "evSkiingA2",
            queGroup = 7)
        events.add(skiing_E)

        // Id 116 at index 194.
        val soccer_EvH = EventHelper(116, R.string.evSoccer, R.string.evSoccerA1, R.string.evSoccerA2)
        eventsResIds.add(soccer_EvH)
        val soccer_E = Event(0, false, 0, 116, "soccer",
            "evSoccer", "evSoccerA1", "evSoccerA2",
            queGroup = 7)
        events.add(soccer_E)

        val swimming_EvH = EventHelper(117, R.string.evSwimming, R.string.evSwimmingA1, R.string.evSwimmingA2)
        eventsResIds.add(swimming_EvH)
        val swimming_E = Event(0, false, 0, 117, "swimming",
            "evSwimming", "evSwimmingA1", "evSwimmingA2",
            queGroup = 7)
        events.add(swimming_E)

        val tableTennis_EvH = EventHelper(118, R.string.evTabletennis, R.string.evTabletennisA1, R.string.evTabletennisA2)
        eventsResIds.add(tableTennis_EvH)
        val tableTennis_E = Event(0, false, 0, 118, "tabletennis",
            "evTabletennis", "evTabletennisA1", "evTabletennisA2",
            queGroup = 7)
        events.add(tableTennis_E)

        val tennis_EvH = EventHelper(119, R.string.evTennis, R.string.evTennisA1, R.string.evTennisA2)
        eventsResIds.add(tennis_EvH)
        val tennis_E = Event(0, false, 0, 119, "tennis",
            "evTennis", "evTennisA1", "evTennisA2",
            queGroup = 7)
        events.add(tennis_E)

        val volleyball_EvH = EventHelper(120, R.string.evVolleyball, R.string.evVolleyballA1, R.string.evVolleyballA2)
        eventsResIds.add(volleyball_EvH)
        val volleyball_E = Event(0, false, 0, 120, "volleyball",
            "evVolleyball", "evVolleyballA1", "evVolleyballA2",
            queGroup = 7)
        events.add(volleyball_E)

        val waterSports_EvH = EventHelper(121, R.string.evWater, R.string.evWaterA1, R.string.evWaterA2)
        eventsResIds.add(waterSports_EvH)
        val waterSports_E = Event(0, false, 0, 121, "waterSports",
            "evWater", "evWaterA1", "evWaterA2",
            queGroup = 7)
        events.add(waterSports_E)

        val yoga_EvH = EventHelper(122, R.string.evYoga, R.string.evYogaA1, R.string.evYogaA2)
        eventsResIds.add(yoga_EvH)
        // Id 122 at index 200 is the last sports entry.
        val yoga_E = Event(0, false, 0, 122, "yoga",
            "evYoga", "evYogaA1", "evYogaA2",
            queGroup = 7)
        // After this append the lists hold 201 items.
        events.add(yoga_E)

        // Weather
        val changeableWeather_EvH = EventHelper(160, R.string.evUnsettled, R.string.evUnsettledA1, R.string.evUnsettledA2)
        // queGroup 9 starts here: 12 entries at indices 201 to 212, covering ids 160 to 171 once
        // each but not in id order. Id 163 is appended before 162, and 166 before 165.
        eventsResIds.add(changeableWeather_EvH)
        val changeableWeather_E = Event(0, false, 0, 160, "weatherChangeable",
            "evUnsettled", "evUnsettledA1", "evUnsettledA2",
            queGroup = 9)
        events.add(changeableWeather_E)

        val cloudyWeather_EvH = EventHelper(161, R.string.evCloudy, R.string.evCloudyA1, R.string.evCloudyA2)
        eventsResIds.add(cloudyWeather_EvH)
        val cloudyWeather_E = Event(0, false, 0, 161, "weatherCloudy",
            "evCloudy", "evCloudyA1", "evCloudyA2",
            queGroup = 9)
        events.add(cloudyWeather_E)

        // Id 163 at index 203, appended ahead of id 162.
        val foggyWeather_EvH = EventHelper(163, R.string.evFoggy, R.string.evFoggyA1, R.string.evFoggyA2)
        eventsResIds.add(foggyWeather_EvH)
        val foggyWeather_E = Event(0, false, 0, 163, "weatherFog",
            "evFoggy", "evFoggyA1", "evFoggyA2",
            queGroup = 9)
        events.add(foggyWeather_E)

        // Id 162 at index 204.
        val coldTempHumid_EvH = EventHelper(162, R.string.evTempMM, R.string.evTempMMA1, R.string.evTempMMA2)
        eventsResIds.add(coldTempHumid_EvH)
        val coldTempHumid_E = Event(0, false, 0, 162, "weatherTempCold",
            "evTempMM", "evTempMMA1", "evTempMMA2",
            queGroup = 9)
        events.add(coldTempHumid_E)

        val coldTempFresh_EvH = EventHelper(164, R.string.evTempM, R.string.evTempMA1, R.string.evTempMA2)
        eventsResIds.add(coldTempFresh_EvH)
        val coldTempFresh_E = Event(0, false, 0, 164, "weatherTempFresh",
            "evTempM", "evTempMA1", "evTempMA2",
            queGroup = 9)
        events.add(coldTempFresh_E)

        // Id 166 at index 206, placed before id 165.
        val niceTempDry_EvH = EventHelper(166, R.string.evTempP, R.string.evTempPA1, R.string.evTempPA2)
        eventsResIds.add(niceTempDry_EvH)
        val niceTempDry_E = Event(0, false, 0, 166, "weatherTempModerate",
            "evTempP", "evTempPA1", "evTempPA2",
            queGroup = 9)
        events.add(niceTempDry_E)

        // Id 165 at index 207.
        val hotTempHumid_EvH = EventHelper(165, R.string.evTempPP, R.string.evTempPPA1, R.string.evTempPPA2)
        eventsResIds.add(hotTempHumid_EvH)
        val hotTempHumid_E = Event(0, false, 0, 165, "weatherTempHot",
            "evTempPP", "evTempPPA1", "evTempPPA2",
            queGroup = 9)
        events.add(hotTempHumid_E)

        val rainyWeather_EvH = EventHelper(167, R.string.evRainy, R.string.evRainyA1, R.string.evRainyA2)
        eventsResIds.add(rainyWeather_EvH)
        val rainyWeather_E = Event(0, false, 0, 167, "weatherRain",
            "evRainy", "evRainyA1", "evRainyA2",
            queGroup = 9)
        events.add(rainyWeather_E)

        val snowyWeather_EvH = EventHelper(168, R.string.evSnowing, R.string.evSnowingA1, R.string.evSnowingA2)
        eventsResIds.add(snowyWeather_EvH)
        val snowyWeather_E = Event(0, false, 0, 168, "weatherSnow",
            "evSnowing", "evSnowingA1", "evSnowingA2",
            queGroup = 9)
        events.add(snowyWeather_E)

        // Id 169 at index 210. The local name is windy, but the icon is "weatherStorm" and the
        // resources are evWindstorm.
        val windy_EvH = EventHelper(169, R.string.evWindstorm, R.string.evWindstormA1, R.string.evWindstormA2)
        eventsResIds.add(windy_EvH)
        val windy_E = Event(0, false, 0, 169, "weatherStorm",
            "evWindstorm", "evWindstormA1", "evWindstormA2",
            queGroup = 9)
        events.add(windy_E)

        val sunnyWeather_EvH = EventHelper(170, R.string.evSunny, R.string.evSunnyA1, R.string.evSunnyA2)
        eventsResIds.add(sunnyWeather_EvH)
        val sunnyWeather_E = Event(0, false, 0, 170, "weatherSunny",
            "evSunny", "evSunnyA1", "evSunnyA2",
            queGroup = 9)
        events.add(sunnyWeather_E)

        // Id 171 at index 212. Icon "weatherThunderstorm" is distinct from "weatherStorm" just
        // above.
        val storm_EvH = EventHelper(171, R.string.evStorm, R.string.evStormA1, R.string.evStormA2)
        eventsResIds.add(storm_EvH)
        val storm_E = Event(0, false, 0, 171, "weatherThunderstorm",
            "evStorm", "evStormA1", "evStormA2",
            queGroup = 9)
        events.add(storm_E)

        // work
        val homeoffice_EvH = EventHelper(223, R.string.evHomeoffice, R.string.evHomeofficeA1, R.string.evHomeofficeA2)
        // queGroup 11 starts here and is the highest group number used; groups 1 to 11 each
        // appear. The section has 16 entries at indices 213 to 228, and its first two entries, ids
        // 223 and 224, are the only ones in it with isConsumed.
        eventsResIds.add(homeoffice_EvH)
        val homeoffice_E = Event(0, false, 0, 223, "workingHome",
            "evHomeoffice", "evHomeofficeA1", "evHomeofficeA2",
            queGroup = 11, isConsumed = true)
        events.add(homeoffice_E)

        // Id 224 at index 214, icon "workingCalendar", resources evWorking1.
        val attendance_EvH = EventHelper(224, R.string.evWorking1, R.string.evWorking1A1, R.string.evWorking1A2)
        eventsResIds.add(attendance_EvH)
        val attendance_E = Event(0, false, 0, 224, "workingCalendar",
            "evWorking1", "evWorking1A1", "evWorking1A2",
            queGroup = 11, isConsumed = true)
        events.add(attendance_E)

        val workEvent_EvH = EventHelper(123, R.string.evEvent, R.string.evEventA1, R.string.evEventA2)
        eventsResIds.add(workEvent_EvH)
        val workEvent_E = Event(0, false, 0, 123, "afterworkEvent",
            "evEvent", "evEventA1", "evEventA2",
            queGroup = 11)
        events.add(workEvent_E)

        // The local is named design, but the icon is "code" and the resources are evCode.
        val design_EvH = EventHelper(184, R.string.evCode, R.string.evCodeA1, R.string.evCodeA2)
        eventsResIds.add(design_EvH)
        val design_E = Event(0, false, 0, 184, "code",
            "evCode", "evCodeA1", "evCodeA2",
            queGroup = 11)
        events.add(design_E)

        // Ids 124, 127 and 128 use three distinct lecture icons: college, school and university.
        val lecture_EvH = EventHelper(124, R.string.evCollege, R.string.evCollegeA1, R.string.evCollegeA2)
        eventsResIds.add(lecture_EvH)
        val lecture_E = Event(0, false, 0, 124, "collegeLecture",
            "evCollege", "evCollegeA1", "evCollegeA2",
            queGroup = 11)
        events.add(lecture_E)

        val commute_EvH = EventHelper(136, R.string.evCommute, R.string.evCommuteA1, R.string.evCommuteA2)
        eventsResIds.add(commute_EvH)
        val commute_E = Event(0, false, 0, 136, "commuting",
            "evCommute", "evCommuteA1", "evCommuteA2",
            queGroup = 11)
        events.add(commute_E)

        val housework_EvH = EventHelper(125, R.string.evHousehold, R.string.evHouseholdA1, R.string.evHouseholdA2)
        eventsResIds.add(housework_EvH)
        val housework_E = Event(0, false, 0, 125, "household",
            "evHousehold", "evHouseholdA1", "evHouseholdA2",
            queGroup = 11)
        events.add(housework_E)

        val ironing_EvH = EventHelper(196, R.string.evIroning, R.string.evIroningA1, R.string.evIroningA2)
        eventsResIds.add(ironing_EvH)
        val ironing_E = Event(0, false, 0, 196, "ironing",
            "evIroning", "evIroningA1", "evIroningA2",
            queGroup = 11)
        events.add(ironing_E)

        val studying_EvH = EventHelper(126, R.string.evLearning, R.string.evLearningA1, R.string.evLearningA2)
        eventsResIds.add(studying_EvH)
        val studying_E = Event(0, false, 0, 126, "learning",
            "evLearning", "evLearningA1", "evLearningA2",
            queGroup = 11)
        events.add(studying_E)

        val presentation_EvH = EventHelper(206, R.string.evReport, R.string.evReportA1, R.string.evReportA2)
        eventsResIds.add(presentation_EvH)
        val presentation_E = Event(0, false, 0, 206, "presentation",
            "evReport", "evReportA1", "evReportA2",
            queGroup = 11)
        events.add(presentation_E)

        // Id 127 at index 223.
        val lecture1_EvH = EventHelper(127, R.string.evSchool, R.string.evSchoolA1, R.string.evSchoolA2)
        eventsResIds.add(lecture1_EvH)
        val lecture1_E = Event(0, false, 0, 127, "schoolLecture",
            "evSchool", "evSchoolA1", "evSchoolA2",
            queGroup = 11)
        events.add(lecture1_E)

        val sickLeave_EvH = EventHelper(159, R.string.evSickLeave, R.string.evSickLeaveA1, R.string.evSickLeaveA2)
        eventsResIds.add(sickLeave_EvH)
        val sickLeave_E = Event(0, false, 0, 159, "sickLeave",
            "evSickLeave", "evSickLeaveA1", "evSickLeaveA2",
            queGroup = 11)
        events.add(sickLeave_E)

        // Id 200 at index 225, icon "owl", resources evStudy.
        val study_EvH = EventHelper(200, R.string.evStudy, R.string.evStudyA1, R.string.evStudyA2)
        eventsResIds.add(study_EvH)
        val study_E = Event(0, false, 0, 200, "owl",
            "evStudy", "evStudyA1", "evStudyA2",
            queGroup = 11)
        events.add(study_E)

        // Id 128 at index 226.
        val lecture2_EvH = EventHelper(128, R.string.evUniversity, R.string.evUniversityA1, R.string.evUniversityA2)
        eventsResIds.add(lecture2_EvH)
        val lecture2_E = Event(0, false, 0, 128, "universityLecture",
            "evUniversity", "evUniversityA1", "evUniversityA2",
            queGroup = 11)
        events.add(lecture2_E)

        val vacuum_EvH = EventHelper(211, R.string.evVacuum, R.string.evVacuumA1, R.string.evVacuumA2)
        eventsResIds.add(vacuum_EvH)
        val vacuum_E = Event(0, false, 0, 211, "vacuum",
            "evVacuum", "evVacuumA1", "evVacuumA2",
            queGroup = 11)
        events.add(vacuum_E)

        // Id 129 at index 228, the final catalogue entry.
        val work_EvH = EventHelper(129, R.string.evWorking2, R.string.evWorking2A1, R.string.evWorking2A2)
        eventsResIds.add(work_EvH)
        val work_E = Event(0, false, 0, 129, "working",
            "evWorking2", "evWorking2A1", "evWorking2A2",
            queGroup = 11)
        // After this append both lists hold 229 items, ids 1 to 229 each once. The last index,
        // 228, carries id 129, so the last position again does not match the id.
        events.add(work_E)

        // Filled separately from the blocks above, one add per icon name. The list holds the same
        // 229 icon strings passed to the Event constructors, each once, but sorted ignoring case
        // rather than in catalogue order. Nothing here derives one list from the other, so adding
        // an event without its icon here, or the reverse, leaves the two out of step.
        allIcons.add("achievement")
        allIcons.add("afterworkEvent")
        allIcons.add("alcoholicBeverage")
        allIcons.add("americanFootball")
        allIcons.add("amusementPark")
        allIcons.add("anniversary")
        allIcons.add("announcement")
        allIcons.add("badminton")
        allIcons.add("bar")
        allIcons.add("barbecue")
        allIcons.add("baseball")
        allIcons.add("basketball")
        allIcons.add("beach")
        // "bed" and "sleeping" are both present and belong to ids 140 and 43 respectively.
        allIcons.add("bed")
        allIcons.add("beer")
        allIcons.add("billiards")
        allIcons.add("bingeEating")
        allIcons.add("birthday")
        allIcons.add("bloodPressure")
        allIcons.add("boardGame")
        allIcons.add("booksIso")
        allIcons.add("booksSideways")
        allIcons.add("bowling")
        allIcons.add("boxing")
        allIcons.add("brainstorming")
        // "bread" and "toast" are separate icons, for ids 131 and 135.
        allIcons.add("bread")
        allIcons.add("breakfast")
        allIcons.add("breakup")
        allIcons.add("cafe")
        allIcons.add("calligraphy")
        allIcons.add("cameraDslr")
        allIcons.add("camping")
        allIcons.add("cars")
        allIcons.add("cash")
        allIcons.add("casino")
        allIcons.add("cat")
        allIcons.add("chat")
        allIcons.add("chess")
        allIcons.add("childCare")
        allIcons.add("cinema")
        allIcons.add("climbing")
        allIcons.add("code")
        allIcons.add("coffee")
        allIcons.add("coins")
        allIcons.add("collegeLecture")
        allIcons.add("commuting")
        allIcons.add("computer")
        allIcons.add("concert")
        allIcons.add("conversation")
        allIcons.add("cooking")
        allIcons.add("cookingMixer")
        allIcons.add("crafting")
        allIcons.add("cricket")
        allIcons.add("cuddle")
        allIcons.add("cycling")
        allIcons.add("dancing")
        allIcons.add("date")
        allIcons.add("dentist")
        allIcons.add("diamond")
        allIcons.add("dinner")
        allIcons.add("discussion")
        allIcons.add("diving")
        allIcons.add("document")
        allIcons.add("dog")
        allIcons.add("drumSet")
        allIcons.add("electronicMusic")
        // energy0 to energy3 sit together here, as they do in the events list, because their names
        // sort next to each other.
        allIcons.add("energy0")
        allIcons.add("energy1")
        allIcons.add("energy2")
        allIcons.add("energy3")
        allIcons.add("engagementRing")
        allIcons.add("envelope")
        // The four extra icons sort as minus1, minus2, plus1, plus2, which matches their append
        // order above.
        allIcons.add("eventMinus1")
        allIcons.add("eventMinus2")
        allIcons.add("eventPlus1")
        allIcons.add("eventPlus2")
        allIcons.add("family")
        allIcons.add("fastFood")
        allIcons.add("fight")
        allIcons.add("fish")
        allIcons.add("fishing")
        allIcons.add("fitness")
        allIcons.add("flag")
        allIcons.add("flowers")
        allIcons.add("friends")
        allIcons.add("fruits")
        allIcons.add("funeral")
        allIcons.add("garden")
        allIcons.add("goGame")
        allIcons.add("golf")
        allIcons.add("graduation")
        allIcons.add("guitar")
        allIcons.add("gym")
        allIcons.add("gymnastics")
        allIcons.add("hairdresser")
        allIcons.add("hand")
        allIcons.add("handball")
        allIcons.add("hangingOnThePhone")
        // "happyFace" falls between "hangingOnThePhone" and "hashtag" under case-insensitive
        // ordering.
        allIcons.add("happyFace")
        allIcons.add("hashtag")
        allIcons.add("headache")
        allIcons.add("healthyFood")
        allIcons.add("hiking")
        allIcons.add("hockey")
        allIcons.add("horsebackRiding")
        allIcons.add("household")
        allIcons.add("iceSkating")
        allIcons.add("idea")
        allIcons.add("indifferentFace")
        allIcons.add("internet")
        allIcons.add("ironing")
        allIcons.add("juice")
        allIcons.add("language")
        allIcons.add("learning")
        allIcons.add("listenToMusic")
        allIcons.add("lotus")
        allIcons.add("love")
        allIcons.add("lunch")
        allIcons.add("mahjong")
        allIcons.add("makeMusic")
        allIcons.add("makeUp")
        allIcons.add("manicure")
        allIcons.add("massage")
        allIcons.add("meat")
        allIcons.add("meditation")
        allIcons.add("meetSomeoneNew")
        allIcons.add("meetup")
        allIcons.add("microphone")
        allIcons.add("milk")
        allIcons.add("miscLock")
        allIcons.add("mixer")
        allIcons.add("motorbike")
        allIcons.add("moviePlay")
        allIcons.add("museum")
        allIcons.add("nonSmoking")
        allIcons.add("onPeriod")
        allIcons.add("owl")
        allIcons.add("pain")
        allIcons.add("paint")
        allIcons.add("painting")
        allIcons.add("party")
        allIcons.add("pedicure")
        allIcons.add("pencilRuler")
        allIcons.add("photoBalance")
        allIcons.add("pizza")
        allIcons.add("ponder")
        allIcons.add("pooped")
        allIcons.add("pot")
        allIcons.add("praying")
        allIcons.add("presentation")
        allIcons.add("procrastinate")
        allIcons.add("reading")
        allIcons.add("relax")
        allIcons.add("restaurant")
        allIcons.add("running")
        allIcons.add("sadFace")
        allIcons.add("schoolLecture")
        allIcons.add("sewing")
        // Case is ignored when ordering: "sexff" precedes "sexHeart", which precedes "sexmf".
        allIcons.add("sexff")
        allIcons.add("sexHeart")
        allIcons.add("sexmf")
        allIcons.add("sexmm")
        allIcons.add("shopping")
        allIcons.add("shower")
        allIcons.add("sickLeave")
        allIcons.add("skateboarding")
        allIcons.add("sketch")
        allIcons.add("skiing")
        allIcons.add("skippedMeal")
        // "sleeping" here is the icon of id 43, not of the resource evSleeping.
        allIcons.add("sleeping")
        allIcons.add("smoking")
        allIcons.add("soccer")
        allIcons.add("soda")
        allIcons.add("soup")
        allIcons.add("sportsEvent")
        allIcons.add("sunset")
        allIcons.add("sweets")
        allIcons.add("swimming")
        allIcons.add("swingset")
        allIcons.add("tabletennis")
        allIcons.add("takeBath")
        allIcons.add("takeMeds")
        allIcons.add("talkOnThePhone")
        allIcons.add("tea")
        allIcons.add("tennis")
        allIcons.add("theatre")
        allIcons.add("therapy")
        allIcons.add("throwUp")
        allIcons.add("toast")
        allIcons.add("travel")
        allIcons.add("trees")
        allIcons.add("universityLecture")
        allIcons.add("vacation")
        allIcons.add("vacuum")
        allIcons.add("vegetables")
        // "videocamera" comes before "videoCutting" because the comparison ignores the capital C.
        allIcons.add("videocamera")
        allIcons.add("videoCutting")
        allIcons.add("videogame")
        allIcons.add("vinyl")
        allIcons.add("visitingDoc")
        allIcons.add("volleyball")
        allIcons.add("volunteerWork")
        allIcons.add("walk")
        allIcons.add("watchTV")
        allIcons.add("water")
        allIcons.add("waterSports")
        // The weather icons form one run here; in the events list they occupy indices 201 to 212.
        allIcons.add("weatherChangeable")
        allIcons.add("weatherCloudy")
        allIcons.add("weatherFog")
        allIcons.add("weatherRain")
        allIcons.add("weatherSnow")
        allIcons.add("weatherStorm")
        allIcons.add("weatherSunny")
        allIcons.add("weatherTempCold")
        allIcons.add("weatherTempFresh")
        allIcons.add("weatherTempHot")
        allIcons.add("weatherTempModerate")
        allIcons.add("weatherThunderstorm")
        allIcons.add("wedding")
        // Sorted order puts weightHold between weightGain and weightLose, unlike the append order
        // above.
        allIcons.add("weightGain")
        allIcons.add("weightHold")
        allIcons.add("weightLose")
        allIcons.add("wine")
        // "working", "workingCalendar" and "workingHome" are three distinct icons, for ids 129,
        // 224 and 223.
        allIcons.add("working")
        allIcons.add("workingCalendar")
        allIcons.add("workingHome")
        allIcons.add("writing")
        allIcons.add("yoga")
        // Last of the 229 icon names; the list length now matches the events list.
        allIcons.add("zoo")

        // The properties receive the same list objects filled above, typed as List, so the List
        // type offers callers no add or remove. These assignments must stay after the last add;
        // the check that each val is assigned exactly once is enforced at compile time.
        this.allIcons = allIcons
        // Publishes the Event records in the index order shared with eventsHelper.
        this.events = events
        // The helper list is published under the property name eventsHelper, not its local name
        // eventsResIds.
        this.eventsHelper = eventsResIds

    }

}
