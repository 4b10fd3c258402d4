/*
 * Plain holder for one catalogue entry, filled by CONST.getRingtone; the constructor takes the raw
 * file name first and the show name second, the reverse of the field order.
 */
package com.bridebex.canon16;

public  class GSRingtone {

    public String SHOW_FILENAME ;
    public String RAW_FILE_NAME ;
    public String MY_NAME ;
    public String MY_NAME_EN ;
    public String NUMBERS;
    public String NUMBERS_AYAT;
    /**
     * Holds a drawable resource id.
     */
    public int MAKIYA_MADANIA;

    public GSRingtone(String rawFileName,
                      String showName,
                      String myName,
                      String myNameEn,
                      String numbers,
                      String numbersAyat,
                      int makiya_madania) {
        SHOW_FILENAME = showName;
        RAW_FILE_NAME = rawFileName;
        MY_NAME = myName;
        MY_NAME_EN = myNameEn;
        NUMBERS = numbers;
        NUMBERS_AYAT=numbersAyat;
        MAKIYA_MADANIA=makiya_madania;
    }
}
