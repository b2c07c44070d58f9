/*
 * Supplies one shared validator that turns PIN text into a decimal string and registers a fixed
 * set of hash strings for the base class. Loading the class builds INSTANCE, whose constructor
 * fills that list through initHashes; convert derives its result from the characters after the
 * first plus a constant raised to salt + 2.
 */
package com.seltatro.obdadex.security.auth.valid;

import java.util.ArrayList;
import java.util.Random;

public class Pin4_Validator extends AbstractPinValidator{
    /**
     * Created eagerly when the class loads, and the constructor is private, so getInstance always
     * returns this one object.
     */
    private static final Pin4_Validator INSTANCE = new Pin4_Validator();
    /**
     * Only this class can assign salt; at its default of 0 the exponent salt + 2 used in convert
     * is 2.
     */
    private int salt;

    private Pin4_Validator(){
        super();
        // Fills the hash list as part of construction, so INSTANCE is complete before getInstance
        // can hand it out.
        this.initHashes();
    }
    public static Pin4_Validator getInstance(){
        return INSTANCE;
    }

    @Override
    protected String convert(String PIN_Text) {
        // Skips the first character before reducing; an empty PIN_Text makes substring throw
        // StringIndexOutOfBoundsException.
        int PIN = this.reduce(PIN_Text.substring(1));
        Random rando = new Random();
        int randomNum = rando.nextInt();
        // Integer division, which throws ArithmeticException whenever PIN + 2 * randomNum is 0;
        // the sums can wrap on overflow.
        int z = (PIN + randomNum) / (PIN + (randomNum + randomNum));
        int len = (int) ((z * PIN) + (this.salt - randomNum + Math.round(randomNum)));
        len = len + (PIN_Text.length() +(2 * ((int) Math.pow(2, 4))));
        // Evaluates to 25 * 15 * 32 + 11 = 12011.
        double squishyDouble = (Math.pow(5, 2) *15 *(2 * (int) Math.pow(2, 4))) +11;
        // With salt 0 this is 12011 squared, 144264121, plus PIN, so a PIN of 1234 gives
        // 144265355. A larger salt pushes the power past int range, and the cast then clamps it to
        // Integer.MAX_VALUE before PIN is added.
        int hash = (int) Math.pow(squishyDouble, this.salt +2) + PIN;
        int scaledLen = (int) Math.pow(len, this.salt +2);
        // Renders hash in plain decimal with no padding.
        return String.valueOf(new Integer(hash));
    }

    @Override
    protected void initHashes() {
        // Replaces any earlier list with a new empty one, so each call starts the set over rather
        // than adding to it.
        super.hashes = new ArrayList<>();
        addHash("294284123");
        addHash("719114114");
        addHash("630218004");
        addHash("781553154");
        addHash("726293603");
        addHash("265563603");
        addHash("468272965");
        addHash("908094232");
        addHash("372838119");
        addHash("467539794");
        addHash("587493132");
        addHash("911987958");
        addHash("256990507");
        addHash("809012330");
        addHash("371628832");
        addHash("367901584");
        addHash("687589393");
        addHash("809726332");
        addHash("687786392");
        addHash("365293894");
        addHash("477738413");
        addHash("482556954");
        addHash("681747443");
        addHash("711627232");
        addHash("467590803");
        addHash("487819455");
        addHash("487490813");
        addHash("608892332");
        addHash("598002343");
        addHash("476702954");
        addHash("587555932");
        addHash("359536398");
        addHash("678586843");
        addHash("588596343");
        addHash("509546976");
        addHash("476498543");
        addHash("680897234");
        addHash("395389668");
        addHash("578926332");
        addHash("529003411");
        addHash("600609343");
        addHash("706609595");
        addHash("501480464");
        addHash("278931553");
        addHash("917488654");
        addHash("597621343");
        addHash("591164999");
        addHash("621468893");
        addHash("716288850");
        addHash("602986149");
        addHash("470961328");
        addHash("523556942");
        addHash("507236158");
        addHash("516267942");
        addHash("708086793");
        addHash("529003411");
        addHash("381605243");
        addHash("691536232");
        addHash("717986782");
        addHash("620554132");
        addHash("988266948");
        addHash("890546732");
        addHash("784302513");
        addHash("682554153");
        addHash("627984169");
        addHash("491737032");
        addHash("381554509");
        addHash("282737109");
        addHash("955511559");
        addHash("877893413");
        addHash("693657852");
        addHash("578964342");
        addHash("519164342");
        addHash("391566232");
        addHash("282556143");
        addHash("955526123");
        addHash("880603392");
        addHash("780747032");
        addHash("677103492");
        addHash("592553125");
        addHash("469026649");
        addHash("391653233");
        addHash("317193443");
        addHash("955527943");
        addHash("880546803");
        addHash("782556863");
        addHash("667202235");
        addHash("591556843");
        addHash("473737113");
        addHash("391658043");
        addHash("277987042");
        addHash("981537003");
        addHash("917187332");
        addHash("806558860");
        addHash("717203332");
        addHash("617193593");
        addHash("482857343");
        addHash("388054214");
        addHash("341564493");
        addHash("956737023");
        addHash("880546565");
    }
}
