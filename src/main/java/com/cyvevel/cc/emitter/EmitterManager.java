/*
 * Keeps a fixed set of integer keys, each tied to one spawn rule and one reusable entity, and
 * decides roughly once a second which of those entities are active. The constructor first fills
 * the emitters map with rules and then creates a pooled entity for each ruled key in the world's
 * entity map, so the rules must exist first. update drops finished entries from the clock's layout
 * map. Then, for each key of allKeys missing from the layout, it asks that key's rule whether to
 * spawn; a spawn reinitialises the pooled object and puts it back under its key.
 */
package com.cyvevel.cc.emitter;

import com.cyvevel.cc.spawn.CarSpawnRule;
import com.cyvevel.cc.spawn.CompositeRule;
import com.cyvevel.cc.spawn.ConfigMatchRule;
import com.cyvevel.cc.spawn.DayNightChanceRule;
import com.cyvevel.cc.spawn.FallbackRule;
import com.cyvevel.cc.spawn.MotorbikeSpawnRule;
import com.cyvevel.cc.spawn.NightOnlyRule;
import com.cyvevel.cc.spawn.RedlightDistrictRule;
import com.cyvevel.cc.spawn.SpawnRule;
import com.cyvevel.cc.spawn.TrafficFlowRule;
import com.cyvevel.cc.spawn.TruckSpawnRule;
import com.cyvevel.cc.spawn.VanSpawnRule;
import com.cyvevel.cc.spawn.WindowLightsRule;
import com.cyvevel.cc.entities.Bird;
import com.cyvevel.cc.entities.Boat;
import com.cyvevel.cc.entities.Bicycle;
import com.cyvevel.cc.entities.SmallBird;
import com.cyvevel.cc.entities.Yacht;
import com.cyvevel.cc.car.BlueCar;
import com.cyvevel.cc.car.OrangeCar;
import com.cyvevel.cc.car.YellowCar;
import com.cyvevel.common.graphics.entity.Vehicle;
import com.cyvevel.common.state.Toggle;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class EmitterManager {
    /**
     * The number in each constant's name only counts declarations; the value is what every map and
     * array in this class uses. Values must stay distinct: allKeys is built through a set, so two
     * constants with one value would merge into a single key with one rule and one pooled entity,
     * the later registration replacing the earlier.
     */
    private static final Integer houseRectKey1 = 9;
    private static final Integer houseRectKey2 = 10;
    private static final Integer houseRectKey3 = 11;
    private static final Integer houseRectKey4 = 12;
    private static final Integer houseRectKey5 = 13;
    private static final Integer houseRectKey6 = 14;
    private static final Integer houseRectKey7 = 15;
    private static final Integer houseRectKey8 = 16;
    private static final Integer houseRoundKey9 = 17;
    private static final Integer houseRoundKey10 = 18;
    private static final Integer houseRectKey11 = 21;
    private static final Integer houseRectKey12 = 22;
    private static final Integer houseRectKey13 = 23;
    private static final Integer houseRectKey14 = 24;
    private static final Integer houseRectKey15 = 25;
    private static final Integer houseRectKey16 = 26;
    private static final Integer houseRectKey17 = 27;
    private static final Integer houseRectKey18 = 28;
    private static final Integer houseRectKey19 = 29;
    private static final Integer houseRectKey20 = 30;
    private static final Integer houseRectKey21 = 31;
    private static final Integer windowKey22 = 32;
    private static final Integer windowKey23 = 33;
    private static final Integer windowKey24 = 34;
    private static final Integer sexshopLogoKey25 = 35;
    private static final Integer houseRectKey26 = 41;
    private static final Integer houseRectKey27 = 42;
    private static final Integer houseRectKey28 = 43;
    private static final Integer houseRectKey29 = 44;
    private static final Integer houseRoundKey30 = 45;
    private static final Integer houseRoundKey31 = 46;
    private static final Integer windowKey32 = 47;
    private static final Integer windowKey33 = 48;
    private static final Integer standingGirlKey34 = 49;
    private static final Integer houseRoundKey35 = 51;
    private static final Integer houseRoundKey36 = 52;
    private static final Integer houseRoundKey37 = 53;
    private static final Integer houseRoundKey38 = 54;
    private static final Integer houseRoundKey39 = 55;
    private static final Integer houseRoundKey40 = 56;
    private static final Integer roundRectKey41 = 57;
    private static final Integer roundRectKey42 = 58;
    private static final Integer roundRectKey43 = 59;
    private static final Integer houseRoundKey44 = 60;
    private static final Integer danceKey45 = 61;
    private static final Integer danceKey46 = 62;
    private static final Integer danceKey47 = 63;
    private static final Integer standingGirlKey48 = 64;
    private static final Integer lightsKey49 = 65;
    private static final Integer houseFiveKey50 = 66;
    private static final Integer houseFiveKey51 = 67;
    private static final Integer houseFiveKey52 = 68;
    private static final Integer houseFiveKey53 = 69;
    private static final Integer houseFiveKey54 = 70;
    private static final Integer houseFiveKey55 = 71;
    private static final Integer houseFiveHugeKey56 = 72;
    private static final Integer houseFiveHugeKey57 = 73;
    private static final Integer houseFiveSmallKey58 = 74;
    private static final Integer houseFiveSmallKey59 = 75;
    private static final Integer houseFiveWindowKey60 = 76;
    private static final Integer houseFiveWindowKey61 = 77;
    private static final Integer danceKey62 = 78;
    private static final Integer danceKey63 = 79;
    private static final Integer houseSixKey64 = 80;
    private static final Integer houseSixKey65 = 81;
    private static final Integer houseSixKey66 = 82;
    private static final Integer houseSixKey67 = 83;
    private static final Integer houseSixKey68 = 84;
    private static final Integer houseSixKey69 = 85;
    private static final Integer windowKey70 = 86;
    private static final Integer doorKey71 = 87;
    private static final Integer standingGirlKey72 = 88;
    private static final Integer houseRectKey73 = 131;
    private static final Integer houseRectKey74 = 132;
    private static final Integer houseRectKey75 = 133;
    private static final Integer houseRectKey76 = 134;
    private static final Integer houseRectKey77 = 135;
    private static final Integer houseRectKey78 = 136;
    private static final Integer houseRectKey79 = 137;
    private static final Integer houseRectKey80 = 138;
    private static final Integer houseRoundKey81 = 139;
    private static final Integer houseRoundKey82 = 140;
    private static final Integer houseFourKey83 = 151;
    private static final Integer houseFourKey84 = 152;
    private static final Integer houseFourKey85 = 153;
    private static final Integer houseFourKey86 = 154;
    private static final Integer houseFourKey87 = 155;
    private static final Integer houseFourKey88 = 156;
    private static final Integer roundRectKey89 = 157;
    private static final Integer roundRectKey90 = 158;
    private static final Integer roundRectKey91 = 159;
    private static final Integer houseThreeRoundKey92 = 160;
    private static final Integer danceKey93 = 161;
    private static final Integer danceKey94 = 162;
    private static final Integer danceKey95 = 163;
    private static final Integer standingGirlKey96 = 164;
    private static final Integer lightsKey97 = 165;
    private static final Integer houseRectKey98 = 205;
    private static final Integer houseRectKey99 = 206;
    private static final Integer houseRectKey100 = 207;
    private static final Integer houseRectKey101 = 208;
    private static final Integer houseRectKey102 = 209;
    private static final Integer houseRectKey103 = 210;
    private static final Integer windowKey104 = 211;
    private static final Integer windowKey105 = 212;
    private static final Integer standingGirlKey106 = 213;
    private static final Integer houseFiveKey107 = 221;
    private static final Integer houseFiveKey108 = 222;
    private static final Integer houseFiveKey109 = 223;
    private static final Integer houseFiveKey110 = 224;
    private static final Integer houseFiveKey111 = 225;
    private static final Integer houseFiveKey112 = 226;
    private static final Integer houseFiveHugeKey113 = 227;
    private static final Integer houseFiveHugeKey114 = 228;
    private static final Integer houseFiveSmallKey115 = 229;
    private static final Integer houseFiveSmallKey116 = 230;
    private static final Integer houseFiveWindowKey117 = 231;
    private static final Integer houseFiveWindowKey118 = 232;
    private static final Integer danceKey119 = 233;
    private static final Integer danceKey120 = 234;
    private static final Integer houseTwoKey121 = 235;
    private static final Integer houseTwoKey122 = 236;
    private static final Integer houseTwoKey123 = 237;
    private static final Integer houseTwoKey124 = 238;
    private static final Integer houseTwoKey125 = 239;
    private static final Integer houseTwoKey126 = 240;
    private static final Integer houseTwoKey127 = 241;
    private static final Integer houseTwoKey128 = 242;
    private static final Integer houseTwoKey129 = 243;
    private static final Integer houseTwoKey130 = 244;
    private static final Integer houseTwoKey131 = 245;
    private static final Integer windowKey132 = 246;
    private static final Integer windowKey133 = 247;
    private static final Integer windowKey134 = 248;
    private static final Integer logoKey135 = 249;
    private static final Integer waveKey136 = 400;
    private static final Integer waveKey137 = 401;
    private static final Integer waveKey138 = 402;
    private static final Integer waveKey139 = 403;
    private static final Integer waveKey140 = 404;
    private static final Integer treeKey141 = 411;
    private static final Integer treeKey142 = 412;
    private static final Integer treeKey143 = 413;
    private static final Integer treeKey144 = 414;
    private static final Integer treeKey145 = 415;
    private static final Integer cloudKey146 = 500;
    private static final Integer cloudKey147 = 501;
    private static final Integer cloudKey148 = 502;
    private static final Integer lightKey149 = 503;
    private static final Integer lightKey150 = 504;
    private static final Integer lightKey151 = 505;
    private static final Integer lightKey152 = 506;
    private static final Integer lightKey153 = 507;
    private static final Integer lightKey154 = 508;
    private static final Integer lightKey155 = 509;
    private static final Integer lightKey156 = 510;
    private static final Integer sparkleKey157 = 910;
    private static final Integer sparkleKey158 = 911;
    private static final Integer sparkleKey159 = 912;
    private static final Integer sparkleKey160 = 913;
    private static final Integer sparkleKey161 = 914;
    private static final Integer sparkleKey162 = 915;
    private static final Integer sparkleKey163 = 1100;
    private static final Integer sparkleKey164 = 1101;
    private static final Integer sparkleKey165 = 1102;
    private static final Integer sparkleKey166 = 1103;
    private static final Integer sparkleKey167 = 1104;
    private static final Integer sparkleKey168 = 1105;
    private static final Integer waveKey169 = 1200;
    private static final Integer waveKey170 = 1201;
    private static final Integer waveKey171 = 1202;
    private static final Integer waveKey172 = 1203;
    private static final Integer waveKey173 = 1204;
    private static final Integer cloudKey174 = 1310;
    private static final Integer cloudKey175 = 1311;
    private static final Integer cloudKey176 = 1312;
    private static final Integer lightKey177 = 1313;
    private static final Integer lightKey178 = 1314;
    private static final Integer lightKey179 = 1315;
    private static final Integer lightKey180 = 1316;
    private static final Integer lightKey181 = 1317;
    private static final Integer lightKey182 = 1318;
    private static final Integer lightKey183 = 1319;
    private static final Integer lightKey184 = 1320;
    private static final Integer peopleKey185 = 1410;
    private static final Integer peopleKey186 = 1411;
    private static final Integer peopleKey187 = 1412;
    private static final Integer fountainKey188 = 4800;
    private static final Integer backdropKey189 = 4900;
    private static final Integer surfaceKey190 = 4905;
    private static final Integer placeholderKey191 = 5000;
    private static final Integer placeholderKey192 = 5001;
    private static final Integer placeholderKey193 = 5002;
    private static final Integer placeholderKey194 = 5003;
    private static final Integer placeholderKey195 = 5004;
    private static final Integer placeholderKey196 = 5005;
    private static final Integer placeholderKey197 = 5006;

    /**
     * These groups are read only by the static block, which merges all of them except backdropKeys
     * and placeholderKeys into allKeys; their order and their split into groups change nothing
     * else here.
     */
    private static final Integer[] treeKeys;
    private static final Integer[] backdropKeys;
    private static final Integer[] cloudKeys;
    private static final Integer[] peopleKeys;
    private static final Integer[] placeholderKeys;
    private static final Integer[] sparkleKeys;
    private static final Integer[] lightKeys;
    private static final Integer[] waveKeys;
    private static final Integer[] fountainKeys;
    private static final Integer[] buildingKeys;
    private static final Integer[] dancerKeys;
    // Every key that gets an emitter; backdrop and placeholder keys are left out
    private static final Integer[] allKeys;

    static {
        // Listed in key order, while initPooledInstances places them left to right as 141, 144,
        // 142, 145, 143.
        treeKeys = new Integer[]{
                treeKey141,
                treeKey142,
                treeKey143,
                treeKey144,
                treeKey145
        };
        backdropKeys = new Integer[]{backdropKey189, surfaceKey190};
        // Holds two runs of three keys, 500 to 502 and 1310 to 1312; initPooledInstances gives the
        // first run y values from 270 to 280 and the second run y 192.
        cloudKeys = new Integer[]{
                cloudKey146,
                cloudKey147,
                cloudKey148,

                cloudKey174,
                cloudKey175,
                cloudKey176
        };
        peopleKeys = new Integer[]{
                peopleKey185,
                peopleKey186,
                peopleKey187
        };
        placeholderKeys = new Integer[]{
                placeholderKey191,
                placeholderKey192,
                placeholderKey193,
                placeholderKey194,
                placeholderKey195,
                placeholderKey196,
                placeholderKey197
        };
        // Two runs of six keys, 910 to 915 and 1100 to 1105; registerEmitters gives the first run
        // TrafficFlowRule flag false and the second run flag true.
        sparkleKeys = new Integer[]{
                sparkleKey157,
                sparkleKey158,
                sparkleKey159,
                sparkleKey160,
                sparkleKey161,
                sparkleKey162,

                sparkleKey163,
                sparkleKey164,
                sparkleKey165,
                sparkleKey166,
                sparkleKey167,
                sparkleKey168
        };
        // Pairs each key from 503 to 510 with its partner from 1313 to 1320 in the same toggle
        // group, but that ordering has no effect here, since allKeys is built from a set.
        lightKeys = new Integer[]{
                lightKey149,
                lightKey177,
                lightKey155,
                lightKey183,

                lightKey153,
                lightKey181,
                lightKey151,
                lightKey179,

                lightKey150,
                lightKey178,
                lightKey156,
                lightKey184,

                lightKey154,
                lightKey182,
                lightKey152,
                lightKey180
        };
        // The 1200 run comes before the 400 run here; as with the other groups, only membership
        // matters once the set is built.
        waveKeys = new Integer[]{
                waveKey169,
                waveKey170,
                waveKey171,
                waveKey172,
                waveKey173,
                waveKey136,
                waveKey137,
                waveKey138,
                waveKey139,
                waveKey140
        };
        fountainKeys = new Integer[]{
                fountainKey188
        };
        // 120 keys: every constant numbered 1 to 135 that is not in dancerKeys, so the two arrays
        // together cover all of them.
        buildingKeys = new Integer[]{
                houseRectKey1,
                houseRectKey2,
                houseRectKey3,
                houseRectKey4,
                houseRectKey5,
                houseRectKey6,
                houseRectKey7,
                houseRectKey8,
                houseRoundKey9,
                houseRoundKey10,

                houseRectKey11,
                houseRectKey12,
                houseRectKey13,
                houseRectKey14,
                houseRectKey15,
                houseRectKey16,
                houseRectKey17,
                houseRectKey18,
                houseRectKey19,
                houseRectKey20,
                houseRectKey21,
                windowKey22,
                windowKey23,
                windowKey24,
                sexshopLogoKey25,

                houseRectKey26,
                houseRectKey27,
                houseRectKey28,
                houseRectKey29,
                houseRoundKey30,
                houseRoundKey31,
                windowKey32,
                windowKey33,

                houseRoundKey35,
                houseRoundKey36,
                houseRoundKey37,
                houseRoundKey38,
                houseRoundKey39,
                houseRoundKey40,
                roundRectKey41,
                roundRectKey42,
                roundRectKey43,
                houseRoundKey44,
                lightsKey49,

                houseFiveKey50,
                houseFiveKey51,
                houseFiveKey52,
                houseFiveKey53,
                houseFiveKey54,
                houseFiveKey55,
                houseFiveHugeKey56,
                houseFiveHugeKey57,
                houseFiveSmallKey58,
                houseFiveSmallKey59,
                houseFiveWindowKey60,
                houseFiveWindowKey61,

                houseSixKey64,
                houseSixKey65,
                houseSixKey66,
                houseSixKey67,
                houseSixKey68,
                houseSixKey69,
                windowKey70,
                doorKey71,

                houseRectKey73,
                houseRectKey74,
                houseRectKey75,
                houseRectKey76,
                houseRectKey77,
                houseRectKey78,
                houseRectKey79,
                houseRectKey80,
                houseRoundKey81,
                houseRoundKey82,

                houseFourKey83,
                houseFourKey84,
                houseFourKey85,
                houseFourKey86,
                houseFourKey87,
                houseFourKey88,
                roundRectKey89,
                roundRectKey90,
                roundRectKey91,
                houseThreeRoundKey92,
                lightsKey97,

                houseRectKey98,
                houseRectKey99,
                houseRectKey100,
                houseRectKey101,
                houseRectKey102,
                houseRectKey103,
                windowKey104,
                windowKey105,

                houseFiveKey107,
                houseFiveKey108,
                houseFiveKey109,
                houseFiveKey110,
                houseFiveKey111,
                houseFiveKey112,
                houseFiveHugeKey113,
                houseFiveHugeKey114,
                houseFiveSmallKey115,
                houseFiveSmallKey116,
                houseFiveWindowKey117,
                houseFiveWindowKey118,

                houseTwoKey121,
                houseTwoKey122,
                houseTwoKey123,
                houseTwoKey124,
                houseTwoKey125,
                houseTwoKey126,
                houseTwoKey127,
                houseTwoKey128,
                houseTwoKey129,
                houseTwoKey130,
                houseTwoKey131,
                windowKey132,
                windowKey133,
                windowKey134,
                logoKey135
        };
        // 15 keys whose pooled entities are Props or NamedSprites; buildingKeys also holds Props
        // and NamedSprites, so the split between the two arrays does not follow entity type.
        dancerKeys = new Integer[]{
                standingGirlKey34,
                danceKey45,
                danceKey46,
                danceKey47,
                standingGirlKey48,

                danceKey62,
                danceKey63,
                standingGirlKey72,
                danceKey93,
                danceKey94,
                danceKey95,
                standingGirlKey96,
                standingGirlKey106,

                danceKey119,
                danceKey120
        };

        // A raw HashSet merges the nine groups and drops any repeated value, so a key listed in
        // two groups would still be visited only once per tick in update.
        Set set = new HashSet();
        set.addAll(Arrays.asList(treeKeys));
        set.addAll(Arrays.asList(waveKeys));
        set.addAll(Arrays.asList(sparkleKeys));
        set.addAll(Arrays.asList(buildingKeys));
        set.addAll(Arrays.asList(cloudKeys));
        set.addAll(Arrays.asList(fountainKeys));
        set.addAll(Arrays.asList(peopleKeys));
        set.addAll(Arrays.asList(lightKeys));
        set.addAll(Arrays.asList(dancerKeys));

        // With the current groups the array holds 188 keys (5 trees, 10 waves, 12 sparkles, 120
        // buildings, 6 clouds, 1 fountain, 3 people, 16 lights, 15 dancers). Its order is the
        // HashSet iteration order, which the Set contract leaves unspecified, so spawn checks in
        // update do not follow declaration order.
        allKeys = (Integer[]) set.toArray(new Integer[set.size()]);
    }

    /**
     * Used by registerPooled and spawnEmitter; update also takes a CityWorld argument and reads
     * the layout from that argument rather than from this field.
     */
    CityWorld world;

    /**
     * Seconds gathered since the last processing pass; update compares it with 1 and sets it back
     * to 0.
     */
    private float elapsedSinceTick;

    /**
     * Sum of every dt passed to update since construction, including frames that end before the
     * one-second check; it is the time handed to rules for spawn decisions and removal stamps.
     */
    private float totalTime;

    /**
     * Maps each key in allKeys to its SpawnRule; registerEmitters replaces this initial map before
     * anything is stored in it.
     */
    private Map emitters = new HashMap(20);

    /**
     * Construction needs world.getPrefs() to be readable and world.getEntities() to accept puts,
     * since both are used before the constructor returns.
     */
    public EmitterManager(CityWorld world) {
        this.world = world;
        // Must run before initPooledInstances. registerPooled stores an entity only for keys
        // already in emitters, so reversing the two calls would store no pooled entities, and the
        // first spawn would throw "No pooled instance".
        registerEmitters(world.getPrefs());
        initPooledInstances();
    }

    /**
     * Fills emitters with one rule per key; rules built with config are handed the same map object
     * that world.getPrefs() returned.
     */
    private void registerEmitters(Map config) {
        // A single FallbackRule instance serves all 16 wave, tree and fountain keys, so
        // setLastSpawnTime and setDensity calls made for any one of those keys land on the same
        // object.
        SpawnRule fallbackRule = new FallbackRule();
        // A fresh map on each call, so keys from any earlier registration do not survive; the
        // initial capacity of 20 grows as the 188 rules are added.
        this.emitters = new HashMap(20);


        registerEmitter(placeholderKey191, new VanSpawnRule());
        registerEmitter(placeholderKey192, new VanSpawnRule());
        registerEmitter(placeholderKey193, new VanSpawnRule());
        registerEmitter(placeholderKey194, new VanSpawnRule());
        registerEmitter(placeholderKey195, new VanSpawnRule());
        registerEmitter(placeholderKey196, new VanSpawnRule());
        registerEmitter(placeholderKey197, new VanSpawnRule());

        registerEmitter(backdropKey189, new MotorbikeSpawnRule());
        registerEmitter(surfaceKey190, new TruckSpawnRule());

        // Both lanes of one vehicle type share a toggle
        Toggle toggle = new Toggle(false);
        // First of four groups of four keys; in initPooledInstances each group gets its own
        // bicycle class. This group has no ConfigMatchRule, so its CarSpawnRule is the only rule
        // in each CompositeRule; the first two keys get flag true and the last two flag false.
        registerEmitter(lightKey149, new CompositeRule(new SpawnRule[]{new CarSpawnRule(true, toggle)}, true));
        registerEmitter(lightKey177, new CompositeRule(new SpawnRule[]{new CarSpawnRule(true, toggle)}, true));
        registerEmitter(lightKey150, new CompositeRule(new SpawnRule[]{new CarSpawnRule(false, toggle)}, true));
        registerEmitter(lightKey178, new CompositeRule(new SpawnRule[]{new CarSpawnRule(false, toggle)}, true));

        // Reassigning the local gives the next group its own Toggle; rules already built keep the
        // object they were given, so groups do not share toggle state.
        toggle = new Toggle(false);
        // Each rule in this group puts a ConfigMatchRule on config key IS_PRO against the string
        // "true" ahead of the CarSpawnRule; the next two groups repeat this pattern with their own
        // Toggle.
        registerEmitter(lightKey151, new CompositeRule(new SpawnRule[]{new ConfigMatchRule(config, "IS_PRO", "true"), new CarSpawnRule(true, toggle)}, true));
        registerEmitter(lightKey179, new CompositeRule(new SpawnRule[]{new ConfigMatchRule(config, "IS_PRO", "true"), new CarSpawnRule(true, toggle)}, true));
        registerEmitter(lightKey152, new CompositeRule(new SpawnRule[]{new ConfigMatchRule(config, "IS_PRO", "true"), new CarSpawnRule(false, toggle)}, true));
        registerEmitter(lightKey180, new CompositeRule(new SpawnRule[]{new ConfigMatchRule(config, "IS_PRO", "true"), new CarSpawnRule(false, toggle)}, true));

        toggle = new Toggle(false);
        registerEmitter(lightKey153, new CompositeRule(new SpawnRule[]{new ConfigMatchRule(config, "IS_PRO", "true"), new CarSpawnRule(true, toggle)}, true));
        registerEmitter(lightKey181, new CompositeRule(new SpawnRule[]{new ConfigMatchRule(config, "IS_PRO", "true"), new CarSpawnRule(true, toggle)}, true));
        registerEmitter(lightKey154, new CompositeRule(new SpawnRule[]{new ConfigMatchRule(config, "IS_PRO", "true"), new CarSpawnRule(false, toggle)}, true));
        registerEmitter(lightKey182, new CompositeRule(new SpawnRule[]{new ConfigMatchRule(config, "IS_PRO", "true"), new CarSpawnRule(false, toggle)}, true));

        toggle = new Toggle(false);
        registerEmitter(lightKey155, new CompositeRule(new SpawnRule[]{new ConfigMatchRule(config, "IS_PRO", "true"), new CarSpawnRule(true, toggle)}, true));
        registerEmitter(lightKey183, new CompositeRule(new SpawnRule[]{new ConfigMatchRule(config, "IS_PRO", "true"), new CarSpawnRule(true, toggle)}, true));
        registerEmitter(lightKey156, new CompositeRule(new SpawnRule[]{new ConfigMatchRule(config, "IS_PRO", "true"), new CarSpawnRule(false, toggle)}, true));
        registerEmitter(lightKey184, new CompositeRule(new SpawnRule[]{new ConfigMatchRule(config, "IS_PRO", "true"), new CarSpawnRule(false, toggle)}, true));

        // Each cloud key gets its own NightOnlyRule, so values recorded on a rule, such as the
        // time from setLastSpawnTime, stay separate per key.
        registerEmitter(cloudKey146, new NightOnlyRule());
        registerEmitter(cloudKey147, new NightOnlyRule());
        registerEmitter(cloudKey148, new NightOnlyRule());

        registerEmitter(cloudKey174, new NightOnlyRule());
        registerEmitter(cloudKey175, new NightOnlyRule());
        registerEmitter(cloudKey176, new NightOnlyRule());

        // Wave keys 400 to 404 and 1200 to 1204 all use the one shared fallbackRule object.
        registerEmitter(waveKey136, fallbackRule);
        registerEmitter(waveKey137, fallbackRule);
        registerEmitter(waveKey138, fallbackRule);
        registerEmitter(waveKey139, fallbackRule);
        registerEmitter(waveKey140, fallbackRule);

        registerEmitter(waveKey169, fallbackRule);
        registerEmitter(waveKey170, fallbackRule);
        registerEmitter(waveKey171, fallbackRule);
        registerEmitter(waveKey172, fallbackRule);
        registerEmitter(waveKey173, fallbackRule);


        // Every building window key gets its own WindowLightsRule with the same 0.04 and 0.02
        // arguments. Unlike fallbackRule, these instances are separate, so per-rule values such as
        // the recorded removal time are not shared between windows.
        registerEmitter(houseRectKey1, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseRectKey2, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseRectKey3, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseRectKey4, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseRectKey5, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseRectKey6, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseRectKey7, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseRectKey8, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseRoundKey9, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseRoundKey10, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseRectKey11, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseRectKey12, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseRectKey13, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseRectKey14, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseRectKey15, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseRectKey16, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseRectKey17, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseRectKey18, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseRectKey19, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseRectKey20, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseRectKey21, new WindowLightsRule(config, 0.04f, 0.02f));
        // The two-argument form with false is used only for keys 22 to 25, 49, 97 and 132 to 135,
        // whose pooled entities are Garlands or NamedSprites. The Props and the dancer
        // NamedSprites use the one-argument form.
        registerEmitter(windowKey22, new RedlightDistrictRule(config, false));
        registerEmitter(windowKey23, new RedlightDistrictRule(config, false));
        registerEmitter(windowKey24, new RedlightDistrictRule(config, false));
        registerEmitter(sexshopLogoKey25, new RedlightDistrictRule(config, false));
        registerEmitter(houseRectKey26, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseRectKey27, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseRectKey28, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseRectKey29, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseRoundKey30, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseRoundKey31, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(windowKey32, new RedlightDistrictRule(config));
        registerEmitter(windowKey33, new RedlightDistrictRule(config));
        registerEmitter(standingGirlKey34, new RedlightDistrictRule(config));
        registerEmitter(houseRoundKey35, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseRoundKey36, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseRoundKey37, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseRoundKey38, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseRoundKey39, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseRoundKey40, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(roundRectKey41, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(roundRectKey42, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(roundRectKey43, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseRoundKey44, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(danceKey45, new RedlightDistrictRule(config));
        registerEmitter(danceKey46, new RedlightDistrictRule(config));
        registerEmitter(danceKey47, new RedlightDistrictRule(config));
        registerEmitter(standingGirlKey48, new RedlightDistrictRule(config));
        // lightsKey49 is registered among the dancer keys but belongs to buildingKeys, not
        // dancerKeys; being in either array makes no difference to how it is processed.
        registerEmitter(lightsKey49, new RedlightDistrictRule(config, false));
        registerEmitter(houseFiveKey50, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseFiveKey51, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseFiveKey52, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseFiveKey53, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseFiveKey54, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseFiveKey55, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseFiveHugeKey56, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseFiveHugeKey57, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseFiveSmallKey58, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseFiveSmallKey59, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseFiveWindowKey60, new RedlightDistrictRule(config));
        registerEmitter(houseFiveWindowKey61, new RedlightDistrictRule(config));
        registerEmitter(danceKey62, new RedlightDistrictRule(config));
        registerEmitter(danceKey63, new RedlightDistrictRule(config));
        registerEmitter(houseSixKey64, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseSixKey65, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseSixKey66, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseSixKey67, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseSixKey68, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseSixKey69, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(windowKey70, new RedlightDistrictRule(config));
        registerEmitter(doorKey71, new RedlightDistrictRule(config));
        registerEmitter(standingGirlKey72, new RedlightDistrictRule(config));
        registerEmitter(houseRectKey73, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseRectKey74, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseRectKey75, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseRectKey76, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseRectKey77, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseRectKey78, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseRectKey79, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseRectKey80, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseRoundKey81, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseRoundKey82, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseFourKey83, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseFourKey84, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseFourKey85, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseFourKey86, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseFourKey87, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseFourKey88, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(roundRectKey89, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(roundRectKey90, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(roundRectKey91, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseThreeRoundKey92, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(danceKey93, new RedlightDistrictRule(config));
        registerEmitter(danceKey94, new RedlightDistrictRule(config));
        registerEmitter(danceKey95, new RedlightDistrictRule(config));
        registerEmitter(standingGirlKey96, new RedlightDistrictRule(config));

        registerEmitter(lightsKey97, new RedlightDistrictRule(config, false));
        registerEmitter(houseRectKey98, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseRectKey99, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseRectKey100, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseRectKey101, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseRectKey102, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseRectKey103, new WindowLightsRule(config, 0.04f, 0.02f));
        // Registration order among these three keys has no effect, since each call stores under
        // its own key.
        registerEmitter(windowKey104, new RedlightDistrictRule(config));
        registerEmitter(standingGirlKey106, new RedlightDistrictRule(config));
        registerEmitter(windowKey105, new RedlightDistrictRule(config));


        registerEmitter(houseFiveKey107, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseFiveKey108, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseFiveKey109, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseFiveKey110, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseFiveKey111, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseFiveKey112, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseFiveHugeKey113, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseFiveHugeKey114, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseFiveSmallKey115, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseFiveSmallKey116, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseFiveWindowKey117, new RedlightDistrictRule(config));
        registerEmitter(houseFiveWindowKey118, new RedlightDistrictRule(config));
        registerEmitter(danceKey119, new RedlightDistrictRule(config));
        registerEmitter(danceKey120, new RedlightDistrictRule(config));

        registerEmitter(houseTwoKey121, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseTwoKey122, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseTwoKey123, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseTwoKey124, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseTwoKey125, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseTwoKey126, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseTwoKey127, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseTwoKey128, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseTwoKey129, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseTwoKey130, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(houseTwoKey131, new WindowLightsRule(config, 0.04f, 0.02f));
        registerEmitter(windowKey132, new RedlightDistrictRule(config, false));
        registerEmitter(windowKey133, new RedlightDistrictRule(config, false));
        registerEmitter(windowKey134, new RedlightDistrictRule(config, false));
        registerEmitter(logoKey135, new RedlightDistrictRule(config, false));

        // The middle argument differs between keys (0.1 and 0.05 alternate in this run) and is
        // passed to the rule as given; the last argument is false for keys 910 to 915 and true for
        // 1100 to 1105.
        registerEmitter(sparkleKey157, new TrafficFlowRule(config, 0.1f, false));
        registerEmitter(sparkleKey158, new TrafficFlowRule(config, 0.05f, false));
        registerEmitter(sparkleKey159, new TrafficFlowRule(config, 0.1f, false));
        registerEmitter(sparkleKey160, new TrafficFlowRule(config, 0.05f, false));
        registerEmitter(sparkleKey161, new TrafficFlowRule(config, 0.1f, false));
        registerEmitter(sparkleKey162, new TrafficFlowRule(config, 0.05f, false));

        // In initPooledInstances the cars for this run get constructor flag false, the opposite of
        // the true passed here; the 910 run is paired the other way round.
        registerEmitter(sparkleKey163, new TrafficFlowRule(config, 0.1f, true));
        registerEmitter(sparkleKey164, new TrafficFlowRule(config, 0.05f, true));
        registerEmitter(sparkleKey165, new TrafficFlowRule(config, 0.1f, true));
        registerEmitter(sparkleKey166, new TrafficFlowRule(config, 0.02f, true));
        registerEmitter(sparkleKey167, new TrafficFlowRule(config, 0.12f, true));
        registerEmitter(sparkleKey168, new TrafficFlowRule(config, 0.06f, true));

        // Trees share fallbackRule with the wave keys and the fountain key.
        registerEmitter(treeKey141, fallbackRule);
        registerEmitter(treeKey142, fallbackRule);
        registerEmitter(treeKey143, fallbackRule);
        registerEmitter(treeKey144, fallbackRule);
        registerEmitter(treeKey145, fallbackRule);


        registerEmitter(fountainKey188, fallbackRule);


        // The first argument is true for keys 1410 and 1412 and false for 1411; the two numbers
        // that follow go to the rule unchanged.
        registerEmitter(peopleKey185, new DayNightChanceRule(true, 0.1f, 0.05f)); // people-kissing-pair
        registerEmitter(peopleKey186, new DayNightChanceRule(false, 0.05f, 0.05f)); // people-man-in-hat
        registerEmitter(peopleKey187, new DayNightChanceRule(true, 0.1f, 0.05f)); // people-standing-girl

    }

    // Keys outside allKeys get no emitter
    private void registerEmitter(Integer key, SpawnRule rule) {
        // Linear scan of allKeys: the rule is stored only if the key's value appears there. 197
        // calls against 188 keys make about 37,000 int comparisons, done once during construction.
        for (int currentKey : allKeys) {
            // Compares unboxed int values, so Integer identity does not matter; a null key would
            // throw NullPointerException at intValue().
            if (currentKey == key.intValue()) {
                // allKeys has no duplicates, so put runs at most once per call; a second
                // registration of the same key replaces the earlier rule.
                emitters.put(
                        key,
                        rule
                );
            }
        }
    }

    /**
     * Hands a pre-built entity to the world's entity map under its key; spawnEmitter later takes
     * it from there instead of creating a new object.
     */
    private void registerPooled(Integer key, Vehicle instance) {
        // Because registerEmitter stores only keys present in allKeys, this check also keeps
        // entities for any other key out of world.getEntities().
        if (emitters.containsKey(key)) {
            // The key is set on the entity before the entity is put into the world map, so
            // anything reading the map finds it already tagged.
            instance.setKey(key);
            world.getEntities().put(key, instance);
        }
    }

    /**
     * Creates one entity per ruled key, with fixed positions and sizes; each entity is reused for
     * every spawn of its key.
     */
    private void initPooledInstances() {
        registerPooled(placeholderKey191, new Bird(0, 0));
        registerPooled(placeholderKey192, new SmallBird(0, 0));
        registerPooled(placeholderKey193, new Bird(0, 0));
        registerPooled(placeholderKey194, new Bird(0, 0));
        registerPooled(placeholderKey195, new Bird(0, 0));
        registerPooled(placeholderKey196, new Bird(0, 0));
        registerPooled(placeholderKey197, new Bird(0, 0));

        registerPooled(backdropKey189, new Yacht(0, 85));
        registerPooled(surfaceKey190, new Boat(0, 55));

        // These four groups use classes from the bicycle package, named in full because the
        // imported Bicycle is a different class, from the entities package, used for the cloud
        // keys below. In each group the first and third keys get y 270 with flag true, and the
        // second and fourth get y 192 with flag false. The CarSpawnRule flags split the same keys
        // as true, true, false, false.
        registerPooled(lightKey149, new com.cyvevel.cc.bicycle.Bicycle(0, 270, true));
        registerPooled(lightKey177, new com.cyvevel.cc.bicycle.Bicycle(0, 192, false));
        registerPooled(lightKey150, new com.cyvevel.cc.bicycle.Bicycle(0, 270, true));
        registerPooled(lightKey178, new com.cyvevel.cc.bicycle.Bicycle(0, 192, false));

        registerPooled(lightKey151, new com.cyvevel.cc.bicycle.BicycleTandem(0, 270, true));
        registerPooled(lightKey179, new com.cyvevel.cc.bicycle.BicycleTandem(0, 192, false));
        registerPooled(lightKey152, new com.cyvevel.cc.bicycle.BicycleTandem(0, 270, true));
        registerPooled(lightKey180, new com.cyvevel.cc.bicycle.BicycleTandem(0, 192, false));

        registerPooled(lightKey153, new com.cyvevel.cc.bicycle.BicycleMan(0, 270, true));
        registerPooled(lightKey181, new com.cyvevel.cc.bicycle.BicycleMan(0, 192, false));
        registerPooled(lightKey154, new com.cyvevel.cc.bicycle.BicycleMan(0, 270, true));
        registerPooled(lightKey182, new com.cyvevel.cc.bicycle.BicycleMan(0, 192, false));

        registerPooled(lightKey155, new com.cyvevel.cc.bicycle.BicycleChild(0, 270, true));
        registerPooled(lightKey183, new com.cyvevel.cc.bicycle.BicycleChild(0, 192, false));
        registerPooled(lightKey156, new com.cyvevel.cc.bicycle.BicycleChild(0, 270, true));
        registerPooled(lightKey184, new com.cyvevel.cc.bicycle.BicycleChild(0, 192, false));


        // The imported entities Bicycle at fixed x positions: 210, 700 and 1000 for the first run,
        // and 100, 900 and 1200 for the second run, whose flag is false.
        registerPooled(cloudKey146, new Bicycle(210, 270, true));
        registerPooled(cloudKey147, new Bicycle(700, 280, true));
        registerPooled(cloudKey148, new Bicycle(1000, 275, true));

        registerPooled(cloudKey174, new Bicycle(100, 192, false));
        registerPooled(cloudKey175, new Bicycle(900, 192, false));
        registerPooled(cloudKey176, new Bicycle(1200, 192, false));


        // Headlights spaced 400 apart, from x 200 to 1800 at y 275 with flag false; the two sets
        // of three float values alternate from one key to the next.
        registerPooled(waveKey136, new com.cyvevel.cc.entities.Headlight(200, 275, 0.8f, 0.9f, 2.8f, false));
        registerPooled(waveKey137, new com.cyvevel.cc.entities.Headlight(600, 275, 0.6f, 0.80f, 2.2f, false));
        registerPooled(waveKey138, new com.cyvevel.cc.entities.Headlight(1000, 275, 0.8f, 0.9f, 2.8f, false));
        registerPooled(waveKey139, new com.cyvevel.cc.entities.Headlight(1400, 275, 0.6f, 0.80f, 2.2f, false));
        registerPooled(waveKey140, new com.cyvevel.cc.entities.Headlight(1800, 275, 0.8f, 0.9f, 2.8f, false));

        // Same pattern shifted 100 to the right (x 300 to 1900), at y 195 with flag true.
        registerPooled(waveKey169, new com.cyvevel.cc.entities.Headlight(300, 195, 0.8f, 0.9f, 2.8f, true));
        registerPooled(waveKey170, new com.cyvevel.cc.entities.Headlight(700, 195, 0.6f, 0.80f, 2.2f, true));
        registerPooled(waveKey171, new com.cyvevel.cc.entities.Headlight(1100, 195, 0.8f, 0.9f, 2.8f, true));
        registerPooled(waveKey172, new com.cyvevel.cc.entities.Headlight(1500, 195, 0.6f, 0.80f, 2.2f, true));
        registerPooled(waveKey173, new com.cyvevel.cc.entities.Headlight(1900, 195, 0.8f, 0.9f, 2.8f, true));


        // Windows of one house form a grid: here four columns at x -37, 9, 56 and 102 and two rows
        // 70 apart, at y 356 and 426. The last two numbers are identical for every Window with the
        // same sprite name in this method, house1-rectangle always 147 and 84, and each new entry
        // keeps that pairing.
        registerPooled(houseRectKey1, new com.cyvevel.cc.entities.Window(-37, 356, 0.88f, 1.0f, "house1-rectangle", 147, 84));
        registerPooled(houseRectKey2, new com.cyvevel.cc.entities.Window(9, 356, 0.88f, 1.0f, "house1-rectangle", 147, 84));
        registerPooled(houseRectKey3, new com.cyvevel.cc.entities.Window(56, 356, 0.88f, 1.0f, "house1-rectangle", 147, 84));
        registerPooled(houseRectKey4, new com.cyvevel.cc.entities.Window(102, 356, 0.88f, 1.0f, "house1-rectangle", 147, 84));
        registerPooled(houseRectKey5, new com.cyvevel.cc.entities.Window(-37, 426, 0.88f, 1.0f, "house1-rectangle", 147, 84));
        registerPooled(houseRectKey6, new com.cyvevel.cc.entities.Window(9, 426, 0.88f, 1.0f, "house1-rectangle", 147, 84));
        registerPooled(houseRectKey7, new com.cyvevel.cc.entities.Window(56, 426, 0.88f, 1.0f, "house1-rectangle", 147, 84));
        registerPooled(houseRectKey8, new com.cyvevel.cc.entities.Window(102, 426, 0.88f, 1.0f, "house1-rectangle", 147, 84));
        // A third row of two windows 47 apart, with a different sprite and 0.9 in place of 0.88.
        registerPooled(houseRoundKey9, new com.cyvevel.cc.entities.Window(32, 508, 0.9f, 1.0f, "house1-round-on-top", 75, 76));
        registerPooled(houseRoundKey10, new com.cyvevel.cc.entities.Window(79, 508, 0.9f, 1.0f, "house1-round-on-top", 75, 76));
        // The second house repeats the grid at x 188, 235, 282 and 328. Keys 19 to 21 add a third
        // row at 508 and a single window at 580, near the middle of the 235 and 282 columns.
        registerPooled(houseRectKey11, new com.cyvevel.cc.entities.Window(188, 356, 0.9f, 1.0f, "house2-rectangle", 86, 76));
        registerPooled(houseRectKey12, new com.cyvevel.cc.entities.Window(235, 356, 0.9f, 1.0f, "house2-rectangle", 86, 76));
        registerPooled(houseRectKey13, new com.cyvevel.cc.entities.Window(282, 356, 0.9f, 1.0f, "house2-rectangle", 86, 76));
        registerPooled(houseRectKey14, new com.cyvevel.cc.entities.Window(328, 356, 0.9f, 1.0f, "house2-rectangle", 86, 76));
        registerPooled(houseRectKey15, new com.cyvevel.cc.entities.Window(188, 426, 0.9f, 1.0f, "house2-rectangle", 86, 76));
        registerPooled(houseRectKey16, new com.cyvevel.cc.entities.Window(235, 426, 0.9f, 1.0f, "house2-rectangle", 86, 76));
        registerPooled(houseRectKey17, new com.cyvevel.cc.entities.Window(282, 426, 0.9f, 1.0f, "house2-rectangle", 86, 76));
        registerPooled(houseRectKey18, new com.cyvevel.cc.entities.Window(328, 426, 0.9f, 1.0f, "house2-rectangle", 86, 76));
        registerPooled(houseRectKey19, new com.cyvevel.cc.entities.Window(235, 508, 0.9f, 1.0f, "house2-rectangle", 86, 76));
        registerPooled(houseRectKey20, new com.cyvevel.cc.entities.Window(282, 508, 0.9f, 1.0f, "house2-rectangle", 86, 76));
        registerPooled(houseRectKey21, new com.cyvevel.cc.entities.Window(259, 580, 0.9f, 1.0f, "house2-rectangle", 86, 76));

        // Garlands 70 apart at y 292.
        registerPooled(windowKey22, new com.cyvevel.cc.entities.Garland(220, 292));
        registerPooled(windowKey23, new com.cyvevel.cc.entities.Garland(290, 292));
        registerPooled(windowKey24, new com.cyvevel.cc.entities.Garland(360, 292));
        registerPooled(sexshopLogoKey25, new com.cyvevel.cc.entities.NamedSprite(365, 292, 34, 34, "sexshop-logo-anim"));

        // Four rectangle windows in two columns 46 apart, then two round ones lower down at y 519.
        registerPooled(houseRectKey26, new com.cyvevel.cc.entities.Window(423, 356, 0.9f, 1.0f, "house3-rectangle", 65, 76));
        registerPooled(houseRectKey27, new com.cyvevel.cc.entities.Window(469, 356, 0.9f, 1.0f, "house3-rectangle", 65, 76));
        registerPooled(houseRectKey28, new com.cyvevel.cc.entities.Window(423, 426, 0.9f, 1.0f, "house3-rectangle", 65, 76));
        registerPooled(houseRectKey29, new com.cyvevel.cc.entities.Window(469, 426, 0.9f, 1.0f, "house3-rectangle", 65, 76));
        registerPooled(houseRoundKey30, new com.cyvevel.cc.entities.Window(412, 519, 0.9f, 1.0f, "house3-round", 74, 61));
        registerPooled(houseRoundKey31, new com.cyvevel.cc.entities.Window(459, 519, 0.9f, 1.0f, "house3-round", 74, 61));
        // Props reuse a sprite name where the same image recurs: win-jalousie-h3 also appears for
        // keys 70, 104 and 105, with slightly different last numbers for 104 and 105.
        registerPooled(windowKey32, new com.cyvevel.cc.entities.Prop(424, 290, 30, 39, "win-jalousie-h3"));
        registerPooled(windowKey33, new com.cyvevel.cc.entities.Prop(501, 290, 30, 39, "win-jalousie-h3"));
        registerPooled(standingGirlKey34, new com.cyvevel.cc.entities.Prop(485, 285, 19, 51, "standing-girl1-h3"));


        // Third-house grid: three columns at 543, 589 and 636 in two rows, then three
        // round-rectangle windows at y 502 and one more round-on-top window at 571.
        registerPooled(houseRoundKey35, new com.cyvevel.cc.entities.Window(543, 356, 0.9f, 1.0f, "house4-round-on-top", 64, 73));
        registerPooled(houseRoundKey36, new com.cyvevel.cc.entities.Window(589, 356, 0.9f, 1.0f, "house4-round-on-top", 64, 73));
        registerPooled(houseRoundKey37, new com.cyvevel.cc.entities.Window(636, 356, 0.9f, 1.0f, "house4-round-on-top", 64, 73));
        registerPooled(houseRoundKey38, new com.cyvevel.cc.entities.Window(543, 426, 0.9f, 1.0f, "house4-round-on-top", 64, 73));
        registerPooled(houseRoundKey39, new com.cyvevel.cc.entities.Window(589, 426, 0.9f, 1.0f, "house4-round-on-top", 64, 73));
        registerPooled(houseRoundKey40, new com.cyvevel.cc.entities.Window(636, 426, 0.9f, 1.0f, "house4-round-on-top", 64, 73));
        registerPooled(roundRectKey41, new com.cyvevel.cc.entities.Window(541, 502, 0.9f, 1.0f, "house4-round-rectangle", 67, 53));
        registerPooled(roundRectKey42, new com.cyvevel.cc.entities.Window(587, 502, 0.9f, 1.0f, "house4-round-rectangle", 67, 53));
        registerPooled(roundRectKey43, new com.cyvevel.cc.entities.Window(634, 502, 0.9f, 1.0f, "house4-round-rectangle", 67, 53));
        registerPooled(houseRoundKey44, new com.cyvevel.cc.entities.Window(590, 571, 0.9f, 1.0f, "house4-round-on-top", 64, 73));
        // Three dancer NamedSprites 40 apart; every NamedSprite name in this method ends in -anim.
        registerPooled(danceKey45, new com.cyvevel.cc.entities.NamedSprite(548, 291, 26, 48, "dancing-girl1-h4-anim"));
        registerPooled(danceKey46, new com.cyvevel.cc.entities.NamedSprite(588, 291, 26, 48, "dancing-girl2-h4-anim"));
        registerPooled(danceKey47, new com.cyvevel.cc.entities.NamedSprite(628, 291, 26, 48, "dancing-girl3-h4-anim"));
        // Registered before standingGirlKey48; each registerPooled call stores under its own key.
        registerPooled(lightsKey49, new com.cyvevel.cc.entities.NamedSprite(530, 333, 184, 17, "lights-h4-anim"));
        registerPooled(standingGirlKey48, new com.cyvevel.cc.entities.Prop(665, 287, 30, 51, "standing-girl1-h4"));


        // Fifth house: a top row of two windows at x 695 and 838, then four windows at y 354, two
        // huge windows at 417 and two small ones at 543, each sprite keeping its own last two
        // numbers.
        registerPooled(houseFiveKey50, new com.cyvevel.cc.entities.Window(695, 277, 0.9f, 1.0f, "house5-rectangle", 80, 80));
        registerPooled(houseFiveKey51, new com.cyvevel.cc.entities.Window(838, 277, 0.9f, 1.0f, "house5-rectangle", 80, 80));
        registerPooled(houseFiveKey52, new com.cyvevel.cc.entities.Window(695, 354, 0.9f, 1.0f, "house5-rectangle", 80, 80));
        registerPooled(houseFiveKey53, new com.cyvevel.cc.entities.Window(736, 354, 0.9f, 1.0f, "house5-rectangle", 80, 80));
        registerPooled(houseFiveKey54, new com.cyvevel.cc.entities.Window(798, 354, 0.9f, 1.0f, "house5-rectangle", 80, 80));
        registerPooled(houseFiveKey55, new com.cyvevel.cc.entities.Window(839, 354, 0.9f, 1.0f, "house5-rectangle", 80, 80));
        registerPooled(houseFiveHugeKey56, new com.cyvevel.cc.entities.Window(702, 417, 0.9f, 1.0f, "house5-rectangle-huge", 104, 97));
        registerPooled(houseFiveHugeKey57, new com.cyvevel.cc.entities.Window(808, 417, 0.9f, 1.0f, "house5-rectangle-huge", 104, 97));
        registerPooled(houseFiveSmallKey58, new com.cyvevel.cc.entities.Window(723, 543, 0.9f, 1.0f, "house5-rectangle-small", 62, 67));
        registerPooled(houseFiveSmallKey59, new com.cyvevel.cc.entities.Window(830, 543, 0.9f, 1.0f, "house5-rectangle-small", 62, 67));

        // Two Props and two NamedSprites, each dancer placed at its window's x plus 5 and y plus
        // 1.
        registerPooled(houseFiveWindowKey60, new com.cyvevel.cc.entities.Prop(760, 288, 30, 49, "house5-redwindow"));
        registerPooled(houseFiveWindowKey61, new com.cyvevel.cc.entities.Prop(823, 288, 30, 49, "house5-redwindow"));
        registerPooled(danceKey62, new com.cyvevel.cc.entities.NamedSprite(765, 289, 18, 45, "dancing-girl1-anim"));
        registerPooled(danceKey63, new com.cyvevel.cc.entities.NamedSprite(828, 289, 18, 45, "dancing-girl2-anim"));


        // The sixth house uses 0.88 like the first, with two rectangle rows and a round-on-top row
        // at 510.
        registerPooled(houseSixKey64, new com.cyvevel.cc.entities.Window(916, 355, 0.88f, 1.0f, "house6-rectangle", 66, 75));
        registerPooled(houseSixKey65, new com.cyvevel.cc.entities.Window(963, 355, 0.88f, 1.0f, "house6-rectangle", 66, 75));
        registerPooled(houseSixKey66, new com.cyvevel.cc.entities.Window(916, 425, 0.88f, 1.0f, "house6-rectangle", 66, 75));
        registerPooled(houseSixKey67, new com.cyvevel.cc.entities.Window(963, 425, 0.88f, 1.0f, "house6-rectangle", 66, 75));
        registerPooled(houseSixKey68, new com.cyvevel.cc.entities.Window(917, 510, 0.88f, 1.0f, "house6-round-on-top", 65, 71));
        registerPooled(houseSixKey69, new com.cyvevel.cc.entities.Window(964, 510, 0.88f, 1.0f, "house6-round-on-top", 65, 71));
        registerPooled(windowKey70, new com.cyvevel.cc.entities.Prop(918, 289, 30, 39, "win-jalousie-h3"));
        registerPooled(doorKey71, new com.cyvevel.cc.entities.Prop(957, 287, 30, 42, "door-jalousie-h3"));
        registerPooled(standingGirlKey72, new com.cyvevel.cc.entities.Prop(1000, 284, 22, 51, "standing-girl1-h6"));


        // Repeats the first house's sprite and numbers at x 1000 to 1121, with columns about 40
        // apart instead of 46.
        registerPooled(houseRectKey73, new com.cyvevel.cc.entities.Window(1000, 355, 0.88f, 1.0f, "house1-rectangle", 147, 84));
        registerPooled(houseRectKey74, new com.cyvevel.cc.entities.Window(1039, 355, 0.88f, 1.0f, "house1-rectangle", 147, 84));
        registerPooled(houseRectKey75, new com.cyvevel.cc.entities.Window(1079, 355, 0.88f, 1.0f, "house1-rectangle", 147, 84));
        registerPooled(houseRectKey76, new com.cyvevel.cc.entities.Window(1121, 355, 0.88f, 1.0f, "house1-rectangle", 147, 84));

        registerPooled(houseRectKey77, new com.cyvevel.cc.entities.Window(1000, 425, 0.88f, 1.0f, "house1-rectangle", 147, 84));
        registerPooled(houseRectKey78, new com.cyvevel.cc.entities.Window(1039, 425, 0.88f, 1.0f, "house1-rectangle", 147, 84));
        registerPooled(houseRectKey79, new com.cyvevel.cc.entities.Window(1079, 425, 0.88f, 1.0f, "house1-rectangle", 147, 84));
        registerPooled(houseRectKey80, new com.cyvevel.cc.entities.Window(1121, 425, 0.88f, 1.0f, "house1-rectangle", 147, 84));

        registerPooled(houseRoundKey81, new com.cyvevel.cc.entities.Window(1063, 507, 0.9f, 1.0f, "house1-round-on-top", 75, 76));
        registerPooled(houseRoundKey82, new com.cyvevel.cc.entities.Window(1105, 507, 0.9f, 1.0f, "house1-round-on-top", 75, 76));


        // Repeats the layout of keys 35 to 43 at x 1221, 1268 and 1314, which is 543, 589 and 636
        // moved right by about 678.
        registerPooled(houseFourKey83, new com.cyvevel.cc.entities.Window(1221, 356, 0.9f, 1.0f, "house4-round-on-top", 64, 73));
        registerPooled(houseFourKey84, new com.cyvevel.cc.entities.Window(1268, 356, 0.9f, 1.0f, "house4-round-on-top", 64, 73));
        registerPooled(houseFourKey85, new com.cyvevel.cc.entities.Window(1314, 356, 0.9f, 1.0f, "house4-round-on-top", 64, 73));

        registerPooled(houseFourKey86, new com.cyvevel.cc.entities.Window(1221, 426, 0.9f, 1.0f, "house4-round-on-top", 64, 73));
        registerPooled(houseFourKey87, new com.cyvevel.cc.entities.Window(1268, 426, 0.9f, 1.0f, "house4-round-on-top", 64, 73));
        registerPooled(houseFourKey88, new com.cyvevel.cc.entities.Window(1314, 426, 0.9f, 1.0f, "house4-round-on-top", 64, 73));

        registerPooled(roundRectKey89, new com.cyvevel.cc.entities.Window(1219, 502, 0.9f, 1.0f, "house4-round-rectangle", 67, 53));
        registerPooled(roundRectKey90, new com.cyvevel.cc.entities.Window(1266, 502, 0.9f, 1.0f, "house4-round-rectangle", 67, 53));
        registerPooled(roundRectKey91, new com.cyvevel.cc.entities.Window(1312, 502, 0.9f, 1.0f, "house4-round-rectangle", 67, 53));
        // Unlike houseRoundKey44 in the matching spot of the earlier layout, this bottom window
        // uses the house3-round sprite with its 74 and 61.
        registerPooled(houseThreeRoundKey92, new com.cyvevel.cc.entities.Window(1256, 579, 0.9f, 1.0f, "house3-round", 74, 61));

        // Dancers spaced 40 apart as before, with h8 sprite names and 49 in place of the earlier
        // 48.
        registerPooled(danceKey93, new com.cyvevel.cc.entities.NamedSprite(1226, 291, 26, 49, "dancing-girl1-h8-anim"));
        registerPooled(danceKey94, new com.cyvevel.cc.entities.NamedSprite(1266, 291, 26, 49, "dancing-girl2-h8-anim"));
        registerPooled(danceKey95, new com.cyvevel.cc.entities.NamedSprite(1306, 291, 26, 49, "dancing-girl3-h8-anim"));
        // Same lights sprite and numbers as lightsKey49, placed at x 1208 and y 342.
        registerPooled(lightsKey97, new com.cyvevel.cc.entities.NamedSprite(1208, 342, 184, 17, "lights-h4-anim"));
        registerPooled(standingGirlKey96, new com.cyvevel.cc.entities.Prop(1345, 288, 27, 52, "standing-girl2-h8"));


        // Two columns 46 apart and three rows at 351, 420 and 502. These use 0.9 with the
        // house1-rectangle sprite, where keys 1 to 8 and 73 to 80 use 0.88.
        registerPooled(houseRectKey98, new com.cyvevel.cc.entities.Window(1358, 351, 0.9f, 1.0f, "house1-rectangle", 147, 84));
        registerPooled(houseRectKey99, new com.cyvevel.cc.entities.Window(1404, 351, 0.9f, 1.0f, "house1-rectangle", 147, 84));
        registerPooled(houseRectKey100, new com.cyvevel.cc.entities.Window(1358, 420, 0.9f, 1.0f, "house1-rectangle", 147, 84));
        registerPooled(houseRectKey101, new com.cyvevel.cc.entities.Window(1404, 420, 0.9f, 1.0f, "house1-rectangle", 147, 84));
        registerPooled(houseRectKey102, new com.cyvevel.cc.entities.Window(1358, 502, 0.9f, 1.0f, "house1-rectangle", 147, 84));
        registerPooled(houseRectKey103, new com.cyvevel.cc.entities.Window(1404, 502, 0.9f, 1.0f, "house1-rectangle", 147, 84));
        registerPooled(windowKey104, new com.cyvevel.cc.entities.Prop(1393, 287, 29, 38, "win-jalousie-h3"));
        registerPooled(windowKey105, new com.cyvevel.cc.entities.Prop(1470, 287, 28, 38, "win-jalousie-h3"));
        registerPooled(standingGirlKey106, new com.cyvevel.cc.entities.Prop(1444, 280, 21, 53, "standing-girl1-h9"));

        // Repeats the fifth house shifted about 805 to the right and one or two units up.
        registerPooled(houseFiveKey107, new com.cyvevel.cc.entities.Window(1500, 276, 0.9f, 1.0f, "house5-rectangle", 80, 80));
        registerPooled(houseFiveKey108, new com.cyvevel.cc.entities.Window(1643, 275, 0.9f, 1.0f, "house5-rectangle", 80, 80));
        registerPooled(houseFiveKey109, new com.cyvevel.cc.entities.Window(1500, 353, 0.9f, 1.0f, "house5-rectangle", 80, 80));
        registerPooled(houseFiveKey110, new com.cyvevel.cc.entities.Window(1541, 353, 0.9f, 1.0f, "house5-rectangle", 80, 80));
        registerPooled(houseFiveKey111, new com.cyvevel.cc.entities.Window(1603, 353, 0.9f, 1.0f, "house5-rectangle", 80, 80));
        registerPooled(houseFiveKey112, new com.cyvevel.cc.entities.Window(1644, 353, 0.9f, 1.0f, "house5-rectangle", 80, 80));
        registerPooled(houseFiveHugeKey113, new com.cyvevel.cc.entities.Window(1507, 416, 0.9f, 1.0f, "house5-rectangle-huge", 104, 97));
        registerPooled(houseFiveHugeKey114, new com.cyvevel.cc.entities.Window(1613, 416, 0.9f, 1.0f, "house5-rectangle-huge", 104, 97));
        registerPooled(houseFiveSmallKey115, new com.cyvevel.cc.entities.Window(1528, 542, 0.9f, 1.0f, "house5-rectangle-small", 62, 67));
        registerPooled(houseFiveSmallKey116, new com.cyvevel.cc.entities.Window(1635, 542, 0.9f, 1.0f, "house5-rectangle-small", 62, 67));
        registerPooled(houseFiveWindowKey117, new com.cyvevel.cc.entities.Prop(1566, 287, 30, 48, "house5-redwindow"));
        registerPooled(houseFiveWindowKey118, new com.cyvevel.cc.entities.Prop(1629, 287, 30, 48, "house5-redwindow"));
        registerPooled(danceKey119, new com.cyvevel.cc.entities.NamedSprite(1571, 288, 18, 45, "dancing-girl1-anim"));
        registerPooled(danceKey120, new com.cyvevel.cc.entities.NamedSprite(1635, 288, 18, 45, "dancing-girl2-anim"));

        // Repeats the second house at x 1701 to 1841, shifted about 1513 to the right and a unit
        // or two up.
        registerPooled(houseTwoKey121, new com.cyvevel.cc.entities.Window(1701, 354, 0.9f, 1.0f, "house2-rectangle", 86, 76));
        registerPooled(houseTwoKey122, new com.cyvevel.cc.entities.Window(1748, 354, 0.9f, 1.0f, "house2-rectangle", 86, 76));
        registerPooled(houseTwoKey123, new com.cyvevel.cc.entities.Window(1794, 354, 0.9f, 1.0f, "house2-rectangle", 86, 76));
        registerPooled(houseTwoKey124, new com.cyvevel.cc.entities.Window(1841, 354, 0.9f, 1.0f, "house2-rectangle", 86, 76));

        registerPooled(houseTwoKey125, new com.cyvevel.cc.entities.Window(1701, 424, 0.9f, 1.0f, "house2-rectangle", 86, 76));
        registerPooled(houseTwoKey126, new com.cyvevel.cc.entities.Window(1748, 424, 0.9f, 1.0f, "house2-rectangle", 86, 76));
        registerPooled(houseTwoKey127, new com.cyvevel.cc.entities.Window(1794, 424, 0.9f, 1.0f, "house2-rectangle", 86, 76));
        registerPooled(houseTwoKey128, new com.cyvevel.cc.entities.Window(1841, 424, 0.9f, 1.0f, "house2-rectangle", 86, 76));

        registerPooled(houseTwoKey129, new com.cyvevel.cc.entities.Window(1747, 507, 0.9f, 1.0f, "house2-rectangle", 86, 76));
        registerPooled(houseTwoKey130, new com.cyvevel.cc.entities.Window(1794, 507, 0.9f, 1.0f, "house2-rectangle", 86, 76));
        registerPooled(houseTwoKey131, new com.cyvevel.cc.entities.Window(1771, 579, 0.9f, 1.0f, "house2-rectangle", 86, 76));

        // Garlands 70 apart as in the first set, at x 1735, 1805 and 1875, followed by a logo
        // NamedSprite.
        registerPooled(windowKey132, new com.cyvevel.cc.entities.Garland(1735, 292));
        registerPooled(windowKey133, new com.cyvevel.cc.entities.Garland(1805, 292));
        registerPooled(windowKey134, new com.cyvevel.cc.entities.Garland(1875, 292));
        registerPooled(logoKey135, new com.cyvevel.cc.entities.NamedSprite(1738, 292, 34, 34, "coffeshop-logo-anim"));

        // Each car receives its key in the constructor as well as through setKey in
        // registerPooled. Cars in this run get flag false and are paired with TrafficFlowRule flag
        // true; the colours come in pairs of keys.
        registerPooled(sparkleKey163, new BlueCar(sparkleKey163, 0, 0, false));
        registerPooled(sparkleKey164, new BlueCar(sparkleKey164, 0, 0, false));
        registerPooled(sparkleKey165, new YellowCar(sparkleKey165, 0, 0, false));
        registerPooled(sparkleKey166, new YellowCar(sparkleKey166, 0, 0, false));
        registerPooled(sparkleKey167, new OrangeCar(sparkleKey167, 0, 0, false));
        registerPooled(sparkleKey168, new OrangeCar(sparkleKey168, 0, 0, false));

        // The 910 run gets car flag true and TrafficFlowRule flag false, the reverse of the run
        // above.
        registerPooled(sparkleKey157, new BlueCar(sparkleKey157, 0, 0, true));
        registerPooled(sparkleKey158, new BlueCar(sparkleKey158, 0, 0, true));
        registerPooled(sparkleKey159, new YellowCar(sparkleKey159, 0, 0, true));
        registerPooled(sparkleKey160, new YellowCar(sparkleKey160, 0, 0, true));
        registerPooled(sparkleKey161, new OrangeCar(sparkleKey161, 0, 0, true));
        registerPooled(sparkleKey162, new OrangeCar(sparkleKey162, 0, 0, true));


        // Five trees 400 apart at y 275, from x 0 to 1600. The keys are placed out of numeric
        // order, and names and numbers repeat: green-tree-2 is used twice, both times with 124 and
        // 211.
        registerPooled(treeKey141, new com.cyvevel.cc.entities.CustomSprite(0, 275, "green-tree-1", 141, 210));
        registerPooled(treeKey144, new com.cyvevel.cc.entities.CustomSprite(400, 275, "yellow-tree-1", 120, 203));
        registerPooled(treeKey142, new com.cyvevel.cc.entities.CustomSprite(800, 275, "green-tree-2", 124, 211));
        registerPooled(treeKey145, new com.cyvevel.cc.entities.CustomSprite(1200, 275, "yellow-tree-2", 141, 210));
        registerPooled(treeKey143, new com.cyvevel.cc.entities.CustomSprite(1600, 275, "green-tree-2", 124, 211));

        // The only entity for the fountain key, created at 0, 0; its rule is the shared
        // fallbackRule.
        registerPooled(fountainKey188, new com.cyvevel.cc.entities.Embarkment(0, 0));

        // People entities at fixed positions; each name and pair of numbers matches the label
        // beside its rule in registerEmitters.
        registerPooled(peopleKey185, new com.cyvevel.cc.entities.SizedSprite(260, 193, "people-kissing-pair", 57, 71));
        registerPooled(peopleKey186, new com.cyvevel.cc.entities.SizedSprite(520, 192, "people-man-in-hat", 72, 68));
        registerPooled(peopleKey187, new com.cyvevel.cc.entities.SizedSprite(1052, 199, "people-standing-girl", 28, 81));
    }

    /**
     * Accumulates dt on every call but does its removal and spawn work only on calls that complete
     * a full second.
     */
    public void update(CityWorld world, float dt) {
        // totalTime grows on every call, so rules see the full elapsed time even though processing
        // runs only on ticks.
        totalTime += dt;
        elapsedSinceTick += dt;

        // Active entities are checked at most once per second
        if (elapsedSinceTick < 1f) {
            return;
        }
        // Resetting to 0 rather than subtracting 1 drops the leftover. In the 0.3 example the
        // extra 0.2 is lost, and ticks fall every four calls, about 1.2 seconds apart.
        elapsedSinceTick = 0;


        // The clock's layout map holds the currently active entities under the same keys as
        // emitters; both this method and spawnEmitter change it.
        Map entities = world.getClock().getLayout();
        // An explicit iterator lets finished entries be removed with entriesIterator.remove()
        // while the loop continues.
        Iterator entriesIterator = entities.entrySet().iterator();

        while (entriesIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) entriesIterator.next();
            // Relies on every layout key having a rule. Keys added by spawnEmitter always have
            // one, but a key put into the layout by other code without a rule would make rule null
            // and throw as soon as the rule is used.
            SpawnRule rule = (SpawnRule) emitters.get(entry.getKey());
            Vehicle vehicle = (Vehicle) entry.getValue();
            // An entity that is not leaving is asked about removal through its rule; one that is
            // leaving stays in the layout until hasLeft() reports true.
            if (!vehicle.isLeaving()) {
                if (rule.shouldRemove(world, (Integer) entry.getKey(), vehicle)) {
                    // Looping entities are restarted in place: they stay in the layout, so their
                    // key is not respawned and no time is recorded on the rule.
                    if (vehicle.isLooping()) {
                        vehicle.restart();
                    } else {
                        // The removal time is recorded before removal, so a rule that checks it in
                        // shouldSpawn sees this tick's totalTime when the spawn loop below reaches
                        // the same key.
                        rule.setLastSpawnTime(totalTime);
                        entriesIterator.remove();
                    }
                }
            } else if (vehicle.hasLeft()) {
                vehicle.onLeft();
                rule.setLastSpawnTime(totalTime);
                entriesIterator.remove();
            }
        }

        // Only the array reference is taken; nothing in update changes allKeys, which is final and
        // filled once in the static block.
        Integer[] allKeysCopy = allKeys;
        for (int currentKey : allKeysCopy) {
            // A key is considered for spawning only while it is absent from the layout, so each
            // key has at most one active entity: its single pooled object.
            if (!entities.containsKey(currentKey)) {
                // Keys freed by the removal loop above are considered again in this same tick.
                spawnEmitter(currentKey, dt, totalTime);
            }
        }


    }

    /**
     * Reuses the pooled entity stored for key. When called from update, the totalTime parameter
     * carries the same value as the field.
     */
    private void spawnEmitter(Integer key, float dt, float totalTime) {
        // Reads the layout through this.world, the instance given to the constructor.
        Map entities = world.getClock().getLayout();
        SpawnRule rule = (SpawnRule) emitters.get(key);
        // For keys from allKeys this does not fire once construction has finished, since
        // registerEmitters gives every one of them a rule.
        if (rule == null) {
            throw new RuntimeException("No emitter for key =" + key);
        }
        // The spawn is skipped only when the layout already has 225 or more entries and
        // rule.canSpawn() returns true; below 225, the && stops before canSpawn() is called. At
        // 224 entries, for example, every key goes on to the shouldSpawn check. allKeys holds 188
        // keys, so entries added by this class alone stay below 225.
        if (!(
                entities.size() >= 225 && rule.canSpawn()
        )) {
            // isSpawnBlocked() returns false, so whether the key spawns this tick is decided by
            // rule.shouldSpawn with the accumulated total time.
            if (isSpawnBlocked()
                    || rule.shouldSpawn(this.world, totalTime)) {
                // This is the object stored by registerPooled; every key in allKeys received one
                // during construction, so the exception below fires when that entry is missing
                // from world.getEntities() at spawn time.
                Vehicle pooledInstance = (Vehicle) world.getEntities().get(key);
                if (pooledInstance == null) {
                    throw new RuntimeException("No pooled instance for key =" + key);
                }
                // The rule prepares the reused entity before it enters the layout, so the next
                // update sees it already set up for this spawn.
                rule.initVehicle(
                        world,
                        key,
                        pooledInstance
                );
                // setDensity receives the spawn time; for keys that share fallbackRule, this
                // updates the one shared object.
                rule.setDensity(totalTime);
                // Putting the entity under its own key makes it active; it now sits in both the
                // layout and the world's entity map.
                entities.put(key, pooledInstance);
            }
        }
    }

    /**
     * As written here it returns false, so in spawnEmitter it never triggers a spawn on its own.
     */
    public boolean isSpawnBlocked() {
        return false;
    }

    /**
     * Calls loadConfig on every registered rule; it does not clear emitters or the pooled
     * entities.
     */
    public void releaseEmitters() {
        // values() yields one element per key, so the shared fallbackRule receives loadConfig 16
        // times and every other rule once.
        for (Iterator iterator = emitters.values().iterator(); iterator.hasNext(); ) {
            SpawnRule rule = (SpawnRule) iterator.next();
            // registerEmitters stores no null rule, so this check matters only if a null rule is
            // registered.
            if (rule != null) {
                rule.loadConfig();
            }
        }
    }
}
