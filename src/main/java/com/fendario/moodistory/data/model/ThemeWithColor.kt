/*
 * Pairs a Theme row with its Color rows through a Room relation and supplies the app's built-in
 * themes. Room fills colors by matching the theme's themeId to each color's themeOwnerId.
 * getColorCodeSafe then picks a code by list position, so the order of colors decides which code a
 * mood level gets. The companion builds eleven themes in memory, and DEFAULT_COLOR_CODE is the
 * fallback when a level has no color.
 */
package com.fendario.moodistory.data.model

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Instances come either from Room queries or from BASE_THEMES, where colors keeps the listed
 * palette order.
 */
data class ThemeWithColor(
    @Embedded val theme: Theme,
    @Relation(
        parentColumn = "themeId",
        entityColumn = "themeOwnerId"
    )
    val colors: List<Color>
) {
    //return the color from the collection based on the provided level or return color with the code #999999 otherwise
    fun getColorCodeSafe(moodLevel: Int): String {
        // Lookup uses the 0-based list index, not the number stored in each Color. In a base
        // theme, moodLevel 0 gives the first code and 10 gives the eleventh. A level of 11 or -1
        // makes getOrNull return null, so the fallback is used.
        return colors.getOrNull(moodLevel)?.colorcode ?: DEFAULT_COLOR_CODE
    }

    /**
     * BASE_THEMES holds eleven themes with ids 0 through 10, and each palette has exactly eleven
     * codes, so every level from 0 to 10 resolves. Each Color gets its code plus its position
     * counted from 1 (index+1), so the first code carries 1 and the last carries 11. In seven
     * palettes the sixth code is "#999999", while Sea'n Sun, Jellyfish, Lake and Lava use a
     * different sixth code.
     */
    companion object {
        //create the application's predefined themes
        val BASE_THEMES = arrayOf(

            ThemeWithColor(
                Theme(
                    themeId = 0,
                    name = "Default"
                ),
                listOf("#FD6C6E","#F5837F","#ED998F","#42C9AA","#4ADDBB","#999999","#009C85","#4AB275","#93C765","#78B462","#639E5A")
                    .mapIndexed { index, colorcode -> Color(colorcode, index+1) }
            ),
            ThemeWithColor(
                Theme(
                    themeId = 1,
                    name = "Red/Green"
                ),
                listOf("#FF8E9C","#FF989D","#FFA29E","#FFAA9F","#FFB19F","#999999","#84BFB0","#61B6A6","#3EAD9B","#30A18F","#229483")
                    .mapIndexed { index, colorcode -> Color(colorcode, index+1) }
            ),
            ThemeWithColor(
                Theme(
                    themeId = 2,
                    name = "Candy"
                ),
                listOf("#FE547B","#FF643E","#FF7F00","#FBA622","#F7CD43","#999999","#B8DE6F","#5DD19A","#01C4C5","#518EB1","#A0579D")
                    .mapIndexed { index, colorcode -> Color(colorcode, index+1) }
            ),
            ThemeWithColor(
                Theme(
                    themeId = 3,
                    name = "Shade"
                ),
                listOf("#B05474","#8D5973","#6A5E72","#617284","#588696","#999999","#BBB74A","#9AB356","#78AE61","#58A76E","#389F7A")
                    .mapIndexed { index, colorcode -> Color(colorcode, index+1) }
            ),
            ThemeWithColor(
                Theme(
                    themeId = 4,
                    name = "Classic"
                ),
                listOf("#E5786B","#F28C76","#FF9F80","#FFB286","#FFC48C","#999999","#C4CD94","#AFBF87","#99B179","#869F6D","#728D61")
                    .mapIndexed { index, colorcode -> Color(colorcode, index+1) }
            ),
            ThemeWithColor(
                Theme(
                    themeId = 5,
                    name = "Sea'n Sun"
                ),
                listOf("#FF5999","#FF66A1","#FF70A6","#FF7DAE","#FF8AB6","#9EB9C7","#3CAEB4","#26A5AC","#119DA4","#0F8D94","#0E848A")
                    .mapIndexed { index, colorcode -> Color(colorcode, index+1) }
            ),
            ThemeWithColor(
                Theme(
                    themeId = 6,
                    name = "Jellyfish"
                ),
                listOf("#C45C8E","#BA649E","#B06BAD","#976BAE","#7E6BAF","#94A1C3","#6B8FAF","#5E98AE","#50A1AD","#5EA8A5","#6BAF9D")
                    .mapIndexed { index, colorcode -> Color(colorcode, index+1) }
            ),
            ThemeWithColor(
                Theme(
                    themeId = 7,
                    name = "P-Orange"
                ),
                listOf("#B878B2","#B069A9","#A95AA1","#9A5293","#8B4A84","#999999","#C96430","#DF6E35","#F5793A","#F5854B","#F6915D")
                    .mapIndexed { index, colorcode -> Color(colorcode, index+1) }
            ),
            ThemeWithColor(
                Theme(
                    themeId = 8,
                    name = "Playful"
                ),
                listOf("#7D698E","#9F6B89","#C06C84","#DB6F82","#F67280","#999999","#FFBC47","#D1BA5D","#A3B872","#75B688","#47B39D")
                    .mapIndexed { index, colorcode -> Color(colorcode, index+1) }
            ),
            ThemeWithColor(
                Theme(
                    themeId = 9,
                    name = "Lake"
                ),
                listOf("#361A67","#303171","#2A477A","#25607A","#1F797A","#248F73","#28A56B","#4DBA54","#71CE3D","#92D92F","#B3E320")
                    .mapIndexed { index, colorcode -> Color(colorcode, index+1) }
            ),
            ThemeWithColor(
                Theme(
                    themeId = 10,
                    name = "Lava"
                ),
                listOf("#781BB2","#8C22AD","#9F28A7","#AF379C","#BE4590","#CA5683","#D66676","#E0756A","#E9845D","#EE974E","#F3A93E")
                    .mapIndexed { index, colorcode -> Color(colorcode, index+1) }
            )
        )

        /**
         * This is the same string as the sixth code in Default, so in that theme an out-of-range
         * level and level 5 look alike.
         */
        const val DEFAULT_COLOR_CODE = "#999999"
    }
}
