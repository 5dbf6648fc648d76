/*
 * Lists the supported app languages and maps abbreviations to codes. Each language has a numeric
 * code string, a short abbreviation, an English name and a native name.
 */
package com.box.lib_apidata.enums;

public enum LangEnum {
    ENGLISH("0", "en","English", "English"),
    Tagalog("50", "ms", "Malaysian", "Bahasa Melayu");

    String code;
    String abbr;
    String englishTitle;
    String title;


    LangEnum(String code,String abbr,String englishTitle,String title) {
        this.code = code;
        this.abbr = abbr;
        this.englishTitle = englishTitle;
        this.title = title;
    }

    public String getAbbr() {
        return abbr;
    }

    public String getCode() {
        return code;
    }

    public String getEnglishTitle() {
        return englishTitle;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The setters change the shared enum constant for the whole process, so every later lookup
     * sees the new value.
     */
    public void setAbbr(String abbr) {
        this.abbr = abbr;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEnglishTitle(String englishTitle) {
        this.englishTitle = englishTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the code of the first constant whose abbr equals the argument, or else English's
     * code. For example, "ms" gives "50", while "fr" or null gives "0".
     */
    public static String getCodeByAbbr(String abbr){
        for (LangEnum value : LangEnum.values()) {
            if (value.getAbbr().equals(abbr)){
                return value.getCode();
            }
        }

        return ENGLISH.getCode();
    }

    public boolean abbrEquals(String abbr){
        return this.abbr.equals(abbr);
    }
    public boolean codeEquals(String code){
        return this.code.equals(code);
    }

}
