/*
 * Holds a fixed table of text entries and nested string lists, read from or written to JSON with
 * Gson, where every JSON member name is a six-digit string. The area0 part maps each of 31 keys to
 * one String. The area1 part maps the same 31 keys to a list of string lists. The area2 part maps
 * 344 finer keys to a list of string lists. The @SerializedName annotations tie each private field
 * to its JSON member name, so data flows from the JSON object straight into the fields, and
 * callers then read each entry through its own getter. The three nested classes share no state, no
 * method derives one value from another, and any entry the input lacks stays null.
 */
package com.sellara.gx.wtsm.ui.city;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public  class ADDD {

    /**
     * Single text values for 31 keys, held in Area0Bean. It is null until a setter runs or a parse
     * finds a member named area0 whose value is a JSON object.
     */
    private Area0Bean area0;
    /**
     * Lists for the same 31 keys that area0 uses. Gson reads each member on its own, so this can
     * be filled while area0 stays null, or the other way round.
     */
    private Area1Bean area1;
    /**
     * Lists for the 344 keys of Area2Bean. Nothing checks these keys against area0 or area1, so
     * any mix of present and absent entries across the three is accepted.
     */
    private Area2Bean area2;

    /**
     * Returns the stored reference itself, not a copy. Changes made to the returned bean show up
     * in this object and in anything else that holds the same bean.
     */
    public Area0Bean getArea0() {
        return area0;
    }

    /**
     * Replaces the whole sub-object and accepts null. With null stored, a later Gson toJson leaves
     * out the area0 member entirely, because Gson skips null fields unless serializeNulls is
     * turned on.
     */
    public void setArea0(Area0Bean area0) {
        this.area0 = area0;
    }

    /**
     * Example: for the input {"area1":{"110000":[["a","b"]]}}, this returns a bean whose
     * getCities110000() holds one inner list of size 2, and every other cities field of that bean
     * is null.
     */
    public Area1Bean getArea1() {
        return area1;
    }

    /**
     * No validation is done, so a bean whose keys or list sizes disagree with area0 is stored
     * exactly as given.
     */
    public void setArea1(Area1Bean area1) {
        this.area1 = area1;
    }

    /**
     * Returns null when the JSON has no area2 member or has it as JSON null. An area2 member that
     * is present but is an empty object gives a non-null bean whose 344 fields are all null, so
     * both levels need checking.
     */
    public Area2Bean getArea2() {
        return area2;
    }

    /**
     * Stores the caller's instance. Later changes the caller makes to that instance are visible
     * through this object.
     */
    public void setArea2(Area2Bean area2) {
        this.area2 = area2;
    }

    /**
     * Declared static because Gson can build a static nested class through its no-argument
     * constructor but cannot build a non-static inner class, which would need an enclosing ADDD
     * instance. The class holds 31 String fields whose JSON names are six-digit strings ending in
     * 0000. They are declared in ascending order from 110000 to 650000, and the sequence jumps
     * between groups, for example from 150000 straight to 210000.
     */
    public static class Area0Bean {

        @SerializedName("110000")
        private String provinceName110000;
        /**
         * Declaration order has no effect on parsing. Gson matches by member name, so the 120000
         * member fills this field wherever it appears inside the area0 object.
         */
        @SerializedName("120000")
        private String provinceName120000;
        /**
         * The value type is String, so the JSON value must be a string, number or boolean. Gson
         * turns a number such as 7 into the text "7". An array or object here makes the whole
         * fromJson call fail with JsonSyntaxException, not just this field.
         */
        @SerializedName("130000")
        private String provinceName130000;
        /**
         * A JSON null for this key leaves the field null, which is the same result as the key
         * being absent, so the getter cannot tell the two cases apart.
         */
        @SerializedName("140000")
        private String provinceName140000;
        /**
         * This is the last of the five keys that start with 1. Area2Bean holds 2, 2, 11, 11 and 12
         * keys with prefixes 11 to 15. A member named with a six-digit string that has no field
         * here, for example 160000, is skipped by Gson without an error.
         */
        @SerializedName("150000")
        private String provinceName150000;
        /**
         * Three keys start with 2: 210000, 220000 and 230000. Area2Bean holds 14, 9 and 13 keys
         * that begin with 21, 22 and 23.
         */
        @SerializedName("210000")
        private String provinceName210000;
        @SerializedName("220000")
        private String provinceName220000;
        @SerializedName("230000")
        private String provinceName230000;
        /**
         * Seven keys start with 3, running from 310000 to 370000 with no gap. The matching
         * two-digit prefixes in Area2Bean cover 2, 13, 11, 17, 9, 11 and 17 keys.
         */
        @SerializedName("310000")
        private String provinceName310000;
        @SerializedName("320000")
        private String provinceName320000;
        @SerializedName("330000")
        private String provinceName330000;
        @SerializedName("340000")
        private String provinceName340000;
        @SerializedName("350000")
        private String provinceName350000;
        @SerializedName("360000")
        private String provinceName360000;
        @SerializedName("370000")
        private String provinceName370000;
        /**
         * Six keys start with 4, running from 410000 to 460000. Area2Bean holds 17, 14, 14, 21, 14
         * and 3 keys with those prefixes.
         */
        @SerializedName("410000")
        private String provinceName410000;
        @SerializedName("420000")
        private String provinceName420000;
        @SerializedName("430000")
        private String provinceName430000;
        @SerializedName("440000")
        private String provinceName440000;
        @SerializedName("450000")
        private String provinceName450000;
        @SerializedName("460000")
        private String provinceName460000;
        /**
         * 500000 is the only key here that starts with 50. Its Area2Bean counterparts are just
         * 500100, 500200 and 500300.
         */
        @SerializedName("500000")
        private String provinceName500000;
        /**
         * Prefixes 51 to 54 follow. Area2Bean holds 21, 9, 16 and 7 keys with those prefixes.
         */
        @SerializedName("510000")
        private String provinceName510000;
        @SerializedName("520000")
        private String provinceName520000;
        @SerializedName("530000")
        private String provinceName530000;
        @SerializedName("540000")
        private String provinceName540000;
        /**
         * These are the last five keys, 610000 to 650000. Area2Bean holds 10, 14, 8, 4 and 15 keys
         * with those prefixes.
         */
        @SerializedName("610000")
        private String provinceName610000;
        @SerializedName("620000")
        private String provinceName620000;
        @SerializedName("630000")
        private String provinceName630000;
        @SerializedName("640000")
        private String provinceName640000;
        @SerializedName("650000")
        private String provinceName650000;

        /**
         * Returns the stored text or null. No fallback value is substituted, so a caller that
         * displays it needs its own default.
         */
        public String getProvinceName110000() {
            return provinceName110000;
        }

        /**
         * Accepts null, which clears the entry. Under Gson's default settings a null entry is left
         * out of toJson output, so the 110000 member disappears rather than being written as null.
         */
        public void setProvinceName110000(String provinceName110000) {
            this.provinceName110000 = provinceName110000;
        }

        public String getProvinceName120000() {
            return provinceName120000;
        }

        public void setProvinceName120000(String provinceName120000) {
            this.provinceName120000 = provinceName120000;
        }

        public String getProvinceName130000() {
            return provinceName130000;
        }

        public void setProvinceName130000(String provinceName130000) {
            this.provinceName130000 = provinceName130000;
        }

        public String getProvinceName140000() {
            return provinceName140000;
        }

        public void setProvinceName140000(String provinceName140000) {
            this.provinceName140000 = provinceName140000;
        }

        public String getProvinceName150000() {
            return provinceName150000;
        }

        public void setProvinceName150000(String provinceName150000) {
            this.provinceName150000 = provinceName150000;
        }

        public String getProvinceName210000() {
            return provinceName210000;
        }

        public void setProvinceName210000(String provinceName210000) {
            this.provinceName210000 = provinceName210000;
        }

        public String getProvinceName220000() {
            return provinceName220000;
        }

        public void setProvinceName220000(String provinceName220000) {
            this.provinceName220000 = provinceName220000;
        }

        public String getProvinceName230000() {
            return provinceName230000;
        }

        public void setProvinceName230000(String provinceName230000) {
            this.provinceName230000 = provinceName230000;
        }

        public String getProvinceName310000() {
            return provinceName310000;
        }

        public void setProvinceName310000(String provinceName310000) {
            this.provinceName310000 = provinceName310000;
        }

        public String getProvinceName320000() {
            return provinceName320000;
        }

        public void setProvinceName320000(String provinceName320000) {
            this.provinceName320000 = provinceName320000;
        }

        public String getProvinceName330000() {
            return provinceName330000;
        }

        public void setProvinceName330000(String provinceName330000) {
            this.provinceName330000 = provinceName330000;
        }

        public String getProvinceName340000() {
            return provinceName340000;
        }

        public void setProvinceName340000(String provinceName340000) {
            this.provinceName340000 = provinceName340000;
        }

        public String getProvinceName350000() {
            return provinceName350000;
        }

        public void setProvinceName350000(String provinceName350000) {
            this.provinceName350000 = provinceName350000;
        }

        public String getProvinceName360000() {
            return provinceName360000;
        }

        public void setProvinceName360000(String provinceName360000) {
            this.provinceName360000 = provinceName360000;
        }

        public String getProvinceName370000() {
            return provinceName370000;
        }

        public void setProvinceName370000(String provinceName370000) {
            this.provinceName370000 = provinceName370000;
        }

        public String getProvinceName410000() {
            return provinceName410000;
        }

        public void setProvinceName410000(String provinceName410000) {
            this.provinceName410000 = provinceName410000;
        }

        public String getProvinceName420000() {
            return provinceName420000;
        }

        public void setProvinceName420000(String provinceName420000) {
            this.provinceName420000 = provinceName420000;
        }

        public String getProvinceName430000() {
            return provinceName430000;
        }

        public void setProvinceName430000(String provinceName430000) {
            this.provinceName430000 = provinceName430000;
        }

        public String getProvinceName440000() {
            return provinceName440000;
        }

        public void setProvinceName440000(String provinceName440000) {
            this.provinceName440000 = provinceName440000;
        }

        public String getProvinceName450000() {
            return provinceName450000;
        }

        public void setProvinceName450000(String provinceName450000) {
            this.provinceName450000 = provinceName450000;
        }

        public String getProvinceName460000() {
            return provinceName460000;
        }

        public void setProvinceName460000(String provinceName460000) {
            this.provinceName460000 = provinceName460000;
        }

        public String getProvinceName500000() {
            return provinceName500000;
        }

        public void setProvinceName500000(String provinceName500000) {
            this.provinceName500000 = provinceName500000;
        }

        public String getProvinceName510000() {
            return provinceName510000;
        }

        public void setProvinceName510000(String provinceName510000) {
            this.provinceName510000 = provinceName510000;
        }

        public String getProvinceName520000() {
            return provinceName520000;
        }

        public void setProvinceName520000(String provinceName520000) {
            this.provinceName520000 = provinceName520000;
        }

        public String getProvinceName530000() {
            return provinceName530000;
        }

        public void setProvinceName530000(String provinceName530000) {
            this.provinceName530000 = provinceName530000;
        }

        public String getProvinceName540000() {
            return provinceName540000;
        }

        public void setProvinceName540000(String provinceName540000) {
            this.provinceName540000 = provinceName540000;
        }

        public String getProvinceName610000() {
            return provinceName610000;
        }

        public void setProvinceName610000(String provinceName610000) {
            this.provinceName610000 = provinceName610000;
        }

        public String getProvinceName620000() {
            return provinceName620000;
        }

        public void setProvinceName620000(String provinceName620000) {
            this.provinceName620000 = provinceName620000;
        }

        public String getProvinceName630000() {
            return provinceName630000;
        }

        public void setProvinceName630000(String provinceName630000) {
            this.provinceName630000 = provinceName630000;
        }

        public String getProvinceName640000() {
            return provinceName640000;
        }

        public void setProvinceName640000(String provinceName640000) {
            this.provinceName640000 = provinceName640000;
        }

        /**
         * Last getter of this class. Any key above 650000 has no field here, so such a member is
         * never read from JSON.
         */
        public String getProvinceName650000() {
            return provinceName650000;
        }

        /**
         * Gson never calls setters like this one. It writes the private fields directly, so a
         * check placed in a setter does not apply to parsed data.
         */
        public void setProvinceName650000(String provinceName650000) {
            this.provinceName650000 = provinceName650000;
        }
    }

    /**
     * Uses the same 31 keys as Area0Bean, but each value is a List<List<String>>: a JSON array
     * whose elements are arrays of strings. The code fixes no length at either level, so an inner
     * list may hold any number of strings, and lists for different keys need not match in size. It
     * is static for the same reason as Area0Bean.
     */
    public static class Area1Bean {

        /**
         * Example: the member "110000": [["p","q"],["r"]] gives an outer list of size 2 whose
         * first inner list has size 2 and whose second has size 1, and get(1).get(0) returns "r".
         * An empty JSON array gives an empty list, not null.
         */
        @SerializedName("110000")
        private List<List<String>> cities110000;
        /**
         * When the declared type is the List interface, Gson builds each level as an ArrayList.
         * The returned lists are therefore mutable, and changes made through a getter alter this
         * bean's contents.
         */
        @SerializedName("120000")
        private List<List<String>> cities120000;
        /**
         * A JSON null for the whole value, or for one inner array, gives null at that level. A
         * caller looping over the outer list must null-check each element before calling size or
         * get on it.
         */
        @SerializedName("130000")
        private List<List<String>> cities130000;
        /**
         * Strings inside the inner arrays follow the same rule as Area0Bean's values: numbers and
         * booleans are turned into text, while a nested object makes the parse fail.
         */
        @SerializedName("140000")
        private List<List<String>> cities140000;
        /**
         * The value for a key here and the value for the same key in Area0Bean live in separate
         * objects. Nothing checks that a key present in one is present in the other, so either
         * getter may return null while the other does not.
         */
        @SerializedName("150000")
        private List<List<String>> cities150000;
        /**
         * Keys 210000 to 230000. Each also has a field in Area0Bean, and Gson fills the two from
         * separate JSON objects, area0 and area1.
         */
        @SerializedName("210000")
        private List<List<String>> cities210000;
        @SerializedName("220000")
        private List<List<String>> cities220000;
        @SerializedName("230000")
        private List<List<String>> cities230000;
        /**
         * Keys 310000 to 370000 appear in the same order as in Area0Bean, so a field added to one
         * class can be placed at the same position in the other. Parsing does not depend on that
         * order.
         */
        @SerializedName("310000")
        private List<List<String>> cities310000;
        @SerializedName("320000")
        private List<List<String>> cities320000;
        @SerializedName("330000")
        private List<List<String>> cities330000;
        @SerializedName("340000")
        private List<List<String>> cities340000;
        @SerializedName("350000")
        private List<List<String>> cities350000;
        @SerializedName("360000")
        private List<List<String>> cities360000;
        @SerializedName("370000")
        private List<List<String>> cities370000;
        /**
         * A wrong value type for one key, such as a plain string where an array of arrays is
         * expected, makes the whole fromJson call fail. One bad entry therefore loses area0 and
         * area2 as well, not just this field.
         */
        @SerializedName("410000")
        private List<List<String>> cities410000;
        @SerializedName("420000")
        private List<List<String>> cities420000;
        @SerializedName("430000")
        private List<List<String>> cities430000;
        @SerializedName("440000")
        private List<List<String>> cities440000;
        @SerializedName("450000")
        private List<List<String>> cities450000;
        @SerializedName("460000")
        private List<List<String>> cities460000;
        /**
         * If the area1 object lists the same member name twice, Gson's field-by-field reading
         * assigns this field each time, so the value that appears last in the JSON is the one
         * kept.
         */
        @SerializedName("500000")
        private List<List<String>> cities500000;
        @SerializedName("510000")
        private List<List<String>> cities510000;
        @SerializedName("520000")
        private List<List<String>> cities520000;
        @SerializedName("530000")
        private List<List<String>> cities530000;
        @SerializedName("540000")
        private List<List<String>> cities540000;
        @SerializedName("610000")
        private List<List<String>> cities610000;
        @SerializedName("620000")
        private List<List<String>> cities620000;
        @SerializedName("630000")
        private List<List<String>> cities630000;
        @SerializedName("640000")
        private List<List<String>> cities640000;
        /**
         * This is the last key of the class. Area1Bean and Area0Bean declare exactly the same 31
         * key strings, checked key by key.
         */
        @SerializedName("650000")
        private List<List<String>> cities650000;

        /**
         * Returns the stored outer list as it is, or null when the key was missing. The inner
         * lists are not copied either.
         */
        public List<List<String>> getCities110000() {
            return cities110000;
        }

        /**
         * Stores the caller's list, including any null inner elements, without checking its shape.
         * A later toJson writes it back as an array of arrays.
         */
        public void setCities110000(List<List<String>> cities110000) {
            this.cities110000 = cities110000;
        }

        public List<List<String>> getCities120000() {
            return cities120000;
        }

        public void setCities120000(List<List<String>> cities120000) {
            this.cities120000 = cities120000;
        }

        public List<List<String>> getCities130000() {
            return cities130000;
        }

        public void setCities130000(List<List<String>> cities130000) {
            this.cities130000 = cities130000;
        }

        public List<List<String>> getCities140000() {
            return cities140000;
        }

        public void setCities140000(List<List<String>> cities140000) {
            this.cities140000 = cities140000;
        }

        public List<List<String>> getCities150000() {
            return cities150000;
        }

        public void setCities150000(List<List<String>> cities150000) {
            this.cities150000 = cities150000;
        }

        public List<List<String>> getCities210000() {
            return cities210000;
        }

        public void setCities210000(List<List<String>> cities210000) {
            this.cities210000 = cities210000;
        }

        public List<List<String>> getCities220000() {
            return cities220000;
        }

        public void setCities220000(List<List<String>> cities220000) {
            this.cities220000 = cities220000;
        }

        public List<List<String>> getCities230000() {
            return cities230000;
        }

        public void setCities230000(List<List<String>> cities230000) {
            this.cities230000 = cities230000;
        }

        /**
         * Example: with "310000": [["m"],["n","o"]], this returns a two-element list and
         * get(1).get(1) is "o". If the member is missing, the same call chain throws
         * NullPointerException before get(1) is reached.
         */
        public List<List<String>> getCities310000() {
            return cities310000;
        }

        public void setCities310000(List<List<String>> cities310000) {
            this.cities310000 = cities310000;
        }

        public List<List<String>> getCities320000() {
            return cities320000;
        }

        public void setCities320000(List<List<String>> cities320000) {
            this.cities320000 = cities320000;
        }

        public List<List<String>> getCities330000() {
            return cities330000;
        }

        public void setCities330000(List<List<String>> cities330000) {
            this.cities330000 = cities330000;
        }

        public List<List<String>> getCities340000() {
            return cities340000;
        }

        public void setCities340000(List<List<String>> cities340000) {
            this.cities340000 = cities340000;
        }

        public List<List<String>> getCities350000() {
            return cities350000;
        }

        public void setCities350000(List<List<String>> cities350000) {
            this.cities350000 = cities350000;
        }

        public List<List<String>> getCities360000() {
            return cities360000;
        }

        public void setCities360000(List<List<String>> cities360000) {
            this.cities360000 = cities360000;
        }

        public List<List<String>> getCities370000() {
            return cities370000;
        }

        public void setCities370000(List<List<String>> cities370000) {
            this.cities370000 = cities370000;
        }

        public List<List<String>> getCities410000() {
            return cities410000;
        }

        public void setCities410000(List<List<String>> cities410000) {
            this.cities410000 = cities410000;
        }

        public List<List<String>> getCities420000() {
            return cities420000;
        }

        public void setCities420000(List<List<String>> cities420000) {
            this.cities420000 = cities420000;
        }

        public List<List<String>> getCities430000() {
            return cities430000;
        }

        public void setCities430000(List<List<String>> cities430000) {
            this.cities430000 = cities430000;
        }

        public List<List<String>> getCities440000() {
            return cities440000;
        }

        public void setCities440000(List<List<String>> cities440000) {
            this.cities440000 = cities440000;
        }

        public List<List<String>> getCities450000() {
            return cities450000;
        }

        public void setCities450000(List<List<String>> cities450000) {
            this.cities450000 = cities450000;
        }

        public List<List<String>> getCities460000() {
            return cities460000;
        }

        public void setCities460000(List<List<String>> cities460000) {
            this.cities460000 = cities460000;
        }

        public List<List<String>> getCities500000() {
            return cities500000;
        }

        public void setCities500000(List<List<String>> cities500000) {
            this.cities500000 = cities500000;
        }

        public List<List<String>> getCities510000() {
            return cities510000;
        }

        public void setCities510000(List<List<String>> cities510000) {
            this.cities510000 = cities510000;
        }

        public List<List<String>> getCities520000() {
            return cities520000;
        }

        public void setCities520000(List<List<String>> cities520000) {
            this.cities520000 = cities520000;
        }

        public List<List<String>> getCities530000() {
            return cities530000;
        }

        public void setCities530000(List<List<String>> cities530000) {
            this.cities530000 = cities530000;
        }

        public List<List<String>> getCities540000() {
            return cities540000;
        }

        public void setCities540000(List<List<String>> cities540000) {
            this.cities540000 = cities540000;
        }

        public List<List<String>> getCities610000() {
            return cities610000;
        }

        public void setCities610000(List<List<String>> cities610000) {
            this.cities610000 = cities610000;
        }

        public List<List<String>> getCities620000() {
            return cities620000;
        }

        public void setCities620000(List<List<String>> cities620000) {
            this.cities620000 = cities620000;
        }

        public List<List<String>> getCities630000() {
            return cities630000;
        }

        public void setCities630000(List<List<String>> cities630000) {
            this.cities630000 = cities630000;
        }

        public List<List<String>> getCities640000() {
            return cities640000;
        }

        public void setCities640000(List<List<String>> cities640000) {
            this.cities640000 = cities640000;
        }

        /**
         * Last Area1Bean getter. Like the others, it returns null when the area1 object lacks this
         * key, even if Area0Bean's 650000 entry is set.
         */
        public List<List<String>> getCities650000() {
            return cities650000;
        }

        public void setCities650000(List<List<String>> cities650000) {
            this.cities650000 = cities650000;
        }
    }

    /**
     * Holds 344 List<List<String>> fields keyed by six-digit strings ending in 00. Every key
     * begins with the same two digits as one of the 31 keys in Area0Bean and Area1Bean, and each
     * of those 31 prefixes is used by at least two keys here. No method relates one class's fields
     * to another's, so that textual match is the only link. The keys are declared in ascending
     * numeric order but skip many values, and only the declared keys are ever read from JSON.
     */
    public static class Area2Bean {

        /**
         * Prefix 11 has two keys, 110100 and 110200. A caller that wants every list under a prefix
         * has to call each getter for that prefix, because no method returns them as a group.
         */
        @SerializedName("110100")
        private List<List<String>> counties110100;
        @SerializedName("110200")
        private List<List<String>> counties110200;
        /**
         * Prefix 12 has two keys, 120100 and 120200. Their values have the same array-of-arrays
         * shape as Area1Bean's lists.
         */
        @SerializedName("120100")
        private List<List<String>> counties120100;
        @SerializedName("120200")
        private List<List<String>> counties120200;
        /**
         * Prefix 13 has eleven keys, 130100 to 131100 in steps of 100 with none missing. No key
         * above 131100 has this prefix, so a member such as 131200 is dropped during parsing.
         */
        @SerializedName("130100")
        private List<List<String>> counties130100;
        @SerializedName("130200")
        private List<List<String>> counties130200;
        @SerializedName("130300")
        private List<List<String>> counties130300;
        @SerializedName("130400")
        private List<List<String>> counties130400;
        @SerializedName("130500")
        private List<List<String>> counties130500;
        @SerializedName("130600")
        private List<List<String>> counties130600;
        @SerializedName("130700")
        private List<List<String>> counties130700;
        @SerializedName("130800")
        private List<List<String>> counties130800;
        @SerializedName("130900")
        private List<List<String>> counties130900;
        @SerializedName("131000")
        private List<List<String>> counties131000;
        @SerializedName("131100")
        private List<List<String>> counties131100;
        /**
         * Prefix 14 has ten consecutive keys, 140100 to 141000, then 142300 after a jump, for
         * eleven in all. Keys 141100 through 142200 have no field.
         */
        @SerializedName("140100")
        private List<List<String>> counties140100;
        @SerializedName("140200")
        private List<List<String>> counties140200;
        @SerializedName("140300")
        private List<List<String>> counties140300;
        @SerializedName("140400")
        private List<List<String>> counties140400;
        @SerializedName("140500")
        private List<List<String>> counties140500;
        @SerializedName("140600")
        private List<List<String>> counties140600;
        @SerializedName("140700")
        private List<List<String>> counties140700;
        @SerializedName("140800")
        private List<List<String>> counties140800;
        @SerializedName("140900")
        private List<List<String>> counties140900;
        @SerializedName("141000")
        private List<List<String>> counties141000;
        @SerializedName("142300")
        private List<List<String>> counties142300;
        /**
         * Prefix 15 has seven keys, 150100 to 150700, then five more from 152200 to 152900 with
         * 152300, 152400 and 152700 absent, for twelve in all.
         */
        @SerializedName("150100")
        private List<List<String>> counties150100;
        @SerializedName("150200")
        private List<List<String>> counties150200;
        @SerializedName("150300")
        private List<List<String>> counties150300;
        @SerializedName("150400")
        private List<List<String>> counties150400;
        @SerializedName("150500")
        private List<List<String>> counties150500;
        @SerializedName("150600")
        private List<List<String>> counties150600;
        @SerializedName("150700")
        private List<List<String>> counties150700;
        @SerializedName("152200")
        private List<List<String>> counties152200;
        @SerializedName("152500")
        private List<List<String>> counties152500;
        @SerializedName("152600")
        private List<List<String>> counties152600;
        @SerializedName("152800")
        private List<List<String>> counties152800;
        @SerializedName("152900")
        private List<List<String>> counties152900;
        /**
         * Prefix 21 has fourteen keys, 210100 to 211400, with no gaps.
         */
        @SerializedName("210100")
        private List<List<String>> counties210100;
        @SerializedName("210200")
        private List<List<String>> counties210200;
        @SerializedName("210300")
        private List<List<String>> counties210300;
        @SerializedName("210400")
        private List<List<String>> counties210400;
        @SerializedName("210500")
        private List<List<String>> counties210500;
        @SerializedName("210600")
        private List<List<String>> counties210600;
        @SerializedName("210700")
        private List<List<String>> counties210700;
        @SerializedName("210800")
        private List<List<String>> counties210800;
        @SerializedName("210900")
        private List<List<String>> counties210900;
        @SerializedName("211000")
        private List<List<String>> counties211000;
        @SerializedName("211100")
        private List<List<String>> counties211100;
        @SerializedName("211200")
        private List<List<String>> counties211200;
        @SerializedName("211300")
        private List<List<String>> counties211300;
        @SerializedName("211400")
        private List<List<String>> counties211400;
        /**
         * Prefix 22 has 220100 to 220800 and then 222400, for nine keys.
         */
        @SerializedName("220100")
        private List<List<String>> counties220100;
        @SerializedName("220200")
        private List<List<String>> counties220200;
        @SerializedName("220300")
        private List<List<String>> counties220300;
        @SerializedName("220400")
        private List<List<String>> counties220400;
        @SerializedName("220500")
        private List<List<String>> counties220500;
        @SerializedName("220600")
        private List<List<String>> counties220600;
        @SerializedName("220700")
        private List<List<String>> counties220700;
        @SerializedName("220800")
        private List<List<String>> counties220800;
        @SerializedName("222400")
        private List<List<String>> counties222400;
        /**
         * Prefix 23 has 230100 to 231200 and then 232700, for thirteen keys.
         */
        @SerializedName("230100")
        private List<List<String>> counties230100;
        @SerializedName("230200")
        private List<List<String>> counties230200;
        @SerializedName("230300")
        private List<List<String>> counties230300;
        @SerializedName("230400")
        private List<List<String>> counties230400;
        @SerializedName("230500")
        private List<List<String>> counties230500;
        @SerializedName("230600")
        private List<List<String>> counties230600;
        @SerializedName("230700")
        private List<List<String>> counties230700;
        @SerializedName("230800")
        private List<List<String>> counties230800;
        @SerializedName("230900")
        private List<List<String>> counties230900;
        @SerializedName("231000")
        private List<List<String>> counties231000;
        @SerializedName("231100")
        private List<List<String>> counties231100;
        @SerializedName("231200")
        private List<List<String>> counties231200;
        @SerializedName("232700")
        private List<List<String>> counties232700;
        /**
         * Prefix 31 has two keys, 310100 and 310200, the same count as prefixes 11 and 12.
         */
        @SerializedName("310100")
        private List<List<String>> counties310100;
        @SerializedName("310200")
        private List<List<String>> counties310200;
        /**
         * Prefix 32 has thirteen keys, 320100 to 321300, with none missing.
         */
        @SerializedName("320100")
        private List<List<String>> counties320100;
        @SerializedName("320200")
        private List<List<String>> counties320200;
        @SerializedName("320300")
        private List<List<String>> counties320300;
        @SerializedName("320400")
        private List<List<String>> counties320400;
        @SerializedName("320500")
        private List<List<String>> counties320500;
        @SerializedName("320600")
        private List<List<String>> counties320600;
        @SerializedName("320700")
        private List<List<String>> counties320700;
        @SerializedName("320800")
        private List<List<String>> counties320800;
        @SerializedName("320900")
        private List<List<String>> counties320900;
        @SerializedName("321000")
        private List<List<String>> counties321000;
        @SerializedName("321100")
        private List<List<String>> counties321100;
        @SerializedName("321200")
        private List<List<String>> counties321200;
        @SerializedName("321300")
        private List<List<String>> counties321300;
        /**
         * Prefix 33 has eleven keys, 330100 to 331100, with none missing.
         */
        @SerializedName("330100")
        private List<List<String>> counties330100;
        @SerializedName("330200")
        private List<List<String>> counties330200;
        @SerializedName("330300")
        private List<List<String>> counties330300;
        @SerializedName("330400")
        private List<List<String>> counties330400;
        @SerializedName("330500")
        private List<List<String>> counties330500;
        @SerializedName("330600")
        private List<List<String>> counties330600;
        @SerializedName("330700")
        private List<List<String>> counties330700;
        @SerializedName("330800")
        private List<List<String>> counties330800;
        @SerializedName("330900")
        private List<List<String>> counties330900;
        @SerializedName("331000")
        private List<List<String>> counties331000;
        @SerializedName("331100")
        private List<List<String>> counties331100;
        /**
         * Prefix 34 runs from 340100 to 340800 and then from 341000 to 341800. 340900 has no
         * field, which gives seventeen keys in all, and a JSON member named 340900 is ignored.
         */
        @SerializedName("340100")
        private List<List<String>> counties340100;
        @SerializedName("340200")
        private List<List<String>> counties340200;
        @SerializedName("340300")
        private List<List<String>> counties340300;
        @SerializedName("340400")
        private List<List<String>> counties340400;
        @SerializedName("340500")
        private List<List<String>> counties340500;
        @SerializedName("340600")
        private List<List<String>> counties340600;
        @SerializedName("340700")
        private List<List<String>> counties340700;
        @SerializedName("340800")
        private List<List<String>> counties340800;
        @SerializedName("341000")
        private List<List<String>> counties341000;
        @SerializedName("341100")
        private List<List<String>> counties341100;
        @SerializedName("341200")
        private List<List<String>> counties341200;
        @SerializedName("341300")
        private List<List<String>> counties341300;
        @SerializedName("341400")
        private List<List<String>> counties341400;
        @SerializedName("341500")
        private List<List<String>> counties341500;
        @SerializedName("341600")
        private List<List<String>> counties341600;
        @SerializedName("341700")
        private List<List<String>> counties341700;
        @SerializedName("341800")
        private List<List<String>> counties341800;
        /**
         * Prefix 35 has nine keys, 350100 to 350900.
         */
        @SerializedName("350100")
        private List<List<String>> counties350100;
        @SerializedName("350200")
        private List<List<String>> counties350200;
        @SerializedName("350300")
        private List<List<String>> counties350300;
        @SerializedName("350400")
        private List<List<String>> counties350400;
        @SerializedName("350500")
        private List<List<String>> counties350500;
        @SerializedName("350600")
        private List<List<String>> counties350600;
        @SerializedName("350700")
        private List<List<String>> counties350700;
        @SerializedName("350800")
        private List<List<String>> counties350800;
        @SerializedName("350900")
        private List<List<String>> counties350900;
        /**
         * Prefix 36 has eleven keys, 360100 to 361100.
         */
        @SerializedName("360100")
        private List<List<String>> counties360100;
        @SerializedName("360200")
        private List<List<String>> counties360200;
        @SerializedName("360300")
        private List<List<String>> counties360300;
        @SerializedName("360400")
        private List<List<String>> counties360400;
        @SerializedName("360500")
        private List<List<String>> counties360500;
        @SerializedName("360600")
        private List<List<String>> counties360600;
        @SerializedName("360700")
        private List<List<String>> counties360700;
        @SerializedName("360800")
        private List<List<String>> counties360800;
        @SerializedName("360900")
        private List<List<String>> counties360900;
        @SerializedName("361000")
        private List<List<String>> counties361000;
        @SerializedName("361100")
        private List<List<String>> counties361100;
        /**
         * Prefix 37 has seventeen keys, 370100 to 371700. Together with prefix 41, this is the
         * longest unbroken run in the class.
         */
        @SerializedName("370100")
        private List<List<String>> counties370100;
        @SerializedName("370200")
        private List<List<String>> counties370200;
        @SerializedName("370300")
        private List<List<String>> counties370300;
        @SerializedName("370400")
        private List<List<String>> counties370400;
        @SerializedName("370500")
        private List<List<String>> counties370500;
        @SerializedName("370600")
        private List<List<String>> counties370600;
        @SerializedName("370700")
        private List<List<String>> counties370700;
        @SerializedName("370800")
        private List<List<String>> counties370800;
        @SerializedName("370900")
        private List<List<String>> counties370900;
        @SerializedName("371000")
        private List<List<String>> counties371000;
        @SerializedName("371100")
        private List<List<String>> counties371100;
        @SerializedName("371200")
        private List<List<String>> counties371200;
        @SerializedName("371300")
        private List<List<String>> counties371300;
        @SerializedName("371400")
        private List<List<String>> counties371400;
        @SerializedName("371500")
        private List<List<String>> counties371500;
        @SerializedName("371600")
        private List<List<String>> counties371600;
        @SerializedName("371700")
        private List<List<String>> counties371700;
        /**
         * Prefix 41 has seventeen keys, 410100 to 411700, with none missing.
         */
        @SerializedName("410100")
        private List<List<String>> counties410100;
        @SerializedName("410200")
        private List<List<String>> counties410200;
        @SerializedName("410300")
        private List<List<String>> counties410300;
        @SerializedName("410400")
        private List<List<String>> counties410400;
        @SerializedName("410500")
        private List<List<String>> counties410500;
        @SerializedName("410600")
        private List<List<String>> counties410600;
        @SerializedName("410700")
        private List<List<String>> counties410700;
        @SerializedName("410800")
        private List<List<String>> counties410800;
        @SerializedName("410900")
        private List<List<String>> counties410900;
        @SerializedName("411000")
        private List<List<String>> counties411000;
        @SerializedName("411100")
        private List<List<String>> counties411100;
        @SerializedName("411200")
        private List<List<String>> counties411200;
        @SerializedName("411300")
        private List<List<String>> counties411300;
        @SerializedName("411400")
        private List<List<String>> counties411400;
        @SerializedName("411500")
        private List<List<String>> counties411500;
        @SerializedName("411600")
        private List<List<String>> counties411600;
        @SerializedName("411700")
        private List<List<String>> counties411700;
        /**
         * Prefix 42 has 420100 to 420300, then 420500 to 421300 with 420400 absent, then 422800
         * and 429000, for fourteen keys.
         */
        @SerializedName("420100")
        private List<List<String>> counties420100;
        @SerializedName("420200")
        private List<List<String>> counties420200;
        @SerializedName("420300")
        private List<List<String>> counties420300;
        @SerializedName("420500")
        private List<List<String>> counties420500;
        @SerializedName("420600")
        private List<List<String>> counties420600;
        @SerializedName("420700")
        private List<List<String>> counties420700;
        @SerializedName("420800")
        private List<List<String>> counties420800;
        @SerializedName("420900")
        private List<List<String>> counties420900;
        @SerializedName("421000")
        private List<List<String>> counties421000;
        @SerializedName("421100")
        private List<List<String>> counties421100;
        @SerializedName("421200")
        private List<List<String>> counties421200;
        @SerializedName("421300")
        private List<List<String>> counties421300;
        @SerializedName("422800")
        private List<List<String>> counties422800;
        /**
         * 429000 is the highest key with prefix 42. Like 469000 and 659000 it ends in 9000 rather
         * than a lower hundreds value, but the code treats it exactly like every other key.
         */
        @SerializedName("429000")
        private List<List<String>> counties429000;
        /**
         * Prefix 43 has thirteen keys, 430100 to 431300, then 433100, for fourteen in all.
         */
        @SerializedName("430100")
        private List<List<String>> counties430100;
        @SerializedName("430200")
        private List<List<String>> counties430200;
        @SerializedName("430300")
        private List<List<String>> counties430300;
        @SerializedName("430400")
        private List<List<String>> counties430400;
        @SerializedName("430500")
        private List<List<String>> counties430500;
        @SerializedName("430600")
        private List<List<String>> counties430600;
        @SerializedName("430700")
        private List<List<String>> counties430700;
        @SerializedName("430800")
        private List<List<String>> counties430800;
        @SerializedName("430900")
        private List<List<String>> counties430900;
        @SerializedName("431000")
        private List<List<String>> counties431000;
        @SerializedName("431100")
        private List<List<String>> counties431100;
        @SerializedName("431200")
        private List<List<String>> counties431200;
        @SerializedName("431300")
        private List<List<String>> counties431300;
        @SerializedName("433100")
        private List<List<String>> counties433100;
        /**
         * Prefix 44 has 440100 to 440900, then 441200 to 442000, then 445100 to 445300, and 441000
         * and 441100 have no field. Its twenty-one keys tie with prefix 51 for the most of any
         * prefix here.
         */
        @SerializedName("440100")
        private List<List<String>> counties440100;
        @SerializedName("440200")
        private List<List<String>> counties440200;
        @SerializedName("440300")
        private List<List<String>> counties440300;
        @SerializedName("440400")
        private List<List<String>> counties440400;
        @SerializedName("440500")
        private List<List<String>> counties440500;
        @SerializedName("440600")
        private List<List<String>> counties440600;
        @SerializedName("440700")
        private List<List<String>> counties440700;
        @SerializedName("440800")
        private List<List<String>> counties440800;
        @SerializedName("440900")
        private List<List<String>> counties440900;
        @SerializedName("441200")
        private List<List<String>> counties441200;
        @SerializedName("441300")
        private List<List<String>> counties441300;
        @SerializedName("441400")
        private List<List<String>> counties441400;
        @SerializedName("441500")
        private List<List<String>> counties441500;
        @SerializedName("441600")
        private List<List<String>> counties441600;
        @SerializedName("441700")
        private List<List<String>> counties441700;
        @SerializedName("441800")
        private List<List<String>> counties441800;
        @SerializedName("441900")
        private List<List<String>> counties441900;
        @SerializedName("442000")
        private List<List<String>> counties442000;
        @SerializedName("445100")
        private List<List<String>> counties445100;
        @SerializedName("445200")
        private List<List<String>> counties445200;
        @SerializedName("445300")
        private List<List<String>> counties445300;
        /**
         * Prefix 45 has fourteen keys, 450100 to 451400.
         */
        @SerializedName("450100")
        private List<List<String>> counties450100;
        @SerializedName("450200")
        private List<List<String>> counties450200;
        @SerializedName("450300")
        private List<List<String>> counties450300;
        @SerializedName("450400")
        private List<List<String>> counties450400;
        @SerializedName("450500")
        private List<List<String>> counties450500;
        @SerializedName("450600")
        private List<List<String>> counties450600;
        @SerializedName("450700")
        private List<List<String>> counties450700;
        @SerializedName("450800")
        private List<List<String>> counties450800;
        @SerializedName("450900")
        private List<List<String>> counties450900;
        @SerializedName("451000")
        private List<List<String>> counties451000;
        @SerializedName("451100")
        private List<List<String>> counties451100;
        @SerializedName("451200")
        private List<List<String>> counties451200;
        @SerializedName("451300")
        private List<List<String>> counties451300;
        @SerializedName("451400")
        private List<List<String>> counties451400;
        /**
         * Prefix 46 has three keys: 460100, 460200 and 469000.
         */
        @SerializedName("460100")
        private List<List<String>> counties460100;
        @SerializedName("460200")
        private List<List<String>> counties460200;
        @SerializedName("469000")
        private List<List<String>> counties469000;
        /**
         * Prefix 50 has three keys, 500100 to 500300, the only entries that share Area0Bean's
         * single 500000 prefix.
         */
        @SerializedName("500100")
        private List<List<String>> counties500100;
        @SerializedName("500200")
        private List<List<String>> counties500200;
        @SerializedName("500300")
        private List<List<String>> counties500300;
        /**
         * Prefix 51 has 510100, then 510300 to 511100, then 511300 to 512000, then 513200 to
         * 513400. 510200 and 511200 have no field, which gives twenty-one keys.
         */
        @SerializedName("510100")
        private List<List<String>> counties510100;
        @SerializedName("510300")
        private List<List<String>> counties510300;
        @SerializedName("510400")
        private List<List<String>> counties510400;
        @SerializedName("510500")
        private List<List<String>> counties510500;
        @SerializedName("510600")
        private List<List<String>> counties510600;
        @SerializedName("510700")
        private List<List<String>> counties510700;
        @SerializedName("510800")
        private List<List<String>> counties510800;
        @SerializedName("510900")
        private List<List<String>> counties510900;
        @SerializedName("511000")
        private List<List<String>> counties511000;
        @SerializedName("511100")
        private List<List<String>> counties511100;
        @SerializedName("511300")
        private List<List<String>> counties511300;
        @SerializedName("511400")
        private List<List<String>> counties511400;
        @SerializedName("511500")
        private List<List<String>> counties511500;
        @SerializedName("511600")
        private List<List<String>> counties511600;
        @SerializedName("511700")
        private List<List<String>> counties511700;
        @SerializedName("511800")
        private List<List<String>> counties511800;
        @SerializedName("511900")
        private List<List<String>> counties511900;
        @SerializedName("512000")
        private List<List<String>> counties512000;
        @SerializedName("513200")
        private List<List<String>> counties513200;
        @SerializedName("513300")
        private List<List<String>> counties513300;
        @SerializedName("513400")
        private List<List<String>> counties513400;
        /**
         * Prefix 52 has 520100 to 520400, then 522200 to 522400, then 522600 and 522700, for nine
         * keys, with 522500 absent.
         */
        @SerializedName("520100")
        private List<List<String>> counties520100;
        @SerializedName("520200")
        private List<List<String>> counties520200;
        @SerializedName("520300")
        private List<List<String>> counties520300;
        @SerializedName("520400")
        private List<List<String>> counties520400;
        @SerializedName("522200")
        private List<List<String>> counties522200;
        @SerializedName("522300")
        private List<List<String>> counties522300;
        @SerializedName("522400")
        private List<List<String>> counties522400;
        @SerializedName("522600")
        private List<List<String>> counties522600;
        @SerializedName("522700")
        private List<List<String>> counties522700;
        /**
         * Prefix 53 has 530100, 530300 to 530700, 532300, 532500 to 532900, 533100, and 533300 to
         * 533500. That gives sixteen keys, with gaps at 530200, 532400 and 533200.
         */
        @SerializedName("530100")
        private List<List<String>> counties530100;
        @SerializedName("530300")
        private List<List<String>> counties530300;
        @SerializedName("530400")
        private List<List<String>> counties530400;
        @SerializedName("530500")
        private List<List<String>> counties530500;
        @SerializedName("530600")
        private List<List<String>> counties530600;
        @SerializedName("530700")
        private List<List<String>> counties530700;
        @SerializedName("532300")
        private List<List<String>> counties532300;
        @SerializedName("532500")
        private List<List<String>> counties532500;
        @SerializedName("532600")
        private List<List<String>> counties532600;
        @SerializedName("532700")
        private List<List<String>> counties532700;
        @SerializedName("532800")
        private List<List<String>> counties532800;
        @SerializedName("532900")
        private List<List<String>> counties532900;
        @SerializedName("533100")
        private List<List<String>> counties533100;
        @SerializedName("533300")
        private List<List<String>> counties533300;
        @SerializedName("533400")
        private List<List<String>> counties533400;
        @SerializedName("533500")
        private List<List<String>> counties533500;
        /**
         * Prefix 54 has 540100 and then 542100 to 542600, for seven keys.
         */
        @SerializedName("540100")
        private List<List<String>> counties540100;
        @SerializedName("542100")
        private List<List<String>> counties542100;
        @SerializedName("542200")
        private List<List<String>> counties542200;
        @SerializedName("542300")
        private List<List<String>> counties542300;
        @SerializedName("542400")
        private List<List<String>> counties542400;
        @SerializedName("542500")
        private List<List<String>> counties542500;
        @SerializedName("542600")
        private List<List<String>> counties542600;
        /**
         * Prefix 61 has ten keys, 610100 to 611000.
         */
        @SerializedName("610100")
        private List<List<String>> counties610100;
        @SerializedName("610200")
        private List<List<String>> counties610200;
        @SerializedName("610300")
        private List<List<String>> counties610300;
        @SerializedName("610400")
        private List<List<String>> counties610400;
        @SerializedName("610500")
        private List<List<String>> counties610500;
        @SerializedName("610600")
        private List<List<String>> counties610600;
        @SerializedName("610700")
        private List<List<String>> counties610700;
        @SerializedName("610800")
        private List<List<String>> counties610800;
        @SerializedName("610900")
        private List<List<String>> counties610900;
        @SerializedName("611000")
        private List<List<String>> counties611000;
        /**
         * Prefix 62 has 620100 to 621100, then 622600, 622900 and 623000, for fourteen keys.
         */
        @SerializedName("620100")
        private List<List<String>> counties620100;
        @SerializedName("620200")
        private List<List<String>> counties620200;
        @SerializedName("620300")
        private List<List<String>> counties620300;
        @SerializedName("620400")
        private List<List<String>> counties620400;
        @SerializedName("620500")
        private List<List<String>> counties620500;
        @SerializedName("620600")
        private List<List<String>> counties620600;
        @SerializedName("620700")
        private List<List<String>> counties620700;
        @SerializedName("620800")
        private List<List<String>> counties620800;
        @SerializedName("620900")
        private List<List<String>> counties620900;
        @SerializedName("621000")
        private List<List<String>> counties621000;
        @SerializedName("621100")
        private List<List<String>> counties621100;
        @SerializedName("622600")
        private List<List<String>> counties622600;
        @SerializedName("622900")
        private List<List<String>> counties622900;
        @SerializedName("623000")
        private List<List<String>> counties623000;
        /**
         * Prefix 63 has 630100, then 632100 to 632300 and 632500 to 632800, for eight keys, with
         * 632400 absent.
         */
        @SerializedName("630100")
        private List<List<String>> counties630100;
        @SerializedName("632100")
        private List<List<String>> counties632100;
        @SerializedName("632200")
        private List<List<String>> counties632200;
        @SerializedName("632300")
        private List<List<String>> counties632300;
        @SerializedName("632500")
        private List<List<String>> counties632500;
        @SerializedName("632600")
        private List<List<String>> counties632600;
        @SerializedName("632700")
        private List<List<String>> counties632700;
        @SerializedName("632800")
        private List<List<String>> counties632800;
        /**
         * Prefix 64 has four keys, 640100 to 640400.
         */
        @SerializedName("640100")
        private List<List<String>> counties640100;
        @SerializedName("640200")
        private List<List<String>> counties640200;
        @SerializedName("640300")
        private List<List<String>> counties640300;
        @SerializedName("640400")
        private List<List<String>> counties640400;
        /**
         * Prefix 65 has 650100, 650200, 652100 to 652300, 652700 to 653200, 654000, 654200, 654300
         * and 659000, for fifteen keys.
         */
        @SerializedName("650100")
        private List<List<String>> counties650100;
        @SerializedName("650200")
        private List<List<String>> counties650200;
        @SerializedName("652100")
        private List<List<String>> counties652100;
        @SerializedName("652200")
        private List<List<String>> counties652200;
        @SerializedName("652300")
        private List<List<String>> counties652300;
        @SerializedName("652700")
        private List<List<String>> counties652700;
        @SerializedName("652800")
        private List<List<String>> counties652800;
        @SerializedName("652900")
        private List<List<String>> counties652900;
        @SerializedName("653000")
        private List<List<String>> counties653000;
        @SerializedName("653100")
        private List<List<String>> counties653100;
        @SerializedName("653200")
        private List<List<String>> counties653200;
        @SerializedName("654000")
        private List<List<String>> counties654000;
        @SerializedName("654200")
        private List<List<String>> counties654200;
        @SerializedName("654300")
        private List<List<String>> counties654300;
        /**
         * Last field. 659000 is the highest key in the class, and no member above it is read.
         */
        @SerializedName("659000")
        private List<List<String>> counties659000;

        /**
         * Returns the stored list for 110100, or null. Like every getter in this class, it makes
         * no copy and does not fall back to any other key.
         */
        public List<List<String>> getCounties110100() {
            return counties110100;
        }

        /**
         * Storing an empty list instead of null makes Gson's toJson write the member as [] rather
         * than leave it out, so the two are not interchangeable when the bean is written back to
         * JSON.
         */
        public void setCounties110100(List<List<String>> counties110100) {
            this.counties110100 = counties110100;
        }

        public List<List<String>> getCounties110200() {
            return counties110200;
        }

        public void setCounties110200(List<List<String>> counties110200) {
            this.counties110200 = counties110200;
        }

        /**
         * Example: the input {"area2":{"120100":[["x"]]}} leaves getCounties120200() null and
         * makes getCounties120100().get(0).get(0) return "x".
         */
        public List<List<String>> getCounties120100() {
            return counties120100;
        }

        public void setCounties120100(List<List<String>> counties120100) {
            this.counties120100 = counties120100;
        }

        public List<List<String>> getCounties120200() {
            return counties120200;
        }

        public void setCounties120200(List<List<String>> counties120200) {
            this.counties120200 = counties120200;
        }

        /**
         * Eleven accessor pairs for prefix 13 run from here through setCounties131100. Gson keeps
         * array order, so index 0 of the returned outer list is the first inner array written in
         * the JSON for key 130100.
         */
        public List<List<String>> getCounties130100() {
            return counties130100;
        }

        public void setCounties130100(List<List<String>> counties130100) {
            this.counties130100 = counties130100;
        }

        public List<List<String>> getCounties130200() {
            return counties130200;
        }

        public void setCounties130200(List<List<String>> counties130200) {
            this.counties130200 = counties130200;
        }

        public List<List<String>> getCounties130300() {
            return counties130300;
        }

        public void setCounties130300(List<List<String>> counties130300) {
            this.counties130300 = counties130300;
        }

        public List<List<String>> getCounties130400() {
            return counties130400;
        }

        public void setCounties130400(List<List<String>> counties130400) {
            this.counties130400 = counties130400;
        }

        public List<List<String>> getCounties130500() {
            return counties130500;
        }

        public void setCounties130500(List<List<String>> counties130500) {
            this.counties130500 = counties130500;
        }

        public List<List<String>> getCounties130600() {
            return counties130600;
        }

        public void setCounties130600(List<List<String>> counties130600) {
            this.counties130600 = counties130600;
        }

        public List<List<String>> getCounties130700() {
            return counties130700;
        }

        public void setCounties130700(List<List<String>> counties130700) {
            this.counties130700 = counties130700;
        }

        public List<List<String>> getCounties130800() {
            return counties130800;
        }

        public void setCounties130800(List<List<String>> counties130800) {
            this.counties130800 = counties130800;
        }

        public List<List<String>> getCounties130900() {
            return counties130900;
        }

        public void setCounties130900(List<List<String>> counties130900) {
            this.counties130900 = counties130900;
        }

        public List<List<String>> getCounties131000() {
            return counties131000;
        }

        public void setCounties131000(List<List<String>> counties131000) {
            this.counties131000 = counties131000;
        }

        public List<List<String>> getCounties131100() {
            return counties131100;
        }

        public void setCounties131100(List<List<String>> counties131100) {
            this.counties131100 = counties131100;
        }

        /**
         * Ten accessor pairs for 140100 to 141000 start here. The only other prefix-14 accessors
         * are those for 142300.
         */
        public List<List<String>> getCounties140100() {
            return counties140100;
        }

        public void setCounties140100(List<List<String>> counties140100) {
            this.counties140100 = counties140100;
        }

        public List<List<String>> getCounties140200() {
            return counties140200;
        }

        public void setCounties140200(List<List<String>> counties140200) {
            this.counties140200 = counties140200;
        }

        public List<List<String>> getCounties140300() {
            return counties140300;
        }

        public void setCounties140300(List<List<String>> counties140300) {
            this.counties140300 = counties140300;
        }

        public List<List<String>> getCounties140400() {
            return counties140400;
        }

        public void setCounties140400(List<List<String>> counties140400) {
            this.counties140400 = counties140400;
        }

        public List<List<String>> getCounties140500() {
            return counties140500;
        }

        public void setCounties140500(List<List<String>> counties140500) {
            this.counties140500 = counties140500;
        }

        public List<List<String>> getCounties140600() {
            return counties140600;
        }

        public void setCounties140600(List<List<String>> counties140600) {
            this.counties140600 = counties140600;
        }

        public List<List<String>> getCounties140700() {
            return counties140700;
        }

        public void setCounties140700(List<List<String>> counties140700) {
            this.counties140700 = counties140700;
        }

        public List<List<String>> getCounties140800() {
            return counties140800;
        }

        public void setCounties140800(List<List<String>> counties140800) {
            this.counties140800 = counties140800;
        }

        public List<List<String>> getCounties140900() {
            return counties140900;
        }

        public void setCounties140900(List<List<String>> counties140900) {
            this.counties140900 = counties140900;
        }

        public List<List<String>> getCounties141000() {
            return counties141000;
        }

        public void setCounties141000(List<List<String>> counties141000) {
            this.counties141000 = counties141000;
        }

        /**
         * Returns null unless the input has a member named exactly 142300. Gson compares member
         * names as exact strings, so a name with extra spaces or other characters does not match.
         */
        public List<List<String>> getCounties142300() {
            return counties142300;
        }

        public void setCounties142300(List<List<String>> counties142300) {
            this.counties142300 = counties142300;
        }

        /**
         * Seven accessor pairs for 150100 to 150700 start here. The five later prefix-15 keys
         * follow from getCounties152200.
         */
        public List<List<String>> getCounties150100() {
            return counties150100;
        }

        public void setCounties150100(List<List<String>> counties150100) {
            this.counties150100 = counties150100;
        }

        public List<List<String>> getCounties150200() {
            return counties150200;
        }

        public void setCounties150200(List<List<String>> counties150200) {
            this.counties150200 = counties150200;
        }

        public List<List<String>> getCounties150300() {
            return counties150300;
        }

        public void setCounties150300(List<List<String>> counties150300) {
            this.counties150300 = counties150300;
        }

        public List<List<String>> getCounties150400() {
            return counties150400;
        }

        public void setCounties150400(List<List<String>> counties150400) {
            this.counties150400 = counties150400;
        }

        public List<List<String>> getCounties150500() {
            return counties150500;
        }

        public void setCounties150500(List<List<String>> counties150500) {
            this.counties150500 = counties150500;
        }

        public List<List<String>> getCounties150600() {
            return counties150600;
        }

        public void setCounties150600(List<List<String>> counties150600) {
            this.counties150600 = counties150600;
        }

        public List<List<String>> getCounties150700() {
            return counties150700;
        }

        public void setCounties150700(List<List<String>> counties150700) {
            this.counties150700 = counties150700;
        }

        /**
         * If the area2 object repeats a member name, Gson assigns the field again for each
         * occurrence, so only the last value written in the JSON remains here.
         */
        public List<List<String>> getCounties152200() {
            return counties152200;
        }

        public void setCounties152200(List<List<String>> counties152200) {
            this.counties152200 = counties152200;
        }

        public List<List<String>> getCounties152500() {
            return counties152500;
        }

        public void setCounties152500(List<List<String>> counties152500) {
            this.counties152500 = counties152500;
        }

        public List<List<String>> getCounties152600() {
            return counties152600;
        }

        public void setCounties152600(List<List<String>> counties152600) {
            this.counties152600 = counties152600;
        }

        public List<List<String>> getCounties152800() {
            return counties152800;
        }

        public void setCounties152800(List<List<String>> counties152800) {
            this.counties152800 = counties152800;
        }

        public List<List<String>> getCounties152900() {
            return counties152900;
        }

        public void setCounties152900(List<List<String>> counties152900) {
            this.counties152900 = counties152900;
        }

        /**
         * Fourteen accessor pairs, 210100 to 211400. Example: if the 210100 member is [[],["a"]],
         * this returns a list of size 2 whose first element is an empty list rather than null, and
         * get(1).size() is 1.
         */
        public List<List<String>> getCounties210100() {
            return counties210100;
        }

        public void setCounties210100(List<List<String>> counties210100) {
            this.counties210100 = counties210100;
        }

        public List<List<String>> getCounties210200() {
            return counties210200;
        }

        public void setCounties210200(List<List<String>> counties210200) {
            this.counties210200 = counties210200;
        }

        public List<List<String>> getCounties210300() {
            return counties210300;
        }

        public void setCounties210300(List<List<String>> counties210300) {
            this.counties210300 = counties210300;
        }

        public List<List<String>> getCounties210400() {
            return counties210400;
        }

        public void setCounties210400(List<List<String>> counties210400) {
            this.counties210400 = counties210400;
        }

        public List<List<String>> getCounties210500() {
            return counties210500;
        }

        public void setCounties210500(List<List<String>> counties210500) {
            this.counties210500 = counties210500;
        }

        public List<List<String>> getCounties210600() {
            return counties210600;
        }

        public void setCounties210600(List<List<String>> counties210600) {
            this.counties210600 = counties210600;
        }

        public List<List<String>> getCounties210700() {
            return counties210700;
        }

        public void setCounties210700(List<List<String>> counties210700) {
            this.counties210700 = counties210700;
        }

        public List<List<String>> getCounties210800() {
            return counties210800;
        }

        public void setCounties210800(List<List<String>> counties210800) {
            this.counties210800 = counties210800;
        }

        public List<List<String>> getCounties210900() {
            return counties210900;
        }

        public void setCounties210900(List<List<String>> counties210900) {
            this.counties210900 = counties210900;
        }

        public List<List<String>> getCounties211000() {
            return counties211000;
        }

        public void setCounties211000(List<List<String>> counties211000) {
            this.counties211000 = counties211000;
        }

        public List<List<String>> getCounties211100() {
            return counties211100;
        }

        public void setCounties211100(List<List<String>> counties211100) {
            this.counties211100 = counties211100;
        }

        public List<List<String>> getCounties211200() {
            return counties211200;
        }

        public void setCounties211200(List<List<String>> counties211200) {
            this.counties211200 = counties211200;
        }

        public List<List<String>> getCounties211300() {
            return counties211300;
        }

        public void setCounties211300(List<List<String>> counties211300) {
            this.counties211300 = counties211300;
        }

        public List<List<String>> getCounties211400() {
            return counties211400;
        }

        public void setCounties211400(List<List<String>> counties211400) {
            this.counties211400 = counties211400;
        }

        /**
         * Eight pairs for 220100 to 220800 begin here. The class overrides neither equals nor
         * hashCode, so two beans parsed from identical JSON compare unequal, and a caller must
         * compare lists through these getters.
         */
        public List<List<String>> getCounties220100() {
            return counties220100;
        }

        public void setCounties220100(List<List<String>> counties220100) {
            this.counties220100 = counties220100;
        }

        public List<List<String>> getCounties220200() {
            return counties220200;
        }

        public void setCounties220200(List<List<String>> counties220200) {
            this.counties220200 = counties220200;
        }

        public List<List<String>> getCounties220300() {
            return counties220300;
        }

        public void setCounties220300(List<List<String>> counties220300) {
            this.counties220300 = counties220300;
        }

        public List<List<String>> getCounties220400() {
            return counties220400;
        }

        public void setCounties220400(List<List<String>> counties220400) {
            this.counties220400 = counties220400;
        }

        public List<List<String>> getCounties220500() {
            return counties220500;
        }

        public void setCounties220500(List<List<String>> counties220500) {
            this.counties220500 = counties220500;
        }

        public List<List<String>> getCounties220600() {
            return counties220600;
        }

        public void setCounties220600(List<List<String>> counties220600) {
            this.counties220600 = counties220600;
        }

        public List<List<String>> getCounties220700() {
            return counties220700;
        }

        public void setCounties220700(List<List<String>> counties220700) {
            this.counties220700 = counties220700;
        }

        public List<List<String>> getCounties220800() {
            return counties220800;
        }

        public void setCounties220800(List<List<String>> counties220800) {
            this.counties220800 = counties220800;
        }

        /**
         * 222400 is the only prefix-22 key outside 220100 to 220800, so a lookup table built from
         * these getters needs nine entries for this prefix, not eight.
         */
        public List<List<String>> getCounties222400() {
            return counties222400;
        }

        public void setCounties222400(List<List<String>> counties222400) {
            this.counties222400 = counties222400;
        }

        /**
         * Twelve accessor pairs for 230100 to 231200 start here, followed by one for 232700.
         */
        public List<List<String>> getCounties230100() {
            return counties230100;
        }

        public void setCounties230100(List<List<String>> counties230100) {
            this.counties230100 = counties230100;
        }

        public List<List<String>> getCounties230200() {
            return counties230200;
        }

        public void setCounties230200(List<List<String>> counties230200) {
            this.counties230200 = counties230200;
        }

        public List<List<String>> getCounties230300() {
            return counties230300;
        }

        public void setCounties230300(List<List<String>> counties230300) {
            this.counties230300 = counties230300;
        }

        public List<List<String>> getCounties230400() {
            return counties230400;
        }

        public void setCounties230400(List<List<String>> counties230400) {
            this.counties230400 = counties230400;
        }

        public List<List<String>> getCounties230500() {
            return counties230500;
        }

        public void setCounties230500(List<List<String>> counties230500) {
            this.counties230500 = counties230500;
        }

        public List<List<String>> getCounties230600() {
            return counties230600;
        }

        public void setCounties230600(List<List<String>> counties230600) {
            this.counties230600 = counties230600;
        }

        public List<List<String>> getCounties230700() {
            return counties230700;
        }

        public void setCounties230700(List<List<String>> counties230700) {
            this.counties230700 = counties230700;
        }

        public List<List<String>> getCounties230800() {
            return counties230800;
        }

        public void setCounties230800(List<List<String>> counties230800) {
            this.counties230800 = counties230800;
        }

        public List<List<String>> getCounties230900() {
            return counties230900;
        }

        public void setCounties230900(List<List<String>> counties230900) {
            this.counties230900 = counties230900;
        }

        public List<List<String>> getCounties231000() {
            return counties231000;
        }

        public void setCounties231000(List<List<String>> counties231000) {
            this.counties231000 = counties231000;
        }

        public List<List<String>> getCounties231100() {
            return counties231100;
        }

        public void setCounties231100(List<List<String>> counties231100) {
            this.counties231100 = counties231100;
        }

        public List<List<String>> getCounties231200() {
            return counties231200;
        }

        public void setCounties231200(List<List<String>> counties231200) {
            this.counties231200 = counties231200;
        }

        /**
         * Before any parse or setter call this returns null, like every getter in the class,
         * because no field has an initializer.
         */
        public List<List<String>> getCounties232700() {
            return counties232700;
        }

        public void setCounties232700(List<List<String>> counties232700) {
            this.counties232700 = counties232700;
        }

        /**
         * Prefix 31 has only two accessor pairs, for 310100 and 310200.
         */
        public List<List<String>> getCounties310100() {
            return counties310100;
        }

        public void setCounties310100(List<List<String>> counties310100) {
            this.counties310100 = counties310100;
        }

        public List<List<String>> getCounties310200() {
            return counties310200;
        }

        public void setCounties310200(List<List<String>> counties310200) {
            this.counties310200 = counties310200;
        }

        /**
         * Thirteen pairs, 320100 to 321300. Calling get(i) on a returned list with i at or beyond
         * its size throws IndexOutOfBoundsException, because the JSON decides the size and nothing
         * here pads it.
         */
        public List<List<String>> getCounties320100() {
            return counties320100;
        }

        public void setCounties320100(List<List<String>> counties320100) {
            this.counties320100 = counties320100;
        }

        public List<List<String>> getCounties320200() {
            return counties320200;
        }

        public void setCounties320200(List<List<String>> counties320200) {
            this.counties320200 = counties320200;
        }

        public List<List<String>> getCounties320300() {
            return counties320300;
        }

        public void setCounties320300(List<List<String>> counties320300) {
            this.counties320300 = counties320300;
        }

        public List<List<String>> getCounties320400() {
            return counties320400;
        }

        public void setCounties320400(List<List<String>> counties320400) {
            this.counties320400 = counties320400;
        }

        public List<List<String>> getCounties320500() {
            return counties320500;
        }

        public void setCounties320500(List<List<String>> counties320500) {
            this.counties320500 = counties320500;
        }

        public List<List<String>> getCounties320600() {
            return counties320600;
        }

        public void setCounties320600(List<List<String>> counties320600) {
            this.counties320600 = counties320600;
        }

        public List<List<String>> getCounties320700() {
            return counties320700;
        }

        public void setCounties320700(List<List<String>> counties320700) {
            this.counties320700 = counties320700;
        }

        public List<List<String>> getCounties320800() {
            return counties320800;
        }

        public void setCounties320800(List<List<String>> counties320800) {
            this.counties320800 = counties320800;
        }

        public List<List<String>> getCounties320900() {
            return counties320900;
        }

        public void setCounties320900(List<List<String>> counties320900) {
            this.counties320900 = counties320900;
        }

        public List<List<String>> getCounties321000() {
            return counties321000;
        }

        public void setCounties321000(List<List<String>> counties321000) {
            this.counties321000 = counties321000;
        }

        public List<List<String>> getCounties321100() {
            return counties321100;
        }

        public void setCounties321100(List<List<String>> counties321100) {
            this.counties321100 = counties321100;
        }

        public List<List<String>> getCounties321200() {
            return counties321200;
        }

        public void setCounties321200(List<List<String>> counties321200) {
            this.counties321200 = counties321200;
        }

        public List<List<String>> getCounties321300() {
            return counties321300;
        }

        public void setCounties321300(List<List<String>> counties321300) {
            this.counties321300 = counties321300;
        }

        /**
         * Eleven pairs, 330100 to 331100. These getters and the one for key 330000 in Area1Bean
         * read different objects, so changing one list never affects the other.
         */
        public List<List<String>> getCounties330100() {
            return counties330100;
        }

        public void setCounties330100(List<List<String>> counties330100) {
            this.counties330100 = counties330100;
        }

        public List<List<String>> getCounties330200() {
            return counties330200;
        }

        public void setCounties330200(List<List<String>> counties330200) {
            this.counties330200 = counties330200;
        }

        public List<List<String>> getCounties330300() {
            return counties330300;
        }

        public void setCounties330300(List<List<String>> counties330300) {
            this.counties330300 = counties330300;
        }

        public List<List<String>> getCounties330400() {
            return counties330400;
        }

        public void setCounties330400(List<List<String>> counties330400) {
            this.counties330400 = counties330400;
        }

        public List<List<String>> getCounties330500() {
            return counties330500;
        }

        public void setCounties330500(List<List<String>> counties330500) {
            this.counties330500 = counties330500;
        }

        public List<List<String>> getCounties330600() {
            return counties330600;
        }

        public void setCounties330600(List<List<String>> counties330600) {
            this.counties330600 = counties330600;
        }

        public List<List<String>> getCounties330700() {
            return counties330700;
        }

        public void setCounties330700(List<List<String>> counties330700) {
            this.counties330700 = counties330700;
        }

        public List<List<String>> getCounties330800() {
            return counties330800;
        }

        public void setCounties330800(List<List<String>> counties330800) {
            this.counties330800 = counties330800;
        }

        public List<List<String>> getCounties330900() {
            return counties330900;
        }

        public void setCounties330900(List<List<String>> counties330900) {
            this.counties330900 = counties330900;
        }

        public List<List<String>> getCounties331000() {
            return counties331000;
        }

        public void setCounties331000(List<List<String>> counties331000) {
            this.counties331000 = counties331000;
        }

        public List<List<String>> getCounties331100() {
            return counties331100;
        }

        public void setCounties331100(List<List<String>> counties331100) {
            this.counties331100 = counties331100;
        }

        /**
         * Eight accessor pairs for 340100 to 340800 come first, then nine starting at
         * getCounties341000.
         */
        public List<List<String>> getCounties340100() {
            return counties340100;
        }

        public void setCounties340100(List<List<String>> counties340100) {
            this.counties340100 = counties340100;
        }

        public List<List<String>> getCounties340200() {
            return counties340200;
        }

        public void setCounties340200(List<List<String>> counties340200) {
            this.counties340200 = counties340200;
        }

        public List<List<String>> getCounties340300() {
            return counties340300;
        }

        public void setCounties340300(List<List<String>> counties340300) {
            this.counties340300 = counties340300;
        }

        public List<List<String>> getCounties340400() {
            return counties340400;
        }

        public void setCounties340400(List<List<String>> counties340400) {
            this.counties340400 = counties340400;
        }

        public List<List<String>> getCounties340500() {
            return counties340500;
        }

        public void setCounties340500(List<List<String>> counties340500) {
            this.counties340500 = counties340500;
        }

        public List<List<String>> getCounties340600() {
            return counties340600;
        }

        public void setCounties340600(List<List<String>> counties340600) {
            this.counties340600 = counties340600;
        }

        public List<List<String>> getCounties340700() {
            return counties340700;
        }

        public void setCounties340700(List<List<String>> counties340700) {
            this.counties340700 = counties340700;
        }

        public List<List<String>> getCounties340800() {
            return counties340800;
        }

        public void setCounties340800(List<List<String>> counties340800) {
            this.counties340800 = counties340800;
        }

        /**
         * This follows getCounties340800 directly. With no 340900 field there is no accessor for
         * that key either, so code that builds getter names from key strings must treat it as
         * missing.
         */
        public List<List<String>> getCounties341000() {
            return counties341000;
        }

        public void setCounties341000(List<List<String>> counties341000) {
            this.counties341000 = counties341000;
        }

        public List<List<String>> getCounties341100() {
            return counties341100;
        }

        public void setCounties341100(List<List<String>> counties341100) {
            this.counties341100 = counties341100;
        }

        public List<List<String>> getCounties341200() {
            return counties341200;
        }

        public void setCounties341200(List<List<String>> counties341200) {
            this.counties341200 = counties341200;
        }

        public List<List<String>> getCounties341300() {
            return counties341300;
        }

        public void setCounties341300(List<List<String>> counties341300) {
            this.counties341300 = counties341300;
        }

        public List<List<String>> getCounties341400() {
            return counties341400;
        }

        public void setCounties341400(List<List<String>> counties341400) {
            this.counties341400 = counties341400;
        }

        public List<List<String>> getCounties341500() {
            return counties341500;
        }

        public void setCounties341500(List<List<String>> counties341500) {
            this.counties341500 = counties341500;
        }

        public List<List<String>> getCounties341600() {
            return counties341600;
        }

        public void setCounties341600(List<List<String>> counties341600) {
            this.counties341600 = counties341600;
        }

        public List<List<String>> getCounties341700() {
            return counties341700;
        }

        public void setCounties341700(List<List<String>> counties341700) {
            this.counties341700 = counties341700;
        }

        public List<List<String>> getCounties341800() {
            return counties341800;
        }

        public void setCounties341800(List<List<String>> counties341800) {
            this.counties341800 = counties341800;
        }

        /**
         * Nine pairs, 350100 to 350900. Repeated strings inside an inner list are kept:
         * [["a","a"]] yields an inner list of size 2, because Gson fills an ArrayList and no step
         * removes duplicates.
         */
        public List<List<String>> getCounties350100() {
            return counties350100;
        }

        public void setCounties350100(List<List<String>> counties350100) {
            this.counties350100 = counties350100;
        }

        public List<List<String>> getCounties350200() {
            return counties350200;
        }

        public void setCounties350200(List<List<String>> counties350200) {
            this.counties350200 = counties350200;
        }

        public List<List<String>> getCounties350300() {
            return counties350300;
        }

        public void setCounties350300(List<List<String>> counties350300) {
            this.counties350300 = counties350300;
        }

        public List<List<String>> getCounties350400() {
            return counties350400;
        }

        public void setCounties350400(List<List<String>> counties350400) {
            this.counties350400 = counties350400;
        }

        public List<List<String>> getCounties350500() {
            return counties350500;
        }

        public void setCounties350500(List<List<String>> counties350500) {
            this.counties350500 = counties350500;
        }

        public List<List<String>> getCounties350600() {
            return counties350600;
        }

        public void setCounties350600(List<List<String>> counties350600) {
            this.counties350600 = counties350600;
        }

        public List<List<String>> getCounties350700() {
            return counties350700;
        }

        public void setCounties350700(List<List<String>> counties350700) {
            this.counties350700 = counties350700;
        }

        public List<List<String>> getCounties350800() {
            return counties350800;
        }

        public void setCounties350800(List<List<String>> counties350800) {
            this.counties350800 = counties350800;
        }

        public List<List<String>> getCounties350900() {
            return counties350900;
        }

        public void setCounties350900(List<List<String>> counties350900) {
            this.counties350900 = counties350900;
        }

        /**
         * Eleven pairs, 360100 to 361100. toString is not overridden, so printing a bean shows
         * only its class name and identity hash, and its contents must be read through these
         * getters.
         */
        public List<List<String>> getCounties360100() {
            return counties360100;
        }

        public void setCounties360100(List<List<String>> counties360100) {
            this.counties360100 = counties360100;
        }

        public List<List<String>> getCounties360200() {
            return counties360200;
        }

        public void setCounties360200(List<List<String>> counties360200) {
            this.counties360200 = counties360200;
        }

        public List<List<String>> getCounties360300() {
            return counties360300;
        }

        public void setCounties360300(List<List<String>> counties360300) {
            this.counties360300 = counties360300;
        }

        public List<List<String>> getCounties360400() {
            return counties360400;
        }

        public void setCounties360400(List<List<String>> counties360400) {
            this.counties360400 = counties360400;
        }

        public List<List<String>> getCounties360500() {
            return counties360500;
        }

        public void setCounties360500(List<List<String>> counties360500) {
            this.counties360500 = counties360500;
        }

        public List<List<String>> getCounties360600() {
            return counties360600;
        }

        public void setCounties360600(List<List<String>> counties360600) {
            this.counties360600 = counties360600;
        }

        public List<List<String>> getCounties360700() {
            return counties360700;
        }

        public void setCounties360700(List<List<String>> counties360700) {
            this.counties360700 = counties360700;
        }

        public List<List<String>> getCounties360800() {
            return counties360800;
        }

        public void setCounties360800(List<List<String>> counties360800) {
            this.counties360800 = counties360800;
        }

        public List<List<String>> getCounties360900() {
            return counties360900;
        }

        public void setCounties360900(List<List<String>> counties360900) {
            this.counties360900 = counties360900;
        }

        public List<List<String>> getCounties361000() {
            return counties361000;
        }

        public void setCounties361000(List<List<String>> counties361000) {
            this.counties361000 = counties361000;
        }

        public List<List<String>> getCounties361100() {
            return counties361100;
        }

        public void setCounties361100(List<List<String>> counties361100) {
            this.counties361100 = counties361100;
        }

        /**
         * Seventeen pairs, 370100 to 371700, with no key skipped. When a list stored through a
         * setter has a null inner element, Gson writes that element as null inside the array,
         * because the default null omission applies only to object members.
         */
        public List<List<String>> getCounties370100() {
            return counties370100;
        }

        public void setCounties370100(List<List<String>> counties370100) {
            this.counties370100 = counties370100;
        }

        public List<List<String>> getCounties370200() {
            return counties370200;
        }

        public void setCounties370200(List<List<String>> counties370200) {
            this.counties370200 = counties370200;
        }

        public List<List<String>> getCounties370300() {
            return counties370300;
        }

        public void setCounties370300(List<List<String>> counties370300) {
            this.counties370300 = counties370300;
        }

        public List<List<String>> getCounties370400() {
            return counties370400;
        }

        public void setCounties370400(List<List<String>> counties370400) {
            this.counties370400 = counties370400;
        }

        public List<List<String>> getCounties370500() {
            return counties370500;
        }

        public void setCounties370500(List<List<String>> counties370500) {
            this.counties370500 = counties370500;
        }

        public List<List<String>> getCounties370600() {
            return counties370600;
        }

        public void setCounties370600(List<List<String>> counties370600) {
            this.counties370600 = counties370600;
        }

        public List<List<String>> getCounties370700() {
            return counties370700;
        }

        public void setCounties370700(List<List<String>> counties370700) {
            this.counties370700 = counties370700;
        }

        public List<List<String>> getCounties370800() {
            return counties370800;
        }

        public void setCounties370800(List<List<String>> counties370800) {
            this.counties370800 = counties370800;
        }

        public List<List<String>> getCounties370900() {
            return counties370900;
        }

        public void setCounties370900(List<List<String>> counties370900) {
            this.counties370900 = counties370900;
        }

        public List<List<String>> getCounties371000() {
            return counties371000;
        }

        public void setCounties371000(List<List<String>> counties371000) {
            this.counties371000 = counties371000;
        }

        public List<List<String>> getCounties371100() {
            return counties371100;
        }

        public void setCounties371100(List<List<String>> counties371100) {
            this.counties371100 = counties371100;
        }

        public List<List<String>> getCounties371200() {
            return counties371200;
        }

        public void setCounties371200(List<List<String>> counties371200) {
            this.counties371200 = counties371200;
        }

        public List<List<String>> getCounties371300() {
            return counties371300;
        }

        public void setCounties371300(List<List<String>> counties371300) {
            this.counties371300 = counties371300;
        }

        public List<List<String>> getCounties371400() {
            return counties371400;
        }

        public void setCounties371400(List<List<String>> counties371400) {
            this.counties371400 = counties371400;
        }

        public List<List<String>> getCounties371500() {
            return counties371500;
        }

        public void setCounties371500(List<List<String>> counties371500) {
            this.counties371500 = counties371500;
        }

        public List<List<String>> getCounties371600() {
            return counties371600;
        }

        public void setCounties371600(List<List<String>> counties371600) {
            this.counties371600 = counties371600;
        }

        public List<List<String>> getCounties371700() {
            return counties371700;
        }

        public void setCounties371700(List<List<String>> counties371700) {
            this.counties371700 = counties371700;
        }

        /**
         * Seventeen pairs, 410100 to 411700. A parse failure anywhere in the input ends fromJson
         * with an exception, so no partly filled ADDD is returned for any getter to read.
         */
        public List<List<String>> getCounties410100() {
            return counties410100;
        }

        public void setCounties410100(List<List<String>> counties410100) {
            this.counties410100 = counties410100;
        }

        public List<List<String>> getCounties410200() {
            return counties410200;
        }

        public void setCounties410200(List<List<String>> counties410200) {
            this.counties410200 = counties410200;
        }

        public List<List<String>> getCounties410300() {
            return counties410300;
        }

        public void setCounties410300(List<List<String>> counties410300) {
            this.counties410300 = counties410300;
        }

        public List<List<String>> getCounties410400() {
            return counties410400;
        }

        public void setCounties410400(List<List<String>> counties410400) {
            this.counties410400 = counties410400;
        }

        public List<List<String>> getCounties410500() {
            return counties410500;
        }

        public void setCounties410500(List<List<String>> counties410500) {
            this.counties410500 = counties410500;
        }

        public List<List<String>> getCounties410600() {
            return counties410600;
        }

        public void setCounties410600(List<List<String>> counties410600) {
            this.counties410600 = counties410600;
        }

        public List<List<String>> getCounties410700() {
            return counties410700;
        }

        public void setCounties410700(List<List<String>> counties410700) {
            this.counties410700 = counties410700;
        }

        public List<List<String>> getCounties410800() {
            return counties410800;
        }

        public void setCounties410800(List<List<String>> counties410800) {
            this.counties410800 = counties410800;
        }

        public List<List<String>> getCounties410900() {
            return counties410900;
        }

        public void setCounties410900(List<List<String>> counties410900) {
            this.counties410900 = counties410900;
        }

        public List<List<String>> getCounties411000() {
            return counties411000;
        }

        public void setCounties411000(List<List<String>> counties411000) {
            this.counties411000 = counties411000;
        }

        public List<List<String>> getCounties411100() {
            return counties411100;
        }

        public void setCounties411100(List<List<String>> counties411100) {
            this.counties411100 = counties411100;
        }

        public List<List<String>> getCounties411200() {
            return counties411200;
        }

        public void setCounties411200(List<List<String>> counties411200) {
            this.counties411200 = counties411200;
        }

        public List<List<String>> getCounties411300() {
            return counties411300;
        }

        public void setCounties411300(List<List<String>> counties411300) {
            this.counties411300 = counties411300;
        }

        public List<List<String>> getCounties411400() {
            return counties411400;
        }

        public void setCounties411400(List<List<String>> counties411400) {
            this.counties411400 = counties411400;
        }

        public List<List<String>> getCounties411500() {
            return counties411500;
        }

        public void setCounties411500(List<List<String>> counties411500) {
            this.counties411500 = counties411500;
        }

        public List<List<String>> getCounties411600() {
            return counties411600;
        }

        public void setCounties411600(List<List<String>> counties411600) {
            this.counties411600 = counties411600;
        }

        public List<List<String>> getCounties411700() {
            return counties411700;
        }

        public void setCounties411700(List<List<String>> counties411700) {
            this.counties411700 = counties411700;
        }

        /**
         * Three accessor pairs for 420100 to 420300. The next pair is for 420500.
         */
        public List<List<String>> getCounties420100() {
            return counties420100;
        }

        public void setCounties420100(List<List<String>> counties420100) {
            this.counties420100 = counties420100;
        }

        public List<List<String>> getCounties420200() {
            return counties420200;
        }

        public void setCounties420200(List<List<String>> counties420200) {
            this.counties420200 = counties420200;
        }

        public List<List<String>> getCounties420300() {
            return counties420300;
        }

        public void setCounties420300(List<List<String>> counties420300) {
            this.counties420300 = counties420300;
        }

        /**
         * Nine pairs, 420500 to 421300, follow here, and there is no accessor for 420400.
         */
        public List<List<String>> getCounties420500() {
            return counties420500;
        }

        public void setCounties420500(List<List<String>> counties420500) {
            this.counties420500 = counties420500;
        }

        public List<List<String>> getCounties420600() {
            return counties420600;
        }

        public void setCounties420600(List<List<String>> counties420600) {
            this.counties420600 = counties420600;
        }

        public List<List<String>> getCounties420700() {
            return counties420700;
        }

        public void setCounties420700(List<List<String>> counties420700) {
            this.counties420700 = counties420700;
        }

        public List<List<String>> getCounties420800() {
            return counties420800;
        }

        public void setCounties420800(List<List<String>> counties420800) {
            this.counties420800 = counties420800;
        }

        public List<List<String>> getCounties420900() {
            return counties420900;
        }

        public void setCounties420900(List<List<String>> counties420900) {
            this.counties420900 = counties420900;
        }

        public List<List<String>> getCounties421000() {
            return counties421000;
        }

        public void setCounties421000(List<List<String>> counties421000) {
            this.counties421000 = counties421000;
        }

        public List<List<String>> getCounties421100() {
            return counties421100;
        }

        public void setCounties421100(List<List<String>> counties421100) {
            this.counties421100 = counties421100;
        }

        public List<List<String>> getCounties421200() {
            return counties421200;
        }

        public void setCounties421200(List<List<String>> counties421200) {
            this.counties421200 = counties421200;
        }

        public List<List<String>> getCounties421300() {
            return counties421300;
        }

        public void setCounties421300(List<List<String>> counties421300) {
            this.counties421300 = counties421300;
        }

        public List<List<String>> getCounties422800() {
            return counties422800;
        }

        public void setCounties422800(List<List<String>> counties422800) {
            this.counties422800 = counties422800;
        }

        /**
         * Read and written like any other key despite the 9000 ending. The getter returns null
         * unless the JSON contains that exact member name.
         */
        public List<List<String>> getCounties429000() {
            return counties429000;
        }

        public void setCounties429000(List<List<String>> counties429000) {
            this.counties429000 = counties429000;
        }

        /**
         * Thirteen pairs, 430100 to 431300, followed by one for 433100.
         */
        public List<List<String>> getCounties430100() {
            return counties430100;
        }

        public void setCounties430100(List<List<String>> counties430100) {
            this.counties430100 = counties430100;
        }

        public List<List<String>> getCounties430200() {
            return counties430200;
        }

        public void setCounties430200(List<List<String>> counties430200) {
            this.counties430200 = counties430200;
        }

        public List<List<String>> getCounties430300() {
            return counties430300;
        }

        public void setCounties430300(List<List<String>> counties430300) {
            this.counties430300 = counties430300;
        }

        public List<List<String>> getCounties430400() {
            return counties430400;
        }

        public void setCounties430400(List<List<String>> counties430400) {
            this.counties430400 = counties430400;
        }

        public List<List<String>> getCounties430500() {
            return counties430500;
        }

        public void setCounties430500(List<List<String>> counties430500) {
            this.counties430500 = counties430500;
        }

        public List<List<String>> getCounties430600() {
            return counties430600;
        }

        public void setCounties430600(List<List<String>> counties430600) {
            this.counties430600 = counties430600;
        }

        public List<List<String>> getCounties430700() {
            return counties430700;
        }

        public void setCounties430700(List<List<String>> counties430700) {
            this.counties430700 = counties430700;
        }

        public List<List<String>> getCounties430800() {
            return counties430800;
        }

        public void setCounties430800(List<List<String>> counties430800) {
            this.counties430800 = counties430800;
        }

        public List<List<String>> getCounties430900() {
            return counties430900;
        }

        public void setCounties430900(List<List<String>> counties430900) {
            this.counties430900 = counties430900;
        }

        public List<List<String>> getCounties431000() {
            return counties431000;
        }

        public void setCounties431000(List<List<String>> counties431000) {
            this.counties431000 = counties431000;
        }

        public List<List<String>> getCounties431100() {
            return counties431100;
        }

        public void setCounties431100(List<List<String>> counties431100) {
            this.counties431100 = counties431100;
        }

        public List<List<String>> getCounties431200() {
            return counties431200;
        }

        public void setCounties431200(List<List<String>> counties431200) {
            this.counties431200 = counties431200;
        }

        public List<List<String>> getCounties431300() {
            return counties431300;
        }

        public void setCounties431300(List<List<String>> counties431300) {
            this.counties431300 = counties431300;
        }

        public List<List<String>> getCounties433100() {
            return counties433100;
        }

        public void setCounties433100(List<List<String>> counties433100) {
            this.counties433100 = counties433100;
        }

        /**
         * Nine pairs for 440100 to 440900. The run then resumes at 441200.
         */
        public List<List<String>> getCounties440100() {
            return counties440100;
        }

        public void setCounties440100(List<List<String>> counties440100) {
            this.counties440100 = counties440100;
        }

        public List<List<String>> getCounties440200() {
            return counties440200;
        }

        public void setCounties440200(List<List<String>> counties440200) {
            this.counties440200 = counties440200;
        }

        public List<List<String>> getCounties440300() {
            return counties440300;
        }

        public void setCounties440300(List<List<String>> counties440300) {
            this.counties440300 = counties440300;
        }

        public List<List<String>> getCounties440400() {
            return counties440400;
        }

        public void setCounties440400(List<List<String>> counties440400) {
            this.counties440400 = counties440400;
        }

        public List<List<String>> getCounties440500() {
            return counties440500;
        }

        public void setCounties440500(List<List<String>> counties440500) {
            this.counties440500 = counties440500;
        }

        public List<List<String>> getCounties440600() {
            return counties440600;
        }

        public void setCounties440600(List<List<String>> counties440600) {
            this.counties440600 = counties440600;
        }

        public List<List<String>> getCounties440700() {
            return counties440700;
        }

        public void setCounties440700(List<List<String>> counties440700) {
            this.counties440700 = counties440700;
        }

        public List<List<String>> getCounties440800() {
            return counties440800;
        }

        public void setCounties440800(List<List<String>> counties440800) {
            this.counties440800 = counties440800;
        }

        public List<List<String>> getCounties440900() {
            return counties440900;
        }

        public void setCounties440900(List<List<String>> counties440900) {
            this.counties440900 = counties440900;
        }

        /**
         * Nine pairs, 441200 to 442000. Keys 441000 and 441100 have neither a field nor an
         * accessor.
         */
        public List<List<String>> getCounties441200() {
            return counties441200;
        }

        public void setCounties441200(List<List<String>> counties441200) {
            this.counties441200 = counties441200;
        }

        public List<List<String>> getCounties441300() {
            return counties441300;
        }

        public void setCounties441300(List<List<String>> counties441300) {
            this.counties441300 = counties441300;
        }

        public List<List<String>> getCounties441400() {
            return counties441400;
        }

        public void setCounties441400(List<List<String>> counties441400) {
            this.counties441400 = counties441400;
        }

        public List<List<String>> getCounties441500() {
            return counties441500;
        }

        public void setCounties441500(List<List<String>> counties441500) {
            this.counties441500 = counties441500;
        }

        public List<List<String>> getCounties441600() {
            return counties441600;
        }

        public void setCounties441600(List<List<String>> counties441600) {
            this.counties441600 = counties441600;
        }

        public List<List<String>> getCounties441700() {
            return counties441700;
        }

        public void setCounties441700(List<List<String>> counties441700) {
            this.counties441700 = counties441700;
        }

        public List<List<String>> getCounties441800() {
            return counties441800;
        }

        public void setCounties441800(List<List<String>> counties441800) {
            this.counties441800 = counties441800;
        }

        public List<List<String>> getCounties441900() {
            return counties441900;
        }

        public void setCounties441900(List<List<String>> counties441900) {
            this.counties441900 = counties441900;
        }

        public List<List<String>> getCounties442000() {
            return counties442000;
        }

        public void setCounties442000(List<List<String>> counties442000) {
            this.counties442000 = counties442000;
        }

        /**
         * Three pairs, 445100 to 445300, close prefix 44 at twenty-one accessor pairs in all.
         */
        public List<List<String>> getCounties445100() {
            return counties445100;
        }

        public void setCounties445100(List<List<String>> counties445100) {
            this.counties445100 = counties445100;
        }

        public List<List<String>> getCounties445200() {
            return counties445200;
        }

        public void setCounties445200(List<List<String>> counties445200) {
            this.counties445200 = counties445200;
        }

        public List<List<String>> getCounties445300() {
            return counties445300;
        }

        public void setCounties445300(List<List<String>> counties445300) {
            this.counties445300 = counties445300;
        }

        /**
         * Fourteen pairs, 450100 to 451400, with no gaps.
         */
        public List<List<String>> getCounties450100() {
            return counties450100;
        }

        public void setCounties450100(List<List<String>> counties450100) {
            this.counties450100 = counties450100;
        }

        public List<List<String>> getCounties450200() {
            return counties450200;
        }

        public void setCounties450200(List<List<String>> counties450200) {
            this.counties450200 = counties450200;
        }

        public List<List<String>> getCounties450300() {
            return counties450300;
        }

        public void setCounties450300(List<List<String>> counties450300) {
            this.counties450300 = counties450300;
        }

        public List<List<String>> getCounties450400() {
            return counties450400;
        }

        public void setCounties450400(List<List<String>> counties450400) {
            this.counties450400 = counties450400;
        }

        public List<List<String>> getCounties450500() {
            return counties450500;
        }

        public void setCounties450500(List<List<String>> counties450500) {
            this.counties450500 = counties450500;
        }

        public List<List<String>> getCounties450600() {
            return counties450600;
        }

        public void setCounties450600(List<List<String>> counties450600) {
            this.counties450600 = counties450600;
        }

        public List<List<String>> getCounties450700() {
            return counties450700;
        }

        public void setCounties450700(List<List<String>> counties450700) {
            this.counties450700 = counties450700;
        }

        public List<List<String>> getCounties450800() {
            return counties450800;
        }

        public void setCounties450800(List<List<String>> counties450800) {
            this.counties450800 = counties450800;
        }

        public List<List<String>> getCounties450900() {
            return counties450900;
        }

        public void setCounties450900(List<List<String>> counties450900) {
            this.counties450900 = counties450900;
        }

        public List<List<String>> getCounties451000() {
            return counties451000;
        }

        public void setCounties451000(List<List<String>> counties451000) {
            this.counties451000 = counties451000;
        }

        public List<List<String>> getCounties451100() {
            return counties451100;
        }

        public void setCounties451100(List<List<String>> counties451100) {
            this.counties451100 = counties451100;
        }

        public List<List<String>> getCounties451200() {
            return counties451200;
        }

        public void setCounties451200(List<List<String>> counties451200) {
            this.counties451200 = counties451200;
        }

        public List<List<String>> getCounties451300() {
            return counties451300;
        }

        public void setCounties451300(List<List<String>> counties451300) {
            this.counties451300 = counties451300;
        }

        public List<List<String>> getCounties451400() {
            return counties451400;
        }

        public void setCounties451400(List<List<String>> counties451400) {
            this.counties451400 = counties451400;
        }

        /**
         * Two pairs for 460100 and 460200. The third prefix-46 pair is for 469000.
         */
        public List<List<String>> getCounties460100() {
            return counties460100;
        }

        public void setCounties460100(List<List<String>> counties460100) {
            this.counties460100 = counties460100;
        }

        public List<List<String>> getCounties460200() {
            return counties460200;
        }

        public void setCounties460200(List<List<String>> counties460200) {
            this.counties460200 = counties460200;
        }

        /**
         * The last prefix-46 key. It is parsed the same way as 460100, so its ending carries no
         * special handling.
         */
        public List<List<String>> getCounties469000() {
            return counties469000;
        }

        public void setCounties469000(List<List<String>> counties469000) {
            this.counties469000 = counties469000;
        }

        /**
         * Three pairs for prefix 50. Together with getCities500000 in Area1Bean and
         * getProvinceName500000 in Area0Bean, these are every accessor whose key starts with 50.
         */
        public List<List<String>> getCounties500100() {
            return counties500100;
        }

        public void setCounties500100(List<List<String>> counties500100) {
            this.counties500100 = counties500100;
        }

        public List<List<String>> getCounties500200() {
            return counties500200;
        }

        public void setCounties500200(List<List<String>> counties500200) {
            this.counties500200 = counties500200;
        }

        public List<List<String>> getCounties500300() {
            return counties500300;
        }

        public void setCounties500300(List<List<String>> counties500300) {
            this.counties500300 = counties500300;
        }

        /**
         * A single pair for 510100. 510200 has none, and the run resumes at 510300.
         */
        public List<List<String>> getCounties510100() {
            return counties510100;
        }

        public void setCounties510100(List<List<String>> counties510100) {
            this.counties510100 = counties510100;
        }

        /**
         * Nine pairs, 510300 to 511100.
         */
        public List<List<String>> getCounties510300() {
            return counties510300;
        }

        public void setCounties510300(List<List<String>> counties510300) {
            this.counties510300 = counties510300;
        }

        public List<List<String>> getCounties510400() {
            return counties510400;
        }

        public void setCounties510400(List<List<String>> counties510400) {
            this.counties510400 = counties510400;
        }

        public List<List<String>> getCounties510500() {
            return counties510500;
        }

        public void setCounties510500(List<List<String>> counties510500) {
            this.counties510500 = counties510500;
        }

        public List<List<String>> getCounties510600() {
            return counties510600;
        }

        public void setCounties510600(List<List<String>> counties510600) {
            this.counties510600 = counties510600;
        }

        public List<List<String>> getCounties510700() {
            return counties510700;
        }

        public void setCounties510700(List<List<String>> counties510700) {
            this.counties510700 = counties510700;
        }

        public List<List<String>> getCounties510800() {
            return counties510800;
        }

        public void setCounties510800(List<List<String>> counties510800) {
            this.counties510800 = counties510800;
        }

        public List<List<String>> getCounties510900() {
            return counties510900;
        }

        public void setCounties510900(List<List<String>> counties510900) {
            this.counties510900 = counties510900;
        }

        public List<List<String>> getCounties511000() {
            return counties511000;
        }

        public void setCounties511000(List<List<String>> counties511000) {
            this.counties511000 = counties511000;
        }

        public List<List<String>> getCounties511100() {
            return counties511100;
        }

        public void setCounties511100(List<List<String>> counties511100) {
            this.counties511100 = counties511100;
        }

        /**
         * Eight pairs, 511300 to 512000, skipping 511200.
         */
        public List<List<String>> getCounties511300() {
            return counties511300;
        }

        public void setCounties511300(List<List<String>> counties511300) {
            this.counties511300 = counties511300;
        }

        public List<List<String>> getCounties511400() {
            return counties511400;
        }

        public void setCounties511400(List<List<String>> counties511400) {
            this.counties511400 = counties511400;
        }

        public List<List<String>> getCounties511500() {
            return counties511500;
        }

        public void setCounties511500(List<List<String>> counties511500) {
            this.counties511500 = counties511500;
        }

        public List<List<String>> getCounties511600() {
            return counties511600;
        }

        public void setCounties511600(List<List<String>> counties511600) {
            this.counties511600 = counties511600;
        }

        public List<List<String>> getCounties511700() {
            return counties511700;
        }

        public void setCounties511700(List<List<String>> counties511700) {
            this.counties511700 = counties511700;
        }

        public List<List<String>> getCounties511800() {
            return counties511800;
        }

        public void setCounties511800(List<List<String>> counties511800) {
            this.counties511800 = counties511800;
        }

        public List<List<String>> getCounties511900() {
            return counties511900;
        }

        public void setCounties511900(List<List<String>> counties511900) {
            this.counties511900 = counties511900;
        }

        public List<List<String>> getCounties512000() {
            return counties512000;
        }

        public void setCounties512000(List<List<String>> counties512000) {
            this.counties512000 = counties512000;
        }

        /**
         * Three pairs, 513200 to 513400, the last for prefix 51.
         */
        public List<List<String>> getCounties513200() {
            return counties513200;
        }

        public void setCounties513200(List<List<String>> counties513200) {
            this.counties513200 = counties513200;
        }

        public List<List<String>> getCounties513300() {
            return counties513300;
        }

        public void setCounties513300(List<List<String>> counties513300) {
            this.counties513300 = counties513300;
        }

        public List<List<String>> getCounties513400() {
            return counties513400;
        }

        public void setCounties513400(List<List<String>> counties513400) {
            this.counties513400 = counties513400;
        }

        /**
         * Four pairs, 520100 to 520400, followed by five between 522200 and 522700.
         */
        public List<List<String>> getCounties520100() {
            return counties520100;
        }

        public void setCounties520100(List<List<String>> counties520100) {
            this.counties520100 = counties520100;
        }

        public List<List<String>> getCounties520200() {
            return counties520200;
        }

        public void setCounties520200(List<List<String>> counties520200) {
            this.counties520200 = counties520200;
        }

        public List<List<String>> getCounties520300() {
            return counties520300;
        }

        public void setCounties520300(List<List<String>> counties520300) {
            this.counties520300 = counties520300;
        }

        public List<List<String>> getCounties520400() {
            return counties520400;
        }

        public void setCounties520400(List<List<String>> counties520400) {
            this.counties520400 = counties520400;
        }

        public List<List<String>> getCounties522200() {
            return counties522200;
        }

        public void setCounties522200(List<List<String>> counties522200) {
            this.counties522200 = counties522200;
        }

        public List<List<String>> getCounties522300() {
            return counties522300;
        }

        public void setCounties522300(List<List<String>> counties522300) {
            this.counties522300 = counties522300;
        }

        public List<List<String>> getCounties522400() {
            return counties522400;
        }

        public void setCounties522400(List<List<String>> counties522400) {
            this.counties522400 = counties522400;
        }

        public List<List<String>> getCounties522600() {
            return counties522600;
        }

        public void setCounties522600(List<List<String>> counties522600) {
            this.counties522600 = counties522600;
        }

        public List<List<String>> getCounties522700() {
            return counties522700;
        }

        public void setCounties522700(List<List<String>> counties522700) {
            this.counties522700 = counties522700;
        }

        /**
         * Sixteen accessor pairs for prefix 53 begin here. The run breaks at 530200, 532400 and
         * 533200, which have no accessors.
         */
        public List<List<String>> getCounties530100() {
            return counties530100;
        }

        public void setCounties530100(List<List<String>> counties530100) {
            this.counties530100 = counties530100;
        }

        public List<List<String>> getCounties530300() {
            return counties530300;
        }

        public void setCounties530300(List<List<String>> counties530300) {
            this.counties530300 = counties530300;
        }

        public List<List<String>> getCounties530400() {
            return counties530400;
        }

        public void setCounties530400(List<List<String>> counties530400) {
            this.counties530400 = counties530400;
        }

        public List<List<String>> getCounties530500() {
            return counties530500;
        }

        public void setCounties530500(List<List<String>> counties530500) {
            this.counties530500 = counties530500;
        }

        public List<List<String>> getCounties530600() {
            return counties530600;
        }

        public void setCounties530600(List<List<String>> counties530600) {
            this.counties530600 = counties530600;
        }

        public List<List<String>> getCounties530700() {
            return counties530700;
        }

        public void setCounties530700(List<List<String>> counties530700) {
            this.counties530700 = counties530700;
        }

        public List<List<String>> getCounties532300() {
            return counties532300;
        }

        public void setCounties532300(List<List<String>> counties532300) {
            this.counties532300 = counties532300;
        }

        public List<List<String>> getCounties532500() {
            return counties532500;
        }

        public void setCounties532500(List<List<String>> counties532500) {
            this.counties532500 = counties532500;
        }

        public List<List<String>> getCounties532600() {
            return counties532600;
        }

        public void setCounties532600(List<List<String>> counties532600) {
            this.counties532600 = counties532600;
        }

        public List<List<String>> getCounties532700() {
            return counties532700;
        }

        public void setCounties532700(List<List<String>> counties532700) {
            this.counties532700 = counties532700;
        }

        public List<List<String>> getCounties532800() {
            return counties532800;
        }

        public void setCounties532800(List<List<String>> counties532800) {
            this.counties532800 = counties532800;
        }

        public List<List<String>> getCounties532900() {
            return counties532900;
        }

        public void setCounties532900(List<List<String>> counties532900) {
            this.counties532900 = counties532900;
        }

        public List<List<String>> getCounties533100() {
            return counties533100;
        }

        public void setCounties533100(List<List<String>> counties533100) {
            this.counties533100 = counties533100;
        }

        public List<List<String>> getCounties533300() {
            return counties533300;
        }

        public void setCounties533300(List<List<String>> counties533300) {
            this.counties533300 = counties533300;
        }

        public List<List<String>> getCounties533400() {
            return counties533400;
        }

        public void setCounties533400(List<List<String>> counties533400) {
            this.counties533400 = counties533400;
        }

        public List<List<String>> getCounties533500() {
            return counties533500;
        }

        public void setCounties533500(List<List<String>> counties533500) {
            this.counties533500 = counties533500;
        }

        /**
         * One pair for 540100, then six from 542100 to 542600.
         */
        public List<List<String>> getCounties540100() {
            return counties540100;
        }

        public void setCounties540100(List<List<String>> counties540100) {
            this.counties540100 = counties540100;
        }

        public List<List<String>> getCounties542100() {
            return counties542100;
        }

        public void setCounties542100(List<List<String>> counties542100) {
            this.counties542100 = counties542100;
        }

        public List<List<String>> getCounties542200() {
            return counties542200;
        }

        public void setCounties542200(List<List<String>> counties542200) {
            this.counties542200 = counties542200;
        }

        public List<List<String>> getCounties542300() {
            return counties542300;
        }

        public void setCounties542300(List<List<String>> counties542300) {
            this.counties542300 = counties542300;
        }

        public List<List<String>> getCounties542400() {
            return counties542400;
        }

        public void setCounties542400(List<List<String>> counties542400) {
            this.counties542400 = counties542400;
        }

        public List<List<String>> getCounties542500() {
            return counties542500;
        }

        public void setCounties542500(List<List<String>> counties542500) {
            this.counties542500 = counties542500;
        }

        public List<List<String>> getCounties542600() {
            return counties542600;
        }

        public void setCounties542600(List<List<String>> counties542600) {
            this.counties542600 = counties542600;
        }

        /**
         * Ten pairs, 610100 to 611000.
         */
        public List<List<String>> getCounties610100() {
            return counties610100;
        }

        public void setCounties610100(List<List<String>> counties610100) {
            this.counties610100 = counties610100;
        }

        public List<List<String>> getCounties610200() {
            return counties610200;
        }

        public void setCounties610200(List<List<String>> counties610200) {
            this.counties610200 = counties610200;
        }

        public List<List<String>> getCounties610300() {
            return counties610300;
        }

        public void setCounties610300(List<List<String>> counties610300) {
            this.counties610300 = counties610300;
        }

        public List<List<String>> getCounties610400() {
            return counties610400;
        }

        public void setCounties610400(List<List<String>> counties610400) {
            this.counties610400 = counties610400;
        }

        public List<List<String>> getCounties610500() {
            return counties610500;
        }

        public void setCounties610500(List<List<String>> counties610500) {
            this.counties610500 = counties610500;
        }

        public List<List<String>> getCounties610600() {
            return counties610600;
        }

        public void setCounties610600(List<List<String>> counties610600) {
            this.counties610600 = counties610600;
        }

        public List<List<String>> getCounties610700() {
            return counties610700;
        }

        public void setCounties610700(List<List<String>> counties610700) {
            this.counties610700 = counties610700;
        }

        public List<List<String>> getCounties610800() {
            return counties610800;
        }

        public void setCounties610800(List<List<String>> counties610800) {
            this.counties610800 = counties610800;
        }

        public List<List<String>> getCounties610900() {
            return counties610900;
        }

        public void setCounties610900(List<List<String>> counties610900) {
            this.counties610900 = counties610900;
        }

        public List<List<String>> getCounties611000() {
            return counties611000;
        }

        public void setCounties611000(List<List<String>> counties611000) {
            this.counties611000 = counties611000;
        }

        /**
         * Eleven pairs, 620100 to 621100, then pairs for 622600, 622900 and 623000.
         */
        public List<List<String>> getCounties620100() {
            return counties620100;
        }

        public void setCounties620100(List<List<String>> counties620100) {
            this.counties620100 = counties620100;
        }

        public List<List<String>> getCounties620200() {
            return counties620200;
        }

        public void setCounties620200(List<List<String>> counties620200) {
            this.counties620200 = counties620200;
        }

        public List<List<String>> getCounties620300() {
            return counties620300;
        }

        public void setCounties620300(List<List<String>> counties620300) {
            this.counties620300 = counties620300;
        }

        public List<List<String>> getCounties620400() {
            return counties620400;
        }

        public void setCounties620400(List<List<String>> counties620400) {
            this.counties620400 = counties620400;
        }

        public List<List<String>> getCounties620500() {
            return counties620500;
        }

        public void setCounties620500(List<List<String>> counties620500) {
            this.counties620500 = counties620500;
        }

        public List<List<String>> getCounties620600() {
            return counties620600;
        }

        public void setCounties620600(List<List<String>> counties620600) {
            this.counties620600 = counties620600;
        }

        public List<List<String>> getCounties620700() {
            return counties620700;
        }

        public void setCounties620700(List<List<String>> counties620700) {
            this.counties620700 = counties620700;
        }

        public List<List<String>> getCounties620800() {
            return counties620800;
        }

        public void setCounties620800(List<List<String>> counties620800) {
            this.counties620800 = counties620800;
        }

        public List<List<String>> getCounties620900() {
            return counties620900;
        }

        public void setCounties620900(List<List<String>> counties620900) {
            this.counties620900 = counties620900;
        }

        public List<List<String>> getCounties621000() {
            return counties621000;
        }

        public void setCounties621000(List<List<String>> counties621000) {
            this.counties621000 = counties621000;
        }

        public List<List<String>> getCounties621100() {
            return counties621100;
        }

        public void setCounties621100(List<List<String>> counties621100) {
            this.counties621100 = counties621100;
        }

        public List<List<String>> getCounties622600() {
            return counties622600;
        }

        public void setCounties622600(List<List<String>> counties622600) {
            this.counties622600 = counties622600;
        }

        public List<List<String>> getCounties622900() {
            return counties622900;
        }

        public void setCounties622900(List<List<String>> counties622900) {
            this.counties622900 = counties622900;
        }

        public List<List<String>> getCounties623000() {
            return counties623000;
        }

        public void setCounties623000(List<List<String>> counties623000) {
            this.counties623000 = counties623000;
        }

        /**
         * The pair for 630100. The other seven prefix-63 pairs start at 632100.
         */
        public List<List<String>> getCounties630100() {
            return counties630100;
        }

        public void setCounties630100(List<List<String>> counties630100) {
            this.counties630100 = counties630100;
        }

        public List<List<String>> getCounties632100() {
            return counties632100;
        }

        public void setCounties632100(List<List<String>> counties632100) {
            this.counties632100 = counties632100;
        }

        public List<List<String>> getCounties632200() {
            return counties632200;
        }

        public void setCounties632200(List<List<String>> counties632200) {
            this.counties632200 = counties632200;
        }

        public List<List<String>> getCounties632300() {
            return counties632300;
        }

        public void setCounties632300(List<List<String>> counties632300) {
            this.counties632300 = counties632300;
        }

        public List<List<String>> getCounties632500() {
            return counties632500;
        }

        public void setCounties632500(List<List<String>> counties632500) {
            this.counties632500 = counties632500;
        }

        public List<List<String>> getCounties632600() {
            return counties632600;
        }

        public void setCounties632600(List<List<String>> counties632600) {
            this.counties632600 = counties632600;
        }

        public List<List<String>> getCounties632700() {
            return counties632700;
        }

        public void setCounties632700(List<List<String>> counties632700) {
            this.counties632700 = counties632700;
        }

        public List<List<String>> getCounties632800() {
            return counties632800;
        }

        public void setCounties632800(List<List<String>> counties632800) {
            this.counties632800 = counties632800;
        }

        /**
         * Four pairs, 640100 to 640400.
         */
        public List<List<String>> getCounties640100() {
            return counties640100;
        }

        public void setCounties640100(List<List<String>> counties640100) {
            this.counties640100 = counties640100;
        }

        public List<List<String>> getCounties640200() {
            return counties640200;
        }

        public void setCounties640200(List<List<String>> counties640200) {
            this.counties640200 = counties640200;
        }

        public List<List<String>> getCounties640300() {
            return counties640300;
        }

        public void setCounties640300(List<List<String>> counties640300) {
            this.counties640300 = counties640300;
        }

        public List<List<String>> getCounties640400() {
            return counties640400;
        }

        public void setCounties640400(List<List<String>> counties640400) {
            this.counties640400 = counties640400;
        }

        /**
         * Fifteen accessor pairs for prefix 65 begin here, the last being for 659000.
         */
        public List<List<String>> getCounties650100() {
            return counties650100;
        }

        public void setCounties650100(List<List<String>> counties650100) {
            this.counties650100 = counties650100;
        }

        public List<List<String>> getCounties650200() {
            return counties650200;
        }

        public void setCounties650200(List<List<String>> counties650200) {
            this.counties650200 = counties650200;
        }

        public List<List<String>> getCounties652100() {
            return counties652100;
        }

        public void setCounties652100(List<List<String>> counties652100) {
            this.counties652100 = counties652100;
        }

        public List<List<String>> getCounties652200() {
            return counties652200;
        }

        public void setCounties652200(List<List<String>> counties652200) {
            this.counties652200 = counties652200;
        }

        public List<List<String>> getCounties652300() {
            return counties652300;
        }

        public void setCounties652300(List<List<String>> counties652300) {
            this.counties652300 = counties652300;
        }

        public List<List<String>> getCounties652700() {
            return counties652700;
        }

        public void setCounties652700(List<List<String>> counties652700) {
            this.counties652700 = counties652700;
        }

        public List<List<String>> getCounties652800() {
            return counties652800;
        }

        public void setCounties652800(List<List<String>> counties652800) {
            this.counties652800 = counties652800;
        }

        public List<List<String>> getCounties652900() {
            return counties652900;
        }

        public void setCounties652900(List<List<String>> counties652900) {
            this.counties652900 = counties652900;
        }

        public List<List<String>> getCounties653000() {
            return counties653000;
        }

        public void setCounties653000(List<List<String>> counties653000) {
            this.counties653000 = counties653000;
        }

        public List<List<String>> getCounties653100() {
            return counties653100;
        }

        public void setCounties653100(List<List<String>> counties653100) {
            this.counties653100 = counties653100;
        }

        public List<List<String>> getCounties653200() {
            return counties653200;
        }

        public void setCounties653200(List<List<String>> counties653200) {
            this.counties653200 = counties653200;
        }

        public List<List<String>> getCounties654000() {
            return counties654000;
        }

        public void setCounties654000(List<List<String>> counties654000) {
            this.counties654000 = counties654000;
        }

        public List<List<String>> getCounties654200() {
            return counties654200;
        }

        public void setCounties654200(List<List<String>> counties654200) {
            this.counties654200 = counties654200;
        }

        public List<List<String>> getCounties654300() {
            return counties654300;
        }

        public void setCounties654300(List<List<String>> counties654300) {
            this.counties654300 = counties654300;
        }

        /**
         * Last getter of the class. As with every other key, a missing or null 659000 member makes
         * it return null.
         */
        public List<List<String>> getCounties659000() {
            return counties659000;
        }

        public void setCounties659000(List<List<String>> counties659000) {
            this.counties659000 = counties659000;
        }
    }
}
