/*
 * Supplies a fixed catalogue of look-up filters through one shared instance. getInst creates that
 * instance on first use. getLocalFilters returns 46 Regina entries, each pairing a numeric title,
 * a FilterType from ChathamKent and a raw resource id, with degree 0. Callers can find a filter by
 * its position, and each entry's title is its position plus one.
 */
package com.mirotro.photoframes.Saskatoon;

import com.mirotro.photoframes.R;

import java.util.ArrayList;
import java.util.List;

import static com.mirotro.photoframes.ChathamKent.FilterType.*;

public class Kitchener  {
    private static Kitchener mInstance;

    /**
     * Creates the single instance on first use. The second null check inside the lock stops two
     * threads that both passed the first check from each creating an instance. The private
     * constructor keeps other classes from making more.
     */
    public static Kitchener getInst() {
        if (mInstance == null) {
            synchronized(Kitchener.class) {
                if (mInstance == null) {
                    mInstance=new Kitchener();
                }
            }
        }
        return mInstance;
    }

    private Kitchener() {

    }


    /**
     * Builds a new list on every call, so a caller may reorder or remove entries without changing
     * what later callers get. The order is fixed: index 0 is NORMAL, then the ACV filters follow,
     * so for example index 9 holds title "10" with ACV_cold_desert.
     */
    public List<Regina> getLocalFilters() {
        List<Regina> filters = new ArrayList<>();
        // look-up filters
        filters.add(new Regina("1",NORMAL, 0,R.raw.afterglow));
        filters.add(new Regina("2",ACV_afterglow, 0,R.raw.afterglow));
        filters.add(new Regina("3",ACV_alice_in_wonderland, 0, R.raw.alice_in_wonderland));
        filters.add(new Regina("4",ACV_ambers, 0, R.raw.ambers));
        filters.add(new Regina("5",ACV_august_march, 0, R.raw.august_march));
        filters.add(new Regina("6",ACV_aurora, 0, R.raw.aurora));
        filters.add(new Regina("7",ACV_blood_orange, 0, R.raw.blood_orange));
        filters.add(new Regina("8",ACV_blue_poppies, 0, R.raw.blue_poppies));
        filters.add(new Regina("9",ACV_carousel, 0, R.raw.carousel));
        filters.add(new Regina("10",ACV_cold_desert, 0, R.raw.cold_desert));
        filters.add(new Regina("11",ACV_cold_heart, 0, R.raw.cold_heart));
        filters.add(new Regina("12",ACV_digital_film, 0, R.raw.digital_film));
        filters.add(new Regina("13",ACV_documentary, 0, R.raw.documentary));
        filters.add(new Regina("14",ACV_electric, 0, R.raw.electric));
        filters.add(new Regina("15",ACV_ghosts_in_your_head, 0, R.raw.ghosts_in_your_head));
        filters.add(new Regina("16",ACV_good_luck_charm, 0, R.raw.good_luck_charm));
        filters.add(new Regina("17",ACV_green_envy, 0, R.raw.green_envy));
        filters.add(new Regina("18",ACV_humming_bees, 0, R.raw.humming_bees));
        filters.add(new Regina("19",ACV_hummingbirds, 0, R.raw.hummingbirds));
        filters.add(new Regina("20",ACV_kiss_kiss, 0, R.raw.kiss_kiss));
        filters.add(new Regina("21",ACV_left_hand_blues, 0, R.raw.left_hand_blues));
        filters.add(new Regina("22",ACV_light_parades, 0, R.raw.light_parades));
        filters.add(new Regina("23",ACV_lullabye, 0, R.raw.lullabye));
        filters.add(new Regina("24",ACV_midnight_hour, 0, R.raw.midnight_hour));
        filters.add(new Regina("25",ACV_moth_wings, 0, R.raw.moth_wings));
        filters.add(new Regina("26",ACV_old_postcards, 0, R.raw.old_postcards));
        filters.add(new Regina("27",ACV_old_postcards_ii, 0, R.raw.old_postcards_ii));
        filters.add(new Regina("28",ACV_peacock_feathers, 0, R.raw.peacock_feathers));
        filters.add(new Regina("29",ACV_pistol, 0, R.raw.pistol));
        filters.add(new Regina("30",ACV_ragdoll, 0, R.raw.ragdoll));
        filters.add(new Regina("31",ACV_rivers_and_rain, 0, R.raw.rivers_and_rain));
        filters.add(new Regina("32",ACV_rose_thorns_one, 0, R.raw.rose_thorns_one));
        filters.add(new Regina("33",ACV_rose_thorns_two, 0, R.raw.rose_thorns_two));
        filters.add(new Regina("34",ACV_set_you_free, 0, R.raw.set_you_free));
        filters.add(new Regina("35",ACV_snow_white, 0, R.raw.snow_white));
        filters.add(new Regina("36",ACV_sparks, 0, R.raw.sparks));
        filters.add(new Regina("37",ACV_toes_in_the_ocean, 0, R.raw.toes_in_the_ocean));
        filters.add(new Regina("38",ACV_twin_lungs, 0, R.raw.twin_lungs));
        filters.add(new Regina("39",ACV_tz_curves_s, 0, R.raw.tz_curves_s));
        filters.add(new Regina("40",ACV_wild_at_heart, 0, R.raw.wild_at_heart));
        filters.add(new Regina("41",ACV_window_warmth, 0, R.raw.window_warmth));
        filters.add(new Regina("42",ACV_daisyspell, 0, R.raw.daisyspell));
        filters.add(new Regina("43",ACV_goldvase, 0, R.raw.goldvase));
        filters.add(new Regina("44",ACV_lemonpell, 0, R.raw.lemonpell));
        filters.add(new Regina("45",ACV_oldpoppy, 0, R.raw.oldpoppy));
        filters.add(new Regina("46",ACV_ivorybow, 0, R.raw.ivorybow));
        return filters;
    }
}
