package com.mivorio.dev540689.app553951;

/**
 * App-wide settings held as static fields, which stay mutable at runtime rather than constant.
 */
public class Config {

    public static String JSON_URL = "https://apps.example/Sdk35Version2/NasreddinTobar.json"; // contain json

    public static int TIME_SPLASH = 2;

    public static String ASSET_LIST = "tracks.json"; // bundled list, in the assets

    public static String DeveloperName = "DEV+SAMPLE"; // developer name
    public static String contactMail = "contact@apps.example"; // contact email
    public static String NotAvailableMessage = "There is no app available";

}
