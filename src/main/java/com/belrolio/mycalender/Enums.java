package com.belrolio.mycalender;

/**
 * Event selects which of the three flags addEvent and removeEvent set. setUIAttrs gives EVENT1 to
 * EVENT3 their default icons in that order.
 */
public class Enums {

    /**
     * This enum is to set and remove an event from a given date of calendar
     */

    public enum Event {
        /*
        set Event's icon in Resources.drawable
         */

        //event showen to represet is birthday
        EVENT1,

        //event showen to represet is meeting
        EVENT2,

        //event showen to represet is anniversary
        EVENT3;
    }

    /**
     *  To set level of a given day by different shades
     */

    public enum Level {

        //changes the shade of day to level1
        LEVEL1,

        //changes the shade of day to level2
        LEVEL2,

        //changes the shade of day to level3
        LEVEL3,

        //changes the shade of day to level4
        LEVEL4,

        //changes the shade of day to level5
        LEVEL5,

        //changes the shade of day to level6
        LEVEL6
    }


}
