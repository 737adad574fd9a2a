/*
 * Persists the app's user, session, location and UI-state values as single keyed entries in one
 * preference store, through the putString/getString, putBoolean/getBoolean and putInt/getInt
 * methods inherited from AppPreferences. Each value has a save or set method and a read or get
 * method that must use the same key string. The read side always supplies a default, so a key that
 * was never written reads as "" for most strings, "0" for lat, lng and balance, false for flags
 * and 0 for integers. MyApplication creates one instance at start-up and shares it through
 * MyApplication.basePreferences.
 */
package com.lc.swallowvoice;

import com.fenrilio.helper.app.AppApplication;
import com.fenrilio.helper.app.AppPreferences;

public class BasePreferences extends AppPreferences {
    /**
     * The store name is the fixed string "swallowvoice" rather than anything taken from the
     * application argument, so every instance reads and writes the same entries.
     */
    public BasePreferences(AppApplication appApplication) {
        super("swallowvoice");
    }

    public void saveHomeJson(String value) {
        // Holds the home data as one raw JSON string, and saving overwrites the previous value.
        // Callers must parse it themselves and treat "" as nothing cached.
        putString("home_json", value);
    }

    public String readHomeJson() {
        return getString("home_json", "");
    }

    public void saveMemberId(String value) {
        putString("member_id", value);
    }

    public String readMemberId() {
        return getString("member_id", "");
    }

    public void saveCustomerPhone(String value) {
        putString("customer_phone", value);
    }

    public String readCustomerPhone() {
        return getString("customer_phone", "");
    }

    public boolean readIsAgreement() {
        // Stays false until saveIsAgreement(true) is called, so a fresh install reads as not
        // agreed.
        return getBoolean("IsAgreement", false);
    }

    public void saveIsAgreement(boolean value) {
        putBoolean("IsAgreement", value);
    }

    /**
     * The key "isVip" is shared with setIsVip. Changing its spelling on only one side would make
     * this always return false.
     */
    public boolean getIsViP() {
        return getBoolean("isVip", false);
    }

    public void setIsVip(boolean value) {
        putBoolean("isVip", value);
    }

    public boolean getIsRealname() {
        return getBoolean("isRealname", false);
    }

    public void setIsRealname(boolean value) {
        putBoolean("isRealname", value);
    }

    public void setSwitchCity(String value) {
        putString("switch_city", value);
    }

    public String getSwitchCity() {
        return getString("switch_city", "");
    }

    public void saveIsGuide(boolean value) {
        putBoolean("isGuide", value);
    }

    /**
     * Paired with saveIsGuide, which GuideActivity calls with true when the user leaves the guide.
     * False means that call has not happened on this store.
     */
    public boolean readIsGuide() {
        return getBoolean("isGuide", false);
    }

    public void saveIsInspector(int value) {
        // The key is "is_spector", not a name derived from the method. Existing installs keep
        // their value only while this exact key string is used.
        putInt("is_spector", value);
    }

    public int readIsInspector() {
        return getInt("is_spector", 0);
    }

    public void saveAvatar(String value) {
        putString("avatar", value);
    }

    public String readAvatar() {
        return getString("avatar", "");
    }

    public void saveLiveId(String value) {
        putString("liveId", value);
    }

    public String readLiveId() {
        return getString("liveId", "");
    }

    public void saveInviteCode(String value) {
        putString("invite_code", value);
    }

    public String readInviteCode() {
        return getString("invite_code", "");
    }

    public String readOpenid() {
        return getString("open_id", "");
    }

    public void saveOpenid(String value) {
        putString("open_id", value);
    }

    public void saveKefuTel(String value) {
        putString("kefu_tel", value);
    }

    public String getKefuTel() {
        return getString("kefu_tel", "");
    }

    public void saveNickname(String value) {
        putString("nickname", value);
    }

    public String readNickname() {
        return getString("nickname", "");
    }

    public void setSignature(String value) {
        putString("signature", value);
    }

    public String getSignature() {
        return getString("signature", "");
    }

    public void setGender(int value) {
        putInt("gender", value);
    }

    public int getGender() {
        return getInt("gender", 0);
    }

    public void saveUserName(String value) {
        putString("user_name", value);
    }

    public String readUserName() {
        return getString("user_name", "");
    }

    public void savePhone(String value) {
        putString("phone", value);
    }

    public String getPhone() {
        return getString("phone", "");
    }

    public void savePw(String value) {
        // Stores the string exactly as passed, with no transformation here.
        putString("pw", value);
    }

    public String getPw() {
        return getString("pw", "");
    }

    public void saveToken(String value) {
        putString("token", value);
    }

    public String getToken() {
        return getString("token", "");
    }

    public void saveIMToken(String value) {
        putString("im_token", value);
    }

    public String getIMToken() {
        return getString("im_token", "");
    }

    public void saveLat(String value) {
        putString("lat", value);
    }

    public String readLat() {
        // Coordinates are kept as strings, and an unset latitude reads as "0" rather than "". A
        // caller parsing it with Double.parseDouble therefore gets 0.0 instead of a
        // NumberFormatException.
        return getString("lat", "0");
    }

    public void saveLng(String value) {
        putString("lng", value);
    }

    public String readLng() {
        return getString("lng", "0");
    }

    public void saveCity(String value) {
        putString("city", value);
    }

    public String readCity() {
        return getString("city", "");
    }

    public void saveProvince(String value) {
        putString("province", value);
    }

    public String readProvince() {
        return getString("province", "");
    }

    public void saveCountry(String value) {
        putString("country", value);
    }

    public String readCountry() {
        return getString("country", "");
    }

    public void saveStreet(String value) {
        putString("street", value);
    }

    public String readStreet() {
        return getString("street", "");
    }

    public void saveAddress(String value) {
        putString("address", value);
    }

    public String readAddress() {
        return getString("address", "");
    }

    public void saveParamter(String value) {
        putString("paramter", value);
    }

    public String getParamter() {
        return getString("paramter", "");
    }

    public void saveBalance(String value) {
        putString("balance", value);
    }

    public String getBalance() {
        // Defaults to "0", so a balance can be parsed or shown as zero before any value is saved.
        return getString("balance", "0");
    }

    public void saveSetPassword(int value) {
        // Stored under "pay_state", so the method name and the key differ. readSetPassword reads
        // the same key and returns 0 when nothing was saved.
        putInt("pay_state", value);
    }

    public int readSetPassword() {
        return getInt("pay_state", 0);
    }

    public void saveDistrict(String value) {
        putString("district", value);
    }

    public String readDistrict() {
        return getString("district", "");
    }

    public void saveHistoryList(String value) {
        putString("history_json", value);
    }

    public String readHistoryList() {
        // The history is a single string under "history_json". Saving replaces the whole previous
        // value rather than adding to it.
        return getString("history_json", "");
    }

    public boolean readIsLocationOpen() {
        return getBoolean("IsLocationOpen", false);
    }

    public void saveIsLocationOpen(boolean value) {
        putBoolean("IsLocationOpen", value);
    }

    public void saveDate(String value) {
        putString("date", value);
    }

    public String readDate() {
        return getString("date", "");
    }

    public void saveRoomUserId(String value) {
        putString("roomUserId", value);
    }

    public String reaRoomUserId() {
        // Reads the key written by saveRoomUserId. "" means no room user has been saved.
        return getString("roomUserId", "");
    }

    public boolean readIsMicOpen() {
        return getBoolean("IsMicOpen", false);
    }

    public void saveIsMicOpen(boolean value) {
        putBoolean("IsMicOpen", value);
    }

    public boolean readIsLoveOwner() {
        return getBoolean("IsLoveOwner", false);
    }

    public void saveIsLoveOwner(boolean value) {
        putBoolean("IsLoveOwner", value);
    }

    public void saveLoveStep(int value) {
        putInt("loveStep", value);
    }

    public int readLoveStep() {
        // Integer step with 0 as the unset default, so a stored 0 and a missing value read the
        // same.
        return getInt("loveStep", 0);
    }

    public boolean readGiftShow() {
        return getBoolean("ShowGift", false);
    }

    public void saveGiftShow(boolean value) {
        putBoolean("ShowGift", value);
    }

    public boolean readQw() {
        return getBoolean("isqw", false);
    }

    public void saveQw(boolean value) {
        putBoolean("isqw", value);
    }

    public boolean readQ() {
        return getBoolean("isq", false);
    }

    public void saveQ(boolean value) {
        putBoolean("isq", value);
    }
}
